/*
 * Maps lead-client records between LeadClientModel objects and the SQLite table TableLeadClient,
 * whose schema TABLE_CREATE defines. Writes turn a model into ContentValues through
 * getContentValue, and reads turn each cursor row back into a model through getModel, which reads
 * columns by position in COLUMN order. getModel also adds the user-all-level value held by
 * DataHandler, a value this table does not store. Every data method calls open() to set the shared
 * db field, runs one statement and calls close(), so no connection stays open between calls.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.model.LeadClientModel;

public class TableLeadClient {

    /**
     * Autoincrement row key; it is left out of COLUMN, so the positions getModel reads start at
     * ID, not here.
     */
    public static final String KEY_ROWID = "_id";
    public static final String ID ="id";
    public static final String LEAD_CLIENT_ID ="lead_client_id";
    public static final String LEAD_ID ="lead_id";
    public static final String SALUTATION ="salutation";
    public static final String NAME ="name";
    public static final String EMAIL ="email";
    public static final String DESIGNATION ="designation";
    public static final String MOBILE_NUMBER ="mobile_number";
    public static final String EMAIL_STATUS ="email_status";
    public static final String CREATE_BY ="create_by";
    public static final String UPDATE_BY ="update_by";
    public static final String CREATE_DATE ="create_date";
    public static final String UPDATE_DATE ="update_date";
    public static final String SYNC_DATE_TIME ="sync_date_time";
    public static final String ACTION_STATUS ="action_status";

    public static final String TABLE_NAME = "TableLeadClient";
    /**
     * Column order here is the order getModel reads by index (ID at 0 through ACTION_STATUS at
     * 14); pass this array as the columns argument to the select methods, and keep it in step with
     * getModel when adding a column.
     */
    public static final String[] COLUMN = {ID,LEAD_CLIENT_ID,LEAD_ID,SALUTATION,NAME,EMAIL,DESIGNATION,MOBILE_NUMBER,EMAIL_STATUS
            ,CREATE_BY,UPDATE_BY,CREATE_DATE,UPDATE_DATE,SYNC_DATE_TIME,ACTION_STATUS};

    public DatabaseHelper dbhelper;
    /**
     * Set only by open(); close() on a fresh instance would find it still null.
     */
    public SQLiteDatabase db;
    Context context;
    public TableLeadClient(Context context){
        this.context=context;
        dbhelper = new DatabaseHelper(context);
    }

    //Create Table
    public static final String TABLE_CREATE = "create table "+TABLE_NAME + " ("+KEY_ROWID+" integer primary key autoincrement,"
                            +ID+" text,"
                            +LEAD_CLIENT_ID+" text,"
                            +LEAD_ID+" text,"
                            +SALUTATION+" text,"
                            +NAME+" text,"
                            +EMAIL+" text,"
                            +DESIGNATION+" text,"
                            +MOBILE_NUMBER+" text,"
                            +EMAIL_STATUS+" text,"
                            +CREATE_BY+" text,"
                            +UPDATE_BY+" text,"
                            +CREATE_DATE+" text,"
                            +UPDATE_DATE+" text,"
                            +SYNC_DATE_TIME+" text,"
                            +ACTION_STATUS+" text)";

    // Insert, Update
    public ContentValues getContentValue(LeadClientModel leadClientModel){
        // Puts all fifteen model fields, so an update through this map overwrites every column,
        // and a null field is stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put(ID,leadClientModel.id);
        values.put(LEAD_CLIENT_ID,leadClientModel.lead_client_id);
        values.put(LEAD_ID,leadClientModel.lead_id);
        values.put(SALUTATION,leadClientModel.salutation);
        values.put(NAME,leadClientModel.name);
        values.put(EMAIL,leadClientModel.email);
        values.put(DESIGNATION,leadClientModel.designation);
        values.put(MOBILE_NUMBER,leadClientModel.mobile_number);
        values.put(EMAIL_STATUS,leadClientModel.email_status);
        values.put(CREATE_BY,leadClientModel.create_by);
        values.put(UPDATE_BY,leadClientModel.update_by);
        values.put(CREATE_DATE,leadClientModel.create_date);
        values.put(UPDATE_DATE,leadClientModel.update_date);
        values.put(SYNC_DATE_TIME,leadClientModel.sync_date_time);
        values.put(ACTION_STATUS,leadClientModel.action_status);
        return values;
    }

    //open database
    public TableLeadClient open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    //close database
    public void close() {
        db.close();
    }

    //Insert Record
    public void insertData(LeadClientModel leadClientModel){
        // insertOrThrow raises SQLException on failure instead of returning -1; only _id is a key,
        // so inserting the same model twice makes two rows with equal id.
        this.open();
        this.db.insertOrThrow(TABLE_NAME, null , this.getContentValue(leadClientModel));
        this.close();
    }
    // UpdateData
    public void updateData(LeadClientModel leadClientModel,String where, String[] args){
        // A null where updates every row in the table.
        this.open();
        this.db.update(TABLE_NAME,this.getContentValue(leadClientModel), where , args);
        this.close();
    }

    /**
     * Only the columns present in values change; the rest of each matched row is kept.
     */
    public void updateData(ContentValues values,String where, String[] args){
        this.open();
        this.db.update(TABLE_NAME,values , where , args);
        this.close();
    }

    // Fetch
    public LeadClientModel select_single_model(String columns[],String where,String[] args,boolean distinct,String groupBy,String having, String orderBy,String limit){
        this.open();
        // A null columns array selects every column, which puts _id at index 0 and shifts every
        // field getModel reads.
        Cursor cursor = this.db.query(distinct, TABLE_NAME, columns,where, args, groupBy,having,orderBy,limit);
        // Every matching row is read and each overwrites model, so the last row wins: with three
        // matches the third in orderBy order is returned, and with none the result is null.
        LeadClientModel model =null;
        if (cursor.moveToFirst()) {
            do {
                model=getModel(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        return model;
    }

    // Multiple Fetch
    public List<LeadClientModel> select_list_model(String columns[],String where,String[] args,boolean distinct,String groupBy,String having, String orderBy,String limit){
        this.open();
        // No match returns an empty list, never null.
        List<LeadClientModel> list = new ArrayList<>();
        Cursor cursor = this.db.query(distinct, TABLE_NAME, columns,where, args, groupBy,having,orderBy,limit);

        if (cursor.moveToFirst()) {
            do {
                LeadClientModel model=getModel(cursor);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        return list;
    }

    // Special Delete
    public void special_delete(String id)
    {
        open();
        // Matches lead_client_id rather than id or _id, and removes every row holding that value.
        db.delete(TABLE_NAME,LEAD_CLIENT_ID+"=?", new String[]{id});
        close();
    }

    public void delete_all(){
        open();
        // A null where clause deletes every row; the table itself and its autoincrement counter
        // remain.
        db.delete(TABLE_NAME,null, null);
        close();
    }

    public LeadClientModel getModel(Cursor cursor){
        // Read from DataHandler once per row and passed as the last constructor argument; it does
        // not come from the cursor, so reading a list of n rows makes n lookups.
        String userAllLevel = DataHandler.getDataHandler(context).getData(DataHandler.keyUserAllLevel);
        // The cursor must hold at least fifteen columns in COLUMN order, or the indexes below read
        // the wrong fields.
        return new LeadClientModel(
                cursor.getString(0),//id
                cursor.getString(1),//LEAD_CLIENT_ID
                cursor.getString(2),//LEAD_ID
                cursor.getString(3),//SALUTATION
                cursor.getString(4),//NAME
                cursor.getString(5),//EMAIL
                cursor.getString(6),//DESIGNATION
                cursor.getString(7),//MOBILE_NUMBER
                cursor.getString(8),//EMAIL_STATUS
                cursor.getString(9),//CREATE_BY
                cursor.getString(10),//UPDATE_BY
                cursor.getString(11),//CREATE_DATE
                cursor.getString(12),//UPDATE_DATE
                cursor.getString(13),//SYNC_DATE_TIME
                cursor.getString(14),//ACTION_STATUS
                userAllLevel);//userAllLevel

    }
}
