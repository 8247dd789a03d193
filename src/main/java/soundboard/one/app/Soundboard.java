/*
 * Builds the ordered list of clips for one tab: index 0 gives ten clips, index 1 gives twelve, and
 * any other index leaves the list empty. Each Clip pairs a title with a raw resource id, and the
 * list keeps the order the constructor adds them in.
 */
package soundboard.one.app;

import com.selrario.roqiya.afassy.R;

import java.util.ArrayList;
import java.util.List;

//------------------------------------------------------------------------------
public class Soundboard
//------------------------------------------------------------------------------
{
	/**
	 * getClips returns this list itself, not a copy, so changes made through it or through addClip
	 * are seen by every holder.
	 */
	protected List<Clip> m_samples = new ArrayList<Clip>();

	//------------------------------------------------------------------------------
	public Soundboard(int nIdx)
	//------------------------------------------------------------------------------
	{
		switch(nIdx)
		{
		case 0:
		{
		  addClip( new Clip("1 الجزء", R.raw.a1) );
		  addClip( new Clip("2 الجزء", R.raw.b2) );
		  addClip( new Clip("3 الجزء", R.raw.c3) );
		  addClip( new Clip("4 الجزء", R.raw.d4) );
		  addClip( new Clip("5 الجزء" , R.raw.e5) );
		  addClip( new Clip("6 الجزء" , R.raw.f6) );
		  addClip( new Clip("7 الجزء" , R.raw.g7) );
		  addClip( new Clip("8 الجزء" , R.raw.h8) );
		  addClip( new Clip("9 الجزء" , R.raw.i9) );
		  addClip( new Clip("10 الجزء", R.raw.k11) );
		}
		break;
		
		case 1:
		{
		  addClip( new Clip("1 الجزء", R.raw.ab) );
		  addClip( new Clip("2 الجزء", R.raw.cd) );
		  addClip( new Clip("3 الجزء", R.raw.ef) );
		  addClip( new Clip("4 الجزء" , R.raw.gh) );
		  addClip( new Clip("5 الجزء", R.raw.ij) );
		  addClip( new Clip("6 الجزء", R.raw.kl) );
		  addClip( new Clip("7 الجزء", R.raw.mn) );
		  addClip( new Clip("8 الجزء", R.raw.op) );
		  addClip( new Clip("9 الجزء" , R.raw.qr) );
		  addClip( new Clip("10 الجزء" , R.raw.uv) );
		  addClip( new Clip("11 الجزء" , R.raw.wx) );
		  addClip( new Clip("12 الجزء" , R.raw.yz) );		  
		}
		break;
		
		default:
		break;		
		}		
	}
	
	//------------------------------------------------------------------------------
	public List<Clip> getClips()
	//------------------------------------------------------------------------------
	{
		return m_samples;
	}
	
	//------------------------------------------------------------------------------
	public void addClip(Clip clip)
	//------------------------------------------------------------------------------
	{
		// There is no check for null or duplicates; a clip added twice appears twice.
		m_samples.add(clip);
	}
	
	//------------------------------------------------------------------------------
	public int getSize()
	//------------------------------------------------------------------------------
	{
		return m_samples.size();
	}
	
	//------------------------------------------------------------------------------
	public Clip get(int idx)
	//------------------------------------------------------------------------------
	{
		// idx must run from 0 to getSize() - 1; outside that ArrayList.get throws
		// IndexOutOfBoundsException, for example get(10) on tab 0's ten clips.
		return m_samples.get(idx);
	}
	
}
