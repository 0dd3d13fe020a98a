package com.solrevo.homeopathicquickreference;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Update display when a web link is clicked, to make it easier to navigate
 * between different remedies. Links of the form 'hqr:key' select the entry in
 * the dropdown; http links are handed to the system.
 */
class MedInfoWebViewClient extends WebViewClient {
	final MedInfoActivity activity;

	MedInfoWebViewClient(final MedInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * If there is a link, update to the corresponding remedy, else load the URL
	 * by the default means of the OS.
	 *
	 * @param view the WebView where the link will be rendered 
	 * @param href the URL of the target 
	 * @return true if the link was handled here, false otherwise
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String href) {
		if (href.startsWith("hqr:")) {
			// The rest after "hqr:" must equal a key exactly; no URL decoding is done here.
			String key = activity.handleLink(href.substring(4));
			if (activity.keys.contains(key)) {
				activity.keySpinner.setSelection(activity.keys.indexOf(key));
				return true;
			}
		} else if (href.startsWith("http")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(href));
			try {
				activity.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				// No app handles the link, so the WebView loads it below.
			}
		}
		// Returning false lets the WebView load the URL itself, including hqr: links to unknown
		// keys and http links that no app handles.
		return false;
	}

}
