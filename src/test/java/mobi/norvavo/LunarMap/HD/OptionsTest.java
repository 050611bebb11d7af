/*
 * Robolectric tests for Options. Preference summaries follow stored values, so "red" shows as
 * "Red". setOrientation maps a stored "1" to portrait and ORIENTATION_HARD to
 * SCREEN_ORIENTATION_BEHIND. prefDetail gives the same key to zooms that round to the same power
 * of two.
 */
package mobi.norvavo.LunarMap.HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	@Test
	public void summariesFollowStoredValuesAndOrientationIsApplied() {
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		// These are the summaries before anything is stored, so they come from the defaults.
		assertEquals("Sensor", options.findPreference(Options.PREF_ORIENTATION).getSummary());
		assertEquals("Yellow", options.findPreference(Options.PREF_LABEL_COLOR).getSummary());

		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(options);
		// The summary is read straight after commit without rebuilding the activity, so it must
		// update when the stored value changes.
		stored.edit().putString(Options.PREF_LABEL_COLOR, "red").commit();
		assertEquals("Red", options.findPreference(Options.PREF_LABEL_COLOR).getSummary());

		stored.edit().putString(Options.PREF_ORIENTATION, "1").commit();
		Options.setOrientation(options);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, options.getRequestedOrientation());
		stored.edit().putString(Options.PREF_ORIENTATION, Options.ORIENTATION_HARD).commit();
		Options.setOrientation(options);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_BEHIND, options.getRequestedOrientation());
	}

	@Test
	public void zoomsThatRoundAlikeShareADetailKey() {
		// These pairs match roundZoom: 5 and 6 both round to 4, 0 and 1 both give 1, and 6 and 8
		// give 4 and 8.
		assertEquals(Options.prefDetail(5), Options.prefDetail(6));
		assertEquals(Options.prefDetail(0), Options.prefDetail(1));
		assertNotEquals(Options.prefDetail(6), Options.prefDetail(8));
	}
}
