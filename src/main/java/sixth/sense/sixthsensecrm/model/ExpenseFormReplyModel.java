/*
 * Holds one reply to an expense form option as four public strings (option name, reply value,
 * requared_status and action_status), stored by the constructor without checks.
 */
package sixth.sense.sixthsensecrm.model;

public class ExpenseFormReplyModel {
    public String form_option_reply_name;
    public String form_option_reply_value;
    public String requared_status;
    public String action_status;


    public ExpenseFormReplyModel(String form_option_reply_name, String form_option_reply_value, String requared_status, String action_status) {
        this.form_option_reply_name = form_option_reply_name;
        this.form_option_reply_value = form_option_reply_value;
        this.requared_status = requared_status;
        this.action_status = action_status;
    }
}
