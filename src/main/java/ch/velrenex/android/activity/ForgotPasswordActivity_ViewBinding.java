/*
 * Connects a ForgotPasswordActivity to its layout. The reset button and the email field are found
 * by id and stored on the activity, clicks on the button call the activity's no-argument onClick,
 * and three alert strings are copied from resources. unbind nulls both view fields and removes the
 * button's listener, and it throws on a second call.
 */
package ch.velrenex.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexEditText;

/**
 * Binds the reset button with its click handler, the email field and the alert strings onto a
 * ForgotPasswordActivity.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been cleared.
   */
  private View resetPasswordButtonView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.resetPasswordButton, "field 'resetPasswordButton' and method 'onClick'");
    target.resetPasswordButton = Utils.castView(view, R.id.resetPasswordButton, "field 'resetPasswordButton'", Button.class);
    resetPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since this screen has a single click target.
        target.onClick();
      }
    });
    target.forgotPasswordEmailVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.forgotPasswordEmailVelrenexEditText, "field 'forgotPasswordEmailVelrenexEditText'", VelrenexEditText.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.passwordResetText = res.getString(R.string.password_reset);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetPasswordButton = null;
    target.forgotPasswordEmailVelrenexEditText = null;

    resetPasswordButtonView.setOnClickListener(null);
    resetPasswordButtonView = null;
  }
}
