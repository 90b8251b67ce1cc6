/*
 * Shows every saved card from the card_insert table as a stack of dynamic_card views inside
 * ll_cointain when the screen is created. onCreate opens DataBaseHandle on the application context
 * and calls fetch once. fetch reads all rows with a raw query, fills one inflated card per row
 * from the column values read by position, and closes the cursor. The string fields hold only the
 * row being drawn, so after fetch they contain the last row's values.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sixth.sense.sixthsensecrm.R;

public class Fetch_FormActivity extends AppCompatActivity {
    LinearLayout ll_cointain;
    String name, job, company, telephone, email, website;
    /**
     * Helper for the on-device database file; the first getReadableDatabase call creates the table
     * if it is missing.
     */
    DataBaseHandle DB;
    String TABLE_NAME = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch__form);
        setTitle("Card");
        ll_cointain = findViewById(R.id.ll_cointain);

        // Passing the application context keeps the helper from holding a reference to this
        // activity.
        DB = new DataBaseHandle(getApplicationContext());
        fetch();

    }

    public void fetch() {
        // Columns are read by position, so indexes 0 to 5 follow the column order declared in
        // DataBaseHandle.onCreate. The card has no e-mail column: tv_email shows the address (5).
        SQLiteDatabase db = DB.getReadableDatabase();
        String query = "SELECT  * FROM card_insert";
        Cursor cursor = db.rawQuery(query, null);
        // moveToFirst returns false on an empty table, so no card is added and only the cursor
        // close runs.
        if (cursor.moveToFirst()) {
            System.out.println("sasasasasas=" + cursor.getColumnName(0));
            name = cursor.getString(0);
            job = cursor.getString(1);
            company = cursor.getString(2);
            telephone = cursor.getString(3);
            email = cursor.getString(5);
            website = cursor.getString(4);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each row needs its own inflated view, because a view can be added to ll_cointain
            // only once.
            View view = inflater.inflate(R.layout.dynamic_card, null);

            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_job = view.findViewById(R.id.tv_job);
            TextView tv_compnay = view.findViewById(R.id.tv_compnay);
            TextView tv_telephone = view.findViewById(R.id.tv_telephone);
            TextView tv_email = view.findViewById(R.id.tv_email);
            TextView tv_website = view.findViewById(R.id.tv_website);

            tv_name.setText(name);
            tv_job.setText(job);
            tv_compnay.setText(company);
            tv_telephone.setText(telephone);
            tv_email.setText(email);
            tv_website.setText(website);
            // The query has no ORDER BY, so cards appear in whatever order SQLite returns the
            // rows.
            ll_cointain.addView(view);


            // The first row was handled above, so this loop starts at the second row and repeats
            // the same column reads and inflation for each further card.
            while (cursor.moveToNext()) {
                System.out.println("sasasasasas=" + cursor.getColumnName(0));
                name = cursor.getString(0);
                job = cursor.getString(1);
                company = cursor.getString(2);
                telephone = cursor.getString(3);
                email = cursor.getString(5);
                website = cursor.getString(4);
                LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view2 = inflater2.inflate(R.layout.dynamic_card, null);

                TextView tv_name2 = view2.findViewById(R.id.tv_name);
                TextView tv_job2 = view2.findViewById(R.id.tv_job);
                TextView tv_compnay2 = view2.findViewById(R.id.tv_compnay);
                TextView tv_telephone2 = view2.findViewById(R.id.tv_telephone);
                TextView tv_email2 = view2.findViewById(R.id.tv_email);
                TextView tv_website2 = view2.findViewById(R.id.tv_website);

                tv_name2.setText(name);
                tv_job2.setText(job);
                tv_compnay2.setText(company);
                tv_telephone2.setText(telephone);
                tv_email2.setText(email);
                tv_website2.setText(website);
                ll_cointain.addView(view2);
            }

        }
        // Runs on both the empty and the filled path, releasing the cursor's resources.
        cursor.close();
    }
}
