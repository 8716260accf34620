/*
 * Runs a falling-item catch game on a SurfaceView. A background thread, started from
 * surfaceCreated, loops in run: each frame it drains life and draws four lanes of randomly chosen
 * items, while the UI thread feeds it touches, button presses and lifecycle changes through shared
 * fields. A touch either taps an item away or sets touchX, the arm position that catches items
 * reaching the bottom zone. resetLaneN picks each lane's next item, and applyCatch and handleMiss
 * turn each outcome into changes to life, battery and score, with score and overlay changes posted
 * to handler for the main thread. The PAUSE preference carries a pause from onPause to the next
 * surfaceChanged, and once life or battery reaches zero the next touch opens Result.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.content.Context;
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
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Random;

//main game class
public class NormalGame extends Activity implements SurfaceHolder.Callback, View.OnClickListener,Runnable{
	// volatile, as is the play flag: the game thread loops on them while the UI thread sets them.
	volatile Thread gameThread = null;
	/**
	 * Set by run once life or battery runs out; from then on the lanes stop moving and the next
	 * touch leaves for Result.
	 */
	boolean gameOver = false;
	/**
	 * Tap flags are set on the UI thread by onTouchEvent when a touch lands on a lane's item, and
	 * cleared by run after it handles that lane's miss path.
	 */
	boolean lane1Tapped = false;
	/**
	 * True once the player leaves by retire or by going to Result; onPause then clears PAUSE and
	 * ends the thread instead of storing a pause.
	 */
	boolean retired = false;
	boolean lane2Tapped = false;
	boolean lane3Tapped = false;
	boolean lane4Tapped = false;
	
	/**
	 * Life from 0 to 100: run lowers it by one each time tickCounter reaches 30 and caps it at
	 * 100; batteryHeal25 and batteryCharge raise it.
	 */
	private int lifeLevel = 100;
	/**
	 * Holds 1, 2 or 3, set by the weak, normal and strong buttons; it picks both the tick step in
	 * run and the catch margin.
	 */
	private int difficulty = 1;
	/**
	 * Top edge of each lane's item in surface pixels; it is 0 after a reset and grows by fallSpeed
	 * on each frame the item is drawn.
	 */
	private int lane1Y = 0;
	private int lane2Y = 0;
	/**
	 * Left edge of each lane's item; resetLaneN replaces these starting values with a random 0 to
	 * 799 in onCreate, before any frame.
	 */
	int lane1X = 200;
	int lane2X = 400;
	/**
	 * Battery from 0 to 100, shown as text and as a bar; run clamps it to that range and ends the
	 * game at 0. Every change to it moves batteryBarOffset by two pixels per percent.
	 */
	int batteryPercent = 100;
	/**
	 * Display height minus surface height, set in surfaceChanged and subtracted from touch Y so it
	 * can be compared with item Y.
	 */
	private int offsetY;
	int lane3X = 600;
	int lane4X = 800;
	int lane3Y;
	int lane4Y;
	/**
	 * Pixels an item drops per frame once its timer has run out.
	 */
	int fallSpeed = 10;
	/**
	 * Steps toward the next life loss: run adds 1, 3 or 5 per frame by difficulty, and each touch
	 * event adds 1.
	 */
	private int tickCounter;
	/**
	 * Frames left before the lane's item starts to fall; reset to 0 to 99 and lowered by one each
	 * frame.
	 */
	int lane1Timer;
	int lane2Timer;
	/**
	 * Horizontal slack and extra catch height, in pixels, for catching with the arm; set each
	 * frame by updateCatchMargin.
	 */
	int catchMargin;
	int lane3Timer;
	int lane4Timer;
	int score;
	/**
	 * Distance from the right screen edge to where the battery bar's fill ends; 0 at start and
	 * kept at or above 0 by run.
	 */
	int batteryBarOffset;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Arm X: the last touch clamped to 30 to 70 percent of the width, or the centre after
	 * surfaceChanged; run reads it for drawing and catching.
	 */
	float touchX;
	float touchY;
	Bitmap batteryFull;
	Bitmap battery75;
	Bitmap battery50;
	Bitmap battery25;
	Bitmap batteryEmpty;
	/**
	 * Its width is the catch width run uses for every lane.
	 */
	Bitmap dust;
	Bitmap batteryHeal25;
	Bitmap batteryCharge;
	/**
	 * Each lane's current item is set only by resetLaneN to one of the loaded item bitmaps, so ==
	 * comparisons pick its effect.
	 */
	Bitmap lane2Item;
	Bitmap lane1Item;
	/**
	 * Its width and height also serve as the tap box for every lane in onTouchEvent.
	 */
	Bitmap key;
	Bitmap lane3Item;
	Bitmap lane4Item;
	Bitmap medical;
	Bitmap paper;
	Bitmap android;
	Button weakButton;
	Button normalButton;
	Button strongButton;
	TextView scoreView;
	FrameLayout frameLayout;
	Random random;
	SurfaceView surfaceView;
	private SharedPreferences prefs;
	/**
	 * Frames are drawn only while this is true. surfaceChanged and the resume button set it; the
	 * menu button, onPause and surfaceDestroyed clear it.
	 */
	volatile boolean running;
	Resources resources;
	/**
	 * Full display size from onCreate, used to derive offsetY.
	 */
	Point screenSize;
	RelativeLayout pauseLayout;
	SharedPreferences.Editor prefsEditor;
	GestureDetector gestureDetector;
	/**
	 * Created on the main thread in onCreate, so runnables the game thread posts to it run on the
	 * main thread.
	 */
	Handler handler;
	MediaPlayer music;
	
	
	
	
	private final GestureDetector.SimpleOnGestureListener gestureListener = new NormalGestureListener(this);

//Wakeup thread when surface is being created for surfaceCreated
	private void wakeThread() {
		Log.e("wakeup","notify");
		// notifyAll needs the monitor of this, hence the synchronized block; surfaceCreated calls
		// this when a thread already exists.
		synchronized (this) {
			notifyAll();
		}		
	}
	
//Update catch margin for the difficulty
public void updateCatchMargin()
	{
		// Difficulty 1, 2 and 3 give 100, 150 and 200 pixels; any other value leaves 0. run calls
		// this every frame, so a button press takes effect on the next frame.
		catchMargin = 0;
		switch(difficulty)
		{
		case 1:
			catchMargin = 100;
			break;
		case 2:
			catchMargin = 150;
			break;
		case 3:
			catchMargin = 200;
			break;
		}
	}

	public void addScore(int points)
	{
		// Called from the game thread, so the points go into a NormalScoreUpdate posted to handler
		// and run on the main thread.
		handler.post(new NormalScoreUpdate(this,points));
		
	}
	
//Effects of items tapped away or fallen past the bottom
	public void handleMiss(Bitmap item)
	{
		// Dust that is tapped or falls costs 20 percent battery and 40 bar pixels; items not named
		// here have no effect.
		if(item == dust)
		{
			batteryBarOffset += 40;
			batteryPercent -= 20;
		}
		else if(item == key)
		{
			// Key adds a score of 0 to 199 and paper one of 0 to 99.
			addScore(random.nextInt(200));
			
		}
		else if(item == paper)
		{
			addScore(random.nextInt(100));
			
		}
		
	}

//Respawn the item in first lane after catch it or miss it.
	
	public void resetLane1()
	{
		
		// The roll of 0 to 99 maps as follows: 0-50 dust (51 in 100), 51-59 batteryHeal25, 60
		// android, 61-75 paper, 76-85 key, 86-95 medical, 96-99 batteryCharge. All four resets use
		// this same table.
		lane1Y = 0;
		// Delay of 0 to 99 frames before the new item starts to fall.
		lane1Timer = random.nextInt(100);
		int lane1ItemValue = random.nextInt(100);
		if(lane1ItemValue <= 50){lane1Item = dust;}
		else if(lane1ItemValue > 50 && lane1ItemValue <= 59){lane1Item = batteryHeal25;}
		else if(lane1ItemValue == 60){lane1Item = android;}
		else if(lane1ItemValue > 60 && lane1ItemValue <= 75){lane1Item = paper;}
		else if(lane1ItemValue > 75 && lane1ItemValue <= 85){lane1Item = key;}
		else if(lane1ItemValue > 85 && lane1ItemValue <= 95){lane1Item = medical;}
		else
		{
			lane1Item = batteryCharge;
		}
		// Left edge from 0 to 799 pixels, whatever the surface width.
		lane1X = random.nextInt(800);
		
	}

	//Applying effects of caught items
	public void applyCatch(Bitmap item)
	{
		// Battery changes keep two bar pixels per percent: a key catch at 80 percent leaves 30
		// percent and moves the bar end 100 pixels further left.
		if(item == dust)
		{
			addScore(random.nextInt(200));
		}
		else if(item == batteryHeal25)
		{
			// May pass 100; run caps lifeLevel on the next frame.
			lifeLevel += 25;
		}
		else if(item == key)
		{
			batteryPercent -=50;
			batteryBarOffset += 100;
		}
		else if(item == medical)
		{
			batteryPercent += 10;
			batteryBarOffset -= 20;
		}
		else if(item == batteryCharge)
		{
			lifeLevel = 100;			
		}
		else if(item == paper)
		{
			batteryPercent -= 20;
			batteryBarOffset += 40;
		}
		else if(item == android)
		{
			// Android gives 0 to 499 points plus 30 percent battery; run clamps the percent to 100
			// and the offset to 0.
			addScore(random.nextInt(500));
			batteryPercent += 30;
			batteryBarOffset -= 60;
		}
	}
//Reset item in lane 2
	
	public void resetLane2()
	{
		// Same reset as resetLane1, except that X is picked before the item roll.
		lane2Y = 0;
		lane2Timer = random.nextInt(100);
		lane2X = random.nextInt(800);
		int lane2ItemValue = random.nextInt(100);
		if(lane2ItemValue <= 50){lane2Item = dust;}
		else if(lane2ItemValue > 50 && lane2ItemValue <= 59){lane2Item = batteryHeal25;}
		else if(lane2ItemValue == 60){lane2Item = android;}
		else if(lane2ItemValue > 60 && lane2ItemValue <= 75){lane2Item = paper;}
		else if(lane2ItemValue > 75 && lane2ItemValue <= 85){lane2Item = key;}
		else if(lane2ItemValue > 85 && lane2ItemValue <= 95){lane2Item = medical;}
		else
		{
			lane2Item = batteryCharge;
		}
	}
//Reset item in lane 3
	public void resetLane3()
	{
		lane3Y = 0;
		lane3Timer = random.nextInt(100);
		lane3X = random.nextInt(800);
		int lane3ItemValue = random.nextInt(100);
		if(lane3ItemValue <= 50){lane3Item = dust;}
		else if(lane3ItemValue > 50 && lane3ItemValue <= 59){lane3Item = batteryHeal25;}
		else if(lane3ItemValue == 60){lane3Item = android;}
		else if(lane3ItemValue > 60 && lane3ItemValue <= 75){lane3Item = paper;}
		else if(lane3ItemValue > 75 && lane3ItemValue <= 85){lane3Item = key;}
		else if(lane3ItemValue > 85 && lane3ItemValue <= 95){lane3Item = medical;}
		else
		{
			lane3Item = batteryCharge;
		}
	}
	
//Reset item in lane 4
	public void resetLane4()
	{
		lane4Y = 0;
		lane4Timer = random.nextInt(100);
		lane4X = random.nextInt(800);
		int lane4ItemValue = random.nextInt(100);
		if(lane4ItemValue <= 50){lane4Item = dust;}
		else if(lane4ItemValue > 50 && lane4ItemValue <= 59){lane4Item = batteryHeal25;}
		else if(lane4ItemValue == 60){lane4Item = android;}
		else if(lane4ItemValue > 60 && lane4ItemValue <= 75){lane4Item = paper;}
		else if(lane4ItemValue > 75 && lane4ItemValue <= 85){lane4Item = key;}
		else if(lane4ItemValue > 85 && lane4ItemValue <= 95){lane4Item = medical;}
		else
		{
			lane4Item = batteryCharge;
		}
	}

	public void onClick(View v) {
		// Runs on the main thread: difficulty changes take effect on the next frame, and view
		// changes go through handler.
		switch(v.getId())
		{
		
//Weak button
		case R.id.weak:
			difficulty = 1;
			handler.post(new NormalHighlightFirst(this));	
		break;
//Strong button
		case R.id.strong:
			difficulty = 3;
			handler.post(new NormalGameHighlightThird(this));
		
		break;
		
//Normal button
		case R.id.normal:
			difficulty = 2;
			handler.post(new NormalHighlightSecond(this));
			
			break;
			
// resume button on menu
		case R.id.back:
			// Resume from the menu overlay: frames restart at once, because the game thread is
			// still in its outer loop.
			running = true;
			handler.post(new NormalHideOverlay(this));
			
			break;
// retire button
		case R.id.retire:
			
			// Set before finish so that onPause ends the thread and stores no pause.
			this.retired = true;
			finish();
			
			break;
// menu button
		case R.id.menu:
			// Stops frames; the game thread stays in its outer loop and draws again once running
			// is set.
			running = false;
			handler.post(new NormalShowOverlayRepeat(this));
			break;
		
		}
	
		

		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		Display screen = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		screen.getSize(screenSize);

		
		
						// Clears any pause left from an earlier session, so the first
						// surfaceChanged starts running.
						prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
						prefsEditor = prefs.edit();
						prefsEditor.putBoolean("PAUSE", false);
						prefsEditor.commit();
		// The player is looped and started in onResume and stopped in onPause.
		music = MediaPlayer.create(this, R.raw.skullfire);
		gestureDetector = new GestureDetector(this,gestureListener);
		frameLayout = (FrameLayout)findViewById(R.id.frame);
		frameLayout.setVisibility(View.GONE);
		random = new Random();
		resources = getResources();
		batteryFull = BitmapFactory.decodeResource(resources, R.drawable.battery_full);
		battery75 = BitmapFactory.decodeResource(resources, R.drawable.battery_75);
		battery50 = BitmapFactory.decodeResource(resources, R.drawable.battery_50);
		battery25 = BitmapFactory.decodeResource(resources, R.drawable.battery_25);
		batteryEmpty = BitmapFactory.decodeResource(resources, R.drawable.battery_empty);
		batteryHeal25 = BitmapFactory.decodeResource(resources, R.drawable.battery_heal25);
		batteryCharge = BitmapFactory.decodeResource(resources, R.drawable.battery_charge);
		dust = BitmapFactory.decodeResource(resources, R.drawable.dust);
		key = BitmapFactory.decodeResource(resources, R.drawable.key);
		medical = BitmapFactory.decodeResource(resources, R.drawable.medical);
		paper = BitmapFactory.decodeResource(resources, R.drawable.paper);
		android = BitmapFactory.decodeResource(resources, R.drawable.android);
		handler = new Handler();
		weakButton = (Button)findViewById(R.id.weak);
		normalButton = (Button)findViewById(R.id.normal);
		strongButton = (Button)findViewById(R.id.strong);

		Button menuButton = (Button)findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		Button retireButton = (Button)findViewById(R.id.retire);
		retireButton.setOnClickListener(this);
		pauseLayout = (RelativeLayout)findViewById(R.id.pause);
		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		

		
		
		
		weakButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		strongButton.setOnClickListener(this);
		
		// Weak is shown selected to match the starting difficulty of 1.
		weakButton.setTextColor(Color.RED);
		normalButton.setTextColor(Color.WHITE);
		strongButton.setTextColor(Color.WHITE);
		weakButton.setBackgroundColor(Color.BLACK);
		normalButton.setBackgroundColor(Color.BLACK);
		strongButton.setBackgroundColor(Color.BLACK);
		
		
		scoreView = (TextView)findViewById(R.id.score);
		
		
		
		

		
		// Gives each lane an item, an X and a delay before the thread exists.
		resetLane1();
		resetLane2();
		resetLane3();
		resetLane4();
		surfaceView = (SurfaceView)findViewById(R.id.surfaceView);
		SurfaceHolder holder = surfaceView.getHolder();
		// With the CLEAR fill each frame, a translucent on-top surface lets the activity's layout
		// show through everything the game does not draw.
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);
		surfaceView.setZOrderOnTop(true);
	}


	public void onDestroy()
	{
		super.onDestroy();
		// Ends run's outer loop when the activity goes without retire or game over.
		gameThread = null;
		// Frees the player made in onCreate.
		music.release();
		Log.e("destroy", "ondestroy");
	
	}
	// Prevent return btn in android being pressed.
	  public boolean onKeyDown(int keycode, KeyEvent e) {
	        switch(keycode) {
	            case KeyEvent.KEYCODE_BACK:
	            // Returning false without calling super keeps the back key from finishing the
	            // activity.
	            return false;
	        }

	        return super.onKeyDown(keycode, e);
	    }

	
public void onPause()
{
	super.onPause();
	// MediaPlayer needs prepare after stop before onResume can start it again.
	music.stop();
	try {
		music.prepare();
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
	prefsEditor = prefs.edit();
	// Halts frames; the thread itself ends here only if the player retired.
	this.running = false;
	if(!retired)
	{
	// surfaceChanged reads this on return to show the pause overlay and keep the game stopped.
	prefsEditor.putBoolean("PAUSE", true);
	}
	else
	{
		gameThread = null;
		prefsEditor.putBoolean("PAUSE", false);
	}
	prefsEditor.commit();
	Log.e("pause","paused");	
}
public void onResume()
	{
	super.onResume();
		// Restarts the player that onPause stopped and prepared, or the one onCreate created.
		music.setLooping(true);
		music.start();
		Log.e("resume","onresume");	
		
		
	}


public boolean onTouchEvent(MotionEvent event)
{
	
	// Once the game is over, the first touch event opens the result screen with the score; the
	// later events of the touch open nothing. retired is set so onPause will not store PAUSE.
	if(gameOver && !retired)
	{
		
		Intent i = new Intent(this,Result.class);
		i.putExtra("name", "NORMAL");
		i.putExtra("score", score);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		retired = true;
		finish();
		return true;
		
	}
	// Y is moved into surface coordinates by offsetY; X is used as is.
	touchX = event.getX();
	touchY = event.getY() - offsetY;

	// Hit test against a key-sized box at the lane's item; run acts on the flag on its next frame
	// for that lane.
	if(touchX >= lane1X && touchX <= lane1X + key.getWidth() && touchY >= lane1Y && touchY <= lane1Y + key.getHeight())
	{
		lane1Tapped = true;
	}
	if(touchX >= lane2X && touchX <= lane2X + key.getWidth() && touchY >= lane2Y && touchY <= lane2Y + key.getHeight())
	{
		lane2Tapped = true;
	}
	if(touchX >= lane3X && touchX <= lane3X + key.getWidth() && touchY >= lane3Y && touchY <= lane3Y + key.getHeight())
	{
		lane3Tapped = true;
	}
	if(touchX >= lane4X && touchX <= lane4X + key.getWidth() && touchY >= lane4Y && touchY <= lane4Y + key.getHeight())
	{
		lane4Tapped = true;
	}
		
	// Every touch event, moves included, brings the next life loss nearer.
	tickCounter++;
	// The clamp comes after the hit tests: with a width of 1000, a touch at 100 puts the arm at
	// 300 and one at 900 puts it at 700.
	if(touchX < screenWidth*0.3)
	{
		touchX = (float) (screenWidth*0.3);
	}
	else if(touchX > screenWidth*0.7)
	{
		touchX = (float) (screenWidth*0.7);
	}

	
	// Passes the event to gestureDetector and returns its result.
	return gestureDetector.onTouchEvent(event);
	
}
@Override
public void run() 
{
	// The outer loop lasts until gameThread is cleared by onPause after retiring or by onDestroy;
	// the inner loop draws one frame per pass while running.
	while(gameThread != null)
	{
		while(running)
		{
			//NORMAL MODE COUNTER
				switch(difficulty)
				{
				// Life falls every 30 ticks: every 30 frames on difficulty 1, every 10 on 2 and
				// every 6 on 3, plus one tick per touch event.
				case 1:
					tickCounter++;
					break;
				case 2:
					tickCounter = tickCounter + 3;
					break;
				case 3:
					tickCounter = tickCounter + 5;
					break;
				}
				

				if(tickCounter >= 30)
				{
					lifeLevel--;
					tickCounter = 0;
				}
				if(lifeLevel <= 0)
				{
					gameOver = true;
				}
				// The game ends when either gauge empties; the battery is shown as 0, never
				// negative.
				if(batteryPercent <= 0)
				{
					batteryPercent = 0;
					gameOver = true;
				}
				
				// Battery bar update
				if(batteryPercent > 100)
				{
					batteryPercent = 100;
				}
				if(batteryBarOffset < 0)
				{
					batteryBarOffset = 0;
				}
				// Battery life update
				if(lifeLevel > 100)
				{
					lifeLevel = 100;
				}
				
				
				
				
				// The canvas stays locked until unlockCanvasAndPost at the end of the pass.
				Canvas canvas = surfaceView.getHolder().lockCanvas();
				// Without a surface there is no canvas and no frame.
				if(canvas == null) continue;
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				Paint black = new Paint();
				black.setColor(Color.BLACK);
				
				
				// Vertical Lines
				for(int i = 1; i <= 5; i++)
				{
					// Lines at 20, 40, 60, 80 and 100 percent of the width.
					double lineX = screenWidth*0.2*i;
					canvas.drawLine((int) lineX, 0, (int) lineX, screenHeight, black);
				}

				//Battery bar
				Paint barPaint = new Paint();
				Paint barHousing = new Paint();
				barHousing.setColor(Color.BLACK);
				barHousing.setStrokeWidth(30);
				barPaint.setStrokeWidth(20);
				black.setTextSize(30);
				canvas.drawText(batteryPercent+"/100", screenWidth-200, screenHeight-120, black);

				
				// The housing is 230 pixels wide and 30 thick, and a 20-thick fill is drawn over
				// it.
				canvas.drawLine(screenWidth-240, screenHeight-100,  screenWidth-10, screenHeight-100, barHousing);
				// Green fill only at exactly 100. After one paper catch from 100, the battery is
				// at 80 with offset 40, so a yellow fill runs from W-230 to W-40; at 30 or below
				// the fill turns red.
				if(batteryPercent == 100)
				{
					barPaint.setColor(Color.GREEN);
					canvas.drawLine(screenWidth-230, screenHeight-100,  screenWidth-20, screenHeight-100, barPaint);
					
				}
				else if(batteryPercent <= 99 && batteryPercent > 30)
				{

					barPaint.setColor(Color.YELLOW);				
					canvas.drawLine(screenWidth-230, screenHeight-100,  screenWidth - (batteryBarOffset), screenHeight-100, barPaint);
				}
				else
				{
				barPaint.setColor(Color.RED);				
				canvas.drawLine(screenWidth-230, screenHeight-100,  screenWidth - (batteryBarOffset), screenHeight-100, barPaint);
				}
				if(!gameOver)
				{

				// line from the touch point to the bottom centre
				Paint armPaint = new Paint();
				armPaint.setColor(Color.BLACK);
				armPaint.setStrokeWidth(100);
				// The arm runs from the clamped touch X at 350 pixels above the bottom to the
				// bottom centre, 100 pixels thick.
				canvas.drawLine(touchX, screenHeight-350, screenWidth/2, screenHeight+50, armPaint);
				}
					


	if(!gameOver)
	{
				//Battery image update
				if(lifeLevel > 75)
				{
					canvas.drawBitmap(batteryFull, screenWidth-batteryFull.getWidth(), 0, null);
				}
				else if(lifeLevel <= 75 && lifeLevel >= 51)
				{
					canvas.drawBitmap(battery75, screenWidth-battery75.getWidth(), 0, null);
				}
				else if(lifeLevel <= 50 && lifeLevel >= 26)
				{
					canvas.drawBitmap(battery50, screenWidth-battery50.getWidth(), 0, null);
				}
				else if(lifeLevel <= 25 && lifeLevel >= 6)
				{
					canvas.drawBitmap(battery25, screenWidth-battery25.getWidth(), 0, null);
				}
				else if(lifeLevel <= 5)
				{
					canvas.drawBitmap(batteryEmpty, screenWidth-batteryEmpty.getWidth(), 0, null);
				}
				
				
				// Item Update
				updateCatchMargin();
				// Timers keep counting down below zero; a lane acts only while its timer is at or
				// below zero.
				lane1Timer--;
				lane2Timer--;
				lane3Timer--;
				lane4Timer--;
				
				// Lane 1 update
				if(lane1Timer <= 0)
				{
					// Falling past the bottom is handled the same way as a tap.
					if(lane1Tapped || lane1Y > screenHeight)
					{
						if(lane1Item == dust)
						{
							handleMiss(dust);
						}
						else if(lane1Item == key)
						{
							handleMiss(key);
							
						}
						else if(lane1Item == paper)
						{
							handleMiss(paper);
							
						}
						lane1Tapped = false;
						resetLane1();
					}
					else if((touchX) - catchMargin <= lane1X + dust.getWidth() && touchX + catchMargin >= lane1X && ((screenHeight-350) - catchMargin) <= lane1Y )
					{
						// A catch needs the arm X within catchMargin of the item's dust-wide span
						// and the item top at or below screenHeight-350-catchMargin; with a height
						// of 1600 on difficulty 1, an item is caught once its Y reaches 1150.
						if(lane1Item == dust)
						{
							applyCatch(dust);
							
						}
						else if(lane1Item == batteryHeal25)
						{
							applyCatch(batteryHeal25);
							
						}
						else if(lane1Item == key)
						{
							applyCatch(key);
							
						}
						else if(lane1Item == medical)
						{
							applyCatch(medical);
							
						}
						else if(lane1Item == batteryCharge)
						{
							applyCatch(batteryCharge);
							
						}
						else if(lane1Item == paper)
						{
							applyCatch(paper);
							
						}
						else if(lane1Item == android)
						{
							applyCatch(android);
							
						}
						resetLane1();
					}
					else
					{
						// Drawn only on frames where it neither left the lane nor was caught; a
						// reset lane shows nothing until its new timer runs out.
						lane1Y += fallSpeed;
						canvas.drawBitmap(lane1Item, lane1X, lane1Y, null);
					}
				}
				
				// Lane 2 update
				if(lane2Timer <= 0)
				{
					// Lanes 2 to 4 repeat lane 1's logic with their own fields.
					if(lane2Tapped || lane2Y > screenHeight)
					{
						if(lane2Item == dust)
						{
							handleMiss(dust);
							
						}
						else if(lane2Item == key)
						{
							handleMiss(key);
							
						}
						else if(lane2Item == paper)
						{
							handleMiss(paper);
							
						}
						lane2Tapped = false;
						resetLane2();
					}
					else if(((touchX) + catchMargin) >= lane2X  && touchX - catchMargin <= lane2X + dust.getWidth() && ((screenHeight-350) - catchMargin) <= lane2Y )
					{
						if(lane2Item == dust)
						{
							applyCatch(dust);
							
						}
						else if(lane2Item == batteryHeal25)
						{
							applyCatch(batteryHeal25);
							
						}
						else if(lane2Item == key)
						{
							applyCatch(key);
							
						}
						else if(lane2Item == medical)
						{
							applyCatch(medical);
							
						}
						else if(lane2Item == batteryCharge)
						{
							applyCatch(batteryCharge);
							
						}
						else if(lane2Item == paper)
						{
							applyCatch(paper);
							
						}
						else if(lane2Item == android)
						{
							applyCatch(android);
							
						}
						resetLane2();
					}
					else
					{
					lane2Y += fallSpeed;
					canvas.drawBitmap(lane2Item, lane2X, lane2Y, null);
					}
				}
				
				// Lane 3 update	
				if(lane3Timer <= 0)
				{
					if(lane3Tapped || lane3Y > screenHeight)
					{
						if(lane3Item == dust)
						{
							handleMiss(dust);
							
						}
						else if(lane3Item == key)
						{
							handleMiss(key);
							
						}
						else if(lane3Item == paper)
						{
							handleMiss(paper);
							
						}
						lane3Tapped = false;
						resetLane3();
					}
					
					else if((touchX + catchMargin) >= lane3X  && touchX - catchMargin <= lane3X + dust.getWidth() && ((screenHeight-350) - catchMargin) <= lane3Y )
					{
						if(lane3Item == dust)
						{
							applyCatch(dust);
							
						}
						else if(lane3Item == batteryHeal25)
						{
							applyCatch(batteryHeal25);
							
						}
						else if(lane3Item == key)
						{
							applyCatch(key);
							
						}
						else if(lane3Item == medical)
						{
							applyCatch(medical);
							
						}
						else if(lane3Item == batteryCharge)
						{
							applyCatch(batteryCharge);
							
						}
						else if(lane3Item == paper)
						{
							applyCatch(paper);
							
						}
						else if(lane3Item == android)
						{
							applyCatch(android);
							
						}
						resetLane3();
					}
					else
					{
					lane3Y += fallSpeed;
					canvas.drawBitmap(lane3Item, lane3X, lane3Y, null);
					}
				}
				
				// Lane 4 update
				if(lane4Timer <= 0)
				{
					if(lane4Tapped || lane4Y > screenHeight)
					{
						if(lane4Item == dust)
						{
							handleMiss(dust);
							
						}
						else if(lane4Item == key)
						{
							handleMiss(key);
							
						}
						else if(lane4Item == paper)
						{
							handleMiss(paper);
							
						}
						lane4Tapped = false;
						resetLane4();
					}
					else if((touchX + catchMargin) >= lane4X  && touchX - catchMargin <= lane4X + dust.getWidth() && ((screenHeight-350) - catchMargin) <= lane4Y )
					{
						if(lane4Item == dust)
						{
							applyCatch(dust);
							
						}
						else if(lane4Item == batteryHeal25)
						{
							applyCatch(batteryHeal25);
							
						}
						else if(lane4Item == key)
						{
							applyCatch(key);
							
						}
						else if(lane4Item == medical)
						{
							applyCatch(medical);
							
						}
						else if(lane4Item == batteryCharge)
						{
							applyCatch(batteryCharge);
							
						}		
						else if(lane4Item == paper)
						{
							applyCatch(paper);
							
						}
						else if(lane4Item == android)
						{
							applyCatch(android);
							
						}
						resetLane4();
					}
					else
					{
					lane4Y += fallSpeed;
					canvas.drawBitmap(lane4Item, lane4X, lane4Y, null);
					}
				}
					
			}
			else if(gameOver == true)
			{
				prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
				Paint gameOverPaint = new Paint();
				gameOverPaint.setColor(Color.BLACK);
				gameOverPaint.setTextSize(60);
				// Both coordinates come from the width: with a width of 1000 the text starts at
				// (400, 500).
				canvas.drawText("GameOver", (int) (screenWidth*0.4), (int) (screenWidth*0.4)+100, gameOverPaint);
				
			}
			
			// Posts the frame drawn in either branch; every canvas that was locked reaches this
			// call.
			surfaceView.getHolder().unlockCanvasAndPost(canvas);
		}
	
		}
}

	
//Store the surface size and check if the game is paused
public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	// Called after surfaceCreated and on each size change; setting running here is what starts
	// frames.
	this.screenWidth = w;
	this.screenHeight = h;
	this.touchX = (screenWidth/2);
	// For example, a 1920-high display with a 1800-high surface gives an offset of 120.
	this.offsetY = screenSize.y - this.screenHeight;
	prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);

	// A pause stored by onPause is used once: the overlay is shown, the flag is cleared, and
	// frames stay stopped until the resume button.
	if(prefs.getBoolean("PAUSE", false))
	{
		handler.post(new NormalShowOverlay(this));
		prefsEditor = prefs.edit();
		prefsEditor.putBoolean("PAUSE", false);
		prefsEditor.commit();
		this.running = false;
	}
	else this.running = true;

	
}

public void surfaceCreated(SurfaceHolder holder) {
	
	// The first creation starts the thread; on later creations the existing thread is kept and
	// only notified.
	if(gameThread == null)
	{
		gameThread = new Thread(this);
		gameThread.start();
	}
	else
	{
		wakeThread();
	}

}


public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("destroy", "surface destroy");
		// No frame can be drawn until surfaceChanged reports a surface again.
		running = false;
}
	
}
