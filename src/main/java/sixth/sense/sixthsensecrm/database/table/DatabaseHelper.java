/*
 * Defines the one SQLite file that the CRM tables share and builds its schema. Each table class
 * constructs its own helper from this class. The first getWritableDatabase call runs onCreate,
 * which executes each table's TABLE_CREATE string plus one inline quotation table. When the stored
 * version is older than DATABASE_VERSION, onUpgrade drops the listed tables and rebuilds them
 * through onCreate, so rows in those tables are not carried across a version change.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag for the upgrade messages; it resolves to "DatabaseHelper".
     */
    private String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * File name given to SQLiteOpenHelper; every table class that builds a helper opens this same
     * database file.
     */
    public static final String DB_NAME = "db_crm";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and a higher value here
     * triggers onUpgrade. onUpgrade tests the literal 59, so changing this value alone sends
     * upgrades to the branch that only logs.
     */
    public static final int DATABASE_VERSION = 59;

    /**
     * The null cursor factory selects the default cursor. Nothing is opened until a table class
     * calls getWritableDatabase.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements run in order. If one throws, the catch prints the error and the tables
        // after it are not created, and the exception does not reach the caller.
        try {
            db.execSQL(TableAttendance.TABLE_CREATE);
            db.execSQL(TableBrand.TABLE_CREATE);
            db.execSQL(TableCategorySubCategory.TABLE_CREATE);
            db.execSQL(TableCountry.TABLE_CREATE);
            db.execSQL(TableExpense.TABLE_CREATE);
            db.execSQL(TableExpenseForm.TABLE_CREATE);
            db.execSQL(TableExpenseCategory.TABLE_CREATE);
            db.execSQL(TableHSN.TABLE_CREATE);
            db.execSQL(TableItem.TABLE_CREATE);
            db.execSQL(TableLead.TABLE_CREATE);
            db.execSQL(TableLeadClient.TABLE_CREATE);
            db.execSQL(TableLeadMeeting.TABLE_CREATE);
            db.execSQL(TableLeadProduct.TABLE_CREATE);
            db.execSQL(TableLeadSource.TABLE_CREATE);
            db.execSQL(TableLeadStatus.TABLE_CREATE);
            db.execSQL(TableLiveLocation.TABLE_CREATE);
            db.execSQL(TableState.TABLE_CREATE);
            db.execSQL(TableTax.TABLE_CREATE);
            db.execSQL(TableUnit.TABLE_CREATE);
            db.execSQL(TableIndustry.TABLE_CREATE);
            db.execSQL(TableRecordCallLog.TABLE_CREATE);
            db.execSQL(TableUser.TABLE_CREATE);
            db.execSQL(TableChecksum.TABLE_CREATE);
            db.execSQL(TableOpportunityState.TABLE_CREATE);
            db.execSQL(TableProcess.TABLE_CREATE);
            db.execSQL(TableNotification.TABLE_CREATE);
            db.execSQL(TableExpenseFormReply.TABLE_CREATE);
            db.execSQL(TableProcessType.TABLE_CREATE);
            db.execSQL(TableTamplate.TABLE_CREATE);
            // This quotation table is created inline, not from a table class; it has no _id column
            // and every field is varchar.
            db.execSQL("create table getQuotation_List(quote_id varchar,lead_id varchar,quote_to varchar,subject varchar,quote_name varchar,quote_version varchar,submition_date varchar);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade: newVersion " + newVersion);
        // Only the current version is handled: every table is dropped and recreated
        if (newVersion == 59) {
            // IF EXISTS lets each drop succeed even for a table that was never created, for
            // example after an onCreate that stopped early.
            db.execSQL("DROP TABLE IF EXISTS " + TableAttendance.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableBrand.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableCategorySubCategory.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableCountry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableExpense.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableExpenseForm.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableExpenseCategory.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableHSN.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableItem.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableLead.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableLeadClient.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableLeadMeeting.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableLeadProduct.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableLeadSource.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableLeadStatus.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableLiveLocation.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableState.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableTax.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableUnit.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableIndustry.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableRecordCallLog.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableUser.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableChecksum.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableOpportunityState.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableProcess.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableNotification.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableExpenseFormReply.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableProcessType.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TableTamplate.TABLE_NAME);
            // Recreates the listed tables empty, so data held in them before the upgrade is not
            // kept.
            onCreate(db);
        }else {
            // For any other target version the existing tables and their rows are left as they
            // are.
            Log.d(TAG, "onUpgrade: newVersion "+newVersion +" Not Handled");
        }
    }
}
