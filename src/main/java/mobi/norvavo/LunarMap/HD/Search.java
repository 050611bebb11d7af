/*
 * Full-screen search over lunar features. The list filters as the user types, and picking an entry
 * opens the map on that feature. The feature list is loaded from assets on each resume, using the
 * centre longitude passed in the intent. Each text edit calls generateListItems, which refills the
 * adapter. A click stores the chosen name under PREF_GOTO_FEATURE and then starts LunarMap, which
 * can read it from the shared preferences.
 */
package mobi.norvavo.LunarMap.HD;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Search extends Activity {
	public static final String CENTER_LONGITUDE = "centerLongitude";
	
	ListView list;
	ArrayList<String> listItems;
	EditText text;
	ArrayList<Feature> features;
	double centerLongitude;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags( 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN
        		);

        // Defaults to 0 when the caller gives no centre longitude.
        centerLongitude = getIntent().getDoubleExtra(CENTER_LONGITUDE, 0);
        setContentView(R.layout.search);
    }
    
    public void onResume() {
    	super.onResume();
    	final Search search = this;
    	
    	// Loaded with the centre longitude, which affects each feature's librated coordinate used
    	// in the back-side filter.
    	features = Feature.getFeatures(getAssets(), centerLongitude);
    	listItems = new ArrayList<String>();
    	
    	text = (EditText)findViewById(R.id.searchText);
    	text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				generateListItems();
			}
		});

    	text.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Returning false leaves every key to the EditText's default handling.
				return false;
				}
			}
    		);
    	list = (ListView)findViewById(R.id.features);
    	
    	// The adapter is built over listItems, so its clear and add change that same list, which
    	// getView and the click handler read by position.
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
    			R.layout.oneline,
    			listItems) {
    		
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v;
				if (convertView == null) {
					v = View.inflate(search, R.layout.oneline, null);
				}
				else
					v = convertView;
				
				TextView tv = (TextView)v.findViewById(R.id.text1);
				tv.setText(listItems.get(position));

				return v;
			}
    	};
    	
    	list.setAdapter(adapter);
    	// Must come after setAdapter, because generateListItems fetches the adapter from the list.
    	generateListItems();
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				Intent intent = new Intent(search, LunarMap.class);
				SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(search).edit();
				ed.putString(Options.PREF_GOTO_FEATURE, listItems.get(pos));
				// commit writes synchronously, so the name is stored before LunarMap starts.
				ed.commit();
				startActivity(intent);				
			}
		});
    }
    
    /**
     * An empty query lists every feature. Otherwise the match is a case-insensitive substring test
     * on either name, and each match adds its display name once.
     */
    private void generateListItems() {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>)list.getAdapter();
        String s = text.getText().toString().toLowerCase();
        
        adapter.clear();
        boolean all = s.length() == 0;
        
        for (Feature f: features) {
        	// Features whose librated position is on the far side are never offered.
        	if (f.libratedCoord.back)
        		continue;
        	if (all || f.name.toLowerCase().contains(s) || f.simplerName.toLowerCase().contains(s))
        		adapter.add(f.name);
        }
    }
}
