/*
 * Backs a searchable product picker for a lead. Each row shows an item's name, unit cost and
 * description, with an add button. back_list_item keeps every item given to the constructor, while
 * list_item holds the rows now shown; filter rebuilds list_item from back_list_item. Pressing add
 * appends a new LeadProductModel to the caller's added_item list, which this adapter shares rather
 * than copies. When the host is LeadAddActivity, it then asks that activity to rebuild its final
 * item list.
 */
package sixth.sense.sixthsensecrm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.model.ItemModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;
import sixth.sense.sixthsensecrm.screen.LeadAddActivity;

public class LeadProductListAdapter extends BaseAdapter {
    private static final String TAG = LeadProductListAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Both lists are filled with addAll, so later changes to the caller's items list don't reach
     * them.
     */
    private List<ItemModel> list_item = new ArrayList<ItemModel>();
    private List<ItemModel> back_list_item = new ArrayList<ItemModel>();
    private LayoutInflater inflater;
    /**
     * The caller's own list; items added here are seen by the caller.
     */
    private List<LeadProductModel> added_item;
    private String temp_lead_id;

    public LeadProductListAdapter(Context context, List<ItemModel> items, List<LeadProductModel> added_item, String temp_lead_id) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        list_item.addAll(items);
        back_list_item.addAll(items);
        this.added_item = added_item;
        this.temp_lead_id = temp_lead_id;
    }

    public int getCount() {
        return list_item.size();
    }

    /**
     * Returns only the item's name string, not its model.
     */
    public String getItem(int position) {
        return list_item.get(position).item_name;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @NonNull
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view passed in is dropped. Each row
        // therefore gets a fresh listener bound to its current position in list_item.
        view = inflater.inflate(R.layout.item_product_list, null);
        TextView tvproducttitle = view.findViewById(R.id.tvproducttitle);
        TextView tvamount = view.findViewById(R.id.tvamount);
        TextView tvdescription = view.findViewById(R.id.tvdescription);
        Button bAdd = view.findViewById(R.id.badd);

        tvproducttitle.setText(list_item.get(position).item_name);
        tvamount.setText(list_item.get(position).unit_cost);
        tvdescription.setText(list_item.get(position).item_desc);
        bAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop stops at the first added product whose product_id equals this item's
                // id, ignoring case. An empty added_item list always allows the add.
                boolean allow_to_add_item = true;
                for (LeadProductModel item_list_model : added_item) {
                    if (list_item.get(position).item_id.equalsIgnoreCase(item_list_model.product_id)) {
                        allow_to_add_item = false;
                        break;
                    } else {
                        allow_to_add_item = true;
                    }
                }
                if (allow_to_add_item) {
                    Toast.makeText(mContext, "Item Added Successfully", Toast.LENGTH_SHORT).show();
                    // The new row's key is "MOB" plus Utility.getcurrenttime(), and the same value
                    // is passed twice to the constructor.
                    String leadproduct_kid = "MOB" + Utility.getcurrenttime();
                    added_item.add(new LeadProductModel(leadproduct_kid, temp_lead_id, "0",
                            "0", "leads", list_item.get(position).item_id,
                            list_item.get(position).item_name, list_item.get(position).unit_cost, "1",
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                            Utility.getcurrentDateTime()
                            , Utility.getcurrentDateTime(),
                            list_item.get(position).item_desc,
                            leadproduct_kid,
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel),
                            Utility.getcurrentDateTime(), "0", "1", "0"));
                    // The instanceof check lets this adapter sit in other screens without calling
                    // makeFinalItemList.
                    if (mContext instanceof LeadAddActivity)
                        ((LeadAddActivity) mContext).makeFinalItemList();
                } else {
                    Toast.makeText(mContext, "Item already added", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    /**
     * Clears list_item and refills it from back_list_item, so every call filters the full set, not
     * the previous result. Empty text shows every item. Other text keeps names that contain it,
     * ignoring case; for example, "pen" keeps "Pen Drive" and "Open Shelf".
     */
    public void filter(String text) {
        Log.d(TAG, "filter: charText " + text);
        list_item.clear();
        if (text.length() == 0) {
            list_item.addAll(back_list_item);
        } else {
            Log.d(TAG, "filter: back_list_item " + back_list_item);
            for (int i = 0; i < back_list_item.size(); i++) {
                if (back_list_item.get(i).item_name.toLowerCase().contains(text.toLowerCase())) {
                    list_item.add(back_list_item.get(i));
                }
            }
        }
        Log.d(TAG, "filter: list_item " + list_item);
        notifyDataSetChanged();

    }
}
