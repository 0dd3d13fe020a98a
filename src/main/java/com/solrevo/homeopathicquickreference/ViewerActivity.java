package com.solrevo.homeopathicquickreference;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;
import java.util.Stack;

/**
 * This is a generic Activity for rendering rubrics in a repertory.
 */
public class ViewerActivity extends Activity {
	Spinner keySpinner;
	WebView webView;
	List<String> keys;

	Stack<String> history = new Stack<String>();

	/**
	 * Enable Home button in action bar which returns to main activity. Not
	 * available before Honeycomb.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void enableHomeUp() {
		// Older Android versions do not have the ActionBar; do not call it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	
	/**
	 * Go backwards through the stack of remedies.
	 */
	@Override
	public void onBackPressed() {
		if (history.size() > 1) {
			// The current rubric is popped, then the previous one too, since reselecting it pushes
			// it back on.
			history.pop();
			if (!history.empty()) {
				String s = history.pop();
				keySpinner.setSelection(keys.indexOf(s));
			}
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewer);
		enableHomeUp();
		// Both extras come from the launching intent; RubricIndex parses a leading "*" or "++"
		// from the filename.
		setTitle(getIntent().getStringExtra("name"));
		RubricIndex index = new RubricIndex(this, getIntent().getStringExtra("filename"));
		// The adapter wraps this same sorted list, so a position in the spinner is an index into
		// keys.
		keys = index.getRubricNames();
		keySpinner = (Spinner) findViewById(R.id.spinnerKey);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, keys);
		keySpinner.setAdapter(arrayAdapter);
		webView = (WebView) findViewById(R.id.webViewOutput);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);

		// Apply the user-defined base font size as configured in preferences.
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String userFontPointAdjustment = sharedPref.getString("font_size", "0");
		// Adds a signed point offset from preferences, e.g. "-2" on 16 gives 14; a non-numeric
		// value throws.
		ws.setDefaultFontSize(ws.getDefaultFontSize()
				+ Integer.parseInt(userFontPointAdjustment));

		// Intercept click events to re-route links back to application.
		ViewerWebViewClient webViewClient = new ViewerWebViewClient(this);
		webView.setWebViewClient(webViewClient);

		// Event handler to update display on change of selection in dropdown
		ViewerItemSelectedListener viewerItemSelectedListener = new ViewerItemSelectedListener(
				this, index);
		keySpinner.setOnItemSelectedListener(viewerItemSelectedListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.viewer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
