/*
 * Loads the lunar features from the features.txt asset into a list, each with a name stripped of
 * accents for searching and a coordinate seen from a chosen centre longitude. getFeatures is the
 * only entry point, and LunarMap calls it with centre 0.
 */
package mobi.norvavo.LunarMap.HD;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;

public class Feature {
	String name;
	/** The name without diacritics, so that "angstrom" finds Ångström. */
	String simplerName;
	double longitude, latitude;
	Point libratedCoord = new Point();

	/**
	 * Reads the asset features.txt, one feature a line: name, latitude and longitude in degrees,
	 * north and east positive, separated by tabs. libratedCoord is seen from centerLongitude. On
	 * an IOException the features read so far are returned.
	 */
	public static ArrayList<Feature> getFeatures(AssetManager assets, double centerLongitude) {
		ArrayList<Feature> features = new ArrayList<Feature>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(assets.open("features.txt"), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				String[] fields = line.split("\t");
				Feature f = new Feature();
				f.name = fields[0];
				// NFD splits each accented letter into a base letter plus combining marks, and
				// \p{M} then removes the marks, so "Ångström" becomes "Angstrom".
				f.simplerName = Normalizer.normalize(f.name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
				f.latitude = Double.parseDouble(fields[1]);
				f.longitude = Double.parseDouble(fields[2]);
				// Subtracting the centre moves the centre longitude to 0. For example, a feature
				// at 170 seen from centre 180 is placed at -10.
				f.libratedCoord.setLongitudeLatitudeDegrees(f.longitude - centerLongitude, f.latitude, true);
				features.add(f);
			}
			in.close();
		}
		catch (IOException e) {
		}
		return features;
	}
}
