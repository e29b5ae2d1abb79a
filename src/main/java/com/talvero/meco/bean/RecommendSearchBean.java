package com.talvero.meco.bean;

/**
 * A recommended search: a role of mecoo/role/getRoles.htm, the list that RoleBean holds, under the
 * search page's name.
 */
public class RecommendSearchBean extends RoleBean {
}
