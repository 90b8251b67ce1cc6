/*
 * Signs a user in with email and password. If a stored user id already exists, it skips straight
 * to MainActivity. A login attempt, from the button or the keyboard's done action, first asks for
 * storage, location, phone, call and camera permissions, and on Android M and later also for
 * draw-over-other-apps. Only then are the fields checked and the login API called. A successful
 * reply stores the user's details, resets every sync timestamp, deletes the local tables and opens
 * MainActivity. Refreshing the licence clears the session and licence data and returns to
 * LicenseActivity1.
 */
package sixth.sense.sixthsensecrm.screen;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Arrays;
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
import sixth.sense.sixthsensecrm.model.UserModel;

public class LoginActivity extends BaseActivity implements BaseView {
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    @BindView(R.id.etusername)
    EditText etusername;
    @BindView(R.id.etpassword)
    EditText etpassword;
    Context mContext;
    @BindView(R.id.root)
    RelativeLayout root;

    private static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        init();
    }

    public void init() {
        // Pressing done on the password keyboard starts the same path as the login button.
        // Returning false lets the editor still apply its default handling of the action.
        etpassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requestPermission();
            }
            return false;
        });

        // A user id containing more than whitespace means a session already exists, so the form is
        // skipped.
        if (!DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId).equalsIgnoreCase("") && DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId).trim().length() != 0) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }

    }

    @OnClick(R.id.blogin)
    void onClickEnter(View view) {
        requestPermission();
    }

    @OnClick(R.id.tvRefreshLicenceKey)
    void onClickRefreshLicenceKey(View v) {
        // Both the licence key and the base URL are cleared. LicenseActivity1.init then finds them
        // empty and shows the key form instead of checking the old key again.
        DataHandler.getDataHandler(this).logout();
        DataHandler.getDataHandler(this).setData(DataHandler.keyLicenceKey, "");
        DataHandler.getDataHandler(this).setData(DataHandler.keyBaseURL, "");
        startActivity(new Intent(this, LicenseActivity1.class));
        finish();
    }

    /**
     * Set when the overlay settings screen is opened, so that onResume runs the login path again
     * when the user comes back. It is never set back to false here, so every later resume repeats
     * the permission check.
     */
    boolean comingBack = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (comingBack)
            requestPermission();
    }

    /**
     * The login call happens only after all nine permissions are granted and, on M and later,
     * overlay permission too. After that, the fields must pass isValidated and the device must be
     * online.
     */
    private void requestPermission() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.PROCESS_OUTGOING_CALLS,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // Settings.canDrawOverlays exists only from API 23. Before M, overlay
                            // permission is granted at install time, so that branch goes straight
                            // to validation.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.canDrawOverlays(mContext)) {
                                    // The user leaves for a system screen here. The flow continues
                                    // from onResume instead of from a result callback.
                                    comingBack = true;
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 0);
                                } else {
                                    if (isValidated()) {
                                        if (isConnected()) {
                                            apiRequestHandlerPresenter.callLoginAPI(true, getUserName(), getPassword());
                                        }
                                    }
                                }
                            } else {
                                if (isValidated()) {
                                    if (isConnected()) {
                                        apiRequestHandlerPresenter.callLoginAPI(true, getUserName(), getPassword());
                                    }
                                }
                            }
                        } else {
                            // This message is followed by the settings dialog below if any
                            // permission is permanently denied.
                            Toast.makeText(mContext, "Please provide all permissions", Toast.LENGTH_SHORT).show();
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No custom rationale is shown; the request continues, so the system
                        // prompt appears again.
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
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Opens this app's system details page, the only place where permanently denied
                // permissions can be granted.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    public String getUserName() {
        // Returns an empty string instead of null when the field is not bound.
        return etusername != null ? etusername.getText().toString() : "";
    }

    public String getPassword() {
        return etpassword != null ? etpassword.getText().toString() : "";
    }


    @Override
    public void showMessage(String message, boolean isError) {
        try {
            if (isError) {
                // Errors use a modal dialog; validation hints use a Snackbar anchored to root.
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
            // Error handling is passed to BaseActivity. An exception thrown while handling an
            // error is logged and does not crash the screen.
            onErrorHandler(throwable, which);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> objectList) {
        Gson gson = new Gson();
        // Converting the list to JSON and back turns the presenter's untyped objects into
        // UserModel instances. Only the first user is used.
        List<UserModel> list = Arrays.asList(gson.fromJson(gson.toJson(objectList), UserModel[].class));
        if (list != null && list.size() > 0) {
            UserModel userModel = list.get(0);
            DataHandler.getDataHandler(this).setData(DataHandler.keyUserId, userModel.user_id);
            DataHandler.getDataHandler(this).setData(DataHandler.keyLatLongDuration, userModel.lat_lng_time_duration);
            // The user's own id is appended to the stored level list. For example, levels "3,5"
            // and user id "7" are stored as "3,5,7".
            DataHandler.getDataHandler(this).setData(DataHandler.keyUserAllLevel, userModel.user_all_level + "," + userModel.user_id);
            DataHandler.getDataHandler(this).setData(DataHandler.keyUserMail, userModel.user_email);
            DataHandler.getDataHandler(this).setData(DataHandler.keyUserPassword, userModel.user_password);
            // The whole model is also kept as JSON, so other screens can read fields that are not
            // stored under their own keys.
            DataHandler.getDataHandler(this).setData(DataHandler.keyUserJsonData, new Gson().toJson(userModel));


            // Every sync timestamp is set to "0", and Utility.deleteTables runs below before
            // MainActivity starts. This way no sync position or table data from a previous session
            // carries over to the new login.
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_companies, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_source, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_industry, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_status, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_client, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process, "0");

            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process_type, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process_detail, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_meeting, "0");

            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_items, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_item_attachment, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_product, "0");


            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities_process, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities_process_detail, "0");

            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_form, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_category, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_user, "0");


            Utility.deleteTables(mContext);

            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else {
            // An empty reply counts as a failed login and is shown as an error dialog.
            showMessage("No User Found", true);
        }
    }

    /**
     * Reports whether a running service has the same class name as serviceClass. Integer.MAX_VALUE
     * asks for every entry the system will return.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own hint: empty
     * email, email without "@", empty password, then a password of four characters or fewer. For
     * example, "abcd" is rejected and "abcde" passes.
     */
    public boolean isValidated() {
        boolean status = true;
        try {
            if (Utility.isEmpty(getUserName())) {
                status = false;
                showMessage(mContext.getString(R.string.enteremail), false);
            } else if (!Utility.isEmpty(getUserName()) && !getUserName().contains("@")) {
                status = false;
                showMessage(mContext.getString(R.string.emailerror), false);
            } else if (Utility.isEmpty(getPassword())) {
                status = false;
                showMessage(mContext.getString(R.string.enterpassword), false);
            } else if (!Utility.isEmpty(getPassword()) && getPassword().length() <= 4) {
                status = false;
                showMessage(mContext.getString(R.string.passworderror), false);

            }
        } catch (Exception ex) {
            status = false;
            ex.printStackTrace();
        }
        return status;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called again after the default back handling, so the screen closes and is
        // not kept in the back stack.
        finish();
    }
}
