package com.app.evderix;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the help screen shows activity_help. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpShowsItsLayout() throws Exception {
        AppProcess.start();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.help), ((TextView) column.getChildAt(0)).getText().toString());
        assertEquals(help.getString(R.string.help_text), ((TextView) column.getChildAt(1)).getText().toString());
    }
}
