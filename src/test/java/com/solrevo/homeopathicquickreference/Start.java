package com.solrevo.homeopathicquickreference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts activities the way the app joins them: MainActivity as launched, the
 * others from the intents that it sends.
 */
final class Start {

	static MainActivity main() {
		// setup runs the activity through create, start and resume; idling then flushes work it
		// posted.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static Button button(MainActivity main, String label) {
		ViewGroup buttons = main.findViewById(android.R.id.content);
		// The buttons must be direct children of the layout root; any other child type fails the
		// cast.
		buttons = (ViewGroup) buttons.getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button button = (Button) buttons.getChildAt(i);
			if (button.getText().toString().equals(label)) {
				return button;
			}
		}
		// This fails with the label rather than returning null.
		throw new AssertionError("no button " + label);
	}

	/** Build the activity that from started last, from the intent that it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The sent intent is passed on, so its extras reach the activity as in a real launch.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Click a main menu button and build the activity that it starts. */
	static <T extends Activity> T click(String label, Class<T> type) {
		MainActivity main = main();
		button(main, label).performClick();
		return next(main, type);
	}

	/** Press the action bar's Up and check that it leads to MainActivity. */
	static void assertUpGoesToMain(Activity activity) {
		// android.R.id.home is the menu id of the action bar's Up item.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The page last shown in a viewer's WebView. */
	static String page(WebView webView) {
		// Only pages loaded with loadDataWithBaseURL are seen; loadUrl calls are not.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	/** Store a font size offset as Settings does; returns the WebView's standard default size. */
	static int chooseFontSize(String offset) {
		// commit writes synchronously, so the value is stored before the next activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("font_size", offset).commit();
		// A fresh WebView gives the default size untouched by the offset.
		return new WebView(RuntimeEnvironment.getApplication()).getSettings().getDefaultFontSize();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
