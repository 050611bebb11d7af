/*
 * Robolectric tests for LunarMap. The search item starts Search with the stored centre as a double
 * extra, the options item starts Options, and checkVersion gives 2 only when the context's package
 * matches this class's package.
 */
package mobi.norvavo.LunarMap.HD;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LunarMapTest {
	@Test
	public void menuStartsSearchAtTheStoredCentreAndOptions() {
		LunarMap map = Robolectric.buildActivity(LunarMap.class).setup().get();
		// The preference holds a string, so "150.5" must parse to exactly 150.5 in the extra,
		// checked with delta 0.
		PreferenceManager.getDefaultSharedPreferences(map).edit()
			.putString(Options.PREF_LAST_CENTER_LONGITUDE, "150.5").commit();

		map.onOptionsItemSelected(new RoboMenuItem(R.id.search));
		Intent search = shadowOf(map).getNextStartedActivity();
		assertEquals(Search.class.getName(), search.getComponent().getClassName());
		assertEquals(150.5, search.getDoubleExtra(Search.CENTER_LONGITUDE, 0), 0);

		map.onOptionsItemSelected(new RoboMenuItem(R.id.options));
		assertEquals(Options.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyThisPackageIsHD() {
		// The activity is not set up because checkVersion needs only the package name.
		LunarMap map = Robolectric.buildActivity(LunarMap.class).get();
		assertEquals(2, LunarMap.checkVersion(map));
		// The wrapper changes only getPackageName, which is enough to act as the Lite package.
		assertEquals(1, LunarMap.checkVersion(new ContextWrapper(map) {
			@Override
			public String getPackageName() {
				return "mobi.norvavo.LunarMap";
			}
		}));
	}
}
