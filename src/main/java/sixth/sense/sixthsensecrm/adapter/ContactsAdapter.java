/*
 * Lists leads in a RecyclerView and narrows them by lead name. contactList is the full set passed
 * in. contactListFiltered is what rows, the item count and clicks read. Both start as the same
 * list, and each search puts a new list in its place. Every bind also queries the lead-client
 * table for one contact person of that lead. A tap reports the lead in that row through
 * ContactsAdapterListener.
 */
package sixth.sense.sixthsensecrm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadModel;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private List<LeadModel> contactList;
    /**
     * Shown subset. publishResults replaces this reference instead of editing it, and contactList
     * itself is never modified in this class.
     */
    private List<LeadModel> contactListFiltered;
    private ContactsAdapterListener listener;
    private TableLeadClient tableLeadClient;

    public ContactsAdapter(Context context, List<LeadModel> contactList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
        this.tableLeadClient=tableLeadClient;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvcompanyname,tvaddress,tvconcerneperson,tvcontact,tvlocationstatus;

        public MyViewHolder(View view) {
            super(view);
            tvcompanyname = view.findViewById(R.id.tvcompanyname);
            tvaddress = view.findViewById(R.id.tvaddress);
            tvconcerneperson = view.findViewById(R.id.tvconcerneperson);
            tvcontact = view.findViewById(R.id.tvcontact);
            tvlocationstatus = view.findViewById(R.id.tvlocationstatus);

            // The click reads contactListFiltered at getAdapterPosition(). After a search, the
            // callback therefore gets the lead shown in that row, not the one at the same index in
            // the full list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected contact in callback
                    listener.onContactSelected(contactListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mark_lead, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LeadModel contact = contactListFiltered.get(position);
        // A new TableLeadClient is made on every bind. It asks for one client row of this lead
        // whose email_status is "1". If none matches, the result is null and only the lead's own
        // phone number is shown.
        LeadClientModel contactPerson = new TableLeadClient(context).select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?", new String[]{contact.lead_id, "1"}, false, null, null, null, null);


        holder.tvcompanyname.setText("Lead Name : "+contact.lead_name);
        holder.tvaddress.setText("Lead Address : "+contact.address+", "+contact.city);
        holder.tvconcerneperson.setText("Concern Person: "+contact.contact_name);
        holder.tvconcerneperson.setText("Concern Person: "+contact.contact_name);
        // A null or empty lead_lat counts as no location. Any other value, even "0", shows
        // Location Marked.
        holder.tvlocationstatus.setText("Status: "+ ((contact.lead_lat==null||contact.lead_lat.equalsIgnoreCase(""))?"Location Not Marked":"Location Marked"));
        // With a matching client the text reads "Contact: <client mobile>/<lead phone>"; without
        // one it reads "Contact: <lead phone>".
        holder.tvcontact.setText("Contact: "+((  contactPerson!=null)?(contactPerson.mobile_number+"/"):"")+ contact.phone_number);
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the result goes only into filterResults; the
                // shown list is replaced in publishResults on the UI thread.
                List<LeadModel> filtered;
                // An empty query hands back the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    filtered = contactList;
                } else {
                    List<LeadModel> filteredList = new ArrayList<>();
                    // Matching is a case-insensitive substring test that keeps the order of
                    // contactList. For example, "ac" keeps both "Acme Traders" and "Pacific
                    // Foods".
                    for (LeadModel row : contactList) {

                        // match on lead name
                        if (row.lead_name.toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the reference and calling notifyDataSetChanged both happen on the UI
                // thread, where the RecyclerView reads contactListFiltered.
                contactListFiltered = (ArrayList<LeadModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the hosting screen and called once per row tap with the lead in that row.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(LeadModel contact);
    }
}
