/*
 * Runs a catching game drawn on a SurfaceView by a separate thread. onCreate loads bitmaps, wires
 * the buttons and seeds three falling drops. surfaceCreated starts the thread on run, and
 * surfaceChanged records the surface size and sets playing, or opens the pause overlay when
 * onPause left the PAUSE preference set. Each pass of run drains battery by difficulty, draws
 * lanes, an energy bar, a paddle towards touchX and a battery icon, and moves the drops, which
 * applyCatch or handleMiss turn into stat changes. Touches mark tapped drops and steer the paddle,
 * and the UI and game threads share this state through fields.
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
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Random;

public class EasyGame extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
		Runnable {
	GestureDetector gestureDetector;
	private int screenHeight;
	Random random;
	Point screenSize;
	TextView scoreView;
	// volatile, as is the play flag: the game thread loops on them while the UI thread sets them.
	volatile Thread gameThread = null;
	FrameLayout frameLayout;
	// ------------------------------------
	MediaPlayer skullPlayer;
	SharedPreferences.Editor settingsEditor; // エディター
	// タッチ座標
	float touchX, touchY;

	/**
	 * gameOver is set by run and read by onTouchEvent; the tapped flags are set by touches and
	 * cleared by run when it handles that drop; quitting marks retire or the move to Result.
	 */
	boolean gameOver = false, firstTapped = false, quitting = false,
			secondTapped = false, thirdTapped = false;
	volatile boolean playing;
	// ゲーム情報
	private int battery = 100, difficulty = 1, statusOffset, tickCount;
	/**
	 * Drop y positions are in surface pixels and are set back to 0, the top, by the reset methods.
	 */
	private int firstDropY = 0, secondDropY = 0;
	/**
	 * Each drop's timer is a delay in passes before it falls; damage shortens the energy bar, and
	 * energy at 0 or below ends the game, as does an empty battery.
	 */
	int reachRange, firstDropTimer, firstDropX = 200, secondDropX = 400,
			secondDropTimer, thirdDropTimer, damage, energy = 100,
			thirdDropX = 600, score, thirdDropY, fallSpeed = 7;

	// Bitmap
	Bitmap batteryFullIcon, battery75Icon, battery50Icon, battery25Icon,
			batteryEmptyIcon, firstDropBitmap, secondDropBitmap,
			thirdDropBitmap, medicalBitmap, chargeBitmap, dustBitmap, keyBitmap,
			heal25Bitmap;
	// Button-weak,normal,strong
	Button weakButton, normalButton, strongButton;

	SurfaceView surfaceView;

	private SharedPreferences settings;

	Resources resources;

	Handler handler;

	RelativeLayout pauseLayout;

	// ゲーム画面を駆動させる
	private void wakeGameThread() {
		// Wakes any thread waiting on this activity's monitor; surfaceCreated calls it instead of
		// starting a second game thread.
		Log.e("wakeup", "notify");
		synchronized (this) {
			notifyAll();
		}
	}

	// 難易度で有効触れすれ幅の変更
	public void resetReach() {
		// Reach widens with difficulty: 1 gives 100 px, 2 gives 150, 3 gives 200, and any other
		// value leaves 0. The catch test in run widens the paddle's x by this much on both sides.
		reachRange = 0;
		switch (difficulty) {
		case 1:
			reachRange = 100;
			break;
		case 2:
			reachRange = 150;
			break;
		case 3:
			reachRange = 200;
			break;
		default:
			break;
		}
	}

	/**
	 * run calls this from the game thread, so the score change is posted to handler, which was
	 * created in onCreate on the UI thread.
	 */
	public void addScore(int points) {
		handler.post(new EasyScoreUpdate(this, points));
	}

	// Items tapped away or fallen past the bottom
	public void handleMiss(Bitmap itemType) {
		// A missed dust adds 40 damage and takes 20 energy; a missed key scores 0–199 points;
		// other items cost nothing.
		if (itemType == dustBitmap) {
			damage += 40;
			energy -= 20;
		} else if (itemType == keyBitmap) {
			addScore(random.nextInt(200));
		}
	}

	/**
	 * The item waits firstDropTimer passes (0–99) before it moves. Of rand 0–99, 0–50 gives dust
	 * (51%), 51–75 heal25 (25%), 76–85 key (10%), 86–95 medical (10%) and 96–99 charge (4%). x is
	 * drawn from 0–799 whatever the screen width.
	 */
	public void resetFirstDrop() {
		firstDropY = 0;
		firstDropTimer = random.nextInt(100);
		int rand = random.nextInt(100);
		if (rand <= 50) {
			firstDropBitmap = dustBitmap;
		} else if (rand <= 75 && rand > 50) {
			firstDropBitmap = heal25Bitmap;
		} else if (rand <= 85 && rand > 75) {
			firstDropBitmap = keyBitmap;
		} else if (rand <= 95 && rand > 85) {
			firstDropBitmap = medicalBitmap;
		} else {
			firstDropBitmap = chargeBitmap;
		}
		firstDropX = random.nextInt(800);
	}

	// 道具ゲット
	public void applyCatch(Bitmap getItem) {
		// Catching dust scores 0–199; heal25 adds 25 battery, which run later clamps to 100; a key
		// costs 50 energy and adds 100 damage; medical gives 10 energy back and removes 20 damage;
		// charge refills battery to 100.
		if (getItem == dustBitmap) {
			addScore(random.nextInt(200));
		} else if (getItem == heal25Bitmap) {
			battery += 25;
		} else if (getItem == keyBitmap) {
			energy -= 50;
			damage += 100;
		} else if (getItem == medicalBitmap) {
			energy += 10;
			damage -= 20;
		} else if (getItem == chargeBitmap) {
			battery = 100;
		}
	}

	// dropの落下
	public void resetSecondDrop() {
		// Same odds and ranges as resetFirstDrop, though here x is drawn before the item type.
		secondDropY = 0;
		secondDropTimer = random.nextInt(100);
		secondDropX = random.nextInt(800);
		int rand = random.nextInt(100);
		if (rand <= 50) {
			secondDropBitmap = dustBitmap;
		} else if (rand <= 75 && rand > 50) {
			secondDropBitmap = heal25Bitmap;
		} else if (rand <= 85 && rand > 75) {
			secondDropBitmap = keyBitmap;
		} else if (rand <= 95 && rand > 85) {
			secondDropBitmap = medicalBitmap;
		} else {
			secondDropBitmap = chargeBitmap;
		}
	}

	/**
	 * Same draws as resetSecondDrop, for the third drop.
	 */
	public void resetThirdDrop() {
		thirdDropY = 0;
		thirdDropTimer = random.nextInt(100);
		thirdDropX = random.nextInt(800);
		int rand = random.nextInt(100);
		if (rand <= 50) {
			thirdDropBitmap = dustBitmap;
		} else if (rand <= 75 && rand > 50) {
			thirdDropBitmap = heal25Bitmap;
		} else if (rand <= 85 && rand > 75) {
			thirdDropBitmap = keyBitmap;
		} else if (rand <= 95 && rand > 85) {
			thirdDropBitmap = medicalBitmap;
		} else {
			thirdDropBitmap = chargeBitmap;
		}
	}

	// button
	public void onClick(View v) {
		// run reads the new difficulty on its next pass, for both battery drain and reach. menu
		// clears playing so the inner loop stops drawing, and back sets it again. retire sets
		// quitting first so onPause clears PAUSE and ends the game thread instead of saving a
		// pause.
		switch (v.getId()) {
		case R.id.weak:
			difficulty = 1;
			handler.post(new EasyHighlightFirst(this));
			break;
		case R.id.normal:
			difficulty = 2;
			handler.post(new EasyHighlightSecond(this));
			break;
		case R.id.strong:
			difficulty = 3;
			handler.post(new EasyHighlightThird(this));
			break;
		case R.id.menu:
			playing = false;
			handler.post(new EasyShowOverlay(this));
			break;
		case R.id.back:
			playing = true;
			handler.post(new EasyHideOverlay(this));
			break;
		case R.id.retire:
			quitting = true;
			finish();
			break;
		}
	}

	// 初期化
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
		// --------バックグランド　“PAUSE”を止める状態-------------
		// meta-data
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		// PAUSE is reset at start so a flag left by an earlier game does not open this one paused.
		settingsEditor = settings.edit(); // エディター
		// "PAUSE"をセットします
		settingsEditor.putBoolean("PAUSE", false);
		settingsEditor.commit();
		// -------------------------------------------------
		// 音楽の初期化
		skullPlayer = MediaPlayer.create(this, R.raw.skullfire);
		// gestureDetector
		gestureDetector = new GestureDetector(this, gestureListener);
		// gestureListener is an instance field, set at construction, so it already exists when the
		// detector above is built.
		frameLayout = (FrameLayout) findViewById(R.id.frame);
		frameLayout.setVisibility(View.GONE);
		random = new Random();
		// ------------------------------------
		// リソース
		resources = getResources();
		batteryFullIcon = BitmapFactory.decodeResource(resources,
				R.drawable.battery_full);
		battery75Icon = BitmapFactory.decodeResource(resources,
				R.drawable.battery_75);
		battery50Icon = BitmapFactory.decodeResource(resources,
				R.drawable.battery_50);
		battery25Icon = BitmapFactory.decodeResource(resources,
				R.drawable.battery_25);
		batteryEmptyIcon = BitmapFactory.decodeResource(resources,
				R.drawable.battery_empty);
		heal25Bitmap = BitmapFactory.decodeResource(resources,
				R.drawable.battery_heal25);
		chargeBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.battery_charge);
		dustBitmap = BitmapFactory.decodeResource(resources, R.drawable.dust);
		keyBitmap = BitmapFactory.decodeResource(resources, R.drawable.key);
		medicalBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.medical);

		handler = new Handler();
		weakButton = (Button) findViewById(R.id.weak);
		normalButton = (Button) findViewById(R.id.normal);
		strongButton = (Button) findViewById(R.id.strong);
		((Button) findViewById(R.id.menu)).setOnClickListener(this);
		((Button) findViewById(R.id.retire)).setOnClickListener(this);
		pauseLayout = (RelativeLayout) findViewById(R.id.pause);
		((Button) findViewById(R.id.back)).setOnClickListener(this);
		// ------------------------------------
		weakButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		strongButton.setOnClickListener(this);
		// Red marks the selected difficulty; weak starts red because difficulty starts at 1.
		weakButton.setTextColor(Color.RED);
		normalButton.setTextColor(Color.WHITE);
		strongButton.setTextColor(Color.WHITE);
		weakButton.setBackgroundColor(Color.BLACK);
		normalButton.setBackgroundColor(Color.BLACK);
		strongButton.setBackgroundColor(Color.BLACK);
		// ------------------------------------
		scoreView = (TextView) findViewById(R.id.score);
		// The drops are seeded here so their bitmaps and positions are set before the game thread
		// can start.
		resetFirstDrop();
		resetSecondDrop();
		resetThirdDrop();
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		SurfaceHolder holder = surfaceView.getHolder();
		// A translucent format and top Z order let the surface draw over the layout; since run
		// clears it to transparent each frame, the views beneath show through.
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);
		surfaceView.setZOrderOnTop(true);
	}

	// event制御
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends run's outer loop when the activity goes without retire or game over.
		gameThread = null;
		// The player is released here, after onPause has stopped it.
		skullPlayer.release();
		Log.e("destroy", "ondestroy");
	}

	/**
	 * Back is not passed to the default handling, so it does not leave the game; the retire button
	 * does.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * stop is followed by prepare because a stopped MediaPlayer must be prepared before onResume
	 * can start it again. Clearing playing halts run's inner loop. Unless quitting, PAUSE is saved
	 * as true so the next surfaceChanged reopens the game paused; on retire the thread reference
	 * is cleared so run's outer loop ends.
	 */
	@Override
	public void onPause() {
		super.onPause();
		skullPlayer.stop();
		// 再生を再開できるように準備し直す
		try {
			skullPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// eventを確定する（セーブ）
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		settingsEditor = settings.edit(); // エディター
		playing = false;
		// "PAUSE"をセットします
		if (quitting == false) {
			settingsEditor.putBoolean("PAUSE", true);
		} else {
			// quitting == true）の場合
			gameThread = null; // スレッド終了
			settingsEditor.putBoolean("PAUSE", false);
		}
		settingsEditor.commit(); // 確定
		Log.e("pause", "paused");
	}

	public void onResume() {
		super.onResume();
		// The music loops until onPause stops it.
		skullPlayer.setLooping(true);
		skullPlayer.start();
		Log.e("resume", "onresume");
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The first touch event after game over leaves for Result with the score; a touch sends
		// several events, and the later ones open nothing.
		if (gameOver && !quitting) {
			quitting = true;
			finish();
			Intent i = new Intent(this, Result.class);
			i.putExtra("name", "EASY");
			i.putExtra("score", score);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		}
		// The y is shifted by statusOffset, the display height minus the surface height, before it
		// is compared with the drop positions. Each hit test uses keyBitmap's size whatever item
		// is falling.
		touchX = event.getX();
		touchY = event.getY() - statusOffset;
		if (touchX >= firstDropX
				&& touchX <= firstDropX + keyBitmap.getWidth()
				&& touchY >= firstDropY
				&& touchY <= firstDropY + keyBitmap.getHeight()) {
			firstTapped = true;
		}
		if (touchX >= secondDropX
				&& touchX <= secondDropX + keyBitmap.getWidth()
				&& touchY >= secondDropY
				&& touchY <= secondDropY + keyBitmap.getHeight()) {
			secondTapped = true;
		}
		if (touchX >= thirdDropX
				&& touchX <= thirdDropX + keyBitmap.getWidth()
				&& touchY >= thirdDropY
				&& touchY <= thirdDropY + keyBitmap.getHeight()) {
			thirdTapped = true;
		}
		// Every touch event also adds 1 to the drain counter that run uses, so touching speeds
		// battery loss.
		tickCount++;
		// The clamp comes after the hit tests, so taps use the raw x while the paddle stays within
		// 30%–70% of the width; with width 1000, a touch at 100 puts the paddle at 300.
		if (touchX < screenWidth * 0.3) {
			touchX = (float) (screenWidth * 0.3);
		} else if (touchX > screenWidth * 0.7) {
			touchX = (float) (screenWidth * 0.7);
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Set in surfaceChanged; 0 until the surface first reports its size.
	 */
	private int screenWidth;

	public void run() {
		Canvas canvas;

		while (gameThread != null) {
			while (playing) {
				// Each pass adds 1, 3 or 5 by difficulty; at 30 the battery loses 1, so it drops
				// once every 30, 10 or 6 passes.
				switch (difficulty) {
				case 1:
					tickCount = tickCount + 1;
					break;
				case 2:
					tickCount = tickCount + 3;
					break;
				case 3:
					tickCount = tickCount + 5;
					break;
				default:
					break;
				}
				if (tickCount >= 30) {
					battery--;
					tickCount = 0;
				}
				if (battery <= 0) {
					gameOver = true;
				}
				if (energy <= 0) {
					gameOver = true;
				}
				// The clamps act on the effects of the previous pass, keeping energy and battery
				// at most 100 and damage at least 0.
				if (energy > 100) {
					energy = 100;
				}
				if (damage < 0) {
					damage = 0;
				}
				if (battery > 100) {
					battery = 100;
				}
				// Every path below reaches unlockCanvasAndPost, so the canvas is always released
				// within the same pass. Without a surface there is no canvas and no frame.
				SurfaceHolder surfaceHolder = surfaceView.getHolder();
				canvas = surfaceHolder.lockCanvas();
				if (canvas == null) {
					continue;
				}

				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				Paint p = new Paint();
				p.setColor(Color.BLACK);
				// Five black lines at 20%, 40%, 60%, 80% and 100% of the width.
				for (int i = 1; i <= 5; i++) {
					int x = (int) (screenWidth * 0.2 * i);
					int startY = 0;
					int stopY = screenHeight;
					canvas.drawLine(x, startY, x, stopY, p);
				}
				Paint damagePaint = new Paint(), damageBackPaint = new Paint();
				damageBackPaint.setColor(Color.BLACK);
				damageBackPaint.setStrokeWidth(30);
				damagePaint.setStrokeWidth(20);
				p.setTextSize(30);

				canvas.drawText(energy + "/100", screenWidth - 200,
						screenHeight - 120, p);
				canvas.drawLine(screenWidth - 240, screenHeight - 100,
						screenWidth - 10, screenHeight - 100, damageBackPaint);
				// A full energy bar is green with fixed ends; otherwise it ends damage pixels from
				// the right edge, yellow above 30 energy and red at 30 or below. With width 1000
				// and damage 100 it runs from 770 to 900.
				if (energy == 100) {
					damagePaint.setColor(Color.GREEN);
					canvas.drawLine(screenWidth - 230, screenHeight - 100,
							screenWidth - 20, screenHeight - 100, damagePaint);
				} else if (energy <= 99 && energy > 30) {
					damagePaint.setColor(Color.YELLOW);
					canvas.drawLine(screenWidth - 230, screenHeight - 100,
							screenWidth - damage, screenHeight - 100,
							damagePaint);
				} else {
					damagePaint.setColor(Color.RED);
					canvas.drawLine(screenWidth - 230, screenHeight - 100,
							screenWidth - damage, screenHeight - 100,
							damagePaint);
				}

				// bottom
				if (!gameOver) {
					Paint p2 = new Paint();
					p2.setColor(Color.BLACK);
					p2.setStrokeWidth(100);
					// The paddle is a 100-px stroke from (touchX, height − 350) down to the bottom
					// centre, 50 px below the surface.
					canvas.drawLine(touchX, screenHeight - 350, screenWidth / 2,
							screenHeight + 50, p2);

					// battery
					if (battery >= 76) {
						// Icons by battery level: 76 and up full, 51–75, 26–50, 6–25, and 5 or
						// less empty, drawn at the top right.
						canvas.drawBitmap(batteryFullIcon,
								screenWidth - batteryFullIcon.getWidth(), 0,
								null);
					} else if (battery <= 75 && battery >= 51) {
						canvas.drawBitmap(battery75Icon,
								screenWidth - battery75Icon.getWidth(), 0, null);
					} else if (battery <= 50 && battery >= 26) {
						canvas.drawBitmap(battery50Icon,
								screenWidth - battery50Icon.getWidth(), 0, null);
					} else if (battery <= 25 && battery >= 6) {
						canvas.drawBitmap(battery25Icon,
								screenWidth - battery25Icon.getWidth(), 0, null);
					} else if (battery <= 5) {
						canvas.drawBitmap(batteryEmptyIcon, screenWidth
								- batteryEmptyIcon.getWidth(), 0, null);
					}

					resetReach();
					// Each drop waits until its timer reaches 0; until then it is neither moved
					// nor drawn.
					firstDropTimer--;
					secondDropTimer--;
					thirdDropTimer--;
					if (firstDropTimer <= 0) {
						// A tap or a fall past the bottom counts as a miss. Otherwise the drop is
						// caught when the paddle's x, widened by reachRange, overlaps the drop's
						// dust-bitmap width and the drop has reached height − 350 − reachRange;
						// with height 1000 and reach 100 that is y ≥ 550.
						if (firstTapped == true || firstDropY > screenHeight) {
							if (firstDropBitmap == dustBitmap) {
								handleMiss(dustBitmap);
							} else if (firstDropBitmap == keyBitmap) {
								handleMiss(keyBitmap);
							}
							firstTapped = false;
							resetFirstDrop();
						} else if ((touchX - reachRange <= firstDropX + dustBitmap
								.getWidth()) && (touchX + reachRange >= firstDropX)
								&& ((screenHeight - 350 - reachRange) <= firstDropY)) {
							if (firstDropBitmap == dustBitmap) {
								applyCatch(dustBitmap);
							} else if (firstDropBitmap == heal25Bitmap) {
								applyCatch(heal25Bitmap);
							} else if (firstDropBitmap == keyBitmap) {
								applyCatch(keyBitmap);
							} else if (firstDropBitmap == medicalBitmap) {
								applyCatch(medicalBitmap);
							} else if (firstDropBitmap == chargeBitmap) {
								applyCatch(chargeBitmap);
							}
							resetFirstDrop();
						} else {
							// Otherwise the drop falls fallSpeed (7) pixels per pass and is drawn
							// at its new place.
							firstDropY = firstDropY + fallSpeed;
							canvas.drawBitmap(firstDropBitmap, firstDropX,
									firstDropY, null);
						}
					}

					// Same miss, catch and fall steps as the first drop; the third drop below
					// follows them too.
					if (secondDropTimer <= 0) {
						if (secondTapped == true || secondDropY > screenHeight) {
							if (secondDropBitmap == dustBitmap) {
								handleMiss(dustBitmap);
							} else if (secondDropBitmap == keyBitmap) {
								handleMiss(keyBitmap);
							}
							secondTapped = false;
							resetSecondDrop();
						} else {
							if ((touchX + reachRange >= secondDropX)
									&& (touchX - reachRange <= secondDropX + dustBitmap.getWidth())
									&& ((screenHeight - 350 - reachRange) <= secondDropY)) {
								if (secondDropBitmap == dustBitmap) {
									applyCatch(dustBitmap);
								} else if (secondDropBitmap == heal25Bitmap) {
									applyCatch(heal25Bitmap);
								} else if (secondDropBitmap == keyBitmap) {
									applyCatch(keyBitmap);
								} else if (secondDropBitmap == medicalBitmap) {
									applyCatch(medicalBitmap);
								} else if (secondDropBitmap == chargeBitmap) {
									applyCatch(chargeBitmap);
								}
								resetSecondDrop();
							} else {
								secondDropY = secondDropY + fallSpeed;
								canvas.drawBitmap(secondDropBitmap,
										secondDropX, secondDropY,
										null);
							}
						}

					}
					if (thirdDropTimer <= 0) {
						if (thirdTapped == true || thirdDropY > screenHeight) {
							if (thirdDropBitmap == dustBitmap) {
								handleMiss(dustBitmap);
							} else if (thirdDropBitmap == keyBitmap) {
								handleMiss(keyBitmap);
							}
							thirdTapped = false;
							resetThirdDrop();
						} else {
							if ((touchX + reachRange >= thirdDropX)
									&& (touchX - reachRange <= thirdDropX + dustBitmap.getWidth())
									&& ((screenHeight - 350 - reachRange) <= thirdDropY)) {
								if (thirdDropBitmap == dustBitmap) {
									applyCatch(dustBitmap);
								} else if (thirdDropBitmap == heal25Bitmap) {
									applyCatch(heal25Bitmap);
								} else if (thirdDropBitmap == keyBitmap) {
									applyCatch(keyBitmap);
								} else if (thirdDropBitmap == medicalBitmap) {
									applyCatch(medicalBitmap);
								} else if (thirdDropBitmap == chargeBitmap) {
									applyCatch(chargeBitmap);
								}
								resetThirdDrop();
							} else {
								thirdDropY = thirdDropY + fallSpeed;
								canvas.drawBitmap(thirdDropBitmap,
										thirdDropX, thirdDropY,
										null);
							}
						}
					}
				}
				// gameover
				else if (gameOver) {
					// After game over the text is drawn on every pass until a touch leaves for
					// Result; its y comes from the width, 40% of it plus 100.
					settings = getSharedPreferences("setting", MODE_PRIVATE);
					Paint p3 = new Paint();
					p3.setColor(Color.BLACK);
					p3.setTextSize(60);
					canvas.drawText("GameOver", (int) (screenWidth * 0.4),
							(int) (screenWidth * 0.4) + 100, p3);
				}
				// Posting shows the frame and releases the canvas for the next lockCanvas.
				surfaceView.getHolder().unlockCanvasAndPost(canvas);
			}

		}
	}

	/**
	 * The size is read here rather than in onCreate, and touchX starts in the middle. A saved
	 * PAUSE flag posts the overlay, is cleared, and keeps playing false until back is pressed;
	 * otherwise playing is set and run starts drawing.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		screenWidth = width;
		screenHeight = height;
		touchX = width / 2;
		statusOffset = screenSize.y - screenHeight;
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		if (settings.getBoolean("PAUSE", false)) {
			handler.post(new EasyShowOverlayRepeat(this));
			// pauseを解除・（更新されたデータを確定する）
			settingsEditor = settings.edit();
			settingsEditor.putBoolean("PAUSE", false); // Flag
			settingsEditor.commit();
			playing = false;

		} else {
			playing = true;
		}
	}

	/**
	 * Only the first surface starts the game thread; surfaces created later while the thread
	 * reference is still set reuse it.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (gameThread == null) {
			gameThread = new Thread(this);
			gameThread.start();
		} else {
			wakeGameThread();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("destroy", "surface destroy");
		// No frame can be drawn until surfaceChanged reports a surface again.
		playing = false;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new EasyGestureListener(this);

}
