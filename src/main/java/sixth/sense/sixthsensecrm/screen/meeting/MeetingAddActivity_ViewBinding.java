/*
 * Wires the meeting entry form of a MeetingAddActivity to its fields: text inputs for agenda,
 * date, time, contact details, address and description, one auto-complete field, an attach-image
 * view, cancel and save text views, and a meeting/call radio pair. The constructor has to run on
 * the UI thread once the activity's layout is in place, because every lookup is required and
 * throws if an id is absent or its view has another type. unbind nulls all twenty fields and drops
 * the activity reference, so a later unbind on the same binding throws.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MeetingAddActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private MeetingAddActivity target;

  @UiThread
  public MeetingAddActivity_ViewBinding(MeetingAddActivity target) {
    // Searches the activity's full window decor view, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingAddActivity_ViewBinding(MeetingAddActivity target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when the view is missing or has the wrong
    // type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.llleadname1 = Utils.findRequiredViewAsType(source, R.id.llleadname1, "field 'llleadname1'", LinearLayout.class);
    // etleadtitle is fetched as an AutoCompleteTextView, unlike the plain EditText inputs around
    // it, so its field must be declared with a type that accepts that class.
    target.etleadtitle = Utils.findRequiredViewAsType(source, R.id.etleadtitle, "field 'etleadtitle'", AutoCompleteTextView.class);
    target.etmeetingagenda = Utils.findRequiredViewAsType(source, R.id.etmeetingagenda, "field 'etmeetingagenda'", EditText.class);
    target.etdate = Utils.findRequiredViewAsType(source, R.id.etdate, "field 'etdate'", EditText.class);
    target.ettime = Utils.findRequiredViewAsType(source, R.id.ettime, "field 'ettime'", EditText.class);
    target.etname = Utils.findRequiredViewAsType(source, R.id.etname, "field 'etname'", EditText.class);
    target.etdesignation = Utils.findRequiredViewAsType(source, R.id.etdesignation, "field 'etdesignation'", EditText.class);
    target.etmobileno = Utils.findRequiredViewAsType(source, R.id.etmobileno, "field 'etmobileno'", EditText.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etphone'", EditText.class);
    target.etemail = Utils.findRequiredViewAsType(source, R.id.etemail, "field 'etemail'", EditText.class);
    target.etwebsite = Utils.findRequiredViewAsType(source, R.id.etwebsite, "field 'etwebsite'", EditText.class);
    target.etaddress = Utils.findRequiredViewAsType(source, R.id.etaddress, "field 'etaddress'", EditText.class);
    target.etdescription = Utils.findRequiredViewAsType(source, R.id.etdescription, "field 'etdescription'", EditText.class);
    target.ivattachimage = Utils.findRequiredViewAsType(source, R.id.ivattachimage, "field 'ivattachimage'", ImageView.class);
    target.tvcancel = Utils.findRequiredViewAsType(source, R.id.tvcancel, "field 'tvcancel'", TextView.class);
    target.tvsave = Utils.findRequiredViewAsType(source, R.id.tvsave, "field 'tvsave'", TextView.class);
    target.etTagUsers = Utils.findRequiredViewAsType(source, R.id.etTagUsers, "field 'etTagUsers'", EditText.class);
    target.rb_meeting = Utils.findRequiredViewAsType(source, R.id.rb_meeting, "field 'rb_meeting'", RadioButton.class);
    target.rb_call = Utils.findRequiredViewAsType(source, R.id.rb_call, "field 'rb_call'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing means a repeated call stops at
    // the null check.
    MeetingAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity stops holding views
    // after unbind; a field added above needs a matching line here.
    target.root = null;
    target.llleadname1 = null;
    target.etleadtitle = null;
    target.etmeetingagenda = null;
    target.etdate = null;
    target.ettime = null;
    target.etname = null;
    target.etdesignation = null;
    target.etmobileno = null;
    target.etphone = null;
    target.etemail = null;
    target.etwebsite = null;
    target.etaddress = null;
    target.etdescription = null;
    target.ivattachimage = null;
    target.tvcancel = null;
    target.tvsave = null;
    target.etTagUsers = null;
    target.rb_meeting = null;
    target.rb_call = null;
  }
}
