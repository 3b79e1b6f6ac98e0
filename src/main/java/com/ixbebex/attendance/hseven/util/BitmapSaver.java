/*
 * Holds static bitmap helpers. One writes a JPEG file, one makes a cheap blur by scaling down and
 * back up, one snapshots a view, and two composite images on a new ARGB_8888 canvas. None of them
 * recycles its inputs, and each compositing call returns a fresh bitmap.
 */
package com.ixbebex.attendance.hseven.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.ixbebex.attendance.hseven.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap work of the camera and the picture editor: saving, capturing a view and merging layers.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /** Writes bitmap as a JPEG into App's pictures folder; returns its path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(App.getInstance().getPicturesPath());
        // mkdirs runs only when the folder is absent; if it fails, nothing is written and null is
        // returned.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 95 of 100. A false result from compress also gives null, and
            // try-with-resources closes the stream in every case.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** A blurred quarter-size copy of bitmap, shown behind a framed picture. */
    public static Bitmap createBackground(Context context, Bitmap bitmap) {
        // Example: a 4000x3000 bitmap gives 1000x750, and the middle step is 125x93. Scaling that
        // back up with filtering blurs it. Math.max keeps every size at least 1 for tiny inputs.
        int width = Math.max(1, bitmap.getWidth() / 4);
        int height = Math.max(1, bitmap.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    public static Bitmap getViewBitmap(View view) {
        // A view not yet laid out has a width or height of 0; Math.max gives a 1x1 bitmap, since
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The frame stretched over width x height with the picture centred on it. */
    public static Bitmap combineFrame(Bitmap frame, Bitmap picture, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), paint);
        // The picture keeps its own size. Example: a width of 1080 and a 900-wide picture put its
        // left edge at 90; a larger picture gets a negative offset and is cropped.
        canvas.drawBitmap(picture, (width - picture.getWidth()) / 2f, (height - picture.getHeight()) / 2f, paint);
        return result;
    }

    /** A copy of base with overlay stretched over it. */
    public static Bitmap overlayBitmap(Bitmap base, Bitmap overlay) {
        // copy with mutable set to true gives a drawable target and leaves base unchanged.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
