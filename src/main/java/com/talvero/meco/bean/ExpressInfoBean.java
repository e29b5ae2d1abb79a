package com.talvero.meco.bean;

/**
 * A logistics message. It comes from the same message list as the system messages
 * (mc/message/findPageMessageByControlId.htm), so it is a SystemMessageBean under the express
 * list's name.
 */
public class ExpressInfoBean extends SystemMessageBean {
}
