/*
 * A mutable serializable record of a game role that holds its id and name, its server as both a
 * number and a separate report string, and the guid fields, with plain getters and setters plus a
 * copy constructor.
 */
package com.galnotra.sdk.base.model;

import java.io.Serializable;

/** The game's role that the reports and the customer service name. */
public class RoleInfo implements Serializable {
    /**
     * roleId starts as an empty string, while the other strings start as null, so getRoleId
     * returns null only after an explicit setRoleId(null).
     */
    private String roleId = "";
    private String roleName;
    private long serverId;
    /**
     * Kept apart from the numeric serverId; this class never derives either one from the other.
     */
    private String serverIdForReport;
    private String serverName;
    private long guidId;
    private String guidName;

    public RoleInfo() {
    }

    /**
     * Copies field by field, with string references shared; a null other throws
     * NullPointerException on the first read.
     */
    public RoleInfo(RoleInfo other) {
        roleId = other.roleId;
        roleName = other.roleName;
        serverId = other.serverId;
        serverIdForReport = other.serverIdForReport;
        serverName = other.serverName;
        guidId = other.guidId;
        guidName = other.guidName;
    }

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

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getServerIdForReport() {
        return serverIdForReport;
    }

    public void setServerIdForReport(String serverIdForReport) {
        this.serverIdForReport = serverIdForReport;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getGuidId() {
        return guidId;
    }

    public void setGuidId(long guidId) {
        this.guidId = guidId;
    }

    public String getGuidName() {
        return guidName;
    }

    public void setGuidName(String guidName) {
        this.guidName = guidName;
    }
}
