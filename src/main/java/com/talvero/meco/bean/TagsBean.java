/*
 * Groups two lists of the same image tag type, normal and paster, as a serializable holder with
 * plain accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

public class TagsBean implements Serializable {

	/**
	 * A fixed id keeps serialized instances compatible across compatible changes.
	 */
	private static final long serialVersionUID = -3404798326738394186L;
	/**
	 * Both lists stay null until set, and the getters return the stored list, not a copy.
	 */
	private List<SunShareImageTagBean> normal;
	private List<SunShareImageTagBean> paster;

	public List<SunShareImageTagBean> getNormal() {
		return normal;
	}

	public void setNormal(List<SunShareImageTagBean> normal) {
		this.normal = normal;
	}

	public List<SunShareImageTagBean> getPaster() {
		return paster;
	}

	public void setPaster(List<SunShareImageTagBean> paster) {
		this.paster = paster;
	}

}
