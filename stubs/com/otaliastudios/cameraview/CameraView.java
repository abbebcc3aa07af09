/*
 * Stand-in for CameraView (com.otaliastudios.cameraview): the camera is a device this host lacks. The view
 * keeps its settings; takePicture() hands every listener the bytes of the picture file named by the key
 * camera.picture in the stand-in settings (system property standin.settings, default stubs/standin.properties).
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private boolean opened;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
    }

    public void setAudio(Audio audio) {
    }

    /**
     * Ignored: the real view opens, closes and destroys itself with the owner's lifecycle, but
     * here only open(), close() and destroy() change the state.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void setUseDeviceOrientation(boolean use) {
    }

    /**
     * Always true, and nothing is mapped; the real view returns false for an action that the
     * gesture cannot take.
     */
    public boolean mapGesture(Gesture gesture, GestureAction action) {
        return true;
    }

    public void setGrid(Grid grid) {
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }


    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }


    public void destroy() {
        opened = false;
        listeners.clear();
    }

    public void takePicture() {
        byte[] data;
        try {
            Properties settings = new Properties();
            try (Reader in = new InputStreamReader(new FileInputStream(
                    System.getProperty("standin.settings", "stubs/standin.properties")), StandardCharsets.UTF_8)) {
                settings.load(in);
            }
            data = Files.readAllBytes(Paths.get(settings.getProperty("camera.picture", "stubs/camera-picture.jpg")));
        } catch (Exception e) {
            // A missing picture throws here, while the real view reports a failure through its
            // listener's onCameraError.
            throw new IllegalStateException("camera stand-in: no picture", e);
        }
        PictureResult result = new PictureResult(data, 0);
        post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(result);
            }
        });
    }
}
