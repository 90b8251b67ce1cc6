/*
 * Exercises APIRequestHandlerImp through the screens that hold it: login, the sync screen's upload
 * and download, a full downloadAll pass and the expense photo upload. Each test first logs in
 * through the base class's login helper, lets the requests finish on their own, and polls the
 * local tables with waitFor until the expected rows appear. Results are judged only by what lands
 * in the Table classes and DataHandler, plus the login message.
 */
package sixth.sense.sixthsensecrm.api;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableCountry;
import sixth.sense.sixthsensecrm.database.table.TableExpense;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableNotification;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.ExpenseModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.NotificationModel;
import sixth.sense.sixthsensecrm.model.UserDepartmentModel;
import sixth.sense.sixthsensecrm.model.UserModel;
import sixth.sense.sixthsensecrm.screen.LoginActivity;
import sixth.sense.sixthsensecrm.screen.SyncActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * APIRequestHandlerImp joined to the screens that use it, against the CRM stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class APIRequestHandlerImpTest extends BehindLicenceTest {

    @Test
    public void loginStoresTheUser() throws Exception {
        login("asha12345");
        // The logged-in user is kept as JSON under keyUserJsonData and read back with Gson into a
        // UserModel.
        UserModel user = new Gson().fromJson(data().getData(DataHandler.keyUserJsonData), UserModel.class);
        assertEquals("Asha Manager", user.user_full_name);
    }

    @Test
    public void wrongPasswordGivesTheAppsMessage() throws Exception {
        login("wrong-password");
        waitFor(() -> message() != null);
        assertEquals("User ID and password is wrong", message());
    }

    @Test
    public void syncUploadsLocalRowsAndMarksThemSent() throws Exception {
        login("asha12345");
        // A lead and one of its meetings are stored with action_status 0 by user 1; the sync
        // screen must upload both and set each status to 1.
        LeadModel lead = new LeadModel();
        lead.lead_id = "L100";
        lead.lead_name = "Acme Pumps";
        lead.create_by = "1";
        lead.action_status = "0";
        new TableLead(RuntimeEnvironment.getApplication()).insertData(lead);
        LeadMeetingModel meeting = new LeadMeetingModel();
        meeting.lm_id = "M100";
        meeting.lead_id = "L100";
        meeting.create_by = "1";
        meeting.action_status = "0";
        new TableLeadMeeting(RuntimeEnvironment.getApplication()).insertData(meeting);

        Robolectric.buildActivity(SyncActivity.class).setup();
        // The wait ends only when both rows read 1; the helpers give null for a missing row, which
        // keeps the wait going instead of throwing.
        waitFor(() -> "1".equals(leadStatus()) && "1".equals(meetingStatus()));

        assertEquals("1", leadStatus());
        assertEquals("1", meetingStatus());
    }

    @Test
    public void syncDownloadsTheTablesWhoseChecksumChanged() throws Exception {
        login("asha12345");

        Robolectric.buildActivity(SyncActivity.class).setup();
        // The wait ends when the country, template and user tables each hold two rows, which are
        // the counts the server sends for these tables.
        waitFor(() -> count(new TableCountry(RuntimeEnvironment.getApplication()).select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null)) == 2
                && count(new TableTamplate(RuntimeEnvironment.getApplication()).select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null)) == 2
                && count(new TableUser(RuntimeEnvironment.getApplication()).select_list_model(TableUser.COLUMN, null, null, false, null, null, null, null)) == 2);

        // Reading the name of country_id 1 shows that values went into the right columns, not just
        // that rows arrived.
        assertEquals("India", new TableCountry(RuntimeEnvironment.getApplication()).select_single_model(TableCountry.COLUMN, "country_id=?", new String[]{"1"}, false, null, null, null, null).country_name);
        assertEquals(2, count(new TableUser(RuntimeEnvironment.getApplication()).select_list_model(TableUser.COLUMN, null, null, false, null, null, null, null)));
    }

    @Test
    public void aFullDownloadPassStoresEveryReplyInItsOwnTable() throws Exception {
        login("asha12345");
        Thread.sleep(1000); // the stand-in's rows were changed before this pass
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen is passed as both arguments of the handler; downloadAll(false) fills
        // the tables, and the wait covers the notification and user tables that the test reads
        // next.
        new APIRequestHandlerImp(screen, screen).downloadAll(false);
        waitFor(() -> count(notifications()) > 0 && count(users()) == 2);

        assertEquals(2, count(new TableItem(RuntimeEnvironment.getApplication()).select_list_model(TableItem.COLUMN, null, null, false, null, null, null, null)));
        StringBuilder users = new StringBuilder();
        for (UserDepartmentModel user : users()) {
            users.append(user.user_id).append(" ").append(user.user_full_name).append(";");
        }
        // The joined string lists each user's id and name in order, so a wrong pairing or a
        // missing row shows up in one comparison.
        assertEquals("1 Asha Manager;2 Ravi Field;", users.toString());
        assertEquals(1, count(notifications()));
        assertEquals("1 Meeting reminder", notifications().get(0).notify_id + " " + notifications().get(0).notify_title);
    }

    @Test
    public void anExpensesPhotoIsUploadedOnceAndKeepsItsServerName() throws Exception {
        login("asha12345");
        // A three-byte temporary file gives the expense a real local photo; the server's name for
        // it must end with an underscore and this file's name.
        File photo = File.createTempFile("bill", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        new TableExpense(RuntimeEnvironment.getApplication()).insertData(new ExpenseModel("E1", "E1", "1", "250", "Taxi", "", "1", "", "", "", "2024-01-02 10:00:00", "1", photo.getPath(), "1", "1", "", "", "", "0", "7500.0", "0", "0", ""));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        new APIRequestHandlerImp(screen, screen).addUpdateExpenseImage(false);
        waitFor(() -> !attachment().isEmpty());
        String uploaded = attachment();
        // Idling the main looper between pauses lets posted callbacks run, so a second upload
        // would have changed the attachment before the comparison below.
        for (int i = 0; i < 20; i++) { // time for the uploads that follow, if any
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(uploaded, uploaded.endsWith("_" + photo.getName()));
        assertEquals(uploaded, attachment());
        assertEquals("0", expense().action_status); // the row itself still goes with the next upload
    }

    private static ExpenseModel expense() {
        return new TableExpense(RuntimeEnvironment.getApplication()).select_single_model(TableExpense.COLUMN, "expenses_id=?", new String[]{"E1"}, false, null, null, null, null);
    }

    private static String attachment() {
        // String.valueOf turns a null attachment into the text null, which is then dropped, so a
        // missing value reads as an empty string.
        return String.valueOf(expense().expenses_attachment).replace("null", "");
    }

    private static List<UserDepartmentModel> users() {
        return new TableUser(RuntimeEnvironment.getApplication()).select_list_model(TableUser.COLUMN, null, null, false, null, null, "user_id", null);
    }

    private static List<NotificationModel> notifications() {
        return new TableNotification(RuntimeEnvironment.getApplication()).select_list_model(TableNotification.COLUMN, null, null, false, null, null, null, null);
    }

    private String leadStatus() {
        // A missing row gives null, which keeps waitFor polling rather than failing on a null
        // model.
        LeadModel lead = (LeadModel) new TableLead(RuntimeEnvironment.getApplication()).select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{"L100"}, false, null, null, null, null);
        return lead == null ? null : lead.action_status;
    }

    private String meetingStatus() {
        LeadMeetingModel meeting = new TableLeadMeeting(RuntimeEnvironment.getApplication()).select_single_model(TableLeadMeeting.COLUMN, "lm_id=?", new String[]{"M100"}, false, null, null, null, null);
        return meeting == null ? null : meeting.action_status;
    }

    /**
     * A null list counts as no rows, so the wait conditions can run before a table returns
     * anything.
     */
    private static int count(List<?> rows) {
        return rows == null ? 0 : rows.size();
    }

}
