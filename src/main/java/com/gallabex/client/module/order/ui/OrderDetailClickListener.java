package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.R;
import com.gallabex.client.module.pay.ui.PayMethodSelectActivity;

import app.pay.model.PayParams;
import app.voucher.Voucher;

import java.util.ArrayList;

/**
 * Every action except the default is ignored until orderInfo has loaded.
 */
class OrderDetailClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailClickListener(OrderDetailActivity orderdetailactivity) {
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.btn_confirm_pay:
                if (activity.orderInfo != null) {
                    PayParams reqprepaybean = new PayParams();
                    reqprepaybean.orderId = activity.orderInfo.orderId;
                    if (activity.selectedTickets != null) {
                        // Flag "1" fills selfRedId and "2" fills techRedId; a later
                        // voucher with the same flag overwrites the earlier one, and other flags
                        // are skipped.
                        for (Voucher voucher1 : (ArrayList<Voucher>) activity.selectedTickets) {
                            if (voucher1.flag.equals("1")) {
                                reqprepaybean.selfRedId = voucher1.voucherId;
                                continue;
                            }
                            if (voucher1.flag.equals("2")) {
                                reqprepaybean.techRedId = voucher1.voucherId;
                            }
                        }

                    }
                    // The amount is taken from the activity as already computed; nothing is
                    // recalculated here.
                    reqprepaybean.price = activity.payableAmount;
                    // Request codes 120 and 122 to 124 tell apart the results coming back to
                    // OrderDetailActivity.
                    activity.startActivityForResult(new Intent(
                                    activity, PayMethodSelectActivity.class)
                                    .putExtra("ReqPrePayBean", reqprepaybean)
                            , OrderDetailActivity.REQUEST_PAY);
                }
                break;

            case R.id.layout_select_quan:
                if (activity.orderInfo != null) {
                    Intent intent = new Intent(activity, UsefulTicketActivity.class);
                    if (activity.selectedTickets != null) {
                        // Already chosen tickets are sent only when there is a selection.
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

            case R.id.tv_head_right:
                if (activity.orderInfo != null) {
                    activity.showRefundDialog();
                }
                break;

        }
    }
}
