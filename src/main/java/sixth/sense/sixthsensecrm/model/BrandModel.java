/*
 * Holds one brand record as public string fields. toString returns the brand name, and equals
 * matches two brands on name and id together.
 */
package sixth.sense.sixthsensecrm.model;

public class BrandModel {

    public String brand_id;
    public String brand_name;
    public String brand_description;
    public String brand_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;

    public BrandModel(String brand_id, String brand_name, String brand_description, String brand_status, String create_by, String update_by, String create_date, String update_date, String sync_date_time) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.brand_description = brand_description;
        this.brand_status = brand_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
    }

    /**
     * Returns only the name, so any view or string concatenation that renders this object shows
     * the brand name.
     */
    public String toString() {
        return brand_name;
    }

    /**
     * Equality needs both brand_name and brand_id to match exactly and case-sensitively.
     * Description, status and the timestamps play no part, and any argument that is not a
     * BrandModel, including null, gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BrandModel) {
            BrandModel c = (BrandModel) o;
            if (c.brand_name.equals(brand_name) && c.brand_id.equals(brand_id)){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
