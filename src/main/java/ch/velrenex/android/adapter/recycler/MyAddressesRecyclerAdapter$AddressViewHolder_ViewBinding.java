/*
 * Connects an address row's text view and delete icon to the holder's fields by looking up each id
 * in the row view, and releases them on unbind. Unbind clears the target first, so a second call
 * throws.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class MyAddressesRecyclerAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private MyAddressesRecyclerAdapter.AddressViewHolder target;

  @UiThread
  public MyAddressesRecyclerAdapter$AddressViewHolder_ViewBinding(MyAddressesRecyclerAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type raises an error labelled with the quoted field name.
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    target.deleteAddressImageView = Utils.findRequiredViewAsType(source, R.id.deleteAddressImageView, "field 'deleteAddressImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressesRecyclerAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.deleteAddressImageView = null;
  }
}
