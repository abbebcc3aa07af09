/* Stand-in for CameraView (com.otaliastudios.cameraview, the camera is a device this host lacks): only the members the app calls. */
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE, VIDEO
}
