/*
 * Tests FullActivity, which shows a TaibenModel's title and content full screen and scrolls them.
 * Extras set the row id, text size, scroll speed and text color. The background is white behind
 * black text and black behind the default white. Play, pause and auto-stop are timed on the paused
 * main looper, and the settings panel changes size, speed and orientation. closeWithBackButton
 * checks from rendered pixels that the back button is visible before tapping it.
 */
package com.ixbebex.attendance.hseven.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.entity.TaibenModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullActivityTest {

    @Test
    public void showsScriptScrollsItAndTakesSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullActivity.class).putExtra("Id", script())
                .putExtra("size", 20f).putExtra("speed", 10L).putExtra("color", Color.BLACK);
        FullActivity full = Robolectric.buildActivity(FullActivity.class, intent).setup().get();
        // The system starts an activity in its manifest orientation; Robolectric leaves that out.
        full.setRequestedOrientation(full.getPackageManager()
                .getActivityInfo(full.getComponentName(), 0).screenOrientation);
        idle(0);
        TextView content = full.findViewById(R.id.tv_content);
        // The shown text is the title, a newline, and then the content.
        assertTrue(content.getText().toString().startsWith("开场白\n大家好\n大家好"));
        assertEquals(20f, content.getTextSize(), 0.01);
        assertEquals(Color.BLACK, content.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) full.findViewById(R.id.rl_container).getBackground()).getColor());

        ScrollView scroll = full.findViewById(R.id.sl_full);
        View play = full.findViewById(R.id.qib_play);
        // One second of playing must scroll more than 10 px, and pausing must hold the position
        // within 1 px.
        play.performClick();
        idle(1000);
        int scrolled = scroll.getScrollY();
        assertTrue(scrolled > 10);
        play.performClick();
        idle(1000);
        assertFalse(play.isSelected());
        assertTrue(scroll.getScrollY() <= scrolled + 1);
        play.performClick();
        // Ten minutes is enough to reach the end. At the bottom, the scroll offset plus the view
        // height equals the child's height, and play switches itself off.
        idle(600_000);
        assertFalse(play.isSelected());
        assertEquals(scroll.getChildAt(0).getHeight(), scroll.getScrollY() + scroll.getHeight());

        full.findViewById(R.id.qib_setting).performClick();
        idle(500);
        assertEquals(View.VISIBLE, full.findViewById(R.id.cl_setting).getVisibility());
        // While the settings panel shows, play is disabled.
        assertFalse(play.isEnabled());
        ((SeekBar) full.findViewById(R.id.sbFzDx)).setProgress(20);
        ((SeekBar) full.findViewById(R.id.sbSdFz)).setProgress(4);
        // Size progress 20 gives 27 px text, and speed progress 4 is written back into the
        // intent's speed extra as 30.
        assertEquals(27f, content.getTextSize(), 0.01);
        assertEquals(30L, full.getIntent().getLongExtra("speed", 0));
        // Choosing landscape also closes the settings panel.
        full.findViewById(R.id.ibHorizontal).performClick();
        idle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        assertEquals(View.GONE, full.findViewById(R.id.cl_setting).getVisibility());
        full.findViewById(R.id.ibVertical).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, full.getRequestedOrientation());

        closeWithBackButton(full, Color.WHITE);
    }

    /**
     * Without size or color extras, the text is white at 17 px on black.
     */
    @Test
    public void whiteTextOnBlackByDefaultAndClosesWithoutId() throws Exception {
        FullActivity full = Robolectric.buildActivity(FullActivity.class,
                new Intent().putExtra("Id", script())).setup().get();
        TextView content = full.findViewById(R.id.tv_content);
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) full.findViewById(R.id.rl_container).getBackground()).getColor());
        assertEquals(17f, content.getTextSize(), 0.01);
        closeWithBackButton(full, Color.BLACK);

        // Without an Id extra, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(FullActivity.class).setup().get().isFinishing());
    }

    /** The back button stands out from the background on screen, and tapping it closes the screen. */
    private static void closeWithBackButton(FullActivity full, int background) {
        // Renders the whole window, then counts the pixels inside the back button's bounds whose
        // summed red, green and blue distance from the background exceeds 96; a white pixel on
        // black scores 765. More than a third of the button's area must differ.
        View root = full.getWindow().getDecorView(), back = full.findViewById(R.id.qib_back);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        back.getLocationInWindow(at);
        int apart = 0;
        for (int x = at[0]; x < at[0] + back.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + back.getHeight(); y++) {
                int pixel = screen.getPixel(x, y);
                if (Math.abs(Color.red(pixel) - Color.red(background)) + Math.abs(Color.green(pixel) - Color.green(background))
                        + Math.abs(Color.blue(pixel) - Color.blue(background)) > 96) {
                    apart++;
                }
            }
        }
        assertTrue(apart > back.getWidth() * back.getHeight() / 3);
        back.performClick();
        assertTrue(full.isFinishing());
    }

    /**
     * Saves an empty row first to get an id, then fills the title and content through
     * LitePal.update. The 80 repeated lines give the content enough height to scroll.
     */
    private static long script() {
        TaibenModel row = new TaibenModel();
        row.save();
        ContentValues values = new ContentValues();
        values.put("title", "开场白");
        values.put("content", "大家好\n".repeat(80));
        LitePal.update(TaibenModel.class, values, row.getId());
        return row.getId();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
