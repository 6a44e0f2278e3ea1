/*
 * Reports a permission request's granted or denied names by request code, or that the flow was
 * abandoned.
 */
package com.zenvovo.hero;

import java.util.List;

public interface ZenvovoPermissionsCallbacks {
  //权限获取成功回调
  void onPermissionsGranted(int requestCode, List<String> perms);
  //权限获取拒绝回调
  void onPermissionsDenied(int requestCode, List<String> perms);
  //权限中断结束回调
  void onExit();
}
