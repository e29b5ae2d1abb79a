package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * 描述：收货地址状态列表
 * 
 */
public class ReceivingAddressBean implements Serializable {
	/** 城市ID */
	private String cityId;

	/** 区 城市ID */
	private String areaId;

	/** 国家ID */
	private String countyId;

	/** 国家 */
	private String consigneeCounty;

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
	 * removing or retyping a field changes it, and earlier serialized instances then fail to
	 * deserialize. Every value here, including ids and flags, is a String.
	 */
	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCountyId() {
		return countyId;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public String getConsigneeCounty() {
		return consigneeCounty;
	}

	public void setConsigneeCounty(String consigneeCounty) {
		this.consigneeCounty = consigneeCounty;
	}

	/** 收货人地址ID */
	private String id;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the consigneeName
	 */
	public String getConsigneeName() {
		return consigneeName;
	}

	/**
	 * @param consigneeName
	 *            the consigneeName to set
	 */
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	/**
	 * @return the addressSource
	 */
	public String getAddressSource() {
		return addressSource;
	}

	/**
	 * @param addressSource
	 *            the addressSource to set
	 */
	public void setAddressSource(String addressSource) {
		this.addressSource = addressSource;
	}
	private String addressSource;

	/**
	 * 地址详情
	 */
	private String consigneeAddr;
	/**
	 * @return the consigneeAddr
	 */
	public String getConsigneeAddr() {
		return consigneeAddr;
	}

	/**
	 * @param consigneeAddr
	 *            the consigneeAddr to set
	 */
	public void setConsigneeAddr(String consigneeAddr) {
		this.consigneeAddr = consigneeAddr;
	}

	/**
	 * 0女 1男 性别
	 */
	private String consigneeGender;

	/**
	 * @return the consigneeGender
	 */
	public String getConsigneeGender() {
		// "0" means female and "1" means male, per the field note. ParamOrder keeps gender as an
		// int, and Integer.parseInt throws NumberFormatException on null or empty input.
		return consigneeGender;
	}

	/**
	 * @param consigneeGender
	 *            the consigneeGender to set
	 */
	public void setConsigneeGender(String consigneeGender) {
		this.consigneeGender = consigneeGender;
	}

	/**
	 * @return the consigneeCity
	 */
	public String getConsigneeCity() {
		// The field note calls this a city id, but it is kept apart from cityId. The two are set
		// independently.
		return consigneeCity;
	}

	/**
	 * @param consigneeCity
	 *            the consigneeCity to set
	 */
	public void setConsigneeCity(String consigneeCity) {
		this.consigneeCity = consigneeCity;
	}

	/**
	 * 城市ID
	 */
	private String consigneeCity;
	/**
	 * @return the consigneeStateId
	 */
	public String getConsigneeStateId() {
		// Both this and countyId are described as a country id, yet nothing keeps them equal.
		return consigneeStateId;
	}

	/**
	 * @param consigneeStateId
	 *            the consigneeStateId to set
	 */
	public void setConsigneeStateId(String consigneeStateId) {
		this.consigneeStateId = consigneeStateId;
	}
	/**
	 * 国家ID
	 */
	private String consigneeStateId;
	/**
	 * @return the consigneePostalcode
	 */
	public String getConsigneePostalcode() {
		return consigneePostalcode;
	}

	/**
	 * @param consigneePostalcode
	 *            the consigneePostalcode to set
	 */
	public void setConsigneePostalcode(String consigneePostalcode) {
		this.consigneePostalcode = consigneePostalcode;
	}

	/**
	 * 邮编
	 */
	private String consigneePostalcode;
	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		// A String here but an int in ParamOrder, so copying between them needs a parse that can
		// fail.
		return memberId;
	}

	/**
	 * @param memberId
	 *            the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * @return the defaultAddress
	 */
	public String getDefaultAddress() {
		// "1" marks the default address. "1".equals(getDefaultAddress()) treats null as not
		// default.
		return defaultAddress;
	}

	/**
	 * @param defaultAddress
	 *            the defaultAddress to set
	 */
	public void setDefaultAddress(String defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	/**
	 * @return the memberUrbanAreas
	 */
	public String getMemberUrbanAreas() {
		return memberUrbanAreas;
	}

	/**
	 * @param memberUrbanAreas
	 *            the memberUrbanAreas to set
	 */
	public void setMemberUrbanAreas(String memberUrbanAreas) {
		this.memberUrbanAreas = memberUrbanAreas;
	}

	/**
	 * Declared after the accessors that use them, which Java allows.
	 */
	private String memberId;

	/**
	 * 地址列表 0为否 1为是
	 */
	private String defaultAddress;
	/**
	 * 地区别名
	 */
	private String memberUrbanAreas;

	/**
	 * @return the consigneeEmail
	 */
	public String getConsigneeEmail() {
		return consigneeEmail;
	}

	/**
	 * @param consigneeEmail
	 *            the consigneeEmail to set
	 */
	public void setConsigneeEmail(String consigneeEmail) {
		this.consigneeEmail = consigneeEmail;
	}

	/**
	 * @return the consigneePhone
	 */
	public String getConsigneePhone() {
		return consigneePhone;
	}

	/**
	 * @param consigneePhone
	 *            the consigneePhone to set
	 */
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	/**
	 * Emial邮箱
	 */
	private String consigneeEmail;
	/**
	 * 手机号/电话
	 */
	private String consigneePhone;
	/**
	 * 收货人名字
	 */
	private String consigneeName;

}
