/*
 * Opens a screen with the activity_privacy_policy layout under the title "Privacy Policy"; it
 * holds no state and reacts to nothing.
 */
package sixth.sense.sixthsensecrm.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import sixth.sense.sixthsensecrm.R;

/**
 * Shows the privacy policy text held in the privacy_policy string.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle("Privacy Policy");
    }
}
