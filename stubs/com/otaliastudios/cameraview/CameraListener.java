/* Stand-in for CameraView's CameraListener (com.otaliastudios.cameraview): the picture callback. */
package com.otaliastudios.cameraview;

import androidx.annotation.NonNull;

public abstract class CameraListener {
    public void onPictureTaken(@NonNull PictureResult result) {
    }
}
