/*
 * Presents payment methods as radio button rows followed by one blank row. The row count is the
 * list size plus one, the last position is typed as blank, and creation and binding both switch on
 * that type; unknown types fall back to a payment method row. Each row shows the method's title
 * and its selected flag. Taps on the row go to the listener passed to the constructor, together
 * with the current adapter position.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.PaymentMethodModel;

import java.util.ArrayList;

public class PaymentMethodsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final int HOLDER_PAYMENT_METHOD = 0;
	private final int HOLDER_SPACE = 1;

	private ArrayList<PaymentMethodModel> paymentMethodList = new ArrayList<>();
	private RecyclerItemClickListener recyclerItemClickListener;

	public PaymentMethodsRecyclerAdapter(ArrayList<PaymentMethodModel> paymentMethodList, RecyclerItemClickListener recyclerItemClickListener)
	{
		this.paymentMethodList = paymentMethodList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public int getItemViewType(int position)
	{
		// With four methods, position 4 matches the size and becomes the blank row; positions 0 to
		// 3 are methods.
		if (position == paymentMethodList.size())
		{
			return HOLDER_SPACE;
		}
		else
		{
			return HOLDER_PAYMENT_METHOD;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		RecyclerView.ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

		View view;

		switch (viewType)
		{
			case HOLDER_PAYMENT_METHOD:
			{
				view = inflater.inflate(R.layout.row_payment_method, viewGroup, false);
				viewHolder = new PaymentMethodViewHolder(view, recyclerItemClickListener);
				break;
			}
			case HOLDER_SPACE:
			{
				view = inflater.inflate(R.layout.row_space, viewGroup, false);
				viewHolder = new SpaceViewHolder(view);
				break;
			}
			default:
			{
				view = inflater.inflate(R.layout.row_payment_method, viewGroup, false);
				viewHolder = new PaymentMethodViewHolder(view, recyclerItemClickListener);
				break;
			}
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		PaymentMethodViewHolder paymentMethodViewHolder;

		switch (holder.getItemViewType())
		{
			case HOLDER_PAYMENT_METHOD:
			{
				paymentMethodViewHolder = (PaymentMethodViewHolder) holder;
				paymentMethodViewHolder.paymentMethodRadioButton.setText(paymentMethodList.get(position).getTitle());
				// The checked state is set from the model on every bind, so a recycled row never
				// keeps the check of the method it showed before. To change which method appears
				// selected, the model's flag has to change and the row has to be rebound.
				paymentMethodViewHolder.paymentMethodRadioButton.setChecked(paymentMethodList.get(position).isSelected());
				break;
			}
			case HOLDER_SPACE:
			{
				break;
			}
		}
	}

	@Override
	public int getItemCount()
	{
		// Counts the trailing blank row on top of the methods, so an empty list still yields one
		// row.
		return paymentMethodList.size() + 1;
	}

	public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.paymentMethodRadioButton) AppCompatRadioButton paymentMethodRadioButton;

		public PaymentMethodViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener)
		{
			super(view);
			ButterKnife.bind(this, view);

			// The click parameter shadows the captured row view; it is the clicked view, which is
			// the row itself since the listener is set on it. A null listener makes taps do
			// nothing.
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (recyclerItemClickListener != null)
					{
						recyclerItemClickListener.onItemClick(view, getAdapterPosition());
					}
				}
			});
		}
	}

	public static class SpaceViewHolder extends RecyclerView.ViewHolder
	{
		public SpaceViewHolder(View view)
		{
			super(view);
		}
	}
}
