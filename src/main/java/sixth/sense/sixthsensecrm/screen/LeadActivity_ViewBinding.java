/*
 * Connects a LeadActivity's views and its search click handler to the activity's fields and
 * methods, and undoes that on unbind. The constructor looks up each view by id under a root view
 * and stores it in the activity. Unbind clears those fields and the listener, and it works only
 * once per binding.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class LeadActivity_ViewBinding implements Unbinder {
  private LeadActivity target;

  private View view2131230955;

  @UiThread
  public LeadActivity_ViewBinding(LeadActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadActivity_ViewBinding(final LeadActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.list_today_meeting = Utils.findRequiredViewAsType(source, R.id.list_today_meeting, "field 'list_today_meeting'", ListView.class);
    target.fabadd = Utils.findRequiredViewAsType(source, R.id.fabadd, "field 'fabadd'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.ivsearch, "method 'ivsearch'");
    // Kept so unbind can detach the listener from this exact view.
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivsearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.list_today_meeting = null;
    target.fabadd = null;

    // The listener is removed before the reference is dropped, so the view keeps no callback into
    // the activity.
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
  }
}
