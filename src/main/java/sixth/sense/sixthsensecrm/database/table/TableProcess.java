/*
 * Stores process records, each carrying a working_id, in a local SQLite table mapped to
 * ProcessModel. The twenty-five text columns in COLUMN set one order shared by TABLE_CREATE,
 * getContentValue and getModel, which reads them purely by position. Each data method opens a
 * writable handle from the DatabaseHelper, runs a single statement and closes it.
 * select_single_process is the one lookup that builds its own query, always with COLUMN.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ProcessModel;

public class TableProcess {

    /**
     * Declared first in TABLE_CREATE, so a query with a null projection returns it at index 0,
     * ahead of process_id.
     */
    public static final String KEY_ROWID = "_id";

    public static final String PROCESS_ID = "process_id";
    public static final String WORKING_ID = "working_id";
    public static final String PROCESS_DATE = "process_date";
    public static final String PROCESS_TYPE = "process_type";
    public static final String PROCESS_STATUS = "process_status";
    public static final String MEETING_MINUTES = "meeting_minutes";
    public static final String RESPONSE_LEVELS = "response_levels";
    public static final String NEXT_MEETING_CALL = "next_meeting_call";
    public static final String NEXT_MEETING_DATE = "next_meeting_date";
    public static final String NEXT_MEETING_TIME = "next_meeting_time";
    public static final String TO_DO_LIST = "to_do_list";
    public static final String SAMPLE_REQUEST = "sample_request";
    public static final String QUOTE_REQUEST = "quote_request";
    public static final String PROCESS_DETAILS = "process_details";
    public static final String WORKING_STATUS = "working_status";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String MEETING = "meeting";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String USER_ALL_LEVEL = "user_all_level";
    public static final String MEETING_TYPE = "meeting_type";
    public static final String ADDITIONAL_FORM_DETAIL = "additional_form_detail";
    public static final String ACTION_STATUS = "action_status";


    public static final String TABLE_NAME = "TableProcess";

    /**
     * Twenty-five entries, from process_id at index 0 to action_status at index 24. A new column
     * must go in the same position in this array, TABLE_CREATE, getContentValue and getModel
     * together.
     */
    public static final String[] COLUMN = {PROCESS_ID,
                                            WORKING_ID,
                                            PROCESS_DATE,
                                            PROCESS_TYPE,
                                            PROCESS_STATUS,
                                            MEETING_MINUTES,
                                            RESPONSE_LEVELS,
                                            NEXT_MEETING_CALL,
                                            NEXT_MEETING_DATE,
                                            NEXT_MEETING_TIME,
                                            TO_DO_LIST,
                                            SAMPLE_REQUEST,
                                            QUOTE_REQUEST,
                                            PROCESS_DETAILS,
                                            WORKING_STATUS,
                                            CREATE_DATE,
                                            UPDATE_DATE,
                                            MEETING,
                                            SYNC_DATE_TIME,
                                            CREATE_BY,
                                            UPDATE_BY,
                                            USER_ALL_LEVEL,
                                            MEETING_TYPE,
                                            ADDITIONAL_FORM_DETAIL,
                                            ACTION_STATUS
           };

    // Database creation SQL statement
    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + " (" +
                    KEY_ROWID + " integer primary key autoincrement," +
                    PROCESS_ID + " text," +
                    WORKING_ID + " text," +
                    PROCESS_DATE + " text," +
                    PROCESS_TYPE + " text," +
                    PROCESS_STATUS + " text," +
                    MEETING_MINUTES + " text," +
                    RESPONSE_LEVELS + " text," +
                    NEXT_MEETING_CALL + " text," +
                    NEXT_MEETING_DATE + " text," +
                    NEXT_MEETING_TIME + " text," +
                    TO_DO_LIST + " text," +
                    SAMPLE_REQUEST + " text," +
                    QUOTE_REQUEST + " text," +
                    PROCESS_DETAILS + " text," +
                    WORKING_STATUS + " text," +
                    CREATE_DATE + " text," +
                    UPDATE_DATE + " text," +
                    MEETING + " text," +
                    SYNC_DATE_TIME + " text," +
                    CREATE_BY + " text," +
                    UPDATE_BY + " text," +
                    USER_ALL_LEVEL + " text," +
                    MEETING_TYPE + " text," +
                    ADDITIONAL_FORM_DETAIL + " text," +
                    ACTION_STATUS + " text" +
                    ")";

    /**
     * Public and reassigned by every open(); close acts on whichever handle was stored last.
     */
    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;


    /**
     * Only builds the helper; no database is opened until a data method runs.
     */
    public TableProcess(Context context) {
        this.dbhelper = new DatabaseHelper(context);
    }



    /**
     * Puts all twenty-five fields, so a model with null fields writes NULLs; for a partial change,
     * use the ContentValues overload of updateData.
     */
    public ContentValues getContentValue(ProcessModel data){
        ContentValues Values = new ContentValues();

        Values.put(PROCESS_ID,data.process_id);
        Values.put(WORKING_ID,data.working_id);
        Values.put(PROCESS_DATE,data.process_date);
        Values.put(PROCESS_TYPE,data.process_type);
        Values.put(PROCESS_STATUS,data.process_status);
        Values.put(MEETING_MINUTES,data.meeting_minutes);
        Values.put(RESPONSE_LEVELS,data.response_levels);
        Values.put(NEXT_MEETING_CALL,data.next_meeting_call);
        Values.put(NEXT_MEETING_DATE,data.next_meeting_date);
        Values.put(NEXT_MEETING_TIME,data.next_meeting_time);
        Values.put(TO_DO_LIST,data.to_do_list);
        Values.put(SAMPLE_REQUEST,data.sample_request);
        Values.put(QUOTE_REQUEST,data.quote_request);
        Values.put(PROCESS_DETAILS,data.process_details);
        Values.put(WORKING_STATUS,data.working_status);
        Values.put(CREATE_DATE,data.create_date);
        Values.put(UPDATE_DATE,data.update_date);
        Values.put(MEETING,data.meeting);
        Values.put(SYNC_DATE_TIME, data.sync_date_time);
        Values.put(CREATE_BY,data.create_by);
        Values.put(UPDATE_BY,data.update_by);
        Values.put(USER_ALL_LEVEL,data.user_all_level);
        Values.put(MEETING_TYPE, data.meeting_type);
        Values.put(ADDITIONAL_FORM_DETAIL, data.additional_form_detail);
        Values.put(ACTION_STATUS,data.action_status);

        return Values;
    }

    /**
     * Returns this so open() can be chained with another call.
     */
    public TableProcess open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Requires an earlier open(), since db is null until then.
     */
    public void close() {
        db.close();
    }

    /**
     * insertOrThrow reports failure as an SQLException rather than a -1 row id; process_id is not
     * unique, so inserting the same id again adds a second row.
     */
    public void insertData(ProcessModel data){
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(data));
        close();
    }

    /**
     * Rewrites every column of each row that where/values selects. For example, where PROCESS_ID +
     * "=?" with {id} replaces that process's row wholesale, and a null where applies to all rows.
     */
    public void updateData(ProcessModel data, String where, String[] values){
        open();
        db.update(TABLE_NAME, getContentValue(data), where, values);
        close();
    }

    /**
     * Changes only the columns present in Values on the selected rows.
     */
    public void updateData(ContentValues Values, String where, String[] values){
        open();
        db.update(TABLE_NAME, Values, where, values);
        close();
    }

    /**
     * Keeps the model from the last row the cursor yields and returns null when no row matches;
     * colum must follow COLUMN's order for getModel to map fields correctly.
     */
    public ProcessModel select_single_model(String[] colum, String where, String[] values, boolean isDistinct,
                                                                   String groupBy, String having, String orderBy, String limit){
        open();
        ProcessModel model = null;
        Cursor cursor = db.query(isDistinct,TABLE_NAME, colum, where, values,
                groupBy, having, orderBy, limit);
        if (cursor.moveToFirst()) {
            do {
                model = getModel(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return model;

    }

    /**
     * Looks up by process_id with the seven-argument query overload, so the projection is always
     * COLUMN and no distinct or limit applies. If several rows share the id, the last one read is
     * returned; an unknown id gives null.
     */
    public ProcessModel select_single_process(String id){
        open();
        ProcessModel model = null;
        Cursor cursor = db.query(TABLE_NAME, COLUMN,PROCESS_ID + "=?",new String[]{id},null,null,null);
        if (cursor.moveToFirst()) {
            do {
                model = getModel(cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();
        close();
        return model;

    }

    /**
     * Builds one model per row in cursor order; an empty result gives an empty list.
     */
    public List<ProcessModel> select_list_model(String[] colum, String where, String[] values, boolean isDistinct,
                                                                       String groupBy, String having, String orderBy, String limit){
        open();
        List<ProcessModel> dataList = new ArrayList<>();
        Cursor cursor = db.query(isDistinct,TABLE_NAME, colum, where, values,
                groupBy, having, orderBy, limit);

        if (cursor.moveToFirst()) {
            do {
                ProcessModel model = getModel(cursor);
                dataList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return dataList;
    }


    /**
     * Removes all rows with this process_id in one statement.
     */
    public void special_delete(String id){
        open();
        db.delete(TABLE_NAME, PROCESS_ID + "=?", new String[]{id});
        close();
    }

    /**
     * The null where clause deletes every process row.
     */
    public void delete_all(){
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Maps indices 0 through 24 to the ProcessModel constructor by position. A cursor with fewer
     * columns makes getString fail, and one that starts with _id shifts every value one slot.
     */
    public ProcessModel getModel(Cursor cursor){
        return new ProcessModel(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),
                cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),
                cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12),cursor.getString(13),
                cursor.getString(14),cursor.getString(15),cursor.getString(16),cursor.getString(17),cursor.getString(18),
                cursor.getString(19),cursor.getString(20),cursor.getString(21),cursor.getString(22),cursor.getString(23),
                cursor.getString(24));
    }
}
