package com.jaldazo.android.nl_music_widgets;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every stored stats record as one line of text, for inspection only.
 */
public class ShowDebugStatsActivity extends Activity {

    ListView lv;

    ArrayList<String> testArray = new ArrayList<String>();
    private String[] songsArray;
    private ArrayAdapter<String> mLogLineArrayAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_debug_stats);

        lv = (ListView) findViewById(R.id.listView);

        // The adapter wraps testArray itself, so lines added to that list later are what the
        // ListView shows.
        mLogLineArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, testArray);
        lv.setAdapter(mLogLineArrayAdapter);
        // Runs after the adapter is attached but still inside onCreate, before the list is first
        // drawn, so no notifyDataSetChanged call is needed. An empty table gives an empty list.
        init_thing();

    }

    void init_thing(){
        DBHelperBasic db = new DBHelperBasic(this);

        Log.d("Reading: ", "Reading all contacts..");
        List<StatsRecord> records = db.getAllStatsRecords();

        for (StatsRecord cn : records) {
            String log =  "Id: " + cn.getID() + ",Name: " + cn.getName() + " ,,SName: " + cn.getSname()
                    + " ,,Inc: " + cn.getIncidental() + ",St: "
                    + cn.getStaveline() + ",MV: "
                    + cn.get_midi() + ",Correct: " + cn.getCorrect() + ",Wrong: " + cn.getWrong();

            this.testArray.add(log);
        }

    }

}
