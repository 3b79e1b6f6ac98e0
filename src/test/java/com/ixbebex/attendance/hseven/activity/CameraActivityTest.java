/*
 * Covers CameraActivity's permission gating, countdown shot, settings persistence and album pick,
 * plus the hand-off to PictureEditActivity. Native graphics mode lets the camera view and the
 * editor draw. refreshes counts RefreshWorkEvents while this instance is registered on the default
 * EventBus, which is how the editor's save is observed. Time moves forward only through idle on
 * the paused main looper.
 */
package com.ixbebex.attendance.hseven.activity;

import static com.ixbebex.attendance.hseven.ViewSearch.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.App;
import com.ixbebex.attendance.hseven.entity.RefreshWorkEvent;
import com.zero.magicshow.core.widget.MagicCameraView2;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private int refreshes;

    /**
     * The handler is registered only around the editor step, so it counts only the editor's save.
     */
    @Subscribe
    public void onRefresh(RefreshWorkEvent event) {
        refreshes++;
    }

    @Test
    public void photoAfterCountdownIsEditedAndSavedAsFile() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle(0);
        ViewGroup preview = camera.findViewById(R.id.fl_camera);
        // No preview view is added until camera permission is granted.
        assertEquals(0, preview.getChildCount());
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        // Clears any activity started during setup from the queue, so the next read returns the
        // editor intent.
        shadowOf(camera).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The zeros are PERMISSION_GRANTED results for the requested permissions.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        idle(0);
        assertTrue(preview.getChildAt(0) instanceof MagicCameraView2);

        // With the countdown on, the counter reads 1 after 2.5 s. One second later the photo is
        // taken, CameraActivity finishes and the editor starts.
        camera.findViewById(R.id.ibCountDown).performClick();
        camera.findViewById(R.id.qib_take_photo).performClick();
        idle(2500);
        assertEquals("1", ((TextView) camera.findViewById(R.id.countDown)).getText().toString());
        idle(1000);
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PictureEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(camera.isFinishing());
        // The photo is written into the app's pictures folder and passed by path in the PICTURE
        // extra.
        File photo = new File(edit.getStringExtra("PICTURE"));
        File dir = new File(App.getInstance().getPicturesPath());
        assertEquals(dir, photo.getParentFile());

        EventBus.getDefault().register(this);
        PictureEditActivity editor = PictureEditActivityTest.openEditor(edit);
        editor.findViewById(R.id.top_bar_right_image).performClick();
        PictureEditActivityTest.waitUntil(editor::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, refreshes);
        // After the save, the folder holds the captured photo plus one more file.
        assertEquals(2, dir.list().length);
    }

    @Test
    public void settingsAreStoredAndRestoredAndAlbumPictureIsEdited() throws Exception {
        // Granting both permissions up front lets setup start the preview without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle(0);
        camera.findViewById(R.id.ibFilter).performClick();
        idle(100);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cl_filter).getVisibility());
        ((RecyclerView) camera.findViewById(R.id.recycler_camera_filter)).getChildAt(2).performClick();
        assertEquals(View.GONE, camera.findViewById(R.id.qiv2_filter_original_check).getVisibility());
        camera.findViewById(R.id.ibCountDown).performClick();
        camera.findViewById(R.id.ibCameraSize).performClick();
        idle(0);
        // The size menu opens in its own window, the newest one in the window manager's list. Its
        // 3:4 label is not clickable itself, so the search climbs to the nearest clickable
        // ancestor.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(camera.getWindowManager())).getViews();
        View item = withText(windows.get(windows.size() - 1), "3:4");
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle(0);
        camera.findViewById(R.id.qib_flash).performClick();
        assertTrue(camera.findViewById(R.id.qib_flash).isSelected());

        // A new CameraActivity must restore the ratio, the countdown (showing 3) and the filter
        // chosen in the first one.
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle(0);
        assertEquals("3:4", ((ConstraintLayout.LayoutParams) camera.findViewById(R.id.fl_camera_container)
                .getLayoutParams()).dimensionRatio);
        assertEquals("3", ((TextView) camera.findViewById(R.id.countDown)).getText().toString());
        camera.findViewById(R.id.ibFilter).performClick();
        idle(100);
        RecyclerView filters = camera.findViewById(R.id.recycler_camera_filter);
        assertEquals(View.GONE, camera.findViewById(R.id.qiv2_filter_original_check).getVisibility());
        assertEquals(View.VISIBLE, filters.getChildAt(2).findViewById(R.id.iv_item2).getVisibility());
        // Choosing no filter stores -1 under camera_filter in the sp_camear preferences.
        camera.findViewById(R.id.ivNoneFilter).performClick();
        idle(0);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.qiv2_filter_original_check).getVisibility());
        assertEquals(View.INVISIBLE, filters.getChildAt(2).findViewById(R.id.iv_item2).getVisibility());
        assertEquals(-1, camera.getSharedPreferences("sp_camear", 0).getInt("camera_filter", 0));

        camera.findViewById(R.id.ibFilterAlbum).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File picked = new File("/tmp/picked.png");
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(0);
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PictureEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(picked.getPath(), edit.getStringExtra("PICTURE"));
    }

    /**
     * idle(0) runs only the tasks already due, while larger values also move the clock forward.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
