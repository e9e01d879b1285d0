package com.zenrevia.module_socialize;

public final class R {

    public static final class color {
        public static final int colorAccent = 2131099710;
        public static final int colorPrimary = 2131099712;
        public static final int colorPrimaryDark = 2131099714;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230887;
        public static final int ic_launcher_foreground = 2131230888;
        public static final int umeng_socialize_back_icon = 2131231045;
        public static final int umeng_socialize_btn_bg = 2131231046;
        public static final int umeng_socialize_copy = 2131231047;
        public static final int umeng_socialize_copyurl = 2131231048;
        public static final int umeng_socialize_delete = 2131231049;
        public static final int umeng_socialize_edit_bg = 2131231050;
        public static final int umeng_socialize_fav = 2131231051;
        public static final int umeng_socialize_menu_default = 2131231052;
        public static final int umeng_socialize_more = 2131231053;
        public static final int umeng_socialize_share_music = 2131231054;
        public static final int umeng_socialize_share_video = 2131231055;
        public static final int umeng_socialize_share_web = 2131231056;
        public static final int umeng_socialize_sina = 2131231057;
        public static final int umeng_socialize_wechat = 2131231058;
        public static final int umeng_socialize_wxcircle = 2131231059;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131296595;
        public static final int root = 2131296614;
        public static final int socialize_image_view = 2131296652;
        public static final int socialize_text_view = 2131296653;
        public static final int umeng_back = 2131296841;
        public static final int umeng_del = 2131296842;
        public static final int umeng_image_edge = 2131296843;
        public static final int umeng_share_btn = 2131296844;
        public static final int umeng_share_icon = 2131296845;
        public static final int umeng_socialize_follow = 2131296846;
        public static final int umeng_socialize_follow_check = 2131296847;
        public static final int umeng_socialize_share_bottom_area = 2131296848;
        public static final int umeng_socialize_share_edittext = 2131296849;
        public static final int umeng_socialize_share_titlebar = 2131296850;
        public static final int umeng_socialize_share_word_num = 2131296851;
        public static final int umeng_socialize_titlebar = 2131296852;
        public static final int umeng_title = 2131296853;
        public static final int umeng_web_title = 2131296854;
        public static final int webView = 2131296871;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493077;
        public static final int umeng_socialize_oauth_dialog = 2131493088;
        public static final int umeng_socialize_share = 2131493089;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623940;
        public static final int ic_launcher_round = 2131623941;
    }

    public static final class string {
        public static final int app_name = 2131689502;
        public static final int umeng_socialize_sharetodouban = 2131689608;
        public static final int umeng_socialize_sharetolinkin = 2131689609;
        public static final int umeng_socialize_sharetorenren = 2131689610;
        public static final int umeng_socialize_sharetosina = 2131689611;
        public static final int umeng_socialize_sharetotencent = 2131689612;
        public static final int umeng_socialize_sharetotwitter = 2131689613;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131755375;
        public static final int umeng_socialize_popup_dialog = 2131755533;
    }
}
