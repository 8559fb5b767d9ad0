/*
 * Finds the radio button of a payment method row by id and assigns it to the holder, raising an
 * error labelled with the quoted field name if it is missing. Unbind clears the target first and
 * then the field, so calling it a second time throws.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class PaymentMethodsRecyclerAdapter$PaymentMethodViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target;

  @UiThread
  public PaymentMethodsRecyclerAdapter$PaymentMethodViewHolder_ViewBinding(PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target,
      View source) {
    this.target = target;

    target.paymentMethodRadioButton = Utils.findRequiredViewAsType(source, R.id.paymentMethodRadioButton, "field 'paymentMethodRadioButton'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodRadioButton = null;
  }
}
