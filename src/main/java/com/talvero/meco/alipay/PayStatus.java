package com.talvero.meco.alipay;

/**
 * 支付结果
 */
public enum PayStatus {
	// 支付成功
	Pay_Success,
	// 支付失败
	Pay_Failure,
	// 可能支付失败   需要进一步确认
	Pay_Confirm
}
