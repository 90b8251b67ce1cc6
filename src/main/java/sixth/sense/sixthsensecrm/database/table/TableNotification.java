/*
 * Stores notification records in a local SQLite table and converts them to and from
 * NotificationModel. TABLE_CREATE defines an autoincrement _id plus ten text columns. COLUMN lists
 * those ten in the same order that getContentValue writes them and getModel reads them by index.
 * Each data method opens a writable handle from the shared DatabaseHelper into db, runs one
 * statement and closes it again, so callers do not pair open and close themselves.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.NotificationModel;

public class TableNotification {
    public static final String TABLE_NAME = "TableNotification";

    public static final String KEY_ROWID = "_id";
    public static final String NOTIFY_ID = "notify_id";
    public static final String NOTIFY_TITLE = "notify_title";
    public static final String NOTIFY_TYPE = "notify_type";
    public static final String NOTIFY_BODY = "notify_body";
    public static final String NOTIFY_DEVICE_ID = "notify_device_id";
    public static final String NOTIFY_USER_ID = "notify_user_id";
    public static final String NOTIFY_STATUS = "notify_status";
    public static final String CREATE_DATE = "create_date";
    public static final String SEEN_STATUS = "seen_status";
    public static final String BACKGROUND_COLOR = "background_color";


    /**
     * getModel depends on this projection order, from index 0 NOTIFY_ID to index 9
     * BACKGROUND_COLOR; reordering this array or the getModel arguments puts every field in the
     * wrong slot.
     */
    public static final String[] COLUMN = {
            NOTIFY_ID,
            NOTIFY_TITLE,
            NOTIFY_TYPE,
            NOTIFY_BODY,
            NOTIFY_DEVICE_ID,
            NOTIFY_USER_ID,
            NOTIFY_STATUS,
            CREATE_DATE,
            SEEN_STATUS,
            BACKGROUND_COLOR
        };


    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + " (" +
            KEY_ROWID + " integer primary key autoincrement," +
            NOTIFY_ID + " text," +
            NOTIFY_TITLE + " text," +
            NOTIFY_TYPE + " text," +
            NOTIFY_BODY + " text," +
            NOTIFY_DEVICE_ID + " text," +
            NOTIFY_USER_ID + " text," +
            NOTIFY_STATUS + " text," +
            CREATE_DATE + " text," +
            SEEN_STATUS + " text," +
            BACKGROUND_COLOR + " text" +
            ")";


    /**
     * Reassigned by each open(); close() dereferences it, so close must follow an open on the same
     * instance.
     */
    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;





    public TableNotification(Context context) {
        this.dbhelper = new DatabaseHelper(context);
    }



    /**
     * Copies every model field into a map keyed by column, nulls included; it also calls open(),
     * which points db at a writable handle.
     */
    public ContentValues getContentValue(NotificationModel data){
        open();
        ContentValues Values = new ContentValues();

        Values.put(NOTIFY_ID,data.notify_id);
        Values.put(NOTIFY_TITLE,data.notify_title);
        Values.put(NOTIFY_TYPE,data.notify_type);
        Values.put(NOTIFY_BODY,data.notify_body);
        Values.put(NOTIFY_DEVICE_ID,data.notify_device_id);
        Values.put(NOTIFY_USER_ID,data.notify_user_id);
        Values.put(NOTIFY_STATUS,data.notify_status);
        Values.put(CREATE_DATE,data.create_date);
        Values.put(SEEN_STATUS,data.seen_status);
        Values.put(BACKGROUND_COLOR,data.backgroundColor);
        return Values;
    }



    public TableNotification open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    /**
     * insertOrThrow raises an SQLException instead of returning -1 when the insert fails; each row
     * gets a new _id, and nothing stops two rows from sharing a notify_id.
     */
    public void insertData(NotificationModel data){
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(data));
        close();
    }

    /**
     * Writes all ten columns from the model onto each row that where/values selects, so model
     * fields left null become NULL in the table; a null where updates every row.
     */
    public void updateData(NotificationModel data, String where, String[] values){
        open();
        db.update(TABLE_NAME, getContentValue(data), where, values);
        close();
    }

    /**
     * Only the keys present in Values change on the selected rows.
     */
    public void updateData(ContentValues Values, String where, String[] values){
        open();
        db.update(TABLE_NAME, Values, where, values);
        close();
    }

    /**
     * Walks every matching row but keeps only the last model built, so three matches return the
     * third and no match returns null. Pass COLUMN, or its order, as colum: a null projection
     * yields _id at index 0 and shifts each field by one.
     */
    public NotificationModel select_single_model(String[] colum, String where, String[] values, boolean isDistinct,
                                                 String groupBy, String having, String orderBy, String limit){
        open();
        NotificationModel model = null;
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
     * Builds one model per row in cursor order; an empty result gives an empty list, not null.
     */
    public List<NotificationModel> select_list_model(String[] colum, String where, String[] values, boolean isDistinct,
                                                     String groupBy, String having, String orderBy, String limit){
        open();
        List<NotificationModel> dataList = new ArrayList<>();
        Cursor cursor = db.query(isDistinct,TABLE_NAME, colum, where, values,
                groupBy, having, orderBy, limit);

        if (cursor.moveToFirst()) {
            do {
                NotificationModel model = getModel(cursor);
                dataList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return dataList;
    }

    /**
     * Removes every row whose notify_id equals id, so duplicates go together; id is bound as an
     * argument, not spliced into the SQL.
     */
    public void special_delete(String id){
        open();
        db.delete(TABLE_NAME, NOTIFY_ID + "=?", new String[]{id});
        close();
    }

    public void delete_all(){
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Reads columns purely by position, 0 to 9, so the cursor must carry at least ten columns in
     * COLUMN order, or getString fails or returns the wrong field.
     */
    public NotificationModel getModel(Cursor cursor){
        return new NotificationModel(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),
                cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8), cursor.getString(9));

    }
}
