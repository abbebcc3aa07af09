/* Stand-in for CameraView (com.otaliastudios.cameraview, the camera is a device this host lacks): only the members the app calls. */
package com.otaliastudios.cameraview.gesture;

public enum Gesture {
    PINCH, TAP, LONG_TAP
}
