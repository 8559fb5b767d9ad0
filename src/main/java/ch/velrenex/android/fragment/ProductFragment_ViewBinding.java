/*
 * Assigns ProductFragment's custom product RecyclerView from the given root view. Construction
 * throws if that id is missing or of another type, and unbind nulls the field and may be called
 * only once.
 */
package ch.velrenex.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

/**
 * Binds ProductFragment's product grid and clears it again on unbind.
 */
public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  @UiThread
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    target.customProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.customProductRecyclerView, "field 'customProductRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check instead of running again.
    this.target = null;

    target.customProductRecyclerView = null;
  }
}
