/*
 * Connects a ShippingAddressViewHolder to the one radio button in its row. It fills the holder's
 * field from the inflated view and clears it in unbind. The lookup throws if the id is missing or
 * the view is not an AppCompatRadioButton.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class ShippingAddressesRecyclerAdapter$ShippingAddressViewHolder_ViewBinding implements Unbinder {
  private ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder target;

  @UiThread
  public ShippingAddressesRecyclerAdapter$ShippingAddressViewHolder_ViewBinding(
      ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder target, View source) {
    this.target = target;

    target.shipmentAddressRadioButton = Utils.findRequiredViewAsType(source, R.id.shipmentAddressRadioButton, "field 'shipmentAddressRadioButton'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder target = this.target;
    // A second call to unbind fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentAddressRadioButton = null;
  }
}
