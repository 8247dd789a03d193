/*
 * Shows one tab's clips in a grid, plays a clip through one MediaPlayer, and lets a long-pressed
 * clip button become the phone's ringtone, notification or alarm sound. onCreate reads the tab
 * index from the launching intent, builds a Soundboard for it, hands it to the grid's adapter and
 * adds a banner ad. play() replaces m_player on each call, while onPause stops it and onDestroy
 * releases it. The context menu saves the pressed button so onContextItemSelected can pass its
 * Clip tag to setRingtone, which copies the clip to external storage and registers it in
 * MediaStore.
 */
package soundboard.one.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selrario.roqiya.afassy.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

//------------------------------------------------------------------------------
public class GridActivity extends Activity
//------------------------------------------------------------------------------
{
  private LinearLayout adsLayout;
  /**
   * Replaced by play() for each clip, so the lifecycle methods below act on whichever player is
   * current; the first one, made in onCreate, has no data source and so is not playing.
   */
  private MediaPlayer m_player = null;
  private GridView m_grid = null;
  /**
   * Written by onCreateContextMenu and read by onContextItemSelected; it holds the last button a
   * menu was opened for.
   */
  private Button m_contextMenuCaller;	
	//------------------------------------------------------------------------------
	public void onCreate(Bundle savedInstanceState)
	//------------------------------------------------------------------------------
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);

		adsLayout = findViewById(R.id.adsLayout);
		m_player = new MediaPlayer();		
		// Sbtabs passes 0 or 1 here. getExtras() returns null when the intent has no extras, so
		// the activity must be started with the "tabindex" extra. Any index other than 0 or 1
		// gives an empty Soundboard.
		int tabIndex = this.getIntent().getExtras().getInt("tabindex");
	
		m_grid = findViewById(R.id.grid);
		Soundboard soundboard = new Soundboard(tabIndex);
		m_grid.setAdapter(new ClipAdapter(this,soundboard));
		showAdmobBanner();
	}
	//------------------------------------------------------------------------------
	protected void onPause()
    //------------------------------------------------------------------------------
	{
		super.onPause();
		// Stopping here keeps a clip from playing on once this activity is paused; the player
		// itself is kept until onDestroy.
		if(m_player.isPlaying())
			m_player.stop();
	}
	//------------------------------------------------------------------------------
	protected void onDestroy()
	//------------------------------------------------------------------------------
	{
		super.onDestroy();
		m_player.release();
	}
    //------------------------------------------------------------------------------
	public void play(int resourceId)
	//------------------------------------------------------------------------------
	{
		// The previous player is stopped if it is still playing, then released. Each call then
		// creates a new player for the requested clip.
		if(m_player.isPlaying())
			m_player.stop();
		m_player.release();

		// MediaPlayer.create returns an already prepared player, or null when the resource cannot
		// be opened, in which case nothing starts.
		m_player = MediaPlayer.create(this,resourceId);
		if(m_player != null)
			m_player.start();
	}

	//------------------------------------------------------------------------------
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
	//------------------------------------------------------------------------------
	{
	  super.onCreateContextMenu(menu, v, menuInfo);
	  // An exact class test: a subclass of Button would not match, and any other view gets only
	  // what the superclass added.
	  if ( v.getClass() == Button.class )
	  {
	    // Saved because onContextItemSelected receives only the MenuItem, not the view the menu
	    // was opened for.
	    m_contextMenuCaller = (Button)v;
	    MenuInflater inflater = getMenuInflater();
	    menu.setHeaderTitle("Select Function");
	    inflater.inflate(R.menu.popup, menu);	   
	  }
	}
	
	//------------------------------------------------------------------------------
	public boolean onContextItemSelected(MenuItem item)
	//------------------------------------------------------------------------------
	{
	  Boolean bOperationResult = true;
	  
	  // Each of the three items passes the saved button's tag with the matching RingtoneManager
	  // type, and the tag must be a Clip or the cast throws. These cases return true whether or
	  // not setRingtone succeeds; any other item goes to the superclass.
	  switch ( item.getItemId() )
	  {
	  //handles event of setting ringtone
	    case R.id.menu_ringtone:
	    	
	      setRingtone( (Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_RINGTONE );	      
	      break;
	      
	      //handles event of setting notification
	    case R.id.menu_notification:
	  	    	
	    	setRingtone( (Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_NOTIFICATION );	      
	      break;
	      
	      //handles event of setting alarm
	    case R.id.menu_alarm:
	    	
	    	setRingtone( (Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_ALARM );	      
	      break;
	      
	    default :
	      bOperationResult = super.onContextItemSelected(item);
	    break;    
	  }   
	   
	  return bOperationResult;
	}
	
	//shows an alert dialog with a message
	//------------------------------------------------------------------------------
	private void showMessage(String sMsg)
	//------------------------------------------------------------------------------
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);   
        alert.setMessage(sMsg);  
        alert.show();
	}
	
	 //------------------------------------------------------------------
	 private boolean setRingtone(Clip clip, int nRingType)
	//------------------------------------
	{
	 // Copies the clip's raw resource to <external storage>/media/audio/ringtones/<title> <resource name>.mp3.
	 // It then replaces that file's MediaStore row and makes it the default sound for nRingType. For
	 // example, the title "3 الجزء" of the clip R.raw.c3 gives "3 الجزء c3.mp3". Returns false,
	 // after showing a dialog, if the copy or the store update fails.
	 File file;

	 //read the sound resource
	 	    try
	 	    {		    	
	 	      // Both tabs use the same titles, so the resource name keeps each clip's file apart.
	 	      InputStream in=getBaseContext().getResources().openRawResource(clip.getResourceId());
	 	      file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/media/audio/ringtones/" , String.format("%s %s.mp3", clip.getTitle(), getResources().getResourceEntryName(clip.getResourceId())) );
	 	      // The directory, with any missing parents, is made before the output stream is
	 	      // opened, because FileOutputStream does not create directories.
	 	      File fileparent = file.getParentFile();
	 	      Log.w("dir", fileparent.getAbsolutePath() );
	 	      //create the dir needed
	 	      if(!fileparent.exists()) fileparent.mkdirs();

	 	      //create the file
	 	      OutputStream out = new FileOutputStream(file);
	 	      //copy the resource in chunks
	 	      byte buff[] = new byte[1024];

          // in.read returns the number of bytes read, up to 1024, or -1 at the end; writing only
          // len bytes keeps the last, shorter chunk from carrying stale bytes. A 2500-byte clip is
          // written as 1024, 1024 and 452.
          for(int len = in.read(buff); len != -1; len = in.read(buff))
	 	        out.write(buff, 0, len);
	 	      
	 	      in.close();
	 	      out.close();	 	      
	 	    }
	 	  catch(Exception e)
	 	    {
	 	      Log.w("error" , e.getMessage() );
	 	      showMessage("Could not write to the memory card!");
	 	      return false;
	 	    }
	   
	 	    // getContentUriForPath picks the external or internal audio table from the path, so
	 	    // the query, delete and insert below all work on the same table.
	 	    Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
	 	    String[] uriQueryData = new String[] {MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.IS_RINGTONE,MediaStore.Audio.Media.IS_ALARM ,MediaStore.Audio.Media.IS_MUSIC,MediaStore.Audio.Media.IS_NOTIFICATION };
	 	    Cursor cursor = this.getContentResolver().query(contentUri,uriQueryData,MediaStore.Audio.Media.DATA + " = ?" , new String[] { file.getAbsolutePath() }, null);
	 	    //read the flags of an existing entry
	 	    String isRingtone = null,isalarm = null,isNotif = null,ismusic = null;
	 	    // If several rows match, the last row's flags win; with no row, all four stay null and
	 	    // count as false below.
	 	    while (cursor.moveToNext()) 
	 	    {
	 	      isRingtone = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));
	 	      isalarm = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.IS_ALARM));
	 	      isNotif = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION));
	 	      ismusic = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));	      			  		
	 	    }
	 	    cursor.close();
	 	    
	  Boolean is_ringtone = false ,is_notification = false, is_alarm = false, is_music = false ;
	 	    //keep the flags already set
	 	    if( isRingtone !=null && isRingtone.equals("1") )    {	is_ringtone		= true; }	 	      
	 	    if( isalarm !=null && isalarm.equals("1") )      	 {	is_alarm		= true; }
	 	    if( isNotif !=null && isNotif.equals("1") )          {	is_notification	= true; }
	 	    if( ismusic !=null && ismusic.equals("1") )  { is_music			= true; }
	 	    
	 	    // A type other than these three leaves the flags exactly as read.
	 	    switch(nRingType)
	 	    {
	 	    	case RingtoneManager.TYPE_RINGTONE:
	 	    		is_ringtone = true;
	 	    	break;
	 	    	case RingtoneManager.TYPE_ALARM:
	 	    		is_alarm  = true;
	 	    	break;
	 	    	case RingtoneManager.TYPE_NOTIFICATION:
	 	    		is_notification = true;
	 	    	break;
	 	    }
	 
	 	
	 	    try
	 	    {
	 	    		//set ringtone
	 	        ContentValues values = new ContentValues();
	 	        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
	 	        values.put(MediaStore.MediaColumns.TITLE, clip.getTitle() );
	 	        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
	 	        values.put(MediaStore.Audio.Media.ARTIST, "SoundBoard");
	 	        values.put(MediaStore.Audio.Media.IS_RINGTONE, is_ringtone);
	 	        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, is_notification);
	 	        values.put(MediaStore.Audio.Media.IS_ALARM, is_alarm);
	 	        values.put(MediaStore.Audio.Media.IS_MUSIC, is_music);

	 	       // Deleting the row for this path before inserting leaves one row with the merged
	 	       // flags and yields a fresh Uri to set as the default.
	 	       getContentResolver().delete(contentUri, MediaStore.Audio.Media.DATA + " = ?", new String[] { file.getAbsolutePath() });
	 	       Uri newUri = getContentResolver().insert(contentUri, values);
	 	
	 	       // nRingType is the same type used to pick the flag above, so the default that
	 	       // changes matches the flag that was set.
	 	       RingtoneManager.setActualDefaultRingtoneUri(GridActivity.this,nRingType,newUri);
	
	 		
	 	   }
	 	  catch(Exception e)
	 	   {		 		  
	 	     Log.w("error" , e.getMessage() );
	 		 showMessage("Unable to set audio");
	 		 return false;
	 	   }
	 	 	 
	 return true;
	}
	
  /**
   * Builds a new smart-size banner each time it is called and appends it to adsLayout; onCreate
   * calls it once per activity instance.
   */
  private void showAdmobBanner() 
  {
    AdView adView = new AdView(this);
    adView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
    adView.setAdSize(AdSize.SMART_BANNER);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    this.adsLayout.addView(adView); 
  }
}
