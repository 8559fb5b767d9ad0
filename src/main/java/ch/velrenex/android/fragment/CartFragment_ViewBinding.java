/*
 * Wires CartFragment's bound fields to its inflated layout. The constructor looks up each view by
 * id, attaches click listeners that send both buttons to CartFragment.onClick, and loads the two
 * colors and four strings from the view's resources. unbind reverses this by nulling the
 * fragment's view fields and removing the listeners, and it may run only once.
 */
package ch.velrenex.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind clears the same fragment; it is set to null there to mark the binding as
   * released.
   */
  private CartFragment target;

  /**
   * The button views are kept so that unbind can remove their click listeners after the fragment's
   * fields are cleared.
   */
  private View continueCartButtonView;

  private View clearCartButtonView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout mismatch fails here at bind time.
    target.cartFragmentMainLayout = Utils.findRequiredViewAsType(source, R.id.cartFragmentMainLayout, "field 'cartFragmentMainLayout'", RelativeLayout.class);
    target.noProductsOnCartTextView = Utils.findRequiredViewAsType(source, R.id.noProductsOnCartTextView, "field 'noProductsOnCartTextView'", TextView.class);
    target.cartRecyclerView = Utils.findRequiredViewAsType(source, R.id.cartRecyclerView, "field 'cartRecyclerView'", RecyclerView.class);
    target.cartInfoLayout = Utils.findRequiredViewAsType(source, R.id.cartInfoLayout, "field 'cartInfoLayout'", LinearLayout.class);
    target.cartTotalLabelTextView = Utils.findRequiredViewAsType(source, R.id.cartTotalLabelTextView, "field 'cartTotalLabelTextView'", TextView.class);
    target.cartProductTotalTextView = Utils.findRequiredViewAsType(source, R.id.cartProductTotalTextView, "field 'cartProductTotalTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continueCartButton, "field 'continueCartButton' and method 'onClick'");
    target.continueCartButton = Utils.castView(view, R.id.continueCartButton, "field 'continueCartButton'", Button.class);
    continueCartButtonView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding each click to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCartButton, "field 'clearCartButton' and method 'onClick'");
    target.clearCartButton = Utils.castView(view, R.id.clearCartButton, "field 'clearCartButton'", Button.class);
    clearCartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The colors and strings are read from the context of the inflated view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grayColor = ContextCompat.getColor(context, R.color.actvity_default_background_color_1);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_cart);
    target.removeProductFromCartAlert = res.getString(R.string.alert_remove_prdocut_from_cart);
    target.productRemovedFromCartText = res.getString(R.string.product_removed_from_cart);
    target.clearCartAlertText = res.getString(R.string.alert_clear_cart);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartFragmentMainLayout = null;
    target.noProductsOnCartTextView = null;
    target.cartRecyclerView = null;
    target.cartInfoLayout = null;
    target.cartTotalLabelTextView = null;
    target.cartProductTotalTextView = null;
    target.continueCartButton = null;
    target.clearCartButton = null;

    continueCartButtonView.setOnClickListener(null);
    continueCartButtonView = null;
    clearCartButtonView.setOnClickListener(null);
    clearCartButtonView = null;
  }
}
