/*
 * Drives the lead, opportunity and client screens end to end under Robolectric. Each test seeds
 * the local tables through the lead, client and meeting helpers and opens a screen with open. It
 * then acts through tap, type, more and yes, and checks the intents started, the rows listed, the
 * locally stored lead and what the server returns. Local rows are read back with stored and
 * TableLead queries, while serverLead and serverRows post form calls to the base URL kept in
 * data(). Tests that need the synced items, templates or opportunity states call login and then
 * syncDown before opening a screen, and every helper idles the main looper so posted work has run
 * before the next assertion.
 */
package sixth.sense.sixthsensecrm.screen;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;

import sixth.sense.sixthsensecrm.BehindLicenceTest;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLeadProduct;
import sixth.sense.sixthsensecrm.database.table.TableOpportunityState;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;
import sixth.sense.sixthsensecrm.model.TamplateModel;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingAddActivity;
import sixth.sense.sixthsensecrm.serviceReceiver.LocationService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lead, opportunity and client jobs, run from their screens behind the licence against the CRM stand-in, on a
 * phone-sized screen (the search screen's filters fill Robolectric's smaller default one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LeadJobsTest extends BehindLicenceTest {

    /**
     * Application context used to build every intent and to open the table helpers that seed and
     * read rows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void leadListShowsTenRowsOfItsTypeAndMoreOnScroll() throws Exception {
        // Twelve leads, L10 to L21, so a first page of ten leaves two for the scroll to load; O1
        // has current_status 2 and must stay out of the lead list.
        for (int i = 10; i < 22; i++) lead("L" + i, "Lead " + i, "1");
        lead("O1", "Opportunity one", "2");
        ListView list = list(open(LeadActivity.class, "Type", "Lead"));
        // Ten, not eleven: rows leaves out the loading footer.
        assertEquals(10, rows(list));
        // Selecting position 10 scrolls past the first page, which loads the remaining two (10 + 2
        // = 12).
        list.setSelection(10);
        // The next page arrives later, so the count is awaited before it is asserted.
        waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));
        // A fresh screen of type Opportunity lists only O1.
        assertEquals(1, rows(list(open(LeadActivity.class, "Type", "Opportunity"))));
    }

    @Test
    public void leadRowActionsOpenTheirScreens() throws Exception {
        // Latitude and longitude are applied as extra columns, so the map link has coordinates for
        // its geo URI.
        LeadModel lead = lead("L1", "Acme Pumps", "1", "lead_lat", "18.52", "lead_long", "73.85");
        client("L1", "C1", "buyer@acme.example", "1");
        // One lead template whose body uses the {lead_name} placeholder, picked later in the
        // messaging dialog.
        new TableTamplate(app).insertData(new TamplateModel("1", "1", "", "Hello", "", "", "", "Hello {lead_name}", "", "", "", "lead", "", "", ""));
        // Registering handlers for https and geo links lets these links resolve to outside
        // activities; the next test covers the case with no maps handler.
        installApp("com.whatsapp", "https");
        installApp("com.google.android.apps.maps", "geo");
        LeadActivity screen = open(LeadActivity.class, "Type", "Lead");
        // Every action below works on this one row, so each next call collects the intent that
        // action has just started.
        View row = list(screen).getChildAt(0);

        tap(row);
        Intent view = next(screen);
        assertEquals(LeadViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("L1", view.getStringExtra("LeadID"));
        tap(row.findViewById(R.id.tvmap));
        // The coordinates appear twice, as the geo path and as the q query: 18.52,73.85.
        assertEquals("geo:18.52,73.85?q=18.52,73.85", next(screen).getDataString());
        tap(row.findViewById(R.id.ivedit));
        assertEquals("L1", next(screen).getStringExtra(DataHandler.keySelectedLead));
        // Phone, e-mail, messaging and meeting actions sit behind the row's more dialog.
        more(row, R.id.llphonecall);
        assertEquals("tel:" + lead.phone_number, next(screen).getDataString());
        more(row, R.id.llemail);
        // The address comes from client C1, the lead's contact with email_status 1.
        assertEquals("buyer@acme.example", next(screen).getStringExtra("LeadEmail"));
        more(row, R.id.llwhatsapp);
        Dialog whatsapp = ShadowDialog.getLatestDialog();
        ((Spinner) whatsapp.findViewById(R.id.sptamplate)).setSelection(1);
        // The only inserted template sits at spinner position 1; idling lets the selection fill
        // the message before it is sent.
        shadowOf(Looper.getMainLooper()).idle();
        tap(whatsapp.findViewById(R.id.badd));
        // The number is the lead's phone with a 91 prefix: 9811100000 becomes 919811100000.
        assertEquals("https://api.whatsapp.com/send?phone=919811100000&text=Hello ", next(screen).getDataString());
        more(row, R.id.llmetting);
        assertEquals(MeetingAddActivity.class.getName(), next(screen).getComponent().getClassName());
        tap(screen.findViewById(R.id.ivsearch));
        // The search icon passes the current Type on to the search screen.
        assertEquals("Lead", next(screen).getStringExtra("Type"));
        View fab = screen.findViewById(R.id.fabadd);
        // The tap on the add button is made of two raw touch events, down then up at the origin.
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(LeadAddActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void withoutTheMapsAppTheMapLinksMarkTheLeadOnTheAppsOwnMap() throws Exception {
        // Only a lead is seeded and no handler for geo links is registered here.
        lead("L1", "Acme Pumps", "1", "lead_lat", "18.5204", "lead_long", "73.8567");
        LeadActivity leads = open(LeadActivity.class, "Type", "Lead");
        tap(list(leads).getChildAt(0).findViewById(R.id.tvmap));
        // The started intent is replayed into LocationMapActivity to check what that screen does
        // with the coordinates.
        LocationMapActivity screen = Robolectric.buildActivity(LocationMapActivity.class, next(leads)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // mMap is private, so reflection reads the map the screen set up.
        Field field = LocationMapActivity.class.getDeclaredField("mMap");
        field.setAccessible(true);
        GoogleMap map = (GoogleMap) field.get(screen);
        assertEquals("Lead Location", map.marker.title);
        assertEquals(18.5204, map.marker.position.latitude, 1e-5);
        assertEquals(73.8567, map.marker.position.longitude, 1e-5);
        // The camera is moved to the marker's position.
        assertEquals(map.marker.position, map.camera.latLng);

        // The search screen's map link targets LocationMapActivity directly, with the coordinates
        // as location_lat and location_long string extras; the three values are joined into one
        // string so one assertion reports them together.
        LeadSearchActivity search = open(LeadSearchActivity.class, "Type", "Lead");
        tap(list(search).getChildAt(0).findViewById(R.id.tvmap));
        Intent fromSearch = next(search);
        assertEquals(LocationMapActivity.class.getName() + " 18.5204 73.8567", fromSearch.getComponent().getClassName()
                + " " + fromSearch.getStringExtra("location_lat") + " " + fromSearch.getStringExtra("location_long"));
    }

    @Test
    public void deletingALeadMarksIt404SyncsItAndDropsItFromTheList() throws Exception {
        // Logged in so the delete is uploaded to the server.
        login("asha12345");
        lead("L1", "Acme Pumps", "1");
        lead("O1", "An opportunity", "2");
        ListView list = list(open(LeadActivity.class, "Type", "Lead"));
        // Only L1 is listed, since O1 is an opportunity; its delete icon asks for confirmation
        // first.
        tap(list.getChildAt(0).findViewById(R.id.ivdelete));
        yes();
        // A delete keeps the local row and sets lead_status to 404.
        assertEquals("404", stored("L1").lead_status);
        // serverLead is null until the upload has reached the server.
        waitFor(() -> serverLead("L1") != null);
        assertEquals("404", serverLead("L1").get("lead_status").getAsString());
        // O1 was never listed, so removing L1 empties the list.
        assertEquals(0, rows(list));
    }

    @Test
    public void afterADeleteTheListKeepsItsOrderAndPagesNoRowTwice() throws Exception {
        // Twelve leads again; after deleting the top one, eleven remain to page through.
        for (int i = 10; i < 22; i++) lead("L" + i, "Lead " + i, "1");
        ListView list = list(open(LeadActivity.class, "Type", "Lead"));
        tap(list.getChildAt(0).findViewById(R.id.ivdelete));
        yes();
        // The list shows the highest id first, so the deleted top row was L21 and L20 moves up.
        assertEquals("L20", ((LeadModel) list.getItemAtPosition(0)).lead_id);
        // Scrolling to position 10 loads the rest, where a row shifted by the delete could appear
        // twice.
        list.setSelection(10);
        // The footer goes when no more pages remain, which marks the end of loading.
        waitFor(() -> list.getFooterViewsCount() == 0);
        // 12 seeded minus 1 deleted gives 11; a page that fetched a row again would give 12.
        assertEquals(11, rows(list));
    }

    @Test
    public void mailToALeadWithoutAPrimaryEmailShowsTheServersAnswer() throws Exception {
        // No client is seeded, so the lead has no primary e-mail.
        lead("L1", "Acme Pumps", "1");
        new TableTamplate(app).insertData(new TamplateModel("1", "1", "", "Hello", "", "", "", "Hello {lead_name}", "", "", "", "lead", "", "", ""));
        LeadActivity leads = open(LeadActivity.class, "Type", "Lead");
        more(list(leads).getChildAt(0), R.id.llemail);
        // Builds the mail screen from the intent the row's e-mail action started.
        SendMessageByLeadActivity screen = Robolectric.buildActivity(SendMessageByLeadActivity.class, next(leads)).setup().get();
        ((Spinner) screen.findViewById(R.id.sptamplate)).setSelection(1);
        // Lets the template selection fill the content before sending.
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.ibsend));
        // The server's answer is awaited before its text is checked.
        waitFor(() -> message() != null);
        assertEquals("No lead has a primary e-mail", message());
        // A refused send leaves the screen open.
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void addLeadSavesItsContactsAndProductsAndSyncsIt() throws Exception {
        login("asha12345");
        // The sync brings the items the product picker lists and the templates.
        syncDown();
        LeadAddActivity screen = open(LeadAddActivity.class);
        type(screen, R.id.etleadtitle, "Bright Foods");
        type(screen, R.id.etphone, "9833300000");
        // Two contacts; the later one, Sunil, ends up with email_status 1, as the assertion below
        // checks.
        contact(screen, "Meera", "meera@bright.example");
        contact(screen, "Sunil", "sunil@bright.example");
        tap(screen.findViewById(R.id.bselectproduct));
        // The product picker lists the synced items; the first row's add button picks Water pump.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        tap(items.getAdapter().getView(0, null, items).findViewById(R.id.badd));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivclose));
        // A new product is created in its own dialog with quantity 2 and unit price 150; save adds
        // it and cancel closes the dialog.
        tap(screen.findViewById(R.id.bcreateproduct));
        Dialog create = ShadowDialog.getLatestDialog();
        type(create, R.id.etitemname, "Sand filter");
        type(create, R.id.etquantity, "2");
        type(create, R.id.etunitprice, "150");
        tap(create.findViewById(R.id.bsave));
        tap(create.findViewById(R.id.bcancel));
        tap(screen.findViewById(R.id.bsave));

        assertEquals("Lead add successfully", ShadowToast.getTextOfLatestToast());
        // The lead is found by name because the app assigns its id.
        LeadModel lead = new TableLead(app).select_single_model(TableLead.COLUMN, "lead_name=?", new String[]{"Bright Foods"}, false, null, null, null, null);
        assertEquals("sunil@bright.example", new TableLeadClient(app).select_single_model(TableLeadClient.COLUMN,
                "lead_id=? AND email_status=?", new String[]{lead.lead_id, "1"}, false, null, null, null, null).email);
        assertEquals(2, new TableLeadClient(app).select_list_model(TableLeadClient.COLUMN, "lead_id=?", new String[]{lead.lead_id}, false, null, null, null, null).size());
        // Products come back in the order they were added: the picked item, then the created one.
        assertEquals("[Water pump, Sand filter]", new TableLeadProduct(app).select_list_model(TableLeadProduct.COLUMN, "lead_id=?", new String[]{lead.lead_id}, false, null, null, null, null).toString());
        // action_status turns 1 once the upload is acknowledged, which happens in the background.
        waitFor(() -> "1".equals(stored(lead.lead_id).action_status));
        assertEquals("1", stored(lead.lead_id).action_status); // acknowledged by the stand-in
        assertEquals("Bright Foods", serverLead(lead.lead_id).get("lead_name").getAsString());
        // The new lead tops the lead list, its name shown after a label.
        assertEquals("Lead Name : Bright Foods", text(list(open(LeadActivity.class, "Type", "Lead")).getChildAt(0), R.id.tvcompanyname));
    }

    @Test
    public void addLeadShowsTheAppsMessages() throws Exception {
        // Each save below fails on the first rule not yet met, in this order: title, phone,
        // contact person, then the contact dialog's name.
        LeadAddActivity screen = open(LeadAddActivity.class);
        tap(screen.findViewById(R.id.bsave));
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.etleadtitle)).getError().toString());
        type(screen, R.id.etleadtitle, "Bright Foods");
        // Five digits are rejected as a contact number; the ten below pass.
        type(screen, R.id.etphone, "12345");
        tap(screen.findViewById(R.id.bsave));
        assertEquals("Please enter a valid contact number", ((EditText) screen.findViewById(R.id.etphone)).getError().toString());
        type(screen, R.id.etphone, "9833300000");
        tap(screen.findViewById(R.id.bsave));
        assertEquals("Please Add At Least one Contact Person", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.lladdperson));
        Dialog contact = ShadowDialog.getLatestDialog();
        // An empty contact dialog is refused with the same required-field error on its name.
        tap(contact.findViewById(R.id.badd));
        assertEquals("This field is required", ((EditText) contact.findViewById(R.id.etname)).getError().toString());
    }

    @Test
    public void editLeadLoadsItsFieldsAndSavesOnTheSameLead() throws Exception {
        login("asha12345");
        syncDown();
        lead("L1", "Acme Pumps", "1");
        client("L1", "C1", "buyer@acme.example", "1");
        // Two products on L1, P1 and P2, so removing one can be told apart from re-sending both.
        for (String id : new String[]{"P1", "P2"}) {
            new TableLeadProduct(app).insertData(new LeadProductModel(id, "L1", "0", "0", "leads", id, "Item " + id, "10",
                    "1", "1", "1", "", "", "", id, "", "", "1", "1", "0"));
        }
        // The lead id under keySelectedLead opens the add screen in edit mode on L1.
        LeadAddActivity screen = open(LeadAddActivity.class, DataHandler.keySelectedLead, "L1");
        assertEquals("Acme Pumps", text(screen, R.id.etleadtitle));
        type(screen, R.id.etleadtitle, "Acme Pumps and Valves");
        contact(screen, "Sunil", "sunil@acme.example");
        // The first selected-product row is P1; its remove icon drops it.
        tap(((LinearLayout) screen.findViewById(R.id.llselectedproduct)).getChildAt(0).findViewById(R.id.ivremove));
        tap(screen.findViewById(R.id.bsave));
        // The save uploads in the background, so the server's product list for user 1 is awaited.
        waitFor(() -> serverRows("getLeadProductList", "user_id=1").size() > 0);
        JsonArray uploaded = serverRows("getLeadProductList", "user_id=1"); // the removal only
        assertEquals(1, uploaded.size());
        // The only uploaded product is P1 with status 404, the removal; the untouched P2 is not
        // sent again.
        assertEquals("P1 404", uploaded.get(0).getAsJsonObject().get("lead_product_id").getAsString() + " "
                + uploaded.get(0).getAsJsonObject().get("lead_product_status").getAsString());

        // Editing updates L1 in place: still one row with that lead_id.
        assertEquals(1, new TableLead(app).select_list_model(TableLead.COLUMN, "lead_id=?", new String[]{"L1"}, false, null, null, null, null).size());
        assertEquals("Acme Pumps and Valves", stored("L1").lead_name);
        assertEquals("sunil@acme.example", new TableLeadClient(app).select_single_model(TableLeadClient.COLUMN,
                "lead_id=? AND email_status=?", new String[]{"L1", "1"}, false, null, null, null, null).email);
    }

    @Test
    public void viewLeadShowsTheLeadItsPrimaryContactAndMeetingTrail() throws Exception {
        lead("L1", "Acme Pumps", "1");
        // Two contacts; only C1 has email_status 1, so its address is the one shown.
        client("L1", "C0", "old@acme.example", "0");
        client("L1", "C1", "buyer@acme.example", "1");
        // M1 has a start and an end time; M2 has neither.
        meeting("M1", "10:05", "11:00");
        meeting("M2", "", "");
        LeadViewActivity screen = open(LeadViewActivity.class, "LeadType", "Lead", "LeadID", "L1");

        assertEquals("Acme Pumps", text(screen, R.id.etleadtitle));
        assertEquals("buyer@acme.example", text(screen, R.id.etconcernemail));
        assertEquals("Meeting History", text(screen, R.id.tvmeeting_trail));
        LinearLayout trail = screen.findViewById(R.id.llmeeting_trail);
        // Only M1 appears, the meeting with times recorded.
        assertEquals(1, trail.getChildCount());
        // Notes and to-do list are joined on one line.
        assertEquals("Notes: Demo given, ToDO: Send prices", text(trail.getChildAt(0), R.id.tvnotes));
    }

    @Test
    public void clientSearchFindsOnlyLiveClientsOpensOneAndReloadsClientsAfterADelete() throws Exception {
        // Type Client lists current_status 3: L1, L2 and L5, but L5's lead_status 404 marks it
        // deleted, leaving two. L3 and O4 share L2's name but are a lead and an opportunity.
        lead("L1", "Acme Pumps", "3");
        lead("L2", "Bright Foods", "3");
        lead("L3", "Bright Foods", "1");
        lead("O4", "Bright Foods", "2");
        lead("L5", "Bright Foods", "3", "lead_status", "404");
        LeadSearchActivity screen = open(LeadSearchActivity.class, "Type", "Client");
        ListView list = list(screen);
        assertEquals(2, rows(list));
        // The name filter leaves L2 only.
        type(screen, R.id.etleadtitle, "Bright Foods");
        tap(screen.findViewById(R.id.bsave));
        assertEquals(1, rows(list));
        // Tapping the card opens the view screen with LeadType Client and LeadID L2.
        tap(list.getChildAt(0).findViewById(R.id.card_view));
        Intent view = next(screen);
        assertEquals(LeadViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("Client", view.getStringExtra("LeadType"));
        assertEquals("L2", view.getStringExtra("LeadID"));
        // This delete asks no confirmation and reloads all clients, so L1 is listed again and L2
        // is gone.
        tap(list.getChildAt(0).findViewById(R.id.ivdelete));
        assertEquals(1, rows(list));
        assertEquals("L1", ((LeadModel) list.getItemAtPosition(0)).lead_id);
    }

    @Test
    public void searchResultsGetNoOtherRowsOnScrollOrResume() throws Exception {
        for (int i = 10; i < 22; i++) lead("L" + i, "Lead " + i, "1");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<LeadSearchActivity> controller =
                Robolectric.buildActivity(LeadSearchActivity.class, new Intent(app, LeadSearchActivity.class).putExtra("Type", "Lead")).setup();
        LeadSearchActivity screen = controller.get();
        type(screen, R.id.etleadtitle, "Lead 15");
        tap(screen.findViewById(R.id.bsave));
        // The footer's removal marks the end of the search's load.
        waitFor(() -> list(screen).getFooterViewsCount() == 0);
        assertEquals(1, rows(list(screen)));
        // Resuming must not replace the search result with the full list.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(list(screen)));
    }

    /** Each filter of the search adds its condition to the others: address, industry, status, product, state. */
    @Test
    public void searchFiltersNarrowTheListOneByOne() throws Exception {
        login("asha12345");
        syncDown();
        // Columns: id, address, industry, lead_status_id, product item id,
        // opportunities_state_reason_id. Each of O2 to O6 differs from O1 in one column, so each
        // filter removes exactly one.
        String[][] opportunities = {{"O1", "A", "1", "1", "1", "1"}, {"O2", "B", "1", "1", "1", "1"},
                {"O3", "A", "2", "1", "1", "1"}, {"O4", "A", "1", "2", "1", "1"}, {"O5", "A", "1", "1", "2", "1"},
                {"O6", "A", "1", "1", "1", "2"}};
        for (String[] o : opportunities) {
            lead(o[0], "Opportunity " + o[0], "2", "address", o[1], "industry", o[2], "lead_status_id", o[3],
                    "opportunities_state_reason_id", o[5]);
            // Each opportunity gets one product, the item named in the fifth column.
            new TableLeadProduct(app).insertData(new LeadProductModel("P" + o[0], o[0], "0", "0", "leads", o[4],
                    "Item " + o[4], "10", "1", "1", "1", "", "", "", "P" + o[0], "", "", "1", "1", "0"));
        }
        LeadSearchActivity screen = open(LeadSearchActivity.class, "Type", "Opportunity");
        ListView list = list(screen);
        type(screen, R.id.etleadlocation, "A");
        // Address A drops O2: 6 − 1 = 5.
        assertEquals(5, search(screen));
        ((Spinner) screen.findViewById(R.id.spindustry)).setSelection(1);
        // Industry at position 1 drops O3, whose industry is 2: 4 left.
        assertEquals(4, search(screen));
        ((Spinner) screen.findViewById(R.id.spleadstatus)).setSelection(1);
        // Status drops O4: 3 left.
        assertEquals(3, search(screen));
        ((Spinner) screen.findViewById(R.id.spproduct)).setSelection(1);
        // Product drops O5, whose product is item 2: 2 left.
        assertEquals(2, search(screen));
        ((Spinner) screen.findViewById(R.id.spopportunitystate)).setSelection(1);
        // State drops O6: only O1 meets all five filters.
        assertEquals(1, search(screen));
        assertEquals("O1", ((LeadModel) list.getItemAtPosition(0)).lead_id);
    }

    @Test
    public void mailOneLeadSendsTheEditedTemplateToItsPrimaryEmail() throws Exception {
        login("asha12345");
        lead("L1", "Acme Pumps", "1");
        client("L1", "C1", "buyer@acme.example", "1");
        // The sync brings the templates the spinner lists.
        syncDown();
        SendMessageByLeadActivity screen = open(SendMessageByLeadActivity.class, "LeadId", "L1", "LeadName", "Acme Pumps",
                "LeadMobile", "9811100000", "LeadEmail", "buyer@acme.example");
        tap(screen.findViewById(R.id.ibsend)); // no template picked yet
        assertEquals("Please select an email template", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.sptamplate)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The typed text replaces the template content and is what gets sent.
        type(screen, R.id.etcontent, "Dear buyer, our best price is 4200.");
        tap(screen.findViewById(R.id.ibsend));
        // server.outbox fills once the send completes.
        waitFor(() -> !server.outbox().isEmpty());

        Map<String, String> mail = server.outbox().get(0);
        assertEquals("L1", mail.get("lead_id"));
        assertEquals("buyer@acme.example", mail.get("to"));
        assertEquals("Dear buyer, our best price is 4200.", mail.get("content"));
    }

    @Test
    public void markLeadStoresTheLocationOnTheLead() throws Exception {
        lead("L1", "Acme Pumps", "1");
        // Location permission and an enabled GPS provider are in place before the screen opens, so
        // marking can ask for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MarkLeadActivity screen = open(MarkLeadActivity.class);
        RecyclerView leads = screen.findViewById(R.id.rvleads);
        // Tapping the only lead and confirming starts LocationService.
        tap(leads.getChildAt(0));
        yes();
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and started by hand.
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5);
        fix.setLongitude(73.8);
        // The simulated fix goes to the listeners registered with the location manager.
        shadowOf(locations).simulateLocation(fix);
        // Two seconds of main-looper time let timed callbacks and the write to the lead run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Coordinates are stored as strings in their decimal form.
        assertEquals("18.5", stored("L1").lead_lat);
        assertEquals("73.8", stored("L1").lead_long);
        assertEquals("Status: Location Marked", text(leads.getChildAt(0), R.id.tvlocationstatus));
    }

    // --- helpers

    private static int search(LeadSearchActivity screen) {
        // The search button applies every filter set on the screen; the count leaves out the
        // footer.
        tap(screen.findViewById(R.id.bsave));
        return rows(list(screen));
    }

    /**
     * The view must be a TextView or subclass, or the cast throws.
     */
    private static void type(android.app.Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /**
     * Same as the activity form, for views inside a dialog.
     */
    private static void type(Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
    }

    /**
     * Reads a text view of the activity as a plain string.
     */
    private static String text(android.app.Activity screen, int field) {
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    /**
     * Reads a text view inside a list row or dialog view.
     */
    private static String text(View row, int field) {
        return ((TextView) row.findViewById(field)).getText().toString();
    }

    /** Adds a contact person through the screen's contact dialog. */
    private static void contact(LeadAddActivity screen, String name, String email) {
        // Each contact opens the dialog anew, so getLatestDialog finds the one just shown.
        tap(screen.findViewById(R.id.lladdperson));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.etname, name);
        type(dialog, R.id.etemail, email);
        tap(dialog.findViewById(R.id.badd));
    }

    /** Runs the app's full sync and waits for the lists the lead screens read. */
    private void syncDown() throws Exception {
        // SyncActivity is built and set up only to start the full sync.
        Robolectric.buildActivity(SyncActivity.class).setup();
        // Two items, two templates and two opportunity states must all be stored before the lead
        // screens read them.
        waitFor(() -> new TableItem(app).select_list_model(TableItem.COLUMN, null, null, false, null, null, null, null).size() == 2
                && new TableTamplate(app).select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null).size() == 2
                && new TableOpportunityState(app).select_list_model(TableOpportunityState.COLUMN, null, null, false, null, null, null, null).size() == 2);
    }

    private void meeting(String id, String start, String end) {
        // Every meeting belongs to L1 and shares title, date, notes and to-do list; only the start
        // and end times vary.
        LeadMeetingModel meeting = new LeadMeetingModel();
        meeting.lm_id = id;
        meeting.lead_id = "L1";
        meeting.lm_title = "Demo";
        meeting.lm_date = "2024-05-02";
        meeting.lm_time = "10:00";
        meeting.lm_start_time = start;
        meeting.lm_end_time = end;
        meeting.lm_notes = "Demo given";
        meeting.lm_to_do_list = "Send prices";
        new TableLeadMeeting(app).insertData(meeting);
    }

    private <T extends android.app.Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        // Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs work posted during setup, such as list loading, before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(android.app.Activity screen) {
        // All the lead screens show their list under the same id.
        return screen.findViewById(R.id.list_today_meeting);
    }

    /** The rows the list holds, without its loading footer. */
    private static int rows(ListView list) {
        // Ten rows with the loading footer give a count of 11, which returns 10.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static Intent next(android.app.Activity screen) {
        // Each call takes the oldest started intent, so calls must follow the order the actions
        // started them.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the row's "more" dialog and taps one of its actions. */
    private static void more(View row, int action) {
        tap(row.findViewById(R.id.bmore));
        tap(ShadowDialog.getLatestDialog().findViewById(action));
    }

    /** Clicks the view and runs what the click posts, up to the next frame (ButterKnife takes no second click before that). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps "Yes" on the confirmation on screen. */
    private static void yes() {
        // The latest dialog must be a support AlertDialog for the cast.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A lead of the given current_status (1 lead, 2 opportunity, 3 client), with other columns as name/value pairs. */
    private LeadModel lead(String id, String name, String currentStatus, String... columns) {
        LeadModel lead = new LeadModel();
        // The numeric id is the lead id without its first letter: L10 gives 10.
        lead.id = id.substring(1);
        lead.lead_id = id;
        lead.lead_name = name;
        lead.address = "1 Mill Road";
        lead.phone_number = "9811100000";
        lead.current_status = currentStatus;
        lead.lead_status = "1";
        lead.create_by = "1";
        // Seeded as acknowledged (action_status 1) and live (lead_status 1).
        lead.action_status = "1";
        new TableLead(app).insertData(lead);
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) values.put(columns[i], columns[i + 1]);
        // Extra columns are written by an update keyed on lead_id after the insert, skipped when
        // none are given; the returned model does not carry them.
        if (values.size() > 0) new TableLead(app).updateData(values, "lead_id=?", new String[]{id});
        return lead;
    }

    private void client(String leadId, String id, String email, String primary) {
        // The primary argument fills email_status, the column the tests query for the primary
        // contact.
        new TableLeadClient(app).insertData(new LeadClientModel(id, id, leadId, "", "Ravi Buyer", email, "Buyer",
                "9822200000", primary, "1", "1", "", "", "", "0", ""));
    }

    private LeadModel stored(String leadId) {
        // Reads back the row the app now holds, not the model the lead helper returned.
        return new TableLead(app).select_single_lead(leadId);
    }

    /** The lead as the stand-in holds it. */
    private JsonObject serverLead(String leadId) throws Exception {
        // An empty data array means the lead has not reached the server yet.
        JsonArray rows = serverRows("getLead_Byid", "lead_id=" + leadId);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** The rows the stand-in answers to the call with the form. */
    private JsonArray serverRows(String call, String form) throws Exception {
        // Posts the form to the stored keyBaseURL followed by webservice/user_v1/ and the call
        // name.
        HttpURLConnection http = (HttpURLConnection) new URL(data().getData(DataHandler.keyBaseURL)
                + "webservice/user_v1/" + call).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the scanner return the whole reply as one token.
        String reply = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The rows are the reply's data array.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data");
    }

    /** Installs an app whose activity views links of the scheme. */
    private void installApp(String pkg, String scheme) {
        // The activity is named pkg.Main; adding it with a VIEW filter for the scheme lets the
        // package manager resolve such links to it.
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
        link.addCategory(Intent.CATEGORY_DEFAULT);
        link.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, link);
    }
}
