/*
 * Binds MeetingViewProgressActivity's form to views under a root: text inputs, spinners, a seek
 * bar, radio buttons, a check box and several layout sections. It also forwards a spinner
 * selection and two button clicks to the activity. The constructors perform every lookup and
 * register all three listeners. unbind reverses this by nulling the activity's fields and then
 * detaching those listeners through the view references kept here. Build the binding after the
 * layout is set, and unbind once.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MeetingViewProgressActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. unbind sets it to null, so a repeated unbind is detectable.
   */
  private MeetingViewProgressActivity target;

  /**
   * The process-type spinner, stored as a plain View. It is cast to AdapterView both when its
   * selection listener is set and when it is cleared.
   */
  private View view2131231141;

  /**
   * Cancel and submit buttons. Neither is assigned to an activity field, so these references are
   * the only way unbind can reach them to remove their click listeners.
   */
  private View view2131230757;

  private View view2131230764;

  @UiThread
  public MeetingViewProgressActivity_ViewBinding(MeetingViewProgressActivity target) {
    // Uses the window's decor view as the search root, so the content layout must exist before
    // this runs or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingViewProgressActivity_ViewBinding(final MeetingViewProgressActivity target,
      View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // Found once and used for both the activity field and the selection listener, so the listener
    // sits on the same Spinner the activity holds.
    view = Utils.findRequiredView(source, R.id.sp_process_type, "field 'sp_process_type' and method 'sp_process_type'");
    target.sp_process_type = Utils.castView(view, R.id.sp_process_type, "field 'sp_process_type'", Spinner.class);
    view2131231141 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the spinner, cast through castParam, and the selected position p2; the row view
        // p1 and the row id p3 are dropped. castParam throws, naming onItemSelected and parameter
        // 0, if p0 is not a Spinner. Example: choosing the third entry calls
        // sp_process_type(spinner, 2).
        target.sp_process_type(Utils.castParam(p0, "onItemSelected", 0, "sp_process_type", 0, Spinner.class), p2);
      }

      // Left empty, so a cleared selection never reaches the activity; it keeps whatever state the
      // last onItemSelected call produced.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.tv_minuts_of_call = Utils.findRequiredViewAsType(source, R.id.tv_minuts_of_call, "field 'tv_minuts_of_call'", TextView.class);
    target.et_meeting_minutes = Utils.findRequiredViewAsType(source, R.id.et_meeting_minutes, "field 'et_meeting_minutes'", EditText.class);
    target.tv_response_level = Utils.findRequiredViewAsType(source, R.id.tv_response_level, "field 'tv_response_level'", TextView.class);
    target.seek_response_levels = Utils.findRequiredViewAsType(source, R.id.seek_response_levels, "field 'seek_response_levels'", SeekBar.class);
    target.tv_to_do_list = Utils.findRequiredViewAsType(source, R.id.tv_to_do_list, "field 'tv_to_do_list'", TextView.class);
    target.et_to_do_list = Utils.findRequiredViewAsType(source, R.id.et_to_do_list, "field 'et_to_do_list'", EditText.class);
    target.tv_lead_status = Utils.findRequiredViewAsType(source, R.id.tv_lead_status, "field 'tv_lead_status'", TextView.class);
    // sp_lead_status, sp_stages and sp_current_state are bound as fields only; this binding
    // attaches no selection listener to them.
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
    // Bound as click targets only. Unlike the buttons of the meeting view screen, these handlers
    // receive the clicked view p0.
    view = Utils.findRequiredView(source, R.id.b_cancel, "method 'b_cancel'");
    view2131230757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_cancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_submit, "method 'b_submit'");
    view2131230764 = view;
    // Debounced like cancel, so a fast double tap on submit reaches b_submit once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingViewProgressActivity target = this.target;
    // target is cleared immediately after this check, so calling unbind again throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    ((AdapterView<?>) view2131231141).setOnItemSelectedListener(null);
    // The selection listener has just been detached using the same AdapterView cast that set it.
    // Dropping this reference as well lets the spinner be released together with the activity.
    view2131231141 = null;
    // The buttons' click listeners are removed through the held views, since the activity has no
    // fields for these buttons and they would otherwise keep references to it.
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
