/*
 * Stores process-type records in a local SQLite table and converts them to and from
 * ProcessTypeModel objects. getContentValue writes values by column name, but getModel reads them
 * by position, so COLUMN, TABLE_CREATE and getModel must keep the eighteen fields in one order.
 * Each data method opens a writable database through the helper, runs one statement and closes it
 * again. Reads close the cursor before the database.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ProcessTypeModel;

public class TableProcessType {
    public static final String TABLE_NAME = "TableProcessType";
    /**
     * SQLite fills this key on insert. It is left out of COLUMN and getContentValue, so models
     * never carry it.
     */
    public static final String KEY_ROWID = "row_id";

    public static final String P_TYPE_ID = "p_type_id";
    public static final String P_TYPE_NAME= "p_type_name";
    public static final String  P_TYPE_STATUS = "p_type_status";
    public static final String CREATED_DATE = "created_date";
    public static final String  UPDATED_DATE = "updated_date";
    public static final String CREATED_BY = "created_by";
    public static final String SYNC_DATE_TIME ="sync_date_time";
    public static final String OPTION_DATA = "option_data";
    public static final String FORM_TOTAL_FIELD = "form_total_field";
    public static final String PROCESS_MOC = "process_moc";
    public static final String PROCESS_RES_LEVEL = "process_res_level";
    public static final String PROCESS_QUOTE_REQ = "process_quote_req";
    public static final String PROCESS_TODO_LIST = "process_todo_list";
    public static final String PROCESS_LEAD_STATUS_VAL = "process_lead_status_val";
    public static final String PROCESS_NEXTMEET_DAY = "process_nextmeet_day";
    public static final String PROCESS_NEXTMEET_TYPE= "process_nextmeet_type";
    public static final String PROCESS_NEXTMEET_TITLE= "process_nextmeet_title";
    public static final String TBL_PROCESS_TYPE= "tbl_process_type";


    /**
     * getModel reads the cursor by these indexes, e.g. P_TYPE_NAME is 1 and TBL_PROCESS_TYPE is
     * 17. Adding a column means editing this array, TABLE_CREATE, getContentValue and getModel
     * together.
     */
    public static final String[] COLUMN = {P_TYPE_ID, P_TYPE_NAME,P_TYPE_STATUS,
            CREATED_DATE, UPDATED_DATE, CREATED_BY, SYNC_DATE_TIME,OPTION_DATA,FORM_TOTAL_FIELD
            ,PROCESS_MOC,PROCESS_RES_LEVEL,PROCESS_QUOTE_REQ,PROCESS_TODO_LIST,
            PROCESS_LEAD_STATUS_VAL,PROCESS_NEXTMEET_DAY,PROCESS_NEXTMEET_TYPE,
            PROCESS_NEXTMEET_TITLE,TBL_PROCESS_TYPE};


    /**
     * Every data column is text, so numeric or flag values are kept as strings. This class builds
     * the statement but never executes it.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + " (" +
            KEY_ROWID + " integer primary key autoincrement," +
            P_TYPE_ID + " text," +
            P_TYPE_NAME + " text," +
            P_TYPE_STATUS + " text," +
            CREATED_DATE + " text," +
            UPDATED_DATE + " text," +
            CREATED_BY + " text," +
            SYNC_DATE_TIME + " text," +
            OPTION_DATA + " text," +
            FORM_TOTAL_FIELD + " text," +
            PROCESS_MOC + " text," +
            PROCESS_RES_LEVEL + " text," +
            PROCESS_QUOTE_REQ + " text," +
            PROCESS_TODO_LIST + " text," +
            PROCESS_LEAD_STATUS_VAL + " text," +
            PROCESS_NEXTMEET_DAY + " text," +
            PROCESS_NEXTMEET_TYPE + " text," +
            PROCESS_NEXTMEET_TITLE + " text," +
            TBL_PROCESS_TYPE + " text)";



    /**
     * open reassigns db and close releases it. Calling close before any open would dereference a
     * null db.
     */
    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;

    /**
     * Values are keyed by column name, so their order here does not matter. row_id is not put,
     * which lets SQLite assign it on insert.
     */
    public ContentValues getContentValue(ProcessTypeModel process_type_Model) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(P_TYPE_ID, process_type_Model.p_type_id);
        initialValues.put(P_TYPE_NAME, process_type_Model.p_type_name);
        initialValues.put(P_TYPE_STATUS, process_type_Model.p_type_status);
        initialValues.put(CREATED_DATE, process_type_Model.created_date);
        initialValues.put(UPDATED_DATE, process_type_Model.updated_date);
        initialValues.put(CREATED_BY, process_type_Model.created_by);
        initialValues.put(SYNC_DATE_TIME, process_type_Model.sync_date_time);
        initialValues.put(OPTION_DATA, process_type_Model.option_data);
        initialValues.put(FORM_TOTAL_FIELD, process_type_Model.form_total_field);
        initialValues.put(PROCESS_MOC, process_type_Model.process_moc);
        initialValues.put(PROCESS_RES_LEVEL, process_type_Model.process_res_level);
        initialValues.put(PROCESS_QUOTE_REQ, process_type_Model.process_quote_req);
        initialValues.put(PROCESS_TODO_LIST, process_type_Model.process_todo_list);
        initialValues.put(PROCESS_LEAD_STATUS_VAL, process_type_Model.process_lead_status_val);
        initialValues.put(PROCESS_NEXTMEET_DAY, process_type_Model.process_nextmeet_day);
        initialValues.put(PROCESS_NEXTMEET_TYPE, process_type_Model.process_nextmeet_type);
        initialValues.put(PROCESS_NEXTMEET_TITLE, process_type_Model.process_nextmeet_title);
        initialValues.put(TBL_PROCESS_TYPE, process_type_Model.tbl_process_type);
        return initialValues;
    }


    /**
     * Only creates the helper; no database is opened here.
     */
    public TableProcessType(Context context) {
        this.dbhelper = new DatabaseHelper(context);
    }


    public TableProcessType open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }


    /**
     * insertOrThrow reports a failed insert as an SQLException rather than returning -1.
     */
    public void insertData(ProcessTypeModel process_type_Model) {
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(process_type_Model));
        close();
    }


    /**
     * Rewrites all eighteen columns of every row matching where and whereArgs, changed or not. The
     * count of updated rows is discarded.
     */
    public void updateData(ProcessTypeModel process_type_Model, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, getContentValue(process_type_Model), where, whereArgs);
        close();
    }

    /**
     * Writes only the keys present in values, which suits changing a single column.
     */
    public void updateData(ContentValues values, String where, String[] whereArgs) {
        open();
        db.update(TABLE_NAME, values, where, whereArgs);
        close();
    }


    /**
     * Keeps overwriting the result while iterating, so three matches return the third and no match
     * returns null. columns must be the eighteen names in COLUMN order, because getModel reads by
     * index.
     */
    public ProcessTypeModel select_single_model(String[] columns, String where, String[] whereArgs, boolean distinct, String group_by, String having, String order_by, String limit) {
        ProcessTypeModel process_type_Model = null;
        open();

        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs,
                group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                process_type_Model = getModel(cur);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return process_type_Model;
    }


    /**
     * Same query parts as select_single_model, but every row is kept in cursor order. With no
     * match the result is an empty list, not null.
     */
    public List<ProcessTypeModel> select_list_model(String[] columns, String where, String[] whereArgs, boolean distinct
            , String group_by, String having, String order_by, String limit) {
        List<ProcessTypeModel> alist = new ArrayList<>();
        open();
        Cursor cur = db.query(distinct, TABLE_NAME, columns, where, whereArgs, group_by, having, order_by, limit);

        if (cur.moveToFirst()) {
            do {
                ProcessTypeModel process_type_Model = getModel(cur);
                alist.add(process_type_Model);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return alist;
    }


    /**
     * Uses the COLUMN projection, which is exactly the order getModel expects. No filter or sort
     * is applied.
     */
    public List<ProcessTypeModel> select_list_model() {
        List<ProcessTypeModel> alist = new ArrayList<>();
        open();
        Cursor cur = db.query(TABLE_NAME, COLUMN, null, null, null, null, null);

        if (cur.moveToFirst()) {
            do {
                ProcessTypeModel process_type_Model = getModel(cur);
                alist.add(process_type_Model);
            } while (cur.moveToNext());
        }
        cur.close();
        close();
        return alist;
    }


    /**
     * Removes every row with this p_type_id, including duplicates, since the column has no unique
     * constraint. The id is bound as an argument, not concatenated.
     */
    public void special_delete(String p_type_id) {
        open();
        db.delete(TABLE_NAME, "p_type_id=?", new String[]{p_type_id});
        close();
    }

    /**
     * A null where clause deletes all rows. AUTOINCREMENT keeps its counter, so new row_ids do not
     * restart.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Cursor positions 0 to 17 feed the constructor in COLUMN order.
     */
    public ProcessTypeModel getModel(Cursor cur) {

        return new ProcessTypeModel(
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
                cur.getString(17)
        );
    }

}
