/*
 * Adds to the base binding of a ShippingAddressFragment the address RecyclerView, the add-address
 * button, and debounced clicks on that button and on the next and previous views, all sent to the
 * fragment's onClick(View). It also copies the choose-shipping-address alert string from
 * resources. unbind clears the two view fields, detaches the three listeners, then calls the
 * superclass unbind; the string is left on the fragment.
 */
package ch.velrenex.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

/**
 * Adds the address list, add button, click handlers and alert string on top of the base binding
 * of the navigation views.
 */
public class ShippingAddressFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private ShippingAddressFragment target;

  private View addNewAddressButtonView;

  private View nextTextView;

  private View previousTextView;

  @UiThread
  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.shippingAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.shippingAddressesRecyclerView, "field 'shippingAddressesRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; castView then throws if the view
    // with that id is not a Button.
    view = Utils.findRequiredView(source, R.id.addNewAddressButton, "field 'addNewAddressButton' and method 'onClick'");
    target.addNewAddressButton = Utils.castView(view, R.id.addNewAddressButton, "field 'addNewAddressButton'", Button.class);
    // Kept apart from target.addNewAddressButton because unbind nulls that field before detaching
    // the listener.
    addNewAddressButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
    previousTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.chooseShippingAddressText = res.getString(R.string.alert_choose_shipping_address);
  }

  @Override
  public void unbind() {
    ShippingAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shippingAddressesRecyclerView = null;
    target.addNewAddressButton = null;

    // Listeners are removed after the fragment's fields are nulled; the local view copies keep the
    // views reachable for this step.
    addNewAddressButtonView.setOnClickListener(null);
    addNewAddressButtonView = null;
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    previousTextView.setOnClickListener(null);
    previousTextView = null;

    super.unbind();
  }
}
