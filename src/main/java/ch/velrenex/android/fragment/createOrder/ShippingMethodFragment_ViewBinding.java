/*
 * Adds to the base binding of a ShippingMethodFragment the shipping methods RecyclerView, a
 * debounced click on the next view that calls the fragment's no-argument onClick, and the
 * choose-shipping-method alert string. No previous view is bound at this level. unbind nulls the
 * list, detaches the listener and then runs the superclass unbind.
 */
package ch.velrenex.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

/**
 * Adds the shipping method list, next-button click handler and alert string on top of the base
 * binding of the navigation views.
 */
public class ShippingMethodFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private ShippingMethodFragment target;

  private View nextTextView;

  @UiThread
  public ShippingMethodFragment_ViewBinding(final ShippingMethodFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.shippingMethodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.shippingMethodsRecyclerView, "field 'shippingMethodsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No argument is passed, so the fragment cannot tell which view was tapped; only the next
        // view uses this handler.
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.chooseShippingMethodText = res.getString(R.string.alert_choose_shipping_method);
  }

  @Override
  public void unbind() {
    ShippingMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shippingMethodsRecyclerView = null;

    nextTextView.setOnClickListener(null);
    nextTextView = null;

    super.unbind();
  }
}
