/*
 * Forwards role data from the game to QuickGame. setDatas picks a handler by data type, and each
 * handler copies server and role fields from the container into a QGRoleInfo and posts an
 * updateRoleInfo call to the UI thread. Role creation passes true to updateRoleInfo, while level
 * changes and entering the game pass false; any other data type is ignored.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.IZenvovoDataManager;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGRoleInfo;

/**
 * 对接数据接口实现
 */
public class ZenvovoDataManagerImpl implements IZenvovoDataManager {

	private String TAG = getClass().getSimpleName();
	
	/**
	 * Lazily created and shared; the class holds no state besides its log tag, so any activity can
	 * be passed on each call.
	 */
	private static ZenvovoDataManagerImpl instance = null;

	public static ZenvovoDataManagerImpl getInstance() {
		if (instance == null)
			synchronized (ZenvovoDataManagerImpl.class) {
				if (instance == null)
					instance = new ZenvovoDataManagerImpl();
			}
		return instance;
	}

	/**
	 * 角色等级变化
	 * @param ctx
	 * @param paramsContainer
	 */
	private void roleLevelChangeEvent(final Activity ctx, ParamsContainer paramsContainer) {
		// Reads server_name, role_id, role_level, role_name and role_vip_level; all three handlers
		// use the same keys and differ only in log text and the flag passed to updateRoleInfo.
		Log.e(TAG, "进入日志上报-等级变化roleLevelChangeEvent");

		// 角色信息修改
		try {
			//属于serverInfo的数据
			String serverName = paramsContainer
					.getString("server_name");
			Log.i(TAG, "server_name " + serverName);
			//属于roleInfo的数据
			String  roleID = paramsContainer.getString("role_id");
			Log.i(TAG, "role_id " + roleID);

			String  roleLevel = paramsContainer.getString("role_level");
			Log.i(TAG, "role_level " + roleLevel);

			String roleName =paramsContainer.getString("role_name") ;
			Log.i(TAG, "role_name " + roleName);

			String roleVip = paramsContainer.getString("role_vip_level") ;
			Log.i(TAG, "role_vip_level " + roleVip);
			final QGRoleInfo roleInfo = new QGRoleInfo();
			roleInfo.setRoleId(roleID);
			roleInfo.setRoleLevel(roleLevel);
			roleInfo.setRoleName(roleName);
			roleInfo.setServerName(serverName);
			// An empty or null VIP level becomes "1", so a role_vip_level of "" is reported as VIP
			// 1.
			roleInfo.setVipLevel(TextUtils.isEmpty(roleVip)?"1":roleVip);
			// The update runs later on the UI thread, so an exception inside it is not caught by
			// this try block; only failures while reading the container are.
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					QuickGameManager.getInstance().updateRoleInfo(false, roleInfo);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * 进入游戏，上报角色信息
	 * @param ctx
	 * @param paramsContainer
	 */
	private void startGameEvent(final Activity ctx, ParamsContainer paramsContainer) {
		Log.e(TAG, "进入日志上报-进入游戏startGameEvent");
		// 角色信息修改
		try {
			//属于serverInfo的数据
			String serverName = paramsContainer
					.getString("server_name");
			Log.i(TAG, "server_name " + serverName);
			//属于roleInfo的数据
			String  roleID = paramsContainer.getString("role_id");
			Log.i(TAG, "role_id " + roleID);

			String  roleLevel = paramsContainer.getString("role_level");
			Log.i(TAG, "role_level " + roleLevel);

			String roleName =paramsContainer.getString("role_name") ;
			Log.i(TAG, "role_name " + roleName);

			String roleVip = paramsContainer.getString("role_vip_level") ;
			Log.i(TAG, "role_vip_level " + roleVip);
			final QGRoleInfo roleInfo = new QGRoleInfo();
			roleInfo.setRoleId(roleID);
			roleInfo.setRoleLevel(roleLevel);
			roleInfo.setRoleName(roleName);
			roleInfo.setServerName(serverName);
			roleInfo.setVipLevel(TextUtils.isEmpty(roleVip)?"1":roleVip);
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// false here, as for a level change; only role creation passes true.
					QuickGameManager.getInstance().updateRoleInfo(false, roleInfo);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	
	/**
	 * 创建角色事件，包含角色信息、服务器信息
	 * @param ctx
	 * @param paramsContainer
	 */
	private void createRoleEvent(final Activity ctx, ParamsContainer paramsContainer){
		Log.e(TAG, "进入日志上报-创建角色createRoleEvent");

		//创建角色 角色信息上报
		try{
			//属于serverInfo的数据
			String serverName = paramsContainer
					.getString("server_name");
			Log.i(TAG, "server_name " + serverName);
			//属于roleInfo的数据
			String  roleID = paramsContainer.getString("role_id");
			Log.i(TAG, "role_id " + roleID);

			String  roleLevel = paramsContainer.getString("role_level");
			Log.i(TAG, "role_level " + roleLevel);

			String roleName =paramsContainer.getString("role_name") ;
			Log.i(TAG, "role_name " + roleName);

			String roleVip = paramsContainer.getString("role_vip_level") ;
			Log.i(TAG, "role_vip_level " + roleVip);
			final QGRoleInfo roleInfo = new QGRoleInfo();
			roleInfo.setRoleId(roleID);
			roleInfo.setRoleLevel(roleLevel);
			roleInfo.setRoleName(roleName);
			roleInfo.setServerName(serverName);
			roleInfo.setVipLevel(TextUtils.isEmpty(roleVip)?"1":roleVip);
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// true marks this report as a new role, unlike the other two handlers.
					QuickGameManager.getInstance().updateRoleInfo(true, roleInfo);
				}
			});
		}catch (Exception e){
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public void setDatas(Activity activity,
			ZenvovoDataTypes zenvovoDataTypes, ParamsContainer paramsContainer) {
		// Types are compared by identity; a null type or any type other than these three matches
		// no branch, and nothing is reported.
		if(ZenvovoDataTypes.DATA_CREATE_ROLE == zenvovoDataTypes){
			createRoleEvent(activity, paramsContainer);
		}else if(ZenvovoDataTypes.DATA_ROLE_LEVELUP == zenvovoDataTypes){
			roleLevelChangeEvent(activity, paramsContainer);
		}else if(ZenvovoDataTypes.DATA_SERVER_ROLE_INFO == zenvovoDataTypes){
			startGameEvent(activity, paramsContainer);
		}
	}

}
