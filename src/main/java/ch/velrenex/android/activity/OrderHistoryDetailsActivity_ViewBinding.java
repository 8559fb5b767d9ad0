/*
 * Stores ten views from an OrderHistoryDetailsActivity's layout on the activity: a text view for
 * the ordered products and nine info rows. The rows cover date, status, shipping time, total,
 * payment method, full name, shipping method, shipping address and note. No click listeners are
 * set, so unbind only has to null these fields, and it throws if called twice.
 */
package ch.velrenex.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexInfoView;

/**
 * Binds the order details screen's product text and info rows onto an OrderHistoryDetailsActivity.
 */
public class OrderHistoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, and the second-call check reads
   * that.
   */
  private OrderHistoryDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must be present in the activity's
   * content once setContentView has run.
   */
  @UiThread
  public OrderHistoryDetailsActivity_ViewBinding(OrderHistoryDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Can also take any root view that holds these ids; the lookups search only below source.
   */
  @UiThread
  public OrderHistoryDetailsActivity_ViewBinding(OrderHistoryDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the expected class, so the
    // layout must hold all ten ids.
    target.orderProductsTextView = Utils.findRequiredViewAsType(source, R.id.orderProductsTextView, "field 'orderProductsTextView'", TextView.class);
    target.orderDateVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderDateVelrenexInfoLayout, "field 'orderDateVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderStatusVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderStatusVelrenexInfoLayout, "field 'orderStatusVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderShippingTimeVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingTimeVelrenexInfoLayout, "field 'orderShippingTimeVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderTotalVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderTotalVelrenexInfoLayout, "field 'orderTotalVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderPaymentMethodVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderPaymentMethodVelrenexInfoLayout, "field 'orderPaymentMethodVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderFullnameVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderFullnameVelrenexInfoLayout, "field 'orderFullnameVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderShippingMethodVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingMethodVelrenexInfoLayout, "field 'orderShippingMethodVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderShippingAddressVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderShippingAddressVelrenexInfoLayout, "field 'orderShippingAddressVelrenexInfoLayout'", VelrenexInfoView.class);
    target.orderNoteVelrenexInfoLayout = Utils.findRequiredViewAsType(source, R.id.orderNoteVelrenexInfoLayout, "field 'orderNoteVelrenexInfoLayout'", VelrenexInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryDetailsActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here, since there are no listeners to remove.
    target.orderProductsTextView = null;
    target.orderDateVelrenexInfoLayout = null;
    target.orderStatusVelrenexInfoLayout = null;
    target.orderShippingTimeVelrenexInfoLayout = null;
    target.orderTotalVelrenexInfoLayout = null;
    target.orderPaymentMethodVelrenexInfoLayout = null;
    target.orderFullnameVelrenexInfoLayout = null;
    target.orderShippingMethodVelrenexInfoLayout = null;
    target.orderShippingAddressVelrenexInfoLayout = null;
    target.orderNoteVelrenexInfoLayout = null;
  }
}
