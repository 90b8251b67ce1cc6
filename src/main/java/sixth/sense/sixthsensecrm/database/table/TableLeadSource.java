/*
 * Stores LeadSourceModel records in a SQLite table of ten text columns plus an autoincrement _id.
 * getContentValue converts a model into column values for inserts and updates, and getModel
 * rebuilds one from a cursor by position, so COLUMN, getContentValue and getModel must agree on
 * field order. Each data method opens a writable handle into the shared db field, runs one
 * statement and closes it again before returning.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.LeadSourceModel;

public class TableLeadSource {

    public static final String ID = "id";
    public static final String LEAD_SOURCE_ID = "lead_source_id";
    public static final String LEAD_SOURCE = "lead_source";
    public static final String LEAD_SOURCE_STATUS = "lead_source_status";
    public static final String CREATE_BY = "create_by";
    public static final String UPDATE_BY = "update_by";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String ACTION_STATUS = "action_status";



    /**
     * SQLite generates this key; it is not in COLUMN, so the select methods and getModel see only
     * the ten data fields.
     */
    public static final String KEY_ROWID = "_id";

    public static final String TABLE_NAME = "TableLeadSource";


    /**
     * Order matters: getModel reads position 0 as id and position 9 as action_status, so callers
     * should pass this array as the select projection.
     */
    public static final String[] COLUMN = {ID,LEAD_SOURCE_ID,LEAD_SOURCE,LEAD_SOURCE_STATUS,CREATE_BY,UPDATE_BY
            ,CREATE_DATE,UPDATE_DATE,SYNC_DATE_TIME,ACTION_STATUS};

    /**
     * Every data column is text, so status and date values come back as strings and are compared
     * as text in where clauses.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME
            + " (" + KEY_ROWID + " integer primary key autoincrement," + ID
            + " text,"+ LEAD_SOURCE_ID + " text," + LEAD_SOURCE + " text," + LEAD_SOURCE_STATUS + " text,"
            + CREATE_BY + " text,"+ UPDATE_BY + " text,"+ CREATE_DATE + " text,"+ UPDATE_DATE + " text,"+ SYNC_DATE_TIME + " text,"+ ACTION_STATUS + " text)";


    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;


    /**
     * Builds the helper only; the database is fetched later by open().
     */
    public TableLeadSource(Context context) {
        dbhelper = new DatabaseHelper(context);
    }


    /**
     * Puts all ten fields, nulls included, so updateData with a model overwrites every column of
     * the matched rows.
     */
    public ContentValues getContentValue(LeadSourceModel model) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, model.id);
        initialValues.put(LEAD_SOURCE_ID, model.lead_source_id);
        initialValues.put(LEAD_SOURCE, model.lead_source);
        initialValues.put(LEAD_SOURCE_STATUS, model.lead_source_status);
        initialValues.put(CREATE_BY, model.create_by);
        initialValues.put(UPDATE_BY, model.update_by);
        initialValues.put(CREATE_DATE, model.create_date);
        initialValues.put(UPDATE_DATE, model.update_date);
        initialValues.put(SYNC_DATE_TIME, model.sync_date_time);
        initialValues.put(ACTION_STATUS, model.action_status);


        return initialValues;
    }

    public TableLeadSource open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }


    /**
     * Only valid after open(); before it db is null.
     */
    public void close() {
        db.close();
    }


    public void insertData(LeadSourceModel model) {
        open();
        // Throws an SQLException on a failed insert rather than returning -1.
        db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
        close();
    }


    public void updateData(LeadSourceModel model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, getContentValue(model), whereClause, whereArg);
        close();
    }

    /**
     * Updates just the columns present in the ContentValues, leaving the others as they were.
     */
    public void updateData(ContentValues model, String whereClause, String[] whereArg) {
        open();
        db.update(TABLE_NAME, model, whereClause, whereArg);
        close();
    }

    /**
     * The loop visits every matching row and keeps the last one; with no match the result stays
     * null. Use limit "1" or an orderBy to control which row is returned.
     */
    public LeadSourceModel select_single_model(String[] columns, String whereClause,
                                               String[] whereArgs, boolean distinct, String groupBy,
                                               String having, String orderBy, String limit) {
        open();
        LeadSourceModel model = null;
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
     * Each row becomes one model in cursor order; no rows yields an empty list.
     */
    public List<LeadSourceModel> select_list_model(String[] columns, String whereClause,
                                                    String[] whereArgs, boolean distinct, String groupBy,
                                                    String having, String orderBy, String limit) {
        open();
        List<LeadSourceModel> list = new ArrayList<>();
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
     * Removes every row whose lead_source_id matches, using a bound ? argument, so one call can
     * delete several duplicates.
     */
    public void special_delete(String lead_source_id) {
        open();
        db.delete(TABLE_NAME, LEAD_SOURCE_ID
                + "=?", new String[]{lead_source_id});
        close();
    }

    /**
     * A null where clause deletes all rows, leaving the empty table in place.
     */
    public void delete_all() {
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }


    /**
     * Maps cursor positions 0 to 9 to the constructor in COLUMN order; a projection of null would
     * include _id at position 0 and shift each value one field over.
     */
    public LeadSourceModel getModel(Cursor c) {
        return new LeadSourceModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9));

    }
}
