/*
 * Installs a fake Notes package, opens AppManagerActivity, finds Notes by label and taps it. It
 * then checks that the uninstall request names that package.
 */
package com.garberix.antivirus.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void listsAppsAndTapAsksToUninstall() {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        // loadLabel returns the non-localized label when one is set, so the list row reads Notes.
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);

        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        ListAdapter adapter = activity.getListView().getAdapter();
        // Notes is searched for because other installed packages, such as this app, share the
        // list. If Notes were missing, the loop would run past the end and throw.
        int position = 0;
        while (!"Notes".equals(adapter.getItem(position).toString())) {
            position++;
        }
        // Reaches onListItemClick with this position; the null view is fine because that method
        // never reads it.
        activity.getListView().performItemClick(null, position, 0);

        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }
}
