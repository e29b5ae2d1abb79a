/*
 * Wraps one list of AfterEventBean entries, property after, behind a single getter and setter
 * pair.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @Description: 活动Bean
 *
 */
public class EventBean implements Serializable {

	private List<AfterEventBean> after; // 活动内容

	public List<AfterEventBean> getAfter() {
		return after;
	}

	public void setAfter(List<AfterEventBean> after) {
		this.after = after;
	}

}
