/*
 * Shows one order loaded by id and adapts the page to its state code. The "order_id" extra starts
 * OrderDetailTask, and the reply (message 210) fills orderInfo; showOrderInfo then switches
 * layouts for states "0" to "5". For an unpaid order (state "2") it also requests usable coupons.
 * The coupon reply (220) goes to showTicketSummary and then to updatePrices, which subtracts the
 * chosen coupons from the price. Coupon picks and finished pay, refund or refresh screens return
 * through onActivityResult, which either recomputes prices or reloads the order.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coupon.CouponItemView;
import app.json.Order;
import app.order.OrderDetailTask;
import app.order.TicketListTask;
import app.util.DateFormatter;
import app.util.NumberFormatUtils;
import app.voucher.Voucher;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.ConfirmDialog;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    private Button confirmButton;
    private String orderId;
    /**
     * Null until the first 210 reply; updatePrices and the reload branches in onActivityResult
     * depend on it being set.
     */
    Order orderInfo;
    /**
     * Price minus the coupon total, clamped at zero; recomputed on every updatePrices call.
     */
    int payableAmount = 0; // 支付金额
    /**
     * Raw list of Voucher taken from the coupon picker's "TicketBeanList" result; null means no
     * coupon is chosen, and the coupon rows are then hidden.
     */
    ArrayList selectedTickets;
    /**
     * This one OrderDetailClickListener instance, created in the constructor, is attached to the
     * coupon row, the pay button, the confirm button and the refund title text.
     */
    View.OnClickListener ticketClickListener;

    /**
     * Request codes for results. SELECT_TICKET recomputes the price; REFRESH, PAY and UNSUBSCRIBE
     * reload the order.
     */
    public static final int REQUEST_SELECT_TICKET = 120;
    public static final int REQUEST_PAY = 122;
    public static final int REQUEST_REFRESH = 123;
    /**
     * Has no case in onActivityResult, so its results fall to the default branch.
     */
    public static final int REQUEST_SHARE = 124;
    public static final int REQUEST_UNSUBSCRIBE = 125;

    public OrderDetailActivity() {
        ticketClickListener = new OrderDetailClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 210: // 获取订单信息成功
            // A null obj leaves the previous orderInfo and the page untouched.
            if (msg.obj != null) {
                orderInfo = (Order) msg.obj;
                showOrderInfo();
            }
            break;
        case 220: // 获取优惠券成功
            if (msg.obj != null) {
                // Only the size of this list is used here, for the available-coupon count.
                ArrayList list = (ArrayList) msg.obj;
                showTicketSummary(list);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle("订单详情");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is ignored unless the result is RESULT_OK, so a cancelled coupon
        // picker keeps the previous selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_SELECT_TICKET:
                // The old selection is cleared first. A result without "TicketBeanList", which
                // UsefulTicketActivity sends when nothing is chosen, then means no coupons.
                selectedTickets = null;
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("TicketBeanList")) {
                    selectedTickets = (ArrayList) data.getExtras().get("TicketBeanList");
                } else {
                    selectedTickets = null;
                }
                // Before the order has loaded, the choice is applied when it arrives.
                if (orderInfo != null) {
                    updatePrices();
                }
                break;

            case REQUEST_REFRESH:
            case REQUEST_PAY:
            case REQUEST_UNSUBSCRIBE:
                // Reloads only after a first load has succeeded; requestOrderDetail also skips an
                // empty orderId.
                if (orderInfo != null) {
                    requestOrderDetail();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Called with null right after an unpaid order is shown, then again with the coupon list from
     * message 220. A non-null list shows its size as the available count and makes the coupon row
     * clickable; null shows zero and detaches the row's listener. In both cases the pay button is
     * wired and prices are recomputed, so orderInfo must already be set.
     */
    private void showTicketSummary(ArrayList list) {
        findViewById(R.id.layout_unpay).setVisibility(View.VISIBLE);
        TextView canUseTicket = (TextView) findViewById(R.id.tv_ticket_num);
        TextView saveMoney = (TextView) findViewById(R.id.tv_save_money);
        if (list != null) {
            canUseTicket.setText(new StringBuilder(String.valueOf(list.size())).append("张可用").toString());
            saveMoney.setHint("请选择优惠券");
            findViewById(R.id.layout_select_quan).setOnClickListener(ticketClickListener);
        } else {
            canUseTicket.setText("0张可用");
            findViewById(R.id.layout_select_quan).setOnClickListener(null);
            saveMoney.setHint("");
        }
        findViewById(R.id.btn_confirm_pay).setOnClickListener(ticketClickListener);
        updatePrices();
    }

    /**
     * Rebuilds the selected-ticket rows and all price lines. It needs a non-null orderInfo and a
     * numeric or empty serviceProductPrice, because Integer.parseInt throws on anything else.
     */
    private void updatePrices() {
        TextView saveMoney = (TextView) findViewById(R.id.tv_save_money);
        LinearLayout ticketPanel = (LinearLayout) findViewById(R.id.layout_tickets);
        // Rows are rebuilt from scratch on each call, so repeated calls never stack duplicate
        // coupon rows.
        ticketPanel.removeAllViews();
        int ticketTotal = 0;
        if (selectedTickets != null) {
            findViewById(R.id.view_ticket).setVisibility(View.VISIBLE);
            for (Voucher ticket : (ArrayList<Voucher>) selectedTickets) {
                // Face values are summed as whole numbers, in the same unit as
                // serviceProductPrice; an empty value counts as zero but still gets a row.
                if (!TextUtils.isEmpty(ticket.faceValue))
                    ticketTotal += Integer.parseInt(ticket.faceValue);
                LinearLayout ticketRow = (LinearLayout) LayoutInflater.from(this).inflate(
                        R.layout.item_order_cash_ticket, null);
                TextView ticketTitle = (TextView) ticketRow.findViewById(R.id.tv_ticket_desc);
                TextView ticketPrice = (TextView) ticketRow.findViewById(R.id.tv_ticket_price);
                // flag must be non-null; "1" selects the first label and any other value selects
                // the second.
                ticketTitle.setText((ticket.flag.equals("1") ? "美猫现金券:" : "发型师红包:") + ticket.flagDescription);
                ticketPrice.setText(new StringBuilder(String.valueOf(getString(R.string.rmb))).append(
                        NumberFormatUtils.toYuanFromCents(ticket.faceValue)).toString());
                ticketPanel.addView(ticketRow);
            }
            saveMoney.setText("优惠"
                    + getString(R.string.rmb)
                    + NumberFormatUtils.toYuanFromCents(new StringBuilder(String.valueOf(ticketTotal)).toString()));
        } else {
            findViewById(R.id.view_ticket).setVisibility(View.GONE);
            saveMoney.setText("");
        }

        TextView priceServer = (TextView) findViewById(R.id.tv_order_price);
        TextView totalSaveMoney = (TextView) findViewById(R.id.tv_save_money_2);
        TextView totalPayMoney = (TextView) findViewById(R.id.tv_order_pay_price);
        TextView bottomOldMoney = (TextView) findViewById(R.id.tv_bottom_money_old);
        TextView bottomNewMoney = (TextView) findViewById(R.id.tv_bottom_money_new);
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, which crosses
        // out the original price.
        bottomOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        bottomOldMoney.setText(new StringBuilder(String.valueOf(getString(R.string.rmb))).append(
                NumberFormatUtils.toYuanFromCents(orderInfo.serviceProductPrice)).toString());
        priceServer.setText(new StringBuilder(String.valueOf(getString(R.string.rmb))).append(
                NumberFormatUtils.toYuanFromCents(orderInfo.serviceProductPrice)).toString());
        totalSaveMoney.setText("-"
                + getString(R.string.rmb)
                + NumberFormatUtils.toYuanFromCents(new StringBuilder(String.valueOf(ticketTotal)).toString()));
        // Example: a price of "5000" with coupons "2000" and "1000" gives ticketTotal 3000 and
        // payableAmount 2000. Coupons worth 6000 would give -1000, which is clamped to 0 below. An
        // empty price counts as 0.
        payableAmount = (TextUtils.isEmpty(orderInfo.serviceProductPrice) ? 0 : Integer.parseInt(orderInfo.serviceProductPrice)) - ticketTotal;
        if (payableAmount < 0)
            payableAmount = 0;
        // With an empty price, the two pay lines show only the currency sign rather than an
        // amount.
        if (!TextUtils.isEmpty(orderInfo.serviceProductPrice)) {
            totalPayMoney.setText(new StringBuilder(String.valueOf(getString(R.string.rmb))).append(
                    NumberFormatUtils.toYuanFromCents(new StringBuilder(String.valueOf(payableAmount))
                            .toString())).toString());
            bottomNewMoney.setText(new StringBuilder(String.valueOf(getString(R.string.rmb))).append(
                    NumberFormatUtils.toYuanFromCents(new StringBuilder(String.valueOf(payableAmount))
                            .toString())).toString());
        } else {
            totalPayMoney.setText(getString(R.string.rmb));
            bottomNewMoney.setText(getString(R.string.rmb));
        }

    }

    @Override
    protected void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(ticketClickListener);
    }

    @Override
    protected void initListeners() {
        // Only this extra starts the first load; onRestoreInstanceState later refills orderId from
        // the saved "orderId" key.
        orderId = getIntent().getStringExtra("order_id");
        if (!TextUtils.isEmpty(orderId)) {
            requestOrderDetail();
        }
    }

    /**
     * Every load path goes through here; the reply arrives as message 210 in onMessage.
     */
    private void requestOrderDetail() {
        if (!TextUtils.isEmpty(orderId)) {
            OrderDetailTask task = new OrderDetailTask(handler);
            task.onMessages(orderId);
            showLoading();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("orderId", orderId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    /**
     * The negative button has no listener. The positive one hands off to OrderUnsubClickListener,
     * which is bound to this activity.
     */
    final void showRefundDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("退单一旦提交，订单将不能恢复\n猫客，请三思呐~")
        		.setNegativeButton("我再想想", null)
                .setPositiveButton("确定退单", new OrderUnsubClickListener(this))
                .show();
    }

    /**
     * First hides the title's right text and the four optional blocks: paid coupons, unpaid
     * coupons, the bottom bar and the bottom pay bar. Each state then shows only its own blocks. A
     * state code outside "0" to "5" leaves them all hidden, with the money and pay-status texts
     * untouched.
     */
    private void showOrderInfo() {
        TextView people = (TextView) findViewById(R.id.people);
        TextView orderNum = (TextView) findViewById(R.id.orderNum);
        TextView orderTime = (TextView) findViewById(R.id.orderTime);
        TextView serviceTime = (TextView) findViewById(R.id.serviceTime);
        TextView telephone = (TextView) findViewById(R.id.telephone);
        TextView serviceType = (TextView) findViewById(R.id.serviceType);
        TextView serviceAddress = (TextView) findViewById(R.id.serviceAddress);
        TextView serviceMoney = (TextView) findViewById(R.id.serviceMoney);
        TextView payState = (TextView) findViewById(R.id.payState);
        // 填充页面内容
        if (orderInfo != null) {
            people.setText(orderInfo.techAliasName);
            orderNum.setText(orderInfo.orderId);
            orderTime.setText(DateFormatter.formatDate(orderInfo.createTime));
            serviceTime.setText(DateFormatter.formatDate(orderInfo.preServiceTime));
            telephone.setText(orderInfo.mobile);
            serviceType.setText(orderInfo.serviceProjectName);
            serviceAddress.setText(orderInfo.shopAddress);
            findViewById(R.id.tv_head_right).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_pay).setVisibility(View.GONE);
            findViewById(R.id.layout_unpay).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom_pay).setVisibility(View.GONE);
            // States "0" and "1" share one display: there is no price yet, and the title offers a
            // refund through ticketClickListener.
            if ("0".equals(orderInfo.orderState) || "1".equals(orderInfo.orderState)) { // 待定价
                // (待确认)
                setRightText("退单", ticketClickListener);
                serviceMoney.setText("待确认");
                payState.setText("未定价");
            } else if ("2".equals(orderInfo.orderState)) { // 待付款
                findViewById(R.id.layout_bottom_pay).setVisibility(View.VISIBLE);
                payState.setText("待支付");
                serviceMoney.setText(new StringBuilder(String.valueOf(getString(R.string.rmb))).append(
                        NumberFormatUtils.toYuan(orderInfo.serviceProductPrice)).toString());
                // Calling with null first shows a zero count until the coupon reply arrives; this
                // relies on orderInfo, which was set just before.
                showTicketSummary(null);
                TicketListTask task = new TicketListTask(handler);
                task.onMessages(orderInfo.orderId);
            } else if ("3".equals(orderInfo.orderState)) {// 已完成
                findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                // For a finished order, the coupons already used are listed with their count as
                // expired coupon items; a null ticketList keeps that block hidden.
                if (orderInfo.ticketList != null) {
                    LinearLayout ticketLayout = (LinearLayout) findViewById(R.id.layout_pay_tickets);
                    findViewById(R.id.layout_pay).setVisibility(View.VISIBLE);
                    ticketLayout.removeAllViews();
                    ((TextView) findViewById(R.id.tv_tickets_num)).setText(getString(R.string.order_tickets_used,
                            orderInfo.ticketList.size()));
                    for (Voucher ticket : (ArrayList<Voucher>) orderInfo.ticketList) {
                        CouponItemView couponItem = new CouponItemView(this);
                        couponItem.bindExpiredCoupon(ticket);
                        ticketLayout.addView(couponItem.getView());
                    }
                }
                serviceMoney.setText(new StringBuilder(String.valueOf(getString(R.string.rmb))).append(
                        NumberFormatUtils.toYuanFromCents(orderInfo.serviceRealMoney)).toString());

                // commentFlag must be non-null; "0" pairs the not-yet-rated status text with the
                // confirm button's posting label.
                if (orderInfo.commentFlag.equals("0")) {
                    payState.setText("已完成,未评价");
                    confirmButton.setText("立即晒单");
                } else {
                    // The share button shows only when needShare equals "1"; otherwise the bottom
                    // bar is hidden.
                    if (orderInfo.shareInfo != null && orderInfo.shareInfo.needShare.equals("1")) {
                        payState.setText("已评价");
                        confirmButton.setText("分享晒单");
                    } else {
                        payState.setText("已评价");
                        findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                    }
                }
            } else if ("4".equals(orderInfo.orderState)) { // 订单已取消
                payState.setText("已取消");
                serviceMoney.setText("--");
            } else if ("5".equals(orderInfo.orderState)) { // 订单已过期
                payState.setText("已过期");
                serviceMoney.setText("--");
            }
        }
    }

}
