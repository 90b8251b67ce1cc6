/*
 * Maps LeadModel to one SQLite table of text columns and back. Writes build ContentValues from
 * every model field. Reads query the given columns, walk the cursor and rebuild each row by
 * position through getModel, which turns SQL NULL into an empty string. Every public read or write
 * calls open, which stores a fresh writable handle in db, and close after its one statement. The
 * column names give the table's shape and COLUMN's positions give how rows are read, so the two
 * must change together.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.model.LeadModel;

/**
 * Local SQLite store for leads. Like TableLeadMeeting, each public call opens the database, runs
 * one statement and closes it, so no connection is held between calls.
 */
public class TableLead {

    /**
     * Local autoincrement key, left out of COLUMN, so it is never read into a LeadModel nor
     * written by getContentValue.
     */
    public static final String KEY_ROWID = "_id";
    /**
     * ID and LEAD_ID are separate text columns; lookups in this class go by LEAD_ID.
     */
    public static final String ID ="id";
    public static final String LEAD_ID ="lead_id";
    public static final String LEAD_NAME ="lead_name";
    public static final String ORGANIZATION ="organization";
    public static final String LEAD_STATUS_ID ="lead_status_id";
    public static final String LEAD_SOURCE_ID ="lead_source_id";
    public static final String INDUSTRY ="industry";
    public static final String ADDRESS ="address";
    public static final String COUNTRY ="country";
    public static final String STATE ="state";
    public static final String ZIP_CODE ="zip_code";
    public static final String CITY ="city";
    public static final String TITLE ="title";
    public static final String SEC_EMAIL ="sec_email";
    public static final String EMAIL_OPT_OUT ="email_opt_out";
    public static final String PHONE_NUMBER ="phone_number";
    public static final String FACEBOOK ="facebook";
    public static final String NOTES ="notes";
    public static final String SKYPE ="skype";
    public static final String TWITTER ="twitter";
    public static final String ANNUAL_REVENUE ="annual_revenue";
    public static final String SECONDARY_EMAIL ="secondary_email";
    public static final String STAGES ="stages";
    public static final String WEBSITE ="website";
    public static final String CURRENT_STATUS ="current_status";
    public static final String LEAD_ASSIGN_STATUS ="lead_assign_status";
    public static final String LEAD_STATUS ="lead_status";
    public static final String OPPORTUNITY_STATUS ="opportunity_status";
    public static final String OPPORTUNITIES_STATE_REASON_ID ="opportunities_state_reason_id";
    public static final String CLOSE_DATE ="close_date";
    public static final String EXPECTED_REVENUE ="expected_revenue";
    public static final String NEW_LINK ="new_link";
    public static final String CONTACT_NAME ="contact_name";
    public static final String PERMISSION ="permission";
    public static final String NEXT_ACTION ="next_action";
    public static final String NEXT_ACTION_DATE ="next_action_date";
    public static final String ATTACHMENT ="attachment";
    public static final String ATTACHMENT_OFFLINE ="attachment_offline";
    /**
     * Every column, numbers and dates included, is declared text, so SQL comparisons on them
     * compare strings: "10" sorts before "9".
     */
    public static final String PROBABILITY ="probability";
    public static final String LEAD_CATEGORY_ID ="lead_category_id";
    public static final String LEAD_LAT ="lead_lat";
    public static final String LEAD_LONG ="lead_long";
    public static final String LOCATION_TAKEN_BY ="location_taken_by";
    public static final String LOCATION_APPROVED ="location_approved";
    public static final String LOCATION_TAKEN_DATE_TIME ="location_taken_date_time";
    public static final String USER_ALL_LEVEL ="user_all_level";
    public static final String CREATE_BY ="create_by";
    public static final String UPDATE_BY ="update_by";
    public static final String CREATE_DATE ="create_date";
    public static final String UPDATE_DATE ="update_date";
    public static final String SYNC_DATE_TIME ="sync_date_time";
    public static final String ACTION_STATUS ="action_status";
    public static final String REMARK ="remark";
    public static final String NOTIFICATION_STATUS ="notification_status";
    public static final String NOTIFICATION_SHOW_STATUS ="notification_show_status";
    public static final String OPPORTUNITIES_STATE_REASON ="opportunities_state_reason";
    public static final String OPPORTUNITIES_STATE ="opportunities_state";
    /**
     * A new column has to be added in TABLE_CREATE, in COLUMN and getModel at the same position,
     * in getContentValue, and in LeadModel.
     */
    public static final String OPPORTUNITIES_STATE_REASON_STATUS ="opportunities_state_reason_status";

    /**
     * Used by TABLE_CREATE, every statement here and Utility.deleteTables.
     */
    public static final String TABLE_NAME = "TableLead";

    /**
     * 58 names, read back by position in getModel, in the order of LeadModel's full constructor.
     */
    public static final String[] COLUMN = {ID,LEAD_ID,LEAD_NAME,ORGANIZATION,LEAD_STATUS_ID,LEAD_SOURCE_ID,INDUSTRY,ADDRESS,COUNTRY,STATE,ZIP_CODE,CITY,TITLE,SEC_EMAIL,EMAIL_OPT_OUT,PHONE_NUMBER,FACEBOOK,NOTES,SKYPE,TWITTER,ANNUAL_REVENUE,SECONDARY_EMAIL,STAGES,WEBSITE,CURRENT_STATUS,LEAD_ASSIGN_STATUS,LEAD_STATUS,OPPORTUNITY_STATUS,OPPORTUNITIES_STATE_REASON_ID,CLOSE_DATE,EXPECTED_REVENUE,NEW_LINK,CONTACT_NAME,PERMISSION,NEXT_ACTION,NEXT_ACTION_DATE,ATTACHMENT,ATTACHMENT_OFFLINE,PROBABILITY,LEAD_CATEGORY_ID,LEAD_LAT,LEAD_LONG,LOCATION_TAKEN_BY,LOCATION_APPROVED,LOCATION_TAKEN_DATE_TIME,USER_ALL_LEVEL,CREATE_BY,UPDATE_BY,CREATE_DATE,UPDATE_DATE,SYNC_DATE_TIME,ACTION_STATUS,REMARK,NOTIFICATION_STATUS,NOTIFICATION_SHOW_STATUS,OPPORTUNITIES_STATE_REASON,OPPORTUNITIES_STATE,OPPORTUNITIES_STATE_REASON_STATUS};

    /**
     * Built once per instance; each open asks it for the writable database.
     */
    public DatabaseHelper dbhelper;
    /**
     * Holds only the handle of the call in progress: open replaces it and close closes it. Calls
     * on one instance must not overlap across threads, and code using it outside open and close
     * finds it null or closed.
     */
    public SQLiteDatabase db;
    Context context;

    public TableLead(Context context){
        dbhelper = new DatabaseHelper(context);
        this.context=context;
    }

    //Create Table
    public static final String TABLE_CREATE = "create table "+TABLE_NAME + " ("+KEY_ROWID+" integer primary key autoincrement,"
            +ID+" text,"
            +LEAD_ID+" text,"
            +LEAD_NAME+" text,"
            +ORGANIZATION+" text,"
            +LEAD_STATUS_ID+" text,"
            +LEAD_SOURCE_ID+" text,"
            +INDUSTRY+" text,"
            +ADDRESS+" text,"
            +COUNTRY+" text,"
            +STATE+" text,"
            +ZIP_CODE+" text,"
            +CITY+" text,"
            +TITLE+" text,"
            +SEC_EMAIL+" text,"
            +EMAIL_OPT_OUT+" text,"
            +PHONE_NUMBER+" text,"
            +FACEBOOK+" text,"
            +NOTES+" text,"
            +SKYPE+" text,"
            +TWITTER+" text,"
            +ANNUAL_REVENUE+" text,"
            +SECONDARY_EMAIL+" text,"
            +STAGES+" text,"
            +WEBSITE+" text,"
            +CURRENT_STATUS+" text,"
            +LEAD_ASSIGN_STATUS+" text,"
            +LEAD_STATUS+" text,"
            +OPPORTUNITY_STATUS+" text,"
            +OPPORTUNITIES_STATE_REASON_ID+" text,"
            +CLOSE_DATE+" text,"
            +EXPECTED_REVENUE+" text,"
            +NEW_LINK+" text,"
            +CONTACT_NAME+" text,"
            +PERMISSION+" text,"
            +NEXT_ACTION+" text,"
            +NEXT_ACTION_DATE+" text,"
            +ATTACHMENT+" text,"
            +ATTACHMENT_OFFLINE+" text,"
            +PROBABILITY+" text,"
            +LEAD_CATEGORY_ID+" text,"
            +LEAD_LAT+" text,"
            +LEAD_LONG+" text,"
            +LOCATION_TAKEN_BY+" text,"
            +LOCATION_APPROVED+" text,"
            +LOCATION_TAKEN_DATE_TIME+" text,"
            +USER_ALL_LEVEL+" text,"
            +CREATE_BY+" text,"
            +UPDATE_BY+" text,"
            +CREATE_DATE+" text,"
            +UPDATE_DATE+" text,"
            +SYNC_DATE_TIME+" text,"
            +ACTION_STATUS+" text,"
            +REMARK+" text,"
            +NOTIFICATION_STATUS+" text,"
            +NOTIFICATION_SHOW_STATUS+" text,"
            +OPPORTUNITIES_STATE_REASON+" text,"
            +OPPORTUNITIES_STATE+" text,"
            +OPPORTUNITIES_STATE_REASON_STATUS+" text)";

    // Insert, Update
    public ContentValues getContentValue(LeadModel leadModel){
        // Every column is put even when its model field is null, which stores SQL NULL. getModel
        // reads that back as "", so a null field comes back as an empty string.
        ContentValues values = new ContentValues();
        values.put(ID,leadModel.id);
        values.put(LEAD_ID,leadModel.lead_id);
        values.put(LEAD_NAME,leadModel.lead_name);
        values.put(ORGANIZATION,leadModel.organization);
        values.put(LEAD_STATUS_ID,leadModel.lead_status_id);
        values.put(LEAD_SOURCE_ID,leadModel.lead_source_id);
        values.put(INDUSTRY,leadModel.industry);
        values.put(ADDRESS,leadModel.address);
        values.put(COUNTRY,leadModel.country);
        values.put(STATE,leadModel.state);
        values.put(ZIP_CODE,leadModel.zip_code);
        values.put(CITY,leadModel.city);
        values.put(TITLE,leadModel.title);
        values.put(SEC_EMAIL,leadModel.sec_email);
        values.put(EMAIL_OPT_OUT,leadModel.email_opt_out);
        values.put(PHONE_NUMBER,leadModel.phone_number);
        values.put(FACEBOOK,leadModel.facebook);
        values.put(NOTES,leadModel.notes);
        values.put(SKYPE,leadModel.skype);
        values.put(TWITTER,leadModel.twitter);
        values.put(ANNUAL_REVENUE,leadModel.annual_revenue);
        values.put(SECONDARY_EMAIL,leadModel.secondary_email);
        values.put(STAGES,leadModel.stages);
        values.put(WEBSITE,leadModel.website);
        values.put(CURRENT_STATUS,leadModel.current_status);
        values.put(LEAD_ASSIGN_STATUS,leadModel.lead_assign_status);
        values.put(LEAD_STATUS,leadModel.lead_status);
        values.put(OPPORTUNITY_STATUS,leadModel.opportunity_status);
        values.put(OPPORTUNITIES_STATE_REASON_ID,leadModel.opportunities_state_reason_id);
        values.put(CLOSE_DATE,leadModel.close_date);
        values.put(EXPECTED_REVENUE,leadModel.expected_revenue);
        values.put(NEW_LINK,leadModel.new_link);
        values.put(CONTACT_NAME,leadModel.contact_name);
        values.put(PERMISSION,leadModel.permission);
        values.put(NEXT_ACTION,leadModel.next_action);
        values.put(NEXT_ACTION_DATE,leadModel.next_action_date);
        values.put(ATTACHMENT,leadModel.attachment);
        values.put(ATTACHMENT_OFFLINE,leadModel.attachment_offline);
        values.put(PROBABILITY,leadModel.probability);
        values.put(LEAD_CATEGORY_ID,leadModel.lead_category_id);
        values.put(LEAD_LAT,leadModel.lead_lat);
        values.put(LEAD_LONG,leadModel.lead_long);
        values.put(LOCATION_TAKEN_BY,leadModel.location_taken_by);
        values.put(LOCATION_APPROVED,leadModel.location_approved);
        values.put(LOCATION_TAKEN_DATE_TIME,leadModel.location_taken_date_time);
        values.put(USER_ALL_LEVEL,leadModel.user_all_level);
        values.put(CREATE_BY,leadModel.create_by);
        values.put(UPDATE_BY,leadModel.update_by);
        values.put(CREATE_DATE,leadModel.create_date);
        values.put(UPDATE_DATE,leadModel.update_date);
        values.put(SYNC_DATE_TIME,leadModel.sync_date_time);
        values.put(ACTION_STATUS,leadModel.action_status);
        values.put(REMARK,leadModel.remark);
        values.put(NOTIFICATION_STATUS,leadModel.notification_status);
        values.put(NOTIFICATION_SHOW_STATUS,leadModel.notification_show_status);
        values.put(OPPORTUNITIES_STATE_REASON,leadModel.opportunities_state_reason);
        values.put(OPPORTUNITIES_STATE,leadModel.opportunities_state);
        values.put(OPPORTUNITIES_STATE_REASON_STATUS,leadModel.opportunities_state_reason_status);
        return values;
    }

    public TableLead open() {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Throws NullPointerException when open was never called on this instance.
        db.close();
    }

    public void insertData(LeadModel leadModel){
        this.open();
        // insertOrThrow raises SQLException instead of returning -1. LEAD_ID has no unique
        // constraint, so inserting a lead already stored adds a second row.
        this.db.insertOrThrow(TABLE_NAME, null , this.getContentValue(leadModel));
        this.close();
    }

    public void updateData(LeadModel leadModel,String where, String[] args){
        this.open();
        // Writes every column from the model, so fields empty in the model overwrite stored values
        // too; the ContentValues overload changes only the keys it holds. A null where updates
        // every row.
        this.db.update(TABLE_NAME,this.getContentValue(leadModel), where , args);
        this.close();
    }

    public void updateData(ContentValues values,String where, String[] args){
        this.open();
        // Example: values holding only LEAD_STATUS_ID, with where LEAD_ID + "=?" and one lead id,
        // changes that one column in that lead's rows.
        this.db.update(TABLE_NAME,values, where , args);
        this.close();
    }

    // Fetch: the last matching row, or null
    public LeadModel select_single_model(String columns[],String where,String[] args,boolean distinct,String groupBy,String having, String orderBy,String limit){
        List<LeadModel> list = select_list_model(columns, where, args, distinct, groupBy, having, orderBy, limit);
        // All matches are loaded before the last is kept. orderBy and limit pass through and
        // decide which row that is: with limit "1" it is the first row the query returns.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public LeadModel select_single_lead(String leadId){
        // Uses COLUMN, so getModel's positions line up. If the lead is stored twice, the later row
        // the query returns wins. A null leadId can't be bound and makes the query throw
        // IllegalArgumentException.
        return select_single_model(COLUMN, LEAD_ID+"=?", new String[]{leadId}, false, null, null, null, null);
    }

    // Multiple Fetch
    public List<LeadModel> select_list_model(String columns[],String where,String[] args,boolean distinct,String groupBy,String having, String orderBy,String limit){
        // The list is built fully before the handle is closed; no row is read lazily after return.
        this.open();
        List<LeadModel> list = new ArrayList<>();
        // columns sets the cursor's order and getModel reads by position. Anything but COLUMN maps
        // values to the wrong fields, or throws once getModel asks past the last column.
        Cursor cursor = this.db.query(distinct, TABLE_NAME, columns,where, args, groupBy,having,orderBy,limit);
        // moveToFirst is false when no row matches, which gives an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                list.add(getModel(cursor));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        this.close();
        return list;
    }

    /**
     * where is a complete WHERE text built by the caller.
     */
    public List<LeadModel> select_all_lead_list(String where, String... whereArgs){
        // An empty varargs is passed as null. For example, select_all_lead_list(LEAD_STATUS_ID +
        // "=?", "3") binds one value, and select_all_lead_list(null) returns every lead.
        return select_list_model(COLUMN, where, whereArgs.length > 0 ? whereArgs : null, false, null, null, null, null);
    }

    /**
     * Reads by position, so the cursor must come from a COLUMN-ordered projection.
     */
    public LeadModel getModel(Cursor cursor){
        // Every value passes through returnBlankForNull, so a model read here holds no null text.
        // Positions follow COLUMN, e.g. index 40 is LEAD_LAT and 41 is LEAD_LONG.
        return new LeadModel(
                Utility.returnBlankForNull(cursor.getString(0)),//ID
                Utility.returnBlankForNull(cursor.getString(1)),//LEAD_ID
                Utility.returnBlankForNull(cursor.getString(2)),//LEAD_NAME
                Utility.returnBlankForNull(cursor.getString(3)),//ORGANIZATION
                Utility.returnBlankForNull(cursor.getString(4)),//LEAD_STATUS_ID
                Utility.returnBlankForNull(cursor.getString(5)),//LEAD_SOURCE_ID
                Utility.returnBlankForNull(cursor.getString(6)),//INDUSTRY
                Utility.returnBlankForNull(cursor.getString(7)),//ADDRESS
                Utility.returnBlankForNull(cursor.getString(8)),//COUNTRY
                Utility.returnBlankForNull(cursor.getString(9)),//STATE
                Utility.returnBlankForNull(cursor.getString(10)),//ZIP_CODE
                Utility.returnBlankForNull(cursor.getString(11)),//CITY
                Utility.returnBlankForNull(cursor.getString(12)),//TITLE
                Utility.returnBlankForNull(cursor.getString(13)),//SEC_EMAIL
                Utility.returnBlankForNull(cursor.getString(14)),//EMAIL_OPT_OUT
                Utility.returnBlankForNull(cursor.getString(15)),//PHONE_NUMBER
                Utility.returnBlankForNull(cursor.getString(16)),//FACEBOOK
                Utility.returnBlankForNull(cursor.getString(17)),//NOTES
                Utility.returnBlankForNull(cursor.getString(18)),//SKYPE
                Utility.returnBlankForNull(cursor.getString(19)),//TWITTER
                Utility.returnBlankForNull(cursor.getString(20)),//ANNUAL_REVENUE
                Utility.returnBlankForNull(cursor.getString(21)),//SECONDARY_EMAIL
                Utility.returnBlankForNull(cursor.getString(22)),//STAGES
                Utility.returnBlankForNull(cursor.getString(23)),//WEBSITE
                Utility.returnBlankForNull(cursor.getString(24)),//CURRENT_STATUS
                Utility.returnBlankForNull(cursor.getString(25)),//LEAD_ASSIGN_STATUS
                Utility.returnBlankForNull(cursor.getString(26)),//LEAD_STATUS
                Utility.returnBlankForNull(cursor.getString(27)),//OPPORTUNITY_STATUS
                Utility.returnBlankForNull(cursor.getString(28)),//OPPORTUNITIES_STATE_REASON_ID
                Utility.returnBlankForNull(cursor.getString(29)),//CLOSE_DATE
                Utility.returnBlankForNull(cursor.getString(30)),//EXPECTED_REVENUE
                Utility.returnBlankForNull(cursor.getString(31)),//NEW_LINK
                Utility.returnBlankForNull(cursor.getString(32)),//CONTACT_NAME
                Utility.returnBlankForNull(cursor.getString(33)),//PERMISSION
                Utility.returnBlankForNull(cursor.getString(34)),//NEXT_ACTION
                Utility.returnBlankForNull(cursor.getString(35)),//NEXT_ACTION_DATE
                Utility.returnBlankForNull(cursor.getString(36)),//ATTACHMENT
                Utility.returnBlankForNull(cursor.getString(37)),//ATTACHMENT_OFFLINE
                Utility.returnBlankForNull(cursor.getString(38)),//PROBABILITY
                Utility.returnBlankForNull(cursor.getString(39)),//LEAD_CATEGORY_ID
                Utility.returnBlankForNull(cursor.getString(40)),//LEAD_LAT
                Utility.returnBlankForNull(cursor.getString(41)),//LEAD_LONG
                Utility.returnBlankForNull(cursor.getString(42)),//LOCATION_TAKEN_BY
                Utility.returnBlankForNull(cursor.getString(43)),//LOCATION_APPROVED
                Utility.returnBlankForNull(cursor.getString(44)),//LOCATION_TAKEN_DATE_TIME
                Utility.returnBlankForNull(cursor.getString(45)),//USER_ALL_LEVEL
                Utility.returnBlankForNull(cursor.getString(46)),//CREATE_BY
                Utility.returnBlankForNull(cursor.getString(47)),//UPDATE_BY
                Utility.returnBlankForNull(cursor.getString(48)),//CREATE_DATE
                Utility.returnBlankForNull(cursor.getString(49)),//UPDATE_DATE
                Utility.returnBlankForNull(cursor.getString(50)),//SYNC_DATE_TIME
                Utility.returnBlankForNull(cursor.getString(51)),//ACTION_STATUS
                Utility.returnBlankForNull(cursor.getString(52)),//REMARK
                Utility.returnBlankForNull(cursor.getString(53)),//NOTIFICATION_STATUS
                Utility.returnBlankForNull(cursor.getString(54)),//NOTIFICATION_SHOW_STATUS
                Utility.returnBlankForNull(cursor.getString(55)),//OPPORTUNITIES_STATE_REASON
                Utility.returnBlankForNull(cursor.getString(56)),//OPPORTUNITIES_STATE
                Utility.returnBlankForNull(cursor.getString(57)));//OPPORTUNITIES_STATE_REASON_STATUS
    }
}
