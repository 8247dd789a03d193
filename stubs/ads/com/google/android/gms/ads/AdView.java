// Stand-in for the AdMob SDK's AdView: no ad service is reached; a loaded banner is a plain line
// of text naming its ad unit, as tall as that text.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView
{
	private String m_adUnitId;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
		m_adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void loadAd(AdRequest adRequest)
	{
		setText("Ad: " + m_adUnitId);
	}
}
