/*
 * Exercises PictureEditActivity on a solid blue 400×300 PNG: filter and graffiti edits with their
 * apply dialogs and undo/redo states, a frame that enlarges the picture, saving after a storage
 * permission grant, and the exit paths. NATIVE graphics mode gives bitmaps real pixels, so the
 * centre pixel (200, 150) tells the blue picture from a drawn stroke. Loading and saving finish
 * off the main thread, so openEditor and save poll through waitUntil. Tab switches and dialog
 * clicks go through helpers that also advance the main looper, so later assertions see their
 * effects.
 */
package com.ixbebex.attendance.hseven.activity;

import static com.ixbebex.attendance.hseven.ViewSearch.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.App;
import com.zero.magicshow.core.widget.MagicImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditActivityTest {

    @Test
    public void filterUndoneThenGraffitiAppliedUndoneRedoneAndSaved() throws Exception {
        PictureEditActivity editor = openEditor(picture());
        MagicImageView image = editor.findViewById(R.id.magic_image);
        View undo = editor.findViewById(R.id.qib_redo), redo = editor.findViewById(R.id.qib_undo);
        tab(editor, 0);
        ((RecyclerView) editor.findViewById(R.id.recycler_picture_filter)).getChildAt(1).performClick();
        tab(editor, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "应用");
        assertTrue(undo.isEnabled());
        // Undoing the only applied step leaves nothing more to undo, so the button disables.
        undo.performClick();
        assertFalse(undo.isEnabled());

        View graffiti = editor.findViewById(R.id.graffiti_view);
        // A stroke along the vertical middle from x 0 to the full width is expected to cross the
        // picture's centre, so pixel (200, 150) changes once the stroke is applied.
        float y = graffiti.getHeight() / 2f;
        touch(graffiti, MotionEvent.ACTION_DOWN, 0, y);
        touch(graffiti, MotionEvent.ACTION_MOVE, graffiti.getWidth(), y);
        tab(editor, 0);
        // Leaving the graffiti tab hides its panel, shows the filter panel and asks in a dialog
        // whether to apply the stroke.
        assertEquals(View.GONE, editor.findViewById(R.id.cl_graffiti).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cl_filter).getVisibility());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "应用");
        // Kept to compare after redo; it must differ from blue for undo to be observable.
        int stroke = image.getBitmap().getPixel(200, 150);
        assertNotEquals(Color.BLUE, stroke);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        // Undo brings back the original blue, and with one step in history nothing more can be
        // undone; redo then restores the stroke pixel exactly.
        assertEquals(Color.BLUE, image.getBitmap().getPixel(200, 150));
        assertFalse(undo.isEnabled());
        redo.performClick();
        assertEquals(stroke, image.getBitmap().getPixel(200, 150));
        assertFalse(redo.isEnabled());

        // Tab 6 opens the text panel; applying with no text entered is refused with a toast.
        tab(editor, 6);
        editor.findViewById(R.id.qib_text_apply).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        // Back here closes the open text panel instead of asking to leave the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.cl_txt).getVisibility());
        Bitmap saved = save(editor);
        assertTrue(Color.blue(saved.getPixel(200, 150)) < 128); // the stroke, not the blue picture
    }

    @Test
    public void framedPictureIsSavedAfterStoragePermission() throws Exception {
        PictureEditActivity editor = openEditor(picture());
        // Tab 5 opens the frame list; its second entry is chosen and applied, which closes the
        // panel.
        tab(editor, 5);
        ((RecyclerView) editor.findViewById(R.id.recycler_frame)).getChildAt(1).performClick();
        editor.findViewById(R.id.qib_frame_apply).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.cl_frame).getVisibility());
        Bitmap framed = ((MagicImageView) editor.findViewById(R.id.magic_image)).getBitmap();
        // The framed bitmap must exceed the 400×300 source on both sides, and the saved file must
        // keep exactly that size.
        assertTrue(framed.getWidth() > 400 && framed.getHeight() > 300);

        Bitmap saved = save(editor);
        assertEquals(framed.getWidth(), saved.getWidth());
        assertEquals(framed.getHeight(), saved.getHeight());
    }

    @Test
    public void exitAsksAndClosesWithoutPictureOrWithUnreadableOne() throws Exception {
        PictureEditActivity editor = openEditor(picture());
        editor.onBackPressed();
        View exit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(exit, "确定退出图片编辑？"));
        click(exit, "确定");
        assertTrue(editor.isFinishing());

        // With no PICTURE extra the editor finishes during setup itself.
        assertTrue(Robolectric.buildActivity(PictureEditActivity.class).setup().get().isFinishing());
        PictureEditActivity bad = Robolectric.buildActivity(PictureEditActivity.class,
                new Intent().putExtra("PICTURE", "/nowhere/none.jpg")).setup().get();
        // An unreadable path finishes only after the background load fails, hence the polling
        // before the toast check.
        waitUntil(bad::isFinishing);
        assertEquals("图片错误", ShadowToast.getTextOfLatestToast());
    }

    /** Taps save, grants storage, and reads back the one picture written. */
    private static Bitmap save(PictureEditActivity editor) throws Exception {
        // Tapping save first asks for storage permission; nothing is written until the grant is
        // reported back.
        editor.findViewById(R.id.top_bar_right_image).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        File dir = new File(App.getInstance().getPicturesPath());
        // The pictures directory must not exist yet, so after saving it holds exactly the one file
        // read back at listFiles()[0].
        assertFalse(dir.exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED, passed to the activity's callback as if the
        // system dialog had returned.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        waitUntil(editor::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // Decoding the written JPEG lets callers compare the pixels and size of what was actually
        // stored.
        byte[] jpeg = Files.readAllBytes(dir.listFiles()[0].toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private static Intent picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blue.png");
        // ARGB_8888 filled with blue and written as PNG at quality 100, which is lossless, so the
        // loaded picture's pixels are exactly Color.BLUE.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("PICTURE", file.getPath());
    }

    static PictureEditActivity openEditor(Intent intent) throws InterruptedException {
        PictureEditActivity editor = Robolectric.buildActivity(PictureEditActivity.class, intent).setup().get();
        MagicImageView image = editor.findViewById(R.id.magic_image);
        // setup returns before the picture is decoded; the editor is usable only once
        // MagicImageView holds a bitmap.
        waitUntil(() -> image.getBitmap() != null);
        return editor;
    }

    /** Lets Glide's and the editor's threads finish while the main looper runs. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms looper time plus a 20 ms sleep, about five seconds, after
        // which the assertion fails the test if done is still false.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tab(PictureEditActivity editor, int index) {
        RecyclerView tabs = editor.findViewById(R.id.recycler_picture_edit);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the tab is scrolled into view and laid out before its button is looked up.
        tabs.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        tabs.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.qib_item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with meta state 0, and the event goes
        // through dispatchTouchEvent so the view's own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void click(View root, String text) {
        withText(root, text).performClick();
        // Two seconds of looper time let the dialog dismiss and the edit it triggers be posted and
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
