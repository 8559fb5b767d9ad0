/*
 * Looks up the previous and next text views for any order step and clears them on unbind. Subclass
 * bindings call this constructor first and this unbind last.
 */
package ch.velrenex.android.fragment.createOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class CreateOrderBaseFragment_ViewBinding implements Unbinder {
  private CreateOrderBaseFragment target;

  @UiThread
  public CreateOrderBaseFragment_ViewBinding(CreateOrderBaseFragment target, View source) {
    this.target = target;

    target.previousTextView = Utils.findRequiredViewAsType(source, R.id.previousTextView, "field 'previousTextView'", TextView.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.nextTextView, "field 'nextTextView'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass unbind must end by calling this one. Calling it twice throws
   * because the target is already cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    CreateOrderBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousTextView = null;
    target.nextTextView = null;
  }
}
