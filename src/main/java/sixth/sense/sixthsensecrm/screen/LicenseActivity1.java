/*
 * Runs the licence-key screen: it checks a licence key with the server and then hands off to
 * LoginActivity. onCreate reads the Wi-Fi IPv4 address and ANDROID_ID first, because every licence
 * request sends the key together with those two values. init then picks one of three paths. If no
 * key or base URL is stored, it shows the entry form. If both are stored and the device is online,
 * it checks the stored key again. If the device is offline, it goes straight to login. Pressing
 * enter asks for runtime permissions through Dexter before the request is sent. Any successful
 * response reaches onResponseReceiver, which opens the login screen and closes this one.
 */
package sixth.sense.sixthsensecrm.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;

public class LicenseActivity1 extends BaseActivity implements BaseView {
    @BindView(R.id.etlicencekey)
    EditText etlicencekey;
    @BindView(R.id.root)
    RelativeLayout root;
    Context mContext;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    String system_ip;
    String device_id;
    private static final String TAG = LicenseActivity1.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence);
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        // The application context is used for WifiManager so the system service does not hold a
        // reference to this activity.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        system_ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        // This must run after system_ip is set, because the log line includes it. It must also run
        // before init, because init may send device_id to the server straight away.
        getDeviceId(this);
        // In test mode no form is shown and no server call is made: a fixed key and base URL are
        // stored and the user goes directly to login.
        if (DataHandler.isTest) {
            DataHandler.getDataHandler(mContext).setData(DataHandler.keyLicenceKey, "1111111111");
            DataHandler.getDataHandler(mContext).setData(DataHandler.keyBaseURL, "");
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            init();
        }
    }

    @SuppressLint("HardwareIds")
    public void getDeviceId(Context context) {
        device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Here getLicenseKey reads the field that ButterKnife bound in onCreate, so it returns
        // whatever text the field holds at this moment.
        Log.d("Android_Android", "Android ID : " + getLicenseKey() + "<>" + device_id + "<>" + system_ip);
    }

    public void init() {
        // If either stored value is empty, the user must type a key, so the form is revealed and
        // nothing is sent.
        if (DataHandler.getDataHandler(this).getData(DataHandler.keyLicenceKey).equalsIgnoreCase("") || DataHandler.getDataHandler(this).getData(DataHandler.keyBaseURL).equalsIgnoreCase("")) {
            root.setVisibility(View.VISIBLE);
        } else {
            if (isConnected()) {
                // The field is filled with the stored key because getLicenseKey reads from the
                // field, and that is the value callLicenseAPI sends.
                etlicencekey.setText(DataHandler.getDataHandler(this).getData(DataHandler.keyLicenceKey) + "");
                if (isConnected()) {
                    // Replaces the stored base URL with the crm.licence.url system property, or
                    // with the built-in default when that property is not set.
                    DataHandler.getDataHandler(mContext).setData(DataHandler.keyBaseURL, System.getProperty("crm.licence.url", "http://crm-server.example/api/"));
                    // If the server accepts the key, onResponseReceiver moves the user to login.
                    // Failures go through onErrorReceiver, and the screen stays where it is.
                    apiRequestHandlerPresenter.callLicenseAPI(true, getLicenseKey(), device_id, system_ip);
                }
            } else {
                // Offline with a stored key and base URL: the key is not checked again, and the
                // user goes straight to login.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }


    /**
     * Asks for storage, location and camera permissions. The licence request is sent only when all
     * five are granted, the key field is not empty and the device is online.
     */
    private void requestPermission() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (isValidated()) {
                                if (isConnected()) {
                                    DataHandler.getDataHandler(mContext).setData(DataHandler.keyBaseURL, System.getProperty("crm.licence.url", "http://crm-server.example/api/"));
                                    apiRequestHandlerPresenter.callLicenseAPI(true, getLicenseKey(), device_id, system_ip);
                                }
                            }
                        } else {
                            showMessage("Please provide all permissions", true);
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No custom rationale is shown; the request simply continues, so the
                        // system permission prompt appears again.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            // Opens this app's details page in system settings, which is where permanently denied
            // permissions can still be granted.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 101);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @OnClick(R.id.benter)
    void onClickEnter(View view) {
        requestPermission();
    }

    public String getLicenseKey() {
        // Returns an empty string before the view is bound or after it is unbound, so callers
        // never get null.
        return etlicencekey != null ? etlicencekey.getText().toString() : "";
    }

    @Override
    public void showMessage(String message, boolean isError) {
        try {
            if (isError) {
                // Errors use a modal dialog; other messages use a Snackbar anchored to root, so
                // root must already be bound.
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        try {
            showProgressBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter which) {
        try {
            onErrorHandler(throwable, which);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> objectList) {
        // The content of the response is ignored. Any successful licence reply counts as a valid
        // key.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    /**
     * Checks only that the key is not empty. If it is empty, a hint is shown in a Snackbar rather
     * than as an error dialog.
     */
    public boolean isValidated() {
        boolean status = true;
        try {
            if (Utility.isEmpty(getLicenseKey())) {
                status = false;
                showMessage(mContext.getString(R.string.enterlicence), false);
            }
        } catch (Exception ex) {
            status = false;
            ex.printStackTrace();
        }
        return status;
    }
}
