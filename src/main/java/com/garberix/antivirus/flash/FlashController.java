/*
 * Static bridge from notification buttons to two Handlers. Both handlers must be set before any
 * call.
 */
package com.garberix.antivirus.flash;

import android.content.Context;
import android.os.Handler;

import com.garberix.antivirus.R;

/**
 * Hands the notification's torch and camera buttons on to BackgroundMainService, which sets both
 * handlers when it starts.
 */
public class FlashController {
    public static Handler flashHandler;
    public static Handler cameraHandler;

    public static void turnFlashOn(Context context) {
        // On and off share message 0 and differ only in the string, which is resolved from
        // resources here.
        flashHandler.obtainMessage(0, context.getString(R.string.on_flash)).sendToTarget();
    }

    public static void turnFlashOff(Context context) {
        flashHandler.obtainMessage(0, context.getString(R.string.off_flash)).sendToTarget();
    }

    public static void openCamera() {
        cameraHandler.sendEmptyMessage(0);
    }
}
