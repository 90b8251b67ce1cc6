/*
 * Checks that every screen of the app starts and settles under Robolectric for a logged-in user.
 * The test logs in and stores lead L1 with meeting M1. It then builds each activity from an intent
 * carrying the extras its callers pass, runs the activity through setup and drains the main
 * looper. Any throwable is collected rather than stopping the run, so one failing assertion names
 * every screen that broke.
 */
package sixth.sense.sixthsensecrm.screen;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.Crash_Handle.CrashReportActivity;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.importexport.ImportExportActivity;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.notification.NotificationActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingAddActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingListActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingListViewPagerActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingProgressListActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingViewActivity;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingViewProgressActivity;
import sixth.sense.sixthsensecrm.screen.meeting.ProcessDetailViewActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends BehindLicenceTest {

    /** Each screen opens from the intent its callers build, with their extras, for a logged-in user. */
    @Test
    public void everyScreenOpensFromItsIntent() throws Exception {
        // Logs in before any screen is built, since the test's contract is that each screen opens
        // for a logged-in user.
        login("asha12345");
        LeadModel lead = new LeadModel();
        lead.lead_id = "L1";
        lead.lead_name = "Acme Pumps";
        lead.current_status = "1";
        // The lead row must exist before the screens start, because several intents below name L1
        // by id through LeadID, LeadId, lead_id or DataHandler.leadId.
        new TableLead(RuntimeEnvironment.getApplication()).insertData(lead);
        LeadMeetingModel meeting = new LeadMeetingModel();
        meeting.lm_id = "M1";
        meeting.lead_id = "L1";
        // Meeting M1 belongs to L1, matching the lm_id and lead_id pair given to the two meeting
        // view screens.
        new TableLeadMeeting(RuntimeEnvironment.getApplication()).insertData(meeting);

        // Each entry reads "ShortClassName: exception", so the final comparison shows which screen
        // failed and why.
        List<String> failed = new ArrayList<>();
        for (Intent intent : new Intent[]{
                open(MainActivity.class), open(SyncActivity.class), open(LicenseActivity1.class),
                open(LeadActivity.class).putExtra("Type", "Lead"), open(LeadSearchActivity.class).putExtra("Type", "Client"),
                open(LeadViewActivity.class).putExtra("LeadType", "Lead").putExtra("LeadID", "L1"), open(LeadAddActivity.class),
                open(SendMessageByLeadActivity.class).putExtra("LeadId", "L1").putExtra("LeadName", "Acme Pumps")
                        .putExtra("LeadMobile", "9876543210").putExtra("LeadEmail", "buyer@acme.example"),
                open(GroupMessage.class), open(MailSearchActivity.class), open(QuatationActivity.class),
                open(PrivateNotesActivity.class), open(LeadReport.class), open(ExpenseActivity.class), open(ExpenseAddActivity.class),
                open(RecordCallLogActivity.class).putExtra(DataHandler.mobileNumber, "+919876543210")
                        .putExtra(DataHandler.callIncomingOutgoing, "incoming").putExtra(DataHandler.callDuration, "30"),
                open(LocationMapActivity.class).putExtra("location_lat", "19.07").putExtra("location_long", "72.87"),
                open(Fetch_FormActivity.class), open(ProfileListActivity.class), open(ProfileViewActivity.class).putExtra("profile_id_key", 1),
                open(AttendanceActivity.class), open(MarkLeadActivity.class), open(CameraReaderActivity.class),
                open(PrivacyPolicyActivity.class), open(NotificationActivity.class), open(ImportExportActivity.class),
                open(MeetingListActivity.class).putExtra(DataHandler.keyFragmentType, "TODAY"), open(MeetingListViewPagerActivity.class),
                open(MeetingAddActivity.class),
                open(MeetingViewActivity.class).putExtra("PandingFlag", "PandingFlag").putExtra("lead_id", "L1").putExtra("lm_id", "M1"),
                open(MeetingViewProgressActivity.class).putExtra("PandingFlag", "PandingFlag").putExtra("lead_id", "L1").putExtra("lm_id", "M1"),
                open(MeetingProgressListActivity.class).putExtra(DataHandler.leadId, "L1"),
                open(ProcessDetailViewActivity.class), open(CrashReportActivity.class).putExtra("error", "report")}) {
            // Catches Throwable, not just Exception, so errors such as a missing class or a failed
            // assertion in a screen are recorded and the loop moves on.
            try {
                // Reads the activity class back out of the intent's component, and asSubclass
                // rejects anything that is not an Activity. setup drives the activity through
                // create, start, resume and visible.
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                // Runs the tasks the screen posted during setup while still inside the try, so a
                // failure in posted work is charged to this screen and not to the next one.
                ShadowLooper.idleMainLooper();
            } catch (Throwable e) {
                // The list keeps only the exception's toString, so the stack trace is printed here
                // for diagnosis.
                e.printStackTrace();
                failed.add(intent.getComponent().getShortClassName() + ": " + e);
            }
        }
        // Comparing with an empty list, rather than checking that the list is empty, puts every
        // failed entry into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }

    /**
     * Builds an explicit intent against the test application; the loop reads the screen's class
     * back from the component this sets.
     */
    private static Intent open(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
