package com.solrevo.homeopathicquickreference;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * Represents an index of rubrics for which labeled rubric names must be
 * supplied. If the display includes the list of drugs where the symptom
 * appears, then it is possible to cross index by remedy and navigate to the
 * corresponding symptom rubric by clicking on the remedy name.
 */
public class RubricIndex {

	private HashMap<String, List<String>> itemsByRubric = new HashMap<String, List<String>>();
	private HashMap<String, List<String>> rubricsByItem = new HashMap<String, List<String>>();
	private List<String> rubricNames = new ArrayList<String>();

	/**
	 * Source lines look like "Rubric: item1; item2 {info}; ~item3*".
	 */
	private final String keySeparator = ":";
	private final String itemSeparator = ";";
	private final String commentPrefix = "#";

	private String fileName;
	private boolean linkedDrugs = false;
	private boolean withDescriptions = false;
	private String template;

	private Context context;

	/**
	 * Instantiate a RubricIndex by providing the source file name. This will
	 * act as the source of data for both the labels and the content associated
	 * with each rubric.
	 */
	public RubricIndex(Context context, String fileName) {
		// The "*" check runs first; a name starting "*++" takes only the cross-index mode and
		// keeps "++" in the asset name.
		if (fileName.startsWith("*")) {
			// Display rubrics in index using the cross index of remedies as
			// well.
			this.fileName = fileName.substring(1);
			linkedDrugs = true;
		} else if (fileName.startsWith("++")) {
			this.fileName = fileName.substring(2);
			withDescriptions = true;
		} else {
			// Render rubrics exactly as they appear in the text file index,
			// without the remedy cross index. This is the default behavior.
			this.fileName = fileName;
		}
		this.context = context;
		buildIndex();
		try {
			Scanner scanner = new Scanner(this.context.getAssets().open(
					"mm_template.html"));
			template = scanner.useDelimiter("\\Z").next();
			scanner.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private List<String> readLines(String fileName) {
		List<String> lines = new ArrayList<String>();
		BufferedReader assetReader = null;
		try {
			String line;
			assetReader = new BufferedReader(new InputStreamReader(context
					.getAssets().open(fileName)), 32768);
			while ((line = assetReader.readLine()) != null) {
				if (line.trim().length() != 0) {
					String s = line.trim();
					// Ignore comment lines.
					if (!s.startsWith(commentPrefix)) {
						lines.add(s);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// If open() failed, assetReader is null and close throws.
				assetReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return lines;
	}

	private void buildIndex() {
		itemsByRubric.clear();
		rubricsByItem.clear();
		rubricNames.clear();
		for (String line : readLines(fileName)) {
			int split = line.indexOf(keySeparator);
			// A line with no ":" makes indexOf return -1 and substring throw.
			String key = line.substring(0, split).trim();
			List<String> items = new ArrayList<String>();
			for (String item : line.substring(split + 1).split(itemSeparator)) {
				item = item.trim();
				items.add(item);
				// The item is stored with its markup ("~", "*", "{info}") intact, so the cross
				// index only joins on identical raw strings.
				if (rubricsByItem.get(item) == null) {
					List<String> rubrics = new ArrayList<String>();
					rubrics.add(key);
					rubricsByItem.put(item, rubrics);
				} else {
					rubricsByItem.get(item).add(key);
				}
			}
			// Sorting puts "~" items after letters in ASCII order, so they form a tail that the
			// single hr in renderRubric splits off.
			Collections.sort(items);
			itemsByRubric.put(key, items);
			// A rubric repeated in the file is listed twice, and its items replace the earlier
			// ones.
			rubricNames.add(key);
		}
		Collections.sort(rubricNames);
	}

	public String renderRubric(String rubric) {
		StringBuilder sb = new StringBuilder();
		sb.append("<ul>\n");
		List<String> items = itemsByRubric.get(rubric);
		boolean renderedHr = false;
		int n = 1;
		for (String raw_item : items) {
			// Only the first "~" item draws the rule; the items after it are assumed to be "~"
			// too, which the sort gives.
			if (!renderedHr && raw_item.startsWith("~")) {
				sb.append("<hr>\n");
				renderedHr = true;
			}
			String item = "";
			String info = "";
			if (raw_item.contains("{")) {
				// A "{" with no "}" makes indexOf return -1 and substring throw.
				item = raw_item.substring(0, raw_item.indexOf("{")).trim();
				info = raw_item.substring(raw_item.indexOf("{") + 1,
						raw_item.indexOf("}")).trim();
			} else {
				item = raw_item;
			}
			if (item.startsWith("~")) {
				item = item.substring(1, item.length());
			}
			boolean bold = false;
			if (item.endsWith("*")) {
				item = item.substring(0, item.length() - 1);
				bold = true;
			}
			// An empty item throws here; capitalised names are drawn in red.
			boolean caps = Character.isUpperCase(item.codePointAt(0));
			if (bold) {
				item = "<b>" + item + "</b>";
			}
			if (caps) {
				item = "<font color=\"#FF0000\">" + item + "</font>";
			}
			if (linkedDrugs) {
				sb.append("<li onclick=\"toggle_item('r").append(n).append(
						"')\">").append(item).append("</li>\n");
				StringBuilder sbItemAppearances = new StringBuilder();
				// The lookup uses raw_item, the same untrimmed-markup key buildIndex stored.
				for (String rubricItemAppearsIn : rubricsByItem.get(raw_item)) {
					if (rubricItemAppearsIn.equals(rubric)) {
						// The current rubric is highlighted instead of linked.
						sbItemAppearances.append(
								"<a href=\"#\"><span class=\"highlighted\">")
								.append(rubricItemAppearsIn).append("</span></a>; ");
					} else {
						sbItemAppearances.append("<a href=\"hqr:")
								.append(rubricItemAppearsIn).append("\">")
								.append(rubricItemAppearsIn).append("</a>; ");
					}
				}
				// Drops the trailing "; "; the list is never empty because it always holds the
				// current rubric.
				sbItemAppearances.delete(sbItemAppearances.length() - 2,
						sbItemAppearances.length());
				// n gives each item a unique id, r1, r2 and so on, which toggle_item in the
				// template shows or hides.
				sb.append("<div id=\"r").append(n).append("\" class=\"drugs\">")
						.append(sbItemAppearances.toString()).append("</div>\n");
			} else if (withDescriptions) {
				sb.append("<li onclick=\"toggle_item('r").append(n).append(
						"')\">").append(item).append("</li>\n");
				sb.append("<div id=\"r").append(n).append("\" class=\"drugs\">")
						.append(info).append("</div>\n");
			} else {
				sb.append("<li>").append(item).append("</li>\n");
			}
			n += 1;
		}
		sb.append("</ul>\n");
		// The template must hold this marker, or no list is shown.
		return template.replace("<!-- rubric_list -->", sb.toString());
	}

	public List<String> getRubricNames() {
		return rubricNames;
	}
}
