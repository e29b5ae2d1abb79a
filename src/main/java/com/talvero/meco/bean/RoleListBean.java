package com.talvero.meco.bean;

/**
 * A role in the search filter's "roleList"; the "全部" row has no roleId.
 */
public class RoleListBean extends RoleBean {
}
