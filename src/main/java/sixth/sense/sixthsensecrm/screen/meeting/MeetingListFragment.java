/*
 * Shows one category of stored meetings in a list. The category comes from the fragment arguments
 * and picks one of several queries on the lead meeting table; the resulting list feeds both the
 * adapter and the row click handler. Tapping a row opens MeetingViewActivity for that meeting when
 * Utility.checkForMeeting allows it. When Utility reports an incomplete meeting, a banner with a
 * button appears.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.adapter.MeetingListAdapter;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;

public class MeetingListFragment extends Fragment {
    private static final String TAG = "MeetingListFragment";
    MeetingListAdapter meetingListAdapter;
    /**
     * Backs both the adapter and the click lookup. For DONE, PENDING-UPCOMING and TODAY it is
     * replaced by the query result; for UPCOMING and PENDING it is refilled in place.
     */
    List<LeadMeetingModel> itemcarditem = new ArrayList<>();
    LinearLayout ll_running_meeting;
    Button b_show_meeting;
    ListView list_today_meeting;
    TableLeadMeeting tableLeadMeeting;
    public MeetingListFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        ll_running_meeting = view.findViewById(R.id.ll_running_meeting);
        b_show_meeting = view.findViewById(R.id.b_show_meeting);
        list_today_meeting = view.findViewById(R.id.listView);
        tableLeadMeeting = new TableLeadMeeting(getActivity());

        String type = "";
        List<LeadMeetingModel> pending = null;
        if (getArguments() != null) {
            // With no arguments or no key, type stays empty, matches no branch, and the list shows
            // nothing.
            type = getArguments().getString(DataHandler.keyFragmentType, "");
        }
        if (type.equalsIgnoreCase("UPCOMING")) {
            // Open meetings are those with a start or end time missing and a cancel status other
            // than '1', newest date first. The DONE query is the exact complement: both times set,
            // or cancelled.
            pending = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "(ifnull(lm_start_time, '') ='' OR ifnull(lm_end_time, '') ='') AND ifnull(lm_cancel_status, '')!='1'", null, false, null, null, "lm_date DESC", null);
            // Cleared before filling, because onCreateView can run again on the same fragment
            // instance and would otherwise append duplicates.
            itemcarditem.clear();
            for (LeadMeetingModel model : pending) {
                // UPCOMING keeps rows for which the check on "lm_date lm_time" returns true, and
                // PENDING keeps the rest, so the two split the same open meetings without overlap.
                if (Utility.compareCurrentTimeymdhms(model.lm_date + " " + model.lm_time))
                    itemcarditem.add(model);
            }
        } else if (type.equalsIgnoreCase("PENDING")) {
            pending = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "(ifnull(lm_start_time, '') ='' OR ifnull(lm_end_time, '') ='') AND ifnull(lm_cancel_status, '')!='1'", null, false, null, null, "lm_date DESC", null);
            itemcarditem.clear();
            for (LeadMeetingModel model : pending) {
                if (!Utility.compareCurrentTimeymdhms(model.lm_date + " " + model.lm_time))
                    itemcarditem.add(model);
            }
        } else if (type.equalsIgnoreCase("DONE"))
            itemcarditem = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "(ifnull(lm_start_time, '') != '' AND ifnull(lm_end_time, '') != '') OR ifnull(lm_cancel_status, '')='1'", null, false, null, null, "lm_date DESC", null);
        else if (type.equalsIgnoreCase("PENDING-UPCOMING"))
            itemcarditem = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "(ifnull(lm_start_time, '') ='' OR ifnull(lm_end_time, '') ='') AND ifnull(lm_cancel_status, '')!='1'", null, false, null, null, "lm_date DESC", null);
        else if (type.equalsIgnoreCase("TODAY")) {
            // lm_date must equal the string from Utility.getcurrentDate() exactly. In the ORDER
            // BY, DESC applies only to lm_time, so later times come first within the day.
            itemcarditem = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "lm_date=?", new String[]{Utility.getcurrentDate()}, false, null, null, "lm_date,lm_time DESC", null);
        }

        // The adapter holds the same list object the click handler reads, so row i maps to
        // itemcarditem.get(i).
        meetingListAdapter = new MeetingListAdapter(getActivity(), itemcarditem);
        list_today_meeting.setAdapter(meetingListAdapter);
        list_today_meeting.setOnItemClickListener((adapterView, view1, i, l) -> {
            // If this check returns false, the tap does nothing.
            if (Utility.checkForMeeting(getActivity())) {
                LeadMeetingModel leadMeetingModel = itemcarditem.get(i);
                Intent intent = new Intent(getActivity(), MeetingViewActivity.class);
                intent.putExtra("PandingFlag", "1");
                intent.putExtra("lead_id", leadMeetingModel.lead_id);
                intent.putExtra("lm_id", leadMeetingModel.lm_id);
                startActivity(intent);
            }
        });

        LeadMeetingModel model = Utility.getInCompleteMeeting(getActivity());
        // With no incomplete meeting at creation, no button handler is set and the banner keeps
        // its visibility from the layout.
        if (model != null) {
            ll_running_meeting.setVisibility(View.VISIBLE);
            b_show_meeting.setOnClickListener(v -> {
                // Read again at click time rather than reusing the model found above, so the
                // button opens whichever meeting is incomplete at that moment; with none left the
                // banner is hidden.
                LeadMeetingModel leadMeetingModel = Utility.getInCompleteMeeting(getActivity());
                if (leadMeetingModel == null) {
                    ll_running_meeting.setVisibility(View.GONE);
                    return;
                }
                Intent intent = new Intent(getActivity(), MeetingViewActivity.class);
                intent.putExtra("PandingFlag", "1");
                intent.putExtra("lead_id", leadMeetingModel.lead_id);
                intent.putExtra("lm_id", leadMeetingModel.lm_id);
                startActivity(intent);
            });
        }

        return view;
    }

}
