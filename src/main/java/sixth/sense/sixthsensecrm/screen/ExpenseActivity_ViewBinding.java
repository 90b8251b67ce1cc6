/*
 * Links ExpenseActivity's root, listview and fabadd fields to the views with matching ids, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class ExpenseActivity_ViewBinding implements Unbinder {
  private ExpenseActivity target;

  @UiThread
  public ExpenseActivity_ViewBinding(ExpenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseActivity_ViewBinding(ExpenseActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.fabadd = Utils.findRequiredViewAsType(source, R.id.fabadd, "field 'fabadd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseActivity target = this.target;
    // unbind may run only once; a second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.listview = null;
    target.fabadd = null;
  }
}
