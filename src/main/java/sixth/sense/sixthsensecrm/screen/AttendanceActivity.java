/*
 * Runs the attendance screen for the current day. showAttendance reads today's row into
 * attendanceModel and picks which button to show. A button press calls submitData, which waits on
 * the location presenter and then inserts or updates that row. It then starts an upload if online
 * and calls showAttendance again, so the buttons move on to the next step. attendanceModel is the
 * state that the display and the Out path share, since Out updates the row by its attendance_id.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import sixth.sense.sixthsensecrm.GetLocationRequestImp;
import sixth.sense.sixthsensecrm.GetLocationRequestPresenter;
import sixth.sense.sixthsensecrm.GetLocationView;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableAttendance;
import sixth.sense.sixthsensecrm.model.AttendanceModel;

/**
 * Marks today's attendance in and then out, each stamped with the time and the current location.
 * In adds today's TableAttendance row; out fills its logout fields. Both leave the row at
 * action_status "0" for the upload.
 */
public class AttendanceActivity extends BaseActivity implements BaseView, GetLocationView {

    RelativeLayout root;
    TextView tvdate;
    TextView tvintime;
    TextView tvouttime;
    Button bmarkin;
    Button bmarkout;

    Context mContext;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    /**
     * Supplies the location that submitData waits for; onResume starts its updates.
     */
    GetLocationRequestPresenter getLocationRequestPresenter;
    /**
     * One table helper, reused for the read in showAttendance and the writes in submitData.
     */
    TableAttendance tableAttendance;
    /**
     * Today's row, or null before marking in.
     */
    AttendanceModel attendanceModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        mContext = this;
        root = findViewById(R.id.root);
        tvdate = findViewById(R.id.tvdate);
        tvintime = findViewById(R.id.tvintime);
        tvouttime = findViewById(R.id.tvouttime);
        bmarkin = findViewById(R.id.bmarkin);
        bmarkout = findViewById(R.id.bmarkout);

        // Both presenters receive this activity, which is why it implements BaseView and
        // GetLocationView.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        getLocationRequestPresenter = new GetLocationRequestImp(this, mContext);
        tableAttendance = new TableAttendance(mContext);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        bmarkin.setOnClickListener(v -> submitData("In"));
        bmarkout.setOnClickListener(v -> submitData("Out"));
        // Runs here once and again after each mark, so the visible button always matches the
        // stored row.
        showAttendance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates start on every resume rather than once in onCreate, so returning to the screen
        // starts them again.
        getLocationRequestPresenter.startLocationUpdates();
        getLocationRequestPresenter.getLastLocation();
    }

    /**
     * Reads today's row as the dashboard does (attendance_status "2" left out) and offers only the
     * next step: in when there is no row, out when it has no logout time yet.
     */
    private void showAttendance() {
        // Today's date and the status "2" are bound as arguments, so a row at status "2" is
        // treated as if no row existed.
        attendanceModel = tableAttendance.select_single_model(TableAttendance.COLUMN,
                "attendance_date=? AND attendance_status!=?",
                new String[]{Utility.getcurrentDate(), "2"}, false, null, null, null, null);
        tvdate.setText("Date: " + Utility.getcurrentDate());
        tvintime.setText("In: " + (attendanceModel != null ? attendanceModel.attendance_login_time : "Not marked"));
        tvouttime.setText("Out: " + (attendanceModel != null && Utility.isnotnull(attendanceModel.attendance_logout_time) ? attendanceModel.attendance_logout_time : "Not marked"));
        // Example: a row with login time "09:15:00" and no logout time shows "In: 09:15:00" and
        // "Out: Not marked", hides In and shows Out. Once the logout time is filled, both buttons
        // hide, so this screen marks a day at most once each way.
        bmarkin.setVisibility(attendanceModel == null ? View.VISIBLE : View.GONE);
        bmarkout.setVisibility(attendanceModel != null && !Utility.isnotnull(attendanceModel.attendance_logout_time) ? View.VISIBLE : View.GONE);
    }

    /**
     * Waits up to 30 s for a location, then marks in or out ("In" or "Out"). Without a fused fix
     * LocationService's fix is used; without either the mark is saved with no location.
     */
    private void submitData(String type) {
        // Everything below runs only when the presenter calls back, so a press shows nothing until
        // a location arrives or the wait ends.
        getLocationRequestPresenter.whenLocated((lat, lng) -> {
            // A missing position does not block the mark; the toast only warns.
            if (lat.equalsIgnoreCase("")) {
                Toast.makeText(mContext, "Submitting with no latitude longitude", Toast.LENGTH_SHORT).show();
            }
            String userId = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId);
            if (type.equalsIgnoreCase("In")) {
                AttendanceModel model = new AttendanceModel();
                // The id is unique per user and moment; the upload reply names it.
                model.id = "mob_" + userId + "_" + Utility.getcurrenttime();
                model.attendance_id = model.id;
                model.user_id = userId;
                model.user_all_level = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel);
                model.attendance_login_time = Utility.getcurrentTimeHMS();
                model.attendance_date = Utility.getcurrentDate();
                model.attendance_login_lat = lat;
                model.attendance_login_long = lng;
                // Status "1" keeps the row visible to showAttendance, whose query skips only "2".
                model.attendance_status = "1";
                model.create_date = Utility.getcurrentDateTime();
                model.update_date = Utility.getcurrentDateTime();
                model.sync_date_time = Utility.getcurrentDateTime();
                model.action_status = "0";
                tableAttendance.insertData(model);
            } else {
                // Only the logout fields and the stamps change; the login time and position stay
                // as stored.
                ContentValues data = new ContentValues();
                data.put("attendance_logout_time", Utility.getcurrentTimeHMS());
                data.put("attendance_logout_lat", lat);
                data.put("attendance_logout_long", lng);
                data.put("update_date", Utility.getcurrentDateTime());
                data.put("sync_date_time", Utility.getcurrentDateTime());
                data.put("action_status", "0");
                // attendanceModel is non-null here because the Out button is shown only after
                // showAttendance found today's row with no logout time.
                tableAttendance.updateData(data, "attendance_id=?", new String[]{attendanceModel.attendance_id});
            }

            if (isConnected()) {
                // The upload starts at once only while connected; the local write above happens
                // either way.
                apiRequestHandlerPresenter.uploadAll(false, false, true);
            }
            // Rereads the row, so after marking in the In button gives way to Out, and after
            // marking out both buttons hide.
            showAttendance();
        });
    }

    @Override
    public void onLocationUpdate(String latitude, String longitude) {
        // The fix is read through whenLocated.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(String message, boolean isAlert) {
        try {
            // Alerts use a dialog with an OK button; other messages use a long Snackbar on root.
            if (isAlert) {
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        try {
            showProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter basePresenter) {
        try {
            // Errors go to BaseActivity's handler; a failure inside it is printed and not
            // rethrown.
            onErrorHandler(throwable, basePresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is read from responses here; the screen takes its state from TableAttendance.
     */
    @Override
    public void onResponseReceiver(List<Object> response) {
    }
}
