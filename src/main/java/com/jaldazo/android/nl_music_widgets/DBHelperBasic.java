/*
 * Keeps quiz statistics in a single SQLite table, at most one row per note name, and maps rows to
 * and from StatsRecord objects. Writers copy every record field into ContentValues and then
 * insert, replace, update or delete by id or by name. Readers query a fixed twelve-column
 * projection and build a StatsRecord from the first matching row, or from every row for the full
 * list. The clef-and-incidental selectors pick one note by a sort order, or average its
 * percentage. Each method opens the database itself and closes it before returning, so callers
 * keep no handle between calls.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelperBasic extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "nineNotes";

	// Stats table name
	private static final String TABLE_NOTE_STATS = "note_stats";

	// Stats table column names
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_SNAME = "sname";
	private static final String KEY_CORRECT = "correct";
	private static final String KEY_WRONG = "wrong";
	private static final String KEY_CLEF = "clef";
	private static final String KEY_SLINE = "stave_line";
	private static final String KEY_INCIDENTAL = "incidental";
	private static final String KEY_PC = "percent";
	private static final String KEY_TTC = "ttc";
	private static final String KEY_MIDIVAL = "midi_val";
	private static final String KEY_MRA = "mra";

	/**
	 * The database file is opened lazily on the first get...Database call; raising
	 * DATABASE_VERSION makes onUpgrade run, which discards all stored statistics.
	 */
	public DBHelperBasic(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Drops the table and recreates it empty, erasing every record; because the table is new,
	 * SQLite starts assigning ids from 1 again.
	 */
	public void clearDB() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {			
			// delete and start from scratch
			String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NOTE_STATS;
			db.execSQL(DROP_TABLE);
			this.onCreate(db);
		}
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns are created in the same order as the readers' projection: id, name, sname,
		// correct, wrong, stave_line, incidental, midi_val, clef, percent, mra, ttc.
		// getAllStatsRecords reads SELECT * by position, so reordering this list would shift every
		// field it parses. name is UNIQUE, which limits each note to one row.
		String CREATE_STATS_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NOTE_STATS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT UNIQUE," + KEY_SNAME + " TEXT ," 
				+ KEY_CORRECT + " INTEGER, " 
				+ KEY_WRONG + " INTEGER,"
				+ KEY_SLINE + " INTEGER,"
				+ KEY_INCIDENTAL + " TEXT ,"
				+ KEY_MIDIVAL + " INTEGER ,"
				+ KEY_CLEF + " TEXT,"
				+ KEY_PC + " REAL, " 
				+ KEY_MRA + " INTEGER," 
				+ KEY_TTC + " INTEGER" + ")";
		db.execSQL(CREATE_STATS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NOTE_STATS;
		// Upgrades keep no data: the table is dropped and rebuilt empty by onCreate.
		db.execSQL(DROP_TABLE);

		// Create tables again
		onCreate(db);
	}

	// Adding new record
	public void addStatsRecord(StatsRecord sr) {
		// No id is supplied, so SQLite assigns the INTEGER PRIMARY KEY. Because name is UNIQUE,
		// inserting an existing name violates the constraint; insert reports that by returning -1
		// instead of throwing, and the stored row stays as it was.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, sr.getName());
		values.put(KEY_SNAME, sr.getSname());
		values.put(KEY_CORRECT, sr.getCorrect());
		values.put(KEY_WRONG, sr.getWrong());
		values.put(KEY_SLINE, sr.getStaveline());
		values.put(KEY_INCIDENTAL, sr.getIncidental());
		values.put(KEY_MIDIVAL, sr.get_midi());
		values.put(KEY_CLEF, sr.getClef());
		values.put(KEY_PC, sr.getPercentage());
		values.put(KEY_MRA, sr.get_mra());
		values.put(KEY_TTC, sr.get_ttc());

		db.insert(TABLE_NOTE_STATS, null, values);
		db.close(); 
	}

	// Getting single StatsRecord
	StatsRecord getStatsRecordByID(int id) {
		// Looks a row up by primary key. Numeric columns are parsed from their string form, so a
		// NULL in any of them reaches parseInt, parseFloat or parseLong as null and throws. mra
		// (index 10) is parsed as a long and ttc (index 11) as an int.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_NOTE_STATS, new String[] { KEY_ID,
				KEY_NAME, KEY_SNAME, KEY_CORRECT, KEY_WRONG,
				KEY_SLINE, KEY_INCIDENTAL, KEY_MIDIVAL, 
				KEY_CLEF, KEY_PC, KEY_MRA, KEY_TTC }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// When the id has no row, moveToFirst fails and null is returned.
		StatsRecord statsRecord = null;
		
		if (cursor != null && cursor.moveToFirst())
			statsRecord = new StatsRecord(Integer.parseInt(cursor
				.getString(0)), cursor.getString(1), cursor.getString(2),
				Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor
						.getString(4)), Integer.parseInt(cursor
								.getString(5)), cursor.getString(6), Integer.parseInt(cursor
										.getString(7)), cursor.getString(8), Float.parseFloat(cursor
												.getString(9)), Long.parseLong(cursor.getString(10)), Integer.parseInt(cursor
														.getString(11))

				);
		cursor.close();
		db.close();						
		return statsRecord;
	}
	
	// Getting single StatsRecord by note name
	public StatsRecord getStatsRecordByName(String note_name) {
		// name is UNIQUE, so at most one row matches and the first row is the whole result.
		SQLiteDatabase db = this.getReadableDatabase();

		StatsRecord statsRecord = null;
		
		Cursor cursor = db.query(TABLE_NOTE_STATS, new String[] { KEY_ID,
				KEY_NAME, KEY_SNAME, KEY_CORRECT, KEY_WRONG,
				KEY_SLINE, KEY_INCIDENTAL, KEY_MIDIVAL, 
				KEY_CLEF, KEY_PC, KEY_MRA, KEY_TTC }, KEY_NAME + "=?",
				new String[] { note_name }, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();
			statsRecord = new StatsRecord(Integer.parseInt(cursor
				.getString(0)), cursor.getString(1), cursor.getString(2),
				Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor
						.getString(4)), Integer.parseInt(cursor
								.getString(5)), cursor.getString(6), Integer.parseInt(cursor
										.getString(7)), cursor.getString(8), Float.parseFloat(cursor
												.getString(9)), Long.parseLong(cursor.getString(10)), Integer.parseInt(cursor
														.getString(11))

			);

		}
		
		cursor.close();
		db.close();						
		return statsRecord; //null if no results
		
	}

	void test_query(String clef, String incidental) {
	}
	
	public StatsRecord getStatsRecordByWorse(String clef, String incidental) {
		// Returns the note with the lowest percentage for the given clef and incidental. Sorting
		// on ROUND(percent) makes close values tie: 39.6 and 40.4 both sort as 40, and which comes
		// first is left to SQLite.
		SQLiteDatabase db = this.getReadableDatabase();

		StatsRecord statsRecord = null;
		
		Cursor cursor = db.query(TABLE_NOTE_STATS, new String[] { KEY_ID,
			KEY_NAME, KEY_SNAME, KEY_CORRECT, KEY_WRONG,
			KEY_SLINE, KEY_INCIDENTAL, KEY_MIDIVAL, 
			KEY_CLEF, KEY_PC, KEY_MRA, KEY_TTC }, 
			KEY_CLEF + "=? AND " + KEY_INCIDENTAL + "=?",
			new String[] { clef, incidental }, null, null, "ROUND(" + KEY_PC + ") ASC", null);
		
		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();
			statsRecord = new StatsRecord(Integer.parseInt(cursor
				.getString(0)), cursor.getString(1), cursor.getString(2),
				Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor
						.getString(4)), Integer.parseInt(cursor
								.getString(5)), cursor.getString(6), Integer.parseInt(cursor
										.getString(7)), cursor.getString(8), Float.parseFloat(cursor
												.getString(9)), Long.parseLong(cursor.getString(10)), Integer.parseInt(cursor
														.getString(11))

			);

		}
		
		cursor.close();
		db.close();						
		return statsRecord; //null if no results
		
	}
	
	public StatsRecord getStatsRecordSlowest(String clef, String incidental) {
		// Sorting ttc descending returns the row with the largest ttc for that clef and
		// incidental, or null when none match.
		SQLiteDatabase db = this.getReadableDatabase();

		StatsRecord statsRecord = null;
		
		Cursor cursor = db.query(TABLE_NOTE_STATS, new String[] { KEY_ID,
			KEY_NAME, KEY_SNAME, KEY_CORRECT, KEY_WRONG,
			KEY_SLINE, KEY_INCIDENTAL, KEY_MIDIVAL, 
			KEY_CLEF, KEY_PC, KEY_MRA, KEY_TTC },
			KEY_CLEF + "=? AND " + KEY_INCIDENTAL + "=?",
			new String[] { clef, incidental }, null, null, KEY_TTC + " DESC", null);
		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();
			statsRecord = new StatsRecord(Integer.parseInt(cursor
				.getString(0)), cursor.getString(1), cursor.getString(2),
				Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor
						.getString(4)), Integer.parseInt(cursor
								.getString(5)), cursor.getString(6), Integer.parseInt(cursor
										.getString(7)), cursor.getString(8), Float.parseFloat(cursor
												.getString(9)), Long.parseLong(cursor.getString(10)), Integer.parseInt(cursor
														.getString(11))

			);

		}
		
		cursor.close();
		db.close();						
		return statsRecord; //null if no results
		
	}

	public StatsRecord getStatsRecordOldest(String clef, String incidental) {
		// Sorting mra ascending returns the row with the smallest mra for that clef and
		// incidental; SQLite sorts NULL before any value, so a NULL mra would come first and then
		// fail in Long.parseLong.
		SQLiteDatabase db = this.getReadableDatabase();

		StatsRecord statsRecord = null;
		
		Cursor cursor = db.query(TABLE_NOTE_STATS, new String[] { KEY_ID,
			KEY_NAME, KEY_SNAME, KEY_CORRECT, KEY_WRONG,
			KEY_SLINE, KEY_INCIDENTAL, KEY_MIDIVAL, 
			KEY_CLEF, KEY_PC, KEY_MRA, KEY_TTC },
			KEY_CLEF + "=? AND " + KEY_INCIDENTAL + "=?",
			new String[] { clef, incidental }, null, null, KEY_MRA + " ASC", null);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();
			statsRecord = new StatsRecord(Integer.parseInt(cursor
				.getString(0)), cursor.getString(1), cursor.getString(2),
				Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor
						.getString(4)), Integer.parseInt(cursor
								.getString(5)), cursor.getString(6), Integer.parseInt(cursor
										.getString(7)), cursor.getString(8), Float.parseFloat(cursor
												.getString(9)), Long.parseLong(cursor.getString(10)), Integer.parseInt(cursor
														.getString(11))

			);

		}
		
		cursor.close();
		db.close();						
		return statsRecord; //null if no results
		
	}
	
	public Float getStatsAvgForClefAndIncidental(String clef, String incidental) {
		// An aggregate without GROUP BY always yields exactly one row. When no row matches, AVG is
		// NULL and 0 is returned, so a clef with no notes reads the same as one where every note
		// scored 0. For percentages 50 and 75 the result is 62.5.
		SQLiteDatabase db = this.getReadableDatabase();

		Float result = null;
		
		Cursor cursor = db.query(TABLE_NOTE_STATS, 
			new String[] { "AVG(" + KEY_PC + ")" },
			KEY_CLEF + "=? AND " + KEY_INCIDENTAL + "=?",
			new String[] { clef, incidental }, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {			
			cursor.moveToFirst();
			String value = cursor
				.getString(0);
			if (value != null) {
				result = Float.parseFloat(value);
			} else {
				result = 0f;
			}

		}
		
		cursor.close();
		db.close();						
		return result; 
		
	}

	// Getting all records
	public List<StatsRecord> getAllStatsRecords() {
		// Builds one StatsRecord per table row, in whatever order SQLite returns them since there
		// is no ORDER BY; an empty table gives an empty list, not null.
		List<StatsRecord> statsList = new ArrayList<StatsRecord>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NOTE_STATS;
		


		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				StatsRecord statsRecord = new StatsRecord(Integer.parseInt(cursor
						.getString(0)), cursor.getString(1), cursor
						.getString(2), Integer.parseInt(cursor.getString(3)),
						Integer.parseInt(cursor.getString(4)), Integer
								.parseInt(cursor.getString(5)), cursor
								.getString(6), Integer.parseInt(cursor
								.getString(7)), cursor.getString(8), Float
								.parseFloat(cursor.getString(9)),
						Long.parseLong(cursor.getString(10)), Integer
								.parseInt(cursor.getString(11))

				);

				
				statsList.add(statsRecord);
			} while (cursor.moveToNext());
		}

		// return record list
		cursor.close();
		db.close();						
		return statsList;
	}
	
	public int updateStatsRecordByID(StatsRecord statsRecord) {
		// Rewrites every field of the row whose id equals the record's id, including its name;
		// returns the number of rows changed, which is 0 when the id is not stored.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, statsRecord.getName());
		values.put(KEY_SNAME, statsRecord.getSname());
		values.put(KEY_CORRECT, statsRecord.getCorrect());
		values.put(KEY_WRONG, statsRecord.getWrong());
		values.put(KEY_SLINE, statsRecord.getStaveline());
		values.put(KEY_INCIDENTAL, statsRecord.getIncidental());
		values.put(KEY_MIDIVAL, statsRecord.get_midi());
		values.put(KEY_CLEF, statsRecord.getClef());
		values.put(KEY_PC, statsRecord.getPercentage());
		values.put(KEY_MRA, statsRecord.get_mra());
		values.put(KEY_TTC, statsRecord.get_ttc());


		int rowsUpdated = db.update(TABLE_NOTE_STATS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(statsRecord.getID()) });

		db.close();						

		return rowsUpdated;
	}
	
	
	// Deleting single StatsRecord
	public void deleteStatsRecordByID(StatsRecord statsRecord) {
		// Only the record's id is used; deleting an id that is not stored changes nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NOTE_STATS, KEY_ID + " = ?",
				new String[] { String.valueOf(statsRecord.getID()) });
		db.close();						
	}
	
	public int updateStatsRecordByName(StatsRecord statsRecord) {
		// Matches on name, so the stored id is left as it is; when no row has that name, 0 is
		// returned and nothing is added.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, statsRecord.getName());
		values.put(KEY_SNAME, statsRecord.getSname());
		values.put(KEY_CORRECT, statsRecord.getCorrect());
		values.put(KEY_WRONG, statsRecord.getWrong());
		values.put(KEY_SLINE, statsRecord.getStaveline());
		values.put(KEY_INCIDENTAL, statsRecord.getIncidental());
		values.put(KEY_MIDIVAL, statsRecord.get_midi());
		values.put(KEY_CLEF, statsRecord.getClef());
		values.put(KEY_PC, statsRecord.getPercentage());
		values.put(KEY_MRA, statsRecord.get_mra());
		values.put(KEY_TTC, statsRecord.get_ttc());


		int rowsUpdated = db.update(TABLE_NOTE_STATS, values, KEY_NAME + " = ?",
				new String[] { String.valueOf(statsRecord.getName()) });

		db.close();						

		return rowsUpdated;
	}
	
	
	// Deleting single StatsRecord
	public void deleteStatsRecordByName(StatsRecord statsRecord) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NOTE_STATS, KEY_NAME + " = ?",
				new String[] { String.valueOf(statsRecord.getName()) });
		db.close();						
	}


	// Getting record count
	public int getStatsRecordCount() {
		// The count comes from fetching every row and asking the cursor how many there are, so its
		// cost grows with the table.
		String countQuery = "SELECT  * FROM " + TABLE_NOTE_STATS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();	
		return count;
	}
	
	public void addOrUpdateStatRecord(StatsRecord statsRecord) {
		// replace is SQLite's INSERT OR REPLACE: a new name is inserted, while an existing name
		// makes SQLite delete the old row and insert this one. No id is supplied, so the new row's
		// id is whatever SQLite assigns and may differ from the one read earlier.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, statsRecord.getName());
		values.put(KEY_SNAME, statsRecord.getSname());
		values.put(KEY_CORRECT, statsRecord.getCorrect());
		values.put(KEY_WRONG, statsRecord.getWrong());
		values.put(KEY_SLINE, statsRecord.getStaveline());
		values.put(KEY_INCIDENTAL, statsRecord.getIncidental());
		values.put(KEY_MIDIVAL, statsRecord.get_midi());
		values.put(KEY_CLEF, statsRecord.getClef());
		values.put(KEY_PC, statsRecord.getPercentage());
		values.put(KEY_MRA, statsRecord.get_mra());
		values.put(KEY_TTC, statsRecord.get_ttc());

		db.replace(TABLE_NOTE_STATS, null, values);
		db.close(); 		
		
	}

}
