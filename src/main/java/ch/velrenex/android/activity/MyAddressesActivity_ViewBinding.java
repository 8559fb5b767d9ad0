/*
 * Binds MyAddressesActivity's list view and add button, routes button clicks to the activity's
 * onClick, and loads its two strings from resources. unbind clears the view fields, detaches the
 * click listener and releases the target. A second call to unbind throws.
 */
package ch.velrenex.android.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.velrenex.android.R;

public class MyAddressesActivity_ViewBinding implements Unbinder {
    private MyAddressesActivity target;

    /**
     * Kept so unbind can detach the listener set on this button.
     */
    private View addNewAddressButtonView;

    @UiThread
    public MyAddressesActivity_ViewBinding(MyAddressesActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public MyAddressesActivity_ViewBinding(final MyAddressesActivity target, View source) {
        this.target = target;

        View view;
        target.myAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.myAddressesRecyclerView, "field 'myAddressesRecyclerView'", RecyclerView.class);
        // The description names both the field and the click method, so a missing view reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.addNewAddressButton, "field 'addNewAddressButton' and method 'onClick'");
        target.addNewAddressButton = Utils.castView(view, R.id.addNewAddressButton, "field 'addNewAddressButton'", Button.class);
        addNewAddressButtonView = view;
        // The debouncing listener ignores clicks that arrive in quick succession after one is
        // handled, so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.deleteAddressAlertText = res.getString(R.string.alert_delete_address);
        target.addressDeletedText = res.getString(R.string.address_deleted);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAddressesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myAddressesRecyclerView = null;
        target.addNewAddressButton = null;

        // The two strings stay on the activity. Only the views and the listener are released.
        addNewAddressButtonView.setOnClickListener(null);
        addNewAddressButtonView = null;
    }
}
