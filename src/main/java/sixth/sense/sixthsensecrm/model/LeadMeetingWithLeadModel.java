/*
 * Carries the same meeting columns as LeadMeetingModel plus the lead's address, lead_name and
 * remark, so a meeting and its lead's details travel in one object. It declares no constructor, so
 * only the implicit no-argument one exists and every field starts as null, not empty. Callers must
 * assign fields one by one, and any field they skip stays null.
 */
package sixth.sense.sixthsensecrm.model;

public class LeadMeetingWithLeadModel {

    public String id;
    public String lm_id;
    public String lm_title;
    public String lead_id;
    public String client_id;
    public String lm_date;
    public String lm_time;
    public String lm_start_time;
    public String lm_end_time;
    public String lm_start_lat;
    public String lm_start_lng;
    public String lm_end_lat;
    public String lm_end_lng;
    public String lm_notes;
    public String lm_cancel_reason;
    public String lm_cancel_status;
    public String lm_response_lavel;
    public String lm_shedule_status;
    public String lm_to_do_list;
    public String lm_next_meeting_date;
    public String lm_next_meeting_time;
    public String lm_lead_state;
    public String status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String user_all_level;
    public String action_status;
    public String tag_user;
    public String notification_status;
    public String lm_type;
    /**
     * These three extra fields match the address, lead_name and remark that LeadModel's
     * five-argument constructor accepts.
     */
    public String address;
    public String lead_name;
    public String remark;
}
