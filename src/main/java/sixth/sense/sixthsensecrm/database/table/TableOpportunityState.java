/*
 * Keeps opportunity state reasons in a local SQLite table and converts them to and from
 * OpportunityStateModel. COLUMN fixes the order of the eight text columns that getContentValue
 * writes and getModel reads by index, with the autoincrement _id left out of both. Every data
 * method opens a writable handle from the DatabaseHelper, runs one statement and closes it, so no
 * connection stays open between calls.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.OpportunityStateModel;

public class TableOpportunityState {

    /**
     * Private, so callers cannot name _id in projections or where clauses through this class.
     */
    private static final String KEY_ROWID = "_id";

    public static final String OPPORTUNITIES_STATE_REASON_ID = "opportunities_state_reason_id";
    public static final String OPPORTUNITIES_STATE = "opportunities_state";
    public static final String OPPORTUNITIES_STATE_REASON = "opportunities_state_reason";
    public static final String OPPORTUNITIES_STATE_REASON_STATUS = "opportunities_state_reason_status";
    public static final String CREATE_DATE = "create_date";
    public static final String UPDATE_DATE = "update_date";
    public static final String SYNC_DATE_TIME = "sync_date_time";
    public static final String ACTION_STATUS = "action_status";

    public static final String TABLE_NAME = "TableOpportunityState";

    /**
     * Index 0 is the reason id and index 7 the action status; getModel relies on this exact
     * sequence.
     */
    public static final String[] COLUMN = {OPPORTUNITIES_STATE_REASON_ID,
            OPPORTUNITIES_STATE,OPPORTUNITIES_STATE_REASON,
            OPPORTUNITIES_STATE_REASON_STATUS, CREATE_DATE, UPDATE_DATE,
            SYNC_DATE_TIME, ACTION_STATUS
           };

    // Database creation SQL statement
    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + " (" +
                    KEY_ROWID + " integer primary key autoincrement," +
                    OPPORTUNITIES_STATE_REASON_ID + " text," +
                    OPPORTUNITIES_STATE + " text," +
                    OPPORTUNITIES_STATE_REASON + " text," +
                    OPPORTUNITIES_STATE_REASON_STATUS + " text," +
                    CREATE_DATE + " text," +
                    UPDATE_DATE + " text," +
                    SYNC_DATE_TIME + " text," +
                    ACTION_STATUS + " text" +
                    ")";

    /**
     * Private, so open and close are the only way to reach the handle; close assumes open has
     * already set db.
     */
    private SQLiteDatabase db;
    private DatabaseHelper dbhelper;


    public TableOpportunityState(Context context) {
        this.dbhelper = new DatabaseHelper(context);
    }



    /**
     * Null model fields are stored as SQL NULL, and getModel later reads them back as null
     * strings.
     */
    public ContentValues getContentValue(OpportunityStateModel data){

        ContentValues Values = new ContentValues();

        Values.put(OPPORTUNITIES_STATE_REASON_ID,data.opportunities_state_reason_id);
        Values.put(OPPORTUNITIES_STATE,data.opportunities_state);
        Values.put(OPPORTUNITIES_STATE_REASON,data.opportunities_state_reason);
        Values.put(OPPORTUNITIES_STATE_REASON_STATUS,data.opportunities_state_reason_status);
        Values.put(CREATE_DATE,data.create_date);
        Values.put(UPDATE_DATE,data.update_date);
        Values.put(SYNC_DATE_TIME,data.sync_date_time);
        Values.put(ACTION_STATUS,data.action_status);

        return Values;
    }

    public TableOpportunityState open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    /**
     * Throws SQLException on failure; no column is unique, so inserting the same reason id twice
     * creates two rows.
     */
    public void insertData(OpportunityStateModel data){
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(data));
        close();
    }

    /**
     * Replaces all eight columns on the selected rows; with a null where, every row in the table
     * takes this one model's values.
     */
    public void updateData(OpportunityStateModel data, String where, String[] values){
        open();
        db.update(TABLE_NAME, getContentValue(data), where, values);
        close();
    }

    /**
     * Touches only the columns present in Values.
     */
    public void updateData(ContentValues Values, String where, String[] values){
        open();
        db.update(TABLE_NAME, Values, where, values);
        close();
    }

    /**
     * Returns the model from the last row the cursor yields, or null for no match; colum should be
     * COLUMN so the indices line up.
     */
    public OpportunityStateModel select_single_model(String[] colum, String where, String[] values, boolean isDistinct,
                                        String groupBy, String having, String orderBy, String limit){
        open();
        OpportunityStateModel model = null;
        Cursor cursor = db.query(isDistinct,TABLE_NAME, colum, where, values,
                groupBy, having, orderBy, limit);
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
     * An empty result gives an empty list, not null.
     */
    public List<OpportunityStateModel> select_list_model(String[] colum, String where, String[] values, boolean isDistinct,
                                            String groupBy, String having, String orderBy, String limit){
        open();
        List<OpportunityStateModel> dataList = new ArrayList<>();
        Cursor cursor = db.query(isDistinct,TABLE_NAME, colum, where, values,
                groupBy, having, orderBy, limit);

        if (cursor.moveToFirst()) {
            do {
                OpportunityStateModel model = getModel(cursor);
                dataList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return dataList;
    }


    /**
     * Deletes by reason id; all rows sharing that id go at once.
     */
    public void special_delete(String id){
        open();
        db.delete(TABLE_NAME, OPPORTUNITIES_STATE_REASON_ID + "=?", new String[]{id});
        close();
    }

    public void delete_all(){
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Reads eight columns by position; a projection that starts with _id would put the row id into
     * the reason-id slot.
     */
    public OpportunityStateModel getModel(Cursor cursor){
        return new OpportunityStateModel(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),
                cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));

    }
}
