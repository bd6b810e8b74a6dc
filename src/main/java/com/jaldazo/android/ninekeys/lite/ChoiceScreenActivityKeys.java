/*
 * Sets up the lite edition's choice screen on top of a shared core activity. On creation it
 * decides from the package name whether to run as the paid edition, then either adds a banner ad
 * or hides the buy button. Quiz and practice both launch the keyboard quiz activity with the same
 * request code; practice differs only by a string extra. The ad view built during creation is
 * released in onDestroy.
 */
package com.jaldazo.android.ninekeys.lite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.jaldazo.android.nl_music_widgets.ChoiceScreenActivityCore;
import com.jaldazo.android.nl_music_widgets.NineMusicApp;

public class ChoiceScreenActivityKeys extends ChoiceScreenActivityCore {
    public static final int ACT_STATS = 2;
    public static final int ACT_PREFS = 3;
    public static final int ACT_DEBUG = 4;
    private AdView adView;
    public static final int ACT_QUIZ = 1;
    public static final int ACT_GRAPH = 4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The core's onCreate runs first, because the branch below uses btnBuy and the layout that
        // addnasty looks up.
        super.onCreate(savedInstanceState);
        String s = getPackageName();
        s = s.toLowerCase();
        // The check ignores case, so any package name without "lite" in it marks the paid edition.
        // Otherwise pro keeps the value the core gave it.
        if( !s.contains("lite")) {
            pro = true;
        }

        Log.v("NINE", "SublcassChoiceOnCreateLite");

        proPackage =  "com.jaldazo.android.ninekeyspro";
        // The result only produces a log line; pro is still decided by the package name alone.
        if( isProInstalled(getApplicationContext())) {
            Log.v("NINE", "Pro Keyfile found True");
        }


        if( ! pro ) {
            Log.v("NINE", "AddNasty");
            addnasty();
        }
        else {
            Log.v("NINE", "Hide Da Button");
            btnBuy.setVisibility(View.GONE);
        }

    }

    public void init_sounds() {
        ((NineMusicApp)this.getApplication()).init_sound_pool("pno");
    }




    /**
     * The market: URI is tried first. If no activity can handle it, ActivityNotFoundException
     * falls back to the same details page over http.
     */
    public void gotoMarket() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.jaldazo.android.ninekeys")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.jaldazo.android.ninekeys")));
        }
    }

    /**
     * Appends a banner-sized ad view to linear_layout_thing and requests an ad with a test device
     * registered. The content view must already hold that id, or layout is null and addView
     * throws.
     */
    void addnasty() {
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

        LinearLayout layout = findViewById(R.id.linear_layout_thing);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest();
        adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
        adView.loadAd(adRequest);
    }
    @Override
    public void onDestroy(){
        // adView is only set when addnasty ran, so paid runs skip this step.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    protected void start_quiz_activity(Context c) {
        Intent intent;
        intent = new Intent(c, QuizActivityKeys.class);
        // SINGLE_TOP reuses the quiz activity if it is already on top rather than stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, ACT_QUIZ);
    }

    protected void start_practice_activity(Context c) {
        Intent intent;
        Log.v("NINE","calling start quiz");
        intent = new Intent(c, QuizActivityKeys.class);
        // This extra is the only difference from start_quiz_activity. Both use ACT_QUIZ, so the
        // result code alone cannot tell the two launches apart.
        intent.putExtra("com.jaldazo.android.nl_music_widgets..MESSAGE", "practice");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, ACT_QUIZ);
    }


    protected void showHelp(){
        HelpDialog helpDialog=new HelpDialog(this);
        helpDialog.setTitle("About NineKeys");
        helpDialog.show();
    }

}
