/*
 * Extends the base step binding for the summary fragment. After the base constructor binds the
 * previous and next views, it binds the six info views, attaches click listeners that forward both
 * buttons to the fragment's onClick, and loads four strings from resources. unbind releases
 * everything this binding set, detaches the listeners and then hands over to the base unbind.
 */
package ch.velrenex.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexInfoView;

public class CreateOrderSummaryFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private CreateOrderSummaryFragment target;

  /**
   * The clicked views are kept here so that unbind can detach their listeners after the fragment's
   * own fields are cleared.
   */
  private View previousTextView;

  private View nextTextView;

  @UiThread
  public CreateOrderSummaryFragment_ViewBinding(final CreateOrderSummaryFragment target, View source) {
    // The base constructor must run first, because it assigns the fragment's previousTextView and
    // nextTextView fields, which initViews uses.
    super(target, source);

    this.target = target;

    View view;
    target.orderPersonFullnameVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPersonFullnameVelrenexInfoLayout, "field 'orderPersonFullnameVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderShippingMethodVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingMethodVelrenexInfoLayout, "field 'orderShippingMethodVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderShippingAddressVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingAddressVelrenexInfoLayout, "field 'orderShippingAddressVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderPaymentMethodVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPaymentMethodVelrenexInfoLayout, "field 'orderPaymentMethodVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderTotalVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderTotalVelrenexInfoLayout, "field 'orderTotalVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderNoteVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderNoteVelrenexInfoLayout, "field 'orderNoteVelrenexInfoLayout'", VelrenexInfoView.class);
    view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
    previousTextView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an accepted one, so a fast
    // double tap reaches onClick only once.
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

    Context context = source.getContext();
    Resources res = context.getResources();
    target.confirmOrderText = res.getString(R.string.confirm_order);
    target.slicePizzaText = res.getString(R.string.slice_pizza);
    target.yesText = res.getString(R.string.yes);
    target.noText = res.getString(R.string.no);
  }

  @Override
  public void unbind() {
    CreateOrderSummaryFragment target = this.target;
    // This check runs before anything is cleared, so a repeated unbind throws without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPersonFullnameVelrenexInfoLayout = null;
    target.orderShippingMethodVelrenexInfoLayout = null;
    target.orderShippingAddressVelrenexInfoLayout = null;
    target.orderPaymentMethodVelrenexInfoLayout = null;
    target.orderTotalVelrenexInfoLayout = null;
    target.orderNoteVelrenexInfoLayout = null;

    previousTextView.setOnClickListener(null);
    previousTextView = null;
    nextTextView.setOnClickListener(null);
    nextTextView = null;

    // Called last, because the base method is marked CallSuper. It clears the fragment's previous
    // and next fields.
    super.unbind();
  }
}
