/*
 * Maps TamplateModel objects to and from rows of one SQLite table, made by TABLE_CREATE, whose
 * data columns are named in COLUMN. Each insert, update, select and delete method opens a writable
 * database through the helper, runs one statement and closes it again, so no connection is held
 * between those calls. Writes go through getContentValue, which puts each model field under its
 * column key. Reads turn each cursor row back into a model with getModel, which relies on the
 * columns arriving in COLUMN order.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.TamplateModel;

public class TableTamplate {

    public static final String TABLE_NAME = "TableTamplate";

    /**
     * The autoincrement surrogate key is left out of COLUMN, so a query over COLUMN never returns
     * it and getModel's position 0 is id.
     */
    private static final String KEY_ROWID = "_id";
    public static final String ID = "id";
    public static final String CAMPAIGN_ID = "campaign_id";
    public static final String CAMPAIGN_NAME = "campaign_name";
    public static final String TEMP_NAME = "temp_name";
    public static final String TEMP_SUBJECT = "temp_subject";
    public static final String TEMP_FROM_NAME = "temp_from_name";
    public static final String TEMP_FROM_EMAIL = "temp_from_email";
    public static final String TEMP_CONTENT = "temp_content";
    public static final String SYSTEM_EMAIL = "system_email";
    public static final String CREATED_DATE = "created_date";
    public static final String UPDATED_DATE = "updated_date";
    public static final String TYPE = "type";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String ASSIGN_USER_ID = "assign_user_id";


    /**
     * getModel reads position 0 as id through position 14 as assign_user_id, so a query must ask
     * for exactly these names in this order; inserting or reordering a name shifts every later
     * field.
     */
    public static final String[] COLUMN = {ID, CAMPAIGN_ID, CAMPAIGN_NAME, TEMP_NAME, TEMP_SUBJECT,
            TEMP_FROM_NAME, TEMP_FROM_EMAIL, TEMP_CONTENT, SYSTEM_EMAIL, CREATED_DATE, UPDATED_DATE,
            TYPE, CREATE_BY, UPDATE_BY, ASSIGN_USER_ID};


    /**
     * Every data column has text affinity and none is unique, so inserting the same model twice
     * stores two rows that differ only in _id.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (_id integer primary key autoincrement,"
            + ID + " text,"
            + CAMPAIGN_ID + " text,"
            + CAMPAIGN_NAME + " text,"
            + TEMP_NAME + " text,"
            + TEMP_SUBJECT + " text,"
            + TEMP_FROM_NAME + " text,"
            + TEMP_FROM_EMAIL + " text,"
            + TEMP_CONTENT + " text,"
            + SYSTEM_EMAIL + " text,"
            + CREATED_DATE + " text,"
            + UPDATED_DATE + " text,"
            + TYPE + " text,"
            + CREATE_BY + " text,"
            + UPDATE_BY + " text,"
            + ASSIGN_USER_ID + " text)";

    /**
     * Only open() sets db. close() dereferences it, so calling close() before any open() throws
     * NullPointerException.
     */
    private DatabaseHelper dbhelper = null;
    private SQLiteDatabase db = null;

    public TableTamplate(Context context) {
        dbhelper = new DatabaseHelper(context);
    }

    /**
     * A null model field is stored as SQL NULL. In the model overload of updateData this
     * overwrites whatever the column held.
     */
    public ContentValues getContentValue(TamplateModel _obj) {
        open();
        ContentValues val = new ContentValues();
        val.put(ID, _obj.id);
        val.put(CAMPAIGN_ID, _obj.campaign_id);
        val.put(CAMPAIGN_NAME, _obj.campaign_name);
        val.put(TEMP_NAME, _obj.temp_name);
        val.put(TEMP_SUBJECT, _obj.temp_subject);
        val.put(TEMP_FROM_NAME, _obj.temp_from_name);
        val.put(TEMP_FROM_EMAIL, _obj.temp_from_email);
        val.put(TEMP_CONTENT, _obj.temp_content);
        val.put(SYSTEM_EMAIL, _obj.system_email);
        val.put(CREATED_DATE, _obj.created_date);
        val.put(UPDATED_DATE, _obj.updated_date);
        val.put(TYPE, _obj.type);
        val.put(CREATE_BY, _obj.create_by);
        val.put(UPDATE_BY, _obj.update_by);
        val.put(ASSIGN_USER_ID, _obj.assign_user_id);

        return val;
    }

    public TableTamplate open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void insertData(TamplateModel _obj) {
        open();
        // insertOrThrow raises SQLException when the row cannot be inserted, instead of returning
        // -1 as insert does.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(_obj));
        close();
    }

    /**
     * Writes all fifteen columns from the model into every row matching strWhere, with array
     * filling its ? placeholders in order. A null strWhere matches every row.
     */
    public void updateData(TamplateModel _obj, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, getContentValue(_obj), strWhere, array);
        close();
    }

    /**
     * Takes prepared values so a caller can change only some columns, for example just
     * UPDATED_DATE, and leave the rest untouched.
     */
    public void updateData(ContentValues val, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, val, strWhere, array);
        close();
    }

    /**
     * The arguments pass straight to SQLiteDatabase.query. Pass COLUMN, or the same names in the
     * same order, as columns. A null columns array selects _id first and shifts every field by
     * one.
     */
    public TamplateModel select_single_model(String[] columns, String selection,
                                             String[] selectionArgs, boolean distinct,
                                             String groupBy, String having,
                                             String orderBy, String limit) {
        TamplateModel _obj = null;
        open();
        Cursor cursor = db.query(distinct, TABLE_NAME, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit);
        // moveToFirst is false on an empty result. The loop overwrites _obj on each row, so the
        // method returns the last row in the query's order, or null when nothing matches.
        if (cursor.moveToFirst()) {
            do {
                _obj = getModel(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return _obj;
    }

    public List<TamplateModel> select_list_model(String[] columns, String selection, String[] selectionArgs,
                                                 boolean distinct, String groupBy, String having,
                                                 String orderBy, String limit) {
        TamplateModel _obj;
        List<TamplateModel> list = new ArrayList<>();
        open();
        Cursor cursor = db.query(distinct, TABLE_NAME, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit);

        // An empty result skips the loop and returns an empty list, not null. Otherwise there is
        // one model per row, in cursor order.
        if (cursor.moveToFirst()) {
            do {
                _obj = getModel(cursor);
                list.add(_obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return list;
    }

    public void special_delete(String campaign_id) {
        open();
        // The campaign id is bound as a parameter rather than spliced into the SQL. Every row with
        // that id is removed, and a non-matching id removes nothing.
        db.delete(TABLE_NAME, CAMPAIGN_ID + "=?", new String[]{campaign_id});
        close();
    }

    public void delete_all() {
        open();
        // A null where clause deletes every row. The table and its autoincrement sequence remain,
        // so new rows continue from the previous highest _id.
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Values are read by position only. For a cursor over COLUMN, getString(7) is temp_content and
     * getString(14) is assign_user_id, and all fifteen are passed to the constructor in that
     * order.
     */
    public TamplateModel getModel(Cursor cursor) {
        return new TamplateModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                cursor.getString(11), cursor.getString(12), cursor.getString(13),cursor.getString(14));
    }

}
