package sixth.sense.sixthsensecrm.api;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableCountry;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.UserModel;
import sixth.sense.sixthsensecrm.screen.SyncActivity;

import static org.junit.Assert.assertEquals;

/**
 * APIRequestHandlerImp joined to the screens that use it, against the CRM stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class APIRequestHandlerImpTest extends BehindLicenceTest {

    @Test
    public void loginStoresTheUser() throws Exception {
        login("asha12345");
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
        waitFor(() -> "1".equals(leadStatus()) && "1".equals(meetingStatus()));

        assertEquals("1", leadStatus());
        assertEquals("1", meetingStatus());
    }

    @Test
    public void syncDownloadsTheTablesWhoseChecksumChanged() throws Exception {
        login("asha12345");

        Robolectric.buildActivity(SyncActivity.class).setup();
        waitFor(() -> count(new TableCountry(RuntimeEnvironment.getApplication()).select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null)) == 2
                && count(new TableTamplate(RuntimeEnvironment.getApplication()).select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null)) == 2
                && count(new TableUser(RuntimeEnvironment.getApplication()).select_list_model(TableUser.COLUMN, null, null, false, null, null, null, null)) == 2);

        assertEquals("India", new TableCountry(RuntimeEnvironment.getApplication()).select_single_model(TableCountry.COLUMN, "country_id=?", new String[]{"1"}, false, null, null, null, null).country_name);
        assertEquals(2, count(new TableUser(RuntimeEnvironment.getApplication()).select_list_model(TableUser.COLUMN, null, null, false, null, null, null, null)));
    }

    private String leadStatus() {
        LeadModel lead = (LeadModel) new TableLead(RuntimeEnvironment.getApplication()).select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{"L100"}, false, null, null, null, null);
        return lead == null ? null : lead.action_status;
    }

    private String meetingStatus() {
        LeadMeetingModel meeting = new TableLeadMeeting(RuntimeEnvironment.getApplication()).select_single_model(TableLeadMeeting.COLUMN, "lm_id=?", new String[]{"M100"}, false, null, null, null, null);
        return meeting == null ? null : meeting.action_status;
    }

    private static int count(java.util.List<?> rows) {
        return rows == null ? 0 : rows.size();
    }

}
