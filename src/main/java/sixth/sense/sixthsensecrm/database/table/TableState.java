/*
 * Stores state records, each tied to a country_id, in a local SQLite table and converts them to
 * and from StateModel objects. COLUMN, TABLE_CREATE and getModel share one five-column order
 * because getModel reads by position. Each data method opens a writable database through the
 * private helper, runs one statement and closes it. getContentValue opens the database as well.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.StateModel;

public class TableState {
    public static final String TABLE_NAME = "TableState";
    /**
     * Private, auto-assigned row key, excluded from COLUMN and getContentValue.
     */
    private static final String KEY_ROWID = "_id";
    public static final String STATE_ID = "state_id";
    public static final String COUNTRY_ID = "country_id";
    public static final String STATE_NAME = "state_name";
    public static final String STATE_CODE = "state_code";
    public static final String STATE_STATUS = "state_status";


    /**
     * getModel indexes: STATE_ID 0, COUNTRY_ID 1, STATE_NAME 2, STATE_CODE 3, STATE_STATUS 4.
     */
    public static final String[] COLUMN = {STATE_ID,  COUNTRY_ID, STATE_NAME,STATE_CODE,STATE_STATUS};

    /**
     * All five data columns are text; this class only builds the statement.
     */
    public static final String TABLE_CREATE ="create table " + TABLE_NAME + " (" +
            KEY_ROWID + " integer primary key autoincrement,"
            + STATE_ID + " text," +
            COUNTRY_ID + " text," +
            STATE_NAME + " text," +
            STATE_CODE + " text," +
            STATE_STATUS + " text)";


    /**
     * Private, so other classes reach the database only through this class's methods.
     */
    private DatabaseHelper dbhelper;
    private SQLiteDatabase db;

    /**
     * Calls open before building the values, so db is assigned after this call even when it is
     * used outside insertData or updateData.
     */
    public ContentValues getContentValue(StateModel stateModel) {
        this.open();
        ContentValues initialValues = new ContentValues();
        initialValues.put(STATE_ID, stateModel.state_id);
        initialValues.put(COUNTRY_ID, stateModel.country_id);
        initialValues.put(STATE_NAME, stateModel.state_name);
        initialValues.put(STATE_CODE, stateModel.state_code);
        initialValues.put(STATE_STATUS, stateModel.state_status);

        return initialValues;
    }


    public TableState(Context context) {
        this.dbhelper = new DatabaseHelper(context);
    }


    public TableState open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }


    /**
     * open runs here and again inside getContentValue. A failed insert throws SQLException.
     */
    public void insertData(StateModel stateModel) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(stateModel));
        close();
    }

    /**
     * Rewrites all five columns of each row matching the where clause from the model.
     */
    public void updateData(StateModel stateModel, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, getContentValue(stateModel), where, whereArgs);
        close();
    }

    public void updateData(ContentValues values, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, values, where, whereArgs);
        close();
    }


    /**
     * The last matching row wins, and no match gives null. columns must be in COLUMN order.
     */
    public StateModel select_single_model(String[] columns, String where, String[] whereArgs, boolean distinct, String group_by, String having, String order_by, String limit) {
        StateModel stateModel = null;
        open();

        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs,
                group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                stateModel = getModel(cur);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return stateModel;

    }


    /**
     * Returns every matching row in cursor order, or an empty list when none match.
     */
    public List<StateModel> select_list_model(String[] columns, String where, String[] whereArgs, boolean distinct, String group_by, String having, String order_by, String limit) {
        List<StateModel> alist = new ArrayList<>();
        open();
        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs, group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                StateModel stateModel = getModel(cur);
                alist.add(stateModel);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return alist;
    }


    /**
     * Matches on country_id, not state_id, so passing a country's id removes all of that country's
     * state rows in one call.
     */
    public void special_delete(String country_id) {
        open();
        db.delete(TABLE_NAME, COUNTRY_ID+ "=?", new String[]{country_id});
        close();
    }

    /**
     * A null where clause empties the table.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Cursor positions 0 to 4 feed the constructor in COLUMN order.
     */
    public StateModel getModel(Cursor cur) {

        return new StateModel(
                cur.getString(0),
                cur.getString(1),
                cur.getString(2),
                cur.getString(3),
                cur.getString(4)
        );
    }

}
