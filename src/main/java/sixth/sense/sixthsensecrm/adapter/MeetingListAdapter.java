/*
 * Shows lead meetings in a list. Each row gets a type icon (call or other) and a status icon
 * (cancelled, upcoming, pending or done). A tag icon appears when the signed-in user's id is among
 * the meeting's tagged ids. The lead name and address come from a lookup of lead_id in the lead
 * table. Tapping the tag icon resolves each tagged id to a full name through the user table and
 * lists them in a dialog.
 */
package sixth.sense.sixthsensecrm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.UserDepartmentModel;

public class MeetingListAdapter extends ArrayAdapter<LeadMeetingModel> {

    private Context context;
    public static final String TAG = MeetingListAdapter.class.getSimpleName();
    private TableUser tableUser;

    public MeetingListAdapter(Context context, List<LeadMeetingModel> meetings) {
        super(context, 0, meetings);
        this.context = context;
        tableUser = new TableUser(context);

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        final LeadMeetingModel meeting = getItem(position);
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_meeting_all, parent, false);
        }
        LinearLayout llmeeting = itemView.findViewById(R.id.llmeeting);
        LinearLayout ll_address = itemView.findViewById(R.id.ll_address);
        TextView tvcompanyname = itemView.findViewById(R.id.tvcompanyname);
        TextView tvaddress = itemView.findViewById(R.id.tvaddress);
        TextView tvdate = itemView.findViewById(R.id.tvdate);
        TextView tvmeetingagenda = itemView.findViewById(R.id.tvmeetingagenda);
        ImageView iv_tag = itemView.findViewById(R.id.iv_tag);
        ImageView iv_meeting_status = itemView.findViewById(R.id.iv_meeting_status);
        ImageView iv_meeting_type = itemView.findViewById(R.id.iv_meeting_type);
        if (meeting != null) {

            // Only an lm_type equal to "call", in any case, gets the phone icon. Null or any other
            // type gets the deal icon.
            if (meeting.lm_type != null && meeting.lm_type.equalsIgnoreCase("call")) {
                iv_meeting_type.setImageResource(R.drawable.ic_smartphone);
            } else {
                iv_meeting_type.setImageResource(R.drawable.ic_deal);
            }

            // The order matters. Cancel status "1" wins first. Next, a meeting with neither start
            // nor end time is upcoming or pending, depending on how its date and time compare with
            // now. A meeting with either time set counts as done.
            if (meeting.lm_cancel_status != null && meeting.lm_cancel_status.equalsIgnoreCase("1")) {
                iv_meeting_status.setImageResource(R.drawable.ic_cancel);
            } else if (Utility.isEmpty(meeting.lm_start_time) && Utility.isEmpty(meeting.lm_end_time)) {
                // Spaces are stripped from the date and the time before they are joined with one
                // space, so the compared string is "<date> <time>".
                if (Utility.compareCurrentTimeymdhms((meeting.lm_date.replace(" ", "") + " " + meeting.lm_time.replace(" ", "")))) {
                    iv_meeting_status.setImageResource(R.drawable.ic_upcoming);
                } else {
                    iv_meeting_status.setImageResource(R.drawable.ic_pending);
                }
            } else {
                iv_meeting_status.setImageResource(R.drawable.ic_done);
            }

            // The user id must equal one of tag_user's comma-separated ids.
            if (meeting.tag_user != null && Arrays.asList(meeting.tag_user.split(",")).contains(DataHandler.getDataHandler(context).getData(DataHandler.keyUserId))) {
                iv_tag.setVisibility(View.VISIBLE);
            } else {

                iv_tag.setVisibility(View.GONE);
            }
            // The listener is set on every bind, even while the icon is hidden.
            iv_tag.setOnClickListener(v -> {
                // Each id missing from the user table becomes "NA". For ids "u1,u9" where u9 has
                // no row, the text is built as "Name1, NA, ", and the final two characters are cut
                // to leave "Name1, NA".
                StringBuilder users = new StringBuilder();
                String user_list[] = meeting.tag_user.split(",");
                for (String item : user_list) {
                    UserDepartmentModel user_model = tableUser.select_single_model(TableUser.COLUMN, "user_id=?", new String[]{item}, false, null, null, null, null);
                    users.append(user_model != null ? user_model.user_full_name : "NA").append(", ");
                }
                users = new StringBuilder(users.substring(0, users.length() - 2));
                alert(context, users.toString());

            });
            // A new TableLead is made on every bind. A missing lead shows the fallback name and no
            // address.
            TableLead tableLead = new TableLead(context);
            LeadModel leadModel = tableLead.select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{meeting.lead_id}, false, null, null, null, null);
            tvcompanyname.setText(leadModel != null ? leadModel.lead_name : "Company name not available");

            Log.d(TAG, "getView: itemCard.lead_id " + meeting.lead_id);
            Log.d(TAG, "getView: leadModel.lead_name " + (leadModel != null ? leadModel.lead_name : ""));
            List<String> address = new ArrayList<>();
            // At most one address part is used: the street address when it is non-empty, otherwise
            // the city.
            if (leadModel != null) {
                if (leadModel.address != null && !leadModel.address.equalsIgnoreCase("")) {
                    address.add(leadModel.address);
                } else if (leadModel.city != null && !leadModel.city.equalsIgnoreCase("")) {
                    address.add(leadModel.city);
                }
            }
            // The address block is hidden when neither part is present.
            if (address.size() > 0)
                ll_address.setVisibility(View.VISIBLE);
            else
                ll_address.setVisibility(View.GONE);
            // List.toString gives "[text]"; removing the brackets leaves the bare text.
            tvaddress.setText(address.toString().replace("[", "").replace("]", "").trim());
            // Prints the formatted date and time to standard output; the same string is then shown
            // in tvdate.
            System.out.println("assasasas=" + Utility.convertDateTimeToShow(meeting.lm_date.replace(" ", "") + " " + meeting.lm_time.replace(" ", "")));
            tvdate.setText(Utility.convertDateTimeToShow(meeting.lm_date.replace(" ", "") + " " + meeting.lm_time.replace(" ", "")));
            tvmeetingagenda.setText(meeting.lm_title);

        }
        return itemView;
    }

    /**
     * The dialog cannot be cancelled, so it closes only through the ok button.
     */
    private void alert(Context context, String users) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Tagged Users");
        builder.setMessage(users);
        builder.setCancelable(false);
        builder.setPositiveButton("ok", (dialog, which) -> {
            dialog.dismiss();
        });
       builder.show();
    }
}
