/*
 * Keeps HSN records in a local SQLite table, every field stored as text, and converts rows to and
 * from HSNModel. Each read or write opens a writable database into the shared db field, runs a
 * single statement and closes it again before returning. getContentValue supplies the twelve
 * column values for inserts and updates. getModel rebuilds a model from a cursor row whose columns
 * follow COLUMN order, so every query must project columns in that order.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.HSNModel;

public class TableHSN {
    /**
     * The autoincrement key is BaseColumns._ID, that is "_id", and it is separate from the text
     * column id, which holds a value taken from the model.
     */
    public static final String KEY_ROWID = BaseColumns._ID;

    public static final String TABLE_NAME = "TableHSN";


    public static final String ID = "id";
    public static final String HSN_ID = "hsn_id";
    public static final String HSN_NUMBER = "hsn_number";
    public static final String TAX_PERCENT = "tax_percent";
    public static final String HSN_START_DATE = "hsn_start_date";
    public static final String HSN_END_DATE = "hsn_end_date";
    public static final String HSN_STATUS = "hsn_status";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME  = "sync_date_time";




    /**
     * Twelve columns in the positional order getModel reads; _id is not among them.
     */
    public static final String[] COLUMN = {
            ID,
            HSN_ID,
            HSN_NUMBER,
            TAX_PERCENT,
            HSN_START_DATE,
            HSN_END_DATE,
            HSN_STATUS,
            CREATE_BY,
            UPDATE_BY,
            CREATE_DATE,
            UPDATE_DATE,
            SYNC_DATE_TIME
    };

    /**
     * Yields "create table TableHSN (_id integer primary key autoincrement,id text,hsn_id text,"
     * and so on; tax_percent and the dates are text too, so ordering by them compares strings.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (" + KEY_ROWID + " integer primary key autoincrement," +
            ID + " text," +
            HSN_ID + " text," +
            HSN_NUMBER + " text," +
            TAX_PERCENT + " text," +
            HSN_START_DATE + " text," +
            HSN_END_DATE + " text," +
            HSN_STATUS + " text," +
            CREATE_BY + " text," +
            UPDATE_BY + " text," +
            CREATE_DATE + " text," +
            UPDATE_DATE + " text," +
            SYNC_DATE_TIME + " text" +
            ")";


    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;


    public TableHSN(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * Null model fields are still put, so updating with this map writes NULL into those columns
     * instead of leaving them unchanged.
     */
    public ContentValues getContentValue(HSNModel model) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(ID, model.id);
        mContentValues.put(HSN_ID, model.hsn_id);
        mContentValues.put(HSN_NUMBER, model.hsn_number);
        mContentValues.put(TAX_PERCENT, model.tax_percent);
        mContentValues.put(HSN_START_DATE, model.hsn_start_date);
        mContentValues.put(HSN_END_DATE, model.hsn_end_date);
        mContentValues.put(HSN_STATUS, model.hsn_status);
        mContentValues.put(CREATE_BY, model.create_by);
        mContentValues.put(UPDATE_BY, model.update_by);
        mContentValues.put(CREATE_DATE, model.create_date);
        mContentValues.put(UPDATE_DATE, model.update_date);
        mContentValues.put(SYNC_DATE_TIME, model.sync_date_time);
        return mContentValues;
    }

    /**
     * Returns this so a caller can chain calls; db is only valid until the next close().
     */
    public TableHSN open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    /**
     * insertOrThrow throws SQLException when the row cannot be inserted, instead of returning -1.
     */
    public void insertData(HSNModel aInfo) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(aInfo));
        // Rebuilds the ContentValues a second time only to log them under the "ContentValues" tag.
        Log.d("ContentValues", "insertData logout: "+getContentValue(aInfo));
        close();
    }

    /**
     * With a null where, every row gets the model's values; data binds the ? placeholders in
     * where, left to right.
     */
    public void updateData(HSNModel info, String where, String[] data) {
        open();
        db.update(TABLE_NAME, getContentValue(info), where, data);
        Log.d("ContentValues", "updateData logout: "+getContentValue(info));
        close();
    }

    /**
     * Takes a prebuilt map, so only the columns put in it change and the rest keep their stored
     * values.
     */
    public void updateData(ContentValues values, String where, String[] data) {
        open();
        db.update(TABLE_NAME, values, where, data);
        close();
    }



    /**
     * Each row overwrites model, so the last row of the result is returned, or null when nothing
     * matches. column must be COLUMN or another array with the same order.
     */
    public HSNModel select_single_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        Cursor mCursor = db.query(distinct,TABLE_NAME,  column, where, where_data, group_by, having,order_by, limit);

        HSNModel model = null;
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
     * Returns an empty list, not null, when no row matches; distinct true drops duplicate rows
     * before they are mapped.
     */
    public List<HSNModel> select_list_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        List<HSNModel> model = new ArrayList<>();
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
     * Removes every row whose hsn_id equals the argument, which is bound as a parameter rather
     * than pasted into the SQL.
     */
    public void special_delete(String id) {
        open();
        db.delete(TABLE_NAME, HSN_ID + "=?", new String[]{id});
        close();
    }

    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * With a cursor queried using COLUMN, getString(3) is tax_percent and getString(11) is
     * sync_date_time.
     */
    public HSNModel getModel(Cursor mCursor) {
        return new HSNModel(
                mCursor.getString(0),
                mCursor.getString(1),
                mCursor.getString(2),
                mCursor.getString(3),
                mCursor.getString(4),
                mCursor.getString(5),
                mCursor.getString(6),
                mCursor.getString(7),
                mCursor.getString(8),
                mCursor.getString(9),
                mCursor.getString(10),
                mCursor.getString(11)
        );
    }

}
