/*
 * Binds an UpdateProfileActivity to its layout. The constructor looks up four VelrenexEditText
 * fields and the update button by resource id, routes button clicks to the activity's onClick, and
 * copies three alert strings from resources into the activity. Each lookup fails at once if the
 * view is missing or has the wrong type. unbind must run once the views are no longer needed: it
 * nulls the view fields and removes the click listener, and a second call throws.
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

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  private UpdateProfileActivity target;

  private View updateProfileButtonView;

  @UiThread
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
    this.target = target;

    View view;
    target.firstnameVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.firstnameVelrenexEditText, "field 'firstnameVelrenexEditText'", VelrenexEditText.class);
    target.lastnameVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.lasstnameVelrenexEditText, "field 'lastnameVelrenexEditText'", VelrenexEditText.class);
    target.telephoneVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.telephoneVelrenexEditText, "field 'telephoneVelrenexEditText'", VelrenexEditText.class);
    target.emailVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.emailVelrenexEditText, "field 'emailVelrenexEditText'", VelrenexEditText.class);
    view = Utils.findRequiredView(source, R.id.updateProfileButton, "field 'updateProfileButton' and method 'onClick'");
    target.updateProfileButton = Utils.castView(view, R.id.updateProfileButton, "field 'updateProfileButton'", Button.class);
    // Kept so unbind can detach the click listener without finding the view again.
    updateProfileButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // The strings are resolved through the source view's context, and unbind leaves them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.profileUpdatedText = res.getString(R.string.profile_updated);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstnameVelrenexEditText = null;
    target.lastnameVelrenexEditText = null;
    target.telephoneVelrenexEditText = null;
    target.emailVelrenexEditText = null;
    target.updateProfileButton = null;

    // Removing the listener stops the button from holding the anonymous listener, and with it the
    // activity, after unbinding.
    updateProfileButtonView.setOnClickListener(null);
    updateProfileButtonView = null;
  }
}
