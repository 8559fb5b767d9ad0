/*
 * Shows the values of a product option as checkbox rows, one per list entry with no extra rows.
 * Each bind sets the box's checked state from the value's selected flag, its label from the name
 * and a price text from PriceHelper. Taps on the whole row report the row view and current adapter
 * position to the listener given at construction.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

public class ProductCheckboxOptionsRecyclerAdapter extends RecyclerView.Adapter<ProductCheckboxOptionsRecyclerAdapter.ViewHolder>
{
	private ArrayList<MenuProductOptionValueModel> productOptionValueList;
	private RecyclerItemClickListener recyclerItemClickListener;

	public ProductCheckboxOptionsRecyclerAdapter(ArrayList<MenuProductOptionValueModel> productOptionValueList, RecyclerItemClickListener recyclerItemClickListener)
	{
		this.productOptionValueList = productOptionValueList;
		this.recyclerItemClickListener = recyclerItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		// The inflater comes from the static BaseActivity.currentActivity rather than from the
		// parent's context, so that field must be set whenever rows are created.
		View v = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_option_checkbox, viewGroup, false);
		return new ViewHolder(v, recyclerItemClickListener);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position)
	{
		// Checked state is reapplied from the model on each bind, so a recycled row shows the
		// selection of the value now at this position.
		holder.productOptionCheckBox.setChecked(productOptionValueList.get(position).isSelected());
		holder.productOptionCheckBox.setText(productOptionValueList.get(position).getName());
		holder.optionPriceDescriptionTextView.setText(PriceHelper.getProductOptionPriceText(productOptionValueList.get(position)));
	}

	@Override
	public int getItemCount()
	{
		// Exactly the list size; an empty list shows no rows.
		return productOptionValueList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.productOptionCheckBox) AppCompatCheckBox productOptionCheckBox;
		@BindView(R.id.optionPriceDescriptionTextView) TextView optionPriceDescriptionTextView;

		public ViewHolder(final View itemView, final RecyclerItemClickListener recyclerItemClickListener)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);

			// A null listener leaves taps without effect; the position is taken at tap time and
			// can be RecyclerView.NO_POSITION for a row being removed.
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (recyclerItemClickListener != null)
					{
						recyclerItemClickListener.onItemClick(itemView, getAdapterPosition());
					}
				}
			});
		}
	}
}
