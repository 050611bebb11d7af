/*
 * Robolectric tests for Search. With centre 0 the list holds near-side and limb features but no
 * far-side ones. The filter ignores case and accents, and clearing it restores the full list. A
 * click stores PREF_GOTO_FEATURE and starts an intent that LunarMap then handles.
 */
package mobi.norvavo.LunarMap.HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private Search start(double centerLongitude) {
		Intent intent = new Intent().putExtra(Search.CENTER_LONGITUDE, centerLongitude);
		// setup runs create, start and resume, so listItems is already filled when this returns.
		return Robolectric.buildActivity(Search.class, intent).setup().get();
	}

	@Test
	public void listsNearSideNarrowsByTextAndGoesToTheChosenFeature() {
		Search search = start(0);
		ArrayList<String> all = new ArrayList<String>(search.listItems);
		assertTrue(all.containsAll(Arrays.asList("Copernicus", "Ångström", "Mare Orientale")));
		assertFalse(all.contains("Tsiolkovskiy") || all.contains("Korolev") || all.contains("Mare Moscoviense"));

		// "angstrom" matches through the accent-free simpler name.
		search.text.setText("angstrom");
		assertEquals(Arrays.asList("Ångström"), search.listItems);
		search.text.setText("COPERN");
		assertEquals(Arrays.asList("Copernicus"), search.listItems);
		search.text.setText("");
		assertEquals(all, search.listItems);

		search.text.setText("copernicus");
		// After the filter, Copernicus is the only item, so position 0 selects it.
		search.list.performItemClick(null, 0, 0);
		assertEquals("Copernicus", PreferenceManager.getDefaultSharedPreferences(search).getString(Options.PREF_GOTO_FEATURE, null));
		Intent intent = shadowOf(search).getNextStartedActivity();
		// Building LunarMap from the started intent makes its onResume read the stored feature. It
		// then writes the feature's longitude -20.08 as the new centre.
		LunarMap map = Robolectric.buildActivity(LunarMap.class, intent).setup().get();
		assertTrue(map.text.getText().toString().startsWith("Copernicus 9.6°N 20.1°W"));
		assertEquals("-20.08", PreferenceManager.getDefaultSharedPreferences(map).getString(Options.PREF_LAST_CENTER_LONGITUDE, null));
	}

	@Test
	public void farSideIsListedWhenCentredOnIt() {
		// Centring on 180 moves the far side to the middle of the view, so Tsiolkovskiy is now
		// listed.
		assertTrue(start(180).listItems.contains("Tsiolkovskiy"));
	}
}
