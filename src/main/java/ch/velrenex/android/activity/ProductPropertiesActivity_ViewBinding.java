/*
 * Connects ProductPropertiesActivity to its layout. The constructor looks up each required view
 * under the source view, casts it to the field's type and stores it in the activity. It then
 * attaches a click listener to five of those views that forwards to the activity's onClick, and
 * finally reads one string resource. The five clickable views are also kept in this object's own
 * fields, so unbind() can still detach their listeners after the activity's fields have been
 * nulled. Construction must finish before the activity touches any bound field, and unbind() may
 * run only once.
 */
package ch.velrenex.android.activity;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Binds the views of ProductPropertiesActivity into its fields and routes the clickable ones to
 * its onClick method; unbind() undoes both so the activity no longer holds or is called from its
 * views.
 */
public class ProductPropertiesActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; it becomes null in unbind(), which is how a second
   * unbind() call is detected.
   */
  private ProductPropertiesActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind() can still
   * reach them to remove their listeners after the activity's references are cleared.
   */
  private View closeImageViewView;

  private View backIconView;

  private View addToCartButtonView;

  private View increaseProductCountImageViewView;

  private View decreaseProductCountImageViewView;

  @UiThread
  public ProductPropertiesActivity_ViewBinding(ProductPropertiesActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the ids are found only if the layout has already been set on that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductPropertiesActivity_ViewBinding(final ProductPropertiesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source, and the description string names
    // the field and method that needed it. castView then checks that the view is the field's type,
    // here ImageView.
    view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onClick'");
    target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
    closeImageViewView = view;
    // DebouncingOnClickListener passes on only the first of clicks that arrive together, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares onClick, which has to tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIcon, "field 'backIcon' and method 'onClick'");
    target.backIcon = Utils.castView(view, R.id.backIcon, "field 'backIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler go through findRequiredViewAsType, which does the lookup and
    // the cast in one call.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.productDescriptionTextView, "field 'productDescriptionTextView'", TextView.class);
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

    // The string is read through the source view's context, so it follows that context's current
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noOptionsSelectedText = res.getString(R.string.no_options_selected_part);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPropertiesActivity target = this.target;
    // A second call fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before any other field changes.
    this.target = null;

    // noOptionsSelectedText is left set, because it holds a String rather than a view.
    target.closeImageView = null;
    target.backIcon = null;
    target.productImageView = null;
    target.productNameTextView = null;
    target.productPriceTextView = null;
    target.productDescriptionTextView = null;
    target.addToCartButton = null;
    target.radioRecyclerHeaderTextView = null;
    target.radioRecyclerView = null;
    target.checkboxRecyclerHeaderTextView = null;
    target.checkboxRecyclerView = null;
    target.increaseProductCountImageView = null;
    target.decreaseProductCountImageView = null;
    target.productCountTextView = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which captures target,
    // so a click on the view can no longer reach the activity.
    closeImageViewView.setOnClickListener(null);
    closeImageViewView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    addToCartButtonView.setOnClickListener(null);
    addToCartButtonView = null;
    increaseProductCountImageViewView.setOnClickListener(null);
    increaseProductCountImageViewView = null;
    decreaseProductCountImageViewView.setOnClickListener(null);
    decreaseProductCountImageViewView = null;
  }
}
