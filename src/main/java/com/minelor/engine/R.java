package com.minelor.engine;

public final class R {
	public static final class string {
		public static final int ok = 0x7f060036;
		public static final int sorry = 0x7f060035;
		public static final int dialog_msg_exit_game = 0x7f060034;
		public static final int no = 0x7f060038;
		public static final int yes = 0x7f060037;
		public static final int learn_more = 0x7f060039;
		public static final int remind_me_later = 0x7f06003a;
		public static final int dialog_title_unzipping_file = 0x7f06003b;
		public static final int dialog_msg_need_mount_sd = 0x7f06003c;
		public static final int dialog_msg_sd_space_not_enough = 0x7f06003d;
		public static final int dialog_msg_unzipping_file = 0x7f06003f;
		public static final int dialog_msg_unzip_failed = 0x7f06003e;
		public static final int APP_SUB_PATH = 0x7f06004e;
		public static final int DOC_SUB_PATH = 0x7f06004f;
		public static final int AUTOUP_SUB_PATH = 0x7f060050;
		public static final int language = 0x7f060049;
		public static final int app_name = 0x7f06004a;
		public static final int gms_app_id = 0x7f060053;
		public static final int local_notification_title = 0x7f06004d;
		public static final int send_mail_tip = 0x7f06004b;
		public static final int open_url_tip = 0x7f06004c;
		public static final int dialog_msg_payment_purchased = 0x7f060045;
		public static final int dialog_title_cannot_connect = 0x7f060043;
		public static final int dialog_msg_cannot_connect = 0x7f060044;
		public static final int google_billing_help_url = 0x7f060040;
		public static final int dialog_title_billing_not_supported = 0x7f060041;
		public static final int PreferenceName = 0x7f060051;
		public static final int dialog_msg_gcm_error_account_missing = 0x7f060047;
		public static final int dialog_msg_gcm_error_authentication_failed = 0x7f060048;
		public static final int facebook_app_id = 0x7f060052;
		public static final int dialog_msg_billing_not_supported = 0x7f060042;
		public static final int dialog_title_gcm_error = 0x7f060046;
	}
	public static final class anim {
		public static final int skip_fadeout_anim = 0x7f040000;
	}
	public static final class id {
		public static final int tabhost = 0x7f0b002a;
		public static final int mainLayout = 0x7f0b0028;
		public static final int viewGroup = 0x7f0b0034;
		public static final int view = 0x7f0b002b;
		public static final int emoji_delete_btn = 0x7f0b0033;
		public static final int scroll_layout5 = 0x7f0b0039;
		public static final int scroll_layout4 = 0x7f0b0038;
		public static final int scroll_layout3 = 0x7f0b0037;
		public static final int scroll_layout2 = 0x7f0b0036;
		public static final int scroll_layout1 = 0x7f0b0035;
		public static final int emoji_bt06 = 0x7f0b0032;
		public static final int emoji_bt05 = 0x7f0b0031;
		public static final int emoji_bt04 = 0x7f0b0030;
		public static final int emoji_bt03 = 0x7f0b002f;
		public static final int emoji_bt02 = 0x7f0b002e;
		public static final int emoji_bt01 = 0x7f0b002d;
		public static final int emojiRgp = 0x7f0b002c;
		public static final int scroll_layout6 = 0x7f0b003a;
		public static final int emojiLayout = 0x7f0b0029;
		public static final int gameLayout = 0x7f0b0043;
		public static final int emoji_image = 0x7f0b0042;
	}
	public static final class drawable {
		public static final int emoji_click_btn06 = 0x7f02003a;
		public static final int emoji_click_btn05 = 0x7f020039;
		public static final int emoji_click_btn02 = 0x7f020036;
		public static final int emoji_bt03 = 0x7f020031;
		public static final int emoji_click_btn04 = 0x7f020038;
		public static final int emoji_out_btn01 = 0x7f02003d;
		public static final int edit_text_shape = 0x7f02002c;
		public static final int emoji_bt01 = 0x7f02002f;
		public static final int emoji_out_btn02 = 0x7f02003e;
		public static final int emoji_out_btn05 = 0x7f020041;
		public static final int emoji_out_btn06 = 0x7f020042;
		public static final int emoji_bt05 = 0x7f020033;
		public static final int emoji_bt06 = 0x7f020034;
		public static final int emoji_out_btn04 = 0x7f020040;
		public static final int emoji_delete_bt = 0x7f02003b;
		public static final int emoji_out_btn03 = 0x7f02003f;
		public static final int emoji_back_btn_out = 0x7f02002e;
		public static final int emoji_click_btn01 = 0x7f020035;
		public static final int emoji_click_btn03 = 0x7f020037;
		public static final int emoji_back_btn_click = 0x7f02002d;
		public static final int emoji_bt04 = 0x7f020032;
		public static final int emoji_bt02 = 0x7f020030;
		public static final int emoji_key_bg = 0x7f02003c;
		public static final int skip = 0x7f020055;
		public static final int icon = 0x7f020048;
		public static final int movie_skip_btn_shape = 0x7f020052;
		public static final int test_border = 0x7f020056;
	}
	public static final class layout {
		public static final int gcm_msg_layout = 0x7f030006;
		public static final int chat_layout = 0x7f030000;
		public static final int emoji_grid_view = 0x7f030004;
		public static final int game_layout = 0x7f030005;
	}
	public static final class style {
		public static final int transparent_dialog = 0x7f07001a;
	}
}
