/*
 * Stores lead meetings in the SQLite table TableLeadMeeting and converts rows to and from two
 * model types, LeadMeetingModel and LeadMeetingWithLeadModel, which both write the same
 * thirty-three columns. Each write builds ContentValues in a getContentValue overload. That
 * overload also makes sure the user id stored under DataHandler.keyUserId appears in tag_user.
 * Reads rebuild a LeadMeetingModel by column position in getModel. As in TableLeadClient, every
 * data method opens the writable database into the shared db field, runs one statement and closes
 * it again, so open and close stay paired around each statement.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingWithLeadModel;

public class TableLeadMeeting {

    /**
     * Autoincrement row key kept out of COLUMN, so index 0 in getModel is ID.
     */
    public static final String KEY_ROWID = "_id";
    public static final String ID ="id";
    public static final String LM_ID ="lm_id";
    public static final String LM_TITLE ="lm_title";
    public static final String LEAD_ID ="lead_id";
    public static final String CLIENT_ID ="client_id";
    public static final String LM_DATE ="lm_date";
    public static final String LM_TIME ="lm_time";
    public static final String LM_START_TIME ="lm_start_time";
    public static final String LM_END_TIME ="lm_end_time";
    public static final String LM_START_LAT ="lm_start_lat";
    public static final String LM_START_LNG ="lm_start_lng";
    public static final String LM_END_LAT ="lm_end_lat";
    public static final String LM_END_LNG ="lm_end_lng";
    public static final String LM_NOTES ="lm_notes";
    public static final String LM_CANCEL_REASON ="lm_cancel_reason";
    public static final String LM_CANCEL_STATUS ="lm_cancel_status";
    public static final String LM_RESPONSE_LAVEL ="lm_response_lavel";
    public static final String LM_SHEDULE_STATUS ="lm_shedule_status";
    public static final String LM_TO_DO_LIST ="lm_to_do_list";
    public static final String LM_NEXT_MEETING_DATE ="lm_next_meeting_date";
    public static final String LM_NEXT_MEETING_TIME ="lm_next_meeting_time";
    public static final String LM_LEAD_STATE ="lm_lead_state";
    public static final String STATUS ="status";
    public static final String CREATE_BY ="create_by";
    public static final String UPDATE_BY ="update_by";
    public static final String CREATE_DATE ="create_date";
    public static final String UPDATE_DATE ="update_date";
    public static final String SYNC_DATE_TIME ="sync_date_time";
    /**
     * Unlike TableLeadClient, this table stores the user-all-level value as a column rather than
     * taking it from DataHandler on read.
     */
    public static final String USER_ALL_LEVEL ="user_all_level";
    public static final String ACTION_STATUS ="action_status";
    /**
     * Comma-separated list of user ids; getContentValue appends the current user id when it is
     * absent.
     */
    public static final String TAG_USER ="tag_user";
    public static final String NOTIFICATION_STATUS ="notification_status";
    public static final String LM_TYPE ="lm_type";

    public static final String TABLE_NAME = "TableLeadMeeting";

    /**
     * Positions in this array are the indexes getModel reads, ID at 0 through LM_TYPE at 32;
     * select_single_meeting passes it directly, and callers of the other select methods need the
     * same order.
     */
    public static final String[] COLUMN = {ID,LM_ID,LM_TITLE,LEAD_ID,CLIENT_ID,LM_DATE,LM_TIME,LM_START_TIME,LM_END_TIME,LM_START_LAT,LM_START_LNG
            ,LM_END_LAT,LM_END_LNG,LM_NOTES,LM_CANCEL_REASON,LM_CANCEL_STATUS,LM_RESPONSE_LAVEL,LM_SHEDULE_STATUS,LM_TO_DO_LIST,LM_NEXT_MEETING_DATE,LM_NEXT_MEETING_TIME
            ,LM_LEAD_STATE,STATUS,CREATE_BY,UPDATE_BY,CREATE_DATE,UPDATE_DATE,SYNC_DATE_TIME,USER_ALL_LEVEL,ACTION_STATUS,TAG_USER,NOTIFICATION_STATUS,LM_TYPE};

    public DatabaseHelper dbhelper;
    public SQLiteDatabase db;
    /**
     * Kept so getContentValue can look up the current user id through DataHandler at write time.
     */
    Context context;

    //Put context in construct
    public TableLeadMeeting(Context context){
        // Builds a DatabaseHelper but opens nothing; the database is only opened inside each data
        // method.
        dbhelper = new DatabaseHelper(context);
        this.context=context;
    }

    //Create Table
    public static final String TABLE_CREATE = "create table "+TABLE_NAME + " ("+KEY_ROWID+" integer primary key autoincrement,"
            +ID+" text,"
            +LM_ID+" text,"
            +LM_TITLE+" text,"
            +LEAD_ID+" text,"
            +CLIENT_ID+" text,"
            +LM_DATE+" text,"
            +LM_TIME+" text,"
            +LM_START_TIME+" text,"
            +LM_END_TIME+" text,"
            +LM_START_LAT+" text,"
            +LM_START_LNG+" text,"
            +LM_END_LAT+" text,"
            +LM_END_LNG+" text,"
            +LM_NOTES+" text,"
            +LM_CANCEL_REASON+" text,"
            +LM_CANCEL_STATUS+" text,"
            +LM_RESPONSE_LAVEL+" text,"
            +LM_SHEDULE_STATUS+" text,"
            +LM_TO_DO_LIST+" text,"
            +LM_NEXT_MEETING_DATE+" text,"
            +LM_NEXT_MEETING_TIME+" text,"
            +LM_LEAD_STATE+" text,"
            +STATUS+" text,"
            +CREATE_BY+" text,"
            +UPDATE_BY+" text,"
            +CREATE_DATE+" text,"
            +UPDATE_DATE+" text,"
            +SYNC_DATE_TIME+" text,"
            +USER_ALL_LEVEL+" text,"
            +ACTION_STATUS+" text,"
            +TAG_USER+" text,"
            +NOTIFICATION_STATUS+" text,"
            +LM_TYPE+" text)";

    // Insert, Update
    public ContentValues getContentValue(LeadMeetingModel leadMeetingModel){
        // Copies every field, so an update with this map overwrites all thirty-three columns, with
        // null fields stored as SQL NULL; the one exception is tag_user, adjusted below.
        ContentValues values = new ContentValues();
        values.put(ID,leadMeetingModel.id);
        values.put(LM_ID,leadMeetingModel.lm_id);
        values.put(LM_TITLE,leadMeetingModel.lm_title);
        values.put(LEAD_ID,leadMeetingModel.lead_id);
        values.put(CLIENT_ID,leadMeetingModel.client_id);
        values.put(LM_DATE,leadMeetingModel.lm_date);
        values.put(LM_TIME,leadMeetingModel.lm_time);
        values.put(LM_START_TIME,leadMeetingModel.lm_start_time);
        values.put(LM_END_TIME,leadMeetingModel.lm_end_time);
        values.put(LM_START_LAT,leadMeetingModel.lm_start_lat);
        values.put(LM_START_LNG,leadMeetingModel.lm_start_lng);
        values.put(LM_END_LAT,leadMeetingModel.lm_end_lat);
        values.put(LM_END_LNG,leadMeetingModel.lm_end_lng);
        values.put(LM_NOTES,leadMeetingModel.lm_notes);
        values.put(LM_CANCEL_REASON,leadMeetingModel.lm_cancel_reason);
        values.put(LM_CANCEL_STATUS,leadMeetingModel.lm_cancel_status);
        values.put(LM_RESPONSE_LAVEL,leadMeetingModel.lm_response_lavel);
        values.put(LM_SHEDULE_STATUS,leadMeetingModel.lm_shedule_status);
        values.put(LM_TO_DO_LIST,leadMeetingModel.lm_to_do_list);
        values.put(LM_NEXT_MEETING_DATE,leadMeetingModel.lm_next_meeting_date);
        values.put(LM_NEXT_MEETING_TIME,leadMeetingModel.lm_next_meeting_time);
        values.put(LM_LEAD_STATE,leadMeetingModel.lm_lead_state);
        values.put(STATUS,leadMeetingModel.status);
        values.put(CREATE_BY,leadMeetingModel.create_by);
        values.put(UPDATE_BY,leadMeetingModel.update_by);
        values.put(CREATE_DATE,leadMeetingModel.create_date);
        values.put(UPDATE_DATE,leadMeetingModel.update_date);
        values.put(SYNC_DATE_TIME,leadMeetingModel.sync_date_time);
        values.put(USER_ALL_LEVEL,leadMeetingModel.user_all_level);
        values.put(ACTION_STATUS,leadMeetingModel.action_status);
        // If tag_user is null the column becomes an empty string and no id is added. Otherwise
        // both the list and the id are wrapped in commas before contains(), so only whole entries
        // match: with tag_user "4,17" and user id "7", ",4,17," does not contain ",7," and the
        // result is "4,17,7"; with id "17" the list is kept as is. A non-null empty list gives ","
        // plus the id, for example ",7".
        values.put(TAG_USER,(leadMeetingModel.tag_user!=null ?( (","+leadMeetingModel.tag_user+",").contains(","+DataHandler.getDataHandler(context).getData(DataHandler.keyUserId)+",")?leadMeetingModel.tag_user:leadMeetingModel.tag_user+","+DataHandler.getDataHandler(context).getData(DataHandler.keyUserId)):""));
        values.put(NOTIFICATION_STATUS,leadMeetingModel.notification_status);
        values.put(LM_TYPE,leadMeetingModel.lm_type);
        // Writes the whole row, tag_user included, to the debug log under the tag Constraints on
        // every call.
        Log.d("Constraints", "getContentValue: onlyinsert" +values.toString());
        return values;
    }

    // Insert, Update
    public ContentValues getContentValue(LeadMeetingWithLeadModel leadMeetingModel){
        // Same mapping and tag_user rule as the LeadMeetingModel overload; the two must change
        // together when a column is added or renamed.
        ContentValues values = new ContentValues();
        values.put(ID,leadMeetingModel.id);
        values.put(LM_ID,leadMeetingModel.lm_id);
        values.put(LM_TITLE,leadMeetingModel.lm_title);
        values.put(LEAD_ID,leadMeetingModel.lead_id);
        values.put(CLIENT_ID,leadMeetingModel.client_id);
        values.put(LM_DATE,leadMeetingModel.lm_date);
        values.put(LM_TIME,leadMeetingModel.lm_time);
        values.put(LM_START_TIME,leadMeetingModel.lm_start_time);
        values.put(LM_END_TIME,leadMeetingModel.lm_end_time);
        values.put(LM_START_LAT,leadMeetingModel.lm_start_lat);
        values.put(LM_START_LNG,leadMeetingModel.lm_start_lng);
        values.put(LM_END_LAT,leadMeetingModel.lm_end_lat);
        values.put(LM_END_LNG,leadMeetingModel.lm_end_lng);
        values.put(LM_NOTES,leadMeetingModel.lm_notes);
        values.put(LM_CANCEL_REASON,leadMeetingModel.lm_cancel_reason);
        values.put(LM_CANCEL_STATUS,leadMeetingModel.lm_cancel_status);
        values.put(LM_RESPONSE_LAVEL,leadMeetingModel.lm_response_lavel);
        values.put(LM_SHEDULE_STATUS,leadMeetingModel.lm_shedule_status);
        values.put(LM_TO_DO_LIST,leadMeetingModel.lm_to_do_list);
        values.put(LM_NEXT_MEETING_DATE,leadMeetingModel.lm_next_meeting_date);
        values.put(LM_NEXT_MEETING_TIME,leadMeetingModel.lm_next_meeting_time);
        values.put(LM_LEAD_STATE,leadMeetingModel.lm_lead_state);
        values.put(STATUS,leadMeetingModel.status);
        values.put(CREATE_BY,leadMeetingModel.create_by);
        values.put(UPDATE_BY,leadMeetingModel.update_by);
        values.put(CREATE_DATE,leadMeetingModel.create_date);
        values.put(UPDATE_DATE,leadMeetingModel.update_date);
        values.put(SYNC_DATE_TIME,leadMeetingModel.sync_date_time);
        values.put(USER_ALL_LEVEL,leadMeetingModel.user_all_level);
        values.put(ACTION_STATUS,leadMeetingModel.action_status);
        // Mirrors the tag_user rule above: a null list becomes an empty string, and the current
        // user id is appended only when it is not already a whole comma-separated entry.
        values.put(TAG_USER,(leadMeetingModel.tag_user!=null ?( (","+leadMeetingModel.tag_user+",").contains(","+DataHandler.getDataHandler(context).getData(DataHandler.keyUserId)+",")?leadMeetingModel.tag_user:leadMeetingModel.tag_user+","+DataHandler.getDataHandler(context).getData(DataHandler.keyUserId)):""));
        values.put(NOTIFICATION_STATUS,leadMeetingModel.notification_status);
        values.put(LM_TYPE,leadMeetingModel.lm_type);
        Log.d("Constraints", "getContentValue: Leadinsert" +values.toString());
        return values;
    }


    //open database
    public TableLeadMeeting open() {
        // Overwrites db on every call; each data method calls this itself, so callers need not.
        db = dbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes whatever db open() last set; with no earlier open() db is still null.
     */
    public void close() {
        db.close();
    }

    //Insert Record
    public void insertData(LeadMeetingModel leadMeetingModel){
        this.open();
        // insertOrThrow raises SQLException on a failed insert rather than returning -1; with only
        // _id as a key, the same lm_id can be inserted more than once.
        this.db.insertOrThrow(TABLE_NAME, null , this.getContentValue(leadMeetingModel));
        this.close();
    }
    //Insert Record
    public void insertData(LeadMeetingWithLeadModel leadMeetingModel){
        this.open();
        // Same insert for the lead-joined model; its tag_user goes through the same append rule.
        this.db.insertOrThrow(TABLE_NAME, null , this.getContentValue(leadMeetingModel));
        this.close();
    }
    // Update
    public void updateData(LeadMeetingModel meetingModel,String where, String[] args){
        this.open();
        // A null where updates every row, and because the map covers all columns each matched row
        // takes every field of meetingModel.
        this.db.update(TABLE_NAME,this.getContentValue(meetingModel), where , args);
        this.close();
    }
    public void updateData(LeadMeetingWithLeadModel meetingModel,String where, String[] args){
        this.open();
        // Same as the overload above for the lead-joined model, including the tag_user append.
        this.db.update(TABLE_NAME,this.getContentValue(meetingModel), where , args);
        this.close();
    }

    /**
     * Unlike the model overloads, this writes values exactly as given, so tag_user is not touched
     * unless included, and the current user id is not appended to it.
     */
    public void updateData(ContentValues values,String where, String[] args){
        this.open();
        this.db.update(TABLE_NAME,values, where , args);
        // Logs the values after the update has run, under the same Constraints tag, so the entry
        // appears even when no row matched.
        Log.d("Constraints", "updateData meeting : " +values );
        this.close();
    }

    // Fetch
    public LeadMeetingModel select_single_model(String columns[],String where,String[] args,boolean distinct,String groupBy,String having, String orderBy,String limit){
        this.open();
        // A null columns array returns _id first and shifts every field getModel reads by one.
        Cursor cursor = this.db.query(distinct, TABLE_NAME, columns,where, args, groupBy,having,orderBy,limit);
        // Each matching row replaces model, so the last row in cursor order is returned; no match
        // returns null.
        LeadMeetingModel model =null;
        if (cursor.moveToFirst()) {
            do {
                model=getModel(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        return model;
    }
    /**
     * Looks up by lm_id using COLUMN, so the indexes in getModel line up; if several rows share
     * the lm_id the last one read is returned, and none gives null.
     */
    public LeadMeetingModel select_single_meeting(String Id){
        this.open();
        Cursor cursor = this.db.query(TABLE_NAME, COLUMN, LM_ID+"=?", new String[]{Id}, null,null,null);
        LeadMeetingModel model =null;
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
    public List<LeadMeetingModel> select_list_model(String columns[],String where,String[] args,boolean distinct,String groupBy,String having, String orderBy,String limit){
        this.open();
        // Starts empty and stays empty when nothing matches, so callers get a list rather than
        // null.
        List<LeadMeetingModel> list = new ArrayList<>();
        Cursor cursor = this.db.query(distinct, TABLE_NAME, columns,where, args, groupBy,having,orderBy,limit);

        if (cursor.moveToFirst()) {
            do {
                // getModel assumes COLUMN order, so a custom columns array must keep those
                // positions.
                LeadMeetingModel model=getModel(cursor);
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.close();
        return list;
    }

    public void special_delete(String id)
    {
        open();
        // Deletes by lm_id, removing every row with that value, not by id or _id.
        db.delete(TABLE_NAME,LM_ID+"=?", new String[]{id});
        close();
    }

    public void delete_all(){
        open();
        // A null where clause clears every meeting row while leaving the table in place.
        db.delete(TABLE_NAME,null, null);
        close();
    }

    /**
     * Expects at least thirty-three columns in COLUMN order; each string passes through
     * Utility.returnBlankForNull before reaching the constructor, whose argument order must match
     * these indexes, including tag_user at 30 and LM_TYPE at 32.
     */
    public LeadMeetingModel getModel(Cursor cursor){
        return new LeadMeetingModel(
                Utility.returnBlankForNull(cursor.getString(0)),//id
                Utility.returnBlankForNull(cursor.getString(1)),//LM_ID,
                Utility.returnBlankForNull(cursor.getString(2)),//LM_TITLE,
                Utility.returnBlankForNull(cursor.getString(3)),//LEAD_ID,
                Utility.returnBlankForNull(cursor.getString(4)),//CLIENT_ID,
                Utility.returnBlankForNull(cursor.getString(5)),//LM_DATE,
                Utility.returnBlankForNull(cursor.getString(6)),//LM_TIME,
                Utility.returnBlankForNull(cursor.getString(7)),//LM_START_TIME,
                Utility.returnBlankForNull(cursor.getString(8)),//LM_END_TIME,
                Utility.returnBlankForNull(cursor.getString(9)),//LM_START_LAT,
                Utility.returnBlankForNull(cursor.getString(10)),//LM_START_LNG,
                Utility.returnBlankForNull(cursor.getString(11)),//LM_END_LAT,
                Utility.returnBlankForNull(cursor.getString(12)),//LM_END_LNG,
                Utility.returnBlankForNull(cursor.getString(13)),//LM_NOTES,
                Utility.returnBlankForNull(cursor.getString(14)),//LM_CANCEL_REASON,
                Utility.returnBlankForNull(cursor.getString(15)),//LM_CANCEL_STATUS,
                Utility.returnBlankForNull(cursor.getString(16)),//LM_RESPONSE_LAVEL,
                Utility.returnBlankForNull(cursor.getString(17)),//LM_SHEDULE_STATUS,
                Utility.returnBlankForNull(cursor.getString(18)),//LM_TO_DO_LIST,
                Utility.returnBlankForNull(cursor.getString(19)),//LM_NEXT_MEETING_DATE,
                Utility.returnBlankForNull(cursor.getString(20)),//LM_NEXT_MEETING_TIME,
                Utility.returnBlankForNull(cursor.getString(21)),//LM_LEAD_STATE,
                Utility.returnBlankForNull(cursor.getString(22)),//STATUS,
                Utility.returnBlankForNull(cursor.getString(23)),//CREATE_BY,
                Utility.returnBlankForNull(cursor.getString(24)),//UPDATE_BY,
                Utility.returnBlankForNull(cursor.getString(25)),//CREATE_DATE,
                Utility.returnBlankForNull(cursor.getString(26)),//UPDATE_DATE,
                Utility.returnBlankForNull(cursor.getString(27)),//SYNC_DATE_TIME,
                Utility.returnBlankForNull(cursor.getString(28)),//USER_ALL_LEVEL,
                Utility.returnBlankForNull(cursor.getString(29)),//ACTION_STATUS
                Utility.returnBlankForNull(cursor.getString(30)),//tag_user
                Utility.returnBlankForNull(cursor.getString(31)),//NOTIFICATION_STATUS
                Utility.returnBlankForNull(cursor.getString(32)));//LM_TYPE

    }
}
