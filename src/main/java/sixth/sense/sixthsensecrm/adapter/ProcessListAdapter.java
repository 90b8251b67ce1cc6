/*
 * Binds a list of ProcessModel records to list rows, filling each row's seven text views with
 * labelled values from one record. ArrayAdapter holds the list, and getView reads one item by
 * position into a reused or newly inflated row.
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
import sixth.sense.sixthsensecrm.model.ProcessModel;

public class ProcessListAdapter extends ArrayAdapter<ProcessModel> {

    public static final String TAG = "ProcessListAdapter";

    public ProcessListAdapter(Context context, List<ProcessModel> data) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, data);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ProcessModel model = getItem(position);
        // A recycled row is reused as it is, and a new one is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_meeting_progress, parent, false);
        }
        TextView tvDate = convertView.findViewById(R.id.tv_date);
        TextView tvProgressType = convertView.findViewById(R.id.tv_progress_type);
        TextView tvMinOfCall = convertView.findViewById(R.id.tv_min_of_call);
        TextView tvResponceLevel = convertView.findViewById(R.id.tv_responce_level);
        TextView tvType = convertView.findViewById(R.id.tv_type);
        TextView tvNextMeetingCall = convertView.findViewById(R.id.tv_next_meeting_call);
        TextView tvToDoList = convertView.findViewById(R.id.tv_to_do_list);
        // When getItem returns null, the views keep whatever text they already had. A null field
        // inside a model shows as the text "null" after concatenation.
        if (model != null) {
            tvDate.setText("Date: " + model.process_date);
            tvProgressType.setText("Process Type: " + model.process_type);
            tvMinOfCall.setText("Min. of Call: " + model.meeting_minutes);
            tvResponceLevel.setText("Response Level: " + model.response_levels);
            tvType.setText("Type: " + model.meeting_type);
            // Date and time are joined by one space, for example "Next Meeting: 2 5pm".
            tvNextMeetingCall.setText("Next Meeting: " + model.next_meeting_date + " " + model.next_meeting_time);
            tvToDoList.setText("To Do List: " + model.to_do_list);
        }
        return convertView;
    }

}
