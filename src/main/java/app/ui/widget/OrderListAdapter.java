/*
 * Renders a user's orders as list rows, one Order per row. Each row shows the order number,
 * technician alias, appointment time, service, shop address, price and a status label. getView
 * reuses rows through an OrderViewHolder stored in the view's tag, and it chooses the status text
 * and comment area from the order's orderState string. Prices are stored in cents and shown in
 * yuan after the currency symbol from resources.
 */
package app.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DisplayUtil;
import app.json.Order;
import app.util.DateFormatter;
import app.util.NumberFormatUtils;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter
{

    public BaseFragmentActivity activity;
    private ArrayList orders;
    private int itemWidth;

    public OrderListAdapter(BaseFragmentActivity activity, ArrayList orders)
    {
        super();
        this.activity = activity;
        this.orders = orders;
        // Half of the screen width after 30dp is removed; for example, on a 1080-pixel screen
        // where 30dp is 90 pixels, (1080 - 90) / 2 = 495.
        this.itemWidth = (BaseApplication.getInstance().screenWidth - DisplayUtil.dipToPx(activity, 30.0F)) / 2;
    }

    @Override
    public int getCount()
    {
        return orders.size();
    }

    @Override
    public Object getItem(int position)
    {
        return orders.get(position);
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
        OrderViewHolder holder;
        // A fresh row inflates the layout and caches its views in the holder, while a recycled row
        // reuses the holder from its tag.
        if (convertView == null)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_order, null);
            holder = new OrderViewHolder();
            holder.orderNum = (TextView) view.findViewById(R.id.tv_order_num);
            holder.account = (TextView) view.findViewById(R.id.tv_account);
            holder.appointTime = (TextView) view.findViewById(R.id.tv_appoint_time);
            holder.serviceType = (TextView) view.findViewById(R.id.tv_server_type);
            holder.appointAddress = (TextView) view.findViewById(R.id.tv_appoint_address);
            holder.arriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
            holder.orderPrice = (TextView) view.findViewById(R.id.tv_order_price);
            holder.commentStatus = (TextView) view.findViewById(R.id.tv_comment_status);
            holder.orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            holder.commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
            view.setTag(holder);
        }
        else
        {
            holder = (OrderViewHolder) view.getTag();
        }

        Order order = (Order) orders.get(position);

        holder.orderNum.setText(order.orderId);
        holder.account.setText(order.techAliasName);
        holder.appointTime.setText(DateFormatter.formatTime(order.preServiceTime));
        holder.serviceType.setText(order.serviceProjectName);
        holder.appointAddress.setText(order.shopAddress);
        // States 0 and 1 share the label 未定价 and hide the comment area.
        if ("0".equals(order.orderState) || "1".equals(order.orderState))
        {
            holder.commentLayout.setVisibility(View.GONE);
            holder.orderStatus.setText("未定价");
            holder.orderPrice.setText(activity.getString(R.string.rmb)
            		+ NumberFormatUtils.toYuanFromCents(order.serviceProductPrice));

        }
        else if ("2".equals(order.orderState))
        {
            holder.commentLayout.setVisibility(View.GONE);
            holder.orderStatus.setText("待支付");
            holder.orderPrice.setText(activity.getString(R.string.rmb) + NumberFormatUtils.toYuanFromCents(order.serviceProductPrice));

        }
        else if ("3".equals(order.orderState))
        {
            // Only state 3 shows the comment area. A commentFlag of 1 shows 已评论 and anything else
            // shows 未评论; commentFlag must not be null here.
            holder.commentLayout.setVisibility(View.VISIBLE);
            if (order.commentFlag.equals("1"))
            {
                holder.commentStatus.setText("已评论");
            }
            else
            {
                holder.commentStatus.setText("未评论");
            }
            holder.orderStatus.setText("交易成功");
            holder.orderPrice.setText(activity.getString(R.string.rmb)
            		+ NumberFormatUtils.toYuanFromCents(order.serviceProductPrice));
        }
        else if ("4".equals(order.orderState))
        {
            // States 4 and 5 differ only in their labels, 交易取消 and 交易关闭.
            holder.orderStatus.setText("交易取消");
            holder.commentLayout.setVisibility(View.GONE);
            holder.orderPrice.setText(activity.getString(R.string.rmb)
            		+ NumberFormatUtils.toYuanFromCents(order.serviceProductPrice));
        }
        else if ("5".equals(order.orderState))
        {
            holder.orderStatus.setText("交易关闭");
            holder.commentLayout.setVisibility(View.GONE);
            holder.orderPrice.setText(activity.getString(R.string.rmb)
            		+ NumberFormatUtils.toYuanFromCents(order.serviceProductPrice));
        }

        // A state outside 0 to 5 leaves the status, price and comment area as the recycled row
        // last had them.
        return view;
    }

    /**
     * Caches a row's views so that recycled rows skip findViewById.
     */
    public static class OrderViewHolder
    {
        public TextView orderNum;
        public TextView account;
        public TextView appointTime;
        public TextView serviceType;
        public TextView appointAddress;
        public TextView arriveTime;
        public TextView orderPrice;
        public TextView commentStatus;
        public LinearLayout commentLayout;
        public LinearLayout unusedLayout;
        public TextView orderStatus;
    }

}
