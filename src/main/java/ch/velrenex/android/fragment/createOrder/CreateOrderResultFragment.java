/*
 * Final order step. On view creation it resets the stored cart item count and total price to zero,
 * hides the previous button and relabels next as the done action. Pressing done only asks the
 * hosting CreateOrderActivity to advance.
 */
package ch.velrenex.android.fragment.createOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.CreateOrderActivity;
import ch.velrenex.android.helper.SharedPrefsHelper;

public class CreateOrderResultFragment extends CreateOrderBaseFragment {
    public static final String FRAGMENT_NAME = "orderResultFragment";

    @BindString(R.string.done_order) String doneOrderText;

    public static CreateOrderResultFragment newInstance() {
        return new CreateOrderResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_result, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @OnClick(R.id.nextTextView)
    protected void onClick() {
        ((CreateOrderActivity) getActivity()).onNextClicked(FRAGMENT_NAME);
    }

    private void initViews() {
        // The reset runs each time the view is created, so recreating this step zeroes the stored
        // cart again.
        SharedPrefsHelper.setCartItemCount(0);
        SharedPrefsHelper.setCartTotalPrice("0");
        // With previous hidden, there is no way back to the summary step once the order has been
        // placed.
        previousTextView.setVisibility(View.GONE);
        nextTextView.setText(doneOrderText);
    }
}
