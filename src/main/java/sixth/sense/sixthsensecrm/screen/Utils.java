/*
 * Shows an alert saying the cards could not be read, with one OK button that only closes it.
 */
package sixth.sense.sixthsensecrm.screen;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

public class Utils {

  public static void displayErrorDialog(Activity activity) {
    new AlertDialog.Builder(activity)
        .setTitle("Error")
        .setMessage("The cards could not be read.")
        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
        .show();
  }
}
