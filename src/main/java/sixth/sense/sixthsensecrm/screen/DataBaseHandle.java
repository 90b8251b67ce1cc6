/*
 * Stores contact cards in an on-device SQLite database at schema version 1, in one table,
 * card_insert, with seven text columns. card_insert adds one row from seven strings.
 * Fetch_FormActivity reads this table back by column position, so the column order declared in
 * onCreate is something other code depends on.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHandle extends SQLiteOpenHelper{

    public DataBaseHandle(Context context) {
        // Version 1 is passed to SQLiteOpenHelper, which calls onUpgrade only when a higher number
        // is passed here for a database file that already exists.
        super(context, "MyDBName.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "create table card_insert (" +
                "name varchar, "  +
                "job_title text," +
                "company text," +
                "mobile text, " +
                "website text, "+
                "address text, " +
                "pincode text)"
                ;
        // This runs once, on the first getReadableDatabase or getWritableDatabase call after the
        // file is created.
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query ="create table card_insert (" +
                "name varchar, "  +
                "job_title text, " +
                "company text, " +
                "mobile text, " +
                "website text, "+
                "address text, " +
                "pincode text)"
                ;
        db.execSQL(query);
    }

    public void card_insert(String name,String job_title,String company,String mobile,
                                 String website,String address,String pincode){
        System.out.println("sasasasasas=" + name);
        // On the first call this opens or creates the file, and creates the table through onCreate
        // if it is new.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name",name);
        cv.put("job_title",job_title);
        cv.put("company",company);
        cv.put("mobile",mobile);
        cv.put("website",website);
        cv.put("address",address);
        cv.put("pincode",pincode);
        // insert returns the new row id, or -1 on error, and that result is not used here.
        db.insert("card_insert", null, cv);
    }
}
