/*
 * Shows a list of addresses followed by one trailing blank row. getItemCount reports one row more
 * than there are addresses, and getItemViewType gives the last position the blank type.
 * onCreateViewHolder and onBindViewHolder switch on that type to build and fill either kind of
 * row. Only the delete icon of an address row reports clicks, passing the icon and the row's
 * adapter position to the listener given at construction.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.AddressModel;

import java.util.ArrayList;

public class MyAddressesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final int HOLDER_ADDRESS = 0;
	private final int HOLDER_SPACE = 1;

	private ArrayList<AddressModel> addressList = new ArrayList<>();
	private RecyclerItemClickListener recyclerItemClickListener;

	public MyAddressesRecyclerAdapter(ArrayList<AddressModel> addressList, RecyclerItemClickListener recyclerItemClickListener)
	{
		this.addressList = addressList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public int getItemViewType(int position)
	{
		// With three addresses, positions 0 to 2 are addresses and position 3, equal to the size,
		// is blank; an empty list shows only the blank row at position 0.
		if (position == addressList.size())
		{
			return HOLDER_SPACE;
		}
		else
		{
			return HOLDER_ADDRESS;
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
			case HOLDER_ADDRESS:
			{
				view = inflater.inflate(R.layout.row_my_address, viewGroup, false);
				viewHolder = new AddressViewHolder(view, recyclerItemClickListener);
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
				view = inflater.inflate(R.layout.row_my_address, viewGroup, false);
				viewHolder = new AddressViewHolder(view, recyclerItemClickListener);
				break;
			}
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		AddressViewHolder addressViewHolder;

		// Switching on the holder's type means the cast only runs for address rows, whose position
		// is always below the list size.
		switch (holder.getItemViewType())
		{
			case HOLDER_ADDRESS:
			{
				addressViewHolder = (AddressViewHolder) holder;
				addressViewHolder.addressTextView.setText(addressList.get(position).getAddress());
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
		// The extra one is the trailing blank row, so the count is never zero, even for an empty
		// list.
		return addressList.size() + 1;
	}

	public static class AddressViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.addressTextView) TextView addressTextView;
		@BindView(R.id.deleteAddressImageView) ImageView deleteAddressImageView;

		public AddressViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener)
		{
			super(view);
			ButterKnife.bind(this, view);

			// A null listener leaves the icon inert. The position is read at click time so it
			// follows later list changes, and it may be RecyclerView.NO_POSITION while the row is
			// being removed.
			deleteAddressImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (recyclerItemClickListener != null)
					{
						recyclerItemClickListener.onItemClick(deleteAddressImageView, getAdapterPosition());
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
