package com.solrevo.homeopathicquickreference;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Show a single HTML page, named by the intent's "filename" extra, under the
 * title given by its "name" extra.
 */
public class SimpleHTMLActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("name"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("filename"));
	}
}
