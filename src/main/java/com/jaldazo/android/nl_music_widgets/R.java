package com.jaldazo.android.nl_music_widgets;

public final class R {
    public static final class anim {
        public static int cycle_7=0x7f040000;
        public static int rotate=0x7f040001;
        public static int shake=0x7f040002;
        public static int slide_top_to_bottom=0x7f040003;
    }
    public static final class attr {
        public static int rotated=0x7f010000;
    }
    public static final class color {
        public static int fanfold_dk_green=0x7f080000;
        public static int led_green=0x7f080001;
        public static int led_red=0x7f080002;
        public static int main_screen=0x7f080003;
        public static int neck_dark=0x7f080004;
        public static int string=0x7f080005;
        public static int fret=0x7f080006;
        public static int label_circle=0x7f080007;
        public static int mega_red=0x7f080008;
        public static int fret_marker=0x7f080009;
        public static int same_pitch=0x7f08000a;
        public static int same_name=0x7f08000b;
        public static int nut=0x7f08000c;
        public static int hint_red=0x7f08000d;
        public static int hint_green=0x7f08000e;
        public static int hint_blue=0x7f08000f;
        public static int hint_grey=0x7f080010;
    }
    public static final class drawable {
        public static int bass_clef=0x7f020000;
        /** Custom button background */
        public static int control_buttons=0x7f020001;
        public static int db_delete=0x7f020002;
        public static int emo_im_cool=0x7f020004;
        public static int emo_im_embarrassed=0x7f020005;
        public static int emo_im_happy=0x7f020006;
        public static int emo_im_sad=0x7f020007;
        public static int emo_im_undecided=0x7f020008;
        public static int flat=0x7f020009;
        public static int full_note=0x7f02000a;
        public static int ic_cab_done_holo_dark=0x7f02000b;
        public static int ic_delete=0x7f02000c;
        public static int ic_launcher=0x7f02000d;
        public static int ic_media_play=0x7f020011;
        public static int ic_media_stop=0x7f020012;
        public static int ic_menu_help=0x7f020013;
        public static int ic_menu_preferences=0x7f020014;
        public static int ic_menu_sort_by_size=0x7f020015;
        public static int misc=0x7f020017;
        public static int natural=0x7f020018;
        public static int rounded_hintview=0x7f02001a;
        public static int rounded_statsview=0x7f02001b;
        public static int rounded_textview=0x7f02001c;
        public static int rounded_textview_blue=0x7f02001d;
        public static int rounded_view=0x7f02001e;
        public static int rounded_view_time=0x7f02001f;
        public static int sharpe=0x7f020020;
        public static int tclef=0x7f020022;
    }
    public static final class id {
        public static int keyboard=0x7f0c000d;
        public static int top_section=0x7f0c000e;
        public static int stave=0x7f0c000f;
        public static int testlay=0x7f0c0010;
        public static int watch=0x7f0c0011;
        public static int ibtn_play=0x7f0c0012;
        public static int image_wrong=0x7f0c0013;
        public static int textViewScoreWrong=0x7f0c0014;
        public static int textViewScoreCorrect=0x7f0c0016;
        public static int image_correct=0x7f0c0015;
        public static int image_PC=0x7f0c0017;
        public static int textViewScorePC=0x7f0c0018;
        public static int toggleButton=0x7f0c0019;
        public static int textView=0x7f0c001a;
        public static int listView=0x7f0c001b;
        public static int horizontalScrollView1=0x7f0c001c;
        public static int textViewStatsWriteup=0x7f0c001d;
        public static int textStopWatch=0x7f0c001e;
        public static int prefs=0x7f0c0021;
        public static int delete=0x7f0c0022;
        public static int help=0x7f0c0020;
        public static int acc_bin=0x7f0c001f;
        public static int horizontalScrollView=0x7f0c0002;
        public static int linear_layout_thing=0x7f0c0000;
        public static int statsHeader=0x7f0c0001;
        public static int stave_chart=0x7f0c0003;
        public static int button_practice=0x7f0c0004;
        public static int button_quiz=0x7f0c0005;
        public static int button_buy=0x7f0c0006;
        public static int layout_main_rel=0x7f0c0009;
        public static int quizlayoutroot=0x7f0c0008;
        public static int run_stop=0x7f0c000a;
        public static int scores=0x7f0c000b;
        public static int linear_layout_inputdevice=0x7f0c000c;
    }
    public static final class layout {
        public static int choice_screen=0x7f030000;
        public static int quiz_screen_keys=0x7f030002;
        public static int run_stop=0x7f030003;
        public static int score_panel=0x7f030004;
        public static int show_debug_stats=0x7f030005;
        public static int stats_chart=0x7f030006;
        public static int stopwatch=0x7f030007;
    }
    public static final class menu {
        public static int main_menu=0x7f0b0000;
        public static int quiz_menu=0x7f0b0001;
        public static int statsdisplay_menu=0x7f0b0002;
    }
    public static final class string {
        public static int guitar_standard=0x7f070000;
        public static int guitar_dadgad=0x7f070001;
        public static int bass_guitar=0x7f070002;
        public static int Ukulele_GCEA=0x7f070003;
        public static int app_name=0x7f070004;
        public static int stats_info=0x7f070005;
        public static int pref_clef_random=0x7f070006;
        public static int pref_inc_sharp=0x7f070007;
        public static int pref_inc_flat=0x7f070008;
        public static int pref_label_keysignature=0x7f070009;
        public static int pref_label_staff=0x7f07000a;
        public static int pref_label_keyboard=0x7f07000b;
        public static int pref_adaptive=0x7f07000c;
        public static int pref_prompt=0x7f07000d;
        public static int pref_vibrate=0x7f07000e;
        public static int pref_shake=0x7f07000f;
        public static int pref_instrument=0x7f070010;
        public static int pref_fret_hint=0x7f070011;
        public static int pref_ss_stave=0x7f070012;
        public static int pref_sound=0x7f070013;
    }
    public static final class style {
        public static int MJButtonStyle=0x7f090001;
        public static int MJButtonStyleIO=0x7f090002;
        public static int register_pad=0x7f090000;
        /**  Setting our score screen text style */
        public static int score_tv=0x7f090003;
        /**  For the hint textViews */
        public static int hint_txt=0x7f090004;
        /**  For the little bit header textViews */
        public static int bit_hdr=0x7f090005;
        /**  For the little bit button textViews */
        public static int button_text=0x7f090006;
        /**  For the hex data button textViews */
        public static int hex_text=0x7f090007;
        /**  For the decimal data button textViews */
        public static int decimal_text=0x7f090008;
        /**  For the binary button textViews */
        public static int binary_text=0x7f090009;
    }
    public static final class styleable {
        /** Attributes that can be used with a NineNeck.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NineNeck_rotated com.jaldazo.android.nl_music_widgets:rotated}</code></td><td></td></tr>
           </table>
           @see #NineNeck_rotated
         */
        public static final int[] NineNeck={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.jaldazo.android.nl_music_widgets.R.attr#rotated}
          attribute's value can be found in the {@link #NineNeck} array.
          @attr name com.jaldazo.android.nl_music_widgets:rotated
        */
        public static int NineNeck_rotated=0;
    }
    public static final class xml {
        public static int preferences=0x7f050000;
    }
}
