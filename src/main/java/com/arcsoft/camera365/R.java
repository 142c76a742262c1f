package com.arcsoft.camera365;

public final class R {

    public static final class anim {
        public static final int focus_anim = 2130968589;
        public static final int slide_in_bottom = 2130968610;
        public static final int slide_in_left = 2130968613;
        public static final int slide_in_right = 2130968614;
        public static final int slide_in_top = 2130968615;
        public static final int slide_out_bottom = 2130968616;
        public static final int slide_out_left = 2130968617;
        public static final int slide_out_right = 2130968618;
        public static final int slide_out_top = 2130968621;
        public static final int switch_bottom_enter_anim = 2130968622;
        public static final int switch_bottom_exit_anim = 2130968623;
        public static final int switch_top_enter_anim = 2130968624;
        public static final int switch_top_exit_anim = 2130968625;
        public static final int tym_bg_show_anim = 2130968632;
        public static final int tym_center_hide_anim = 2130968633;
        public static final int tym_center_show_anim = 2130968634;
        public static final int tym_left_enter_anim = 2130968635;
        public static final int tym_left_exit_anim = 2130968636;
        public static final int tym_right_enter_anim = 2130968637;
        public static final int tym_right_exit_anim = 2130968638;
        public static final int tym_rotate_anim = 2130968639;
        public static final int tym_scale1_anim = 2130968640;
        public static final int tym_scale_anim = 2130968641;
        public static final int tym_scale_ro_anim = 2130968642;
    }

    public static final class color {
        public static final int top_bg = 2131099648;
    }

    public static final class drawable {
        public static final int about_close = 2130837504;
        public static final int bg_common = 2130837516;
        public static final int bg_common1 = 2130837517;
        public static final int bg_push = 2130837518;
        public static final int btn_album = 2130837520;
        public static final int btn_camchange = 2130837522;
        public static final int btn_camera = 2130837523;
        public static final int btn_camera_error = 2130837524;
        public static final int btn_camera_error_normal = 2130837525;
        public static final int btn_camera_error_push = 2130837526;
        public static final int btn_close = 2130837527;
        public static final int btn_countdown = 2130837528;
        public static final int btn_push_bg = 2130837532;
        public static final int btn_setting = 2130837533;
        public static final int btn_setting_icon = 2130837534;
        public static final int btn_switch_camera = 2130837550;
        public static final int btn_takepic = 2130837551;
        public static final int btn_takepic_normal = 2130837552;
        public static final int btn_takepic_push = 2130837553;
        public static final int button_bottom = 2130837555;
        public static final int camera_bg_countdown = 2130837569;
        public static final int camera_btn_album_normal = 2130837570;
        public static final int camera_btn_album_push = 2130837571;
        public static final int camera_btn_camchange = 2130837572;
        public static final int camera_btn_camchange_push = 2130837573;
        public static final int camera_btn_camera = 2130837574;
        public static final int camera_btn_camera_push = 2130837575;
        public static final int camera_btn_flash_auto_push = 2130837576;
        public static final int camera_btn_flash_close_push = 2130837577;
        public static final int camera_btn_flash_open_push = 2130837578;
        public static final int camera_btn_flash_unfold = 2130837579;
        public static final int camera_center = 2130837580;
        public static final int camera_close = 2130837581;
        public static final int camera_face_follow = 2130837582;
        public static final int camera_icon_camchange = 2130837583;
        public static final int camera_icon_countdown = 2130837584;
        public static final int camera_icon_flash_auto = 2130837585;
        public static final int camera_icon_flash_close = 2130837586;
        public static final int camera_icon_flash_open = 2130837587;
        public static final int camera_icon_general = 2130837588;
        public static final int camera_icon_intellect = 2130837589;
        public static final int camera_icon_screen_touch = 2130837590;
        public static final int camera_remote = 2130837591;
        public static final int camera_screen_touch = 2130837592;
        public static final int camera_screen_touch_push = 2130837593;
        public static final int camera_scrollbar = 2130837594;
        public static final int camera_shade_screenshot = 2130837595;
        public static final int close = 2130837612;
        public static final int close_push = 2130837613;
        public static final int countdown_normal = 2130837615;
        public static final int countdown_push = 2130837616;
        public static final int countdown_setting_off = 2130837617;
        public static final int countdown_setting_on = 2130837618;
        public static final int e_focus_box = 2130837635;
        public static final int e_focus_fail_box = 2130837636;
        public static final int e_focus_success_box = 2130837637;
        public static final int error_text = 2130837813;
        public static final int example_bg = 2130837814;
        public static final int exmple_image = 2130837815;
        public static final int face_bound = 2130837816;
        public static final int face_tip = 2130837817;
        public static final int flash_auto_normal = 2130837818;
        public static final int flash_close_normal = 2130837819;
        public static final int flash_expanded = 2130837820;
        public static final int flash_open_normal = 2130837821;
        public static final int front_example = 2130837822;
        public static final int frontback = 2130837823;
        public static final int frontback_push = 2130837824;
        public static final int full_example = 2130837825;
        public static final int ic_indicator_bg = 2130837871;
        public static final int icon_cancel = 2130837945;
        public static final int icon_cancel_push = 2130837946;
        public static final int icon_flash = 2130837948;
        public static final int icon_flash_auto = 2130837949;
        public static final int icon_flash_close = 2130837950;
        public static final int icon_front_back = 2130837951;
        public static final int icon_time_normal = 2130837963;
        public static final int icon_time_push = 2130837964;
        public static final int icon_touch_normal = 2130837965;
        public static final int icon_touch_push = 2130837966;
        public static final int loading8 = 2130837978;
        public static final int popup_window = 2130837994;
        public static final int preview_bottom_bar = 2130837995;
        public static final int scale_switcher11 = 2130838010;
        public static final int scale_switcher43 = 2130838011;
        public static final int screen_touch = 2130838012;
        public static final int seting_push = 2130838015;
        public static final int setting1 = 2130838016;
        public static final int setting_bg = 2130838017;
        public static final int setting_line = 2130838018;
        public static final int setting_off = 2130838019;
        public static final int setting_on = 2130838020;
        public static final int setting_push1 = 2130838021;
        public static final int side_example = 2130838022;
        public static final int slience_setting_off = 2130838024;
        public static final int slience_setting_on = 2130838025;
        public static final int take_pic_bg = 2130838034;
        public static final int touchslot_setting_off = 2130838040;
        public static final int touchslot_setting_on = 2130838041;
        public static final int upper_example = 2130838066;
        public static final int zoom_background = 2130838083;
        public static final int zoom_bar = 2130838084;
        public static final int zoom_thumb = 2130838085;
    }

    public static final class id {
        public static final int about_weixin_tip1 = 2131296367;
        public static final int camera_error_button = 2131296358;
        public static final int camera_open_failed_cause = 2131296362;
        public static final int camera_open_failed_tip1 = 2131296363;
        public static final int camera_open_failed_tip2 = 2131296364;
        public static final int camera_open_failed_tip3 = 2131296365;
        public static final int camera_open_failed_to_customissue = 2131296366;
        public static final int close = 2131296361;
        public static final int countdown_switcher = 2131296620;
        public static final int example_image = 2131296603;
        public static final int id_title = 2131296359;
        public static final int iv_count_down = 2131296617;
        public static final int iv_flash = 2131296618;
        public static final int iv_front_back = 2131296619;
        public static final int iv_touch_capture = 2131296616;
        public static final int scale_layout = 2131296623;
        public static final int scale_switcher = 2131296624;
        public static final int slience_switcher = 2131296622;
        public static final int title = 2131296360;
        public static final int touchslot_switcher = 2131296621;
    }

    public static final class layout {
        public static final int camera_error = 2130903053;
        public static final int camera_open_error = 2130903054;
        public static final int camera_startpreview_error = 2130903055;
        public static final int preview_example_layout = 2130903099;
        public static final int setting_bar = 2130903106;
        public static final int setting_bar_480 = 2130903107;
        public static final int settingview = 2130903108;
    }

    public static final class raw {
        public static final int cam_focus = 2131034112;
        public static final int cam_timer = 2131034113;
        public static final int switch_back = 2131034114;
        public static final int switch_mode = 2131034115;
    }

    public static final class string {
        public static final int camera_cancel = 2131165214;
        public static final int camera_example_image = 2131165216;
        public static final int camera_open_failed = 2131165207;
        public static final int camera_open_failed2 = 2131165209;
        public static final int camera_open_failed3 = 2131165210;
        public static final int camera_open_failed_cause = 2131165206;
        public static final int camera_open_failed_title = 2131165205;
        public static final int camera_open_failed_to_customissue = 2131165208;
        public static final int camera_startpreview_failed = 2131165212;
        public static final int camera_startpreview_failed_title = 2131165211;
        public static final int camera_take_pic = 2131165215;
        public static final int custom_issue = 2131165213;
        public static final int ids_auto_toast_mode = 2131165188;
        public static final int ids_btn_close = 2131165184;
        public static final int ids_btn_shot_mode_auto = 2131165194;
        public static final int ids_btn_shot_mode_smart = 2131165193;
        public static final int ids_btn_shot_mode_timer = 2131165195;
        public static final int ids_common_sdcard_not_ready = 2131165199;
        public static final int ids_selfportrait_capture_tip = 2131165185;
        public static final int ids_selfportrait_toast_mode = 2131165186;
        public static final int ids_slience_shot_off = 2131165192;
        public static final int ids_slience_shot_on = 2131165191;
        public static final int ids_timer_1s = 2131165196;
        public static final int ids_timer_2s = 2131165197;
        public static final int ids_timer_3s = 2131165198;
        public static final int ids_timer_toast_mode = 2131165187;
        public static final int ids_touch_shot_off = 2131165190;
        public static final int ids_touch_shot_on = 2131165189;
        public static final int scale_caputure_str = 2131165203;
        public static final int slience_caputure_str = 2131165202;
        public static final int switching = 2131165204;
        public static final int timer_caputure_str = 2131165200;
        public static final int touch_screen_str = 2131165201;
    }
}
