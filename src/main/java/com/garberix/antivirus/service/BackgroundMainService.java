/*
 * Started service that keeps an ongoing foreground notification with shortcut buttons and drives
 * the camera torch from it. onStartCommand shows the first notification and puts two Handlers into
 * FlashController's static fields: messages on one switch the torch, messages on the other release
 * the camera and launch a photo capture app. The camera, its parameters and cameraNotOpened are
 * shared by those handlers and showFlashNotification, which opens the camera on the first torch
 * request and reopens it after a capture released it. Each torch change rebuilds the notification
 * and reposts it under one foreground id.
 */
package com.garberix.antivirus.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garberix.antivirus.MainActivityNew;
import com.garberix.antivirus.R;
import com.garberix.antivirus.flash.FlashController;

public class BackgroundMainService extends Service {
    /**
     * Null until the first torch request, and again after the capture handler releases it.
     */
    private Camera camera;
    private Camera.Parameters cameraParams;
    /**
     * Set false by the first torch request and never reset, so after the capture handler releases
     * the camera, later requests reopen it through the camera == null check.
     */
    private boolean cameraNotOpened = true;

    public BackgroundMainService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cameraNotOpened = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // isLogo true only shows the buttons and leaves the camera untouched.
        showFlashNotification(getApplicationContext(), true, true);

        // Built on the main thread, so these callbacks run there; each start command replaces the
        // handlers FlashController holds.
        FlashController.flashHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message carries the off_flash or on_flash text, compared without case; any
                // other text is ignored.
                String key = (String) msg.obj;

                if (key.equalsIgnoreCase(getResources().getString(R.string.off_flash))) {
                    // off_flash maps to isOff true, which sets FLASH_MODE_OFF; on_flash maps to
                    // isOff false, which turns the torch on.
                    showFlashNotification(getApplicationContext(), false, true);
                } else if (key.equalsIgnoreCase(getResources().getString(R.string.on_flash))) {
                    showFlashNotification(getApplicationContext(), false, false);
                }
                return false;
            }
        });

        FlashController.cameraHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (camera != null) {
                    // The torch is switched off and the off layout shown before the camera is
                    // released for the capture app.
                    showFlashNotification(getApplicationContext(), false, true);

                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Needed when starting an Activity from a non-Activity context such as the
                // application context.
                capture.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(capture);
                return false;
            }
        });

        // Asks the system to recreate the service after it is killed; the intent argument is not
        // read here.
        return START_STICKY;
    }

    /**
     * isLogo true draws the starting state with the turn-on button and no camera access; otherwise
     * isOff picks torch off with the turn-on button shown, or torch on with the turn-off button
     * shown.
     */
    private void showFlashNotification(Context context, boolean isLogo, boolean isOff){
        Intent intent = new Intent(context, MainActivityNew.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivityNew.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        String title =context.getString(R.string.app_name);

        // Create a new Notification
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .build();

        //check Event Click to Set Intent;
        setNotificationClickIntents(context, rv);
        notification.contentView = rv;

        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
        Bitmap img = null;
        if (drawable != null){
            img = ((BitmapDrawable) drawable).getBitmap();
        }
        if (img != null) {
            notification.contentView.setImageViewBitmap(R.id.imgCoverNotification, img);
        }

        if (isLogo){
            notification.contentView.setViewVisibility(R.id.llNotificationFlashing, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.llNotificationFlashOff, View.GONE);
        }else {
            if (cameraNotOpened) {
                if (!(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_support_camera), Toast.LENGTH_SHORT).show();
                    // Without a camera the call ends here, before startForeground, so the
                    // notification already shown stays as it was.
                    return;
                }

                // With no argument, Camera.open() opens the first back-facing camera.
                camera = Camera.open();
                cameraParams = camera.getParameters();
                cameraNotOpened = false;
            }

            if (isOff){
                notification.contentView.setViewVisibility(R.id.llNotificationFlashing, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.llNotificationFlashOff, View.GONE);

                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                // A camera that the capture handler has released is off already.
                if (camera != null) {
                    camera.setParameters(cameraParams);
                }
            }else {
                // Covers a camera that the capture handler released after cameraNotOpened had
                // already gone false.
                if (camera == null) {
                    camera = Camera.open();
                    cameraParams = camera.getParameters();
                }

                notification.contentView.setViewVisibility(R.id.llNotificationFlashing, View.GONE);
                notification.contentView.setViewVisibility(R.id.llNotificationFlashOff, View.VISIBLE);

                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParams);
            }
        }

        // Set Notification
        //flag =2 , Notification not Cancel when User Click
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Reusing id 1111 replaces the earlier notification rather than adding another.
        startForeground(1111,notification);
    }

    public void setNotificationClickIntents(Context context, RemoteViews rv){
        // Each button sends a broadcast whose action MainAppReceiver handles; none of these
        // Intents names a component.
        Intent backHome = new Intent("com.jwmediat.home");
        Intent boost = new Intent("com.jwmediat.boost");
        Intent appManager = new Intent("com.jwmediat.app_manager");
        Intent appLock = new Intent("com.jwmediat.app_lock");
        Intent flashing = new Intent("com.jwmediat.flashing");
        Intent flash_off = new Intent("com.jwmediat.flash_off");
        Intent cameraOpen = new Intent("com.jwmediat.camera");

        // All use request code 0, but their distinct actions keep the PendingIntents apart, and
        // FLAG_CANCEL_CURRENT replaces any earlier one with the same action.
        rv.setOnClickPendingIntent(R.id.imgCoverNotification, PendingIntent.getBroadcast(context, 0, backHome, PendingIntent.FLAG_CANCEL_CURRENT));
        rv.setOnClickPendingIntent(R.id.llNotificationBoost, PendingIntent.getBroadcast(context, 0, boost, PendingIntent.FLAG_CANCEL_CURRENT));
        rv.setOnClickPendingIntent(R.id.llNotificationAppManager, PendingIntent.getBroadcast(context, 0, appManager, PendingIntent.FLAG_CANCEL_CURRENT));
        rv.setOnClickPendingIntent(R.id.llNotificationAppLock, PendingIntent.getBroadcast(context, 0, appLock, PendingIntent.FLAG_CANCEL_CURRENT));
        rv.setOnClickPendingIntent(R.id.llNotificationFlashing, PendingIntent.getBroadcast(context, 0, flashing, PendingIntent.FLAG_CANCEL_CURRENT));
        rv.setOnClickPendingIntent(R.id.llNotificationFlashOff, PendingIntent.getBroadcast(context, 0, flash_off, PendingIntent.FLAG_CANCEL_CURRENT));
        rv.setOnClickPendingIntent(R.id.llNotificationCamera, PendingIntent.getBroadcast(context, 0, cameraOpen, PendingIntent.FLAG_CANCEL_CURRENT));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the camera so other apps can open it once the service stops.
        if (camera != null) {
            camera.release();
        }
    }
}
