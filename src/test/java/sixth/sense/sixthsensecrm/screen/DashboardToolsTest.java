/*
 * Drives the dashboard and drawer tools through Robolectric. Each test seeds local tables directly
 * through the Table classes (via the lead and product helpers), builds an activity with setup(),
 * then clicks its widgets and reads back views, started intents, toasts or table rows. Tests that
 * need server data first log in with the inherited login helper, and asynchronous results are
 * awaited with the inherited waitFor, which takes a condition lambda. The quotation test relies on
 * pick, which types a full value and fires the dropdown's item listener for the single matching
 * row.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.database.table.TableAttendance;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadProduct;
import sixth.sense.sixthsensecrm.importexport.ImportExportActivity;
import sixth.sense.sixthsensecrm.model.AttendanceModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;
import sixth.sense.sixthsensecrm.notification.NotificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's and drawer's tools: quotation, notes, notifications, attendance, business cards,
 * data export and privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardToolsTest extends BehindLicenceTest {

    @Test
    public void quotationTakesALeadAndItsProducts() throws Exception {
        // Two leads with three products, two of them under L1, so the dropdown for the first lead
        // must offer exactly 2 products and leave out L2's.
        lead("L1", "Acme Pumps", "Pune", "5 Mill Road");
        lead("L2", "Bolt Works", "Mumbai", "2 Dock Road");
        product("P1", "L1", "Water pump", "4500");
        product("P2", "L1", "Pressure valve", "800");
        product("P3", "L2", "Gear box", "9000");
        QuatationActivity screen = Robolectric.buildActivity(QuatationActivity.class).setup().get();

        // Picking the lead fills city and address from its row and narrows the product suggestions
        // to that lead's products.
        pick(screen.etleadtitle, "Acme Pumps");
        assertEquals("Pune", screen.etleadcity.getText().toString());
        assertEquals("5 Mill Road", screen.etleadaddress1.getText().toString());
        assertEquals(2, screen.etproductname.getAdapter().getCount());
        // Each picked product is appended as a row of llproductlist; removing row 0 leaves the
        // second pick at index 0.
        pick(screen.etproductname, "Water pump");
        pick(screen.etproductname, "Pressure valve");
        assertEquals(2, screen.llproductlist.getChildCount());
        screen.llproductlist.getChildAt(0).findViewById(R.id.ivremove).performClick();
        assertEquals(1, screen.llproductlist.getChildCount());
        assertEquals("Pressure valve", ((TextView) screen.llproductlist.getChildAt(0).findViewById(R.id.tvproducttitle)).getText().toString());
        // The chosen lead is still L1 after a product is removed.
        assertEquals("L1", screen.selected_lead.lead_id);

        // Each radio button sets lm_type. The looper is run between the two clicks so whatever the
        // first click posted runs before the choice is switched back.
        screen.findViewById(R.id.rb_all).performClick();
        assertEquals("all", screen.lm_type);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.rb_selected).performClick();
        assertEquals("selected", screen.lm_type);
    }

    @Test
    public void privateNoteIsShownAgainOnReturn() {
        ActivityController<PrivateNotesActivity> first = Robolectric.buildActivity(PrivateNotesActivity.class).setup();
        first.get().etnotes.setText("Call Ravi on Monday");
        // The first screen goes through pause, stop and destroy before a new instance is built, so
        // the note must be saved by one of those callbacks and read back during setup.
        first.pause().stop().destroy();
        PrivateNotesActivity again = Robolectric.buildActivity(PrivateNotesActivity.class).setup().get();
        assertEquals("Call Ravi on Monday", again.etnotes.getText().toString());
    }

    @Test
    public void notificationsListTheUsersHistoryWithDateAndText() throws Exception {
        login("asha12345");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_notification);
        // The list is filled asynchronously after login, so the test waits for a non-empty adapter
        // before checking that it has exactly one row.
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Meeting reminder", text(row, R.id.tv_notification_title));
        assertEquals("02 Jan 2024, 10:30 AM", text(row, R.id.tv_notify_time));
        assertEquals("Visit Acme Pumps at 11:00", text(row, R.id.tv_notify_description));
        // The empty-list message is hidden once at least one row is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_notification).getVisibility());
    }

    @Test
    public void attendanceInThenOutShowsOnTheDashboardAndIsUploaded() throws Exception {
        login("asha12345");
        // The shadow LocationManager reports GPS enabled before the attendance screen is built.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AttendanceActivity screen = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        screen.bmarkin.performClick();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS); // no fix comes here: it marks after 30 s
        // Marking has finished once today's row has action_status "1". The same check is used
        // after mark-out because today() always reads back a single attendance row.
        waitFor(() -> "1".equals(today().action_status));
        assertEquals(View.VISIBLE, screen.bmarkout.getVisibility());
        screen.bmarkout.performClick();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        waitFor(() -> "1".equals(today().action_status));

        // A fresh dashboard shows both attendance icons with the green check drawable, read
        // through the resource id the background was created from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.ic_check_green, shadowOf(main.ivattendancein.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_check_green, shadowOf(main.ivattendanceout.getBackground()).getCreatedFromResId());
        // The server is asked directly, with user_id=1 posted as the form body. The reply must
        // carry the same logout time as the local row, which shows that the mark-out was uploaded.
        HttpURLConnection http = (HttpURLConnection) new URL(data().getData("keyBaseURL") + "webservice/user_v1/getAttendance").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write("user_id=1".getBytes(StandardCharsets.UTF_8));
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"attendance_logout_time\":\"" + today().attendance_logout_time + "\""));
    }

    @Test
    public void businessCardsAreSavedAndListed() throws Exception {
        Field dao = ProfileDao.class.getDeclaredField("instance"); // keeps the application of an earlier test
        dao.setAccessible(true);
        dao.set(null, null);
        // Two cards are saved in turn. Only the second save's started intent is kept, because it
        // is used to open the profile list.
        addCard("Asha", "Acme Pumps", "acme.example", "5 Mill Road");
        Intent listed = addCard("Ravi", "Bolt Works", "bolt.example", "2 Dock Road");

        Fetch_FormActivity cards = Robolectric.buildActivity(Fetch_FormActivity.class).setup().get();
        // Both cards are listed in the order they were saved, so child 0 is the first card.
        assertEquals(2, cards.ll_cointain.getChildCount());
        assertEquals("acme.example", text(cards.ll_cointain.getChildAt(0), R.id.tv_website));
        assertEquals("5 Mill Road", text(cards.ll_cointain.getChildAt(0), R.id.tv_email));

        assertEquals(ProfileListActivity.class.getName(), listed.getComponent().getClassName());
        ProfileListActivity profiles = Robolectric.buildActivity(ProfileListActivity.class, listed).setup().get();
        ListView list = profiles.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Tapping row 1's text starts the profile view for the second card. That intent is taken
        // from the list screen and used to build ProfileViewActivity.
        list.getAdapter().getView(1, null, list).findViewById(R.id.profile_text).performClick();
        ProfileViewActivity card = Robolectric.buildActivity(ProfileViewActivity.class, shadowOf(profiles).getNextStartedActivity()).setup().get();
        assertEquals("Ravi", text(card.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("2 Dock Road", text(card.getWindow().getDecorView(), R.id.tv_address));
        // Back from the profile list starts MainActivity and finishes the list.
        profiles.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(profiles).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profiles.isFinishing());
    }

    @Test
    public void exportedDataIsImportedBack() {
        lead("L1", "Acme Pumps", "Pune", "5 Mill Road");
        ImportExportActivity screen = Robolectric.buildActivity(ImportExportActivity.class).setup().get();
        // Export writes db_crm into the app's external files directory, and the message names that
        // path.
        screen.findViewById(R.id.btn_export).performClick();
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "db_crm");
        assertEquals("Data exported to " + file.getAbsolutePath(), text(screen.getWindow().getDecorView(), R.id.tv_message));
        // L2 is added only after the export, so importing the exported copy must drop it. With 1
        // lead exported and 2 present, the count after import is 1.
        lead("L2", "Bolt Works", "Mumbai", "2 Dock Road");

        screen.findViewById(R.id.btn_import).performClick();
        assertEquals("Data imported from " + file.getAbsolutePath(), text(screen.getWindow().getDecorView(), R.id.tv_message));
        assertEquals(1, new TableLead(screen).select_list_model(TableLead.COLUMN, null, null, false, null, null, null, null).size());
    }

    @Test
    public void importWithNothingExportedSaysSo() {
        ImportExportActivity screen = Robolectric.buildActivity(ImportExportActivity.class).setup().get();
        screen.findViewById(R.id.btn_import).performClick();
        // Without an earlier export, import reports that no file is present instead of importing.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_message).startsWith("No exported data at "));
    }

    @Test
    public void privacyPolicyShowsItsText() {
        PrivacyPolicyActivity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_privacy_policy).startsWith("This app is a work tool of your company's CRM."));
    }

    /** Saves a card on the add-card screen and gives the screen it opens next. */
    private static Intent addCard(String name, String company, String website, String address) {
        // Each call builds a fresh add-card screen. Saving shows a toast, finishes the screen, and
        // the returned intent is the next activity the screen started.
        CameraReaderActivity screen = Robolectric.buildActivity(CameraReaderActivity.class).setup().get();
        screen.et_name.setText(name);
        screen.et_company.setText(company);
        screen.et_website.setText(website);
        screen.et_address.setText(address);
        screen.findViewById(R.id.btn_save_card).performClick();
        assertEquals("Card saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Types the whole text and taps the one row the dropdown then offers. */
    private static void pick(AutoCompleteTextView box, String text) throws Exception {
        // Setting the text starts the adapter's filtering, whose results may arrive later.
        box.setText(text);
        ListAdapter adapter = box.getAdapter();
        // The wait lasts until the dropdown holds exactly one row equal to the typed text, so
        // position 0 is the wanted item.
        waitFor(() -> adapter.getCount() == 1 && text.equals(adapter.getItem(0)));
        // The listener is called directly with a null parent and id 0, so this works only while
        // the handler uses just the row view and position.
        box.getOnItemClickListener().onItemClick(null, adapter.getView(0, null, null), 0, 0);
    }

    private static AttendanceModel today() {
        // Selection, arguments and ordering are all null, so the single model read is whatever row
        // the table returns first.
        return new TableAttendance(RuntimeEnvironment.getApplication()).select_single_model(TableAttendance.COLUMN, null, null, false, null, null, null, null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void lead(String id, String name, String city, String address) {
        LeadModel lead = new LeadModel();
        lead.lead_id = id;
        lead.lead_name = name;
        // Every seeded lead gets lead_status "1".
        lead.lead_status = "1";
        lead.city = city;
        lead.address = address;
        new TableLead(RuntimeEnvironment.getApplication()).insertData(lead);
    }

    private static void product(String id, String leadId, String name, String price) {
        // The product id is reused as a second field of the 20-argument constructor. The remaining
        // fields are fixed flags or empty strings.
        new TableLeadProduct(RuntimeEnvironment.getApplication()).insertData(new LeadProductModel(id, leadId, "", "", "", id, name, price,
                "1", "1", "1", "", "", "", id, "", "", "1", "1", "0"));
    }
}
