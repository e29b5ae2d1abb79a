package com.talvero.meco.alipay;

/**
 * 
 * 支付状态监听 
 *
 */
public interface onPayStatusListener {

	/**
	 * 
	 * 支付成功
	 * 
	 * @param result
	 *            支付成功结果
	 */
	void onPaySuccess(String result);

	/**
	 * 
	 * 支付失败
	 * 
	 * @param payStatus
	 *            支付结果
	 * 
	 * @param result
	 * 
	 *  支付错误原因
	 */
	void onPayFail(PayStatus payStatus, String result);
}
