/*
 * Describes one charted note: its stave line, name, accidental, success percentage and the
 * rectangle its bar occupies.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import android.graphics.RectF;

public class StaveNoteRecord
{
	public float percent;
	public int[] ledgers;
	public String noteName;
	public int staveline;
	public String incidental;
	public RectF the_Rect;

	public StaveNoteRecord(String name, String the_incidental, int line)
	{
		this.noteName = name;
		this.staveline = line;
		this.incidental = the_incidental;
		the_Rect = new RectF();
		percent = 0;
	}

	/**
	 * Unlike the first constructor, leaves the_Rect null and percent at zero.
	 */
	public StaveNoteRecord(String name, String the_incidental, int line, int[] ledge_lines)
	{
		this.noteName = name;
		this.staveline = line;
		this.incidental = the_incidental;
		this.ledgers = ledge_lines;
	}

	/**
	 * Copy constructor
	 */

	public StaveNoteRecord(StaveNoteRecord snr)
	{
		this.noteName = snr.noteName;
		this.staveline = snr.staveline;
		this.incidental = snr.incidental;
		this.percent = snr.percent;
		// Ledgers are cloned only when the array is non-empty, so an empty array becomes null in
		// the copy. The rectangle is always copied or newly created, so the copy never shares it.
		if (snr.ledgers != null)
		{
			if (snr.ledgers.length > 0)
			{
				this.ledgers = snr.ledgers.clone();
			}
		}
		if (snr.the_Rect != null)
		{
			the_Rect = new RectF(snr.the_Rect);
		}
		else
		{
			the_Rect = new RectF();
		}

	}
}
