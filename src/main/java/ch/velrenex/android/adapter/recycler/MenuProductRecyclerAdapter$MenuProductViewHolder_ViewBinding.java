/*
 * Binds the five views of a menu product row to a MenuProductViewHolder. The constructor finds
 * each view by id under source and throws if one is missing or of the wrong type. unbind nulls the
 * fields and clears the target, so a second unbind throws. No click listener is attached here; the
 * holder sets its own on the whole row.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class MenuProductRecyclerAdapter$MenuProductViewHolder_ViewBinding implements Unbinder {
  private MenuProductRecyclerAdapter.MenuProductViewHolder target;

  @UiThread
  public MenuProductRecyclerAdapter$MenuProductViewHolder_ViewBinding(
      MenuProductRecyclerAdapter.MenuProductViewHolder target, View source) {
    // Stays non-null until unbind, which uses it both to reach the fields and as the
    // already-cleared flag.
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    // The ingredients container is a RelativeLayout. The adapter toggles its visibility, while the
    // text view inside it holds the description.
    target.productIngredientsLayout = Utils.findRequiredViewAsType(source, R.id.productIngredientsLayout, "field 'productIngredientsLayout'", RelativeLayout.class);
    target.productIngredientsTextView = Utils.findRequiredViewAsType(source, R.id.productIngredientsTextView, "field 'productIngredientsTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuProductRecyclerAdapter.MenuProductViewHolder target = this.target;
    // Guards against a double unbind, so fields of a holder that no longer belongs to this binding
    // are not cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTextView = null;
    target.productImageView = null;
    target.productIngredientsLayout = null;
    target.productIngredientsTextView = null;
    target.productPriceTextView = null;
  }
}
