/*
 * Keeps the chosen coupon and the amounts as strings, so callers must parse them before any
 * arithmetic.
 */
package app.payment;

import java.io.Serializable;

/**
 * 选券支付结果：所选红包与应付金额（金额均为分）
 */
public class CouponSelection implements Serializable {
	private static final long serialVersionUID = 1L;
	public String orderId;
	public String payMode;
	public String redEnvelopeFaceValue;
	public String redEnvelopeId;
	public String serviceRealMoney;
	public String couponAmount;
	public String payAmountCents;
}
