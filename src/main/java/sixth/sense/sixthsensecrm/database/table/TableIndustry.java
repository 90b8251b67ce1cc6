/*
 * Stores industry records in a local SQLite table and converts each row to and from IndustryModel.
 * Every method that touches data calls open() to put a writable database in the shared db field,
 * runs one insert, update, query or delete, and then calls close(). getContentValue maps a model's
 * eight fields to columns for writes. getModel reads them back by position, so every cursor it
 * gets must list its columns in COLUMN order.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.IndustryModel;

public class TableIndustry {
    /**
     * Autoincrement key "_id", kept apart from industry_id, which is an ordinary text column
     * filled from the model.
     */
    public static final String KEY_ROWID = BaseColumns._ID;

    public static final String TABLE_NAME = "TableIndustry";


    public static final String INDUSTRY_ID = "industry_id";
    public static final String INDUSTRY_NAME = "industry_name";
    public static final String INDUSTRY_DESCRIPTION = "industry_description";
    public static final String INDUSTRY_STATUS = "industry_status";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String ACTION_STATUS = "action_status";


    /**
     * Eight columns in the order getModel reads them; _id is excluded.
     */
    public static final String[] COLUMN = {
            INDUSTRY_ID,
            INDUSTRY_NAME,
            INDUSTRY_DESCRIPTION,
            INDUSTRY_STATUS,
            CREATE_DATE,
            UPDATE_DATE,
            SYNC_DATE_TIME,
            ACTION_STATUS
    };

    /**
     * Produces "create table TableIndustry (_id integer primary key autoincrement,industry_id
     * text," followed by the other seven columns, all text.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (" + KEY_ROWID + " integer primary key autoincrement," +
            INDUSTRY_ID + " text," +
            INDUSTRY_NAME + " text," +
            INDUSTRY_DESCRIPTION + " text," +
            INDUSTRY_STATUS + " text," +
            CREATE_DATE + " text," +
            UPDATE_DATE + " text," +
            SYNC_DATE_TIME + " text," +
            ACTION_STATUS + " text" +
            ")";


    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;


    public TableIndustry(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * Nulls in the model are put as well, so an update with this map overwrites those columns with
     * NULL.
     */
    public ContentValues getContentValue(IndustryModel values) {
        ContentValues mContentValues = new ContentValues();

        mContentValues.put(INDUSTRY_ID, values.industry_id);
        mContentValues.put(INDUSTRY_NAME, values.industry_name);
        mContentValues.put(INDUSTRY_DESCRIPTION, values.industry_description);
        mContentValues.put(INDUSTRY_STATUS, values.industry_status);
        mContentValues.put(CREATE_DATE, values.create_date);
        mContentValues.put(UPDATE_DATE, values.update_date);
        mContentValues.put(SYNC_DATE_TIME, values.sync_date_time);
        mContentValues.put(ACTION_STATUS, values.action_status);
        return mContentValues;
    }

    public TableIndustry open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Valid only after open() has set db.
     */
    public void close() {
        db.close();
    }

    /**
     * A failed insert throws SQLException from insertOrThrow rather than returning -1.
     */
    public void insertData(IndustryModel aInfo) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(aInfo));
        close();
    }

    public void updateData(IndustryModel info, String where, String[] data) {
        open();
        db.update(TABLE_NAME, getContentValue(info), where, data);
        close();
    }

    /**
     * Changes only the columns present in values, so a caller can set just action_status and leave
     * the other columns as they are.
     */
    public void updateData(ContentValues values, String where, String[] data) {
        open();
        db.update(TABLE_NAME, values, where, data);
        close();
    }



    /**
     * The loop keeps the last matching row; with no match the method returns null. Pass COLUMN, or
     * the same columns in the same order, as column.
     */
    public IndustryModel select_single_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        Cursor mCursor = db.query(distinct,TABLE_NAME,  column, where, where_data, group_by, having,order_by, limit);

        IndustryModel model = null;
        if (mCursor.moveToFirst()) {
            do {
                model = getModel(mCursor);
            } while (mCursor.moveToNext());
        }

        mCursor.close();
        close();
        return model;
    }

    /**
     * Never returns null: an empty result gives an empty list.
     */
    public List<IndustryModel> select_list_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        List<IndustryModel> model = new ArrayList<>();
        Cursor mCursor = db.query(distinct,TABLE_NAME,  column, where, where_data, group_by, having,order_by, limit);

        if (mCursor.moveToFirst()) {
            do {
                model.add(getModel(mCursor));
            } while (mCursor.moveToNext());
        }

        mCursor.close();
        close();
        return model;
    }

    /**
     * Removes all rows whose industry_id equals the argument; the value goes through the ?
     * placeholder.
     */
    public void special_delete(String id) {
        open();
        db.delete(TABLE_NAME, INDUSTRY_ID + "=?", new String[]{id});
        close();
    }

    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * For a cursor queried with COLUMN, index 1 is industry_name and index 7 is action_status.
     */
    public IndustryModel getModel(Cursor mCursor) {
        return new IndustryModel(
                mCursor.getString(0),
                mCursor.getString(1),
                mCursor.getString(2),
                mCursor.getString(3),
                mCursor.getString(4),
                mCursor.getString(5),
                mCursor.getString(6),
                mCursor.getString(7)
        );
    }

}
