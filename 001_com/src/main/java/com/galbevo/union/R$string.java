/*
 * Declares a fixed table of int identifiers, one per named string entry, for code to pass wherever
 * an Android string resource ID is expected. Each value packs 0x7f in its top byte and 0x13 in the
 * next byte, and puts an entry index in the low 16 bits. The indexes climb by one from 0x0000 to
 * 0x039f, following the ascending character-code order of the field names. Nothing is computed at
 * runtime: every field is a static final int set from a literal, so the class keeps no state and
 * needs no setup or call order. Callers only read the fields.
 */
package com.galbevo.union;

/** 应用程序字符串常量 */
public final class R$string {

  /**
   * S0_rate takes entry index 0 (0x7f130000 & 0xffff == 0) because uppercase letters have lower
   * character codes than lowercase ones, so the three names starting with S or T sort ahead of
   * every lowercase name. Within that group '0' (0x30) sorts below 'N' (0x4e), which puts S0_rate
   * before SN.
   */
  public static final int S0_rate = 0x7f130000;

  /**
   * SN here (0x7f130001) and sn further down (0x7f1302f0) are separate fields, because Java names
   * are case-sensitive. Their values differ by 0x2ef, which is 751 entries. Writing one in place
   * of the other still compiles but selects a different entry, so the case of each letter must
   * match the name that is meant.
   */
  public static final int SN = 0x7f130001;

  /**
   * T1_rate closes the uppercase-initial group at index 2, and the next value, 0x7f130003, goes to
   * the first lowercase name. Any added name starting with an uppercase letter would therefore
   * sort into this group and move every lowercase entry up by one.
   */
  public static final int T1_rate = 0x7f130002;

  /**
   * Names that share a prefix, like these abc_ entries, form one unbroken run of indexes only
   * because sorting by name places them side by side. Here the run is 0x03 to 0x1d, which is 27
   * entries. The prefix plays no part in lookup, so code must not derive one ID from another by
   * adding an offset within a run.
   */
  public static final int abc_action_bar_home_description = 0x7f130003;

  public static final int abc_action_bar_up_description = 0x7f130004;

  public static final int abc_action_menu_overflow_description = 0x7f130005;

  public static final int abc_action_mode_done = 0x7f130006;

  /**
   * abc_activity_chooser_view_see_all comes before abc_activitychooserview_choose_application
   * because at their first differing position '_' (0x5f) has a lower code than 'c' (0x63). An
   * underscore inside a name therefore sorts below any lowercase letter.
   */
  public static final int abc_activity_chooser_view_see_all = 0x7f130007;

  public static final int abc_activitychooserview_choose_application = 0x7f130008;

  /**
   * abc_capital_off (0x...09) and abc_capital_on (0x...0a) are next to each other because they
   * first differ at 'f' versus 'n'. The two are independent entries, and adding one to an ID is
   * not a supported way to reach a related string.
   */
  public static final int abc_capital_off = 0x7f130009;

  public static final int abc_capital_on = 0x7f13000a;

  public static final int abc_menu_alt_shortcut_label = 0x7f13000b;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f13000c;

  public static final int abc_menu_delete_shortcut_label = 0x7f13000d;

  public static final int abc_menu_enter_shortcut_label = 0x7f13000e;

  public static final int abc_menu_function_shortcut_label = 0x7f13000f;

  public static final int abc_menu_meta_shortcut_label = 0x7f130010;

  public static final int abc_menu_shift_shortcut_label = 0x7f130011;

  public static final int abc_menu_space_shortcut_label = 0x7f130012;

  public static final int abc_menu_sym_shortcut_label = 0x7f130013;

  public static final int abc_prepend_shortcut_label = 0x7f130014;

  public static final int abc_search_hint = 0x7f130015;

  public static final int abc_searchview_description_clear = 0x7f130016;

  public static final int abc_searchview_description_query = 0x7f130017;

  public static final int abc_searchview_description_search = 0x7f130018;

  public static final int abc_searchview_description_submit = 0x7f130019;

  public static final int abc_searchview_description_voice = 0x7f13001a;

  public static final int abc_shareactionprovider_share_with = 0x7f13001b;

  public static final int abc_shareactionprovider_share_with_application = 0x7f13001c;

  public static final int abc_toolbar_collapse_description = 0x7f13001d;

  /**
   * A name that is a prefix of longer names always sorts ahead of them. account therefore takes
   * entry 0x1e, which is 30, and the eight account_ names follow at 31 through 38 before the next
   * base name, add_info_about_open_register, at 0x27 (39).
   */
  public static final int account = 0x7f13001e;

  public static final int account_bank_card_num = 0x7f13001f;

  public static final int account_cycle = 0x7f130020;

  public static final int account_id_card = 0x7f130021;

  public static final int account_legal_person = 0x7f130022;

  public static final int account_name = 0x7f130023;

  public static final int account_photo_prompt = 0x7f130024;

  public static final int account_protocol = 0x7f130025;

  public static final int account_type = 0x7f130026;

  public static final int add_info_about_open_register = 0x7f130027;

  public static final int addr = 0x7f130028;

  public static final int addr_detail = 0x7f130029;

  public static final int agree_cashbox_protocol = 0x7f13002a;

  public static final int agree_hadda_protocol = 0x7f13002b;

  public static final int album = 0x7f13002c;

  public static final int album_or_photo = 0x7f13002d;

  public static final int alipay_get_money = 0x7f13002e;

  public static final int alipay_pay_rate = 0x7f13002f;

  public static final int androidx_camera_default_config_provider = 0x7f130030;

  /**
   * app_name, 0x7f130031, splits into package byte 0x7f, type byte 0x13 and entry 0x0031, which is
   * 49. The longer names built on it follow at entries 50 to 52.
   */
  public static final int app_name = 0x7f130031;

  public static final int app_name_cs = 0x7f130032;

  public static final int app_name_test = 0x7f130033;

  public static final int app_name_with_version = 0x7f130034;

  /**
   * appbar_scrolling_view_behavior follows app_name_with_version rather than coming before
   * app_name, because comparing "app_" with "appb" puts '_' (0x5f) below 'b' (0x62).
   */
  public static final int appbar_scrolling_view_behavior = 0x7f130035;

  /**
   * append_pos sorts after appbar_scrolling_view_behavior because the fourth characters compare
   * 'b' < 'e'. This gives it entry 0x36, which is 54.
   */
  public static final int append_pos = 0x7f130036;

  public static final int applicant_id_card_number = 0x7f130037;

  public static final int applicant_information = 0x7f130038;

  public static final int applicant_information_simple = 0x7f130039;

  public static final int applicant_name = 0x7f13003a;

  public static final int audit_success = 0x7f13003b;

  public static final int authsdk_app_name = 0x7f13003c;

  public static final int auto_locate = 0x7f13003d;

  public static final int bank_addr = 0x7f13003e;

  public static final int bank_branch = 0x7f13003f;

  public static final int bank_branch_sample = 0x7f130040;

  public static final int bank_branch_tip = 0x7f130041;

  public static final int bank_card_num = 0x7f130042;

  public static final int bank_company_merchant = 0x7f130043;

  public static final int bank_name = 0x7f130044;

  public static final int banner_adapter_null_error = 0x7f130045;

  public static final int banner_adapter_use_error = 0x7f130046;

  public static final int base_next = 0x7f130047;

  public static final int basic_info = 0x7f130048;

  public static final int blink = 0x7f130049;

  public static final int boss_tip = 0x7f13004a;

  public static final int boss_top_txt = 0x7f13004b;

  public static final int bottom_sheet_behavior = 0x7f13004c;

  public static final int bottomsheet_action_expand_halfway = 0x7f13004d;

  public static final int box_search = 0x7f13004e;

  /**
   * bpos2022_miantain_tip sorts ahead of bpos_app_name because the digit '2' (0x32) has a lower
   * code than '_' (0x5f). In general, a digit right after a shared prefix sorts ahead of an
   * underscore in the same place.
   */
  public static final int bpos2022_miantain_tip = 0x7f13004f;

  public static final int bpos_app_name = 0x7f130050;

  /**
   * bpos_miantain_tip comes after bpos_app_name because 'a' < 'm' at the first difference. Its
   * entry 0x51, which is 81, is two above bpos2022_miantain_tip, with bpos_app_name between them.
   */
  public static final int bpos_miantain_tip = 0x7f130051;

  public static final int brvah_app_name = 0x7f130052;

  public static final int brvah_load_end = 0x7f130053;

  public static final int brvah_load_failed = 0x7f130054;

  public static final int brvah_loading = 0x7f130055;

  public static final int budsiness_license = 0x7f130056;

  public static final int business_license_num = 0x7f130057;

  public static final int business_quota = 0x7f130058;

  public static final int business_range = 0x7f130059;

  public static final int camera_and_storage_permission_defined = 0x7f13005a;

  public static final int camera_unprepare = 0x7f13005b;

  /**
   * cancel (0x7f13005c, entry 92) and cancle (0x7f13005d, entry 93) are two different fields with
   * neighbouring values. Each selects its own entry, and the compiler accepts either, so the
   * caller has to name the one it means.
   */
  public static final int cancel = 0x7f13005c;

  public static final int cancle = 0x7f13005d;

  public static final int cannot_download_file = 0x7f13005e;

  public static final int cash_merchant_des = 0x7f13005f;

  public static final int cash_merchant_pos_des = 0x7f130060;

  public static final int cash_merchant_pos_pro = 0x7f130061;

  public static final int cash_merchant_pro = 0x7f130062;

  public static final int character_counter_content_description = 0x7f130063;

  public static final int character_counter_overflowed_content_description = 0x7f130064;

  public static final int character_counter_pattern = 0x7f130065;

  public static final int checking = 0x7f130066;

  public static final int chip_text = 0x7f130067;

  public static final int choose_bank = 0x7f130068;

  public static final int choose_bank_branch = 0x7f130069;

  public static final int choose_bank_name = 0x7f13006a;

  public static final int choose_merchant_type = 0x7f13006b;

  public static final int clear_text_end_icon_content_description = 0x7f13006c;

  public static final int close_light = 0x7f13006d;

  public static final int commit_check = 0x7f13006e;

  public static final int commit_time = 0x7f13006f;

  public static final int common_blink = 0x7f130070;

  public static final int common_covered_brow = 0x7f130071;

  public static final int common_covered_eye = 0x7f130072;

  public static final int common_covered_mouth = 0x7f130073;

  public static final int common_covered_nose = 0x7f130074;

  public static final int common_detecting = 0x7f130075;

  public static final int common_face_covered = 0x7f130076;

  public static final int common_face_too_close = 0x7f130077;

  public static final int common_face_too_far = 0x7f130078;

  public static final int common_mouth = 0x7f130079;

  public static final int common_nod = 0x7f13007a;

  public static final int common_privacy_agreement = 0x7f13007b;

  public static final int common_tracking_missed = 0x7f13007c;

  public static final int common_txt_back = 0x7f13007d;

  public static final int common_yaw = 0x7f13007e;

  public static final int company_person_id_card_number = 0x7f13007f;

  public static final int company_person_name = 0x7f130080;

  public static final int company_simple_name = 0x7f130081;

  public static final int confirm = 0x7f130082;

  public static final int contact_tel = 0x7f130083;

  public static final int cpos_miantain_tip = 0x7f130084;

  public static final int cv_app_name = 0x7f130085;

  /**
   * Every field is a compile-time constant expression, so values such as day_limit (0x7f130086,
   * entry 134) can be used as case labels in a switch over an int ID. No two values in the table
   * are equal, so labels taken from different fields never collide.
   */
  public static final int day_limit = 0x7f130086;

  public static final int delete_contact = 0x7f130087;

  public static final int detail = 0x7f130088;

  public static final int dialog_cancle_contact = 0x7f130089;

  public static final int easy = 0x7f13008a;

  public static final int edit = 0x7f13008b;

  public static final int epos2022_miantain_tip = 0x7f13008c;

  public static final int epos_miantain_tip = 0x7f13008d;

  /**
   * error_404 is the first of the error_ names because the digit '4' (0x34) sorts below every
   * lowercase letter. It sits at entry 0x8e, which is 142, just after epos_miantain_tip.
   */
  public static final int error_404 = 0x7f13008e;

  public static final int error_account_type = 0x7f13008f;

  public static final int error_addr = 0x7f130090;

  public static final int error_api_key_secret = 0x7f130091;

  public static final int error_business_license_format = 0x7f130092;

  public static final int error_business_license_info = 0x7f130093;

  public static final int error_business_license_null = 0x7f130094;

  public static final int error_business_range = 0x7f130095;

  public static final int error_camera = 0x7f130096;

  public static final int error_detail_addr = 0x7f130097;

  public static final int error_icon_content_description = 0x7f130098;

  public static final int error_id_card_format = 0x7f130099;

  public static final int error_id_card_null = 0x7f13009a;

  public static final int error_mobile_num = 0x7f13009b;

  public static final int error_name_format = 0x7f13009c;

  public static final int error_name_null = 0x7f13009d;

  public static final int error_net = 0x7f13009e;

  public static final int error_org_code = 0x7f13009f;

  public static final int error_org_code_format = 0x7f1300a0;

  public static final int error_package_name = 0x7f1300a1;

  public static final int error_photo_casher = 0x7f1300a2;

  public static final int error_photo_door = 0x7f1300a3;

  public static final int error_photo_goods = 0x7f1300a4;

  public static final int error_photo_merchant_group = 0x7f1300a5;

  public static final int error_photo_store = 0x7f1300a6;

  /**
   * Java copies the literal of a static final int into each class that reads it when that class is
   * compiled. A class compiled against this table keeps 0x7f1300a7 for error_server even if the
   * value here changes, so readers must be recompiled along with this file.
   */
  public static final int error_server = 0x7f1300a7;

  public static final int error_shop_pic = 0x7f1300a8;

  public static final int error_tax_reg_format = 0x7f1300a9;

  public static final int error_tax_reg_null = 0x7f1300aa;

  public static final int error_verify_code = 0x7f1300ab;

  public static final int error_wrong_state = 0x7f1300ac;

  public static final int every_quota = 0x7f1300ad;

  public static final int exposed_dropdown_menu_content_description = 0x7f1300ae;

  public static final int fab_transformation_scrim_behavior = 0x7f1300af;

  public static final int fab_transformation_sheet_behavior = 0x7f1300b0;

  public static final int fail_reason = 0x7f1300b1;

  public static final int failed_create_photo_file = 0x7f1300b2;

  public static final int failed_find_photo_data = 0x7f1300b3;

  public static final int failed_identify = 0x7f1300b4;

  public static final int fast_check = 0x7f1300b5;

  public static final int fast_get_money = 0x7f1300b6;

  public static final int fgh_mask_bottom = 0x7f1300b7;

  public static final int fgh_mask_top_pull = 0x7f1300b8;

  public static final int fgh_mask_top_release = 0x7f1300b9;

  public static final int fgh_text_game_over = 0x7f1300ba;

  public static final int fgh_text_loading = 0x7f1300bb;

  public static final int fgh_text_loading_failed = 0x7f1300bc;

  public static final int fgh_text_loading_finish = 0x7f1300bd;

  public static final int finish = 0x7f1300be;

  public static final int finish_status_identify = 0x7f1300bf;

  public static final int fri = 0x7f1300c0;

  public static final int fzg_miantain_tip = 0x7f1300c1;

  public static final int gesture_password_guide_creat_btn = 0x7f1300c2;

  public static final int gesture_password_guide_text = 0x7f1300c3;

  public static final int gesture_set_password_again = 0x7f1300c4;

  public static final int get_again = 0x7f1300c5;

  public static final int get_picture_failure = 0x7f1300c6;

  public static final int get_verify_code = 0x7f1300c7;

  public static final int grade_up_txt = 0x7f1300c8;

  public static final int group_merchant_detail = 0x7f1300c9;

  public static final int hadoa_company_info = 0x7f1300ca;

  public static final int haoda_company_name = 0x7f1300cb;

  public static final int haoda_merchant_pro = 0x7f1300cc;

  public static final int hard = 0x7f1300cd;

  public static final int has_add_pos = 0x7f1300ce;

  public static final int has_open = 0x7f1300cf;

  public static final int have_business_license = 0x7f1300d0;

  /**
   * hell sorts directly before hello_blank_fragment because it is a prefix of that name. Both
   * appear between have_business_license and helper_machine_tip.
   */
  public static final int hell = 0x7f1300d1;

  public static final int hello_blank_fragment = 0x7f1300d2;

  public static final int helper_machine_tip = 0x7f1300d3;

  public static final int helper_pos_app_name = 0x7f1300d4;

  public static final int helper_pos_merchant_txt = 0x7f1300d5;

  public static final int helper_pos_performance = 0x7f1300d6;

  public static final int helper_union_register_tip = 0x7f1300d7;

  public static final int helper_union_service_protocol = 0x7f1300d8;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1300d9;

  public static final int hint_account_bank_card_num = 0x7f1300da;

  public static final int hint_account_id_card = 0x7f1300db;

  public static final int hint_account_name = 0x7f1300dc;

  public static final int hint_account_type = 0x7f1300dd;

  public static final int hint_addr = 0x7f1300de;

  public static final int hint_addr_detail = 0x7f1300df;

  public static final int hint_bank_addr = 0x7f1300e0;

  public static final int hint_bank_branch = 0x7f1300e1;

  public static final int hint_bank_card_num = 0x7f1300e2;

  public static final int hint_bank_name = 0x7f1300e3;

  public static final int hint_business_license_num = 0x7f1300e4;

  public static final int hint_business_range = 0x7f1300e5;

  public static final int hint_change_industry_license = 0x7f1300e6;

  public static final int hint_id_card = 0x7f1300e7;

  public static final int hint_industry_license = 0x7f1300e8;

  public static final int hint_input_sn = 0x7f1300e9;

  public static final int hint_license_type = 0x7f1300ea;

  public static final int hint_merchant_tel = 0x7f1300eb;

  public static final int hint_metchant_simple_name = 0x7f1300ec;

  public static final int hint_name = 0x7f1300ed;

  public static final int hint_open_merchant_name = 0x7f1300ee;

  public static final int hint_organization_code = 0x7f1300ef;

  public static final int hint_public_account_name = 0x7f1300f0;

  public static final int hint_tax_registration_certificate = 0x7f1300f1;

  public static final int hint_verify_code = 0x7f1300f2;

  public static final int hms_apk_not_installed_hints = 0x7f1300f3;

  public static final int hms_bindfaildlg_message = 0x7f1300f4;

  public static final int hms_bindfaildlg_title = 0x7f1300f5;

  public static final int hms_confirm = 0x7f1300f6;

  public static final int hms_is_spoof = 0x7f1300f7;

  public static final int hms_push_channel = 0x7f1300f8;

  public static final int hms_spoof_hints = 0x7f1300f9;

  public static final int horizontal_scan = 0x7f1300fa;

  public static final int icon_content_description = 0x7f1300fb;

  public static final int id_card = 0x7f1300fc;

  public static final int id_card_repeat = 0x7f1300fd;

  public static final int indicator_color_error = 0x7f1300fe;

  /**
   * indicator_null_error holds entry 0x00ff, which is 255. The next field, industry_license, holds
   * 0x0100, which is 256. The count carries into the third byte, which still belongs to the 16-bit
   * entry field, so the top two bytes stay 0x7f13 across the step.
   */
  public static final int indicator_null_error = 0x7f1300ff;

  public static final int industry_license = 0x7f130100;

  public static final int industry_license_tip = 0x7f130101;

  public static final int info_uploading = 0x7f130102;

  public static final int input_remark_info = 0x7f130103;

  public static final int input_sn = 0x7f130104;

  public static final int invalid_arguments = 0x7f130105;

  public static final int ip_all_images = 0x7f130106;

  public static final int ip_complete = 0x7f130107;

  public static final int ip_folder_image_count = 0x7f130108;

  /**
   * ip_origin sorts before ip_origin_size because a name that is a prefix comes first.
   * ip_folder_image_count precedes both because 'f' < 'o'.
   */
  public static final int ip_origin = 0x7f130109;

  public static final int ip_origin_size = 0x7f13010a;

  public static final int ip_photo_crop = 0x7f13010b;

  public static final int ip_preview = 0x7f13010c;

  public static final int ip_preview_count = 0x7f13010d;

  public static final int ip_preview_image_count = 0x7f13010e;

  public static final int ip_select_complete = 0x7f13010f;

  public static final int ip_select_limit = 0x7f130110;

  public static final int item_view_role_description = 0x7f130111;

  public static final int join_group_merchant = 0x7f130112;

  public static final int join_number_people = 0x7f130113;

  public static final int kits_camera_and_storage_ask_again = 0x7f130114;

  public static final int kits_cancel = 0x7f130115;

  public static final int kits_confirm = 0x7f130116;

  public static final int kits_cut_failure = 0x7f130117;

  public static final int kits_get_picture_failure = 0x7f130118;

  public static final int kits_no_default_camera = 0x7f130119;

  public static final int kits_password_cycle = 0x7f13011a;

  public static final int kits_pictrue_choose = 0x7f13011b;

  public static final int kits_refuse = 0x7f13011c;

  public static final int kits_request_photo_no_sdcard = 0x7f13011d;

  public static final int kits_safe_keyboard = 0x7f13011e;

  public static final int kits_second = 0x7f13011f;

  public static final int kits_setting = 0x7f130120;

  public static final int kits_storage_ask_again = 0x7f130121;

  public static final int kits_take_photo = 0x7f130122;

  public static final int kits_take_photo_fail = 0x7f130123;

  public static final int kits_verify_code_get = 0x7f130124;

  /**
   * kssbpos_app_name and kssbpos_miantain_tip sort ahead of ksspos_miantain_tip because at the
   * fourth character 'b' (0x62) is below 'p' (0x70). The two kssbpos names are then ordered by 'a'
   * < 'm' after the underscore.
   */
  public static final int kssbpos_app_name = 0x7f130125;

  public static final int kssbpos_miantain_tip = 0x7f130126;

  public static final int ksspos_miantain_tip = 0x7f130127;

  public static final int legal_person_info = 0x7f130128;

  public static final int legal_person_name = 0x7f130129;

  public static final int license_expire = 0x7f13012a;

  public static final int license_file_not_found = 0x7f13012b;

  public static final int license_invalid = 0x7f13012c;

  public static final int license_type = 0x7f13012d;

  public static final int limit_and_rate = 0x7f13012e;

  public static final int loading = 0x7f13012f;

  public static final int locate_unavailable = 0x7f130130;

  /**
   * The lockpattern_ names (0x131 to 0x13d) come before the lockscreen_ names (0x13e to 0x143)
   * because the fifth characters compare 'p' < 's'. Each group fills a run of consecutive indexes.
   */
  public static final int lockpattern_cancel_button_text = 0x7f130131;

  public static final int lockpattern_confirm_button_text = 0x7f130132;

  public static final int lockpattern_continue_button_text = 0x7f130133;

  public static final int lockpattern_need_to_confirm = 0x7f130134;

  public static final int lockpattern_need_to_unlock_wrong = 0x7f130135;

  public static final int lockpattern_pattern_confirmed_sucess = 0x7f130136;

  public static final int lockpattern_pattern_entered_header = 0x7f130137;

  public static final int lockpattern_recording_incorrect_too_short = 0x7f130138;

  public static final int lockpattern_recording_inprogress = 0x7f130139;

  public static final int lockpattern_recording_intro_header_one = 0x7f13013a;

  public static final int lockpattern_recording_intro_header_two = 0x7f13013b;

  public static final int lockpattern_retry_button_text = 0x7f13013c;

  public static final int lockpattern_settings_help_how_to_record = 0x7f13013d;

  public static final int lockscreen_access_pattern_cell_added = 0x7f13013e;

  public static final int lockscreen_access_pattern_cleared = 0x7f13013f;

  public static final int lockscreen_access_pattern_detected = 0x7f130140;

  public static final int lockscreen_access_pattern_start = 0x7f130141;

  public static final int lockscreen_input_new_code = 0x7f130142;

  public static final int lockscreen_input_old_code = 0x7f130143;

  public static final int login_protocol_msg = 0x7f130144;

  public static final int machine_adjust_tip = 0x7f130145;

  public static final int machine_apply_tip = 0x7f130146;

  public static final int machine_belong_tip = 0x7f130147;

  public static final int machine_bpos_tip = 0x7f130148;

  public static final int machine_epos_unbind_tip = 0x7f130149;

  public static final int machine_transfer_tip = 0x7f13014a;

  public static final int machine_unbind_tip = 0x7f13014b;

  public static final int mall_exchange_tip_1 = 0x7f13014c;

  public static final int mall_exchange_tip_2 = 0x7f13014d;

  public static final int mall_exchange_tip_3 = 0x7f13014e;

  public static final int mall_shop_car_store_text = 0x7f13014f;

  /**
   * The material_ run covers entries 0x150 to 0x163, which is 20 fields. It ends before
   * md_back_label because "ma" sorts below "md".
   */
  public static final int material_clock_display_divider = 0x7f130150;

  public static final int material_clock_toggle_content_description = 0x7f130151;

  public static final int material_hour_selection = 0x7f130152;

  public static final int material_hour_suffix = 0x7f130153;

  public static final int material_minute_selection = 0x7f130154;

  public static final int material_minute_suffix = 0x7f130155;

  public static final int material_motion_easing_accelerated = 0x7f130156;

  public static final int material_motion_easing_decelerated = 0x7f130157;

  public static final int material_motion_easing_emphasized = 0x7f130158;

  public static final int material_motion_easing_linear = 0x7f130159;

  public static final int material_motion_easing_standard = 0x7f13015a;

  public static final int material_slider_range_end = 0x7f13015b;

  public static final int material_slider_range_start = 0x7f13015c;

  public static final int material_timepicker_am = 0x7f13015d;

  public static final int material_timepicker_clock_mode_description = 0x7f13015e;

  public static final int material_timepicker_hour = 0x7f13015f;

  public static final int material_timepicker_minute = 0x7f130160;

  public static final int material_timepicker_pm = 0x7f130161;

  public static final int material_timepicker_select_time = 0x7f130162;

  public static final int material_timepicker_text_input_mode_description = 0x7f130163;

  public static final int md_back_label = 0x7f130164;

  public static final int md_cancel_label = 0x7f130165;

  public static final int md_choose_label = 0x7f130166;

  public static final int md_custom_label = 0x7f130167;

  public static final int md_done_label = 0x7f130168;

  public static final int md_error_label = 0x7f130169;

  public static final int md_presets_label = 0x7f13016a;

  public static final int md_storage_perm_error = 0x7f13016b;

  public static final int merchant_account_info = 0x7f13016c;

  public static final int merchant_addr = 0x7f13016d;

  public static final int merchant_address = 0x7f13016e;

  public static final int merchant_bank_branch = 0x7f13016f;

  public static final int merchant_business_info = 0x7f130170;

  public static final int merchant_extra_info = 0x7f130171;

  public static final int merchant_extra_info_and_special_explain = 0x7f130172;

  public static final int merchant_info = 0x7f130173;

  public static final int merchant_info_s = 0x7f130174;

  public static final int merchant_name = 0x7f130175;

  public static final int merchant_name_repeat = 0x7f130176;

  public static final int merchant_no = 0x7f130177;

  public static final int merchant_open_product_service = 0x7f130178;

  public static final int merchant_tel = 0x7f130179;

  public static final int merchant_type = 0x7f13017a;

  public static final int merchantsdk_reset_pic = 0x7f13017b;

  public static final int metchant_simple_name = 0x7f13017c;

  public static final int model_expire = 0x7f13017d;

  public static final int model_fail = 0x7f13017e;

  public static final int model_not_found = 0x7f13017f;

  /**
   * mon sorts before mouth because the third characters compare 'n' < 'u'. mpos_miantain_tip
   * follows at 0x182, since 'p' > 'o' at the second character.
   */
  public static final int mon = 0x7f130180;

  public static final int mouth = 0x7f130181;

  public static final int mpos_miantain_tip = 0x7f130182;

  public static final int msg_cam_error = 0x7f130183;

  public static final int msg_inner_error = 0x7f130184;

  public static final int msg_light_bright = 0x7f130185;

  public static final int msg_light_dark = 0x7f130186;

  public static final int msg_light_norm = 0x7f130187;

  public static final int msg_net_error = 0x7f130188;

  public static final int msg_param_error = 0x7f130189;

  public static final int msg_user_cancel = 0x7f13018a;

  /**
   * The mtrl_ run spans entries 0x18b to 0x1ad, which is 35 fields, and no other name falls inside
   * it. my_behaior follows at 0x1ae because 'y' sorts above 't' at the second character.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f13018b;

  public static final int mtrl_chip_close_icon_content_description = 0x7f13018c;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f13018d;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f13018e;

  public static final int mtrl_picker_a11y_next_month = 0x7f13018f;

  public static final int mtrl_picker_a11y_prev_month = 0x7f130190;

  public static final int mtrl_picker_announce_current_selection = 0x7f130191;

  public static final int mtrl_picker_cancel = 0x7f130192;

  public static final int mtrl_picker_confirm = 0x7f130193;

  public static final int mtrl_picker_date_header_selected = 0x7f130194;

  public static final int mtrl_picker_date_header_title = 0x7f130195;

  public static final int mtrl_picker_date_header_unselected = 0x7f130196;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f130197;

  public static final int mtrl_picker_invalid_format = 0x7f130198;

  public static final int mtrl_picker_invalid_format_example = 0x7f130199;

  public static final int mtrl_picker_invalid_format_use = 0x7f13019a;

  public static final int mtrl_picker_invalid_range = 0x7f13019b;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f13019c;

  public static final int mtrl_picker_out_of_range = 0x7f13019d;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f13019e;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f13019f;

  public static final int mtrl_picker_range_header_selected = 0x7f1301a0;

  public static final int mtrl_picker_range_header_title = 0x7f1301a1;

  public static final int mtrl_picker_range_header_unselected = 0x7f1301a2;

  public static final int mtrl_picker_save = 0x7f1301a3;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1301a4;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1301a5;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1301a6;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1301a7;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1301a8;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1301a9;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1301aa;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1301ab;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1301ac;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1301ad;

  public static final int my_behaior = 0x7f1301ae;

  public static final int name_commodity_photo = 0x7f1301af;

  public static final int name_commodity_photo_no = 0x7f1301b0;

  public static final int name_merchant_photo_shoot = 0x7f1301b1;

  public static final int name_merchant_photo_shoot_no = 0x7f1301b2;

  public static final int name_photo_checkout_counter = 0x7f1301b3;

  public static final int name_photo_checkout_counter_no = 0x7f1301b4;

  public static final int name_photo_of_shop = 0x7f1301b5;

  public static final int name_photo_of_shop_no = 0x7f1301b6;

  public static final int name_shop_door_photo = 0x7f1301b7;

  public static final int name_shop_door_photo_no = 0x7f1301b8;

  public static final int nav_app_bar_navigate_up_description = 0x7f1301b9;

  public static final int nav_app_bar_open_drawer_description = 0x7f1301ba;

  public static final int net_fetch_data = 0x7f1301bb;

  public static final int net_fetch_failed = 0x7f1301bc;

  public static final int net_reporting = 0x7f1301bd;

  public static final int network_timeout = 0x7f1301be;

  public static final int new_folder = 0x7f1301bf;

  public static final int no_business_license = 0x7f1301c0;

  public static final int no_status_identify = 0x7f1301c1;

  /**
   * nod sorts after no_business_license and no_status_identify because "no_" and "nod" first
   * differ at '_' (0x5f) versus 'd' (0x64). The underscore wins, so both no_ names come first.
   */
  public static final int nod = 0x7f1301c2;

  public static final int normal = 0x7f1301c3;

  public static final int not_change = 0x7f1301c4;

  public static final int not_commit = 0x7f1301c5;

  public static final int not_find_bank_branch = 0x7f1301c6;

  public static final int not_open = 0x7f1301c7;

  public static final int ocr_auto_succeed = 0x7f1301c8;

  public static final int ocr_auto_timeout = 0x7f1301c9;

  public static final int ocr_bankcard_error = 0x7f1301ca;

  public static final int ocr_bankcard_scan_tips = 0x7f1301cb;

  public static final int ocr_cam_begin_focus = 0x7f1301cc;

  public static final int ocr_cam_blur = 0x7f1301cd;

  public static final int ocr_cam_end_focus = 0x7f1301ce;

  public static final int ocr_camare_not_use = 0x7f1301cf;

  public static final int ocr_card_closer = 0x7f1301d0;

  public static final int ocr_card_farer = 0x7f1301d1;

  public static final int ocr_idcard_back_scan_tips = 0x7f1301d2;

  public static final int ocr_idcard_error = 0x7f1301d3;

  public static final int ocr_idcard_front_scan_tips = 0x7f1301d4;

  public static final int ocr_manual_succeed = 0x7f1301d5;

  public static final int ocr_no_card = 0x7f1301d6;

  public static final int ocr_not_init = 0x7f1301d7;

  public static final int ocr_not_takephoto = 0x7f1301d8;

  public static final int ocr_pose_keep = 0x7f1301d9;

  public static final int ocr_scan_cancle = 0x7f1301da;

  public static final int ocr_switch_to_auto = 0x7f1301db;

  public static final int ocr_switch_to_manual = 0x7f1301dc;

  /**
   * ok at 0x7f1301dd (entry 477) and confirm, sure and finish elsewhere are separate entries. Code
   * that compares an ID against one of them matches only that exact value.
   */
  public static final int ok = 0x7f1301dd;

  public static final int open = 0x7f1301de;

  public static final int open_camera_exception = 0x7f1301df;

  public static final int open_failed = 0x7f1301e0;

  public static final int open_light = 0x7f1301e1;

  public static final int open_merchant_account_public = 0x7f1301e2;

  public static final int open_merchant_address_not_more_than_50 = 0x7f1301e3;

  public static final int open_merchant_agent_photo = 0x7f1301e4;

  public static final int open_merchant_agree_photo = 0x7f1301e5;

  public static final int open_merchant_append_haoda = 0x7f1301e6;

  public static final int open_merchant_bank_acc_name = 0x7f1301e7;

  public static final int open_merchant_bank_account = 0x7f1301e8;

  public static final int open_merchant_bank_account_for_public = 0x7f1301e9;

  public static final int open_merchant_bank_branch = 0x7f1301ea;

  public static final int open_merchant_big_pos_single = 0x7f1301eb;

  public static final int open_merchant_big_rate = 0x7f1301ec;

  public static final int open_merchant_cash_merchant = 0x7f1301ed;

  public static final int open_merchant_cash_pos = 0x7f1301ee;

  public static final int open_merchant_cash_rate = 0x7f1301ef;

  public static final int open_merchant_change_account_info = 0x7f1301f0;

  public static final int open_merchant_change_address = 0x7f1301f1;

  public static final int open_merchant_change_bank_branch = 0x7f1301f2;

  public static final int open_merchant_change_bank_card = 0x7f1301f3;

  public static final int open_merchant_change_bank_name = 0x7f1301f4;

  public static final int open_merchant_change_business_photo = 0x7f1301f5;

  public static final int open_merchant_change_business_range = 0x7f1301f6;

  public static final int open_merchant_change_city = 0x7f1301f7;

  public static final int open_merchant_change_id_card = 0x7f1301f8;

  public static final int open_merchant_change_industry_photo = 0x7f1301f9;

  public static final int open_merchant_change_input_name = 0x7f1301fa;

  public static final int open_merchant_change_license = 0x7f1301fb;

  public static final int open_merchant_change_local_location = 0x7f1301fc;

  public static final int open_merchant_change_merchant_name = 0x7f1301fd;

  public static final int open_merchant_change_org_code = 0x7f1301fe;

  /**
   * open_merchant_change_org_photo holds entry 0x1ff, which is 511, and
   * open_merchant_change_photo_in_shop holds 0x200, which is 512. As at the earlier carry, only
   * the low 16 bits change, so the 0x7f13 prefix is the same on both sides.
   */
  public static final int open_merchant_change_org_photo = 0x7f1301ff;

  public static final int open_merchant_change_photo_in_shop = 0x7f130200;

  public static final int open_merchant_change_region_photo = 0x7f130201;

  public static final int open_merchant_change_simple_name = 0x7f130202;

  public static final int open_merchant_change_tax_reg = 0x7f130203;

  public static final int open_merchant_company_info = 0x7f130204;

  public static final int open_merchant_company_license = 0x7f130205;

  public static final int open_merchant_delete_merchant_or_not = 0x7f130206;

  public static final int open_merchant_delete_sn_warning = 0x7f130207;

  public static final int open_merchant_error_merchant_name_long = 0x7f130208;

  public static final int open_merchant_error_merchant_name_short = 0x7f130209;

  public static final int open_merchant_error_name_format = 0x7f13020a;

  public static final int open_merchant_error_simple_name_format = 0x7f13020b;

  public static final int open_merchant_error_simple_name_long = 0x7f13020c;

  public static final int open_merchant_error_simple_name_sensitive_word = 0x7f13020d;

  public static final int open_merchant_error_simple_name_short = 0x7f13020e;

  /**
   * open_merchant_first_input_card comes before open_merchant_first_input_name because 'c' < 'n'.
   * Many open_merchant_ names share long prefixes, and their order is settled only at the first
   * differing character.
   */
  public static final int open_merchant_first_input_card = 0x7f13020f;

  public static final int open_merchant_first_input_name = 0x7f130210;

  public static final int open_merchant_get_back_merchant = 0x7f130211;

  public static final int open_merchant_get_back_merchant_or_not = 0x7f130212;

  public static final int open_merchant_haoda_code = 0x7f130213;

  public static final int open_merchant_haoda_code_only_support_scan = 0x7f130214;

  public static final int open_merchant_haoda_merchant = 0x7f130215;

  public static final int open_merchant_haoda_merchant_des = 0x7f130216;

  public static final int open_merchant_haoda_rate = 0x7f130217;

  public static final int open_merchant_haoda_rate_title_tv = 0x7f130218;

  public static final int open_merchant_haoda_wechat = 0x7f130219;

  public static final int open_merchant_has_add_code = 0x7f13021a;

  public static final int open_merchant_industry_license_info = 0x7f13021b;

  public static final int open_merchant_input_bank_name = 0x7f13021c;

  public static final int open_merchant_input_card = 0x7f13021d;

  public static final int open_merchant_input_id_card = 0x7f13021e;

  public static final int open_merchant_input_img_reg = 0x7f13021f;

  public static final int open_merchant_input_local_location = 0x7f130220;

  public static final int open_merchant_input_mobile_or_name_to_search = 0x7f130221;

  public static final int open_merchant_input_name = 0x7f130222;

  public static final int open_merchant_input_org_code = 0x7f130223;

  public static final int open_merchant_input_org_code_img = 0x7f130224;

  public static final int open_merchant_input_tax_reg = 0x7f130225;

  public static final int open_merchant_insert_device_first = 0x7f130226;

  public static final int open_merchant_license_repeat = 0x7f130227;

  public static final int open_merchant_long_press_to_delete_wrong_merchant = 0x7f130228;

  public static final int open_merchant_modified_name_or_id = 0x7f130229;

  public static final int open_merchant_modify = 0x7f13022a;

  public static final int open_merchant_not_support_choose_photo_from_gallery = 0x7f13022b;

  public static final int open_merchant_pass_merchant_count = 0x7f13022c;

  public static final int open_merchant_pass_merchant_not_found = 0x7f13022d;

  public static final int open_merchant_permit_license = 0x7f13022e;

  public static final int open_merchant_please_repeat_choose_photo = 0x7f13022f;

  public static final int open_merchant_private_protocol_optional = 0x7f130230;

  public static final int open_merchant_registration_certificate_optional = 0x7f130231;

  public static final int open_merchant_repeat_bank_account = 0x7f130232;

  public static final int open_merchant_request_bank_failed = 0x7f130233;

  public static final int open_merchant_request_data_failed = 0x7f130234;

  public static final int open_merchant_request_verify_code_failed = 0x7f130235;

  public static final int open_merchant_start_open_haoda = 0x7f130236;

  public static final int open_merchant_support_optional = 0x7f130237;

  public static final int open_merchant_support_sample = 0x7f130238;

  /**
   * Each ID is a plain int, so passing open_merchant_total (0x7f130239, entry 569) where some
   * other kind of resource ID or an ordinary number is expected compiles without complaint. At
   * runtime only the type byte, which is 0x13 for every field here, tells a string ID apart from
   * others.
   */
  public static final int open_merchant_total = 0x7f130239;

  public static final int open_merchant_upload_agent_id_back = 0x7f13023a;

  public static final int open_merchant_upload_agent_id_pre = 0x7f13023b;

  public static final int open_merchant_upload_agent_protocol = 0x7f13023c;

  public static final int open_merchant_upload_bank_positive_photo = 0x7f13023d;

  public static final int open_merchant_upload_hand_photo = 0x7f13023e;

  public static final int open_merchant_upload_id_card_handheld = 0x7f13023f;

  public static final int open_merchant_upload_id_card_negative = 0x7f130240;

  public static final int open_merchant_upload_id_card_positive = 0x7f130241;

  public static final int open_merchant_upload_license_info = 0x7f130242;

  public static final int open_merchant_upload_license_pic = 0x7f130243;

  public static final int open_merchant_upload_photo_fail = 0x7f130244;

  public static final int open_please_change_name = 0x7f130245;

  /**
   * open_success sorts before opened because "open_" and "opene" differ at '_' (0x5f) versus 'e'
   * (0x65). openmerchant_input_or_scan follows opened because 'e' < 'm' at the fifth character.
   */
  public static final int open_success = 0x7f130246;

  public static final int opened = 0x7f130247;

  public static final int openmerchant_input_or_scan = 0x7f130248;

  public static final int openmerchant_license_type = 0x7f130249;

  public static final int openmerchant_opening_certificate_photo_optional = 0x7f13024a;

  public static final int organization_code = 0x7f13024b;

  public static final int other_error = 0x7f13024c;

  public static final int other_extra_info = 0x7f13024d;

  public static final int password_toggle_content_description = 0x7f13024e;

  /**
   * path_password_eye comes before the two path_password_eye_mask_ names because it is their
   * prefix. path_password_strike_through sorts after them because 's' > 'e' after
   * "path_password_".
   */
  public static final int path_password_eye = 0x7f13024f;

  public static final int path_password_eye_mask_strike_through = 0x7f130250;

  public static final int path_password_eye_mask_visible = 0x7f130251;

  public static final int path_password_strike_through = 0x7f130252;

  public static final int person_info_tip = 0x7f130253;

  public static final int phone = 0x7f130254;

  public static final int photo_file_not_exist = 0x7f130255;

  public static final int photo_id_card_handheld = 0x7f130256;

  public static final int photo_id_card_handheld_no = 0x7f130257;

  public static final int photo_id_card_negative = 0x7f130258;

  public static final int photo_id_card_positive = 0x7f130259;

  public static final int pic_sample_prompt = 0x7f13025a;

  public static final int pick_id_card = 0x7f13025b;

  public static final int pickerview_cancel = 0x7f13025c;

  public static final int pickerview_day = 0x7f13025d;

  public static final int pickerview_hours = 0x7f13025e;

  public static final int pickerview_minutes = 0x7f13025f;

  public static final int pickerview_month = 0x7f130260;

  public static final int pickerview_seconds = 0x7f130261;

  public static final int pickerview_submit = 0x7f130262;

  public static final int pickerview_year = 0x7f130263;

  public static final int pictrue_choose = 0x7f130264;

  /**
   * The picture_ run covers entries 0x265 to 0x2a1, which is 61 fields. It follows pictrue_choose
   * because "pictr" sorts below "pictu", and pickerview_ names precede all of these because 'k' <
   * 't'.
   */
  public static final int picture_all_audio = 0x7f130265;

  public static final int picture_audio = 0x7f130266;

  public static final int picture_audio_empty = 0x7f130267;

  public static final int picture_audio_error = 0x7f130268;

  public static final int picture_camera = 0x7f130269;

  public static final int picture_camera_roll = 0x7f13026a;

  public static final int picture_camera_roll_num = 0x7f13026b;

  public static final int picture_cancel = 0x7f13026c;

  public static final int picture_choose_limit_seconds = 0x7f13026d;

  public static final int picture_choose_max_seconds = 0x7f13026e;

  public static final int picture_choose_min_seconds = 0x7f13026f;

  public static final int picture_completed = 0x7f130270;

  public static final int picture_confirm = 0x7f130271;

  public static final int picture_data_exception = 0x7f130272;

  public static final int picture_data_null = 0x7f130273;

  public static final int picture_done = 0x7f130274;

  public static final int picture_done_front_num = 0x7f130275;

  public static final int picture_empty = 0x7f130276;

  public static final int picture_empty_audio_title = 0x7f130277;

  public static final int picture_empty_title = 0x7f130278;

  public static final int picture_error = 0x7f130279;

  public static final int picture_gif_tag = 0x7f13027a;

  public static final int picture_go_setting = 0x7f13027b;

  public static final int picture_jurisdiction = 0x7f13027c;

  public static final int picture_know = 0x7f13027d;

  public static final int picture_long_chart = 0x7f13027e;

  public static final int picture_message_audio_max_num = 0x7f13027f;

  public static final int picture_message_max_num = 0x7f130280;

  public static final int picture_message_video_max_num = 0x7f130281;

  public static final int picture_min_img_num = 0x7f130282;

  public static final int picture_min_video_num = 0x7f130283;

  public static final int picture_not_crop_data = 0x7f130284;

  public static final int picture_original_image = 0x7f130285;

  public static final int picture_pause_audio = 0x7f130286;

  public static final int picture_photo_camera = 0x7f130287;

  public static final int picture_photo_pictures = 0x7f130288;

  public static final int picture_photo_recording = 0x7f130289;

  public static final int picture_photograph = 0x7f13028a;

  public static final int picture_play_audio = 0x7f13028b;

  public static final int picture_please = 0x7f13028c;

  public static final int picture_please_select = 0x7f13028d;

  public static final int picture_preview = 0x7f13028e;

  public static final int picture_preview_image_num = 0x7f13028f;

  public static final int picture_preview_num = 0x7f130290;

  public static final int picture_prompt = 0x7f130291;

  public static final int picture_prompt_content = 0x7f130292;

  public static final int picture_quit_audio = 0x7f130293;

  public static final int picture_record_video = 0x7f130294;

  public static final int picture_recording_time_is_short = 0x7f130295;

  public static final int picture_rule = 0x7f130296;

  public static final int picture_save_error = 0x7f130297;

  public static final int picture_save_success = 0x7f130298;

  public static final int picture_select = 0x7f130299;

  public static final int picture_send = 0x7f13029a;

  public static final int picture_send_num = 0x7f13029b;

  public static final int picture_stop_audio = 0x7f13029c;

  public static final int picture_take_picture = 0x7f13029d;

  public static final int picture_tape = 0x7f13029e;

  public static final int picture_video_error = 0x7f13029f;

  public static final int picture_video_toast = 0x7f1302a0;

  public static final int picture_warning = 0x7f1302a1;

  public static final int please_choose_business_range = 0x7f1302a2;

  public static final int please_choose_your_business_sort = 0x7f1302a3;

  public static final int please_input_bank_name = 0x7f1302a4;

  public static final int please_input_card_number = 0x7f1302a5;

  public static final int please_input_search_content = 0x7f1302a6;

  public static final int pos_app_name = 0x7f1302a7;

  public static final int pos_get_money = 0x7f1302a8;

  public static final int pos_merchant_txt = 0x7f1302a9;

  public static final int pos_performance = 0x7f1302aa;

  public static final int pos_rate_title_tv = 0x7f1302ab;

  public static final int pos_trade_num = 0x7f1302ac;

  public static final int pos_un_trade_day = 0x7f1302ad;

  public static final int preview = 0x7f1302ae;

  /**
   * Values here track each name's position in the sorted order. If a name sorting before
   * priority_num were added under the same layout, this field would move up from 0x7f1302af (entry
   * 687). A raw ID saved to storage would then select a different entry, whereas a field name
   * stays valid.
   */
  public static final int priority_num = 0x7f1302af;

  public static final int protocol_bank_card_number = 0x7f1302b0;

  public static final int protocol_id_card = 0x7f1302b1;

  public static final int public_account_name = 0x7f1302b2;

  public static final int push_cat_body = 0x7f1302b3;

  public static final int push_cat_head = 0x7f1302b4;

  public static final int quota_day = 0x7f1302b5;

  public static final int quota_rate = 0x7f1302b6;

  public static final int rate = 0x7f1302b7;

  public static final int rationale_ask = 0x7f1302b8;

  public static final int rationale_ask_again = 0x7f1302b9;

  public static final int rationale_permission = 0x7f1302ba;

  public static final int register_protocol_msg = 0x7f1302bb;

  public static final int result = 0x7f1302bc;

  public static final int review_pass = 0x7f1302bd;

  public static final int rst_failed = 0x7f1302be;

  public static final int rst_succeed = 0x7f1302bf;

  public static final int sample_bank_card_positive = 0x7f1302c0;

  public static final int sample_business_license = 0x7f1302c1;

  public static final int sample_commodity_photo = 0x7f1302c2;

  public static final int sample_extra_info = 0x7f1302c3;

  public static final int sample_id_card_handheld = 0x7f1302c4;

  public static final int sample_id_card_negative = 0x7f1302c5;

  public static final int sample_id_card_positive = 0x7f1302c6;

  public static final int sample_merchant_photo_shoot = 0x7f1302c7;

  public static final int sample_opening_certificate_photo = 0x7f1302c8;

  public static final int sample_organization_code = 0x7f1302c9;

  public static final int sample_photo_checkout_counter = 0x7f1302ca;

  public static final int sample_photo_of_shop = 0x7f1302cb;

  public static final int sample_private_protocol = 0x7f1302cc;

  public static final int sample_protocol = 0x7f1302cd;

  public static final int sample_protocol_handheld_id_card = 0x7f1302ce;

  public static final int sample_shop_door_photo = 0x7f1302cf;

  public static final int sample_tax_reg_cer = 0x7f1302d0;

  public static final int sat = 0x7f1302d1;

  public static final int scan_attention_tip = 0x7f1302d2;

  public static final int scan_canceled = 0x7f1302d3;

  public static final int scan_cashbox_download = 0x7f1302d4;

  public static final int scan_download_tip = 0x7f1302d5;

  public static final int scan_haoda_download = 0x7f1302d6;

  public static final int scan_qr = 0x7f1302d7;

  public static final int scan_success = 0x7f1302d8;

  public static final int scan_tip = 0x7f1302d9;

  public static final int scan_tip_auto = 0x7f1302da;

  public static final int scan_tip_back = 0x7f1302db;

  public static final int scan_tip_front = 0x7f1302dc;

  public static final int scan_title = 0x7f1302dd;

  /**
   * The scankit_ names follow scan_title because "scan_" and "scank" differ at '_' < 'k'. This
   * places all scan_ entries (0x2d2 to 0x2dd) before any scankit_ entry.
   */
  public static final int scankit_confirm = 0x7f1302de;

  public static final int scankit_light = 0x7f1302df;

  public static final int scankit_light_off = 0x7f1302e0;

  public static final int scankit_no_code_tip = 0x7f1302e1;

  public static final int scankit_scan_tip = 0x7f1302e2;

  public static final int scankit_talkback_back = 0x7f1302e3;

  public static final int scankit_talkback_photo = 0x7f1302e4;

  public static final int scankit_title = 0x7f1302e5;

  public static final int scankit_title_all = 0x7f1302e6;

  public static final int scankit_title_all_level_two = 0x7f1302e7;

  public static final int scankit_title_qr = 0x7f1302e8;

  public static final int scankit_title_qr_level_two = 0x7f1302e9;

  public static final int search = 0x7f1302ea;

  public static final int search_menu_title = 0x7f1302eb;

  public static final int setting_camera_permission = 0x7f1302ec;

  public static final int setting_loaction_permission = 0x7f1302ed;

  public static final int setting_storge_permission = 0x7f1302ee;

  public static final int shop_photo = 0x7f1302ef;

  /**
   * sn takes entry 0x2f0, which is 752, between shop_photo ("sh") and spos_miantain_tip ("sp"),
   * because 'h' < 'n' < 'p'. Its uppercase twin sits near the start of the table, since uppercase
   * codes sort lower.
   */
  public static final int sn = 0x7f1302f0;

  public static final int spos_miantain_tip = 0x7f1302f1;

  /**
   * The srl_ run spans entries 0x2f2 to 0x302, which is 17 fields. Inside it, every srl_footer_
   * name precedes every srl_header_ name because 'f' < 'h'.
   */
  public static final int srl_component_falsify = 0x7f1302f2;

  public static final int srl_content_empty = 0x7f1302f3;

  public static final int srl_footer_failed = 0x7f1302f4;

  public static final int srl_footer_finish = 0x7f1302f5;

  public static final int srl_footer_loading = 0x7f1302f6;

  public static final int srl_footer_nothing = 0x7f1302f7;

  public static final int srl_footer_pulling = 0x7f1302f8;

  public static final int srl_footer_refreshing = 0x7f1302f9;

  public static final int srl_footer_release = 0x7f1302fa;

  public static final int srl_header_failed = 0x7f1302fb;

  public static final int srl_header_finish = 0x7f1302fc;

  public static final int srl_header_loading = 0x7f1302fd;

  public static final int srl_header_pulling = 0x7f1302fe;

  /**
   * srl_header_refreshing holds entry 0x2ff, which is 767, and srl_header_release holds 0x300,
   * which is 768. This is the third carry into the upper byte of the entry field, and once more
   * the 0x7f13 prefix is unchanged.
   */
  public static final int srl_header_refreshing = 0x7f1302ff;

  public static final int srl_header_release = 0x7f130300;

  public static final int srl_header_secondary = 0x7f130301;

  public static final int srl_header_update = 0x7f130302;

  public static final int start_open_pos = 0x7f130303;

  public static final int status = 0x7f130304;

  public static final int status_bar_notification_info_overflow = 0x7f130305;

  public static final int status_identify = 0x7f130306;

  public static final int stop_upload = 0x7f130307;

  /**
   * The mixed-case str names sort after stop_upload because "sto" and "str" compare 'o' < 'r'.
   * Inside the group, uppercase letters decide the order: strNetwork before strNotification ('e' <
   * 'o'), then strToast ('T' > 'N'), then strUpgrade ('U' > 'T').
   */
  public static final int strNetworkTipsCancelBtn = 0x7f130308;

  public static final int strNetworkTipsConfirmBtn = 0x7f130309;

  public static final int strNetworkTipsMessage = 0x7f13030a;

  public static final int strNetworkTipsTitle = 0x7f13030b;

  public static final int strNotificationClickToContinue = 0x7f13030c;

  public static final int strNotificationClickToInstall = 0x7f13030d;

  public static final int strNotificationClickToRetry = 0x7f13030e;

  public static final int strNotificationClickToView = 0x7f13030f;

  public static final int strNotificationDownloadError = 0x7f130310;

  public static final int strNotificationDownloadSucc = 0x7f130311;

  public static final int strNotificationDownloading = 0x7f130312;

  public static final int strNotificationHaveNewVersion = 0x7f130313;

  public static final int strToastCheckUpgradeError = 0x7f130314;

  public static final int strToastCheckingUpgrade = 0x7f130315;

  public static final int strToastYourAreTheLatestVersion = 0x7f130316;

  public static final int strUpgradeDialogCancelBtn = 0x7f130317;

  public static final int strUpgradeDialogContinueBtn = 0x7f130318;

  public static final int strUpgradeDialogFeatureLabel = 0x7f130319;

  public static final int strUpgradeDialogFileSizeLabel = 0x7f13031a;

  public static final int strUpgradeDialogInstallBtn = 0x7f13031b;

  public static final int strUpgradeDialogRetryBtn = 0x7f13031c;

  public static final int strUpgradeDialogUpdateTimeLabel = 0x7f13031d;

  public static final int strUpgradeDialogUpgradeBtn = 0x7f13031e;

  public static final int strUpgradeDialogVersionLabel = 0x7f13031f;

  /**
   * suggestion follows all the str names because the second characters compare 'u' > 't'. sun and
   * sure then follow in order, since 'g' < 'n' < 'r'.
   */
  public static final int suggestion = 0x7f130320;

  public static final int sun = 0x7f130321;

  public static final int sure = 0x7f130322;

  public static final int swtmpos_miantain_tip = 0x7f130323;

  public static final int system_default_channel = 0x7f130324;

  public static final int take_photo = 0x7f130325;

  public static final int take_photo_fail = 0x7f130326;

  public static final int tax_registration_certificate = 0x7f130327;

  public static final int team_create_explain_link = 0x7f130328;

  public static final int team_create_team_txt = 0x7f130329;

  public static final int team_explain_link = 0x7f13032a;

  public static final int tel_num = 0x7f13032b;

  public static final int thu = 0x7f13032c;

  public static final int timeout = 0x7f13032d;

  public static final int tip_bank_card_positive = 0x7f13032e;

  public static final int tip_business_license = 0x7f13032f;

  public static final int tip_extra_info = 0x7f130330;

  public static final int tip_license_info = 0x7f130331;

  public static final int tip_opening_certificate_photo = 0x7f130332;

  public static final int tip_org_code = 0x7f130333;

  public static final int tip_private_protocol = 0x7f130334;

  public static final int tip_protocol = 0x7f130335;

  public static final int tip_protocol_handheld_id_card = 0x7f130336;

  public static final int tip_protocol_handheld_id_card_no = 0x7f130337;

  public static final int tip_tax_registration_certificate = 0x7f130338;

  public static final int title_account_info = 0x7f130339;

  public static final int title_activity_camera = 0x7f13033a;

  public static final int title_alipay_get_money = 0x7f13033b;

  public static final int title_bank_branch = 0x7f13033c;

  public static final int title_cashbox_agreement = 0x7f13033d;

  public static final int title_choose_business_range = 0x7f13033e;

  public static final int title_choose_business_sort = 0x7f13033f;

  public static final int title_city = 0x7f130340;

  public static final int title_county = 0x7f130341;

  public static final int title_extra_info = 0x7f130342;

  public static final int title_fail_reason = 0x7f130343;

  public static final int title_merchant_account_info = 0x7f130344;

  public static final int title_merchant_business_info = 0x7f130345;

  public static final int title_merchant_detail = 0x7f130346;

  public static final int title_merchant_info_sure = 0x7f130347;

  public static final int title_merchant_person_info = 0x7f130348;

  public static final int title_merchant_type_choose = 0x7f130349;

  public static final int title_open_merchant = 0x7f13034a;

  public static final int title_product_service = 0x7f13034b;

  public static final int title_province = 0x7f13034c;

  public static final int title_settings_dialog = 0x7f13034d;

  public static final int title_shop_photo = 0x7f13034e;

  public static final int title_upload_merchant_info = 0x7f13034f;

  public static final int title_upload_success = 0x7f130350;

  public static final int title_wechat_get_money = 0x7f130351;

  public static final int to_merchant_list = 0x7f130352;

  public static final int tue = 0x7f130353;

  public static final int txt_inner_sdk_ocr = 0x7f130354;

  public static final int txt_select_image_error = 0x7f130355;

  public static final int txt_user_cancel_ocr = 0x7f130356;

  /**
   * Within the txy_ group, txy_ai_ comes before txy_auto_ ('i' < 'u'), then txy_clip_, then
   * txy_oc_rotate. txy_oc_rotate precedes every txy_ocr_ name because '_' (0x5f) is below 'r'
   * (0x72).
   */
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

  public static final int ucrop_crop = 0x7f130378;

  public static final int ucrop_gif_tag = 0x7f130379;

  public static final int ucrop_label_edit_photo = 0x7f13037a;

  public static final int ucrop_label_original = 0x7f13037b;

  public static final int ucrop_menu_crop = 0x7f13037c;

  public static final int ucrop_rotate = 0x7f13037d;

  public static final int ucrop_scale = 0x7f13037e;

  public static final int umeng_socialize_sharetodouban = 0x7f13037f;

  public static final int umeng_socialize_sharetolinkin = 0x7f130380;

  public static final int umeng_socialize_sharetorenren = 0x7f130381;

  public static final int umeng_socialize_sharetosina = 0x7f130382;

  public static final int umeng_socialize_sharetotencent = 0x7f130383;

  public static final int umeng_socialize_sharetotwitter = 0x7f130384;

  /**
   * under_review follows the umeng_socialize_ names because "um" and "un" compare 'm' < 'n'. The
   * umeng run is six consecutive entries, 0x37f to 0x384.
   */
  public static final int under_review = 0x7f130385;

  public static final int verify_code = 0x7f130386;

  public static final int verify_code_send_fail = 0x7f130387;

  public static final int verify_code_send_success = 0x7f130388;

  public static final int vertical_scan = 0x7f130389;

  public static final int wait_open = 0x7f13038a;

  public static final int wait_to_be_modified = 0x7f13038b;

  /**
   * The webview_ run spans entries 0x38c to 0x39a, which is 15 fields. wechat_get_money follows it
   * because "web" and "wec" compare 'b' < 'c', and wed comes after wechat_pay_rate because 'c' <
   * 'd'.
   */
  public static final int webview_cancel = 0x7f13038c;

  public static final int webview_close = 0x7f13038d;

  public static final int webview_contact_ask_again = 0x7f13038e;

  public static final int webview_contact_permission_not_exit = 0x7f13038f;

  public static final int webview_continue_connect = 0x7f130390;

  public static final int webview_get_contact_need_permission = 0x7f130391;

  public static final int webview_phone_contact_select_title = 0x7f130392;

  public static final int webview_phone_not_exist = 0x7f130393;

  public static final int webview_refresh = 0x7f130394;

  public static final int webview_save_to_gallery = 0x7f130395;

  public static final int webview_setting = 0x7f130396;

  public static final int webview_ssl_error = 0x7f130397;

  public static final int webview_stop_connect = 0x7f130398;

  public static final int webview_storage_ask_again = 0x7f130399;

  public static final int webview_warning = 0x7f13039a;

  public static final int wechat_get_money = 0x7f13039b;

  public static final int wechat_pay_rate = 0x7f13039c;

  public static final int wed = 0x7f13039d;

  public static final int yaw = 0x7f13039e;

  /**
   * ypos_miantain_tip is last because 'y' sorts highest among the first letters used, and 'p' >
   * 'a' places it after yaw. Its entry 0x39f, which is 927, together with the unbroken climb from
   * 0, gives 928 fields in the table.
   */
  public static final int ypos_miantain_tip = 0x7f13039f;

  /**
   * The private no-argument constructor prevents other classes from creating instances, and the
   * final modifier prevents subclasses. Readers use the fields statically as R$string.name and
   * never need an object.
   */
  private R$string() {}
}
