/*
 * Saves pairs of user and department, each with its display name, in a four-column SQLite table
 * and reads them back as UserDepartmentModel objects. Each insert, update, query and delete method
 * opens a writable database through the helper, runs one statement and closes it. getContentValue
 * maps model fields to column keys for writes, and getModel reads a row back by position in COLUMN
 * order. Model-based writes log the values they store.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.UserDepartmentModel;

public class TableUser {

    public static final String TABLE_NAME = "TableUser";

    public static final String KEY_ROWID = "_id";
    public static final String USER_ID = "user_id";
    public static final String DEPARTMENT_ID = "department_id";
    public static final String USER_NAME = "user_name";
    public static final String DEPARTMENT_NAME = "department_name";

    /**
     * getModel reads index 0 as user_id through index 3 as department_name, so queries must list
     * columns in this order.
     */
    public static final String[] COLUMN = {USER_ID, DEPARTMENT_ID, USER_NAME, DEPARTMENT_NAME};

    /**
     * user_id is not unique, so one user can have several rows, one per department stored.
     */
    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + " (_id integer primary key autoincrement,"
                    + USER_ID + " text,"
                    + DEPARTMENT_ID + " text,"
                    + USER_NAME + " text,"
                    + DEPARTMENT_NAME + " text)";

    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;

    public TableUser(Context context) {
        dbhelper = new DatabaseHelper(context);
    }

    /**
     * The keys do not match the field names: USER_NAME receives user_full_name and DEPARTMENT_NAME
     * receives deptname.
     */
    public ContentValues getContentValue(UserDepartmentModel _obj) {
        ContentValues val = new ContentValues();
        val.put(USER_ID, _obj.user_id);
        val.put(DEPARTMENT_ID, _obj.department_id);
        val.put(USER_NAME, _obj.user_full_name);
        val.put(DEPARTMENT_NAME, _obj.deptname);
        return val;
    }

    public TableUser open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void insertData(UserDepartmentModel model) {
        open();
        // insertOrThrow raises SQLException on failure. The following log line rebuilds the values
        // from the model to show what was inserted.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        Log.d("ContentValues", "insertData logout: " + getContentValue(model));
        close();
    }

    /**
     * Replaces all four columns in every row matched by strWhere with array as its arguments. A
     * null strWhere updates every row.
     */
    public void updateData(UserDepartmentModel model, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, getContentValue(model), strWhere, array);
        Log.d("ContentValues", "updateData logout: " + getContentValue(model));
        close();
    }

    /**
     * Updates only the columns placed in val, for example just DEPARTMENT_NAME.
     */
    public void updateData(ContentValues val, String strWhere, String[] array) {
        open();
        db.update(TABLE_NAME, val, strWhere, array);
        close();
    }

    /**
     * Every row is visited and model ends as the last one, so with several department rows for one
     * user this returns whichever comes last in the query's order, or null if there are none.
     */
    public UserDepartmentModel select_single_model(String[] columns, String selection,
                                                   String[] selectionArgs, boolean distinct,
                                                   String groupBy, String having,
                                                   String orderBy, String limit) {
        UserDepartmentModel model = null;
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
     * An empty result returns an empty list. Otherwise the list holds one model per row.
     */
    public List<UserDepartmentModel> select_list_model(String[] columns, String selection, String[] selectionArgs,
                                                       boolean distinct, String groupBy, String having,
                                                       String orderBy, String limit) {
        UserDepartmentModel model;
        List<UserDepartmentModel> list = new ArrayList<>();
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

    public void special_delete(String user_id) {
        open();
        // Deletes every row for the user, so a user with two department rows loses both. A null
        // user_id makes the binding throw IllegalArgumentException.
        db.delete(TABLE_NAME, USER_ID + "=?", new String[]{user_id});
        close();
    }

    public void delete_all() {
        open();
        // A null where clause removes all rows.
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Passes the strings at positions 0 to 3 to the constructor in COLUMN order.
     */
    public UserDepartmentModel getModel(Cursor cursor) {
        return new UserDepartmentModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3));
    }

}
