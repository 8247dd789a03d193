// Starts the app on the Robolectric stand-in device from its launcher intent and prints what the
// screen shows: each tab's label, then the open tab's clip titles.
package device;

import android.app.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Device.setUp();
		TabActivity tabs = (TabActivity)Device.launch().get();
		System.out.println("Tabs: " + String.join(" | ", Device.labels(tabs)));
		System.out.println("Clips: " + String.join(" | ", Device.titles(tabs)));
	}
}
