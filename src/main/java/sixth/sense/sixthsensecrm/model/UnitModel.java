/*
 * Holds one unit record: row id, unit id, name, code, description, status, and audit and sync
 * stamps, all Strings set by the constructor. toString gives the name, and equals matches on name
 * plus unit_id, leaving the row id, code and description out.
 */
package sixth.sense.sixthsensecrm.model;

public class UnitModel {
    public UnitModel(String id, String unit_id, String unit_name, String unit_code,
                     String unit_description, String unit_status, String create_by,
                     String update_by, String create_date, String update_date, String sync_date_time) {
        this.id = id;
        this.unit_id = unit_id;
        this.unit_name = unit_name;
        this.unit_code = unit_code;
        this.unit_description = unit_description;
        this.unit_status = unit_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
    }

    public String id;
    public String unit_id;
    public String unit_name;
    public String unit_code;
    public String unit_description;
    public String unit_status;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;

    @Override
    public String toString() {
        return unit_name;
    }
    /**
     * Only unit_name and unit_id decide equality, so two units with the same name and unit_id but
     * different codes are equal. The argument's name and unit_id must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UnitModel) {
            UnitModel c = (UnitModel ) obj;
            if (c.unit_name.equals(unit_name) && c.unit_id.equals(unit_id))
                return true;
        }
        return false;
    }

}
