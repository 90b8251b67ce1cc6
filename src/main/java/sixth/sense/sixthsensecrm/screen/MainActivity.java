/*
 * Drives the CRM home dashboard: it binds the layout's views, wires the navigation drawer, and on
 * every resume rebuilds the screen from the local lead, meeting and attendance tables. When
 * online, onResume also starts an upload through the API presenter, fills the drawer header from
 * the stored user JSON, shows any incomplete meeting, and schedules a repeating broadcast alarm
 * once a user id is stored. The activity serves as the presenter's BaseView, so hideProgress
 * reruns loadMainPage after presenter work ends. The rest are click and menu handlers that open
 * other screens, some passing an extra that picks which meeting list to show.
 */
package sixth.sense.sixthsensecrm.screen;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.Calendar;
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
import sixth.sense.sixthsensecrm.database.table.TableAttendance;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.importexport.ImportExportActivity;
import sixth.sense.sixthsensecrm.model.AttendanceModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.UserModel;
import sixth.sense.sixthsensecrm.notification.NotificationActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingAddActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingListActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingListViewPagerActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingViewActivity;
import sixth.sense.sixthsensecrm.serviceReceiver.MyBroadcastReceiver;

public class MainActivity extends BaseActivity implements BaseView, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag used by the lifecycle and alarm methods below.
     */
    private static String TAG = "MainActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.nav_view)
    NavigationView nav_view;
    @BindView(R.id.root)
    CoordinatorLayout root;
    @BindView(R.id.tvmeetingheadingone)
    TextView tvmeetingheadingone;
    @BindView(R.id.tvmeetingheadingtwo)
    TextView tvmeetingheadingtwo;
    @BindView(R.id.tvmeetingagendaone)
    TextView tvmeetingagendaone;
    @BindView(R.id.tvmeetingagendatwo)
    TextView tvmeetingagendatwo;
    @BindView(R.id.tvmeetingtimeone)
    TextView tvmeetingtimeone;
    @BindView(R.id.tvmeetingtimetwo)
    TextView tvmeetingtimetwo;
    @BindView(R.id.tvmeetingformatone)
    TextView tvmeetingformatone;
    @BindView(R.id.tvmeetingformattwo)
    TextView tvmeetingformattwo;
    @BindView(R.id.llupcommingmeetingone)
    LinearLayout llupcommingmeetingone;
    @BindView(R.id.llupcommingmeetingtwo)
    LinearLayout llupcommingmeetingtwo;
    @BindView(R.id.tvcompanies)
    TextView tvcompanies;
    @BindView(R.id.tvopportunity)
    TextView tvopportunity;
    @BindView(R.id.tvclient)
    TextView tvclient;
    @BindView(R.id.tvmeetings)
    TextView tvmeetings;
    @BindView(R.id.tvmeetingviewall)
    TextView tvmeetingviewall;
    @BindView(R.id.ivattendancein)
    ImageView ivattendancein;
    @BindView(R.id.ivattendanceout)
    ImageView ivattendanceout;
    @BindView(R.id.llUpcommingMeeting)
    LinearLayout llUpcommingMeeting;
    @BindView(R.id.tvMeetingPending)
    TextView tvMeetingPending;
    @BindView(R.id.tvMeetingDone)
    TextView tvMeetingDone;
    /**
     * Checked in onResume before scheduling the alarm; setRecurringAlarm works with its own local
     * AlarmManager, not this field.
     */
    AlarmManager alarmManager = null;
    @BindView(R.id.tv_meeting_end_time)
    TextView tv_meeting_end_time;
    @BindView(R.id.tv_meeting_start_time)
    TextView tv_meeting_start_time;
    @BindView(R.id.tv_add_note_request)
    TextView tv_add_note_request;
    @BindView(R.id.llRunningMeeting)
    LinearLayout llRunningMeeting;
    /**
     * Set to this activity in onCreate; every intent, table lookup through DataHandler and the
     * presenter use it as their context.
     */
    Context mContext;
    /**
     * Created in onCreate with this activity as its view, so presenter callbacks arrive at
     * showProgress, hideProgress, showMessage and onErrorReceiver below.
     */
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run right after setContentView, because every @BindView field stays unset until
        // then and the toolbar and drawer lines below use them.
        ButterKnife.bind(this);
        mContext = MainActivity.this;
        // The presenter needs both the view callbacks (this) and a context, so it is built only
        // after mContext is set.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_layout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state; the toggle also gets drawer events because it was added as a listener on the line
        // above.
        toggle.syncState();
        nav_view.setNavigationItemSelectedListener(this);

        Utility.getMonthFirstDate();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only in onCreate, so counts and meeting slots reflect changes
        // made in screens opened from here.
        loadMainPage();

        if (isConnected()) {
            // The first argument is true whenever the stored last-license-check value differs from
            // today's date string, compared ignoring case; the other two flags are fixed. No
            // upload is attempted while offline.
            apiRequestHandlerPresenter.uploadAll(!DataHandler.getDataHandler(mContext)
                            .getData(DataHandler.keyLastLicenseCheck).equalsIgnoreCase(Utility.getcurrentDate()),
                    false, true);
        }

        // All three header views come from header index 0 of the navigation view, so the drawer
        // layout must hold that header.
        ImageView ivProfile = nav_view.getHeaderView(0).findViewById(R.id.iv_image);
        TextView tvName = nav_view.getHeaderView(0).findViewById(R.id.tv_heading1);
        TextView tvEmail = nav_view.getHeaderView(0).findViewById(R.id.tv_heading2);

        UserModel userModel = new Gson().fromJson(DataHandler.getDataHandler(mContext)
                .getData(DataHandler.keyUserJsonData), UserModel.class);

        // If the JSON parses to null, the image URL is the stored base URL alone, the name falls
        // back to the app name and the email to an empty string.
        Utility.loadImage(mContext, DataHandler.getDataHandler(mContext).getData(DataHandler.keyBaseURL) +
                (userModel != null ? userModel.user_profile_img : ""), R.drawable.ic_placeholder, ivProfile);
        tvName.setText(userModel != null ? userModel.user_full_name : getString(R.string.app_name));
        tvEmail.setText(userModel != null ? userModel.user_email : "");

        // Whatever meeting Utility.getInCompleteMeeting returns is shown in the running-meeting
        // card; when it returns null the card is hidden.
        LeadMeetingModel leadMeetingModel = Utility.getInCompleteMeeting(mContext);
        if (leadMeetingModel != null) {
            llRunningMeeting.setVisibility(View.VISIBLE);

            if (Utility.isnotnull(leadMeetingModel.lm_start_time)) {
                tv_meeting_start_time.setVisibility(View.VISIBLE);
                tv_meeting_start_time.setText("Meeting Started @" + leadMeetingModel.lm_start_time);
            } else {
                tv_meeting_start_time.setVisibility(View.GONE);
            }

            // The add-note prompt is shown only when an end time exists and no notes are stored;
            // when there is no end time, this branch leaves the prompt's visibility as it was.
            if (Utility.isnotnull(leadMeetingModel.lm_end_time)) {
                tv_meeting_end_time.setVisibility(View.VISIBLE);
                tv_meeting_end_time.setText("Meeting End @" + leadMeetingModel.lm_end_time);
                if (Utility.isnotnull(leadMeetingModel.lm_notes))
                    tv_add_note_request.setVisibility(View.GONE);
                else tv_add_note_request.setVisibility(View.VISIBLE);
            } else {
                tv_meeting_end_time.setVisibility(View.GONE);
            }

            // The lambda captures leadMeetingModel, so each resume replaces the listener with one
            // bound to the meeting found at that moment; the ids and the "PandingFlag" extra go to
            // MeetingViewActivity.
            llRunningMeeting.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, MeetingViewActivity.class);
                intent.putExtra("PandingFlag", "PandingFlag");
                intent.putExtra("lead_id", leadMeetingModel.lead_id);
                intent.putExtra("lm_id", leadMeetingModel.lm_id);
                startActivity(intent);
            });
        } else {
            llRunningMeeting.setVisibility(View.GONE);
        }
        // The alarm is scheduled only when the stored user id is not empty and not blank after
        // trimming, e.g. a value of "  " fails the second test and no alarm is set.
        if (alarmManager == null &&
                !DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId).equalsIgnoreCase("") &&
                DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId).trim().length() != 0)
            setRecurringAlarm();
    }

    /**
     * Fires a broadcast to MyBroadcastReceiver right away and then every 30000 ms (30 seconds),
     * waking the device under RTC_WAKEUP. Request code 0 and the same intent give the same
     * PendingIntent each time, so a later call replaces the earlier alarm instead of adding a
     * second one.
     */
    private void setRecurringAlarm() {
        Log.i(TAG, "Service start");

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(mContext, MyBroadcastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30000, pi);
    }

    /**
     * Sets the drawable as the view's background, not its image source; setBackground exists only
     * from JELLY_BEAN on, so older devices use setBackgroundDrawable.
     */
    private void setSrcOnImage(ImageView imageView, int src) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackgroundDrawable(getResources().getDrawable(src));
        } else {
            imageView.setBackground(getResources().getDrawable(src));
        }
    }

    @SuppressLint("SetTextI18n")
    public void loadMainPage() {
        Log.d(TAG, "loadMainPage: Page Refreshed");

        TableLead tableLead = new TableLead(this);
        // Each of the three queries skips rows whose lead_status is "404" and counts those with
        // current_status "1", "2" and "3", for the companies, opportunity and client tiles in that
        // order.
        List<LeadModel> leadModels = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=? AND current_status=?",
                new String[]{"404", "1"}, false, null,
                null, null, null);
        tvcompanies.setText(String.valueOf(leadModels.size()));

        leadModels = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=? AND current_status=?",
                new String[]{"404", "2"}, false, null,
                null, null, null);
        tvopportunity.setText(String.valueOf(leadModels.size()));

        leadModels = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=? AND current_status=?",
                new String[]{"404", "3"}, false, null,
                null, null, null);
        tvclient.setText(String.valueOf(leadModels.size()));

        TableLeadMeeting tableLeadMeeting = new TableLeadMeeting(this);
        // No selection, so this counts every stored meeting, cancelled ones included.
        List<LeadMeetingModel> leadMeetingModels = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, null, null, false, null, null, null, null);
        tvmeetings.setText(String.valueOf(leadMeetingModels.size()));

        // Done means start time, end time and notes are all non-empty, or the meeting is
        // cancelled. A NULL lm_notes makes the comparison NULL here, so such a row is not done,
        // while the pending query treats NULL notes as empty; each meeting therefore lands in
        // exactly one of the two counts.
        List<LeadMeetingModel> attendedMeeting = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,
                " (ifnull(lm_start_time, '') != '' AND ifnull(lm_end_time, '') != '' AND lm_notes!='') OR ifnull(lm_cancel_status, '')='1'",
                null, false, null, null, "lm_date DESC", null);
        List<LeadMeetingModel> unattendedMeeting = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,
                "(ifnull(lm_start_time, '') ='' OR ifnull(lm_end_time, '') ='' OR ifnull(lm_notes, '')='') AND ifnull(lm_cancel_status, '')!='1'",
                null, false, null, null, "lm_date DESC", null);

        tvMeetingPending.setText("Pending (" + unattendedMeeting.size() + ")");
        tvMeetingDone.setText("Done (" + attendedMeeting.size() + ")");

        // Looks up today's attendance row, skipping any with attendance_status "2".
        AttendanceModel attendanceModel = new TableAttendance(this).select_single_model(TableAttendance.COLUMN,
                "attendance_date=? AND attendance_status!=?",
                new String[]{Utility.getcurrentDate(), "2"}, false, null,
                null, null, null);

        // A login time alone gives green in and gray out; a logout time makes both green. If a row
        // exists but both times are empty, neither image is changed and the previous icons stay.
        if (attendanceModel != null) {
            if (!attendanceModel.attendance_login_time.equalsIgnoreCase("") && attendanceModel.attendance_login_time.trim().length() > 0) {
                setSrcOnImage(ivattendancein, R.drawable.ic_check_green);
                setSrcOnImage(ivattendanceout, R.drawable.ic_check_gray);
            }

            if (!attendanceModel.attendance_logout_time.equalsIgnoreCase("") && attendanceModel.attendance_logout_time.trim().length() > 0) {
                setSrcOnImage(ivattendancein, R.drawable.ic_check_green);
                setSrcOnImage(ivattendanceout, R.drawable.ic_check_green);
            }
        } else {
            setSrcOnImage(ivattendancein, R.drawable.ic_check_gray);
            setSrcOnImage(ivattendanceout, R.drawable.ic_check_gray);
        }

        // Builds today's date as yyyy-MM-dd to match lm_date. Calendar months start at zero, so
        // month index 2 becomes "3" and then "03"; a day of 7 is padded to "07".
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);

        String sm = String.valueOf(m + 1);
        String sd = String.valueOf(d);
        if (sm.length() == 1) {
            sm = "0" + sm;
        }

        if (sd.length() == 1) {
            sd = "0" + sd;
        }

        String formattedDate = String.valueOf(y) + "-" + sm + "-" + sd;

        // Today's meetings that are not cancelled and have no start time yet. The order
        // "lm_date,lm_time DESC" sorts by date ascending, then time descending; since all rows
        // share one date, the latest time comes first.
        List<LeadMeetingModel> leadMeetingModelsMeetingUpcomming = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,
                " (ifnull(lm_cancel_status, '') != '1') AND ifnull(lm_date, '')=? AND  ifnull(lm_start_time, '') = ''",
                new String[]{formattedDate}, false, null, null, "lm_date,lm_time DESC", null);

        // Both slots are hidden first, so a slot filled by an earlier refresh does not stay
        // visible when fewer meetings remain.
        llupcommingmeetingone.setVisibility(View.GONE);
        llupcommingmeetingtwo.setVisibility(View.GONE);

        tvmeetingviewall.setText(leadMeetingModelsMeetingUpcomming.size() > 0 ? "View All" : "No Upcoming Meeting. View All");

        if (leadMeetingModelsMeetingUpcomming.size() > 0) {
            llUpcommingMeeting.setVisibility(View.VISIBLE);
            // The loop visits every row, but only the first two fill a slot: row 1 goes into the
            // "one" views and row 0 into the "two" views. A third meeting is reached only through
            // View All.
            for (int i = 0; i < leadMeetingModelsMeetingUpcomming.size(); i++) {
                if (i == 1) {
                    llupcommingmeetingone.setVisibility(View.VISIBLE);
                    tvmeetingtimeone.setText(Utility.gethm(leadMeetingModelsMeetingUpcomming.get(i).lm_time));
                    tvmeetingformatone.setText(Utility.geta(leadMeetingModelsMeetingUpcomming.get(i).lm_time));
                    // The lead name is looked up by lead_id; a missing lead shows placeholder text
                    // instead of leaving the field blank.
                    LeadModel model = tableLead.select_single_model(TableLead.COLUMN, "lead_id=?",
                            new String[]{leadMeetingModelsMeetingUpcomming.get(i).lead_id}, false, null, null, null, null);
                    tvmeetingheadingone.setText(model != null ? model.lead_name : "Lead name not available");
                    tvmeetingagendaone.setText(leadMeetingModelsMeetingUpcomming.get(i).lm_title);
                    // The time turns green when Utility.compareCurrentTime returns true for the
                    // meeting time, red otherwise.
                    tvmeetingtimeone.setTextColor(getResources().getColor(Utility.compareCurrentTime(leadMeetingModelsMeetingUpcomming.get(i).lm_time) ?
                            R.color.green : R.color.red));
                }
                if (i == 0) {
                    llupcommingmeetingtwo.setVisibility(View.VISIBLE);
                    tvmeetingtimetwo.setText(Utility.gethm(leadMeetingModelsMeetingUpcomming.get(i).lm_time));
                    tvmeetingformattwo.setText(Utility.geta(leadMeetingModelsMeetingUpcomming.get(i).lm_time));
                    LeadModel model = tableLead.select_single_model(TableLead.COLUMN, "lead_id=?",
                            new String[]{leadMeetingModelsMeetingUpcomming.get(i).lead_id}, false, null, null, null, null);
                    tvmeetingheadingtwo.setText(model != null ? model.lead_name : "Lead name not available");
                    tvmeetingagendatwo.setText(leadMeetingModelsMeetingUpcomming.get(i).lm_title);
                    tvmeetingtimetwo.setTextColor(getResources().getColor(Utility.compareCurrentTime(leadMeetingModelsMeetingUpcomming.get(i).lm_time) ?
                            R.color.green : R.color.red));
                }
            }
        } else {
            llUpcommingMeeting.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message, boolean isAlert) {
        // A failure while showing the alert or snackbar is printed and otherwise ignored. isAlert
        // selects a modal dialog over a snackbar.
        try {
            if (isAlert)
                showAlertDialog("", message, getString(R.string.ok), false);
            else
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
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
            loadMainPage();
            hideProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> object) {
    }

    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable error, BasePresenter basePresenter) {
        // Hands errors to BaseActivity's handler; anything that handler throws is printed and
        // dropped.
        try {
            onErrorHandler(error, basePresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.llMeetingPending})
    public void llMeetingPending(View view) {
        Intent intent = new Intent(mContext, MeetingListActivity.class);
        intent.putExtra(DataHandler.keyFragmentType, "PENDING-UPCOMING");
        startActivity(intent);
    }

    @OnClick(R.id.llMeetingDone)
    public void llMeetingDone(View view) {
        Intent intent = new Intent(mContext, MeetingListActivity.class);
        intent.putExtra(DataHandler.keyFragmentType, "DONE");
        startActivity(intent);
    }

    @OnClick(R.id.llMeetingAdd)
    public void llMeetingAdd(View view) {
        startActivity(new Intent(mContext, MeetingAddActivity.class));
    }

    @OnClick(R.id.ivlogout)
    public void ivlogout(View view) {
        // Asks for confirmation, and only when online.
        logout();
    }

    @OnClick(R.id.ivsync)
    public void ivsync(View view) {
        startActivity(new Intent(mContext, SyncActivity.class));
    }

    @OnClick(R.id.llcompanies)
    public void llcompanies(View view) {
        Intent intent = new Intent(mContext, LeadActivity.class);
        intent.putExtra("Type", "Lead");
        startActivity(intent);
    }

    @OnClick(R.id.llopportunity)
    public void llopportunity(View view) {
        Intent intent = new Intent(mContext, LeadActivity.class);
        intent.putExtra("Type", "Opportunity");
        startActivity(intent);
    }

    @OnClick(R.id.llclient)
    public void llclient(View view) {
        Intent intent = new Intent(mContext, LeadActivity.class);
        intent.putExtra("Type", "Client");
        startActivity(intent);
    }

    @OnClick(R.id.llmeetings)
    public void llmeetings(View view) {
        startActivity(new Intent(mContext, MeetingListViewPagerActivity.class));
    }

    @OnClick(R.id.ivaddmeeting)
    public void ivaddmeeting(View view) {
        startActivity(new Intent(mContext, MeetingAddActivity.class));
    }

    @OnClick(R.id.tvmeetingviewall)
    public void tvmeetingviewall(View view) {
        Intent intent = new Intent(mContext, MeetingListActivity.class);
        intent.putExtra(DataHandler.keyFragmentType, "TODAY");
        startActivity(intent);
    }

    @OnClick(R.id.llattendance)
    public void llattendance(View view) {
        startActivity(new Intent(mContext, AttendanceActivity.class));
    }

    @OnClick(R.id.llleadreport)
    public void llleadreport(View view) {
        startActivity(new Intent(mContext, LeadReport.class));
    }

    @OnClick(R.id.lldataexport)
    public void lldataexport(View view) {
        startActivity(new Intent(mContext, ImportExportActivity.class));
    }

    @OnClick(R.id.llsendletter)
    public void llsendletter(View view) {
        startActivity(new Intent(mContext, GroupMessage.class));
    }

    @OnClick(R.id.llprivatenotes)
    public void llprivatenotes(View view) {
        startActivity(new Intent(this, PrivateNotesActivity.class));
    }

    @OnClick(R.id.llupcommingmeetingone)
    public void llupcommingmeetingone(View view) {
        Intent intent = new Intent(mContext, MeetingListActivity.class);
        intent.putExtra(DataHandler.keyFragmentType, "TODAY");
        startActivity(intent);
    }

    @OnClick(R.id.llupcommingmeetingtwo)
    public void llupcommingmeetingtwo(View view) {
        Intent intent = new Intent(mContext, MeetingListActivity.class);
        intent.putExtra(DataHandler.keyFragmentType, "TODAY");
        startActivity(intent);
    }

    @OnClick(R.id.llexpenses)
    public void llexpenses(View view) {
        startActivity(new Intent(mContext, ExpenseActivity.class));
    }

    @OnClick(R.id.llmarklead)
    public void llmarklead(View view) {
        startActivity(new Intent(mContext, MarkLeadActivity.class));
    }

    @OnClick(R.id.lladdcard)
    public void lladdcard(View view) {
        startActivity(new Intent(this, CameraReaderActivity.class));
    }

    @OnClick(R.id.llsendquotation)
    public void llsendquotation(View view) {
        startActivity(new Intent(this, QuatationActivity.class));
    }

    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Are You Sure You Want to Exit?");
            // Yes opens the home screen, which sends the app to the background; this activity is
            // not finished.
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                dialog.cancel();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
            alertDialog.show();
        }
    }

    private void logout() {
        // While offline, a modal alert is shown through showMessage and nothing else happens.
        if (isConnected()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Are You Sure You Want to Logout?");
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                dialog.cancel();
                // Confirmed logout goes to SyncActivity with keyLogout set to "yes"; this method
                // clears no local data itself.
                Intent intent = new Intent(mContext, SyncActivity.class);
                intent.putExtra(DataHandler.keyLogout, "yes");
                startActivity(intent);
            });
            alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
            alertDialog.show();
        } else showMessage("You have to be online for this action", true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                break;
            case R.id.nav_privacy_policy:
                startActivity(new Intent(mContext, PrivacyPolicyActivity.class));
                break;
            case R.id.nav_notification:
                startActivity(new Intent(mContext, NotificationActivity.class));
                break;
            case R.id.nav_sync:
                startActivity(new Intent(mContext, SyncActivity.class));
                break;
            case R.id.nav_add_card:
                startActivity(new Intent(this, CameraReaderActivity.class));
                break;
            case R.id.nav_show_lead:
                startActivity(new Intent(mContext, Fetch_FormActivity.class));
                break;
            case R.id.nav_logout:
                logout();
                break;
        }
        // The drawer closes and true is returned for every item, unmatched ids included, so the
        // tapped item is shown as selected.
        drawer_layout.closeDrawer(GravityCompat.START);
        return true;
    }
}
