/*
 * Each write_entry call opens the named file in app-private storage for appending, writes one line
 * and closes it, so no stream stays open between calls; the only state kept is the constructor's
 * Context and file name.
 */
package com.jaldazo.android.nl_music_widgets.Quiz;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * Appends timestamped lines to a private app file
 */
public class NineLogger {

    String filename;
    Context context;

    public NineLogger(Context context, String filename) {
        this.filename = filename;
        this.context = context;
    }

    void write_entry(String s) {
        // get time
        DateFormat dateFormat = DateFormat.getDateTimeInstance(); // default in local timezone
        String currentDateTimeString = dateFormat.format(new Date());
        // get unix timestamp
        long unix_time = System.currentTimeMillis() / 1000L;

        try {

            FileOutputStream fos = context.openFileOutput(filename, Context.MODE_APPEND);
            // The line is epoch seconds, a colon, the locale date-time, a space, the message, then
            // the line separator.
            String line_to_write = Long.toString(unix_time) + ":" + currentDateTimeString + " " + s + System.getProperty("line.separator");
            fos.write(line_to_write.getBytes());
            fos.close();

        } catch (FileNotFoundException e) {
            // Errors are only printed, and the entry is dropped.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
