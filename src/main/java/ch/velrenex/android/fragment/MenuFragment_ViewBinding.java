/*
 * Assigns MenuFragment's product RecyclerView from the given root view. Construction throws if
 * that id is missing or is not a RecyclerView, and a second unbind throws IllegalStateException.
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
 * Binds MenuFragment's product grid and clears it again on unbind.
 */
public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.menuProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuProductRecyclerView, "field 'menuProductRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a repeated call fails fast at the check above.
    this.target = null;

    target.menuProductRecyclerView = null;
  }
}
