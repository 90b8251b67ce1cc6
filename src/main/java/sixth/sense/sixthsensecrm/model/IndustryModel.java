/*
 * Holds one industry record as public string fields. toString returns the industry name, and
 * equals matches on name and id.
 */
package sixth.sense.sixthsensecrm.model;

public class IndustryModel {

    public String industry_id;
    public String industry_name;
    public String industry_description;
    public String industry_status;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    /**
     * The default of "1" is always overwritten by the only constructor, even when that constructor
     * is passed null.
     */
    public String action_status = "1";

    public IndustryModel(String industry_id, String industry_name, String industry_description, String industry_status, String create_date, String update_date, String sync_date_time, String action_status) {
        this.industry_id = industry_id;
        this.industry_name = industry_name;
        this.industry_description = industry_description;
        this.industry_status = industry_status;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
    }


    public String toString() {
        return industry_name;
    }

    /**
     * Equality needs industry_name and industry_id to match exactly. Description, status,
     * timestamps and action_status are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof IndustryModel) {
            IndustryModel c = (IndustryModel) o;
            if (c.industry_name.equals(industry_name) && c.industry_id.equals(industry_id)){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
