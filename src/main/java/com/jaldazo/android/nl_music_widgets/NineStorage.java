package com.jaldazo.android.nl_music_widgets;

import android.os.Environment;

/**
 * The app's folder on external storage, which holds one folder of samples per instrument.
 */
public class NineStorage {

	public static String findMyFolder(String packageName) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName;
	}
}
