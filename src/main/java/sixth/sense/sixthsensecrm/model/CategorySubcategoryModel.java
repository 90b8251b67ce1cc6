/*
 * Holds one category record as public string fields, with a parent_category value alongside the id
 * and name. toString gives the name, and equals compares name and id.
 */
package sixth.sense.sixthsensecrm.model;

public class CategorySubcategoryModel {

    public String category_id;
    public String category_name;
    public String parent_category;
    public String category_description;
    public String category_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;

    /**
     * Arguments are stored in field order, so parent_category comes third, right after the name.
     */
    public CategorySubcategoryModel(String category_id, String category_name, String parent_category, String category_description, String category_status, String create_by, String update_by, String create_date, String update_date, String sync_date_time) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.parent_category = parent_category;
        this.category_description = category_description;
        this.category_status = category_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
    }

   /**
    * Returns the name alone, so two categories with the same name but different parent_category
    * values render identically.
    */
   public String toString() {
        return category_name;
    }

    /**
     * Matches on category_name and category_id, case-sensitively. parent_category is not compared,
     * so two rows with the same name and id are equal whatever their parent value.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CategorySubcategoryModel) {
            CategorySubcategoryModel c = (CategorySubcategoryModel) o;
            if (c.category_name.equals(category_name) && c.category_id.equals(category_id) ){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
