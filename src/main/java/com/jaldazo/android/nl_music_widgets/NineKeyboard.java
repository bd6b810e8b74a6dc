/*
 * Draws a one-octave piano keyboard into an off-screen bitmap and reports which key is touched.
 * init creates twelve key records and lays out their rectangles, and onSizeChanged rescales the
 * key sizes from the measured width and lays them out again, so the rectangles always match the
 * current view size. onDraw paints white keys, then black keys, then optional labels and "?" hints
 * into the bitmap and copies it to the screen. onTouchEvent hit-tests with black keys first,
 * stores the key index in currentNote for highlighting, and passes first_note plus that index to
 * mEventListener.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class NineKeyboard extends InputInstrument {
	
	/**
	 * One key per semitone; the layout switch uses cnt % 12, so key positions repeat every octave.
	 */
	private final int numb_notes=12;
    /**
     * Upper bounds used only when the parent gives an AT_MOST measure spec; WN_WIDTH_MAX is per
     * white key and is multiplied by whiteCount.
     */
    private int WN_HEIGHT_MAX=450;
    private int WN_WIDTH_MAX=134;
	/**
	 * Starting key sizes, used until the first onSizeChanged replaces them with values derived
	 * from the measured size.
	 */
	private int WN_WIDTH=32;
	private  int WN_HEIGHT=86;
	private int BL_WIDTH=WN_WIDTH/2;
	private int BL_HEIGHT=56;

	private int scope_screen_height=WN_HEIGHT;
    private int scope_screen_width=WN_WIDTH*numb_notes;
	private int black_normal_colour=Color.BLACK;
	private int black_pressed_colour=Color.RED;
	private int white_normal_colour=Color.WHITE;
	private int white_pressed_colour=Color.DKGRAY;
	private int min_height=64;
	private int min_width=60;
	private Paint paint;
	/**
	 * Created in onDraw at the measured size and reused afterwards; the drawing helpers all paint
	 * through nineCanvas, which exists before drawKeyboard is first called.
	 */
	private Bitmap mNineBitmap;
	private Canvas nineCanvas;

	/**
	 * A record's list index equals its kbd_note_value, which is the offset from first_note.
	 */
	private ArrayList<KeyRecordType> keyArray;
	/**
	 * Recounted by BuildKeyboardRects (7 for twelve notes); it divides the measured width in
	 * onSizeChanged.
	 */
	private int whiteCount;
	
	public NineKeyboard(Context context) {
		super(context);
		paint = new Paint();
		paint.setColor(Color.BLUE);
		init();
	}

	public NineKeyboard(Context context, AttributeSet attrs) {
		super(context,attrs);
		paint = new Paint();
		paint.setColor(Color.BLUE);
		init();
    }
	
    @Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// The bitmap is allocated on the first draw and again after each size change.
		if (mNineBitmap==null){			
			Log.v("NINE","ODHeight: " + 
			Integer.toString(getMeasuredHeight())+ "Width: " + 
			Integer.toString(getMeasuredWidth()));
			mNineBitmap=Bitmap.createBitmap(getMeasuredWidth(),getMeasuredHeight(),Bitmap.Config.ARGB_8888);
			nineCanvas=new Canvas(mNineBitmap);
		}
		// The keys are repainted on every draw, so the highlight follows the latest currentNote.
		drawKeyboard();
		// Labels are painted after the keys so that the text lies on top of them.
		if (label_keys) label_keyboard();
		canvas.drawBitmap(mNineBitmap, 0, 0, paint);		
	}  
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		int width = measureWidth(widthMeasureSpec);
		setMeasuredDimension(width, height);
	}
	/**
	 * AT_MOST gives the smaller of 134 * whiteCount (938 for 7 white keys) and the space offered,
	 * EXACTLY takes the spec size, and UNSPECIFIED keeps min_width.
	 */
	private int measureWidth(int measureSpec) {
		int result=min_width;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST) {
			// We can't be any bigger than our content.
			result = Math.min(WN_WIDTH_MAX*whiteCount,specSize);
			
		} else if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		}
		// A zero size (for example EXACTLY 0) falls back to the minimum, so the keys are never
		// laid out at zero width.
		if (result==0) result=min_width;
		return result;
	}

	/**
	 * Works like measureWidth, but the AT_MOST cap is WN_HEIGHT_MAX alone because the height does
	 * not depend on the number of keys.
	 */
	private int measureHeight(int measureSpec) {
		int result=min_height;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(WN_HEIGHT_MAX,specSize);
		} else if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		}
		if (result==0) result=min_height;
		return result;
	}	
	
    @Override
	public boolean onTouchEvent(MotionEvent event) {
	    // On press, ScanForMatch returns the touched key index, or -1 when no rectangle contains
	    // the point; the index drives the red or grey highlight and, for a key, is offset by
	    // first_note for the listener.
	    if(event.getAction() == MotionEvent.ACTION_DOWN) {
	        String text = "You click at x = " + event.getX() + " and y = " + event.getY();
	        Log.d("NINE", text);	        
	        int x=(int) event.getX();
	        int y=(int) event.getY();
	        int n = ScanForMatch(x,y);
	        currentNote=n;
	        Log.d("NINE", Integer.toString(n));
	        invalidate();
	        if (mEventListener!=null && n>=0){
	        	mEventListener.onEventOccured (first_note+n);
	        }
	    }
	    // On release or cancel, -1 clears the highlight because it matches no kbd_note_value (those
	    // run from 0 to 11).
	    if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
	        currentNote=-1;
	        invalidate();
	    }
	    // Passing the event to super lets View's click handling run, which calls onClick,
	    // registered as the listener in init.
	    return super.onTouchEvent(event);		
	}
	
    public void onClick(View v){
    	invalidate();
    }
	
	/**
	 * Example: a measured size of 700x300 gives WN_WIDTH 700/7=100, WN_HEIGHT min(300,800)=300,
	 * BL_WIDTH 100/8*5=60 and BL_HEIGHT 300/8*5=185, after which the rectangles are rebuilt.
	 */
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld){
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		scope_screen_height=yNew;
		scope_screen_width=xNew;
		
		// whiteCount is already 7 here because init ran BuildKeyboardRects.
		WN_WIDTH=this.getMeasuredWidth()/whiteCount;
		WN_HEIGHT=Math.min(this.getMeasuredHeight(),WN_WIDTH*8);
		// Dividing before multiplying truncates, so 100/8 becomes 12 and the black key width
		// becomes 60 rather than 62.
		BL_WIDTH=WN_WIDTH/8*5;
		BL_HEIGHT=WN_HEIGHT/8*5;
		BuildKeyboardRects();
		// The next draw allocates a bitmap of the new size.
		mNineBitmap=null;
	}
	
	private void init(){
		keyArray=new ArrayList<KeyRecordType>();
		build_key_array(numb_notes);
		BuildKeyboardRects();
		scope_screen_width=WN_WIDTH*whiteCount;
		setOnClickListener(this);
	}
	
	/**
	 * Fills with the pressed or normal colour, then draws a black outline on the same rectangle so
	 * neighbouring white keys stay separated.
	 */
	private void DrawWhiteNote(Rect note_rect, boolean select_me){

		int fill_colour;

		if (select_me)
			fill_colour = white_pressed_colour;
		else
			fill_colour = white_normal_colour;

		paint.setColor(fill_colour);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		nineCanvas.drawRect(note_rect, paint);

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		nineCanvas.drawRect(note_rect, paint);

	}

	/**
	 * A light-grey copy of the key, shifted right and down by a quarter of its width (15 px for a
	 * 60 px key), is drawn first; the key then covers most of it and leaves a shadow strip.
	 */
	private void DrawBlackNote(Rect note_rect, boolean select_me){
		int fill_colour;

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		int shadow_shift = note_rect.width() / 4;
		Rect shadow_rect = new Rect(note_rect.left + shadow_shift, note_rect.top, note_rect.right + shadow_shift, note_rect.bottom + shadow_shift);
		paint.setColor(Color.LTGRAY);
		nineCanvas.drawRect(shadow_rect, paint);

		if (select_me)
			fill_colour = black_pressed_colour;
		else
			fill_colour = black_normal_colour;

		paint.setColor(fill_colour);
		nineCanvas.drawRect(note_rect, paint);

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		nineCanvas.drawRect(note_rect, paint);

	}
	
    /**
     * Create array of key records.
     *@param numberOfNotes  Number of keys.
     */    
	void build_key_array(int numberOfNotes){
		// Records stay blank until BuildKeyboardRects fills in their rectangle and note value, and
		// each call appends more records to keyArray.
		for (int count=0;count<numberOfNotes;count++){
			KeyRecordType keyRec=new KeyRecordType();
			keyArray.add(keyRec);
		}
	}
	
	/**
	 * x starts at the left edge of the next white key; black keys (offsets 1, 3, 6, 8, 10) do not
	 * advance whiteCount and are pulled left so they straddle the boundary. Example with WN_WIDTH
	 * 100 and BL_WIDTH 60: for cnt=1, whiteCount is 1, so x=100-45=55 and the key spans 55 to 115.
	 */
	private void BuildKeyboardRects() {
		int note_in_octave,cnt,x,y;
    	whiteCount=0;
    	// Every key is top-aligned at y=0; black keys are shorter and cover only the upper part of
    	// the white keys.
    	y=0;
    	boolean NOTE_BLACK=false;
    	for (cnt=0; cnt< numb_notes; cnt++) {
        	boolean bcolour;
            note_in_octave= cnt % 12;
            x = whiteCount * WN_WIDTH;
            switch (note_in_octave) {
            case 1:
                bcolour = NOTE_BLACK;
                x=x - (int)(BL_WIDTH * 0.75f);
            	break;
            case 3:
                bcolour = NOTE_BLACK;
                x=x - (int)(BL_WIDTH * 0.25f);
                break;
            case 6:
                bcolour = NOTE_BLACK;
                x=x - (int)(BL_WIDTH * 0.75f);
                break;
            case 8:
            	bcolour = NOTE_BLACK;
            	x=x- BL_WIDTH / 2;
                break;
            case 10:
                bcolour = NOTE_BLACK;
                x=x - (int)(BL_WIDTH * 0.25f);
                break;
    	    default:
    	        bcolour = !NOTE_BLACK;
    	        break;
            }
			
			if (bcolour==NOTE_BLACK){
				KeyRecordType keyRec=keyArray.get(cnt);
				keyRec.rect.set(x,  y, x + BL_WIDTH, y + BL_HEIGHT);
				keyRec.kbd_note_value=cnt;		
				keyRec.isBlack=true;
			}
			else {
				KeyRecordType keyRec=keyArray.get(cnt);
				keyRec.rect.set(x,  y, x + WN_WIDTH, y + WN_HEIGHT);
				keyRec.kbd_note_value=cnt;
	            whiteCount++;
			}
    	}			
	}
	
	private void drawKeyboard() {
		Iterator<KeyRecordType> iter;
		KeyRecordType aKey;
		boolean selected=false;

		// White keys first so the black keys are drawn on top of them
		iter=keyArray.iterator();
		while (iter.hasNext()){
			aKey=iter.next();
			// currentNote is -1 when nothing is pressed, which matches no key.
			if (aKey.kbd_note_value==currentNote) selected=true; else selected=false;
			if (aKey.isBlack==false) {
				DrawWhiteNote(aKey.rect, selected);
				if (aKey.marked==true) draw_key_hint(aKey.kbd_note_value);
			}
		}

		iter=keyArray.iterator();
		while (iter.hasNext()){
			aKey=iter.next();
			selected=(aKey.kbd_note_value==currentNote);
			if (aKey.isBlack) {
				DrawBlackNote(aKey.rect, selected);
				if (aKey.marked==true) draw_key_hint(aKey.kbd_note_value);
			}
		}		
	}
	
	/**
	 * Returns the kbd_note_value of the first key containing the point, or -1 when none does.
	 */
	private int ScanForMatch(int x,int y){
		int j,match;
		match=-1;
		KeyRecordType keyRec;
		boolean result;
		
		// Black keys overlap the white ones, so they are tested first
		for (j=0;j<keyArray.size();j++){
			keyRec=keyArray.get(j);
			if (keyRec.isBlack==true){
				result=keyRec.rect.contains(x, y);
				if (result==true) {
					match=keyArray.get(j).kbd_note_value;
					return match;
				}
			}
		}
		// A white key is matched only when the point lies outside every black key.
		for (j=0;j<keyArray.size();j++){
			keyRec=keyArray.get(j);
			if (keyRec.isBlack==false){
				result=keyRec.rect.contains(x, y);
				if (result==true) {
					match=keyArray.get(j).kbd_note_value;
					break;
				}
			}
		}
		
		return match;
	}		

	/**
	 * The font size is three quarters of BL_WIDTH (45 for 60), each name is centred by subtracting
	 * its bounds' centreX, and the baseline sits half a font size above the key's bottom.
	 */
	public void label_keyboard(){
		int color_datalabel=Color.MAGENTA;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Rect rect=new Rect();
		int fsize=BL_WIDTH/4*3;
		int xpos,ypos;
		
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL));
			paint.setTextSize(fsize);
			for (KeyRecordType kr:keyArray){
				String s=name_note(kr.kbd_note_value);
				paint.getTextBounds(s, 0, s.length(), rect);
				xpos=kr.rect.centerX()-rect.centerX();
				ypos=kr.rect.bottom-fsize/2;
				paint.setColor(color_datalabel);
				if (nineCanvas!=null) nineCanvas.drawText(s, xpos, ypos, paint);
			}	
	}
	
	/**
	 * key_index is a kbd_note_value, which works as a keyArray index because the two are equal;
	 * the "?" baseline sits two glyph heights below the key's top.
	 */
	private void draw_key_hint(int key_index){
		int color_datalabel=Color.MAGENTA;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Rect rect=new Rect();
		int fsize=BL_WIDTH/4*3;
		int xpos,ypos;
		
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL));
		paint.setTextSize(fsize);
		KeyRecordType kr=keyArray.get(key_index);
			String s="?";
			paint.getTextBounds(s, 0, s.length(), rect);
			xpos=kr.rect.centerX()-rect.centerX();
			ypos=kr.rect.top+rect.height()*2;
			paint.setColor(color_datalabel);
			if (nineCanvas!=null) nineCanvas.drawText(s, xpos, ypos, paint);		
	}	
	
	/**
	 * Converts a MIDI value to a key index by subtracting first_note and ignores values out of
	 * range; the hint shows on the next onDraw, as this method does not call invalidate.
	 */
	public void mark_key(int midi_value){
        if (midi_note_valid(midi_value)==true){
        	int keyindex=midi_value-first_note;
        	KeyRecordType kr=keyArray.get(keyindex);
        	kr.marked=true;
        }
	}        
	private boolean midi_note_valid(int midi_note){
		// The accepted range is first_note inclusive to first_note+12 exclusive, so first_note 48
		// accepts 48 to 59.
		if ((midi_note>=first_note) && (midi_note< first_note+numb_notes)) return true; else return false;
	}
	/**
	 * Removes every hint; like mark_key, it leaves the redraw to the next onDraw.
	 */
	public void clear_marks(){
		for (KeyRecordType kr:keyArray){
			kr.marked=false;
		}
	}
	/**
	 * Holds the rectangle, colour, note offset and hint flag for one key, shared by layout,
	 * drawing and hit-testing.
	 */
	public class KeyRecordType {
		Rect rect=new Rect();
		int kbd_note_value=0;
		Boolean isBlack=false;
		Boolean marked=false;
	}
}
