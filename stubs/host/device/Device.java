// Stands in for the Android device that the app runs on, inside Robolectric (test class path
// only): Android's own tab classes instead of Robolectric's legacy shadows, tab activities started,
// paused and destroyed with their screen, a media store, sound clips the player knows, and the launcher.
package device;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selrario.roqiya.afassy.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Device
{
	/** Registers the media store and lets the player prepare every clip (half a second each). */
	public static void setUp()
	{
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Starts the activity that the manifest's launcher intent names, on screen. */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException
	{
		Context context = RuntimeEnvironment.getApplication();
		return build(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
	}

	/** The activity that the intent's component names, not yet created. */
	private static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException
	{
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Lays the screen out at 480x800 and gives the open tab's content. */
	public static View openTab(TabActivity tabs)
	{
		View screen = tabs.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		return tabs.getTabHost().getCurrentView();
	}

	/** The tabs' labels as the screen shows them. */
	public static List<String> labels(TabActivity tabs)
	{
		List<String> labels = new ArrayList<>();
		TabWidget widget = tabs.getTabWidget();
		for (int i = 0; i < widget.getTabCount(); i++)
			labels.add(((TextView)widget.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
		return labels;
	}

	/** The open tab's clip titles as its grid shows them. */
	public static List<String> titles(TabActivity tabs)
	{
		List<String> titles = new ArrayList<>();
		GridView grid = openTab(tabs).findViewById(R.id.grid);
		for (int i = 0; i < grid.getChildCount(); i++)
			titles.add(((TextView)grid.getChildAt(i)).getText().toString());
		return titles;
	}

	@Implements(TabActivity.class)
	public static class ShadowTabActivity extends ShadowActivityGroup
	{
	}

	@Implements(TabHost.class)
	public static class ShadowTabHost extends ShadowViewGroup
	{
	}

	@Implements(TabHost.TabSpec.class)
	public static class ShadowTabSpec
	{
	}

	/** Starts each tab's activity once, resumes the open one and passes the screen's pause and destroy on. */
	@Implements(LocalActivityManager.class)
	public static class ShadowLocalActivityManager
	{
		private final Map<String, ActivityController<? extends Activity>> m_tabs = new HashMap<>();
		private ActivityController<? extends Activity> m_open;
		private boolean m_paused;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException
		{
			ActivityController<? extends Activity> tab = m_tabs.get(id);
			if (tab == null)
			{
				tab = build(intent).create().start();
				m_tabs.put(id, tab);
			}
			if (tab != m_open)
			{
				if (m_open != null && !m_paused)
					m_open.pause();
				m_open = tab.resume();
				m_paused = false;
			}
			return tab.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id)
		{
			return m_tabs.containsKey(id) ? m_tabs.get(id).get() : null;
		}

		@Implementation
		protected void dispatchPause(boolean finishing)
		{
			if (m_open != null && !m_paused)
				m_open.pause();
			m_paused = true;
		}

		@Implementation
		protected void dispatchResume()
		{
			if (m_open != null && m_paused)
				m_open.resume();
			m_paused = false;
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing)
		{
			for (ActivityController<? extends Activity> tab : m_tabs.values())
				tab.destroy();
		}
	}

	/** The device's media store: one SQLite table of audio files. */
	public static class MediaStoreProvider extends ContentProvider
	{
		private SQLiteDatabase m_db;

		public boolean onCreate()
		{
			m_db = SQLiteDatabase.create(null);
			m_db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT, artist TEXT,"
					+ " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			return m_db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
		}

		public Uri insert(Uri uri, ContentValues values)
		{
			return ContentUris.withAppendedId(uri, m_db.insert("audio", null, values));
		}

		public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return m_db.delete("audio", selection, selectionArgs);
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			return m_db.update("audio", values, selection, selectionArgs);
		}

		public String getType(Uri uri)
		{
			return null;
		}
	}
}
