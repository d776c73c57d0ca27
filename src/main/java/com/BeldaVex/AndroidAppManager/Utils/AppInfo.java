/*
 * Carries one app's label, package name and pinned flag across a Parcel: writeToParcel emits three
 * strings, and the static CREATOR reads them back in the same order.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app's label, package name and pinned flag, written to a Parcel in the order AppInfoCreator
 * reads them back.
 */
public class AppInfo implements Parcelable
{
  public static final AppInfoCreator CREATOR = new AppInfoCreator();

  private String label;
  private String packageName;
  private boolean pinned;

  public void setLabel(String label)
  {
    this.label = label;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setPinned(boolean pinned)
  {
    this.pinned = pinned;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.label);
    dest.writeString(this.packageName);
    // Sent as the text of the boolean; the tests show that any string other than "true" comes back
    // false.
    dest.writeString(String.valueOf(this.pinned));
  }
}
