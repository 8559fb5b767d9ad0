/*
 * Connects a LoginActivity to its layout. The constructor stores the email and password fields,
 * the login button and the forgot-password text on the activity. It sends clicks on those two
 * views and on the register button to one onClick(View), and copies six strings from resources.
 * unbind clears the four view fields and the three listeners, and it may run only once.
 */
package ch.velrenex.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexEditText;

/**
 * Binds the login form's fields, the login, forgot-password and register click handlers, and the
 * screen's strings onto a LoginActivity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One field per clickable view, kept so unbind can remove its listener. The register button
   * appears only here, as the activity has no field for it.
   */
  private View loginButtonView;
  private View forgotPasswordTextViewView;
  private View registerButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.emailVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.emailVelrenexEditText, "field 'emailVelrenexEditText'", VelrenexEditText.class);
    target.passwordVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.passwordVelrenexEditText, "field 'passwordVelrenexEditText'", VelrenexEditText.class);
    // A missing id, or a view of the wrong type, throws at bind time with the description string
    // in the message.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // Each listener forwards the tapped view, so onClick must branch on its id. The debouncing
    // base class ignores a tap that arrives while clicks are still disabled after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView' and method 'onClick'");
    target.forgotPasswordTextView = Utils.castView(view, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
    forgotPasswordTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'onClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.registerText = res.getString(R.string.register_text);
    target.notHaveAnAccountText = res.getString(R.string.not_have_an_accaount);
    target.resetPasswordText = res.getString(R.string.reset_password);
    target.forgotPasswordHintText = res.getString(R.string.forgot_password_hint);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailVelrenexEditText = null;
    target.passwordVelrenexEditText = null;
    target.loginButton = null;
    target.forgotPasswordTextView = null;

    // The listeners capture the activity; clearing them stops the views from keeping it reachable.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordTextViewView.setOnClickListener(null);
    forgotPasswordTextViewView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
