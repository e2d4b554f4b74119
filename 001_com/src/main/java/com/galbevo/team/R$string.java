/*
 * Maps each named string resource to a fixed int identifier, so code can look text up by number
 * rather than holding the text itself. Every field is a public static final int set to a literal,
 * which makes it a compile-time constant: the compiler copies the number into each class that
 * reads it, so a value changed here reaches those classes only once they are rebuilt. The values
 * rise strictly in the same order as the case-sensitive sorted names, from 2131951619 at the top
 * to 2131952541 at the bottom. There are gaps between some of them, so no identifier can be worked
 * out from its neighbour. The class holds no state and no methods.
 */
package com.galbevo.team;

/**
 * The dollar sign is an ordinary identifier character in Java, so this is a plain top-level class,
 * and callers write R$string.name to reach a field.
 */
public final class R$string {
  /**
   * The 27 abc_ entries from here to abc_toolbar_collapse_description are consecutive, running
   * from 2131951619 to 2131951645 in steps of exactly one, so inserting a name inside this block
   * means renumbering every entry after it.
   */
  public static final int abc_action_bar_home_description = 2131951619;

  public static final int abc_action_bar_up_description = 2131951620;

  public static final int abc_action_menu_overflow_description = 2131951621;

  public static final int abc_action_mode_done = 2131951622;

  public static final int abc_activity_chooser_view_see_all = 2131951623;

  public static final int abc_activitychooserview_choose_application = 2131951624;

  public static final int abc_capital_off = 2131951625;

  public static final int abc_capital_on = 2131951626;

  public static final int abc_menu_alt_shortcut_label = 2131951627;

  public static final int abc_menu_ctrl_shortcut_label = 2131951628;

  public static final int abc_menu_delete_shortcut_label = 2131951629;

  public static final int abc_menu_enter_shortcut_label = 2131951630;

  public static final int abc_menu_function_shortcut_label = 2131951631;

  public static final int abc_menu_meta_shortcut_label = 2131951632;

  public static final int abc_menu_shift_shortcut_label = 2131951633;

  public static final int abc_menu_space_shortcut_label = 2131951634;

  public static final int abc_menu_sym_shortcut_label = 2131951635;

  public static final int abc_prepend_shortcut_label = 2131951636;

  public static final int abc_search_hint = 2131951637;

  public static final int abc_searchview_description_clear = 2131951638;

  public static final int abc_searchview_description_query = 2131951639;

  public static final int abc_searchview_description_search = 2131951640;

  public static final int abc_searchview_description_submit = 2131951641;

  public static final int abc_searchview_description_voice = 2131951642;

  public static final int abc_shareactionprovider_share_with = 2131951643;

  public static final int abc_shareactionprovider_share_with_application = 2131951644;

  public static final int abc_toolbar_collapse_description = 2131951645;

  /**
   * The run breaks here: abc_toolbar_collapse_description is 2131951645 and this entry is
   * 2131951664, a jump of 19. Adding one to the previous constant therefore does not give this
   * one; each identifier must be read by name.
   */
  public static final int androidx_camera_default_config_provider = 2131951664;

  /**
   * app_name sorts before appbar_scrolling_view_behavior because '_' comes before 'b' in character
   * order, so it gets the smaller number, 2131951665 against 2131951669.
   */
  public static final int app_name = 2131951665;

  public static final int appbar_scrolling_view_behavior = 2131951669;

  public static final int authsdk_app_name = 2131951676;

  public static final int banner_adapter_null_error = 2131951685;

  public static final int banner_adapter_use_error = 2131951686;

  /**
   * The same underscore rule orders the next pair: bottom_sheet_behavior (2131951692) precedes
   * bottomsheet_action_expand_halfway (2131951693), because at the seventh character '_' sorts
   * below 's'.
   */
  public static final int bottom_sheet_behavior = 2131951692;

  public static final int bottomsheet_action_expand_halfway = 2131951693;

  /**
   * The four brvah_ values are consecutive from 2131951698 to 2131951701. brvah_load_end and
   * brvah_load_failed come before brvah_loading because "load_" sorts below "loadi".
   */
  public static final int brvah_app_name = 2131951698;

  public static final int brvah_load_end = 2131951699;

  public static final int brvah_load_failed = 2131951700;

  public static final int brvah_loading = 2131951701;

  public static final int character_counter_content_description = 2131951715;

  public static final int character_counter_overflowed_content_description = 2131951716;

  public static final int character_counter_pattern = 2131951717;

  public static final int chip_text = 2131951719;

  public static final int clear_text_end_icon_content_description = 2131951724;

  public static final int common_privacy_agreement = 2131951739;

  public static final int cv_app_name = 2131951749;

  public static final int error_icon_content_description = 2131951768;

  public static final int exposed_dropdown_menu_content_description = 2131951790;

  public static final int fab_transformation_scrim_behavior = 2131951791;

  public static final int fab_transformation_sheet_behavior = 2131951792;

  public static final int fgh_mask_bottom = 2131951799;

  public static final int fgh_mask_top_pull = 2131951800;

  public static final int fgh_mask_top_release = 2131951801;

  public static final int fgh_text_game_over = 2131951802;

  public static final int fgh_text_loading = 2131951803;

  public static final int fgh_text_loading_failed = 2131951804;

  public static final int fgh_text_loading_finish = 2131951805;

  /**
   * The seven short day names are not grouped: fri is 2131951808, mon 2131952000, sat 2131952337,
   * sun 2131952417, thu 2131952428, tue 2131952467 and wed 2131952541. Code that needs them in
   * week order has to list the seven fields explicitly, since no offset from one of them reaches
   * the next.
   */
  public static final int fri = 2131951808;

  public static final int gesture_password_guide_creat_btn = 2131951810;

  public static final int gesture_password_guide_text = 2131951811;

  public static final int gesture_set_password_again = 2131951812;

  public static final int hello_blank_fragment = 2131951826;

  public static final int hide_bottom_view_on_scroll_behavior = 2131951833;

  /**
   * The seven hms_ entries run without a gap from 2131951859 to 2131951865.
   */
  public static final int hms_apk_not_installed_hints = 2131951859;

  public static final int hms_bindfaildlg_message = 2131951860;

  public static final int hms_bindfaildlg_title = 2131951861;

  public static final int hms_confirm = 2131951862;

  public static final int hms_is_spoof = 2131951863;

  public static final int hms_push_channel = 2131951864;

  public static final int hms_spoof_hints = 2131951865;

  public static final int icon_content_description = 2131951867;

  public static final int indicator_color_error = 2131951870;

  public static final int indicator_null_error = 2131951871;

  /**
   * The eleven ip_ entries are consecutive from 2131951878 to 2131951888. ip_preview,
   * ip_preview_count and ip_preview_image_count follow each other because a shorter name sorts
   * before any longer name that starts with it.
   */
  public static final int ip_all_images = 2131951878;

  public static final int ip_complete = 2131951879;

  public static final int ip_folder_image_count = 2131951880;

  public static final int ip_origin = 2131951881;

  public static final int ip_origin_size = 2131951882;

  public static final int ip_photo_crop = 2131951883;

  public static final int ip_preview = 2131951884;

  public static final int ip_preview_count = 2131951885;

  public static final int ip_preview_image_count = 2131951886;

  public static final int ip_select_complete = 2131951887;

  public static final int ip_select_limit = 2131951888;

  public static final int item_view_role_description = 2131951889;

  public static final int join_number_people = 2131951891;

  public static final int loading = 2131951919;

  /**
   * The lockpattern_ block (13 entries, 2131951921 to 2131951933) flows straight into the
   * lockscreen_ block (6 entries, 2131951934 to 2131951939), so the 19 values from 2131951921 to
   * 2131951939 have no gap across the two prefixes.
   */
  public static final int lockpattern_cancel_button_text = 2131951921;

  public static final int lockpattern_confirm_button_text = 2131951922;

  public static final int lockpattern_continue_button_text = 2131951923;

  public static final int lockpattern_need_to_confirm = 2131951924;

  public static final int lockpattern_need_to_unlock_wrong = 2131951925;

  public static final int lockpattern_pattern_confirmed_sucess = 2131951926;

  public static final int lockpattern_pattern_entered_header = 2131951927;

  public static final int lockpattern_recording_incorrect_too_short = 2131951928;

  public static final int lockpattern_recording_inprogress = 2131951929;

  public static final int lockpattern_recording_intro_header_one = 2131951930;

  public static final int lockpattern_recording_intro_header_two = 2131951931;

  public static final int lockpattern_retry_button_text = 2131951932;

  public static final int lockpattern_settings_help_how_to_record = 2131951933;

  public static final int lockscreen_access_pattern_cell_added = 2131951934;

  public static final int lockscreen_access_pattern_cleared = 2131951935;

  public static final int lockscreen_access_pattern_detected = 2131951936;

  public static final int lockscreen_access_pattern_start = 2131951937;

  public static final int lockscreen_input_new_code = 2131951938;

  public static final int lockscreen_input_old_code = 2131951939;

  /**
   * The 20 material_ entries are consecutive from 2131951952 to 2131951971. Within them the
   * timepicker names still follow plain sorted order (am, clock_mode, hour, minute, pm, select,
   * text), not the order a clock shows them in.
   */
  public static final int material_clock_display_divider = 2131951952;

  public static final int material_clock_toggle_content_description = 2131951953;

  public static final int material_hour_selection = 2131951954;

  public static final int material_hour_suffix = 2131951955;

  public static final int material_minute_selection = 2131951956;

  public static final int material_minute_suffix = 2131951957;

  public static final int material_motion_easing_accelerated = 2131951958;

  public static final int material_motion_easing_decelerated = 2131951959;

  public static final int material_motion_easing_emphasized = 2131951960;

  public static final int material_motion_easing_linear = 2131951961;

  public static final int material_motion_easing_standard = 2131951962;

  public static final int material_slider_range_end = 2131951963;

  public static final int material_slider_range_start = 2131951964;

  public static final int material_timepicker_am = 2131951965;

  public static final int material_timepicker_clock_mode_description = 2131951966;

  public static final int material_timepicker_hour = 2131951967;

  public static final int material_timepicker_minute = 2131951968;

  public static final int material_timepicker_pm = 2131951969;

  public static final int material_timepicker_select_time = 2131951970;

  public static final int material_timepicker_text_input_mode_description = 2131951971;

  /**
   * merchant_info_s is 2131951988, followed by a gap of 12 before mon at 2131952000.
   */
  public static final int merchant_info_s = 2131951988;

  public static final int mon = 2131952000;

  /**
   * The 35 mtrl_ entries are consecutive from 2131952011 to 2131952045. In the picker names,
   * "a11y" sorts before "announce" because the digit '1' is below every lowercase letter.
   */
  public static final int mtrl_badge_numberless_content_description = 2131952011;

  public static final int mtrl_chip_close_icon_content_description = 2131952012;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131952013;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131952014;

  public static final int mtrl_picker_a11y_next_month = 2131952015;

  public static final int mtrl_picker_a11y_prev_month = 2131952016;

  public static final int mtrl_picker_announce_current_selection = 2131952017;

  public static final int mtrl_picker_cancel = 2131952018;

  public static final int mtrl_picker_confirm = 2131952019;

  public static final int mtrl_picker_date_header_selected = 2131952020;

  public static final int mtrl_picker_date_header_title = 2131952021;

  public static final int mtrl_picker_date_header_unselected = 2131952022;

  public static final int mtrl_picker_day_of_week_column_header = 2131952023;

  public static final int mtrl_picker_invalid_format = 2131952024;

  public static final int mtrl_picker_invalid_format_example = 2131952025;

  public static final int mtrl_picker_invalid_format_use = 2131952026;

  public static final int mtrl_picker_invalid_range = 2131952027;

  public static final int mtrl_picker_navigate_to_year_description = 2131952028;

  public static final int mtrl_picker_out_of_range = 2131952029;

  public static final int mtrl_picker_range_header_only_end_selected = 2131952030;

  public static final int mtrl_picker_range_header_only_start_selected = 2131952031;

  public static final int mtrl_picker_range_header_selected = 2131952032;

  public static final int mtrl_picker_range_header_title = 2131952033;

  public static final int mtrl_picker_range_header_unselected = 2131952034;

  public static final int mtrl_picker_save = 2131952035;

  public static final int mtrl_picker_text_input_date_hint = 2131952036;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131952037;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131952038;

  public static final int mtrl_picker_text_input_day_abbr = 2131952039;

  public static final int mtrl_picker_text_input_month_abbr = 2131952040;

  public static final int mtrl_picker_text_input_year_abbr = 2131952041;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952042;

  public static final int mtrl_picker_toggle_to_day_selection = 2131952043;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131952044;

  public static final int mtrl_picker_toggle_to_year_selection = 2131952045;

  /**
   * The largest gap in the table is here: the last mtrl_ value is 2131952045 and
   * password_toggle_content_description is 2131952206, a difference of 161. The four
   * path_password_ entries then follow at 2131952207 to 2131952210.
   */
  public static final int password_toggle_content_description = 2131952206;

  public static final int path_password_eye = 2131952207;

  public static final int path_password_eye_mask_strike_through = 2131952208;

  public static final int path_password_eye_mask_visible = 2131952209;

  public static final int path_password_strike_through = 2131952210;

  /**
   * The eight pickerview_ entries run from 2131952220 to 2131952227 in name order, so the unit
   * names come out as cancel, day, hours, minutes, month, seconds, submit, year, not in order of
   * size.
   */
  public static final int pickerview_cancel = 2131952220;

  public static final int pickerview_day = 2131952221;

  public static final int pickerview_hours = 2131952222;

  public static final int pickerview_minutes = 2131952223;

  public static final int pickerview_month = 2131952224;

  public static final int pickerview_seconds = 2131952225;

  public static final int pickerview_submit = 2131952226;

  public static final int pickerview_year = 2131952227;

  /**
   * The 61 picture_ entries are consecutive from 2131952229 to 2131952289, a gap of one after
   * pickerview_year at 2131952227. They form the longest unbroken run in the table.
   */
  public static final int picture_all_audio = 2131952229;

  public static final int picture_audio = 2131952230;

  public static final int picture_audio_empty = 2131952231;

  public static final int picture_audio_error = 2131952232;

  public static final int picture_camera = 2131952233;

  public static final int picture_camera_roll = 2131952234;

  public static final int picture_camera_roll_num = 2131952235;

  public static final int picture_cancel = 2131952236;

  public static final int picture_choose_limit_seconds = 2131952237;

  public static final int picture_choose_max_seconds = 2131952238;

  public static final int picture_choose_min_seconds = 2131952239;

  public static final int picture_completed = 2131952240;

  public static final int picture_confirm = 2131952241;

  public static final int picture_data_exception = 2131952242;

  public static final int picture_data_null = 2131952243;

  public static final int picture_done = 2131952244;

  public static final int picture_done_front_num = 2131952245;

  public static final int picture_empty = 2131952246;

  public static final int picture_empty_audio_title = 2131952247;

  public static final int picture_empty_title = 2131952248;

  public static final int picture_error = 2131952249;

  public static final int picture_gif_tag = 2131952250;

  public static final int picture_go_setting = 2131952251;

  public static final int picture_jurisdiction = 2131952252;

  public static final int picture_know = 2131952253;

  public static final int picture_long_chart = 2131952254;

  public static final int picture_message_audio_max_num = 2131952255;

  public static final int picture_message_max_num = 2131952256;

  public static final int picture_message_video_max_num = 2131952257;

  public static final int picture_min_img_num = 2131952258;

  public static final int picture_min_video_num = 2131952259;

  public static final int picture_not_crop_data = 2131952260;

  public static final int picture_original_image = 2131952261;

  public static final int picture_pause_audio = 2131952262;

  /**
   * The three picture_photo_ names (2131952263 to 2131952265) come before picture_photograph
   * (2131952266) because '_' sorts below 'g'. picture_play_audio and picture_please then follow,
   * since 'l' sorts after 'h'.
   */
  public static final int picture_photo_camera = 2131952263;

  public static final int picture_photo_pictures = 2131952264;

  public static final int picture_photo_recording = 2131952265;

  public static final int picture_photograph = 2131952266;

  public static final int picture_play_audio = 2131952267;

  public static final int picture_please = 2131952268;

  public static final int picture_please_select = 2131952269;

  public static final int picture_preview = 2131952270;

  public static final int picture_preview_image_num = 2131952271;

  public static final int picture_preview_num = 2131952272;

  public static final int picture_prompt = 2131952273;

  public static final int picture_prompt_content = 2131952274;

  public static final int picture_quit_audio = 2131952275;

  public static final int picture_record_video = 2131952276;

  public static final int picture_recording_time_is_short = 2131952277;

  public static final int picture_rule = 2131952278;

  public static final int picture_save_error = 2131952279;

  public static final int picture_save_success = 2131952280;

  public static final int picture_select = 2131952281;

  public static final int picture_send = 2131952282;

  public static final int picture_send_num = 2131952283;

  public static final int picture_stop_audio = 2131952284;

  public static final int picture_take_picture = 2131952285;

  public static final int picture_tape = 2131952286;

  public static final int picture_video_error = 2131952287;

  public static final int picture_video_toast = 2131952288;

  public static final int picture_warning = 2131952289;

  /**
   * The two push_cat_ entries are 2131952307 and 2131952308. sat then follows at 2131952337, a gap
   * of 29.
   */
  public static final int push_cat_body = 2131952307;

  public static final int push_cat_head = 2131952308;

  public static final int sat = 2131952337;

  /**
   * The twelve scankit_ entries are consecutive from 2131952350 to 2131952361. search_menu_title
   * (2131952363) and the three setting_ entries (2131952364 to 2131952366) follow with only one
   * gap, of one, between them.
   */
  public static final int scankit_confirm = 2131952350;

  public static final int scankit_light = 2131952351;

  public static final int scankit_light_off = 2131952352;

  public static final int scankit_no_code_tip = 2131952353;

  public static final int scankit_scan_tip = 2131952354;

  public static final int scankit_talkback_back = 2131952355;

  public static final int scankit_talkback_photo = 2131952356;

  public static final int scankit_title = 2131952357;

  public static final int scankit_title_all = 2131952358;

  public static final int scankit_title_all_level_two = 2131952359;

  public static final int scankit_title_qr = 2131952360;

  public static final int scankit_title_qr_level_two = 2131952361;

  public static final int search_menu_title = 2131952363;

  public static final int setting_camera_permission = 2131952364;

  public static final int setting_loaction_permission = 2131952365;

  public static final int setting_storge_permission = 2131952366;

  /**
   * The 17 srl_ entries are consecutive from 2131952370 to 2131952386. The eight footer names all
   * come before the nine header names because 'f' sorts below 'h'.
   */
  public static final int srl_component_falsify = 2131952370;

  public static final int srl_content_empty = 2131952371;

  public static final int srl_footer_failed = 2131952372;

  public static final int srl_footer_finish = 2131952373;

  public static final int srl_footer_loading = 2131952374;

  public static final int srl_footer_nothing = 2131952375;

  public static final int srl_footer_pulling = 2131952376;

  public static final int srl_footer_refreshing = 2131952377;

  public static final int srl_footer_release = 2131952378;

  public static final int srl_header_failed = 2131952379;

  public static final int srl_header_finish = 2131952380;

  public static final int srl_header_loading = 2131952381;

  public static final int srl_header_pulling = 2131952382;

  public static final int srl_header_refreshing = 2131952383;

  public static final int srl_header_release = 2131952384;

  public static final int srl_header_secondary = 2131952385;

  public static final int srl_header_update = 2131952386;

  public static final int status_bar_notification_info_overflow = 2131952389;

  /**
   * The 24 str entries run from 2131952392 to 2131952415. Their order is case-sensitive:
   * strToastCheckUpgradeError (2131952404) precedes strToastCheckingUpgrade (2131952405) because
   * uppercase 'U' sorts below lowercase 'i'.
   */
  public static final int strNetworkTipsCancelBtn = 2131952392;

  public static final int strNetworkTipsConfirmBtn = 2131952393;

  public static final int strNetworkTipsMessage = 2131952394;

  public static final int strNetworkTipsTitle = 2131952395;

  public static final int strNotificationClickToContinue = 2131952396;

  public static final int strNotificationClickToInstall = 2131952397;

  public static final int strNotificationClickToRetry = 2131952398;

  public static final int strNotificationClickToView = 2131952399;

  public static final int strNotificationDownloadError = 2131952400;

  public static final int strNotificationDownloadSucc = 2131952401;

  public static final int strNotificationDownloading = 2131952402;

  public static final int strNotificationHaveNewVersion = 2131952403;

  public static final int strToastCheckUpgradeError = 2131952404;

  public static final int strToastCheckingUpgrade = 2131952405;

  public static final int strToastYourAreTheLatestVersion = 2131952406;

  public static final int strUpgradeDialogCancelBtn = 2131952407;

  public static final int strUpgradeDialogContinueBtn = 2131952408;

  public static final int strUpgradeDialogFeatureLabel = 2131952409;

  public static final int strUpgradeDialogFileSizeLabel = 2131952410;

  public static final int strUpgradeDialogInstallBtn = 2131952411;

  public static final int strUpgradeDialogRetryBtn = 2131952412;

  public static final int strUpgradeDialogUpdateTimeLabel = 2131952413;

  public static final int strUpgradeDialogUpgradeBtn = 2131952414;

  public static final int strUpgradeDialogVersionLabel = 2131952415;

  /**
   * sun (2131952417) and system_default_channel (2131952420) sit between the str block and the
   * team_ entries, each separated by small gaps of two.
   */
  public static final int sun = 2131952417;

  public static final int system_default_channel = 2131952420;

  /**
   * The three team_ entries are consecutive from 2131952424 to 2131952426. team_explain_link sorts
   * after both team_create_ names because 'e' follows 'c'.
   */
  public static final int team_create_explain_link = 2131952424;

  public static final int team_create_team_txt = 2131952425;

  public static final int team_explain_link = 2131952426;

  public static final int thu = 2131952428;

  /**
   * tue is 2131952467, 39 above thu at 2131952428, one of the wider gaps near the end of the
   * table.
   */
  public static final int tue = 2131952467;

  /**
   * The seven ucrop_ entries (2131952504 to 2131952510) and the six umeng_ entries (2131952511 to
   * 2131952516) together form one unbroken run of 13 values.
   */
  public static final int ucrop_crop = 2131952504;

  public static final int ucrop_gif_tag = 2131952505;

  public static final int ucrop_label_edit_photo = 2131952506;

  public static final int ucrop_label_original = 2131952507;

  public static final int ucrop_menu_crop = 2131952508;

  public static final int ucrop_rotate = 2131952509;

  public static final int ucrop_scale = 2131952510;

  public static final int umeng_socialize_sharetodouban = 2131952511;

  public static final int umeng_socialize_sharetolinkin = 2131952512;

  public static final int umeng_socialize_sharetorenren = 2131952513;

  public static final int umeng_socialize_sharetosina = 2131952514;

  public static final int umeng_socialize_sharetotencent = 2131952515;

  public static final int umeng_socialize_sharetotwitter = 2131952516;

  /**
   * wed has the largest value in the class, 2131952541, and is the last name in sorted order.
   */
  public static final int wed = 2131952541;

  /**
   * The private constructor, together with the final modifier, means the class is never
   * instantiated or subclassed, so its fields can only be read statically.
   */
  private R$string() {}
}
