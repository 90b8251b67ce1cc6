/*
 * Holds one meeting record tied to a lead and a client as plain public String fields: dates,
 * times, start and end coordinates, notes, cancel and schedule flags, follow-up meeting details
 * and audit columns. There is no parsing or validation; every value, numeric ones included, is
 * stored and returned as text exactly as given. Callers build an instance either from a full
 * positional list of values or empty and then assign fields directly. toString gives a readable
 * dump of all fields, and with no equals override, two instances are equal only if they are the
 * same object.
 */
package sixth.sense.sixthsensecrm.model;

/**
 * Every field is public and mutable, so any holder of a reference can change it, and no method
 * checks the values.
 */
public class LeadMeetingModel {

    public String id;
    public String lm_id;
    public String lm_title;
    public String lead_id;
    public String client_id;
    public String lm_date;
    public String lm_time;
    public String lm_start_time;
    public String lm_end_time;
    /**
     * Coordinates are kept as text, not numbers, so any arithmetic or distance work has to parse
     * them first and handle an empty string.
     */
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
     * The arguments are positional and all of type String, so swapping two of them still compiles
     * but stores values in the wrong fields. The order here must match the field list exactly.
     * Nothing is checked or trimmed, and a null argument leaves that field null.
     */
    public LeadMeetingModel(String id, String lm_id, String lm_title, String lead_id, String client_id, String lm_date, String lm_time, String lm_start_time, String lm_end_time, String lm_start_lat, String lm_start_lng, String lm_end_lat, String lm_end_lng, String lm_notes, String lm_cancel_reason, String lm_cancel_status, String lm_response_lavel, String lm_shedule_status, String lm_to_do_list, String lm_next_meeting_date, String lm_next_meeting_time, String lm_lead_state, String status, String create_by, String update_by, String create_date, String update_date, String sync_date_time, String user_all_level, String action_status,String tag_user,String notification_status,String lm_type) {
        this.id = id;
        this.lm_id = lm_id;
        this.lm_title = lm_title;
        this.lead_id = lead_id;
        this.client_id = client_id;
        this.lm_date = lm_date;
        this.lm_time = lm_time;
        this.lm_start_time = lm_start_time;
        this.lm_end_time = lm_end_time;
        this.lm_start_lat = lm_start_lat;
        this.lm_start_lng = lm_start_lng;
        this.lm_end_lat = lm_end_lat;
        this.lm_end_lng = lm_end_lng;
        this.lm_notes = lm_notes;
        this.lm_cancel_reason = lm_cancel_reason;
        this.lm_cancel_status = lm_cancel_status;
        this.lm_response_lavel = lm_response_lavel;
        this.lm_shedule_status = lm_shedule_status;
        this.lm_to_do_list = lm_to_do_list;
        this.lm_next_meeting_date = lm_next_meeting_date;
        this.lm_next_meeting_time = lm_next_meeting_time;
        this.lm_lead_state = lm_lead_state;
        this.status = status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.user_all_level = user_all_level;
        this.action_status = action_status;
        this.tag_user = tag_user;
        this.notification_status = notification_status;
        this.lm_type = lm_type;
    }

    /**
     * Sets every field to the empty string rather than leaving it null. Code can then call methods
     * on any field of an instance built this way, for example lm_notes.isEmpty(), without a null
     * check. Instances from the full constructor give no such guarantee.
     */
    public LeadMeetingModel() {
        this.id = "";
        this.lm_id = "";
        this.lm_title = "";
        this.lead_id = "";
        this.client_id = "";
        this.lm_date = "";
        this.lm_time = "";
        this.lm_start_time = "";
        this.lm_end_time = "";
        this.lm_start_lat = "";
        this.lm_start_lng = "";
        this.lm_end_lat = "";
        this.lm_end_lng = "";
        this.lm_notes = "";
        this.lm_cancel_reason = "";
        this.lm_cancel_status = "";
        this.lm_response_lavel = "";
        this.lm_shedule_status = "";
        this.lm_to_do_list = "";
        this.lm_next_meeting_date = "";
        this.lm_next_meeting_time = "";
        this.lm_lead_state = "";
        this.status = "";
        this.create_by = "";
        this.update_by = "";
        this.create_date = "";
        this.update_date = "";
        this.sync_date_time = "";
        this.user_all_level = "";
        this.action_status = "";
        this.tag_user = "";
        this.notification_status = "";
        this.lm_type = "";
    }

    /**
     * Lists each field in declaration order as name='value', for logging or debugging. A null
     * field prints as 'null', while an empty one prints as ''.
     */
    @Override
    public String toString() {
        return "LeadMeetingModel{" +
                "id='" + id + '\'' +
                ", lm_id='" + lm_id + '\'' +
                ", lm_title='" + lm_title + '\'' +
                ", lead_id='" + lead_id + '\'' +
                ", client_id='" + client_id + '\'' +
                ", lm_date='" + lm_date + '\'' +
                ", lm_time='" + lm_time + '\'' +
                ", lm_start_time='" + lm_start_time + '\'' +
                ", lm_end_time='" + lm_end_time + '\'' +
                ", lm_start_lat='" + lm_start_lat + '\'' +
                ", lm_start_lng='" + lm_start_lng + '\'' +
                ", lm_end_lat='" + lm_end_lat + '\'' +
                ", lm_end_lng='" + lm_end_lng + '\'' +
                ", lm_notes='" + lm_notes + '\'' +
                ", lm_cancel_reason='" + lm_cancel_reason + '\'' +
                ", lm_cancel_status='" + lm_cancel_status + '\'' +
                ", lm_response_lavel='" + lm_response_lavel + '\'' +
                ", lm_shedule_status='" + lm_shedule_status + '\'' +
                ", lm_to_do_list='" + lm_to_do_list + '\'' +
                ", lm_next_meeting_date='" + lm_next_meeting_date + '\'' +
                ", lm_next_meeting_time='" + lm_next_meeting_time + '\'' +
                ", lm_lead_state='" + lm_lead_state + '\'' +
                ", status='" + status + '\'' +
                ", create_by='" + create_by + '\'' +
                ", update_by='" + update_by + '\'' +
                ", create_date='" + create_date + '\'' +
                ", update_date='" + update_date + '\'' +
                ", sync_date_time='" + sync_date_time + '\'' +
                ", user_all_level='" + user_all_level + '\'' +
                ", action_status='" + action_status + '\'' +
                ", tag_user='" + tag_user + '\'' +
                ", notification_status='" + notification_status + '\'' +
                ", lm_type='" + lm_type + '\'' +
                '}';
    }
}
