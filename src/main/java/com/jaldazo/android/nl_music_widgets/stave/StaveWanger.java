/*
 * Maps MIDI note numbers to how they are drawn on a treble ("T") or bass ("B") stave, keeping one
 * table spelled with sharps and one spelled with flats, both keyed by consecutive semitones. The
 * constructor and setClef rebuild both tables through init_note_hashes; show_as_flat then chooses
 * which table getNoteRecord, getNoteStaveLine and getNoteName read. The list and count methods
 * filter entries by their incidental string. add_stats writes a percent into a rebuilt entry, and
 * gather_stats reads entries back, so stats last only until the tables are next rebuilt.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds the clef, spelling flag and both lookup tables; the tables must be rebuilt whenever clef
 * or stave_root changes, which only the constructor and setClef do.
 */
public class StaveWanger {
	
	/**
	 * Indexed by midival % 12 in getNoteName, so index 0 must be C for the names to line up.
	 */
	private final String[] midi_note_names_sharp = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
	private final String[] midi_note_names_flat = {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};
	
	/**
	 * Any value other than "T" or "B" leaves both tables empty, so lookups then return null or -1.
	 */
	String clef = "T";
	/**
	 * The bass tables start this many semitones below stave_root; with stave_root 57 the first
	 * bass key is 36.
	 */
	int bass_offset = 21;
	/**
	 * Chooses the flat table over the sharp table in reads; changing it does not rebuild anything.
	 */
	boolean show_as_flat = false;
	/**
	 * MIDI key of the first treble entry, and the base from which the first bass key is derived.
	 */
	int stave_root;
	
	/**
	 * Sharp and flat tables share the same key range for each clef, which lets add_stats test keys
	 * against the sharp table only.
	 */
	HashMap<Integer,StaveNoteRecord> sharp_hash; 	
	HashMap<Integer,StaveNoteRecord> flat_hash;				
  
	/**
	 * The tables are built here from the given root and clef; the clef string is compared exactly,
	 * so "t" builds nothing.
	 */
	public StaveWanger(int root, String the_clef){
		this.stave_root = root;
		this.clef = the_clef;
		
		sharp_hash = new HashMap<Integer,StaveNoteRecord>();
		flat_hash = new HashMap<Integer,StaveNoteRecord>();
 
 		init_note_hashes();
 
 	}
	
	/**
	 * Returns a new record built from the stored one, so editing the result does not change the
	 * tables.
	 */
	public StaveNoteRecord getNoteRecord(int note){
		// Key presence is tested on the flat table even when the sharp table is read; both hold
		// the same keys, so the result is the same.
		if(!flat_hash.containsKey(note))
			return null;
		else {

			if(show_as_flat == true)
				return new StaveNoteRecord( flat_hash.get(note) );
			else
				return new StaveNoteRecord( sharp_hash.get(note) );
    
		}
	}
	
	/**
	 * Clears and refills both tables, which also discards any percent values stored by add_stats.
	 */
	public void init_note_hashes(){
		int note;

		sharp_hash.clear();
		flat_hash.clear();

		note = stave_root;
		
		// Treble: 28 consecutive keys from stave_root; with stave_root 57 they run 57 to 84.
		if(clef.equals("T")){
			
			// Each put uses the current key, then steps it up by one semitone, so the order of
			// these lines fixes each key.
			sharp_hash.put(note++, new StaveNoteRecord("A", "", 0,new int[]{0,2}));
			sharp_hash.put(note++, new StaveNoteRecord("A#", "#", 0,new int[]{0,2}));
			sharp_hash.put(note++, new StaveNoteRecord("B", "", 1,new int[]{2}));
			sharp_hash.put(note++, new StaveNoteRecord("C", "", 2,new int[]{2}));
			sharp_hash.put(note++, new StaveNoteRecord("C#", "#", 2,new int[]{2}));
			sharp_hash.put(note++, new StaveNoteRecord("D", "", 3));
			sharp_hash.put(note++, new StaveNoteRecord("D#", "#", 3));
			sharp_hash.put(note++, new StaveNoteRecord("E", "", 4));
			sharp_hash.put(note++, new StaveNoteRecord("F", "", 5));
			sharp_hash.put(note++, new StaveNoteRecord("F#", "#", 5));
			sharp_hash.put(note++, new StaveNoteRecord("G", "", 6));
			sharp_hash.put(note++, new StaveNoteRecord("G#", "#", 6));
			sharp_hash.put(note++, new StaveNoteRecord("A", "", 7));
			sharp_hash.put(note++, new StaveNoteRecord("A#", "#", 7));
			sharp_hash.put(note++, new StaveNoteRecord("B", "", 8));
			sharp_hash.put(note++, new StaveNoteRecord("C", "", 9));
			sharp_hash.put(note++, new StaveNoteRecord("C#", "#", 9));
			sharp_hash.put(note++, new StaveNoteRecord("D", "", 10));
			sharp_hash.put(note++, new StaveNoteRecord("D#", "#", 10));
			sharp_hash.put(note++, new StaveNoteRecord("E", "", 11));
			sharp_hash.put(note++, new StaveNoteRecord("F", "", 12));
			sharp_hash.put(note++, new StaveNoteRecord("F#", "#", 12));
			sharp_hash.put(note++, new StaveNoteRecord("G", "", 13));
			sharp_hash.put(note++, new StaveNoteRecord("G#", "#", 13));
			sharp_hash.put(note++, new StaveNoteRecord("A", "", 14,new int[]{14}));
			sharp_hash.put(note++, new StaveNoteRecord("A#", "#", 14,new int[]{14}));
			sharp_hash.put(note++, new StaveNoteRecord("B", "", 15,new int[]{14}));
			sharp_hash.put(note++, new StaveNoteRecord("C", "", 16,new int[]{16,14}));


			// Resets the key so the flat table covers exactly the same keys as the sharp table
			// above.
			note = stave_root;
			flat_hash.put(note++, new StaveNoteRecord("A", "", 0,new int[]{0,2}));
			flat_hash.put(note++, new StaveNoteRecord("Bb", "b", 1,new int[]{2}));
			flat_hash.put(note++, new StaveNoteRecord("B", "", 1,new int[]{2}));
			flat_hash.put(note++, new StaveNoteRecord("C", "", 2,new int[]{2}));
			flat_hash.put(note++, new StaveNoteRecord("Db", "b", 3));
			flat_hash.put(note++, new StaveNoteRecord("D", "", 3));
			flat_hash.put(note++, new StaveNoteRecord("Eb", "b", 4));
			flat_hash.put(note++, new StaveNoteRecord("E", "", 4));
			flat_hash.put(note++, new StaveNoteRecord("F", "", 5));
			flat_hash.put(note++, new StaveNoteRecord("Gb", "b", 6));
			flat_hash.put(note++, new StaveNoteRecord("G", "", 6));
			flat_hash.put(note++, new StaveNoteRecord("Ab", "b", 7));
			flat_hash.put(note++, new StaveNoteRecord("A", "", 7));
			flat_hash.put(note++, new StaveNoteRecord("Bb", "b", 8));
			flat_hash.put(note++, new StaveNoteRecord("B", "", 8));
			flat_hash.put(note++, new StaveNoteRecord("C", "", 9));
			flat_hash.put(note++, new StaveNoteRecord("Db", "b", 10));
			flat_hash.put(note++, new StaveNoteRecord("D", "", 10));
			flat_hash.put(note++, new StaveNoteRecord("Eb", "b", 11));
			flat_hash.put(note++, new StaveNoteRecord("E", "", 11));
			flat_hash.put(note++, new StaveNoteRecord("F", "", 12));
			flat_hash.put(note++, new StaveNoteRecord("Gb", "b", 13));
			flat_hash.put(note++, new StaveNoteRecord("G", "", 13));
			flat_hash.put(note++, new StaveNoteRecord("Ab", "b", 14,new int[]{14}));
			flat_hash.put(note++, new StaveNoteRecord("A", "", 14,new int[]{14}));
			flat_hash.put(note++, new StaveNoteRecord("Bb", "b", 15,new int[]{14}));
			flat_hash.put(note++, new StaveNoteRecord("B", "", 15,new int[]{14}));
			flat_hash.put(note++, new StaveNoteRecord("C", "", 16,new int[]{16,14}));	
		}
		
		else if(clef.equals("B")){
			
			// Bass: 29 consecutive keys starting 21 below stave_root, one more than the treble
			// range.
			note = stave_root - bass_offset;
			sharp_hash.put(note++, new StaveNoteRecord("C", "", 0,new int[]{0,2}));
			sharp_hash.put(note++, new StaveNoteRecord("C#", "#", 0,new int[]{0,2}));
			sharp_hash.put(note++, new StaveNoteRecord("D", "", 1,new int[]{2}));
			sharp_hash.put(note++, new StaveNoteRecord("D#", "#", 1,new int[]{2}));
			sharp_hash.put(note++, new StaveNoteRecord("E", "", 2,new int[]{2}));
			sharp_hash.put(note++, new StaveNoteRecord("F", "", 3));
			sharp_hash.put(note++, new StaveNoteRecord("F#", "#", 3));
			sharp_hash.put(note++, new StaveNoteRecord("G", "", 4));
			sharp_hash.put(note++, new StaveNoteRecord("G#", "#", 4));
			sharp_hash.put(note++, new StaveNoteRecord("A", "", 5));
			sharp_hash.put(note++, new StaveNoteRecord("A#", "#", 5));
			sharp_hash.put(note++, new StaveNoteRecord("B", "", 6));
			sharp_hash.put(note++, new StaveNoteRecord("C", "", 7));
			sharp_hash.put(note++, new StaveNoteRecord("C#", "#", 7));
			sharp_hash.put(note++, new StaveNoteRecord("D", "", 8));
			sharp_hash.put(note++, new StaveNoteRecord("D#", "#", 8));
			sharp_hash.put(note++, new StaveNoteRecord("E", "", 9));
			sharp_hash.put(note++, new StaveNoteRecord("F", "", 10));
			sharp_hash.put(note++, new StaveNoteRecord("F#", "#", 10));
			sharp_hash.put(note++, new StaveNoteRecord("G", "", 11));
			sharp_hash.put(note++, new StaveNoteRecord("G#", "#", 11));
			sharp_hash.put(note++, new StaveNoteRecord("A", "", 12));
			sharp_hash.put(note++, new StaveNoteRecord("A#", "#", 12));
			sharp_hash.put(note++, new StaveNoteRecord("B", "", 13));
			sharp_hash.put(note++, new StaveNoteRecord("C", "", 14,new int[]{14}));
			sharp_hash.put(note++, new StaveNoteRecord("C#", "#", 14,new int[]{14}));
			sharp_hash.put(note++, new StaveNoteRecord("D", "", 15,new int[]{14}));
			sharp_hash.put(note++, new StaveNoteRecord("D#", "#", 15,new int[]{14}));
			sharp_hash.put(note++, new StaveNoteRecord("E", "", 16,new int[]{16,14}));

			// Restarts at the same first key so both bass tables share one key range.
			note = stave_root - bass_offset;
			flat_hash.put(note++, new StaveNoteRecord("C", "", 0,new int[]{0,2}));
			flat_hash.put(note++, new StaveNoteRecord("Db", "b", 1,new int[]{2} ));
			flat_hash.put(note++, new StaveNoteRecord("D", "", 1,new int[]{2}));
			flat_hash.put(note++, new StaveNoteRecord("Eb", "b", 2,new int[]{2}));
			flat_hash.put(note++, new StaveNoteRecord("E", "", 2,new int[]{2}));

			flat_hash.put(note++, new StaveNoteRecord("F", "", 3));
			flat_hash.put(note++, new StaveNoteRecord("Gb", "b", 4));
			flat_hash.put(note++, new StaveNoteRecord("G", "", 4));
			flat_hash.put(note++, new StaveNoteRecord("Ab", "b", 5));
			flat_hash.put(note++, new StaveNoteRecord("A", "", 5));
			flat_hash.put(note++, new StaveNoteRecord("Bb", "b", 6));
			flat_hash.put(note++, new StaveNoteRecord("B", "", 6));

			flat_hash.put(note++, new StaveNoteRecord("C", "", 7));
			flat_hash.put(note++, new StaveNoteRecord("Db", "b", 8));
			flat_hash.put(note++, new StaveNoteRecord("D", "", 8));
			flat_hash.put(note++, new StaveNoteRecord("Eb", "b", 9));
			flat_hash.put(note++, new StaveNoteRecord("E", "", 9));

			flat_hash.put(note++, new StaveNoteRecord("F", "", 10));
			flat_hash.put(note++, new StaveNoteRecord("Gb", "b", 11));
			flat_hash.put(note++, new StaveNoteRecord("G", "", 11));
			flat_hash.put(note++, new StaveNoteRecord("Ab", "b", 12));
			flat_hash.put(note++, new StaveNoteRecord("A", "", 12));
			flat_hash.put(note++, new StaveNoteRecord("Bb", "b", 13));
			flat_hash.put(note++, new StaveNoteRecord("B", "", 13));

			flat_hash.put(note++, new StaveNoteRecord("C", "", 14,new int[]{14}));
			flat_hash.put(note++, new StaveNoteRecord("Db", "b", 15,new int[]{14}));
			flat_hash.put(note++, new StaveNoteRecord("D", "", 15,new int[]{14}));
			flat_hash.put(note++, new StaveNoteRecord("Eb", "b", 16,new int[]{16,14}));
			flat_hash.put(note++, new StaveNoteRecord("E", "", 16,new int[]{16,14}));


			
		} 		
		 
 	}
	
	
	
	/**
	 * Spelling comes only from the twelve-name arrays, not the tables, so it works for any clef
	 * and any non-negative note. For example, 61 % 12 = 1 gives "C#", or "Db" when show_as_flat is
	 * set.
	 */
	public String getNoteName(int midival){
		
	 	// Java's % keeps the sign of midival, so a negative value gives a negative index.
	 	int lookup = midival % 12;
    	String name;
    	
    	if(show_as_flat)
    		name =  midi_note_names_flat[lookup];
    	else
    		name =  midi_note_names_sharp[lookup];
		    	   
	   return name;
	   
	}
	
	 
 
  	
  
	/**
	 * Reads the table picked by show_as_flat; sharp and flat spellings of one key can sit on
	 * different lines.
	 */
	public int getNoteStaveLine(int midival){
		
		 
		StaveNoteRecord nr;
		
    	if(show_as_flat)
    		nr = flat_hash.get(midival);
    	else
    		nr = sharp_hash.get(midival);
    	
    	// -1 signals a note outside the clef's range or an unknown clef.
    	return nr!=null?nr.staveline:-1;    	

	 }
	
	/**
	 * Collects records built from the plain (natural) entries of the sharp table, in HashMap
	 * iteration order, not pitch order.
	 */
	protected ArrayList<StaveNoteRecord> getNoteArray(){

		ArrayList<StaveNoteRecord> ar = new  ArrayList<StaveNoteRecord>();
		
		Iterator<Entry<Integer, StaveNoteRecord>> iter = sharp_hash.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, StaveNoteRecord> entry = iter.next();
			int _note = entry.getKey();
			StaveNoteRecord nr = entry.getValue();
      
			if(nr.incidental.equals(""))
				ar.add(  new StaveNoteRecord(nr) );

		} 
		
		return ar;
	}
	
	/**
	 * Keys of flat-spelled entries, taken from the flat table only, in no set order.
	 */
	public ArrayList<Integer> getListofFlats(){
		
		ArrayList<Integer> j = new ArrayList<Integer>();
		Iterator<Entry<Integer, StaveNoteRecord>> iter = flat_hash.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, StaveNoteRecord> entry = iter.next();
			int _note = entry.getKey();  
			StaveNoteRecord nr = entry.getValue();
			if(nr.incidental.equals("b"))
				j.add(_note);
		}
		
		return j;
	} 	
 	
	/**
	 * Keys of sharp-spelled entries from the sharp table, in no set order.
	 */
	public ArrayList<Integer> getListofSharps(){
		
		ArrayList<Integer> j = new ArrayList<Integer>();
		Iterator<Entry<Integer, StaveNoteRecord>> iter = sharp_hash.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, StaveNoteRecord> entry = iter.next();
			int _note = entry.getKey();  
			StaveNoteRecord nr = entry.getValue();
			if(nr.incidental.equals("#"))
				j.add(_note);
		}
		
		return j;
	} 	
	
	/**
	 * Keys of natural entries, read from the sharp table; the flat table holds the same naturals.
	 */
	public ArrayList<Integer> getListofPlain(){
		
		ArrayList<Integer> j = new ArrayList<Integer>();
		Iterator<Entry<Integer, StaveNoteRecord>> iter = sharp_hash.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, StaveNoteRecord> entry = iter.next();
			int _note = entry.getKey();  
			StaveNoteRecord nr = entry.getValue();
			if(nr.incidental.equals(""))
				j.add(_note);
		}
		
		return j;
	}
	
	/**
	 * Adds plain, sharp and flat counts, so each black key counts twice: treble gives 17 + 11 + 11
	 * = 39, bass 17 + 12 + 12 = 41.
	 */
	public int getCountOfUniqueNotes(){
		
		int total = 0;
		ArrayList<Integer> j = new ArrayList<Integer>();
		j = getListofPlain();
		
		total += j.size();
		j.clear();
		j = getListofSharps();
		total += j.size();
		j.clear();
		j = getListofFlats();
		total += j.size();

		return total;
	}

	 
	
	/**
	 * Fills notes with copies of the entries whose incidental equals note_flavour. Use "",
	 * "#" or "b". asFlat picks the table and ignores show_as_flat.
	 */
	public void gather_stats(String note_flavour, boolean asFlat, ArrayList<StaveNoteRecord> notes){
		
		if(notes != null)
			notes.clear();

		// With asFlat false only the sharp table is searched, so "b" finds nothing there, and "#"
		// finds nothing in the flat table.
		if(asFlat == false){
			Iterator<Entry<Integer, StaveNoteRecord>> iter = sharp_hash.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, StaveNoteRecord> entry = iter.next();
				StaveNoteRecord snr = entry.getValue();

				if(snr.incidental.equals(note_flavour))
					notes.add(new StaveNoteRecord(snr));
			}
		}
		else{
			Iterator<Entry<Integer, StaveNoteRecord>> iter = flat_hash.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, StaveNoteRecord> entry = iter.next();
				StaveNoteRecord snr = entry.getValue();

				if(snr.incidental.equals(note_flavour))
					notes.add(new StaveNoteRecord( snr));
			}
		}
		
 	}
	
	
	
	/**
	 * Only notes that exist in the sharp table are updated. asFlat picks the table, and the stored
	 * record is a fresh copy carrying percent.
	 */
	public void add_stats(int midival,boolean asFlat,float percent){
		 
		// Both tables share one key set, so this test also covers the flat table.
		if(sharp_hash.containsKey(midival)){
			StaveNoteRecord nr = null;
			
			if(asFlat)
				nr =new StaveNoteRecord(flat_hash.get(midival));
			else
				nr =new StaveNoteRecord(sharp_hash.get(midival));
			
			if(nr != null){
				// The stored record is replaced rather than edited, so records returned earlier by
				// getNoteRecord do not see the new percent.
				nr.percent = percent;
				(asFlat ? flat_hash : sharp_hash).put(midival,nr);
			}
			
		}
	 	  	  
 	}

		 
 	public boolean getShowAsFlat(){
 		
 		return show_as_flat;
 	}
	
 	/**
 	 * Affects only later reads; list methods and gather_stats ignore this flag.
 	 */
 	public void setShow_as_flat(boolean flag){
 		
 		show_as_flat = flag;
 	}
 	/**
 	 * Rebuilding here resets both tables and drops all stats added so far.
 	 */
 	void setClef(String clef_type){
		
		clef = clef_type;
		init_note_hashes();
	}
	
	String getClef(){
		return clef;
	}
}
