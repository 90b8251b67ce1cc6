/*
 * Shows expense records in a list view, one recycled row per expense. Each row shows the category
 * name, the narration, the amount after the R.string.Rs prefix and a formatted date. The category
 * name is not stored on the expense. Each row looks it up by expenses_category_id in the expense
 * category table, through the table object made once in the constructor.
 */
package sixth.sense.sixthsensecrm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.database.table.TableExpenseCategory;
import sixth.sense.sixthsensecrm.model.ExpenseCategoryModel;
import sixth.sense.sixthsensecrm.model.ExpenseModel;

public class ExpenseListAdapter extends ArrayAdapter<ExpenseModel> {

    private Context context;
    /**
     * Made once per adapter and queried on every getView call.
     */
    private TableExpenseCategory tableExpenseCategory;

    public ExpenseListAdapter(Context context, List<ExpenseModel> expenses) {
        super(context, 0, expenses);
        this.context = context;
        tableExpenseCategory = new TableExpenseCategory(context);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        final ExpenseModel expense = getItem(position);
        View itemView = convertView;
        // A row is inflated only when no recycled view is passed in. Otherwise the old row's views
        // are reused and all four texts are overwritten below.
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.master_expense_item, parent, false);
        }
        TextView tv_expanse_category = itemView.findViewById(R.id.tv_expanse_category);
        TextView tv_expanse_amount = itemView.findViewById(R.id.tv_expanse_amount);
        TextView tv_expanse_date = itemView.findViewById(R.id.tv_expanse_date);
        TextView tv_description = itemView.findViewById(R.id.tv_description);

        // A null item leaves the row as it was inflated, or as a recycled position last filled it.
        if (expense != null) {
            ExpenseCategoryModel expenseCategoryModel = tableExpenseCategory.select_single_model(TableExpenseCategory.COLUMN, "expense_category_id=?", new String[]{expense.expenses_category_id}, false, null, null, null, null);
            // An unknown category id gives an empty category text, not a null dereference.
            tv_expanse_category.setText(expenseCategoryModel != null ? expenseCategoryModel.expense_category: "");
            tv_description.setText(expense.expenses_narration);
            tv_expanse_amount.setText(context.getString(R.string.Rs)+" "+ expense.expenses_amt);
            // The date text is "Exp Date: " plus whatever Utility.convertDateToShow returns for
            // the stored expenses_date string.
            tv_expanse_date.setText("Exp Date: "+Utility.convertDateToShow(expense.expenses_date));
        }
        return itemView;
    }
}
