package com.tornero.activity;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int radius = 2130904021;
        public static int type = 2130904373;

        private attr() {
        }
    }

    public static final class color {
        public static int background = 2131034141;
        public static int color_01 = 2131034164;
        public static int color_02 = 2131034165;
        public static int color_03 = 2131034166;
        public static int color_04 = 2131034167;
        public static int color_05 = 2131034168;
        public static int color_06 = 2131034169;
        public static int color_07 = 2131034170;
        public static int color_08 = 2131034171;
        public static int color_09 = 2131034172;
        public static int color_10 = 2131034173;
        public static int color_11 = 2131034174;
        public static int color_12 = 2131034175;
        public static int color_13 = 2131034176;
        public static int color_14 = 2131034177;
        public static int gray = 2131034231;
        public static int half_transparent = 2131034232;
        public static int rbt_text_category_name = 2131034913;
        public static int rbt_text_report_type = 2131034914;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_circle = 2131165308;
        public static int bg_alter_error_dialog = 2131165309;
        public static int bg_btn_sure = 2131165310;
        public static int bg_btn_verity_code = 2131165311;
        public static int bg_confirm_btn = 2131165312;
        public static int bg_confirm_left_btn = 2131165313;
        public static int bg_details = 2131165314;
        public static int bg_dialog_all_gray = 2131165315;
        public static int bg_dialog_all_selector = 2131165316;
        public static int bg_dialog_all_white = 2131165317;
        public static int bg_dialog_left_gray = 2131165318;
        public static int bg_dialog_left_selector = 2131165319;
        public static int bg_dialog_left_white = 2131165320;
        public static int bg_dialog_right_gray = 2131165321;
        public static int bg_dialog_right_selector = 2131165322;
        public static int bg_dialog_right_white = 2131165323;
        public static int bg_dialog_round_white = 2131165324;
        public static int bg_img_default = 2131165325;
        public static int bg_input_comment = 2131165326;
        public static int bg_input_content = 2131165327;
        public static int bg_joke_category = 2131165328;
        public static int bg_progressbar_downloading = 2131165329;
        public static int bg_rbtn_left_red = 2131165330;
        public static int bg_rbtn_left_selector = 2131165331;
        public static int bg_rbtn_left_white = 2131165332;
        public static int bg_rbtn_report_type = 2131165333;
        public static int bg_rbtn_right_red = 2131165334;
        public static int bg_rbtn_right_selector = 2131165335;
        public static int bg_rbtn_right_white = 2131165336;
        public static int bg_report_type_nor = 2131165337;
        public static int bg_report_type_press = 2131165338;
        public static int bg_sex = 2131165339;
        public static int bg_shape_search = 2131165340;
        public static int btn_on_off = 2131165348;
        public static int face0 = 2131165366;
        public static int face1 = 2131165367;
        public static int face10 = 2131165368;
        public static int face11 = 2131165369;
        public static int face12 = 2131165370;
        public static int face13 = 2131165371;
        public static int face14 = 2131165372;
        public static int face15 = 2131165373;
        public static int face16 = 2131165374;
        public static int face17 = 2131165375;
        public static int face18 = 2131165376;
        public static int face19 = 2131165377;
        public static int face2 = 2131165378;
        public static int face20 = 2131165379;
        public static int face21 = 2131165380;
        public static int face22 = 2131165381;
        public static int face23 = 2131165382;
        public static int face24 = 2131165383;
        public static int face25 = 2131165384;
        public static int face26 = 2131165385;
        public static int face27 = 2131165386;
        public static int face28 = 2131165387;
        public static int face29 = 2131165388;
        public static int face3 = 2131165389;
        public static int face30 = 2131165390;
        public static int face31 = 2131165391;
        public static int face32 = 2131165392;
        public static int face33 = 2131165393;
        public static int face34 = 2131165394;
        public static int face35 = 2131165395;
        public static int face36 = 2131165396;
        public static int face37 = 2131165397;
        public static int face38 = 2131165398;
        public static int face39 = 2131165399;
        public static int face4 = 2131165400;
        public static int face40 = 2131165401;
        public static int face41 = 2131165402;
        public static int face42 = 2131165403;
        public static int face43 = 2131165404;
        public static int face44 = 2131165405;
        public static int face45 = 2131165406;
        public static int face46 = 2131165407;
        public static int face47 = 2131165408;
        public static int face48 = 2131165409;
        public static int face49 = 2131165410;
        public static int face5 = 2131165411;
        public static int face50 = 2131165412;
        public static int face51 = 2131165413;
        public static int face52 = 2131165414;
        public static int face53 = 2131165415;
        public static int face54 = 2131165416;
        public static int face55 = 2131165417;
        public static int face56 = 2131165418;
        public static int face57 = 2131165419;
        public static int face58 = 2131165420;
        public static int face59 = 2131165421;
        public static int face6 = 2131165422;
        public static int face60 = 2131165423;
        public static int face61 = 2131165424;
        public static int face62 = 2131165425;
        public static int face63 = 2131165426;
        public static int face64 = 2131165427;
        public static int face65 = 2131165428;
        public static int face66 = 2131165429;
        public static int face67 = 2131165430;
        public static int face68 = 2131165431;
        public static int face69 = 2131165432;
        public static int face7 = 2131165433;
        public static int face70 = 2131165434;
        public static int face71 = 2131165435;
        public static int face72 = 2131165436;
        public static int face73 = 2131165437;
        public static int face74 = 2131165438;
        public static int face75 = 2131165439;
        public static int face76 = 2131165440;
        public static int face8 = 2131165441;
        public static int face9 = 2131165442;
        public static int ic_about_grade = 2131165444;
        public static int ic_about_update = 2131165445;
        public static int ic_add_user = 2131165446;
        public static int ic_anonymity_selected = 2131165447;
        public static int ic_anonymity_unselected = 2131165448;
        public static int ic_arrow_previous = 2131165450;
        public static int ic_btn_collect = 2131165451;
        public static int ic_btn_collect_nor = 2131165452;
        public static int ic_btn_collect_sel = 2131165453;
        public static int ic_btn_comment = 2131165454;
        public static int ic_btn_comment_nor = 2131165455;
        public static int ic_btn_comment_sel = 2131165456;
        public static int ic_btn_good = 2131165457;
        public static int ic_btn_good_nor = 2131165458;
        public static int ic_btn_good_sel = 2131165459;
        public static int ic_chb_anonymity = 2131165467;
        public static int ic_comment_input = 2131165472;
        public static int ic_default_user_head = 2131165473;
        public static int ic_delete_face = 2131165474;
        public static int ic_download = 2131165476;
        public static int ic_empyt = 2131165477;
        public static int ic_face = 2131165478;
        public static int ic_gif = 2131165479;
        public static int ic_home_nor = 2131165480;
        public static int ic_home_sel = 2131165481;
        public static int ic_hot_or_recommend = 2131165482;
        public static int ic_image_selected = 2131165483;
        public static int ic_index = 2131165484;
        public static int ic_index_nor = 2131165485;
        public static int ic_index_sel = 2131165486;
        public static int ic_indicator_nor = 2131165487;
        public static int ic_indicator_select = 2131165488;
        public static int ic_input_clean = 2131165489;
        public static int ic_launcher = 2131165491;
        public static int ic_line = 2131165492;
        public static int ic_line_vertical = 2131165493;
        public static int ic_loading = 2131165494;
        public static int ic_logo = 2131165496;
        public static int ic_message_nor = 2131165500;
        public static int ic_message_sel = 2131165501;
        public static int ic_mobile_phone = 2131165502;
        public static int ic_msg_check = 2131165503;
        public static int ic_msg_comment = 2131165504;
        public static int ic_msg_feedback = 2131165505;
        public static int ic_msg_system = 2131165506;
        public static int ic_msg_unknown = 2131165507;
        public static int ic_mycollect = 2131165512;
        public static int ic_mycomment = 2131165513;
        public static int ic_mypost = 2131165514;
        public static int ic_nickname = 2131165515;
        public static int ic_off = 2131165516;
        public static int ic_on = 2131165517;
        public static int ic_password = 2131165518;
        public static int ic_picture_add_nor = 2131165519;
        public static int ic_picture_add_sel = 2131165520;
        public static int ic_post = 2131165522;
        public static int ic_pulldown_grey = 2131165523;
        public static int ic_search = 2131165525;
        public static int ic_setting = 2131165527;
        public static int ic_setting_about = 2131165528;
        public static int ic_setting_clean = 2131165529;
        public static int ic_setting_feedback = 2131165530;
        public static int ic_setting_help = 2131165531;
        public static int ic_setting_image = 2131165532;
        public static int ic_setting_msg = 2131165533;
        public static int ic_setting_share = 2131165534;
        public static int ic_setting_user = 2131165535;
        public static int ic_sex_men = 2131165536;
        public static int ic_sex_null = 2131165537;
        public static int ic_sex_women = 2131165538;
        public static int ic_share = 2131165539;
        public static int ic_share1 = 2131165540;
        public static int ic_share2 = 2131165541;
        public static int ic_share_joke = 2131165542;
        public static int ic_show_qqapp = 2131165543;
        public static int ic_show_wxapp = 2131165544;
        public static int ic_state_delay_audit = 2131165545;
        public static int ic_state_no_pass = 2131165546;
        public static int ic_upload_pictures_add = 2131165547;
        public static int ic_user_nor = 2131165548;
        public static int ic_user_sel = 2131165549;
        public static int ic_username = 2131165550;
        public static int ic_verifation_code = 2131165551;
        public static int ic_write_off_user = 2131165553;
        public static int iv_arrow = 2131165558;
        public static int lin_bg_function = 2131165560;

        private drawable() {
        }
    }

    public static final class id {
        public static int about_lin_grade = 2131230772;
        public static int about_lin_update = 2131230773;
        public static int about_tv_clause = 2131230774;
        public static int about_tv_version = 2131230775;
        public static int appbar = 2131230843;
        public static int btn_agreed = 2131230864;
        public static int btn_cancel = 2131230865;
        public static int btn_collect = 2131230866;
        public static int btn_collect1 = 2131230867;
        public static int btn_comment = 2131230868;
        public static int btn_good = 2131230870;
        public static int btn_login = 2131230871;
        public static int btn_logout = 2131230872;
        public static int btn_new = 2131230873;
        public static int btn_notAgreed = 2131230874;
        public static int btn_register = 2131230875;
        public static int btn_save = 2131230876;
        public static int btn_sure = 2131230877;
        public static int chb_agree = 2131230891;
        public static int chb_anonymity = 2131230892;
        public static int circle = 2131230897;
        public static int collapsing_toolbar = 2131230905;
        public static int edt_content = 2131230961;
        public static int edt_mobilePhone = 2131230962;
        public static int edt_mobile_password = 2131230963;
        public static int edt_newPwd = 2131230964;
        public static int edt_newPwdAgain = 2131230965;
        public static int edt_nickName = 2131230966;
        public static int edt_oldPwd = 2131230967;
        public static int edt_password = 2131230968;
        public static int edt_username = 2131230969;
        public static int edt_verifyCode = 2131230970;
        public static int express_ad_container = 2131230987;
        public static int feedback_edt_content = 2131230989;
        public static int feedback_edt_lineMe = 2131230990;
        public static int flyt_bannerContainer = 2131231005;
        public static int gv_share = 2131231019;
        public static int image = 2131231042;
        public static int imageView1 = 2131231043;
        public static int imageView2 = 2131231044;
        public static int imgV_logo = 2131231050;
        public static int imgV_return = 2131231051;
        public static int imgView_icon = 2131231052;
        public static int imgView_userHead = 2131231053;
        public static int img_head = 2131231054;
        public static int img_headImg = 2131231055;
        public static int img_picture = 2131231056;
        public static int imgbtn_back = 2131231057;
        public static int imgbtn_download = 2131231058;
        public static int imgv_face = 2131231059;
        public static int imgv_img = 2131231060;
        public static int imgv_imgGif = 2131231061;
        public static int imgv_picture = 2131231062;
        public static int imgv_sex = 2131231063;
        public static int imgv_state = 2131231064;
        public static int imgv_user_head = 2131231065;
        public static int iv_addJoke = 2131231074;
        public static int iv_comment = 2131231075;
        public static int iv_default = 2131231076;
        public static int iv_delete = 2131231077;
        public static int iv_gif = 2131231079;
        public static int iv_good = 2131231080;
        public static int iv_head = 2131231081;
        public static int iv_line = 2131231082;
        public static int iv_loading = 2131231083;
        public static int iv_msgType = 2131231084;
        public static int iv_post = 2131231088;
        public static int iv_search = 2131231089;
        public static int iv_sel_picture = 2131231090;
        public static int lin_changePassword = 2131231104;
        public static int lin_head = 2131231105;
        public static int lin_nickName = 2131231106;
        public static int lin_sex = 2131231107;
        public static int lin_signature = 2131231108;
        public static int llyt_adduser = 2131231123;
        public static int llyt_changeuser = 2131231124;
        public static int llyt_comment = 2131231125;
        public static int llyt_confirm = 2131231126;
        public static int llyt_face = 2131231127;
        public static int llyt_good = 2131231128;
        public static int llyt_indicator = 2131231129;
        public static int llyt_integral = 2131231130;
        public static int llyt_loginByMobilePhone = 2131231131;
        public static int llyt_loginByUserName = 2131231132;
        public static int llyt_myCollect = 2131231133;
        public static int llyt_myComment = 2131231134;
        public static int llyt_myJoke = 2131231135;
        public static int llyt_rootView = 2131231136;
        public static int llyt_setting = 2131231137;
        public static int llyt_show_qqapp = 2131231138;
        public static int llyt_show_wxapp = 2131231139;
        public static int llyt_userInfo = 2131231140;
        public static int llyt_writeOffUser = 2131231141;
        public static int lv_user_manager = 2131231147;
        public static int main_content = 2131231149;
        public static int pro_view = 2131231289;
        public static int progb_update_progress = 2131231290;
        public static int rbtn_report_type1 = 2131231295;
        public static int rbtn_report_type2 = 2131231296;
        public static int rbtn_report_type3 = 2131231297;
        public static int rbtn_report_type4 = 2131231298;
        public static int rbtn_report_type5 = 2131231299;
        public static int rcly_category_list = 2131231300;
        public static int rcly_comment_list = 2131231301;
        public static int rcly_integral_list = 2131231302;
        public static int rcly_joke_list = 2131231303;
        public static int rcly_list = 2131231304;
        public static int rcly_user_joke = 2131231305;
        public static int round = 2131231320;
        public static int setting_lin_about = 2131231352;
        public static int setting_lin_cache = 2131231353;
        public static int setting_lin_feedback = 2131231354;
        public static int setting_lin_help = 2131231355;
        public static int setting_lin_share = 2131231356;
        public static int setting_tv_cacheSize = 2131231357;
        public static int splash_ad_container = 2131231377;
        public static int tab_bottom = 2131231403;
        public static int tab_title = 2131231404;
        public static int toolbar = 2131231442;
        public static int tv_account = 2131231462;
        public static int tv_appName = 2131231463;
        public static int tv_cancel = 2131231464;
        public static int tv_categoryName = 2131231465;
        public static int tv_close = 2131231466;
        public static int tv_commentContent = 2131231467;
        public static int tv_commentNum = 2131231468;
        public static int tv_content = 2131231469;
        public static int tv_createDate = 2131231470;
        public static int tv_date = 2131231471;
        public static int tv_explain = 2131231474;
        public static int tv_forgotPassword = 2131231476;
        public static int tv_getVerityCode = 2131231477;
        public static int tv_goodNum = 2131231478;
        public static int tv_integral = 2131231480;
        public static int tv_integral_typeName = 2131231481;
        public static int tv_integrale = 2131231482;
        public static int tv_joke_category = 2131231484;
        public static int tv_man = 2131231486;
        public static int tv_mobile = 2131231487;
        public static int tv_mobilePhone = 2131231488;
        public static int tv_name = 2131231492;
        public static int tv_newComment = 2131231493;
        public static int tv_nickName = 2131231494;
        public static int tv_open_wxapp = 2131231496;
        public static int tv_other = 2131231497;
        public static int tv_privacy = 2131231498;
        public static int tv_register = 2131231499;
        public static int tv_result = 2131231500;
        public static int tv_sex = 2131231501;
        public static int tv_show_all = 2131231502;
        public static int tv_signature = 2131231504;
        public static int tv_submit = 2131231505;
        public static int tv_text = 2131231507;
        public static int tv_text_num = 2131231508;
        public static int tv_title = 2131231509;
        public static int tv_userName = 2131231511;
        public static int tv_user_agreement = 2131231512;
        public static int tv_web = 2131231513;
        public static int tv_woman = 2131231514;
        public static int tv_wxapp = 2131231515;
        public static int tv_wxgongzhonghao = 2131231516;
        public static int viewPager = 2131231528;
        public static int view_empty = 2131231529;
        public static int vp_content = 2131231539;
        public static int vp_face = 2131231540;
        public static int vp_image = 2131231541;
        public static int wv_web = 2131231553;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_binding_mobilephone = 2131427357;
        public static int activity_browser = 2131427358;
        public static int activity_category_joke = 2131427359;
        public static int activity_category_list = 2131427360;
        public static int activity_change_password = 2131427361;
        public static int activity_clause = 2131427362;
        public static int activity_feedback = 2131427363;
        public static int activity_forgot_password = 2131427364;
        public static int activity_help = 2131427365;
        public static int activity_home = 2131427366;
        public static int activity_image_browsing = 2131427367;
        public static int activity_integral_details = 2131427368;
        public static int activity_joke_add = 2131427369;
        public static int activity_joke_detail = 2131427370;
        public static int activity_joke_detail_head = 2131427371;
        public static int activity_login = 2131427372;
        public static int activity_login_manager = 2131427373;
        public static int activity_my_comment = 2131427374;
        public static int activity_person_info = 2131427375;
        public static int activity_privacy = 2131427377;
        public static int activity_register_new = 2131427378;
        public static int activity_setting = 2131427379;
        public static int activity_user_detail = 2131427380;
        public static int activity_user_info_edit = 2131427381;
        public static int activity_user_joke = 2131427382;
        public static int activity_welcome = 2131427383;
        public static int activity_write_off = 2131427384;
        public static int dialog_joke_comment_edit = 2131427401;
        public static int dialog_joke_report = 2131427402;
        public static int dialog_loading = 2131427403;
        public static int dialog_share_joke = 2131427404;
        public static int fragment_home = 2131427407;
        public static int fragment_joke_list = 2131427408;
        public static int fragment_message = 2131427409;
        public static int fragment_user = 2131427410;
        public static int include_add_user = 2131427413;
        public static int include_empty = 2131427414;
        public static int include_show_wxapp = 2131427416;
        public static int include_title_for_activity = 2131427417;
        public static int include_title_for_fragment = 2131427418;
        public static int include_title_for_joke_detail = 2131427419;
        public static int include_title_for_user_detail = 2131427420;
        public static int include_user_header = 2131427421;
        public static int listitems_banner_adv = 2131427429;
        public static int listitems_comment = 2131427430;
        public static int listitems_express_adv = 2131427431;
        public static int listitems_face_grid = 2131427432;
        public static int listitems_joke = 2131427433;
        public static int listitems_joke_category = 2131427434;
        public static int listitems_my_comment = 2131427435;
        public static int listitems_my_message = 2131427436;
        public static int listitems_share_joke = 2131427437;
        public static int listitems_user_integral = 2131427438;
        public static int listitems_user_manager = 2131427439;
        public static int view_common_dialog = 2131427531;
        public static int view_download_dialog = 2131427532;
        public static int view_edit_sex = 2131427533;
        public static int view_face_grid = 2131427534;
        public static int view_msg_dialog = 2131427535;
        public static int view_privacy_dialog = 2131427536;
        public static int view_show_image = 2131427537;

        private layout() {
        }
    }

    public static final class string {
        public static int action_settings = 2131755035;
        public static int agreement_1 = 2131755036;
        public static int agreement_1_1 = 2131755037;
        public static int agreement_1_2 = 2131755038;
        public static int agreement_2 = 2131755039;
        public static int agreement_2_1 = 2131755040;
        public static int agreement_2_2 = 2131755041;
        public static int agreement_2_3 = 2131755042;
        public static int agreement_3 = 2131755043;
        public static int agreement_3_1 = 2131755044;
        public static int agreement_3_2 = 2131755045;
        public static int agreement_3_3 = 2131755046;
        public static int agreement_3_4 = 2131755047;
        public static int agreement_3_5 = 2131755048;
        public static int agreement_4 = 2131755049;
        public static int agreement_4_1 = 2131755050;
        public static int agreement_4_2 = 2131755051;
        public static int agreement_5 = 2131755052;
        public static int agreement_5_1 = 2131755053;
        public static int agreement_5_2 = 2131755054;
        public static int agreement_5_3 = 2131755055;
        public static int agreement_5_4 = 2131755056;
        public static int agreement_5_5 = 2131755057;
        public static int agreement_6 = 2131755058;
        public static int agreement_6_1 = 2131755059;
        public static int agreement_7 = 2131755060;
        public static int agreement_7_1 = 2131755061;
        public static int agreement_7_2 = 2131755062;
        public static int agreement_7_3 = 2131755063;
        public static int agreement_7_4 = 2131755064;
        public static int agreement_7_5 = 2131755065;
        public static int app_name = 2131755067;
        public static int click_to_skip = 2131755086;
        public static int close = 2131755087;
        public static int fragment_one = 2131755095;
        public static int fragment_three = 2131755096;
        public static int fragment_two = 2131755097;
        public static int gdtslogan = 2131755098;
        public static int hello_world = 2131755100;
        public static int help_check = 2131755101;
        public static int help_check_details_1 = 2131755102;
        public static int help_check_details_2 = 2131755103;
        public static int help_integral = 2131755104;
        public static int help_login = 2131755105;
        public static int help_login_details_1 = 2131755106;
        public static int help_login_details_2 = 2131755107;
        public static int input_content = 2131755110;
        public static int loading = 2131755116;
        public static int network_error = 2131755220;
        public static int open = 2131755223;
        public static int privacy_content_1 = 2131755277;
        public static int privacy_content_2 = 2131755278;
        public static int privacy_content_3 = 2131755279;
        public static int privacy_title_1 = 2131755280;
        public static int privacy_title_2 = 2131755281;
        public static int privacy_title_3 = 2131755282;
        public static int soft_update_cancel = 2131755291;
        public static int soft_update_info = 2131755292;
        public static int soft_update_later = 2131755293;
        public static int soft_update_no = 2131755294;
        public static int soft_update_title = 2131755295;
        public static int soft_update_updatebtn = 2131755296;
        public static int soft_updating = 2131755297;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        public static int AppTheme_NoActionBar = 2131820556;
        public static int LoadDialog = 2131820838;
        public static int Loading = 2131820839;
        public static int Theme_HalfTranslucent = 2131821103;
        public static int ToolbarTheme = 2131821296;
        public static int arrow_bg = 2131821682;
        public static int bottomDialogAnimation = 2131821683;
        public static int commonDialog = 2131821684;
        public static int fragmentDialog = 2131821686;
        public static int loading_small = 2131821687;
        public static int parentDialog = 2131821688;

        private style() {
        }
    }

    public static final class styleable {
        public static int RoundImageView_radius = 0;
        public static int RoundImageView_type = 1;
        public static int[] RoundImageView = {2130904021, 2130904373};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int file_paths = 2131951618;
        public static int network_security_config = 2131951619;

        private xml() {
        }
    }

    public static final class anim {
        public static int dialog_slid_down = 2130771998;
        public static int dialog_slid_up = 2130771999;
        public static int loading_animation = 2130772008;

        private anim() {
        }
    }
}
