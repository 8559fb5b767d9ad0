/*
 * Adds to the base binding of a PaymentMethodFragment the payment methods RecyclerView, debounced
 * clicks on the next and previous views that both reach onClick(View), and the
 * choose-payment-method alert string. The fragment tells the two clicks apart by the view passed
 * in. unbind nulls the list, detaches both listeners and then calls the superclass unbind; the
 * alert string stays set.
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
 * Adds the payment method list, navigation click handlers and alert string on top of the base
 * binding of the navigation views.
 */
public class PaymentMethodFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private PaymentMethodFragment target;

  private View nextTextView;

  private View previousTextView;

  @UiThread
  public PaymentMethodFragment_ViewBinding(final PaymentMethodFragment target, View source) {
    // The superclass binding runs first, so its views are in place before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.paymentMethodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentMethodsRecyclerView, "field 'paymentMethodsRecyclerView'", RecyclerView.class);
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
    target.choosePaymentMethodText = res.getString(R.string.alert_choose_payment_method);
  }

  @Override
  public void unbind() {
    PaymentMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodsRecyclerView = null;

    // Detaching both listeners keeps a later click from reaching the fragment after its views are
    // released.
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    previousTextView.setOnClickListener(null);
    previousTextView = null;

    super.unbind();
  }
}
