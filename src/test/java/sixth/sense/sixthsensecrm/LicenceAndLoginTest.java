/*
 * Drives the splash, licence and login screens and judges each case by what it leaves behind: the
 * next started activity, a snackbar or message text, and values stored through DataHandler. Tests
 * start from BehindLicenceTest's state, in which the splash goes straight to login and a base URL
 * is stored, and each test changes only what its case needs. Server replies come off the main
 * thread, so the tests poll with waitFor rather than idling the looper once.
 */
package sixth.sense.sixthsensecrm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableCountry;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.screen.LicenseActivity1;
import sixth.sense.sixthsensecrm.screen.LoginActivity;
import sixth.sense.sixthsensecrm.screen.MainActivity;
import sixth.sense.sixthsensecrm.screen.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Launch, licence entry and login, behind the licence, against the CRM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicenceAndLoginTest extends BehindLicenceTest {

    /** Runs what the screens left posted, e.g. ButterKnife's re-enabling of clicks, which is static. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchOpensLoginWhenTheLicenceWasCheckedToday() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // One second of virtual time lets the splash's delayed step run; because the base state
        // counts the licence check as done today, the splash must start login directly.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void launchAsksTheLicenceServerWhenNotCheckedToday() throws Exception {
        // An old last-check date makes the splash ask the licence server instead; the test expects
        // the server's waiting message and no started screen.
        data().setData(DataHandler.keyLastLicenseCheck, "01-01-2000");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> message() != null);
        assertEquals("Please wait for sometime.We are sorting the issues", message());
        assertNull(nextScreen());
    }

    @Test
    public void licenceEntryAsksForAKey() {
        // Clears the stored key so the licence screen opens empty; pressing enter with no key
        // typed must bring up the enterlicence snackbar.
        data().setData(DataHandler.keyLicenceKey, "");
        Activity screen = licenceScreen();
        screen.findViewById(R.id.benter).performClick();
        // Idles the looper so whatever the click posted has run before the snackbar text is looked
        // up.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.enterlicence), snackbar(screen));
    }

    @Test
    public void licenceEntrySendsTheKeyAndShowsTheRefusal() throws Exception {
        // Sets crm.licence.url to the stored base URL only for this request; the finally block
        // clears it even when waitFor throws, so no later test in the JVM sees it.
        System.setProperty("crm.licence.url", data().getData(DataHandler.keyBaseURL));
        data().setData(DataHandler.keyLicenceKey, "");
        try {
            Activity screen = licenceScreen();
            ((EditText) screen.findViewById(R.id.etlicencekey)).setText("ABCD-1234");
            screen.findViewById(R.id.benter).performClick();
            waitFor(() -> message() != null);
        } finally {
            System.clearProperty("crm.licence.url");
        }
        assertEquals("Invalid License Key", message());
        // A refused key must leave no key stored and DataHandler.isTest unset.
        assertEquals("", data().getData(DataHandler.keyLicenceKey));
        assertFalse(DataHandler.isTest);
    }

    @Test
    public void loginStoresTheUserClearsTheTablesAndSyncsDownOnTheDashboard() throws Exception {
        // A lead is inserted before login so the test can show that a successful login empties the
        // lead table.
        LeadModel lead = new LeadModel();
        lead.lead_id = "L1";
        new TableLead(RuntimeEnvironment.getApplication()).insertData(lead);
        Activity screen = loginScreen("asha@example.com", "asha12345");
        screen.findViewById(R.id.blogin).performClick();
        // Login completes off the main thread; the test reads the next intent only after the
        // screen starts finishing.
        waitFor(screen::isFinishing);
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", data().getData(DataHandler.keyUserId));
        assertEquals(0, new TableLead(RuntimeEnvironment.getApplication()).select_list_model(TableLead.COLUMN, null, null, false, null, null, null, null).size());

        // The dashboard is built with the intent that login produced, and starting it downloads
        // the country list, which has two rows in this setup.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> countries() == 2);
        assertEquals(2, countries());
    }

    @Test
    public void loginNeedsANameAPasswordAndTheRightPassword() throws Exception {
        // One screen steps through three refusals in order, filling each field only after the
        // previous check: empty name, empty password, then a wrong password that reaches the
        // server and must leave no user id.
        Activity screen = loginScreen("", "");
        screen.findViewById(R.id.blogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.enteremail), snackbar(screen));

        ((EditText) screen.findViewById(R.id.etusername)).setText("asha@example.com");
        screen.findViewById(R.id.blogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.enterpassword), snackbar(screen));

        ((EditText) screen.findViewById(R.id.etpassword)).setText("wrong-password");
        screen.findViewById(R.id.blogin).performClick();
        waitFor(() -> message() != null);
        assertEquals("User ID and password is wrong", message());
        assertEquals("", data().getData(DataHandler.keyUserId));
    }

    @Test
    public void aStoredUserOpensTheDashboardAtOnce() {
        // A stored user id makes the login screen start the dashboard during setup, before any
        // click.
        data().setData(DataHandler.keyUserId, "1");
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void refreshLicenceKeyClearsTheKeyAndUrlAndOpensTheLicenceScreen() {
        Activity screen = loginScreen("", "");
        screen.findViewById(R.id.tvRefreshLicenceKey).performClick();
        assertEquals("", data().getData(DataHandler.keyLicenceKey));
        assertEquals("", data().getData(DataHandler.keyBaseURL));
        assertEquals(LicenseActivity1.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** The licence screen, with the permissions it asks for granted as a user grants them. */
    private static Activity licenceScreen() {
        grantPermissions();
        return Robolectric.buildActivity(LicenseActivity1.class).setup().get();
    }

    /**
     * Besides the shared permissions, this grants drawing over other apps, which only the login
     * tests set; the fields are filled after setup so each test supplies its own input.
     */
    private static Activity loginScreen(String name, String password) {
        grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etusername)).setText(name);
        ((EditText) screen.findViewById(R.id.etpassword)).setText(password);
        return screen;
    }

    /**
     * Granting on the application means every activity built afterwards sees these permissions as
     * held.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE,
                Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.CAMERA);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls give successive
     * starts and null once none is left.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String snackbar(Activity screen) {
        // The text view id belongs to the design library's snackbar; null means no snackbar is on
        // screen.
        TextView text = screen.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static int countries() {
        return new TableCountry(RuntimeEnvironment.getApplication()).select_list_model(TableCountry.COLUMN, null, null, false, null, null, null, null).size();
    }
}
