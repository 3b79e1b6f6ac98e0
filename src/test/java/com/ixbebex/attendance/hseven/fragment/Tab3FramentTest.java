/*
 * Tests the clock rows of Tab3Frament, hosted by a plain AppCompatActivity that adds the fragment
 * into android.R.id.content. Rows are ClockTime records saved through LitePal, with their private
 * hour and min fields set by reflection. A row's delete button takes taps only after the row has
 * been swiped open. A switch toggled on one row keeps its state after another row is deleted, and
 * rows added while the host is paused appear after it resumes.
 */
package com.ixbebex.attendance.hseven.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.Gestures;
import com.ixbebex.attendance.hseven.entity.ClockTime;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tab3Frament's clock rows (nothing in this part hosts the tab, so a plain activity does). */
@RunWith(RobolectricTestRunner.class)
public class Tab3FramentTest {
    @Test
    public void deleteTakesTapsOnlyOnASwipedOpenRowTogglesStayAndResumeShowsNewRows() throws Exception {
        clock("07", "30");
        clock("18", "00");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab3Frament()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.ClockRecycler);
        View row = list.getChildAt(0);
        // Toggles the second row's switch (18:00) now, so its state can be checked after the first
        // row is deleted.
        list.getChildAt(1).findViewById(R.id.ClockSwitch).performClick();

        // A press at 95% of the width on a closed row deletes nothing and leaves the row
        // unshifted.
        Gestures.press(row, 0.95f, 0.5f, 50);
        assertEquals(2, LitePal.findAll(ClockTime.class).size());
        assertEquals(0, row.findViewById(R.id.ItemLayout).getTranslationX(), 0);

        // Dragging left by half the width must leave the row open by exactly the delete button's
        // width, within half a pixel.
        Gestures.drag(row, -row.getWidth() / 2f, 0);
        assertEquals(-row.findViewById(R.id.DeleteBtn).getWidth(), row.findViewById(R.id.ItemLayout).getTranslationX(), 0.5);
        // The same press now lands on the delete button and removes the 07:30 row.
        Gestures.press(row, 0.95f, 0.5f, 50);
        List<ClockTime> left = LitePal.findAll(ClockTime.class);
        assertEquals(1, left.size());
        assertEquals("18", left.get(0).getHour());
        assertEquals(1, list.getAdapter().getItemCount());
        // The remaining 18:00 row keeps the switch state set at the start, both in storage and on
        // screen.
        assertTrue(left.get(0).isSelect());
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.ClockSwitch)).isChecked());

        controller.pause();
        // A row saved while the host is paused must appear once it resumes.
        clock("09", "00");
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static void clock(String hour, String min) throws ReflectiveOperationException {
        ClockTime clock = new ClockTime();
        for (String[] field : new String[][] {{"hour", hour}, {"min", min}}) {
            // Sets the private fields "hour" and "min" by reflection; a missing field name throws
            // NoSuchFieldException.
            Field f = ClockTime.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(clock, field[1]);
        }
        clock.save();
    }
}
