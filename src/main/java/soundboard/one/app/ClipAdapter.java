/*
 * Backs the clip grid with a Soundboard: getCount and getItem read it on every call, so the grid
 * always shows its current size and clips. Item ids are just positions. getView binds one clip to
 * a Button and wires its tap to the activity's player and its long-press to the activity's context
 * menu.
 */
package soundboard.one.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

//------------------------------------------------------------------------------
public class ClipAdapter extends BaseAdapter
//------------------------------------------------------------------------------
{
	/**
	 * Fills the grid with one plain Button per clip of the soundboard. The button is tagged with
	 * its Clip, plays it on a tap and opens the activity's context menu on a long-press.
	 */
	private GridActivity m_activity;
	/**
	 * Read on each adapter call and never copied, so the grid follows this soundboard's size and
	 * order.
	 */
	private Soundboard m_soundboard;

	//------------------------------------------------------------------------------
	public ClipAdapter(GridActivity activity, Soundboard soundboard)
	//------------------------------------------------------------------------------
	{
		m_activity = activity;
		m_soundboard = soundboard;
	}

	//------------------------------------------------------------------------------
	public int getCount()
	//------------------------------------------------------------------------------
	{
		return m_soundboard.getSize();
	}

	//------------------------------------------------------------------------------
	public Object getItem(int position)
	//------------------------------------------------------------------------------
	{
		return m_soundboard.get(position);
	}

	//------------------------------------------------------------------------------
	public long getItemId(int position)
	//------------------------------------------------------------------------------
	{
		// The id is the position itself, so the third clip gets id 2.
		return position;
	}

	//------------------------------------------------------------------------------
	public View getView(int position, View convertView, ViewGroup parent)
	//------------------------------------------------------------------------------
	{
		final Clip clip = m_soundboard.get(position);
		// A recycled view is reused only when it is a Button; a null or other view fails
		// instanceof and a new Button is made.
		Button button = (convertView instanceof Button) ? (Button)convertView : new Button(m_activity);
		button.setText(clip.getTitle());
		button.setTag(clip);
		// A new listener is set on every bind and replaces the one a recycled button carried, so a
		// reused button plays its new clip, not its old one.
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				m_activity.play(clip.getResourceId());
			}
		});
		// Without this the long-press would open no menu; it is done on each bind, so reused
		// buttons are covered too.
		m_activity.registerForContextMenu(button);
		return button;
	}
}
