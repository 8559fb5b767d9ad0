/*
 * Wires a ProfileFragment to an inflated view. It finds the four info views and the four clickable
 * rows by id, assigns them to the fragment's fields, and reads the title and logout alert strings
 * from resources. Each row gets a debounced click listener that forwards to the fragment's
 * onClick. unbind reverses this by clearing the fragment's fields and the listeners, and it may be
 * called only once per binding.
 */
package ch.velrenex.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexInfoView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * The four row views are kept apart from the fragment's fields so that unbind can still remove
   * their listeners after it has cleared those fields.
   */
  private View logoutLayoutView;

  private View myAddressesLayoutView;

  private View updatePasswordLayoutView;

  private View updateProfileLayoutView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.firstnameVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.firstnameVelrenexInfoLayout, "field 'firstnameVelrenexInfoLayout'", VelrenexInfoView.class);
    target.lastnameVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.lastnameVelrenexInfoLayout, "field 'lastnameVelrenexInfoLayout'", VelrenexInfoView.class);
    target.emailVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.emailVelrenexInfoLayout, "field 'emailVelrenexInfoLayout'", VelrenexInfoView.class);
    target.phoneVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.phoneVelrenexInfoLayout, "field 'phoneVelrenexInfoLayout'", VelrenexInfoView.class);
    // The row is looked up once as a plain View, so the same instance serves the cast field, the
    // stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.myAddressesLayout, "field 'myAddressesLayout' and method 'onClick'");
    target.myAddressesLayout = Utils.castView(view, R.id.myAddressesLayout, "field 'myAddressesLayout'", RelativeLayout.class);
    myAddressesLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateProfileLayout, "field 'updateProfileLayout' and method 'onClick'");
    target.updateProfileLayout = Utils.castView(view, R.id.updateProfileLayout, "field 'updateProfileLayout'", RelativeLayout.class);
    updateProfileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePasswordLayout, "field 'updatePasswordLayout' and method 'onClick'");
    target.updatePasswordLayout = Utils.castView(view, R.id.updatePasswordLayout, "field 'updatePasswordLayout'", RelativeLayout.class);
    updatePasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutLayout, "field 'logoutLayout' and method 'onClick'");
    target.logoutLayout = Utils.castView(view, R.id.logoutLayout, "field 'logoutLayout'", RelativeLayout.class);
    logoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved from the view's context at bind time, so they follow the configuration
    // that was active when the view was inflated.
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_profile);
    target.logoutAlertText = res.getString(R.string.alert_logout);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // target is set to null right after this check, so a second call to unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstnameVelrenexInfoLayout = null;
    target.lastnameVelrenexInfoLayout = null;
    target.emailVelrenexInfoLayout = null;
    target.phoneVelrenexInfoLayout = null;
    target.myAddressesLayout = null;
    target.updateProfileLayout = null;
    target.updatePasswordLayout = null;
    target.logoutLayout = null;

    // Detaching the listeners means the views no longer hold callbacks that lead back to the
    // fragment.
    myAddressesLayoutView.setOnClickListener(null);
    myAddressesLayoutView = null;
    updateProfileLayoutView.setOnClickListener(null);
    updateProfileLayoutView = null;
    updatePasswordLayoutView.setOnClickListener(null);
    updatePasswordLayoutView = null;
    logoutLayoutView.setOnClickListener(null);
    logoutLayoutView = null;
  }
}
