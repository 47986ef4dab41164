/*
 * Round-trips Gift and TaskInfo through a Parcel and their CREATORs, checking each field comes
 * back. Because TaskInfo's status has no getter, the copy is written again and its parcel is read
 * in write order up to the status.
 */
package com.garberix.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;

import com.garberix.antivirus.giftt.models.Gift;
import com.garberix.antivirus.models.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end and reads start from the current position, so the
        // parcel is rewound for createFromParcel.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void giftComesBack() {
        Gift gift = new Gift();
        gift.setName("Notes");
        gift.setWebsite("https://notes.example/");
        gift.setCategory("tools");
        Gift copy = Gift.CREATOR.createFromParcel(written(gift));
        assertEquals("Notes", copy.getName());
        assertEquals("https://notes.example/", copy.getWebsite());
        assertEquals("tools", copy.getCategory());
    }

    @Test
    public void taskInfoComesBack() {
        TaskInfo task = new TaskInfo();
        task.setAppInfo(new ApplicationInfo());
        task.getAppInfo().packageName = "com.example.notes";
        task.setTime(42L);
        task.setStatus(3);
        task.setChecked(true);
        TaskInfo copy = TaskInfo.CREATOR.createFromParcel(written(task));
        assertEquals("com.example.notes", copy.getAppInfo().packageName);
        assertEquals(42L, copy.getTime());
        assertTrue(copy.isChecked());
        // status has no getter: read it where the copy's own parcel carries it.
        Parcel again = written(copy);
        // Assumes TaskInfo writes app info, then time, then status; skipping the first two lands
        // on status, so a change in write order breaks this check.
        again.readParcelable(ApplicationInfo.class.getClassLoader());
        again.readLong();
        assertEquals(3, again.readInt());
    }
}
