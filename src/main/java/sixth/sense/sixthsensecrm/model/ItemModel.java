/*
 * Holds one item record as twenty-three public string fields: quantity, unit cost, total price and
 * tax type, the category, sub-category, brand, unit, HSN and tax ids, and status and audit values.
 * toString returns the item name. equals is not overridden, so two instances are equal only when
 * they are the same object.
 */
package sixth.sense.sixthsensecrm.model;

public class ItemModel {

    public String id;
    public String item_id;
    public String quantity;
    public String item_name;
    public String item_desc;
    public String unit_cost;
    public String model_number;
    public String category_id;
    public String sub_category_id;
    public String brand_id;
    public String unit_id;
    public String hsn_id;
    public String tax_id;
    public String item_tax_type;
    /**
     * total_price is stored as given. Nothing here recomputes it from quantity and unit_cost, so
     * the caller must keep the three consistent.
     */
    public String total_price;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String action_status;
    public String user_all_level;
    public String item_status;

    public ItemModel(String id, String item_id, String quantity, String item_name, String item_desc, String unit_cost, String model_number, String category_id, String sub_category_id, String brand_id, String unit_id, String hsn_id, String tax_id, String item_tax_type, String total_price, String create_by, String update_by, String create_date, String update_date, String sync_date_time, String action_status, String user_all_level, String item_status) {
        this.id = id;
        this.item_id = item_id;
        this.quantity = quantity;
        this.item_name = item_name;
        this.item_desc = item_desc;
        this.unit_cost = unit_cost;
        this.model_number = model_number;
        this.category_id = category_id;
        this.sub_category_id = sub_category_id;
        this.brand_id = brand_id;
        this.unit_id = unit_id;
        this.hsn_id = hsn_id;
        this.tax_id = tax_id;
        this.item_tax_type = item_tax_type;
        this.total_price = total_price;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
        this.user_all_level = user_all_level;
        this.item_status = item_status;
    }

    /**
     * Returns item_name, so any view or string concatenation that renders this object shows the
     * item name.
     */
    public String toString() {
        return item_name;
    }
}
