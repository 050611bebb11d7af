/*
 * An activity whose screen is a single TextView. It shows the app name, or the feature Search
 * chose with its position, followed by the point where the Sun is overhead now. Search and this
 * activity share state only through the default shared preferences. onResume turns
 * PREF_GOTO_FEATURE into PREF_LAST_CENTER_LONGITUDE, and the search menu item passes that
 * longitude back to Search. SubSolar is built once in onCreate and queried on every resume.
 */
package mobi.norvavo.LunarMap.HD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class LunarMap extends Activity {
	private static final String TAG = "LunarMap";

	TextView text;
	SubSolar subSolar;

	static void log(String message) {
		Log.d(TAG, message);
	}

	/**
	 * 1 for the Lite version, 2 for HD: only this app's own package is HD.
	 */
	static int checkVersion(Context context) {
		// Compares the package of this class with the context's package. LunarMapTest shows that a
		// context reporting "mobi.norvavo.LunarMap" gets 1.
		return LunarMap.class.getPackage().getName().equals(context.getPackageName()) ? 2 : 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = new TextView(this);
		setContentView(text);
		subSolar = new SubSolar(this);
	}

	/**
	 * Centres on the feature that Search stored under PREF_GOTO_FEATURE, and shows where the Sun
	 * stands overhead now.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Options.setOrientation(this);
		SharedPreferences options = PreferenceManager.getDefaultSharedPreferences(this);
		String goTo = Options.getString(options, Options.PREF_GOTO_FEATURE);
		String shown = getString(R.string.app_name);
		// Centre 0 is enough here because only the name and the plain longitude and latitude are
		// read.
		for (Feature f : Feature.getFeatures(getAssets(), 0)) {
			if (f.name.equals(goTo)) {
				// commit writes synchronously, so the Search menu item, which runs later, reads
				// this value.
				options.edit().putString(Options.PREF_LAST_CENTER_LONGITUDE, Double.toString(f.longitude)).commit();
				shown = f.name + " " + new Point(f.longitude, f.latitude, false).formatLongitudeLatitudeDegrees("0.0");
				break;
			}
		}
		Point sun = subSolar.getSubSolarLongitudeLatitude(System.currentTimeMillis());
		// The lookup can give null, which SubSolarTest shows for instants outside its range. The
		// Sun line is then left off.
		if (sun != null) {
			// fixDegrees folds the longitude into (-180, 180], so 540 becomes 180.
			sun.x = Point.fixDegrees(sun.x);
			shown += "\nSun overhead at " + sun.formatLongitudeLatitudeDegrees("0.0");
		}
		text.setText(shown);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.search:
			String center = Options.getString(PreferenceManager.getDefaultSharedPreferences(this), Options.PREF_LAST_CENTER_LONGITUDE);
			startActivity(new Intent(this, Search.class)
				.putExtra(Search.CENTER_LONGITUDE, center.length() == 0 ? 0. : Double.parseDouble(center)));
			return true;
		case R.id.options:
			startActivity(new Intent(this, Options.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
