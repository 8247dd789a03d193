/*
 * Robolectric tests that drive the first grid tab through the Device harness. Setup launches the
 * app, lays out the open tab and takes the GridActivity behind it. Taps check that each clip gets
 * a fresh player and that pause, stop and destroy reach it. Long-press menu choices check the
 * copied file, its media store row and the default ringtone settings. A blocked directory checks
 * the error dialog.
 */
package soundboard.one.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.selrario.roqiya.afassy.R;

import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest
{
	private ActivityController<?> m_controller;
	private GridActivity m_grid;
	private GridView m_buttons;

	@Before
	public void launch() throws Exception
	{
		// Must run before launch: it registers the media store provider and gives every clip a 500
		// ms length, so the shadow player can prepare them.
		Device.setUp();
		m_controller = Device.launch();
		Sbtabs tabs = (Sbtabs)m_controller.get();
		// The grid has no child buttons until the screen is measured and laid out, so getChildAt
		// depends on this.
		m_buttons = Device.openTab(tabs).findViewById(R.id.grid);
		// The open tab's activity, as the local activity manager started it under id "tab1".
		m_grid = (GridActivity)tabs.getLocalActivityManager().getActivity("tab1");
	}

	private MediaPlayer player()
	{
		// Read again on every call because each tap replaces the player object in this field.
		return ReflectionHelpers.getField(m_grid, "m_player");
	}

	@Test
	public void tapPlaysTheClipPauseStopsItAndDestroyReleasesIt()
	{
		// The player that exists before any tap must be released (END) once the first tap replaces
		// it.
		MediaPlayer idle = player();
		m_buttons.getChildAt(0).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
		MediaPlayer first = player();
		m_buttons.getChildAt(1).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// The second button's new player must be playing the raw resource b2.
		assertEquals(R.raw.b2, shadowOf(player()).getSourceResId());
		assertTrue(player().isPlaying());

		// The harness passes the screen's pause on to the open tab, where the player must stop;
		// destroy then reaches the tab and releases it.
		m_controller.pause();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
		m_controller.stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
	}

	private void choose(Button button, int item)
	{
		// The long-press must be handled, and it must open a three-item menu titled "Select
		// Function"; item is the 0-based index of the entry to pick.
		assertTrue(button.performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Function", shadowOf(menu).getTitle());
		assertEquals(3, shadowOf(menu).getAdapter().getCount());
		shadowOf(menu).clickOnItem(item);
	}

	@Test
	public void ringtoneThenAlarmCopiesTheClipAndSetsBothDefaults() throws Exception
	{
		Button button = (Button)m_buttons.getChildAt(2);
		choose(button, 0);
		// Item 0, then item 2, on the same third clip; the checks below expect one file and one
		// row carrying both the ringtone and alarm flags.
		choose(button, 2);

		File file = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/3 الجزء c3.mp3");
		assertArrayEquals(m_grid.getResources().openRawResource(R.raw.c3).readAllBytes(), Files.readAllBytes(file.toPath()));
		Uri audio = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		// Exactly one row may match the file's path, so the second choice must update the first
		// row rather than add another.
		Cursor row = m_grid.getContentResolver().query(audio, null, "_data = ?", new String[] { file.getAbsolutePath() }, null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals(1, row.getInt(row.getColumnIndex("is_ringtone")));
		assertEquals(1, row.getInt(row.getColumnIndex("is_alarm")));
		assertEquals(0, row.getInt(row.getColumnIndex("is_notification")));
		Uri uri = ContentUris.withAppendedId(audio, row.getLong(row.getColumnIndex("_id")));
		assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(m_grid, RingtoneManager.TYPE_RINGTONE));
		assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(m_grid, RingtoneManager.TYPE_ALARM));
	}

	private void assertDefault(int type, int resourceId) throws Exception
	{
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(m_grid, type);
		// Follows the default URI back to its media store row, then compares the file named in
		// _data with the raw resource byte for byte.
		Cursor row = m_grid.getContentResolver().query(uri, null, "_id = ?", new String[] { String.valueOf(ContentUris.parseId(uri)) }, null);
		assertTrue(row.moveToFirst());
		assertArrayEquals(m_grid.getResources().openRawResource(resourceId).readAllBytes(), Files.readAllBytes(new File(row.getString(row.getColumnIndex("_data"))).toPath()));
	}

	@Test
	public void sameTitleOnTheOtherTabKeepsTheFirstDefault() throws Exception
	{
		choose((Button)m_buttons.getChildAt(2), 0);
		Sbtabs tabs = (Sbtabs)m_controller.get();
		tabs.getTabHost().setCurrentTab(1);
		GridView other = Device.openTab(tabs).findViewById(R.id.grid);
		// Third clip on the second tab, item 1: a clip that the test name says shares its title
		// with the first tab's clip, now set as the notification.
		choose((Button)other.getChildAt(2), 1);

		// The ringtone must still be the first tab's c3 file, and the notification must be ef, so
		// the second copy must not overwrite the first.
		assertDefault(RingtoneManager.TYPE_RINGTONE, R.raw.c3);
		assertDefault(RingtoneManager.TYPE_NOTIFICATION, R.raw.ef);
	}

	@Test
	public void unwritableCardShowsTheError() throws Exception
	{
		File blocked = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones");
		blocked.getParentFile().mkdirs();
		// A plain file at the ringtones path stops that directory from being created, so the write
		// for item 1 fails.
		blocked.createNewFile();
		choose((Button)m_buttons.getChildAt(0), 1);
		assertEquals("Could not write to the memory card!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
