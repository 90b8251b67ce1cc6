/*
 * Connects each @BindView field of ProcessDetailViewActivity to the view with the same id, and
 * later clears those fields. ButterKnife.bind(this) in the activity leads to the one-argument
 * constructor, which searches from the window's decor view. unbind nulls every field once and
 * refuses a second call.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

/**
 * Holds the bound activity between binding and unbind. A null target is how unbind tells that the
 * bindings were already cleared.
 */
public class ProcessDetailViewActivity_ViewBinding implements Unbinder {
  private ProcessDetailViewActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. onCreate does this by calling setContentView before ButterKnife.bind.
   */
  @UiThread
  public ProcessDetailViewActivity_ViewBinding(ProcessDetailViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the field's type.
   * findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
   * missing or the view has another type. Fields are assigned in this order, so a failure leaves
   * the earlier ones set and the later ones null.
   */
  @UiThread
  public ProcessDetailViewActivity_ViewBinding(ProcessDetailViewActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.sp_process_type = Utils.findRequiredViewAsType(source, R.id.sp_process_type, "field 'sp_process_type'", Spinner.class);
    target.tv_minuts_of_call = Utils.findRequiredViewAsType(source, R.id.tv_minuts_of_call, "field 'tv_minuts_of_call'", TextView.class);
    target.et_meeting_minutes = Utils.findRequiredViewAsType(source, R.id.et_meeting_minutes, "field 'et_meeting_minutes'", EditText.class);
    target.tv_response_level = Utils.findRequiredViewAsType(source, R.id.tv_response_level, "field 'tv_response_level'", TextView.class);
    target.seek_response_levels = Utils.findRequiredViewAsType(source, R.id.seek_response_levels, "field 'seek_response_levels'", SeekBar.class);
    target.tv_to_do_list = Utils.findRequiredViewAsType(source, R.id.tv_to_do_list, "field 'tv_to_do_list'", TextView.class);
    target.et_to_do_list = Utils.findRequiredViewAsType(source, R.id.et_to_do_list, "field 'et_to_do_list'", EditText.class);
    target.tv_lead_status = Utils.findRequiredViewAsType(source, R.id.tv_lead_status, "field 'tv_lead_status'", TextView.class);
    target.sp_lead_status = Utils.findRequiredViewAsType(source, R.id.sp_lead_status, "field 'sp_lead_status'", Spinner.class);
    target.ll_schedule_next_meeting = Utils.findRequiredViewAsType(source, R.id.ll_schedule_next_meeting, "field 'll_schedule_next_meeting'", LinearLayout.class);
    target.ll_next_meeting = Utils.findRequiredViewAsType(source, R.id.ll_next_meeting, "field 'll_next_meeting'", LinearLayout.class);
    target.ll_additionalform_text = Utils.findRequiredViewAsType(source, R.id.ll_additionalform_text, "field 'll_additionalform_text'", LinearLayout.class);
    target.ll_additionalform = Utils.findRequiredViewAsType(source, R.id.ll_additionalform, "field 'll_additionalform'", LinearLayout.class);
    target.et_meeting_agenda = Utils.findRequiredViewAsType(source, R.id.et_meeting_agenda, "field 'et_meeting_agenda'", EditText.class);
    target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", EditText.class);
    target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", EditText.class);
    target.rb_meeting = Utils.findRequiredViewAsType(source, R.id.rb_meeting, "field 'rb_meeting'", RadioButton.class);
    target.rb_call = Utils.findRequiredViewAsType(source, R.id.rb_call, "field 'rb_call'", RadioButton.class);
    target.et_tag_user = Utils.findRequiredViewAsType(source, R.id.et_tag_user, "field 'et_tag_user'", EditText.class);
    target.ll_move_to_opportunity = Utils.findRequiredViewAsType(source, R.id.ll_move_to_opportunity, "field 'll_move_to_opportunity'", LinearLayout.class);
    target.sp_stages = Utils.findRequiredViewAsType(source, R.id.sp_stages, "field 'sp_stages'", Spinner.class);
    target.et_forcast_close_date = Utils.findRequiredViewAsType(source, R.id.et_forcast_close_date, "field 'et_forcast_close_date'", EditText.class);
    target.sp_current_state = Utils.findRequiredViewAsType(source, R.id.sp_current_state, "field 'sp_current_state'", Spinner.class);
    target.et_expected_revenue = Utils.findRequiredViewAsType(source, R.id.et_expected_revenue, "field 'et_expected_revenue'", EditText.class);
    target.et_add_new_link = Utils.findRequiredViewAsType(source, R.id.et_add_new_link, "field 'et_add_new_link'", EditText.class);
    target.rb_meeting_yes = Utils.findRequiredViewAsType(source, R.id.rb_meeting_yes, "field 'rb_meeting_yes'", RadioButton.class);
    target.rb_meeting_no = Utils.findRequiredViewAsType(source, R.id.rb_meeting_no, "field 'rb_meeting_no'", RadioButton.class);
    target.cb_move_to_opportunity = Utils.findRequiredViewAsType(source, R.id.cb_move_to_opportunity, "field 'cb_move_to_opportunity'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessDetailViewActivity target = this.target;
    // The target is cleared before the fields, so a second call fails fast with
    // IllegalStateException instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any access to a bound
    // field after this point gets null.
    target.root = null;
    target.sp_process_type = null;
    target.tv_minuts_of_call = null;
    target.et_meeting_minutes = null;
    target.tv_response_level = null;
    target.seek_response_levels = null;
    target.tv_to_do_list = null;
    target.et_to_do_list = null;
    target.tv_lead_status = null;
    target.sp_lead_status = null;
    target.ll_schedule_next_meeting = null;
    target.ll_next_meeting = null;
    target.ll_additionalform_text = null;
    target.ll_additionalform = null;
    target.et_meeting_agenda = null;
    target.et_date = null;
    target.et_time = null;
    target.rb_meeting = null;
    target.rb_call = null;
    target.et_tag_user = null;
    target.ll_move_to_opportunity = null;
    target.sp_stages = null;
    target.et_forcast_close_date = null;
    target.sp_current_state = null;
    target.et_expected_revenue = null;
    target.et_add_new_link = null;
    target.rb_meeting_yes = null;
    target.rb_meeting_no = null;
    target.cb_move_to_opportunity = null;
  }
}
