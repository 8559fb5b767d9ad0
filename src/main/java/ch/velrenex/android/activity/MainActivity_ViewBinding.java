/*
 * Looks up the views of a MainActivity layout and writes them into the activity's fields, then
 * resolves two colors and two cart drawables from the same context. The one-argument constructor
 * hands off to the two-argument one with the window's decor view as the search root, so the layout
 * must already be set. unbind clears the view fields and the target reference, and it may run only
 * once per binding.
 */
package ch.velrenex.android.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.velrenex.android.R;
import ch.velrenex.android.view.VelrenexToolbar;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. Null marks a binding that has already been
     * released.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root of the whole window, so it can reach every view placed by
        // setContentView.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the given field description in its message, if the id is absent
        // under source or the view is not of the stated class. A layout change that drops one of
        // these ids therefore breaks construction.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigationMenuRecyclerView, "field 'navigationMenuRecyclerView'", RecyclerView.class);
        target.velrenexToolbar = Utils.findRequiredViewAsType(source, R.id.velrenexToolbar, "field 'velrenexToolbar'", VelrenexToolbar.class);
        target.cartTotalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cartTotalRelativeLayout, "field 'cartTotalRelativeLayout'", RelativeLayout.class);
        target.cartTotalTextView = Utils.findRequiredViewAsType(source, R.id.cartTotalTextView, "field 'cartTotalTextView'", TextView.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationViewEx.class);
        target.badgeLayout = Utils.findRequiredViewAsType(source, R.id.badgeLayout, "field 'badgeLayout'", RelativeLayout.class);
        target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badgeTextView, "field 'badgeTextView'", TextView.class);
        target.shoppingCartButtonLayout = Utils.findRequiredViewAsType(source, R.id.shoppingCartButtonLayout, "field 'shoppingCartButtonLayout'", RelativeLayout.class);
        target.shoppingCartImageView = Utils.findRequiredViewAsType(source, R.id.shoppingCartImageView, "field 'shoppingCartImageView'", ImageView.class);
        target.shoppingCartTextView = Utils.findRequiredViewAsType(source, R.id.shoppingCartTextView, "field 'shoppingCartTextView'", TextView.class);

        // Colors and drawables come from the source view's context, so they are resolved against
        // that context's resources.
        Context context = source.getContext();
        target.redColor = ContextCompat.getColor(context, R.color.red);
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
        target.whiteCartDrawable = ContextCompat.getDrawable(context, R.drawable.ic_bottom_nav_item_cart_white);
        target.redCartDrawable = ContextCompat.getDrawable(context, R.drawable.ic_bottom_nav_item_cart_red);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Checking the cleared target makes a second unbind fail with an exception instead of
        // quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are released. The colors and drawables set in the constructor stay
        // on the activity.
        target.drawerLayout = null;
        target.navigationMenuRecyclerView = null;
        target.velrenexToolbar = null;
        target.cartTotalRelativeLayout = null;
        target.cartTotalTextView = null;
        target.bottomNavigationView = null;
        target.badgeLayout = null;
        target.badgeTextView = null;
        target.shoppingCartButtonLayout = null;
        target.shoppingCartImageView = null;
        target.shoppingCartTextView = null;
    }
}
