/*
 * Parcelable record pairing an installed app's ApplicationInfo with a time, an integer status and
 * a checked flag. Writing and reading use the same order: appInfo, time, status, checked.
 */
package com.garberix.antivirus.models;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

public class TaskInfo implements Parcelable {
    private ApplicationInfo appInfo;
    private int status;
    /**
     * Public as well as reachable through getTime and setTime; both routes touch the same value.
     */
    public long time;
    private boolean checked;

    public TaskInfo() {

    }

    protected TaskInfo(Parcel in) {
        // ApplicationInfo's class loader is passed so the nested Parcelable can be recreated.
        appInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        time = in.readLong();
        status = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        checked = in.readByte() != 0;
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appInfo, flags);
        dest.writeLong(time);
        dest.writeInt(status);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
