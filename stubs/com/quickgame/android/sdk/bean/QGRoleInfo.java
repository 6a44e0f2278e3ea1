/*
 * Role fields set one by one, read back only through toString.
 */
package com.quickgame.android.sdk.bean;

/** Stand-in for the channel SDK's role (see QuickGameManager). */
public class QGRoleInfo {
	private String roleId, roleName, roleLevel, serverName, vipLevel;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	@Override
	public String toString() {
		return "role " + roleId + " " + roleName + " " + roleLevel + " " + serverName + " " + vipLevel;
	}
}
