/*
 * Keeps LiveLocationModel records, coordinates with user, time, type and battery fields, in a
 * SQLite table of thirteen text columns plus an autoincrement _id. getContentValue writes models
 * into column values and getModel reads them back by cursor position, so COLUMN, getContentValue
 * and getModel must keep the same order. Each data method opens a writable handle into the shared
 * db field, runs one statement and closes it. select_last_location relies on _id rising with each
 * insert to fetch the newest row.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.LiveLocationModel;

public class TableLiveLocation {

    public static final String ID = "id";
    public static final String LOCATION_ID = "location_id";
    public static final String USER_ID = "user_id";
    public static final String USER_ALL_LEVEL = "user_all_level";
    public static final String LOCATION_LAT = "location_lat";
    public static final String LOCATION_LONG = "location_long";
    public static final String LOCATION_DATE_TIME = "location_date_time";
    public static final String LOCATION_STATUS = "location_status";
    public static final String LOCATION_FLAG_DATE_TIME = "location_flag_date_time";
    public static final String ACTION_STATUS = "action_status";
    public static final String LIVE_LOCATION_TYPE = "live_location_type";
    public static final String BATTERY_LEVEL = "battery_level";
    public static final String CREATED_DATE = "created_date";

    /**
     * Autoincrement key assigned on insert; select_last_location sorts on it, and it is kept out
     * of COLUMN so getModel never reads it.
     */
    public static final String KEY_ROWID = "_id";

    public static final String TABLE_NAME = "TableLiveLocation";


    /**
     * getModel reads this order: 4 and 5 are location_lat and location_long, 11 is battery_level
     * and 12 is created_date.
     */
    public static final String[] COLUMN = {ID,LOCATION_ID,USER_ID,USER_ALL_LEVEL,LOCATION_LAT,LOCATION_LONG
            ,LOCATION_DATE_TIME,LOCATION_STATUS,LOCATION_FLAG_DATE_TIME,ACTION_STATUS,LIVE_LOCATION_TYPE,BATTERY_LEVEL,CREATED_DATE};

    /**
     * Latitude, longitude and battery level are declared text, so they are stored as strings and
     * any numeric use needs parsing by the caller.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME
            + " (" + KEY_ROWID + " integer primary key autoincrement," + ID
            + " text,"+ LOCATION_ID + " text," + USER_ID + " text," + USER_ALL_LEVEL + " text,"
            + LOCATION_LAT + " text,"+ LOCATION_LONG + " text,"+ LOCATION_DATE_TIME + " text,"+ LOCATION_STATUS + " text,"+ LOCATION_FLAG_DATE_TIME + " text,"+ACTION_STATUS + " text,"+LIVE_LOCATION_TYPE+" text,"+BATTERY_LEVEL+" text,"+CREATED_DATE+" text)";


    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;


    /**
     * Builds the helper only; the database is fetched later by open().
     */
    public TableLiveLocation(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * Logs live_location_type at debug level on every conversion, then copies all thirteen fields,
     * nulls included.
     */
    public ContentValues getContentValue(LiveLocationModel model) {
        Log.d("GifHeaderParser", "getContentValue: test"+model.live_location_type);
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, model.id);
        initialValues.put(LOCATION_ID, model.location_id);
        initialValues.put(USER_ID, model.user_id);
        initialValues.put(USER_ALL_LEVEL, model.user_all_level);
        initialValues.put(LOCATION_LAT, model.location_lat);
        initialValues.put(LOCATION_LONG, model.location_long);
        initialValues.put(LOCATION_DATE_TIME, model.location_date_time);
        initialValues.put(LOCATION_STATUS, model.location_status);
        initialValues.put(LOCATION_FLAG_DATE_TIME, model.location_flag_date_time);
        initialValues.put(ACTION_STATUS, model.action_status);
        initialValues.put(LIVE_LOCATION_TYPE, model.live_location_type);
        initialValues.put(BATTERY_LEVEL, model.battery_level);
        initialValues.put(CREATED_DATE, model.created_date);

        return initialValues;
    }

    /**
     * Stores a writable handle in db and returns this for chaining.
     */
    public TableLiveLocation open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }


    /**
     * Requires open() first, because db starts as null.
     */
    public void close() {
        db.close();
    }


    public void insertData(LiveLocationModel model) {
        open();
        // Raises an SQLException when the insert fails, rather than returning -1.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        close();
    }


    /**
     * Overwrites all thirteen columns of each row matched by whereClause and whereArg.
     */
    public void updateData(LiveLocationModel model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, getContentValue(model), whereClause, whereArg);
        close();
    }

    /**
     * Changes only the columns named in the given ContentValues.
     */
    public void updateData(ContentValues model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, model, whereClause, whereArg);
        close();
    }

    /**
     * Keeps the last row the query yields, or null when none match, so limit "1" or orderBy
     * decides which row is returned.
     */
    public LiveLocationModel select_single_model(String[] columns, String whereClause,
                                               String[] whereArgs, boolean distinct, String groupBy,
                                               String having, String orderBy, String limit) {
        open();
        LiveLocationModel model = null;
        Cursor c = db.query(distinct, TABLE_NAME, columns, whereClause, whereArgs, groupBy, having,
                orderBy, limit);
        if (c.moveToFirst()) {
            do {
                model = getModel(c);
            } while (c.moveToNext());
        }
        c.close();
        close();
        return model;
    }
    /**
     * One model per row in cursor order; empty result gives an empty list.
     */
    public List<LiveLocationModel> select_list_model(String[] columns, String whereClause,
                                                    String[] whereArgs, boolean distinct, String groupBy,
                                                    String having, String orderBy, String limit) {
        open();
        List<LiveLocationModel> list = new ArrayList<>();
        Cursor c = db.query(distinct, TABLE_NAME, columns, whereClause, whereArgs, groupBy, having,
                orderBy, limit);
        if (c.moveToFirst()) {
            do {
                list.add(getModel(c));
            } while (c.moveToNext());
        }
        c.close();
        close();
        return list;
    }

    /**
     * Sorts by _id descending with limit "1", so the single row read is the most recently inserted
     * one; e.g. with _id values 1, 2 and 3 it returns row 3, and it returns null on an empty
     * table. It passes COLUMN so getModel's positions line up.
     */
    public LiveLocationModel select_last_location() {
        open();
        LiveLocationModel model = null;
        Cursor c = db.query(false, TABLE_NAME, COLUMN, null, null, null, null,
                KEY_ROWID+" DESC", "1");
        if (c.moveToFirst()) {

                model = getModel(c);

        }
        c.close();
        close();
        return model;
    }




    /**
     * Deletes all rows whose location_id equals the argument, bound as a ? parameter.
     */
    public void special_delete(String location_id) {
        open();
        db.delete(TABLE_NAME, LOCATION_ID
                + "=?", new String[]{location_id});
        close();
    }

    /**
     * A null where clause removes every stored location.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Reads positions 0 to 12 in COLUMN order; a cursor with another projection, or null columns
     * that put _id first, would shift every field.
     */
    public LiveLocationModel getModel(Cursor c) {
        return new LiveLocationModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),c.getString(10),c.getString(11),c.getString(12));

    }
}
