/*
 * Stores LeadStatusModel records in a SQLite table of eleven text columns plus an autoincrement
 * _id. Models go in through getContentValue and come back through getModel, which reads the cursor
 * by position, so COLUMN, getContentValue and getModel share one field order. Each data method
 * opens a writable handle into db, runs a single statement and closes it before returning. Unlike
 * the sibling table classes, the key name, helper and handle are private, so the handle is reached
 * only through these methods.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.LeadStatusModel;

public class TableLeadStatus {

    public static final String ID = "id";
    public static final String LEAD_STATUS_ID = "lead_status_id";
    public static final String LEAD_STATUS = "lead_status";
    public static final String LEAD_TYPE = "lead_type";
    public static final String LEAD_STATUS_STATUS = "lead_status_status";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String ACTION_STATUS = "action_status";



    /**
     * Generated by SQLite and left out of COLUMN, so it is never written by getContentValue nor
     * read by getModel.
     */
    private static final String KEY_ROWID = "_id";

    public static final String TABLE_NAME = "TableLeadStatus";


    /**
     * Select projection whose order sets getModel's positions: 3 is lead_type, 4 is
     * lead_status_status and 10 is action_status.
     */
    public static final String[] COLUMN = {ID,LEAD_STATUS_ID,LEAD_STATUS,LEAD_TYPE,LEAD_STATUS_STATUS
            ,CREATE_BY,UPDATE_BY,CREATE_DATE,UPDATE_DATE,SYNC_DATE_TIME,ACTION_STATUS};

    /**
     * All eleven data columns are declared text.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME
            + " (" + KEY_ROWID + " integer primary key autoincrement," + ID
            + " text,"+ LEAD_STATUS_ID + " text," + LEAD_STATUS + " text," + LEAD_TYPE + " text," + LEAD_STATUS_STATUS + " text,"
            + CREATE_BY + " text,"+ UPDATE_BY + " text,"+ CREATE_DATE + " text,"+ UPDATE_DATE + " text,"+ SYNC_DATE_TIME + " text,"+ ACTION_STATUS + " text)";


    private DatabaseHelper dbhelper;
    /**
     * Holds the handle from the latest open() and is used by the next statement.
     */
    private SQLiteDatabase db;


    /**
     * Only creates the helper; nothing is opened here.
     */
    public TableLeadStatus(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * Includes null fields, so a model-based update clears any column whose model field is null.
     */
    public ContentValues getContentValue(LeadStatusModel model) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, model.id);
        initialValues.put(LEAD_STATUS_ID, model.lead_status_id);
        initialValues.put(LEAD_STATUS, model.lead_status);
        initialValues.put(LEAD_TYPE, model.lead_type);
        initialValues.put(LEAD_STATUS_STATUS, model.lead_status_status);
        initialValues.put(CREATE_BY, model.create_by);
        initialValues.put(UPDATE_BY, model.update_by);
        initialValues.put(CREATE_DATE, model.create_date);
        initialValues.put(UPDATE_DATE, model.update_date);
        initialValues.put(SYNC_DATE_TIME, model.sync_date_time);
        initialValues.put(ACTION_STATUS, model.action_status);


        return initialValues;
    }

    /**
     * Fetches a writable handle into db and returns this for chaining.
     */
    public TableLeadStatus open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }


    /**
     * Must follow open(); db is null before the first open().
     */
    public void close() {
        db.close();
    }


    public void insertData(LeadStatusModel model) {
        open();
        // insertOrThrow turns a failed insert into an SQLException instead of a -1 return.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        close();
    }


    /**
     * Replaces all eleven columns on each row that matches whereClause with whereArg bound to its
     * placeholders.
     */
    public void updateData(LeadStatusModel model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, getContentValue(model), whereClause, whereArg);
        close();
    }

    /**
     * Partial update: only the keys in the given ContentValues are changed.
     */
    public void updateData(ContentValues model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, model, whereClause, whereArg);
        close();
    }

    /**
     * Keeps the model of the final row the cursor yields; zero rows returns null, and several rows
     * return the last, so callers narrow it with limit "1" or orderBy.
     */
    public LeadStatusModel select_single_model(String[] columns, String whereClause,
                                               String[] whereArgs, boolean distinct, String groupBy,
                                               String having, String orderBy, String limit) {
        open();
        LeadStatusModel model = null;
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
     * Returns one model per row in cursor order, or an empty list when nothing matches.
     */
    public List<LeadStatusModel> select_list_model(String[] columns, String whereClause,
                                                    String[] whereArgs, boolean distinct, String groupBy,
                                                    String having, String orderBy, String limit) {
        open();
        List<LeadStatusModel> list = new ArrayList<>();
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
     * Deletes every row whose lead_status_id equals the argument, which is passed as a bound
     * parameter.
     */
    public void special_delete(String lead_status_id) {
        open();
        db.delete(TABLE_NAME, LEAD_STATUS_ID
                + "=?", new String[]{lead_status_id});
        close();
    }

    /**
     * With a null where clause SQLite deletes every row.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Reads positions 0 to 10 in COLUMN order; any other projection, including null columns that
     * add _id at position 0, misaligns the fields.
     */
    public LeadStatusModel getModel(Cursor c) {
        return new LeadStatusModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10));

    }
}
