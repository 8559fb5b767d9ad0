/*
 * Common base for the order-creation step fragments, holding the previous and next buttons that
 * every step's layout must provide.
 */
package ch.velrenex.android.fragment.createOrder;

import android.widget.TextView;

import butterknife.BindView;

import ch.velrenex.android.R;
import ch.velrenex.android.fragment.BaseFragment;

public class CreateOrderBaseFragment extends BaseFragment {

    @BindView(R.id.previousTextView) TextView previousTextView;
    @BindView(R.id.nextTextView) TextView nextTextView;
}
