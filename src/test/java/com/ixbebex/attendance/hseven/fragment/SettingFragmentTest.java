/*
 * Tests for the settings tab (index 4): the recommendation toggle and the feedback screen.
 * openSettings is public and static so other tests can open this tab on a controller they already
 * hold. The toggle test closes one MainActivity and opens another to show that the state lives in
 * NoticeSettings, not in the view. The feedback test follows the started intent into
 * FeedbackActivity and checks that blank text is refused.
 */
package com.ixbebex.attendance.hseven.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.activity.FeedbackActivity;
import com.ixbebex.attendance.hseven.base.NoticeSettings;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Tab 我的: the recommendation toggle and 问题反馈. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /** Starts the main screen and selects tab 我的; returns its view. */
    public static View openSettings(ActivityController<MainActivity> controller) {
        // Runs setup on the caller's controller, so the caller can still drive its lifecycle
        // later.
        MainActivity main = controller.setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        tabs.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no SettingFragment is attached after the tab switch.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(SettingFragment.class::isInstance).findFirst().get().requireView();
    }

    private static int icon(View settings) {
        // Reports which mipmap the toggle shows, compared by the resource id it was created from.
        return shadowOf(((ImageView) settings.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toggleFlipsIconAndStoredStateWhichSurvivesRestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        View settings = openSettings(first);
        View toggle = settings.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // The toggle starts out on.
        assertEquals(R.mipmap.icon_set_notice_open, icon(settings));

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_close, icon(settings));
        assertFalse(NoticeSettings.isEnabled());
        // Destroying the first activity before opening a second shows that the off state is read
        // back from NoticeSettings.
        first.pause().stop().destroy();

        settings = openSettings(Robolectric.buildActivity(MainActivity.class));
        assertEquals(R.mipmap.icon_set_notice_close, icon(settings));
        settings.findViewById(R.id.qib_user_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, icon(settings));
        assertTrue(NoticeSettings.isEnabled());
    }

    @Test
    public void feedbackNeedsTextThenClosesWithThanks() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        openSettings(main).findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText content = feedback.findViewById(R.id.etContent);
        View submit = feedback.findViewById(R.id.btnSubmit);

        // Both empty and whitespace-only text are refused with the same toast, and the screen
        // stays open.
        for (String text : new String[] {"", "  \n "}) {
            content.setText(text);
            submit.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
            assertFalse(feedback.isFinishing());
        }
        content.setText("打卡提醒有时不响");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Non-blank text is accepted, and the screen finishes after the thanks toast.
        assertTrue(feedback.isFinishing());
    }
}
