/*
 * Stores LeadProductModel records in a local SQLite table whose name is TableLeadProduct's simple
 * class name, so every statement here acts on rows under that name. getContentValue keys values by
 * column name, while getModel reads twenty positions, which ties COLUMN, TABLE_CREATE and getModel
 * to one order. Each data method opens a writable database through the helper, runs one insert,
 * update, query or delete, and closes it before returning.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.LeadProductModel;

public class TableQuotation {
    // Uses the lead product table's name
    public static final String TABLE_NAME = TableLeadProduct.class.getSimpleName();
    /**
     * Auto-assigned by SQLite. It is kept out of COLUMN and getContentValue, so models never hold
     * it.
     */
    public static final String KEY_ROWID = "_id";
    //Entry
    public static final String ID = "id";
    public static final String LEAD_ID = "lead_id";
    public static final String LEAD_PROCESS_ID = "lead_process_id";
    public static final String OPPORTUNITY_PROCESS_ID = "opportunity_process_id";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String LEAD_PRODUCT_STATUS = "lead_product_status";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String PRODUCT_DESC = "product_desc";
    public static final String LEAD_PRODUCT_ID = "lead_product_id";
    public static final String USER_ALL_LEVEL = "user_all_level";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String ACTION_STATUS = "action_status";
    public static final String PRODUCT_QTY = "product_qty";
    public static final String PRODUCT_TAX = "product_tax";

    /**
     * getModel reads these by index, e.g. PRODUCT_PRICE is 7 and PRODUCT_TAX is 19. Change this,
     * TABLE_CREATE, getContentValue and getModel in step.
     */
    public static final String[] COLUMN = {ID, LEAD_ID, LEAD_PROCESS_ID, OPPORTUNITY_PROCESS_ID,
            PRODUCT_TYPE, PRODUCT_ID, PRODUCT_NAME, PRODUCT_PRICE, LEAD_PRODUCT_STATUS,
            CREATE_BY, UPDATE_BY, CREATE_DATE, UPDATE_DATE,PRODUCT_DESC,LEAD_PRODUCT_ID,USER_ALL_LEVEL,SYNC_DATE_TIME
            ,ACTION_STATUS,PRODUCT_QTY,PRODUCT_TAX};

    /**
     * All twenty data columns are text, so price, quantity and tax are stored as strings. Nothing
     * in this class runs the statement.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (" +
            KEY_ROWID + " integer primary key autoincrement," +
            ID + " text," +
            LEAD_ID + " text," +
            LEAD_PROCESS_ID + " text," +
            OPPORTUNITY_PROCESS_ID + " text," +
            PRODUCT_TYPE + " text," +
            PRODUCT_ID + " text," +
            PRODUCT_NAME + " text," +
            PRODUCT_PRICE + " text," +
            LEAD_PRODUCT_STATUS + " text," +
            CREATE_BY + " text," +
            UPDATE_BY + " text," +
            CREATE_DATE + " text," +
            UPDATE_DATE + " text," +
            PRODUCT_DESC + " text," +
            LEAD_PRODUCT_ID + " text," +
            USER_ALL_LEVEL + " text," +
            SYNC_DATE_TIME + " text," +
            ACTION_STATUS + " text," +
            PRODUCT_QTY + " text," +
            PRODUCT_TAX + " text)";

    /**
     * db is replaced on each open and released by close. Each data method wraps its single
     * statement in that pair.
     */
    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;

    /**
     * Each model field goes under its column name. _id is omitted so SQLite fills it on insert.
     */
    public ContentValues getContentValue(LeadProductModel lead_Model) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, lead_Model.id);
        initialValues.put(LEAD_ID, lead_Model.lead_id);
        initialValues.put(LEAD_PROCESS_ID, lead_Model.lead_process_id);
        initialValues.put(OPPORTUNITY_PROCESS_ID, lead_Model.opportunity_process_id);
        initialValues.put(PRODUCT_TYPE, lead_Model.product_type);
        initialValues.put(PRODUCT_ID, lead_Model.product_id);
        initialValues.put(PRODUCT_NAME, lead_Model.product_name);
        initialValues.put(PRODUCT_PRICE, lead_Model.product_price);
        initialValues.put(LEAD_PRODUCT_STATUS, lead_Model.lead_product_status);
        initialValues.put(CREATE_BY, lead_Model.create_by);
        initialValues.put(UPDATE_BY, lead_Model.update_by);
        initialValues.put(CREATE_DATE, lead_Model.create_date);
        initialValues.put(UPDATE_DATE, lead_Model.update_date);
        initialValues.put(PRODUCT_DESC, lead_Model.product_desc);
        initialValues.put(LEAD_PRODUCT_ID, lead_Model.lead_product_id);
        initialValues.put(USER_ALL_LEVEL, lead_Model.user_all_level);
        initialValues.put(SYNC_DATE_TIME, lead_Model.sync_date_time);
        initialValues.put(ACTION_STATUS, lead_Model.action_status);
        initialValues.put(PRODUCT_QTY, lead_Model.product_qty);
        initialValues.put(PRODUCT_TAX, lead_Model.product_tax);
        return initialValues;
    }


    /**
     * Builds the helper only; a data method or an explicit open call opens the database later.
     */
    public TableQuotation(Context context) {
        this.dbhelper = new DatabaseHelper(context);
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TableQuotation open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }


    /**
     * A failed insert surfaces as an SQLException from insertOrThrow instead of a -1 result.
     */
    public void insertData(LeadProductModel lead_Model) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(lead_Model));
        close();
    }


    /**
     * Overwrites all twenty columns of each row matching where and whereArgs with the model's
     * values. The number of updated rows is not returned.
     */
    public void updateData(LeadProductModel lead_Model, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, getContentValue(lead_Model), where, whereArgs);
        close();
    }

    /**
     * Only keys present in values change, so callers can update, for example, just a status
     * column.
     */
    public void updateData(ContentValues values, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, values, where, whereArgs);
        close();
    }


    /**
     * Iterates all matches and keeps the last one, so rows A, B, C return C and no match returns
     * null. columns must follow COLUMN order; passing COLUMN itself satisfies this.
     */
    public LeadProductModel select_single_model(String[] columns, String where, String[] whereArgs, boolean distinct, String group_by, String having, String order_by, String limit) {
        LeadProductModel lead_Model = null;
        open();

        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs,
                group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                lead_Model = getModel(cur);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return lead_Model;
    }


    /**
     * Returns every matching row in cursor order, or an empty list when none match. The same
     * column-order rule as select_single_model applies.
     */
    public List<LeadProductModel> select_list_model(String[] columns, String where, String[] whereArgs, boolean distinct
            , String group_by, String having, String order_by, String limit) {
        List<LeadProductModel> alist = new ArrayList<>();
        open();
        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs, group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                LeadProductModel lead_Model = getModel(cur);
                alist.add(lead_Model);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return alist;
    }


    /**
     * Deletes every row carrying this lead_product_id, bound as an argument. The column is not
     * unique, so several rows may be removed at once.
     */
    public void special_delete(String lead_product_id) {
        open();
        db.delete(TABLE_NAME, "lead_product_id=?", new String[]{lead_product_id});
        close();
    }

    /**
     * A null where clause clears the whole table.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Indexes 0 to 19 feed the constructor in COLUMN order. A projection starting with _id, or in
     * any other order, would shift every field.
     */
    public LeadProductModel getModel(Cursor cur) {

        return new LeadProductModel(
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
                cur.getString(15),
                cur.getString(16),
                cur.getString(17),
                cur.getString(18),
                cur.getString(19)
        );
    }
}
