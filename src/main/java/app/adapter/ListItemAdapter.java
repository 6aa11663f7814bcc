/*
 * Lists Technician entries with one of three holder layouts, chosen by the viewType string given
 * at construction. Because viewType is fixed for the adapter's lifetime, every recycled row
 * carries the same holder class. The cast on reuse therefore always matches. Each holder builds
 * its own root view and fills it in bindItem.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.config.ViewTypeCodes;
import appoint.CardViewHolder;
import appoint.DefaultResultHolder;
import appoint.DefaultViewHolder;
import appoint.ItemViewHolder;

import app.json.Technician;

import com.gallabex.client.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 用于技师列表的Adapter
 *
 */
public class ListItemAdapter extends BaseAdapter
{
    private BaseFragmentActivity activity;
    private ArrayList items;
    /**
     * This is compared against ViewTypeCodes values. It must be non-null, because getView calls
     * equals on it.
     */
    private String viewType;

    public ListItemAdapter(BaseFragmentActivity activity, ArrayList items, String viewType)
    {
        this.activity = activity;
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 如果view == null就new一个，否则复用
        ItemViewHolder holder;
        if (convertView == null)
        {
        	// typeCard picks CardViewHolder and typeOrdinary picks DefaultResultHolder. Any other
        	// value, including typeSpecial, falls back to DefaultViewHolder.
        	if (viewType.equals(ViewTypeCodes.typeCard)) {
            	holder = new CardViewHolder(activity);
            } else if (viewType.equals(ViewTypeCodes.typeOrdinary)) {
            	holder = new DefaultResultHolder(activity);
        	} else { 
            	holder = new DefaultViewHolder(activity);
        	}

            convertView = holder.getRootView(); // 包含了寻址的工作
            // Storing the holder as the tag lets the else branch recover it, without another view
            // lookup, when the ListView recycles this row.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.bindItem((Technician) items.get(position));
        return convertView;
    }
}
