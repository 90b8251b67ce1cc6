/*
 * Describes one process type by id, name and status, plus setting strings such as option data,
 * form field total, and next-meeting day, type and title. The 18-argument constructor copies every
 * argument into a public field, and toString returns the type name so a list of these shows names.
 */
package sixth.sense.sixthsensecrm.model;

public class ProcessTypeModel {
    public String p_type_id;
    public String p_type_name;
    public String p_type_status;

    /**
     * Parameters run from p_type_id to tbl_process_type in the same order as the fields. All are
     * Strings, so a swapped pair compiles without error.
     */
    public ProcessTypeModel(String p_type_id, String p_type_name, String p_type_status,
                            String created_date, String updated_date, String created_by,
                            String sync_date_time, String option_data, String form_total_field,
                            String process_moc, String process_res_level,
                            String process_quote_req, String process_todo_list,
                            String process_lead_status_val, String process_nextmeet_day,
                            String process_nextmeet_type, String process_nextmeet_title, String tbl_process_type) {
        this.p_type_id = p_type_id;
        this.p_type_name = p_type_name;
        this.p_type_status = p_type_status;
        this.created_date = created_date;
        this.updated_date = updated_date;
        this.created_by = created_by;
        this.sync_date_time = sync_date_time;
        this.option_data = option_data;
        this.form_total_field = form_total_field;
        this.process_moc = process_moc;
        this.process_res_level = process_res_level;
        this.process_quote_req = process_quote_req;
        this.process_todo_list = process_todo_list;
        this.process_lead_status_val = process_lead_status_val;
        this.process_nextmeet_day = process_nextmeet_day;
        this.process_nextmeet_type = process_nextmeet_type;
        this.process_nextmeet_title = process_nextmeet_title;
        this.tbl_process_type = tbl_process_type;
    }

    /**
     * Declared below the constructor but without initializers, so they start null and the
     * constructor body assigns them exactly like the three fields above it.
     */
    public String created_date;
    public String updated_date;
    public String created_by;
    public String sync_date_time;
    public String option_data;
    public String form_total_field;
    public String process_moc;
    public String process_res_level;
    public String process_quote_req;
    public String process_todo_list;
    public String process_lead_status_val;
    public String process_nextmeet_day;
    public String process_nextmeet_type;
    public String process_nextmeet_title;
    public String tbl_process_type;

    /**
     * Returns only p_type_name. With no equals override, two instances holding the same id are
     * equal only when they are the same object.
     */
    @Override
    public String toString() {
        return p_type_name;
    }

}
