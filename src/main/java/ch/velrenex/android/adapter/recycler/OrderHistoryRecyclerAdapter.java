/*
 * Lists past orders with their date, total and status, then one blank row at the end. The list
 * size plus one gives the row count, and the position equal to the size is typed as the blank row.
 * Creation and binding switch on that type, and unknown types fall back to an order row. Tapping
 * anywhere on an order row sends the row view and its current adapter position to the listener
 * supplied at construction.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.history.OrderHistoryModel;

import java.util.ArrayList;

public class OrderHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final int HOLDER_ORDER = 0;
	private final int HOLDER_SPACE = 1;

	private ArrayList<OrderHistoryModel> orderHistoryList = new ArrayList<>();
	private RecyclerItemClickListener recyclerItemClickListener;

	public OrderHistoryRecyclerAdapter(ArrayList<OrderHistoryModel> orderHistoryList, RecyclerItemClickListener recyclerItemClickListener)
	{
		this.orderHistoryList = orderHistoryList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public int getItemViewType(int position)
	{
		// For two orders, positions 0 and 1 are orders and position 2 is blank; an empty history
		// shows only the blank row at position 0.
		if (position == orderHistoryList.size())
		{
			return HOLDER_SPACE;
		}
		else
		{
			return HOLDER_ORDER;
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
			case HOLDER_ORDER:
			{
				view = inflater.inflate(R.layout.row_order_history, viewGroup, false);
				viewHolder = new OrderViewHolder(view, recyclerItemClickListener);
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
				view = inflater.inflate(R.layout.row_order_history, viewGroup, false);
				viewHolder = new OrderViewHolder(view, recyclerItemClickListener);
				break;
			}
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		OrderViewHolder orderViewHolder;

		// The holder's own type picks the branch, so the cast and the list lookups below only run
		// for positions below the list size.
		switch (holder.getItemViewType())
		{
			case HOLDER_ORDER:
			{
				orderViewHolder = (OrderViewHolder) holder;
				orderViewHolder.orderDateTextView.setText(orderHistoryList.get(position).getFormattedCreateDate());
				// The total string is passed through PriceHelper.roundFractions before display,
				// while date and status are shown as the model returns them.
				orderViewHolder.orderTotalTextView.setText(PriceHelper.roundFractions(orderHistoryList.get(position).getTotalString()));
				orderViewHolder.orderStatusTextView.setText(orderHistoryList.get(position).getStatus());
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
		// One more than the list size, to include the trailing blank row.
		return orderHistoryList.size() + 1;
	}

	private String createOrderInfoText(OrderHistoryModel orderHistoryModel)
	{
		return orderHistoryModel.getFormattedCreateDate() + "\n\n" + orderHistoryModel.getStatus();
	}

	public static class OrderViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.orderDateTextView) TextView orderDateTextView;
		@BindView(R.id.orderTotalTextView) TextView orderTotalTextView;
		@BindView(R.id.orderStatusTextView) TextView orderStatusTextView;

		public OrderViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener)
		{
			super(view);
			ButterKnife.bind(this, view);

			// The listener is attached to the whole row view, and with a null listener taps are
			// ignored. The position is read at tap time so it reflects later changes to the list,
			// or is RecyclerView.NO_POSITION if the row is no longer bound.
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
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
