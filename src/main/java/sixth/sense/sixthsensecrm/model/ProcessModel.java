/*
 * Carries one process entry tied to a working_id: its date, type and status, meeting minutes,
 * response levels, next meeting call, date and time, to-do list, sample and quote requests,
 * creator, updater and sync stamp. Every value is a public String, set either all at once by the
 * 25-argument constructor or one at a time after the empty constructor. No method checks or
 * converts any value, so dates and times are held exactly as the caller passed them.
 */
package sixth.sense.sixthsensecrm.model;

public class ProcessModel {
    public String process_id;
    public String working_id;
    public String process_date;
    public String process_type;
    public String process_status;
    public String meeting_minutes;
    public String response_levels;
    /**
     * The next meeting is split over three separate strings, call, date and time; nothing here
     * ties them together or checks their format.
     */
    public String next_meeting_call;
    public String next_meeting_date;
    public String next_meeting_time;
    public String to_do_list;

    public String sample_request;
    public String quote_request;
    public String process_details;
    public String working_status;
    public String create_date;
    public String update_date;
    public String meeting;
    public String sync_date_time;
    public String create_by;
    public String update_by;
    public String user_all_level;
    public String meeting_type;
    public String additional_form_detail;
    public String action_status;

    /**
     * Parameters follow the field declaration order, process_id first and action_status last.
     * Every one is a String, so swapping two positions at a call site still compiles and silently
     * stores each value in the wrong field.
     */
    public ProcessModel(String process_id, String working_id, String process_date,
                        String process_type, String process_status, String meeting_minutes,
                        String response_levels, String next_meeting_call, String next_meeting_date,
                        String next_meeting_time, String to_do_list, String sample_request,
                        String quote_request, String process_details, String working_status,
                        String create_date, String update_date, String meeting, String sync_date_time,
                        String create_by, String update_by, String user_all_level,
                        String meeting_type, String additional_form_detail, String action_status) {
        this.process_id = process_id;
        this.working_id = working_id;
        this.process_date = process_date;
        this.process_type = process_type;
        this.process_status = process_status;
        this.meeting_minutes = meeting_minutes;
        this.response_levels = response_levels;
        this.next_meeting_call = next_meeting_call;
        this.next_meeting_date = next_meeting_date;
        this.next_meeting_time = next_meeting_time;
        this.to_do_list = to_do_list;
        this.sample_request = sample_request;
        this.quote_request = quote_request;
        this.process_details = process_details;
        this.working_status = working_status;
        this.create_date = create_date;
        this.update_date = update_date;
        this.meeting = meeting;
        this.sync_date_time = sync_date_time;
        this.create_by = create_by;
        this.update_by = update_by;
        this.user_all_level = user_all_level;
        this.meeting_type = meeting_type;
        this.additional_form_detail = additional_form_detail;
        this.action_status = action_status;
    }

    /**
     * Leaves every field null, unlike RecordCallModel's empty constructor, which fills them with
     * empty strings; callers must assign each field they later read.
     */
    public ProcessModel() {

    }
}
