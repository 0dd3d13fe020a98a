package com.solrevo.homeopathicquickreference;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Update the summary of a preference line item once the user has changed the
 * value of the preference. For a ListPreference the entry label of the new
 * value is shown; otherwise the value itself.
 */
final class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		String stringValue = value.toString();
		CharSequence summary = stringValue;
		if (preference instanceof ListPreference) {
			ListPreference listPreference = (ListPreference) preference;
			int index = listPreference.findIndexOfValue(stringValue);
			// A value not among the entries leaves the summary empty instead of showing a raw
			// code.
			summary = index >= 0 ? listPreference.getEntries()[index] : null;
		}
		preference.setSummary(summary);
		// Returning true lets the new value be saved.
		return true;
	}
}
