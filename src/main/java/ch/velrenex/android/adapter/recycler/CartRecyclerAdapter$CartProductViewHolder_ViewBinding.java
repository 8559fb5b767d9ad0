/*
 * Binds the five views of a cart row to a CartProductViewHolder. The constructor finds each view
 * by id under source and throws if one is missing or of the wrong type. unbind nulls the fields
 * and clears the target, so a second unbind throws. No listeners are attached here; the holder
 * sets its own listener on the remove icon.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class CartRecyclerAdapter$CartProductViewHolder_ViewBinding implements Unbinder {
  private CartRecyclerAdapter.CartProductViewHolder target;

  @UiThread
  public CartRecyclerAdapter$CartProductViewHolder_ViewBinding(
      CartRecyclerAdapter.CartProductViewHolder target, View source) {
    // Stays non-null until unbind, which uses it both to reach the fields and as the
    // already-cleared flag.
    this.target = target;

    target.cartProductCountTextView = Utils.findRequiredViewAsType(source, R.id.cartProductCountTextView, "field 'cartProductCountTextView'", TextView.class);
    target.cartProductNameTextView = Utils.findRequiredViewAsType(source, R.id.cartProductNameTextView, "field 'cartProductNameTextView'", TextView.class);
    target.cartProductTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.cartProductTotalPriceTextView, "field 'cartProductTotalPriceTextView'", TextView.class);
    // The remove icon is type-checked as an ImageView; every other view is a TextView.
    target.removeProductFromCartImageView = Utils.findRequiredViewAsType(source, R.id.removeProductFromCartImageView, "field 'removeProductFromCartImageView'", ImageView.class);
    target.cartProductInfoTextView = Utils.findRequiredViewAsType(source, R.id.cartProductInfoTextView, "field 'cartProductInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartRecyclerAdapter.CartProductViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise clear the fields of a holder that no
    // longer belongs to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartProductCountTextView = null;
    target.cartProductNameTextView = null;
    target.cartProductTotalPriceTextView = null;
    target.removeProductFromCartImageView = null;
    target.cartProductInfoTextView = null;
  }
}
