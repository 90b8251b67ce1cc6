/*
 * Looks up the two annotated view fields of PrivateNotesActivity by id and assigns them, then sets
 * them back to null on unbind.
 */
package sixth.sense.sixthsensecrm.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import sixth.sense.sixthsensecrm.R;

public class PrivateNotesActivity_ViewBinding implements Unbinder {
  private PrivateNotesActivity target;

  @UiThread
  public PrivateNotesActivity_ViewBinding(PrivateNotesActivity target) {
    // With no explicit source view, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateNotesActivity_ViewBinding(PrivateNotesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // string names the field in that error.
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.etnotes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etnotes, "field 'etnotes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateNotesActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.etnotes = null;
  }
}
