/*
 * Lists every profile that ProfileDao.loadDataForMinimalList returns, or shows an error dialog
 * when that cursor is null. Each cursor row becomes one string made of column 1, " / ", column 2,
 * DELIMITER and column 0. ProfileArrayAdapter splits that string back into display text and id.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;

public class ProfileListActivity extends AppCompatActivity {

  private ProfileDao profileDao;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_list);
    profileDao = ProfileDao.getInstance(this);
    ListView listView = findViewById(R.id.list_view);

    Cursor cursor = profileDao.loadDataForMinimalList();
    if(cursor == null) {
      Utils.displayErrorDialog(this);
    } else {

      List<String> list = new ArrayList<>();
      for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        // Example: the row (7, Ann, Acme) becomes "Ann / Acme%break%7". Column 0 must be an
        // integer id so the adapter's click can parse it.
        list.add(cursor.getString(1) + " / " + cursor.getString(2) + ProfileArrayAdapter.DELIMITER + cursor.getString(0));
      }
      Log.d(ProfileListActivity.class.getName(), "Found " + list.size() + " profiles in list");
      // The cursor is closed once it has been copied, because the adapter holds only the strings.
      cursor.close();

      // The list is copied into a String array because the adapter takes an array.
      ProfileArrayAdapter adapter = new ProfileArrayAdapter(this,
          list.toArray(new String[list.size()]));

      listView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    }

  }

  @Override
  public void onBackPressed() {
    // Return to main page
    Intent myIntent = new Intent(this, MainActivity.class);
    startActivity(myIntent);
    finish();
  }
}
