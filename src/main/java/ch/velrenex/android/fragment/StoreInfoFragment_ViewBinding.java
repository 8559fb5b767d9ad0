/*
 * Connects a StoreInfoFragment to its inflated layout. The constructor looks up the required web
 * view and loads the title string from resources, and unbind drops the web-view reference.
 */
package ch.velrenex.android.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class StoreInfoFragment_ViewBinding implements Unbinder {
  private StoreInfoFragment target;

  @UiThread
  public StoreInfoFragment_ViewBinding(StoreInfoFragment target, View source) {
    this.target = target;

    target.storeInfoWebView = Utils.findRequiredViewAsType(source, R.id.storeInfoWebView, "field 'storeInfoWebView'", WebView.class);

    Context context = source.getContext();
    target.fragmentTitle = context.getResources().getString(R.string.bottom_nav_menu_item_info);
  }

  @CallSuper
  @Override
  public void unbind() {
    StoreInfoFragment target = this.target;
    // A second unbind on the same binding throws, because the first one cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeInfoWebView = null;
  }
}
