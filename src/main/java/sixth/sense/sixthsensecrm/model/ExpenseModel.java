/*
 * Holds one expense record as twenty-three public string fields. They cover the amount, narration,
 * both expenses_attachment and expenses_local_attachment, the capture coordinates, status,
 * notification flags, form_description_reply, and the create, update and sync timestamps. Nothing
 * is parsed or validated here, so amounts, coordinates and dates are kept exactly as given.
 */
package sixth.sense.sixthsensecrm.model;

public class ExpenseModel {


    public String id;
    public String expenses_id;
    public String expenses_category_id;
    /**
     * The amount is a string, so any sum or comparison must parse it first. An empty or
     * non-numeric value fails at that point, not here.
     */
    public String expenses_amt;
    public String expenses_narration;
    public String expenses_attachment;
    public String user_id;
    public String user_all_level;
    public String expenses_lat;
    public String expenses_long;
    public String expenses_date;
    public String expenses_status;
    public String expenses_local_attachment;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String action_status;
    public String expenses_amt_monthly;
    public String notification_status;
    public String notification_show_status;
    public String form_description_reply;

    /**
     * All twenty-three arguments are Strings taken in field order, so a swapped pair such as lat
     * and long compiles and goes unnoticed. expenses_local_attachment comes after the status,
     * separate from expenses_attachment.
     */
    public ExpenseModel(String id, String expenses_id, String expenses_category_id, String expenses_amt, String expenses_narration, String expenses_attachment, String user_id, String user_all_level, String expenses_lat, String expenses_long, String expenses_date, String expenses_status, String expenses_local_attachment, String create_by, String update_by, String create_date, String update_date, String sync_date_time, String action_status, String expenses_amt_monthly, String notification_status, String notification_show_status, String form_description_reply) {
        this.id = id;
        this.expenses_id = expenses_id;
        this.expenses_category_id = expenses_category_id;
        this.expenses_amt = expenses_amt;
        this.expenses_narration = expenses_narration;
        this.expenses_attachment = expenses_attachment;
        this.user_id = user_id;
        this.user_all_level = user_all_level;
        this.expenses_lat = expenses_lat;
        this.expenses_long = expenses_long;
        this.expenses_date = expenses_date;
        this.expenses_status = expenses_status;
        this.expenses_local_attachment = expenses_local_attachment;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
        this.expenses_amt_monthly = expenses_amt_monthly;
        this.notification_status = notification_status;
        this.notification_show_status = notification_show_status;
        this.form_description_reply = form_description_reply;
    }
}
