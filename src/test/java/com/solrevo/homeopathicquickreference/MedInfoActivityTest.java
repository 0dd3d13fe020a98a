/*
 * Tests MedInfoActivity as opened from the Med Info button. They check that its key spinner lists
 * three keys in file order, and that choosing a key or following an hqr: link shows that entry.
 * Other web links go to the browser, and Back steps back through the shown entries before it
 * finishes the activity. The stored font_size offset must change the WebView's default font size.
 * Pages are read with Start.page, which returns the data last passed to loadDataWithBaseURL.
 */
package com.solrevo.homeopathicquickreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedInfoActivityTest {

	/**
	 * Running the main looper after setSelection lets the spinner's selection callback load the
	 * entry before the test reads the page.
	 */
	static void select(MedInfoActivity medInfo, int position) {
		medInfo.keySpinner.setSelection(position);
		Start.idle();
	}

	@Test
	public void opensOnTheFirstEntryWithTheKeysInFileOrder() {
		MedInfoActivity medInfo = Start.click("Med Info", MedInfoActivity.class);
		SpinnerAdapter adapter = medInfo.keySpinner.getAdapter();
		assertEquals(3, adapter.getCount());
		assertEquals("potency", adapter.getItem(0));
		assertEquals("dosage", adapter.getItem(1));
		assertEquals("aggravation", adapter.getItem(2));
		// The first entry must already be shown on opening, with no selection made, inside an html
		// and body wrapper.
		assertTrue(Start.page(medInfo.webView).startsWith("<html>\n<body>\n<p>The potency tells"));
	}

	@Test
	public void choosingAKeyShowsItsBody() {
		MedInfoActivity medInfo = Start.click("Med Info", MedInfoActivity.class);
		select(medInfo, 2);
		assertTrue(Start.page(medInfo.webView).contains("<p>A short worsening"));
	}

	@Test
	public void linksSelectEntriesOrOpenTheBrowser() {
		MedInfoActivity medInfo = Start.click("Med Info", MedInfoActivity.class);
		WebViewClient client = shadowOf(medInfo.webView).getWebViewClient();
		// A link to a known key is handled, returning true, and shows that key's entry once the
		// looper runs.
		assertTrue(client.shouldOverrideUrlLoading(medInfo.webView, "hqr:dosage"));
		Start.idle();
		assertTrue(Start.page(medInfo.webView).contains("<p>Give one dose"));
		// An unknown key is not handled and leaves the spinner on "dosage".
		assertFalse(client.shouldOverrideUrlLoading(medInfo.webView, "hqr:remedy"));
		assertEquals("dosage", medInfo.keySpinner.getSelectedItem());
		String web = "http://quickref.example/aggravation.html";
		// An http link also returns true, but it is handled by starting the browser with
		// ACTION_VIEW rather than by showing an entry.
		assertTrue(client.shouldOverrideUrlLoading(medInfo.webView, web));
		Intent intent = shadowOf(medInfo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(web, intent.getDataString());
	}

	@Test
	public void backRetracesTheEntriesAndUpReturnsToTheMenu() {
		MedInfoActivity medInfo = Start.click("Med Info", MedInfoActivity.class);
		select(medInfo, 2);
		select(medInfo, 1);
		// The history is potency, aggravation, dosage. The first Back shows aggravation, the
		// second shows potency, and only the third, with no history left, finishes the activity.
		medInfo.onBackPressed();
		Start.idle();
		assertTrue(Start.page(medInfo.webView).contains("<p>A short worsening"));
		medInfo.onBackPressed();
		Start.idle();
		assertTrue(Start.page(medInfo.webView).contains("<p>The potency tells"));
		assertFalse(medInfo.isFinishing());
		medInfo.onBackPressed();
		assertTrue(medInfo.isFinishing());

		// Up is checked on a fresh activity because the first one is already finishing.
		Start.assertUpGoesToMain(Start.click("Med Info", MedInfoActivity.class));
	}

	@Test
	public void fontSizeSettingOffsetsTheDefaultFontSize() {
		// For a standard default size of 16, the stored offset "-2" must give 14.
		int standard = Start.chooseFontSize("-2");
		MedInfoActivity medInfo = Start.click("Med Info", MedInfoActivity.class);
		assertEquals(standard - 2, medInfo.webView.getSettings().getDefaultFontSize());
	}
}
