/*
 * Robolectric tests of the first screen, which is started through LaunchTest.launch. The buy
 * button must start a view intent for the store page, and the help menu item must show a
 * HelpDialog holding the rendered about text.
 */
package com.jaldazo.android.ninekeys.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoiceScreenTest {

    @Test
    public void buyOpensStorePage() throws Exception {
        Activity activity = LaunchTest.launch();
        activity.findViewById(R.id.button_buy).performClick();
        // The click only records the intent, and getNextStartedActivity returns it so its action
        // and data can be checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.jaldazo.android.ninekeys", intent.getDataString());
    }

    @Test
    public void helpMenuShowsAboutText() throws Exception {
        Activity activity = LaunchTest.launch();
        shadowOf(activity).clickMenuItem(R.id.help);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HelpDialog);
        assertTrue(dialog.isShowing());
        assertEquals("About NineKeys", shadowOf(dialog).getTitle());
        String text = ((TextView) dialog.findViewById(R.id.helpView)).getText().toString();
        // Finding "Practice" but no "<p>" shows that the HTML was rendered rather than shown as
        // raw markup. The text is passed as the failure message.
        assertTrue(text, text.contains("Practice") && !text.contains("<p>"));
    }
}
