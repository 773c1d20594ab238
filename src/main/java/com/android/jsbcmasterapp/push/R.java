package com.android.jsbcmasterapp.push;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int emui_color_gray_1 = 2131099796;
        public static final int emui_color_gray_10 = 2131099797;
        public static final int emui_color_gray_7 = 2131099798;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int jpush_btn_blue_bg = 2131231491;
        public static final int jpush_btn_grey_bg = 2131231492;
        public static final int jpush_cancel_btn_bg = 2131231493;
        public static final int jpush_close = 2131231494;
        public static final int jpush_ic_richpush_actionbar_back = 2131231495;
        public static final int jpush_ic_richpush_actionbar_divider = 2131231496;
        public static final int jpush_interstitial_bg = 2131231497;
        public static final int jpush_richpush_btn_selector = 2131231498;
        public static final int jpush_richpush_progressbar = 2131231499;
        public static final int jverify_dialog_bg = 2131231520;
        public static final int umcsdk_check_image = 2131231888;
        public static final int umcsdk_dialog_loading = 2131231889;
        public static final int umcsdk_exception_bg = 2131231890;
        public static final int umcsdk_exception_icon = 2131231891;
        public static final int umcsdk_get_smscode_btn_bg = 2131231892;
        public static final int umcsdk_load_complete_w = 2131231893;
        public static final int umcsdk_load_dot_white = 2131231894;
        public static final int umcsdk_loading = 2131231895;
        public static final int umcsdk_login_btn_bg = 2131231896;
        public static final int umcsdk_login_btn_normal = 2131231897;
        public static final int umcsdk_login_btn_press = 2131231898;
        public static final int umcsdk_login_btn_unable = 2131231899;
        public static final int umcsdk_mobile_logo = 2131231900;
        public static final int umcsdk_return_bg = 2131231901;
        public static final int umcsdk_shape_input = 2131231902;
        public static final int umcsdk_sms_normal = 2131231903;
        public static final int umcsdk_sms_press = 2131231904;
        public static final int umcsdk_sms_unable = 2131231905;
        public static final int umcsdk_toast_bg = 2131231906;
        public static final int umcsdk_uncheck_image = 2131231907;
    }

    public static final class id {
        private id() {
        }

        public static final int actionbarLayoutId = 2131296383;
        public static final int banner = 2131296435;
        public static final int banner_content = 2131296436;
        public static final int bg_view = 2131296452;
        public static final int btn_countdown = 2131296497;
        public static final int btn_one = 2131296510;
        public static final int btn_parent_view = 2131296511;
        public static final int btn_two = 2131296522;
        public static final int content_view = 2131296658;
        public static final int countdown_container = 2131296670;
        public static final int enable_service_text = 2131296837;
        public static final int frame = 2131296900;
        public static final int image = 2131297025;
        public static final int image_close = 2131297042;
        public static final int image_only = 2131297072;
        public static final int image_small = 2131297093;
        public static final int imgRichpushBtnBack = 2131297116;
        public static final int imgView = 2131297117;
        public static final int img_bottom_close = 2131297118;
        public static final int img_top_close = 2131297127;
        public static final int margeview = 2131297551;
        public static final int popLayoutId = 2131297758;
        public static final int pushPrograssBar = 2131297863;
        public static final int rlRichpushTitleBar = 2131297993;
        public static final int text_content = 2131298362;
        public static final int text_title = 2131298366;
        public static final int tvRichpushTitle = 2131298461;
        public static final int wvPopwin = 2131298979;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_endisable_service = 2131492906;
        public static final int hwpush_trans_activity = 2131493125;
        public static final int jpush_banner = 2131493255;
        public static final int jpush_full = 2131493256;
        public static final int jpush_interstitial = 2131493257;
        public static final int jpush_popwin_layout = 2131493258;
        public static final int jpush_webview_layout = 2131493259;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820623;
        public static final int hms_apk_not_installed_hints = 2131821124;
        public static final int hms_bindfaildlg_message = 2131821125;
        public static final int hms_bindfaildlg_title = 2131821126;
        public static final int hms_confirm = 2131821127;
        public static final int hms_is_spoof = 2131821128;
        public static final int hms_push_channel = 2131821129;
        public static final int hms_spoof_hints = 2131821130;
        public static final int jg_channel_name_p_default = 2131821150;
        public static final int jg_channel_name_p_high = 2131821151;
        public static final int jg_channel_name_p_low = 2131821152;
        public static final int jg_channel_name_p_min = 2131821153;
        public static final int push_cat_body = 2131821483;
        public static final int push_cat_head = 2131821484;
    }

    public static final class style {
        private style() {
        }

        public static final int ActivityDialogStyle = 2131886082;
        public static final int Base_Translucent = 2131886318;
        public static final int JPushTheme = 2131886338;
        public static final int MyDialogStyle = 2131886351;
    }

    public static final class anim {
        private anim() {
        }

        public static final int umcsdk_anim_loading = 2130772089;
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2132017157;
    }
}
