/*
 * Supplies spinner rows from a list of strings, one row per list entry. Each row is inflated from
 * simple_spinner_drop and shows the entry in its tv_month_name text view, styled with the MontReg
 * typeface field.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sixth.sense.sixthsensecrm.R;

public class QuateStatus_Adapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so changes to the caller's list show once the adapter is told the data
     * changed.
     */
    ArrayList<String> unit_list;
    LayoutInflater inflter;
    Typeface MontReg;

    public QuateStatus_Adapter(Context context, ArrayList<String> unit_list) {
        this.context = context;
        this.unit_list = unit_list;
        this.MontReg=MontReg;
        inflter = (LayoutInflater.from(context));
    }
    @Override
    public int getCount() {
        return unit_list.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the passed-in view is not reused.
        view = inflter.inflate(R.layout.simple_spinner_drop, null);
        TextView tv = view.findViewById(R.id.tv_month_name);
        // The string concatenation turns a null entry into the text "null" instead of throwing.
        tv.setText(""+unit_list.get(i));
        tv.setTypeface(MontReg);
        return view;
    }
}
