/*
 * Supplies the five pages of the order-creation flow to a pager, in this order: shipping method,
 * shipping address, payment method, summary and result. getCount fixes the page count at five.
 * getItem builds a new fragment for a position; FragmentPagerAdapter calls it only when the
 * FragmentManager does not already hold a fragment for that position. Every page is a
 * CreateOrderBaseFragment.
 */
package ch.velrenex.android.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ch.velrenex.android.fragment.createOrder.CreateOrderBaseFragment;
import ch.velrenex.android.fragment.createOrder.CreateOrderResultFragment;
import ch.velrenex.android.fragment.createOrder.CreateOrderSummaryFragment;
import ch.velrenex.android.fragment.createOrder.PaymentMethodFragment;
import ch.velrenex.android.fragment.createOrder.ShippingAddressFragment;
import ch.velrenex.android.fragment.createOrder.ShippingMethodFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    //region Constructors
    public OrderPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    //endregion

    //region Public methods
    @Override
    public Fragment getItem(int position) {
        CreateOrderBaseFragment createOrderBaseFragment;
        // Positions 0 to 4 map to the flow steps. Adding or reordering a step means changing both
        // this switch and getCount.
        switch (position) {
            case 0:
                createOrderBaseFragment = ShippingMethodFragment.newInstance();
                break;
            case 1:
                createOrderBaseFragment = ShippingAddressFragment.newInstance();
                break;
            case 2:
                createOrderBaseFragment = PaymentMethodFragment.newInstance();
                break;
            case 3:
                createOrderBaseFragment = CreateOrderSummaryFragment.newInstance();
                break;
            case 4:
                createOrderBaseFragment = CreateOrderResultFragment.newInstance();
                break;
            // Any position outside 0 to 4 falls back to the first step rather than returning null.
            default:
                createOrderBaseFragment = ShippingMethodFragment.newInstance();
        }

        return createOrderBaseFragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above, or the pager asks for pages that fall to the
        // default branch.
        return 5;
    }
    //endregion
}
