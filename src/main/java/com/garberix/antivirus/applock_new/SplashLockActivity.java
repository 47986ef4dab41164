/*
 * Fills the screen with the app's launcher icon, built in code rather than from a layout; the
 * notification's app-lock button opens it.
 */
package com.garberix.antivirus.applock_new;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.garberix.antivirus.R;

/**
 * The app lock's splash: it shows the app icon.
 */
public class SplashLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.ic_launcher);
        setContentView(icon);
    }
}
