// Stand-in for the AdMob SDK's AdListener: no ad service is reached.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}
}
