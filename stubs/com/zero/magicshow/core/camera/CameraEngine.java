// Stand-in for the camera engine behind MagicCameraView2 (no camera here): a photo is a solid
// bitmap of the preview's size, focus finishes at once, the flash works on the back camera only.
package com.zero.magicshow.core.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zero.magicshow.core.widget.MagicCameraView2;

public class CameraEngine {
    private final MagicCameraView2 view;

    public CameraEngine(MagicCameraView2 view) {
        this.view = view;
    }

    /** Takes a photo and hands it to the view's take-photo listener. */
    public void takePhoto() {
        int width = Math.max(1, view.getWidth());
        float ratio = view.getRatio();
        int height = Math.max(1, ratio > 0 && Float.isFinite(ratio) ? Math.round(width * ratio) : view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        if (view.getTakePhotoListener() != null) {
            view.getTakePhotoListener().onTakePhoto(bitmap);
        }
    }

    /** Turns the flash on or off; returns whether it is on. */
    public boolean setFlash(boolean on) {
        return on && view.isBackCamera();
    }

    /** Focuses at (x, y) of a width by height area, then calls back. */
    public void focusOnTouch(int width, int height, float x, float y, FocusCallback callback) {
        view.post(callback::onFocusFinished);
    }
}
