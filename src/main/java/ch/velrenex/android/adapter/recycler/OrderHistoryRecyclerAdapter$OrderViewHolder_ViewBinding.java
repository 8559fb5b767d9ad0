/*
 * Looks up the date, total and status text views of an order history row by id and stores them in
 * the holder, then clears them on unbind. The target field is nulled before the views, so a
 * repeated unbind throws instead of clearing twice.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class OrderHistoryRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryRecyclerAdapter.OrderViewHolder target;

  @UiThread
  public OrderHistoryRecyclerAdapter$OrderViewHolder_ViewBinding(OrderHistoryRecyclerAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an error that names the quoted field.
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.orderDateTextView, "field 'orderDateTextView'", TextView.class);
    target.orderTotalTextView = Utils.findRequiredViewAsType(source, R.id.orderTotalTextView, "field 'orderTotalTextView'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.orderStatusTextView, "field 'orderStatusTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryRecyclerAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDateTextView = null;
    target.orderTotalTextView = null;
    target.orderStatusTextView = null;
  }
}
