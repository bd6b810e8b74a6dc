package com.jaldazo.android.nl_music_widgets;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Takes the .ogg sample files that NineMusicApp.init_sound_pool_from_card loads.
 */
public class soundFileFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		return name.endsWith(".ogg");
	}
}
