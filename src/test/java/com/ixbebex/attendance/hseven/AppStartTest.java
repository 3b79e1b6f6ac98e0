/*
 * Drives the app's entry flow under Robolectric, with native graphics so that views really draw.
 * On a first start, StartActivity shows a consent dialog. Refusing closes it. Accepting chains
 * StartActivity to LauncherActivity and then to MainActivity, and a later start skips the dialog.
 * Consent state carries over between activity instances within one test, so the order of the steps
 * matters. The second test checks MainActivity's first-run defaults and its five tab pages, and
 * writeScreen renders a laid-out view into a PNG under target/screens.
 */
package com.ixbebex.attendance.hseven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.activity.LauncherActivity;
import com.ixbebex.attendance.hseven.activity.PrivacyActivity;
import com.ixbebex.attendance.hseven.activity.StartActivity;
import com.ixbebex.attendance.hseven.entity.SetTimeModel;
import com.ixbebex.attendance.hseven.fragment.AlarmClockFrament;
import com.ixbebex.attendance.hseven.fragment.RecordFragment;
import com.ixbebex.attendance.hseven.fragment.SettingFragment;
import com.ixbebex.attendance.hseven.fragment.Tab2Frament;
import com.ixbebex.attendance.hseven.fragment.Tab4Frament;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * First start, privacy consent and the five-tab main screen. It is also the start command of the
 * README: the screens it passes are written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Each getNextStartedActivity call removes the intent it returns from the shadow's queue.
     * Every click's intent is therefore read right after that click, and the later null check sees
     * only what the refusal started.
     */
    @Test
    public void firstStartAsksConsentAndLaterStartsGoStraightToMain() throws IOException {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        // The privacy-policy link starts an activity whose type extra is 0, while the agreement
        // link must start PrivacyActivity with type 1.
        assertEquals(0, shadowOf(start).getNextStartedActivity().getIntExtra("type", -1));
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));

        // Refusing must finish StartActivity and start nothing. The idle runs the work posted by
        // the click before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        // Refusal stores no consent, so a fresh StartActivity shows the dialog again, and this
        // time it is accepted.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The capture is taken before the positive click, while the dialog is still showing.
        writeScreen(dialog.getWindow().getDecorView(), "01-privacy-dialog");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launcher = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());

        // The intent that StartActivity produced is passed to LauncherActivity unchanged. Its
        // setup alone must start MainActivity.
        Activity launcherActivity = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        Intent main = shadowOf(launcherActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Lets posted layout and page work finish before the main screen is captured.
        shadowOf(Looper.getMainLooper()).idle();
        writeScreen(mainActivity.getWindow().getDecorView(), "02-main");

        // With consent now stored, a new start finishes at once and goes to LauncherActivity
        // without showing a dialog.
        Activity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On first setup, MainActivity stores a SetTimeModel row that defaults to 09:00 to 18:00,
     * which LitePal.findFirst reads back.
     */
    @Test
    public void mainScreenSwitchesThroughFiveTabsAndSavesDefaultTimes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SetTimeModel times = LitePal.findFirst(SetTimeModel.class);
        assertEquals("09:00", times.getStartTime());
        assertEquals("18:00", times.getEndTime());

        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        assertEquals(5, tabs.getTabCount());
        String[] names = {"首页", "日常计划", "闹钟提醒", "效率提升", "我的"};
        Class<?>[] pages = {RecordFragment.class, Tab2Frament.class, AlarmClockFrament.class,
                Tab4Frament.class, SettingFragment.class};
        // Walking from the last tab to the first means every selectTab call moves away from the
        // tab selected before it, and the walk ends on tab 0. Each step checks the label, the
        // pager position, that a fragment of the expected class is attached, and that its top bar
        // title equals the tab label.
        for (int i = 4; i >= 0; i--) {
            assertEquals(names[i], tabs.getTab(i).getText().toString());
            tabs.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The page is found by class among all attached fragments, so the check does not
            // depend on the order of that list.
            Fragment page = main.getSupportFragmentManager().getFragments().stream()
                    .filter(pages[i]::isInstance).findFirst().orElse(null);
            assertNotNull(page);
            // ViewSearch.find returns the first QMUITopBarLayout in depth-first order inside the
            // page.
            assertEquals(names[i], ((QMUITopBarLayout) ViewSearch.find(page.requireView(), QMUITopBarLayout.class::isInstance)).getTopBar().getTitle().toString());
        }
        // The pictures path must end in a folder named after the app_name string.
        assertTrue(App.getInstance().getPicturesPath().endsWith("/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name)));
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height. The folder is relative to the working directory, mkdirs' result is ignored, and a
     * PNG with the same name is overwritten. PNG is lossless, so the quality value 100 has no
     * effect.
     */
    private static void writeScreen(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
