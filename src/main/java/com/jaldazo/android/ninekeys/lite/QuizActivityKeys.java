/*
 * Specializes the shared quiz activity for an on-screen keyboard. After the core setup, it binds
 * the keyboard view, hands it to the quiz as input and routes its note events to the quiz or
 * practice handlers. The label-key flag from qflag is pushed to the keyboard at setup, after
 * returning from preferences and at each quiz init. onDestroy detaches the listener and drops the
 * view references.
 */
package com.jaldazo.android.ninekeys.lite;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.ads.AdView;
import com.jaldazo.android.nl_music_widgets.InputInstrument;
import com.jaldazo.android.nl_music_widgets.NineKeyboard;
import com.jaldazo.android.nl_music_widgets.Quiz.QuizActivityCore;

import java.util.List;

public class QuizActivityKeys extends QuizActivityCore {

    NineKeyboard kbd;
    private AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // instrument_inits needs the content view from the core's onCreate. hookupInput needs the
        // kbd set by instrument_inits, so the order matters.
        instrument_inits();
        hookupInput();
        if( !isProInstalled(getApplicationContext())) {
            pro = true;
        }
    }

    /**
     * This layout must contain the view with id keyboard that instrument_inits looks up.
     */
    protected int getLayoutResourceId(){
        return R.layout.quiz_screen_keys;
    }

	void instrument_inits() {
        kbd = findViewById(R.id.keyboard);
        kbd.setLabel_keys(qflag.rtf_label_keys);
        // This runs before onCreate's pro assignment, so the stave gets the value pro had at this
        // point.
        stave.setPro(pro);
        quiz.setInput(kbd);
    }

	protected void deal_with_return_from_prefs() {
        super.deal_with_return_from_prefs();
        // invalidate forces a redraw so a changed label setting shows at once.
        kbd.setLabel_keys(qflag.rtf_label_keys);
        kbd.invalidate();
    }

    public void showHelp(){
        HelpDialog helpDialog=new HelpDialog(this);
        helpDialog.setTitle("About NineKeys");
        helpDialog.show();
    }

    protected void hookupInput() {
        kbd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.v("NINE","ONCLICK IN ACTIVITY");

            }
        });

        kbd.setEventListener(new InputInstrument.IMyEventListener() {

            @Override
            public void onEventOccured(int avalue) {
                Log.v("NINE","in custom listener");
                Log.v("NINE","NoteValue" + Integer.toString(avalue));
                // amRunning takes priority, so practice input is handled only when no quiz is
                // running. When neither holds, the value is only logged. Example: 5 while running
                // goes to input_handler_quiz(5).
                if( amRunning ) {
                    input_handler_quiz(avalue);
                } else if( practice_mode ) {
                    input_handler_practice(avalue);
                }
            }});
    }





    @Override
    public void show_answer_on_stave(int answer) {
        stave.setGhostNote(answer);
    }

    @Override
    protected void init_quiz(){
        super.init_quiz();
        // This is applied after the core's init so the keyboard matches qflag as it stands then.
        kbd.setLabel_keys(qflag.rtf_label_keys);
    }
    /**
     * Scans installed packages, including ones with disabled components. It is true only for the
     * named package whose signature matches this app's, so a same-named package signed
     * differently, or an empty list, gives false.
     */
    protected boolean isProInstalled(Context context){
        String myPackage =  "com.jaldazo.android.ninekeyspro";
        Log.v("NINE", "in cIS PC installed");
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
        for(PackageInfo p : list){
            if(p.packageName.equals(myPackage)){
                if(pm.checkSignatures(context.getPackageName(), p.packageName) ==
                        PackageManager.SIGNATURE_MATCH){
                    return true;
                }
            }
        }
        Log.v("NINE", "End IS PC installed");
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the keyboard from holding the anonymous listener tied to
        // this activity.
        kbd.setEventListener(null);
        kbd = null;
        stave = null;
    }

}
