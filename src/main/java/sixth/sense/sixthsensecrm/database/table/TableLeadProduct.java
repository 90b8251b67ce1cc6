/*
 * Maps LeadProductModel objects to and from rows of a SQLite table that holds twenty text columns
 * next to an autoincrement _id key. getContentValue turns a model into column values for inserts
 * and updates, and getModel rebuilds a model from a cursor by column position, so COLUMN,
 * getContentValue and getModel must list the fields in the same order. Every insert, update,
 * select and delete method calls open() to put a writable handle in the shared db field, runs one
 * statement, then calls close() before returning. No connection stays open between calls.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.LeadProductModel;

public class TableLeadProduct {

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
     * SQLite assigns this row key itself; it is left out of COLUMN and getContentValue, so inserts
     * never set it and getModel never reads it.
     */
    public static final String KEY_ROWID = "_id";

    public static final String TABLE_NAME = "TableLeadProduct";


    /**
     * Projection callers pass to the select methods; its order fixes the positions getModel reads,
     * e.g. position 7 is product_price and position 19 is product_tax.
     */
    public static final String[] COLUMN = {ID,LEAD_ID,LEAD_PROCESS_ID,OPPORTUNITY_PROCESS_ID,PRODUCT_TYPE,PRODUCT_ID,PRODUCT_NAME,PRODUCT_PRICE
            ,LEAD_PRODUCT_STATUS,CREATE_BY,UPDATE_BY,CREATE_DATE,UPDATE_DATE,PRODUCT_DESC,LEAD_PRODUCT_ID,USER_ALL_LEVEL,SYNC_DATE_TIME,ACTION_STATUS
            ,PRODUCT_QTY,PRODUCT_TAX};

    /**
     * Schema statement: _id first, then the twenty COLUMN fields, all declared text, so prices,
     * quantities, tax and dates are stored and read back as strings.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME
            + " (" + KEY_ROWID + " integer primary key autoincrement," + ID
            + " text," + LEAD_ID + " text," + LEAD_PROCESS_ID + " text," + OPPORTUNITY_PROCESS_ID + " text,"+ PRODUCT_TYPE + " text,"+ PRODUCT_ID + " text,"+ PRODUCT_NAME + " text,"+ PRODUCT_PRICE + " text,"+ LEAD_PRODUCT_STATUS + " text,"
            + CREATE_BY + " text,"+ UPDATE_BY + " text,"+ CREATE_DATE + " text,"+ UPDATE_DATE + " text,"+ PRODUCT_DESC + " text,"
            + LEAD_PRODUCT_ID + " text,"+ USER_ALL_LEVEL + " text,"+ SYNC_DATE_TIME + " text,"+ ACTION_STATUS + " text,"+ PRODUCT_QTY + " text,"+ PRODUCT_TAX + " text)";


    /**
     * The helper supplies the database; db holds whatever handle the latest open() fetched and is
     * used by the statement that follows it.
     */
    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;


    /**
     * Only builds the helper; no database is opened until a data method calls open().
     */
    public TableLeadProduct(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * Copies all twenty model fields, nulls included, so an update built from this overwrites
     * every column, not just the changed ones.
     */
    public ContentValues getContentValue(LeadProductModel model) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, model.id);
        initialValues.put(LEAD_ID, model.lead_id);
        initialValues.put(LEAD_PROCESS_ID, model.lead_process_id);
        initialValues.put(OPPORTUNITY_PROCESS_ID, model.opportunity_process_id);
        initialValues.put(PRODUCT_TYPE, model.product_type);
        initialValues.put(PRODUCT_ID, model.product_id);
        initialValues.put(PRODUCT_NAME, model.product_name);
        initialValues.put(PRODUCT_PRICE, model.product_price);
        initialValues.put(LEAD_PRODUCT_STATUS, model.lead_product_status);
        initialValues.put(CREATE_BY, model.create_by);
        initialValues.put(UPDATE_BY, model.update_by);
        initialValues.put(CREATE_DATE, model.create_date);
        initialValues.put(UPDATE_DATE, model.update_date);
        initialValues.put(PRODUCT_DESC, model.product_desc);
        initialValues.put(LEAD_PRODUCT_ID, model.lead_product_id);
        initialValues.put(USER_ALL_LEVEL, model.user_all_level);
        initialValues.put(SYNC_DATE_TIME, model.sync_date_time);
        initialValues.put(ACTION_STATUS, model.action_status);
        initialValues.put(PRODUCT_QTY, model.product_qty);
        initialValues.put(PRODUCT_TAX, model.product_tax);


        return initialValues;
    }

    /**
     * Stores a writable handle in db and returns this so calls can be chained.
     */
    public TableLeadProduct open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }


    /**
     * Needs a prior open(): db is null until then and this would throw a NullPointerException.
     */
    public void close() {
        db.close();
    }


    public void insertData(LeadProductModel model) {
        open();
        // insertOrThrow raises an SQLException when the row cannot be inserted, where insert would
        // return -1 instead.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        close();
    }


    /**
     * Applies every model field to the rows matching whereClause; its ? placeholders are filled in
     * order from whereArg.
     */
    public void updateData(LeadProductModel model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, getContentValue(model), whereClause, whereArg);
        close();
    }

    /**
     * Writes only the columns present in the given ContentValues, which allows partial updates
     * such as changing one status column.
     */
    public void updateData(ContentValues model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, model, whereClause, whereArg);
        close();
    }

    /**
     * Returns the model for the last row the query yields, or null when nothing matches; with
     * three matching rows the loop builds all three and keeps the third, so pass limit "1" or an
     * orderBy to decide which row is returned.
     */
    public LeadProductModel select_single_model(String[] columns, String whereClause,
                                               String[] whereArgs, boolean distinct, String groupBy,
                                               String having, String orderBy, String limit) {
        open();
        LeadProductModel model = null;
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
     * Builds one model per row in cursor order; an empty result gives an empty list, not null.
     */
    public List<LeadProductModel> select_list_model(String[] columns, String whereClause,
                                                    String[] whereArgs, boolean distinct, String groupBy,
                                                    String having, String orderBy, String limit) {
        open();
        List<LeadProductModel> list = new ArrayList<>();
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
     * Deletes every row whose lead_product_id equals the argument, which is bound as a parameter
     * rather than joined into the SQL text.
     */
    public void special_delete(String lead_product_id) {
        open();
        db.delete(TABLE_NAME, LEAD_PRODUCT_ID
                + "=?", new String[]{lead_product_id});
        close();
    }

    public void delete_all() {
        open();
        // A null where clause makes SQLite remove every row in the table.
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Reads positions 0 to 19 and hands the strings to the model constructor in COLUMN order; a
     * cursor with another projection, or with null columns (which puts _id at position 0), shifts
     * every field by position.
     */
    public LeadProductModel getModel(Cursor c) {
        return new LeadProductModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19));

    }
}
