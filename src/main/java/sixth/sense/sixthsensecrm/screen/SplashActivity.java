/*
 * Decides, after a one-second delay, where the app starts. If no license key or base URL is
 * stored, it opens LicenseActivity1. If both are stored and today's check is already done, it goes
 * to LoginActivity. Otherwise, when online, sendData posts the key and the device's ANDROID_ID.
 * Status "1" stores today's date and the returned base URL and then opens LoginActivity. Status
 * "0" opens LicenseActivity1. A progress dialog that cannot be cancelled covers the request, and
 * alert shows server messages and failures.
 */
package sixth.sense.sixthsensecrm.screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.database.DataHandler;

public class SplashActivity extends AppCompatActivity {

    public static final String TAG = "SplashActivity";

    /**
     * Delay in milliseconds before the checks run: 1000 ms is one second.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    RequestQueue queue;
    Context mContext;
    String device_id;
    Dialog dialog;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        mContext = SplashActivity.this;

        queue = Volley.newRequestQueue(SplashActivity.this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashActivity.this);
        dialogBuilder.setView(R.layout.progress);

        dialog = dialogBuilder.create();
        dialog.setCancelable(false);

        // The Handler is created on the main thread in onCreate, so run executes there after the
        // delay and may start activities and show dialogs.
        new Handler().postDelayed(new Runnable() {
            /* Showing splash screen with a timer. */

            @SuppressLint("HardwareIds")
            @Override
            public void run() {
                // Read only after the delay. getParams sends it as device_id.
                device_id= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                checkLoginAndLiceneKey();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }


    private void checkLoginAndLiceneKey() {

        // Logs only whether a key is set, never the key itself.
        Log.d(TAG, "keyLicenceKey set: "+ !DataHandler.getDataHandler(SplashActivity.this).getData(DataHandler.keyLicenceKey).equalsIgnoreCase(""));
        Log.d(TAG, "keyBaseURL: "+DataHandler.getDataHandler(SplashActivity.this).getData(DataHandler.keyBaseURL));

        // Both values must be non-empty. If either is missing, the user goes to LicenseActivity1.
        if((!DataHandler.getDataHandler(SplashActivity.this).getData(DataHandler.keyLicenceKey).equalsIgnoreCase("")
            && !DataHandler.getDataHandler(SplashActivity.this).getData(DataHandler.keyBaseURL).equalsIgnoreCase(""))) {
            // keyLastLicenseCheck holds the date of the last successful check. Comparing it as a
            // string with Utility.getcurrentDate limits the server check to the first launch each
            // day: a date stored yesterday differs from today's, so a new request is made.
            if (!DataHandler.getDataHandler(mContext).getData(DataHandler.keyLastLicenseCheck).equalsIgnoreCase(Utility.getcurrentDate())) {
                if (isConnected()) {
                    sendData();
                }
            } else {

                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        } else {
            Intent intent = new Intent(mContext, LicenseActivity1.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The license service address is fixed here and does not use the stored base URL. A success
     * response overwrites keyBaseURL, which SendMessageByLeadActivity builds its requests from, so
     * that value is refreshed on each daily check.
     */
    public void sendData() {

        showProgressBar();

        final String strreq = "https://license.example/webservices/license/licenseActivation";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, strreq, response -> {

            hideProgressBar();

            Log.d(TAG, "onResponse: " + response);
            try {
                JSONObject obj = new JSONObject(response);

                String status = obj.optString("status");
                String msg = obj.optString("msg");
                String base_url = obj.optString("base_url");

                // optString gives an empty string for a missing status, so any status other than
                // "1" or "0", including none, shows msg and leaves the splash screen open.
                switch (status) {

                    case "1":

                        DataHandler.getDataHandler(mContext).setData(DataHandler.keyLastLicenseCheck, Utility.getcurrentDate());
                        DataHandler.getDataHandler(mContext).setData(DataHandler.keyBaseURL, base_url);
                        DataHandler.getDataHandler(mContext).setData(DataHandler.keyLicenceKey,String.valueOf(DataHandler.getDataHandler(SplashActivity.this).getData(DataHandler.keyLicenceKey)));

                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();

                        break;

                    case "0":

                        Intent intent1 = new Intent(mContext, LicenseActivity1.class);
                        startActivity(intent1);
                        finish();

                        break;

                    default:

                        alert(msg);
                }

            } catch (JSONException e) {
                alert("Something Went Wrong");
                e.printStackTrace();
            }

        }, error -> {
            hideProgressBar();
            Log.d(TAG, "onErrorResponse: " + error.getMessage());
            alert("Please wait for sometime.We are sorting the issues");

        }
        ) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // device_type and system_ip are always sent as empty strings.
                params.put("license_key", String.valueOf(DataHandler.getDataHandler(SplashActivity.this).getData(DataHandler.keyLicenceKey)));
                params.put("device_id", device_id);
                params.put("device_type", "");
                params.put("system_ip", "");
                // Only the key names are logged, so the license key and device id stay out of the
                // log.
                Log.d(TAG, "getParams: " + params.keySet());
                return params;
            }
        };

        queue.add(stringRequest);
    }

    /**
     * Exceptions from show or dismiss are only printed. The null check covers calls made before
     * onCreate builds the dialog.
     */
    public void showProgressBar() {
        try {
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideProgressBar() {
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog first, so a failure never leaves both dialogs on screen. The
     * alert's only button closes it.
     */
    private void alert(String s) {

        hideProgressBar();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Alert");
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setPositiveButton("ok", (d, i) -> {
            d.dismiss();
        });
        builder.show();
    }

    /**
     * Only Wi-Fi and mobile data count as connected. No active network, or an active network of
     * another type, gives false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return activeInfo != null
                && (activeInfo.getType() == ConnectivityManager.TYPE_WIFI
                || activeInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
