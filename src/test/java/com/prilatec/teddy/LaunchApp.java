/*
 * Plays one full start as a device would and prints the home screen instead of asserting. It goes
 * through splash, then main, then the location service, then waits for the components row before
 * printing four labelled text lists.
 */
package com.prilatec.teddy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilatec.location.AutoLocation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: plays the phone for the app. It launches the launcher activity in TeddyApp against
 * the replacement server, lets the app's background work and its location service run, and
 * prints what the home screen shows. Run with: mvn -q test -Dtest=LaunchApp
 */
public class LaunchApp extends AppTest {

	@Test
	public void launch() throws Exception {
		// The intent the package manager resolves for launching this package is the one handed to
		// the splash screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreensActivity splash = Robolectric.buildActivity(SplashScreensActivity.class, launcher).setup().get();
		// Three seconds of looper time covers the splash delay, after which the splash screen has
		// started the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		// The queued location intent is run by hand through a ServiceController, and the result
		// the service posts is given one second of looper time.
		ServiceController<AutoLocation> location = Robolectric.buildService(AutoLocation.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The service is destroyed only if it asked to stop, which mirrors the system ending a
		// stopped service.
		if (shadowOf(app).getNextStoppedService() != null) {
			location.destroy();
		}
		// Printing waits for the components row to fill, plus one more second of looper time.
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.horizontalscrollviewlinear)).getChildCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("城市: " + ((TextView) main.findViewById(R.id.cityname)).getText());
		System.out.println("热门品牌: " + texts(main.findViewById(R.id.pager)));
		System.out.println("大车品牌: " + texts(main.findViewById(R.id.truckgallerylinear)));
		System.out.println("零部件: " + texts(main.findViewById(R.id.horizontalscrollviewlinear)));
	}

	/**
	 * Collects the text of every TextView under the view, depth-first in child order. Views that
	 * are neither TextView nor ViewGroup add nothing.
	 */
	private static List<CharSequence> texts(View view) {
		List<CharSequence> list = new ArrayList<CharSequence>();
		if (view instanceof TextView) {
			list.add(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				list.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return list;
	}
}
