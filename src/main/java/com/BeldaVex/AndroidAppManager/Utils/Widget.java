/*
 * Home-screen widget whose button frees memory: onUpdate points the button at a broadcast with
 * action "ham" aimed back at this class, and onReceive answers it by cleaning and toasting how
 * much memory was recovered. From Froyo on, every package under each running process's uid is
 * killed; before it, only garbage collection is requested.
 */
package com.BeldaVex.AndroidAppManager.Utils;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.BeldaVex.AndroidAppManager.R;

import java.util.List;

public class Widget extends AppWidgetProvider{
	private Resources res;

	private void clean(Context context) {
		PackageManager pm = context.getPackageManager();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> pids = am
				.getRunningAppProcesses();
		double beforeAvail;

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Free memory is sampled before killing so the later reading can show the difference.
		beforeAvail = mi.availMem;
		for (int i = 0; i < pids.size(); i++) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				System.gc();
			}else{

				String[] packageNames;
				packageNames=pm.getPackagesForUid(pids.get(i).uid);
				for(int j=0;j<packageNames.length;j++){
					am.killBackgroundProcesses(packageNames[j]);
				}
				System.gc();
			}//end ifelse
		}//end for
		System.gc();
		am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mi);

		// Before Froyo the figures are kilobytes: released is the change in KB, beforeMemory the
		// earlier free KB, and freeMB converts that to megabytes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			double released = (int) Math.abs((beforeAvail - mi.availMem) / 1024d);
			int beforeMemory = (int) ((beforeAvail / 1024d)*10);
			beforeMemory=beforeMemory/10;
			double freeMB = (beforeMemory) / 1024d;
			Toast.makeText(
					context,
					res.getString(R.string.recovered) + " "
					+ (released)
					+ " "
					+ res.getString(R.string.kilobytes_freed)
					+ "."
					+ " " 
					+ res.getString(R.string.available_memory)
					+ " "
					+ (freeMB)
					+ " " 
					+ res.getString(R.string.mb), Toast.LENGTH_SHORT).show();	
		} else {
			// From Froyo on both figures are megabytes. Example: 524288000 free bytes before and
			// 587202560 after give released 60 and beforeMemory 500, so the toast reports 560 MB
			// available.
			double released = (int) ((Math.abs((beforeAvail - mi.availMem) / 1024d)) / 1024d);
			int beforeMemory = (int) ((beforeAvail / 1024d)*10);
			beforeMemory = (int) ((beforeMemory)/1024d);
			beforeMemory=beforeMemory/10;

			Toast.makeText(
					context,
					res.getString(R.string.recovered )+ " " + (released) + " "
					+ res.getString(R.string.mb_of_memory) + "."
					+ " " 
					+ res.getString(R.string.available_memory)+ " " + (released + beforeMemory) 
					+ " "+ res.getString(R.string.mb),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Targets this same class by its runtime type, with request code 0 and no flags, so equal
	 * actions give PendingIntents the system treats as one.
	 */
	protected PendingIntent buildPendingIntent(Context context, String action) {
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent,0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the widget's own "ham" broadcast cleans. res is refreshed here because clean reads
		// its strings from it.
		if (intent.getAction().equals("ham")) {
			System.gc();
			res=context.getResources();
			clean(context);
		}
		// Called for every broadcast so the base class still dispatches widget updates to
		// onUpdate.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Intent intent = new Intent(context, Widget.class);
		intent.setAction("ham");

		RemoteViews view = new RemoteViews(context.getPackageName(),R.layout.widget);
		// Only the button gets a click action; the same view is pushed to every id in appWidgetIds
		// at once.
		view.setOnClickPendingIntent(R.id.Button01, buildPendingIntent(context,"ham"));

		appWidgetManager.updateAppWidget(appWidgetIds, view);
	}

}
