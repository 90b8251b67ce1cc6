/*
 * Gives every screen a Retrofit service built per call over one shared HTTP client, one reusable
 * progress dialog, an alert helper that runs on the main thread, a common error alert and a
 * connectivity test. It also installs the crash handler in every onCreate.
 */
package sixth.sense.sixthsensecrm.api.appBase;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import sixth.sense.sixthsensecrm.Crash_Handle.My_ExceptionHandler;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.database.DataHandler;

/**
 * Common base of the app's screens: the CRM service, the progress dialog, alerts and the network
 * check.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so the services built by any screen share one connection pool and thread pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Process-wide: each screen's onCreate replaces the handler with one bound to itself, so
        // the most recently created screen holds it.
        Thread.setDefaultUncaughtExceptionHandler(new My_ExceptionHandler(this));
    }

    /**
     * Built on each call from the base URL stored at that moment, which the licence check may
     * change while the app runs; safe to call from any thread.
     */
    public NetworkService getService() {
        // Retrofit throws here if the stored URL is null, malformed, or doesn't end in "/".
        return new Retrofit.Builder()
                .baseUrl(DataHandler.getDataHandler(this).getData(DataHandler.keyBaseURL))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetworkService.class);
    }

    public void showProgressBar() {
        // Built once per screen and reused. Creating and showing it touches views, so unlike
        // hideProgressBar this must run on the main thread.
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(this).setView(R.layout.progress).setCancelable(false).create();
        }
        progressDialog.show();
    }

    /**
     * Dialog.dismiss hands itself to the dialog's own thread, so this may be called from any thread.
     */
    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * When finishOnClick is true the button also closes this screen; may be called from any thread.
     */
    public void showAlertDialog(String title, String message, String button, boolean finishOnClick) {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnClick) {
                        finish();
                    }
                })
                .show());
    }

    public void onErrorHandler(Throwable throwable, BasePresenter basePresenter) {
        hideProgressBar();
        // Timeouts and unreachable hosts are IOExceptions. An HTTP error status comes as
        // HttpException, which is not an IOException, and gets the second text.
        String message = throwable instanceof IOException
                ? "The server could not be reached: " + throwable.getMessage()
                : "The request failed: " + throwable.getMessage();
        showAlertDialog("", message, getString(R.string.ok), false);
    }

    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // Only Wi-Fi and mobile data count, so another active network type reads as not connected.
        // With no active network, getActiveNetworkInfo gives null and this returns false.
        return activeInfo != null
                && (activeInfo.getType() == ConnectivityManager.TYPE_WIFI
                || activeInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
