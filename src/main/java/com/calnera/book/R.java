package com.calnera.book;

public final class R {

	public static final class array {
		public static final int email_array = 0x7f0b0000;
	}

	public static final class attr {
		public static final int animationDuration = 0x7f010004;
		public static final int count = 0x7f01000c;
		public static final int entries = 0x7f010003;
		public static final int galleryStyle = 0x7f010000;
		public static final int gravity = 0x7f010002;
		public static final int height = 0x7f01000e;
		public static final int imgBackground = 0x7f010009;
		public static final int margin = 0x7f01000f;
		public static final int normal_icon = 0x7f010010;
		public static final int place_id = 0x7f010013;
		public static final int rank = 0x7f010012;
		public static final int selected_icon = 0x7f010011;
		public static final int spacing = 0x7f010005;
		public static final int spinnerStyle = 0x7f010001;
		public static final int textColor = 0x7f010007;
		public static final int textSize = 0x7f010008;
		public static final int textPaddingLeft = 0x7f01000a;
		public static final int textPaddingTop = 0x7f01000b;
		public static final int unselectedAlpha = 0x7f010006;
		public static final int width = 0x7f01000d;
	}

	public static final class color {
		public static final int appwidget_error_color = 0x7f070006;
		public static final int black = 0x7f07000c;
		public static final int blue = 0x7f070011;
		public static final int bubble_dark_background = 0x7f070004;
		public static final int checkchapter_list_item_click_select = 0x7f070001;
		public static final int dark_background = 0x7f070003;
		public static final int delete_color_filter = 0x7f070005;
		public static final int detail_textcolor = 0x7f070037;
		public static final int dialogBg = 0x7f07000f;
		public static final int flash = 0x7f070028;
		public static final int gesture_color = 0x7f070008;
		public static final int gray_2a84d7 = 0x7f070022;
		public static final int gray_2a94d7 = 0x7f070023;
		public static final int gray_2aa4d7 = 0x7f070020;
		public static final int gray_2ac9d7 = 0x7f070026;
		public static final int gray_2ad7ac = 0x7f07001f;
		public static final int gray_4e4e = 0x7f07001e;
		public static final int gray_74ced6 = 0x7f070025;
		public static final int gray_cc = 0x7f07001d;
		public static final int gray_e87c34 = 0x7f070021;
		public static final int gray_ed6884 = 0x7f070024;
		public static final int grey = 0x7f07000e;
		public static final int lightWhite = 0x7f07000d;
		public static final int light_gray = 0x7f070015;
		public static final int listview_divider = 0x7f070016;
		public static final int mfszs = 0x7f070018;
		public static final int mfszss = 0x7f070019;
		public static final int radiobutton_color = 0x7f070038;
		public static final int rank_color = 0x7f070027;
		public static final int red = 0x7f070010;
		public static final int shelfcolor = 0x7f070029;
		public static final int sina_dialog_title_blue = 0x7f070014;
		public static final int sina_text_num_gray = 0x7f070013;
		public static final int sina_transparent = 0x7f070012;
		public static final int snag_callout_color = 0x7f070007;
		public static final int tab_tv_nor = 0x7f07001a;
		public static final int tab_tv_pre = 0x7f07001b;
		public static final int text_bg = 0x7f07001c;
		public static final int transparent = 0x7f070000;
		public static final int umeng_socialize_color_group = 0x7f07002b;
		public static final int umeng_socialize_comments_bg = 0x7f07002a;
		public static final int umeng_socialize_divider = 0x7f07002e;
		public static final int umeng_socialize_edit_bg = 0x7f070035;
		public static final int umeng_socialize_grid_divider_line = 0x7f070036;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f07002d;
		public static final int umeng_socialize_list_item_textcolor = 0x7f07002c;
		public static final int umeng_socialize_text_friends_list = 0x7f070031;
		public static final int umeng_socialize_text_share_content = 0x7f070032;
		public static final int umeng_socialize_text_time = 0x7f07002f;
		public static final int umeng_socialize_text_title = 0x7f070030;
		public static final int umeng_socialize_text_ucenter = 0x7f070034;
		public static final int umeng_socialize_ucenter_bg = 0x7f070033;
		public static final int uncertain_gesture_color = 0x7f070009;
		public static final int white = 0x7f07000a;
		public static final int white_light = 0x7f07000b;
		public static final int window_background = 0x7f070002;
		public static final int yellow = 0x7f070017;
	}

	public static final class dimen {
		public static final int alphabet_size = 0x7f08001b;
		public static final int read_head_textsize = 0x7f08000b;
		public static final int read_line_spacing = 0x7f080008;
		public static final int read_margin_height = 0x7f08000d;
		public static final int read_margin_width = 0x7f08000c;
		public static final int read_para_textsize = 0x7f08000a;
		public static final int read_subFont_land = 0x7f08000f;
		public static final int read_subForward_land = 0x7f080010;
		public static final int read_subModel_land = 0x7f08000e;
		public static final int read_sub_head_textsize = 0x7f080009;
		public static final int read_subview_width = 0x7f080011;
		public static final int read_title_height = 0x7f08001a;
		public static final int rv3_shelf_option_menu_height = 0x7f080000;
		public static final int search_hotward_padding_bottom = 0x7f080004;
		public static final int search_hotward_padding_left = 0x7f080001;
		public static final int search_hotward_padding_right = 0x7f080003;
		public static final int search_hotward_padding_top = 0x7f080002;
		public static final int search_hotward_textsize = 0x7f080005;
		public static final int search_hotword_linespacing = 0x7f080006;
		public static final int search_layout_margin = 0x7f080007;
		public static final int sina_dialog_bottom_margin = 0x7f080015;
		public static final int sina_dialog_btn_close_right_margin = 0x7f080016;
		public static final int sina_dialog_btn_close_top_margin = 0x7f080017;
		public static final int sina_dialog_left_margin = 0x7f080012;
		public static final int sina_dialog_right_margin = 0x7f080014;
		public static final int sina_dialog_title_height = 0x7f080019;
		public static final int sina_dialog_title_logo_left_margin = 0x7f080018;
		public static final int sina_dialog_top_margin = 0x7f080013;
		public static final int umeng_socialize_pad_window_height = 0x7f08001c;
		public static final int umeng_socialize_pad_window_width = 0x7f08001d;
	}

	public static final class drawable {
		public static final int account_info_bg = 0x7f020000;
		public static final int account_info_bg_focus = 0x7f020001;
		public static final int account_input_bg = 0x7f020002;
		public static final int account_item_bg = 0x7f020003;
		public static final int account_modify_info_icon = 0x7f020004;
		public static final int account_payed_icon = 0x7f020005;
		public static final int advvvvvvv = 0x7f020006;
		public static final int app_icon = 0x7f020007;
		public static final int banner_dian_blur = 0x7f020008;
		public static final int banner_dian_focus = 0x7f020009;
		public static final int battery0 = 0x7f02000a;
		public static final int battery1 = 0x7f02000b;
		public static final int battery10 = 0x7f02000c;
		public static final int battery2 = 0x7f02000d;
		public static final int battery3 = 0x7f02000e;
		public static final int battery4 = 0x7f02000f;
		public static final int battery5 = 0x7f020010;
		public static final int battery6 = 0x7f020011;
		public static final int battery7 = 0x7f020012;
		public static final int battery8 = 0x7f020013;
		public static final int battery9 = 0x7f020014;
		public static final int batterymeter = 0x7f020015;
		public static final int bg = 0x7f020016;
		public static final int bg_list_popup_above = 0x7f020017;
		public static final int black_bottom_bg = 0x7f020018;
		public static final int black_top_bg = 0x7f020019;
		public static final int book_cover_bg = 0x7f02001a;
		public static final int book_list_item_divider = 0x7f02001b;
		public static final int book_shadow = 0x7f02001c;
		public static final int book_shelf_contex_menu_title_bg = 0x7f02001d;
		public static final int book_shelf_context_menu_bg = 0x7f02001e;
		public static final int bookdesp_bg_shape = 0x7f02001f;
		public static final int bookinfo_brief_bg = 0x7f020020;
		public static final int bookinfo_commentreply_bg_shape = 0x7f020021;
		public static final int bookinfo_desp_bg_shape = 0x7f020022;
		public static final int bookinfo_selected = 0x7f020023;
		public static final int bookinfo_unable = 0x7f020024;
		public static final int bookinfo_unselected = 0x7f020025;
		public static final int bookintroduction_content_stoke = 0x7f020026;
		public static final int bookintroduction_line_blue = 0x7f020027;
		public static final int bookintroduction_line_grey = 0x7f020028;
		public static final int bookintroduction_loadmore = 0x7f020029;
		public static final int booklist_type_selector1 = 0x7f02002a;
		public static final int booklist_type_selector2 = 0x7f02002b;
		public static final int bookshelf_top_bg = 0x7f02002c;
		public static final int boutique_block_bg_frame = 0x7f02002d;
		public static final int boutique_block_title_bg = 0x7f02002e;
		public static final int boutique_book_item_bottom_bg = 0x7f02002f;
		public static final int boutique_book_item_divider = 0x7f020030;
		public static final int boutique_book_item_mid_bg = 0x7f020031;
		public static final int boutique_nagv_top_bg = 0x7f020032;
		public static final int btn_bg_disabled = 0x7f020033;
		public static final int btn_book_update_tip_bg = 0x7f020034;
		public static final int btn_bookinfo_selector = 0x7f020035;
		public static final int btn_bookinfo_selector1 = 0x7f020036;
		public static final int btn_bottom_focus_bg = 0x7f020037;
		public static final int btn_bottom_round_corner_selector = 0x7f020038;
		public static final int btn_bottom_unfocus_bg = 0x7f020039;
		public static final int btn_close_new = 0x7f02003a;
		public static final int btn_color_selector = 0x7f02003b;
		public static final int btn_dark_focus_bg = 0x7f02003c;
		public static final int btn_dark_selector = 0x7f02003d;
		public static final int btn_dark_unfocus_bg = 0x7f02003e;
		public static final int btn_focus_bg = 0x7f02003f;
		public static final int btn_light_focus_bg = 0x7f020040;
		public static final int btn_light_selector = 0x7f020041;
		public static final int btn_light_unfocus_bg = 0x7f020042;
		public static final int btn_mid_focus_bg = 0x7f020043;
		public static final int btn_mid_round_corner_selector = 0x7f020044;
		public static final int btn_mid_unfocus_bg = 0x7f020045;
		public static final int btn_radio_label_background = 0x7f020046;
		public static final int btn_round_corner_selector = 0x7f020047;
		public static final int btn_search_bg = 0x7f020048;
		public static final int btn_search_change_keyword = 0x7f020049;
		public static final int btn_selected = 0x7f02004a;
		public static final int btn_share1 = 0x7f02004b;
		public static final int btn_share2 = 0x7f02004c;
		public static final int btn_share3 = 0x7f02004d;
		public static final int btn_share4 = 0x7f02004e;
		public static final int btn_share5 = 0x7f02004f;
		public static final int btn_share6 = 0x7f020050;
		public static final int btn_share7 = 0x7f020051;
		public static final int btn_share8 = 0x7f020052;
		public static final int btn_sms_charge_bg = 0x7f020053;
		public static final int btn_sms_charge_ok_bg = 0x7f020054;
		public static final int btn_sreachs_bg = 0x7f020055;
		public static final int btn_start = 0x7f020056;
		public static final int btn_sub_cur_chapter = 0x7f020057;
		public static final int btn_switch_selector = 0x7f020058;
		public static final int btn_top_focus_bg = 0x7f020059;
		public static final int btn_top_round_corner_selector = 0x7f02005a;
		public static final int btn_top_unfocus_bg = 0x7f02005b;
		public static final int btn_unfocus_bg = 0x7f02005c;
		public static final int category_block_bg = 0x7f02005d;
		public static final int category_divider_item_bg = 0x7f02005e;
		public static final int category_item_vertical_divider_bg = 0x7f02005f;
		public static final int category_nagv_bg_style_1 = 0x7f020060;
		public static final int category_nagv_bg_style_2 = 0x7f020061;
		public static final int category_nagv_bg_style_3 = 0x7f020062;
		public static final int category_nagv_bg_style_title_1 = 0x7f020063;
		public static final int chapter_cnt_tip_bg = 0x7f020064;
		public static final int chapter_volume_bg = 0x7f020065;
		public static final int chapterlist_item_selector = 0x7f020066;
		public static final int chapterlist_seekbar_style = 0x7f020067;
		public static final int charge_btn_bg_shape = 0x7f020068;
		public static final int charge_tip_bg = 0x7f020069;
		public static final int charge_tip_icon = 0x7f02006a;
		public static final int charge_tip_next_arrow = 0x7f02006b;
		public static final int check_box_checked = 0x7f02006c;
		public static final int check_box_selector = 0x7f02006d;
		public static final int check_box_unchecked = 0x7f02006e;
		public static final int checkbox_off = 0x7f02006f;
		public static final int checkbox_on = 0x7f020070;
		public static final int checkchapter_bg = 0x7f020071;
		public static final int checkchapter_list_item_selector = 0x7f020072;
		public static final int checkchapter_seekbar_style = 0x7f020073;
		public static final int checkchapter_seekbar_style_320 = 0x7f020074;
		public static final int checkchapterlist_bg_shape = 0x7f020075;
		public static final int choose_localfile_type_selector = 0x7f020076;
		public static final int classic_bg_1 = 0x7f020077;
		public static final int classic_bottom_bg = 0x7f020078;
		public static final int classic_top_bg = 0x7f020079;
		public static final int classify_item_divider = 0x7f02007a;
		public static final int classify_right_focus = 0x7f02007b;
		public static final int classify_right_unfocus = 0x7f02007c;
		public static final int classify_type_selector = 0x7f02007d;
		public static final int common_bg = 0x7f02007e;
		public static final int common_btn_scan_selector_bg = 0x7f02007f;
		public static final int common_button_nor = 0x7f020080;
		public static final int common_button_pre = 0x7f020081;
		public static final int common_close = 0x7f020082;
		public static final int common_dialog_bg = 0x7f020083;
		public static final int common_line = 0x7f020084;
		public static final int common_list_bg = 0x7f020085;
		public static final int common_patch_bg = 0x7f020086;
		public static final int common_refersh_selector = 0x7f020087;
		public static final int common_selector = 0x7f020088;
		public static final int common_text_dialog = 0x7f020089;
		public static final int common_tv_dialog = 0x7f02008a;
		public static final int common_waion_bg = 0x7f02008b;
		public static final int common_wane_dialog = 0x7f02008c;
		public static final int common_wane_scan_nor = 0x7f02008d;
		public static final int common_wane_scan_pre = 0x7f02008e;
		public static final int context_menu_btn_selector = 0x7f02008f;
		public static final int context_txt_selector = 0x7f020090;
		public static final int continue_last_read_bg = 0x7f020091;
		public static final int day_bottom_bg = 0x7f020092;
		public static final int day_top_bg = 0x7f020093;
		public static final int default_book_bg_small = 0x7f020094;
		public static final int default_book_big_shadow = 0x7f020095;
		public static final int default_flip = 0x7f020096;
		public static final int defaults = 0x7f020097;
		public static final int down_coolse = 0x7f020098;
		public static final int down_open = 0x7f020099;
		public static final int download = 0x7f02009a;
		public static final int draft_item_selector = 0x7f02009b;
		public static final int draftbox_item_selector = 0x7f02009c;
		public static final int ed_bg = 0x7f02009d;
		public static final int ed_bg_nor = 0x7f02009e;
		public static final int ed_bg_pre = 0x7f02009f;
		public static final int exit_icon = 0x7f0200a0;
		public static final int exit_icon_pre = 0x7f0200a1;
		public static final int expand_list_indicator = 0x7f0200a2;
		public static final int fangdajing = 0x7f0200a3;
		public static final int filled_box = 0x7f0200a4;
		public static final int gridview_border = 0x7f0200a5;
		public static final int guide_1_bg = 0x7f0200a6;
		public static final int guide_1_content = 0x7f0200a7;
		public static final int guide_2_bg = 0x7f0200a8;
		public static final int guide_2_content = 0x7f0200a9;
		public static final int guide_3_bg = 0x7f0200aa;
		public static final int guide_3_content = 0x7f0200ab;
		public static final int hfb_application = 0x7f0200ac;
		public static final int hfb_btn = 0x7f0200ad;
		public static final int hfb_btn2 = 0x7f0200ae;
		public static final int hfb_btn_normal = 0x7f0200af;
		public static final int hfb_btn_normal2 = 0x7f0200b0;
		public static final int hfb_btn_pressed = 0x7f0200b1;
		public static final int hfb_btn_pressed2 = 0x7f0200b2;
		public static final int hfb_fail = 0x7f0200b3;
		public static final int hfb_info_bg = 0x7f0200b4;
		public static final int hfb_merdesc_info_bg = 0x7f0200b5;
		public static final int hfb_succ = 0x7f0200b6;
		public static final int hfb_top_bg = 0x7f0200b7;
		public static final int hfb_top_logo = 0x7f0200b8;
		public static final int home_option_menu_bg_selector = 0x7f0200b9;
		public static final int home_option_menu_exit_selector = 0x7f0200ba;
		public static final int home_option_menu_referash_selector = 0x7f0200bb;
		public static final int home_option_menu_settings_selector = 0x7f0200bc;
		public static final int ic_btn_round_more = 0x7f0200bd;
		public static final int ic_btn_round_more_disabled = 0x7f0200be;
		public static final int ic_btn_round_more_normal = 0x7f0200bf;
		public static final int ic_pulltorefresh_arrow = 0x7f0200c0;
		public static final int icon_balance = 0x7f0200c1;
		public static final int icon_book = 0x7f0200c2;
		public static final int icon_bookshelf_set_up = 0x7f0200c3;
		public static final int icon_boutique_1 = 0x7f0200c4;
		public static final int icon_exit = 0x7f0200c5;
		public static final int icon_item_bookmark = 0x7f0200c6;
		public static final int icon_item_bright = 0x7f0200c7;
		public static final int icon_item_cache_download = 0x7f0200c8;
		public static final int icon_item_directory = 0x7f0200c9;
		public static final int icon_item_font = 0x7f0200ca;
		public static final int icon_item_horizontal_screen = 0x7f0200cb;
		public static final int icon_item_mode = 0x7f0200cc;
		public static final int icon_item_progress = 0x7f0200cd;
		public static final int icon_item_scroll = 0x7f0200ce;
		public static final int icon_item_vertical_screen = 0x7f0200cf;
		public static final int icon_markes = 0x7f0200d0;
		public static final int icon_modify = 0x7f0200d1;
		public static final int icon_pay_mode_alipay = 0x7f0200d2;
		public static final int icon_pay_mode_caifutong = 0x7f0200d3;
		public static final int icon_pay_mode_chongzhika = 0x7f0200d4;
		public static final int icon_pay_mode_daiji = 0x7f0200d5;
		public static final int icon_pay_mode_dushuka = 0x7f0200d6;
		public static final int icon_pay_mode_rdo = 0x7f0200d7;
		public static final int icon_pay_mode_sky = 0x7f0200d8;
		public static final int icon_pay_mode_sms = 0x7f0200d9;
		public static final int icon_pay_mode_xinyongka = 0x7f0200da;
		public static final int icon_pay_mode_yibaojw = 0x7f0200db;
		public static final int icon_pay_mode_yibaolt = 0x7f0200dc;
		public static final int icon_pay_mode_yibaoszx = 0x7f0200dd;
		public static final int icon_pay_mode_yibaozt = 0x7f0200de;
		public static final int icon_pay_mode_yinlian = 0x7f0200df;
		public static final int icon_pay_mode_youxi = 0x7f0200e0;
		public static final int icon_pay_mode_yue = 0x7f0200e1;
		public static final int icon_pay_mode_zhiyifu = 0x7f0200e2;
		public static final int icon_payed_record = 0x7f0200e3;
		public static final int icon_return = 0x7f0200e4;
		public static final int icon_search = 0x7f0200e5;
		public static final int info = 0x7f0200e6;
		public static final int info_bg = 0x7f0200e7;
		public static final int infoicon = 0x7f0200e8;
		public static final int information = 0x7f0200e9;
		public static final int iv_coolse = 0x7f0200ea;
		public static final int iv_coolsess = 0x7f0200eb;
		public static final int iv_line = 0x7f0200ec;
		public static final int iv_open = 0x7f0200ed;
		public static final int iv_opens = 0x7f0200ee;
		public static final int iv_right = 0x7f0200ef;
		public static final int iv_yinyin1 = 0x7f0200f0;
		public static final int iv_yinyin2 = 0x7f0200f1;
		public static final int jinru = 0x7f0200f2;
		public static final int last_read_view_bg_selector = 0x7f0200f3;
		public static final int lastest_flag = 0x7f0200f4;
		public static final int library_arrow = 0x7f0200f5;
		public static final int library_bottom_bg = 0x7f0200f6;
		public static final int library_item_selected = 0x7f0200f7;
		public static final int library_search = 0x7f0200f8;
		public static final int library_top_bg = 0x7f0200f9;
		public static final int light_sensor_dim = 0x7f0200fa;
		public static final int light_sensor_light = 0x7f0200fb;
		public static final int linear_shelf_bg = 0x7f0200fc;
		public static final int list_arrow_down = 0x7f0200fd;
		public static final int list_arrow_r = 0x7f0200fe;
		public static final int list_divider = 0x7f0200ff;
		public static final int listview_bg_shape = 0x7f020100;
		public static final int listview_divider = 0x7f020101;
		public static final int load2 = 0x7f020102;
		public static final int load3 = 0x7f020103;
		public static final int load4 = 0x7f020104;
		public static final int load5 = 0x7f020105;
		public static final int load6 = 0x7f020106;
		public static final int load7 = 0x7f020107;
		public static final int load8 = 0x7f020108;
		public static final int loading_01 = 0x7f020109;
		public static final int loading_02 = 0x7f02010a;
		public static final int loading_03 = 0x7f02010b;
		public static final int loading_04 = 0x7f02010c;
		public static final int loading_05 = 0x7f02010d;
		public static final int loading_06 = 0x7f02010e;
		public static final int local_item_focus = 0x7f02010f;
		public static final int local_item_selector = 0x7f020110;
		public static final int local_item_unfocus = 0x7f020111;
		public static final int localfile_txt = 0x7f020112;
		public static final int login_edittext_bg_press = 0x7f020113;
		public static final int login_edittext_bg_selector = 0x7f020114;
		public static final int login_edittext_bg_unpress = 0x7f020115;
		public static final int login_title_shaper = 0x7f020116;
		public static final int login_webview_shaper = 0x7f020117;
		public static final int logo = 0x7f020118;
		public static final int logo_512 = 0x7f020119;
		public static final int logo_binner = 0x7f02011a;
		public static final int logo_guanfang = 0x7f02011b;
		public static final int main_meun_bg = 0x7f02011c;
		public static final int markes = 0x7f02011d;
		public static final int menu_bookshelf = 0x7f02011e;
		public static final int menu_delete = 0x7f02011f;
		public static final int menu_left_drawable = 0x7f020120;
		public static final int menu_quit = 0x7f020121;
		public static final int menu_refresh = 0x7f020122;
		public static final int menu_release = 0x7f020123;
		public static final int menu_save = 0x7f020124;
		public static final int menu_setting = 0x7f020125;
		public static final int mfszss = 0x7f0201cb;
		public static final int mfxs = 0x7f020126;
		public static final int mode_lineshape = 0x7f020127;
		public static final int no_network = 0x7f020128;
		public static final int option_menu_setting_selector = 0x7f020129;
		public static final int orange = 0x7f0201c9;
		public static final int point_background = 0x7f02012a;
		public static final int point_bg_enable = 0x7f02012b;
		public static final int point_bg_normal = 0x7f02012c;
		public static final int precise_item_mid_selector = 0x7f02012d;
		public static final int precise_item_selector = 0x7f02012e;
		public static final int progress_bar_states = 0x7f02012f;
		public static final int pull_to_refresh_header_background = 0x7f020130;
		public static final int qiqiu = 0x7f020131;
		public static final int radiobutton_xml = 0x7f020132;
		public static final int rank_common_bg = 0x7f020133;
		public static final int rank_hot_bg = 0x7f020134;
		public static final int ranking_item_bg = 0x7f020135;
		public static final int ranking_unfocus = 0x7f020136;
		public static final int read_bg_earthyellow = 0x7f020137;
		public static final int read_bg_earthyellow_selected = 0x7f020138;
		public static final int read_bg_lightgreen = 0x7f020139;
		public static final int read_bg_lightgreen_selected = 0x7f02013a;
		public static final int read_bg_pink = 0x7f02013b;
		public static final int read_bg_pink_selected = 0x7f02013c;
		public static final int read_bg_white = 0x7f02013d;
		public static final int read_bg_white_selected = 0x7f02013e;
		public static final int read_bg_yellow = 0x7f02013f;
		public static final int read_bg_yellow_selected = 0x7f020140;
		public static final int read_brightness_left = 0x7f020141;
		public static final int read_brightness_right = 0x7f020142;
		public static final int read_btn_color_selector = 0x7f020143;
		public static final int read_btn_dark = 0x7f020144;
		public static final int read_btn_light = 0x7f020145;
		public static final int read_btn_selector = 0x7f020146;
		public static final int read_classic_horizontal_bg = 0x7f020147;
		public static final int read_menu_btn_select = 0x7f020148;
		public static final int read_menu_btn_unselect = 0x7f020149;
		public static final int read_menu_seekbar_style = 0x7f02014a;
		public static final int read_model_ball = 0x7f02014b;
		public static final int read_setting_bg_shape = 0x7f02014c;
		public static final int read_setting_seekbar_style = 0x7f02014d;
		public static final int read_switch_close = 0x7f02014e;
		public static final int read_switch_open = 0x7f02014f;
		public static final int readbook_seekbar_xml = 0x7f020150;
		public static final int reader_dialog_setting_bg = 0x7f020151;
		public static final int reader_dialog_setting_btn = 0x7f020152;
		public static final int reader_dialog_setting_btn_bg = 0x7f020153;
		public static final int reader_dialog_setting_btn_transparent = 0x7f020154;
		public static final int reader_dialog_setting_line = 0x7f020155;
		public static final int readmenu_bg_shape = 0x7f020156;
		public static final int readmenu_sub_shape = 0x7f020157;
		public static final int readmodel_seekbar_style = 0x7f020158;
		public static final int readtips_bg_shape = 0x7f020159;
		public static final int refersh_icon = 0x7f02015a;
		public static final int refersh_icon_pre = 0x7f02015b;
		public static final int return_bg = 0x7f02015c;
		public static final int right = 0x7f02015d;
		public static final int scrollbar_vertical_thumb = 0x7f02015e;
		public static final int scrollbar_vertical_track = 0x7f02015f;
		public static final int search_bg = 0x7f020160;
		public static final int search_icon_bg = 0x7f020161;
		public static final int search_image = 0x7f020162;
		public static final int search_input_bg = 0x7f020163;
		public static final int search_nagv_top_bg = 0x7f020164;
		public static final int search_patch_bg = 0x7f020165;
		public static final int search_rank_bg_shape1 = 0x7f020166;
		public static final int search_rank_bg_shape2 = 0x7f020167;
		public static final int search_rank_bg_shape3 = 0x7f020168;
		public static final int search_rank_bg_shape4 = 0x7f020169;
		public static final int selft_tv_dialog_bg = 0x7f02016a;
		public static final int serach_btn_bg = 0x7f02016b;
		public static final int setting_icon = 0x7f02016c;
		public static final int setting_icon_pre = 0x7f02016d;
		public static final int shelf_book_cover_bg = 0x7f02016e;
		public static final int shelf_delete = 0x7f02016f;
		public static final int shelf_detail = 0x7f020170;
		public static final int shelf_notice_bg = 0x7f020171;
		public static final int shelf_remove = 0x7f020172;
		public static final int shelf_sound_icon = 0x7f020173;
		public static final int slidebg = 0x7f020174;
		public static final int slidebutton = 0x7f020175;
		public static final int sms_charge_radio_checked = 0x7f020176;
		public static final int sms_charge_radio_unchecked = 0x7f020177;
		public static final int sms_charge_type_radio_selector = 0x7f020178;
		public static final int tab_back = 0x7f020179;
		public static final int tab_boutique_left_selector = 0x7f02017a;
		public static final int tab_boutique_mid_selector = 0x7f02017b;
		public static final int tab_boutique_right_selector = 0x7f02017c;
		public static final int tab_boutiuqe_left_focus = 0x7f02017d;
		public static final int tab_boutiuqe_left_unfocus = 0x7f02017e;
		public static final int tab_boutiuqe_mid_focus = 0x7f02017f;
		public static final int tab_boutiuqe_mid_unfocus = 0x7f020180;
		public static final int tab_boutiuqe_right_focus = 0x7f020181;
		public static final int tab_boutiuqe_right_unfocus = 0x7f020182;
		public static final int tab_center_selected = 0x7f020183;
		public static final int tab_center_unselected = 0x7f020184;
		public static final int tab_checked = 0x7f020185;
		public static final int tab_common_divider = 0x7f020186;
		public static final int tab_home_bg_nor = 0x7f020187;
		public static final int tab_home_bg_pre = 0x7f020188;
		public static final int tab_icon_booklibuary_focus = 0x7f020189;
		public static final int tab_icon_booklibuary_none = 0x7f02018a;
		public static final int tab_icon_booklibuary_unfocus = 0x7f02018b;
		public static final int tab_icon_boutique_focus = 0x7f02018c;
		public static final int tab_icon_boutique_none = 0x7f02018d;
		public static final int tab_icon_ranking_none = 0x7f02018e;
		public static final int tab_icon_ranking_unfocus = 0x7f02018f;
		public static final int tab_icon_search_focus = 0x7f020190;
		public static final int tab_icon_search_none = 0x7f020191;
		public static final int tab_icon_search_unfocus = 0x7f020192;
		public static final int tab_icon_shelf_focus = 0x7f020193;
		public static final int tab_icon_shelf_none = 0x7f020194;
		public static final int tab_icon_shelf_unfocus = 0x7f020195;
		public static final int tab_indicator = 0x7f020196;
		public static final int tab_indicator_bg = 0x7f020197;
		public static final int tab_indicator_boutique_selector = 0x7f020198;
		public static final int tab_indicator_libuary_selector = 0x7f020199;
		public static final int tab_indicator_ranking_selector = 0x7f02019a;
		public static final int tab_indicator_search_selector = 0x7f02019b;
		public static final int tab_indicator_shelf_selector = 0x7f02019c;
		public static final int tab_indicator_view_bg_left_selector = 0x7f02019d;
		public static final int tab_indicator_view_bg_mid_selector = 0x7f02019e;
		public static final int tab_indicator_view_bg_right_selector = 0x7f02019f;
		public static final int tab_left_focus = 0x7f0201a0;
		public static final int tab_left_selected = 0x7f0201a1;
		public static final int tab_left_unfocus = 0x7f0201a2;
		public static final int tab_left_unselected = 0x7f0201a3;
		public static final int tab_new = 0x7f0201a4;
		public static final int tab_right_focus = 0x7f0201a5;
		public static final int tab_right_selected = 0x7f0201a6;
		public static final int tab_right_unfocus = 0x7f0201a7;
		public static final int tab_right_unselected = 0x7f0201a8;
		public static final int tab_sel_top = 0x7f0201a9;
		public static final int tab_title_icon_me = 0x7f0201aa;
		public static final int tab_title_icon_search = 0x7f0201ab;
		public static final int tab_title_icon_shelf = 0x7f0201ac;
		public static final int tab_view_left_bg_checked = 0x7f0201ad;
		public static final int tab_view_left_bg_unchecked = 0x7f0201ae;
		public static final int tab_view_mid_bg_checked = 0x7f0201af;
		public static final int tab_view_mid_bg_unchecked = 0x7f0201b0;
		public static final int tab_view_right_bg_checked = 0x7f0201b1;
		public static final int tab_view_right_bg_unchecked = 0x7f0201b2;
		public static final int tabshape = 0x7f0201b3;
		public static final int tabshape_down = 0x7f0201b4;
		public static final int tips_bg_shape = 0x7f0201b5;
		public static final int tips_bookshelf_new = 0x7f0201b6;
		public static final int tips_login_new = 0x7f0201b7;
		public static final int title_background = 0x7f0201b8;
		public static final int top_bar_bg = 0x7f0201b9;
		public static final int top_bg = 0x7f0201ba;
		public static final int top_line_bg_new = 0x7f0201bb;
		public static final int transparent_background = 0x7f0201cc;
		public static final int updatecomment_bg_shape = 0x7f0201bc;
		public static final int updatecomment_bottom_bg_shape = 0x7f0201bd;
		public static final int updatecomment_edittext_bg_press = 0x7f0201be;
		public static final int updatecomment_edittext_bg_selector = 0x7f0201bf;
		public static final int updatecomment_edittext_bg_unpress = 0x7f0201c0;
		public static final int updatecomment_loadmore_shape = 0x7f0201c1;
		public static final int updatecomment_text_bg_shape = 0x7f0201c2;
		public static final int user_click_agreement = 0x7f0201c3;
		public static final int userlogin_bg_shape = 0x7f0201c4;
		public static final int verify_progress = 0x7f0201c5;
		public static final int volume_check = 0x7f0201c6;
		public static final int volume_uncheck = 0x7f0201c7;
		public static final int white = 0x7f0201ca;
		public static final int yellow = 0x7f0201c8;
	}

	public static final class id {
		public static final int RelativeLayout_Item = 0x7f060139;
		public static final int account_balance_tv = 0x7f060043;
		public static final int alert_icon = 0x7f0600be;
		public static final int allradiobtn = 0x7f0600fd;
		public static final int app_upgrade_progressbar = 0x7f060125;
		public static final int app_upgrade_progressblock = 0x7f060124;
		public static final int app_upgrade_progresstext = 0x7f060123;
		public static final int autherbook_autherpename = 0x7f06003e;
		public static final int autherbook_bookname = 0x7f06003d;
		public static final int autocompletetext = 0x7f060046;
		public static final int backTo = 0x7f06010b;
		public static final int back_btn = 0x7f0600bb;
		public static final int balance = 0x7f060147;
		public static final int banner_view = 0x7f06005c;
		public static final int bg_view = 0x7f060141;
		public static final int bookName = 0x7f0600bd;
		public static final int bookdesc = 0x7f06007e;
		public static final int bookinfo_author = 0x7f060077;
		public static final int bookinfo_bookName = 0x7f060076;
		public static final int bookinfo_classificationname = 0x7f060078;
		public static final int bookinfo_coverimg = 0x7f060075;
		public static final int bookinfo_pic = 0x7f060074;
		public static final int bookinfo_price = 0x7f06007b;
		public static final int bookinfo_status = 0x7f060079;
		public static final int bookinfo_wordcount = 0x7f06007a;
		public static final int bookintroduction_btn_buy = 0x7f06007d;
		public static final int bookintroduction_btn_dir = 0x7f06007f;
		public static final int bookintroduction_btn_read = 0x7f06007c;
		public static final int bookintroduction_btn_share = 0x7f060080;
		public static final int bookintrodution_infoview = 0x7f060061;
		public static final int bookintrodution_top_back = 0x7f060059;
		public static final int bookintrodution_top_title = 0x7f060030;
		public static final int bottom = 0x7f060001;
		public static final int bottom_divider = 0x7f060097;
		public static final int btn_1 = 0x7f06019e;
		public static final int btn_2 = 0x7f06019f;
		public static final int btn_3 = 0x7f0601a0;
		public static final int btn_4 = 0x7f0601a1;
		public static final int btn_5 = 0x7f0601a2;
		public static final int btn_6 = 0x7f0601a3;
		public static final int btn_7 = 0x7f0601a4;
		public static final int btn_8 = 0x7f0601a5;
		public static final int btn_ailpay = 0x7f0600d5;
		public static final int btn_alipay = 0x7f06003c;
		public static final int btn_amount = 0x7f0600d9;
		public static final int btn_back = 0x7f06000d;
		public static final int btn_book_detail = 0x7f06004e;
		public static final int btn_book_dir = 0x7f0601ad;
		public static final int btn_bookcard = 0x7f0600d8;
		public static final int btn_bookmark = 0x7f060170;
		public static final int btn_cancal = 0x7f060057;
		public static final int btn_change_phone = 0x7f06015e;
		public static final int btn_checked = 0x7f0600dd;
		public static final int btn_classic = 0x7f060176;
		public static final int btn_code = 0x7f060118;
		public static final int btn_commit = 0x7f0601d0;
		public static final int btn_confirm = 0x7f060056;
		public static final int btn_delete_book = 0x7f060050;
		public static final int btn_delete_file = 0x7f0601b0;
		public static final int btn_detail = 0x7f0601ac;
		public static final int btn_download = 0x7f060044;
		public static final int btn_exit = 0x7f060144;
		public static final int btn_fast_register = 0x7f060024;
		public static final int btn_getorderNo = 0x7f060012;
		public static final int btn_goaoyou = 0x7f06010a;
		public static final int btn_green = 0x7f060179;
		public static final int btn_login = 0x7f060010;
		public static final int btn_monthly = 0x7f0600cd;
		public static final int btn_new_comment = 0x7f06004f;
		public static final int btn_next_chapter = 0x7f060175;
		public static final int btn_no = 0x7f0600fb;
		public static final int btn_ok = 0x7f0600cc;
		public static final int btn_pay = 0x7f060093;
		public static final int btn_pink = 0x7f06017a;
		public static final int btn_pre_chapter = 0x7f060173;
		public static final int btn_query = 0x7f06011d;
		public static final int btn_radio_month1 = 0x7f0600c8;
		public static final int btn_radio_month12 = 0x7f0600cb;
		public static final int btn_radio_month3 = 0x7f0600c9;
		public static final int btn_radio_month6 = 0x7f0600ca;
		public static final int btn_re_get_order = 0x7f0600ba;
		public static final int btn_referash = 0x7f060196;
		public static final int btn_refersh = 0x7f060142;
		public static final int btn_refresh = 0x7f060017;
		public static final int btn_register = 0x7f060023;
		public static final int btn_retry = 0x7f060140;
		public static final int btn_return = 0x7f060120;
		public static final int btn_search = 0x7f06019c;
		public static final int btn_send = 0x7f0600d2;
		public static final int btn_send_sms = 0x7f0600bc;
		public static final int btn_setting = 0x7f060143;
		public static final int btn_settings = 0x7f060197;
		public static final int btn_skymobi = 0x7f0600d6;
		public static final int btn_sms = 0x7f0600d7;
		public static final int btn_white = 0x7f060178;
		public static final int btn_yellow = 0x7f060177;
		public static final int btn_yes = 0x7f0600fc;
		public static final int button1 = 0x7f06004a;
		public static final int cancel = 0x7f060102;
		public static final int cancelbtn = 0x7f0600f3;
		public static final int cancle = 0x7f060129;
		public static final int center = 0x7f060008;
		public static final int center_horizontal = 0x7f060006;
		public static final int center_vertical = 0x7f060004;
		public static final int chapter_download_status = 0x7f0600db;
		public static final int chapter_root_view = 0x7f0600de;
		public static final int chapter_title = 0x7f0600da;
		public static final int chaptercontent_chapterlist = 0x7f060084;
		public static final int chapterdownview = 0x7f060100;
		public static final int chapterlist_chapterstatus = 0x7f0600e0;
		public static final int chapterlist_chaptertitle = 0x7f0600df;
		public static final int chapterlist_free_flag = 0x7f0600dc;
		public static final int chapterlist_seekbar = 0x7f0600a3;
		public static final int classifyBtn = 0x7f0600e4;
		public static final int clearBtn = 0x7f0601b5;
		public static final int clip_horizontal = 0x7f06000b;
		public static final int clip_vertical = 0x7f06000a;
		public static final int colorPickerLayout = 0x7f0600e9;
		public static final int color_picker = 0x7f0600ee;
		public static final int commentCover = 0x7f060071;
		public static final int commentListLayout = 0x7f06006c;
		public static final int commentListLayout_root = 0x7f060068;
		public static final int comment_text = 0x7f06006a;
		public static final int comment_title = 0x7f0601cf;
		public static final int commentbar = 0x7f060069;
		public static final int commentcontent = 0x7f0601cd;
		public static final int commentlist_content = 0x7f060072;
		public static final int commentlist_createdate = 0x7f06006f;
		public static final int commentlist_index = 0x7f06006d;
		public static final int commentlist_title = 0x7f060070;
		public static final int commentlist_username = 0x7f06006e;
		public static final int commenttitle = 0x7f0601cc;
		public static final int commit = 0x7f060128;
		public static final int commitVerify = 0x7f06014c;
		public static final int confirmBtn = 0x7f0600ef;
		public static final int contentBar = 0x7f06015b;
		public static final int content_list_view = 0x7f060027;
		public static final int content_listview = 0x7f0600e6;
		public static final int content_view = 0x7f060032;
		public static final int cover = 0x7f060145;
		public static final int curNetType = 0x7f060160;
		public static final int current_version = 0x7f0601b2;
		public static final int dissmiss_view = 0x7f060171;
		public static final int down_select_view = 0x7f06017b;
		public static final int download_allandfree_chapters = 0x7f060041;
		public static final int download_checkchapter = 0x7f060045;
		public static final int download_progress_bar = 0x7f060052;
		public static final int empty_view = 0x7f0600f4;
		public static final int endchapterbtn = 0x7f060040;
		public static final int et_code = 0x7f060117;
		public static final int et_phone = 0x7f060115;
		public static final int favourate = 0x7f060031;
		public static final int fill = 0x7f060009;
		public static final int fill_horizontal = 0x7f060007;
		public static final int fill_vertical = 0x7f060005;
		public static final int firstline = 0x7f060088;
		public static final int flash_progress1 = 0x7f060106;
		public static final int freeradiobtn = 0x7f0600fe;
		public static final int get_pass_txt = 0x7f060025;
		public static final int gridView1 = 0x7f060149;
		public static final int gridview = 0x7f060172;
		public static final int help_content = 0x7f060110;
		public static final int help_title = 0x7f06010f;
		public static final int helpcenter_help1 = 0x7f06010c;
		public static final int helpcenter_help2 = 0x7f06010d;
		public static final int helpcenter_help3 = 0x7f06010e;
		public static final int hotwords = 0x7f0601a7;
		public static final int id_tv_loadingmsg = 0x7f0600f8;
		public static final int imageView_fileIcon = 0x7f060136;
		public static final int image_guilde0 = 0x7f060109;
		public static final int image_radio = 0x7f060152;
		public static final int imgLogo1 = 0x7f060121;
		public static final int img_book_cover = 0x7f060051;
		public static final int imgcmcc = 0x7f060122;
		public static final int inputRoot = 0x7f06014a;
		public static final int inputVerify = 0x7f06014b;
		public static final int input_bookcard = 0x7f060054;
		public static final int input_card_id = 0x7f0600c4;
		public static final int input_card_pwd = 0x7f0600c6;
		public static final int input_root = 0x7f0600c3;
		public static final int itemImage = 0x7f060151;
		public static final int itemName = 0x7f0600e8;
		public static final int item_image = 0x7f06013a;
		public static final int item_text = 0x7f06013b;
		public static final int iv_binner = 0x7f0601ba;
		public static final int iv_binnerad = 0x7f0600aa;
		public static final int iv_binnercc = 0x7f0601c6;
		public static final int iv_binners = 0x7f0601c8;
		public static final int iv_checked1 = 0x7f0600ae;
		public static final int iv_checked2 = 0x7f0600b1;
		public static final int iv_checked3 = 0x7f0600b4;
		public static final int iv_delete = 0x7f0601bb;
		public static final int iv_deletecc = 0x7f0601c7;
		public static final int iv_deletes = 0x7f0601c9;
		public static final int iv_li = 0x7f0600b7;
		public static final int iv_new_flag = 0x7f060091;
		public static final int layout = 0x7f060169;
		public static final int layout_jinpin = 0x7f060156;
		public static final int layout_root = 0x7f060087;
		public static final int left = 0x7f060002;
		public static final int lin_kan = 0x7f060062;
		public static final int lin_twree = 0x7f060064;
		public static final int linearLayout1 = 0x7f060055;
		public static final int linearLayout2 = 0x7f06009f;
		public static final int listView1 = 0x7f060161;
		public static final int list_content = 0x7f06013f;
		public static final int ll_adview = 0x7f0601b6;
		public static final int ll_back = 0x7f06009c;
		public static final int ll_bookintrodution_top_back = 0x7f060058;
		public static final int ll_code = 0x7f060116;
		public static final int ll_delete_book = 0x7f0601ae;
		public static final int ll_delete_file = 0x7f0601af;
		public static final int ll_detail = 0x7f0601ab;
		public static final int ll_down = 0x7f0600ac;
		public static final int ll_empty_view = 0x7f060085;
		public static final int ll_home = 0x7f0601b8;
		public static final int ll_main = 0x7f060105;
		public static final int ll_phone = 0x7f060114;
		public static final int ll_refresh = 0x7f06009e;
		public static final int ll_return = 0x7f06002f;
		public static final int ll_serach = 0x7f06019d;
		public static final int loadingImageView = 0x7f0600f7;
		public static final int loadmoreLayout = 0x7f06012c;
		public static final int loadmore_root = 0x7f06012b;
		public static final int loadmore_text = 0x7f06012d;
		public static final int mButton10 = 0x7f060034;
		public static final int mButton100 = 0x7f060038;
		public static final int mButton20 = 0x7f060035;
		public static final int mButton200 = 0x7f060039;
		public static final int mButton30 = 0x7f060036;
		public static final int mButton300 = 0x7f0600c0;
		public static final int mButton50 = 0x7f060037;
		public static final int mButton500 = 0x7f0600c1;
		public static final int main_tab_image = 0x7f0601c4;
		public static final int main_view = 0x7f060167;
		public static final int maintips = 0x7f06013c;
		public static final int mark_chapter_title = 0x7f06004c;
		public static final int mark_content = 0x7f06004b;
		public static final int mark_date = 0x7f06004d;
		public static final int more_about = 0x7f060135;
		public static final int more_charge = 0x7f060132;
		public static final int more_desp = 0x7f060133;
		public static final int more_feedback = 0x7f060130;
		public static final int more_help = 0x7f060134;
		public static final int more_prior = 0x7f060131;
		public static final int more_setting = 0x7f06012e;
		public static final int moredesc = 0x7f060073;
		public static final int needPay = 0x7f060146;
		public static final int needpay_tv = 0x7f060042;
		public static final int newTab = 0x7f06012f;
		public static final int no_content_alart = 0x7f0600e7;
		public static final int no_net_view = 0x7f0600f5;
		public static final int outLayout = 0x7f06009b;
		public static final int pager = 0x7f060108;
		public static final int pay_mode_list = 0x7f060033;
		public static final int payedBookName = 0x7f06001f;
		public static final int payedBookPrice = 0x7f060020;
		public static final int pb = 0x7f06002d;
		public static final int phoneNum = 0x7f06015f;
		public static final int picLayout = 0x7f060157;
		public static final int progress = 0x7f060101;
		public static final int pull_to_refresh_image = 0x7f06014e;
		public static final int pull_to_refresh_progress = 0x7f06014d;
		public static final int pull_to_refresh_text = 0x7f06014f;
		public static final int pull_to_refresh_updated_at = 0x7f060150;
		public static final int question = 0x7f060148;
		public static final int radio_btn_100 = 0x7f0600ce;
		public static final int radio_btn_1500 = 0x7f0600d1;
		public static final int radio_btn_250 = 0x7f0600cf;
		public static final int radio_btn_500 = 0x7f0600d0;
		public static final int rank_content_view = 0x7f0601a6;
		public static final int ranking_bookAuthor = 0x7f060158;
		public static final int ranking_bookName = 0x7f06008e;
		public static final int ranking_bookNum = 0x7f060159;
		public static final int ranking_bookType = 0x7f06008f;
		public static final int ranking_book_type = 0x7f0601c2;
		public static final int ranking_brief = 0x7f060090;
		public static final int ranking_content_img = 0x7f06008d;
		public static final int ranking_type = 0x7f0601c3;
		public static final int re_baidu_binner = 0x7f0601b9;
		public static final int re_binner_info = 0x7f0600a6;
		public static final int re_binners = 0x7f06005a;
		public static final int re_binners_baidu = 0x7f06005b;
		public static final int re_binners_mg = 0x7f060153;
		public static final int re_checked1 = 0x7f0600ad;
		public static final int re_checked2 = 0x7f0600b0;
		public static final int re_checked3 = 0x7f0600b3;
		public static final int re_main = 0x7f060103;
		public static final int re_title = 0x7f0600a4;
		public static final int read_binners = 0x7f060168;
		public static final int read_setting_top_back = 0x7f0600eb;
		public static final int read_setting_top_title = 0x7f0600ec;
		public static final int read_switch_night_mode = 0x7f06016b;
		public static final int read_use_system_default = 0x7f06016c;
		public static final int readbook_return = 0x7f0601b1;
		public static final int reader_setting_dialog_middle = 0x7f06017e;
		public static final int reader_setting_dialog_middle_screen_protect = 0x7f060190;
		public static final int reader_setting_dialog_middle_screen_protect_10_min = 0x7f060194;
		public static final int reader_setting_dialog_middle_screen_protect_1_min = 0x7f060191;
		public static final int reader_setting_dialog_middle_screen_protect_3_min = 0x7f060192;
		public static final int reader_setting_dialog_middle_screen_protect_5_min = 0x7f060193;
		public static final int reader_setting_dialog_middle_screen_protect_none = 0x7f060195;
		public static final int reader_setting_dialog_middle_screen_protect_part = 0x7f06018e;
		public static final int reader_setting_dialog_middle_screen_protect_textview = 0x7f06018f;
		public static final int reader_setting_dialog_middle_scrollview = 0x7f06017d;
		public static final int reader_setting_dialog_middle_toppart = 0x7f06017f;
		public static final int reader_setting_dialog_middle_turnpage = 0x7f060180;
		public static final int reader_setting_dialog_middle_turnpage_animation_style = 0x7f060182;
		public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_none = 0x7f060186;
		public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_page = 0x7f060183;
		public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_slide = 0x7f060184;
		public static final int reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical = 0x7f060185;
		public static final int reader_setting_dialog_middle_turnpage_textview = 0x7f060181;
		public static final int reader_setting_key_part = 0x7f060187;
		public static final int reader_setting_volume_key = 0x7f06018a;
		public static final int reader_setting_volume_key_close = 0x7f06018c;
		public static final int reader_setting_volume_key_line = 0x7f06018d;
		public static final int reader_setting_volume_key_open = 0x7f06018b;
		public static final int reader_setting_volume_key_part = 0x7f060188;
		public static final int reader_setting_volume_key_part_textview = 0x7f060189;
		public static final int readinfo_batter = 0x7f060165;
		public static final int readinfo_bookName = 0x7f060164;
		public static final int readinfo_curtime = 0x7f060166;
		public static final int readinfo_percent = 0x7f060163;
		public static final int recommend_1 = 0x7f060081;
		public static final int recommend_2 = 0x7f060082;
		public static final int recommend_3 = 0x7f060083;
		public static final int refreshNetType = 0x7f060162;
		public static final int right = 0x7f060003;
		public static final int root_view = 0x7f060155;
		public static final int scrollView1 = 0x7f0600d4;
		public static final int scroll_view = 0x7f060154;
		public static final int search_content_root = 0x7f060198;
		public static final int search_result_list = 0x7f0601a9;
		public static final int seatchact_fliplayout = 0x7f06019a;
		public static final int seatchact_searchbar = 0x7f060199;
		public static final int seekbar = 0x7f060126;
		public static final int select_root = 0x7f0600bf;
		public static final int selectradiobtn = 0x7f0600ff;
		public static final int sendbtn = 0x7f0600f2;
		public static final int serch_layout_root = 0x7f06017c;
		public static final int spinner1 = 0x7f0600c2;
		public static final int startchapterbtn = 0x7f06003f;
		public static final int suggestcontent = 0x7f0600f1;
		public static final int suggesttitle = 0x7f0600f0;
		public static final int system_isAllowPic = 0x7f0601b3;
		public static final int system_isOpenWifi = 0x7f0601b4;
		public static final int system_nonetwork = 0x7f06005d;
		public static final int tabIndicatorView1 = 0x7f0600a0;
		public static final int tabIndicatorView2 = 0x7f0600a1;
		public static final int tabName = 0x7f0601c5;
		public static final int tab_boy_channel_content_view = 0x7f0601bf;
		public static final int tab_common_channel_content_view = 0x7f0601c1;
		public static final int tab_girl_channel_content_view = 0x7f0601c0;
		public static final int tabsLayout = 0x7f060089;
		public static final int tabsText = 0x7f06008a;
		public static final int textView1 = 0x7f060047;
		public static final int textView2 = 0x7f060048;
		public static final int textView3 = 0x7f060049;
		public static final int textView_fileDesc = 0x7f060138;
		public static final int textView_fileName = 0x7f060137;
		public static final int tips_bookshelf = 0x7f06013e;
		public static final int tips_login = 0x7f06013d;
		public static final int title = 0x7f060028;
		public static final int tools_plate = 0x7f0600f6;
		public static final int top = 0x7f060000;
		public static final int topRelative = 0x7f06000c;
		public static final int top_title = 0x7f0600ea;
		public static final int tv = 0x7f06016a;
		public static final int tv1 = 0x7f0600a8;
		public static final int tv12 = 0x7f0600a7;
		public static final int tv_amount = 0x7f060112;
		public static final int tv_cusphone = 0x7f060113;
		public static final int tv_down_ok1 = 0x7f0600af;
		public static final int tv_down_ok2 = 0x7f0600b2;
		public static final int tv_down_ok3 = 0x7f0600b5;
		public static final int tv_goodsInfo = 0x7f060119;
		public static final int tv_goodsName = 0x7f060111;
		public static final int tv_info = 0x7f06011e;
		public static final int tv_mark = 0x7f060174;
		public static final int tv_open_info1 = 0x7f0600f9;
		public static final int tv_open_info2 = 0x7f0600fa;
		public static final int tv_result = 0x7f06011c;
		public static final int tv_show = 0x7f060107;
		public static final int tv_smsInfo = 0x7f06011a;
		public static final int tv_smsInfo2 = 0x7f06011b;
		public static final int tv_tip = 0x7f06011f;
		public static final int tv_title = 0x7f0600a5;
		public static final int txt_author = 0x7f0601aa;
		public static final int txt_balance = 0x7f060018;
		public static final int txt_bind = 0x7f060016;
		public static final int txt_bookIndex = 0x7f06001e;
		public static final int txt_book_name = 0x7f060053;
		public static final int txt_bookname = 0x7f06009d;
		public static final int txt_boy_channel = 0x7f0601bc;
		public static final int txt_charge_tip = 0x7f0600d3;
		public static final int txt_common_channel = 0x7f0601be;
		public static final int txt_dahuozaikan = 0x7f060063;
		public static final int txt_email = 0x7f06002c;
		public static final int txt_empty = 0x7f0601b7;
		public static final int txt_empty_view = 0x7f060086;
		public static final int txt_font_decrease = 0x7f06016e;
		public static final int txt_font_increase = 0x7f06016f;
		public static final int txt_font_tip = 0x7f06016d;
		public static final int txt_forget_pwd = 0x7f060021;
		public static final int txt_get_order_ok = 0x7f060029;
		public static final int txt_girl_channel = 0x7f0601bd;
		public static final int txt_input = 0x7f06019b;
		public static final int txt_input_card_id = 0x7f0600c5;
		public static final int txt_input_card_pwd = 0x7f0600c7;
		public static final int txt_inputmoney = 0x7f06003a;
		public static final int txt_is_free_flag = 0x7f0600e1;
		public static final int txt_mail = 0x7f060015;
		public static final int txt_mobile = 0x7f060011;
		public static final int txt_msg = 0x7f06012a;
		public static final int txt_nicename = 0x7f060014;
		public static final int txt_notice_content = 0x7f060060;
		public static final int txt_order_detail = 0x7f060094;
		public static final int txt_password = 0x7f06000f;
		public static final int txt_password_confirm = 0x7f06002a;
		public static final int txt_phone = 0x7f06015d;
		public static final int txt_phone_number = 0x7f06002b;
		public static final int txt_price = 0x7f060092;
		public static final int txt_pwd = 0x7f060022;
		public static final int txt_rank = 0x7f0601a8;
		public static final int txt_tip = 0x7f060013;
		public static final int txt_title = 0x7f060026;
		public static final int txt_title1 = 0x7f06015c;
		public static final int txt_tv = 0x7f06003b;
		public static final int txt_type1 = 0x7f060096;
		public static final int txt_type2 = 0x7f060098;
		public static final int txt_type3 = 0x7f060099;
		public static final int txt_type4 = 0x7f06009a;
		public static final int txt_username = 0x7f06000e;
		public static final int txt_volumename = 0x7f0600e3;
		public static final int txt_word_count = 0x7f060095;
		public static final int typeName = 0x7f06015a;
		public static final int typename = 0x7f0600e5;
		public static final int update_book_notification_img = 0x7f0601ca;
		public static final int update_book_notification_text = 0x7f0601cb;
		public static final int updatebtn = 0x7f0601ce;
		public static final int updatecommentimg = 0x7f06006b;
		public static final int useIntorductionInfo = 0x7f0600ed;
		public static final int vPager = 0x7f0600a2;
		public static final int v_book_detail = 0x7f06005e;
		public static final int v_charge = 0x7f060019;
		public static final int v_divider_2 = 0x7f06008b;
		public static final int v_empty = 0x7f0600b6;
		public static final int v_exit = 0x7f06001d;
		public static final int v_modify = 0x7f06001b;
		public static final int v_notice = 0x7f06005f;
		public static final int v_payed = 0x7f06001a;
		public static final int v_shelf_book1 = 0x7f060065;
		public static final int v_shelf_book2 = 0x7f060066;
		public static final int v_shelf_book3 = 0x7f060067;
		public static final int verifyCode = 0x7f060127;
		public static final int version = 0x7f06001c;
		public static final int view_get_order_failed = 0x7f0600b9;
		public static final int view_get_order_ok = 0x7f0600b8;
		public static final int view_line = 0x7f0600a9;
		public static final int view_line1 = 0x7f0600ab;
		public static final int view_line5 = 0x7f06008c;
		public static final int volumeLayout = 0x7f0600e2;
		public static final int webView = 0x7f060104;
		public static final int webview = 0x7f06002e;
	}

	public static final class layout {
		public static final int account_bind_login = 0x7f030000;
		public static final int account_bind_mobile_layout = 0x7f030001;
		public static final int account_forget_pwd_layout = 0x7f030002;
		public static final int account_grant_login = 0x7f030003;
		public static final int account_info_layout = 0x7f030004;
		public static final int account_list_item = 0x7f030005;
		public static final int account_login_layout = 0x7f030006;
		public static final int account_payed_list_act = 0x7f030007;
		public static final int account_register_layout = 0x7f030008;
		public static final int act_webview = 0x7f030009;
		public static final int ali_charge_step_1_act = 0x7f03000a;
		public static final int alipay_index = 0x7f03000b;
		public static final int autherbook_item = 0x7f03000c;
		public static final int auto_chapter = 0x7f03000d;
		public static final int autocompleteitem = 0x7f03000e;
		public static final int book_local_list_item = 0x7f03000f;
		public static final int book_mark_list_item = 0x7f030010;
		public static final int book_shelf_item_dialog = 0x7f030011;
		public static final int book_shelf_list_item = 0x7f030012;
		public static final int bookcard_pay_dialog = 0x7f030013;
		public static final int bookintroduction_act = 0x7f030014;
		public static final int bookintroduction_comment = 0x7f030015;
		public static final int bookintroduction_comment_item = 0x7f030016;
		public static final int bookintroduction_info = 0x7f030017;
		public static final int bookintroduction_recommend = 0x7f030018;
		public static final int booklibrary_act = 0x7f030019;
		public static final int bookmark_list_content_view = 0x7f03001a;
		public static final int bookshelf_delete_dialog = 0x7f03001b;
		public static final int bookshelf_deletefile_dialog = 0x7f03001c;
		public static final int bookshelf_tabs_bg = 0x7f03001d;
		public static final int boutique_block_view = 0x7f03001e;
		public static final int boutique_book_item_view = 0x7f03001f;
		public static final int buy_book_content_layout = 0x7f030020;
		public static final int buy_book_mode_batch_content_view = 0x7f030021;
		public static final int buy_book_mode_batch_item_layout = 0x7f030022;
		public static final int buy_book_mode_chapter_content_view = 0x7f030023;
		public static final int buy_book_mode_fullbook_content_view = 0x7f030024;
		public static final int buy_book_mode_section_content_view = 0x7f030025;
		public static final int buy_book_mode_section_item_layout = 0x7f030026;
		public static final int category_row_layout = 0x7f030027;
		public static final int chapter_act = 0x7f030028;
		public static final int chapter_content_view = 0x7f030029;
		public static final int chapter_download_act = 0x7f03002a;
		public static final int charge_get_order_failed_layout = 0x7f03002b;
		public static final int charge_get_order_ok_layout = 0x7f03002c;
		public static final int charge_list_item = 0x7f03002d;
		public static final int charge_mobilecard_layout = 0x7f03002e;
		public static final int charge_mode_layout = 0x7f03002f;
		public static final int charge_monthly_layout = 0x7f030030;
		public static final int charge_sms_dianxin_layout = 0x7f030031;
		public static final int charge_sms_layout = 0x7f030032;
		public static final int charger_type_select_layout = 0x7f030033;
		public static final int chatper_download_item_view = 0x7f030034;
		public static final int checkchapter_item = 0x7f030035;
		public static final int classify_content_listview = 0x7f030036;
		public static final int classify_type_item = 0x7f030037;
		public static final int color_picker_layout = 0x7f030038;
		public static final int commit_suggest_dialog = 0x7f030039;
		public static final int common_book_list_act = 0x7f03003a;
		public static final int common_list_content_layout = 0x7f03003b;
		public static final int common_xlist_view = 0x7f03003c;
		public static final int control_panel_bottom = 0x7f03003d;
		public static final int control_panel_floating = 0x7f03003e;
		public static final int customprogressdialog = 0x7f03003f;
		public static final int dialog_common = 0x7f030040;
		public static final int dialog_confirm_open = 0x7f030041;
		public static final int download_act = 0x7f030042;
		public static final int download_all_free = 0x7f030043;
		public static final int download_chapter_group_view = 0x7f030044;
		public static final int download_select = 0x7f030045;
		public static final int file_mgr = 0x7f030046;
		public static final int flash_act = 0x7f030047;
		public static final int flash_act15 = 0x7f030048;
		public static final int guide = 0x7f030049;
		public static final int guide0_fragment = 0x7f03004a;
		public static final int guide1_fragment = 0x7f03004b;
		public static final int guide2_fragment = 0x7f03004c;
		public static final int helpcenter_act = 0x7f03004d;
		public static final int helpcenter_sub_act = 0x7f03004e;
		public static final int hfb_billingcode = 0x7f03004f;
		public static final int hfb_padquery = 0x7f030050;
		public static final int hfb_success = 0x7f030051;
		public static final int hfb_title = 0x7f030052;
		public static final int hfb_upgrade_notification = 0x7f030053;
		public static final int hongview_step_1 = 0x7f030054;
		public static final int input_verify_layout = 0x7f030055;
		public static final int list_item = 0x7f030056;
		public static final int load_data_tip_layout = 0x7f030057;
		public static final int loadmore = 0x7f030058;
		public static final int loadmore_act = 0x7f030059;
		public static final int localbookshelf_delete_dialog = 0x7f03005a;
		public static final int localfile_list_item = 0x7f03005b;
		public static final int login_view = 0x7f03005c;
		public static final int main = 0x7f03005d;
		public static final int main_menu_item = 0x7f03005e;
		public static final int main_tips = 0x7f03005f;
		public static final int more_book_act = 0x7f030060;
		public static final int no_netwrok = 0x7f030061;
		public static final int notification_message_item_layout = 0x7f030062;
		public static final int notification_messages_layout = 0x7f030063;
		public static final int option_menu_layout = 0x7f030064;
		public static final int pay_mode_item_layout = 0x7f030065;
		public static final int pay_tip_view = 0x7f030066;
		public static final int payed_chapter_act = 0x7f030067;
		public static final int pic_verify_layout = 0x7f030068;
		public static final int precise_tabs_bg = 0x7f030069;
		public static final int pull_to_refresh_header = 0x7f03006a;
		public static final int quick_search_hotword = 0x7f03006b;
		public static final int radio_btn = 0x7f03006c;
		public static final int rank_block_view = 0x7f03006d;
		public static final int rank_content_view_layout = 0x7f03006e;
		public static final int ranking_content_item = 0x7f03006f;
		public static final int ranking_item = 0x7f030070;
		public static final int ranking_loadmore = 0x7f030071;
		public static final int rdo_charge_mode_item_layout = 0x7f030072;
		public static final int rdo_charge_step_1_act = 0x7f030073;
		public static final int rdo_charge_step_2_act = 0x7f030074;
		public static final int rdo_charge_step_3_act = 0x7f030075;
		public static final int rdo_test_activity = 0x7f030076;
		public static final int read_info = 0x7f030077;
		public static final int read_main = 0x7f030078;
		public static final int read_menu_brightness = 0x7f030079;
		public static final int read_menu_fontstyle = 0x7f03007a;
		public static final int read_menu_gridview = 0x7f03007b;
		public static final int read_menu_gridview_item = 0x7f03007c;
		public static final int read_menu_jump = 0x7f03007d;
		public static final int read_menu_style = 0x7f03007e;
		public static final int read_sub_select_vip = 0x7f03007f;
		public static final int reader_setting_dialog = 0x7f030080;
		public static final int recommend_book_view = 0x7f030081;
		public static final int rv3_shelf_option_menu_layout = 0x7f030082;
		public static final int search_act = 0x7f030083;
		public static final int search_bar = 0x7f030084;
		public static final int search_content_layout = 0x7f030085;
		public static final int search_hotword = 0x7f030086;
		public static final int search_rank_list_item_layout = 0x7f030087;
		public static final int search_rank_list_item_layout2 = 0x7f030088;
		public static final int search_result = 0x7f030089;
		public static final int search_result_item = 0x7f03008a;
		public static final int search_top_rank_item_layout = 0x7f03008b;
		public static final int searchbarlist_item = 0x7f03008c;
		public static final int shelf_book_list_item_layout = 0x7f03008d;
		public static final int shelf_item_context_dialog = 0x7f03008e;
		public static final int system_about_act = 0x7f03008f;
		public static final int system_help_act = 0x7f030090;
		public static final int system_nonetwork = 0x7f030091;
		public static final int system_setting_act = 0x7f030092;
		public static final int tab_content_book_shelf = 0x7f030093;
		public static final int tab_home_act = 0x7f030094;
		public static final int tab_home_boutique_content_layout = 0x7f030095;
		public static final int tab_rank_book_item_1 = 0x7f030096;
		public static final int tab_rank_book_item_2 = 0x7f030097;
		public static final int tab_widget_view = 0x7f030098;
		public static final int tabhome_dialog = 0x7f030099;
		public static final int tabhome_dialogs = 0x7f03009a;
		public static final int update_book_notification = 0x7f03009b;
		public static final int update_read_comment_dialog = 0x7f03009c;
		public static final int updatecomment_act = 0x7f03009d;
	}

	public static final class string {
		public static final int Cancel = 0x7f0a00f0;
		public static final int Ensure = 0x7f0a00ef;
		public static final int GB2312 = 0x7f0a0023;
		public static final int GBK = 0x7f0a0022;
		public static final int SETTING_FILENAME = 0x7f0a0036;
		public static final int SETTING_FILEPATH = 0x7f0a0035;
		public static final int about = 0x7f0a003d;
		public static final int account = 0x7f0a00a9;
		public static final int account_info = 0x7f0a0045;
		public static final int accountbalance = 0x7f0a00b9;
		public static final int addShelf = 0x7f0a0054;
		public static final int adjustFontSize = 0x7f0a001f;
		public static final int alipay_tip = 0x7f0a00f2;
		public static final int alipay_tip2 = 0x7f0a00f3;
		public static final int app_name = 0x7f0a0000;
		public static final int author_statement = 0x7f0a00ec;
		public static final int autoupdate = 0x7f0a0086;
		public static final int bind_mobile_text = 0x7f0a00c0;
		public static final int blance = 0x7f0a00a3;
		public static final int bookintroduction_btn_catalog = 0x7f0a0015;
		public static final int bookintroduction_btn_download = 0x7f0a0014;
		public static final int bookintroduction_btn_login = 0x7f0a0012;
		public static final int bookintroduction_btn_read = 0x7f0a0013;
		public static final int bookintroduction_dialog_btn_cancel = 0x7f0a0018;
		public static final int bookintroduction_dialog_btn_update = 0x7f0a0017;
		public static final int bookintroduction_dialog_updatecomment = 0x7f0a0016;
		public static final int bookintroduction_tip_common = 0x7f0a0011;
		public static final int bookintroduction_tip_login = 0x7f0a0010;
		public static final int bookshelf_desp = 0x7f0a0090;
		public static final int bookshelf_downloading_desp = 0x7f0a008f;
		public static final int bookshelf_goJinpin = 0x7f0a0074;
		public static final int bookshelf_nobook = 0x7f0a0073;
		public static final int brainHelp = 0x7f0a002f;
		public static final int brainRead = 0x7f0a002e;
		public static final int calssify_qixuan = 0x7f0a006b;
		public static final int cancel = 0x7f0a0041;
		public static final int canvasAlpha = 0x7f0a0032;
		public static final int changeEncoding = 0x7f0a0020;
		public static final int charge_title = 0x7f0a00bb;
		public static final int check_sign_failed = 0x7f0a00f1;
		public static final int classicMode = 0x7f0a001c;
		public static final int classify = 0x7f0a00ad;
		public static final int classify_classics = 0x7f0a006e;
		public static final int classify_culture = 0x7f0a0071;
		public static final int classify_fun = 0x7f0a006a;
		public static final int classify_game = 0x7f0a0070;
		public static final int classify_history = 0x7f0a006c;
		public static final int classify_persistence = 0x7f0a0072;
		public static final int classify_terror = 0x7f0a006f;
		public static final int classify_woman = 0x7f0a006d;
		public static final int confirm = 0x7f0a0042;
		public static final int confirmPass = 0x7f0a0096;
		public static final int confirmQuit = 0x7f0a0044;
		public static final int confirmUpdateClient = 0x7f0a0047;
		public static final int confirm_install = 0x7f0a00ee;
		public static final int confirm_install_hint = 0x7f0a00ed;
		public static final int continueRead = 0x7f0a0069;
		public static final int dayMode = 0x7f0a001a;
		public static final int delete = 0x7f0a0076;
		public static final int deleteSuggest1 = 0x7f0a0078;
		public static final int deleteSuggest2 = 0x7f0a0079;
		public static final int deleteSuggest3 = 0x7f0a007a;
		public static final int deleteSuggest4 = 0x7f0a007b;
		public static final int dongli = 0x7f0a003f;
		public static final int download_btn_payanddown = 0x7f0a000c;
		public static final int download_noenough_money = 0x7f0a00ba;
		public static final int download_radiogroup_all = 0x7f0a0009;
		public static final int download_radiogroup_free = 0x7f0a000a;
		public static final int download_radiogroup_pay = 0x7f0a000b;
		public static final int download_selectchapter_endchapter = 0x7f0a000e;
		public static final int download_selectchapter_selectchapterbtn = 0x7f0a000f;
		public static final int download_selectchapter_startchapter = 0x7f0a000d;
		public static final int download_topbar_title = 0x7f0a0008;
		public static final int email = 0x7f0a009a;
		public static final int fileDictionary = 0x7f0a008d;
		public static final int flowcontrol = 0x7f0a00d9;
		public static final int font = 0x7f0a0055;
		public static final int fontbig = 0x7f0a0033;
		public static final int fontsmall = 0x7f0a0034;
		public static final int forward = 0x7f0a0056;
		public static final int gb2312demo = 0x7f0a0026;
		public static final int gbkdemo = 0x7f0a0025;
		public static final int help = 0x7f0a0037;
		public static final int helpcenter_content1 = 0x7f0a00e1;
		public static final int helpcenter_content2 = 0x7f0a00e2;
		public static final int helpcenter_content3 = 0x7f0a00e3;
		public static final int helpcenter_title1 = 0x7f0a00de;
		public static final int helpcenter_title2 = 0x7f0a00df;
		public static final int helpcenter_title3 = 0x7f0a00e0;
		public static final int isVIP = 0x7f0a00a6;
		public static final int isallow = 0x7f0a00da;
		public static final int jianjie = 0x7f0a00af;
		public static final int jinpin_bookshelf = 0x7f0a004b;
		public static final int jinpin_fenlei = 0x7f0a004e;
		public static final int jinpin_jinpin = 0x7f0a004c;
		public static final int jinpin_paihang = 0x7f0a004d;
		public static final int jinpin_sosuo = 0x7f0a0050;
		public static final int jinpin_tingshu = 0x7f0a004f;
		public static final int keep = 0x7f0a0075;
		public static final int know = 0x7f0a00b5;
		public static final int leftAndRight = 0x7f0a00b6;
		public static final int lianzai = 0x7f0a0051;
		public static final int library = 0x7f0a00c7;
		public static final int lightSensor = 0x7f0a001d;
		public static final int loadBookCover = 0x7f0a0084;
		public static final int loadPic = 0x7f0a008b;
		public static final int loadPicSetting = 0x7f0a008a;
		public static final int localshelf = 0x7f0a0068;
		public static final int login = 0x7f0a0097;
		public static final int loginCount = 0x7f0a00a7;
		public static final int loginHelp = 0x7f0a00ab;
		public static final int loginOut = 0x7f0a0002;
		public static final int login_title = 0x7f0a0001;
		public static final int manual = 0x7f0a0087;
		public static final int mode = 0x7f0a001e;
		public static final int monthly_type_1 = 0x7f0a00e4;
		public static final int monthly_type_12 = 0x7f0a00e7;
		public static final int monthly_type_3 = 0x7f0a00e5;
		public static final int monthly_type_6 = 0x7f0a00e6;
		public static final int more = 0x7f0a00c8;
		public static final int more_about = 0x7f0a00d5;
		public static final int more_desp = 0x7f0a00d4;
		public static final int more_feedback = 0x7f0a00d3;
		public static final int more_help = 0x7f0a00d6;
		public static final int more_prior = 0x7f0a00d2;
		public static final int more_setting = 0x7f0a00d1;
		public static final int more_setting_screen = 0x7f0a00d7;
		public static final int more_setting_screen_hibernate = 0x7f0a00d8;
		public static final int more_systemsetting = 0x7f0a00db;
		public static final int myinfo = 0x7f0a00a0;
		public static final int myshelf = 0x7f0a00b0;
		public static final int nansheng = 0x7f0a0053;
		public static final int needpay = 0x7f0a00b8;
		public static final int netshelf = 0x7f0a0067;
		public static final int newest = 0x7f0a0029;
		public static final int nextBtn = 0x7f0a00b2;
		public static final int nextChapter = 0x7f0a0028;
		public static final int nickName = 0x7f0a009f;
		public static final int nightMode = 0x7f0a001b;
		public static final int noEffects = 0x7f0a00c6;
		public static final int notLoadPic = 0x7f0a008c;
		public static final int onlyShelf = 0x7f0a007e;
		public static final int onlyShelf2 = 0x7f0a007f;
		public static final int onlyWifi = 0x7f0a0088;
		public static final int openwifi = 0x7f0a00dd;
		public static final int order_click = 0x7f0a005f;
		public static final int order_flower = 0x7f0a005e;
		public static final int order_fontcount = 0x7f0a0065;
		public static final int order_latest = 0x7f0a0061;
		public static final int order_moods = 0x7f0a0066;
		public static final int order_ordered = 0x7f0a0062;
		public static final int order_recommand = 0x7f0a0060;
		public static final int order_shelf = 0x7f0a0064;
		public static final int order_suggest = 0x7f0a0063;
		public static final int pass = 0x7f0a0095;
		public static final int phone = 0x7f0a009c;
		public static final int phonenum = 0x7f0a0099;
		public static final int preBtn = 0x7f0a00b1;
		public static final int preChapter = 0x7f0a0027;
		public static final int pull_to_refresh_pull_label = 0x7f0a0108;
		public static final int pull_to_refresh_refreshing_label = 0x7f0a010a;
		public static final int pull_to_refresh_release_label = 0x7f0a0109;
		public static final int pull_to_refresh_tap_label = 0x7f0a010b;
		public static final int push_interval_setting = 0x7f0a00ea;
		public static final int push_title = 0x7f0a00e9;
		public static final int quitAll = 0x7f0a0083;
		public static final int quitLogin = 0x7f0a00ae;
		public static final int quit_setting = 0x7f0a0081;
		public static final int ranking = 0x7f0a00ac;
		public static final int readTips1 = 0x7f0a00b3;
		public static final int readTips2 = 0x7f0a00b4;
		public static final int read_menu_addbookshelf = 0x7f0a0057;
		public static final int read_menu_download = 0x7f0a0058;
		public static final int read_menu_font = 0x7f0a005a;
		public static final int read_menu_forward = 0x7f0a005b;
		public static final int read_menu_model = 0x7f0a0059;
		public static final int read_menu_setting = 0x7f0a005c;
		public static final int regInstant = 0x7f0a00a8;
		public static final int regist = 0x7f0a0098;
		public static final int removeShelf = 0x7f0a0077;
		public static final int return2 = 0x7f0a0038;
		public static final int scheduleUpdate = 0x7f0a0085;
		public static final int search_hot_word = 0x7f0a0006;
		public static final int search_label = 0x7f0a0101;
		public static final int search_result = 0x7f0a0019;
		public static final int search_top_title = 0x7f0a0007;
		public static final int send = 0x7f0a0040;
		public static final int seniorScore = 0x7f0a00a1;
		public static final int setting = 0x7f0a0030;
		public static final int simpleEffects = 0x7f0a00c5;
		public static final int simulateAlpha = 0x7f0a0031;
		public static final int simulatePage = 0x7f0a002c;
		public static final int sina_app_name = 0x7f0a00f9;
		public static final int sina_attention = 0x7f0a00f4;
		public static final int sina_cancel = 0x7f0a00f7;
		public static final int sina_close = 0x7f0a00fb;
		public static final int sina_del_pic = 0x7f0a0100;
		public static final int sina_delete_all = 0x7f0a00f5;
		public static final int sina_hello = 0x7f0a00f8;
		public static final int sina_ok = 0x7f0a00f6;
		public static final int sina_please_login = 0x7f0a00fd;
		public static final int sina_send = 0x7f0a00fa;
		public static final int sina_send_failed = 0x7f0a00ff;
		public static final int sina_send_sucess = 0x7f0a00fe;
		public static final int sina_share_dialog_title = 0x7f0a00fc;
		public static final int sms_charge_tip = 0x7f0a00c1;
		public static final int sms_charge_title = 0x7f0a00bf;
		public static final int sms_charge_type10 = 0x7f0a00bc;
		public static final int sms_charge_type100 = 0x7f0a0104;
		public static final int sms_charge_type1500 = 0x7f0a0107;
		public static final int sms_charge_type20 = 0x7f0a00bd;
		public static final int sms_charge_type250 = 0x7f0a0105;
		public static final int sms_charge_type30 = 0x7f0a00be;
		public static final int sms_charge_type500 = 0x7f0a0106;
		public static final int sms_order_failed = 0x7f0a00c4;
		public static final int sms_order_success = 0x7f0a00c3;
		public static final int sms_warning_no_bind_mobile = 0x7f0a00c2;
		public static final int sub_info = 0x7f0a00e8;
		public static final int suggest = 0x7f0a003e;
		public static final int superior = 0x7f0a008e;
		public static final int systemAll = 0x7f0a0080;
		public static final int system_setting = 0x7f0a007c;
		public static final int systemquit = 0x7f0a005d;
		public static final int tips = 0x7f0a0043;
		public static final int tips_bookshelf = 0x7f0a0093;
		public static final int tips_login = 0x7f0a0092;
		public static final int top_content_loadmore = 0x7f0a0005;
		public static final int top_content_oauther = 0x7f0a0004;
		public static final int top_content_tile = 0x7f0a0003;
		public static final int turnPage = 0x7f0a002a;
		public static final int type = 0x7f0a009b;
		public static final int umeng_example_home_btn_plus = 0x7f0a0138;
		public static final int umeng_socialize_back = 0x7f0a010f;
		public static final int umeng_socialize_comment = 0x7f0a010d;
		public static final int umeng_socialize_comment_detail = 0x7f0a010e;
		public static final int umeng_socialize_friends = 0x7f0a0111;
		public static final int umeng_socialize_login = 0x7f0a011c;
		public static final int umeng_socialize_login_qq = 0x7f0a011b;
		public static final int umeng_socialize_msg_hor = 0x7f0a0117;
		public static final int umeng_socialize_msg_min = 0x7f0a0116;
		public static final int umeng_socialize_msg_sec = 0x7f0a0115;
		public static final int umeng_socialize_near_At = 0x7f0a0110;
		public static final int umeng_socialize_network_break_alert = 0x7f0a010c;
		public static final int umeng_socialize_send = 0x7f0a0112;
		public static final int umeng_socialize_share_content = 0x7f0a011a;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f0a0137;
		public static final int umeng_socialize_text_authorize = 0x7f0a011e;
		public static final int umeng_socialize_text_choose_account = 0x7f0a011d;
		public static final int umeng_socialize_text_comment_hint = 0x7f0a0122;
		public static final int umeng_socialize_text_douban_key = 0x7f0a0134;
		public static final int umeng_socialize_text_friend_list = 0x7f0a0123;
		public static final int umeng_socialize_text_login_fail = 0x7f0a0121;
		public static final int umeng_socialize_text_qq_key = 0x7f0a0131;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f0a0132;
		public static final int umeng_socialize_text_renren_key = 0x7f0a0133;
		public static final int umeng_socialize_text_sina_key = 0x7f0a0130;
		public static final int umeng_socialize_text_tencent_key = 0x7f0a012f;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a0125;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f0a0128;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a0126;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a0127;
		public static final int umeng_socialize_text_ucenter = 0x7f0a0120;
		public static final int umeng_socialize_text_unauthorize = 0x7f0a011f;
		public static final int umeng_socialize_text_visitor = 0x7f0a0124;
		public static final int umeng_socialize_text_waitting = 0x7f0a0129;
		public static final int umeng_socialize_text_waitting_message = 0x7f0a012e;
		public static final int umeng_socialize_text_waitting_qq = 0x7f0a012c;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f0a012d;
		public static final int umeng_socialize_text_waitting_share = 0x7f0a0139;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f0a012a;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a012b;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a0136;
		public static final int umeng_socialize_text_weixin_key = 0x7f0a0135;
		public static final int umeng_socialize_tip_blacklist = 0x7f0a0113;
		public static final int umeng_socialize_tip_loginfailed = 0x7f0a0114;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a0118;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a0119;
		public static final int upAndDown = 0x7f0a00b7;
		public static final int update = 0x7f0a0048;
		public static final int updateClient = 0x7f0a0046;
		public static final int updateDate = 0x7f0a0082;
		public static final int updateMode = 0x7f0a0091;
		public static final int update_system_data = 0x7f0a007d;
		public static final int useHelp = 0x7f0a003b;
		public static final int useHelpDesp = 0x7f0a003c;
		public static final int userLogin = 0x7f0a009d;
		public static final int userReg = 0x7f0a00aa;
		public static final int userRegister = 0x7f0a009e;
		public static final int userScore = 0x7f0a00a2;
		public static final int username = 0x7f0a0094;
		public static final int utf8 = 0x7f0a0021;
		public static final int utf8demo = 0x7f0a0024;
		public static final int validationE = 0x7f0a00a4;
		public static final int validationM = 0x7f0a00a5;
		public static final int versionRight = 0x7f0a003a;
		public static final int versionSm = 0x7f0a0039;
		public static final int vip_chapter_tip = 0x7f0a0103;
		public static final int volumnHelp = 0x7f0a002b;
		public static final int volumnPage = 0x7f0a002d;
		public static final int welcome = 0x7f0a004a;
		public static final int wifi = 0x7f0a0089;
		public static final int wifisetting = 0x7f0a00dc;
		public static final int write_apply = 0x7f0a00cd;
		public static final int write_bookname_error = 0x7f0a00eb;
		public static final int write_chapter_prompt = 0x7f0a00d0;
		public static final int write_lead = 0x7f0a00cc;
		public static final int write_newbook_prompt = 0x7f0a00ce;
		public static final int write_prompt = 0x7f0a00cf;
		public static final int write_remuneration = 0x7f0a00c9;
		public static final int write_settlement = 0x7f0a00ca;
		public static final int write_surplus = 0x7f0a00cb;
		public static final int xinpin = 0x7f0a0052;
		public static final int yester = 0x7f0a0049;
		public static final int you_may_like = 0x7f0a0102;
	}

	public static final class style {
		public static final int FullScreenDialogs = 0x7f090016;
		public static final int Theme_CustomDialog = 0x7f090006;
		public static final int Theme_UMDefault = 0x7f090027;
		public static final int Theme_UMDialog = 0x7f090026;
		public static final int Transparent = 0x7f09001a;
		public static final int btn_color_style = 0x7f090009;
		public static final int btn_shadow_style = 0x7f09000a;
		public static final int btn_shadow_style_black = 0x7f09000b;
		public static final int btn_topbar_style = 0x7f09000c;
		public static final int customdialog = 0x7f090015;
		public static final int dialog = 0x7f090014;
		public static final int dialog_binners = 0x7f09001b;
		public static final int dialog_noboder = 0x7f090005;
		public static final int dialogs = 0x7f09001c;
		public static final int download_book_notification_progress_style = 0x7f090003;
		public static final int hfb_app_title_style = 0x7f090000;
		public static final int hfb_txt_style = 0x7f090001;
		public static final int list_view_divider = 0x7f090019;
		public static final int menu_style = 0x7f090008;
		public static final int progressBar_loading = 0x7f090018;
		public static final int progressBarHorizontal = 0x7f090002;
		public static final int rv3_common_dialog_style = 0x7f090004;
		public static final int read_menu_sub_chapterbtn_style = 0x7f090010;
		public static final int read_setting_bigsize_style = 0x7f090011;
		public static final int search_hotword_text_style = 0x7f09000e;
		public static final int search_hotword_text_style_320 = 0x7f09000f;
		public static final int search_result_item = 0x7f090012;
		public static final int search_result_item_320 = 0x7f090013;
		public static final int sina_ContentOverlay = 0x7f090017;
		public static final int theme = 0x7f09001d;
		public static final int top_text_style = 0x7f09000d;
		public static final int umeng_socialize_action_bar_item_im = 0x7f09001f;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f090020;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f09001e;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f090024;
		public static final int umeng_socialize_dialog_animations = 0x7f090023;
		public static final int umeng_socialize_divider = 0x7f090028;
		public static final int umeng_socialize_edit_padding = 0x7f09002a;
		public static final int umeng_socialize_list_item = 0x7f090029;
		public static final int umeng_socialize_popup_dialog = 0x7f090022;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f090021;
		public static final int umeng_socialize_shareboard_animation = 0x7f090025;
		public static final int updatecomment_dialog_style = 0x7f090007;
	}

	public static final class anim {
		public static final int anim_alpha_in = 0x7f040000;
		public static final int anim_alpha_out = 0x7f040001;
		public static final int anim_zoom_in = 0x7f040002;
		public static final int anim_zoom_out = 0x7f040003;
		public static final int commonloading = 0x7f040004;
		public static final int loading = 0x7f040005;
		public static final int progress_round = 0x7f040006;
		public static final int push_down_in = 0x7f040007;
		public static final int push_down_out = 0x7f040008;
		public static final int push_left_in = 0x7f040009;
		public static final int push_left_out = 0x7f04000a;
		public static final int push_right_in = 0x7f04000b;
		public static final int push_right_out = 0x7f04000c;
		public static final int push_up_in = 0x7f04000d;
		public static final int push_up_out = 0x7f04000e;
		public static final int rv3_common_dialog_enter = 0x7f04000f;
		public static final int rv3_common_dialog_exit = 0x7f040010;
		public static final int umeng_socialize_fade_in = 0x7f040011;
		public static final int umeng_socialize_fade_out = 0x7f040012;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f040013;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040014;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040015;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040016;
	}

	public static final class xml {
		public static final int selectshape = 0x7f050000;
	}

	public static final class styleable {

		/**
		 * Attributes that can be used with a MyAbsSpinner.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyAbsSpinner_entries com.calnera.book:entries}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #MyAbsSpinner_entries
		 */
		public static final int[] MyAbsSpinner = { 0x7f010003 };

		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#entries} attribute's value can be
		 * found in the {@link #MyAbsSpinner} array.
		 * 
		 * 
		 * @attr name com.calnera.book:entries
		 */
		public static final int MyAbsSpinner_entries = 0;
		/**
		 * Attributes that can be used with a MyGallery.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyGallery_animationDuration com.calnera.book:animationDuration}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyGallery_gravity com.calnera.book:gravity}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyGallery_spacing com.calnera.book:spacing}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyGallery_unselectedAlpha com.calnera.book:unselectedAlpha}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #MyGallery_animationDuration
		 * @see #MyGallery_gravity
		 * @see #MyGallery_spacing
		 * @see #MyGallery_unselectedAlpha
		 */
		public static final int[] MyGallery = { 0x7f010002, 0x7f010004,
				0x7f010005, 0x7f010006 };

		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#animationDuration}
		 * attribute's value can be found in the {@link #MyGallery} array.
		 * 
		 * 
		 * @attr name com.calnera.book:animationDuration
		 */
		public static final int MyGallery_animationDuration = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#gravity} attribute's value can be
		 * found in the {@link #MyGallery} array.
		 * 
		 * 
		 * @attr name com.calnera.book:gravity
		 */
		public static final int MyGallery_gravity = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#spacing} attribute's value can be
		 * found in the {@link #MyGallery} array.
		 * 
		 * @attr name com.calnera.book:spacing
		 */
		public static final int MyGallery_spacing = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#unselectedAlpha}
		 * attribute's value can be found in the {@link #MyGallery} array.
		 * 
		 * 
		 * @attr name com.calnera.book:unselectedAlpha
		 */
		public static final int MyGallery_unselectedAlpha = 3;
		/**
		 * Attributes that can be used with a MyView.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyView_imgBackground com.calnera.book:imgBackground}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyView_textColor com.calnera.book:textColor}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyView_textPaddingLeft com.calnera.book:textPaddingLeft}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyView_textPaddingTop com.calnera.book:textPaddingTop}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #MyView_textSize com.calnera.book:textSize}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #MyView_imgBackground
		 * @see #MyView_textColor
		 * @see #MyView_textPaddingLeft
		 * @see #MyView_textPaddingTop
		 * @see #MyView_textSize
		 */
		public static final int[] MyView = { 0x7f010007, 0x7f010008,
				0x7f010009, 0x7f01000a, 0x7f01000b };

		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#imgBackground}
		 * attribute's value can be found in the {@link #MyView} array.
		 * 
		 * 
		 * @attr name com.calnera.book:imgBackground
		 */
		public static final int MyView_imgBackground = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#textColor} attribute's value can be
		 * found in the {@link #MyView} array.
		 * 
		 * @attr name com.calnera.book:textColor
		 */
		public static final int MyView_textColor = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#textPaddingLeft}
		 * attribute's value can be found in the {@link #MyView} array.
		 * 
		 * 
		 * @attr name com.calnera.book:textPaddingLeft
		 */
		public static final int MyView_textPaddingLeft = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#textPaddingTop}
		 * attribute's value can be found in the {@link #MyView} array.
		 * 
		 * 
		 * @attr name com.calnera.book:textPaddingTop
		 */
		public static final int MyView_textPaddingTop = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#textSize} attribute's value can be
		 * found in the {@link #MyView} array.
		 * 
		 * 
		 * @attr name com.calnera.book:textSize
		 */
		public static final int MyView_textSize = 1;
		/**
		 * Attributes that can be used with a Theme.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #Theme_entries com.calnera.book:entries}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>
		 * {@link #Theme_galleryStyle com.calnera.book:galleryStyle}</code></td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>{@link #Theme_gravity com.calnera.book:gravity}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * 
		 * <tr>
		 * <td><code>
		 * {@link #Theme_spinnerStyle com.calnera.book:spinnerStyle}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #Theme_entries
		 * @see #Theme_galleryStyle
		 * @see #Theme_gravity
		 * @see #Theme_spinnerStyle
		 */
		public static final int[] Theme = { 0x7f010000, 0x7f010001, 0x7f010002,
				0x7f010003 };
		public static final int[] CustomIndicator = { 0x7f01000c, 0x7f01000d,
				0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011 };
		public static final int CustomIndicator_count = 0;
		public static final int CustomIndicator_width = 1;
		public static final int CustomIndicator_height = 2;
		public static final int CustomIndicator_margin = 3;
		public static final int CustomIndicator_normal_icon = 4;
		public static final int CustomIndicator_selected_icon = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#entries} attribute's value can be
		 * found in the {@link #Theme} array.
		 * 
		 * 
		 * @attr name com.calnera.book:entries
		 */
		public static final int Theme_entries = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#galleryStyle}
		 * attribute's value can be found in the {@link #Theme} array.
		 * 
		 * 
		 * @attr name
		 *       com.calnera.book:galleryStyle
		 */
		public static final int Theme_galleryStyle = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#gravity} attribute's value can be
		 * found in the {@link #Theme} array.
		 * 
		 * 
		 * @attr name com.calnera.book:gravity
		 */
		public static final int Theme_gravity = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.calnera.book.R.attr#spinnerStyle}
		 * attribute's value can be found in the {@link #Theme} array.
		 * 
		 * 
		 * @attr name
		 *       com.calnera.book:spinnerStyle
		 */
		public static final int Theme_spinnerStyle = 1;
		public static final int[] TopRankBookItem = { 0x7f010012 };
		public static final int TopRankBookItem_rank = 0;
		public static final int[] com_baidu_ssp_mobile_AdBaiduLayout = { 0x7f010013 };
		public static final int com_baidu_ssp_mobile_AdBaiduLayout_place_id = 0;
	};
}
