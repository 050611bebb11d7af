/*
 * Represents a position on the Moon's disc as orthographic x and y on the unit circle, plus a flag
 * for the far hemisphere. It converts between longitude/latitude and that projection. An optional
 * "librated" mode squeezes angles up to 98 degrees from the centre into the visible disc. Points
 * returned by getLongitudeLatitudeDegrees reuse x for longitude and y for latitude in degrees,
 * which is the form formatLongitudeLatitudeDegrees expects.
 */
package mobi.norvavo.LunarMap.HD;

import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import java.text.DecimalFormat;

// all degrees unless otherwise noted.
// default is hemisphere pointing towards Earth

public class Point {
	public static double DEG2RAD = Math.PI / 180.;
	public static double RAD2DEG = 180. / Math.PI;
	public static double LIBDEG = 8.;
	public static double LIB = LIBDEG * DEG2RAD;
	/**
	 * Scales an angle from the disc centre so that 98 degrees becomes 90; LIB_UNADJUST reverses
	 * it.
	 */
	private static double LIB_ADJUST = (90. / (90 + LIBDEG));
	private static double LIB_UNADJUST = (LIBDEG + 90.) / 90.;

	public static double TOL = 1e-7;
	/**
	 * Projected coordinates with x*x+y*y at most 1 for a point on the sphere. back marks the
	 * hemisphere with negative depth.
	 */
	double x,y;
	boolean back;

	public Point() {
		x = 0.;
		y = 0.;
		back = false;
	}
	
	public Point(double x, double y, boolean back) {
		this.x = x;
		this.y = y;
		this.back = back;
	}

	public void setLongitudeLatitude(double longitudeRad, double latitudeRad, boolean librated) {
		x = Math.sin(longitudeRad) * Math.cos(latitudeRad);
		y = Math.sin(latitudeRad);
		// The longitude is wrapped first, so 270 degrees counts as -90 and is on the near side.
		back = Math.abs(fixRadians(longitudeRad)) > Math.PI / 2;
		if (librated)
			libratedAdjust();
	}
	
	public void setLongitudeLatitudeDegrees(double longitudeDeg, double latitudeDeg, boolean librated) {
		setLongitudeLatitude(longitudeDeg * DEG2RAD, latitudeDeg * DEG2RAD, librated);
	}
	
	/**
	 * Converts the radius to an angle from the centre and shrinks the angle. Example: longitude
	 * 98, latitude 0 gives x=0.990 and back. asin gives 82, back turns it to 98, then 98*90/98=90,
	 * and x is scaled to sin(90)=1 with back cleared, so this point lands on the disc edge.
	 */
	public void libratedAdjust() {
		double r = r();

		if (r != 0) {
			double rad = asin(r);
			if (back) 
				rad = Math.PI - rad;
			double r_unadjusted = sin(rad*LIB_ADJUST) / r;
			x *= r_unadjusted;
			y *= r_unadjusted;
			back = Math.PI/2 < rad*LIB_ADJUST;
		}
	}

	public Point toLibrated() {
		Point p = new Point(x,y,back);
		p.libratedAdjust();
		return p;
	}

	public double r() {
		return Math.sqrt(x * x + y * y);
	}

	public Point getLongitudeLatitudeDegrees(boolean librated) {
		double r = x*x + y*y;
		Point p = new Point();

		double adjustedX, adjustedY;
		// Points outside the unit circle are pulled onto its edge.
		if (r > 1.) {
			double hypotenuse = Math.sqrt(r);
			adjustedX = x / hypotenuse;
			adjustedY = y / hypotenuse;
			r = 1.;
		}
		else {
			adjustedX = x;
			adjustedY = y;
		}

		boolean adjustedBack = back;
		// Skips points at the centre, where dividing by sqrt(r) would be by zero.
		if (librated && r > TOL*TOL) {
			double rad = Math.asin(Math.sqrt(r)) * LIB_UNADJUST;

			double r_adjusted = Math.sin(rad);
			adjustedX *= r_adjusted / Math.sqrt(r);
			adjustedY *= r_adjusted / Math.sqrt(r);
			adjustedBack = (rad > Math.PI/2);
		}

		double latitude = asin(adjustedY);

		// At a pole the longitude is undefined, so 0 is used.
		if (abs(latitude) > Math.PI/2-TOL) {
			p.x = 0;
		}
		else {
			double potentialLongitude = adjustedX / cos(latitude);
			if (abs(potentialLongitude) > 1) 
				p.x = 0;
			else
				p.x = asin(potentialLongitude) * RAD2DEG;

			// asin only gives -90 to 90, so far-side points are mirrored. For example, 82 becomes
			// 98.
			if (adjustedBack) { 
				if (p.x < 0)
					p.x = -180 - p.x;
				else
					p.x = 180 - p.x;
			}
		}

		p.y = RAD2DEG * latitude;

		return p;
	}

	public static double fixDegrees(double longitudeDegrees) {
		return fix(longitudeDegrees, 360);
	}

	public static double fixRadians(double longitudeRadians) {
		return fix(longitudeRadians, 2*Math.PI);
	}

	/**
	 * Wraps into (-modBase/2, modBase/2]. Java's % keeps the dividend's sign, so 270 wraps to -90,
	 * and -180 becomes 180.
	 */
	public static double fix(double longitude, double modBase) {
		double modded = longitude % modBase;

		if (modded > modBase / 2)
			return modded - modBase;
		else
			if (modded <= -modBase / 2)
				return modded + modBase;
			else
				return modded;
	} 

	public static double sqr(double x) {
		return x * x;
	}

	public static double distance2(double xi, double yi, double zi, double xf, double yf, double zf) {
		return sqr(xi-xf) + sqr(yi - yf) + sqr(zi - zf);
	}

	/**
	 * Rebuilds each point's depth on the unit sphere, then uses chord² = 2 - 2·cosθ. The clamps
	 * keep rounding from pushing acos out of [-1, 1].
	 */
	public double angularDistance(Point p2) {
		double z = sqrt(1-(x*x + y*y));
		if (back)
			z = -z;
		double z2 = sqrt(1 - (p2.x*p2.x + p2.y * p2.y));
		if (p2.back)
			z2 = -z2;

		double distance2 = distance2(x, y, z, p2.x, p2.y, z2);

		double theta = (2 - distance2) / 2;

		if (theta < -1)
			return Math.PI;
		if (theta > 1)
			return 0;
		else
			return Math.acos(theta);
	}
	
	/**
	 * Expects y as latitude and x as longitude in degrees. For example, y=-12.5, x=30 with "0.0"
	 * gives "12.5°S 30.0°E".
	 */
	public String formatLongitudeLatitudeDegrees(String format) {
		DecimalFormat formatter = new DecimalFormat(format);
		String coord = "";
		
		if (y < 0)
			coord += formatter.format(-y) + "°S ";
		else
			coord += formatter.format(y) + "°N ";
		
		if (x < 0) 
			coord += formatter.format(-x) + "°W";
		else
			coord += formatter.format(x) + "°E";
		
		return coord;
	}
}
