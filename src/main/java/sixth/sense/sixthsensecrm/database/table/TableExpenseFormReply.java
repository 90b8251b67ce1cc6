/*
 * Keeps form option replies in a local SQLite table of four text columns plus an autoincrement id,
 * and converts rows to and from ExpenseFormReplyModel. Every data method calls open() to put a
 * writable database in the shared db field, runs one statement, then calls close(), so no
 * connection is held between calls. getContentValue turns a model into column values for writes.
 * getModel rebuilds a model from a cursor row whose columns follow COLUMN order.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ExpenseFormReplyModel;

public class TableExpenseFormReply {
    public static final String KEY_ID = "id";

    public static final String TABLE_NAME = "TableExpenseFormReply";

    public static final String FORM_OPTION_REPLY_NAME = "form_option_reply_name";
    public static final String FORM_OPTION_REPLY_VALUE = "form_option_reply_value";
    public static final String REQUARED_STATUS = "requared_status";
    public static final String ACTION_STATUS = "action_status";


    /**
     * Lists the four data columns in the order getModel reads them; the autoincrement id is left
     * out, so queries using this array never return it.
     */
    public static final String[] COLUMN = {

            FORM_OPTION_REPLY_NAME,
            FORM_OPTION_REPLY_VALUE,
            REQUARED_STATUS,
            ACTION_STATUS,
    };

    /**
     * Builds "create table TableExpenseFormReply (id integer primary key autoincrement," followed
     * by the four columns, all typed text.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (" + KEY_ID + " integer primary key autoincrement," +

            FORM_OPTION_REPLY_NAME + " text," +
            FORM_OPTION_REPLY_VALUE + " text," +
            REQUARED_STATUS + " text," +
            ACTION_STATUS + " text" +
            ")";


    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;


    public TableExpenseFormReply(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * Every column is put even when the model field is null, so an update with this map sets those
     * columns to NULL.
     */
    public ContentValues getContentValue(ExpenseFormReplyModel values) {
        ContentValues mContentValues = new ContentValues();
        System.out.println("sasasasasasasas="+values);
        mContentValues.put(FORM_OPTION_REPLY_NAME, values.form_option_reply_name);
        mContentValues.put(FORM_OPTION_REPLY_VALUE, values.form_option_reply_value);
        mContentValues.put(REQUARED_STATUS, values.requared_status);
        mContentValues.put(ACTION_STATUS, values.action_status);
        return mContentValues;
    }

    public TableExpenseFormReply open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void insertData(ExpenseFormReplyModel aInfo) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(aInfo));
        close();
    }

    /**
     * Each ? in where is bound from data, left to right; a null where updates every row in the
     * table.
     */
    public void updateData(ExpenseFormReplyModel info, String where, String[] data) {
        open();
        db.update(TABLE_NAME, getContentValue(info), where, data);
        close();
    }

    public void updateData(ContentValues values, String where, String[] data) {
        open();
        db.update(TABLE_NAME, values, where, data);
        close();
    }



    /**
     * Each row overwrites model, so with three matching rows the third is returned, and with none
     * the result is null. column must list the four columns in COLUMN order, or getModel reads the
     * wrong fields.
     */
    public ExpenseFormReplyModel select_single_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        Cursor mCursor = db.query(distinct,TABLE_NAME,  column, where, where_data, group_by, having,order_by, limit);

        ExpenseFormReplyModel model = null;
        if (mCursor.moveToFirst()) {
            do {
                model = getModel(mCursor);
            } while (mCursor.moveToNext());
        }

        mCursor.close();
        close();
        return model;
    }

    public List<ExpenseFormReplyModel> select_list_model(String[] column, String where, String[] where_data, boolean distinct, String order_by, String having, String group_by, String limit) {
        open();
        List<ExpenseFormReplyModel> model = new ArrayList<>();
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
     * Selects all rows using COLUMN as the projection, which keeps the cursor in the order
     * getModel expects.
     */
    public List<ExpenseFormReplyModel> select_list_model() {
        open();
        List<ExpenseFormReplyModel> model = new ArrayList<>();
        Cursor mCursor = db.query(TABLE_NAME, COLUMN, null, null, null, null, null);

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
     * Matches on form_option_reply_name, not on the id column; the value is bound through ? and
     * every row with that name is removed.
     */
    public void special_delete(String id) {
        open();
        db.delete(TABLE_NAME, FORM_OPTION_REPLY_NAME + "=?", new String[]{id});
        close();
    }

    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Indexes 0 to 3 give name, value, requared_status and action_status; a cursor that starts
     * with the id column would shift every field by one.
     */
    public ExpenseFormReplyModel getModel(Cursor mCursor) {
        return new ExpenseFormReplyModel(
                mCursor.getString(0),
                mCursor.getString(1),
                mCursor.getString(2),
                mCursor.getString(3)

        );
    }


}
