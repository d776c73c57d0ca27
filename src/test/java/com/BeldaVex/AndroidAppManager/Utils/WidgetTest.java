/*
 * Drives the Widget provider under Robolectric. It fakes one running process and the free memory,
 * creates a widget, clicks Button01 and drains the main looper. It then checks which package was
 * killed and what the toast says.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;

import com.BeldaVex.AndroidAppManager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void buttonCleansAndToastsMemoryRecovered() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("one", 1, null);
		process.uid = 10001;
		shadowOf(am).setProcesses(Arrays.asList(process));
		// Maps the process's uid to the package that the first assertion expects.
		shadowOf(context.getPackageManager()).setPackagesForUid(10001, "com.example.one");
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 200 × 1024 × 1024 bytes shows as 200.0 MB. The value stays fixed through the click, so
		// the recovered amount comes out 0.0.
		info.availMem = 200L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(info);

		int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(Widget.class, R.layout.widget);
		shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.Button01).performClick();
		// Runs the work posted to the main thread, such as the toast, before the assertions read
		// it.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("com.example.one", shadowOf(am).getBackgroundPackage());
		assertEquals("Recovered 0.0 MB of memory. Available memory 200.0 MB", ShadowToast.getTextOfLatestToast());
	}
}
