/*
 * Holds one expense form record as ten public string fields set by the constructor. exp_cat_id,
 * exp_total_field and option_data are kept as plain strings, with no parsing or checks here.
 */
package sixth.sense.sixthsensecrm.model;

public class ExpenseFormModel {
    public String exp_form_id;
    public String exp_cat_id;
    public String exp_total_field;
    public String option_data;
    public String exp_status;
    public String create_by;
    public String update_by;
    public String user_all_level;
    public String create_date;
    public String update_date;

    /**
     * Stores each argument unchanged in declaration order. user_all_level comes after create_by
     * and update_by and before the two dates.
     */
    public ExpenseFormModel(String exp_form_id, String exp_cat_id, String exp_total_field, String option_data, String exp_status, String create_by, String update_by, String user_all_level, String create_date, String update_date) {
        this.exp_form_id = exp_form_id;
        this.exp_cat_id = exp_cat_id;
        this.exp_total_field = exp_total_field;
        this.option_data = option_data;
        this.exp_status = exp_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.user_all_level = user_all_level;
        this.create_date = create_date;
        this.update_date = update_date;
    }
}
