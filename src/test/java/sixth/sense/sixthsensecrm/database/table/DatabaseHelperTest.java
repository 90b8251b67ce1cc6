/*
 * Opens the app database through DatabaseHelper and checks, against SQLite's own sqlite_master
 * catalogue, that every table named by the Table classes exists. It checks once after creation and
 * again after onUpgrade is called by hand on the open database. containsAll is used, so tables
 * beyond the list do not fail the check.
 */
package sixth.sense.sixthsensecrm.database.table;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * The tables that are checked; a Table class left out of this list is not covered.
     */
    private static final List<String> TABLES = Arrays.asList(TableAttendance.TABLE_NAME, TableBrand.TABLE_NAME,
            TableCategorySubCategory.TABLE_NAME, TableCountry.TABLE_NAME, TableExpense.TABLE_NAME,
            TableExpenseForm.TABLE_NAME, TableExpenseCategory.TABLE_NAME, TableHSN.TABLE_NAME,
            TableItem.TABLE_NAME, TableLead.TABLE_NAME, TableLeadClient.TABLE_NAME,
            TableLeadMeeting.TABLE_NAME, TableLeadProduct.TABLE_NAME, TableLeadSource.TABLE_NAME,
            TableLeadStatus.TABLE_NAME, TableLiveLocation.TABLE_NAME, TableState.TABLE_NAME,
            TableTax.TABLE_NAME, TableUnit.TABLE_NAME, TableIndustry.TABLE_NAME,
            TableRecordCallLog.TABLE_NAME, TableUser.TABLE_NAME, TableChecksum.TABLE_NAME,
            TableOpportunityState.TABLE_NAME, TableProcess.TABLE_NAME, TableNotification.TABLE_NAME,
            TableExpenseFormReply.TABLE_NAME, TableProcessType.TABLE_NAME, TableTamplate.TABLE_NAME);

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        // The type filter drops indexes, views and triggers, which sqlite_master also lists;
        // try-with-resources closes the cursor.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type=?", new String[]{"table"})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void createMakesEveryTable() {
        // Each test starts with an empty database, so opening it for writing runs onCreate.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertTrue(tables(db).containsAll(TABLES));
    }

    @Test
    public void upgradeMakesEveryTableAgain() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Moves from the previous version to the current one on a database that already has its
        // tables; all of them must exist afterwards.
        helper.onUpgrade(db, DatabaseHelper.DATABASE_VERSION - 1, DatabaseHelper.DATABASE_VERSION);
        assertTrue(tables(db).containsAll(TABLES));
    }
}
