/*
 * Shows meetings from the local lead-meeting table for one category, which is read from the
 * fragment's arguments. Each category runs its own SQL filter. UPCOMING and PENDING also split the
 * same not-done rows by Utility.compareCurrentTimeymdhms on the meeting's date and time. Tapping a
 * row opens MeetingViewActivity, but only when Utility.checkForMeeting allows it. A
 * running-meeting banner appears when Utility.getInCompleteMeeting finds a meeting.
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

public class MeetingProgressListFragment extends Fragment {
    private static final String TAG = MeetingProgressListFragment.class.getSimpleName();

    LinearLayout ll_running_meeting;
    Button b_show_meeting;
    ListView list_today_meeting;
    TableLeadMeeting tableLeadMeeting;
    /**
     * Either cleared and refilled or replaced by a query result. It must stay the list given to
     * the adapter, because the row click reads it by position.
     */
    List<LeadMeetingModel> itemcarditem = new ArrayList<>();
    MeetingListAdapter meetingListAdapter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview, container, false);

        ll_running_meeting = rootView.findViewById(R.id.ll_running_meeting);
        b_show_meeting = rootView.findViewById(R.id.b_show_meeting);
        list_today_meeting = rootView.findViewById(R.id.listView);
        tableLeadMeeting = new TableLeadMeeting(getActivity());

        // An unknown or missing type matches no branch and leaves the list empty.
        String who = "";
        if(getArguments()!=null) {
           who = getArguments().getString(DataHandler.keyFragmentType, "");
        }
        if (who.equalsIgnoreCase("UPCOMING")){
            // Not done means start time or end time is empty and the meeting is not cancelled.
            // ifnull turns NULL into '' so NULL counts as empty. Rows are sorted newest date
            // first.
            List<LeadMeetingModel> leadMeetingModels = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,"(ifnull(lm_start_time, '') ='' OR ifnull(lm_end_time, '') ='') AND ifnull(lm_cancel_status, '')!='1'",null,false,null,null,"lm_date DESC",null);
            itemcarditem.clear();
            for (LeadMeetingModel l:leadMeetingModels){
                // Date and time are joined with one space, and UPCOMING keeps the rows where the
                // helper returns true.
                if (Utility.compareCurrentTimeymdhms(l.lm_date+" "+l.lm_time)){
                    itemcarditem.add(l);
                }
            }
        }else if (who.equalsIgnoreCase("PENDING")) {
            List<LeadMeetingModel> leadMeetingModels = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,"(ifnull(lm_start_time, '') ='' OR ifnull(lm_end_time, '') ='') AND ifnull(lm_cancel_status, '')!='1'",null,false,null,null,"lm_date DESC",null);
            itemcarditem.clear();
            for (LeadMeetingModel l:leadMeetingModels){
                // PENDING keeps exactly the rows UPCOMING drops, so the two tabs split the same
                // query result between them.
                if (!Utility.compareCurrentTimeymdhms(l.lm_date+" "+l.lm_time)){
                    itemcarditem.add(l);
                }
            }
        }else if (who.equalsIgnoreCase("DONE")){
            // DONE is the exact negation of the not-done filter: both times set, or cancelled. So
            // every meeting falls either here or in the PENDING and UPCOMING pair.
            itemcarditem = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,"(ifnull(lm_start_time, '') != '' AND ifnull(lm_end_time, '') != '') OR ifnull(lm_cancel_status, '')='1'",null,false,null,null,"lm_date DESC",null);
        }else if (who.equalsIgnoreCase("PENDING-UPCOMING")){
            // All not-done meetings, with no time split.
            itemcarditem = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,"(ifnull(lm_start_time, '') ='' OR ifnull(lm_end_time, '') ='') AND ifnull(lm_cancel_status, '')!='1'",null,false,null,null,"lm_date DESC",null);
        } else if (who.equalsIgnoreCase("TODAY")){
            // Today's date is passed as a bound argument. In the ORDER BY, DESC applies only to
            // lm_time, so lm_date stays ascending.
            itemcarditem = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN,"lm_date=?",new String[]{Utility.getcurrentDate()},false,null,null,"lm_date,lm_time DESC",null);
        }


        meetingListAdapter = new MeetingListAdapter(getActivity(),itemcarditem);
        list_today_meeting.setAdapter(meetingListAdapter);


        list_today_meeting.setOnItemClickListener((parent, view, position, id) -> {
            // The tap does nothing when checkForMeeting returns false.
            if (Utility.checkForMeeting(getActivity())) {
                LeadMeetingModel leadMeetingModel = itemcarditem.get(position);
                Intent i = new Intent(getActivity(), MeetingViewActivity.class);
                i.putExtra("PandingFlag", "1");
                i.putExtra("lead_id", leadMeetingModel.lead_id);
                i.putExtra("lm_id", leadMeetingModel.lm_id);
                startActivity(i);
            }
        });


        // The running-meeting banner appears only when an incomplete meeting exists. The click
        // looks that meeting up again instead of keeping the one found here, and hides the banner
        // when that meeting has since been completed.
        if (Utility.getInCompleteMeeting(getActivity()) != null) {
            ll_running_meeting.setVisibility(View.VISIBLE);
            b_show_meeting.setOnClickListener(v -> {
                LeadMeetingModel leadMeetingModel = Utility.getInCompleteMeeting(getActivity());
                if (leadMeetingModel == null) {
                    ll_running_meeting.setVisibility(View.GONE);
                    return;
                }
                Intent i = new Intent(getActivity(), MeetingViewActivity.class);
                i.putExtra("PandingFlag", "1");
                i.putExtra("lead_id", leadMeetingModel.lead_id);
                i.putExtra("lm_id", leadMeetingModel.lm_id);
                startActivity(i);
            });
        }

        return rootView;
    }
}
