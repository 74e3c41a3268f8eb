package com.zenvetia.voice.writer;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int action_button_color_d = 2131034139;
        public static int action_button_color_n = 2131034140;
        public static int black = 2131034147;
        public static int button_text_color = 2131034156;
        public static int camera_toolbar_color = 2131034159;
        public static int camera_toolbar_status_color = 2131034160;
        public static int camera_toolbar_tip_color = 2131034161;
        public static int guide_illustration_background = 2131034223;
        public static int lang_item_bg = 2131034226;
        public static int lang_text = 2131034227;
        public static int main_buff_count_bg_color = 2131034834;
        public static int main_buff_count_bg_color_error = 2131034835;
        public static int main_buff_count_color = 2131034836;
        public static int main_buff_count_color_error = 2131034837;
        public static int main_buff_text_hint_color = 2131034838;
        public static int main_ime_action_color = 2131034839;
        public static int selector_text = 2131035076;
        public static int setting_item_title_color = 2131035077;
        public static int setting_title_background = 2131035078;
        public static int setting_title_color = 2131035079;
        public static int setting_title_instruct_color = 2131035080;
        public static int warning_text_level_1 = 2131035089;
        public static int warning_text_level_2 = 2131035090;
        public static int white = 2131035091;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int buff_text_height = 2131099730;
        public static int buff_text_height_half = 2131099731;
        public static int buff_text_size_leve1 = 2131099732;
        public static int buff_text_size_leve2 = 2131099733;
        public static int buff_text_size_leve3 = 2131099734;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_return = 2131165305;
        public static int bg_segment = 2131165306;
        public static int bg_segment_left = 2131165307;
        public static int bg_segment_right = 2131165308;
        public static int buff_checkbox_selector = 2131165317;
        public static int button_border = 2131165318;
        public static int button_d_background = 2131165319;
        public static int button_n_background = 2131165320;
        public static int camera_close_selector = 2131165321;
        public static int camera_tip_background = 2131165322;
        public static int camera_toolbar_background = 2131165323;
        public static int common_btn_selector = 2131165324;
        public static int gradient_background = 2131165351;
        public static int ic_about_back_d = 2131165352;
        public static int ic_about_back_n = 2131165353;
        public static int ic_about_launcher = 2131165354;
        public static int ic_actionbar_clear = 2131165355;
        public static int ic_actionbar_hide_keyboard = 2131165356;
        public static int ic_actionbar_undo = 2131165357;
        public static int ic_arrow_down = 2131165359;
        public static int ic_back_selector = 2131165360;
        public static int ic_close = 2131165369;
        public static int ic_dot = 2131165370;
        public static int ic_exit_d = 2131165371;
        public static int ic_exit_n = 2131165372;
        public static int ic_list_dot_detail = 2131165376;
        public static int ic_list_selected = 2131165377;
        public static int ic_nav_bar_scan_d = 2131165386;
        public static int ic_nav_bar_scan_n = 2131165387;
        public static int ic_return = 2131165388;
        public static int ic_scan_selector = 2131165389;
        public static int ic_send = 2131165391;
        public static int ic_setting_about = 2131165392;
        public static int ic_setting_d = 2131165393;
        public static int ic_setting_font_size = 2131165394;
        public static int ic_setting_n = 2131165395;
        public static int ic_setting_report = 2131165396;
        public static int ic_setting_selector = 2131165397;
        public static int ic_speak_d = 2131165398;
        public static int ic_speak_n = 2131165399;
        public static int ic_speak_selector = 2131165400;
        public static int ic_speaking_d = 2131165401;
        public static int ic_speaking_n = 2131165402;
        public static int ic_speaking_selector = 2131165403;
        public static int ic_swap = 2131165404;
        public static int ic_switch_off_n = 2131165405;
        public static int ic_switch_on_n = 2131165406;
        public static int ic_template_d = 2131165407;
        public static int ic_template_n = 2131165408;
        public static int ic_template_selector = 2131165409;
        public static int ic_translate_original = 2131165410;
        public static int img_focus_mark = 2131165411;
        public static int img_guide_illustration = 2131165412;
        public static int lang_btn_selector = 2131165413;
        public static int lang_d_background = 2131165414;
        public static int lang_n_background = 2131165415;
        public static int status_background = 2131165489;
        public static int tip_do_not_disturb = 2131165491;
        public static int tip_screenshot_of_pc = 2131165492;
    }

    public static final class id {
        private id() {
        }

        public static int about_back = 2131230734;
        public static int about_email = 2131230735;
        public static int action_clear_iv = 2131230782;
        public static int action_hide_ime_iv = 2131230786;
        public static int action_ll = 2131230788;
        public static int action_send_iv = 2131230794;
        public static int action_undo_iv = 2131230796;
        public static int activityRoot = 2131230798;
        public static int bottomSheet = 2131230832;
        public static int btnLangSource = 2131230837;
        public static int btnLangSwap = 2131230838;
        public static int btnLangTarget = 2131230839;
        public static int cancel_btn = 2131230844;
        public static int cb_buff = 2131230847;
        public static int charCount = 2131230856;
        public static int charCount_ll = 2131230857;
        public static int charMax = 2131230858;
        public static int delete_btn = 2131230892;
        public static int dialog_message = 2131230901;
        public static int dialog_msg_tv = 2131230902;
        public static int download_btn = 2131230910;
        public static int et_buff = 2131230936;
        public static int fl_text_buff = 2131230954;
        public static int fl_text_realtime = 2131230955;
        public static int ib_qrcode = 2131230980;
        public static int ib_return_btn = 2131230981;
        public static int ib_setting = 2131230982;
        public static int ib_voice_btn = 2131230983;
        public static int iv_camera_focus = 2131230999;
        public static int iv_checked = 2131231000;
        public static int iv_status = 2131231001;
        public static int iv_translate_mixed = 2131231002;
        public static int iv_translate_original_text = 2131231003;
        public static int lang_close = 2131231007;
        public static int lang_item = 2131231008;
        public static int lang_item_text = 2131231009;
        public static int language_fl = 2131231010;
        public static int layoutLangTarget = 2131231012;
        public static int ll_about = 2131231022;
        public static int ll_ai_switch = 2131231023;
        public static int ll_font = 2131231024;
        public static int ll_font_size = 2131231025;
        public static int ll_lang = 2131231026;
        public static int ll_other = 2131231027;
        public static int ll_report = 2131231028;
        public static int ll_text_editor = 2131231029;
        public static int ll_translate_mixed = 2131231030;
        public static int ll_translate_original_text = 2131231031;
        public static int ll_translate_result = 2131231032;
        public static int ll_version = 2131231033;
        public static int ok_btn = 2131231116;
        public static int previewView = 2131231155;
        public static int rbDictation = 2131231160;
        public static int rbTranslate = 2131231161;
        public static int reconnect_btn = 2131231162;
        public static int rgMode = 2131231167;
        public static int rv_lang = 2131231174;
        public static int spinner_item_icon = 2131231215;
        public static int spinner_item_text = 2131231216;
        public static int spinner_template_icon = 2131231217;
        public static int sv_edit = 2131231241;
        public static int switch_ai = 2131231242;
        public static int tv_a_btn = 2131231293;
        public static int tv_b_btn = 2131231294;
        public static int tv_body_message = 2131231295;
        public static int tv_camera_close = 2131231296;
        public static int tv_camera_error = 2131231297;
        public static int tv_camera_tip = 2131231298;
        public static int tv_connect_body = 2131231299;
        public static int tv_connect_device_id = 2131231300;
        public static int tv_connect_repair = 2131231301;
        public static int tv_connect_report = 2131231302;
        public static int tv_lang = 2131231303;
        public static int tv_voice_status_tip = 2131231304;
        public static int tv_voice_tip = 2131231305;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_about = 2131427356;
        public static int activity_lang = 2131427357;
        public static int activity_megn = 2131427358;
        public static int activity_qrcode = 2131427359;
        public static int activity_setting = 2131427360;
        public static int activity_viatalk = 2131427361;
        public static int dialog_connect = 2131427378;
        public static int dialog_delete = 2131427379;
        public static int dialog_download = 2131427380;
        public static int dialog_fail = 2131427381;
        public static int dialog_limit = 2131427382;
        public static int dialog_loading = 2131427383;
        public static int dialog_notify_tip = 2131427384;
        public static int dialog_notify_update = 2131427385;
        public static int rv_lang_item = 2131427456;
        public static int spinner_dropdown_item = 2131427460;
        public static int spinner_item = 2131427461;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
    }

    public static final class raw {
        private raw() {
        }

        public static int img_sound_wave = 2131689472;
    }

    public static final class string {
        private string() {
        }

        public static int ai_voice_writer_authorities = 2131755035;
        public static int app_about_company = 2131755037;
        public static int app_about_copyright = 2131755038;
        public static int app_about_email = 2131755039;
        public static int app_about_email_title = 2131755040;
        public static int app_about_title = 2131755041;
        public static int app_about_version = 2131755042;
        public static int app_camera_qrcode_error = 2131755043;
        public static int app_camera_tip_1 = 2131755044;
        public static int app_feedback_email_prompt = 2131755045;
        public static int app_feedback_email_subject = 2131755046;
        public static int app_main_a_button = 2131755047;
        public static int app_main_b_button = 2131755048;
        public static int app_main_device_id = 2131755049;
        public static int app_main_status_ready = 2131755050;
        public static int app_main_status_stop = 2131755051;
        public static int app_main_switch_mode = 2131755052;
        public static int app_main_tip_end = 2131755053;
        public static int app_main_tip_start = 2131755054;
        public static int app_name = 2131755055;
        public static int app_progress_text = 2131755056;
        public static int app_setting_about = 2131755057;
        public static int app_setting_ai_correction = 2131755058;
        public static int app_setting_editor = 2131755059;
        public static int app_setting_font = 2131755060;
        public static int app_setting_font_big = 2131755061;
        public static int app_setting_font_middle = 2131755062;
        public static int app_setting_font_small = 2131755063;
        public static int app_setting_other = 2131755064;
        public static int app_setting_report = 2131755065;
        public static int app_setting_title = 2131755066;
        public static int app_setting_translate_original_text = 2131755067;
        public static int app_setting_translate_result = 2131755068;
        public static int app_setting_translate_translate_text = 2131755069;
        public static int app_speech_status = 2131755070;
        public static int app_translate_status = 2131755071;
        public static int app_warning_text_length_L1 = 2131755072;
        public static int app_warning_text_length_L2 = 2131755073;
        public static int area_america = 2131755075;
        public static int area_asia = 2131755076;
        public static int area_eastern_europe = 2131755077;
        public static int area_northern_europe = 2131755078;
        public static int dialog_cancel = 2131755113;
        public static int dialog_connect_body1 = 2131755114;
        public static int dialog_connect_body2 = 2131755115;
        public static int dialog_connect_body_keyword = 2131755116;
        public static int dialog_connect_repair = 2131755117;
        public static int dialog_connect_title = 2131755118;
        public static int dialog_delete = 2131755119;
        public static int dialog_delete_body = 2131755120;
        public static int dialog_fail_body = 2131755121;
        public static int dialog_fail_reconnect = 2131755122;
        public static int dialog_network_fail_body = 2131755123;
        public static int dialog_ok = 2131755124;
        public static int dialog_open_app = 2131755125;
        public static int dialog_open_app_button = 2131755126;
        public static int dialog_open_app_cancel = 2131755127;
        public static int dialog_server_fail_body = 2131755128;
        public static int dialog_text_limit_body = 2131755129;
        public static int dialog_tip_body = 2131755130;
        public static int dialog_update_body = 2131755131;
        public static int dialog_update_pc_body = 2131755132;
        public static int dialog_update_pc_body_aijr = 2131755133;
        public static int lang_cn = 2131755142;
        public static int lang_cn_code = 2131755143;
        public static int lang_cz = 2131755144;
        public static int lang_cz_code = 2131755145;
        public static int lang_de = 2131755146;
        public static int lang_de_at = 2131755147;
        public static int lang_de_at_code = 2131755148;
        public static int lang_de_ch = 2131755149;
        public static int lang_de_ch_code = 2131755150;
        public static int lang_de_code = 2131755151;
        public static int lang_dk = 2131755152;
        public static int lang_dk_code = 2131755153;
        public static int lang_en = 2131755154;
        public static int lang_en_au = 2131755155;
        public static int lang_en_au_code = 2131755156;
        public static int lang_en_ca = 2131755157;
        public static int lang_en_ca_code = 2131755158;
        public static int lang_en_code = 2131755159;
        public static int lang_en_gb = 2131755160;
        public static int lang_en_gb_code = 2131755161;
        public static int lang_en_ie = 2131755162;
        public static int lang_en_ie_code = 2131755163;
        public static int lang_en_in = 2131755164;
        public static int lang_en_in_code = 2131755165;
        public static int lang_en_nz = 2131755166;
        public static int lang_en_nz_code = 2131755167;
        public static int lang_en_ph = 2131755168;
        public static int lang_en_ph_code = 2131755169;
        public static int lang_en_sg = 2131755170;
        public static int lang_en_sg_code = 2131755171;
        public static int lang_en_za = 2131755172;
        public static int lang_en_za_code = 2131755173;
        public static int lang_es = 2131755174;
        public static int lang_es_code = 2131755175;
        public static int lang_es_mx = 2131755176;
        public static int lang_es_mx_code = 2131755177;
        public static int lang_es_us = 2131755178;
        public static int lang_es_us_code = 2131755179;
        public static int lang_fi = 2131755180;
        public static int lang_fi_code = 2131755181;
        public static int lang_fr = 2131755182;
        public static int lang_fr_be = 2131755183;
        public static int lang_fr_be_code = 2131755184;
        public static int lang_fr_ca = 2131755185;
        public static int lang_fr_ca_code = 2131755186;
        public static int lang_fr_ch = 2131755187;
        public static int lang_fr_ch_code = 2131755188;
        public static int lang_fr_code = 2131755189;
        public static int lang_gr = 2131755190;
        public static int lang_gr_code = 2131755191;
        public static int lang_hk = 2131755192;
        public static int lang_hk_cn = 2131755193;
        public static int lang_hk_cn_code = 2131755194;
        public static int lang_hk_code = 2131755195;
        public static int lang_hu = 2131755196;
        public static int lang_hu_code = 2131755197;
        public static int lang_id = 2131755198;
        public static int lang_id_code = 2131755199;
        public static int lang_il = 2131755200;
        public static int lang_il_code = 2131755201;
        public static int lang_in = 2131755202;
        public static int lang_in_code = 2131755203;
        public static int lang_it = 2131755204;
        public static int lang_it_ch = 2131755205;
        public static int lang_it_ch_code = 2131755206;
        public static int lang_it_code = 2131755207;
        public static int lang_jp = 2131755208;
        public static int lang_jp_code = 2131755209;
        public static int lang_ko = 2131755210;
        public static int lang_ko_code = 2131755211;
        public static int lang_my = 2131755212;
        public static int lang_my_code = 2131755213;
        public static int lang_nl = 2131755214;
        public static int lang_nl_be = 2131755215;
        public static int lang_nl_be_code = 2131755216;
        public static int lang_nl_code = 2131755217;
        public static int lang_no = 2131755218;
        public static int lang_no_code = 2131755219;
        public static int lang_pl = 2131755220;
        public static int lang_pl_code = 2131755221;
        public static int lang_pt = 2131755222;
        public static int lang_pt_br = 2131755223;
        public static int lang_pt_br_code = 2131755224;
        public static int lang_pt_code = 2131755225;
        public static int lang_ro = 2131755226;
        public static int lang_ro_code = 2131755227;
        public static int lang_ru = 2131755228;
        public static int lang_ru_code = 2131755229;
        public static int lang_sa = 2131755230;
        public static int lang_sa_code = 2131755231;
        public static int lang_se = 2131755232;
        public static int lang_se_code = 2131755233;
        public static int lang_th = 2131755234;
        public static int lang_th_code = 2131755235;
        public static int lang_title = 2131755236;
        public static int lang_tr = 2131755237;
        public static int lang_tr_code = 2131755238;
        public static int lang_tw = 2131755239;
        public static int lang_tw_code = 2131755240;
        public static int lang_uk = 2131755241;
        public static int lang_uk_code = 2131755242;
        public static int lang_vn = 2131755243;
        public static int lang_vn_code = 2131755244;
    }

    public static final class style {
        private style() {
        }

        public static int LangSpinnerDialog = 2131820837;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int file_provider_paths = 2131951618;
    }
}
