/*
 * Holds one call log entry: caller, phone, duration, minutes talked, product, lead, direction,
 * status, next meeting agenda and date, all as public Strings. The empty constructor sets every
 * field to an empty string, so an unfilled field reads as "" rather than null, while the
 * 16-argument constructor copies values in its own parameter order, which differs from the field
 * order.
 */
package sixth.sense.sixthsensecrm.model;

public class RecordCallModel {

    /**
     * Sets all 16 fields, listed alphabetically; a field added later but left out here would stay
     * null while every other field is empty.
     */
    public RecordCallModel() {
        this.action_status = "";
        this.call_duration = "";
        this.call_log_id = "";
        this.call_log_status = "";
        this.create_date = "";
        this.incoming_outgoing = "";
        this.lead_id = "";
        this.meeting_call = "";
        this.min_talks = "";
        this.next_meeting_agenda = "";
        this.next_meeting_date = "";
        this.phone = "";
        this.product_id = "";
        this.sync_date_time = "";
        this.update_date = "";
        this.user_id = "";
    }

    public String action_status;
    public String call_duration;
    public String call_log_id;
    public String call_log_status;
    public String create_date;
    public String incoming_outgoing;
    public String lead_id;
    public String meeting_call;
    public String min_talks;
    public String next_meeting_agenda;
    public String next_meeting_date;
    public String phone;
    public String product_id;
    public String sync_date_time;
    public String update_date;
    public String user_id;

    /**
     * Takes call_log_id, user_id and phone first and action_status last, unlike the alphabetical
     * order above. Since every parameter is a String, each call must match this signature position
     * by position.
     */
    public RecordCallModel(String call_log_id, String user_id, String phone,
                           String call_duration, String min_talks, String product_id,
                           String meeting_call, String next_meeting_agenda, String next_meeting_date,
                           String incoming_outgoing, String lead_id, String call_log_status,
                           String create_date, String update_date, String sync_date_time, String action_status) {
        this.call_log_id = call_log_id;
        this.user_id = user_id;
        this.phone = phone;
        this.call_duration = call_duration;
        this.min_talks = min_talks;
        this.product_id = product_id;
        this.meeting_call = meeting_call;
        this.next_meeting_agenda = next_meeting_agenda;
        this.next_meeting_date = next_meeting_date;
        this.incoming_outgoing = incoming_outgoing;
        this.lead_id = lead_id;
        this.call_log_status = call_log_status;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
    }

}
