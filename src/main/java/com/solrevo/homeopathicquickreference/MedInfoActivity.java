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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.Stack;

/**
 * Provide an interactive viewer for the medical information entries.
 */
public class MedInfoActivity extends Activity {

	private HashMap<String, String> bodyByKey = new HashMap<String, String>();
	private String template;

	Spinner keySpinner;
	WebView webView;
	List<String> keys = new ArrayList<String>();

	/**
	 * Keys visited in order; the top is the entry currently on display.
	 */
	Stack<String> history = new Stack<String>();

	/**
	 * Determine the full content of the rubric given by key.
	 * 
	 * @param key
	 * @return HTML source code for a web page
	 */
	final String buildPage(String key) {
		String body = bodyByKey.get(key);
		// The template must contain this exact marker, or the page appears without any entry text.
		return template.replace("<!-- med_info -->", body);
	}
	
	/**
	 * Resolve the key named by an 'hqr:' link; the key is used unchanged.
	 */
	final String handleLink(String link) {
		return link;
	}

	/**
	 * Each non-blank line of medinfo.tagged is "key: body"; a line with no colon makes substring
	 * throw, since indexOf returns -1.
	 */
	private void loadEntries() {
		List<String> lines = new ArrayList<String>();
		BufferedReader assetReader = null;
		try {
			String line;
			assetReader = new BufferedReader(new InputStreamReader(
					getAssets().open("medinfo.tagged")));
			while ((line = assetReader.readLine()) != null) {
				if (line.trim().length() != 0) {
					lines.add(line.trim());
				}
			}
		} catch (IOException e) {
			// On a read failure the lines read so far are still parsed below.
			e.printStackTrace();
		} finally {
			try {
				// If open() itself failed, assetReader is still null here and close throws.
				assetReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		bodyByKey.clear();
		keys.clear();
		for (String line : lines) {
			int split = line.indexOf(":");
			String key = line.substring(0, split).trim();
			String body = line.substring(split + 1).trim();
			// A repeated key keeps the last body but appears twice in the dropdown.
			bodyByKey.put(key, body);
			keys.add(key);
		}
	}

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
			// The current entry is popped, then the previous one too, because selecting it pushes
			// it again.
			history.pop();
			if (!history.empty()) {
				String s = history.pop();
				// Setting the same position the spinner already shows may not fire the listener,
				// so the popped key would not be pushed back.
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
		setContentView(R.layout.activity_medinfo);
		enableHomeUp();
		loadEntries();
		try {
			// The "\\Z" delimiter makes next() return the whole asset in one token.
			Scanner scanner = new Scanner(getAssets().open("medinfo_template.html"));
			template = scanner.useDelimiter("\\Z").next();
			scanner.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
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
		// The preference is a signed point offset stored as a string; "2" on a default of 16 gives
		// 18, and a non-numeric value throws.
		ws.setDefaultFontSize(ws.getDefaultFontSize()
				+ Integer.parseInt(userFontPointAdjustment));

		// Intercept click events to re-route links back to application.
		MedInfoWebViewClient webViewClient = new MedInfoWebViewClient(this);
		webView.setWebViewClient(webViewClient);

		// Event handler to update display on change of selection in dropdown
		MedInfoItemSelectedListener medInfoItemSelectedListener = new MedInfoItemSelectedListener(
				this);
		keySpinner.setOnItemSelectedListener(medInfoItemSelectedListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.medinfo, menu);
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
