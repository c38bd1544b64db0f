package com.qualeto.machine;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;

        public static int darkGray = 0x7f05002e;

        public static int gray = 0x7f05005e;

        public static int main = 0x7f0501fd;

        public static int page = 0x7f0502d3;

        public static int red = 0x7f0502dc;

        public static int white = 0x7f0502f3;

        private color() {}
    }
    public static final class drawable {
        public static int ad_page = 0x7f070078;

        public static int ad_page_bg = 0x7f070079;

        public static int ad_select = 0x7f07007a;

        public static int btn_bg = 0x7f07007d;

        public static int home_bg = 0x7f0700a4;

        public static int home_page = 0x7f0700a5;

        public static int ic_launcher_background = 0x7f0700aa;

        public static int ic_launcher_foreground = 0x7f0700ab;

        public static int input_bg = 0x7f0700b4;

        public static int kuaijie_home_page = 0x7f0700b5;

        public static int kuaijie_page = 0x7f0700b6;

        public static int qidong_bg = 0x7f0700fe;

        public static int swi_off = 0x7f0700ff;

        public static int swi_on = 0x7f070100;

        public static int zidingyi_page = 0x7f070116;

        private drawable() {}
    }
    public static final class id {
        public static int adcount_tv = 0x7f080046;

        public static int allselect_btn1 = 0x7f08004c;

        public static int bg_img = 0x7f08005e;

        public static int btnCancel = 0x7f080065;

        public static int btnConfirm = 0x7f080066;

        public static int clear_btn = 0x7f080079;

        public static int copy_btn = 0x7f08008a;

        public static int ecpm_tv = 0x7f0800b5;

        public static int end_blank = 0x7f0800bc;

        public static int fanzhuan_btn = 0x7f0800c3;

        public static int fl_content = 0x7f0800ce;

        public static int fuhao_btn = 0x7f0800d4;

        public static int home_bottom = 0x7f0800e2;

        public static int home_imageview = 0x7f0800e3;

        public static int huanhang_btn = 0x7f0800e6;

        public static int inputText = 0x7f0800f1;

        public static int input_et = 0x7f0800f2;

        public static int kongge_btn = 0x7f0800fc;

        public static int kuaijie_btn = 0x7f0800fd;

        public static int play_btn = 0x7f08016c;

        public static int privacy = 0x7f080170;

        public static int protocol = 0x7f080174;

        public static int result_TV = 0x7f080178;

        public static int yinsi_btn = 0x7f080226;

        public static int yinwen_btn = 0x7f080227;

        public static int zidingyi_btn = 0x7f080228;

        private id() {}
    }
    public static final class layout {
        public static int activity_aduser_vc = 0x7f0b001c;

        public static int activity_kuaijie_vc = 0x7f0b001d;

        public static int activity_launch = 0x7f0b001e;

        public static int activity_main = 0x7f0b001f;

        public static int activity_privacy = 0x7f0b0020;

        public static int activity_protocol = 0x7f0b0021;

        public static int activity_zidingyi_vc = 0x7f0b0022;

        public static int dialog_input = 0x7f0b0033;

        private layout() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_round = 0x7f0d0001;

        public static int pro_icon = 0x7f0d0002;

        public static int pro_icon_round = 0x7f0d0003;

        private mipmap() {}
    }
    public static final class string {
        public static int app_name = 0x7f10001c;

        private string() {}
    }
    public static final class style {
        public static int Base_Theme_ZhiyinshuTool = 0x7f110073;

        public static int SplashTheme = 0x7f11019d;

        public static int Theme_ZhiyinshuTool = 0x7f11027d;

        private style() {}
    }
    public static final class xml {
        public static int backup_rules = 0x7f130000;

        public static int data_extraction_rules = 0x7f130001;

        public static int pangle_file_paths = 0x7f130003;

        private xml() {}
    }
}
