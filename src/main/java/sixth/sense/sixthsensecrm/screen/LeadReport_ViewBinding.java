/*
 * Connects LeadReport's root layout, WebView and progress bar from a root view and clears them on
 * unbind. There are no click handlers, so unbind only nulls these three fields, and a second call
 * throws.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class LeadReport_ViewBinding implements Unbinder {
  private LeadReport target;

  @UiThread
  public LeadReport_ViewBinding(LeadReport target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadReport_ViewBinding(LeadReport target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail.
    this.target = null;

    target.root = null;
    target.webView = null;
    target.progressBar = null;
  }
}
