// Stand-in for the camera preview view (no camera or GPU here): a plain dark view holding the
// camera settings, whose engine turns a take-photo request into a bitmap.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.zero.magicshow.core.camera.CameraEngine;
import com.zero.magicshow.core.camera.TakePhotoListener;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import photo.editor.core.model.filter.type.FilterItem;

public class MagicCameraView2 extends View {

    public interface InitFilterListener {
        void onInitFilter();
    }

    private final CameraEngine cameraEngine2 = new CameraEngine(this);
    private float ratio;
    private boolean backCamera = true;
    private TakePhotoListener takePhotoListener;
    private InitFilterListener initFilterListener;

    public MagicCameraView2(Context context) {
        super(context);
    }

    public MagicCameraView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraEngine getCameraEngine2() {
        return cameraEngine2;
    }

    /**
     * Ignored here, unlike SurfaceView.setZOrderOnTop, which puts the surface in front of its
     * window.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    /** Height over width of the frame; 0 or less means the view's own shape. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public void setIsBackCamera(boolean back) {
        backCamera = back;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    /** Switches between the back and front camera; returns whether the back one was in use. */
    public boolean switchCamera() {
        backCamera = !backCamera;
        return !backCamera;
    }

    /** No renderer here: the preview is not filtered. */
    public void setFilter(FilterItem filter) {
    }

    public void setFilter(MagicFilterType type) {
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public TakePhotoListener getTakePhotoListener() {
        return takePhotoListener;
    }

    /** Called once the preview is up, so a saved filter can be set then. */
    public void setInitFilterListener(InitFilterListener listener) {
        initFilterListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initFilterListener != null) {
            initFilterListener.onInitFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
    }
}
