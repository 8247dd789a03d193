/*
 * Hosts the two clip tabs, each a GridActivity started with its own "tabindex" extra, and adds an
 * options menu with an about dialog. Every tab change requests a new interstitial ad, which is
 * shown when it finishes loading only while isAppRunning is true. onResume sets that flag and
 * onStop clears it, so an ad that arrives while the activity is stopped is not shown.
 */
package soundboard.one.app;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

import com.selrario.roqiya.afassy.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

//------------------------------------------------------------------------------
public class Sbtabs extends TabActivity
//------------------------------------------------------------------------------
{
	private Resources res;
	private TabHost m_tabhost;
	private MediaPlayer m_player;
	private boolean isAppRunning = false;

	//------------------------------------------------------------------------------
	public void onCreate(Bundle savedInstanceState)
	//------------------------------------------------------------------------------
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		res = getResources(); 
		
		m_tabhost = getTabHost();
		m_tabhost.setup();
		
		TabHost.TabSpec spec = m_tabhost.newTabSpec("tab1");
		spec.setIndicator("بصوت العفاسي");
		// The indexes 0 and 1 match the two cases of Soundboard's constructor; an index with no
		// case there gives an empty grid.
		spec.setContent(new Intent().setClass(this, GridActivity.class).putExtra("tabindex", 0));
		m_tabhost.addTab(spec);
		
		spec = m_tabhost.newTabSpec("tab2");
		spec.setIndicator("بصوت الغامدي");
		spec.setContent(new Intent().setClass(this, GridActivity.class).putExtra("tabindex", 1));
		m_tabhost.addTab(spec);
		
		// Runs after both addTab calls, so the tab widget already has one child per tab to
		// restyle.
		for (int i = 0; i < m_tabhost.getTabWidget().getChildCount(); i++) 
		{  
			m_tabhost.getTabWidget().getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.tab_indicator)); 
		}
		
		m_tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() 
		{
		  
		    @Override
		    public void onTabChanged(String tabId) 
		    {
		      // A new InterstitialAd is created and loaded on every change, so switching tabs
		      // quickly starts several loads, each of which may show when it completes.
		      showAdmobInterstitial();
		    }
		});
	}
		 
	 // Creates the menu items
	//------------------------------------------------------------------------------
	public boolean onCreateOptionsMenu(Menu menu)
	//------------------------------------------------------------------------------
	{
	  MenuInflater inflater = getMenuInflater();
	  inflater.inflate(R.menu.cmenu, menu);
	  return true;
	}

	//------------------------------------------------------------------------------
	public boolean onOptionsItemSelected(MenuItem item) 
	//------------------------------------------------------------------------------
	{
	  boolean bOperationResult = true;
	  switch (item.getItemId()) 
	  {
	  case R.id.about:
	    showAbout();
	    break;
	    
	  default:
	    bOperationResult = super.onOptionsItemSelected(item);
	    break;
	  }
	
	  return bOperationResult;
	}
	 
	//------------------------------------------------------------------------------
	private void showAbout()
    //------------------------------------------------------------------------------
	{
	  Dialog dlgAbout = new Dialog(this);  
	  dlgAbout.setContentView(R.layout.about);
	  dlgAbout.setTitle(R.string.about);
	  // setCancelable(true) lets the back key close the dialog.
	  dlgAbout.setCancelable(true);
	  dlgAbout.show();
	}
	
	//Setting up admob interstitial callback
	  private void showAdmobInterstitial() 
	  {
	    final InterstitialAd interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	    interstitialAd.setAdListener(new AdListener() 
	    {
	      public void onAdLoaded() 
	      {
	        super.onAdLoaded();
	        // onAdLoaded can fire after the user has left the activity; this check keeps the ad
	        // from opening then.
	        if(isAppRunning) 
	          interstitialAd.show();
	      }
	    });
	  }

	@Override
	protected void onResume() 
	{
	  super.onResume();
	  isAppRunning  = true;
	}

	@Override
	protected void onStop() 
	{
	  super.onStop();
	  isAppRunning = false;
	}
}
