/*
 * Binds the bottom sheet's views and one string resource into the dialog's fields and sends taps
 * on its four clickable views to the dialog's onClick. The constructor finds each view by id in
 * the inflated layout and casts it to the field's type. It keeps the clickable views in its own
 * fields so that unbind can detach their listeners after clearing the dialog's fields. unbind
 * works once; a second call throws IllegalStateException.
 */
package ch.velrenex.android.dialog;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class ProductPropertiesBottomSheetDialog_ViewBinding implements Unbinder {
  private ProductPropertiesBottomSheetDialog target;

  /**
   * Held here because unbind nulls the dialog's fields before it removes the listeners from these
   * views.
   */
  private View closeImageViewView;

  private View addToCartButtonView;

  private View increaseProductCountImageViewView;

  private View decreaseProductCountImageViewView;

  /**
   * source is the inflated sheet layout; Utils.findRequiredView throws when an id is missing from
   * it, naming the field and method given in the message string.
   */
  @UiThread
  public ProductPropertiesBottomSheetDialog_ViewBinding(
      final ProductPropertiesBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onClick'");
    target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
    closeImageViewView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a fast double tap on a count button counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views go to the same onClick method, which tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartButton, "field 'addToCartButton' and method 'onClick'");
    target.addToCartButton = Utils.castView(view, R.id.addToCartButton, "field 'addToCartButton'", Button.class);
    addToCartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.radioRecyclerHeaderTextView, "field 'radioRecyclerHeaderTextView'", TextView.class);
    target.radioRecyclerView = Utils.findRequiredViewAsType(source, R.id.radioRecyclerView, "field 'radioRecyclerView'", RecyclerView.class);
    target.checkboxRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.checkboxRecyclerHeaderTextView, "field 'checkboxRecyclerHeaderTextView'", TextView.class);
    target.checkboxRecyclerView = Utils.findRequiredViewAsType(source, R.id.checkboxRecyclerView, "field 'checkboxRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView' and method 'onClick'");
    target.increaseProductCountImageView = Utils.castView(view, R.id.increaseProductCountImageView, "field 'increaseProductCountImageView'", ImageView.class);
    increaseProductCountImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is spelled with a double c while the field is not; lookup goes by the id.
    view = Utils.findRequiredView(source, R.id.deccreaseProductCountImageView, "field 'decreaseProductCountImageView' and method 'onClick'");
    target.decreaseProductCountImageView = Utils.castView(view, R.id.deccreaseProductCountImageView, "field 'decreaseProductCountImageView'", ImageView.class);
    decreaseProductCountImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.productCountTextView, "field 'productCountTextView'", TextView.class);

    Context context = source.getContext();
    // The string is read from the layout's context once, at binding time, and unbind does not
    // clear it.
    target.noOptionsSelectedText= context.getResources().getString(R.string.no_options_selected_part);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPropertiesBottomSheetDialog target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImageView = null;
    target.productImageView = null;
    target.productNameTextView = null;
    target.productPriceTextView = null;
    target.addToCartButton = null;
    target.radioRecyclerHeaderTextView = null;
    target.radioRecyclerView = null;
    target.checkboxRecyclerHeaderTextView = null;
    target.checkboxRecyclerView = null;
    target.increaseProductCountImageView = null;
    target.decreaseProductCountImageView = null;
    target.productCountTextView = null;

    // Removing the listeners stops the views from calling into the dialog after unbind.
    closeImageViewView.setOnClickListener(null);
    closeImageViewView = null;
    addToCartButtonView.setOnClickListener(null);
    addToCartButtonView = null;
    increaseProductCountImageViewView.setOnClickListener(null);
    increaseProductCountImageViewView = null;
    decreaseProductCountImageViewView.setOnClickListener(null);
    decreaseProductCountImageViewView = null;
  }
}
