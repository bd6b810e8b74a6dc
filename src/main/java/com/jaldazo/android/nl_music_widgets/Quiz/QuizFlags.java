/*
 * Holds quiz option switches as plain fields with no logic; QuizActivityCore.loadP fills a fresh
 * instance from shared preferences, and its sound, prompt, vibrate and shake fields steer answer
 * feedback.
 */
package com.jaldazo.android.nl_music_widgets.Quiz;

public class QuizFlags {

    public boolean rtf_adaptive;
    public boolean rtf_clef_random;
    public boolean rtf_fret_hint;
    public boolean rtf_inc_flat;
    public boolean rtf_inc_sharp;
    public boolean rtf_label_keysignature;
    public boolean rtf_label_stave;
    public boolean rtf_label_keys;
    public boolean rtf_prompt;
    public boolean rtf_vibrate;
    public boolean rtf_shake;
    public boolean rtf_sound;

    /**
     * Package-private, unlike the fields above, so only classes in the Quiz package can read or
     * set these.
     */
    boolean rtf_key_e_major;
    boolean rtf_key_a_major;
    boolean rtf_key_b_major;
    boolean rtf_key_g_major;
    boolean rtf_key_d_major;

    public String rtf_instrument;

}
