/*
 * Looks up OrderHistoryFragment's order RecyclerView in the given root and loads the title string
 * from that view's context resources. The lookup throws if the id is absent or is not a
 * RecyclerView. After unbind the title string stays on the fragment, and calling unbind again
 * throws.
 */
package ch.velrenex.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

/**
 * Binds OrderHistoryFragment's order list and title string; unbind releases only the view.
 */
public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  @UiThread
  public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
    this.target = target;

    target.orderHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderHistoryRecyclerView, "field 'orderHistoryRecyclerView'", RecyclerView.class);

    // Uses the source view's context, so the string follows that view's locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_history);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderHistoryRecyclerView = null;
  }
}
