package com.solrevo.homeopathicquickreference;

import android.view.View;
import android.widget.AdapterView;

/**
 * Update UI when user makes a new selection in the rubric.
 */
class ViewerItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final ViewerActivity activity;
	final RubricIndex index;

	ViewerItemSelectedListener(final ViewerActivity activity, RubricIndex index) {
		this.activity = activity;
		this.index = index;
	}

	/**
	 * Update the content in the WebView. The supported rendering depends upon 
	 * how the RubricIndex parsed the input file. 
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		String key = activity.keys.get(pos);
		// Clearing first stops the previous rubric showing while the new one loads.
		activity.webView.loadUrl("about:blank");
		// Use resource directory as base URL so that CSS stylesheet can be used.
		activity.webView.loadDataWithBaseURL("file:///android_res/drawable/",
				index.renderRubric(key), "text/html", "UTF-8", null);
		// The same key is never pushed twice in a row, so onBackPressed's two pops always reach a
		// different rubric.
		if (activity.history.empty() || !key.equals(activity.history.peek())) {
			activity.history.push(key);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.webView.loadUrl("about:blank");
	}
}
