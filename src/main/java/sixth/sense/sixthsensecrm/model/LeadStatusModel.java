/*
 * Holds one lead status entry, with its id, label, lead_type, own status flag and audit columns,
 * all as Strings. The label is its string form. Equality depends only on lead_status and
 * lead_status_id.
 */
package sixth.sense.sixthsensecrm.model;

public class LeadStatusModel {

    public String id;
    public String lead_status_id;
    public String lead_status;
    public String lead_type;
    public String lead_status_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String action_status;

    /**
     * All eleven values are positional Strings stored as given, so their order must match the
     * field meanings.
     */
    public LeadStatusModel(String id, String lead_status_id, String lead_status, String lead_type, String lead_status_status, String create_by, String update_by, String create_date, String update_date, String sync_date_time, String action_status) {
        this.id = id;
        this.lead_status_id = lead_status_id;
        this.lead_status = lead_status;
        this.lead_type = lead_type;
        this.lead_status_status = lead_status_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
    }

    /**
     * Returns lead_status alone, so wherever the object is shown as text, only the label appears.
     */
    @Override
    public String toString() {
        return lead_status;
    }

    /**
     * Two statuses with the same label and id are equal even if lead_type differs. For example,
     * ("Hot", "T1", type "A") equals ("Hot", "T1", type "B"). A null argument returns false, and a
     * null lead_status on the argument throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LeadStatusModel) {
            LeadStatusModel rhs = (LeadStatusModel) obj;
            if (rhs.lead_status.equals(this.lead_status) && rhs.lead_status_id.equals(this.lead_status_id)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
