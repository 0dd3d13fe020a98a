/*
 * Turns main-screen button clicks and options-menu choices into activity starts. onClick
 * identifies a button by its displayed text: three labels match string resources, and any other
 * label is looked up in fileNames, which onCreate fills before any click can arrive.
 */
package com.solrevo.homeopathicquickreference;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

/**
 * Build menu buttons and make them respond to clicks.
 */
public class MainActivity extends Activity {

	/**
	 * Maps a button label to the asset name that ViewerActivity passes to RubricIndex.
	 */
	HashMap<String, String> fileNames = new HashMap<String, String>();

	/**
	 * Initiate web browsing, or switch to an activity to view the selected
	 * material, as appropriate.
	 * 
	 * @param view
	 *            the button that was clicked
	 */
	public void onClick(View view) {
		Intent intent;
		Button button = (Button) view;
		// Buttons are matched by their visible text, so a changed string resource changes which
		// branch runs.
		if (button.getText().equals(getResources().getString(R.string.button_medinfo))) {
			intent = new Intent(this, MedInfoActivity.class);
		} else if (button.getText().equals(getResources().getString(R.string.button_casetaking))) {
			intent = new Intent(this, SimpleHTMLActivity.class);
			intent.putExtra("name", "Case Taking");
			intent.putExtra("filename", "file:///android_asset/case_taking.html");
		} else if (button.getText().equals(getResources().getString(R.string.button_website))) {
			try {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://quickref.example"));
				// If no app can view the URL, startActivity throws, and the catch below makes the
				// click do nothing.
				this.startActivity(intent);
				return;
			} catch(ActivityNotFoundException ex) {
				// No browser available; nothing to open.
				return;
			}
		} else if (fileNames.containsKey(button.getText().toString())) {
			intent = new Intent(this, ViewerActivity.class);
			// The label serves as the viewer's title and as the map key, so "Pocket MM" sends
			// "*hqr.mm".
			intent.putExtra("name", button.getText());
			intent.putExtra("filename", fileNames.get(button.getText().toString()));
		} else {
			// Labels that are neither resources nor map keys start nothing.
			return;
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// RubricIndex strips a leading "*" and adds remedy cross-index links. It strips "++" and
		// shows the text in braces instead. A name with no prefix is rendered as plain items.
		fileNames.put("Pocket MM", "*hqr.mm");
		fileNames.put("Pocket Rep", "*hqr.rep");
		fileNames.put("Children MM", "*children.mm");
		fileNames.put("Beagle MM", "++beagle_mm.tagged");
		fileNames.put("Keynotes", "quiz.mm");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.menu_about: {
			Intent intent = new Intent(this, SimpleHTMLActivity.class);
			intent.putExtra("name", "About");
			intent.putExtra("filename", "file:///android_asset/about.html");
			startActivity(intent);
			return true;
		}
		case R.id.menu_help: {
			Intent intent = new Intent(this, SimpleHTMLActivity.class);
			intent.putExtra("name", "Help");
			intent.putExtra("filename", "file:///android_asset/help.html");
			startActivity(intent);
			return true;
		}
		default:
			// Items not handled here go to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}

}
