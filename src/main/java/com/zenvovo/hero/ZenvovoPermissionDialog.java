/*
 * A full-screen translucent dialog, set up through its Builder, that shows a message and either
 * one confirm button or an exit/settings pair. The layout, views and message text are looked up by
 * resource name through RUtils during construction, so those names must exist in the app's
 * resources. Button taps dismiss the dialog and then notify the IZenvovoDialog listener. The
 * settings button instead opens the system app-details page for this package. setContext must be
 * called before build, because the constructor uses builder.context directly.
 */
package com.zenvovo.hero;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvovo.platform.android.game.proxy.util.RUtils;

/**
 * 跳转应用权限设置页面 提示语可根据业务自行修改
 */
public class ZenvovoPermissionDialog extends Dialog implements View.OnClickListener {
  protected static final int DEFAULT_THEME = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
  private IZenvovoDialog iZenvovoDialog;
  private Activity context;
  /**
   * Request code given to startActivityForResult, so the hosting Activity gets it back in
   * onActivityResult when the user returns from settings.
   */
  private final int REQUEST_CODE_SETTINGS = 0x3E9;
  private TextView contentTV, confirmTV, exitTV, settingTV;
  private String TAG = "ZenvovoPermissionDialog";

  public ZenvovoPermissionDialog(int type, Builder builder) {
    super(builder.context, type);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(RUtils.layout(builder.context, "fun_permission_dialog"));
    setCancelable(true);
    // Touching outside dismisses the dialog without reaching the listener, since only onClick and
    // onKeyDown call it.
    setCanceledOnTouchOutside(true);
    iZenvovoDialog = builder.iZenvovoDialog;
    context = builder.context;
    initView(builder);
  }

  private void initView(Builder builder) {
    contentTV = findViewById(RUtils.id(builder.context, "content_tv"));
    // The id is looked up by this exact name and must match the layout.
    confirmTV = findViewById(RUtils.id(builder.context, "comfirm_tv"));
    exitTV = findViewById(RUtils.id(builder.context, "exit_tv"));
    settingTV = findViewById(RUtils.id(builder.context, "setting_tv"));
    contentTV.setText(RUtils.string(builder.context, builder.res));
    // In confirm mode, exit and settings are hidden. Otherwise confirm keeps its layout visibility
    // and gets no click listener.
    if (builder.isConfirm) {
      confirmTV.setVisibility(View.VISIBLE);
      confirmTV.setOnClickListener(this);
      exitTV.setVisibility(View.GONE);
      settingTV.setVisibility(View.GONE);
    } else {
      exitTV.setOnClickListener(this);
      settingTV.setOnClickListener(this);
    }
  }

  private void openPermissionSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
    intent.setData(uri);
    try {
      // Any failure is printed and swallowed, and the dialog has already been dismissed by then.
      context.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View view) {
    if (view == confirmTV) {//单个按钮
      Log.e(TAG, "confirmTV");
      dismiss();
      if (iZenvovoDialog != null) {
        iZenvovoDialog.onConfirm();
      }
    } else if (view == exitTV) {
      dismiss();
      if (iZenvovoDialog != null) {
        iZenvovoDialog.onExit();
      }
    } else if (view == settingTV) {
      // The settings path notifies no listener. The result arrives only through the Activity's
      // onActivityResult.
      dismiss();
      openPermissionSettings();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Any key, not only back, reports onExit before the default handling runs. Since the dialog is
    // cancelable, that handling closes it when back is pressed.
    if (iZenvovoDialog != null) {
      iZenvovoDialog.onExit();
    }
    return super.onKeyDown(keyCode, event);
  }

  public static final class Builder {
    private IZenvovoDialog iZenvovoDialog;
    private Activity context;
    private boolean isConfirm;
    private String res;

    public ZenvovoPermissionDialog build() {
      // isConfirm defaults to false, so without setConfirmType the dialog shows the exit/settings
      // pair.
      return new ZenvovoPermissionDialog(DEFAULT_THEME, this);
    }

    public Builder setConfirmType(boolean isConfirm) {
      this.isConfirm = isConfirm;
      return this;
    }

    /**
     * The value is a string resource name, resolved later by RUtils.string.
     */
    public Builder setContentRes(String res) {
      this.res = res;
      return this;
    }

    public Builder setContext(Activity context) {
      this.context = context;
      return this;
    }

    public Builder setListener(IZenvovoDialog iZenvovoDialog) {
      this.iZenvovoDialog = iZenvovoDialog;
      return this;
    }
  }
}
