/*
 * The constructors store the caller's arrays by reference, so later changes to those arrays show
 * through here; transpose stays 0 unless the four-argument constructor sets it.
 */
package com.jaldazo.android.nl_music_widgets;

// A named string set: tuning, string gauges and transpose
public class StringSet {
    String name;
    int tuning_array[];
    float string_gauges[];
    int transpose=0;


    public StringSet(String the_name, int tuning[], float gauges[]) {
        string_gauges = gauges;
        tuning_array = tuning;
        name = the_name;
        transpose = 0;
    }
    public StringSet(String the_name, int tuning[], float gauges[], int trans) {
        string_gauges = gauges;
        tuning_array = tuning;
        name = the_name;
        transpose = trans;
    }

}
