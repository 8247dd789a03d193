// Stand-in for the AdMob SDK's InterstitialAd: no ad service is reached. loadAd reports the load
// to the listener later on the main thread, and show() opens a plain dialog naming the ad unit.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	private Context m_context;
	private String m_adUnitId;
	private AdListener m_listener;

	public InterstitialAd(Context context)
	{
		m_context = context;
	}

	public void setAdUnitId(String adUnitId)
	{
		m_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		m_listener = listener;
	}

	public void loadAd(AdRequest adRequest)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (m_listener != null)
					m_listener.onAdLoaded();
			}
		});
	}

	public void show()
	{
		new AlertDialog.Builder(m_context).setMessage("Interstitial ad: " + m_adUnitId).show();
	}
}
