/*
 * Base screen from which the user starts a quiz or practice run and views note statistics.
 * onCreate inflates the layout and calls the subclass's init_sounds. It then finds the buttons and
 * the stave chart, loads the chart's stats onto page 0, and wires the buttons to abstract hooks
 * that a concrete subclass supplies. When an activity started with request code ACT_QUIZ returns,
 * the chart is reloaded the same way, so the statistics reflect finished quizzes.
 */
package com.jaldazo.android.nl_music_widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jaldazo.android.nl_music_widgets.stave.StaveChart;

import java.util.Iterator;
import java.util.List;

public abstract class ChoiceScreenActivityCore extends Activity {

	/**
	 * Request codes for startActivityForResult; ACT_PREFS opens the preferences here and only
	 * ACT_QUIZ is matched in onActivityResult.
	 */
	public static final int ACT_DEBUG = 4;
	public static final int ACT_GRAPH = 4;
	public static final int ACT_PREFS = 3;
	public static final int ACT_QUIZ = 1;
	public static final int ACT_STATS = 2;

	protected String proPackage = "";
	
	protected boolean pro = false;


	protected Button btnQuiz ;
	
	protected Button btnBuy ;

	protected Button btnPractice ;
	
	protected StaveChart staveChart ;

	protected TextView statsNotes;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this call comes
		// first; Android rejects a feature request once content has been added.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.choice_screen);

		 // Passing false applies the preference defaults only if they have not been applied
		 // before, so values the user already changed are kept.
		 PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		 
		Log.v("NINE","ChoiceOnCreate");
		init_sounds();
		// These lookups must come before the chart calls and hookupButton below, which dereference
		// the fields; each id must exist in choice_screen or the field stays null.
		btnQuiz = findViewById(R.id.button_quiz);
		btnBuy = findViewById(R.id.button_buy);
		btnPractice = findViewById(R.id.button_practice);
		staveChart = findViewById(R.id.stave_chart);
		statsNotes = findViewById(R.id.textViewStatsWriteup);

		// lite builds only get the first stats page
		if (getPackageName().toLowerCase().contains("lite"))
			staveChart.max_stats_page = 1; 
		
		staveChart.get_stats();
		staveChart.switch_stats_page(0);
		hookupButton();
		
		if (!isProInstalled(getApplicationContext())) {
		}
	}
	
	/**
	 * Returns true only when an installed package has exactly the name in proPackage and its
	 * signature matches this app's; in every other case it returns false.
	 */
	protected boolean isProInstalled(Context context) {
	    PackageManager pm = context.getPackageManager();
	    List<PackageInfo> list = pm.getInstalledPackages(512);

	    Iterator<PackageInfo> i = list.iterator();

	    while (i.hasNext()) {
	        PackageInfo p = i.next();
	        if (p.packageName.equals(proPackage) &&
	            pm.checkSignatures(context.getPackageName(), p.packageName)
	                == PackageManager.SIGNATURE_MATCH) {
	            return true;
	        }
	    }

	    return false;
	}

	
	public abstract void init_sounds();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  MenuInflater inflater = getMenuInflater();
	  inflater.inflate(R.menu.main_menu, menu);
	  return true;
	}


	private void hookupButton() {
		btnQuiz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				start_quiz_activity(v.getContext());
			}
		});
		btnPractice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				start_practice_activity(v.getContext());
			}
		});
		btnBuy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoMarket();
			}
		});

	}
	  
	  public void gotoMarket() {
	        // The market scheme is tried first; if no installed app handles it, startActivity
	        // throws ActivityNotFoundException and the same details page is opened in a browser
	        // instead, by package name.
	        try {
	            // Launch market for this application
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName() )));
	        } catch (android.content.ActivityNotFoundException anfe) {
	            // No market app available, use a HTTP URI
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName() )));
	        }
	    }
	

	protected abstract void start_practice_activity(Context context);

	protected abstract void start_quiz_activity(Context context);
	
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData){
		// Only the request code is checked; the result code and data are ignored, so the chart
		// reloads even when the quiz returns cancelled.
		switch (aRequestCode) {
		// The chart reloads and goes back to page 0 so a finished quiz shows up at once.
		case ACT_QUIZ:  //from quiz
			staveChart.get_stats();
			staveChart.switch_stats_page(0);
		  break;

		default: 
			break;
		}

		super.onActivityResult(aRequestCode, aResultCode, aData);
	}
	
	//callback when one of menu commands selected
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    // After showHelp the call still goes on to super, whose result is returned; only the
	    // preferences item is reported as handled here.
	    if (  item.getItemId() == R.id.help) {
	    	showHelp();
	    } else if (item.getItemId() == R.id.prefs){
	        // onActivityResult has no case for ACT_PREFS, so nothing is refreshed when preferences
	        // return.
	        startActivityForResult(new Intent(ChoiceScreenActivityCore.this, EditPreferences.class), ACT_PREFS);
	    	return true;
	    }
	    return super.onOptionsItemSelected(item);
	  }

	protected abstract void showHelp();
	  

	/**
	 * These lifecycle overrides only delegate to Activity; a subclass that overrides them must
	 * still call super, as Android requires.
	 */
	@Override
	protected void onRestart() {
	    super.onRestart();
	}
	@Override 
	protected void onStop() {
	    super.onStop();
	}
	@Override 
	protected void onStart() {
	    super.onStart();
	}
	@Override 
	public void onPause() {
	    super.onPause();
	}
	@Override
	public void onResume() {
	    super.onResume();
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	}

/**
 * Starts the viewer through the passed context with a fixed id; unlike gotoMarket it has no
 * browser fallback, so ActivityNotFoundException reaches the caller.
 */
public void gotomarket(Context context){
    Intent goToMarket = null;
    goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.my.paid.packagename"));
    context.startActivity(goToMarket);
}
}
