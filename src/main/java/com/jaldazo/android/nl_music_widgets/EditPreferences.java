package com.jaldazo.android.nl_music_widgets;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen; each checkbox is stored in the default shared preferences that
 * QuizActivityCore.loadP reads.
 */
public class EditPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
