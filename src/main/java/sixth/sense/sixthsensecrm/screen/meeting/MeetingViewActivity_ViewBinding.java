/*
 * Connects MeetingViewActivity's view fields to views found by ID under a root view, and sends
 * clicks on five buttons to the activity's methods of the same names. The constructors do every
 * lookup and set up every listener in one pass. unbind later clears each field and listener they
 * set. The view holder fields keep each clickable view so unbind can detach its listener even
 * after the activity's own fields are nulled. Create the binding once the layout is in place, and
 * call unbind at most once.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MeetingViewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private MeetingViewActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners again.
   */
  private View view2131230763;

  private View view2131230759;

  private View view2131230760;

  private View view2131230758;

  /**
   * The progress-history button has no activity field, so this reference is the only handle to it
   * anywhere in the binding.
   */
  private View view2131230761;

  @UiThread
  public MeetingViewActivity_ViewBinding(MeetingViewActivity target) {
    // Searches the whole window's decor view, so the activity's content layout must already be set
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingViewActivity_ViewBinding(final MeetingViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent or the view has another type, and the
    // message includes the quoted description. A layout change therefore shows up at bind time
    // instead of as a later null field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvleadtitle = Utils.findRequiredViewAsType(source, R.id.tvleadtitle, "field 'tvleadtitle'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvtaguser = Utils.findRequiredViewAsType(source, R.id.tvtaguser, "field 'tvtaguser'", TextView.class);
    target.bmore = Utils.findRequiredViewAsType(source, R.id.bmore, "field 'bmore'", Button.class);
    target.bcall = Utils.findRequiredViewAsType(source, R.id.bcall, "field 'bcall'", Button.class);
    target.tvleadagenda = Utils.findRequiredViewAsType(source, R.id.tvleadagenda, "field 'tvleadagenda'", TextView.class);
    target.tv_meeting_status = Utils.findRequiredViewAsType(source, R.id.tv_meeting_status, "field 'tv_meeting_status'", TextView.class);
    target.tv_meeting_start_time = Utils.findRequiredViewAsType(source, R.id.tv_meeting_start_time, "field 'tv_meeting_start_time'", TextView.class);
    target.tv_meeting_end_time = Utils.findRequiredViewAsType(source, R.id.tv_meeting_end_time, "field 'tv_meeting_end_time'", TextView.class);
    target.tv_meeting_cancel_time = Utils.findRequiredViewAsType(source, R.id.tv_meeting_cancel_time, "field 'tv_meeting_cancel_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.ll_meetings_of_call = Utils.findRequiredViewAsType(source, R.id.ll_meetings_of_call, "field 'll_meetings_of_call'", LinearLayout.class);
    target.tv_meetings_of_call = Utils.findRequiredViewAsType(source, R.id.tv_meetings_of_call, "field 'tv_meetings_of_call'", TextView.class);
    // A button bound as both a field and a click target is found once, cast to Button for the
    // field, kept in a holder field, then given its listener, so the field and the listener share
    // one instance.
    view = Utils.findRequiredView(source, R.id.b_start_meeting, "field 'b_start_meeting' and method 'b_start_meeting'");
    target.b_start_meeting = Utils.castView(view, R.id.b_start_meeting, "field 'b_start_meeting'", Button.class);
    view2131230763 = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still pending, so
    // a quick double tap calls b_start_meeting once. The clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_start_meeting();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_end_meeting, "field 'b_end_meeting' and method 'b_end_meeting'");
    target.b_end_meeting = Utils.castView(view, R.id.b_end_meeting, "field 'b_end_meeting'", Button.class);
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_end_meeting();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_note_meeting, "field 'b_note_meeting' and method 'b_note_meeting'");
    target.b_note_meeting = Utils.castView(view, R.id.b_note_meeting, "field 'b_note_meeting'", Button.class);
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_note_meeting();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_cancel_meeting, "field 'b_cancel_meeting' and method 'b_cancel_meeting'");
    target.b_cancel_meeting = Utils.castView(view, R.id.b_cancel_meeting, "field 'b_cancel_meeting'", Button.class);
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_cancel_meeting();
      }
    });
    target.iv_meeting_type = Utils.findRequiredViewAsType(source, R.id.iv_meeting_type, "field 'iv_meeting_type'", ImageView.class);
    target.llmeeting_trail = Utils.findRequiredViewAsType(source, R.id.llmeeting_trail, "field 'llmeeting_trail'", LinearLayout.class);
    target.tvmeeting_trail = Utils.findRequiredViewAsType(source, R.id.tvmeeting_trail, "field 'tvmeeting_trail'", TextView.class);
    // Bound only as a click target: no activity field gets this button, and its handler takes no
    // arguments.
    view = Utils.findRequiredView(source, R.id.b_progress_history, "method 'b_progress_history'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_progress_history();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingViewActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here instead of
    // clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvleadtitle = null;
    target.tvdate = null;
    target.tvtaguser = null;
    target.bmore = null;
    target.bcall = null;
    target.tvleadagenda = null;
    target.tv_meeting_status = null;
    target.tv_meeting_start_time = null;
    target.tv_meeting_end_time = null;
    target.tv_meeting_cancel_time = null;
    target.tv_total_time = null;
    target.ll_meetings_of_call = null;
    target.tv_meetings_of_call = null;
    target.b_start_meeting = null;
    target.b_end_meeting = null;
    target.b_note_meeting = null;
    target.b_cancel_meeting = null;
    target.iv_meeting_type = null;
    target.llmeeting_trail = null;
    target.tvmeeting_trail = null;

    // Listeners are removed through the held views because the activity fields above no longer
    // point to them. Otherwise the views would keep anonymous listeners that still reference the
    // activity.
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
