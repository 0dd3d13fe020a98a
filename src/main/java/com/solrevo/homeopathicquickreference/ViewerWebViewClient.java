package com.solrevo.homeopathicquickreference;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * An interactive viewer which uses the WebView will respond to user clicks on
 * web links.
 */
class ViewerWebViewClient extends WebViewClient {
	final ViewerActivity activity;

	ViewerWebViewClient(final ViewerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Respond to clicks on URLs between the application. To get this to work,
	 * your URL must begin with 'hqr:' and then be followed by rubric name. The
	 * rubric name must be url-encoded e.g. special characters must be encoded
	 * as a percent sign, '%', followed by a two digit hexadecimal number which
	 * represents the ASCII code in hex, i.e. %2C for ','.
	 * 
	 * @param view
	 *            the WebView where the link will be rendered
	 * @param href
	 *            the URL of the target
	 * @return true if the link named a known rubric and was handled here,
	 *         false otherwise.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String href) {
		if (href.startsWith("hqr:")) {
			String key = href.substring(4);
			try {
				// Rubric names with commas or spaces are percent-encoded in links, e.g. "%2C"
				// becomes ",". If decoding fails, the raw text is compared.
				key = URLDecoder.decode(key, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (activity.keys.contains(key)) {
				activity.keySpinner.setSelection(activity.keys.indexOf(key));
				return true;
			}
		}
		// Unknown hqr: keys and every other URL fall through to the WebView's own loading.
		return false;
	}
}
