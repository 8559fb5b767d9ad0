/*
 * Connects a ShippingMethodViewHolder to its row views. The constructor fills the holder's radio
 * button and price text fields from the inflated row, and unbind clears both and drops the holder
 * reference. A missing id or a wrong view type makes the lookup throw instead of leaving a field
 * null.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class ShippingMethodsRecyclerAdapter$ShippingMethodViewHolder_ViewBinding implements Unbinder {
  private ShippingMethodsRecyclerAdapter.ShippingMethodViewHolder target;

  @UiThread
  public ShippingMethodsRecyclerAdapter$ShippingMethodViewHolder_ViewBinding(
      ShippingMethodsRecyclerAdapter.ShippingMethodViewHolder target, View source) {
    this.target = target;

    target.shipmentMethodRadioButton = Utils.findRequiredViewAsType(source, R.id.shipmentMethodRadioButton, "field 'shipmentMethodRadioButton'", AppCompatRadioButton.class);
    target.shipmentMethodPriceTextView = Utils.findRequiredViewAsType(source, R.id.shipmentMethodPriceTextView, "field 'shipmentMethodPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingMethodsRecyclerAdapter.ShippingMethodViewHolder target = this.target;
    // Unbinding twice throws, because the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentMethodRadioButton = null;
    target.shipmentMethodPriceTextView = null;
  }
}
