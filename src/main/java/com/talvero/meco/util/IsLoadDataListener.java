/*
 * Callback contract whose one method signals that a data load has finished.
 */
package com.talvero.meco.util;

public interface IsLoadDataListener {
	/**
	 * 数据加载完成回调
	 */
	public void loadComplete();
}
