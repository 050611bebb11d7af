/*
 * Loads a table of evenly spaced sub-solar longitude/latitude samples from a binary asset. It
 * interpolates linearly between them for a given time in milliseconds. Any read failure, including
 * an empty table, leaves the arrays null, so isValid returns false and every lookup returns null.
 */
package mobi.norvavo.LunarMap.HD;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SubSolar {
	float[] lon, lat;
	long spacing;
	long t0;
	int n;
	
	public SubSolar(Context context) {		
		try {
			InputStream data = context.getAssets().open("subsolar.bin");
			n = readInt(data);
			
			if (n == 0)
				throw(new IOException());

			LunarMap.log("SubSolar: "+n);
			
			// The header stores seconds; multiplying by 1000L turns them into milliseconds in long
			// arithmetic, avoiding int overflow.
			spacing = readInt(data) * 1000L;
			t0 = readInt(data) * 1000L;
			// This header field is read only to skip past it.
			readInt(data);
			
			lon = new float[n];
			lat = new float[n];
			
			for (int i=0; i<n; i++) {
				lon[i] = Float.intBitsToFloat(readInt(data));
				lat[i] = Float.intBitsToFloat(readInt(data));
			}
			
			data.close();
		}
		catch(IOException e) {
			lon = null;
			lat = null;
		}
	}

	public Point getSubSolarLongitudeLatitude(long t) {
		if (lon == null)
			return null;
		
		// floorDiv rounds down, so times before t0 give a negative index. Example: t = t0 +
		// 1.5·spacing gives i=1 and f=0.5, halfway between samples 1 and 2.
		long i = Math.floorDiv(t-t0, spacing);
		LunarMap.log("SubSolar "+t+ "  "+t0+" "+spacing+" "+(t0+spacing*i)+" "+i);
		if (i<0)
			return null;
		// Interpolation needs sample i+1, so times at or after the last sample return null.
		if (i+1 >= n) 
			return null;
		
		double f = (double)(t-t0-spacing*i) / spacing;
		return new Point(lon[(int)i] * (1-f) + lon[(int)i+1] * f, lat[(int)i] * (1-f) + lat[(int)i+1] * f, false);
	}

	/**
	 * Decodes four bytes as a big-endian int. A short read throws instead of returning a partial
	 * value.
	 */
	private int readInt(InputStream data) throws IOException {
		byte[] b = new byte[4];
		
		if (4 != data.read(b, 0, 4))
			throw new IOException();
		
		return ((b[0]&0xff) << 24) | ((b[1]&0xff) << 16) | ((b[2]&0xff) << 8) | (b[3]&0xff);
	}

	public boolean isValid() {
		return lon != null;
	}

}
