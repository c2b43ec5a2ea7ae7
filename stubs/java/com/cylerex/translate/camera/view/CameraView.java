// Stand-in for the camera library's CameraView: no camera hardware or GL preview exists here. The
// scene in front of the camera is the image file that the setting camera.scene (a system property)
// names; opening the camera or taking a picture without a readable scene reports a camera error.
package com.cylerex.translate.camera.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.cylerex.translate.camera.view.controls.*;
import com.cylerex.translate.camera.view.gesture.Gesture;
import com.cylerex.translate.camera.view.gesture.GestureAction;
import com.cylerex.translate.camera.view.markers.DefaultAutoFocusMarker;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;
    private Mode mode = Mode.PICTURE;
    private int frameProcessingFormat;
    private boolean opened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) open();
            else if (event == Lifecycle.Event.ON_PAUSE) close();
        });
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void open() {
        opened = scene() != null;
        if (!opened) dispatchError(new IOException("No camera: the scene file is not set or not readable"));
    }

    public void close() {
        opened = false;
        flash = Flash.OFF;
    }

    public void takePicture() {
        File scene = scene();
        if (!opened || scene == null) {
            dispatchError(new IOException("The camera is not open"));
            return;
        }
        new Thread(() -> {
            try {
                byte[] data = Files.readAllBytes(scene.toPath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Rotation is always 0 here, and the size comes only from the file's header,
                // whereas the library reports the rotation to apply to the picture.
                PictureResult result = new PictureResult(data, options.outWidth, options.outHeight, 0, facing,
                        PictureFormat.JPEG);
                handler.post(() -> {
                    for (CameraListener listener : listeners) listener.onPictureTaken(result);
                });
            } catch (IOException e) {
                dispatchError(e);
            }
        }).start();
    }

    public void takePictureSnapshot() {
        // Here a snapshot is the same full picture read from the scene file, unlike the library,
        // which takes snapshots from the preview.
        takePicture();
    }

    private static File scene() {
        String path = System.getProperty("camera.scene", "");
        File file = new File(path);
        return !path.isEmpty() && file.canRead() ? file : null;
    }

    private void dispatchError(Exception e) {
        handler.post(() -> {
            for (CameraListener listener : listeners) listener.onCameraError(e);
        });
    }

    /** The torch stays off while the camera is closed. */
    public void setFlash(Flash flash) {
        this.flash = opened ? flash : Flash.OFF;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setFrameProcessingFormat(int format) {
        frameProcessingFormat = format;
    }

    public int getFrameProcessingFormat() {
        return frameProcessingFormat;
    }

    // Settings of the real camera that the stand-in has no use for.
    public void setEngine(Engine engine) {}
    public void setExperimental(boolean experimental) {}
    public void setPreview(Preview preview) {}
    public void setPlaySounds(boolean playSounds) {}
    public void setGrid(Grid grid) {}
    public void setAudio(Audio audio) {}
    public void mapGesture(Gesture gesture, GestureAction action) {}
    public void setAutoFocusMarker(DefaultAutoFocusMarker marker) {}
    public void setUseDeviceOrientation(boolean use) {}
}
