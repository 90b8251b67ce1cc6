/*
 * Reads one card through ProfileDao by the id in the intent and copies its seven text columns into
 * the matching TextViews. If no row is found, it shows an error dialog and leaves the views empty.
 */
package sixth.sense.sixthsensecrm.screen;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import sixth.sense.sixthsensecrm.R;

/**
 * Shows every field of the business card whose id comes in the "profile_id_key" extra.
 */
public class ProfileViewActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_view);
    setTitle("Card");

    // A missing extra gives -1. That is passed on as the rowid, and when it matches no row,
    // moveToFirst below returns false.
    Cursor cursor = ProfileDao.getInstance(this).loadProfile(getIntent().getIntExtra("profile_id_key", -1));
    // An empty cursor is closed before returning, so the error path does not leak it.
    if (!cursor.moveToFirst()) {
      cursor.close();
      Utils.displayErrorDialog(this);
      return;
    }
    ((TextView) findViewById(R.id.tv_name)).setText(cursor.getString(cursor.getColumnIndex("name")));
    ((TextView) findViewById(R.id.tv_job_title)).setText(cursor.getString(cursor.getColumnIndex("job_title")));
    ((TextView) findViewById(R.id.tv_company)).setText(cursor.getString(cursor.getColumnIndex("company")));
    ((TextView) findViewById(R.id.tv_mobile)).setText(cursor.getString(cursor.getColumnIndex("mobile")));
    ((TextView) findViewById(R.id.tv_website)).setText(cursor.getString(cursor.getColumnIndex("website")));
    ((TextView) findViewById(R.id.tv_address)).setText(cursor.getString(cursor.getColumnIndex("address")));
    ((TextView) findViewById(R.id.tv_pincode)).setText(cursor.getString(cursor.getColumnIndex("pincode")));
    // Closed only after every column has been read; values fetched with getString stay valid after
    // this.
    cursor.close();
  }
}
