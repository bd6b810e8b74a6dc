/*
 * Draws a music stave widget with a clef, a key signature, one note and an optional second "ghost"
 * note. Everything is drawn into an offscreen bitmap, and onDraw then paints that bitmap onto the
 * view with rounded corners. onSizeChanged and calc_sizes rebuild the list of horizontal StaveLine
 * positions, rescale the symbol bitmaps and lay out six tap rectangles; all later drawing takes
 * its y positions from that line list. Note names, stave positions and clef state come from a
 * StaveWanger, and key signatures come from KeySignature for the ClefKeys entry currently
 * selected. Touches record coordinates, and the click handler maps them to a rectangle:
 * middle-left toggles the clef, and middle-right steps the key signature when pro is set.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jaldazo.android.nl_music_widgets.R;

import java.util.ArrayList;

/**
 * Registers itself as its own click listener in init. Callers must set the note, clef and key
 * through the public setters, each of which schedules a redraw.
 */
public class NineStave extends View implements OnClickListener {
    /**
     * Only when this is true does a tap right of the clef step to the next key signature.
     */
    private boolean pro = false;
    /**
     * Holds "T" or "B"; drawClef draws nothing and returns zero width for any other value.
     */
    String clef = "T";

    int colour_stave_line = Color.DKGRAY;
    int colour_stave_space = Color.WHITE;
    int colour_ledger_line = Color.DKGRAY;
    /**
     * Alpha is zero, so stave rows outside the visible range are drawn fully transparent and leave
     * only the white background.
     */
    int colour_stave_ghost = Color.argb(0,100,0,0);
    protected int color_gridline = Color.WHITE;

    /**
     * Pixel height shared among all stave divisions; with the defaults, 250 / 17 gives an integer
     * line spacing of 14 px.
     */
    protected int basic_height = 250;
    protected int min_width = 150, max_width = 400;
    protected int FIRST_NOTE_DRAW_POSITION = 110;
    protected int treble_clef_left = 10;
    protected int bass_clef_left = 10; // from left.
    int CLEF_TO_NEXT_THING_GAP = 5;
    /**
     * Together with ledgers_below and ten stave rows, this sets numb_y_divisions: 3 + 4 + 10 = 17.
     */
    private int ledgers_above = 3;
    private int ledgers_below = 4;
    protected int scope_screen_width = min_width;
    protected int margin_left = 10;

    protected int margin_top = 30;

    /**
     * These initializers compute the derived sizes once, in declaration order. calc_sizes repeats
     * the same formulas, so a change to one must be copied to the other.
     */
    private int min_height = basic_height + margin_top;
    protected int numb_y_divisions = ledgers_above + ledgers_below + 10;
    /**
     * Row indexes 4 to 12 are the visible stave: nine rows, whose even indexes become the five
     * drawn lines.
     */
    protected int first_visible = 4;
    protected int last_visible = first_visible + 8;
    /**
     * All symbol heights, label sizes and offsets are multiples of this spacing, so it also drives
     * bitmap scaling in loadImages.
     */
    protected int st_line_spacing = basic_height / numb_y_divisions;

    protected Paint paint = new Paint();
    protected int numb_x_divisions = 20;
    /**
     * Draws into mNineBitmap. It stays null until the first onDraw, so the drawing helpers either
     * check it or run only from onDraw.
     */
    protected Canvas nineCanvas;
    protected ArrayList<ClefKeys> keysig_array;
    /**
     * Filled by recalc_tap_target_rects in a fixed order; the list index is the case number that
     * onClick switches on.
     */
    protected ArrayList<Rect> click_rects;
    protected Bitmap mNineBitmap;
    protected Bitmap mBmpFullNote;
    protected Bitmap mBmpFlat;
    protected Bitmap mBmpSharp;
    protected Bitmap mBmpNatural;
    protected Bitmap mBmpTrebleClef;
    protected Bitmap mBmpBassClef;
    /**
     * Each clef has its own root; stave_top is the root plus the number of divisions, for example
     * 57 + 17 = 74 for the treble root.
     */
    final int bass_root = 36;
    final int treble_root = 57;
    protected int stave_root = treble_root;
    protected int stave_top = stave_root + numb_y_divisions;
    protected Boolean label_lines = false;
    BitmapShader shader;
    /**
     * The most recent touch coordinates, written by onTouchEvent and read by onClick.
     */
    int x;
    int y;
    protected StaveWanger wanger;
    protected ArrayList<StaveLine> staveLineArray;
    private IMyEventListener mEventListener;
    /**
     * Both notes start at -1; onDraw draws a note only when wanger returns a record for the value.
     */
    int currentNote = -1;
    int ghost_note = -1;
    KeySignatureRecord keySignature;
    /**
     * Position in keysig_array; next_keysignature wraps it back to 0 after the last entry.
     */
    int key_sig_index = 0;
    String caption;
    private String hint_text;

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public String getHint_text() {
        return hint_text;
    }

    public void setHint_text(String hint_text) {
        this.hint_text = hint_text;
    }

    public int getHint_color() {
        return hint_color;
    }

    public void setHint_color(int hint_color) {
        this.hint_color = hint_color;
    }

    private int hint_color = Color.DKGRAY;

    boolean label_keysignature = true;

    boolean locked = false;

    public void setEventListener(IMyEventListener listener) {
        mEventListener = listener;
    }

    public NineStave(Context context) {
        super(context);
        paint.setColor(Color.BLUE);
        init();


    }

    public NineStave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
        init();
    }

    /**
     * One horizontal stave row in view pixels. line_number is its index counted from the top.
     */
    public class StaveLine {
        Point startPosition;
        Point endPosition;
        int line_number;

        public StaveLine() {
            startPosition = new Point();
            endPosition = new Point();
        }

        /**
         * Copies the Points rather than sharing them, so callers can change the copy without
         * moving the stored row.
         */
        public StaveLine(StaveLine sl) {
            this.line_number = sl.line_number;
            startPosition = new Point(sl.startPosition);
            endPosition = new Point(sl.endPosition);
        }
    }

    // public methods & interfaces

    public interface IMyEventListener {
        void onEventOccured(int eventId);
    }

    /**
     * With the defaults: min_height = 250 + 30 = 280, divisions = 17, spacing = 250 / 17 = 14, and
     * width = min(20 * 14, 400) = 280. The assignment that runs last is the one that counts.
     */
    protected void calc_sizes() {
        min_height = basic_height + margin_top;
        numb_y_divisions = ledgers_above + ledgers_below + 10;
        stave_top = stave_root + numb_y_divisions;
        last_visible = first_visible + 8;
        st_line_spacing = basic_height / numb_y_divisions;
        scope_screen_width = numb_x_divisions * st_line_spacing;
        scope_screen_width = Math.min(numb_x_divisions * st_line_spacing, max_width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Created lazily at the measured size. onSizeChanged recycles it and sets it to null, so
        // the next draw after a resize builds a bitmap and canvas of the new size.
        if (mNineBitmap == null) {
            Log.v("NINE", "ODHeight: " + getMeasuredHeight() + "Width: " + getMeasuredWidth());
            mNineBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            nineCanvas = new Canvas(mNineBitmap);
            // The shader samples the offscreen bitmap; CLAMP repeats the edge pixels outside its
            // bounds.
            shader = new BitmapShader(mNineBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
        }
        // The offscreen bitmap keeps its old contents between frames, so it must be cleared before
        // anything is redrawn.
        ClearScreen();
        DrawStave();
        if (label_keysignature == true) {
            draw_caption();
        }
        draw_hint_text();
        // Lays items out left to right. Each draw call returns the width it used, and that width
        // moves next_position past the clef, the key signature and then the notes.
        int next_position = treble_clef_left;
        int clef_width = drawClef(true);
        next_position = next_position + clef_width;
        StaveNoteRecord nr = wanger.getNoteRecord(currentNote);
        next_position += CLEF_TO_NEXT_THING_GAP;
        next_position += draw_key_record(keySignature, next_position, true);
        next_position += CLEF_TO_NEXT_THING_GAP;
        // The lookup can return null, for example before any note has been set, and then no note
        // is drawn.
        if (nr != null) {
            next_position += draw_note_record(nr, next_position, true);
        }
        StaveNoteRecord ghost_record = wanger.getNoteRecord(ghost_note);
        // The ghost note goes to the right of the current note, not on top of it.
        if (ghost_record != null) {
            next_position += draw_note_record(ghost_record, next_position, true);
        }
        if (label_lines) {
            label_stave_lines(next_position + 20);
        }
        // The reset removes colours and styles left over from offscreen drawing, so only the
        // shader supplies pixels for the rounded rectangle.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        float radius = 8.0f;
        RectF rect = new RectF(0.0f, 0.0f, mNineBitmap.getWidth(), mNineBitmap.getHeight());
        // Fills the view with the offscreen image, clipped to corners of radius 8 px.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * UNSPECIFIED keeps min_height, AT_MOST caps it by the parent (280 with an AT_MOST of 200
     * gives 200), and EXACTLY takes the parent's size.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        result = min_height;
        if (specMode == MeasureSpec.AT_MOST) {
            // Only use up as much room as we need
            result = Math.min(min_height, specSize);
        } else if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be.
            result = specSize;
        }
        return result;
    }

    /**
     * Relies on onTouchEvent having stored x and y for this gesture. A tap outside every rectangle
     * returns -1, matches no case and does nothing, as does any tap while locked.
     */
    @Override
    public void onClick(View v) {
        if (!locked) {
            int t_index = ScanForMatch(x, y);
            switch (t_index) {
                case 0:
                    t0_click();
                    break;
                case 1:
                    t1_click();
                    break;
                case 2:
                    t2_click();
                    break;
                case 3:
                    t3_click();
                    break;
                case 4:
                    t4_click();
                    break;
                case 5:
                    t5_click();
                    break;
            }
        }
    }

    protected void t0_click() {
        Log.v("NINE", "NineStave T0 Clicked");
    }

    protected void t1_click() {
        Log.v("NINE", "NineStave T1 Clicked");  // left panel - clef
        clef_clicked();
        if (mEventListener != null)
            mEventListener.onEventOccured(42); // arbitrary code
    }

    protected void t2_click() {
        Log.v("NINE", "NineStave T2 Clicked");
    }

    protected void t3_click() {
        Log.v("NINE", "NineStave T3 Clicked");
    }

    protected void t4_click() {
        right_of_clef_clicked();
        Log.v("NINE", "NineStave T4 Clicked");
    }

    protected void t5_click() {
        Log.v("NINE", "NineStave T5 Clicked");
    }

    /**
     * Stores the position of every event. The base View's touch handling calls the click listener
     * after the finger lifts, so onClick sees the coordinates of the final event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = (int) event.getX();
        y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the index of the first rectangle that contains the point, or -1. Rect.contains
     * excludes the right and bottom edges, so a point on a shared border belongs to the rectangle
     * below or to the right.
     */
    private int ScanForMatch(int x, int y) {
        int j = 0;
        for (j = 0; j < click_rects.size(); j++) {
            if (click_rects.get(j).contains(x, y)) {
                return j;
            }
        }
        j = -1;
        return j;
    }

    /**
     * Unlike measureHeight, AT_MOST here grows to max_width capped by the parent: a limit of 1080
     * gives 400, and a limit of 300 gives 300. UNSPECIFIED keeps min_width.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        result = min_width;
        if (specMode == MeasureSpec.AT_MOST) {
            // Only use up as much room as we need
            result = Math.min(max_width, specSize);
        } else if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be.
            result = specSize;
        }
        return result;
    }

    /**
     * Rebuilds everything that depends on size. The tap rectangles come last because they read
     * both the stave rows and the treble clef bitmap made in the steps before.
     */
    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        if (mNineBitmap != null) {
            mNineBitmap.recycle();
            mNineBitmap = null;
        }
        scope_screen_width = xNew;
        calc_sizes();
        int the_width = Math.min(max_width, getMeasuredWidth());
        // Rows run from margin_left to the drawable width minus margin_left, with the width capped
        // at max_width.
        buildNoteLinearray(st_line_spacing, the_width, numb_y_divisions);
        loadImages();
        recalc_tap_target_rects();
        Log.v("NINE", "NineStave OnSizeChanged ");
    }

    /**
     * Splits the view into a 2×3 grid. The columns divide at the clef's right edge; the rows
     * divide at the first and last visible stave rows. With the defaults, row 4 is at 30 + 4·14 =
     * 86 and row 12 at 30 + 12·14 = 198.
     */
    void recalc_tap_target_rects() {
        if (click_rects != null)
            click_rects.clear();
        StaveLine slr_top_visible = new StaveLine(staveLineArray.get(first_visible));
        StaveLine slr_last_visible = new StaveLine(staveLineArray.get(last_visible));
        int r_bottom;
        int r_top;
        int r_left;
        int r_right;
        // The treble bitmap's width sets the column edge whichever clef is shown.
        int clef_right_edge = treble_clef_left + mBmpTrebleClef.getWidth();
        //top left
        r_left = 0;
        r_top = 0;
        r_right = clef_right_edge;
        r_bottom = slr_top_visible.startPosition.y;
        click_rects.add(new Rect(r_left, r_top, r_right, r_bottom));
        //middle left
        r_left = 0;
        r_top = slr_top_visible.startPosition.y;
        r_right = clef_right_edge;
        r_bottom = slr_last_visible.startPosition.y;
        click_rects.add(new Rect(r_left, r_top, r_right, r_bottom));
        //bottom left
        r_left = 0;
        r_top = slr_last_visible.startPosition.y;
        r_right = clef_right_edge;
        r_bottom = getHeight();
        click_rects.add(new Rect(r_left, r_top, r_right, r_bottom));
        //top right
        r_left = clef_right_edge;
        // The right-hand column ends where the stave rows end, not at the view edge.
        r_right = slr_top_visible.endPosition.x;
        r_top = 0;
        r_bottom = slr_top_visible.startPosition.y;
        click_rects.add(new Rect(r_left, r_top, r_right, r_bottom));
        //middle right
        r_left = clef_right_edge;
        r_right = slr_last_visible.endPosition.x;
        r_top = slr_top_visible.startPosition.y;
        r_bottom = slr_last_visible.startPosition.y;
        click_rects.add(new Rect(r_left, r_top, r_right, r_bottom));
        //bottom right
        r_left = clef_right_edge;
        r_right = slr_top_visible.endPosition.x;
        r_top = slr_last_visible.startPosition.y;
        r_bottom = getHeight();
        click_rects.add(new Rect(r_left, r_top, r_right, r_bottom));
    }

    /**
     * Tints each of the six tap rectangles a different translucent colour. It assumes all six
     * exist and that the offscreen canvas has been created.
     */
    void debugRects() {
        if (mBmpFullNote != null) {
            int alpha = 50;
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1);

            paint.setColor(Color.argb(alpha, 0, 255, 0));
            nineCanvas.drawRect(click_rects.get(0), paint);
            paint.setColor(Color.argb(alpha, 0, 0, 255));
            nineCanvas.drawRect(click_rects.get(1), paint);
            paint.setColor(Color.argb(alpha, 0, 255, 255));
            nineCanvas.drawRect(click_rects.get(2), paint);
            paint.setColor(Color.argb(alpha, 128, 255, 0));
            nineCanvas.drawRect(click_rects.get(3), paint);
            paint.setColor(Color.argb(alpha, 128, 0, 255));
            nineCanvas.drawRect(click_rects.get(4), paint);
            paint.setColor(Color.argb(alpha, 128, 255, 255));
            nineCanvas.drawRect(click_rects.get(5), paint);
            paint.setColor(Color.argb(255, 255, 255, 255));
        }
    }

    // internal methods
    void init() {
        // The lists must exist before populate_key_sig_array fills them. wanger must be built
        // before change_clef, because next_keysignature reads and updates the clef and flat
        // setting through it.
        click_rects = new ArrayList<Rect>();
        keysig_array = new ArrayList<ClefKeys>();
        populate_key_sig_array();
        loadImages();
        this.setOnClickListener(this);
        staveLineArray = new ArrayList<StaveLine>();
        wanger = new StaveWanger(treble_root, clef);
        // Starts at index 0 of keysig_array, the first entry added by populate_key_sig_array.
        change_clef(); // sets the stave root and the initial key signature.
    }

    public boolean getShowAsFlat() {
        return wanger.getShowAsFlat();
    }

    public void setShow_as_flat(boolean flag) {
        wanger.setShow_as_flat(flag);

    }

    public int getStaveRoot() {
        return stave_root;
    }

    public int getStave_top() {
        return stave_top;
    }

    private int normalise_note(int midi_value) {
        int nvalue = midi_value;
        if (nvalue >= stave_top) {
        }
        return nvalue;
    }

    /**
     * Scales the sharp symbol to four line spacings high (56 px at a 14 px spacing) and returns
     * its width. The full-size source is recycled except in the layout editor.
     */
    protected int loadSharp() {
        int width;
        int target_height = st_line_spacing * 4;
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.sharpe);
        mBmpSharp = rescaleBitmap(b, target_height);
        if (!isInEditMode()) b.recycle();
        width = mBmpSharp.getWidth();
        return width;
    }

    protected int loadNatural() {
        int width;
        int target_height = st_line_spacing * 4;
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.natural);
        mBmpNatural = rescaleBitmap(b, target_height);
        if (!isInEditMode()) b.recycle();
        width = mBmpNatural.getWidth();
        return width;
    }

    /**
     * When really_draw is false, this only measures: it returns the width that would be used. The
     * bitmap is centred vertically on the note's row. A negative line, or no bitmap, gives zero
     * width.
     */
    protected int drawSharp(int line, int xposition, boolean really_draw) {
        int rval = 0;
        //we are specifying the thing at the note position - so if it is a note this
        // is the y position of the note not the y position of the thing to draw.
        if (line >= 0 && mBmpSharp != null) {
            if (really_draw == false) {
                rval = mBmpSharp.getWidth();
            } else {
                float draw_y = getNoteLineY(line);
                float draw_x = xposition;
                draw_y = draw_y - (mBmpSharp.getHeight() / 2);
                nineCanvas.drawBitmap(mBmpSharp, draw_x, draw_y, paint);
                rval = mBmpSharp.getWidth();
            }
        }
        return rval;
    }

    /**
     * Works the same way as drawSharp: measure-only mode returns the width without drawing, and
     * the symbol is centred on the row.
     */
    protected int drawNatural(int line, int xposition, boolean really_draw) {
        int rval = 0;
        //we are specifying the thing at the note position - so if it is a note this
        // is the y position of the note not the y position of the thing to draw.
        if (line >= 0 && mBmpNatural != null) {
            if (really_draw == false) {
                rval = mBmpNatural.getWidth();
            } else {
                float draw_y = getNoteLineY(line);
                float draw_x = xposition;
                draw_y = draw_y - (mBmpNatural.getHeight() / 2);
                nineCanvas.drawBitmap(mBmpNatural, draw_x, draw_y, paint);
                rval = mBmpNatural.getWidth();
            }
        }
        return rval;
    }

    /**
     * The flat is scaled to four spacings, the same height as the sharp and natural.
     */
    protected int loadFlat() {
        int width;
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.flat);
        int target_height = st_line_spacing * 4;
        mBmpFlat = rescaleBitmap(b, target_height);
        if (!isInEditMode()) b.recycle();
        width = mBmpFlat.getWidth();
        return width;
    }

    /**
     * The note head is two spacings high, so at a 14 px spacing it covers one space above and
     * below its row.
     */
    protected int loadFullNote() {
        int width = 0;
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.full_note);
        int target_height = st_line_spacing * 2;
        mBmpFullNote = rescaleBitmap(b, target_height);
        if (!isInEditMode()) b.recycle();
        width = mBmpFullNote.getWidth();
        return width;
    }

    /**
     * The flat is not centred; its top sits three spacings above the row. A 56 px flat at a 14 px
     * spacing spans from 42 px above the note to 14 px below it.
     */
    protected int drawFlat(int line, int xposition, boolean really_draw) {
        int rval = 0;
        //we are specifying the thing at the note position - so if it is a note this
        // is the y position of the note not the y position of the thing to draw.
        if (line >= 0 && mBmpFlat != null) {
            if (really_draw == false) {
                rval = mBmpFlat.getWidth();
            } else {
                float draw_y = getNoteLineY(line);
                float draw_x = xposition;
                draw_y = draw_y - (st_line_spacing * 3);
                nineCanvas.drawBitmap(mBmpFlat, draw_x, draw_y, paint);
                rval = mBmpFlat.getWidth();
            }
        }
        return rval;
    }

    /**
     * The treble clef is scaled to fourteen spacings, which is 196 px at a 14 px spacing.
     */
    protected int loadTrebleClef() {
        int rval = 0;
        float target_height = st_line_spacing * 14;
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.tclef);
        mBmpTrebleClef = rescaleBitmap(b, target_height);
        if (!isInEditMode()) b.recycle();
        rval = mBmpTrebleClef.getWidth();
        return rval;
    }

    /**
     * Places the top of the clef 1.4 spacings below margin_top: 30 + 19.6 = 49.6 px at a 14 px
     * spacing. It returns the width in both measure and draw modes.
     */
    protected int drawTrebleClef(boolean really_draw) {
        int rval = 0;
        if (mBmpTrebleClef != null) {
            float treble_gline_proportion = 1.4f;
            float offset = st_line_spacing * treble_gline_proportion;
            paint.setColor(Color.BLACK);
            if (really_draw == false) {
                rval = mBmpTrebleClef.getWidth();
            } else {
                paint.setColor(Color.BLACK);
                nineCanvas.drawBitmap(mBmpTrebleClef, treble_clef_left, margin_top + offset, paint);
                rval = mBmpTrebleClef.getWidth();
            }
        }
        return rval;
    }

    protected int drawClef(boolean really_draw) {
        int rval = 0;
        if (clef.equals("T")) {
            rval = drawTrebleClef(really_draw);
        } else if (clef.equals("B")) {
            rval = drawBassClef(really_draw);
        }
        return rval;
    }

    /**
     * 6.2 spacings is 86.8 px at a 14 px spacing; rescaleBitmap truncates this to 86 px.
     */
    protected int loadBassClef() {
        int rval = 0;
        float target_height = 6.2f * st_line_spacing;
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.bass_clef);
        mBmpBassClef = rescaleBitmap(b, target_height);
        if (!isInEditMode()) b.recycle();
        rval = mBmpBassClef.getWidth();
        return rval;
    }

    /**
     * Places the top of the bass clef 4.1 spacings below margin_top, which is 30 + 57.4 = 87.4 px
     * at a 14 px spacing.
     */
    protected int drawBassClef(boolean really_draw) {
        int rval = 0;
        if (mBmpTrebleClef != null) {
            float offset = st_line_spacing * 4.1f; // proportion of entire stave spaces
            paint.setColor(Color.BLACK);
            if (really_draw == false) {
                rval = mBmpBassClef.getWidth();
            } else {
                paint.setColor(Color.BLACK);
                nineCanvas.drawBitmap(mBmpBassClef, bass_clef_left, margin_top + offset, paint);
                rval = mBmpBassClef.getWidth();
            }
        }
        return rval;
    }

    /**
     * Scales to the target height and keeps the aspect ratio. A 200×100 source with a target of 56
     * is divided by 3.57 and becomes 56×28. Sizes are truncated to whole pixels.
     */
    static Bitmap rescaleBitmap(Bitmap b, float target_height) {
        float orig_height = b.getHeight();
        float orig_width = b.getWidth();
        float new_height = 0;
        float new_width = 0;
        //Reduce size
        if (orig_height >= target_height) {
            float divisor = orig_height / target_height;
            new_height = (orig_height / divisor);
            new_width = (orig_width / divisor);
        }
        //Increase size
        if (orig_height < target_height) {
            float multiplier = target_height / orig_height;
            new_height = (int) (orig_height * multiplier);
            new_width = (int) (orig_width * multiplier);
        }
        // The filter flag turns on bilinear smoothing for the scaled image.
        Bitmap bitmap = Bitmap.createScaledBitmap(b, (int) new_width, (int) new_height,
                true);
        return bitmap;
    }

    /**
     * Returns width of thing drawn.
     *
     * @param nr
     * @param xposition
     * @param draw
     * @return
     */
    int draw_note_record(StaveNoteRecord nr, int xposition, boolean draw) {
        // Draws an accidental unless the key signature already supplies it, then a natural when
        // needed, and finally the ledger lines and the note head to the right of the symbols. The
        // returned width covers the symbols and the note.
        int used_width = 0;
        if (nr != null) {
            // A note whose row or name is already covered by the key signature gets no sharp or
            // flat of its own.
            boolean incidental_is_not_necessary = is_incidental_in_keysig(nr);
            if (incidental_is_not_necessary == false) {
                if (nr.incidental.equals("#")) {
                    used_width = used_width + drawSharp(nr.staveline, xposition, draw);
                } else if (nr.incidental.equals("b")) {
                    used_width = used_width + drawFlat(nr.staveline, xposition, draw);
                }
            }
            // plain note whose sharp or flat is in the key signature needs a natural
            boolean is_plain_in_known_keysigs = is_plain_note_in_keysig(nr);
            if (is_plain_in_known_keysigs) {
                used_width += drawNatural(nr.staveline, xposition, draw);
            }
            drawLedgers_if_needed(nr, xposition + used_width, draw);
            used_width = used_width + drawNote(nr.staveline, xposition + used_width, draw);
        }
        return used_width;
    }

    /**
     * Adds "#" and then "b" to the note name and looks for the result among the key's note names.
     * For a note "F", a key that lists "F#" gives true.
     */
    boolean is_plain_note_in_keysig(StaveNoteRecord snr) {
        boolean rval = false;
        if (keySignature != null) {
            if (keySignature.key_note_names.contains(snr.noteName + "#")) {
                rval = true;
            } else {
                if (keySignature.key_note_names.contains(snr.noteName + "b")) {
                    rval = true;
                }
            }
        }
        return rval;
    }

    /**
     * Matches either by stave row or by exact note name, so either list in the key signature can
     * suppress the accidental.
     */
    boolean is_incidental_in_keysig(StaveNoteRecord snr) {
        boolean rval = false;
        if (keySignature != null) {
            if (keySignature.key_stave_lines.contains(snr.staveline)) {
                rval = true;
            } else {
                if (keySignature.key_note_names.contains(snr.noteName)) {
                    rval = true;
                }
            }
        }
        return rval;
    }

    /**
     * Draws one symbol per key stave row, side by side. getShowAsFlat, set by next_keysignature,
     * decides whether each symbol is a sharp or a flat. A null key uses no width.
     */
    int draw_key_record(KeySignatureRecord ksr, int xposition, boolean draw) {
        int used_width = 0;
        if (ksr == null) {
            used_width = 0;
        } else {
            int length = ksr.key_stave_lines.size();
            for (int a = 0; a < length; a++) {
                if (getShowAsFlat() == false) {
                    used_width = used_width + drawSharp(ksr.key_stave_lines.get(a), xposition + used_width, draw);
                } else {
                    used_width = used_width + drawFlat(ksr.key_stave_lines.get(a), xposition + used_width, draw);
                }
            }
        }
        return used_width;
    }

    /**
     * Centres the note head on its row. Like the symbol helpers, it only measures when really_draw
     * is false.
     */
    int drawNote(int line, int xposition, boolean really_draw) {
        int rval = 0;
        if (line >= 0 && mBmpFullNote != null) {
            if (really_draw == false) {
                rval = mBmpFullNote.getWidth();
            } else {
                float draw_y = getNoteLineY(line);
                float draw_x = xposition;
                draw_y = draw_y - (mBmpFullNote.getHeight() / 2);
                paint.setColor(Color.BLACK);
                nineCanvas.drawBitmap(mBmpFullNote, draw_x, draw_y, paint);
                rval = mBmpFullNote.getWidth();
            }
        }
        return rval;
    }

    // note lines are counted from the bottom of the stave, stave lines from the top
    protected float getNoteLineY(int line) {
        int n = staveLineArray.size();
        int row_index = n - 1 - line;
        StaveLine sl = new StaveLine(staveLineArray.get(row_index));
        float y = sl.startPosition.y;
        return y;
    }

    // visible lines alternate between line and space colours, the rest are ghosted
    protected void DrawStave() {
        // Goes through every row from the top. Within rows 4 to 12, the even indexes 4, 6, 8, 10
        // and 12 are the five drawn stave lines.
        int glow_width = 1;
        for (int j = 0; j < staveLineArray.size(); ++j) {
            StaveLine slr = new StaveLine(staveLineArray.get(j));
            int color;
            if (j >= first_visible && j <= last_visible) {
                if (j % 2 == 0) {
                    color = colour_stave_line;
                } else {
                    color = colour_stave_space;
                }
            } else {
                color = colour_stave_ghost;
            }
            PlotSection(slr.startPosition, slr.endPosition, color, glow_width);
        }
    }

    /**
     * Rebuilds the row list from scratch. With a 14 px spacing and margin_top 30, the 17 rows sit
     * at y = 30, 44, … 254, and each row keeps its index as line_number.
     */
    void buildNoteLinearray(int spacing, int the_width, int numb_rows) {
        staveLineArray.clear();
        int GRID_TOP = margin_top;
        int GRID_LEFT = margin_left;
        int GRID_RIGHT = the_width - margin_left;
        int Y_GRID_SPACING = spacing;
        for (int y = GRID_TOP, k = 0; k < numb_rows; k++) {
            StaveLine slr = new StaveLine();
            slr.startPosition.x = GRID_LEFT;
            slr.startPosition.y = y;
            slr.endPosition.x = GRID_RIGHT;
            slr.endPosition.y = y;
            slr.line_number = k;
            staveLineArray.add(slr);
            y += Y_GRID_SPACING;
        }
    }

    /**
     * Does nothing before the first onDraw has created the offscreen canvas.
     */
    protected void ClearScreen() {
        if (nineCanvas != null) {
            paint.reset();
        /* clear the screen */
            nineCanvas.drawColor(Color.WHITE);
            paint.reset();
        }

    }

    protected void PlotSection(Point start, Point end, int theColor, int width) {
        NineDrawLine(start, end, theColor, width);
    }

    protected void NineDrawLine(Point start, Point end, int AColour, int LineWidth) {
        paint.setColor(AColour);
        if (nineCanvas != null) {
            nineCanvas.drawLine(start.x, start.y, end.x,
                    end.y, paint);
        }
    }

    /**
     * Returns the width of the message's text bounds as measured by the paint. It draws only when
     * the offscreen canvas exists.
     */
    protected int DrawOffScreenText(Point location, int theColor, int fsize, String message) {
        Rect bounds = new Rect();
        paint.getTextBounds(message, 0, message.length(), bounds);
        paint.setTextSize(fsize);
        paint.setColor(theColor);
        if (nineCanvas != null) {
            nineCanvas.drawText(message, location.x, location.y, paint);
        }
        return bounds.width();
    }

    /**
     * Each ledger is 1.5 note widths long and centred on the note head. With a 20 px note, the
     * line is 30 px long and starts 5 px left of xposition. This needs mBmpFullNote to be loaded.
     */
    protected void drawLedgers_if_needed(StaveNoteRecord nr, int xposition, boolean really_draw) {
        boolean show_ledgers = (nr.ledgers != null);
        if (show_ledgers == true && really_draw == true) {
            if (nr.ledgers.length > 0) {
                for (int n = 0; n < nr.ledgers.length; n++) {
                    //this tells me the y position I need for the line
                    float y = getNoteLineY(nr.ledgers[n]);
                    int ledger_line_length = (int) (mBmpFullNote.getWidth() * 1.5);
                    int half_range = (int) (0.5 * ledger_line_length);
                    int centre_of_note = xposition + mBmpFullNote.getWidth() / 2;
                    float x = centre_of_note - half_range;
                    paint.setColor(colour_ledger_line);
                    nineCanvas.drawLine(x, y, ledger_line_length + x, y, paint);
                }
            }
        }
    }

    public String getNoteName(int midival) {
        return wanger.getNoteName(midival);
    }

    public int getNoteStaveLine(int midival) {
        return wanger.getNoteStaveLine(midival);
    }

    public ArrayList<Integer> getListofFlats() {
        return wanger.getListofFlats();
    }

    public ArrayList<Integer> getListofSharps() {
        return wanger.getListofSharps();
    }

    public ArrayList<Integer> getListofPlain() {
        return wanger.getListofPlain();
    }

    /**
     * Adds together the sizes of the plain, sharp and flat note lists from wanger.
     */
    public int getCountOfUniqueNotes() {
        int total = 0;
        ArrayList<Integer> j = new ArrayList<Integer>();
        j = getListofPlain();
        total = total + j.size();
        j.clear();
        j = getListofSharps();
        total = total + j.size();
        j.clear();
        j = getListofFlats();
        total = total + j.size();
        return total;
    }

    /**
     * Writes each note name from wanger beside its stave row, starting at x_position.
     */
    protected void label_stave_lines(int x_position) {
        ArrayList<StaveNoteRecord> ar = wanger.getNoteArray();
        for (StaveNoteRecord nr : ar) {
            label_stave_line(x_position, nr.noteName, nr.staveline);
        }
        ar.clear();
    }

    /**
     * Labels on even rows are shifted 10 px to the right so that they do not sit in a column with
     * labels on neighbouring rows. The baseline is half a spacing below the row, which centres
     * text one spacing high.
     */
    protected void label_stave_line(int x_position, String label, int line) {
        int color_datalabel = Color.MAGENTA;
        float y = getNoteLineY(line);
        float x = x_position;
        if (line % 2 == 0) {
            x = x + 10;
        }
        int fsize = st_line_spacing;
        y = y + fsize / 2;
        Point pf = new Point((int) x, (int) y);
        DrawOffScreenText(pf, color_datalabel, fsize, label);
    }

    public void setLabel_lines(boolean flag) {
        label_lines = flag;
        invalidate();
    }

    /**
     * Stores the value through normalise_note and schedules a redraw; onDraw then looks the value
     * up in wanger.
     */
    public void setNote(int note) {
        currentNote = normalise_note(note);
        invalidate();
    }

    public void setGhostNote(int note) {
        ghost_note = normalise_note(note);
        invalidate();
    }

    /**
     * Recycles any existing symbol bitmaps and decodes them again at the current st_line_spacing.
     * Any change to the spacing needs this call again.
     */
    protected void loadImages() {
        deleteBitmapIfLoaded(mBmpTrebleClef);
        deleteBitmapIfLoaded(mBmpSharp);
        deleteBitmapIfLoaded(mBmpFlat);
        deleteBitmapIfLoaded(mBmpNatural);
        deleteBitmapIfLoaded(mBmpBassClef);
        deleteBitmapIfLoaded(mBmpFullNote);
        loadFullNote();
        loadFlat();
        loadSharp();
        loadNatural();
        loadTrebleClef();
        loadBassClef();
    }

    /**
     * Only recycles. The field still points at the recycled bitmap until the load call that
     * follows replaces it, so the two calls must stay paired.
     */
    void deleteBitmapIfLoaded(Bitmap b) {
        if ((b != null) && (!isInEditMode())) b.recycle();
    }

    /**
     * Updates wanger first, because change_clef rebuilds the key signature for whatever clef
     * wanger reports.
     */
    public void setClef(String clef_type) {
        clef = clef_type;
        wanger.setClef(clef);
        change_clef();
        invalidate();
    }

    /**
     * Any clef other than "T" or "B" leaves stave_root unchanged. Passing false rebuilds the
     * current key for the new clef without moving to the next key.
     */
    void change_clef() {
        if (clef.equals("T")) {
            stave_root = treble_root;
        } else {
            if (clef.equals("B")) {
                stave_root = bass_root;
            }
        }
        next_keysignature(false);
    }


    public String getClef() {
        return wanger.getClef();
    }

    public void setKeySignature(KeySignatureRecord keySig) {
        keySignature = keySig;
        invalidate();
    }

    public KeySignatureRecord getKeySignature() {
        return keySignature;
    }

    /**
     * Calls a method on keySignature directly, so a key signature must already be set.
     */
    public String getKeySignatureName() {
        String s = keySignature.toString();
        return s;
    }

    /**
     * Does not redraw; the new caption appears at the next onDraw.
     */
    public void set_keysignature_caption(String the_caption) {
        caption = the_caption;
    }

    /**
     * Draws the caption at (5, spacing + 4), which is (5, 18) at a 14 px spacing. The mBmpNatural
     * check skips it until the images have been loaded.
     */
    public void draw_caption() {
        if ((caption != null) && (mBmpNatural != null)) {
            float x = 5;
            int fsize = st_line_spacing;
            Point pf = new Point((int) x, fsize + 4);
            DrawOffScreenText(pf, Color.BLUE, fsize, caption);
        }
    }

    /**
     * The text is two spacings high, with its baseline that far above the bottom of the view: 280
     * − 28 = 252 at the default height.
     */
    public void draw_hint_text() {
        if (hint_text != null) {
            int fsize = st_line_spacing * 2;
            int y_position = this.getMeasuredHeight() - fsize;
            Point pf = new Point(5, y_position);
            DrawOffScreenText(pf, hint_color, fsize, hint_text);
        }
    }

    /**
     * Any clef other than "T" switches to treble.
     */
    void clef_clicked() {
        if (!locked) {
            if (clef.equals("T")) {
                setClef("B");
            } else {
                setClef("T");
            }
        }
    }

    void right_of_clef_clicked() {
        if (pro) {
            next_keysignature(true);
        }
    }

    boolean getLockState() {
        return locked;
    }

    public void setLock(boolean flag) {
        locked = flag;
    }

    /**
     * When step_to_next is true, the index moves forward and wraps: with 11 entries, index 10 goes
     * back to 0. A flat key or a sharp key also sets the flat flag that draw_key_record uses to
     * choose its symbol.
     */
    void next_keysignature(boolean step_to_next) {
        if (keysig_array == null)
            return;
        int limit = keysig_array.size();
        if (limit != 0) {
            if (step_to_next == true) {
                key_sig_index++;
                if (key_sig_index >= limit) {
                    key_sig_index = 0;
                }
            }
            ClefKeys clefKey = keysig_array.get(key_sig_index);
            KeySignatureRecord ksr = null;
            if (clefKey.incidental().equals("b")) {
                ksr = KeySignature.getFlatKeyArray(clefKey, getClef());
                setShow_as_flat(true);
                setKeySignature(ksr);
            } else {
                if (clefKey.incidental().equals("#")) {
                    ksr = KeySignature.getSharpKeyArray(clefKey, getClef());
                    setShow_as_flat(false);
                    setKeySignature(ksr);
                }
            }
            // The caption takes the form "major/minor", built from the display names of the
            // selected key.
            String keyname_major = ksr.ck.get_display_name_major();
            String keyname_minor = ksr.ck.get_display_name_minor();
            set_keysignature_caption(keyname_major + "/" + keyname_minor);
        }
    }

    /**
     * Tapping to the right of the clef cycles through the keys in this order, and index 0 is the
     * key shown at start-up.
     */
    void populate_key_sig_array() {
        if (keysig_array != null) {
            keysig_array.clear();
        }
        keysig_array.add(ClefKeys.C_MAJOR);
        keysig_array.add(ClefKeys.G_MAJOR);
        keysig_array.add(ClefKeys.D_MAJOR);
        keysig_array.add(ClefKeys.A_MAJOR);
        keysig_array.add(ClefKeys.E_MAJOR);
        keysig_array.add(ClefKeys.B_MAJOR);
        keysig_array.add(ClefKeys.F_MAJOR);
        keysig_array.add(ClefKeys.B_FLAT_MAJOR);
        keysig_array.add(ClefKeys.E_FLAT_MAJOR);
        keysig_array.add(ClefKeys.A_FLAT_MAJOR);
        keysig_array.add(ClefKeys.D_FLAT_MAJOR);
    }

    /**
     * Does not redraw; onDraw reads the flag the next time it draws.
     */
    public void setLabel_keysignature(boolean flag) {
        label_keysignature = flag;
    }

}
