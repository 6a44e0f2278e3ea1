/*
 * Opens forum features through ZenvovoSDKForum under the fixed channel "cafe". It shows either the
 * default forum with an empty parameter set, or calls any SDK function by name with no arguments.
 */
package com.zenvovo.hero;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.plugin.ZenvovoSDKForum;

public class CafeForum {

	
	/**
	 * 调用SDK方法：打开论坛
	 */
  public static void OpenCafeForum(Activity activity){
    ParamsContainer param = new ParamsContainer();
    ZenvovoSDKForum.getInstance().showForum(activity, "cafe",param);
  }
 
    /**
     * 调用SDK方法
     * @param  methodName   方法名称
     */
  public static void OpenCafeOtherForum(Activity activity, String methodName){
    ZenvovoSDKForum.getInstance().callFunction(activity, "cafe", methodName, new Object[0]);
  }
  

}
