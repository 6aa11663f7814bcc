/*
 * Handles the order detail screen's buttons, sending the user to payment, voucher selection,
 * evaluation, sharing or the refund dialog. Each branch reads the order and the selected vouchers
 * held on the OrderDetailActivity. Each branch first checks that orderInfo is loaded, so a tap
 * before the order arrives does nothing. Screens whose result the detail page must see are started
 * with startActivityForResult under the activity's REQUEST_ codes.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.R;
import com.gallabex.client.module.pay.ui.PayMethodSelectActivity;

import app.pay.model.PayParams;
import app.voucher.Voucher;

import java.util.ArrayList;

class OrderDetailClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailClickListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.btn_confirm_pay:
                if (activity.orderInfo != null) {
                    // Builds the pre-pay request from the order id, the chosen vouchers and the
                    // payable amount, then hands it to PayMethodSelectActivity under the key
                    // "ReqPrePayBean".
                    PayParams payParams = new PayParams();
                    payParams.orderId = activity.orderInfo.orderId;
                    if (activity.selectedTickets != null) {
                        // Flag "1" fills selfRedId and "2" fills techRedId; a later
                        // voucher with the same flag overwrites the earlier one, and other flags
                        // are skipped.
                        for (Voucher voucher : (ArrayList<Voucher>) activity.selectedTickets) {
                            if (voucher.flag.equals("1")) {
                                payParams.selfRedId = voucher.voucherId;
                                continue;
                            }
                            if (voucher.flag.equals("2")) {
                                payParams.techRedId = voucher.voucherId;
                            }
                        }

                    }
                    // The price comes from payableAmount on the activity, not from the order, so
                    // any voucher discount the activity has worked out is already included.
                    payParams.price = activity.payableAmount;
                    activity.startActivityForResult(new Intent(
                                    activity, PayMethodSelectActivity.class)
                                    .putExtra("ReqPrePayBean", payParams)
                            , OrderDetailActivity.REQUEST_PAY);
                }
                break;

            // Opens the usable-voucher list for this order; the current selection is sent as
            // "TicketBeanList" so the picker can start from it, and the result returns under
            // REQUEST_SELECT_TICKET.
            case R.id.layout_select_quan:
                if (activity.orderInfo != null) {
                    Intent intent = new Intent(activity, UsefulTicketActivity.class);
                    if (activity.selectedTickets != null) {
                        intent.putExtra("TicketBeanList", activity.selectedTickets);
                    }
                    intent.putExtra("order_id", activity.orderInfo.orderId);
                    activity.startActivityForResult(intent, OrderDetailActivity.REQUEST_SELECT_TICKET);
                }
                break;

            case R.id.btn_confirm:
                if (activity.orderInfo != null) {
                    // commentFlag "0" opens evaluation; otherwise sharing opens only when
                    // shareInfo exists with needShare "1", and any other case does nothing.
                    if(activity.orderInfo.commentFlag.equals("0")){
                        //待评价
                        activity.startActivityForResult(new Intent(
                                activity, EvaluationActivity.class)
                                .putExtra("order_id", activity.orderInfo.orderId)
                                .putExtra("tech_id", activity.orderInfo.techId)
                                , OrderDetailActivity.REQUEST_REFRESH);
                    }else{
                        // The null check on shareInfo comes before needShare is read, so orders
                        // without share data skip sharing.
                        if (activity.orderInfo.shareInfo != null
                                && activity.orderInfo.shareInfo.needShare.equals("1")) {
                            activity.startActivityForResult(new Intent(
                                    activity, ShareContentActivity.class)
                                    .putExtra("order_id", activity.orderInfo.orderId)
                                    .putExtra("tech_id", activity.orderInfo.techId)
                                    , OrderDetailActivity.REQUEST_SHARE);
                        }
                    }
                }
                break;

            // The header's right-hand view opens the refund dialog, again only once the order has
            // loaded.
            case R.id.tv_head_right:
                if (activity.orderInfo != null) {
                    activity.showRefundDialog();
                }
                break;

        }
    }
}
