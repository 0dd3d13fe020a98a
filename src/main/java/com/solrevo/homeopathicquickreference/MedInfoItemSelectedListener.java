package com.solrevo.homeopathicquickreference;

import android.view.View;
import android.widget.AdapterView;

/**
 * Update the WebView in response to a new selection in the dropdown.
 */
class MedInfoItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MedInfoActivity activity;

	MedInfoItemSelectedListener(final MedInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Update the display of the associated WebView to show 
	 * material for the newly selected item.
	 * 
	 * @param parent the AdapterView from where the event originated 
	 * @param view the View within the AdapterView from where the event 
	 * originated 
	 * @param pos the position of view within the AdapterView 
	 * @param id the row ID of the item selected
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		String key = activity.keys.get(pos);
		// Clearing first stops the previous page staying visible while the new one loads.
		activity.webView.loadUrl("about:blank");
		// Use resource directory as base URL so that CSS stylesheet can be used.
		activity.webView.loadDataWithBaseURL("file:///android_res/drawable/",
				activity.buildPage(key), "text/html", "UTF-8", null);
		// Repeated selection of the same key is not pushed twice, so Back always reaches a
		// different entry.
		if (activity.history.empty() || !key.equals(activity.history.peek())) {
			activity.history.push(key);
		}
	}

	/**
	 * Clear the WebView entirely if no item is selected.
	 * 
	 * @param parent the AdapterView from where the event originated 
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.webView.loadUrl("about:blank");
	}
}
