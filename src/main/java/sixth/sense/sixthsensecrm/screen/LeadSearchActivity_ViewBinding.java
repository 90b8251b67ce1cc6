/*
 * Binds the lead search screen's views onto an activity's fields and wires its save and cancel
 * buttons, then undoes all of it in unbind. The constructor looks up each view by id under a
 * source view, and each lookup names its field or method for any error it reports. unbind clears
 * the fields and detaches both click listeners, and it may run only once per binding.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class LeadSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws instead of clearing twice.
   */
  private LeadSearchActivity target;

  /**
   * Kept so unbind can remove the click listener it installs on the save button.
   */
  private View bsaveView;

  private View bcancelView;

  @UiThread
  public LeadSearchActivity_ViewBinding(LeadSearchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadSearchActivity_ViewBinding(final LeadSearchActivity target, View source) {
    this.target = target;
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.llopportunity = Utils.findRequiredViewAsType(source, R.id.llopportunity, "field 'llopportunity'", LinearLayout.class);
    target.llopportunitystate = Utils.findRequiredViewAsType(source, R.id.llopportunitystate, "field 'llopportunitystate'", LinearLayout.class);
    target.spleadstatus = Utils.findRequiredViewAsType(source, R.id.spleadstatus, "field 'spleadstatus'", Spinner.class);
    target.spproduct = Utils.findRequiredViewAsType(source, R.id.spproduct, "field 'spproduct'", Spinner.class);
    target.spopportunitystate = Utils.findRequiredViewAsType(source, R.id.spopportunitystate, "field 'spopportunitystate'", Spinner.class);
    target.spindustry = Utils.findRequiredViewAsType(source, R.id.spindustry, "field 'spindustry'", Spinner.class);
    target.etleadtitle = Utils.findRequiredViewAsType(source, R.id.etleadtitle, "field 'etleadtitle'", AutoCompleteTextView.class);
    target.etleadlocation = Utils.findRequiredViewAsType(source, R.id.etleadlocation, "field 'etleadlocation'", AutoCompleteTextView.class);
    target.list_today_meeting = Utils.findRequiredViewAsType(source, R.id.list_today_meeting, "field 'list_today_meeting'", ListView.class);
    // A debouncing listener ignores rapid repeat clicks, so a double tap does not call bsave
    // twice.
    view = Utils.findRequiredView(source, R.id.bsave, "method 'bsave'");
    bsaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bsave();
      }
    });
    // Wired the same way as the save button, but the click goes to bcancel.
    view = Utils.findRequiredView(source, R.id.bcancel, "method 'bcancel'");
    bcancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bcancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadSearchActivity target = this.target;
    // Copying to a local first lets this.target be nulled before the fields are cleared, so any
    // later call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.llopportunity = null;
    target.llopportunitystate = null;
    target.spleadstatus = null;
    target.spproduct = null;
    target.spopportunitystate = null;
    target.spindustry = null;
    target.etleadtitle = null;
    target.etleadlocation = null;
    target.list_today_meeting = null;

    // Removing the listeners stops the buttons holding the activity through their anonymous
    // listeners after unbind.
    bsaveView.setOnClickListener(null);
    bsaveView = null;
    bcancelView.setOnClickListener(null);
    bcancelView = null;
  }
}
