/*
 * Binds an option row's checkbox and price description text view to the holder by id, and clears
 * them on unbind. A lookup that finds no view, or one of another type, raises an error naming the
 * quoted field. After the first unbind the target is null, so a second call throws an
 * IllegalStateException.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class ProductCheckboxOptionsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductCheckboxOptionsRecyclerAdapter.ViewHolder target;

  @UiThread
  public ProductCheckboxOptionsRecyclerAdapter$ViewHolder_ViewBinding(ProductCheckboxOptionsRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productOptionCheckBox = Utils.findRequiredViewAsType(source, R.id.productOptionCheckBox, "field 'productOptionCheckBox'", AppCompatCheckBox.class);
    target.optionPriceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.optionPriceDescriptionTextView, "field 'optionPriceDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCheckboxOptionsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productOptionCheckBox = null;
    target.optionPriceDescriptionTextView = null;
  }
}
