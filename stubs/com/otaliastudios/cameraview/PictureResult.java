/* Stand-in for CameraView's PictureResult (com.otaliastudios.cameraview): the picture's bytes and rotation. */
package com.otaliastudios.cameraview;

public class PictureResult {
    private final byte[] data;
    private final int rotation;

    PictureResult(byte[] data, int rotation) {
        this.data = data;
        this.rotation = rotation;
    }

    public byte[] getData() {
        return data;
    }

    public int getRotation() {
        return rotation;
    }
}
