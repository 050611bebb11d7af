/*
 * Checks SubSolar at a full moon and a new moon. At full moon the Sun stands over the near-side
 * centre, and at new moon over the far side, within 10° of longitude and 1.6° of latitude.
 * Instants outside its range give null.
 */
package mobi.norvavo.LunarMap.HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class SubSolarTest {
	private static long ms(String instant) {
		return Instant.parse(instant).toEpochMilli();
	}

	@Test
	public void sunStandsOverTheNearSideAtFullMoonAndTheFarSideAtNewMoon() {
		SubSolar subSolar = new SubSolar(RuntimeEnvironment.getApplication());
		assertTrue(subSolar.isValid());

		Point full = subSolar.getSubSolarLongitudeLatitude(ms("2026-12-24T01:28:00Z"));
		assertEquals(0, Point.fixDegrees(full.x), 10);
		assertEquals(0, full.y, 1.6);
		Point newMoon = subSolar.getSubSolarLongitudeLatitude(ms("2026-12-09T00:52:00Z"));
		// abs is needed because a longitude near 180 may fold to just above -180.
		assertEquals(180, Math.abs(Point.fixDegrees(newMoon.x)), 10);
		assertEquals(0, newMoon.y, 1.6);

		assertNull(subSolar.getSubSolarLongitudeLatitude(ms("2019-12-31T23:00:00Z")));
		assertNull(subSolar.getSubSolarLongitudeLatitude(ms("2040-01-01T00:00:01Z")));
	}
}
