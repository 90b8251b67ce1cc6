/*
 * Exercises the expense screens: ExpenseActivity's list and total for the current month, and
 * ExpenseAddActivity's dynamic form, attachment picker, location capture and upload. Most tests
 * log in and open SyncActivity, then wait until the two expense form rows are stored locally
 * before any expense screen is built. Expense rows are inserted directly through TableExpense with
 * the 23-argument ExpenseModel. Clicks, dialogs and location updates are delivered through the
 * main looper, so the click, idleFor and gpsFix helpers each run it after acting.
 * LocationService.mloc is a static shared across tests and is cleared before each one.
 */
package sixth.sense.sixthsensecrm.screen;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableExpense;
import sixth.sense.sixthsensecrm.database.table.TableExpenseCategory;
import sixth.sense.sixthsensecrm.database.table.TableExpenseForm;
import sixth.sense.sixthsensecrm.model.ExpenseCategoryModel;
import sixth.sense.sixthsensecrm.model.ExpenseModel;
import sixth.sense.sixthsensecrm.serviceReceiver.LocationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expense jobs behind the licence: this month's list, and adding an expense with its dynamic form, attachment and
 * location, uploaded to the CRM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest extends BehindLicenceTest {

    /**
     * One application instance serves all table helpers and shadows in a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noLocationYet() {
        // Without this, a fix kept from an earlier test could fill the location field before
        // gpsFix runs.
        LocationService.mloc = null;
    }

    private void loginAndSync() throws Exception {
        login("asha12345");
        Robolectric.buildActivity(SyncActivity.class).setup();
        // Two stored form rows mark the sync as finished.
        waitFor(() -> new TableExpenseForm(app).select_list_model(TableExpenseForm.COLUMN, null, null, false, null, null, null, null).size() == 2);
    }

    private void expense(String id, String category, String amount, String date, String status) {
        // Positions 3, 4, 11 and 12 take category, amount, date and status. The note is "note "
        // plus the id, and the form reply is an empty JSON object.
        new TableExpense(app).insertData(new ExpenseModel(id, id, category, amount, "note " + id, "", "1", "1", "", "", date, status, "", "1", "1", date, date, date, "1", "0", "0", "0", "{}"));
    }

    private List<ExpenseModel> expenses() {
        // Rows are ordered by the "id" column.
        return new TableExpense(app).select_list_model(TableExpense.COLUMN, null, null, false, null, null, "id", null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes one click until the main looper has run, so each click is followed by a pass of it. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private ExpenseAddActivity addScreen() {
        return addScreen(new Intent(app, ExpenseAddActivity.class));
    }

    private ExpenseAddActivity addScreen(Intent intent) {
        // Location permissions are granted before the screen is built, so it can start its
        // LocationService, which gpsFix takes from the started-service queue.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ExpenseAddActivity add = Robolectric.buildActivity(ExpenseAddActivity.class, intent).setup().get();
        // Work posted during setup, such as building the form, runs before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /** The screen's location service started, with the GPS fix its LocationManager reports, and a second for the form's location field to take it. */
    private void gpsFix(double latitude, double longitude) {
        // The service is created and given a start command before the fix is simulated, so it is
        // already listening when the location arrives.
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix carries the current time rather than 0.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idleFor(1);
    }

    private void answerTheRequiredFields(ExpenseAddActivity add) {
        // The first form field gets a text answer, and the radio group's second choice is clicked.
        // In addAnExpense that choice is stored as "Train".
        LinearLayout form = add.findViewById(R.id.ll_exp_form);
        ((EditText) form.findViewById(R.id.ettitle)).setText("Pune station");
        ((RadioGroup) form.findViewById(R.id.llradiogroup)).getChildAt(1).performClick();
        ((EditText) add.findViewById(R.id.et_expense_amount)).setText("150");
        ((EditText) add.findViewById(R.id.et_narration)).setText("Train to Pune");
    }

    /** Picks the attachment menu's item (0 gallery, 1 camera) and gives the screen the picker's result. */
    private void attach(ExpenseAddActivity add, int item, Intent result) {
        click(add.findViewById(R.id.ivattachimage));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The result is paired with the intent that the chosen menu item started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void thisMonthsExpenses() throws Exception {
        loginAndSync();
        // The current time places all three rows in this month.
        String now = Utility.getcurrentDateTime();
        expense("1", "1", "120", now, "1");
        expense("2", "2", "80", now, "1");
        expense("3", "2", "500", now, "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.llexpenses));
        ExpenseActivity screen = Robolectric.buildActivity(ExpenseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ListView list = screen.findViewById(R.id.listview);
        // Only the two rows with status "1" are listed, and only they are summed: 120 + 80 gives
        // Rs. 200, while the 500 with status "0" is left out.
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is expense 2, whose category "2" is shown as Meals.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Meals", text(newest, R.id.tv_expanse_category));
        assertEquals("Rs. 80", text(newest, R.id.tv_expanse_amount));
        assertEquals("Exp Date: " + Utility.convertDateToShow(now), text(newest, R.id.tv_expanse_date));
        assertEquals("note 2", text(newest, R.id.tv_description));
        assertEquals("Rs. 200", text(screen.getWindow().getDecorView(), R.id.tv_totalprice));

        View fab = screen.findViewById(R.id.fabadd);
        long t = SystemClock.uptimeMillis();
        // The add button gets a raw down/up touch pair at (5, 5) inside the view, going through
        // the touch path instead of performClick.
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(ExpenseAddActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Back starts MainActivity and finishes the list.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void monthRunsFromItsFirstMidnightToItsLastSecond() {
        Calendar first = Calendar.getInstance();
        // Midnight of day 1 in the current month. The next month's midnight is one month later.
        first.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), 1, 0, 0, 0);
        Calendar next = (Calendar) first.clone();
        next.add(Calendar.MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 10 falls on the first second and 20 on the last second of the month, so both count. 40
        // falls one second before and 80 at the next midnight, so neither counts. The total is 10
        // + 20 = 30.
        expense("1", "1", "10", format.format(first.getTime()), "1");
        expense("2", "1", "20", format.format(new Date(next.getTimeInMillis() - 1000)), "1");
        expense("3", "1", "40", format.format(new Date(first.getTimeInMillis() - 1000)), "1");
        expense("4", "1", "80", format.format(next.getTime()), "1");

        ExpenseActivity screen = Robolectric.buildActivity(ExpenseActivity.class).setup().get();

        assertEquals("Rs. 30", text(screen.getWindow().getDecorView(), R.id.tv_totalprice));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addAnExpense() throws Exception {
        loginAndSync();
        ExpenseAddActivity add = addScreen();
        LinearLayout form = add.findViewById(R.id.ll_exp_form);
        // The default category's form builds 8 views in ll_exp_form.
        assertEquals(8, form.getChildCount());
        assertEquals("Paid by", text(form, R.id.tvcheckbox));
        answerTheRequiredFields(add);
        // A real 4x3 PNG is encoded, which needs native graphics, and registered under a content
        // URI, so the gallery result can be opened through the content resolver.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        attach(add, 0, new Intent().setData(picked));
        gpsFix(18.52, 73.85);

        click(add.findViewById(R.id.tvsave));
        idleFor(1);
        // Saving stores the row first and uploads it afterwards. The wait lasts until the one row
        // exists with action_status "1".
        waitFor(() -> expenses().size() == 1 && "1".equals(expenses().get(0).action_status));

        ExpenseModel saved = expenses().get(0);
        assertEquals("1", saved.action_status);
        // The uploaded name is digits followed by "_logo.png", and the local copy is an existing
        // file.
        assertTrue(saved.expenses_attachment, saved.expenses_attachment.matches("\\d+_logo\\.png"));
        assertEquals("18.52", saved.expenses_lat);
        assertTrue(saved.expenses_local_attachment, new File(saved.expenses_local_attachment).isFile());
        // Replies are keyed form_option_reply_N in form order. The text and radio answers land in
        // 1 and 2, and field 8 holds the fix as "latitude, longitude".
        assertTrue(saved.form_description_reply, saved.form_description_reply.contains("\"form_option_reply_1\":\"Pune station\",\"form_option_reply_2\":\"Train\""));
        assertTrue(saved.form_description_reply, saved.form_description_reply.contains("\"form_option_reply_8\":\"18.52, 73.85\""));
        // After saving, the add screen starts the list, which shows the narration as description
        // and 150 as the month's total.
        ExpenseActivity list = Robolectric.buildActivity(ExpenseActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        assertEquals("Train to Pune", text(((ListView) list.findViewById(R.id.listview)).getAdapter().getView(0, null, null), R.id.tv_description));
        assertEquals("Rs. 150", text(list.getWindow().getDecorView(), R.id.tv_totalprice));
    }

    @Test
    public void saveNeedsTheAmountAndEachRequiredAnswer() throws Exception {
        loginAndSync();
        ExpenseAddActivity add = addScreen();
        ((Spinner) add.findViewById(R.id.sp_expense_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout form = add.findViewById(R.id.ll_exp_form);
        assertEquals(1, form.getChildCount());
        assertEquals("Client met", text(form, R.id.tvtitle));

        click(add.findViewById(R.id.tvsave));
        // The first save stops at the empty amount and sets an error on it.
        assertEquals("This field is required", ((EditText) add.findViewById(R.id.et_expense_amount)).getError().toString());
        ((EditText) add.findViewById(R.id.et_expense_amount)).setText("90");
        click(add.findViewById(R.id.tvsave));
        // With an amount present, the next check names the first unanswered reply key in a dialog.
        assertEquals("Please choose form_option_reply_1 First !!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
    }

    @Test
    public void editingKeepsTheExpensesCategoryAndAttachment() throws Exception {
        loginAndSync();
        String now = Utility.getcurrentDateTime();
        // E1 has category 2, amount 80, an uploaded attachment name and a local path. The
        // expense_id extra opens it for editing with its category selected.
        new TableExpense(app).insertData(new ExpenseModel("E1", "E1", "2", "80", "Lunch", "7_logo.png", "1", "1", "", "", now, "1", "/photos/lunch.jpg", "1", "1", now, now, now, "1", "0", "0", "0", "{}"));
        ExpenseAddActivity edit = addScreen(new Intent(app, ExpenseAddActivity.class).putExtra("expense_id", "E1"));
        assertEquals("Meals", ((Spinner) edit.findViewById(R.id.sp_expense_type)).getSelectedItem().toString());
        ((EditText) edit.findViewById(R.id.ettitle)).setText("Ravi");
        ((EditText) edit.findViewById(R.id.et_expense_amount)).setText("95");

        click(edit.findViewById(R.id.tvsave));
        gpsFix(18.52, 73.85);

        // The row is read after the fix is delivered. The category and both attachment fields must
        // survive, while the amount changes to 95.
        ExpenseModel saved = expenses().get(0);
        assertEquals("2 95 7_logo.png /photos/lunch.jpg", saved.expenses_category_id + " " + saved.expenses_amt + " " + saved.expenses_attachment + " " + saved.expenses_local_attachment);
    }

    @Test
    public void aCategoryWithoutAFormSendsNoRepliesOfTheFormBefore() throws Exception {
        loginAndSync();
        // Category 3 has no form rows, and it is spinner index 2.
        new TableExpenseCategory(app).insertData(new ExpenseCategoryModel("3", "3", "Parking", "", "1", "1", "1", "", "", ""));
        ExpenseAddActivity add = addScreen();
        gpsFix(18.52, 73.85);
        ((EditText) add.findViewById(R.id.et_expense_amount)).setText("40");
        click(add.findViewById(R.id.tvsave));
        // The default category's form is still shown and unanswered, so saving is refused.
        assertEquals("Please choose form_option_reply_1 First !!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));

        ((Spinner) add.findViewById(R.id.sp_expense_type)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(add.findViewById(R.id.tvsave));
        idleFor(1);
        waitFor(() -> expenses().size() == 1);

        // After switching to category 3, the reply is "{}". Nothing from the earlier form is sent.
        assertEquals("3 {}", expenses().get(0).expenses_category_id + " " + expenses().get(0).form_description_reply);
    }

    @Test
    public void cameraPhotoIsTheAttachment() {
        ExpenseAddActivity add = addScreen();
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);

        // The camera result carries the bitmap in the "data" extra.
        attach(add, 1, new Intent().putExtra("data", photo));

        // The image view shows that same bitmap.
        assertEquals(photo, ((BitmapDrawable) ((ImageView) add.findViewById(R.id.ivattachimage)).getDrawable()).getBitmap());
    }

    @Test
    public void uploadRefusedKeepsTheExpenseAndSaysSo() throws Exception {
        loginAndSync();
        // A local server on a free port answers every upload with status "0" and counts the
        // requests.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger asked = new AtomicInteger();
        refusing.createContext("/webservice/user_v1/uploadFile", exchange -> {
            asked.incrementAndGet();
            byte[] reply = "{\"status\":\"0\",\"data\":\"[]\"}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        ExpenseAddActivity add = addScreen();
        answerTheRequiredFields(add);
        gpsFix(18.52, 73.85);
        // The base URL is changed after the screen is built and before saving, so the upload
        // reaches this server.
        data().setData(DataHandler.keyBaseURL, "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");

        click(add.findViewById(R.id.tvsave));
        idleFor(1);
        CountDownLatch uploaded = new CountDownLatch(1);
        // The latch task is queued on AsyncTask's serial executor behind the upload task, so its
        // countdown means the upload has run. The wait gives up after 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(uploaded::countDown);
        uploaded.await(10, TimeUnit.SECONDS);
        refusing.stop(0);
        // Results posted back to the main looper run only after the server has stopped.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, asked.get());
        // One request was made. The row keeps amount 150, its attachment is cleared (hence the
        // double space), and action_status stays "0".
        assertEquals("150  0", expenses().get(0).expenses_amt + " " + expenses().get(0).expenses_attachment + " " + expenses().get(0).action_status);
        assertEquals("Attachment not uploaded, expense saved without it", ShadowToast.getTextOfLatestToast());
    }
}
