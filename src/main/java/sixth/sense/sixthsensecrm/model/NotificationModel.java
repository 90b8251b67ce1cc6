/*
 * Holds one notification: its id, title, type, body, target device and user, status, creation
 * date, seen flag and a backgroundColor string, all filled through one positional constructor. It
 * has no equality or string override.
 */
package sixth.sense.sixthsensecrm.model;

public class NotificationModel {

    public String notify_id;
    public String notify_title;
    public String notify_type;
    public String notify_body;
    public String notify_device_id;
    public String notify_user_id;
    public String notify_status;
    public String create_date;
    public String seen_status;
    /**
     * The colour is kept as text alongside the notification data and is passed in like every other
     * value.
     */
    public String backgroundColor;

    /**
     * The ten Strings are positional and stored unchanged. A swapped pair, such as notify_title
     * and notify_body, compiles silently.
     */
    public NotificationModel(String notify_id, String notify_title, String notify_type, String notify_body, String notify_device_id, String notify_user_id, String notify_status, String create_date, String seen_status, String backgroundColor) {
        this.notify_id = notify_id;
        this.notify_title = notify_title;
        this.notify_type = notify_type;
        this.notify_body = notify_body;
        this.notify_device_id = notify_device_id;
        this.notify_user_id = notify_user_id;
        this.notify_status = notify_status;
        this.create_date = create_date;
        this.seen_status = seen_status;
        this.backgroundColor = backgroundColor;
    }
}
