/*
 * Looks up the stepper indicator by id, in the given view or in the activity's whole window, and
 * stores it on a CreateOrderActivity. unbind clears that field and throws if called a second time.
 */
package ch.velrenex.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

import com.badoualy.stepperindicator.StepperIndicator;

/**
 * Binds CreateOrderActivity's stepper indicator and clears it again on unbind.
 */
public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
    this.target = target;

    // Throws if the layout has no stepperIndicator id or if that view is not a StepperIndicator.
    target.stepperIndicator = Utils.findRequiredViewAsType(source, R.id.stepperIndicator, "field 'stepperIndicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepperIndicator = null;
  }
}
