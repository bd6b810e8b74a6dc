/*
 * Lists every stats record from the database as one line of text. onCreate inflates the layout,
 * attaches an ArrayAdapter backed by statsLines to the ListView, then calls list_stats_records,
 * which reads all records through DBHelperBasic and appends one formatted line per record to that
 * same list.
 */
package com.jaldazo.android.nl_music_widgets;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ShowDebugStatsActivity extends Activity {

    ListView lv;

    ArrayList<String> statsLines = new ArrayList<String>();
    private String[] songsArray;
    private ArrayAdapter<String> mLogLineArrayAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_debug_stats);

        lv = findViewById(R.id.listView);

        // The adapter wraps statsLines itself, so lines added to that list later are what the
        // ListView shows.
        mLogLineArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, statsLines);
        lv.setAdapter(mLogLineArrayAdapter);
        // Rows are added after setAdapter but still within onCreate, before the list is first laid
        // out, so they appear on first display.
        list_stats_records();

    }

    void list_stats_records(){
        DBHelperBasic db = new DBHelperBasic(this);

        Log.d("Reading: ", "Reading all contacts..");
        List<StatsRecord> records = db.getAllStatsRecords();

        for (StatsRecord record : records) {
            // Only id, both names, incidental, stave line, MIDI value and the correct and wrong
            // counts go into the line; clef, percentage and the timing fields are left out.
            String log =  "Id: " + record.getID() + ",Name: " + record.getName() + " ,,SName: " + record.getSname()
                    + " ,,Inc: " + record.getIncidental() + ",St: "
                    + record.getStaveline() + ",MV: "
                    + record.get_midi() + ",Correct: " + record.getCorrect() + ",Wrong: " + record.getWrong();

            this.statsLines.add(log);
        }

    }

}
