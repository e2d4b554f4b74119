package com.tencent.ocr.sdk;

public final class R {
    private R() {}

    public static final class anim {
        public static final int txy_left_in = 0x7f010047;
        public static final int txy_left_out = 0x7f010048;
        public static final int txy_loading_animation = 0x7f010049;
        public static final int txy_right_in = 0x7f01004a;
        public static final int txy_right_out = 0x7f01004b;
        private anim() {}
    }

    public static final class attr {
        public static final int txy_back_emblem_icon = 0x7f040582;
        public static final int txy_bar_title = 0x7f040583;
        public static final int txy_bottom_tip_color = 0x7f040584;
        public static final int txy_bottom_tip_margin_top = 0x7f040585;
        public static final int txy_bottom_tip_show = 0x7f040586;
        public static final int txy_bottom_tip_size = 0x7f040587;
        public static final int txy_bottom_tips_textStyle = 0x7f040588;
        public static final int txy_bottom_tips_txt = 0x7f040589;
        public static final int txy_front_head_icon = 0x7f04058a;
        public static final int txy_is_show_scanline = 0x7f04058b;
        public static final int txy_left_image = 0x7f04058c;
        public static final int txy_left_image_visible = 0x7f04058d;
        public static final int txy_left_text = 0x7f04058e;
        public static final int txy_line_color = 0x7f04058f;
        public static final int txy_line_error_color = 0x7f040590;
        public static final int txy_line_length = 0x7f040591;
        public static final int txy_line_light_color = 0x7f040592;
        public static final int txy_line_margin = 0x7f040593;
        public static final int txy_line_padding = 0x7f040594;
        public static final int txy_line_width = 0x7f040595;
        public static final int txy_maskView_view_type = 0x7f040596;
        public static final int txy_mask_color = 0x7f040597;
        public static final int txy_mask_margin = 0x7f040598;
        public static final int txy_mask_view_use_type = 0x7f040599;
        public static final int txy_position_flag = 0x7f04059a;
        public static final int txy_rect_height_weight_hor = 0x7f04059b;
        public static final int txy_right_image_visible = 0x7f04059c;
        public static final int txy_right_text = 0x7f04059d;
        public static final int txy_scanline_animator_time = 0x7f04059e;
        public static final int txy_scanline_end_color = 0x7f04059f;
        public static final int txy_scanline_mid_color = 0x7f0405a0;
        public static final int txy_scanline_start_color = 0x7f0405a1;
        public static final int txy_scanline_start_color_size_range = 0x7f0405a2;
        public static final int txy_scanline_start_to_mid_color_size_range = 0x7f0405a3;
        public static final int txy_tip_color = 0x7f0405a4;
        public static final int txy_tip_error_color = 0x7f0405a5;
        public static final int txy_tip_light_color = 0x7f0405a6;
        public static final int txy_tip_margin = 0x7f0405a7;
        public static final int txy_tip_show = 0x7f0405a8;
        public static final int txy_tip_size = 0x7f0405a9;
        public static final int txy_tip_text = 0x7f0405aa;
        public static final int txy_tip_textStyle = 0x7f0405ab;
        private attr() {}
    }

    public static final class color {
        public static final int colorAccent = 0x7f06004c;
        public static final int colorPrimary = 0x7f06004d;
        public static final int colorPrimaryDark = 0x7f06004e;
        public static final int txy_action_bg = 0x7f060270;
        public static final int txy_black = 0x7f060271;
        public static final int txy_black_text = 0x7f060272;
        public static final int txy_blue = 0x7f060273;
        public static final int txy_btn_unable = 0x7f060274;
        public static final int txy_button_color_press = 0x7f060275;
        public static final int txy_divider_color = 0x7f060276;
        public static final int txy_dlg_no_btn_text = 0x7f060277;
        public static final int txy_dlg_text = 0x7f060278;
        public static final int txy_gray_60_color = 0x7f060279;
        public static final int txy_gray_gap = 0x7f06027a;
        public static final int txy_grey_bg = 0x7f06027b;
        public static final int txy_grey_text = 0x7f06027c;
        public static final int txy_line_color = 0x7f06027d;
        public static final int txy_red = 0x7f06027e;
        public static final int txy_result_text = 0x7f06027f;
        public static final int txy_scan_line_end = 0x7f060280;
        public static final int txy_scan_line_mid = 0x7f060281;
        public static final int txy_scan_line_start = 0x7f060282;
        public static final int txy_sdk_base_blue = 0x7f060283;
        public static final int txy_sdk_base_blue_white = 0x7f060284;
        public static final int txy_sdk_guide_bg = 0x7f060285;
        public static final int txy_sdk_verify_bg = 0x7f060286;
        public static final int txy_tips_error = 0x7f060287;
        public static final int txy_white = 0x7f060288;
        private color() {}
    }

    public static final class dimen {
        public static final int txy_ocr_land_margin_end = 0x7f0703d6;
        public static final int txy_ocr_land_margin_end_take = 0x7f0703d7;
        public static final int txy_ocr_land_margin_top = 0x7f0703d8;
        private dimen() {}
    }

    public static final class drawable {
        public static final int txy_action_back = 0x7f08057c;
        public static final int txy_button_bg = 0x7f08057d;
        public static final int txy_button_bg_cancle = 0x7f08057e;
        public static final int txy_circle = 0x7f08057f;
        public static final int txy_detect_tips_bg = 0x7f080580;
        public static final int txy_face_words_bg = 0x7f080581;
        public static final int txy_icon_loading = 0x7f080582;
        public static final int txy_ocr_common_dialog_bg = 0x7f080583;
        public static final int txy_ocr_complete = 0x7f080584;
        public static final int txy_ocr_error_tips = 0x7f080585;
        public static final int txy_ocr_light = 0x7f080586;
        public static final int txy_ocr_light_off = 0x7f080587;
        public static final int txy_ocr_light_on = 0x7f080588;
        public static final int txy_ocr_loading_bg = 0x7f080589;
        public static final int txy_ocr_national_emblem = 0x7f08058a;
        public static final int txy_ocr_photo_album = 0x7f08058b;
        public static final int txy_ocr_portrait = 0x7f08058c;
        public static final int txy_ocr_take_pictures = 0x7f08058d;
        public static final int txy_ocr_warning = 0x7f08058e;
        public static final int txy_round_corner_bg = 0x7f08058f;
        public static final int txy_round_corner_bg_cancel = 0x7f080590;
        public static final int txy_round_corner_bg_press = 0x7f080591;
        public static final int txy_timeout_prg_bar = 0x7f080592;
        public static final int txy_timeout_prg_bg = 0x7f080593;
        private drawable() {}
    }

    public static final class id {
        public static final int album_image_button = 0x7f0a0061;
        public static final int album_image_button_land = 0x7f0a0062;
        public static final int camera_surface_land_view = 0x7f0a00d8;
        public static final int camera_surface_view = 0x7f0a00d9;
        public static final int center = 0x7f0a0104;
        public static final int light_image_button = 0x7f0a039a;
        public static final int loading_txt = 0x7f0a04de;
        public static final int loading_view = 0x7f0a04df;
        public static final int margin = 0x7f0a04eb;
        public static final int ocr_hor_mask_view = 0x7f0a0577;
        public static final int ocr_mask_view = 0x7f0a0578;
        public static final int ocr_tips_tv = 0x7f0a0579;
        public static final int ocr_tips_tv_land = 0x7f0a057a;
        public static final int take_picture_button = 0x7f0a07ca;
        public static final int take_picture_button_land = 0x7f0a07cb;
        public static final int tips_icon_imgView = 0x7f0a07ff;
        public static final int tips_text_tv = 0x7f0a0800;
        public static final int txy_action_bar_rl = 0x7f0a0bf7;
        public static final int txy_action_left_ib = 0x7f0a0bf8;
        public static final int txy_action_title_tv = 0x7f0a0bf9;
        public static final int txy_avd_contain = 0x7f0a0bfa;
        public static final int txy_clip_cancel = 0x7f0a0bfb;
        public static final int txy_clip_ok = 0x7f0a0bfc;
        public static final int txy_clip_opt_layout = 0x7f0a0bfd;
        public static final int txy_clip_rotate = 0x7f0a0bfe;
        public static final int txy_clip_view = 0x7f0a0bff;
        public static final int txy_detect_back = 0x7f0a0c00;
        public static final int txy_dialog_bg_layout = 0x7f0a0c01;
        public static final int txy_fragment_container = 0x7f0a0c02;
        public static final int txy_land_back_action_btn = 0x7f0a0c03;
        public static final int txy_ocr_dialog_extraLayout = 0x7f0a0c04;
        public static final int txy_ocr_dialog_msg = 0x7f0a0c05;
        public static final int txy_ocr_dialog_msgLayout = 0x7f0a0c06;
        public static final int txy_ocr_dialog_no_positive = 0x7f0a0c07;
        public static final int txy_ocr_dialog_positive = 0x7f0a0c08;
        public static final int txy_ocr_dialog_title = 0x7f0a0c09;
        public static final int txy_ocr_dialog_titleLayout = 0x7f0a0c0a;
        public static final int txy_ocr_light_off_land = 0x7f0a0c0b;
        public static final int txy_tips_background = 0x7f0a0c0c;
        public static final int wbcf_avd_button_no = 0x7f0a0c80;
        public static final int wbcf_avd_button_yes = 0x7f0a0c81;
        public static final int wbcf_avd_dialog_tip = 0x7f0a0c82;
        public static final int wbcf_avd_dialog_title = 0x7f0a0c83;
        public static final int wbcf_avd_root_view = 0x7f0a0c84;
        private id() {}
    }

    public static final class layout {
        public static final int txy_activity_clip_image = 0x7f0d04f4;
        public static final int txy_base_activity_layout = 0x7f0d04f5;
        public static final int txy_base_fragment_layout = 0x7f0d04f6;
        public static final int txy_dect_title_bar = 0x7f0d04f7;
        public static final int txy_detect_text_tips = 0x7f0d04f8;
        public static final int txy_dialog_layout = 0x7f0d04f9;
        public static final int txy_ocr_detect_fragment = 0x7f0d04fa;
        public static final int txy_ocr_detect_hor_fragment = 0x7f0d04fb;
        public static final int txy_ocr_view_common_dialog = 0x7f0d04fc;
        public static final int txy_ocr_view_loading_dialog = 0x7f0d04fd;
        private layout() {}
    }

    public static final class string {
        public static final int msg_cam_error = 0x7f130183;
        public static final int msg_inner_error = 0x7f130184;
        public static final int msg_light_bright = 0x7f130185;
        public static final int msg_light_dark = 0x7f130186;
        public static final int msg_light_norm = 0x7f130187;
        public static final int msg_net_error = 0x7f130188;
        public static final int msg_param_error = 0x7f130189;
        public static final int msg_user_cancel = 0x7f13018a;
        public static final int net_fetch_data = 0x7f1301bb;
        public static final int net_fetch_failed = 0x7f1301bc;
        public static final int net_reporting = 0x7f1301bd;
        public static final int ocr_auto_succeed = 0x7f1301c8;
        public static final int ocr_auto_timeout = 0x7f1301c9;
        public static final int ocr_cam_begin_focus = 0x7f1301cc;
        public static final int ocr_cam_blur = 0x7f1301cd;
        public static final int ocr_cam_end_focus = 0x7f1301ce;
        public static final int ocr_card_closer = 0x7f1301d0;
        public static final int ocr_card_farer = 0x7f1301d1;
        public static final int ocr_manual_succeed = 0x7f1301d5;
        public static final int ocr_no_card = 0x7f1301d6;
        public static final int ocr_pose_keep = 0x7f1301d9;
        public static final int ocr_switch_to_auto = 0x7f1301db;
        public static final int ocr_switch_to_manual = 0x7f1301dc;
        public static final int rst_failed = 0x7f1302be;
        public static final int rst_succeed = 0x7f1302bf;
        public static final int txt_inner_sdk_ocr = 0x7f130354;
        public static final int txt_select_image_error = 0x7f130355;
        public static final int txt_user_cancel_ocr = 0x7f130356;
        public static final int txy_ai_camera_close_error = 0x7f130357;
        public static final int txy_ai_camera_open_error = 0x7f130358;
        public static final int txy_ai_camera_preview_error = 0x7f130359;
        public static final int txy_auto_mode_time_out_error = 0x7f13035a;
        public static final int txy_clip_cancel = 0x7f13035b;
        public static final int txy_oc_rotate = 0x7f13035c;
        public static final int txy_ocr_back = 0x7f13035d;
        public static final int txy_ocr_cancel = 0x7f13035e;
        public static final int txy_ocr_change_mode = 0x7f13035f;
        public static final int txy_ocr_change_mode_info = 0x7f130360;
        public static final int txy_ocr_change_mode_manual = 0x7f130361;
        public static final int txy_ocr_error_result_txt = 0x7f130362;
        public static final int txy_ocr_exit_entry_hk_macao_card = 0x7f130363;
        public static final int txy_ocr_hk_idcard_03 = 0x7f130364;
        public static final int txy_ocr_hk_idcard_18 = 0x7f130365;
        public static final int txy_ocr_loading = 0x7f130366;
        public static final int txy_ocr_ok = 0x7f130367;
        public static final int txy_ocr_permission_info = 0x7f130368;
        public static final int txy_ocr_setting = 0x7f130369;
        public static final int txy_ocr_tip_bank_card = 0x7f13036a;
        public static final int txy_ocr_tip_business_card = 0x7f13036b;
        public static final int txy_ocr_tip_car_card = 0x7f13036c;
        public static final int txy_ocr_tip_car_vin = 0x7f13036d;
        public static final int txy_ocr_tip_card = 0x7f13036e;
        public static final int txy_ocr_tip_default_txt = 0x7f13036f;
        public static final int txy_ocr_tip_driver_license = 0x7f130370;
        public static final int txy_ocr_tip_hold_in_kuang = 0x7f130371;
        public static final int txy_ocr_tip_id_card = 0x7f130372;
        public static final int txy_ocr_tip_please = 0x7f130373;
        public static final int txy_ocr_tip_vehicle_license = 0x7f130374;
        public static final int txy_ocr_tips = 0x7f130375;
        public static final int txy_ocr_title = 0x7f130376;
        public static final int txy_ocr_txt_identify = 0x7f130377;
        private string() {}
    }

    public static final class style {
        public static final int SDKDialog = 0x7f140138;
        public static final int TxyAlertButton_No = 0x7f140235;
        public static final int TxyAlertButton_Yes = 0x7f140236;
        public static final int txy_full_screen_no_title = 0x7f14033c;
        public static final int txy_sdk_app_theme = 0x7f14033d;
        public static final int txy_white_text_16sp_style = 0x7f14033e;
        private style() {}
    }

    public static final class styleable {
        public static final int CameraMaskView_txy_back_emblem_icon = 0x00000000;
        public static final int CameraMaskView_txy_bottom_tip_color = 0x00000001;
        public static final int CameraMaskView_txy_bottom_tip_margin_top = 0x00000002;
        public static final int CameraMaskView_txy_bottom_tip_show = 0x00000003;
        public static final int CameraMaskView_txy_bottom_tip_size = 0x00000004;
        public static final int CameraMaskView_txy_bottom_tips_textStyle = 0x00000005;
        public static final int CameraMaskView_txy_bottom_tips_txt = 0x00000006;
        public static final int CameraMaskView_txy_front_head_icon = 0x00000007;
        public static final int CameraMaskView_txy_is_show_scanline = 0x00000008;
        public static final int CameraMaskView_txy_line_color = 0x00000009;
        public static final int CameraMaskView_txy_line_error_color = 0x0000000a;
        public static final int CameraMaskView_txy_line_length = 0x0000000b;
        public static final int CameraMaskView_txy_line_light_color = 0x0000000c;
        public static final int CameraMaskView_txy_line_margin = 0x0000000d;
        public static final int CameraMaskView_txy_line_padding = 0x0000000e;
        public static final int CameraMaskView_txy_line_width = 0x0000000f;
        public static final int CameraMaskView_txy_maskView_view_type = 0x00000010;
        public static final int CameraMaskView_txy_mask_color = 0x00000011;
        public static final int CameraMaskView_txy_mask_margin = 0x00000012;
        public static final int CameraMaskView_txy_mask_view_use_type = 0x00000013;
        public static final int CameraMaskView_txy_position_flag = 0x00000014;
        public static final int CameraMaskView_txy_rect_height_weight_hor = 0x00000015;
        public static final int CameraMaskView_txy_scanline_animator_time = 0x00000016;
        public static final int CameraMaskView_txy_scanline_end_color = 0x00000017;
        public static final int CameraMaskView_txy_scanline_mid_color = 0x00000018;
        public static final int CameraMaskView_txy_scanline_start_color = 0x00000019;
        public static final int CameraMaskView_txy_scanline_start_color_size_range = 0x0000001a;
        public static final int CameraMaskView_txy_scanline_start_to_mid_color_size_range = 0x0000001b;
        public static final int CameraMaskView_txy_tip_color = 0x0000001c;
        public static final int CameraMaskView_txy_tip_error_color = 0x0000001d;
        public static final int CameraMaskView_txy_tip_light_color = 0x0000001e;
        public static final int CameraMaskView_txy_tip_margin = 0x0000001f;
        public static final int CameraMaskView_txy_tip_show = 0x00000020;
        public static final int CameraMaskView_txy_tip_size = 0x00000021;
        public static final int CameraMaskView_txy_tip_text = 0x00000022;
        public static final int CameraMaskView_txy_tip_textStyle = 0x00000023;
        public static final int TXYTitleBarAttr_txy_bar_title = 0x00000000;
        public static final int TXYTitleBarAttr_txy_left_image = 0x00000001;
        public static final int TXYTitleBarAttr_txy_left_image_visible = 0x00000002;
        public static final int TXYTitleBarAttr_txy_left_text = 0x00000003;
        public static final int TXYTitleBarAttr_txy_right_image_visible = 0x00000004;
        public static final int TXYTitleBarAttr_txy_right_text = 0x00000005;
        public static final int[] CameraMaskView = {
                0x7f040582, 0x7f040584, 0x7f040585, 0x7f040586,
                0x7f040587, 0x7f040588, 0x7f040589, 0x7f04058a,
                0x7f04058b, 0x7f04058f, 0x7f040590, 0x7f040591,
                0x7f040592, 0x7f040593, 0x7f040594, 0x7f040595,
                0x7f040596, 0x7f040597, 0x7f040598, 0x7f040599,
                0x7f04059a, 0x7f04059b, 0x7f04059e, 0x7f04059f,
                0x7f0405a0, 0x7f0405a1, 0x7f0405a2, 0x7f0405a3,
                0x7f0405a4, 0x7f0405a5, 0x7f0405a6, 0x7f0405a7,
                0x7f0405a8, 0x7f0405a9, 0x7f0405aa, 0x7f0405ab
        };
        public static final int[] TXYTitleBarAttr = {
                0x7f040583, 0x7f04058c, 0x7f04058d, 0x7f04058e,
                0x7f04059c, 0x7f04059d
        };
        private styleable() {}
    }
}
