/*
 * Keeps a local SQLite log of entries made of an lm_id, a type, a flag, a date and a date-time,
 * mapped to NotificationDoneModel. Each data method opens a writable handle from the
 * DatabaseHelper, runs one statement and closes it. On reads, getModel takes the fourth model
 * value from the DataHandler setting stored under keyUserAllLevel, not from the row, which is why
 * the constructor keeps the context.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.model.NotificationDoneModel;

public class TableNotificationDone {
    public static final String TABLE_NAME = "TableNotificationDone";

    public static final String KEY_ROWID = "_id";
    public static final String LM_ID = "lm_id";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String NOTIFICATION_FLAG = "notification_flag";
    public static final String NOTIFICATION_DATE = "notification_date";
    public static final String NOTIFICATION_DATE_TIME = "notification_date_time";

    /**
     * Same order that getContentValue writes and getModel reads; index 3 here is
     * notification_date.
     */
    public static final String[] COLUMN = {
            LM_ID,
            NOTIFICATION_TYPE,
            NOTIFICATION_FLAG,
            NOTIFICATION_DATE,
            NOTIFICATION_DATE_TIME
    };


    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + " (" +
                    KEY_ROWID + " integer primary key autoincrement," +
                    LM_ID + " text," +
                    NOTIFICATION_TYPE + " text," +
                    NOTIFICATION_FLAG + " text," +
                    NOTIFICATION_DATE + " text," +
                    NOTIFICATION_DATE_TIME + " text" +
                    ")";


    public SQLiteDatabase db;
    public DatabaseHelper dbhelper;

    /**
     * Held only so getModel can reach DataHandler.
     */
    Context context;

    public TableNotificationDone(Context context) {
        this.context=context;
        this.dbhelper = new DatabaseHelper(context);
    }



    /**
     * Builds the map without touching db, so it can be called before open().
     */
    public ContentValues getContentValue(NotificationDoneModel data){
        ContentValues Values = new ContentValues();

        Values.put(LM_ID,data.lm_id);
        Values.put(NOTIFICATION_TYPE,data.notification_type);
        Values.put(NOTIFICATION_FLAG,data.notification_flag);
        Values.put(NOTIFICATION_DATE,data.notification_date);
        Values.put(NOTIFICATION_DATE_TIME,data.notification_date_time);

        return Values;
    }

    public TableNotificationDone open() {
        this.db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    /**
     * The map is built a second time, only for the debug log after the insert; a failed insert
     * throws SQLException before anything is logged.
     */
    public void insertData(NotificationDoneModel data){
        open();
        db.insertOrThrow(TABLE_NAME, null, getContentValue(data));
       Log.d("ContentValues","insertData logout: "+ getContentValue(data));
        close();
    }

    /**
     * Overwrites all five columns on every matching row; a null where updates the whole table.
     */
    public void updateData(NotificationDoneModel data, String where, String[] values){
        open();
        db.update(TABLE_NAME, getContentValue(data), where, values);
        Log.d("ContentValues","updateData logout: "+ getContentValue(data));
        close();
    }

    public void updateData(ContentValues Values, String where, String[] values){
        open();
        db.update(TABLE_NAME, Values, where, values);
        close();
    }

    /**
     * Returns the model from the last row the cursor yields, or null when nothing matches; a
     * projection not in COLUMN order shifts the indices getModel uses.
     */
    public NotificationDoneModel select_single_model(String[] colum, String where, String[] values, boolean isDistinct,
                                                     String groupBy, String having, String orderBy, String limit){
        open();
        NotificationDoneModel model = null;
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

    public List<NotificationDoneModel> select_list_model(String[] colum, String where, String[] values, boolean isDistinct,
                                                         String groupBy, String having, String orderBy, String limit){
        open();
        List<NotificationDoneModel> dataList = new ArrayList<>();
        Cursor cursor = db.query(isDistinct,TABLE_NAME, colum, where, values,
                groupBy, having, orderBy, limit);

        if (cursor.moveToFirst()) {
            do {
                NotificationDoneModel model = getModel(cursor);
                dataList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return dataList;
    }

    /**
     * Matches notification_date by exact text, so a given date removes only rows stored with
     * exactly that string, not rows dated before it.
     */
    public void deleteOldData(String daysDate){
        open();
        db.delete(TABLE_NAME, NOTIFICATION_DATE + "=?", new String[]{daysDate});
        close();
    }

    /**
     * A null where clause deletes every row.
     */
    public void delete_all(){
        open();
        db.delete(TABLE_NAME, null, null);
        close();
    }

    /**
     * Column 3, notification_date, is never read here. The fourth argument is the current
     * DataHandler value for keyUserAllLevel, so every model from one call carries that same value
     * whatever the row holds. Indices 0, 1, 2 and 4 follow COLUMN.
     */
    public NotificationDoneModel getModel(Cursor cursor){
        return new NotificationDoneModel(cursor.getString(0),cursor.getString(1),cursor.getString(2),
                DataHandler.getDataHandler(context).getData(DataHandler.keyUserAllLevel),cursor.getString(4));

    }
}
