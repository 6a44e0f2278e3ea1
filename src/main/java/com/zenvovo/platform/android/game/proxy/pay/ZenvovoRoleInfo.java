/*
 * Holds the paying role as five Strings, each with a getter and a one-String setter, so
 * ParseJsonAndRunMethod can fill it from keys such as "setRoleId".
 */
package com.zenvovo.platform.android.game.proxy.pay;

/**
 * The paying role; the game fills it by setter name from JSON.
 */
public class ZenvovoRoleInfo {
	/**
	 * These stay null until set; a JSON number reaches its setter as text, so 7 becomes "7".
	 */
	private String roleId, roleName, roleLevel, serverName, vipLevel;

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

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
