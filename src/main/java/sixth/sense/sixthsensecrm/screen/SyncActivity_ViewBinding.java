/*
 * Binds the four views of a SyncActivity (progress bar, please-wait text, no-connection image and
 * root layout) into that activity's fields, and clears them again on unbind. Each lookup is
 * required, so a missing view, or a view of the wrong type, throws during construction.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class SyncActivity_ViewBinding implements Unbinder {
  private SyncActivity target;

  @UiThread
  public SyncActivity_ViewBinding(SyncActivity target) {
    // With no root given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncActivity_ViewBinding(SyncActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tv_please_wait = Utils.findRequiredViewAsType(source, R.id.tv_please_wait, "field 'tv_please_wait'", TextView.class);
    target.iv_no_connection = Utils.findRequiredViewAsType(source, R.id.iv_no_connection, "field 'iv_no_connection'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.tv_please_wait = null;
    target.iv_no_connection = null;
    target.root = null;
  }
}
