/*
 * Shows each entry as a list row whose text is the part before DELIMITER. Tapping the text opens
 * ProfileViewActivity with the part after DELIMITER, parsed as an Integer, under the extra key
 * profile_id_key.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import sixth.sense.sixthsensecrm.R;

public class ProfileArrayAdapter extends ArrayAdapter<String> {

  private final Context context;
  private final String[] values;
  public static final String DELIMITER = "%break%";

  public ProfileArrayAdapter(Context context, String[] values) {
    super(context, R.layout.list_profile, values);
    this.context = context;
    this.values = values;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A new row is inflated on every call and convertView is not reused.
    View rowView = inflater.inflate(R.layout.list_profile, parent, false);

    TextView textView = rowView.findViewById(R.id.profile_text);
    // Each entry holds the display text and the profile id, separated by DELIMITER.
    final String[] text = values[position].split(DELIMITER);
    // Example: the entry "Ann / Acme%break%7" shows "Ann / Acme" and passes 7 when tapped.
    textView.setText(text[0]);
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, ProfileViewActivity.class);
        // Integer.valueOf throws NumberFormatException unless the text after DELIMITER is a
        // decimal integer. An entry without DELIMITER has no text[1], so the click throws
        // ArrayIndexOutOfBoundsException.
        intent.putExtra("profile_id_key", Integer.valueOf(text[1]));
        context.startActivity(intent);
      }
    });

    return rowView;
  }
}
