/*
 * Holds one expense category as public string fields, and toString returns the category label.
 */
package sixth.sense.sixthsensecrm.model;

public class ExpenseCategoryModel {

    public String id;
    public String expense_category_id;
    public String expense_category;
    public String description;
    public String expense_category_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;

    /**
     * Takes both an id and an expense_category_id, stored separately and in that order ahead of
     * the label. Both are Strings, so swapping them goes unnoticed by the compiler.
     */
    public ExpenseCategoryModel(String id, String expense_category_id, String expense_category, String description, String expense_category_status, String create_by, String update_by, String create_date, String update_date, String sync_date_time) {
        this.id = id;
        this.expense_category_id = expense_category_id;
        this.expense_category = expense_category;
        this.description = description;
        this.expense_category_status = expense_category_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
    }

    /**
     * Returns expense_category, the label, so a view that renders this object shows the label
     * rather than either id.
     */
    public String toString() {
        return expense_category;
    }
}
