/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class OrderPayDetailBean implements Serializable {
}
