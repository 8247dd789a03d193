package soundboard.one.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrario.roqiya.afassy.R;
import com.google.android.gms.ads.AdView;

import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SbtabsTest
{
	private ActivityController<?> m_controller;
	private Sbtabs m_tabs;

	@Before
	public void launch() throws Exception
	{
		Device.setUp();
		m_controller = Device.launch();
		m_tabs = (Sbtabs)m_controller.get();
	}

	/**
	 * Expected titles come straight from the Soundboard, so a grid is compared with its clip data
	 * rather than with fixed strings.
	 */
	private static List<String> titles(Soundboard soundboard)
	{
		List<String> titles = new ArrayList<>();
		for (Clip clip : soundboard.getClips())
			titles.add(clip.getTitle());
		return titles;
	}

	@Test
	public void launcherShowsTwoTabsAndTheFirstBoard()
	{
		assertEquals(Arrays.asList("بصوت العفاسي", "بصوت الغامدي"), Device.labels(m_tabs));
		// On launch, the first tab shows board 0.
		assertEquals(titles(new Soundboard(0)), Device.titles(m_tabs));
	}

	@Test
	public void tabChangeOpensTheSecondBoardWithBannerAndShowsAnInterstitial()
	{
		m_tabs.getTabHost().setCurrentTab(1);
		assertEquals(titles(new Soundboard(1)), Device.titles(m_tabs));
		View tab = m_tabs.getTabHost().getCurrentView();
		AdView banner = (AdView)((LinearLayout)tab.findViewById(R.id.adsLayout)).getChildAt(0);
		assertTrue(banner.getText().toString().contains(m_tabs.getString(R.string.admob_banner_ad_unit_id)));
		// Once laid out at 480x800, the banner must have some height, and the grid must still be
		// taller than it.
		assertTrue(banner.getHeight() > 0 && tab.findViewById(R.id.grid).getHeight() > banner.getHeight());
		for (int i = 0; i < 2; i++)
			assertEquals(R.drawable.tab_indicator, shadowOf(m_tabs.getTabWidget().getChildTabViewAt(i).getBackground()).getCreatedFromResId());

		// The interstitial's load is only posted to the main looper, so no dialog exists yet;
		// idling runs that post, and the dialog naming the interstitial unit must then be showing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ad.isShowing());
		assertTrue(shadowOf(ad).getMessage().toString().contains(m_tabs.getString(R.string.admob_interstitial_ad_unit_id)));
	}

	@Test
	public void interstitialLoadedAfterStopStaysHidden()
	{
		m_tabs.getTabHost().setCurrentTab(1);
		// Pausing and stopping before the looper runs makes the load callback arrive after stop,
		// and it must then show nothing.
		m_controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void menuOpensAbout()
	{
		// Picks the about item as the options menu would; true means the activity handled it.
		assertTrue(m_tabs.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.about, 0));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing() && shadowOf(about).isCancelable());
		assertEquals(m_tabs.getString(R.string.about), shadowOf(about).getTitle());
		ArrayList<View> text = new ArrayList<>();
		// The about text must appear in exactly one view of the dialog.
		about.getWindow().getDecorView().findViewsWithText(text, m_tabs.getString(R.string.about_text), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, text.size());
	}
}
