/*
 * Writes two leads through TableLead, renames one with updateData, and reads it back with
 * select_all_lead_list, whose argument is raw WHERE text.
 */
package sixth.sense.sixthsensecrm.database.table;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sixth.sense.sixthsensecrm.model.LeadModel;

@RunWith(RobolectricTestRunner.class)
public class TableLeadTest {

    @Test
    public void leadIsWrittenUpdatedAndFoundByWhereText() {
        TableLead tableLead = new TableLead(RuntimeEnvironment.getApplication());
        tableLead.insertData(new LeadModel("1", "MOB1", "Acme", "Pune", ""));
        tableLead.insertData(new LeadModel("2", "MOB2", "Other", "Delhi", ""));

        ContentValues values = new ContentValues();
        values.put("lead_name", "Acme Ltd");
        // Matching MOB1 on lead_id, and reading lead_id MOB1 back, shows that the second
        // constructor argument is the stored lead_id.
        tableLead.updateData(values, "lead_id=?", new String[]{"MOB1"});

        // The quoted filter picks only the Pune lead, so the single result must carry the new
        // name.
        List<LeadModel> leads = tableLead.select_all_lead_list("address='Pune'");
        assertEquals(1, leads.size());
        assertEquals("MOB1", leads.get(0).lead_id);
        assertEquals("Acme Ltd", leads.get(0).lead_name);
        assertEquals("1", leads.get(0).action_status);
    }
}
