/*
 * Compound view that inflates the stopwatch layout into itself and shows one integer in its
 * acc_bin TextView. Each constructor calls init, so acc_bin is found before setContents can use
 * it. setContents keeps the number and shows it padded, and getContents returns that kept number
 * rather than the text.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StopWatch extends RelativeLayout {

    private TextView acc_bin;
    /**
     * Last value given to setContents; 0 until it is first called.
     */
    private int register;

    public void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.stopwatch, this, true);
        acc_bin = findViewById(R.id.acc_bin);

    }

    public StopWatch(Context context) {

        super(context);
        init(context);
    }

    public StopWatch(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public StopWatch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setContents(int value) {

        register = value;

        // zero-padded to at least two digits
        String val =String.format("%2s", Integer.toString(register)).replace(' ', '0');


        acc_bin.setText(val);
    }


    public int getContents() {
        return register;
    }


}
