/*
 * Represents one product line attached to a lead, covering price, quantity, tax, description and
 * process links, all as Strings. Its string form is only the product name, so a list showing these
 * objects shows names. Two instances count as equal when their product_name and product_id match,
 * whatever their other fields hold.
 */
package sixth.sense.sixthsensecrm.model;

public class LeadProductModel {
    public String id;
    public String lead_id;
    public String lead_process_id;
    public String opportunity_process_id;
    public String product_type;
    public String product_id;
    public String product_name;
    public String product_price;
    public String lead_product_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String product_desc;
    public String lead_product_id;
    public String user_all_level;
    public String sync_date_time;
    public String action_status;
    public String product_qty;
    public String product_tax;

    /**
     * The twenty values are positional Strings and are stored unchanged. The order must follow the
     * parameter list, because a misplaced value still compiles.
     */
    public LeadProductModel(String id, String lead_id, String lead_process_id, String opportunity_process_id, String product_type, String product_id, String product_name, String product_price, String lead_product_status, String create_by, String update_by, String create_date, String update_date, String product_desc, String lead_product_id, String user_all_level, String sync_date_time, String action_status, String product_qty, String product_tax) {
        this.id = id;
        this.lead_id = lead_id;
        this.lead_process_id = lead_process_id;
        this.opportunity_process_id = opportunity_process_id;
        this.product_type = product_type;
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_price = product_price;
        this.lead_product_status = lead_product_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.product_desc = product_desc;
        this.lead_product_id = lead_product_id;
        this.user_all_level = user_all_level;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
        this.product_qty = product_qty;
        this.product_tax = product_tax;
    }

    /**
     * Returns product_name alone, which is null if the constructor was given null.
     */
    @Override
    public String toString() {
        return product_name;
    }

    /**
     * Compares product_name first and checks product_id only if the names match. For example, two
     * products named "Pen" with id "P1" are equal even if their prices or quantities differ. A
     * null or non-LeadProductModel argument gives false, while an argument whose product_name is
     * null throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LeadProductModel) {
            LeadProductModel rObj = (LeadProductModel) obj;
            if (rObj.product_name.equals(this.product_name) && rObj.product_id.equals(this.product_id)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
