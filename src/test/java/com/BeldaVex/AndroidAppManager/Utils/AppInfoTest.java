/*
 * Checks that AppInfo survives a round trip through a Parcel, and how CREATOR reads the pinned
 * flag.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

	private static Parcel write(AppInfo app) {
		Parcel parcel = Parcel.obtain();
		app.writeToParcel(parcel, 0);
		// Rewinds so reads start at the first string written.
		parcel.setDataPosition(0);
		return parcel;
	}

	@Test
	public void comesBackFromAParcelWhole() {
		AppInfo app = new AppInfo();
		app.setLabel("Maps");
		app.setPackageName("com.example.maps");
		app.setPinned(true);
		byte[] written = write(app).marshall();
		AppInfo copy = (AppInfo) AppInfo.CREATOR.createFromParcel(write(app));
		// Writing the copy must give the same bytes as writing the original, so all three fields
		// came back.
		assertArrayEquals(written, write(copy).marshall());
	}

	@Test
	public void pinnedOtherThanTrueReadsFalse() {
		Parcel parcel = Parcel.obtain();
		parcel.writeString("Maps");
		parcel.writeString("com.example.maps");
		// A pinned string other than "true", which rewriting the result shows is read as false.
		parcel.writeString("yes");
		parcel.setDataPosition(0);
		Parcel copy = write((AppInfo) AppInfo.CREATOR.createFromParcel(parcel));
		assertEquals("Maps", copy.readString());
		assertEquals("com.example.maps", copy.readString());
		assertEquals("false", copy.readString());
	}
}
