/*
 * Connects LicenseActivity1 to its layout. It assigns the key field and the root layout, and sends
 * clicks on the enter button to onClickEnter. unbind reverses all of this and can run only once.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class LicenseActivity1_ViewBinding implements Unbinder {
  private LicenseActivity1 target;

  private View benterView;

  @UiThread
  public LicenseActivity1_ViewBinding(LicenseActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseActivity1_ViewBinding(final LicenseActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. A
    // layout change therefore fails here, not later with a null field.
    target.etlicencekey = Utils.findRequiredViewAsType(source, R.id.etlicencekey, "field 'etlicencekey'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.benter, "method 'onClickEnter'");
    benterView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEnter(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the exception above instead of
    // clearing things twice.
    this.target = null;

    target.etlicencekey = null;
    target.root = null;

    // The click listener is removed so the button no longer holds a reference to the activity.
    benterView.setOnClickListener(null);
    benterView = null;
  }
}
