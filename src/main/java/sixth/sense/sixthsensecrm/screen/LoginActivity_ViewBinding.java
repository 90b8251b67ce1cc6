/*
 * Connects LoginActivity to its layout. The constructor finds the two edit texts and the root
 * layout and stores them in the activity's fields. It also attaches click handlers to the login
 * button and the licence-key refresh text, which forward to onClickEnter and
 * onClickRefreshLicenceKey. The two clicked views are kept in fields so unbind can detach their
 * listeners; unbind then clears every reference and may run only once.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sixth.sense.sixthsensecrm.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBlogin;

  private View viewTvRefreshLicenceKey;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or has another
    // type, instead of leaving the field null.
    target.etusername = Utils.findRequiredViewAsType(source, R.id.etusername, "field 'etusername'", EditText.class);
    target.etpassword = Utils.findRequiredViewAsType(source, R.id.etpassword, "field 'etpassword'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.blogin, "method 'onClickEnter'");
    viewBlogin = view;
    // The debouncing listener drops a second tap that arrives before the first click is handled,
    // so a double tap cannot start onClickEnter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefreshLicenceKey, "method 'onClickRefreshLicenceKey'");
    viewTvRefreshLicenceKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefreshLicenceKey(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws here instead of reaching listener fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etusername = null;
    target.etpassword = null;
    target.root = null;

    viewBlogin.setOnClickListener(null);
    viewBlogin = null;
    viewTvRefreshLicenceKey.setOnClickListener(null);
    viewTvRefreshLicenceKey = null;
  }
}
