/*
 * Binds the activity's three @BindView fields, root, toolbar and fabadd, by view id, and clears
 * them again in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given view. unbind may run once only: a second call throws because
 * target has already been set to null.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MeetingListViewPagerActivity_ViewBinding implements Unbinder {
  private MeetingListViewPagerActivity target;

  @UiThread
  public MeetingListViewPagerActivity_ViewBinding(MeetingListViewPagerActivity target) {
    // The window's decor view is the root that the views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingListViewPagerActivity_ViewBinding(MeetingListViewPagerActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of a different type, and
    // the quoted field name goes into that message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fabadd = Utils.findRequiredViewAsType(source, R.id.fabadd, "field 'fabadd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingListViewPagerActivity target = this.target;
    // The target is cleared before the fields, so a repeat call fails here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.fabadd = null;
  }
}
