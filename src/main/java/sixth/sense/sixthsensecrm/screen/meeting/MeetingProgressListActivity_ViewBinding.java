/*
 * Links MeetingProgressListActivity's listView and root fields to the views with those ids, and
 * clears them again. Lookups fail at once if a required view is missing. unbind may run only once.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MeetingProgressListActivity_ViewBinding implements Unbinder {
  private MeetingProgressListActivity target;

  @UiThread
  public MeetingProgressListActivity_ViewBinding(MeetingProgressListActivity target) {
    // The window's decor view is used as the source, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingProgressListActivity_ViewBinding(MeetingProgressListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingProgressListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.root = null;
  }
}
