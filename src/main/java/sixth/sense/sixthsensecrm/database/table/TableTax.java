/*
 * Stores TaxModel records in a SQLite table of eleven text columns plus an autoincrement _id, and
 * reads them back. Each insert, update, query and delete method opens a writable database through
 * the helper, runs one statement and closes it. getContentValue turns a model into column-keyed
 * values for writes. getModel rebuilds a model from a cursor row by position, so queries must
 * request columns in COLUMN order. Inserts and model-based updates also log the written values
 * under the tag "ContentValues".
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.TaxModel;

public class TableTax {

    public static final String TABLE_NAME = "TableTax";

    /**
     * This key is not in COLUMN, so it never reaches getModel, whose position 0 is id.
     */
    public static final String KEY_ROWID = "_id";
    public static final String ID = "id";
    public static final String TAX_ID = "tax_id";
    public static final String TAX_NAME = "tax_name";
    public static final String TAX_PECENTAGE = "tax_pecentage";
    public static final String TAX_DESCRIPTIONS = "tax_descriptions";
    public static final String TAX_SATUS = "tax_satus";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";

    /**
     * getModel reads these names by index 0 to 10 in this order; for example, index 3 is
     * tax_pecentage. Any added column must be placed in both at the same position.
     */
    public static final String[] COLUMN = {ID, TAX_ID, TAX_NAME, TAX_PECENTAGE, TAX_DESCRIPTIONS,
            TAX_SATUS, CREATE_BY, UPDATE_BY, CREATE_DATE, UPDATE_DATE, SYNC_DATE_TIME};


    /**
     * tax_pecentage is text like every other column, so sorting or comparing on it in SQL is by
     * string: "10" sorts before "9".
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (_id integer primary key autoincrement,"
            + ID + " text,"
            + TAX_ID + " text,"
            + TAX_NAME + " text,"
            + TAX_PECENTAGE + " text,"
            + TAX_DESCRIPTIONS + " text,"
            + TAX_SATUS + " text,"
            + CREATE_BY + " text,"
            + UPDATE_BY + " text,"
            + CREATE_DATE + " text,"
            + UPDATE_DATE + " text,"
            + SYNC_DATE_TIME + " text)";

    /**
     * Both fields are public. open() replaces db on every call, and close() needs db to be set
     * already.
     */
    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;

    public TableTax(Context context) {
        dbhelper = new DatabaseHelper(context);
    }

    public ContentValues getContentValue(TaxModel _obj) {
        ContentValues val = new ContentValues();
        val.put(ID, _obj.id);
        val.put(TAX_ID, _obj.tax_id);
        val.put(TAX_NAME, _obj.tax_name);
        val.put(TAX_PECENTAGE, _obj.tax_pecentage);
        val.put(TAX_DESCRIPTIONS, _obj.tax_descriptions);
        val.put(TAX_SATUS, _obj.tax_satus);
        val.put(CREATE_BY, _obj.create_by);
        val.put(UPDATE_BY, _obj.update_by);
        val.put(CREATE_DATE, _obj.create_date);
        val.put(UPDATE_DATE, _obj.update_date);
        val.put(SYNC_DATE_TIME, _obj.sync_date_time);

        return val;
    }

    public TableTax open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void insertData(TaxModel model) {
        open();
        // insertOrThrow raises SQLException if the row cannot be inserted. The log line that
        // follows builds a second ContentValues from the same model to show what was written.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        Log.d("ContentValues", "insertData logout: " + getContentValue(model));
        close();
    }

    /**
     * Overwrites all eleven columns, nulls included, in every row matching strWhere, with array
     * filling the ? placeholders. A null strWhere updates the whole table.
     */
    public void updateData(TaxModel model, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, getContentValue(model), strWhere, array);
        Log.d("ContentValues", "updateData logout: " + getContentValue(model));
        close();
    }

    /**
     * Lets a caller update just the columns it puts in val, for example only TAX_SATUS.
     */
    public void updateData(ContentValues val, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, val, strWhere, array);
        close();
    }

    /**
     * Keeps reassigning model while moving through the rows, so it returns the last matching row's
     * model, or null if none match. columns should be COLUMN so the positions line up.
     */
    public TaxModel select_single_model(String[] columns, String selection,
                                          String[] selectionArgs, boolean distinct,
                                          String groupBy, String having,
                                          String orderBy, String limit) {
        TaxModel model = null;
        open();
        Cursor cursor = db.query(distinct, TABLE_NAME, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit);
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
     * Returns one model per row in cursor order. No matching rows gives an empty list.
     */
    public List<TaxModel> select_list_model(String[] columns, String selection, String[] selectionArgs,
                                              boolean distinct, String groupBy, String having,
                                              String orderBy, String limit) {
        TaxModel model;
        List<TaxModel> list = new ArrayList<>();
        open();
        Cursor cursor = db.query(distinct, TABLE_NAME, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit);

        if (cursor.moveToFirst()) {
            do {
                model = getModel(cursor);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return list;
    }

    public void special_delete(String tax_id) {
        open();
        // tax_id is bound as a parameter, and every row carrying it is deleted. A null tax_id
        // makes the binding throw IllegalArgumentException.
        db.delete(TABLE_NAME, TAX_ID + "=?", new String[]{tax_id});
        close();
    }

    public void delete_all() {
        open();
        // Passing null as the where clause deletes all rows but keeps the table.
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Values are taken by column index 0 to 10. A cursor made with a different column order would
     * put values into the wrong model fields.
     */
    public TaxModel getModel(Cursor cursor) {
        return new TaxModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5),
                cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                cursor.getString(10));
    }

}
