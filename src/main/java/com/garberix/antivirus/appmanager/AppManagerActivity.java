/*
 * Lists every installed app by its label, and a tap starts the system uninstall prompt for that
 * app. Labels are added in the same order as the apps list, so one position indexes both.
 */
package com.garberix.antivirus.appmanager;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps by their label; a tap asks the system to uninstall that app.
 */
public class AppManagerActivity extends ListActivity {
    /**
     * Kept so a tapped row maps back to its package; its order must match the adapter's.
     */
    private List<ApplicationInfo> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        apps = pm.getInstalledApplications(0);
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ApplicationInfo app : apps) {
            labels.add(app.loadLabel(pm));
        }
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // ACTION_DELETE with a package: URI asks the system to uninstall after the user confirms.
        // A tap on Notes sends package:com.example.notes.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + apps.get(position).packageName)));
    }
}
