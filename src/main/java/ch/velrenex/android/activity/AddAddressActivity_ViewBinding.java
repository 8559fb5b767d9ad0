/*
 * Wires an AddAddressActivity to its layout. The constructor finds the address and postcode fields
 * and the city, country and zone dropdowns by id and stores them on the activity. It sends clicks
 * on the three dropdowns and the add button to the activity's single onClick(View), and copies
 * four alert strings from resources. unbind may run only once after construction; it nulls the
 * view fields and detaches the listeners.
 */
package ch.velrenex.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexDropdownView;
import ch.velrenex.android.view.VelrenexEditText;

/**
 * Binds the new-address form's fields, dropdown and add-button click handlers, and alert strings
 * onto an AddAddressActivity.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the activity's fields. The first unbind sets it to null, which
   * is how a second call is detected.
   */
  private AddAddressActivity target;

  /**
   * Each dropdown and the add button is kept here only so unbind can remove its click listener.
   * The add button has no field on the activity, so this is its only reference.
   */
  private View cityVelrenexDropdownView;
  private View countryVelrenexDropdownView;
  private View zoneVelrenexDropdownView;
  private View addNewAddressButtonView;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * when this runs.
   */
  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, naming the field or method from
    // the description string. A layout without any of these ids therefore fails at bind time
    // rather than on first use.
    target.address1VelrenexEditText = Utils.findRequiredViewAsType(source, R.id.address1VelrenexEditText, "field 'address1VelrenexEditText'", VelrenexEditText.class);
    view = Utils.findRequiredView(source, R.id.cityVelrenexDropdown, "field 'cityVelrenexDropdown' and method 'onClick'");
    target.cityVelrenexDropdown = Utils.castView(view, R.id.cityVelrenexDropdown, "field 'cityVelrenexDropdown'", VelrenexDropdownView.class);
    cityVelrenexDropdownView = view;
    // All four listeners pass the clicked view to the same onClick, which must tell them apart by
    // id. The debouncing base class ignores taps that arrive while clicks are still disabled after
    // a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.postcodeVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.postcodeVelrenexEditText, "field 'postcodeVelrenexEditText'", VelrenexEditText.class);
    view = Utils.findRequiredView(source, R.id.countryVelrenexDropdown, "field 'countryVelrenexDropdown' and method 'onClick'");
    target.countryVelrenexDropdown = Utils.castView(view, R.id.countryVelrenexDropdown, "field 'countryVelrenexDropdown'", VelrenexDropdownView.class);
    countryVelrenexDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zoneVelrenexDropdown, "field 'zoneVelrenexDropdown' and method 'onClick'");
    target.zoneVelrenexDropdown = Utils.castView(view, R.id.zoneVelrenexDropdown, "field 'zoneVelrenexDropdown'", VelrenexDropdownView.class);
    zoneVelrenexDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only; the activity gets no field for this button.
    view = Utils.findRequiredView(source, R.id.addNewAddressButton, "method 'onClick'");
    addNewAddressButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The strings are read once, from the resources of the source view's context. unbind leaves
    // them on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fillAllFieldsText = res.getString(R.string.alert_fill_all_fields);
    target.invalidPostcodeText = res.getString(R.string.alert_invalid_post_code);
    target.selectCountryFirstText = res.getString(R.string.alert_select_country_first);
    target.newAddressAddedText = res.getString(R.string.new_address_added);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws IllegalStateException instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address1VelrenexEditText = null;
    target.cityVelrenexDropdown = null;
    target.postcodeVelrenexEditText = null;
    target.countryVelrenexDropdown = null;
    target.zoneVelrenexDropdown = null;

    // Removing the listeners drops the anonymous callbacks, each of which holds the activity, from
    // the views.
    cityVelrenexDropdownView.setOnClickListener(null);
    cityVelrenexDropdownView = null;
    countryVelrenexDropdownView.setOnClickListener(null);
    countryVelrenexDropdownView = null;
    zoneVelrenexDropdownView.setOnClickListener(null);
    zoneVelrenexDropdownView = null;
    addNewAddressButtonView.setOnClickListener(null);
    addNewAddressButtonView = null;
  }
}
