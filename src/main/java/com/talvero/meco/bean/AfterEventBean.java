package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One entry of EventBean.after.
 */
public class AfterEventBean implements Serializable {

}
