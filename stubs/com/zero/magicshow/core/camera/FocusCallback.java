// Stand-in for the camera engine's focus-finished callback.
package com.zero.magicshow.core.camera;

public interface FocusCallback {
    void onFocusFinished();
}
