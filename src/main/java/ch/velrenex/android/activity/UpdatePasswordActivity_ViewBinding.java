/*
 * Wires an UpdatePasswordActivity to its layout. The constructor looks up the three password
 * fields and the update button by id, stores them in the activity's fields, routes button clicks
 * to the activity's no-argument onClick, and copies three alert strings from resources. unbind
 * reverses only the view part: it nulls the four view fields and detaches the click listener, but
 * the strings stay on the activity. Construction must happen after the layout is in the window,
 * and unbind can run only once.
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
 * Binds the password fields, the update button's click handler and the alert strings onto an
 * UpdatePasswordActivity.
 */
public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private UpdatePasswordActivity target;

  /**
   * Kept apart from target.updatePasswordButton because unbind clears the activity's field before
   * it detaches the listener.
   */
  private View updatePasswordButtonView;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Searches the whole window, so every required id must already be in the content view or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldPasswordVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.oldPasswordVelrenexEditText, "field 'oldPasswordVelrenexEditText'", VelrenexEditText.class);
    target.newPasswordVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordVelrenexEditText, "field 'newPasswordVelrenexEditText'", VelrenexEditText.class);
    target.confirmNewPasswordVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordVelrenexEditText, "field 'confirmNewPasswordVelrenexEditText'", VelrenexEditText.class);
    view = Utils.findRequiredView(source, R.id.updatePasswordButton, "field 'updatePasswordButton' and method 'onClick'");
    target.updatePasswordButton = Utils.castView(view, R.id.updatePasswordButton, "field 'updatePasswordButton'", Button.class);
    updatePasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.passwordsNotMatchedText = res.getString(R.string.alert_passwords_not_matched);
    target.passwordUpdatedText = res.getString(R.string.password_updated);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordVelrenexEditText = null;
    target.newPasswordVelrenexEditText = null;
    target.confirmNewPasswordVelrenexEditText = null;
    target.updatePasswordButton = null;

    updatePasswordButtonView.setOnClickListener(null);
    updatePasswordButtonView = null;
  }
}
