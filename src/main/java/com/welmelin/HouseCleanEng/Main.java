/*
 * Shows the title screen with looping background music and a banner ad, and waits for a touch.
 * When the finger lifts, it opens Home and passes on the FirstBoot extra it was started with. The
 * back key opens a dialog asking whether to exit, and its two buttons are given their listeners.
 * onResume and onPause start and stop the music and the banner, and onDestroy releases them.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class Main extends Activity 
{
	MediaPlayer backgroundMusic;
	AdView adView;
	LinearLayout adContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		backgroundMusic = MediaPlayer.create(this,R.raw.grangeparty4home);
		
		adView = new AdView(this);
        //ad unit id
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        adContainer = (LinearLayout)findViewById(R.id.adView);
        adContainer.addView(adView);
        //AdRequest表示一个广告请求 
        AdRequest adRequest = new AdRequest.Builder().build();
      //加载Adview。
        adView.loadAd(adRequest);

	}
	
	@Override
    public void onDestroy() 
	{
    	adView.destroy();
    	backgroundMusic.release();
        super.onDestroy();
    }
    
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// For the back key result stays false after the dialog is shown; other keys get the
		// default handling.
		boolean result=false;

		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			new AlertDialog.Builder(this)
				.setTitle("Warning")
				.setMessage("Exit House Clean?")
				.setPositiveButton("Yes", new MainExitClickListener(this))
				.setNegativeButton("Cancel", new MainDismissClickListener(this))
				.show();	 
		}
		else
		{
			result=super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// A touch launches Home once, when the finger lifts; its other events are only consumed.
		// FirstBoot is passed on and defaults to false.
		if(event.getAction()!=MotionEvent.ACTION_UP) return true;
		Intent receivedIntent=getIntent();
		Intent intent=new Intent(this,Home.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Home reads this flag to decide whether to open its info panel.
		intent.putExtra("FirstBoot", receivedIntent.getBooleanExtra("FirstBoot", false));
		startActivity(intent);
		
		return true;
	}
	
	@Override
	public void onPause() {
		adView.pause();
		// Stop followed by prepare leaves the player ready, so start in onResume works after the
		// screen returns.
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
	public void onResume() {
		super.onResume();
		// Looping is set on every resume before start.
		backgroundMusic.setLooping(true);
		backgroundMusic.start();
		adView.resume();
	}
}
