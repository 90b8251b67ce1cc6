/*
 * Stores RecordCallModel call-log entries in a local SQLite table with sixteen text columns and an
 * autoincrement _id. getContentValue maps fields by column name for inserts and full updates,
 * while getModel rebuilds models by cursor position, so the COLUMN order links the two. Each data
 * method opens a writable database through the helper, runs one statement and closes it. Inserts
 * and full updates also write the values to the debug log.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.model.RecordCallModel;

public class TableRecordCallLog {
    public static final  String TABLE_NAME = "TableRecordCallLog";
    /**
     * Assigned by SQLite and not part of COLUMN, so getModel never receives it.
     */
    public static final String KEY_ROWID = "_id";
    //Entry
    public static final  String CALL_LOG_ID = "call_log_id";
    public static final  String USER_ID = "user_id";
    public static final  String PHONE = "phone";
    public static final  String CALL_DURATION = "call_duration";
    public static final  String MIN_TALKS = "min_talks";
    public static final  String PRODUCT_ID = "product_id";
    public static final  String MEETING_CALL = "meeting_call";
    public static final  String NEXT_MEETING_AGENDA = "next_meeting_agenda";
    public static final  String NEXT_MEETING_DATE = "next_meeting_date";
    public static final  String INCOMING_OUTGOING = "incoming_outgoing";
    public static final  String LEAD_ID = "lead_id";
    public static final  String CALL_LOG_STATUS = "call_log_status";
    public static final  String CREATE_DATE = "create_date";
    public static final  String UPDATE_DATE = "update_date";
    public static final  String SYNC_DATE_TIME = "sync_date_time";
    public static final  String ACTION_STATUS = "action_status";



    /**
     * The order getModel reads, e.g. PHONE is 2 and ACTION_STATUS is 15. Edit this together with
     * TABLE_CREATE, getContentValue and getModel.
     */
    public static final  String[] COLUMN = {CALL_LOG_ID, USER_ID, PHONE, CALL_DURATION,
            MIN_TALKS, PRODUCT_ID, MEETING_CALL, NEXT_MEETING_AGENDA, NEXT_MEETING_DATE,
            INCOMING_OUTGOING, LEAD_ID, CALL_LOG_STATUS, CREATE_DATE,
            UPDATE_DATE,SYNC_DATE_TIME
            ,ACTION_STATUS};

    /**
     * Duration, dates and flags are all stored as text. The statement is only built here, not
     * executed.
     */
    public static final  String TABLE_CREATE = "create table " + TABLE_NAME + " (" +
            KEY_ROWID + " integer primary key autoincrement," +
            CALL_LOG_ID + " text," +
            USER_ID + " text," +
            PHONE + " text," +
            CALL_DURATION + " text," +
            MIN_TALKS + " text," +
            PRODUCT_ID + " text," +
            MEETING_CALL + " text," +
            NEXT_MEETING_AGENDA + " text," +
            NEXT_MEETING_DATE + " text," +
            INCOMING_OUTGOING + " text," +
            LEAD_ID + " text," +
            CALL_LOG_STATUS + " text," +
            CREATE_DATE + " text," +
            UPDATE_DATE + " text," +
            SYNC_DATE_TIME + " text," +
            ACTION_STATUS + " text)";

    /**
     * Set by open and closed by close around each statement, so no connection outlives a method
     * call.
     */
    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;
    /**
     * The context the table was opened with.
     */
    Context context;

    /**
     * Values keyed by column name for insert and full update. _id is left out so SQLite fills it.
     */
    public ContentValues getContentValue(RecordCallModel callModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(CALL_LOG_ID, callModel.call_log_id);
        initialValues.put(USER_ID, callModel.user_id);
        initialValues.put(PHONE, callModel.phone);
        initialValues.put(CALL_DURATION, callModel.call_duration);
        initialValues.put(MIN_TALKS, callModel.min_talks);
        initialValues.put(PRODUCT_ID, callModel.product_id);
        initialValues.put(MEETING_CALL, callModel.meeting_call);
        initialValues.put(NEXT_MEETING_AGENDA, callModel.next_meeting_agenda);
        initialValues.put(NEXT_MEETING_DATE, callModel.next_meeting_date);
        initialValues.put(INCOMING_OUTGOING, callModel.incoming_outgoing);
        initialValues.put(LEAD_ID, callModel.lead_id);
        initialValues.put(CALL_LOG_STATUS, callModel.call_log_status);
        initialValues.put(CREATE_DATE, callModel.create_date);
        initialValues.put(UPDATE_DATE, callModel.update_date);
        initialValues.put(SYNC_DATE_TIME, callModel.sync_date_time);
        initialValues.put(ACTION_STATUS, callModel.action_status);

        return initialValues;
    }


    /**
     * Keeps the context and builds the helper; no database is opened yet.
     */
    public TableRecordCallLog(Context context) {
        this.context = context;
        this.dbhelper = new DatabaseHelper(context);
    }


    /**
     * Returns this to allow chaining.
     */
    public TableRecordCallLog open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }


    /**
     * The values are built a second time for the log line, which is written only after
     * insertOrThrow returns. A failed insert throws SQLException before anything is logged.
     */
    public void insertData(RecordCallModel callModel) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(callModel));
        Log.d("ContentValues", "insertData logout: "+getContentValue(callModel));
        close();
    }


    /**
     * Overwrites all sixteen columns of each row matching where and whereArgs, then logs a freshly
     * built copy. The count of updated rows is dropped.
     */
    public void updateData(RecordCallModel callModel, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, getContentValue(callModel), where, whereArgs);
        Log.d("ContentValues", "updateData logout: "+getContentValue(callModel));
        close();
    }

    /**
     * Partial update: only keys present in values change, and nothing is logged.
     */
    public void updateData(ContentValues values, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, values, where, whereArgs);
        close();
    }


    /**
     * The result is overwritten on each row, so the last match wins and no match gives null.
     * columns must follow COLUMN order, for example by passing COLUMN.
     */
    public RecordCallModel select_single_model(String[] columns, String where, String[] whereArgs, boolean distinct, String group_by, String having, String order_by, String limit) {
        RecordCallModel callModel = null;
        open();

        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs,
                group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                callModel = getModel(cur);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return callModel;
    }


    /**
     * Collects every matching row in cursor order. With no match the list is empty, not null.
     */
    public List<RecordCallModel> select_list_model(String[] columns, String where, String[] whereArgs, boolean distinct
            , String group_by, String having, String order_by, String limit) {
        List<RecordCallModel> alist = new ArrayList<>();
        open();
        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs, group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                RecordCallModel callModel = getModel(cur);
                alist.add(callModel);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return alist;
    }


    /**
     * Deletes every row with this call_log_id, bound as an argument. The column is not unique, so
     * duplicates go together.
     */
    public void special_delete(String call_log_id) {
        open();
        db.delete(TABLE_NAME, "call_log_id=?", new String[]{call_log_id});
        close();
    }

    /**
     * A null where clause removes every call-log row.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * The cursor must still supply sixteen columns in COLUMN order.
     */
    public RecordCallModel getModel(Cursor cur) {

        // Cursor position i becomes the i-th constructor argument. With _id at position 0, every
        // field would shift by one.
        return new RecordCallModel(
                cur.getString(0),
                cur.getString(1),
                cur.getString(2),
                cur.getString(3),
                cur.getString(4),
                cur.getString(5),
                cur.getString(6),
                cur.getString(7),
                cur.getString(8),
                cur.getString(9),
                cur.getString(10),
                cur.getString(11),
                cur.getString(12),
                cur.getString(13),
                cur.getString(14),
                cur.getString(15));

    }

}
