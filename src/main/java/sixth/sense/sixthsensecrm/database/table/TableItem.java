/*
 * Stores item records, twenty-three text fields per row plus an autoincrement key, in a local
 * SQLite table and converts rows to and from ItemModel. Each data method calls open() to set the
 * shared db field to a writable database, runs one statement, then calls close(). getContentValue
 * feeds inserts and full updates. getModel maps a cursor row back by column position, so the
 * query's column order must match COLUMN.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ItemModel;

public class TableItem {
    /**
     * Autoincrement key "_id"; it is a different column from the text column id defined below.
     */
    public static final String KEY_ROWID = BaseColumns._ID;

    public static final String TABLE_NAME = "TableItem";


    /**
     * Plain text column filled from the model's id field, with no key or uniqueness constraint.
     */
    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    public static final String QUANTITY = "quantity";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_DESC = "item_desc";
    public static final String UNIT_COST = "unit_cost";
    public static final String MODEL_NUMBER = "model_number";
    public static final String CATEGORY_ID = "category_id";
    public static final String SUB_CATEGORY_ID = "sub_category_id";
    public static final String BRAND_ID = "brand_id";
    public static final String UNIT_ID = "unit_id";
    public static final String HSN_ID = "hsn_id";
    public static final String TAX_ID = "tax_id";
    public static final String ITEM_TAX_TYPE = "item_tax_type";
    public static final String TOTAL_PRICE = "total_price";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String ACTION_STATUS = "action_status";
    public static final String USER_ALL_LEVEL = "user_all_level";
    public static final String ITEM_STATUS = "item_status";


    /**
     * Twenty-three columns in the order getModel reads them; _id is not included.
     */
    public static final String[] COLUMN = {
            ID,
            ITEM_ID,
            QUANTITY,
            ITEM_NAME,
            ITEM_DESC,
            UNIT_COST,
            MODEL_NUMBER,
            CATEGORY_ID,
            SUB_CATEGORY_ID,
            BRAND_ID,
            UNIT_ID,
            HSN_ID,
            TAX_ID,
            ITEM_TAX_TYPE,
            TOTAL_PRICE,
            CREATE_BY,
            UPDATE_BY,
            CREATE_DATE,
            UPDATE_DATE,
            SYNC_DATE_TIME,
            ACTION_STATUS,
            USER_ALL_LEVEL,
            ITEM_STATUS
    };

    /**
     * Every column is text, including quantity, unit_cost and total_price, so ordering by them
     * compares strings and "10" sorts before "9".
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (" + KEY_ROWID + " integer primary key autoincrement," +
            ID + " text," +
            ITEM_ID + " text," +
            QUANTITY + " text," +
            ITEM_NAME + " text," +
            ITEM_DESC + " text," +
            UNIT_COST + " text," +
            MODEL_NUMBER + " text," +
            CATEGORY_ID + " text," +
            SUB_CATEGORY_ID + " text," +
            BRAND_ID + " text," +
            UNIT_ID + " text," +
            HSN_ID + " text," +
            TAX_ID + " text," +
            ITEM_TAX_TYPE + " text," +
            TOTAL_PRICE + " text," +
            CREATE_BY + " text," +
            UPDATE_BY + " text," +
            CREATE_DATE + " text," +
            UPDATE_DATE + " text," +
            SYNC_DATE_TIME + " text," +
            ACTION_STATUS + " text," +
            USER_ALL_LEVEL + " text," +
            ITEM_STATUS + " text" +
            ")";


    /**
     * Shared by all methods: set by open(), closed by close(), and invalid between a close() and
     * the next open().
     */
    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;


    public TableItem(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * All twenty-three fields are put even when null, so an update built from this map writes NULL
     * wherever the model has no value.
     */
    public ContentValues getContentValue(ItemModel values) {
        ContentValues mContentValues = new ContentValues();

        mContentValues.put(ID, values.id);
        mContentValues.put(ITEM_ID, values.item_id);
        mContentValues.put(QUANTITY, values.quantity);
        mContentValues.put(ITEM_NAME, values.item_name);
        mContentValues.put(ITEM_DESC, values.item_desc);
        mContentValues.put(UNIT_COST, values.unit_cost);
        mContentValues.put(MODEL_NUMBER, values.model_number);
        mContentValues.put(CATEGORY_ID, values.category_id);
        mContentValues.put(SUB_CATEGORY_ID, values.sub_category_id);
        mContentValues.put(BRAND_ID, values.brand_id);
        mContentValues.put(UNIT_ID, values.unit_id);
        mContentValues.put(HSN_ID, values.hsn_id);
        mContentValues.put(TAX_ID, values.tax_id);
        mContentValues.put(ITEM_TAX_TYPE, values.item_tax_type);
        mContentValues.put(TOTAL_PRICE, values.total_price);
        mContentValues.put(CREATE_BY, values.create_by);
        mContentValues.put(UPDATE_BY, values.update_by);
        mContentValues.put(CREATE_DATE, values.create_date);
        mContentValues.put(UPDATE_DATE, values.update_date);
        mContentValues.put(SYNC_DATE_TIME, values.sync_date_time);
        mContentValues.put(ACTION_STATUS, values.action_status);
        mContentValues.put(USER_ALL_LEVEL, values.user_all_level);
        mContentValues.put(ITEM_STATUS, values.item_status);
        return mContentValues;
    }

    /**
     * Returns this so calls can be chained.
     */
    public TableItem open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    /**
     * insertOrThrow raises SQLException when the insert fails instead of returning -1.
     */
    public void insertData(ItemModel aInfo) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(aInfo));
        close();
    }

    /**
     * Rewrites all twenty-three columns on each matching row; a null where applies that to every
     * row.
     */
    public void updateData(ItemModel info, String where, String[] data) {
        open();
        db.update(TABLE_NAME, getContentValue(info), where, data);
        close();
    }

    /**
     * Updates only the keys present in values; the other columns keep what is stored.
     */
    public void updateData(ContentValues values, String where, String[] data) {
        open();
        db.update(TABLE_NAME, values, where, data);
        close();
    }



    /**
     * model is replaced on each row, so with two matches the second is returned, and with none the
     * result is null. column has to keep COLUMN's order for the fields to land correctly.
     */
    public ItemModel select_single_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        Cursor mCursor = db.query(distinct,TABLE_NAME,  column, where, where_data, group_by, having,order_by, limit);

        ItemModel model = null;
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
     * Returns an empty list when nothing matches; with distinct true, duplicate rows are dropped
     * before mapping.
     */
    public List<ItemModel> select_list_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        List<ItemModel> model = new ArrayList<>();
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
     * Removes every row whose item_id equals the argument, bound through the ? placeholder.
     */
    public void special_delete(String id) {
        open();
        db.delete(TABLE_NAME, ITEM_ID + "=?", new String[]{id});
        close();
    }

    /**
     * Passing a null where clause removes every row. With AUTOINCREMENT, SQLite keeps its last key
     * in sqlite_sequence, so new rows do not reuse old _id values.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * For a cursor queried with COLUMN, getString(2) is quantity, getString(14) total_price and
     * getString(22) item_status.
     */
    public ItemModel getModel(Cursor mCursor) {
        return new ItemModel(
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
                mCursor.getString(11),
                mCursor.getString(12),
                mCursor.getString(13),
                mCursor.getString(14),
                mCursor.getString(15),
                mCursor.getString(16),
                mCursor.getString(17),
                mCursor.getString(18),
                mCursor.getString(19),
                mCursor.getString(20),
                mCursor.getString(21),
                mCursor.getString(22)
        );
    }

}
