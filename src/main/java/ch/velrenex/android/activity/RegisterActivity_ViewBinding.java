/*
 * Connects a RegisterActivity to its layout through ButterKnife. It looks up the three dropdowns
 * and the register button, assigns them to the activity's fields, and routes all four clicks into
 * the activity's single onClick(View). It also gathers the eight text inputs into
 * velrenexEditTextList and copies five alert strings from resources into the activity. The view
 * references kept here exist only so unbind() can detach the click listeners. unbind() may run at
 * most once, and after it both the activity fields and these references are null.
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
import ch.velrenex.android.view.VelrenexDropdownView;
import ch.velrenex.android.view.VelrenexEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which uses that null to reject a second call.
   */
  private RegisterActivity target;

  /**
   * Held apart from the activity's typed fields, so unbind() can still remove this view's listener
   * after the activity field has been nulled.
   */
  private View cityVelrenexDropdownView;
  private View countryVelrenexDropdownView;
  private View zoneVelrenexDropdownView;
  private View registerButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so every ID looked up below must exist
    // somewhere in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the ID is absent, so
    // the activity field is never silently left null.
    view = Utils.findRequiredView(source, R.id.cityVelrenexDropdown, "field 'cityVelrenexDropdown' and method 'onClick'");
    target.cityVelrenexDropdown = Utils.castView(view, R.id.cityVelrenexDropdown, "field 'cityVelrenexDropdown'", VelrenexDropdownView.class);
    cityVelrenexDropdownView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // handled the first, so a quick double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views call the same target.onClick, so that method must tell them
        // apart by the clicked view, for example by its ID.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.countryVelrenexDropdown, "field 'countryVelrenexDropdown' and method 'onClick'");
    target.countryVelrenexDropdown = Utils.castView(view, R.id.countryVelrenexDropdown, "field 'countryVelrenexDropdown'", VelrenexDropdownView.class);
    countryVelrenexDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zoneVelrenexDropdown, "field 'zoneVelrenexDropdown' and method 'onClick'");
    target.zoneVelrenexDropdown = Utils.castView(view, R.id.zoneVelrenexDropdown, "field 'zoneVelrenexDropdown'", VelrenexDropdownView.class);
    zoneVelrenexDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onClick'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The list order is the order of these lookups; code that indexes velrenexEditTextList
    // depends on it staying first name through postcode.
    target.velrenexEditTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.firstnameVelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.lasstnameVelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.telephoneVelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.emailVelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.passwordVelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.passwordAgainVelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.address1VelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.postcodeVelrenexEditText, "field 'velrenexEditTextList'", VelrenexEditText.class));
    // Strings are resolved through the source view's context, which for the one-argument
    // constructor belongs to the activity's own window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These five alert texts are plain copies made once at bind time, and unbind() does not clear
    // them.
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.validEmailText = res.getString(R.string.alert_invalid_email);
    target.invalidPostcodeText = res.getString(R.string.alert_invalid_post_code);
    target.passwordsNotMatchedText = res.getString(R.string.alert_passwords_not_matched);
    target.selectCountryFirstText = res.getString(R.string.alert_select_country_first);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind() throws here instead of going on to dereference view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the activity fields are cleared, so from here on this binding holds no
    // reference to the activity.
    this.target = null;

    target.cityVelrenexDropdown = null;
    target.countryVelrenexDropdown = null;
    target.zoneVelrenexDropdown = null;
    target.registerButton = null;
    target.velrenexEditTextList = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity does not keep it reachable.
    cityVelrenexDropdownView.setOnClickListener(null);
    cityVelrenexDropdownView = null;
    countryVelrenexDropdownView.setOnClickListener(null);
    countryVelrenexDropdownView = null;
    zoneVelrenexDropdownView.setOnClickListener(null);
    zoneVelrenexDropdownView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
