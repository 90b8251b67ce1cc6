/*
 * Wraps a single lead status string, set once by the constructor and left public for reading.
 */
package sixth.sense.sixthsensecrm.model;

public class checkLeadStatus {
    public String current_status;

    public checkLeadStatus(String current_status) {
        this.current_status = current_status;
    }
}
