/*
 * Shows notifications in a list view with a first-letter badge, title, formatted time and body per
 * row. Each row reloads its notification from the notification table by notify_id and fills the
 * texts from that record, not from the list item. A record missing from the table therefore shows
 * empty texts.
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
import sixth.sense.sixthsensecrm.database.table.TableNotification;
import sixth.sense.sixthsensecrm.model.NotificationModel;

public class NotificationAdapter extends ArrayAdapter<NotificationModel> {

    private Context context;
    private TableNotification tableNotification;

    public NotificationAdapter(Context context, List<NotificationModel> notifys) {
        super(context, 0, notifys);
        this.context = context;
        // Made once per adapter and queried on every getView call.
        tableNotification = new TableNotification(context);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        final NotificationModel notify = getItem(position);
        View itemView = convertView;
        // A row is inflated only when no recycled view is passed in. Otherwise every text is
        // overwritten for the new position.
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_notification, parent, false);
        }
        TextView tv_notify_first_latter = itemView.findViewById(R.id.tv_notify_first_latter);
        TextView tv_notification_title = itemView.findViewById(R.id.tv_notification_title);
        TextView tv_notify_time = itemView.findViewById(R.id.tv_notify_time);
        TextView tv_notify_description = itemView.findViewById(R.id.tv_notify_description);
        if (notify != null) {
            NotificationModel notifyModel =  tableNotification.select_single_model(TableNotification.COLUMN, "notify_id=?", new String[]{notify.notify_id}, false, null, null, null, null);
            // The badge is the title's first character in upper case, so "meeting moved" gives
            // "M". A missing record, a null title or an empty title gives an empty badge.
            tv_notify_first_latter.setText(notifyModel != null && notifyModel.notify_title != null && !notifyModel.notify_title.isEmpty() ? notifyModel.notify_title.substring(0,1).toUpperCase() : "");
            tv_notification_title.setText(notifyModel!=null?notifyModel.notify_title:"");
            // When the record is missing, an empty string is passed to convertDateTimeToShow.
            tv_notify_time.setText(Utility.convertDateTimeToShow(notifyModel!=null?notifyModel.create_date:""));
            // The body, like the title, falls back to an empty string when the lookup returns
            // null.
            tv_notify_description.setText(notifyModel!=null?notifyModel.notify_body:"");
        }

        return itemView;
    }
}
