/*
 * Holds one HSN record as public string fields: an hsn_number with its tax_percent, start and end
 * dates, and status and audit values. toString gives the number, and equals matches on number and
 * id.
 */
package sixth.sense.sixthsensecrm.model;

public class HSNModel {

    public String id;
    public String hsn_id;
    public String hsn_number;
    /**
     * The tax percentage is a string, so it must be parsed before it is used in any calculation.
     */
    public String tax_percent;
    public String hsn_start_date;
    public String hsn_end_date;
    public String hsn_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;

    public HSNModel(String id, String hsn_id, String hsn_number, String tax_percent, String hsn_start_date, String hsn_end_date, String hsn_status, String create_by, String update_by, String create_date, String update_date, String sync_date_time) {
        this.id = id;
        this.hsn_id = hsn_id;
        this.hsn_number = hsn_number;
        this.tax_percent = tax_percent;
        this.hsn_start_date = hsn_start_date;
        this.hsn_end_date = hsn_end_date;
        this.hsn_status = hsn_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
    }

    public String toString() {
        return hsn_number;
    }

    /**
     * Needs both hsn_number and hsn_id to match. tax_percent and the dates are ignored, so two
     * rows that differ only in rate compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HSNModel) {
            HSNModel c = (HSNModel) o;
            if (c.hsn_number.equals(hsn_number) && c.hsn_id.equals(hsn_id)){
                return true;
            }else{
                return false;
            }

        }
        return false;
    }
}
