/*
 * Runs a falling-item catching game on a transparent SurfaceView: five lanes each drop a randomly
 * chosen bitmap, and a game thread moves, draws and resolves them frame by frame. Catching an item
 * near the aim line applies its effect through applyCatch, while tapping it away or letting it
 * fall past the bottom applies handleMiss; both change score, health, damage and battery. Touch
 * events on the UI thread set the aim x and per-lane tapped flags, which run() reads on the next
 * frame, and score text and overlays change through runnables posted to a UI-thread handler.
 * Surface callbacks start and stop the loop, and a "PAUSE" flag in shared preferences, written in
 * onPause and read in surfaceChanged, brings back the pause overlay when the activity returns.
 * When health or battery runs out, the next touch opens Result with the score.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Random;

/**
 * Serves as its own surface callback, button listener and game-loop body: gameThread runs run(),
 * while clicks, touches and lifecycle calls arrive on the UI thread and share the fields below
 * with it.
 */
public class HardGame extends Activity implements SurfaceHolder.Callback,OnClickListener,Runnable{
	
	// volatile, as is the play flag: the game thread loops on them while the UI thread sets them.
	volatile Thread gameThread = null;
	SurfaceView surfaceView;
	Handler handler;
	Resources resources;
	/**
	 * Battery icons for the HUD; batteryHeal25 and batteryCharge also serve as falling items.
	 * Items are compared by reference (==) against these fields, so every nextItem value must be
	 * one of these same objects.
	 */
	Bitmap batteryFull , battery75 , battery50, battery25 , batteryEmpty , batteryHeal25 ,batteryCharge;
	Bitmap dustBitmap, keyBitmap , medicalBitmap , paperBitmap , androidBitmap , robotBitmap;
	/**
	 * The item currently falling in each of the five lanes, chosen by the matching resetLane
	 * method.
	 */
	Bitmap nextItem1 , nextItem2,  nextItem3,  nextItem4,  nextItem5;
	/**
	 * gameOver is set by run() when health or battery reaches zero. quitRequested marks a
	 * deliberate exit, so onPause stores PAUSE false and a second touch after game over opens
	 * nothing.
	 */
	boolean gameOver = false , tapped1 = false , quitRequested = false;
	/**
	 * Set by onTouchEvent when a tap lands on a lane's item; run() consumes and clears them.
	 */
	boolean tapped2 = false ,tapped3 = false , tapped4 = false, tapped5=false;
	/**
	 * touchX is the aim x, set to the centre in surfaceChanged and clamped by onTouchEvent; touchY
	 * is used only for the tap hit tests.
	 */
	float touchX , touchY ;
	/**
	 * Drains by one point each time frameCounter reaches 30; zero ends the game, and run() caps it
	 * at 100.
	 */
	private int batteryLevel = 100;
	
	
	// Gesture
	private final GestureDetector.SimpleOnGestureListener gestureListener = new HardGestureListener(this);
	/**
	 * Display height minus surface height, subtracted from the event y before it is compared with
	 * item positions on the surface.
	 */
	private int screenOffsetY;
	
	// Info Text
	TextView scoreText;
	/**
	 * Every change to health comes with a damage change of twice the size in the other direction
	 * (catching paper: health -20, damage +40), until run() clamps them. damage is how far the
	 * health bar's right end is pulled in from the screen edge.
	 */
	int score , health = 100 , damage;
	
	// Pause
	RelativeLayout pauseLayout;
	/**
	 * Counts ticks toward the next battery drain: run() adds 1, 3 or 5 per frame depending on
	 * difficulty, each touch adds 1, and reaching 30 resets it and costs one battery point.
	 */
	private int frameCounter;
	private int screenWidth;

	// Speed Config
	int aimOffset;
	/**
	 * 1, 2 or 3, from the weak, normal and strong buttons; sets both the drain rate and the catch
	 * window aimOffset.
	 */
	private int difficulty = 1;
	Button weakButton , normalButton, strongButton;
	
	// Drawing Start Point
	private int fallY1=0 , fallY2=0 , fallY3, fallY4,fallY5,dropDelay1,dropDelay2,dropDelay3,dropDelay4,dropDelay5; 
	/**
	 * These starting x values are replaced in onCreate by the resetLane calls with
	 * random.nextInt(800). fallStep is how many pixels an item drops per drawn frame.
	 */
	int laneX1=150 , laneX2=300 ,laneX3=450 ,laneX4=600 , laneX5=750,fallStep=13;
	private int screenHeight;

	Random random;
	MediaPlayer mediaPlayer;
	/**
	 * Gates the inner loop of run(). It is false while the pause overlay is showing or the
	 * activity is paused.
	 */
	volatile boolean running;

	FrameLayout frameLayout;
	
	/**
	 * The "setting" preferences, used here only for the PAUSE flag that passes from onPause to
	 * surfaceChanged.
	 */
	SharedPreferences prefs; 
	SharedPreferences.Editor prefsEditor;
	
	// Size and Location for surface screen
	Point screenSize;

	/**
	 * Wakes any thread waiting on this activity's monitor; surfaceCreated calls it when a game
	 * thread is already stored.
	 */
	private void wakeUpThread(){

		Log.e("wakeup", "notify");
		synchronized(this){
			this.notifyAll();

		}


	}
	// Thread Sync Area

	// Sets Up Touch Offset
	public void updateAimOffset() {

		// Pixel margin by which the aim may miss an item and still catch it: 100 for difficulty 1,
		// 150 for 2, 200 for 3. Any other value leaves it at 0.
		aimOffset = 0;
		switch (difficulty){
		case 1:
			aimOffset = 100;
			break;
		case 2:
			aimOffset = 150;
			break;
		case 3:
			aimOffset = 200;
			break;
		}


	}
	
	/**
	 * run() calls this on the game thread. Posting to handler, which was created on the UI thread
	 * in onCreate, moves the score update onto that thread.
	 */
	public void addScore(int point){

		handler.post(new HardScoreUpdate(this, point));
	}

	/**
	 * Only dust costs health when it is missed. A missed key gives 0..199 points, paper or robot
	 * 0..99, and any other item has no effect. This is also reached when the player taps an item
	 * away.
	 */
	public void handleMiss(Bitmap item){
		
		if(item == dustBitmap){
			damage += 40;
			health -= 20;
		} else if (item == keyBitmap){
			addScore(random.nextInt(200));
		} else if (item == paperBitmap){
			addScore(random.nextInt(100));
		} else if (item == robotBitmap){
			addScore(random.nextInt(100));
		}
	
	}
	
	// Reset Drop Lane(Generate Random Values)
	
	public void resetLane1(){

		// Restarts the lane at the top, waits 0..99 frames before the item falls, and picks the
		// item from 0..102: 51 values give dust, 9 give battery +25, 1 gives android, 10 each give
		// paper, key, medical and robot, and the last 2 give a full charge. For example, choose 60
		// gives androidBitmap, a chance of about 1 in 103.
		fallY1 =0;
		dropDelay1 = random.nextInt(100);
		int choose = random.nextInt(103);
		if(choose <= 50) {			//Generates Dust
			nextItem1 = dustBitmap;
		}

		else if(choose > 50 && choose <= 59){
			//+ 25% Battery Positive
			nextItem1 = batteryHeal25;
		} else if(choose == 60){	
			//Generates Treasure
			nextItem1 = androidBitmap;
		} else if(choose > 60 && choose <=70){		
			nextItem1 = paperBitmap;
		}else if(choose > 70 && choose <=80){
			nextItem1 = keyBitmap;
		} else if(choose > 80 && choose <= 90){
		
			nextItem1=  medicalBitmap;
		} else if(choose > 90 && choose <=100){	
			//Debuffs
			nextItem1 = robotBitmap;
		} else {
			//+100% Battery Charge
			nextItem1 = batteryCharge;
		}

		laneX1 = random.nextInt(800);

	}
	
	// Operations on Catching Items
	public void applyCatch(Bitmap item){

		// Catch effects by item: dust gives 0..199 points; android gives 0..499 points and +30
		// health; medical gives +10 health; the batteries add 25 or refill to 100; key, robot and
		// paper cost 50, 40 and 20 health. Out-of-range results are clamped on the next frame of
		// run(), e.g. a battery of 90 + 25 = 115 becomes 100.
		if(item == dustBitmap) {
			addScore(random.nextInt(200));

		} else if (item == batteryHeal25) {
			batteryLevel += 25;

		} else if(item == keyBitmap){
			health -= 50;
			damage += 100;

		} else if(item == medicalBitmap){

			health += 10;
			damage -= 20;
		} else if (item == batteryCharge){
			batteryLevel = 100;
		} else if (item == paperBitmap){
			health -= 20;
			damage += 40;
		} else if (item == androidBitmap) {
			addScore(random.nextInt(500));
			health += 30;
			damage -= 60;
		} else if (item == robotBitmap) {
			health -= 40;
			damage += 80;

		} 
	}

	/**
	 * Same as resetLane1 for lane 2, with the same delay range and item odds; laneX2 is drawn
	 * before the item instead of after, which does not change the result.
	 */
	public void resetLane2(){

		fallY2 = 0;
		dropDelay2 = random.nextInt(100);
		laneX2 = random.nextInt(800);
		int choose = random.nextInt(103);
		if(choose <= 50) {			//Generates Dust
			nextItem2 = dustBitmap;
		}

		else if(choose > 50 && choose <= 59){
			//+ 25% Battery Positive
			nextItem2 = batteryHeal25;
		} else if(choose == 60){	
			//Generates Treasure
			nextItem2 = androidBitmap;
		} else if(choose > 60 && choose <=70){		
			nextItem2 = paperBitmap;
		} else if(choose > 70&& choose <= 80){
			nextItem2 = keyBitmap;
		} else if(choose > 80 && choose <= 90){
			
			nextItem2= medicalBitmap;
		} else if(choose > 90 && choose <=100){	
			//Debuffs
			nextItem2 = robotBitmap;
		} else {
			//+100% Battery Charge
			nextItem2 = batteryCharge;
		}

	}

	/**
	 * Same as resetLane1 for lane 3.
	 */
	public void resetLane3(){

		fallY3 = 0;
		dropDelay3 = random.nextInt(100);
		laneX3 = random.nextInt(800);
		int choose = random.nextInt(103);
		if(choose <= 50) {			//Generates Dust
			nextItem3 = dustBitmap;
		}

		else if(choose > 50 && choose <= 59){
			//+ 25% Battery Positive
			nextItem3 = batteryHeal25;
		} else if(choose == 60){	
			//Generates Treasure
			nextItem3 = androidBitmap;
		} else if(choose > 60 && choose <=70){		
			nextItem3 = paperBitmap;
		}else if(choose > 70 && choose <=80){
			nextItem3 = keyBitmap;
		} else if(choose > 80 && choose <= 90){
			
			nextItem3 =  medicalBitmap;
		} else if(choose > 90 && choose <=100){	
			//Debuffs
			nextItem3 = robotBitmap;
		} else {
			//+100% Battery Charge
			nextItem3 = batteryCharge;
		}

	}

	/**
	 * Same as resetLane1 for lane 4.
	 */
	public void resetLane4(){

		fallY4 = 0;
		dropDelay4 = random.nextInt(100);
		laneX4 = random.nextInt(800);
		int choose = random.nextInt(103);
		if(choose <= 50) {			//Generates Dust
			nextItem4 = dustBitmap;
		}

		else if(choose > 50 && choose <= 59){
			//+ 25% Battery Positive
			nextItem4 = batteryHeal25;
		} else if(choose == 60){	
			//Generates Treasure
			nextItem4 = androidBitmap;
		} else if(choose > 60 && choose <=70){		
			nextItem4 = paperBitmap;
		}else if(choose > 70 && choose <=80){
			nextItem4 = keyBitmap;
		} else if(choose > 80 && choose <= 90){
			
			nextItem4= medicalBitmap;
		} else if(choose > 90 && choose <=100){	
			//Debuffs
			nextItem4 = robotBitmap;
		} else {
			//+100% Battery Charge
			nextItem4 = batteryCharge;
		}

	}

	/**
	 * Same as resetLane1 for lane 5.
	 */
	public void resetLane5(){

		fallY5 = 0;
		dropDelay5 = random.nextInt(100);
		laneX5 = random.nextInt(800);
		int choose = random.nextInt(103);
		if(choose <= 50) {			//Generates Dust
			nextItem5 = dustBitmap;
		}

		else if(choose > 50 && choose <= 59){
			//+ 25% Battery Positive
			nextItem5 = batteryHeal25;
		} else if(choose == 60){	
			//Generates Treasure
			nextItem5 = androidBitmap;
		} else if(choose > 60 && choose <=70){		
			nextItem5 = paperBitmap;
		}else if(choose > 70 && choose <=80){
			nextItem5 = keyBitmap;
		} else if(choose > 80 && choose <= 90){
			
			nextItem5 = medicalBitmap;
		} else if(choose > 90 && choose <=100){	
			//Debuffs
			nextItem5 = robotBitmap;
		} else {
			//+100% Battery Charge
			nextItem5 = batteryCharge;
		}

	}

	// Button Onclick Processing Area
	
	@Override
	public void onClick(View v) {

		// Runs on the UI thread. The new difficulty is read by run() on its next frame, and the
		// button highlight runnables are posted to handler instead of being run here.
		switch(v.getId()){
		case R.id.normal:
			difficulty = 2;
			handler.post(new HardHighlightSecond(this));



			break;
		case R.id.weak:
			difficulty = 1;
			handler.post(new HardHighlightFirst(this));
			
			break;
		case R.id.strong:
			difficulty = 3;
			handler.post(new HardHighlightThird(this));
			
			break;
		case R.id.back:
			// Resumes the inner game loop and hides the pause overlay.
			running = true;

			handler.post(new HardHideOverlay(this));
			break;
		case R.id.retire:
			// Set before finish() so that onPause stores PAUSE false and the game does not come
			// back paused.
			quitRequested = true;
			finish();
			break;
		case R.id.menu:
			// Stops the inner loop of run(); the game thread itself stays alive.
			running = false;
			handler.post(new HardShowOverlayRepeat(this));
			break;		
		}
	}
	// Initialize / Destroy Area
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
		prefs = getSharedPreferences("setting" , MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Clears any leftover PAUSE flag, so a fresh start does not open the pause overlay in
		// surfaceChanged.
		prefsEditor.putBoolean("PAUSE", false);
		prefsEditor.commit();


		// Looping playback starts in onResume.
		mediaPlayer = MediaPlayer.create(this,R.raw.skullfire);


		gestureDetector = new GestureDetector(this, gestureListener);

		frameLayout = (FrameLayout)findViewById(R.id.frame);
		frameLayout.setVisibility(View.GONE);
		
		
		random = new Random();

		resources = getResources();
		batteryFull = BitmapFactory.decodeResource(resources, R.drawable.battery_full);
		battery75 = BitmapFactory.decodeResource(resources,R.drawable.battery_75);
		battery50 = BitmapFactory.decodeResource(resources,R.drawable.battery_50);
		battery25 = BitmapFactory.decodeResource(resources,R.drawable.battery_25);
		batteryEmpty = BitmapFactory.decodeResource(resources,R.drawable.battery_empty);
		batteryHeal25 = BitmapFactory.decodeResource(resources,R.drawable.battery_heal25);
		batteryCharge = BitmapFactory.decodeResource(resources,R.drawable.battery_charge);

		dustBitmap = BitmapFactory.decodeResource(resources,R.drawable.dust);
		keyBitmap = BitmapFactory.decodeResource(resources,R.drawable.key);
		medicalBitmap = BitmapFactory.decodeResource(resources,R.drawable.medical);
		paperBitmap = BitmapFactory.decodeResource(resources,R.drawable.paper);
		androidBitmap = BitmapFactory.decodeResource(resources, R.drawable.android);
		robotBitmap = BitmapFactory.decodeResource(resources, R.drawable.robot2);

		
		// A Handler built with no arguments binds to this UI thread's looper, so every later post
		// runs here.
		handler = new Handler();
		
		weakButton = (Button)findViewById(R.id.weak);
		normalButton = (Button)findViewById(R.id.normal);
		strongButton = (Button)findViewById(R.id.strong);


		Button menu_btn = (Button)findViewById(R.id.menu);
		menu_btn.setOnClickListener(this);

		Button quit_btn = (Button)findViewById(R.id.retire);
		quit_btn.setOnClickListener(this);

		pauseLayout = (RelativeLayout)findViewById(R.id.pause);

		Button back_btn = (Button)findViewById(R.id.back);

		back_btn.setOnClickListener(this);

		weakButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		strongButton.setOnClickListener(this);

		// Weak (difficulty 1, the starting value) begins highlighted in red.
		weakButton.setTextColor(Color.RED);
		normalButton.setTextColor(Color.WHITE);
		strongButton.setTextColor(Color.WHITE);

		weakButton.setBackgroundColor(Color.BLACK);
		normalButton.setBackgroundColor(Color.BLACK);
		strongButton.setBackgroundColor(Color.BLACK);
		
		scoreText = (TextView)findViewById(R.id.score);


		// Needs random and the item bitmaps, so it must come after both are set up; chooses the
		// first item and delay in every lane.
		resetLane1();
		resetLane2();
		resetLane3();
		resetLane4();
		resetLane5();

		surfaceView = (SurfaceView)findViewById(R.id.surfaceView);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// A transparent surface placed on top of the window, so the views behind it show through
		// wherever a frame is cleared.
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// The surface callbacks start the thread (surfaceCreated) and set the size and running
		// state (surfaceChanged).
		surfaceHolder.addCallback(this);
		surfaceView.setZOrderOnTop(true);
	}

	@Override
	public void onDestroy(){

		super.onDestroy();
		mediaPlayer.release();
		Log.e("destroy" , "ondestroy");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		// Back-key presses return false without reaching the superclass handler; other keys go to
		// it.
		if( keyCode == KeyEvent.KEYCODE_BACK ){



			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		
		// After stop() the player needs prepare() before onResume can call start() again.
		mediaPlayer.stop();
		try {
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		prefs = getSharedPreferences("setting" , MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// Halts the inner game loop; the thread itself ends only in surfaceDestroyed.
		running = false;
		
		// PAUSE true makes surfaceChanged show the pause overlay when the surface returns; a
		// deliberate quit stores false instead.
		if(!quitRequested)
			prefsEditor.putBoolean("PAUSE", true);
		else
			prefsEditor.putBoolean("PAUSE", false);
		
		prefsEditor.commit();

		Log.e("pause" , "paused");
	}

	@Override
	public void onResume(){
		
		super.onResume();
		// Starts the looping track that was prepared in onCreate or again in onPause.
		mediaPlayer.setLooping(true);
		mediaPlayer.start();
		Log.e("resume" , "onresume");
	}

	// Touch Processing Area
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Once the game is over, the next touch opens Result with the score and closes this
		// activity; the later events of that touch open nothing.
		if(gameOver == true && quitRequested == false){
			Intent inte = new Intent(this , Result.class);
			inte.putExtra("name", "HARD");
			inte.putExtra("score", score);
			// With CLEAR_TOP, if a Result activity is already in the task, the activities above it
			// are removed.
			inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			quitRequested = true;

			finish();
			startActivity(inte);
			return true;
		}
		touchX =  event.getX();
		// The y is shifted by screenOffsetY before it is compared with the fallY values drawn on
		// the surface.
		touchY = event.getY() -screenOffsetY;

		// Every item's hit box uses keyBitmap's size. A tap inside it marks the lane as tapped,
		// and run() then treats that like a miss: handleMiss applies and the lane resets.
		if (touchX >= laneX1 && touchX <= laneX1 + keyBitmap.getWidth() && 
				touchY >= fallY1 && touchY <= fallY1 + keyBitmap.getHeight()) {
			tapped1 = true;

		}

		if (touchX >= laneX2 && touchX <= laneX2 + keyBitmap.getWidth() && 
				touchY >= fallY2 && touchY <= fallY2 + keyBitmap.getHeight()) {
			tapped2 = true;

		}

		if (touchX >= laneX3 && touchX <= laneX3 + keyBitmap.getWidth() && 
				touchY >= fallY3 && touchY <= fallY3 + keyBitmap.getHeight()) {
			tapped3 = true;

		}

		if (touchX >= laneX4 && touchX <= laneX4 + keyBitmap.getWidth() && 
				touchY >= fallY4 && touchY <= fallY4 + keyBitmap.getHeight()) {
			tapped4 = true;

		}

		if (touchX >= laneX5 && touchX <= laneX5 + keyBitmap.getWidth() && 
				touchY >= fallY5 && touchY <= fallY5 + keyBitmap.getHeight()) {
			tapped5 = true;

		}

		
		// Touches also bring the next battery drain closer.
		frameCounter++;
		// The hit tests above use the raw x; only the aim is clamped to 30%..70% of the width,
		// e.g. a 1000 px wide surface keeps touchX within 300..700.
		if(touchX < screenWidth * 0.3) {
			touchX = (float) (screenWidth * 0.3);
		} else if (touchX > screenWidth * 0.7) {
			touchX = (float) (screenWidth * 0.7);
		}

		// Passes the event to the GestureDetector built with HardGestureListener and returns its
		// result.
		return gestureDetector.onTouchEvent(event);
	}

	// Main Thread
	
	@Override
	public void run() {
		// The outer loop lasts until surfaceDestroyed clears gameThread; the inner loop draws one
		// frame per pass while running is true.
		while(gameThread != null){
			while(running) {
		
		
				// Difficulty 1 adds 1, 2 adds 3 and 3 adds 5, so without touches the battery drops
				// one point every 30, 10 or 6 frames.
				switch(difficulty)
		 {
		 case 1:
			 
			 frameCounter++;
			 break;
		 case 2:
			 frameCounter += 3;
			 break;
		 case 3:
			 frameCounter += 5;
			 break;
		 
		 }
		 
		 if (frameCounter >= 30) {
			 batteryLevel--;
			 frameCounter = 0;
		 }
		 // Battery or health reaching 0 ends play; after that, frames only draw the GameOver text
		 // until a touch leaves.
		 if (batteryLevel <=0) {
			 gameOver = true;
			 
		 }
		 
		 if ( health <= 0) {
			 gameOver = true;
		 }
		 
		 // Clamps after catches: health is at most 100, damage at least 0 and battery at most 100.
		 if ( health > 100) {
			 health = 100;
		 }
		 if (damage < 0) {
			 damage = 0;
		 }
		 if (batteryLevel > 100) {
			 batteryLevel = 100;
		 }
		
		Canvas canvas = surfaceView.getHolder().lockCanvas();
		// Without a surface there is no canvas and no frame.
		if (canvas == null) continue;
		// Clearing to transparent with CLEAR erases the previous frame, so only this frame's
		// drawing shows.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		
		// Draws five vertical lines, one at each fifth of the width, e.g. at 200, 400, 600, 800
		// and 1000 on a 1000 px wide surface.
		for(int i=1;i<=5;i++){
			canvas.drawLine((int)(screenWidth * 0.2 * i),0,(int) (screenWidth * 0.2 *i), screenHeight, paint);
		}
	

			Paint lifePaint = new Paint();
			Paint backLifePaint = new Paint();
			backLifePaint.setColor(Color.BLACK);
			backLifePaint.setStrokeWidth(30.0f);
			lifePaint.setStrokeWidth(20.0f);
			paint.setTextSize(30.0f);
			// Health text, then a wider black bar behind the coloured health bar.
			canvas.drawText(health + "/100", screenWidth - 200, screenHeight - 120, paint);
			canvas.drawLine(screenWidth - 240, screenHeight - 100 ,screenWidth - 10 , screenHeight - 100 , backLifePaint);

			// Full health draws a fixed green bar; otherwise the bar ends at screenWidth - damage.
			// For example, a missed dust and a caught paper give health 60 and damage 80, so a
			// yellow bar ends 80 px from the right edge. At 30 or below the bar turns red.
			if (health == 100) {
				
				lifePaint.setColor(Color.GREEN);
				canvas.drawLine(screenWidth -230, screenHeight - 100, screenWidth - 20, screenHeight - 100, lifePaint);
			} else if ( health <= 99 && health > 30 ) {
				lifePaint.setColor(Color.YELLOW);
				canvas.drawLine(screenWidth -230, screenHeight - 100, screenWidth - damage, screenHeight - 100, lifePaint);
			} else {
				lifePaint.setColor(Color.RED);
				canvas.drawLine(screenWidth -230, screenHeight - 100, screenWidth - damage, screenHeight - 100, lifePaint);
			}
			
		if (gameOver == false) {

			Paint armPaint = new Paint();
			armPaint.setColor(Color.BLACK);
			armPaint.setStrokeWidth(100.0f);
			// The aim arm runs from (touchX, screenHeight - 350) to the bottom centre, 50 px below
			// the edge.
			canvas.drawLine(touchX,screenHeight - 350, screenWidth/2, screenHeight + 50, armPaint);
			// The battery icon is chosen by level bands: 76 and above full, 51 to 75, 26 to 50, 6
			// to 25, and 5 and below empty.
			if (batteryLevel >= 76) {
				canvas.drawBitmap(batteryFull, screenWidth - batteryFull.getWidth(), 0, null);
			} else if (batteryLevel <=75 && batteryLevel  >= 51) {
				 
				canvas.drawBitmap(battery75,screenWidth  - battery75.getWidth(), 0 ,null);
			} else if (batteryLevel <=50 && batteryLevel  >= 26) {
				 
				canvas.drawBitmap(battery50,screenWidth-battery50.getWidth(), 0,null);
			} else if (batteryLevel <=25 && batteryLevel >= 6) {
				canvas.drawBitmap(battery25,screenWidth-battery25.getWidth(), 0 , null);
			} else if (batteryLevel <= 5) {
				canvas.drawBitmap(batteryEmpty,screenWidth-batteryEmpty.getWidth(), 0, null);
			}

			// Refreshed every frame, so a difficulty change takes effect at once.
			updateAimOffset();
			
			
			// Each lane's delay counts down every frame; a lane moves and is resolved only once
			// its delay is 0 or below.
			dropDelay1--;
			dropDelay2--;
			dropDelay3--;
			dropDelay4--;
			dropDelay5--;

			if (dropDelay1 <= 0) {
				// An untapped item still on screen is either caught or drawn one step lower; a tap
				// or a fallY past screenHeight goes to the miss branch.
				if (tapped1 == false && fallY1 <= screenHeight ) 
				{
				
					// An item is caught once its top is within aimOffset of y = screenHeight -
					// 350, where the aim line starts, and the aim x is within aimOffset of the
					// item's left and right edges.
					if (touchX - aimOffset <= laneX1 + dustBitmap.getWidth() && touchX + aimOffset >= laneX1 && 
							screenHeight - 350 - aimOffset <= fallY1 ) {

						// Every item resetLane can pick has a branch here, so each catch applies
						// its effect before the lane resets.
						if (nextItem1 == dustBitmap) {
							applyCatch(dustBitmap);
						} else if (nextItem1 == batteryHeal25) {
							applyCatch(batteryHeal25);
						} else if (nextItem1 == keyBitmap) {
							applyCatch(keyBitmap);
						} else if (nextItem1 == medicalBitmap) {
							applyCatch(medicalBitmap);
						} else if (nextItem1 == batteryCharge) {
							applyCatch(batteryCharge);
						} else if (nextItem1 == paperBitmap) {
							applyCatch(paperBitmap);
						} else if (nextItem1 == androidBitmap) {
							applyCatch(androidBitmap);
						} else if (nextItem1 == robotBitmap) {
							applyCatch(robotBitmap);
						}
						resetLane1();

					} else {

						// fallY1 moves down by fallStep before drawing, so the item appears 13 px
						// lower each frame.
						canvas.drawBitmap(nextItem1, laneX1, fallY1+=fallStep, null);
					}
					
				} else { 
					// Item tapped away or fallen past the bottom
						
					if (nextItem1 == dustBitmap) {
						handleMiss(dustBitmap);

					} else if (nextItem1 == keyBitmap) {
						handleMiss(keyBitmap);
					} else if (nextItem1 == paperBitmap) {
						handleMiss(paperBitmap);
					} else if (nextItem1 == robotBitmap) {
						handleMiss(robotBitmap);
					}



					// Clears the tap so that the next item in this lane is not dropped at once.
					tapped1 = false;
					resetLane1();
				}
			}
		

			if (dropDelay2 <= 0) {
				if (tapped2 == false && fallY2 <= screenHeight) 
				{

					// As in lane 1, the aim x must be within aimOffset of the item's edges.
					if(touchX + aimOffset >= laneX2 && touchX - aimOffset <= laneX2 + dustBitmap.getWidth() && 
							screenHeight - 350 - aimOffset <= fallY2 ){

						if(nextItem2 == dustBitmap) {
							applyCatch(dustBitmap);

						} else if ( nextItem2 == batteryHeal25) {
							applyCatch(batteryHeal25);

						} else if( nextItem2 == keyBitmap){
							applyCatch(keyBitmap);
				
						} else if(nextItem2 == medicalBitmap){
							applyCatch(medicalBitmap);

						} else if(nextItem2 == batteryCharge){
							applyCatch(batteryCharge);

						} else if(nextItem2 == paperBitmap){
							applyCatch(paperBitmap);
						} else if(nextItem2 == androidBitmap) {
							applyCatch(androidBitmap);
						} else if (nextItem2 == robotBitmap) {
							applyCatch(robotBitmap);
						}




						resetLane2();

					} else { 

						canvas.drawBitmap(nextItem2, laneX2, fallY2+=fallStep, null);

					}
				} else {
					// Item tapped away or fallen past the bottom
					if (nextItem2 == dustBitmap) {
						handleMiss(dustBitmap);
					} else if (nextItem2 == keyBitmap) {
						handleMiss(keyBitmap);
					} else if (nextItem2 == paperBitmap) {
						handleMiss(paperBitmap);
					} else if (nextItem2 == robotBitmap) {
						handleMiss(robotBitmap);
					}
					tapped2 = false;
					resetLane2();

				}
			}
			// Lanes 3 to 5 repeat lane 1's logic, each with its own position, delay, item and tap
			// flag.
			if (dropDelay3 <= 0) {
				if (tapped3 == false && fallY3 <= screenHeight) 
				{
					if(touchX  + aimOffset >= laneX3 && touchX - aimOffset <= laneX3 + dustBitmap.getWidth() && 
							screenHeight - 350 - aimOffset <= fallY3 ){

						if(nextItem3 == dustBitmap) {
							applyCatch(dustBitmap);

						} else if ( nextItem3 == batteryHeal25) {
							applyCatch(batteryHeal25);

						} else if( nextItem3 == keyBitmap){
							applyCatch(keyBitmap);
						} else if(nextItem3 == medicalBitmap){
							applyCatch(medicalBitmap);
						} else if(nextItem3 == batteryCharge){
							applyCatch(batteryCharge);
						} else if(nextItem3 == paperBitmap){
							applyCatch(paperBitmap);
						} else if(nextItem3 == androidBitmap) {
							applyCatch(androidBitmap);
						} else if (nextItem3 == robotBitmap) {
							applyCatch(robotBitmap);
						}
						resetLane3();

					} else {

						canvas.drawBitmap(nextItem3, laneX3, fallY3+=fallStep, null);

					}
				} else {
					// Item tapped away or fallen past the bottom
					if (nextItem3 == dustBitmap) {
						handleMiss(dustBitmap);
					} else if (nextItem3 == keyBitmap) {
						handleMiss(keyBitmap);
					} else if (nextItem3 == paperBitmap) {
						handleMiss(paperBitmap);
					} else if (nextItem3 == robotBitmap) {
						handleMiss(robotBitmap);
					}
					tapped3 = false;
					resetLane3();

				}
			}
			// Lane 4, same steps as lane 1.
			if (dropDelay4 <= 0) {
				if (tapped4 == false && fallY4 <= screenHeight) 
				{
					if(touchX + aimOffset >= laneX4 && touchX - aimOffset <= laneX4 + dustBitmap.getWidth() && 
							screenHeight - 350 - aimOffset <= fallY4 ){

						if(nextItem4 == dustBitmap) {
							applyCatch(dustBitmap);

						} else if ( nextItem4 == batteryHeal25) {
							applyCatch(batteryHeal25);

						} else if( nextItem4 == keyBitmap){
							applyCatch(keyBitmap);

						} else if(nextItem4 == medicalBitmap){
							applyCatch(medicalBitmap);
						} else if(nextItem4 == batteryCharge){
							applyCatch(batteryCharge);
						} else if(nextItem4 == paperBitmap){
							applyCatch(paperBitmap);
						} else if(nextItem4 == androidBitmap) {
							applyCatch(androidBitmap);
						} else if (nextItem4 == robotBitmap) {
							applyCatch(robotBitmap);
						}

						resetLane4();

					} else {


						canvas.drawBitmap(nextItem4, laneX4, fallY4+=fallStep, null);
					}
				} else {
					// Item tapped away or fallen past the bottom
					if (nextItem4 == dustBitmap) {
						handleMiss(dustBitmap);
					} else if (nextItem4 == keyBitmap) {
						handleMiss(keyBitmap);
					} else if (nextItem4 == paperBitmap) {
						handleMiss(paperBitmap);
					} else if (nextItem4 == robotBitmap) {
						handleMiss(robotBitmap);
					}


					tapped4 = false;
					resetLane4();
				}
			}
			// Lane 5, same steps as lane 1.
			if (dropDelay5 <= 0) {
				if (tapped5 == false && fallY5 <= screenHeight) 
				{
					if(touchX + aimOffset >= laneX5 && touchX - aimOffset <= laneX5 + dustBitmap.getWidth() && 
							screenHeight - 350 - aimOffset <= fallY5 ){

						if(nextItem5 == dustBitmap) {
							applyCatch(dustBitmap);

						} else if ( nextItem5 == batteryHeal25) {
							applyCatch(batteryHeal25);

						} else if( nextItem5 == keyBitmap){
							applyCatch(keyBitmap);

						} else if(nextItem5 == medicalBitmap){
							applyCatch(medicalBitmap);
						} else if(nextItem5 == batteryCharge){
							applyCatch(batteryCharge);
						} else if(nextItem5 == paperBitmap){
							applyCatch(paperBitmap);
						} else if(nextItem5 == androidBitmap) {
							applyCatch(androidBitmap);
						} else if (nextItem5 == robotBitmap) {
							applyCatch(robotBitmap);
						}

						resetLane5();

					} else {


						canvas.drawBitmap(nextItem5, laneX5, fallY5+=fallStep, null);

					}
				} else {
					// Item tapped away or fallen past the bottom
					if (nextItem5 == dustBitmap) {
						handleMiss(dustBitmap);
					} else if (nextItem5 == keyBitmap) {
						handleMiss(keyBitmap);
					} else if (nextItem5 == paperBitmap) {
						handleMiss(paperBitmap);
					} else if (nextItem5 == robotBitmap) {
						handleMiss(robotBitmap);
	
					}


					tapped5 = false;
					resetLane5();
				}
			}


		} else if ( gameOver == true){
			Paint gameOverPaint = new Paint();
			gameOverPaint.setColor(Color.BLACK);
			gameOverPaint.setTextSize(60.0f);
			// Both coordinates come from the width: x is 0.4 * width and y is 100 more, e.g. (400,
			// 500) on a 1000 px wide surface.
			canvas.drawText("GameOver", (int)(screenWidth * 0.4), (int)(screenWidth * 0.4) + 100, gameOverPaint);
		}
		// Posts the frame; every canvas locked in this pass reaches this line, since only a null
		// canvas skips ahead.
		surfaceView.getHolder().unlockCanvasAndPost(canvas);
			}
		}	
	}

	// Window Area
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The surface size drives all layout; touchX starts at the centre, so the arm points
		// straight up until the first touch.
		screenWidth = width;
		screenHeight = height;
		touchX = width/2;
		// For example, a 1920 px display with an 1800 px surface gives 120.
		screenOffsetY = screenSize.y - screenHeight;
		prefs = getSharedPreferences("setting" , MODE_PRIVATE);
		
		// A PAUSE flag left by onPause shows the overlay and keeps the loop stopped, then is
		// cleared, so the next surface change resumes play.
		if ( prefs.getBoolean("PAUSE", false) ==  true) {
			
			handler.post(new HardShowOverlay(this));
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("PAUSE" , false);
			prefsEditor.commit();
			running  = false;
			
			
		} else {
			
			running = true;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// After surfaceDestroyed has cleared gameThread, a fresh thread is started; while one is
		// still stored, only wakeUpThread is called.
		if(gameThread == null){
			gameThread = new Thread(this);
			gameThread.start();
		} else {
			wakeUpThread();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("destroy", "surface destroy");
		// Ends both loops in run(), and waits for the thread, so no frame is drawn once the
		// surface is gone.
		Thread thread = gameThread;
		gameThread = null;
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built in onCreate from gestureListener; onTouchEvent passes it every event except the one
	 * that leaves after game over.
	 */
	private GestureDetector gestureDetector;

}
