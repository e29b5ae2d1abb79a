package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A role of a drama; isSelect marks the role picked in the drama info header.
 */
public class DramaRoleBean implements Serializable {

    private int roleId;
    private String roleName;
    private boolean isSelect;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
