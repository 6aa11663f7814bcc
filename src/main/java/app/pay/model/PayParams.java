/*
 * Plain Serializable holder of one order's payment choice, so it can be put whole into an Intent
 * or Bundle.
 */
package app.pay.model;

import java.io.Serializable;

/**
 * 支付参数：订单详情交给支付方式页面，再由PayOrderTask提交
 */
public class PayParams implements Serializable {
	private static final long serialVersionUID = 1L;
	public String orderId;
	public String payType;
	public String selfRedId;
	public String techRedId;
	public int price;
}
