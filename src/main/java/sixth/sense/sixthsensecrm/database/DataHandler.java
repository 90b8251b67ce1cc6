/*
 * Wraps one private SharedPreferences file as a string key-value store shared across the app
 * through a lazily created static instance. getDataHandler creates that instance once, and getData
 * and setData read and write strings under the key constants declared below. logout clears the
 * file but first saves two entries and writes them back afterwards. The constants fall into
 * groups: stored user and session data, common flags, request keys, and per-table sync timestamps.
 */
package sixth.sense.sixthsensecrm.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import sixth.sense.sixthsensecrm.R;

/**
 * getDataHandler() : For get PreferenceManager class
 * getData(String key) : used for get string data from SharedPreferences
 * getData(String key, String defaultVal) : used for get string data from SharedPreferences
 * setData(String key, String value) : used for set string data to SharedPreferences
 */
public class DataHandler {

    /**
     * This is the handle every read and write goes through, and it is set once in the constructor.
     */
    public SharedPreferences preference;
    @SuppressLint("StaticFieldLeak")
    public static DataHandler dataHandler;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static boolean isTest;

    /**
     * Once the instance exists, any later context argument is ignored and the first instance is
     * returned.
     */
    public static DataHandler getDataHandler(Context context) {
        if (dataHandler == null) {
            dataHandler = new DataHandler(context);
            DataHandler.context = context;
        }
        return dataHandler;
    }

    /**
     * Opens the preferences file named by the shared_database_name string resource in
     * MODE_PRIVATE. Any instance built directly reads and writes that same file.
     */
    public DataHandler(Context context) {
        preference = context.getSharedPreferences(context.getString(R.string.shared_database_name), Context.MODE_PRIVATE);
    }

    /**
     * A missing key returns an empty string instead of null, so an unset key looks the same as a
     * stored empty value.
     */
    public String getData(String key) {
        return preference.getString(key, "");
    }

    /**
     * The caller's default is returned only when the key is absent.
     */
    public String getData(String key, String defaultVal) {
        return preference.getString(key, defaultVal);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * getData right after this call already sees the new value.
     */
    public void setData(String key, String value) {
        preference.edit().putString(key, value).apply();
    }

    /**
     * Both values must be read before the clear. For example, if the licence key is "A" and the
     * base URL is "B", clearing wipes every key, and the two setData calls then restore only "A"
     * and "B". This keeps the file holding just those two entries.
     */
    public void logout() {
        String licenceKey = getData(DataHandler.keyLicenceKey);
        String baseURL = getData(DataHandler.keyBaseURL);
        preference.edit().clear().apply();
        setData(DataHandler.keyLicenceKey, licenceKey);
        setData(DataHandler.keyBaseURL, baseURL);
    }


    /** Declare data constants */
    public static String keyLicenceKey = "keyLicenceKey";
    public static String keyUserId = "keyUserId";
    public static String keyUserJsonData = "keyUserJsonData";
    public static String keyUserMail = "keyUserMail";
    public static String keyUserPassword = "keyUserPassword";
    public static String keyBaseURL = "keyBaseURL";
    public static String keyLastLicenseCheck = "keyLastLicenseCheck";
    public static String keySelectedLead = "keySelectedLead";
    public static String keyLatLongDuration="keyLatLongDuration";
    public static String lastNotificationSentDate="lastNotificationSentDate";
    public static String callDuration="callDuration";
    public static String mobileNumber="mobileNumber";
    public static String leadId="callDuration";
    public static String callIncomingOutgoing="callIncomingOutgoing";
    public static String keyUserAllLevel="keyUserAllLevel";

    /** Declare common constants */
    public static String keyLogout = "keyLogout";
    public static String keyFragmentType = "keyFragmentType";
    public static String keyNotes = "keyNotes";
    public static String keylocationtypestatus="keylocationtypestatus";


    /** Declare initial sync dates */
    public static String KEY_GET_USER_LEAD_STATUS = "key_get_user_lead_status";
    public static String KEY_GET_TAGGED_LEAD = "key_get_tagged_lead";
    public static String KEY_GET_USER_LIST = "key_get_user_list";
    public static String KEY_GET_COUNTRY = "key_get_country";
    public static String KEY_GET_INDUSTRY = "key_get_industry";
    public static String KEY_GET_STATE = "key_get_state";
    public static String KEY_GET_PROCESS_TYPE = "key_get_process_type";
    public static String KEY_GET_LEAD = "key_get_lead";
    public static String KEY_GET_TAMPLATE = "key_get_tamplate";
    public static String KEY_GET_LEAD_PRODUCT = "key_get_leadproduct";
    public static String KEY_GET_LEAD_STATUS = "key_get_leadstatus";
    public static String KEY_GET_LEAD_MEETING = "key_get_leadmeeting";
    public static String KEY_GET_LEAD_CLIENT = "key_get_lead_client";
    public static String KEY_GET_LEAD_SOURCE = "key_get_leadsource";
    public static String KEY_SEND_LEAD_PRODUCT = "key_send_leadproduct";
    public static String KEY_SEND_LEAD_MEETING = "key_send_leadmeeting";
    public static String KEY_SEND_LEAD = "key_send_lead";
    public static String KEY_SEND_LEAD_CLIENT = "key_send_lead_client";
    public static String KEY_SEND_COMMON_DATA = "key_send_common_data";
    public static String KEY_GET_ATTENDANCE = "key_get_attendance";
    public static String KEY_SEND_ATTENDANCE = "key_send_attendance";
    public static String KEY_GET_NOTIFICATION_HISTORY = "key_get_Notification_History";
    public static String KEY_GET_ITEMS = "key_get_items";
    public static String KEY_SEND_ITEMS = "key_send_items";
    public static String KEY_SEND_EXPENSE_LIST = "key_send_expense_list";
    public static String KEY_GET_EXPENSE_LIST = "key_get_expense_list";
    public static String KEY_GET_EXPENSE_CATEGORY_LIST = "key_get_expense_category_list";
    public static String KEY_GET_EXPENSE_FORMLIST = "key_get_expenseform_list";
    public static String KEY_GET_OPPORTUNITY_STATE = "key_get_opportunity_state";
    public static String KEY_SEND_LIVE_LOCATION = "key_send_live_location";

    /**
     * These keys name stored sync timestamps, one per data table. Each is read through getData,
     * which returns an empty string when that table has never been synced.
     */
    public static String sync_date_time_tamplate = "sync_date_time_tamplate";
    public static String sync_date_time_lead_product = "sync_date_time_lead_product";
    public static String sync_date_time_lead_meeting = "sync_date_time_lead_meeting";
    public static String sync_date_time_lead_process_detail = "sync_date_time_lead_process_detail";
    public static String sync_date_time_lead_status = "sync_date_time_lead_status";
    public static String sync_date_time_lead_process = "sync_date_time_lead_process";
    public static String sync_date_time_lead_process_type = "sync_date_time_lead_process_type";
    public static String sync_date_time_lead_client = "sync_date_time_lead_client";
    public static String sync_date_time_lead_source = "sync_date_time_lead_source";
    public static String sync_date_time_notification = "sync_date_time_notification";
    public static String sync_date_time_user = "sync_date_time_user";
    public static String sync_date_time_items = "sync_date_time_items";
    public static String sync_date_time_opportunity_state = "sync_date_time_opportunity_state";
    public static String sync_date_time_opportunities_process = "sync_date_time_opportunities_process";
    public static String sync_date_time_opportunities = "sync_date_time_opportunities";
    public static String sync_date_time_opportunities_process_detail = "sync_date_time_opportunities_process_detail";
    public static String sync_date_time_item_attachment = "sync_date_time_item_attachment";
    public static String sync_date_time_expense = "sync_date_time_expense";
    public static String sync_date_time_expense_category = "sync_date_time_expense_category";
    public static String sync_date_time_expense_form = "sync_date_time_expense_form";
    public static String sync_date_time_companies = "sync_date_time_companies";
    public static String sync_date_time_lead = "sync_date_time_lead";
    public static String sync_date_time_industry = "sync_date_time_industry";

}
