/*
 * Dialog that reads a raw HTML resource whole and shows it, with its tags rendered, in the help
 * layout's text view.
 */
package com.jaldazo.android.ninekeys.lite;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.Scanner;

/**
 * Shows the about page, raw resource about_nine_keys_html, in the help layout.
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Context context) {
        super(context);
        setContentView(R.layout.help);
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.about_nine_keys_html), "UTF-8");
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as a single token.
        String html = scanner.useDelimiter("\\A").next();
        scanner.close();
        TextView helpView = findViewById(R.id.helpView);
        helpView.setText(Html.fromHtml(html));
    }
}
