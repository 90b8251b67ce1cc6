/*
 * Base for the Robolectric job tests. Before each test it starts CrmServer from the seed file on a
 * free port and rebuilds the stored settings. After each test it drains the loopers, stops the
 * server and puts back the default crash handler. Subclasses use login, waitFor and message to
 * drive screens and wait on the app's background work.
 */
package sixth.sense.sixthsensecrm;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.screen.LoginActivity;
import stubs.crmserver.CrmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the CRM stand-in on 127.0.0.1, and a start behind the licence with the stored values
 * SplashActivity and LoginActivity read (a licence key, the base URL of the stand-in, today's licence check).
 */
public abstract class BehindLicenceTest {

    protected CrmServer server;
    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void startBehindTheLicence() throws Exception {
        // Saved so that a handler a test's screens install as the default is undone in stopServer
        // and cannot catch the next test's crashes.
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        server = new CrmServer(Paths.get("stubs/crm-seed.json"));
        // Port 0 lets the server pick a free port; the returned port goes into the stored base URL
        // below.
        int port = server.start(0);
        // Dropping the singleton makes getDataHandler build a new one for this test's application,
        // not the previous test's.
        DataHandler.dataHandler = null;
        data().setData(DataHandler.keyLicenceKey, "stored-licence-key");
        data().setData(DataHandler.keyBaseURL, "http://127.0.0.1:" + port + "/");
        data().setData(DataHandler.keyLastLicenseCheck, Utility.getcurrentDate());
    }

    @After
    public void stopServer() {
        // Runs what a test's last clicks posted, such as ButterKnife's re-enabling of clicks, which is static, and
        // what fell due on the other loopers, such as the location library's own thread after a test moved the
        // clock, so that none of it runs while Robolectric resets the app for the next test.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) shadowOf(looper).idle();
        }
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** Logs in as the stand-in's first user the way LoginActivity does. */
    protected static void login(String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new APIRequestHandlerImp(screen, screen).callLoginAPI(true, "asha@example.com", password);
        // The loop stops on whichever comes first: a stored user id for success, or an alert for a
        // rejected login.
        waitFor(() -> !data().getData(DataHandler.keyUserId).isEmpty() || message() != null);
    }

    /** The message of the alert on screen, if one is showing. */
    protected static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        // An alert whose message is empty counts as no message.
        return text == null || text.getText().length() == 0 ? null : text.getText().toString();
    }

    protected static DataHandler data() {
        return DataHandler.getDataHandler(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms give the ten seconds. On timeout the method returns quietly, and the
        // caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
