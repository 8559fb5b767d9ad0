/*
 * Extends the base binding for CreateOrderResultFragment with a debounced click on the next view,
 * which calls the fragment's no-argument onClick, and with the done-order string read from the
 * source view's resources. unbind detaches that listener, leaves the string set, and then defers
 * to the superclass.
 */
package ch.velrenex.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

/**
 * Adds the next-button click handler and the done string on top of the base binding of the
 * navigation views.
 */
public class CreateOrderResultFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private CreateOrderResultFragment target;

  private View nextTextView;

  @UiThread
  public CreateOrderResultFragment_ViewBinding(final CreateOrderResultFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.doneOrderText = res.getString(R.string.done_order);
  }

  @Override
  public void unbind() {
    // Works on the field itself rather than a local copy. The field is nulled before super.unbind,
    // so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    nextTextView.setOnClickListener(null);
    nextTextView = null;

    super.unbind();
  }
}
