/*
 * Connects MailSearchActivity to its layout. The constructor finds the lead-title box, lead list,
 * root layout and status spinner, stores them in the activity's fields, and wires the save and
 * cancel buttons to bsave and bcancel. unbind reverses this: it detaches both listeners, nulls
 * every field, and throws if called a second time.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MailSearchActivity_ViewBinding implements Unbinder {
  private MailSearchActivity target;

  private View viewBsave;

  private View viewBcancel;

  @UiThread
  public MailSearchActivity_ViewBinding(MailSearchActivity target) {
    // Searching from the decor view means the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailSearchActivity_ViewBinding(final MailSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its quoted description if the id is absent or has the wrong
    // type, instead of leaving a null field.
    target.etleadtitle = Utils.findRequiredViewAsType(source, R.id.etleadtitle, "field 'etleadtitle'", AutoCompleteTextView.class);
    target.list_today_meeting = Utils.findRequiredViewAsType(source, R.id.list_today_meeting, "field 'list_today_meeting'", ListView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.spleadstatus = Utils.findRequiredViewAsType(source, R.id.spleadstatus, "field 'spleadstatus'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.bsave, "method 'bsave'");
    viewBsave = view;
    // Debounced so that a quick double tap on save runs one query, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bsave();
      }
    });
    view = Utils.findRequiredView(source, R.id.bcancel, "method 'bcancel'");
    viewBcancel = view;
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
    MailSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.etleadtitle = null;
    target.list_today_meeting = null;
    target.root = null;
    target.spleadstatus = null;

    viewBsave.setOnClickListener(null);
    viewBsave = null;
    viewBcancel.setOnClickListener(null);
    viewBcancel = null;
  }
}
