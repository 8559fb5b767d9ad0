/*
 * Connects a ProductRadioOptionsRecyclerAdapter.ViewHolder to its row views. The constructor looks
 * up the radio button and the price text view in the inflated row and stores them in the holder's
 * fields, and unbind releases them again. ButterKnife.bind in the holder's constructor creates
 * this object, and unbind may run only once.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class ProductRadioOptionsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductRadioOptionsRecyclerAdapter.ViewHolder target;

  @UiThread
  public ProductRadioOptionsRecyclerAdapter$ViewHolder_ViewBinding(
      ProductRadioOptionsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw an exception instead of
    // leaving the field null.
    target.productOptionRadioButton = Utils.findRequiredViewAsType(source, R.id.productOptionRadioButton, "field 'productOptionRadioButton'", AppCompatRadioButton.class);
    target.optionPriceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.optionPriceDescriptionTextView, "field 'optionPriceDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRadioOptionsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productOptionRadioButton = null;
    target.optionPriceDescriptionTextView = null;
  }
}
