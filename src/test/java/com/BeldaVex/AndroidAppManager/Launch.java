/*
 * Runs the app under Robolectric with native graphics and asserts nothing. It starts MainActivity
 * from a launcher intent, walks each attached pager page printing its visible texts and drawing it
 * to a PNG, then does the same for a home-screen widget built from R.layout.widget.
 */
package com.BeldaVex.AndroidAppManager;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeldaVex.AndroidAppManager.Fragments.ViewPagerFragment;
import com.BeldaVex.AndroidAppManager.Utils.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, prints what each page shows and saves a picture of each
 * page and of the home-screen widget under target/. Run it with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(MainActivity.class, launcher).setup().visible();
		// Runs work posted during startup so the pager has built its pages.
		shadowOf(Looper.getMainLooper()).idle();
		// Only pages the pager has attached as children are visited.
		for (int i = 0; i < ViewPagerFragment.viewPager.getChildCount(); i++) {
			View page = ViewPagerFragment.viewPager.getChildAt(i);
			System.out.println("Page " + i + ":");
			print(page);
			save(page, "target/page" + i + ".png");
		}
		AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// Comes from the shadow widget manager, where nothing lays it out, so it is measured and
		// placed at 160 px square before drawing.
		View widget = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(Widget.class, R.layout.widget));
		widget.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
		widget.layout(0, 0, 160, 160);
		System.out.println("Widget:");
		print(widget);
		save(widget, "target/widget.png");
	}

	private static void print(View view) {
		// Only the view's own visibility is checked, so text inside a hidden parent is still
		// printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void save(View view, String file) throws Exception {
		// A view of zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bitmap starts transparent, so white is painted under the view.
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
