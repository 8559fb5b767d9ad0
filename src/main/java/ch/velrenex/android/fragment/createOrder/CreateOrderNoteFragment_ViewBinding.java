/*
 * Binds a CreateOrderNoteFragment in two layers: the superclass constructor runs first with the
 * same target and source, then this class assigns the slice-pizza layout, the note field and the
 * yes/no radio buttons. Clicks on the previous, next, yes-layout and no-layout views all go to a
 * single onClick(View) on the fragment, which tells them apart by the clicked view. unbind undoes
 * this class's fields and listeners before handing over to the superclass unbind.
 */
package ch.velrenex.android.fragment.createOrder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexEditText;

/**
 * Adds the note field, slice-pizza views and click handlers on top of the base binding of the
 * navigation views.
 */
public class CreateOrderNoteFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  /**
   * Held here as the concrete fragment type; this copy guards this class's own unbind.
   */
  private CreateOrderNoteFragment target;

  /**
   * Views that carry listeners are kept here because the fragment has no fields for them, and
   * unbind needs them to detach the listeners.
   */
  private View previousTextView;

  private View nextTextView;

  private View yesLayoutView;

  private View noLayoutView;

  @UiThread
  public CreateOrderNoteFragment_ViewBinding(final CreateOrderNoteFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.slicePizzaLayout = Utils.findRequiredViewAsType(source, R.id.slicePizzaLayout, "field 'slicePizzaLayout'", LinearLayout.class);
    target.orderNoteVelrenexEditText = Utils.findRequiredViewAsType(source, R.id.orderNoteVelrenexEditText, "field 'orderNoteVelrenexEditText'", VelrenexEditText.class);
    target.yesRadioButton = Utils.findRequiredViewAsType(source, R.id.yesRadioButton, "field 'yesRadioButton'", AppCompatRadioButton.class);
    target.noRadioButton = Utils.findRequiredViewAsType(source, R.id.noRadioButton, "field 'noRadioButton'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
    previousTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The yes and no layouts receive the clicks, not the radio buttons, so onClick gets the layout
    // view as its argument.
    view = Utils.findRequiredView(source, R.id.yesLayout, "method 'onClick'");
    yesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noLayout, "method 'onClick'");
    noLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slicePizzaLayout = null;
    target.orderNoteVelrenexEditText = null;
    target.yesRadioButton = null;
    target.noRadioButton = null;

    previousTextView.setOnClickListener(null);
    previousTextView = null;
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    yesLayoutView.setOnClickListener(null);
    yesLayoutView = null;
    noLayoutView.setOnClickListener(null);
    noLayoutView = null;

    // Runs last, so the superclass releases its bindings only after this class's listeners are
    // detached.
    super.unbind();
  }
}
