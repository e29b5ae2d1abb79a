package com.talvero.meco.bean;

/**
 * A drama topic of the discover page (mecoo/barLabel/getDramaTopicList.htm): a topic of the same
 * shape as the hot topics of FindThemeBean.
 */
public class FindDramaBean extends FindThemeBean {
}
