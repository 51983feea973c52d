package fr.sylevel.g5markPro;

public final class R {
    private R() {}

    public static final class anim {

        public static int fade_exit = 0x7f01001c;
        public static int slide_left_enter = 0x7f01002d;
        public static int slide_left_exit = 0x7f01002e;
        public static int slide_right_enter = 0x7f01002f;
        public static int slide_right_exit = 0x7f010030;

        private anim() {}
    }
    public static final class attr {

        public static int completeColor = 0x7f040140;
        public static int mPrimaryColor = 0x7f0402fa;
        public static int mPrimaryColorAccent = 0x7f0402fb;
        public static int mPrimaryColorDark = 0x7f0402fc;
        public static int remainingColor = 0x7f0403d1;
        public static int stepCircleRadius = 0x7f040444;
        public static int stepCount = 0x7f040445;
        public static int stepLineWidth = 0x7f040446;
        public static int stepWidth = 0x7f040447;

        private attr() {}
    }
    public static final class color {

        public static int app_background_color = 0x7f06001d;
        public static int black = 0x7f060022;
        public static int bottom_navigation_bg = 0x7f060023;
        public static int clickable_textview_selector = 0x7f060033;
        public static int colorAccent = 0x7f060034;
        public static int colorAccentBlue = 0x7f060035;
        public static int colorAccentBlueGrey = 0x7f060036;
        public static int colorAccentGreen = 0x7f060037;
        public static int colorAccentOrange = 0x7f060038;
        public static int colorPrimary = 0x7f060039;
        public static int colorPrimaryBlue = 0x7f06003a;
        public static int colorPrimaryBlueGrey = 0x7f06003b;
        public static int colorPrimaryDark = 0x7f06003c;
        public static int colorPrimaryDarkBlue = 0x7f06003d;
        public static int colorPrimaryDarkBlueGrey = 0x7f06003e;
        public static int colorPrimaryDarkGreen = 0x7f06003f;
        public static int colorPrimaryDarkOrange = 0x7f060040;
        public static int colorPrimaryGreen = 0x7f060041;
        public static int colorPrimaryOrange = 0x7f060042;
        public static int dark_grey = 0x7f06004e;
        public static int debug_green = 0x7f06004f;
        public static int light_grey = 0x7f06008e;
        public static int nav_menu_color = 0x7f06031d;
        public static int q_green = 0x7f060329;
        public static int red_color = 0x7f06032c;
        public static int red_color_pressed = 0x7f06032d;
        public static int transparent = 0x7f06033c;
        public static int transparent_20percent_white = 0x7f06033d;
        public static int transparent_50percent = 0x7f06033e;
        public static int transparent_80percent = 0x7f06033f;
        public static int white = 0x7f060340;

        private color() {}
    }
    public static final class dimen {

        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
        public static int app_bar_height = 0x7f070053;
        public static int app_logo_size = 0x7f070054;
        public static int big_margin = 0x7f070056;
        public static int big_text_size = 0x7f070057;
        public static int design_bottom_navigation_active_text_size = 0x7f07006d;
        public static int design_bottom_navigation_text_size = 0x7f070076;
        public static int fab_margin = 0x7f0700c2;
        public static int icon_width = 0x7f0700cd;
        public static int icon_width_extended = 0x7f0700ce;
        public static int little_icon_width = 0x7f0700d2;
        public static int little_margin = 0x7f0700d3;
        public static int little_text_size = 0x7f0700d4;
        public static int medium_bee_size = 0x7f07027f;
        public static int medium_margin = 0x7f070280;
        public static int medium_text_size = 0x7f070281;
        public static int normal_text_size = 0x7f070348;
        public static int test_layout_height = 0x7f07035b;
        public static int text_margin = 0x7f07035c;
        public static int umanoPanelHeight = 0x7f070367;
        public static int umanoPanelOffsetMargin = 0x7f070368;
        public static int very_big_text_size = 0x7f070369;
        public static int very_little_margin = 0x7f07036a;
        public static int very_little_text_size = 0x7f07036b;

        private dimen() {}
    }
    public static final class drawable {

        public static int gradient_transparent = 0x7f0800ff;

        public static int ic_action_tab_history = 0x7f080103;

        public static int ic_action_tab_monitoring = 0x7f080104;

        public static int ic_action_tab_scenarios = 0x7f080105;

        public static int ic_action_tab_settings = 0x7f080106;

        public static int ic_action_tab_system = 0x7f080107;

        public static int ic_arrow_down = 0x7f080109;

        public static int ic_dashboard_black_24dp = 0x7f080112;

        public static int ic_device = 0x7f080113;

        public static int ic_disclosure = 0x7f080114;

        public static int ic_home_black_24dp = 0x7f080116;

        public static int ic_list_arrow = 0x7f080118;

        public static int ic_location = 0x7f080119;

        public static int ic_network = 0x7f080122;

        public static int ic_notifications_black_24dp = 0x7f080124;

        public static int ic_refresh = 0x7f080125;

        public static int ic_status_failed = 0x7f080127;

        public static int ic_status_ok = 0x7f080128;

        public static int ic_status_timeout = 0x7f080129;

        public static int icon_5gmark_pro = 0x7f08012a;

        public static int logo_5gmark = 0x7f08012c;

        public static int recycler_view_divider = 0x7f080178;

        public static int red_button = 0x7f080179;

        public static int red_button_normal = 0x7f08017a;

        public static int red_button_pressed = 0x7f08017b;

        public static int rounded_bg = 0x7f080181;

        public static int rounded_white_bg = 0x7f080182;

        private drawable() {}
    }
    public static final class id {

        public static int about_info_description = 0x7f0a000e;
        public static int about_info_layout = 0x7f0a000f;
        public static int about_info_sublayout = 0x7f0a0010;
        public static int about_info_title = 0x7f0a0011;
        public static int about_layout = 0x7f0a0012;
        public static int about_update_description = 0x7f0a0013;
        public static int about_update_sublayout = 0x7f0a0014;
        public static int accuracy_header_value = 0x7f0a0038;
        public static int accuracy_icon = 0x7f0a0039;
        public static int actionDetailsRl = 0x7f0a003b;
        public static int actionLabelRl = 0x7f0a003e;
        public static int action_detail_key = 0x7f0a0049;
        public static int action_detail_value = 0x7f0a004a;
        public static int action_name = 0x7f0a0052;
        public static int action_number = 0x7f0a0053;
        public static int action_refresh = 0x7f0a0054;
        public static int actions_layout = 0x7f0a0057;
        public static int allow_video_layout = 0x7f0a0063;
        public static int allow_video_switch = 0x7f0a0064;
        public static int allow_video_textview = 0x7f0a0065;
        public static int app_settings_layout = 0x7f0a006c;
        public static int app_settings_theme_layout = 0x7f0a006d;
        public static int app_settings_title = 0x7f0a006e;
        public static int app_settings_unit_layout = 0x7f0a006f;
        public static int application_update_textview = 0x7f0a0070;
        public static int application_version_textview = 0x7f0a0071;
        public static int arrow = 0x7f0a0073;
        public static int auto_record_layout = 0x7f0a007a;
        public static int auto_record_switch = 0x7f0a007b;
        public static int auto_record_textview = 0x7f0a007c;
        public static int bitrate = 0x7f0a0084;
        public static int blur_layout = 0x7f0a0086;
        public static int comment_edittext = 0x7f0a00a5;
        public static int connected_team_layout = 0x7f0a00a8;
        public static int connected_team_sublayout = 0x7f0a00a9;
        public static int connected_team_title = 0x7f0a00aa;
        public static int connected_team_value = 0x7f0a00ab;
        public static int container = 0x7f0a00ad;
        public static int content = 0x7f0a00ae;
        public static int content_main3 = 0x7f0a00b0;
        public static int current_action_icon = 0x7f0a00b8;
        public static int current_action_initial = 0x7f0a00b9;
        public static int current_action_label = 0x7f0a00ba;
        public static int dashboard_content_recyclerview = 0x7f0a00bf;
        public static int dashboard_header = 0x7f0a00c0;
        public static int dashboard_header_title = 0x7f0a00c1;
        public static int dashboard_static_content_recyclerview = 0x7f0a00c2;
        public static int date_asc = 0x7f0a00c3;
        public static int date_desc = 0x7f0a00c4;
        public static int description = 0x7f0a00cc;
        public static int device_header_value = 0x7f0a00d2;
        public static int device_icon = 0x7f0a00d3;
        public static int dragView = 0x7f0a00e4;
        public static int durationRl = 0x7f0a00e6;
        public static int elapsed_time = 0x7f0a00ee;
        public static int embedded_layout_for_test = 0x7f0a00f1;
        public static int extra_data_layout = 0x7f0a012e;
        public static int globalProgress = 0x7f0a0145;
        public static int header_layout = 0x7f0a014c;
        public static int history_list = 0x7f0a0151;
        public static int icone = 0x7f0a015a;
        public static int item_info = 0x7f0a0167;
        public static int launch_monitoring = 0x7f0a016c;
        public static int launch_test_button = 0x7f0a016d;
        public static int launch_test_button_layout = 0x7f0a016e;
        public static int list = 0x7f0a0178;
        public static int locRl = 0x7f0a017b;
        public static int location_type_edit_text = 0x7f0a017c;
        public static int locationtype = 0x7f0a017d;
        public static int locationtype_spinner = 0x7f0a017e;
        public static int locationtype_title = 0x7f0a017f;
        public static int login = 0x7f0a0180;
        public static int login_form = 0x7f0a0181;
        public static int login_progress = 0x7f0a0182;
        public static int login_title = 0x7f0a0183;
        public static int logo = 0x7f0a0184;
        public static int logo_layout = 0x7f0a0185;
        public static int logout_textview = 0x7f0a0186;
        public static int loopCount = 0x7f0a0187;
        public static int name = 0x7f0a01c6;
        public static int navigation = 0x7f0a01c7;
        public static int navigation_history = 0x7f0a01cf;
        public static int navigation_monitoring = 0x7f0a01d0;
        public static int navigation_scenarios = 0x7f0a01d1;
        public static int navigation_settings = 0x7f0a01d2;
        public static int navigation_system_metrics = 0x7f0a01d3;
        public static int network_header_value = 0x7f0a01d6;
        public static int network_icon = 0x7f0a01d7;
        public static int previous_actions_recycler_view = 0x7f0a020a;
        public static int progressBarLoadingScenarios = 0x7f0a020b;
        public static int progressbarLayout = 0x7f0a020e;
        public static int recycler_view = 0x7f0a0212;
        public static int ref_edittext = 0x7f0a0213;
        public static int result_Zoom = 0x7f0a0215;
        public static int result_action_details = 0x7f0a0216;
        public static int result_action_icon = 0x7f0a0217;
        public static int result_action_initial = 0x7f0a0218;
        public static int result_action_label = 0x7f0a0219;
        public static int result_action_status = 0x7f0a021a;
        public static int result_action_url = 0x7f0a021b;
        public static int result_actions_recycler_view = 0x7f0a021c;
        public static int result_lag_delay = 0x7f0a021d;
        public static int result_latitude = 0x7f0a021e;
        public static int result_launch_duration = 0x7f0a021f;
        public static int result_location = 0x7f0a0220;
        public static int result_longitude = 0x7f0a0221;
        public static int result_send_Action = 0x7f0a0222;
        public static int result_send_remaining = 0x7f0a0223;
        public static int result_techno = 0x7f0a0224;
        public static int root = 0x7f0a022b;

        public static int scenario_description_value = 0x7f0a0233;
        public static int scenario_detail_key = 0x7f0a0234;
        public static int scenario_detail_value = 0x7f0a0235;
        public static int scenario_details_list_view = 0x7f0a0236;
        public static int scenario_list = 0x7f0a0237;
        public static int scenario_title = 0x7f0a0238;
        public static int screenshots_send_Action = 0x7f0a023a;
        public static int screenshots_send_remaining = 0x7f0a023b;
        public static int sending_cycles_progressbar = 0x7f0a024e;
        public static int sending_screenshots_progressbar = 0x7f0a024f;
        public static int sending_sessions_progressbar = 0x7f0a0250;
        public static int separator = 0x7f0a0251;
        public static int separator1 = 0x7f0a0252;
        public static int separator2 = 0x7f0a0253;
        public static int sessions_send_Action = 0x7f0a0254;
        public static int sessions_send_remaining = 0x7f0a0255;
        public static int settings_result_send_layout = 0x7f0a0256;
        public static int settings_result_title = 0x7f0a0257;
        public static int settings_results_layout = 0x7f0a0258;
        public static int settings_screenshots_send_layout = 0x7f0a0259;
        public static int settings_sessions_send_layout = 0x7f0a025a;
        public static int sign_in_button = 0x7f0a0261;
        public static int sliding_dashboard_content_layout = 0x7f0a0266;
        public static int sliding_layout = 0x7f0a0267;
        public static int sort_segmented_control = 0x7f0a026c;
        public static int stop_monitoring = 0x7f0a0283;
        public static int team_info_description = 0x7f0a0299;
        public static int team_info_layout = 0x7f0a029a;
        public static int team_info_sublayout = 0x7f0a029b;
        public static int team_info_title = 0x7f0a029c;
        public static int team_layout = 0x7f0a029d;
        public static int team_name = 0x7f0a029e;
        public static int team_name_input_layout = 0x7f0a029f;
        public static int team_name_login_form = 0x7f0a02a0;
        public static int team_secret = 0x7f0a02a1;
        public static int team_secret_login_form = 0x7f0a02a2;
        public static int testProgress = 0x7f0a02a3;
        public static int textView2 = 0x7f0a02ab;
        public static int textView3 = 0x7f0a02ac;
        public static int textView4 = 0x7f0a02ad;
        public static int theme = 0x7f0a02b8;
        public static int theme_choice = 0x7f0a02b9;
        public static int theme_title = 0x7f0a02ba;
        public static int thteme_changer_recycler_view = 0x7f0a02bb;
        public static int timeline = 0x7f0a02bd;
        public static int unit_segmented_control = 0x7f0a02d2;
        public static int unit_title = 0x7f0a02d3;
        public static int zoomRL = 0x7f0a02f0;
        public static int zoom_config_label_layout = 0x7f0a02f1;
        public static int zoom_config_layout = 0x7f0a02f2;
        public static int zoom_config_textview = 0x7f0a02f3;

        private id() {}
    }
    public static final class layout {

        public static int actions_details_row_item = 0x7f0d001c;

        public static int activity_pro5gmark_login = 0x7f0d001f;

        public static int activity_root = 0x7f0d0020;

        public static int activity_scenario = 0x7f0d0021;

        public static int activity_test = 0x7f0d0023;

        public static int content_sliding_dashboard = 0x7f0d0024;

        public static int content_test = 0x7f0d0025;

        public static int dashboard_header = 0x7f0d0027;

        public static int dashboard_row_item = 0x7f0d0028;

        public static int fragment_history = 0x7f0d0043;

        public static int fragment_history_details = 0x7f0d0044;

        public static int fragment_keyvalueformatteditem = 0x7f0d0045;

        public static int fragment_monitring = 0x7f0d0046;

        public static int fragment_scenarios_list = 0x7f0d0047;

        public static int fragment_settings = 0x7f0d0048;

        public static int fragment_system_metrics = 0x7f0d0049;

        public static int fragment_theme_changer = 0x7f0d004a;

        public static int p5gm_radio_button_template = 0x7f0d0090;

        public static int result_action_item = 0x7f0d0091;

        public static int scenario_actions_row_item = 0x7f0d0092;

        public static int scenario_details_row_item = 0x7f0d0093;

        public static int scenarios_list_row_item = 0x7f0d0094;

        public static int spinner_dropdown_style = 0x7f0d0098;

        public static int spinner_style = 0x7f0d0099;

        public static int test_result_item = 0x7f0d009b;

        private layout() {}
    }
    public static final class menu {

        public static int menu_scenario_presenter = 0x7f0f0000;

        public static int navigation = 0x7f0f0001;

        private menu() {}
    }
    public static final class mipmap {

        public static int ic_launcher = 0x7f100000;

        public static int ic_network = 0x7f100001;

        private mipmap() {}
    }
    public static final class string {

        public static int Allow_Video_title = 0x7f130000;

        public static int Auto_Record_title = 0x7f130001;

        public static int about_application_link_title = 0x7f1300a1;

        public static int about_application_version_title = 0x7f1300a2;

        public static int about_link_release = 0x7f1300a3;

        public static int about_title = 0x7f1300a4;

        public static int accuver_exception_json_object = 0x7f1300a5;

        public static int action_notification_listener_settings = 0x7f1300a6;

        public static int action_refresh = 0x7f1300a7;

        public static int action_settings = 0x7f1300a8;

        public static int action_sign_in = 0x7f1300a9;

        public static int action_sign_in_short = 0x7f1300aa;

        public static int all_cycles_are_sent = 0x7f1300ae;

        public static int all_screenshots_sent = 0x7f1300af;

        public static int all_sessions_sent = 0x7f1300b0;

        public static int app_name = 0x7f1300b2;

        public static int app_result_title = 0x7f1300b3;

        public static int application_settings_title = 0x7f1300b5;

        public static int askUserInputErrorMsg = 0x7f1300b6;

        public static int autodelay = 0x7f1300b7;

        public static int autokill = 0x7f1300b8;

        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1300cc;

        public static int connected_team_title = 0x7f1300df;

        public static int connexion_error = 0x7f1300e0;

        public static int default_web_client_id = 0x7f1300e5;

        public static int dialog_abort_message = 0x7f1300e6;

        public static int dialog_abort_service_message = 0x7f1300e7;

        public static int dialog_continue_autolaunch = 0x7f1300e8;

        public static int dialog_no = 0x7f1300e9;

        public static int dialog_stop = 0x7f1300ea;

        public static int dialog_stop_service = 0x7f1300eb;

        public static int dialog_stop_test = 0x7f1300ec;

        public static int dialog_yes = 0x7f1300ed;

        public static int error_field_required = 0x7f1300ef;

        public static int error_incorrect_credentials = 0x7f1300f1;

        public static int error_invalid_team_name = 0x7f1300f2;

        public static int error_invalid_team_secret = 0x7f1300f3;

        public static int facebook_app_id = 0x7f13012c;

        public static int fetching_scenarios = 0x7f13012e;

        public static int firebase_database_url = 0x7f13012f;

        public static int gcm_defaultSenderId = 0x7f130130;

        public static int google_api_key = 0x7f130131;

        public static int google_app_id = 0x7f130132;

        public static int google_crash_reporting_api_key = 0x7f130133;

        public static int google_storage_bucket = 0x7f130134;

        public static int hello_blank_fragment = 0x7f130135;

        public static int hint_location_type = 0x7f130137;

        public static int hint_set_comment = 0x7f130138;

        public static int hint_set_reference = 0x7f130139;

        public static int key_download = 0x7f130158;

        public static int key_latency = 0x7f130159;

        public static int key_ping = 0x7f13015a;

        public static int key_ping_tcp = 0x7f13015b;

        public static int key_stream = 0x7f13015c;

        public static int key_streaming = 0x7f13015d;

        public static int key_upload_embedded = 0x7f13015e;

        public static int key_upload_generated = 0x7f13015f;

        public static int key_web = 0x7f130160;

        public static int key_youtube = 0x7f130161;

        public static int launch_monitoring_button = 0x7f130162;

        public static int launch_test_button = 0x7f130163;

        public static int location_type = 0x7f130164;

        public static int log_mode = 0x7f130165;

        public static int login_description_title = 0x7f130166;

        public static int notification_already_enabled = 0x7f1301cb;

        public static int permission_rationale = 0x7f1301d2;

        public static int pro_test_meetingAudioQualityAscending = 0x7f1301d3;

        public static int pro_test_meetingAudioQualityDescending = 0x7f1301d4;

        public static int pro_test_meetingVideoQualityAscending = 0x7f1301d5;

        public static int pro_test_meetingVideoQualityDescending = 0x7f1301d6;

        public static int pro_test_poorNetworkPopupNumber = 0x7f1301d7;

        public static int pro_test_timeToJoinMeeting = 0x7f1301d8;

        public static int project_id = 0x7f1301d9;

        public static int prompt_team_name = 0x7f1301da;

        public static int prompt_team_secret = 0x7f1301db;

        public static int ready = 0x7f1301dc;

        public static int scenario_description = 0x7f1301e1;

        public static int scenario_details = 0x7f1301e2;

        public static int scenarios_actions = 0x7f1301e3;

        public static int send_data = 0x7f1301e8;

        public static int send_screenshots = 0x7f1301e9;

        public static int send_sessions = 0x7f1301ea;

        public static int sms_default_app_not_set = 0x7f1301ed;

        public static int sms_default_app_set = 0x7f1301ee;

        public static int sms_message_blocked = 0x7f1301ef;

        public static int sms_permission_denied = 0x7f1301f0;

        public static int sms_permission_granted = 0x7f1301f1;

        public static int sms_permission_request = 0x7f1301f2;

        public static int sms_responding = 0x7f1301f3;

        public static int sms_worker_error = 0x7f1301f4;

        public static int stop_monitoring_button = 0x7f1301f6;

        public static int test_activity_next_cycle = 0x7f1301f9;

        public static int test_activity_title = 0x7f1301fa;

        public static int theme_label = 0x7f1301fb;

        public static int title_activity_main3 = 0x7f1301fc;

        public static int title_activity_p5_gmlogin = 0x7f1301fd;

        public static int title_activity_root = 0x7f1301fe;

        public static int title_activity_scenario_presenter = 0x7f1301ff;

        public static int title_current_team = 0x7f130200;

        public static int title_item_history = 0x7f130201;

        public static int title_item_info = 0x7f130202;

        public static int title_item_monitoring = 0x7f130203;

        public static int title_item_scenarios = 0x7f130204;

        public static int title_item_settings = 0x7f130205;

        public static int title_item_system_metrics = 0x7f130206;

        public static int title_scenario_list = 0x7f130207;

        public static int unit_label = 0x7f130208;

        public static int user_comment = 0x7f130209;

        public static int user_reference = 0x7f13020a;

        public static int waitingAutoLaunch_text = 0x7f13020b;

        public static int waiting_text = 0x7f13020c;

        public static int warning_problem_gps_provider_message = 0x7f13020d;

        public static int warning_problem_service_state_message = 0x7f13020e;

        public static int zoom_config_title = 0x7f13020f;

        private string() {}
    }
    public static final class style {

        public static int AppTheme = 0x7f14000b;

        public static int AppThemeBlue = 0x7f14000f;

        public static int AppThemeBlueGrey = 0x7f140010;

        public static int AppThemeGreen = 0x7f140011;

        public static int AppThemeOrange = 0x7f140012;

        public static int AppTheme_AppBarOverlay = 0x7f14000c;

        public static int AppTheme_NoActionBar = 0x7f14000d;

        public static int AppTheme_PopupOverlay = 0x7f14000e;

        public static int P5GMRadioButton = 0x7f140160;

        public static int Spinner = 0x7f1401bf;

        public static int SpinnerItem_DropDownItem = 0x7f1401c0;

        public static int action_button = 0x7f140499;

        public static int clickable_item = 0x7f14049a;

        public static int little_item_list = 0x7f14049b;

        public static int little_title_caps = 0x7f14049c;

        public static int red_action_button = 0x7f14049d;

        public static int standard_item_list = 0x7f14049e;

        private style() {}
    }
    public static final class styleable {

        public static int[] P5GMScenarioTimelineView = { 0x7f040140, 0x7f0403d1, 0x7f040444, 0x7f040445, 0x7f040446, 0x7f040447 };

        public static int P5GMScenarioTimelineView_completeColor = 0;

        public static int P5GMScenarioTimelineView_remainingColor = 1;

        public static int P5GMScenarioTimelineView_stepCircleRadius = 2;

        public static int P5GMScenarioTimelineView_stepCount = 3;

        public static int P5GMScenarioTimelineView_stepLineWidth = 4;

        public static int P5GMScenarioTimelineView_stepWidth = 5;

        private styleable() {}
    }
    public static final class xml {

        public static int network_security_config = 0x7f160000;

        public static int provider_paths = 0x7f160001;

        private xml() {}
    }
}
