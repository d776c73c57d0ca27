/*
 * Backs a two-page ViewPager: page 0 is a memory booster screen with a pie chart of used against
 * available RAM and a clean button, page 1 a set of six toggles with click handlers.
 * instantiateItem inflates a page, wires its listeners, registers it with
 * ViewPagerFragment.viewPager and adds it to the pager, returning the view itself as the page key.
 * Total RAM comes from /proc/meminfo and free RAM from ActivityManager; updateRamStats writes
 * fresh figures into the text views and chart created for page 0, so that page must exist first.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BeldaVex.AndroidAppManager.R;
import com.BeldaVex.AndroidAppManager.Fragments.ViewPagerFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class ToolsPagerAdapter extends PagerAdapter {

	// Member fields
	public Context context;
	public String[] args;
	public Activity activity;

	// UI Fields
	private ToggleButton wifiToggle;
	private ToggleButton bluetoothToggle;
	private ToggleButton dataToggle;
	private ToggleButton airplaneToggle;
	ToggleButton brightnessToggle;
	private ToggleButton gpsToggle;

	// Ram fields
	private TextView availableText;
	private TextView totalText;

	public ToolsPagerAdapter(Context context, String[] args, Activity activity) {
		this.context=context;
		this.args=args;
		this.activity=activity;
		resources=context.getResources();

		// pendingList is static, so each new adapter replaces the list that every instance shares.
		pendingList = new ArrayList();
		
	}

	public Resources resources;

	private View_PieChart pieChart;

	/**
	 * A negative value hands brightness back to the system setting. Other values affect this
	 * window only.
	 */
	private void setScreenBrightness(float brightness) {
		Window window = this.activity.getWindow();
		WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		if (brightness < 0.0F) {
			layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		} else {
			layoutParams.screenBrightness = brightness;
		}
		window.setAttributes(layoutParams);
	}

	/**
	 * Kills background processes of every package running under a live process's uid, sparing the
	 * default launcher unless the "deepclean" preference is on; killBackgroundProcesses needs the
	 * KILL_BACKGROUND_PROCESSES permission.
	 */
	final void killBackgroundApps(){
		PackageManager pm = activity.getPackageManager();
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);	
		List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();

		// Determine default home screen app
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Resolving the home intent with MATCH_DEFAULT_ONLY yields the launcher activity the
		// system would start, whose package is compared with each running package.
		ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity( intent, PackageManager.MATCH_DEFAULT_ONLY );

		// Get preferences
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String defaultHome = resolveInfo.activityInfo.packageName;
		boolean deepClean = sharedPrefs.getBoolean("deepclean", false);
		// For every running app, kill it's background process
		for (int i=0;i<pids.size();i++){
			String[] packageNames;
			// A uid maps to several packages when they share it, so each one is checked; the same
			// package may also come up again under another process.
			packageNames=pm.getPackagesForUid(pids.get(i).uid);	
			for(int j=0;j<packageNames.length;j++){
				if (packageNames[j].equals(defaultHome)){
					// Check whether deep cleaning is enabled
					if (deepClean){
						am.killBackgroundProcesses(packageNames[j]);	
					}
				}else{
					am.killBackgroundProcesses(packageNames[j]);	
				}

			}	
		}

		// System.gc only asks this app's own runtime to collect; it frees nothing in the processes
		// killed above.
		System.gc();
	}

	/**
	 * Parses the first line of /proc/meminfo, which is MemTotal, into megabytes. Example:
	 * "MemTotal:   2048000 kB" splits to "MemTotal:   2048000", whose last space-separated word
	 * gives 2048000 / 1024 = 2000 by integer division, so Math.round changes nothing. An
	 * unreadable file returns the default 1000; a malformed number throws NumberFormatException to
	 * the caller.
	 */
	final double getTotalRam(){
		// for total available ram
		RandomAccessFile reader = null;
		String load = null;
		int totalRam=1000;
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine();

			// Get the number value from the first line
			String[] subStr=load.split(" kB");
			String[] words=subStr[0].split(" ");

			totalRam=Integer.parseInt(words[words.length-1]);
			totalRam=Math.round(totalRam/1024);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Closing in finally releases the file on both paths; a failure to close is ignored.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
				}
			}
		}
		return totalRam;
	}

	/**
	 * Returns ActivityManager's free memory plus the absolute difference between two snapshots
	 * taken one after the other. From Froyo on the unit is megabytes: 524288000 bytes gives 512000
	 * KB, times 10 is 5120000, over 1024 is 5000, and integer division by 10 leaves 500. Before
	 * Froyo the 1024 step is skipped and the result is in kilobytes.
	 */
	final double getAvailableRam(){
		// for current available ram
		double beforeAvail;
		double beforeMemory;
		double released;
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager am= (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);		am.getMemoryInfo(mi);
		beforeAvail = mi.availMem;

		// get another memoryinfo
		ActivityManager.MemoryInfo mi2 = new ActivityManager.MemoryInfo();	
		am= (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mi2);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			released = (int) Math.abs((beforeAvail - mi2.availMem) / 1024d);
			beforeMemory = (int) ((beforeAvail / 1024d)*10);
			// The cast binds to beforeMemory before the division by 10, so this is integer
			// division that truncates; the same holds in the other branch.
			beforeMemory=(int) beforeMemory/10;
		}else {
			released = (int) ((Math.abs((beforeAvail - mi2.availMem) / 1024d)) / 1024d);
			beforeMemory = (int) ((beforeAvail / 1024d)*10);
			beforeMemory = (int) ((beforeMemory)/1024d);
			beforeMemory=(int) beforeMemory/10;
		}
		return(beforeMemory + released);

	}

	/**
	 * Reads the system screen_brightness setting; if the setting is missing the result stays 0.
	 */
	int getBrightness() {
		int brightness = 0;
		try {
			brightness = Settings.System.getInt(this.context.getContentResolver(),
					"screen_brightness");
		} catch (Settings.SettingNotFoundException e) {
		}
		return brightness;
	}

	/**
	 * Writing screen_brightness_mode needs permission to change system settings.
	 */
	void setAutoBrightness(boolean enabled) {
		// Picks the automatic or manual mode constant; the setting is system-wide, unlike the
		// per-window override above.
		if (enabled) {
			Settings.System.putInt(this.context.getContentResolver(),
					"screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(this.context.getContentResolver(),
					"screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}

	/**
	 * Rebuilds both labels and the two chart slices from fresh readings: slice 0 is used memory,
	 * total minus available, and slice 1 is available. Example: total 2000 and available 500 give
	 * used 1500, a total of 2000, and sweeps of 270° and 90°. It needs page 0 to have been
	 * instantiated, because availableText, totalText and pieChart are only assigned there.
	 */
	public void updateRamStats() {
		int total=0;
		List slices = new ArrayList(0);
		for (int i = 0; i < 2; i++) {
			PieSliceData slice;
			if (i == 1) {
				int available = (int) (getAvailableRam());
				this.availableText.setText(this.resources
						.getString(R.string.available_ram)
						+ available
						+ this.resources.getString(R.string.mb));
				slice = new PieSliceData();
				slice.color = this.context.getResources().getColor(
						R.color.empty_color);
				slice.value = available;
				slice.label = this.resources.getString(R.string.available_ram);
				total+=available;
			} else {
				// getAvailableRam is read afresh on each call, so the figure shown as total is a
				// later available reading plus used and can differ from getTotalRam when free
				// memory moves between calls.
				int used = (int) getTotalRam() - (int) getAvailableRam();
				this.totalText.setText(this.resources
						.getString(R.string.total_ram)
						+ ((int) (getAvailableRam()) + used)
						+ this.resources.getString(R.string.mb));
				slice = new PieSliceData();
				slice.color = this.context.getResources().getColor(
						R.color.full_color);
				slice.value = used;
				slice.label = this.resources.getString(R.string.total_ram);
				total+=used;
			}
			slices.add(slice);
		}

		// The slice values sum to total, which the chart divides by.
		pieChart.setData(slices, total);
		pieChart.invalidate();
	}

	/**
	 * Removes the page view that instantiateItem returned as the page's key object.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void finishUpdate(View container) {

	}

	/**
	 * Fixed at two pages; instantiateItem builds only positions 0 and 1.
	 */
	public int getCount() {
		return(2);
	}

	/**
	 * Position 1 builds the toggle page and position 0 the memory booster page; any other position
	 * returns null. Each view is inserted into the pager at an index equal to its position and
	 * registered with ViewPagerFragment.viewPager before being returned as its own key.
	 */
	public Object instantiateItem(View container, int position) {
		View myView=null;

		if (position==1){

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toggle_repair, null);

			// Make ad request
			AdView adView = (AdView) (layout).findViewById(R.id.repairAdView);	
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// Set up the Checked/Unchecked Button 
			// Airplane
			airplaneToggle=(ToggleButton) (layout).findViewById(R.id.toggleAirplane);
			// Airplane, Bluetooth, data and Wi-Fi handlers only open the matching settings screen;
			// each handler receives this adapter to reach its activity.
			airplaneToggle.setOnClickListener(new AirplaneModeClickListener(this));
			// Bluetooth
			bluetoothToggle=(ToggleButton) (layout).findViewById(R.id.toggleBluetooth);
			bluetoothToggle.setOnClickListener(new BluetoothClickListener(this));
			// Data
			dataToggle=(ToggleButton) (layout).findViewById(R.id.toggleData);
			dataToggle.setOnClickListener(new DataClickListener(this));
			// Wifi
			wifiToggle=(ToggleButton) (layout).findViewById(R.id.toggleWifi);
			wifiToggle.setOnClickListener(new WifiClickListener(this));
			// Brightness
			brightnessToggle=(ToggleButton) (layout).findViewById(R.id.toggleBrightness);
			brightnessToggle.setOnClickListener(new BrightnessClickListener(this));
			// Gps
			gpsToggle=(ToggleButton) (layout).findViewById(R.id.toggleGps);
			gpsToggle.setOnClickListener(new GpsClickListener(this));


			ViewPagerFragment.viewPager.setViewForPosition(layout,1);	
			((ViewPager) container).addView(layout,1);



			myView= layout;

		}else if(position==0){
			// Inflate the layout
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		  
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_app_booster, null);

			// Set up banner ad to be displayed
			AdView adView = (AdView) (layout).findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// One click repair button
			FButton repairButton=(FButton) layout.findViewById(R.id.buttonCleanSystem);
			repairButton.setOnClickListener(new CleanSystemClickListener(this));

			availableText = (TextView) layout.findViewById(R.id.availableText);
			totalText = (TextView) layout.findViewById(R.id.totalText);

			// Same two-slice build as updateRamStats, which cannot be called here because pieChart
			// is only looked up further down.
			int total = 0;
			List slices = new ArrayList(0);

			Display display = this.activity.getWindowManager()
					.getDefaultDisplay();
			int h = display.getHeight();
			int w = display.getWidth();

			for (int i = 0; i < 2; i++) {
				PieSliceData slice;
				if (i == 1) {
					int available = (int) (getAvailableRam());
					availableText.setText(this.resources
							.getString(R.string.available_ram)
							+ available
							+ this.resources.getString(R.string.mb));
					slice = new PieSliceData();
					slice.color = this.context.getResources().getColor(
							R.color.empty_color);
					slice.value = available;
					slice.label = this.resources
							.getString(R.string.available_ram);
					total += available;
				} else {
					int used = (int) getTotalRam() - (int) getAvailableRam();
					totalText.setText(this.resources
							.getString(R.string.total_ram)
							+ ((int) (getAvailableRam()) + used)
							+ this.resources.getString(R.string.mb));
					slice = new PieSliceData();
					slice.color = this.context.getResources().getColor(
							R.color.full_color);
					slice.value = used;
					slice.label = this.resources
							.getString(R.string.total_ram);
					total += used;
				}
				slices.add(slice);
			}

			pieChart = (View_PieChart) layout.findViewById(R.id.pieChart);
			// Example on a 1080 by 1920 display: the pie fills the rectangle from (108, 0) to
			// (972, 640), an 864 by 640 oval, with w/10 padding left and right. setGeometry does
			// not read the last argument.
			pieChart.setGeometry(w, h / 3, w / 10, w / 10, 0, 0, 0);
			// Skin colour 0 is fully transparent, so the chart's background fill leaves the layout
			// behind it visible.
			pieChart.setSkinParams(0);
			pieChart.setData(slices, total);
			pieChart.invalidate();

			// Set promotion button
			Button buttonPromotion = (Button) layout.findViewById(R.id.btnPromotion);
			buttonPromotion.setOnClickListener(new PromotionClickListener(this));
			// Register this view with viewpager
			ViewPagerFragment.viewPager.setViewForPosition(layout,0);	
			// Add view to viewpager
			((ViewPager) container).addView(layout,0);
			myView= layout;

		}
		return myView;
	}

	static private List pendingList;

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own view, so a view matches only the object instantiateItem
		// returned for it.
		return view.equals(object);
	};

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * Returning null means the pager saves no adapter state, and restoreState ignores whatever it
	 * is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	private boolean enabled=true;


	String[] adUrls={
			"http://assets.example/appresources/slot1.png",
			"http://assets.example/appresources/generic_games_ad.png",
			"http://assets.example/appresources/generic_apps_ad.png",
			"http://assets.example/appresources/slot2.png",
			"http://assets.example/appresources/slot3.png",
			"http://assets.example/appresources/slot4.png"
	};

}
