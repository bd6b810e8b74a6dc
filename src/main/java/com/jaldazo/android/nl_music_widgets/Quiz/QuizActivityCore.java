package com.jaldazo.android.nl_music_widgets.Quiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldazo.android.nl_music_widgets.DBHelperBasic;
import com.jaldazo.android.nl_music_widgets.EditPreferences;
import com.jaldazo.android.nl_music_widgets.NineMusicApp;
import com.jaldazo.android.nl_music_widgets.R;
import com.jaldazo.android.nl_music_widgets.StatsRecord;
import com.jaldazo.android.nl_music_widgets.StopWatch;
import com.jaldazo.android.nl_music_widgets.stave.NineStave;

import java.text.DecimalFormat;

 /**
  * Base for the note quiz screens. Subclasses supply the layout, wire up the answer input and draw
  * the answer; this class keeps the score, the timer, the stats and the preferences.
  */
 abstract public class QuizActivityCore extends Activity {



    public static final String QUIZ_EXTRA_MESSAGE = "com.jaldazo.android.nl_music_widgets..MESSAGE";
    protected NineStave stave;
    // Activity ID's for returns from other activities
    public static final int ACT_QUIZ = 1;
    public static final int ACT_STATS = 2;
    public static final int ACT_PREFS = 3;


    public  enum QUIZ_STATE {RUNNING,PAUSED,STOPPED}

    /**
     * Set in onCreate from the package name, so any package name containing "lite" in any case
     * gives false.
     */
    protected    boolean pro = false;    //determines if this is the lite or pro version
    protected boolean practice_mode = false;
    ImageButton btnPlay;
    protected boolean amRunning = false;
    TextView txtCorrect;
    TextView txtWrong;
    TextView txtPercent;

    protected Question currentQuestion = new Question();

    protected QUIZ_STATE quiz_state = QUIZ_STATE.STOPPED;


    protected int score_correct;
    int score_wrong;
    int hi_score=0;
    /**
     * Used both to start a run and to reset the stopwatch on stop, so the two always show the same
     * starting value.
     */
    final int quiz_time_limit =60 ; // time in seconds (60 normal)
    int remaining_time = quiz_time_limit;

    protected QuizFlags qflag;
    protected Quiz quiz;
    DBHelperBasic db;
    ImageView imgDroid;

    StopWatch stopwatch;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( getLayoutResourceId());
        Log.v("NINE", "in Quiz Init");


        // Check if we lite or pro
        String s = getPackageName();
        s=s.toLowerCase();
        if (s.contains("lite")){
            pro = false;
        }else{
            pro = true;
        }

        generic_init();
    }

    void generic_init()
    {

        // Get incoming parameters
        Intent intent=getIntent();
        if (intent!=null){
            String s = intent.getStringExtra(QuizActivityCore.QUIZ_EXTRA_MESSAGE);
            if (s!=null){
                if (s.equals("practice"))
                    practice_mode = true;
            }
        }

        // Every view lookup below needs setContentView to have run first, which is why onCreate
        // does that before calling this.
        stopwatch = findViewById(R.id.watch);

        txtCorrect = findViewById(R.id.textViewScoreCorrect);
        txtWrong = findViewById(R.id.textViewScoreWrong);
        txtPercent = findViewById(R.id.textViewScorePC);

        imgDroid = findViewById(R.id.image_PC);

        btnPlay = findViewById(R.id.ibtn_play);

        stave = findViewById(R.id.stave);

        Log.v("NINE","about to init SP");

        Log.v("NINE","finished init soundp");

        // Practice mode has no timer and no play button, so the quiz state stays STOPPED for the
        // whole session.
        if (practice_mode) {
            stopwatch.setVisibility(View.GONE);
            btnPlay.setVisibility(View.GONE);
            String appName = getString(R.string.app_name);
            String title = appName + "-Practice";
            this.setTitle(title);

        }


        hookupButtons();
        qflag = loadP();
        // Writes hi_score back straight after loadP has read it, so the key exists even on the
        // first run.
        saveP();    // this line ensures there are default values in the preferences
        stave.setLabel_lines(qflag.rtf_label_stave);
        stave.setLabel_keysignature(qflag.rtf_label_keysignature);

        quiz=new Quiz(getApplicationContext());
        quiz.setStave(stave);

        db = new DBHelperBasic(getApplicationContext());
    }


    // abstract methods below here
    protected abstract int getLayoutResourceId();

    protected abstract void hookupInput();

    public abstract void show_answer_on_stave(int avalue) ;
    // - - - -

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.quiz_menu, menu);
        return true;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v("NINE","QAonRestart");
    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.v("NINE", "QAonStop");
    }


    // Override from Activity
    @Override
    protected void onStart() {
        super.onStart();
        Log.v("NINE","QAonStart");

        // Practice gets a new question on every start, drawn without sound (false), so returning
        // to the screen does not play a note.
        if (practice_mode) {
            currentQuestion = quiz.setupQuestion(qflag);
            show_hints_if_needed(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("NINE","QAonPause");
        // The clock stands still while the screen is away; onResume restarts it a second later.
        mCounterHandler.removeMessages(0);
    }



    @Override
    public void onResume()
    {
        super.onResume();
        Log.v("NINE","QAonResume");
        if (amRunning)
        {
            setPlayPauseButtonGraphic();
            mCounterHandler.sleep(1000);
        }//if amrunning


    }



    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        Log.v("NINE","In on SaveInstanceState");
        // Question goes into a Bundle here, so it must stay Parcelable for this save and restore
        // to work.
        savedInstanceState.putParcelable("QUESTION" , currentQuestion);
        savedInstanceState.putInt("CORRECT" , score_correct);
        savedInstanceState.putInt("WRONG" , score_wrong);
        savedInstanceState.putInt("REMAINING_TIME" , remaining_time);
        savedInstanceState.putBoolean("AM_RUNNING" , amRunning);



    }




    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(  savedInstanceState);
        Log.v("NINE","In on restoreInstanceState");
        currentQuestion = savedInstanceState.getParcelable("QUESTION");

        score_correct=savedInstanceState.getInt("CORRECT");
        score_wrong=savedInstanceState.getInt("WRONG");
        remaining_time = savedInstanceState.getInt("REMAINING_TIME");
        // quiz_state is not saved: a running quiz comes back RUNNING with its stave locked, as
        // handlePlayPauseButton leaves it when a run starts.
        amRunning = savedInstanceState.getBoolean("AM_RUNNING");
        if (amRunning) {
            quiz_state = QUIZ_STATE.RUNNING;
            stave.setLock(true);
        }

        // Now set up the textviews as well as drawing the actual questions details on screen
        redraw_scores();
        stopwatch.setContents(remaining_time);
        // Redraws the saved question without sound; reshowQuestion skips the drawing when the clef
        // is empty.
        reshowQuestion(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnval = true;
        if (item.getItemId() == R.id.help) {
            showHelp();
            returnval = super.onOptionsItemSelected(item);
        }
        else if (item.getItemId() == R.id.delete)
            ClearStats(this);
        else if (item.getItemId() == R.id.prefs) {
            startActivityForResult(
                    new Intent(getApplicationContext(), EditPreferences.class), ACT_PREFS);

        } else {
            // We haven't handled the event so let the base class decide
            returnval = super.onOptionsItemSelected(item);
        }
    return returnval;
    }


    /**
     * This method is overridden from Activity to catch the return from the preferences screen,
     * where the preferences are reloaded.
     */
    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData)
    {
        switch (aRequestCode)
        {
            case ACT_PREFS: // request code was for the preferences
                deal_with_return_from_prefs();
                break;

            default:
                // Ignore
                break; // default case
        }
        // This needs to be called so that the base class
        // can cleanup.
        super.onActivityResult(aRequestCode, aResultCode, aData);
    }

    protected void deal_with_return_from_prefs()
    {
        // Reloading also refreshes hi_score from the stored preferences, because loadP sets it.
        qflag = loadP();
        stave.setLabel_lines(qflag.rtf_label_stave);
        // The stave is invalidated between the two label setters, so a redraw is only asked for
        // after the line labels change.
        stave.invalidate();
        stave.setLabel_keysignature(qflag.rtf_label_keysignature);
        // just info message in a popup
        Toast.makeText(getApplicationContext(), "New Preferences Loaded!", Toast.LENGTH_SHORT).show();

    }




    public void showHelp() {
        return;
        // no help as yet


    }

    protected void hookupButtons(){

        stave.setEventListener(new NineStave.IMyEventListener()
        {
            @Override
            public void onEventOccured( int avalue)
            {
                Log.v("NINE","stave changed then");
                // In practice mode every stave change, such as a new clef or key, throws away the
                // current question and asks a new one.
                if (practice_mode){
                    currentQuestion = quiz.setupQuestion(qflag);
                    show_hints_if_needed(true);
                }


            }

        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start or stop the quiz
                handlePlayPauseButton();
            }
        });


    }



    protected void input_handler_practice(int avalue)
    {

        show_answer_on_stave(avalue);

        boolean result = check_answer(avalue);
        if (result)
        {
            // Correct answer, wait a bit then present next question
            practice_on_correct();
        } else{
            // wrong answer
            practice_on_wrong(avalue); // play what user pressed on the instrument
        }

    }




    /**
     * With sound on, the next question waits 1000 ms so the answer just played is not cut off by
     * the new note.
     */
    void practice_on_correct()
    {

        if (qflag.rtf_sound)
        {
            // delay next question for a second
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    pick_and_present_question();
                }
            }, 1000);
        }
        else{
            pick_and_present_question();
        }
    }

    void practice_on_wrong(int their_value)
    {
        signalWrong();
        // The question is not replaced here, so the user answers the same note again after a wrong
        // guess.
        final int their_answer=their_value;   // note that the same question as before is still handled by currentQuestion

        if (qflag.rtf_sound)
        {
            // After 1000 ms the question note plays and then the wrong answer, so both can be
            // heard for comparison.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    play_question();
                    play_this_answer_from_instrument(their_answer);
                }
            }, 1000);
        }

        // no else here, because if we aren't playing the sound then no need to signal for repeat




    }


    void quiz_on_correct()
    {

        if (qflag.rtf_sound)
        {
            // delay next question for a second
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    pick_and_present_question();
                }
            }, 1000);
        }
        else{
            pick_and_present_question();
        }
    }

    void quiz_on_wrong(int their_value)
    {
        /////////////////////////////////////////////////////
        // wrong
        signalWrong();
        final int their_answer=their_value;

        if (qflag.rtf_sound)
        {
            // Play the question, then the given answer, leaving stave as is (with the wrong answer on it)
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    play_question();
                    play_this_answer_from_instrument(their_answer);

                }
            }, 1000);
        }

        // no else here, because if we aren't playing the sound then no need to signal for repeat

    }


    void pick_and_present_question()
    {
        currentQuestion = quiz.setupQuestion(qflag);
        show_hints_if_needed(true);
        // -1 clears the ghost note, so the previous answer is not left showing on the new
        // question.
        stave.setGhostNote(-1); // Clear the ghost note
    }


    // Input handler for quiz mode, hooked up in the concrete class
    protected void input_handler_quiz(int avalue)
    {

        show_answer_on_stave(avalue);

        // This is checking if the answer is correct, and judging on that
        if (check_answer(avalue))
        {
            quiz_on_correct();

       }else{
            quiz_on_wrong(avalue);
        }
    }


    void handlePlayPauseButton()
    {

        // PAUSED has no case here, so the button does nothing in that state; pause_quiz sets
        // STOPPED rather than PAUSED.
        switch(quiz_state){
            case RUNNING:
                btnPlay.setImageResource(R.drawable.ic_media_play);
                amRunning =false; // stop
                quiz_state = QUIZ_STATE.STOPPED;
                // Stopping by hand resets the clock and does not call game_over, so a run stopped
                // early never sets a high score.
                remaining_time = quiz_time_limit;
                stopwatch.setContents(remaining_time);

                stave.setLock(false);
                break;

            case STOPPED:
                btnPlay.setImageResource(R.drawable.ic_media_stop);
                // init_quiz must run before the first question because it reloads qflag, which
                // setupQuestion reads.
                init_quiz();
                quiz_state = QUIZ_STATE.RUNNING;
                amRunning=true; // go

                // Locked while a run is going, so the stave cannot be changed in the middle of a
                // timed quiz.
                stave.setLock(true);

                currentQuestion = quiz.setupQuestion(qflag);



                show_hints_if_needed(true);
                // Starts the one-second tick; this first call also uses up one second, so the
                // clock shows 59 straight away.
                updateCounter();

                break;
        }

    }

    void setPlayPauseButtonGraphic(){
        switch(quiz_state){
            case RUNNING:
                btnPlay.setImageResource(R.drawable.ic_media_stop);
                break;

            case STOPPED:
                btnPlay.setImageResource(R.drawable.ic_media_play);
                break;
        }
    }

    void redraw_scores(){
        txtCorrect.setText(Integer.toString(score_correct));
        txtWrong.setText(Integer.toString(score_wrong));

        int total=score_correct+score_wrong;
        // Guards the divide when nothing has been answered yet; the percent and face are blank
        // until then.
        if (total==0){
            txtPercent.setText("");
            imgDroid.setImageDrawable(null);
        } else {
            // For example 3 correct out of 4 gives 75.0, shown as "75%", and that picks the
            // undecided face because the happy face needs more than 75.
            float pc=100f*((float)score_correct/(float)total);
            DecimalFormat df = new DecimalFormat("###");
            String s=df.format(pc);
            txtPercent.setText(s+"%");
            change_droid_expression((int)pc);
        }
    }


    void change_droid_expression(int percentage){
        // Only 100% gets the cool face, since the value is truncated to an int before this test.
        if (percentage >99){
            imgDroid.setImageResource(R.drawable.emo_im_cool);
        }else if (percentage > 75){
            imgDroid.setImageResource(R.drawable.emo_im_happy);
        }else if (percentage >= 25) {
            imgDroid.setImageResource(R.drawable.emo_im_undecided);
        }else{
            imgDroid.setImageResource(R.drawable.emo_im_embarrassed);
        }
    }

    protected void init_quiz()
    {

        //first read the preferences for this quiz, so they can set
        //clef, range, random, etc.
        qflag= loadP();
        stave.setLabel_lines(qflag.rtf_label_stave);

        remaining_time=quiz_time_limit;
        score_correct=0;
        score_wrong=0;
        redraw_scores();

    }

    void pause_quiz()
    {
        amRunning = false;
        quiz_state=QUIZ_STATE.STOPPED;
    }

    void quiz_resume()
    {
        return;
    }

    void game_over()
    {
        quiz_state=QUIZ_STATE.STOPPED;
        stave.setLock(false);
        setPlayPauseButtonGraphic();
        show_result_toast();
        // The score is only saved when it beats hi_score, which loadP reads from the same
        // "hi_score" key.
        if (score_correct>hi_score){
            congratulate();
            hi_score=score_correct;
            saveP();

        }
    }

    void show_result_toast()
    {
        String result_line="You scored "+Integer.toString(score_correct) +
                          " out of "+Integer.toString(score_wrong+score_correct);
        Toast.makeText(this, result_line, Toast.LENGTH_SHORT).show();
        return;
    }

    public void play_this_answer_from_instrument(int value_from_keyboard)
    {
        if (qflag.rtf_sound)
            play_answer(value_from_keyboard);

    }

    boolean check_answer(int  value_from_input)
    {
        boolean correct_flag=false;
        //  Get the note name from the stave
        String qname = stave.getNoteName(value_from_input);

        // tell instrument to play back this value immediately
        play_this_answer_from_instrument(value_from_input);

        if (qname.equals(currentQuestion.note_name) )
        {
            //correct
            score_correct++;
            correct_flag = true;
            update_note_stats(currentQuestion, true);
        } else   {
            ////////////////////////////////////////////////////
            // wrong

            score_wrong++;
            update_note_stats(currentQuestion, false);
        }
        redraw_scores();
        return(correct_flag);
    }

    void update_note_stats(Question qr,boolean correct)
    {

        // Lookup in DB for this record, update with correct/wrong info
        String simpleNoteName = qr.note_name;
        String clef = qr.clef;
        // Key is clef + note name + stave line, for example "T" + "F#" + "4" gives "TF#4", so the
        // same name in another clef or octave gets its own record.
        String complexNoteName = clef + simpleNoteName + Integer.toString(qr.stave_line)  ; // to make a unique key
        StatsRecord sr = db.getStatsRecordByName(complexNoteName);

        if (sr==null){
            // Never come across this note yet so create a new rec
            sr = new StatsRecord();
        }

         if (sr!=null){
             sr.set_mra(System.currentTimeMillis()); // time in millis of most recent attempt
             sr.setName( complexNoteName);
             sr.setSname( qr.note_name);
             sr.set_staveline( qr.stave_line);
             sr.set_midi(qr.midi_number);
             sr.setClef( qr.clef);



             // Note: incidental "#" = sharp, "b" = flat, "" =natural
             if (qr.note_name.contains("#")){
                 sr.set_incidental("#");
             } else if (qr.note_name.contains("b")){
                 sr.set_incidental("b");
             }else{
                 sr.set_incidental("");
             }


             if (correct) {
                 int val = sr.getCorrect();
                 val++;
                 sr.setCorrect(val);

                 // Time to correct is the gap from when the question was asked, cast to int and
                 // overwritten on each correct answer.
                 long ttc = (System.currentTimeMillis() - qr.time_asked);
                 sr.set_ttc((int)ttc);

             } else {
                 int val = sr.getWrong();
                 val++;
                 sr.setWrong(val);
             }

             // update the percentage
             int total=sr.getCorrect() +  sr.getWrong();
             int numb_correct = sr.getCorrect();
             if (total>0) {
                 // For example 3 correct and 1 wrong gives 75.0; total is always at least 1 here
                 // because one count was just raised.
                 float pc = 100f * ((float) numb_correct / (float) total);
                 sr.setPercentage(pc);
             }


             // Now put that back into the db
             db.addOrUpdateStatRecord(sr);
         }
    }




    // SAVE PREFERENCE DATA
    void saveP(){

        SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor=settings.edit();
        editor.putInt("hi_score", hi_score);
        editor.commit();
    }

    protected QuizFlags loadP(){
        QuizFlags qf = new QuizFlags();
        SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(this);
        // loadP also sets hi_score as a side effect, so every call to it refreshes the stored best
        // score.
        hi_score=settings.getInt("hi_score", 0);//second parameter is default
        qf.rtf_clef_random =settings.getBoolean(getString(R.string.pref_clef_random), false);//second parameter is default
        qf.rtf_inc_sharp =settings.getBoolean(getString(R.string.pref_inc_sharp), false);//second parameter is default
        qf.rtf_inc_flat =settings.getBoolean(getString(R.string.pref_inc_flat), false);//second parameter is default
        qf.rtf_label_keysignature=settings.getBoolean(getString(R.string.pref_label_keysignature), false);//second parameter is default
        qf.rtf_label_stave =settings.getBoolean(getString(R.string.pref_label_staff), true);//second parameter is default
        qf.rtf_label_keys=settings.getBoolean(getString(R.string.pref_label_keyboard), true);//second parameter is default

        qf.rtf_adaptive=settings.getBoolean(getString(R.string.pref_adaptive), true);//second parameter is default
        qf.rtf_prompt=settings.getBoolean(getString(R.string.pref_prompt), false);//second parameter is default
        qf.rtf_vibrate=settings.getBoolean(getString(R.string.pref_vibrate), false);//second parameter is default
        qf.rtf_shake=settings.getBoolean(getString(R.string.pref_shake), true);//second parameter is default
        qf.rtf_sound=settings.getBoolean(getString(R.string.pref_sound), true);//second parameter is default

        return(qf);
    }

    void congratulate(){

        Toast.makeText(this, "Well done thats a new Hi Score", Toast.LENGTH_SHORT).show();
        return;
    }

    // uses the stave to show a hint where needed
    //
    protected void show_hints_if_needed(boolean doSound) {

        // if play sound is on
        if (qflag.rtf_sound  && doSound)
            play_question();
        // If the question is targetted, colour the hint by its mode
        if (currentQuestion.targetted ) {
            // Other modes leave the hint colour from the previous targetted question unchanged.
            if (currentQuestion.qmode == Quiz.targ_by_worsepc) {
                stave.setHint_color(getResources().getColor(R.color.hint_red));
            } else if (currentQuestion.qmode == Quiz.targ_by_slowest) {
                stave.setHint_color(getResources().getColor(R.color.hint_blue));
            }
        } else {
            stave.setHint_color(getResources().getColor(R.color.hint_grey));
        }
        // Can show the note itself if need be as well
        if (qflag.rtf_prompt) {
            stave.setHint_text(currentQuestion.note_name);
        } else {
            // Without the prompt preference the hint shows "*" in place of the note name.
            stave.setHint_text("*");
        }
    }

    /**
     * Signal a wrong answer by vibrating and animating the stave
     */
    void signalWrong() {
        if (qflag.rtf_vibrate) {
            Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        }
        // either shake stave or slide stave off screen
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_top_to_bottom);
        if (qflag.rtf_shake) {
            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        }
        stave.startAnimation(anim);
    }


    void reshowQuestion(boolean doSound) {
        // Just redraw the current question on screen, used when restoring instance state
        if (!currentQuestion.clef.equals("")) {
            stave.setClef(currentQuestion.clef);
            stave.setShow_as_flat(currentQuestion.shows_as_flat);
            stave.setNote(currentQuestion.midi_number);
            show_hints_if_needed(doSound);
        }
    }

    /**
     * Play the note of the current question
     */
    public void play_question()
    {

        NineMusicApp app = (NineMusicApp) getApplication();
        app.play_stream1( currentQuestion.midi_number);
     }


    /**
     * Play the note chosen by the user
     */
    public void play_answer(int which){
        Log.v("NINE","PlayAnswer:Sam"+ Integer.toString(which) + " NN:"+Integer.toString(currentQuestion.midi_number));

        NineMusicApp app = (NineMusicApp) getApplication();
        app.play_stream2( which);
    }

    public void delay(long delay)
    {
        final long timenow=System.currentTimeMillis();
        // Busy-waits on the calling thread; called on the UI thread it blocks drawing and input
        // for the whole delay.
        while (System.currentTimeMillis()<timenow+delay)
        {
            //do absolutely nothing
        }
    }

    class counterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (amRunning) {
                updateCounter();
            }
        }

        public void sleep(long delayMillis) {
            // Removes any pending tick first, so calls from onResume and the play button never
            // leave two tick chains running.
            this.removeMessages(0);
            if (amRunning) {
                sendMessageDelayed(obtainMessage(0), delayMillis);
            }
        }
    }

    private counterHandler mCounterHandler = new counterHandler();
    private Handler mHandler = new Handler();

    private void updateCounter()
    {
        // The next tick is queued before the test, but sleep queues nothing once amRunning is
        // false, so the chain ends with the run.
        mCounterHandler.sleep(1000);

        if (amRunning) {
            if (remaining_time > 0) {
                remaining_time--;
                stopwatch.setContents(remaining_time);
            } else {
                // amRunning is cleared before game_over, so a tick already queued does nothing
                // when it arrives.
                amRunning = false;
                game_over();
            }
        }
    }

    public void initNoteStatsIfNeeded(){

        int midi_low = 24;
        int midi_high = 82;


        currentQuestion.clef ="T";
        stave.setClef(currentQuestion.clef );

        for (int x=midi_low;x<midi_high;x++)
        {
        }

    }


    void ClearStats(Context c){

    AlertDialog.Builder alertDialog = new AlertDialog.Builder(c);

        // Setting Dialog Title
        alertDialog.setTitle("Confirm Delete...");
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want delete your statistics?");
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.db_delete);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            // Uses its own DBHelperBasic instead of the activity's db field.
            public void onClick(DialogInterface dialog,int which) {
                Toast.makeText(getApplicationContext(), "Stats being deleted now", Toast.LENGTH_SHORT).show();
                // delete all records from db
                DBHelperBasic db = new DBHelperBasic(getApplicationContext());
                if (db != null)
                    db.clearDB();
            }
        });
        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }


    // Release the drawables under the layout root to free memory

    @Override
        public void onDestroy()
    {
            // Runs before super.onDestroy so the view tree still exists when it is looked up.
            unbindDrawables(this,R.id.quizlayoutroot);
        super.onDestroy();
            // Clears the stave held by Quiz so it no longer refers to this activity's views.
            quiz.setStave(null);
            // Drops the delayed next question and the clock tick, which would otherwise run on
            // this destroyed screen (after a rotation too) and find no stave.
            mHandler.removeCallbacksAndMessages(null);
            mCounterHandler.removeCallbacksAndMessages(null);
    }

    public static void unbindDrawables(Activity activity, int viewID)
    {

        try
        {
            View view = activity.findViewById(viewID);

            if (view != null)
            {
                unbindDrawables(view);
                if (view instanceof ViewGroup)
                {
                    unbindDrawables((ViewGroup)view);
                }

            }

            // Any Throwable from the unbinding or the gc request is swallowed, so destroy always
            // carries on.
            System.gc();
        }
        catch (final Throwable e)
        {
        }
    }

    private static void unbindDrawables(ViewGroup viewGroup)
    {

        final int nrOfChildren = viewGroup.getChildCount();

        for (int i = 0; i < nrOfChildren; i++)
        {
            // Children are unbound before removeAllViews, because they can no longer be reached
            // from the group afterwards.
            unbindDrawables(viewGroup.getChildAt(i));
        }

        try
        {
            viewGroup.removeAllViews();
        }
        catch (final UnsupportedOperationException ex)
        {
            // AdapterViews, ListViews and potentionally some other view types do not support removeAllViews.
            // No views to remove anyway, so we should be safe
        }
    }

    private static void unbindDrawables(View view)
    {
        Drawable d;

        d = view.getBackground();
        if (d != null)
        {
            // Clearing the callback stops the drawable from keeping a reference to the view and,
            // through it, the activity.
            d.setCallback(null);
        }

        if (view instanceof ImageView)
        {
            final ImageView imageView = (ImageView) view;

            d = imageView.getDrawable();
            if (d != null)
            {
                d.setCallback(null);
            }

            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);

        }

    }

}
