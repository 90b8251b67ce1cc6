/*
 * Holds one attendance record as sixteen public string fields: login and logout time, the
 * coordinates captured at each, the date, status, and the create, update and sync timestamps.
 * Callers either pass every value to the full constructor in field order, or use the no-argument
 * constructor, which starts all fields as empty strings, and then assign the fields directly.
 */
package sixth.sense.sixthsensecrm.model;

public class AttendanceModel {

    public String id;
    public String attendance_id;
    public String user_id;
    public String user_all_level;
    public String attendance_login_time;
    public String attendance_logout_time;
    public String attendance_date;
    /**
     * Coordinates are stored as strings, so any parsing or numeric comparison of them happens
     * outside this class.
     */
    public String attendance_login_lat;
    public String attendance_login_long;
    public String attendance_logout_lat;
    public String attendance_logout_long;
    public String attendance_status;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String action_status;

    /**
     * Each argument goes into the field of the same position in declaration order. All sixteen are
     * Strings, so swapping two arguments still compiles and puts the values in the wrong fields.
     */
    public AttendanceModel(String id, String attendance_id, String user_id, String user_all_level, String attendance_login_time, String attendance_logout_time, String attendance_date, String attendance_login_lat, String attendance_login_long, String attendance_logout_lat, String attendance_logout_long, String attendance_status, String create_date, String update_date, String sync_date_time, String action_status) {
        this.id = id;
        this.attendance_id = attendance_id;
        this.user_id = user_id;
        this.user_all_level = user_all_level;
        this.attendance_login_time = attendance_login_time;
        this.attendance_logout_time = attendance_logout_time;
        this.attendance_date = attendance_date;
        this.attendance_login_lat = attendance_login_lat;
        this.attendance_login_long = attendance_login_long;
        this.attendance_logout_lat = attendance_logout_lat;
        this.attendance_logout_long = attendance_logout_long;
        this.attendance_status = attendance_status;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
    }

    /**
     * Every field starts as an empty string rather than null, so calling isEmpty or equals on a
     * field of a fresh instance does not throw.
     */
    public AttendanceModel() {

        this.id = "";
        this.attendance_id = "";
        this.user_id = "";
        this.user_all_level = "";
        this.attendance_login_time = "";
        this.attendance_logout_time = "";
        this.attendance_date = "";
        this.attendance_login_lat = "";
        this.attendance_login_long = "";
        this.attendance_logout_lat = "";
        this.attendance_logout_long = "";
        this.attendance_status = "";
        this.create_date = "";
        this.update_date = "";
        this.sync_date_time = "";
        this.action_status = "";

    }
}
