/*
 * Checks several Table classes against a fresh database. It tests that the no-argument
 * select_list_model overloads read their own table and that TableLeadMeeting keeps client ids and
 * adds the current user to tag_user. It also tests that the order-by argument sorts list selects
 * and decides which row a single select returns. Models are built with positional constructors, so
 * each assertion reads only fields tied to known arguments.
 */
package sixth.sense.sixthsensecrm.database.table;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.model.ExpenseFormModel;
import sixth.sense.sixthsensecrm.model.ExpenseFormReplyModel;
import sixth.sense.sixthsensecrm.model.ExpenseModel;
import sixth.sense.sixthsensecrm.model.HSNModel;
import sixth.sense.sixthsensecrm.model.IndustryModel;
import sixth.sense.sixthsensecrm.model.ItemModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingWithLeadModel;
import sixth.sense.sixthsensecrm.model.ProcessTypeModel;

@RunWith(RobolectricTestRunner.class)
public class TableRowsTest {

    /**
     * The Robolectric application is new for each test, so each test sees an empty database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsWithoutArgumentsReadTheirOwnRows() {
        // The expense row sits beside the tables under test; each list must return exactly its own
        // row, so a select that reads another table shows up as a wrong count or field.
        new TableExpense(context).insertData(new ExpenseModel("1", "E1", "C1", "250", "Taxi", "", "1", "1", "", "",
                "2024-01-01", "1", "/photo.jpg", "1", "1", "", "", "", "0", "", "", "", ""));
        TableProcessType processTypes = new TableProcessType(context);
        processTypes.insertData(new ProcessTypeModel("P1", "Demo", "1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
        TableExpenseForm forms = new TableExpenseForm(context);
        forms.insertData(new ExpenseFormModel("F1", "C1", "2", "{}", "1", "1", "1", "1", "", ""));
        TableExpenseFormReply replies = new TableExpenseFormReply(context);
        replies.insertData(new ExpenseFormReplyModel("Visited", "yes", "1", "0"));

        List<ProcessTypeModel> types = processTypes.select_list_model();
        List<ExpenseFormModel> formList = forms.select_list_model();
        List<ExpenseFormReplyModel> replyList = replies.select_list_model();
        // Size and fields go into one string so a failure shows all of them at once.
        assertEquals("1 P1 Demo", types.size() + " " + types.get(0).p_type_id + " " + types.get(0).p_type_name);
        assertEquals("1 F1 C1", formList.size() + " " + formList.get(0).exp_form_id + " " + formList.get(0).exp_cat_id);
        assertEquals("1 Visited yes", replyList.size() + " " + replyList.get(0).form_option_reply_name + " " + replyList.get(0).form_option_reply_value);
    }

    @Test
    public void meetingKeepsItsClientAndTagsTheUserByWholeId() {
        // Clearing the static DataHandler.dataHandler before getDataHandler keeps an instance from
        // an earlier test from being reused here; user id 1, stored here, is the id that the
        // meeting inserts add.
        DataHandler.dataHandler = null;
        DataHandler.getDataHandler(context).setData(DataHandler.keyUserId, "1");
        TableLeadMeeting meetings = new TableLeadMeeting(context);
        LeadMeetingModel added = new LeadMeetingModel();
        added.lm_id = "M1";
        added.lead_id = "L1";
        added.client_id = "C1";
        added.tag_user = "12,15";
        meetings.insertData(added);
        // A LeadMeetingWithLeadModel goes through the same insertData, so the tag rule and the
        // client id must hold for it as well.
        LeadMeetingWithLeadModel synced = new LeadMeetingWithLeadModel();
        synced.lm_id = "M2";
        synced.lead_id = "L1";
        synced.client_id = "C2";
        synced.tag_user = "21";
        meetings.insertData(synced);
        // Tag lists are matched by whole id: 12,15 and 21 hold the digit 1 only inside other ids,
        // so 1 is appended, giving 12,15,1 and 21,1, while 15,1 already holds 1 and stays as it
        // is.
        added.lm_id = "M3";
        added.tag_user = "15,1";
        meetings.insertData(added);

        LeadMeetingModel first = meetings.select_single_meeting("M1");
        LeadMeetingModel second = meetings.select_single_meeting("M2");
        assertEquals("L1 C1 12,15,1", first.lead_id + " " + first.client_id + " " + first.tag_user);
        assertEquals("L1 C2 21,1", second.lead_id + " " + second.client_id + " " + second.tag_user);
        assertEquals("15,1", meetings.select_single_meeting("M3").tag_user);
    }

    @Test
    public void orderByArgumentSortsRows() {
        TableHSN hsn = new TableHSN(context);
        TableIndustry industries = new TableIndustry(context);
        TableItem items = new TableItem(context);
        TableExpenseFormReply replies = new TableExpenseFormReply(context);
        // Inserting 2, 1, 3 means neither the insertion order nor its reverse is sorted, so 3
        // first and 1 last can only come from the order-by text.
        for (String n : new String[]{"2", "1", "3"}) {
            hsn.insertData(new HSNModel(n, n, "HSN" + n, "18", "", "", "1", "", "", "", "", ""));
            industries.insertData(new IndustryModel(n, "Industry" + n, "", "1", "", "", "", "1"));
            items.insertData(new ItemModel(n, n, "1", "Item" + n, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "", "1"));
            replies.insertData(new ExpenseFormReplyModel("Q" + n, n, "1", "0"));
        }

        // The fifth argument carries the ORDER BY text; with DESC each list runs 3, 2, 1, so
        // indexes 0 and 2 hold the highest and lowest.
        List<HSNModel> hsnList = hsn.select_list_model(TableHSN.COLUMN, null, null, false, "hsn_number DESC", null, null, null);
        List<IndustryModel> industryList = industries.select_list_model(TableIndustry.COLUMN, null, null, false, "industry_name DESC", null, null, null);
        List<ItemModel> itemList = items.select_list_model(TableItem.COLUMN, null, null, false, "item_name DESC", null, null, null);
        List<ExpenseFormReplyModel> replyList = replies.select_list_model(TableExpenseFormReply.COLUMN, null, null, false, "form_option_reply_name DESC", null, null, null);
        assertEquals("HSN3 HSN1", hsnList.get(0).hsn_number + " " + hsnList.get(2).hsn_number);
        assertEquals("Industry3 Industry1", industryList.get(0).industry_name + " " + industryList.get(2).industry_name);
        assertEquals("Item3 Item1", itemList.get(0).item_name + " " + itemList.get(2).item_name);
        assertEquals("Q3 Q1", replyList.get(0).form_option_reply_name + " " + replyList.get(2).form_option_reply_name);

        // The single select keeps the last row in order_by's order.
        assertEquals("HSN3", hsn.select_single_model(TableHSN.COLUMN, null, null, false, "hsn_number", null, null, null).hsn_number);
        // Ascending order gives 1, 2, 3, so keeping the last row yields 3 here and in the
        // neighbouring lines.
        assertEquals("Industry3", industries.select_single_model(TableIndustry.COLUMN, null, null, false, "industry_name", null, null, null).industry_name);
        assertEquals("Item3", items.select_single_model(TableItem.COLUMN, null, null, false, "item_name", null, null, null).item_name);
        assertEquals("Q3", replies.select_single_model(TableExpenseFormReply.COLUMN, null, null, false, "form_option_reply_name", null, null, null).form_option_reply_name);
    }
}
