/*
 * Lists reason strings in rows and shows a check icon on the single row whose position equals
 * selectedIndex. Callers set selectedIndex and then refresh the list, and getView compares each
 * row's position with it on every bind.
 */
package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.client.R;

import java.util.List;

public class ReasonListAdapter extends BaseAdapter
{

	private List reasons;
	private Context context;
	public static class ReasonViewHolder
	{
		public TextView reasonText;
		private ImageView checkIcon;
	}

	/**
	 * Holds a row position as decimal text. Null or empty means no row is checked, and other
	 * non-numeric text makes getView throw.
	 */
	public String selectedIndex;

	public String getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(String selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	public ReasonListAdapter(Context context, List reasons)
	{
		this.context = context;
		this.reasons = reasons;
	}

	@Override
	public int getCount()
	{
		return reasons.size();
	}

	@Override
	public Object getItem(int position)
	{
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ReasonViewHolder holder;
		if (view == null)
		{
			holder = new ReasonViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_unsub_item,
					null);
			holder.reasonText = (TextView) view.findViewById(R.id.reason);
			holder.checkIcon = (ImageView) view.findViewById(R.id.isCheck);
			view.setTag(holder);
		}
		else
		{
			holder = (ReasonViewHolder) view.getTag();
		}

		// Each element must be a CharSequence, such as a String, or the cast fails.
		holder.reasonText.setText((CharSequence) reasons.get(position));
		// Both branches set the visibility, so a recycled row never keeps an old check icon.
		if (!TextUtils.isEmpty(getSelectedIndex())
				&& position == Integer.valueOf(getSelectedIndex()))
		{
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.checkIcon.setVisibility(View.GONE);
		}

		return view;
	}

}
