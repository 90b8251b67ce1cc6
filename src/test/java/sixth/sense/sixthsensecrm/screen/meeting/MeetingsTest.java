/*
 * Exercises the meeting flows under Robolectric: the tabbed and filtered lists, adding, running,
 * cancelling, rescheduling and calling, the progress history, and meeting notes written through a
 * process type's form. Before each test, leadOfTheLoggedInUser logs in, clears
 * LocationService.mloc and stores lead L1 and users 1 and 2. Tests then seed meetings with
 * meeting() and save() and drive the real screens through clicks and dialog buttons. Taps post
 * work to the main looper, so click and idleFor drain it or advance its clock, and outcomes are
 * read back from the database tables. processTypeAndStatuses builds the eight-field form that
 * several tests share.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableExpenseFormReply;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableLiveLocation;
import sixth.sense.sixthsensecrm.database.table.TableProcess;
import sixth.sense.sixthsensecrm.database.table.TableProcessType;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.ExpenseFormReplyModel;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.LiveLocationModel;
import sixth.sense.sixthsensecrm.model.ProcessModel;
import sixth.sense.sixthsensecrm.model.ProcessTypeModel;
import sixth.sense.sixthsensecrm.model.UserDepartmentModel;
import sixth.sense.sixthsensecrm.serviceReceiver.LocationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting jobs behind the licence: the lists, adding, running, cancelling and noting a meeting, for the stand-in's
 * user asha (id 1) and a lead "Acme Pumps" (L1) made here.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest extends BehindLicenceTest {

    /**
     * Dates far on either side of any run date, so a meeting always falls into the pending or the
     * upcoming group whatever day the suite runs.
     */
    private static final String PAST = "2020-01-01", FUTURE = "2099-01-01";

    /**
     * Runs before every test, so each test starts logged in with the same lead and users.
     */
    @Before
    public void leadOfTheLoggedInUser() throws Exception {
        login("asha12345");
        // mloc is a static field that tests set directly, so a fix left by an earlier test would
        // carry over. Clearing it makes every screen start without a location.
        LocationService.mloc = null;
        LeadModel lead = new LeadModel();
        lead.lead_id = "L1";
        lead.lead_name = "Acme Pumps";
        lead.phone_number = "9876543210";
        lead.lead_status = "1";
        // Both status fields start at 1, the id of the first lead status that
        // processTypeAndStatuses stores. The notes tests then expect them to move to 2.
        lead.current_status = "1";
        new TableLead(app()).insertData(lead);
        // Users 1 and 2 are the ids that tag_user strings refer to. The meeting view prints their
        // names in the tag order, and user 1 is the logged-in user whose id added() looks for as
        // create_by.
        new TableUser(app()).insertData(new UserDepartmentModel("1", "1", "Asha Manager", "Sales"));
        new TableUser(app()).insertData(new UserDepartmentModel("2", "2", "Ravi Field", "Field"));
    }

    @Test
    public void tabsSplitOpenMeetingsIntoPendingAndUpcomingByDateAndTime() {
        // done has both a start and an end time, and cancelled has lm_cancel_status 1. Both are
        // expected in the DONE tab, even though cancelled is dated in the future.
        LeadMeetingModel done = meeting("done", PAST), cancelled = meeting("cancelled", FUTURE);
        done.lm_start_time = "10:00:00";
        done.lm_end_time = "10:30:00";
        cancelled.lm_cancel_status = "1";
        // Both are dated today. 12:00 AM has already passed, so midnight is pending, while 11:59
        // PM is still ahead, so late is upcoming; this holds unless the run falls in the day's
        // last minute.
        LeadMeetingModel midnight = meeting("midnight", Utility.getcurrentDate()), late = meeting("late", Utility.getcurrentDate());
        midnight.lm_time = "12:00 AM";
        late.lm_time = "11:59 PM";
        save(done, cancelled, midnight, late, meeting("past", PAST), meeting("future", FUTURE));

        MeetingListViewPagerActivity screen = Robolectric.buildActivity(MeetingListViewPagerActivity.class).setup().get();

        // Whole lists are compared, so the order within each tab is checked as well as which
        // meetings it holds.
        assertEquals(Arrays.asList("cancelled", "done"), rows(screen, "DONE"));
        assertEquals(Arrays.asList("midnight", "past"), rows(screen, "PENDING"));
        assertEquals(Arrays.asList("future", "late"), rows(screen, "UPCOMING"));
    }

    @Test
    public void meetingListFiltersAndOpensItsScreens() {
        save(meeting("past", PAST), meeting("today", Utility.getcurrentDate()), meeting("future", FUTURE));
        // PENDING-UPCOMING lists all three open meetings, and the assertion expects them latest
        // date first: future, today, past.
        ActivityController<MeetingListActivity> controller = Robolectric.buildActivity(MeetingListActivity.class,
                new Intent().putExtra(DataHandler.keyFragmentType, "PENDING-UPCOMING")).setup();
        MeetingListActivity screen = controller.get();
        assertEquals(Arrays.asList("future", "today", "past"), ids(screen.findViewById(R.id.listView)));

        // The filter menu leaves only today's meeting. Idling lets the reload the menu posted
        // reach the list before it is read.
        shadowOf(screen).clickMenuItem(R.id.menu_filter);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(Arrays.asList("today"), ids(list));
        list.performItemClick(null, 0, 0);
        // Tapping a row starts the meeting's screen with that row's lm_id as an extra.
        assertEquals("today", shadowOf(screen).getNextStartedActivity().getStringExtra("lm_id"));

        View fab = screen.findViewById(R.id.fabadd);
        // Sends a down and then an up touch event instead of calling performClick, so a handler
        // that listens to touches sees a complete tap.
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(MeetingAddActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A start time with no end time makes this meeting the running one. pause and resume make
        // the list reload, so the running banner's button can open it.
        LeadMeetingModel running = meeting("running", Utility.getcurrentDate());
        running.lm_start_time = "10:00:00";
        save(running);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.findViewById(R.id.b_show_meeting));
        assertEquals("running", shadowOf(screen).getNextStartedActivity().getStringExtra("lm_id"));
    }

    @Test
    public void tagIconAndRunningBannerFollowTheMeetings() {
        LeadMeetingModel others = meeting("others", Utility.getcurrentDate()), mine = meeting("mine", Utility.getcurrentDate()),
                running = meeting("running", Utility.getcurrentDate());
        // This list includes id 1, the logged-in user, so mine is the only row that should show
        // the tag icon.
        mine.tag_user = "2,1";
        running.lm_start_time = "10:00:00";
        save(others, mine, running);
        // Rewrites tag_user in the table after insertion, so the stored lists for others and
        // running are exactly "11,12" and "2". Neither holds id 1, although "11,12" contains the
        // digit 1, so the icon must follow whole ids and not substrings.
        for (String[] tags : new String[][]{{"others", "11,12"}, {"running", "2"}}) { // as synced, the user left out
            ContentValues tagged = new ContentValues();
            tagged.put("tag_user", tags[1]);
            new TableLeadMeeting(app()).updateData(tagged, "lm_id=?", new String[]{tags[0]});
        }
        Bundle today = new Bundle();
        today.putString(DataHandler.keyFragmentType, "TODAY");
        MeetingListActivity screen = Robolectric.buildActivity(MeetingListActivity.class, new Intent().putExtras(today)).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        List<String> tagged = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row's view from the adapter so the visibility of iv_tag can be read
            // without scrolling the list.
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.iv_tag).getVisibility() == View.VISIBLE) {
                tagged.add(((LeadMeetingModel) list.getAdapter().getItem(i)).lm_id);
            }
        }
        assertEquals(Arrays.asList("mine"), tagged);

        // Adds a progress-list fragment for TODAY next to the meeting list, so the running banner
        // is checked on both kinds of fragment.
        MeetingProgressListFragment progress = new MeetingProgressListFragment();
        progress.setArguments(today);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, progress).commitNow();
        ContentValues ended = new ContentValues();
        ended.put("lm_end_time", "10:30:00");
        ended.put("lm_notes", "Done");
        // Ends the running meeting in the table only, behind both screens, so the banner buttons
        // must re-check the stored row when tapped.
        new TableLeadMeeting(app()).updateData(ended, "lm_id=?", new String[]{"running"}); // e.g. from the meeting's own screen
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Tapping the banner after the meeting has ended must hide ll_running_meeting rather
            // than open the meeting.
            click(fragment.getView().findViewById(R.id.b_show_meeting));
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_running_meeting).getVisibility());
        }
        // Drains every intent the screens started; none of them may open MeetingViewActivity for
        // the ended meeting.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertFalse(MeetingViewActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void addMeetingFromTheDashboardPicksTheLeadSavesSyncsAndListsItToday() throws Exception {
        MeetingAddActivity screen = Robolectric.buildActivity(MeetingAddActivity.class).setup().get();
        AutoCompleteTextView lead = screen.findViewById(R.id.etleadtitle);
        // Typing part of the lead's name lets the autocomplete match L1. The idle delivers the
        // filter results before the popup is shown.
        lead.setText("Acme");
        shadowOf(Looper.getMainLooper()).idle();
        lead.showDropDown();
        // Gives the dropdown time to fill before item 0, the only match, is picked.
        idleFor(100);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        ((EditText) screen.findViewById(R.id.etmeetingagenda)).setText("Pump demo");
        // A null date keeps the pickers at today and now, so the meeting lands in the TODAY list.
        pickDateAndTime(screen, R.id.etdate, R.id.ettime, null);
        click(screen.findViewById(R.id.tvsave));

        // A valid save finishes the screen with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(MeetingAddActivity.RESULT_OK, shadowOf(screen).getResultCode());
        // The upload runs in the background, so the test waits until the stored row's
        // action_status turns to 1.
        waitFor(() -> "1".equals(added().action_status));
        assertEquals("1", added().action_status);
        assertEquals("L1", added().lead_id);
        // The new meeting must be the only one in TODAY, since the setup stores no other meetings.
        MeetingListActivity today = Robolectric.buildActivity(MeetingListActivity.class,
                new Intent().putExtra(DataHandler.keyFragmentType, "TODAY")).setup().get();
        assertEquals(Arrays.asList(added().lm_id), ids(today.findViewById(R.id.listView)));
    }

    @Test
    public void addMeetingFromALeadKeepsTheLeadAndListsItUpcoming() {
        // Opened from a lead: the lead extra fills the lead field and the field is locked.
        MeetingAddActivity screen = Robolectric.buildActivity(MeetingAddActivity.class, new Intent()
                .putExtra(DataHandler.keySelectedLead, "L1").putExtra("PandingFlag", "CallingFromLeadActivity")).setup().get();
        AutoCompleteTextView lead = screen.findViewById(R.id.etleadtitle);
        assertEquals("Acme Pumps", lead.getText().toString());
        assertFalse(lead.isEnabled());
        ((EditText) screen.findViewById(R.id.etmeetingagenda)).setText("Pump demo");
        // Picker months count from 0, so {2099, 0, 1} is stored as 2099-01-01, which the assertion
        // below checks.
        pickDateAndTime(screen, R.id.etdate, R.id.ettime, new int[]{2099, 0, 1});
        click(screen.findViewById(R.id.tvsave));

        assertEquals("2099-01-01", added().lm_date);
        MeetingListViewPagerActivity tabs = Robolectric.buildActivity(MeetingListViewPagerActivity.class).setup().get();
        // A date in 2099 puts the meeting in the UPCOMING tab.
        assertEquals(Arrays.asList(added().lm_id), rows(tabs, "UPCOMING"));
    }

    @Test
    public void addMeetingWithAnEmptyAgendaDateOrTimeShowsTheAppsMessage() {
        MeetingAddActivity screen = Robolectric.buildActivity(MeetingAddActivity.class, new Intent()
                .putExtra(DataHandler.keySelectedLead, "L1").putExtra("PandingFlag", "CallingFromLeadActivity")).setup().get();
        EditText agenda = screen.findViewById(R.id.etmeetingagenda), date = screen.findViewById(R.id.etdate),
                time = screen.findViewById(R.id.ettime);
        // Each save reports only the first empty field, in the order agenda, date, time. The test
        // fills one field per step to reach the next error.
        click(screen.findViewById(R.id.tvsave));
        assertEquals("This field is required", String.valueOf(agenda.getError()));
        agenda.setText("Pump demo");
        click(screen.findViewById(R.id.tvsave));
        assertEquals("This field is required", String.valueOf(date.getError()));
        // Sets the date text directly, which is enough to get past the date check and on to the
        // time field.
        date.setText(FUTURE);
        click(screen.findViewById(R.id.tvsave));
        assertEquals("This field is required", String.valueOf(time.getError()));
        assertFalse(screen.isFinishing());
        // No row was saved with create_by 1, so added() returns null.
        assertNull(added());
    }

    @Test
    public void runAMeetingShowsItsDetailsAndStoresStartAndEndWithTheLocation() {
        LeadMeetingModel meeting = meeting("m1", Utility.getcurrentDate());
        // Only user 2 is tagged, yet the expected line lists user 2's name and then user 1's, so
        // the screen adds the logged-in user after the stored tags.
        meeting.tag_user = "2";
        // The past meeting of the same lead supplies a second row for llmeeting_trail, which is
        // why the trail holds two children.
        save(meeting, meeting("old", PAST));
        // The sticky broadcast sets the battery level that the live-location rows below must
        // record as 45.
        batteryAt(45);
        // GPS is enabled so that starting the meeting proceeds to the location step.
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MeetingViewActivity screen = Robolectric.buildActivity(MeetingViewActivity.class, open("m1")).setup().get();
        assertEquals("Agenda: Agenda m1", text(screen, R.id.tvleadagenda));
        assertEquals("Lead: Acme Pumps", text(screen, R.id.tvleadtitle));
        assertEquals("Tagged Users: Ravi Field, Asha Manager", text(screen, R.id.tvtaguser));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.llmeeting_trail)).getChildCount());

        click(screen.findViewById(R.id.b_start_meeting));
        // Starting the meeting starts LocationService, and the helper runs it and delivers the fix
        // 18.52, 73.85 as the start position.
        startedLocationServiceFinds(18.52, 73.85);
        // One second passes so that the next simulated fix is not within a second of the last one.
        idleFor(1000);
        // A second fix at a new place becomes the end position, so start and end coordinates must
        // differ as asserted.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location(20.0155, 73.7898)); // moved
        click(screen.findViewById(R.id.b_end_meeting));
        idleFor(1000);

        LeadMeetingModel ran = new TableLeadMeeting(app()).select_single_meeting("m1");
        assertEquals("18.52 73.85 20.0155 73.7898", ran.lm_start_lat + " " + ran.lm_start_lng + " " + ran.lm_end_lat + " " + ran.lm_end_lng);
        assertFalse(ran.lm_start_time.isEmpty() || ran.lm_end_time.isEmpty());
        assertEquals("Finish", text(screen, R.id.tv_meeting_status));
        // Reads every live-location row: the first is tagged meeting_start and the second
        // meeting_end, both at battery level 45.
        List<LiveLocationModel> rows = new TableLiveLocation(app()).select_list_model(TableLiveLocation.COLUMN, null, null, false, null, null, null, null);
        assertEquals("meeting_start 45 meeting_end 45", rows.get(0).live_location_type + " " + rows.get(0).battery_level
                + " " + rows.get(1).live_location_type + " " + rows.get(1).battery_level);
    }

    @Test
    public void cancelWithAReasonThenTheRescheduleReturnsToTheMeeting() {
        save(meeting("m1", Utility.getcurrentDate()));
        MeetingViewActivity screen = Robolectric.buildActivity(MeetingViewActivity.class, open("m1")).setup().get();
        click(screen.findViewById(R.id.b_cancel_meeting));
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_cancel_msg)).setText("Client away");
        // Confirming the reason dialog stores lm_cancel_reason and marks the meeting Canceled,
        // then asks whether to reschedule.
        click(reason.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Client away", new TableLeadMeeting(app()).select_single_meeting("m1").lm_cancel_reason);
        assertEquals("Canceled", text(screen, R.id.tv_meeting_status));
        assertEquals("Do you want to reschedule this meeting?", message());

        // Answering yes starts MeetingAddActivity for a result, with the cancelled meeting's
        // agenda already filled in.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult reschedule = shadowOf(screen).getNextStartedActivityForResult();
        MeetingAddActivity add = Robolectric.buildActivity(MeetingAddActivity.class, reschedule.intent).setup().get();
        assertEquals("Agenda m1", ((EditText) add.findViewById(R.id.etmeetingagenda)).getText().toString());
        pickDateAndTime(add, R.id.etdate, R.id.ettime, new int[]{2099, 0, 1});
        click(add.findViewById(R.id.tvsave));
        // Feeds the add screen's result code back to the view screen as if Android returned it.
        // That is what records lm_shedule_status 1 and the next date 2099-01-01.
        shadowOf(screen).receiveResult(reschedule.intent, shadowOf(add).getResultCode(), null);

        LeadMeetingModel cancelled = new TableLeadMeeting(app()).select_single_meeting("m1");
        assertEquals("1 2099-01-01", cancelled.lm_shedule_status + " " + cancelled.lm_next_meeting_date);
        // The trail now holds two rows: the cancelled meeting and the one added for the new date.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.llmeeting_trail)).getChildCount());
    }

    @Test
    public void callMeetingDialsTheChosenContact() {
        LeadClientModel client = new LeadClientModel();
        client.lead_client_id = "C1";
        client.lead_id = "L1";
        client.name = "Mira";
        client.mobile_number = "9876500000";
        // A client of L1 with a number; the call dialog lists the lead's contacts, so this contact
        // is item 0.
        new TableLeadClient(app()).insertData(client);
        LeadMeetingModel call = meeting("c1", Utility.getcurrentDate());
        // Type call is what this test relies on for the bcall button to offer the contacts.
        call.lm_type = "call";
        save(call);
        MeetingViewActivity screen = Robolectric.buildActivity(MeetingViewActivity.class, open("c1")).setup().get();

        click(screen.findViewById(R.id.bcall));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        Intent dial = shadowOf(screen).getNextStartedActivity();
        // The chosen contact is dialled directly with ACTION_CALL and a tel: URI of the client's
        // number.
        assertEquals(Intent.ACTION_CALL + " tel:9876500000", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void historyListsTheLeadsProcessRowsFromTheServerAndARowShowsItsTypesForm() throws Exception {
        processTypeAndStatuses();
        ProcessModel process = new ProcessModel();
        process.process_id = "P1";
        process.working_id = "L1";
        process.process_type = "T1";
        process.action_status = "0";
        // action_status 0 marks the process row as not yet uploaded, so uploadAll sends it and the
        // wait below ends once the row reads 1.
        new TableProcess(app()).insertData(process);
        MeetingViewActivity screen = Robolectric.buildActivity(MeetingViewActivity.class, open("m1")).setup().get();
        new APIRequestHandlerImp(screen, screen).uploadAll(false, false, false);
        waitFor(() -> "1".equals(new TableProcess(app()).select_list_model(TableProcess.COLUMN, null, null, false, null, null, null, null).get(0).action_status));

        // The history button starts MeetingProgressListActivity, and that intent is replayed to
        // build the screen.
        click(screen.findViewById(R.id.b_progress_history));
        MeetingProgressListActivity history = Robolectric.buildActivity(MeetingProgressListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.listView);
        // The adapter is set only after a background load, so the test waits for it before reading
        // row 0.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("P1", ((ProcessModel) list.getAdapter().getItem(0)).process_id);
        list.performItemClick(null, 0, 0);
        ProcessDetailViewActivity detail = Robolectric.buildActivity(ProcessDetailViewActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // The detail form builds one child per field of the process type, which is eight for T1.
        assertEquals(8, ((ViewGroup) detail.findViewById(R.id.ll_additionalform)).getChildCount());
    }

    @Test
    public void meetingNotesWriteTheProcessTheMeetingTheLeadAndTheFollowUp() throws Exception {
        processTypeAndStatuses();
        // With a fix already in mloc, the form's location field fills from it without a service
        // start.
        LocationService.mloc = location(18.52, 73.85);
        ActivityController<MeetingViewProgressActivity> controller = Robolectric.buildActivity(MeetingViewProgressActivity.class, open("m1")).setup();
        MeetingViewProgressActivity screen = controller.get();
        // Gives the form's location wait time to take the preset fix into field 8.
        idleFor(1000);
        ViewGroup form = screen.findViewById(R.id.ll_additionalform);
        assertEquals(8, form.getChildCount());

        ((EditText) form.findViewById(R.id.ettitle)).setText("Pump X");
        // Radio child 1 and checkbox child 0 are the options B and A. The reply for field 2 stores
        // the plain value B, while the reply for field 3 stores a JSON array ["A"].
        click(((RadioGroup) form.findViewById(R.id.llradiogroup)).getChildAt(1));
        click(((ViewGroup) form.findViewById(R.id.llcheckbox)).getChildAt(0));
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.etdescription)).setText("Long talk");
        ((EditText) screen.findViewById(R.id.et_meeting_minutes)).setText("Showed the pumps");
        ((EditText) screen.findViewById(R.id.et_to_do_list)).setText("Send prices");
        ((SeekBar) screen.findViewById(R.id.seek_response_levels)).setProgress(70);
        ((Spinner) screen.findViewById(R.id.sp_lead_status)).setSelection(1);
        // Yes asks for a follow-up and the call option makes its lm_type call. The lead status
        // spinner set above at index 1 gives status 2 for the lead.
        click(screen.findViewById(R.id.rb_meeting_yes));
        click(screen.findViewById(R.id.rb_call));
        ((EditText) screen.findViewById(R.id.et_meeting_agenda)).setText("Follow-up call");
        click(screen.findViewById(R.id.et_tag_user));
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks list item 1 in the tag dialog. The follow-up's tag_user is expected as "2,1",
        // with user 1 following the checked user.
        tags.getListView().performItemClick(null, 1, 1);
        click(tags.getButton(DialogInterface.BUTTON_POSITIVE));
        click(screen.findViewById(R.id.cb_move_to_opportunity));
        idleFor(100);
        click(screen.findViewById(R.id.b_submit));

        ProcessModel process = new TableProcess(app()).select_list_model(TableProcess.COLUMN, null, null, false, null, null, null, null).get(0);
        JSONObject answers = new JSONObject(process.additional_form_detail);
        // Expected replies worked through: field 1 holds the typed title Pump X, field 2 is B from
        // the radio group, field 3 is ["A"] from the checkbox and field 4 is B from the spinner.
        // Field 7 holds the description and field 8 holds the preset fix as "18.52, 73.85".
        assertEquals("Pump X B [\"A\"] B Long talk 18.52, 73.85", answers.getString("form_option_reply_1") + " "
                + answers.getString("form_option_reply_2") + " " + answers.getString("form_option_reply_3") + " "
                + answers.getString("form_option_reply_4") + " " + answers.getString("form_option_reply_7") + " "
                + answers.getString("form_option_reply_8"));
        assertEquals("L1 m1 70 yes", process.working_id + " " + process.meeting + " " + process.response_levels + " " + process.next_meeting_call);
        LeadMeetingModel noted = new TableLeadMeeting(app()).select_single_meeting("m1");
        // The meeting row keeps the minutes, the to-do list, the seek bar value 70 and schedule
        // status 1, because a follow-up was asked for.
        assertEquals("Showed the pumps|Send prices|70|1", noted.lm_notes + "|" + noted.lm_to_do_list + "|" + noted.lm_response_lavel + "|" + noted.lm_shedule_status);
        LeadModel lead = new TableLead(app()).select_single_lead("L1");
        assertEquals("2 2 new", lead.lead_status_id + " " + lead.current_status + " " + lead.stages);
        // Finds the follow-up meeting by its title, which is the agenda typed for it.
        LeadMeetingModel next = new TableLeadMeeting(app()).select_single_model(TableLeadMeeting.COLUMN, "lm_title=?", new String[]{"Follow-up call"}, false, null, null, null, null);
        assertEquals("L1 call 2,1", next.lead_id + " " + next.lm_type + " " + next.tag_user);
        assertTrue(screen.isFinishing());
        assertEquals(MeetingViewProgressActivity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void meetingNotesCheckTheRequiredAnswers() throws Exception {
        processTypeAndStatuses();
        MeetingViewProgressActivity screen = Robolectric.buildActivity(MeetingViewProgressActivity.class, open("m1")).setup().get();
        ((EditText) screen.findViewById(R.id.et_meeting_minutes)).setText("Showed the pumps");
        // Field 1 is the only required field and it is left empty, so the submit stops there.
        click(screen.findViewById(R.id.b_submit));

        // The message names the field's reply key, not its title, and no process row is written.
        assertEquals("Please choose form_option_reply_1 First !!", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        assertTrue(new TableProcess(app()).select_list_model(TableProcess.COLUMN, null, null, false, null, null, null, null).isEmpty());
    }

    @Test
    public void meetingNotesFollowTheProcessTypesPresets() throws Exception {
        processTypeAndStatuses();
        ContentValues type = new ContentValues();
        // With p_type_status 0 the screen offers no usable process type, so the submit is refused
        // with the process-type message.
        type.put("p_type_status", "0");
        new TableProcessType(app()).updateData(type, "p_type_id=?", new String[]{"T1"});
        MeetingViewProgressActivity screen = Robolectric.buildActivity(MeetingViewProgressActivity.class, open("m1")).setup().get();
        ((EditText) screen.findViewById(R.id.et_meeting_minutes)).setText("Showed the pumps");
        click(screen.findViewById(R.id.b_submit));
        assertEquals("Please choose Process Type First !!", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));

        type.put("p_type_status", "1");
        // A preset lead status on the type hides the status spinner, and submitting applies status
        // 2 to the lead without any choice. The screen is rebuilt so that it reads the changed
        // type.
        type.put("process_lead_status_val", "2");
        type.putNull("process_nextmeet_day");
        new TableProcessType(app()).updateData(type, "p_type_id=?", new String[]{"T1"});
        screen = Robolectric.buildActivity(MeetingViewProgressActivity.class, open("m1")).setup().get();
        ViewGroup form = screen.findViewById(R.id.ll_additionalform);
        assertEquals(8, form.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.sp_lead_status).getVisibility());
        ((EditText) form.findViewById(R.id.ettitle)).setText("Pump X");
        ((EditText) screen.findViewById(R.id.et_meeting_minutes)).setText("Showed the pumps");
        // Only the required field 1 and the minutes are filled, which is enough for the preset to
        // be written to L1.
        click(screen.findViewById(R.id.b_submit));
        assertEquals("2", new TableLead(app()).select_single_lead("L1").lead_status_id);
    }

    @Test
    public void aLocationFixFillsItsFieldInPlaceOnTheFormShown() throws Exception {
        processTypeAndStatuses(); // T1, its location field last
        // A second type, T2, with two optional fields. Its location field comes first, whereas
        // T1's location field is eighth.
        JSONObject form = new JSONObject().put("form_option_1", "location_box").put("form_option_2", "input_box");
        for (int i = 1; i <= 2; i++) {
            form.put("option_required_" + i, "0").put("total_field_option_" + i, "1").put("option_title_value_" + i, new JSONArray().put("Field " + i));
        }
        new TableProcessType(app()).insertData(new ProcessTypeModel("T2", "Call", "1", "", "", "1", "", form.toString(), "2",
                "", "", "", "", "", "0", "", "", ""));
        MeetingViewProgressActivity screen = Robolectric.buildActivity(MeetingViewProgressActivity.class, open("m1")).setup().get();
        ((Spinner) screen.findViewById(R.id.sp_process_type)).setSelection(1); // while T1's location is awaited
        // Lets the switch to T2, made while T1's location is still awaited, rebuild the form
        // before any fix exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The fix arrives only after the switch, so it must fill T2's location field, which is
        // child 0, and not a field of the form that is gone.
        LocationService.mloc = location(18.52, 73.85);
        idleFor(1000);

        ViewGroup shown = screen.findViewById(R.id.ll_additionalform);
        assertEquals(2, shown.getChildCount());
        assertEquals("18.52, 73.85", ((EditText) shown.getChildAt(0).findViewById(R.id.etlocation)).getText().toString());
        // Only T2's two replies are stored: the location in reply 1 and an empty reply 2.
        assertEquals(Arrays.asList("form_option_reply_1 18.52, 73.85", "form_option_reply_2 "), replies());
    }

    @Test
    public void aLocationGotByTheButtonAfterTheWaitIsStored() throws Exception {
        processTypeAndStatuses();
        MeetingViewProgressActivity screen = Robolectric.buildActivity(MeetingViewProgressActivity.class, open("m1")).setup().get();
        // Runs past the form's location wait with mloc still null, as cleared in setup, so no fix
        // is taken automatically.
        idleFor(32000); // no fix within the wait
        LocationService.mloc = location(18.52, 73.85);
        // The location button fetches the fix set just before, and the reply for field 8 stores
        // it.
        click(screen.findViewById(R.id.btlocation));
        idleFor(1000);
        assertTrue(replies().contains("form_option_reply_8 18.52, 73.85"));
    }

    @Test
    public void processDetailStoresAReplyRowForEachFieldItShows() throws Exception {
        processTypeAndStatuses();
        Robolectric.buildActivity(ProcessDetailViewActivity.class, new Intent().putExtra("PandingFlag", "1")
                .putExtra("lead_id", "L1").putExtra("lm_id", "T1")).setup();
        List<String> names = new ArrayList<>();
        for (String reply : replies()) {
            names.add(reply.split(" ")[0].replace("form_option_reply_", ""));
        }
        // Reply rows exist for fields 1 to 7 only; the location field, number 8, stores none here.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7"), names);
    }

    /** The form's stored replies, "name value", by name. */
    private static List<String> replies() {
        // Reads every stored reply row, whichever screen wrote it.
        List<String> replies = new ArrayList<>();
        for (ExpenseFormReplyModel reply : new TableExpenseFormReply(app()).select_list_model(TableExpenseFormReply.COLUMN, null, null, false, null, null, null, null)) {
            replies.add(reply.form_option_reply_name + " " + reply.form_option_reply_value);
        }
        // Sorts as strings, which orders the single-digit names 1 to 8 numerically. A tenth field
        // would sort before the second.
        Collections.sort(replies);
        return replies;
    }

    /** A process type whose form has one field of each kind (the first one required), two lead statuses, and meeting m1. */
    private static void processTypeAndStatuses() throws Exception {
        // One field of each kind, numbered from 1 in this order, so field 8 is always the location
        // field.
        String[] kinds = {"input_box", "radio_button", "check_box", "select_box", "date_box", "time_box", "textarea_box", "location_box"};
        JSONObject form = new JSONObject();
        for (int i = 1; i <= kinds.length; i++) {
            // Only field 1 is "required"; every other field is "0". Each field gets the title
            // "Field i" and the two options A and B.
            form.put("form_option_" + i, kinds[i - 1]).put("option_required_" + i, i == 1 ? "required" : "0")
                    .put("total_field_option_" + i, "2").put("option_title_value_" + i, new JSONArray().put("Field " + i))
                    .put("option_field_value_" + i, new JSONArray().put("A").put("B"));
        }
        new TableProcessType(app()).insertData(new ProcessTypeModel("T1", "Visit", "1", "", "", "1", "", form.toString(), "8",
                "", "", "", "", "", "0", "", "", ""));
        // Statuses 1 and 2 give the lead status spinner two entries; index 1 selects status 2.
        for (String[] status : new String[][]{{"1", "New"}, {"2", "Contacted"}}) {
            new TableLeadStatus(app()).insertData(new LeadStatusModel(status[0], status[0], status[1], "lead", "1", "1", "1", "", "", "", "1"));
        }
        // m1 has both a start and an end time, so it is a finished meeting ready for notes.
        LeadMeetingModel meeting = meeting("m1", Utility.getcurrentDate());
        meeting.lm_start_time = "10:00:00";
        meeting.lm_end_time = "10:30:00";
        save(meeting);
    }

    /**
     * Builds a meeting of lead L1 whose id and lm_id are both lmId and whose agenda is "Agenda "
     * plus lmId. It is set at 10:00 AM, not cancelled, of type meeting and with no tags; the date
     * decides its tab.
     */
    private static LeadMeetingModel meeting(String lmId, String date) {
        LeadMeetingModel meeting = new LeadMeetingModel();
        meeting.id = lmId;
        meeting.lm_id = lmId;
        meeting.lead_id = "L1";
        meeting.lm_title = "Agenda " + lmId;
        meeting.lm_date = date;
        meeting.lm_time = "10:00 AM";
        meeting.lm_cancel_status = "0";
        meeting.lm_type = "meeting";
        meeting.tag_user = "";
        return meeting;
    }

    private static void save(LeadMeetingModel... meetings) {
        for (LeadMeetingModel meeting : meetings) {
            // Stores each meeting as a separate insert, in argument order.
            new TableLeadMeeting(app()).insertData(meeting);
        }
    }

    /** The newest meeting not made by the test. */
    private static LeadMeetingModel added() {
        // Seeded meetings never set create_by, so only rows made by the screens can match id 1.
        // The result is null when none exists.
        return new TableLeadMeeting(app()).select_single_model(TableLeadMeeting.COLUMN, "create_by=?", new String[]{"1"}, false, null, null, null, null);
    }

    /** The intent the lists give a row. */
    private static Intent open(String lmId) {
        // PandingFlag 1 together with lead L1 and the meeting's lm_id is the extra set the meeting
        // screens are opened with here.
        return new Intent().putExtra("PandingFlag", "1").putExtra("lead_id", "L1").putExtra("lm_id", lmId);
    }

    /** Taps the date and time fields and confirms their pickers, at the given {year, month, day} or today and now. */
    private static void pickDateAndTime(FragmentActivity screen, int dateField, int timeField, int[] date) {
        // Each picker is taken as the latest dialog, so the date must be confirmed before the time
        // field is tapped. The time is always left at now.
        click(screen.findViewById(dateField));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (date != null) {
            datePicker.updateDate(date[0], date[1], date[2]);
        }
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(screen.findViewById(timeField));
        click(((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Starts the LocationService the screen asked for and lets Android's LocationManager report a fix to it. */
    private static void startedLocationServiceFinds(double latitude, double longitude) {
        // The intent the screen passed to startService; building the service from it and calling
        // startCommand runs it as Android would.
        Intent started = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        // The fix is delivered by the simulated LocationManager, and idling runs the callbacks it
        // posted.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location(latitude, longitude));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a GPS fix stamped with the current wall and elapsed time, so it counts as fresh.
     */
    public static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos()); // LocationManager passes a fix on only 1 s after the last
        return location;
    }

    /**
     * A sticky broadcast stays available to later reads of ACTION_BATTERY_CHANGED. Scale 100 makes
     * the level read as a percentage: 45 out of 100 is 45.
     */
    public static void batteryAt(int level) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Taps the view and runs what the tap posted (ButterKnife takes no second tap until its post has run). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper's clock, running every task due within the given time, such as
        // timeouts and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Finds the tab by the keyFragmentType argument of its fragment and returns that list's
     * meeting ids, or null when no tab has that type.
     */
    private static List<String> rows(FragmentActivity screen, String type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString(DataHandler.keyFragmentType))) {
                return ids(fragment.getView().findViewById(R.id.listView));
            }
        }
        return null;
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        // Reads the ids in adapter order, so callers compare order as well as membership.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((LeadMeetingModel) list.getAdapter().getItem(i)).lm_id);
        }
        return ids;
    }

    private static String text(Object screen, int id) {
        // Accepts either an activity or a dialog, so the same helper reads screen labels and
        // dialog messages such as tv_msg.
        View view = screen instanceof FragmentActivity ? ((FragmentActivity) screen).findViewById(id) : ((android.app.Dialog) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    public static Application app() {
        // The Robolectric application that every table, service and system service in these tests
        // is built from.
        return RuntimeEnvironment.getApplication();
    }
}
