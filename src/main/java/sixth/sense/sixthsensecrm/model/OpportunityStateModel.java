/*
 * Holds one opportunity state reason as public String fields, dates included, all set by the
 * constructor and never parsed or checked. toString shows the reason text, and equals matches two
 * records on reason text plus reason id.
 */
package sixth.sense.sixthsensecrm.model;

public class OpportunityStateModel {
    public String opportunities_state_reason_id;
    public String opportunities_state;

    public String opportunities_state_reason;
    public String opportunities_state_reason_status;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String action_status;

    public OpportunityStateModel(String opportunities_state_reason_id, String opportunities_state, String opportunities_state_reason, String opportunities_state_reason_status, String create_date, String update_date, String sync_date_time, String action_status) {
        this.opportunities_state_reason_id = opportunities_state_reason_id;
        this.opportunities_state = opportunities_state;
        this.opportunities_state_reason = opportunities_state_reason;
        this.opportunities_state_reason_status = opportunities_state_reason_status;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
    }

    /**
     * Returns only the reason text, so a list or spinner that prints these objects shows the
     * reason; a null reason gives null.
     */
    @Override
    public String toString() {
        return opportunities_state_reason;
    }

    /**
     * Two records are equal when both reason text and reason id match by String.equals, whatever
     * their state, status or dates. Null or any other type gives false; an OpportunityStateModel
     * argument must have a non-null reason and id, since both are dereferenced.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OpportunityStateModel) {
            OpportunityStateModel c = (OpportunityStateModel) obj;
            if (c.opportunities_state_reason.equals(opportunities_state_reason) && c.opportunities_state_reason_id.equals(opportunities_state_reason_id))
                return true;
        }
        return false;
    }

}
