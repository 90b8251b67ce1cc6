/*
 * Holds one lead source entry as public Strings: its id, its name, a status and audit columns. Its
 * string form is only the source name. Two instances are equal when both the name and
 * lead_source_id match.
 */
package sixth.sense.sixthsensecrm.model;

public class LeadSourceModel {

    /**
     * The constructor always assigns action_status from its argument after this initializer runs,
     * so the "1" never survives construction.
     */
    public String action_status = "1";
    public String id;
    public String lead_source_id;
    public String lead_source;
    public String lead_source_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;

    public LeadSourceModel(String id, String lead_source_id, String lead_source, String lead_source_status, String create_by, String update_by, String create_date, String update_date, String sync_date_time, String action_status) {
        this.id = id;
        this.lead_source_id = lead_source_id;
        this.lead_source = lead_source;
        this.lead_source_status = lead_source_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
    }

    /**
     * Returns only lead_source, which serves as the display text wherever the object itself is
     * shown.
     */
    @Override
    public String toString() {
        return lead_source;
    }

    /**
     * Ignores id, status and audit fields. For example, ("Web", "S1") equals ("Web", "S1") even if
     * their sync times differ. A null or different-typed argument gives false, and a null
     * lead_source on the argument throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LeadSourceModel) {
            LeadSourceModel rhs = (LeadSourceModel) obj;
            if (rhs.lead_source.equals(this.lead_source) && rhs.lead_source_id.equals(this.lead_source_id)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
