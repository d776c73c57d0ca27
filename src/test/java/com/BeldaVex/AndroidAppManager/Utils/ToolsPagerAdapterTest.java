/*
 * Starts MainActivity on a prepared Robolectric device and checks the tools pager through its
 * views: the RAM texts and pie chart colours, which packages the clean button kills with and
 * without deep clean, the promotion button's cycling, the settings toggles' intents, and automatic
 * brightness. start fixes memory, two running processes, their packages and a home launcher before
 * the activity is built, so the adapter sees them at creation.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.widget.TextView;

import com.BeldaVex.AndroidAppManager.MainActivity;
import com.BeldaVex.AndroidAppManager.R;
import com.BeldaVex.AndroidAppManager.Fragments.ViewPagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The tools pager as MainActivity starts it, with processes, packages, a home app and memory set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsPagerAdapterTest {

	private Context context;
	private int totalMb;
	private MainActivity activity;

	@Before
	public void start() {
		context = RuntimeEnvironment.getApplication();
		// A throwaway adapter with no activity gives the total the page will show, in whole MB as
		// the text prints it.
		totalMb = (int) new ToolsPagerAdapter(context, null, null).getTotalRam();
		// Available is a quarter of the total, so used RAM is three quarters.
		setAvailableMb(totalMb / 4);
		ActivityManager.RunningAppProcessInfo one = new ActivityManager.RunningAppProcessInfo("one", 1, null);
		one.uid = 10001;
		ActivityManager.RunningAppProcessInfo home = new ActivityManager.RunningAppProcessInfo("home", 2, null);
		home.uid = 10002;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(one, home));
		// uid 10001 runs two packages; uid 10002 runs the package of the home launcher registered
		// below.
		shadowOf(context.getPackageManager()).setPackagesForUid(10001, "com.example.one", "com.example.two");
		shadowOf(context.getPackageManager()).setPackagesForUid(10002, "com.example.home");
		ComponentName launcher = new ComponentName("com.example.home", "com.example.home.Launcher");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// MAIN with HOME and DEFAULT makes that package the home app, which clean spares unless
		// deep clean is on.
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		// Built last so the adapter reads the prepared state.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void setAvailableMb(long mb) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// MB to bytes: 1000 MB is 1048576000 bytes.
		info.availMem = mb * 1024 * 1024;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String click(int id) {
		activity.findViewById(id).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Buttons that open an address are identified by their data, settings buttons by their
		// action.
		return started.getDataString() != null ? started.getDataString() : started.getAction();
	}

	@Test
	public void startShowsBothPagesOfTheToolsPager() {
		assertTrue(ViewPagerFragment.viewPager.getAdapter() instanceof ToolsPagerAdapter);
		// Both pages are attached at once, so views on either can be found through the activity.
		assertEquals(2, ViewPagerFragment.viewPager.getChildCount());
		assertTrue(activity.findViewById(R.id.pieChart).isShown());
		// The GPS toggle sits in the activity's own window.
		assertEquals(activity.findViewById(R.id.toggleGps).getRootView(), activity.getWindow().getDecorView());
	}

	@Test
	public void ramPageShowsTotalAvailableAndTheirSlices() {
		assertEquals("Total RAM: " + totalMb + "MB", text(R.id.totalText));
		assertEquals("Available RAM: " + totalMb / 4 + "MB", text(R.id.availableText));
		// Used RAM sweeps from 30 to 300 degrees, available from 300 to 390, round the chart's centre.
		View_PieChart chart = (View_PieChart) activity.findViewById(R.id.pieChart);
		// The probes assume the chart spans the display width and a third of its height, centred
		// at (w/2, h/2).
		Display display = activity.getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight() / 3;
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// Straight below the centre is 90 degrees, inside the used sweep of 30 to 300, so the
		// pixel is full_color.
		assertEquals(context.getResources().getColor(R.color.full_color), bitmap.getPixel(w / 2, h * 3 / 4));
		// Straight right is 0, or 360, degrees, inside the available sweep of 300 to 390, so the
		// pixel is empty_color.
		assertEquals(context.getResources().getColor(R.color.empty_color), bitmap.getPixel(w * 3 / 4, h / 2));
	}

	@Test
	public void cleanKillsAllButHomeUnlessDeepCleanThenShowsNewMemory() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Changed before the click so the refreshed text differs from the earlier quarter value.
		setAvailableMb(1000);
		activity.findViewById(R.id.buttonCleanSystem).performClick();
		// The last package killed is uid 10001's second one, so the home package was skipped.
		assertEquals("com.example.two", shadowOf(am).getBackgroundPackage());
		// The text is read again from memory info after the kill.
		assertEquals("Available RAM: 1000MB", text(R.id.availableText));
		assertEquals("Total RAM: " + totalMb + "MB", text(R.id.totalText));

		// The next click picks up this preference.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("deepclean", true).commit();
		activity.findViewById(R.id.buttonCleanSystem).performClick();
		// Now the home package is killed as well, and last.
		assertEquals("com.example.home", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void promotionOpensEachAddressInTurnAndWraps() {
		// Addresses are opened in the adapter's order, starting from the first.
		assertEquals("http://assets.example/appresources/slot1.png", click(R.id.btnPromotion));
		assertEquals("http://assets.example/appresources/generic_games_ad.png", click(R.id.btnPromotion));
		for (int i = 0; i < 4; i++) {
			click(R.id.btnPromotion);
		}
		// The seventh click is back at the first address, so the list holds six and wraps.
		assertEquals("http://assets.example/appresources/slot1.png", click(R.id.btnPromotion));
	}

	@Test
	public void settingsTogglesOpenTheirScreens() {
		// Each toggle opens its settings screen; only the Intent action is compared.
		assertEquals("android.settings.AIRPLANE_MODE_SETTINGS", click(R.id.toggleAirplane));
		assertEquals("android.settings.BLUETOOTH_SETTINGS", click(R.id.toggleBluetooth));
		assertEquals("android.settings.WIRELESS_SETTINGS", click(R.id.toggleData));
		assertEquals("android.settings.WIFI_SETTINGS", click(R.id.toggleWifi));
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", click(R.id.toggleGps));
	}

	@Test
	public void brightnessToggleSwitchesAutomaticBrightness() throws Exception {
		// The first click checks the toggle and turns automatic mode on, which is stored as 1.
		activity.findViewById(R.id.toggleBrightness).performClick();
		assertEquals(1, Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode"));
		activity.findViewById(R.id.toggleBrightness).performClick();
		// The second click unchecks it and stores manual mode, 0.
		assertEquals(0, Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode"));
		Settings.System.putInt(context.getContentResolver(), "screen_brightness", 200);
		// getBrightness reads the stored screen_brightness value back unchanged.
		assertEquals(200, ((ToolsPagerAdapter) ViewPagerFragment.viewPager.getAdapter()).getBrightness());
	}
}
