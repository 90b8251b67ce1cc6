/*
 * Tests drive the app's call, alarm and location code through real broadcasts, activities and
 * services under Robolectric, then read the SQLite tables back to see what was stored. The setup
 * logs in and seeds a lead with phone 9876543210, a contact of lead L2 with mobile 9876500000 and
 * one item, and every test starts from that data. clockReads shifts the default time zone so the
 * app's local clock shows a chosen time, and restoreTheClock puts the old zone back after each
 * test. The alarm tests set the clock and save meetings before calling alarm(), and they then read
 * the notifications or each meeting's notification_status. The sync checks start the upload and
 * poll with waitFor until action_status turns "1".
 */
package sixth.sense.sixthsensecrm.serviceReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.AppController;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableAttendance;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLiveLocation;
import sixth.sense.sixthsensecrm.database.table.TableRecordCallLog;
import sixth.sense.sixthsensecrm.model.AttendanceModel;
import sixth.sense.sixthsensecrm.model.ItemModel;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LiveLocationModel;
import sixth.sense.sixthsensecrm.model.RecordCallModel;
import sixth.sense.sixthsensecrm.screen.RecordCallLogActivity;
import sixth.sense.sixthsensecrm.screen.SyncActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sixth.sense.sixthsensecrm.screen.meeting.MeetingsTest.app;
import static sixth.sense.sixthsensecrm.screen.meeting.MeetingsTest.batteryAt;
import static sixth.sense.sixthsensecrm.screen.meeting.MeetingsTest.click;
import static sixth.sense.sixthsensecrm.screen.meeting.MeetingsTest.idleFor;
import static sixth.sense.sixthsensecrm.screen.meeting.MeetingsTest.location;

/**
 * The phone's side behind the licence: call logs from CallReceiver, the alarm's reminders and the live location, for
 * the stand-in's user asha (id 1) and a lead "Acme Pumps" (L1, phone 9876543210) made here.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsRemindersLocationTest extends BehindLicenceTest {

    /**
     * Captured when the test object is built, before any clockReads call replaces the default
     * zone, so that restoreTheClock can put it back and a shifted zone does not leak into later
     * tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void leadAndProductOfTheLoggedInUser() throws Exception {
        login("asha12345");
        // mloc is static, so it is cleared here to keep a fix set by an earlier test out of this
        // test's alarm.
        LocationService.mloc = null;
        LeadModel lead = new LeadModel();
        lead.lead_id = "L1";
        lead.lead_name = "Acme Pumps";
        lead.phone_number = "9876543210";
        new TableLead(app()).insertData(lead);
        // The contact belongs to lead L2, which is never inserted as a lead, so a call from its
        // mobile can only reach L2 through the contact table.
        LeadClientModel contact = new LeadClientModel();
        contact.lead_client_id = "C2";
        contact.lead_id = "L2";
        contact.mobile_number = "9876500000";
        new TableLeadClient(app()).insertData(contact);
        // Gives the call log a product to take, and aCallIsLoggedBeforeTheFirstProductSync deletes
        // it to check the fallback product_id "0".
        new TableItem(app()).insertData(new ItemModel("1", "I1", "1", "Pump", "", "100", "", "", "", "", "", "", "", "", "100", "1", "1", "", "", "", "1", "", "1"));
    }

    @After
    public void restoreTheClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aCallThatEndsIsLoggedWithItsNextMeetingAndSynced() throws Exception {
        // Ringing, then off-hook, then idle is an answered incoming call, and phoneState idles the
        // main looper after each broadcast so the receiver handles the states in this order.
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            phoneState(state, "+919876543210"); // Android 9 and later send each state twice, the second without the number
            phoneState(state, null);
        }
        // The activity that CallReceiver started at idle carries the number, direction and
        // duration extras that the log screen reads.
        Intent started = shadowOf(app()).getNextStartedActivity();
        RecordCallLogActivity screen = Robolectric.buildActivity(RecordCallLogActivity.class, started).setup().get();
        click(screen.findViewById(R.id.rb_meeting_yes));
        ((EditText) screen.findViewById(R.id.etmeetingagenda)).setText("Price talk");
        click(screen.findViewById(R.id.tvmeeting));
        click(screen.findViewById(R.id.tvsave));

        RecordCallModel log = callLog("+919876543210");
        // The number is stored as received, with +91, and still finds L1 by its ten-digit phone.
        // The duration is whatever the receiver measured, so it is read back from the intent
        // rather than fixed.
        assertEquals("L1 incoming meeting " + started.getStringExtra(DataHandler.callDuration),
                log.lead_id + " " + log.incoming_outgoing + " " + log.meeting_call + " " + log.call_duration);
        // Only the shape is checked, today's date and then a twelve-hour time, because the minute
        // filled in depends on when the test runs.
        assertTrue(log.next_meeting_date, log.next_meeting_date.matches(Utility.getcurrentDate() + " \\d\\d:\\d\\d [AP]M"));
        LeadMeetingModel next = new TableLeadMeeting(app()).select_single_model(TableLeadMeeting.COLUMN, "lm_title=?", new String[]{"Price talk"}, false, null, null, null, null);
        assertEquals("L1 meeting", next.lead_id + " " + next.lm_type);
        waitFor(() -> "1".equals(new TableLeadMeeting(app()).select_single_meeting(next.lm_id).action_status));
        // The same condition is asserted after waiting, so the test fails if the status never
        // reached "1".
        assertEquals("1", new TableLeadMeeting(app()).select_single_meeting(next.lm_id).action_status);
    }

    @Test
    public void callReceiverOpensTheLogOnlyWhenAnAnsweredOrDialledCallEnds() {
        // An activity left from setup or an earlier broadcast would otherwise satisfy the check
        // below.
        shadowOf(app()).clearNextStartedActivities();
        // Ringing straight to idle is a missed call, so no log screen may open.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+919876543210");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Phone-state broadcasts for a dialled call carry no number, so the number reaches
        // CallReceiver only through NEW_OUTGOING_CALL, which has to come before the off-hook
        // state.
        app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "9876543210"));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals("9876543210 outgoing", started.getStringExtra(DataHandler.mobileNumber) + " " + started.getStringExtra(DataHandler.callIncomingOutgoing));
    }

    @Test
    public void theNumberFindsItsLeadByTheLeadsPhoneOrAContactsMobile() {
        // The number matches with the +91 prefix or without it, a contact's mobile gives that
        // contact's lead, and an unknown number gives lead "0".
        assertEquals("L1", leadOfACallFrom("+919876543210"));
        assertEquals("L1", leadOfACallFrom("9876543210"));
        assertEquals("L2", leadOfACallFrom("+919876500000"));
        assertEquals("0", leadOfACallFrom("+919111111111"));
    }

    @Test
    public void aCallIsLoggedBeforeTheFirstProductSync() {
        new TableItem(app()).delete_all();
        leadOfACallFrom("+919876543210");
        assertEquals("0", callLog("+919876543210").product_id);
    }

    @Test
    public void alarmSendsTodaysNoticeOnceAfterTenAndRemindersThatOpenTodaysMeetings() {
        // At 9:30 the time is before ten, so the alarm may send nothing at all.
        clockReads(9, 30);
        alarm();
        assertTrue(notifications().isEmpty());

        clockReads(10, 30);
        // A meeting four minutes away makes sure the 10:30 alarm has something to remind about.
        save(meeting("m1", "10:34 AM"));
        alarm();
        List<Notification> sent = notifications();
        assertFalse(sent.isEmpty());
        for (Notification notification : sent) {
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MeetingListActivity.class.getName() + " TODAY", opens.getComponent().getClassName() + " " + opens.getStringExtra(DataHandler.keyFragmentType));
        }
        // The stored date is what keeps the daily notice to once a day, so the second alarm below
        // must not add a notification.
        assertEquals(Utility.getcurrentDate(), data().getData(DataHandler.lastNotificationSentDate));
        alarm();
        assertEquals(sent.size(), notifications().size());
    }

    @Test
    public void remindersStepThroughTheirFifteenTenAndFiveMinuteWindows() {
        clockReads(10, 30);
        LeadMeetingModel yesterday = meeting("yesterday", "10:34 AM");
        yesterday.lm_date = "2020-01-01";
        // The yesterday meeting has the same time as in4 but a past date, so only the date keeps
        // it at step 0.
        save(meeting("in4", "10:34 AM"), meeting("in12", "10:42 AM"), meeting("in20", "10:50 AM"), yesterday);
        alarm();
        // At 10:30, in4 is 4 minutes away and goes to step 3 (within five), in12 is 12 minutes
        // away and goes to 1 (within fifteen), and in20 at 20 minutes stays 0. At 10:33, in12 is 9
        // minutes away and moves to 2 (within ten), while in4 keeps 3.
        assertEquals("3 1 0 0", steps("in4", "in12", "in20", "yesterday"));
        clockReads(10, 33);
        alarm();
        assertEquals("3 2 0 0", steps("in4", "in12", "in20", "yesterday"));
    }

    @Test
    public void remindersReadTheMeetingTimeOnTheTwelveHourClock() {
        clockReads(12, 55);
        save(meeting("at1", "01:08 PM"), meeting("morning", "10:40 AM"), meeting("late", "11:55 PM"));
        alarm();
        // At 12:55, 01:08 PM must be read as 13:08, which is 13 minutes ahead, so it gets step 1.
        // 10:40 AM has already passed and 11:55 PM is far off, so both stay 0.
        assertEquals("1 0 0", steps("at1", "morning", "late"));
        clockReads(22, 30);
        alarm();
        assertEquals("1 0 0", steps("at1", "morning", "late"));
        clockReads(23, 50);
        alarm();
        // At 22:30, 11:55 PM is 85 minutes away and stays 0. At 23:50 it is 5 minutes away and
        // jumps straight to 3, while at1, now past, keeps 1.
        assertEquals("1 0 3", steps("at1", "morning", "late"));
    }

    @Test
    public void whileCheckedInTheAlarmStoresTheLocationWithTheBatteryForTheNextSync() throws Exception {
        checkIn("");
        batteryAt(45);
        alarm();
        // The alarm only starts LocationService, so the test builds the service from that started
        // intent and delivers the start command itself.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(AppController.CHANNEL_ID, shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, app().getSystemService(NotificationManager.class).getNotificationChannel(AppController.CHANNEL_ID).getImportance());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location(18.52, 73.85));
        idleFor(300000);
        LiveLocationModel row = liveLocations().get(0);
        // The stored row joins the simulated fix with the battery level that batteryAt set before
        // the alarm.
        assertEquals("18.52 73.85 45", row.location_lat + " " + row.location_long + " " + row.battery_level);

        // Opening SyncActivity starts the upload that marks the row as sent.
        Robolectric.buildActivity(SyncActivity.class).setup();
        waitFor(() -> "1".equals(liveLocations().get(0).action_status));
        assertEquals("1", liveLocations().get(0).action_status);
    }

    @Test
    public void afterCheckingOutNoLocationIsStored() {
        // A logout time on today's attendance row counts as checked out, while an empty one, as in
        // the other tests, counts as still checked in.
        checkIn("18:00:00");
        batteryAt(45);
        // The fix is set directly, so only the checked-out state can keep the row out of the
        // table.
        LocationService.mloc = location(18.52, 73.85);
        alarm();
        idleFor(300000);
        assertTrue(liveLocations().isEmpty());
    }

    @Test
    public void backgroundServiceStoresEachFix() {
        // This service stores each fix it gets, with no check-in or alarm involved.
        Robolectric.buildService(LocationServiceForBackground.class).create();
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location(18.52, 73.85));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18.52 73.85", liveLocations().get(0).location_lat + " " + liveLocations().get(0).location_long);
    }

    @Test
    public void theAlarmThatRepeatsAfterALogoutStoresNothing() {
        checkIn("");
        batteryAt(45);
        // The attendance row still reads checked in, so only the logout can keep the row out of
        // the table.
        data().logout();
        LocationService.mloc = location(18.52, 73.85);
        alarm();
        idleFor(300000);
        assertTrue(liveLocations().isEmpty());
    }

    /**
     * Sends one phone-state broadcast with an optional number, then idles the main looper so
     * CallReceiver handles it before the next one is sent.
     */
    private static void phoneState(String state, String number) {
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a call from the number as CallReceiver opens it, and gives the lead the log is stored under. */
    private static String leadOfACallFrom(String number) {
        // The duration is fixed at "42" because these tests check only which lead and product the
        // log gets.
        RecordCallLogActivity screen = Robolectric.buildActivity(RecordCallLogActivity.class, new Intent()
                .putExtra(DataHandler.mobileNumber, number).putExtra(DataHandler.callIncomingOutgoing, "incoming")
                .putExtra(DataHandler.callDuration, "42")).setup().get();
        click(screen.findViewById(R.id.tvsave));
        return callLog(number).lead_id;
    }

    private static RecordCallModel callLog(String number) {
        // Rows are matched on the phone exactly as saved, including any +91 prefix.
        return new TableRecordCallLog(app()).select_single_model(TableRecordCallLog.COLUMN, "phone=?", new String[]{number}, false, null, null, null, null);
    }

    /** Moves the default time zone so that the local clock reads hour:minute now. */
    private static void clockReads(int hour, int minute) {
        // Milliseconds since UTC midnight. The offset makes local time-of-day equal to the chosen
        // time, so the local date always stays the UTC date and meetings saved under one
        // clockReads stay today's after another. For example, at 08:00 UTC (28,800,000 ms), asking
        // for 10:30 (37,800,000 ms) gives an offset of +9,000,000 ms, or +2:30.
        long sinceMidnight = System.currentTimeMillis() % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + minute) * 60000L - sinceMidnight), "Test"));
    }

    /** What the repeating alarm set by MainActivity delivers. */
    private static void alarm() {
        // Calls onReceive directly instead of going through AlarmManager, then idles the main
        // looper so that work the receiver posts runs before the test checks.
        new MyBroadcastReceiver().onReceive(app(), new Intent(app(), MyBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Builds a meeting of L1 for today at the given twelve-hour time, with id and lm_id both set
     * to the given name, so steps() can find it. Status "0" is the step before any reminder.
     */
    private static LeadMeetingModel meeting(String lmId, String time) {
        LeadMeetingModel meeting = new LeadMeetingModel();
        meeting.id = lmId;
        meeting.lm_id = lmId;
        meeting.lead_id = "L1";
        meeting.lm_date = Utility.getcurrentDate();
        meeting.lm_time = time;
        meeting.notification_status = "0";
        return meeting;
    }

    private static void save(LeadMeetingModel... meetings) {
        for (LeadMeetingModel meeting : meetings) {
            new TableLeadMeeting(app()).insertData(meeting);
        }
    }

    /**
     * Gives each meeting's notification_status, joined with single spaces in argument order, for
     * example "3 1 0 0".
     */
    private static String steps(String... lmIds) {
        StringBuilder steps = new StringBuilder();
        for (String lmId : lmIds) {
            steps.append(steps.length() > 0 ? " " : "").append(new TableLeadMeeting(app()).select_single_meeting(lmId).notification_status);
        }
        return steps.toString();
    }

    /**
     * Builds today's attendance for user "1", checked in at nine, with the given logout time.
     */
    private static void checkIn(String logoutTime) {
        AttendanceModel attendance = new AttendanceModel();
        attendance.attendance_id = "A1";
        attendance.user_id = "1";
        attendance.attendance_date = Utility.getcurrentDate();
        attendance.attendance_login_time = "09:00:00";
        attendance.attendance_logout_time = logoutTime;
        new TableAttendance(app()).insertData(attendance);
    }

    private static List<LiveLocationModel> liveLocations() {
        return new TableLiveLocation(app()).select_list_model(TableLiveLocation.COLUMN, null, null, false, null, null, null, null);
    }
}
