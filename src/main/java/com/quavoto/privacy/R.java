package com.quavoto.privacy;

public final class R {

    private R() {
  }

    public static final class color {
        private color() {
        }

        public static int dark_blue = 2131034161;
        public static int dialog_title = 2131034200;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int native_button_rounded_corners_shape = 2131165658;
        public static int native_flag_rounded_corners_shape = 2131165659;
        public static int nav_back = 2131165660;
        public static int popup_full_bright_emui = 2131165675;
    }

    public static final class id {
        private id() {
        }

        public static int agree_text = 2131230789;
        public static int agree_tip = 2131230790;
        public static int base_cancelBtn = 2131230811;
        public static int base_okBtn = 2131230812;
        public static int cancel_btn = 2131230822;
        public static int center_content = 2131230828;
        public static int center_layout = 2131230830;
        public static int nav_back = 2131231611;
        public static int ok_btn = 2131231627;
        public static int pro_webview = 2131231648;
        public static int prompt_check_box = 2131231651;
        public static int title = 2131231779;
        public static int title_parent = 2131231782;

        public static int uniform_dialog_title = 2131232277;
        public static int webview = 2131232297;
    }

    public static final class layout {
        private layout() {
        }

        public static int dialog_protocol = 2131427372;
        public static int protocol_base_dialog_bottom = 2131427588;
        public static int protocol_content = 2131427589;
        public static int protocol_dialog_content = 2131427590;
        public static int web_activity_layout = 2131427734;
    }

    public static final class string {
        private string() {
        }

        public static int ad_flag = 2131755035;
        public static int app_name = 2131755037;
        public static int cancel = 2131755045;
        public static int copy_right = 2131755050;
        public static int logo_name = 2131755102;
        public static int notip = 2131755199;
        public static int ok = 2131755200;
        public static int protocol_content = 2131755206;
        public static int protocol_title = 2131755207;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131820553;
        public static int dialog = 2131821653;
    }
}
