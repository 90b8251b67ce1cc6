/*
 * Connects the lead entry form's views to LeadAddActivity: five spinners, eight text fields, two
 * buttons, a product list container and a contact-person radio group. It also sends clicks on the
 * select-product, create-product and add-person views to the activity's methods. The constructor
 * must run after the layout is set. After that, every bound field is usable until unbind nulls
 * them and removes the three click listeners. Unbind may be called only once.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class LeadAddActivity_ViewBinding implements Unbinder {
  private LeadAddActivity target;

  /**
   * This and the next two fields keep the clickable views so unbind can remove their listeners.
   * Each is set once in the constructor.
   */
  private View view2131230780;

  private View view2131230769;

  private View view2131231001;

  @UiThread
  public LeadAddActivity_ViewBinding(LeadAddActivity target) {
    // Defaults the search root to the window's decor view, which holds the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadAddActivity_ViewBinding(final LeadAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, so
    // the layout must contain every one of these views.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.spcountry = Utils.findRequiredViewAsType(source, R.id.spcountry, "field 'spcountry'", Spinner.class);
    target.spstate = Utils.findRequiredViewAsType(source, R.id.spstate, "field 'spstate'", Spinner.class);
    target.spleadsource = Utils.findRequiredViewAsType(source, R.id.spleadsource, "field 'spleadsource'", Spinner.class);
    target.spleadstatus = Utils.findRequiredViewAsType(source, R.id.spleadstatus, "field 'spleadstatus'", Spinner.class);
    target.spindustry = Utils.findRequiredViewAsType(source, R.id.spindustry, "field 'spindustry'", Spinner.class);
    target.etleadtitle = Utils.findRequiredViewAsType(source, R.id.etleadtitle, "field 'etleadtitle'", EditText.class);
    target.etorganization = Utils.findRequiredViewAsType(source, R.id.etorganization, "field 'etorganization'", EditText.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etphone'", EditText.class);
    target.etwebsite = Utils.findRequiredViewAsType(source, R.id.etwebsite, "field 'etwebsite'", EditText.class);
    target.etcity = Utils.findRequiredViewAsType(source, R.id.etcity, "field 'etcity'", EditText.class);
    target.etzip = Utils.findRequiredViewAsType(source, R.id.etzip, "field 'etzip'", EditText.class);
    target.etaddress = Utils.findRequiredViewAsType(source, R.id.etaddress, "field 'etaddress'", EditText.class);
    target.etdescription = Utils.findRequiredViewAsType(source, R.id.etdescription, "field 'etdescription'", EditText.class);
    target.bcancel = Utils.findRequiredViewAsType(source, R.id.bcancel, "field 'bcancel'", Button.class);
    target.bsave = Utils.findRequiredViewAsType(source, R.id.bsave, "field 'bsave'", Button.class);
    target.llselectedproduct = Utils.findRequiredViewAsType(source, R.id.llselectedproduct, "field 'llselectedproduct'", LinearLayout.class);
    target.rgcontact_person = Utils.findRequiredViewAsType(source, R.id.rgcontact_person, "field 'rgcontact_person'", RadioGroup.class);
    // The local view is reused for every click target. The field assignment right after each
    // lookup is what keeps that view reachable for unbind.
    view = Utils.findRequiredView(source, R.id.bselectproduct, "method 'bselectproduct'");
    view2131230780 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // being handled, so rapid taps do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bselectproduct(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bcreateproduct, "method 'bcreateproduct'");
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bcreateproduct(v);
      }
    });
    // The add-person target is found only as a plain View and is never stored in the activity, so
    // any view type with this id works.
    view = Utils.findRequiredView(source, R.id.lladdperson, "method 'lladdperson'");
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lladdperson(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadAddActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it holds no view references after unbind. Code that
    // reads them later gets null.
    target.root = null;
    target.spcountry = null;
    target.spstate = null;
    target.spleadsource = null;
    target.spleadstatus = null;
    target.spindustry = null;
    target.etleadtitle = null;
    target.etorganization = null;
    target.etphone = null;
    target.etwebsite = null;
    target.etcity = null;
    target.etzip = null;
    target.etaddress = null;
    target.etdescription = null;
    target.bcancel = null;
    target.bsave = null;
    target.llselectedproduct = null;
    target.rgcontact_person = null;

    // Each listener is detached before its reference is dropped. Without that, the view would keep
    // a callback into the activity.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230769.setOnClickListener(null);
    view2131230769 = null;
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
  }
}
