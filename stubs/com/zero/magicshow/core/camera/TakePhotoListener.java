// Stand-in for the photo engine's take-photo listener.
package com.zero.magicshow.core.camera;

import android.graphics.Bitmap;

public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
