/*
 * Pairs a meeting id (lm_id) with a notification type, flag, date and date-time as plain Strings
 * set once through the constructor.
 */
package sixth.sense.sixthsensecrm.model;

public class NotificationDoneModel {
    public String lm_id;
    public String notification_type;
    public String notification_flag;
    public String notification_date;
    public String notification_date_time;

    /**
     * Each value is stored as given, with no defaults and no checks.
     */
    public NotificationDoneModel(String lm_id, String notification_type, String notification_flag, String notification_date, String notification_date_time) {
        this.lm_id = lm_id;
        this.notification_type = notification_type;
        this.notification_flag = notification_flag;
        this.notification_date = notification_date;
        this.notification_date_time = notification_date_time;
    }
}
