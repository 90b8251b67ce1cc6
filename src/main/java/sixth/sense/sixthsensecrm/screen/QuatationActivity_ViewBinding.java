/*
 * Binds the views of a QuatationActivity layout into that activity's fields and wires two radio
 * buttons to its onRadioButtonClicked handler, then undoes all of it in unbind. The constructor
 * looks up each view by id under a source view and casts it to the expected widget type, so a
 * missing or mistyped view stops binding with an error that names the field. The two radio-button
 * views are kept here only so unbind can detach their listeners. unbind may run once; the target
 * reference doubles as the "still bound" flag.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class QuatationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private QuatationActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View rbSelectedView;

  /**
   * rb_all has no field on the activity, so this reference is the only handle used to detach its
   * listener.
   */
  private View rbAllView;

  @UiThread
  public QuatationActivity_ViewBinding(QuatationActivity target) {
    // Without an explicit source, ids are searched across the whole window content via the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuatationActivity_ViewBinding(final QuatationActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.etleadtitle = Utils.findRequiredViewAsType(source, R.id.etleadtitle, "field 'etleadtitle'", AutoCompleteTextView.class);
    target.etleadlocation = Utils.findRequiredViewAsType(source, R.id.etleadlocation, "field 'etleadlocation'", EditText.class);
    target.etleadcity = Utils.findRequiredViewAsType(source, R.id.etleadcity, "field 'etleadcity'", EditText.class);
    target.etleadaddress1 = Utils.findRequiredViewAsType(source, R.id.etleadaddress1, "field 'etleadaddress1'", EditText.class);
    target.etleadaddress2 = Utils.findRequiredViewAsType(source, R.id.etleadaddress2, "field 'etleadaddress2'", EditText.class);
    target.etleadsubject = Utils.findRequiredViewAsType(source, R.id.etleadsubject, "field 'etleadsubject'", EditText.class);
    target.etleadtermsandcondition = Utils.findRequiredViewAsType(source, R.id.etleadtermsandcondition, "field 'etleadtermsandcondition'", EditText.class);
    target.etleadadditionalrequarement = Utils.findRequiredViewAsType(source, R.id.etleadadditionalrequarement, "field 'etleadadditionalrequarement'", EditText.class);
    target.etproductname = Utils.findRequiredViewAsType(source, R.id.etproductname, "field 'etproductname'", AutoCompleteTextView.class);
    // One lookup serves both the rb_selected field and its click handler.
    view = Utils.findRequiredView(source, R.id.rb_selected, "field 'rb_selected' and method 'onRadioButtonClicked'");
    target.rb_selected = Utils.castView(view, R.id.rb_selected, "field 'rb_selected'", RadioButton.class);
    rbSelectedView = view;
    // The debouncing listener ignores repeat clicks arriving in quick succession before handing
    // the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RadioButton before the call, and a mismatch raises an error
        // naming onRadioButtonClicked.
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    // rb_all is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rb_all, "method 'onRadioButtonClicked'");
    rbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuatationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.etleadtitle = null;
    target.etleadlocation = null;
    target.etleadcity = null;
    target.etleadaddress1 = null;
    target.etleadaddress2 = null;
    target.etleadsubject = null;
    target.etleadtermsandcondition = null;
    target.etleadadditionalrequarement = null;
    target.etproductname = null;
    target.rb_selected = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    rbSelectedView.setOnClickListener(null);
    rbSelectedView = null;
    rbAllView.setOnClickListener(null);
    rbAllView = null;
  }
}
