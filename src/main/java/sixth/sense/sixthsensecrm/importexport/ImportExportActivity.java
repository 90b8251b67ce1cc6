/*
 * Backs up and restores the app's SQLite file with plain file copies. The export button flushes
 * the database, then copies its file into the app's external files directory. The import button
 * deletes the live database and copies that file back into its place. Both routes go through copy
 * and report the outcome in tv_message, including any IOException message.
 */
package sixth.sense.sixthsensecrm.importexport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.database.table.DatabaseHelper;

/**
 * Exports the app database (DatabaseHelper.DB_NAME) as a copy in the app's external files
 * directory, and imports that copy back over the database.
 */
public class ImportExportActivity extends AppCompatActivity {
    /**
     * Status line that each button press rewrites with the path used or the reason it failed.
     */
    TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_export);
        setTitle("Data Export");
        tv_message = findViewById(R.id.tv_message);
        findViewById(R.id.btn_export).setOnClickListener(v -> exportData());
        findViewById(R.id.btn_import).setOnClickListener(v -> importData());
    }

    /**
     * Both directions use this one location, so an import only finds a file that an export put
     * there.
     */
    File exportFile() {
        return new File(getExternalFilesDir(null), DatabaseHelper.DB_NAME);
    }

    void exportData() {
        // Opening and closing the database creates the file if it is missing and merges its
        // write-ahead log into it.
        new DatabaseHelper(this).getWritableDatabase().close();
        try {
            // FileOutputStream truncates its target, so a new export replaces any older copy.
            copy(getDatabasePath(DatabaseHelper.DB_NAME), exportFile());
            tv_message.setText("Data exported to " + exportFile().getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            tv_message.setText("Export failed: " + e.getMessage());
        }
    }

    void importData() {
        // With no exported file the live database is left untouched.
        if (!exportFile().exists()) {
            tv_message.setText("No exported data at " + exportFile().getAbsolutePath());
            return;
        }
        // deleteDatabase also removes the journal files, which must not be applied to the copy.
        deleteDatabase(DatabaseHelper.DB_NAME);
        try {
            copy(exportFile(), getDatabasePath(DatabaseHelper.DB_NAME));
            tv_message.setText("Data imported from " + exportFile().getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            tv_message.setText("Import failed: " + e.getMessage());
        }
    }

    /**
     * Streams the bytes in 8192-byte chunks until read returns -1. Try-with-resources closes both
     * streams even when a read or write throws, and the IOException goes to the caller.
     */
    static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
