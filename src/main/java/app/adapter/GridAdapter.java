/*
 * Shows ServiceProduct entries in a two-column grid. Each cell is built and bound by a
 * ProductItemView whose width is fixed once from the screen width.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import appoint.ProductItemView;

import app.json.ServiceProduct;
import app.util.DisplayUtil;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
    public BaseFragmentActivity activity;
    public ArrayList items;
    int columnWidth;

    public GridAdapter(BaseFragmentActivity activity, ArrayList models)
    {
        this.activity = activity;
        this.items = models;
        // This splits what is left of the screen after 30dp of spacing between two columns. For
        // example, on a 1080-pixel screen where dip2px gives 90, each column is (1080 - 90) / 2 =
        // 495 pixels.
        columnWidth = (BaseApplication.getInstance().screenWidth - DisplayUtil.dip2px(this.activity, 30f)) / 2;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View layoutView, ViewGroup parent)
    {
        ProductItemView holder = null;
        if (layoutView == null)
        {
            holder = new ProductItemView(this.activity, columnWidth);
            layoutView = holder.getRootView();
        }
        else
        {
            // This class never calls setTag itself, so the reuse path works only if the recycled
            // view's tag holds its ProductItemView.
            holder = (ProductItemView) layoutView.getTag();
        }
        holder.bindItem((ServiceProduct) items.get(position));
        
        return layoutView;
    }
}
