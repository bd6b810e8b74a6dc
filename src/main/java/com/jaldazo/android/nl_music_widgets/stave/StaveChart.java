/*
 * Draws a bar chart of per-note answer statistics on a stave. Stored correct and wrong counts
 * become percentages, which are gathered into note records for the current page, sorted by stave
 * line and laid out left to right after the clef. Layout is a separate pass:
 * calc_bars_and_positions fills each record's rectangle, and draw_all_note_records later paints
 * from those rectangles. Three pages, cycled by t3_click and t5_click, show plain, sharp and flat
 * notes.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.jaldazo.android.nl_music_widgets.DBHelperBasic;
import com.jaldazo.android.nl_music_widgets.StatsRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A widget chart showing the statistics
 *  
 */

public class StaveChart extends NineStave
{

	public class ChartRecord
	{
		String note_name;
		int percent;
		int correct;
		int wrong;
		RectF theRect; // rectangle for drawing into

		public ChartRecord()
		{
			note_name = new String();
			theRect = new RectF();
		}
	}

	public class StaveRecordComparator implements Comparator<StaveNoteRecord>
	{
		@Override
		public int compare(StaveNoteRecord o1, StaveNoteRecord o2)
		{

			// Orders records by stave line only, and equal lines compare as 0. Because
			// Collections.sort is stable, such records keep the order in which they were gathered.
			int value = 0;

			if (o1.staveline > o2.staveline)
			{
				value = 1;
			}
			else if (o1.staveline < o2.staveline)
			{
				value = -1;
			}
			else if (o1.staveline == o2.staveline)
			{
				value = 0;
			}
			return value;
		}
	}

	private BitmapShader shader;
	int current_stats_page = 0;
	public int max_stats_page = 2;
	Context c;
	ArrayList<RectF> rectArray;
	ArrayList<StaveNoteRecord> page_notes;

	public StaveChart(Context context, AttributeSet attrs)
	{

		super(context, attrs);

		c = context;

		margin_top = 20;
		basic_height = 200;
		Log.v("NINE", "STLINE:" + Integer.toString(st_line_spacing));
		calc_sizes();
		Log.v("NINE", "STLINE:" + Integer.toString(st_line_spacing));
		// total x size
		// now make it larger if need be, but at least constrain all width to max_width
		max_width = 1000;
		numb_x_divisions = getCountOfUniqueNotes();
		// Allows one line spacing per unique note, capped at 1000; for example, 30 notes at a
		// spacing of 40 give min(1200, 1000) = 1000.
		scope_screen_width = Math.min(numb_x_divisions * st_line_spacing, max_width);

		Log.v("NINE", "xDivisionst: " + Integer.toString(numb_x_divisions));

		rectArray = new ArrayList<RectF>();
		page_notes = new ArrayList<StaveNoteRecord>();
		get_stats();
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
	{
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		// Bar heights depend on the measured height, so positions are recomputed on every resize.
		int clef_width = drawClef(false);
		calc_bars_and_positions(clef_width + 20, page_notes);

	}

	@Override
	protected void loadImages()
	{
		super.loadImages();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// The offscreen bitmap and its shader are built only once, on the first draw, at the size
		// measured at that moment.
		if (mNineBitmap == null)
		{
			Log.v("NINE", "BMCREATEODHeight: " + getMeasuredHeight() + "Width: " + getMeasuredWidth());

			mNineBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);

			nineCanvas = new Canvas(mNineBitmap);
			this.shader = new BitmapShader(mNineBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		}
		/*
		 * clear background
		 */
		ClearScreen();
		// draw staves
		DrawStave();

		int clef_width = drawClef(true);

		int key_pos = treble_clef_left + clef_width + CLEF_TO_NEXT_THING_GAP;

		draw_all_note_records(key_pos + 10, page_notes);

		/*
		 * give the whole lot rounded corners
		 */
		paint.reset();
		paint.setAntiAlias(true);
		// The shader samples the offscreen bitmap, so filling a rounded rectangle with it copies
		// the finished chart onto the view with corners of radius 8.
		paint.setShader(this.shader);

		float radius = 8f;
		RectF rect = new RectF(0, 0, mNineBitmap.getWidth(), mNineBitmap.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
	}

	public void show_page_notes(String noteFlavour, boolean asFlat)
	{

		gather_stats(noteFlavour, asFlat);

		// drawing positions
		int clef_width = drawClef(false);
		// Records must be gathered before positions are computed, and the resulting width, plus
		// FIRST_NOTE_DRAW_POSITION, becomes the view's layout width.
		int required_width = calc_bars_and_positions(clef_width + 20, page_notes);
		required_width += FIRST_NOTE_DRAW_POSITION;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		params.width = required_width;
		min_width = required_width;
		setLayoutParams(params); // causes layout upate

		invalidate();
	}

	void gather_stats(String note_flavour, boolean asFlat)
	{
		wanger.gather_stats(note_flavour, asFlat, page_notes);
		Collections.sort(page_notes, new StaveRecordComparator());
	}

	void drawGrid(int spacing, int the_width, int numb_rows, int numb_columns)
	{
		int color_gridline = this.color_gridline;
		int GRID_TOP = margin_top;
		int GRID_LEFT = FIRST_NOTE_DRAW_POSITION;
		int GRID_RIGHT = the_width - margin_left;
		int GRID_BOTTOM = numb_rows * spacing + margin_top;

		int X_GRID_SPACING = spacing;
		Point start = new Point(0, 0);
		Point end = new Point(0, 0);

		int x = GRID_LEFT;
		for (int j = 0; j <= numb_columns; j++)
		{
			start.x = x;
			start.y = GRID_TOP;
			end.x = x;
			end.y = GRID_BOTTOM;
			x = x + X_GRID_SPACING;

		}
	}

	int calc_bars_and_positions(int x_drawing_position, ArrayList<StaveNoteRecord> page_notes)
	{
		int bar_origin = getMeasuredHeight();
		int number = page_notes.size();
		int gap = 5;
		int used = 0;
		int x = x_drawing_position;
		for (int n = 0; n < number; n++)
		{
			StaveNoteRecord nr = page_notes.get(n);
			// get next position to draw this character
			x = x + used + gap;
			used = draw_note_record(nr, x, false);
			// The bar rises from the bottom by the percentage of the view height: at height 200
			// and 75 percent the top is 200 - 150 = 50, and at 0 percent the bar is empty.
			int mercury = bar_origin - (int) (bar_origin * (nr.percent / 100f));
			nr.the_Rect = new RectF(x, mercury, x + used, bar_origin);

		}
		// Returns the right edge of the last bar, or the start position when the list is empty.
		return x + used;
	}

	int draw_all_note_records(int x_drawing_position, ArrayList<StaveNoteRecord> page_notes)
	{
		int bar_origin = getMeasuredHeight();
		int number = page_notes.size();
		int used = 0;
		int x = x_drawing_position;
		int color_datalabel = Color.BLACK;
		for (StaveNoteRecord nr : page_notes)
		{
			// Draws at each record's stored rectangle, so calc_bars_and_positions must have filled
			// the_Rect beforehand.
			used += draw_note_record(nr, (int) nr.the_Rect.left, true);

			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Color.argb(128, 0, 255, 0));
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(1);
			nineCanvas.drawRect(nr.the_Rect, paint);

			paint.setColor(Color.BLUE);
			paint.setStyle(Paint.Style.STROKE);

			String label = nr.noteName;
			Rect bounds = new Rect();

			int fsize = st_line_spacing;
			paint.setTextSize(fsize);
			paint.getTextBounds(label, 0, label.length(), bounds);
			// Centres the label under the bar by subtracting the centre of the text bounds from
			// the centre of the bar, 5 pixels above the bottom.
			int text_left = (int) nr.the_Rect.centerX() - bounds.centerX();
			Point text_top_left = new Point(text_left, bar_origin - 5);
			DrawOffScreenText(text_top_left, color_datalabel, fsize, label);

			nineCanvas.drawRect(nr.the_Rect, paint);

		}
		return x;
	}

	public void get_stats()
	{

		// Skipped in edit mode, so no database is opened there.
		if (!this.isInEditMode())
		{
			// update from database
			DBHelperBasic db = new DBHelperBasic(c);

			if (db != null)
			{
				List<StatsRecord> records = db.getAllStatsRecords();

				for (StatsRecord record : records)
				{
					String log = "Id: " + record.getID() + " ,Name: " + record.getName() + " ,Correct: " + record.getCorrect() + " ,Wrong: " + record.getWrong();
					// Writing records to log
					Log.d("Name: ", log);
					int correct = record.getCorrect();
					int wrong = record.getWrong();
					int total = correct + wrong;
					// Skips records with no answers, which avoids dividing by zero; 3 correct and
					// 1 wrong give 100 * 3 / 4 = 75.
					if (total > 0)
					{
						float pc = 100f * ((float) correct / total);

						wanger.add_stats(record.get_midi(), false, pc);
						wanger.add_stats(record.get_midi(), true, pc);

					}
				}
			}
		}
	}

	public void switch_stats_page(int position)
	{
		// Page 0 gathers with an empty flavour, page 1 with "#", and page 2 with "b" and flat
		// display. Each page reloads the database statistics first, and any other position does
		// nothing.
		switch (position)
		{
			case 0:
			{
				setShow_as_flat(false);
				setClef(clef);
				get_stats();
				show_page_notes("", false);
			}

				break;
			case 1:
			{

				setShow_as_flat(false);
				setClef(clef);
				get_stats();
				show_page_notes("#", false);
			}

				break;
			case 2:
			{

				setShow_as_flat(true);
				setClef(clef);
				get_stats();
				show_page_notes("b", true);
			}

				break;
			default:
			{
			}
				break;
		}
	}

	protected void t3_click()
	{
		// Wraps from page 0 back to max_stats_page; t5_click mirrors this going forward.
		current_stats_page--;
		if (current_stats_page < 0)
		{
			current_stats_page = max_stats_page;
		}
		switch_stats_page(current_stats_page);
		invalidate();
	}

	protected void t4_click()
	{

	}

	protected void t5_click()
	{
		current_stats_page++;
		if (current_stats_page > max_stats_page)
		{
			current_stats_page = 0;
		}
		switch_stats_page(current_stats_page);
		invalidate();

	}

	public void clef_clicked()
	{
		super.clef_clicked();
		// Regathers and lays out the current page after the superclass has handled the click.
		switch_stats_page(current_stats_page);
		invalidate();

	}

}
