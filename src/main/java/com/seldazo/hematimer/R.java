package com.seldazo.hematimer;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 2131034154;
        public static int colorAlert = 2131034155;
        public static int colorOK = 2131034156;
        public static int colorPrimary = 2131034157;
        public static int colorPrimaryDark = 2131034158;

        private color() {}
    }

    public static final class drawable {
        public static int cycle = 2131165277;
        public static int downdoots = 2131165284;
        public static int downdoots2 = 2131165285;
        public static int ex = 2131165286;
        public static int ex2 = 2131165287;
        public static int ic_launcher_background = 2131165289;
        public static int ic_launcher_foreground = 2131165290;
        public static int stopwatch = 2131165310;
        public static int undo = 2131165313;
        public static int undo2 = 2131165314;
        public static int updoots = 2131165315;
        public static int updoots2 = 2131165316;
        public static int web_hi_res_512 = 2131165317;

        private drawable() {}
    }

    public static final class id {
        public static int about = 2131230730;
        public static int addNextButton = 2131230753;
        public static int add_player = 2131230754;
        public static int back_button = 2131230767;
        public static int button = 2131230775;
        public static int button10 = 2131230776;
        public static int button11 = 2131230777;
        public static int button12 = 2131230778;
        public static int button13 = 2131230779;
        public static int button14 = 2131230780;
        public static int button15 = 2131230781;
        public static int button16 = 2131230782;
        public static int button2 = 2131230783;
        public static int button3 = 2131230784;
        public static int button4 = 2131230785;
        public static int button5 = 2131230786;
        public static int button6 = 2131230787;
        public static int button7 = 2131230788;
        public static int button8 = 2131230789;
        public static int button9 = 2131230790;
        public static int button_high = 2131230792;
        public static int button_low = 2131230793;
        public static int button_mid = 2131230794;
        public static int clear_list = 2131230804;
        public static int clear_stats = 2131230805;
        public static int debugLabel = 2131230816;
        public static int editText = 2131230842;
        public static int editText2 = 2131230843;
        public static int edit_btn = 2131230844;
        public static int headLabel = 2131230867;
        public static int headLabel2 = 2131230868;
        public static int imageView = 2131230879;
        public static int instructions = 2131230881;
        public static int limbsLabel = 2131230891;
        public static int limbsLabel2 = 2131230892;
        public static int list = 2131230896;
        public static int list_item_string = 2131230899;
        public static int loseButton = 2131230900;
        public static int mode = 2131230906;
        public static int nameDisplayer = 2131230911;
        public static int nameEntry = 2131230912;
        public static int options = 2131230920;
        public static int pairButton = 2131230923;
        public static int pairingText = 2131230924;
        public static int playerName = 2131230934;
        public static int removeButton = 2131230943;
        public static int rerollButton = 2131230944;
        public static int result1 = 2131230945;
        public static int result2 = 2131230946;
        public static int result3 = 2131230947;
        public static int resultsview = 2131230948;
        public static int screenList = 2131230958;
        public static int scrollView2 = 2131230963;
        public static int show_fights = 2131230983;
        public static int status_text = 2131231007;
        public static int textView = 2131231022;
        public static int textView10 = 2131231023;
        public static int textView11 = 2131231024;
        public static int textView2 = 2131231025;
        public static int textView3 = 2131231026;
        public static int textView4 = 2131231027;
        public static int textView5 = 2131231028;
        public static int textView6 = 2131231029;
        public static int textView7 = 2131231030;
        public static int textView8 = 2131231031;
        public static int textView9 = 2131231032;
        public static int timer_button = 2131231038;
        public static int torsoLabel = 2131231045;
        public static int torsoLabel2 = 2131231046;
        public static int winButton = 2131231062;
        public static int winLoss = 2131231063;
        public static int win_btn = 2131231064;

        private id() {}
    }

    public static final class layout {
        public static int activity_about = 2131427356;
        public static int activity_continue = 2131427357;
        public static int activity_continue_old = 2131427358;
        public static int activity_create_pool = 2131427359;
        public static int activity_display_message = 2131427360;
        public static int activity_instructions = 2131427361;
        public static int activity_judgement_call = 2131427362;
        public static int activity_main = 2131427363;
        public static int activity_pool_manager = 2131427364;
        public static int activity_pool_manager_blank = 2131427365;
        public static int activity_set_timer = 2131427366;
        public static int activity_tournament = 2131427367;
        public static int activity_tournament_blank = 2131427368;
        public static int add_dialog = 2131427369;
        public static int list_item = 2131427385;
        public static int pairing_dialog = 2131427403;
        public static int player_layout = 2131427404;

        private layout() {}
    }

    public static final class menu {
        public static int add_menu = 2131492864;
        public static int options_menu = 2131492865;
        public static int pool_menu = 2131492866;

        private menu() {}
    }

    public static final class mipmap {
        public static int app_icon = 2131558400;
        public static int app_icon_foreground = 2131558401;
        public static int app_icon_round = 2131558402;
        public static int change_mode = 2131558403;
        public static int change_mode_foreground = 2131558404;
        public static int change_mode_round = 2131558405;
        public static int ic_launcher = 2131558406;
        public static int ic_launcher_round = 2131558407;

        private mipmap() {}
    }

    public static final class string {
        public static int about = 2131623975;
        public static int about_content = 2131623976;
        public static int add_hint = 2131623977;
        public static int add_neg = 2131623978;
        public static int add_next = 2131623979;
        public static int add_title = 2131623980;
        public static int app_name = 2131623981;
        public static int button1 = 2131623984;
        public static int button2 = 2131623985;
        public static int button3 = 2131623986;
        public static int button4 = 2131623987;
        public static int button5 = 2131623988;
        public static int button6 = 2131623989;
        public static int button7 = 2131623990;
        public static int button8 = 2131623991;
        public static int button9 = 2131623992;
        public static int button_back = 2131623993;
        public static int button_continue = 2131623994;
        public static int button_start = 2131623995;
        public static int button_stop = 2131623996;
        public static int clear_empty = 2131623999;
        public static int cmotd = 2131624000;
        public static int continue_title = 2131624001;
        public static int hide_timer_switch_summary = 2131624006;
        public static int hide_timer_switch_title = 2131624007;
        public static int instructions = 2131624008;
        public static int instructions_content = 2131624009;
        public static int judgement_call_prompt = 2131624010;
        public static int judgement_call_result_blank = 2131624011;
        public static int judgement_call_results = 2131624012;
        public static int judgement_call_results_hidden = 2131624013;
        public static int judgement_call_severity_high = 2131624014;
        public static int judgement_call_severity_low = 2131624015;
        public static int judgement_call_severity_mid = 2131624016;
        public static int judgement_call_title = 2131624017;
        public static int judgement_calls_switch_summary = 2131624018;
        public static int judgement_calls_switch_title = 2131624019;
        public static int main_title = 2131624020;
        public static int menu_add = 2131624021;
        public static int menu_clear = 2131624022;
        public static int menu_reset = 2131624023;
        public static int message_dead = 2131624024;
        public static int message_naught = 2131624025;
        public static int message_time = 2131624026;
        public static int motd = 2131624027;
        public static int name_field_summary = 2131624029;
        public static int name_field_title = 2131624030;
        public static int options = 2131624031;
        public static int pair_button = 2131624032;
        public static int pair_end = 2131624033;
        public static int pair_neg = 2131624034;
        public static int pair_pos = 2131624035;
        public static int pair_reroll = 2131624036;
        public static int pair_title = 2131624037;
        public static int prevent_outliers_switch_summary = 2131624043;
        public static int prevent_outliers_switch_title = 2131624044;
        public static int result_title = 2131624045;
        public static int set_timer_back_button = 2131624047;
        public static int set_timer_button = 2131624048;
        public static int set_timer_prompt = 2131624049;
        public static int set_timer_title = 2131624050;
        public static int show_calls_switch_summary = 2131624051;
        public static int show_calls_switch_title = 2131624052;
        public static int tourn_blank = 2131624055;
        public static int tournament_title = 2131624056;
        public static int use_volume_buttons_switch_summary = 2131624057;
        public static int use_volume_buttons_switch_title = 2131624058;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131689478;

        private style() {}
    }

    public static final class xml {
        public static int preferences = 2131820544;

        private xml() {}
    }
}
