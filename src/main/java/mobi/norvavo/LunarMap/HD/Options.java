/*
 * Holds the app's preference keys and shows the settings screen built from the options XML
 * resource. Each selectable setting's summary shows the label for its stored value. Four parallel
 * static arrays tie each such key to its value array, its label array and its default. getString
 * and setOrientation are static so other activities can read settings with the same defaults.
 * Summaries are refreshed in onResume and again on every change, but only while the screen is
 * between onResume and onPause, which register and unregister the change listener.
 */
package mobi.norvavo.LunarMap.HD;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Options extends PreferenceActivity
implements OnSharedPreferenceChangeListener
{
	/**
	 * setOrientation handles only 0 to 2, so a stored "3" takes the default branch and requests
	 * SCREEN_ORIENTATION_BEHIND.
	 */
	public static String ORIENTATION_HARD = "3";
    public static final String PREF_INTERNET_SOURCE = "internetSource";
	public static final String PREF_TERRAIN = "terrain";
	public static final String PREF_CIRCLES = "circles";
	public static final String PREF_TERMINATOR = "terminator";
	public static final String PREF_COORDS = "coords";
	public static final String PREF_MULTITOUCH = "multitouch";
	public static final String PREF_LINE_WIDTH = "lineWidth";
	public static final String PREF_TERMINATOR_COLOR = "terminatorColor";
	public static final String PREF_CIRCLE_COLOR = "circleColor";
	public static final String PREF_LABEL_COLOR = "labelColor";
	public static final String PREF_MIN_LABEL_SIZE = "minLabelSize";
	public static final String PREF_LABELS = "labels";
	public static final String PREF_SMART_LABELS = "smartLabels";
	public static final String PREF_LEGEND = "legend";
	public static final String PREF_CURRENT_LATITUDE = "currentLatitude";
	public static final String PREF_CURRENT_LONGITUDE = "currentLongitude";
	public static final String PREF_SCREEN_X = "screenX";
	public static final String PREF_SCREEN_Y = "screenY";
	public static final String PREF_LAST_MAP = "lastMap";
	public static final String PREF_LAST_CENTER_LONGITUDE = "lastCenterLongitudeDegrees";
	
	public static final String PREF_LITE_ZOOM_MESSAGE_DONE = "liteZoomMessageDone";
	public static final String PREF_MAP = "map";
	public static final String PREF_ZOOM = "zoom";
	public static final String PREF_DOUBLE_TAP_ZOOM = "doubleTapZoom";
	public static final String PREF_TAP_INFO = "tapInfo";
	public static final String PREF_GOTO_FEATURE = "goToFeature";
	public static final String PREF_SOUTHERN_HEMISPHERE = "southernHemisphere";
	public static final String PREF_ORIENTATION = "orientation";
	public static final String PREF_OBJECT_ORIENTATION = "objectOrientation";
	public static final String PREF_FADE_LARGER = "fadeLarger";
	public static final String PREF_SET_DETAIL = "setDetails";
	/**
	 * Kept private because callers build detail keys through prefDetail, never from this prefix
	 * alone.
	 */
	private static final String PREF_DETAIL = "detail_";
	public static final String PREF_DISAPPEAR_ZOOM = "disappearZoom";
	public static final String PREF_ZOOM_VOLUME = "zoomVolume";
	public static final String PREF_PLEASEBUY_TIME = "pleaseBuyTime";
	public static final String PREF_PLEASEBUY_VERSION = "pleaseBuyVersion";
	public static final String PREF_PREV_ORIENTATION = "prevOrientation";
	public static final String PREF_UPDATE_VERSION = "updateVersion";

	/**
	 * Index i in target, entryValues, entries and defaults describes one preference, so all four
	 * arrays must keep the same length and order. For example, index 3 is circleColor, with values
	 * from colors, labels from color_labels and default "#0000FF".
	 */
	private static String[]target = {
		PREF_ORIENTATION,
		PREF_OBJECT_ORIENTATION,
		PREF_LABEL_COLOR,
		PREF_CIRCLE_COLOR,
		PREF_LINE_WIDTH,
		PREF_MIN_LABEL_SIZE ,
		PREF_INTERNET_SOURCE,
		PREF_TERMINATOR_COLOR,
	};

	private static int[] entryValues = {
		R.array.orientations,
		R.array.object_orientations,
		R.array.colors,
		R.array.colors,
		R.array.widths,
		R.array.min_label_sizes,
		R.array.internet_sources,
		R.array.colors,
	};
	
	/**
	 * The internet source row uses internet_sources for both values and labels, so its summary is
	 * the stored value itself.
	 */
	private static int[] entries = {
		R.array.orientation_labels,
		R.array.object_orientation_labels,
		R.array.color_labels,
		R.array.color_labels,
		R.array.width_labels,
		R.array.min_label_size_labels,
		R.array.internet_sources,
		R.array.color_labels,
	};
	
	/**
	 * Used both by getString and by setSummary when a key has never been stored.
	 */
	private static String[] defaults = {
		"0",
		"0",
		"yellow",
		"#0000FF",
		"0",
		"13",
		"The-Moon Wiki",
		"white",
	};

	/**
	 * A linear scan finds the key's default. For example, "lineWidth" is at index 4, so an unset
	 * lineWidth reads as "0".
	 */
	public static String getString(SharedPreferences options, String key) {
		for (int i=0; i<target.length; i++) {
			if (target[i].equals(key))
				return options.getString(key, defaults[i]);
		}
		// Keys not in target fall back to an empty string.
		return options.getString(key, "");
	}
	
	/**
	 * Zoom levels that roundZoom maps to the same value share one detail key.
	 */
	public static String prefDetail(int zoom) {
		return PREF_DETAIL + ImageLoader.roundZoom(zoom);
	}
	
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.options);
    }

    /**
     * Reapplies the orientation setting on each resume, so this screen follows a newly stored
     * choice. Summaries are rebuilt because values may have changed while the listener was
     * unregistered.
     */
    public void onResume() {
    	super.onResume();
    	setOrientation(this);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setSummaries();
    }
    
    public void setSummaries() {
		for (int i=0; i<target.length; i++) {
			setSummary(i);
		}

		// Runs after the loop, so this text replaces the terminator color summary that
		// setSummary(7) just wrote.
		if (LunarMap.checkVersion(this) == 1) {
			findPreference(PREF_TERMINATOR).setSummary("Only in HD version.");
			findPreference(PREF_TERMINATOR_COLOR).setSummary("Only in HD version.");
		}
    }

    /**
     * Keys not found in target, such as the checkbox keys, are ignored.
     */
    public void setSummary(String key) {
    	for (int i=0; i<target.length; i++) {
    		if (target[i].equals(key)) {
        		setSummary(i);
        		break;
    		}
    	}
    }
    
    /**
     * Looks up the stored value, or the default, in the value array and shows the label at the
     * same position. If no value matches, the old summary is left unchanged.
     */
    public void setSummary(int i) {
        SharedPreferences options = PreferenceManager.getDefaultSharedPreferences(this);
    	Resources res = getResources();
    	Preference p = findPreference(target[i]);
   		String val = options.getString(target[i], defaults[i]);
   		String[] values = res.getStringArray(entryValues[i]);
   		String[] labels = res.getStringArray(entries[i]);
   		for (int j=0; j<values.length; j++)
   			if  (values[j].equals(val)) {
   				p.setSummary(labels[j]);
   				break;
   			}	
    }

	/**
	 * A stored "0", which is also the default, gives SCREEN_ORIENTATION_SENSOR. A non-numeric
	 * stored value makes Integer.parseInt throw NumberFormatException.
	 */
	public static void setOrientation(Activity activity) {
        SharedPreferences options = PreferenceManager.getDefaultSharedPreferences(activity);
    	int orientation = Integer.parseInt(Options.getString(options, Options.PREF_ORIENTATION));
		
		switch (orientation) {
		case 0:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		case 1:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 2:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
			break;
		}
    }
    
    protected void onPause() {
    	super.onPause();
        // Unregistering here keeps the listener from calling findPreference on a screen that is no
        // longer shown.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences options, String key) {
		// Called for every changed key; setSummary(String) filters out keys without a label
		// mapping.
		setSummary(key);
	}
}
