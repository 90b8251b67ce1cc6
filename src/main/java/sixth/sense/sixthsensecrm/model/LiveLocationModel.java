/*
 * Records one location sample for a user: latitude and longitude, sample and flag timestamps, a
 * status, a type, the battery level and a creation date, all kept as text. It has no toString or
 * equals override, so instances compare by identity.
 */
package sixth.sense.sixthsensecrm.model;

public class LiveLocationModel {

    public String id;
    public String location_id;
    public String user_id;
    public String user_all_level;
    public String location_lat;
    public String location_long;
    public String location_date_time;
    public String location_status;
    public String location_flag_date_time;
    public String action_status;
    public String live_location_type;
    public String battery_level;
    public String created_date;

    /**
     * Stores the thirteen positional values unchanged, with no parsing, so an unparseable
     * coordinate or battery value is accepted here and fails only where it is later converted.
     */
    public LiveLocationModel(String id, String location_id, String user_id, String user_all_level, String location_lat, String location_long, String location_date_time, String location_status, String location_flag_date_time, String action_status, String live_location_type, String battery_level, String created_date) {
        this.id = id;
        this.location_id = location_id;
        this.user_id = user_id;
        this.user_all_level = user_all_level;
        this.location_lat = location_lat;
        this.location_long = location_long;
        this.location_date_time = location_date_time;
        this.location_status = location_status;
        this.location_flag_date_time = location_flag_date_time;
        this.action_status = action_status;
        this.live_location_type = live_location_type;
        this.battery_level = battery_level;
        this.created_date = created_date;
    }
}
