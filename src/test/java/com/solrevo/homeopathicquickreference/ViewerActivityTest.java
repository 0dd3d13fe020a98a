/*
 * Tests ViewerActivity as opened by each book button of MainActivity. They check the title, the
 * sorted rubric spinner and the first rubric shown on opening, as well as choosing rubrics from
 * the spinner. hqr: links must select only rubrics that exist, Back must retrace the chosen
 * rubrics before finishing, Up must return to MainActivity, and a stored font_size offset must be
 * applied.
 */
package com.solrevo.homeopathicquickreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {

	static String page(ViewerActivity viewer) {
		return Start.page(viewer.webView);
	}

	/**
	 * The position comes from viewer.keys, so the rubric text must match a key exactly.
	 */
	static void select(ViewerActivity viewer, String rubric) {
		viewer.keySpinner.setSelection(viewer.keys.indexOf(rubric));
		Start.idle();
	}

	@Test
	public void eachBookOpensOnItsFirstRubricWithTheRubricsSorted() {
		// Each row holds the button label, a phrase that the first rubric's page must contain, and
		// then every rubric in spinner order. For "Beagle MM" that is four entries, so its spinner
		// must hold exactly two rubrics.
		String[][] books = {
				{ "Pocket MM", "fear of death", "Aconitum napellus", "Arsenicum album", "Belladonna" },
				{ "Pocket Rep", "ferr-p", "Fever, sudden", "Headache, throbbing", "Restlessness" },
				{ "Children MM", "sweaty head", "Calcarea carbonica, infants", "Chamomilla", "Pulsatilla" },
				{ "Beagle MM", "even in fever", "Apis mellifica", "Nux vomica" },
				{ "Keynotes", "restless and anxious", "Arsenicum album", "Bryonia alba" } };
		for (String[] book : books) {
			ViewerActivity viewer = Start.click(book[0], ViewerActivity.class);
			assertEquals(book[0], viewer.getTitle());
			SpinnerAdapter adapter = viewer.keySpinner.getAdapter();
			assertEquals(book.length - 2, adapter.getCount());
			for (int i = 2; i < book.length; i++) {
				assertEquals(book[i], adapter.getItem(i - 2));
			}
			// The label is the failure message, so a failing row names its book.
			assertTrue(book[0], page(viewer).contains(book[1]));
		}
	}

	@Test
	public void choosingARubricShowsItsItems() {
		ViewerActivity viewer = Start.click("Pocket Rep", ViewerActivity.class);
		select(viewer, "Headache, throbbing");
		assertTrue(page(viewer).contains("<li onclick=\"toggle_item('r4')\">glon</li>"));
		// No "cham" means only the chosen rubric's items are rendered, not the whole book.
		assertFalse(page(viewer).contains("cham"));
	}

	@Test
	public void crossIndexLinksSelectKnownRubricsOnly() {
		ViewerActivity viewer = Start.click("Pocket Rep", ViewerActivity.class);
		WebViewClient client = shadowOf(viewer.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(viewer.webView, "hqr:Restlessness"));
		Start.idle();
		assertEquals("Restlessness", viewer.keySpinner.getSelectedItem());
		// The link is percent-encoded: "%2C%20" must be decoded to ", " before lookup, so that it
		// selects "Headache, throbbing".
		assertTrue(client.shouldOverrideUrlLoading(viewer.webView, "hqr:Headache%2C%20throbbing"));
		Start.idle();
		assertTrue(page(viewer).contains("glon"));
		// Unlike MedInfoActivity, an unknown rubric and an http URL both return false. Neither one
		// moves the spinner, as the next check confirms.
		assertFalse(client.shouldOverrideUrlLoading(viewer.webView, "hqr:Nowhere"));
		assertFalse(client.shouldOverrideUrlLoading(viewer.webView, "http://quickref.example"));
		assertEquals("Headache, throbbing", viewer.keySpinner.getSelectedItem());
	}

	@Test
	public void backRetracesTheRubricsAndUpReturnsToTheMenu() {
		ViewerActivity viewer = Start.click("Pocket MM", ViewerActivity.class);
		// Starting from Aconitum napellus, the history becomes Belladonna and then Arsenicum
		// album. Back shows Belladonna ("throbbing heat"), then Aconitum ("fear of death"), and
		// the third Back finishes the activity.
		select(viewer, "Belladonna");
		select(viewer, "Arsenicum album");
		viewer.onBackPressed();
		Start.idle();
		assertTrue(page(viewer).contains("throbbing heat"));
		viewer.onBackPressed();
		Start.idle();
		assertTrue(page(viewer).contains("fear of death"));
		assertFalse(viewer.isFinishing());
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());

		Start.assertUpGoesToMain(Start.click("Pocket MM", ViewerActivity.class));
	}

	@Test
	public void fontSizeSettingOffsetsTheDefaultFontSize() {
		// A positive offset is added as well: a standard size of 16 with "4" must give 20.
		int standard = Start.chooseFontSize("4");
		ViewerActivity viewer = Start.click("Keynotes", ViewerActivity.class);
		assertEquals(standard + 4, viewer.webView.getSettings().getDefaultFontSize());
	}
}
