/*
 * Maps AttendanceModel objects to and from rows of the TableAttendance SQLite table. Column names,
 * the COLUMN projection and the CREATE statement are static, so DatabaseHelper can build the
 * schema without an instance. An instance holds its own helper and a database handle. Each insert,
 * update, query and delete method calls open(), runs one statement, then close(), so callers do
 * not manage the connection. Query results pass through getModel, which reads columns by position.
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
import sixth.sense.sixthsensecrm.model.AttendanceModel;

public class TableAttendance {

    /**
     * Row key. With autoincrement, new ids are always higher than any id used before, and
     * select_last_attendance relies on the highest _id being the most recent insert.
     */
    public static final String KEY_ROWID = "_id";
    public static final String ID = "id";
    public static final String ATTENDANCE_ID = "attendance_id";
    public static final String USER_ID = "user_id";
    public static final String USER_ALL_LEVEL = "user_all_level";
    public static final String ATTENDANCE_LOGIN_TIME = "attendance_login_time";
    public static final String ATTENDANCE_LOGOUT_TIME = "attendance_logout_time";
    public static final String ATTENDANCE_DATE = "attendance_date";
    public static final String ATTENDANCE_LOGIN_LAT = "attendance_login_lat";
    public static final String ATTENDANCE_LOGIN_LONG = "attendance_login_long";
    public static final String ATTENDANCE_LOGOUT_LAT = "attendance_logout_lat";
    public static final String ATTENDANCE_LOGOUT_LONG = "attendance_logout_long";
    public static final String ATTENDANCE_STATUS = "attendance_status";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String ACTION_STATUS = "action_status";

    public static final String TABLE_NAME = "TableAttendance";
    /**
     * Projection in the order getModel expects: index 0 is ID and index 15 is ACTION_STATUS.
     * KEY_ROWID is left out, so this array keeps the positions aligned; a null projection would
     * return _id first and shift every field by one.
     */
    public static final String[] COLUMN =
            {ID, ATTENDANCE_ID, USER_ID, USER_ALL_LEVEL, ATTENDANCE_LOGIN_TIME, ATTENDANCE_LOGOUT_TIME, ATTENDANCE_DATE, ATTENDANCE_LOGIN_LAT,
                    ATTENDANCE_LOGIN_LONG, ATTENDANCE_LOGOUT_LAT, ATTENDANCE_LOGOUT_LONG, ATTENDANCE_STATUS, CREATE_DATE, UPDATE_DATE,
                    SYNC_DATE_TIME,ACTION_STATUS
            };
    /**
     * Every column except _id is text, so latitudes, longitudes and times are stored and compared
     * as strings.
     */
    public static final String TABLE_CREATE = "create table "
            + TABLE_NAME
            + " (" + KEY_ROWID + " integer primary key autoincrement,"
            + ID + " text,"
            + ATTENDANCE_ID + " text,"
            + USER_ID + " text,"
            + USER_ALL_LEVEL + " text,"
            + ATTENDANCE_LOGIN_TIME + " text,"
            + ATTENDANCE_LOGOUT_TIME + " text,"
            + ATTENDANCE_DATE + " text,"
            + ATTENDANCE_LOGIN_LAT + " text,"
            + ATTENDANCE_LOGIN_LONG + " text,"
            + ATTENDANCE_LOGOUT_LAT + " text,"
            + ATTENDANCE_LOGOUT_LONG + " text,"
            + ATTENDANCE_STATUS + " text,"
            + CREATE_DATE + " text,"
            + UPDATE_DATE + " text,"
            + SYNC_DATE_TIME + " text,"
            + ACTION_STATUS + " text)";
    /**
     * open() sets this and close() uses it. It is null until the first open(), and after close()
     * it refers to a closed database.
     */
    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;
    /**
     * Kept so that getModel can reach DataHandler.
     */
    Context context;

    public TableAttendance(Context context) {
        this.context = context;
        // Each instance creates its own helper on the shared db_crm file. The schema is built or
        // upgraded on the first getWritableDatabase call.
        dbhelper = new DatabaseHelper(context);
    }

    /**
     * Copies all sixteen model fields into column values, user_all_level included. _id is not set,
     * so SQLite assigns it on insert. Null model fields are stored as SQL NULL.
     */
    public ContentValues getContentValue(AttendanceModel model) {
        ContentValues args = new ContentValues();
        args.put(ID, model.id);
        args.put(ATTENDANCE_ID, model.attendance_id);
        args.put(USER_ID, model.user_id);
        args.put(USER_ALL_LEVEL, model.user_all_level);
        args.put(ATTENDANCE_LOGIN_TIME, model.attendance_login_time);
        args.put(ATTENDANCE_LOGOUT_TIME, model.attendance_logout_time);
        args.put(ATTENDANCE_DATE, model.attendance_date);
        args.put(ATTENDANCE_LOGIN_LAT, model.attendance_login_lat);
        args.put(ATTENDANCE_LOGIN_LONG, model.attendance_login_long);
        args.put(ATTENDANCE_LOGOUT_LAT, model.attendance_logout_lat);
        args.put(ATTENDANCE_LOGOUT_LONG, model.attendance_logout_long);
        args.put(ATTENDANCE_STATUS, model.attendance_status);
        args.put(CREATE_DATE, model.create_date);
        args.put(UPDATE_DATE, model.update_date);
        args.put(SYNC_DATE_TIME, model.sync_date_time);
        args.put(ACTION_STATUS, model.action_status);
        return args;
    }

    public TableAttendance open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }


    public void close() {
        db.close();
    }


    /**
     * insertOrThrow raises an SQLException when the row cannot be written, instead of returning
     * -1. The logged values are built a second time from the same model.
     */
    public void insertData(AttendanceModel model) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        Log.d("ContentValues", "insertData logout: "+getContentValue(model));
        close();
    }

    /**
     * Writes every column from the model into each row that matches where, so a null model field
     * clears that column. A null where updates all rows. Each ? in where is bound, in order, from
     * whereval.
     */
    public void updateData(AttendanceModel model, String where, String[] whereval) {
        open();
        db.update(TABLE_NAME, getContentValue(model), where, whereval);
        Log.d("ContentValues", "updateData logout: "+getContentValue(model));
        close();
    }

    /**
     * Changes only the columns present in cv and leaves the rest of each matching row as it was.
     */
    public void updateData(ContentValues cv, String where, String[] whereval) {
        open();
        db.update(TABLE_NAME, cv, where, whereval);
        close();
    }


    /**
     * Walks every matching row and keeps the last one read, so with three matches the third row in
     * cursor order is returned. Passing limit "1" with an orderBy decides which row that is.
     * Returns null when nothing matches.
     */
    public AttendanceModel select_single_model(String[] columns, String selection, String[] selectionArgs, boolean distinct, String groupBy, String having, String orderBy,
                                               String limit) {
        open();
        AttendanceModel model = null;
        Cursor c = db.query(distinct, TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        if (c.moveToFirst()) {
            do {
                model = getModel(c);
            } while (c.moveToNext());
        }
        c.close();
        close();
        return model;
    }

    public AttendanceModel select_last_attendance() {
        open();
        AttendanceModel model = null;
        // Sorting by _id descending with limit "1" picks the most recently inserted attendance.
        // COLUMN is passed so getModel's positions line up. Returns null on an empty table.
        Cursor c = db.query(false, TABLE_NAME, COLUMN, null, null, null, null, KEY_ROWID + " DESC", "1");
        if (c.moveToFirst()) {
            model = getModel(c);
        }
        c.close();
        close();
        return model;
    }

    /**
     * Builds one model per row, in cursor order. When nothing matches it returns an empty list,
     * not null.
     */
    public List<AttendanceModel> select_list_model(String[] columns, String selection, String[] selectionArgs, boolean distinct, String groupBy, String having, String orderBy,
                                                   String limit) {
        open();
        List<AttendanceModel> modelList = new ArrayList<AttendanceModel>();
        Cursor c = db.query(distinct, TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        if (c.moveToFirst()) {
            do {
                modelList.add(getModel(c));
            } while (c.moveToNext());
        }
        c.close();
        close();
        return modelList;
    }

    /**
     * The parameter shadows the ID column constant, so here ID is the value to match, and the
     * match is on attendance_id, not on the id column.
     */
    public void special_delete(String ID) {
        open();
        String where = ATTENDANCE_ID + "=?";
        String[] whereval = new String[]{ID};
        db.delete(TABLE_NAME, where, whereval);
        close();
    }

    /**
     * A null where removes every row. With autoincrement, later inserts still get ids above the
     * deleted ones, so select_last_attendance keeps working.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Reads positions 0 to 15 as strings in COLUMN order, so the cursor must have at least sixteen
     * columns even though position 3 is ignored. DataHandler is queried once for every row built.
     */
    public AttendanceModel getModel(Cursor c) {
        // user_all_level is taken from the stored user data, not from the row
        return new AttendanceModel(
                c.getString(0),
                c.getString(1),
                c.getString(2),
                DataHandler.getDataHandler(context).getData(DataHandler.keyUserAllLevel),
                c.getString(4),
                c.getString(5),
                c.getString(6),
                c.getString(7),
                c.getString(8),
                c.getString(9),
                c.getString(10),
                c.getString(11),
                c.getString(12),
                c.getString(13),
                c.getString(14),
                c.getString(15)
        );
    }
}
