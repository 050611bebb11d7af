/*
 * Plain JUnit tests for Point, run without Robolectric. They cover longitude and latitude round
 * trips with and without libration, the back flag for far-side points, how fix folds values,
 * angular distance in radians, and formatting with S and W.
 */
package mobi.norvavo.LunarMap.HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PointTest {
	private static Point at(double longitude, double latitude, boolean librated) {
		Point p = new Point();
		p.setLongitudeLatitudeDegrees(longitude, latitude, librated);
		return p;
	}

	@Test
	public void longitudeLatitudeComeBack() {
		for (boolean librated : new boolean[] {false, true}) {
			Point back = at(-40, 25, librated).getLongitudeLatitudeDegrees(librated);
			assertEquals(-40, back.x, 1e-6);
			assertEquals(25, back.y, 1e-6);
		}
		// Libration brings a limb feature 95° out onto the visible disc, and back again.
		Point limb = at(-95, -20, true);
		assertFalse(limb.back);
		assertEquals(-95, limb.getLongitudeLatitudeDegrees(true).x, 1e-6);
		// At 130° the point stays on the back even with libration, unlike the limb point at -95°.
		assertTrue(at(130, -20, true).back);
	}

	@Test
	public void fixFoldsIntoHalfOpenRange() {
		// 270 lies above 180, so 360 is subtracted to give -90. -180 maps to 180, which shows the
		// range is (-180, 180].
		assertEquals(-90, Point.fix(270, 360), 0);
		assertEquals(180, Point.fix(-180, 360), 0);
		assertEquals(180, Point.fixDegrees(540), 0);
	}

	@Test
	public void angularDistance() {
		assertEquals(Math.PI / 2, at(0, 0, false).angularDistance(at(90, 0, false)), 1e-9);
		// The looser tolerance at the antipode allows for lost precision when the cosine is near
		// -1.
		assertEquals(Math.PI, at(0, 0, false).angularDistance(at(180, 0, false)), 1e-6);
	}

	@Test
	public void formatsSouthAndWest() {
		// A negative longitude gives W and a negative latitude gives S. Latitude is printed first,
		// with each value rounded to one decimal.
		assertEquals("43.3°S 11.4°W", new Point(-11.36, -43.31, false).formatLongitudeLatitudeDegrees("0.0"));
	}
}
