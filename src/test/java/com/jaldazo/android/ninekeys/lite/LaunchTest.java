/*
 * Robolectric tests that start the app from the package manager's launch intent, as a launcher
 * does, instead of naming an activity. launch loads the manifest's launcher class, runs it through
 * setup and returns it. The other screen tests share it. The test here checks the first screen's
 * type, its ad and its buy button, then draws the window into a bitmap and saves that bitmap as a
 * PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.jaldazo.android.ninekeys.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as Android does, from its launch intent, and writes a picture of the first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /** The launcher activity of the manifest, built from the package's launch intent. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The intent's component names the launcher class, which is loaded by name so the test
        // does not depend on which activity the manifest picks.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // callers get a laid-out screen.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launchShowsFirstScreenWithAdAndBuy() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof ChoiceScreenActivityKeys);
        LinearLayout root = (LinearLayout) activity.findViewById(R.id.linear_layout_thing);
        // The ad must be the root layout's last child.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_buy).getVisibility());

        View screen = activity.getWindow().getDecorView();
        // The window's size comes from the layout pass that setup ran. A zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that compress wrote the image.
        assertTrue(png.length() > 0);
    }
}
