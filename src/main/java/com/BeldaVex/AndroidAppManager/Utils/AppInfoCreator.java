/*
 * Rebuilds AppInfo objects from a Parcel by reading label, package name and the pinned flag as
 * three strings, in that fixed order, so they must have been written in the same order. The raw
 * Creator methods delegate to the typed ones, so arrays are AppInfo[] at runtime.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInfoCreator implements Parcelable.Creator{
    
    public AppInfo readFromParcel(Parcel source){
        AppInfo app = new AppInfo();
        app.setLabel(source.readString());
        app.setPackageName(source.readString());
        app.setPinned(Boolean.parseBoolean(source.readString()));
        return app;   
    }
    
    public AppInfo[] newAppInfoArray(int count){
        return new AppInfo[count];
    }
    
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }
 
    public Object[] newArray(int size) {
        return newAppInfoArray(size);
    }
}
