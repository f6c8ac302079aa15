/*
 * Taps imgHelp on MainActivity, captures the intent it starts, builds HelpActivity from that
 * intent and checks the two texts of its layout.
 */
package com.app.evderix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 17: imgHelp on the home screen opens the help screen, which shows activity_help. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpOpensFromHome() throws Exception {
        AppProcess.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgHelp).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        // The layout is walked by position: the content root's first child is the column.
        // Reordering views in the layout breaks these lookups.
        ViewGroup column = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.help), ((TextView) column.getChildAt(0)).getText().toString());
        // The title comes first in the column and the body text second.
        assertEquals(help.getString(R.string.help_text), ((TextView) column.getChildAt(1)).getText().toString());
    }
}
