package com.zenvovo.hero.resources;

public final class R {

	public static final class style {
		public final static int UnityThemeSelector = 0x7f050000;
	}

	public static final class string {
		public final static int ZENVOVO_CHANNEL_TEST = 0x7f04000d;
		public final static int ZENVOVO_LOGIN_FLAG_TEST = 0x7f04000e;
		public final static int ZENVOVO_NOT_LOGIN_FLAG_TEST = 0x7f04000f;
		public final static int action_settings = 0x7f040013;
		public final static int app_name = 0x7f040010;
		public final static int zenvovo_checknetwork = 0x7f040001;
		public final static int zenvovo_delaypay = 0x7f040005;
		public final static int zenvovo_dialog_permission_comfirm = 0x7f040009;
		public final static int zenvovo_dialog_permission_exit = 0x7f04000a;
		public final static int zenvovo_dialog_permission_setting = 0x7f04000b;
		public final static int zenvovo_dialog_permission_tip = 0x7f040008;
		public final static int zenvovo_getorderfail = 0x7f040004;
		public final static int zenvovo_networkerror = 0x7f040000;
		public final static int zenvovo_pay_maxnum_error = 0x7f040006;
		public final static int zenvovo_permission = 0x7f04000c;
		public final static int zenvovo_startpay = 0x7f040002;
		public final static int zenvovo_submitfail = 0x7f040003;
		public final static int zenvovo_tip = 0x7f040007;
		public final static int hello_world = 0x7f040012;
		public final static int title_activity_launcher = 0x7f040011;
	}

	public static final class layout {
		public final static int fun_error_page = 0x7f030000;
		public final static int fun_permission_dialog = 0x7f030001;
	}

	public static final class id {
		public final static int comfirm_tv = 0x7f060007;
		public final static int content_tv = 0x7f060006;
		public final static int exit_tv = 0x7f060008;
		public final static int fun_error_page_back_game_btn = 0x7f060003;
		public final static int fun_error_page_btn = 0x7f060004;
		public final static int fun_error_page_head_relativelayout = 0x7f060001;
		public final static int fun_error_page_hint_msg_tv = 0x7f060002;
		public final static int fun_error_page_linearlayout = 0x7f060000;
		public final static int setting_tv = 0x7f060009;
		public final static int tip_tv = 0x7f060005;
	}

	public static final class drawable {
		public final static int app_banner = 0x7f020000;
		public final static int app_icon = 0x7f020001;
		public final static int fun_error_page = 0x7f020002;
		public final static int fun_error_page_bg = 0x7f020003;
		public final static int fun_top_bg = 0x7f020004;
		public final static int fun_top_button_default = 0x7f020005;
		public final static int unity_static_splash = 0x7f020006;
	}

	public static final class attr {

	}

}
