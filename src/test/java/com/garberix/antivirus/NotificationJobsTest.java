/*
 * Drives the notification flow end to end under Robolectric. Each test launches MainActivityNew
 * with three fake running processes, takes the service intent it started and runs
 * BackgroundMainService with it. Buttons come from inflating the posted notification's RemoteViews
 * into a new frame; each click is followed by draining the main looper so broadcasts and handler
 * messages run. Tests check which activity each button opens and with which flags, that boost
 * stops only other packages, and how the torch camera is opened, reused, released and reopened,
 * read from the service's private camera field.
 */
package com.garberix.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garberix.antivirus.applock_new.SplashLockActivity;
import com.garberix.antivirus.appmanager.AppManagerActivity;
import com.garberix.antivirus.service.BackgroundMainService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationJobsTest.StopRecorder.class)
public class NotificationJobsTest {
    /** Robolectric's own shadow keeps only the last package stopped. */
    @Implements(ActivityManager.class)
    public static class StopRecorder extends ShadowActivityManager {
        /**
         * Static because Robolectric creates the shadow itself; startApp clears it so tests share
         * nothing.
         */
        static final List<String> stopped = new ArrayList<String>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Records instead of stopping, so the list keeps every package in call order.
            stopped.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Intent serviceIntent;
    private ServiceController<BackgroundMainService> service;

    @Before
    public void startApp() {
        StopRecorder.stopped.clear();
        ShadowActivityManager am = shadowOf(app.getSystemService(ActivityManager.class));
        // Two other packages plus this app's own, so boost must skip one and stop two.
        am.setProcesses(Arrays.asList(process("com.example.mail"), process("com.example.game"), process(app.getPackageName())));
        // A plain launch starts the service, but without the boost extra it stops nothing.
        Robolectric.setupActivity(MainActivityNew.class);
        // setupActivity only records the start, so the intent is taken from the queue and the
        // service is run by hand with that same intent.
        serviceIntent = shadowOf(app).getNextStartedService();
        // create and then startCommand with flags 0 and start id 1 make the service post its
        // notification.
        service = Robolectric.buildService(BackgroundMainService.class, serviceIntent).create().startCommand(0, 1);
    }

    private static RunningAppProcessInfo process(String pkg) {
        // Each process lists only its own name as its package, so every process adds exactly one
        // package.
        return new RunningAppProcessInfo(pkg, 0, new String[] {pkg});
    }

    private Notification notification() {
        // Looks up the notification the service posts under id 1111; null means nothing was
        // posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1111);
    }

    private View view(int id) {
        // Re-inflates the current notification on every call, so after a click the views show the
        // newly posted state, not a stale copy.
        return notification().contentView.apply(app, new FrameLayout(app)).findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // The click fires a pending intent; idling lets the resulting broadcast, handler message
        // or activity start run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Camera camera() {
        // Read by reflection; null means no camera is open.
        return ReflectionHelpers.getField(service.get(), "camera");
    }

    private void torchOn(boolean hasCamera) {
        // Whether the device reports a camera decides between opening the torch and showing the
        // no-camera toast.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, hasCamera);
        click(R.id.llNotificationFlashing);
    }

    private void assertTorchButton(int shown, int hidden) {
        assertEquals(View.VISIBLE, view(shown).getVisibility());
        assertEquals(View.GONE, view(hidden).getVisibility());
    }

    private Intent assertOpens(int button, Class<?> activity, int flags) {
        click(button);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        // Flags are compared exactly, so any extra flag fails.
        assertEquals(flags, started.getFlags());
        // getBroadcastIntents keeps every broadcast since startup, and the close-dialogs one,
        // which shuts the notification shade, is expected second.
        assertEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, shadowOf(app).getBroadcastIntents().get(1).getAction());
        return started;
    }

    @Test
    public void appStartPostsLogoNotification() {
        assertEquals(BackgroundMainService.class.getName(), serviceIntent.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name), notification().extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(((ImageView) view(R.id.imgCoverNotification)).getDrawable());
        assertTorchButton(R.id.llNotificationFlashing, R.id.llNotificationFlashOff);
        assertEquals(MainActivityNew.class.getName(),
                shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
        // Posting the notification alone must not open the camera.
        assertNull(camera());
    }

    @Test
    public void boostStopsOtherAppsOnly() {
        // startApp started MainActivityNew plainly, which stops nothing.
        assertTrue(StopRecorder.stopped.isEmpty());
        Intent boost = assertOpens(R.id.llNotificationBoost, MainActivityNew.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The click only records the start, so the recorded intent is fed to a new activity to run
        // the boost.
        Robolectric.buildActivity(MainActivityNew.class, boost).setup();
        // The order follows the process list, and the app's own package is absent.
        assertEquals(Arrays.asList("com.example.mail", "com.example.game"), StopRecorder.stopped);
        assertEquals(app.getString(R.string.boost_done, 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensMainInClearedTask() {
        assertOpens(R.id.imgCoverNotification, MainActivityNew.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void appManagerOpens() {
        assertOpens(R.id.llNotificationAppManager, AppManagerActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void appLockOpens() {
        assertOpens(R.id.llNotificationAppLock, SplashLockActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void torchOnOpensCameraOnceInTorchMode() {
        torchOn(true);
        // Kept to prove that off followed by on reuses this Camera instead of opening another.
        Camera camera = camera();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTorchButton(R.id.llNotificationFlashOff, R.id.llNotificationFlashing);
        click(R.id.llNotificationFlashOff);
        click(R.id.llNotificationFlashing);
        assertSame(camera, camera());
    }

    @Test
    public void torchOnWithoutCameraToastsAndLeavesNotification() {
        torchOn(false);
        // Without a camera, the toast is shown, the on button stays, and no camera is opened.
        assertEquals(app.getString(R.string.no_support_camera), ShadowToast.getTextOfLatestToast());
        assertTorchButton(R.id.llNotificationFlashing, R.id.llNotificationFlashOff);
        assertNull(camera());
    }

    @Test
    public void torchOffSetsFlashOff() {
        torchOn(true);
        click(R.id.llNotificationFlashOff);
        // Off keeps the camera open but sets flash mode off, and the notification swaps back to
        // the on button.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        assertTorchButton(R.id.llNotificationFlashing, R.id.llNotificationFlashOff);
    }

    @Test
    public void cameraReleasesTorchAndStartsCapture() {
        torchOn(true);
        Camera camera = camera();
        click(R.id.llNotificationCamera);
        // The camera button must free the torch's camera before the capture activity starts.
        assertTrue(shadowOf(camera).isReleased());
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, capture.getFlags());
        // A torch-off request after the release has nothing left to turn off.
        app.sendBroadcast(new Intent("com.jwmediat.flash_off"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTorchButton(R.id.llNotificationFlashing, R.id.llNotificationFlashOff);
        // After the release, torch on has to open a new camera and put it in torch mode again.
        click(R.id.llNotificationFlashing);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
    }

    @Test
    public void serviceStopReleasesCamera() {
        torchOn(true);
        Camera camera = camera();
        // destroy runs onDestroy, which must release a camera still held for the torch.
        service.destroy();
        assertTrue(shadowOf(camera).isReleased());
    }
}
