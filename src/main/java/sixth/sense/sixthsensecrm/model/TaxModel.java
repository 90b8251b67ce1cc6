/*
 * Holds one tax entry with a row id, tax id, name, percentage, description, status, and audit and
 * sync stamps, all Strings. The percentage stays text, so any arithmetic needs the caller to parse
 * it. toString gives the name, and equals matches on name plus tax_id.
 */
package sixth.sense.sixthsensecrm.model;

public class TaxModel {
    public String id;

    public TaxModel(String id, String tax_id, String tax_name, String tax_pecentage, String tax_descriptions, String tax_satus, String create_by, String update_by, String create_date, String update_date, String sync_date_time) {
        this.id = id;
        this.tax_id = tax_id;
        this.tax_name = tax_name;
        this.tax_pecentage = tax_pecentage;
        this.tax_descriptions = tax_descriptions;
        this.tax_satus = tax_satus;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
    }

    public String tax_id;
    public String tax_name;

    @Override
    public String toString() {
        return tax_name;
    }
    /**
     * Neither the row id nor the percentage takes part, only tax_name and tax_id; the argument's
     * two fields must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TaxModel) {
            TaxModel c = (TaxModel ) obj;
            if (c.tax_name.equals(tax_name) && c.tax_id.equals(tax_id))
                return true;
        }
        return false;
    }
    /**
     * Declared after the methods but still assigned by the constructor above, since where a field
     * sits in the class does not change that.
     */
    public String tax_pecentage;
    public String tax_descriptions;
    public String tax_satus;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;
}
