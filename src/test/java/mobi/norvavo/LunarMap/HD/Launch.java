/*
 * Finds the launcher activity through the package manager instead of naming it, and runs it
 * through its full lifecycle. It then prints the text of the content view's first child and the
 * titles of the visible menu items.
 */
package mobi.norvavo.LunarMap.HD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * The app's start: runs it in Robolectric, its host here, as a launcher does, and prints what the
 * screen shows. mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launch component is not an Activity.
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, intent).setup().get();
		// The cast relies on the activity's content being a single TextView, as LunarMap sets up.
		System.out.println(((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText());
		Menu menu = new RoboMenu(activity);
		// The menu is filled by calling onCreateOptionsMenu directly on a RoboMenu, because no
		// real action bar is created here.
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).isVisible())
				System.out.println("[" + menu.getItem(i).getTitle() + "]");
	}
}
