/*
 * Connects the fields of a RecordCallLogActivity to the views of its layout and later releases
 * them. The one-argument constructor searches the activity's window decor view and hands off to
 * the two-argument one, which assigns each field by resource id with a type check. unbind then
 * nulls the same fields. Construction must come before unbind, and unbind may succeed only once
 * for each binding.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class RecordCallLogActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the binding as cleared, which is how a second
   * unbind call is detected.
   */
  private RecordCallLogActivity target;

  @UiThread
  public RecordCallLogActivity_ViewBinding(RecordCallLogActivity target) {
    // The decor view is the root of the whole window, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordCallLogActivity_ViewBinding(RecordCallLogActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class.
    // The quoted field name goes into that error, so a layout change that drops or retypes a view
    // fails here when binding rather than on first use.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.etmobileno = Utils.findRequiredViewAsType(source, R.id.etmobileno, "field 'etmobileno'", EditText.class);
    target.spproduct = Utils.findRequiredViewAsType(source, R.id.spproduct, "field 'spproduct'", Spinner.class);
    target.etmeetingagenda = Utils.findRequiredViewAsType(source, R.id.etmeetingagenda, "field 'etmeetingagenda'", EditText.class);
    target.etdate = Utils.findRequiredViewAsType(source, R.id.etdate, "field 'etdate'", EditText.class);
    target.ettime = Utils.findRequiredViewAsType(source, R.id.ettime, "field 'ettime'", EditText.class);
    target.etminutesofcall = Utils.findRequiredViewAsType(source, R.id.etminutesofcall, "field 'etminutesofcall'", EditText.class);
    target.tvcancel = Utils.findRequiredViewAsType(source, R.id.tvcancel, "field 'tvcancel'", TextView.class);
    target.tvsave = Utils.findRequiredViewAsType(source, R.id.tvsave, "field 'tvsave'", TextView.class);
    target.tvcall = Utils.findRequiredViewAsType(source, R.id.tvcall, "field 'tvcall'", TextView.class);
    target.tvmeeting = Utils.findRequiredViewAsType(source, R.id.tvmeeting, "field 'tvmeeting'", TextView.class);
    target.ll_schedule_next_meeting = Utils.findRequiredViewAsType(source, R.id.ll_schedule_next_meeting, "field 'll_schedule_next_meeting'", LinearLayout.class);
    target.ll_next_meeting = Utils.findRequiredViewAsType(source, R.id.ll_next_meeting, "field 'll_next_meeting'", LinearLayout.class);
    target.rb_meeting_yes = Utils.findRequiredViewAsType(source, R.id.rb_meeting_yes, "field 'rb_meeting_yes'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCallLogActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields. The local copy above is still used to reach
    // them.
    this.target = null;

    // Nulls exactly the fourteen fields set in the constructor, so the activity no longer holds
    // its views after unbind.
    target.root = null;
    target.etmobileno = null;
    target.spproduct = null;
    target.etmeetingagenda = null;
    target.etdate = null;
    target.ettime = null;
    target.etminutesofcall = null;
    target.tvcancel = null;
    target.tvsave = null;
    target.tvcall = null;
    target.tvmeeting = null;
    target.ll_schedule_next_meeting = null;
    target.ll_next_meeting = null;
    target.rb_meeting_yes = null;
  }
}
