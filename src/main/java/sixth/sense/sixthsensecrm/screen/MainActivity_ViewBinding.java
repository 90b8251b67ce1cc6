/*
 * Connects MainActivity's fields and click handlers to the views of its window. The constructor
 * looks up each id in the source view, stores the typed view on the activity, and sets a click
 * listener that forwards to the activity method of the same name. Views that have handlers are
 * also kept in this object's own fields. unbind() clears the activity's fields, detaches every
 * listener, and drops those references. Every looked-up id must exist in the layout, or
 * construction fails.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each view with a click handler is held here as well as on the activity. Some, like
   * llMeetingPending, have no field on the activity, so this is the only reference unbind can use
   * to detach their listener.
   */
  private View viewLlupcommingmeetingone;

  private View viewLlupcommingmeetingtwo;

  private View viewTvmeetingviewall;

  private View viewLlMeetingPending;

  private View viewLlMeetingDone;

  private View viewLlMeetingAdd;

  private View viewIvlogout;

  private View viewIvsync;

  private View viewLlcompanies;

  private View viewLlopportunity;

  private View viewLlclient;

  private View viewLlmeetings;

  private View viewIvaddmeeting;

  private View viewLlattendance;

  private View viewLlleadreport;

  private View viewLldataexport;

  private View viewLlsendletter;

  private View viewLlprivatenotes;

  private View viewLlexpenses;

  private View viewLlmarklead;

  private View viewLladdcard;

  private View viewLlsendquotation;

  /**
   * Searches the whole window from its decor view. setContentView must already have run, or the
   * required ids are not found.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view may be passed as source, so the lookups can be limited to one subtree. The final
   * target parameter lets the click listeners call back into the activity.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.tvmeetingheadingone = Utils.findRequiredViewAsType(source, R.id.tvmeetingheadingone, "field 'tvmeetingheadingone'", TextView.class);
    target.tvmeetingheadingtwo = Utils.findRequiredViewAsType(source, R.id.tvmeetingheadingtwo, "field 'tvmeetingheadingtwo'", TextView.class);
    target.tvmeetingagendaone = Utils.findRequiredViewAsType(source, R.id.tvmeetingagendaone, "field 'tvmeetingagendaone'", TextView.class);
    target.tvmeetingagendatwo = Utils.findRequiredViewAsType(source, R.id.tvmeetingagendatwo, "field 'tvmeetingagendatwo'", TextView.class);
    target.tvmeetingtimeone = Utils.findRequiredViewAsType(source, R.id.tvmeetingtimeone, "field 'tvmeetingtimeone'", TextView.class);
    target.tvmeetingtimetwo = Utils.findRequiredViewAsType(source, R.id.tvmeetingtimetwo, "field 'tvmeetingtimetwo'", TextView.class);
    target.tvmeetingformatone = Utils.findRequiredViewAsType(source, R.id.tvmeetingformatone, "field 'tvmeetingformatone'", TextView.class);
    target.tvmeetingformattwo = Utils.findRequiredViewAsType(source, R.id.tvmeetingformattwo, "field 'tvmeetingformattwo'", TextView.class);
    // This view is both stored on the activity and given a handler, so it is found untyped first,
    // cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.llupcommingmeetingone, "field 'llupcommingmeetingone' and method 'llupcommingmeetingone'");
    target.llupcommingmeetingone = Utils.castView(view, R.id.llupcommingmeetingone, "field 'llupcommingmeetingone'", LinearLayout.class);
    viewLlupcommingmeetingone = view;
    // The debouncing listener drops a second click that arrives before the main thread has run
    // again. A double tap therefore calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llupcommingmeetingone(p0);
      }
    });
    // Same pattern as the first meeting row, for the second one.
    view = Utils.findRequiredView(source, R.id.llupcommingmeetingtwo, "field 'llupcommingmeetingtwo' and method 'llupcommingmeetingtwo'");
    target.llupcommingmeetingtwo = Utils.castView(view, R.id.llupcommingmeetingtwo, "field 'llupcommingmeetingtwo'", LinearLayout.class);
    viewLlupcommingmeetingtwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llupcommingmeetingtwo(p0);
      }
    });
    // Plain fields with no handler need only the typed lookup and are not kept here.
    target.tvcompanies = Utils.findRequiredViewAsType(source, R.id.tvcompanies, "field 'tvcompanies'", TextView.class);
    target.tvopportunity = Utils.findRequiredViewAsType(source, R.id.tvopportunity, "field 'tvopportunity'", TextView.class);
    target.tvclient = Utils.findRequiredViewAsType(source, R.id.tvclient, "field 'tvclient'", TextView.class);
    target.tvmeetings = Utils.findRequiredViewAsType(source, R.id.tvmeetings, "field 'tvmeetings'", TextView.class);
    // The "view all" text is both a field and a click target, so it follows the two-step pattern.
    view = Utils.findRequiredView(source, R.id.tvmeetingviewall, "field 'tvmeetingviewall' and method 'tvmeetingviewall'");
    target.tvmeetingviewall = Utils.castView(view, R.id.tvmeetingviewall, "field 'tvmeetingviewall'", TextView.class);
    viewTvmeetingviewall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvmeetingviewall(p0);
      }
    });
    // The attendance icons and the running-meeting views are only stored on the activity. Any
    // clicks on them are handled elsewhere.
    target.ivattendancein = Utils.findRequiredViewAsType(source, R.id.ivattendancein, "field 'ivattendancein'", ImageView.class);
    target.ivattendanceout = Utils.findRequiredViewAsType(source, R.id.ivattendanceout, "field 'ivattendanceout'", ImageView.class);
    target.llUpcommingMeeting = Utils.findRequiredViewAsType(source, R.id.llUpcommingMeeting, "field 'llUpcommingMeeting'", LinearLayout.class);
    target.tvMeetingPending = Utils.findRequiredViewAsType(source, R.id.tvMeetingPending, "field 'tvMeetingPending'", TextView.class);
    target.tvMeetingDone = Utils.findRequiredViewAsType(source, R.id.tvMeetingDone, "field 'tvMeetingDone'", TextView.class);
    target.tv_meeting_end_time = Utils.findRequiredViewAsType(source, R.id.tv_meeting_end_time, "field 'tv_meeting_end_time'", TextView.class);
    target.tv_meeting_start_time = Utils.findRequiredViewAsType(source, R.id.tv_meeting_start_time, "field 'tv_meeting_start_time'", TextView.class);
    target.tv_add_note_request = Utils.findRequiredViewAsType(source, R.id.tv_add_note_request, "field 'tv_add_note_request'", TextView.class);
    target.llRunningMeeting = Utils.findRequiredViewAsType(source, R.id.llRunningMeeting, "field 'llRunningMeeting'", LinearLayout.class);
    // From here on, the views are click targets only. They get no activity field, and the error
    // text names only the method.
    view = Utils.findRequiredView(source, R.id.llMeetingPending, "method 'llMeetingPending'");
    viewLlMeetingPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMeetingPending(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMeetingDone, "method 'llMeetingDone'");
    viewLlMeetingDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMeetingDone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMeetingAdd, "method 'llMeetingAdd'");
    viewLlMeetingAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMeetingAdd(p0);
      }
    });
    // The logout and sync icons forward clicks to ivlogout and ivsync on the activity.
    view = Utils.findRequiredView(source, R.id.ivlogout, "method 'ivlogout'");
    viewIvlogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivlogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivsync, "method 'ivsync'");
    viewIvsync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivsync(p0);
      }
    });
    // Each dashboard row forwards its click to the activity method named after its id.
    view = Utils.findRequiredView(source, R.id.llcompanies, "method 'llcompanies'");
    viewLlcompanies = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llcompanies(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llopportunity, "method 'llopportunity'");
    viewLlopportunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llopportunity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llclient, "method 'llclient'");
    viewLlclient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llclient(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmeetings, "method 'llmeetings'");
    viewLlmeetings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llmeetings(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivaddmeeting, "method 'ivaddmeeting'");
    viewIvaddmeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivaddmeeting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llattendance, "method 'llattendance'");
    viewLlattendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llattendance(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llleadreport, "method 'llleadreport'");
    viewLlleadreport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llleadreport(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lldataexport, "method 'lldataexport'");
    viewLldataexport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lldataexport(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llsendletter, "method 'llsendletter'");
    viewLlsendletter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llsendletter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llprivatenotes, "method 'llprivatenotes'");
    viewLlprivatenotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llprivatenotes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llexpenses, "method 'llexpenses'");
    viewLlexpenses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llexpenses(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmarklead, "method 'llmarklead'");
    viewLlmarklead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llmarklead(p0);
      }
    });
    // The add-card row forwards to lladdcard.
    view = Utils.findRequiredView(source, R.id.lladdcard, "method 'lladdcard'");
    viewLladdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lladdcard(p0);
      }
    });
    // The last binding. Its view is the last one detached in unbind.
    view = Utils.findRequiredView(source, R.id.llsendquotation, "method 'llsendquotation'");
    viewLlsendquotation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llsendquotation(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means later lookups through this object cannot reach the activity.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity object
    // still exists.
    target.toolbar = null;
    target.drawer_layout = null;
    target.nav_view = null;
    target.root = null;
    target.tvmeetingheadingone = null;
    target.tvmeetingheadingtwo = null;
    target.tvmeetingagendaone = null;
    target.tvmeetingagendatwo = null;
    target.tvmeetingtimeone = null;
    target.tvmeetingtimetwo = null;
    target.tvmeetingformatone = null;
    target.tvmeetingformattwo = null;
    target.llupcommingmeetingone = null;
    target.llupcommingmeetingtwo = null;
    target.tvcompanies = null;
    target.tvopportunity = null;
    target.tvclient = null;
    target.tvmeetings = null;
    target.tvmeetingviewall = null;
    target.ivattendancein = null;
    target.ivattendanceout = null;
    target.llUpcommingMeeting = null;
    target.tvMeetingPending = null;
    target.tvMeetingDone = null;
    target.tv_meeting_end_time = null;
    target.tv_meeting_start_time = null;
    target.tv_add_note_request = null;
    target.llRunningMeeting = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listener
    // classes. Nulling the field then releases the view from this object.
    viewLlupcommingmeetingone.setOnClickListener(null);
    viewLlupcommingmeetingone = null;
    viewLlupcommingmeetingtwo.setOnClickListener(null);
    viewLlupcommingmeetingtwo = null;
    viewTvmeetingviewall.setOnClickListener(null);
    viewTvmeetingviewall = null;
    viewLlMeetingPending.setOnClickListener(null);
    viewLlMeetingPending = null;
    viewLlMeetingDone.setOnClickListener(null);
    viewLlMeetingDone = null;
    viewLlMeetingAdd.setOnClickListener(null);
    viewLlMeetingAdd = null;
    viewIvlogout.setOnClickListener(null);
    viewIvlogout = null;
    viewIvsync.setOnClickListener(null);
    viewIvsync = null;
    viewLlcompanies.setOnClickListener(null);
    viewLlcompanies = null;
    viewLlopportunity.setOnClickListener(null);
    viewLlopportunity = null;
    viewLlclient.setOnClickListener(null);
    viewLlclient = null;
    viewLlmeetings.setOnClickListener(null);
    viewLlmeetings = null;
    viewIvaddmeeting.setOnClickListener(null);
    viewIvaddmeeting = null;
    viewLlattendance.setOnClickListener(null);
    viewLlattendance = null;
    viewLlleadreport.setOnClickListener(null);
    viewLlleadreport = null;
    viewLldataexport.setOnClickListener(null);
    viewLldataexport = null;
    viewLlsendletter.setOnClickListener(null);
    viewLlsendletter = null;
    viewLlprivatenotes.setOnClickListener(null);
    viewLlprivatenotes = null;
    viewLlexpenses.setOnClickListener(null);
    viewLlexpenses = null;
    viewLlmarklead.setOnClickListener(null);
    viewLlmarklead = null;
    viewLladdcard.setOnClickListener(null);
    viewLladdcard = null;
    viewLlsendquotation.setOnClickListener(null);
    viewLlsendquotation = null;
  }
}
