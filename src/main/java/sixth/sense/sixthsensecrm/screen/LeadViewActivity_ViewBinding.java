/*
 * Binds every view field of the lead detail screen to its view by id, then sets them all back to
 * null in unbind. Both constructors fill all twenty fields, the one-argument form by searching the
 * activity window's decor view. Nothing here attaches listeners, so unbind only clears the target
 * reference and the fields.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class LeadViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of clearing fields on a released
   * activity.
   */
  private LeadViewActivity target;

  @UiThread
  public LeadViewActivity_ViewBinding(LeadViewActivity target) {
    // Searches from the window's decor view, so this must run after the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadViewActivity_ViewBinding(LeadViewActivity target, View source) {
    // The target is stored before any lookup, so unbind later has a reference to clear.
    this.target = target;
    // Each lookup casts the view found for the id to the field's type and names the field in any
    // error it reports. The classes here must match the activity's declared types.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.etleadtitle = Utils.findRequiredViewAsType(source, R.id.etleadtitle, "field 'etleadtitle'", EditText.class);
    target.etorganization = Utils.findRequiredViewAsType(source, R.id.etorganization, "field 'etorganization'", EditText.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etphone'", EditText.class);
    target.etwebsite = Utils.findRequiredViewAsType(source, R.id.etwebsite, "field 'etwebsite'", EditText.class);
    target.etconcernname = Utils.findRequiredViewAsType(source, R.id.etconcernname, "field 'etconcernname'", EditText.class);
    target.etconcerndescription = Utils.findRequiredViewAsType(source, R.id.etconcerndescription, "field 'etconcerndescription'", EditText.class);
    target.etconcernmobile = Utils.findRequiredViewAsType(source, R.id.etconcernmobile, "field 'etconcernmobile'", EditText.class);
    target.etconcernemail = Utils.findRequiredViewAsType(source, R.id.etconcernemail, "field 'etconcernemail'", EditText.class);
    target.etaddress = Utils.findRequiredViewAsType(source, R.id.etaddress, "field 'etaddress'", EditText.class);
    target.etdescription = Utils.findRequiredViewAsType(source, R.id.etdescription, "field 'etdescription'", EditText.class);
    target.etcity = Utils.findRequiredViewAsType(source, R.id.etcity, "field 'etcity'", EditText.class);
    target.etzip = Utils.findRequiredViewAsType(source, R.id.etzip, "field 'etzip'", EditText.class);
    target.spcountry = Utils.findRequiredViewAsType(source, R.id.spcountry, "field 'spcountry'", Spinner.class);
    target.spstate = Utils.findRequiredViewAsType(source, R.id.spstate, "field 'spstate'", Spinner.class);
    target.spleadsource = Utils.findRequiredViewAsType(source, R.id.spleadsource, "field 'spleadsource'", Spinner.class);
    target.spleadstatus = Utils.findRequiredViewAsType(source, R.id.spleadstatus, "field 'spleadstatus'", Spinner.class);
    target.spindustry = Utils.findRequiredViewAsType(source, R.id.spindustry, "field 'spindustry'", Spinner.class);
    // The meeting list container and its heading, which makeView fills after these bindings are in
    // place.
    target.llmeeting_trail = Utils.findRequiredViewAsType(source, R.id.llmeeting_trail, "field 'llmeeting_trail'", LinearLayout.class);
    target.tvmeeting_trail = Utils.findRequiredViewAsType(source, R.id.tvmeeting_trail, "field 'tvmeeting_trail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadViewActivity target = this.target;
    // Refuses a second call, because the reference is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the activity drop its view references once unbound; any field
    // left out here would keep its view.
    target.root = null;
    target.etleadtitle = null;
    target.etorganization = null;
    target.etphone = null;
    target.etwebsite = null;
    target.etconcernname = null;
    target.etconcerndescription = null;
    target.etconcernmobile = null;
    target.etconcernemail = null;
    target.etaddress = null;
    target.etdescription = null;
    target.etcity = null;
    target.etzip = null;
    target.spcountry = null;
    target.spstate = null;
    target.spleadsource = null;
    target.spleadstatus = null;
    target.spindustry = null;
    target.llmeeting_trail = null;
    target.tvmeeting_trail = null;
  }
}
