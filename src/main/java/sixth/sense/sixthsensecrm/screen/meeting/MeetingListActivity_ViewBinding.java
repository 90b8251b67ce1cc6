/*
 * Binds the root layout and the floating add button of a MeetingListActivity, and nulls both on
 * unbind. A missing or wrongly typed view throws during binding, and a second unbind throws.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MeetingListActivity_ViewBinding implements Unbinder {
  private MeetingListActivity target;

  @UiThread
  public MeetingListActivity_ViewBinding(MeetingListActivity target) {
    // Without an explicit root, lookups run over the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingListActivity_ViewBinding(MeetingListActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.fabadd = Utils.findRequiredViewAsType(source, R.id.fabadd, "field 'fabadd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above reject a repeated unbind.
    this.target = null;

    target.root = null;
    target.fabadd = null;
  }
}
