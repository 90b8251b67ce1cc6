/*
 * Tests group mail, single-lead mail, mail search and the lead report against the CRM server.
 * localLeads seeds leads and their contacts, and dashboardAfterSync logs in and opens MainActivity
 * so its sync uploads them and fetches the templates before a screen is opened. Sends are checked
 * through server.outbox, the toast or the error message. The report is checked by capturing what
 * the web view posts through the PostingWebView shadow and replaying it over HTTP, and a
 * ServerSocket that accepts but never answers shows how both mail screens fail.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.TamplateModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mail to leads and the lead report, from the dashboard, against the CRM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadMailTest extends BehindLicenceTest {

    @Test
    public void groupMailSendsOneMailPerSelectedLeadWithAPrimaryEmail() throws Exception {
        // The contacts must be uploaded and the templates stored before mail is sent.
        MainActivity main = dashboardAfterSync();
        main.findViewById(R.id.llsendletter).performClick();
        GroupMessage screen = Robolectric.buildActivity(GroupMessage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.list_today_meeting);
        for (int i = 0; i < 3; i++) tap(list, i); // L1, L2 and L3; L4 stays out
        ((Spinner) screen.findViewById(R.id.sptamplate)).setSelection(1);
        idle();
        // With several leads the name slot is filled with nothing, so the content begins with Dear
        // and a comma.
        assertTrue(((TextView) screen.findViewById(R.id.etcontent)).getText().toString().startsWith("Dear ,"));

        screen.findViewById(R.id.ibsend).performClick();
        // The success toast marks the end of the sends.
        waitFor(() -> "Mail send Successfull".equals(ShadowToast.getTextOfLatestToast()));

        // L3 was selected, but its e-mail is not primary, so two mails go out; the addresses are
        // sorted so the check does not depend on send order.
        assertEquals(Arrays.asList("buyer@acme.example", "ops@bolt.example"),
                server.outbox().stream().map(m -> m.get("to")).sorted().collect(Collectors.toList()));
        // A completed send closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void groupMailWithNoLeadSelectedShowsTheMessage() throws Exception {
        localLeads();
        // No intent is needed; with no row tapped, no lead is selected.
        GroupMessage screen = Robolectric.buildActivity(GroupMessage.class).setup().get();
        ((TextView) screen.findViewById(R.id.etcontent)).setText("Hello");
        screen.findViewById(R.id.ibsend).performClick();
        assertEquals("Please select atleast one Leaad", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the server when the check fails.
        assertTrue(server.outbox().isEmpty());
    }

    /** Both mail screens give up on a server that takes the request and never answers, without asking it twice. */
    @Test
    public void mailToAServerThatNeverAnswersEndsInTheErrorAlert() throws Exception {
        localLeads();
        // A template so the single-lead screen's spinner has one at position 1.
        new TableTamplate(RuntimeEnvironment.getApplication()).insertData(new TamplateModel("1", "1", "Welcome", "Welcome mail", "Thanks",
                "Asha", "asha@example.com", "<p>Dear {lead_name},</p>", "0", "", "", "lead", "1", "1", "1"));
        List<Socket> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port; this server accepts connections and never
        // replies.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // Each accepted socket is kept open in asked, which also counts the requests; the loop
            // ends when closing the server socket makes accept throw.
            Thread accept = new Thread(() -> {
                try {
                    while (true) asked.add(stalled.accept());
                } catch (Exception closed) {
                }
            });
            // A daemon thread does not keep the test JVM alive.
            accept.setDaemon(true);
            accept.start();
            // Both screens now send to the silent server.
            data().setData("keyBaseURL", "http://127.0.0.1:" + stalled.getLocalPort() + "/");

            GroupMessage group = Robolectric.buildActivity(GroupMessage.class).setup().get();
            // Selecting L1 gives the group send a lead.
            tap(group.findViewById(R.id.list_today_meeting), 0);
            ((TextView) group.findViewById(R.id.etcontent)).setText("Hello");
            group.findViewById(R.id.ibsend).performClick();
            waitFor(() -> message() != null);
            assertEquals("Please wait for sometime.We are sorting the issues", message());
            // The group screen's alert is closed before the single-lead screen sends.
            ShadowDialog.getLatestDialog().dismiss();

            SendMessageByLeadActivity one = Robolectric.buildActivity(SendMessageByLeadActivity.class, new Intent()
                    .putExtra("LeadId", "L1").putExtra("LeadEmail", "buyer@acme.example")).setup().get();
            ((Spinner) one.findViewById(R.id.sptamplate)).setSelection(1);
            idle();
            one.findViewById(R.id.ibsend).performClick();
            waitFor(() -> message() != null);
            assertEquals("Please wait for sometime.We are sorting the issues", message());
            // One connection per screen: neither send was tried again.
            assertEquals(2, asked.size());
        }
    }

    @Test
    public void groupMailSearchOpensMailSearch() {
        GroupMessage screen = Robolectric.buildActivity(GroupMessage.class).setup().get();
        screen.findViewById(R.id.ivsearch).performClick();
        assertEquals(MailSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mailSearchFiltersByNameAndStatusAndHandsTheMailToTheEmailApp() {
        localLeads();
        new TableLeadStatus(RuntimeEnvironment.getApplication()).insertData(new LeadStatusModel("1", "1", "New", "lead", "1", "1", "1", "", "", "", "1"));
        new TableLeadStatus(RuntimeEnvironment.getApplication()).insertData(new LeadStatusModel("2", "2", "Contacted", "lead", "1", "1", "1", "", "", "", "1"));
        new TableTamplate(RuntimeEnvironment.getApplication()).insertData(new TamplateModel("1", "1", "Welcome", "Welcome mail", "Thanks",
                "Asha", "asha@example.com", "<p>Dear {lead_name},</p><p>Thank you.</p>", "0", "", "", "lead", "1", "1", "1"));
        MailSearchActivity screen = Robolectric.buildActivity(MailSearchActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_today_meeting);
        // All four seeded leads are listed before a search.
        assertEquals(4, list.getAdapter().getCount());

        // The name Acme Pumps matches L1 and L4; status New at position 1 keeps L1, whose
        // lead_status_id is 1, and drops L4, whose is 2.
        screen.etleadtitle.setText("Acme Pumps");
        screen.spleadstatus.setSelection(1); // New
        screen.findViewById(R.id.bsave).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        screen.sptamplate.setSelection(1);
        idle();
        screen.findViewById(R.id.ibsend).performClick();

        // The send starts a chooser, and the mail intent is wrapped in its EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"buyer@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is the template's content, which includes Thank you.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Thank you."));
    }

    /** The report page is posted with the password in the body, so the URL carries none. */
    @Test
    @Config(shadows = PostingWebView.class)
    public void leadReportLoadsTheStandInsPageOfTheUsersLeads() throws Exception {
        MainActivity main = dashboardAfterSync();
        main.findViewById(R.id.llleadreport).performClick();
        LeadReport screen = Robolectric.buildActivity(LeadReport.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Shadow.extract returns the shadow installed by Config, holding the posted URL and body.
        PostingWebView web = Shadow.extract(screen.webView);
        String url = web.postedUrl;
        // The e-mail is URL-encoded in the query, @ becoming %40.
        assertTrue(url, url.startsWith(data().getData("keyBaseURL") + "webservice/webView/viewAllData?user_email=asha%40example.com")
                && !url.contains("password"));
        // Replays the same post to the server and checks the returned page lists the user's leads,
        // including L1 and L3.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(web.postedBody);
        try (InputStream in = http.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("Leads of Asha Manager") && page.contains("Acme Pumps") && page.contains("Coil Mart"));
        }
    }

    /** A web view that keeps what it is asked to post, as Robolectric's posts nothing. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Empty rather than null, so the URL check fails with its message instead of a
         * NullPointerException when nothing was posted.
         */
        String postedUrl = "";
        byte[] postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Only the latest post is kept.
            postedUrl = url;
            postedBody = postData;
        }
    }

    /** Logs in, makes the leads on the phone and lets the dashboard's sync upload them and bring the templates. */
    private MainActivity dashboardAfterSync() throws Exception {
        // Logs in first so the dashboard's sync runs as the user.
        login("asha12345");
        localLeads();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two templates stored and no contact left with action_status 0, meaning every local
        // contact has been uploaded.
        waitFor(() -> new TableTamplate(main).select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null).size() == 2
                && new TableLeadClient(main).select_list_model(TableLeadClient.COLUMN, "action_status=?", new String[]{"0"}, false, null, null, null, null).isEmpty());
        return main;
    }

    /** Four leads: L1 and L2 have a primary e-mail, L3's e-mail is not primary, L4 (another "Acme Pumps") has one too. */
    private static void localLeads() {
        lead("L1", "Acme Pumps", "1", "buyer@acme.example", "1");
        lead("L2", "Bolt Works", "1", "ops@bolt.example", "1");
        lead("L3", "Coil Mart", "1", "info@coil.example", "0");
        lead("L4", "Acme Pumps", "2", "sales@acme.example", "1");
    }

    private static void lead(String id, String name, String statusId, String email, String emailStatus) {
        // These leads start unsynced (action_status 0), with the third argument stored as
        // lead_status_id rather than current_status.
        LeadModel lead = new LeadModel();
        lead.lead_id = id;
        lead.lead_name = name;
        lead.lead_status = "1";
        lead.lead_status_id = statusId;
        lead.create_by = "1";
        lead.action_status = "0";
        new TableLead(RuntimeEnvironment.getApplication()).insertData(lead);
        // The contact's id is C followed by the lead id; emailStatus 1 makes it the primary.
        new TableLeadClient(RuntimeEnvironment.getApplication()).insertData(new LeadClientModel(id, "C" + id, id, "Mr", "Contact", email,
                "Buyer", "9800000009", emailStatus, "1", "1", "", "", "", "0", ""));
    }

    /** Taps the row of item i, as after scrolling to it. */
    private static void tap(ListView list, int i) {
        // Building the row with no convertView makes one even for an item not on screen, so the
        // click works whatever is scrolled into view.
        list.getAdapter().getView(i, null, list).performClick();
    }

    private static void idle() {
        // Runs everything queued on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
