/*
 * Robolectric tests of the main screen and the screens it opens. Rows are seeded straight into the
 * local tables, the activities are built, and the test reads their views, dialogs and the intents
 * they start. Robolectric records started activities instead of launching them, so each next
 * screen is built by hand from nextScreen(). Tests that need a user log in against CrmServer
 * first.
 */
package sixth.sense.sixthsensecrm;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

import sixth.sense.sixthsensecrm.Crash_Handle.CrashReportActivity;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableAttendance;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.importexport.ImportExportActivity;
import sixth.sense.sixthsensecrm.model.AttendanceModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.notification.NotificationActivity;
import sixth.sense.sixthsensecrm.screen.AttendanceActivity;
import sixth.sense.sixthsensecrm.screen.CameraReaderActivity;
import sixth.sense.sixthsensecrm.screen.ExpenseActivity;
import sixth.sense.sixthsensecrm.screen.Fetch_FormActivity;
import sixth.sense.sixthsensecrm.screen.GroupMessage;
import sixth.sense.sixthsensecrm.screen.LeadActivity;
import sixth.sense.sixthsensecrm.screen.LeadReport;
import sixth.sense.sixthsensecrm.screen.LoginActivity;
import sixth.sense.sixthsensecrm.screen.MainActivity;
import sixth.sense.sixthsensecrm.screen.MarkLeadActivity;
import sixth.sense.sixthsensecrm.screen.PrivacyPolicyActivity;
import sixth.sense.sixthsensecrm.screen.PrivateNotesActivity;
import sixth.sense.sixthsensecrm.screen.QuatationActivity;
import sixth.sense.sixthsensecrm.screen.SyncActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingAddActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingListActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingListViewPagerActivity;
import sixth.sense.sixthsensecrm.serviceReceiver.MyBroadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, sync, logout and the crash report, behind the licence, against the CRM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends BehindLicenceTest {

    /** Runs what the screens left posted, e.g. ButterKnife's re-enabling of clicks, which is static. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardShowsTheDayAndTheUser() throws Exception {
        loggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // The IDs come from the table's size, giving L0 to L5. The statuses give one lead at "1",
        // two at "2" and three at "3", which are the 1, 2 and 3 expected on the tiles.
        for (String status : new String[]{"1", "2", "2", "3", "3", "3"}) {
            LeadModel lead = new LeadModel();
            lead.lead_id = "L" + new TableLead(app).select_list_model(TableLead.COLUMN, null, null, false, null, null, null, null).size();
            lead.lead_name = "Acme " + lead.lead_id;
            lead.lead_status = "1";
            lead.current_status = status;
            new TableLead(app).insertData(lead);
        }
        String today = Utility.getcurrentDate();
        // M1 to M4 fall today and have no end time. M5 has an end time and notes, so the test
        // expects four pending meetings and one done.
        meeting("M1", today, "09:00 AM", "", "", "");
        meeting("M2", today, "10:00 AM", "", "", "");
        meeting("M3", today, "11:00 AM", "", "", "");
        // M4 has a start time but no end time; its start time is what tv_meeting_start_time is
        // expected to show.
        meeting("M4", today, "08:00 AM", "08:05:00", "", "");
        meeting("M5", "2024-01-01", "08:00 AM", "08:05:00", "09:00:00", "Agreed");
        AttendanceModel attendance = new AttendanceModel();
        attendance.attendance_id = "A1";
        attendance.attendance_date = today;
        // A login time without a logout time is expected to show a green "in" check and a gray
        // "out" check.
        attendance.attendance_login_time = "08:00:00";
        attendance.attendance_status = "1";
        new TableAttendance(app).insertData(attendance);

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("1", text(screen, R.id.tvcompanies));
        assertEquals("2", text(screen, R.id.tvopportunity));
        assertEquals("3", text(screen, R.id.tvclient));
        assertEquals("Pending (4)", text(screen, R.id.tvMeetingPending));
        assertEquals("Done (1)", text(screen, R.id.tvMeetingDone));
        assertEquals(R.drawable.ic_check_green, shadowOf(screen.findViewById(R.id.ivattendancein).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_check_gray, shadowOf(screen.findViewById(R.id.ivattendanceout).getBackground()).getCreatedFromResId());
        assertEquals("Meeting Started @08:05:00", text(screen, R.id.tv_meeting_start_time));
        assertEquals("11:00", text(screen, R.id.tvmeetingtimetwo));
        assertEquals("10:00", text(screen, R.id.tvmeetingtimeone));
        View header = ((NavigationView) screen.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha Manager", ((TextView) header.findViewById(R.id.tv_heading1)).getText().toString());
        assertEquals(R.drawable.ic_placeholder, shadowOf(((ImageView) header.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The repeating alarm is expected every 30000 ms, that is 30 s, aimed at
        // MyBroadcastReceiver.
        assertEquals(30000, alarm.getIntervalMs());
        assertEquals(MyBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachTileAndDrawerItemOpensItsScreen() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.llcompanies, R.id.llopportunity, R.id.llclient, R.id.llmeetings, R.id.llMeetingPending,
                R.id.llMeetingDone, R.id.llMeetingAdd, R.id.ivaddmeeting, R.id.tvmeetingviewall, R.id.llupcommingmeetingone,
                R.id.llupcommingmeetingtwo, R.id.llattendance, R.id.llleadreport, R.id.lldataexport, R.id.llsendletter,
                R.id.llprivatenotes, R.id.llexpenses, R.id.llmarklead, R.id.lladdcard, R.id.llsendquotation, R.id.ivsync};
        // Matched to tiles by index, so both arrays must keep the same order and length.
        Class<?>[] screens = {LeadActivity.class, LeadActivity.class, LeadActivity.class, MeetingListViewPagerActivity.class,
                MeetingListActivity.class, MeetingListActivity.class, MeetingAddActivity.class, MeetingAddActivity.class,
                MeetingListActivity.class, MeetingListActivity.class, MeetingListActivity.class, AttendanceActivity.class,
                LeadReport.class, ImportExportActivity.class, GroupMessage.class, PrivateNotesActivity.class,
                ExpenseActivity.class, MarkLeadActivity.class, CameraReaderActivity.class, QuatationActivity.class, SyncActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            screen.findViewById(tiles[i]).performClick();
            // Runs the posted re-enabling of clicks before the next tile's click, which would
            // otherwise be ignored.
            ShadowLooper.idleMainLooper();
            // nextScreen removes the recorded intent, so each check sees only the screen its own
            // click started.
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }
        int[] items = {R.id.nav_privacy_policy, R.id.nav_notification, R.id.nav_sync, R.id.nav_add_card, R.id.nav_show_lead};
        Class<?>[] drawerScreens = {PrivacyPolicyActivity.class, NotificationActivity.class, SyncActivity.class,
                CameraReaderActivity.class, Fetch_FormActivity.class};
        for (int i = 0; i < items.length; i++) {
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(items[i], 0);
            assertEquals(drawerScreens[i].getName(), nextScreen().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.onBackPressed();
        assertEquals("Are You Sure You Want to Exit?", message());
        // The exit question is shown and the activity has not started finishing.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void syncFromTheDashboardTellsTheUserItIsDone() throws Exception {
        loggedIn();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(R.id.ivsync).performClick();
        // The recorded intent is used to build SyncActivity, because Robolectric does not start it
        // on its own.
        Activity sync = Robolectric.buildActivity(SyncActivity.class, nextScreen()).setup().get();
        // The sync talks to CrmServer in the background, so the test polls until the alert
        // appears.
        waitFor(() -> message() != null);
        assertEquals("Sync Done Successfully", message());
        assertEquals("Sync Done Successfully", text(sync, R.id.tv_please_wait));
    }

    @Test
    public void syncOfflineShowsTheNoConnectionState() {
        goOffline();
        Activity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        assertEquals("Oops! Looks like there is no connection..", text(sync, R.id.tv_please_wait));
        assertEquals(View.VISIBLE, sync.findViewById(R.id.iv_no_connection).getVisibility());
    }

    @Test
    public void logoutSyncsClearsTheUserKeepsTheLicenceAndReturnsToLogin() throws Exception {
        loggedIn();
        String url = data().getData(DataHandler.keyBaseURL);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(R.id.ivlogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(SyncActivity.class, nextScreen()).setup();
        // The user id is cleared only at the end of the logout sync, so this also waits for the
        // sync.
        waitFor(() -> data().getData(DataHandler.keyUserId).isEmpty());

        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("", data().getData(DataHandler.keyUserJsonData));
        // The licence key and base URL survive logout, so the login screen can reach the same
        // server without a new licence.
        assertEquals("stored-licence-key", data().getData(DataHandler.keyLicenceKey));
        assertEquals(url, data().getData(DataHandler.keyBaseURL));
    }

    @Test
    public void logoutFromTheDrawerOfflineShowsTheAppsMessage() {
        goOffline();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals("You have to be online for this action", message());
    }

    @Test
    public void anUncaughtExceptionInAScreenOpensTheCrashReport() throws Exception {
        // Building the main screen lets the app install its crash handler before the thread fails.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("broken screen");
        });
        // checkExit throws so that an exit call from the crash handling cannot end the test JVM,
        // and the empty checkPermission lets everything else through.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            crash.start();
            // The handler runs on the failing thread, so once that thread is dead the report
            // screen has been requested.
            waitFor(() -> !crash.isAlive());
        } finally {
            // Removed in finally, so a failed wait cannot leave exit blocked for later tests.
            System.setSecurityManager(null);
        }
        Intent report = nextScreen();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        assertTrue(text(screen, R.id.error).contains("java.lang.IllegalStateException: broken screen"));
        assertEquals("Ver. No. 1.0", text(screen, R.id.tv_version_number));
        screen.findViewById(R.id.bt_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Logs in as the stand-in's first user; the dashboard the login opened is left to the test. */
    private static void loggedIn() throws Exception {
        login("asha12345");
        // Drops the dashboard that the login started, so nextScreen in the test sees only what the
        // test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Sets only the ID, times and notes; every other column keeps the model's defaults.
     */
    private static void meeting(String id, String date, String time, String start, String end, String notes) {
        LeadMeetingModel meeting = new LeadMeetingModel();
        meeting.lm_id = id;
        meeting.lm_date = date;
        meeting.lm_time = time;
        meeting.lm_start_time = start;
        meeting.lm_end_time = end;
        meeting.lm_notes = notes;
        new TableLeadMeeting(RuntimeEnvironment.getApplication()).insertData(meeting);
    }

    private static void goOffline() {
        // With no active network the app's connectivity check is expected to report offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static Intent nextScreen() {
        // Returns and removes the oldest recorded start, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
