/*
 * Holds one role's id, name and picture URL as Strings with plain accessors. RecommendSearchBean
 * and RoleListBean extend it and add no fields of their own.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A role (gene) the member can add to the profile.
 */
public class RoleBean implements Serializable {

    /**
     * roleId is a String here, while DramaRoleBean keeps roleId as an int, so matching the two
     * needs a conversion.
     */
    private String roleId;
    private String roleName;
    private String rolePic;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRolePic() {
        return rolePic;
    }

    public void setRolePic(String rolePic) {
        this.rolePic = rolePic;
    }
}
