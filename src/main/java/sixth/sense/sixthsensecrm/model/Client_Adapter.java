/*
 * Binds a list of LeadModel entries to RecyclerView rows inflated from the item_lead_list layout,
 * and shows each entry as a quotation: name, recipient, version, submission date and a status
 * label. The list is held by reference, so the row count follows beanList.size() at each
 * getItemCount call, and the caller must notify the adapter after changing the list. The two
 * typefaces passed in at construction are applied on every bind; the activity and fragment manager
 * are only stored.
 */
package sixth.sense.sixthsensecrm.model;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sixth.sense.sixthsensecrm.R;

public class Client_Adapter extends RecyclerView.Adapter<Client_Adapter.MyViewHolder> {

    List<LeadModel> beanList;
    Typeface MontReg, MontLig;
    Activity activity;
    FragmentManager fragmentManager;

    /**
     * Looks up the row's text views and action container once per inflated view, so binding does
     * not repeat the findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvcompanyname, tvaddress, tvconcerneperson, tvcontactno, tvmail, tvwebsite;
        LinearLayout ll_action;


        public MyViewHolder(View view) {
            super(view);
            tvcompanyname = view.findViewById(R.id.tvcompanyname);
            tvaddress = view.findViewById(R.id.tvaddress);
            tvconcerneperson = view.findViewById(R.id.tvconcerneperson);
            tvcontactno = view.findViewById(R.id.tvcontactno);
            tvmail = view.findViewById(R.id.tvmail);
            tvwebsite = view.findViewById(R.id.tvwebsite);
            ll_action = view.findViewById(R.id.ll_action);

        }
    }

    public Client_Adapter(List<LeadModel> beanList, Activity activity, Typeface MontReg, Typeface MontLig, FragmentManager fragmentManager) {
        this.beanList = beanList;
        this.activity = activity;
        this.MontReg = MontReg;
        this.MontLig = MontLig;
        this.fragmentManager = fragmentManager;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so that the layout's own layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lead_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        final LeadModel bean = beanList.get(position);
        // The contact number line and the action container of the shared lead layout are hidden on
        // every bind, because this list shows quotation fields instead.
        holder.tvcontactno.setVisibility(View.GONE);
        holder.ll_action.setVisibility(View.GONE);

        holder.tvcompanyname.setText("Quote Name : " + bean.getQuote_name());
        holder.tvaddress.setText("Quote to : " + bean.getQuote_to());
        holder.tvconcerneperson.setText("Quote version: " + bean.getQuote_version());
        holder.tvmail.setText("Date : " + bean.getSubmition_date());
        // Status mapping: an empty value or "0" shows Pending, "1" shows Approved and "2" shows
        // Rejected. For example, a stored "1" passes only the second test and reads Approved.
        if (bean.getQuotation_status().isEmpty() || bean.getQuotation_status().equalsIgnoreCase("0"))
            holder.tvwebsite.setText("Quatation Status : Pending");
        if (bean.getQuotation_status().equalsIgnoreCase("1"))
            holder.tvwebsite.setText("Quatation Status : Approved");
        if (bean.getQuotation_status().equalsIgnoreCase("2"))
            holder.tvwebsite.setText("Quatation Status : Rejected");


        // The status label gets the same red for every status. The regular typeface goes to the
        // name and date lines, and the light typeface to the remaining lines.
        holder.tvwebsite.setTextColor(Color.parseColor("#F44336"));
        holder.tvmail.setTypeface(MontReg);
        holder.tvcompanyname.setTypeface(MontReg);
        holder.tvaddress.setTypeface(MontLig);
        holder.tvconcerneperson.setTypeface(MontLig);
        holder.tvcontactno.setTypeface(MontLig);
        holder.tvwebsite.setTypeface(MontLig);

    }


    @Override
    public int getItemCount() {
        return beanList.size();
    }

}
