/*
 * Robolectric tests that drive MainActivity through the Start helpers. Each test builds a fresh
 * main screen, clicks a button or menu item, and then either reads the intent that was sent or
 * builds the started activity from it. Together they check the buttons and the three-item menu,
 * the Case Taking, About and Help pages, the browser link, the extras sent for Med Info and the
 * five books, and the font size that SettingsActivity stores. The static BOOKS labels are the only
 * thing the tests share.
 */
package com.solrevo.homeopathicquickreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The order matters: the files array in medInfoAndBookButtonsStartTheirScreens is matched to
	 * these labels by index, so index 3 "Beagle MM" must send "++beagle_mm.tagged".
	 */
	static final String[] BOOKS = { "Pocket MM", "Pocket Rep", "Children MM", "Beagle MM", "Keynotes" };

	@Test
	public void mainScreenShowsEveryButtonAndTheMenu() {
		MainActivity main = Start.main();
		for (String label : new String[] { "Med Info", "Case Taking", "Website" }) {
			assertTrue(Start.button(main, label).isShown());
		}
		for (String label : BOOKS) {
			assertTrue(Start.button(main, label).isShown());
		}
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		// Exactly three items, so any extra menu entry fails here as well as the three title
		// checks.
		assertEquals(3, menu.size());
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());
		assertEquals("About", menu.findItem(R.id.menu_about).getTitle());
		assertEquals("Help", menu.findItem(R.id.menu_help).getTitle());
	}

	@Test
	public void caseTakingAboutAndHelpShowTheirOwnPages() throws Exception {
		SimpleHTMLActivity caseTaking = Start.click("Case Taking", SimpleHTMLActivity.class);
		assertPage(caseTaking, "Case Taking", "case_taking.html");
		for (String title : new String[] { "About", "Help" }) {
			// A new main screen on each turn means the started-activity queue holds only the
			// intent from this menu click when Start.next reads it.
			MainActivity main = Start.main();
			shadowOf(main).clickMenuItem(title.equals("About") ? R.id.menu_about : R.id.menu_help);
			// The asset name is the title lower-cased with ".html" added, so "Help" must load
			// "help.html".
			assertPage(Start.next(main, SimpleHTMLActivity.class), title, title.toLowerCase() + ".html");
		}
	}

	/**
	 * Checks three things: the activity title, the URL the WebView last loaded, and that the asset
	 * itself holds an h2 heading equal to the title.
	 */
	private static void assertPage(SimpleHTMLActivity activity, String title, String asset) throws Exception {
		assertEquals(title, activity.getTitle());
		// SimpleHTMLActivity sets its WebView as the whole content view, so it is the first child
		// of the content frame.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// SimpleHTMLActivity loads its "filename" extra unchanged, so this expects that extra to
		// be the full asset URL, not a bare file name.
		assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
		// The "\Z" delimiter makes the Scanner return the whole asset as one token.
		String page = new Scanner(activity.getAssets().open(asset)).useDelimiter("\\Z").next();
		assertTrue(page.contains("<h2>" + title + "</h2>"));
	}

	@Test
	public void websiteOpensTheBrowser() {
		MainActivity main = Start.main();
		Start.button(main, "Website").performClick();
		// The click is checked only through the ACTION_VIEW intent it sends; no app screen is
		// built.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://quickref.example", intent.getDataString());
	}

	@Test
	public void medInfoAndBookButtonsStartTheirScreens() {
		MainActivity main = Start.main();
		Start.button(main, "Med Info").performClick();
		assertEquals(MedInfoActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// These values are compared exactly as they stand, prefixes included, against the
		// "filename" extra of each book's intent.
		String[] files = { "*hqr.mm", "*hqr.rep", "*children.mm", "++beagle_mm.tagged", "quiz.mm" };
		for (int i = 0; i < BOOKS.length; i++) {
			Start.button(main, BOOKS[i]).performClick();
			// Each call takes the next intent from the queue, so each click is checked against its
			// own intent.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(BOOKS[i], intent.getStringExtra("name"));
			assertEquals(files[i], intent.getStringExtra("filename"));
		}
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingsStoresTheFontSizeAndShowsItsLabel() {
		MainActivity main = Start.main();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		SettingsActivity settings = Start.next(main, SettingsActivity.class);
		ListPreference fontSize = (ListPreference) settings.findPreference("font_size");
		// "Normal" before any change holds only because SettingsActivity runs its summary listener
		// once in onCreate with the stored value.
		assertEquals("Normal", fontSize.getSummary());
		// Position 0 opens the first preference on the screen, which here must be the font size
		// list, so that its choice dialog appears.
		settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
		Start.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Choosing list entry 2 must store the string "2" and change the summary to "Larger" in
		// the same step.
		shadowOf(dialog).clickOnItem(2);
		Start.idle();
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(settings).getString("font_size", null));
		assertEquals("Larger", fontSize.getSummary());
	}
}
