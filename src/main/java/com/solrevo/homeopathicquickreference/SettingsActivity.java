package com.solrevo.homeopathicquickreference;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

/**
 * Let the user choose the font size offset that MedInfoActivity and
 * ViewerActivity read from the "font_size" preference.
 */
public class SettingsActivity extends PreferenceActivity {

	/**
	 * addPreferencesFromResource and findPreference are deprecated on PreferenceActivity.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before findPreference, which only finds preferences already added from the
		// XML.
		addPreferencesFromResource(R.xml.preferences);
		// The cast needs preferences.xml to declare "font_size" as a ListPreference.
		ListPreference fontSize = (ListPreference) findPreference("font_size");
		SummaryChangeListener summaryChangeListener = new SummaryChangeListener();
		fontSize.setOnPreferenceChangeListener(summaryChangeListener);
		// Show the current choice from the start, not only after a change.
		summaryChangeListener.onPreferenceChange(fontSize, fontSize.getValue());
	}
}
