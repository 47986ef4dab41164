/*
 * Entry activity that starts BackgroundMainService on every creation. When it is launched with the
 * boolean extra new_intent_boost, it also stops the background processes of every other running
 * package and toasts how many distinct packages it stopped.
 */
package com.garberix.antivirus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garberix.antivirus.service.BackgroundMainService;

import java.util.HashSet;
import java.util.Set;

public class MainActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service posts the notification with the torch, boost and app buttons.
        startService(new Intent(this, BackgroundMainService.class));

        // The notification's boost button sets this extra.
        if (getIntent().getBooleanExtra("new_intent_boost", false)) {
            boost();
        }
    }

    /**
     * Stops the background processes of every other running app and says how many apps it stopped.
     */
    private void boost() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A set, so a package listed in several processes is stopped and counted once; add returns
        // false for repeats.
        Set<String> stopped = new HashSet<String>();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            for (String pkg : process.pkgList) {
                // The own-package check runs first, so this app is never stopped and never
                // counted.
                if (!pkg.equals(getPackageName()) && stopped.add(pkg)) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
        // With mail and game running beside this app, the set holds 2 and the toast shows 2.
        Toast.makeText(this, getString(R.string.boost_done, stopped.size()), Toast.LENGTH_SHORT).show();
    }
}
