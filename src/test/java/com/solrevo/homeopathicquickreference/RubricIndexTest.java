/*
 * Builds a RubricIndex directly on the application context for a book file and renders one rubric,
 * without any activity. Each test then looks for one exact ul block in the output. The three books
 * cover three forms: toggleable items with cross-index links, toggleable items with description
 * blocks, and plain list items.
 */
package com.solrevo.homeopathicquickreference;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rendering rules of each mode, on the books that the app ships.
 */
@RunWith(RobolectricTestRunner.class)
public class RubricIndexTest {

	static String render(String fileName, String rubric) {
		return new RubricIndex(RuntimeEnvironment.getApplication(), fileName).renderRubric(rubric);
	}

	/**
	 * The lines are joined with newlines inside "<ul>\n" and "\n</ul>\n". For example, lines "a"
	 * and "b" must appear as "<ul>\na\nb\n</ul>\n". The page is the failure message, so a mismatch
	 * prints the whole render.
	 */
	static void assertList(String page, String... lines) {
		String list = "<ul>\n" + String.join("\n", lines) + "\n</ul>\n";
		assertTrue(page, page.contains(list));
	}

	@Test
	public void crossIndexSortsMarksAndLinksEachItem() {
		// Inside each item's block, the rubric being rendered appears as a highlighted "#" link,
		// and every other rubric that lists the item is an hqr: link followed by "; ".
		String here = "<a href=\"#\"><span class=\"highlighted\">Restlessness</span></a>";
		String fever = "<a href=\"hqr:Fever, sudden\">Fever, sudden</a>; ";
		// The expected order is red bold, bold, plain, then an hr before cham. The ids r1 to r4
		// keep counting across the hr.
		assertList(render("*hqr.rep", "Restlessness"),
				"<li onclick=\"toggle_item('r1')\"><font color=\"#FF0000\"><b>Ars</b></font></li>",
				"<div id=\"r1\" class=\"drugs\">" + here + "</div>",
				"<li onclick=\"toggle_item('r2')\"><b>acon</b></li>",
				"<div id=\"r2\" class=\"drugs\">" + fever + here + "</div>",
				"<li onclick=\"toggle_item('r3')\">rhus-t</li>",
				"<div id=\"r3\" class=\"drugs\">" + here + "</div>",
				"<hr>",
				"<li onclick=\"toggle_item('r4')\">cham</li>",
				"<div id=\"r4\" class=\"drugs\">" + fever + here + "</div>");
	}

	@Test
	public void descriptionsFollowTheirItems() {
		assertList(render("++beagle_mm.tagged", "Nux vomica"),
				"<li onclick=\"toggle_item('r1')\"><b>irritable</b></li>",
				"<div id=\"r1\" class=\"drugs\">chilly, oversensitive to noise and light</div>",
				"<hr>",
				"<li onclick=\"toggle_item('r2')\">overindulgence</li>",
				"<div id=\"r2\" class=\"drugs\">rich food, coffee, late nights</div>");
	}

	@Test
	public void plainBooksListTheItemsAlone() {
		// This book's items have no onclick and no blocks after them, only their red, bold or
		// plain marking.
		assertList(render("quiz.mm", "Bryonia alba"),
				"<li><font color=\"#FF0000\">Better from pressure</font></li>",
				"<li><b>dry mouth, great thirst</b></li>",
				"<li>worse from any motion</li>");
	}
}
