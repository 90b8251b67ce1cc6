/*
 * Connects ExpenseAddActivity's form views to its fields, and its spinner, attach-image, save and
 * cancel controls to the activity's handler methods, then undoes all of this in unbind. Each
 * control view is kept in its own field so unbind can remove the listener set on it; tvcancel gets
 * only a click handler and no target field. Clicks go through DebouncingOnClickListener, which
 * drops further clicks that arrive right after one is handled.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class ExpenseAddActivity_ViewBinding implements Unbinder {
  private ExpenseAddActivity target;

  /**
   * These four views carry listeners and are kept only so unbind can detach them.
   */
  private View spExpenseTypeView;
  private View ivAttachImageView;
  private View tvSaveView;
  private View tvCancelView;

  @UiThread
  public ExpenseAddActivity_ViewBinding(ExpenseAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseAddActivity_ViewBinding(final ExpenseAddActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ll_exp_form = Utils.findRequiredViewAsType(source, R.id.ll_exp_form, "field 'll_exp_form'", LinearLayout.class);
    // Looking the view up with findRequiredView and then calling castView keeps one view reference
    // that can take both the field and the listener.
    view = Utils.findRequiredView(source, R.id.sp_expense_type, "field 'sp_expense_type' and method 'sp_expense_type'");
    target.sp_expense_type = Utils.castView(view, R.id.sp_expense_type, "field 'sp_expense_type'", Spinner.class);
    spExpenseTypeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the spinner and the selected position p2 to the activity; the row view p1 and the
        // id p3 are not passed on.
        target.sp_expense_type(Utils.castParam(p0, "onItemSelected", 0, "sp_expense_type", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.et_expense_amount = Utils.findRequiredViewAsType(source, R.id.et_expense_amount, "field 'et_expense_amount'", EditText.class);
    target.et_narration = Utils.findRequiredViewAsType(source, R.id.et_narration, "field 'et_narration'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivattachimage, "field 'ivattachimage' and method 'ivattachimage'");
    target.ivattachimage = Utils.castView(view, R.id.ivattachimage, "field 'ivattachimage'", ImageView.class);
    ivAttachImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivattachimage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvsave, "field 'tvsave' and method 'tvsave'");
    target.tvsave = Utils.castView(view, R.id.tvsave, "field 'tvsave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvsave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvcancel, "method 'tvcancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvcancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseAddActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ll_exp_form = null;
    target.sp_expense_type = null;
    target.et_expense_amount = null;
    target.et_narration = null;
    target.ivattachimage = null;
    target.tvsave = null;

    ((AdapterView<?>) spExpenseTypeView).setOnItemSelectedListener(null);
    spExpenseTypeView = null;
    ivAttachImageView.setOnClickListener(null);
    ivAttachImageView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
