package com.jaldazo.android.ninekeys.lite;


public final class R {
    public static final class attr {
        public static final int rotated=0x7f010000;
    }
    public static final class color {
        public static final int fanfold_dk_green=0x7f080000;
        public static final int fret=0x7f080006;
        public static final int fret_marker=0x7f080009;
        public static final int hint_blue=0x7f08000f;
        public static final int hint_green=0x7f08000e;
        public static final int hint_grey=0x7f080010;
        public static final int hint_red=0x7f08000d;
        public static final int label_circle=0x7f080007;
        public static final int led_green=0x7f080001;
        public static final int led_red=0x7f080002;
        public static final int main_screen=0x7f080003;
        public static final int mega_red=0x7f080008;
        public static final int neck_dark=0x7f080004;
        public static final int nut=0x7f08000c;
        public static final int same_name=0x7f08000b;
        public static final int same_pitch=0x7f08000a;
        public static final int string=0x7f080005;
    }
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int rotate=0x7f040001;
        public static final int shake=0x7f040002;
        public static final int slide_top_to_bottom=0x7f040003;
    }
    public static final class array {
        public static final int listDisplayWord=0x7f0a0000;
        public static final int listReturnValue=0x7f0a0001;
    }
    public static final class drawable {
        public static final int bass_clef=0x7f020000;
        public static final int control_buttons=0x7f020001;
        public static final int db_delete=0x7f020002;
        public static final int editbox_dropdown_background_dark=0x7f020003;
        public static final int emo_im_cool=0x7f020004;
        public static final int emo_im_embarrassed=0x7f020005;
        public static final int emo_im_happy=0x7f020006;
        public static final int emo_im_sad=0x7f020007;
        public static final int emo_im_undecided=0x7f020008;
        public static final int flat=0x7f020009;
        public static final int full_note=0x7f02000a;
        public static final int ic_cab_done_holo_dark=0x7f02000b;
        public static final int ic_delete=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int ic_lock_silent_mode=0x7f02000e;
        public static final int ic_lock_silent_mode_off=0x7f02000f;
        public static final int ic_media_pause=0x7f020010;
        public static final int ic_media_play=0x7f020011;
        public static final int ic_media_stop=0x7f020012;
        public static final int ic_menu_help=0x7f020013;
        public static final int ic_menu_preferences=0x7f020014;
        public static final int ic_menu_sort_by_size=0x7f020015;
        public static final int keypad_general=0x7f020016;
        public static final int misc=0x7f020017;
        public static final int natural=0x7f020018;
        public static final int play_pause=0x7f020019;
        public static final int rounded_hintview=0x7f02001a;
        public static final int rounded_statsview=0x7f02001b;
        public static final int rounded_textview=0x7f02001c;
        public static final int rounded_textview_blue=0x7f02001d;
        public static final int rounded_view=0x7f02001e;
        public static final int rounded_view_time=0x7f02001f;
        public static final int sharpe=0x7f020020;
        public static final int stop_button_background=0x7f020021;
        public static final int tclef=0x7f020022;
        public static final int trebl3_30=0x7f020023;
    }
    public static final class id {
        public static final int acc_bin=0x7f0c001f;
        public static final int button_buy=0x7f0c0006;
        public static final int button_practice=0x7f0c0004;
        public static final int button_quiz=0x7f0c0005;
        public static final int delete=0x7f0c0022;
        public static final int help=0x7f0c0020;
        public static final int helpView=0x7f0c0007;
        public static final int horizontalScrollView=0x7f0c0002;
        public static final int horizontalScrollView1=0x7f0c001c;
        public static final int ibtn_play=0x7f0c0012;
        public static final int image_PC=0x7f0c0017;
        public static final int image_correct=0x7f0c0015;
        public static final int image_wrong=0x7f0c0013;
        public static final int keyboard=0x7f0c000d;
        public static final int layout_main_rel=0x7f0c0009;
        public static final int linear_layout_inputdevice=0x7f0c000c;
        public static final int linear_layout_thing=0x7f0c0000;
        public static final int listView=0x7f0c001b;
        public static final int prefs=0x7f0c0021;
        public static final int quizlayoutroot=0x7f0c0008;
        public static final int run_stop=0x7f0c000a;
        public static final int scores=0x7f0c000b;
        public static final int statsHeader=0x7f0c0001;
        public static final int stave=0x7f0c000f;
        public static final int stave_chart=0x7f0c0003;
        public static final int testlay=0x7f0c0010;
        public static final int textStopWatch=0x7f0c001e;
        public static final int textView=0x7f0c001a;
        public static final int textViewScoreCorrect=0x7f0c0016;
        public static final int textViewScorePC=0x7f0c0018;
        public static final int textViewScoreWrong=0x7f0c0014;
        public static final int textViewStatsWriteup=0x7f0c001d;
        public static final int toggleButton=0x7f0c0019;
        public static final int top_section=0x7f0c000e;
        public static final int watch=0x7f0c0011;
    }
    public static final class layout {
        public static final int choice_screen=0x7f030000;
        public static final int help=0x7f030001;
        public static final int quiz_screen_keys=0x7f030002;
        public static final int run_stop=0x7f030003;
        public static final int score_panel=0x7f030004;
        public static final int show_debug_stats=0x7f030005;
        public static final int stats_chart=0x7f030006;
        public static final int stopwatch=0x7f030007;
    }
    public static final class menu {
        public static final int main_menu=0x7f0b0000;
        public static final int quiz_menu=0x7f0b0001;
        public static final int statsdisplay_menu=0x7f0b0002;
    }
    public static final class raw {
        public static final int about_nine_keys_html=0x7f060000;
        public static final int pno0=0x7f060001;
        public static final int pno1=0x7f060002;
        public static final int pno10=0x7f060003;
        public static final int pno11=0x7f060004;
        public static final int pno12=0x7f060005;
        public static final int pno13=0x7f060006;
        public static final int pno14=0x7f060007;
        public static final int pno15=0x7f060008;
        public static final int pno16=0x7f060009;
        public static final int pno17=0x7f06000a;
        public static final int pno18=0x7f06000b;
        public static final int pno19=0x7f06000c;
        public static final int pno2=0x7f06000d;
        public static final int pno20=0x7f06000e;
        public static final int pno21=0x7f06000f;
        public static final int pno22=0x7f060010;
        public static final int pno23=0x7f060011;
        public static final int pno24=0x7f060012;
        public static final int pno25=0x7f060013;
        public static final int pno26=0x7f060014;
        public static final int pno27=0x7f060015;
        public static final int pno28=0x7f060016;
        public static final int pno29=0x7f060017;
        public static final int pno3=0x7f060018;
        public static final int pno30=0x7f060019;
        public static final int pno31=0x7f06001a;
        public static final int pno32=0x7f06001b;
        public static final int pno33=0x7f06001c;
        public static final int pno34=0x7f06001d;
        public static final int pno35=0x7f06001e;
        public static final int pno36=0x7f06001f;
        public static final int pno37=0x7f060020;
        public static final int pno38=0x7f060021;
        public static final int pno39=0x7f060022;
        public static final int pno4=0x7f060023;
        public static final int pno40=0x7f060024;
        public static final int pno41=0x7f060025;
        public static final int pno42=0x7f060026;
        public static final int pno43=0x7f060027;
        public static final int pno44=0x7f060028;
        public static final int pno45=0x7f060029;
        public static final int pno46=0x7f06002a;
        public static final int pno47=0x7f06002b;
        public static final int pno48=0x7f06002c;
        public static final int pno49=0x7f06002d;
        public static final int pno5=0x7f06002e;
        public static final int pno50=0x7f06002f;
        public static final int pno51=0x7f060030;
        public static final int pno52=0x7f060031;
        public static final int pno53=0x7f060032;
        public static final int pno54=0x7f060033;
        public static final int pno55=0x7f060034;
        public static final int pno56=0x7f060035;
        public static final int pno57=0x7f060036;
        public static final int pno58=0x7f060037;
        public static final int pno59=0x7f060038;
        public static final int pno6=0x7f060039;
        public static final int pno7=0x7f06003a;
        public static final int pno8=0x7f06003b;
        public static final int pno9=0x7f06003c;
    }
    public static final class string {
        public static final int Ukulele_GCEA=0x7f070003;
        public static final int app_name=0x7f070004;
        public static final int bass_guitar=0x7f070002;
        public static final int guitar_dadgad=0x7f070001;
        public static final int guitar_standard=0x7f070000;
        public static final int pref_adaptive=0x7f07000c;
        public static final int pref_clef_random=0x7f070006;
        public static final int pref_fret_hint=0x7f070011;
        public static final int pref_inc_flat=0x7f070008;
        public static final int pref_inc_sharp=0x7f070007;
        public static final int pref_instrument=0x7f070010;
        public static final int pref_label_keyboard=0x7f07000b;
        public static final int pref_label_keysignature=0x7f070009;
        public static final int pref_label_staff=0x7f07000a;
        public static final int pref_prompt=0x7f07000d;
        public static final int pref_shake=0x7f07000f;
        public static final int pref_sound=0x7f070013;
        public static final int pref_ss_stave=0x7f070012;
        public static final int pref_vibrate=0x7f07000e;
        public static final int stats_info=0x7f070005;
    }
    public static final class style {
        public static final int MJButtonStyle=0x7f090001;
        public static final int MJButtonStyleIO=0x7f090002;
        public static final int binary_text=0x7f090009;
        public static final int bit_hdr=0x7f090005;
        public static final int button_text=0x7f090006;
        public static final int decimal_text=0x7f090008;
        public static final int hex_text=0x7f090007;
        public static final int hint_txt=0x7f090004;
        public static final int score_tv=0x7f090003;
        public static final int register_pad=0x7f090000;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
    public static final class styleable {
        public static final int[] NineNeck={
                0x7f010000
        };
        public static final int NineNeck_rotated=0;
    };
}
