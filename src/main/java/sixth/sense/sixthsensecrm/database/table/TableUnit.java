/*
 * Keeps UnitModel records in a SQLite table of eleven text columns keyed by an autoincrement _id.
 * Each insert, update, query and delete method opens a writable database from the helper, does one
 * statement and closes it again. getContentValue maps a model's fields to column keys for inserts
 * and updates. getModel maps a cursor row back by column position, so every query has to list
 * columns in COLUMN order. Model-based writes also log the values they wrote.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.UnitModel;

public class TableUnit {

    public static final String TABLE_NAME = "TableUnit";

    /**
     * Excluded from COLUMN, so it is never read into a model and index 0 in getModel is id.
     */
    public static final String KEY_ROWID = "_id";
    public static final String ID = "id";
    public static final String UNIT_ID = "unit_id";
    public static final String UNIT_NAME = "unit_name";
    public static final String UNIT_CODE = "unit_code";
    public static final String UNIT_DESCRIPTION = "unit_description";
    public static final String UNIT_STATUS = "unit_status";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";

    /**
     * The order is the contract with getModel: index 2 is unit_name and index 10 is
     * sync_date_time. Reordering this array without changing getModel mislabels fields.
     */
    public static final String[] COLUMN = {ID, UNIT_ID, UNIT_NAME, UNIT_CODE, UNIT_DESCRIPTION,
            UNIT_STATUS, CREATE_BY, UPDATE_BY, CREATE_DATE, UPDATE_DATE, SYNC_DATE_TIME};


    /**
     * Every column, unit_code included, has text affinity, so a code such as "007" keeps its
     * leading zeros. No column is unique, so the same unit can be inserted more than once.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (_id integer primary key autoincrement,"
            + ID + " text,"
            + UNIT_ID + " text,"
            + UNIT_NAME + " text,"
            + UNIT_CODE + " text,"
            + UNIT_DESCRIPTION + " text,"
            + UNIT_STATUS + " text,"
            + CREATE_BY + " text,"
            + UPDATE_BY + " text,"
            + CREATE_DATE + " text,"
            + UPDATE_DATE + " text,"
            + SYNC_DATE_TIME + " text)";

    /**
     * Both fields are public and shared between calls. db holds whatever the most recent open()
     * returned.
     */
    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;

    public TableUnit(Context context) {
        dbhelper = new DatabaseHelper(context);
    }

    public ContentValues getContentValue(UnitModel _obj) {
        ContentValues val = new ContentValues();
        val.put(ID, _obj.id);
        val.put(UNIT_ID, _obj.unit_id);
        val.put(UNIT_NAME, _obj.unit_name);
        val.put(UNIT_CODE, _obj.unit_code);
        val.put(UNIT_DESCRIPTION, _obj.unit_description);
        val.put(UNIT_STATUS, _obj.unit_status);
        val.put(CREATE_BY, _obj.create_by);
        val.put(UPDATE_BY, _obj.update_by);
        val.put(CREATE_DATE, _obj.create_date);
        val.put(UPDATE_DATE, _obj.update_date);
        val.put(SYNC_DATE_TIME, _obj.sync_date_time);

        return val;
    }

    /**
     * Each call asks the helper for a writable database and stores it in db. The other methods
     * call this themselves before touching db.
     */
    public TableUnit open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Throws NullPointerException if open() has never run, because db is still null.
        db.close();
    }

    public void insertData(UnitModel model) {
        open();
        // insertOrThrow raises SQLException instead of returning -1 on failure. The log then shows
        // a freshly built copy of the inserted values.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        Log.d("ContentValues", "insertData logout: " + getContentValue(model));
        close();
    }

    /**
     * Writes every column from the model, so a null field clears that column in each row matched
     * by strWhere and array. A null strWhere targets every row.
     */
    public void updateData(UnitModel model, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, getContentValue(model), strWhere, array);
        Log.d("ContentValues", "updateData logout: " + getContentValue(model));
        close();
    }

    /**
     * Changes only the columns present in val. For example, a val holding just UNIT_STATUS leaves
     * the name and code of matched rows as they were.
     */
    public void updateData(ContentValues val, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, val, strWhere, array);
        close();
    }

    /**
     * Runs the query as given and walks every row, keeping the last one. It returns null on no
     * match. Use COLUMN for columns so getModel reads the right positions.
     */
    public UnitModel select_single_model(String[] columns, String selection,
                                          String[] selectionArgs, boolean distinct,
                                          String groupBy, String having,
                                          String orderBy, String limit) {
        UnitModel model = null;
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
     * One UnitModel per cursor row, in cursor order. The list is empty, not null, when nothing
     * matches.
     */
    public List<UnitModel> select_list_model(String[] columns, String selection, String[] selectionArgs,
                                              boolean distinct, String groupBy, String having,
                                              String orderBy, String limit) {
        UnitModel model;
        List<UnitModel> list = new ArrayList<>();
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

    public void special_delete(String unit_id) {
        open();
        // Removes every row with this unit_id, bound through the ? placeholder. A null unit_id
        // makes the binding throw IllegalArgumentException.
        db.delete(TABLE_NAME, UNIT_ID + "=?", new String[]{unit_id});
        close();
    }

    public void delete_all() {
        open();
        // With no where clause, SQLite removes all rows of the table.
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Builds the model from positions 0 to 10 only, matching the order of COLUMN.
     */
    public UnitModel getModel(Cursor cursor) {
        return new UnitModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5),
                cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                cursor.getString(10));
    }

}
