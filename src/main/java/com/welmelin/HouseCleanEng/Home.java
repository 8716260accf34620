/*
 * Runs the menu screen where the player picks one of three difficulty levels, sees the best score
 * stored for it and launches the matching game activity. onCreate builds the banner ad, the icon
 * ad cells and the music player, and routes every button to onClick, which switches on the clicked
 * view's id. The difficulty field links the level buttons to the start button: the level cases set
 * it and the start case reads it. onResume and onPause start and stop the music and ad loading
 * together, and onDestroy frees the player and the banner.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class Home extends Activity implements View.OnClickListener{

	IconLoader adManager;
	
	private SharedPreferences prefs;
	
	MediaPlayer backgroundMusic;
	
	/**
	 * Zero until a level button is pressed, then 1 for easy, 2 for normal and 3 for hard.
	 */
	int difficulty;
	Button easyButton;
	Button normalButton;
	Button hardButton;
	Button startButton;
	TextView scoreText;
	
	AdView adView;
	LinearLayout adContainer;
	
	FrameLayout informationLayout;

	
	@Override
	public void onClick(View v) 
	{
		prefs = getSharedPreferences("setting",MODE_PRIVATE);
		// Every click enables start, including info and close, so start can be pressed while
		// difficulty is still 0.
		startButton.setBackgroundColor(Color.RED);
		startButton.setEnabled(true);
		
	    switch(v.getId())
	    {
	       case R.id.easy:
	    	 // The chosen level turns red and the other two yellow, so exactly one level shows as
	    	 // selected.
	    	 easyButton.setBackgroundColor(Color.RED);
	         normalButton.setBackgroundColor(Color.YELLOW);
	         hardButton.setBackgroundColor(Color.YELLOW);
	         difficulty=1;
	         // Shows the value saved under this level's key, or 0 if none is saved, e.g.
	         // "score:0".
	         scoreText.setText("score:"+prefs.getInt("EasyScore", 0));
	         break;
	         
	       case R.id.normal:
	    	 easyButton.setBackgroundColor(Color.YELLOW);
	         normalButton.setBackgroundColor(Color.RED);
	         hardButton.setBackgroundColor(Color.YELLOW);
	         difficulty=2;
	         scoreText.setText("score:"+prefs.getInt("NormalScore", 0));
	         break;
	         
	       case R.id.hard:  
	    	 easyButton.setBackgroundColor(Color.YELLOW);
	         normalButton.setBackgroundColor(Color.YELLOW);
	         hardButton.setBackgroundColor(Color.RED);
	         difficulty=3;
	         scoreText.setText("score:"+prefs.getInt("HardScore", 0));
	         break;
	        
	       case R.id.start:
	    	 Intent intent=null;
		     switch(difficulty)
			     {
			     	case 1: intent=new Intent(this,EasyGame.class); break;
			     	case 2: intent=new Intent(this,NormalGame.class); break;
			     	case 3: intent=new Intent(this,HardGame.class); break;
			     }
			 // no difficulty chosen yet
			 if(intent!=null)
			 {
				 // With CLEAR_TOP, if this game activity is already in the task, the activities
				 // above it are cleared instead of a second copy being stacked.
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(intent);
			 }
	         break;
	         
	       case R.id.info:
	         // The info panel is shown here and hidden again by the close button.
	         informationLayout.setVisibility(View.VISIBLE);
	         break;
	         
	       case R.id.close:
		     informationLayout.setVisibility(View.GONE);
	         break;
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home);
        // Created here but not started; onResume starts it with looping on.
        backgroundMusic = MediaPlayer.create( this,R.raw.grangeparty4home);
        
        adView = new AdView(this);
        // ad unit id
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        // The banner is placed inside the layout's adView container, then an empty request loads
        // it.
        adContainer = (LinearLayout)findViewById(R.id.adView);
        adContainer.addView(adView);
        //AdRequest表示一个广告请求 
        AdRequest adRequest = new AdRequest.Builder().build();
         //加载Adview。
        adView.loadAd(adRequest);
		
		easyButton=(Button)findViewById(R.id.easy);
		normalButton=(Button)findViewById(R.id.normal);
		hardButton=(Button)findViewById(R.id.hard);
		startButton=(Button)findViewById(R.id.start);
		
		Button info=(Button)findViewById(R.id.info);
		info.setOnClickListener(this);
		informationLayout = (FrameLayout)this.findViewById(R.id.information);
        
        prefs = getSharedPreferences("setting", MODE_PRIVATE);
		Log.e("Home", "1");
		// Main forwards FirstBoot, so the info panel opens at once only when that extra is true.
		if(this.getIntent().getBooleanExtra("FirstBoot", false))
        { 
			informationLayout.setVisibility(View.VISIBLE);
        }
        else
        {
			informationLayout.setVisibility(View.GONE);
        }
		
		Button closeButton=(Button)findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		
		easyButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		hardButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		
		scoreText=(TextView)findViewById(R.id.score);
		
	    // Start stays disabled until the first click is handled in onClick.
	    startButton.setEnabled(false);
	    
	       // The four icon cells share one loader; loading only runs between onResume and onPause.
	       if(adManager==null)
	   		{
	   			adManager=new IconLoader("YOUR_MEDIA_CODE",this);
	   			((IconCell)findViewById(R.id.myCell1)).addToIconLoader(adManager);
	   			((IconCell)findViewById(R.id.myCell2)).addToIconLoader(adManager);
	   			((IconCell)findViewById(R.id.myCell3)).addToIconLoader(adManager);
	   			((IconCell)findViewById(R.id.myCell4)).addToIconLoader(adManager);
	   			adManager.setRefreshInterval(60);
	   		}
	}
	
    @Override
    public void onDestroy() 
    {
    	adView.destroy();
    	backgroundMusic.release();
        super.onDestroy();
    }
    
    @Override
	public void onPause() 
	{
    	adView.pause(); 
    	// This pairs with adManager.startLoading() in onResume.
    	adManager.stopLoading();
		// A stopped MediaPlayer must be prepared again before start can be called, which onResume
		// does next.
		backgroundMusic.stop();
		try {
			backgroundMusic.prepare();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		super.onPause();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		adView.resume();
		adManager.startLoading();
		// Looping keeps the music playing for as long as the screen is in front.
		backgroundMusic.setLooping(true);
		backgroundMusic.start();
	}

}
