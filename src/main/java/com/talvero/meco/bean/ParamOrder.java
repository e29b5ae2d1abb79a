package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * @Description: 提交订单的参数
 */
public class ParamOrder implements Serializable {
	/**
	 * Order submission parameters, one plain field per value; no setter checks or converts
	 * anything. The fixed serialVersionUID keeps serialized instances readable after fields are
	 * added. Changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -1347525369693793312L;
	
    private String  deviceType             ; //	Nvarchar2 (50)	设备类型
    private String  currencyCode           ; //	Nvarchar2 (3)	
    private String  cardType               ; //	String	信用卡类型
	/**
	 * Money fields are double, so sums drift: 0.1 + 0.2 gives 0.30000000000000004. Round before
	 * comparing totals or sending them on.
	 */
	private double  amount                 ; //	Double	订单总金额
    private double  logisticsCosts         ; //	Double	本次订单的运费总额
	private String  logistics              ; //	Nvarchar2 (50)	物流名称
	private String  payClass               ; //	Nvarchar2 (50)	本次订单调用的支付网关，如paypal
	/**
	 * memberId (the buyer) and member_id (the consignee) are separate fields with separate
	 * accessors. Setting one leaves the other at 0.
	 */
	private int  	memberId               ; //	Number(12)	本次订单的买家或购买者ID
	private String  lang                   ; //	Nvarchar2 (50)	语言
	/**
	 * Both times are held as long even though the column note says Date. This class does not fix
	 * the unit. If never set, they read 0.
	 */
	private long  	addTime                ; //	Date	订单的创建时间
	private long  	endTime                ; //	Date	订单的结束时间
	private String  consigneeName          ; //	Nvarchar2 (50)	收件人名称，多个名称之间英文逗号分隔
	/**
	 * Held as an int. ReceivingAddressBean keeps gender as a String, so copying between the two
	 * needs a conversion.
	 */
	private int  	consigneeGender        ; //	Nvarchar2 (10)	收件人性别(男/女)多个性别之间英文逗号分隔
	private String  consigneePostalcode    ; //	Nvarchar2 (30)	收件人邮编，多个编码之间英文逗号分隔
	private String  consigneeAddr          ; //	Nvarchar2 (2000)	收件人地址
	private String  consigneePhone         ; //	Nvarchar2 (60)	收件人电话
	private String  consigneeCity          ;
	private String  consigneeUrbanAreas    ;
	private String  memberUrbanAreas    ;
	private String  consigneeEmail         ; //	Nvarchar2 (100)	收件人邮箱
	private int  	member_id              ; //	收件人的ID
    private int  	stateId                ; //	收件人所在国家地区的ID
    /**
     * Primitive int, so an order whose id was never set reads 0 rather than null.
     */
    private int	  	id                     ; //	订单ID
    /**
     * Independent of logisticsCosts; neither setter touches the other.
     */
    private double  logisticsCosts2        ; //	Number (2)
    private int  	viewStock              ; //	Number (2)
    private int  	minViewStock           ; //	Number (2)
    private String  expressTime            ; //	Nvarchar2 (50)	系统估算运送时间的描述，如“15 - 20个工作日”
    /**
     * minExpressTime and expressPrice carry numbers but are Strings. Callers must parse them and
     * handle null or non-numeric text.
     */
    private String  minExpressTime         ; //	String	系统估算的最少运送时间，如：15
    private String  expressPrice           ; //	String	系统估算的最小运费金额
    /**
     * Kept as a String and passed through unchanged; null means it was never set.
     */
    private String  exchangeRate           ; //	比较收银台的汇率和卖家账户的汇率，如果发现收银台汇率比卖家账户的汇率小于一定比例则比回调时候提示并调往汇率异常页面
	private String  ordersPayDetails       ; //	订单支付的明细，如果此参数存在则ordersPaySource的钱包操作不执行，例如，你或许不想让余额调用，或许余额现在为0
	private String  priceUnit              ; //	用来决定本次下单产品价格的币制单位，传入USD或BGTF或EUR
    /**
     * Reads 0 when never set.
     */
    private int     fastDelivery           ;
    /**
     * A String, unlike the int ids above, so compare it with equals rather than ==.
     */
    private String  websiteId              ;
    private double  insurancePrice         ;
	/**
	 * @return the cardType
	 */
	public String getCardType() {
		return cardType;
	}


	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}


	/**
	 * @return the ordersPayDetails
	 */
	public String getOrdersPayDetails() {
		return ordersPayDetails;
	}


	/**
	 * @param ordersPayDetails the ordersPayDetails to set
	 */
	public void setOrdersPayDetails(String ordersPayDetails) {
		this.ordersPayDetails = ordersPayDetails;
	}


	/**
	 * @return the memberUrbanAreas
	 */
	public String getMemberUrbanAreas() {
		return memberUrbanAreas;
	}


	/**
	 * @param memberUrbanAreas the memberUrbanAreas to set
	 */
	public void setMemberUrbanAreas(String memberUrbanAreas) {
		this.memberUrbanAreas = memberUrbanAreas;
	}


	/**
	 * @return the endTime
	 */
	public long getEndTime() {
		return endTime;
	}


	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}


	/**
	 * @return the priceUnit
	 */
	public String getPriceUnit() {
		return priceUnit;
	}


	/**
	 * @param priceUnit the priceUnit to set
	 */
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}


	/**
	 * @return the fastDelivery
	 */
	public int getFastDelivery() {
		return fastDelivery;
	}


	/**
	 * @param fastDelivery the fastDelivery to set
	 */
	public void setFastDelivery(int fastDelivery) {
		this.fastDelivery = fastDelivery;
	}


	/**
	 * @return the exchangeRate
	 */
	public String getExchangeRate() {
		return exchangeRate;
	}


	/**
	 * @param exchangeRate the exchangeRate to set
	 */
	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}


	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}


	/**
	 * @return the member_id
	 */
	public int getMember_id() {
		return member_id;
	}


	/**
	 * @param member_id the member_id to set
	 */
	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}


	/**
	 * @return the logisticsCosts2
	 */
	public double getLogisticsCosts2() {
		return logisticsCosts2;
	}


	/**
	 * @param logisticsCosts2 the logisticsCosts2 to set
	 */
	public void setLogisticsCosts2(double logisticsCosts2) {
		this.logisticsCosts2 = logisticsCosts2;
	}


	/**
	 * @return the viewStock
	 */
	public int getViewStock() {
		return viewStock;
	}


	/**
	 * @param viewStock the viewStock to set
	 */
	public void setViewStock(int viewStock) {
		this.viewStock = viewStock;
	}


	/**
	 * @return the minViewStock
	 */
	public int getMinViewStock() {
		return minViewStock;
	}


	/**
	 * @param minViewStock the minViewStock to set
	 */
	public void setMinViewStock(int minViewStock) {
		this.minViewStock = minViewStock;
	}


	/**
	 * @return the expressTime
	 */
	public String getExpressTime() {
		return expressTime;
	}


	/**
	 * @param expressTime the expressTime to set
	 */
	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}


	/**
	 * @return the minExpressTime
	 */
	public String getMinExpressTime() {
		return minExpressTime;
	}


	/**
	 * @param minExpressTime the minExpressTime to set
	 */
	public void setMinExpressTime(String minExpressTime) {
		this.minExpressTime = minExpressTime;
	}


	/**
	 * @return the expressPrice
	 */
	public String getExpressPrice() {
		return expressPrice;
	}


	/**
	 * @param expressPrice the expressPrice to set
	 */
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}


	/**
	 * @return the insurancePrice
	 */
	public double getInsurancePrice() {
		return insurancePrice;
	}


	/**
	 * @param insurancePrice the insurancePrice to set
	 */
	public void setInsurancePrice(double insurancePrice) {
		this.insurancePrice = insurancePrice;
	}


	/**
	 * @return the deviceType
	 */
	public String getDeviceType() {
		return deviceType;
	}


	/**
	 * @param deviceType the deviceType to set
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}


	/**
	 * @return the websiteId
	 */
	public String getWebsiteId() {
		return websiteId;
	}


	/**
	 * @param websiteId the websiteId to set
	 */
	public void setWebsiteId(String websiteId) {
		this.websiteId = websiteId;
	}


	/**
	 * @return the memberId
	 */
	public int getMemberId() {
		return memberId;
	}

	/**
	 * @param memberId the memberId to set
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	/**
	 * @return the stateId
	 */
	public int getStateId() {
		return stateId;
	}

	/**
	 * @param stateId the stateId to set
	 */
	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	
	
	/**
	 * @return the consigneeName
	 */
	public String getConsigneeName() {
		return consigneeName;
	}
	
	/**
	 * @param consigneeName the consigneeName to set
	 */
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	/**
	 * @return the consigneeGender
	 */
	public int getConsigneeGender() {
		return consigneeGender;
	}

	/**
	 * @param consigneeGender the consigneeGender to set
	 */
	public void setConsigneeGender(int consigneeGender) {
		this.consigneeGender = consigneeGender;
	}

	/**
	 * @return the consigneePostalcode
	 */
	public String getConsigneePostalcode() {
		return consigneePostalcode;
	}

	/**
	 * @param consigneePostalcode the consigneePostalcode to set
	 */
	public void setConsigneePostalcode(String consigneePostalcode) {
		this.consigneePostalcode = consigneePostalcode;
	}

	/**
	 * @return the consigneeAddr
	 */
	public String getConsigneeAddr() {
		return consigneeAddr;
	}

	/**
	 * @param consigneeAddr the consigneeAddr to set
	 */
	public void setConsigneeAddr(String consigneeAddr) {
		this.consigneeAddr = consigneeAddr;
	}

	/**
	 * @return the consigneePhone
	 */
	public String getConsigneePhone() {
		return consigneePhone;
	}

	/**
	 * @param consigneePhone the consigneePhone to set
	 */
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	
	
	/**
	 * @return the consigneeCity
	 */
	public String getConsigneeCity() {
		return consigneeCity;
	}
    
	/**
	 * @param consigneeCtiy the consigneeCity to set
	 */
	public void setConsigneeCity(String consigneeCtiy) {
		this.consigneeCity = consigneeCtiy;
	}

	/**
	 * @return the consigneeUrbanAreas
	 */
	public String getConsigneeUrbanAreas() {
		return consigneeUrbanAreas;
	}

	/**
	 * @param consigneeUrbanAreas the consigneeUrbanAreas to set
	 */
	public void setConsigneeUrbanAreas(String consigneeUrbanAreas) {
		this.consigneeUrbanAreas = consigneeUrbanAreas;
	}

	/**
	 * @return the consigneeEmail
	 */
	public String getConsigneeEmail() {
		return consigneeEmail;
	}

	/**
	 * @param consigneeEmail the consigneeEmail to set
	 */
	public void setConsigneeEmail(String consigneeEmail) {
		this.consigneeEmail = consigneeEmail;
	}

	/**
	 * @return the logistics
	 */
	public String getLogistics() {
		return logistics;
	}

	/**
	 * @param logistics the logistics to set
	 */
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	/**
	 * @return the logisticsCosts
	 */
	public double getLogisticsCosts() {
		return logisticsCosts;
	}

	/**
	 * @param logisticsCosts the logisticsCosts to set
	 */
	public void setLogisticsCosts(double logisticsCosts) {
		this.logisticsCosts = logisticsCosts;
	}

	/**
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	

	/**
	 * @return the payClass
	 */
	public String getPayClass() {
		return payClass;
	}

	/**
	 * @param payClass the payClass to set
	 */
	public void setPayClass(String payClass) {
		this.payClass = payClass;
	}

	
	
	/**
	 * @return the lang
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * @param lang the lang to set
	 */
	public void setLang(String lang) {
		this.lang = lang;
	}

	
	
	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	

	/**
	 * @return the addTime
	 */
	public long getAddTime() {
		return addTime;
	}

	/**
	 * @param addTime the addTime to set
	 */
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
}
