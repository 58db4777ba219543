/*
 * Hosts the game on a SurfaceView whose constructor loads every bitmap, typeface and sound into
 * static fields that the screen classes read, and records the display size. Static boolean flags
 * pick the active screen, and onDraw and onTouchEvent each hand control to the first screen whose
 * flag is set. The surface callbacks start a GameThread when the surface appears and stop and join
 * it when it goes. The first gameplay frame loads the current level's grid and move count once,
 * guarded by isLevelTaken. Two static helpers stretch a whole bitmap, or one frame of a sprite
 * strip, into a rectangle.
 */
package com.ci.egglinemania;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

import screen.CompletePage;
import screen.GamePlay;
import screen.HelpPage;
import screen.LevelFailPage;
import screen.LevelPage;
import screen.MenuPage;
import screen.SplashScreen;

/**
 * Nearly all state is static, so screen classes read size, paint, bitmaps and flags through the
 * class name, and a second instance overwrites the first one's values.
 */
public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback{

	/**
	 * Taken from the display metrics in the constructor, not from the surface size passed to
	 * surfaceChanged.
	 */
	public static int height,width;
	public static Paint commonpaint=new Paint();
	/**
	 * Screen selectors: onDraw checks splash, menu, help, level page, gameplay, complete, fail in
	 * that order, and the first true flag wins.
	 */
	public static boolean isMenu,isSplash,isLevelPage, isGameplay,
			isComplete, isFail,isHelp,isLevelMovePage;
	public static Context context;
	
	/**
	 * Width over height; for example, a 1080 by 1920 display gives 0.5625.
	 */
	public static float ratio;
	public static Bitmap playbg;
	public static Bitmap menubg,menuplay,topadd;
	public static Bitmap lock,unlock,help,more,levelbg,about;
	public static Bitmap whitecircle,stick;
	public static Bitmap supersize,supersize1,readypanel;
	public static Bitmap next,home,retry,play;
	

	public static Bitmap nextbt,backbt;
	
	public static Bitmap win,lose,box;
	/**
	 * Replaced on every surfaceCreated, because a Java Thread cannot be started again once it has
	 * finished.
	 */
	GameThread thread;
	public static int col, row;
	
	/**
	 * These counters are used only by calculatefps to show frames drawn in the last second.
	 */
	private long now;
	private int framesCount = 0;
	private int framesCountAvg = 0;
	private long framesTimer = 0;
	/**
	 * False means the next gameplay frame loads the level grid and move count; it becomes true
	 * right after the load, so the load happens once per level start.
	 */
	public static boolean isLevelTaken = false;

	public static Bitmap line1,line2,line3,line4;
	
	public static Typeface typeface,cooperBlack;
	
	int mb=1048576;
	public static Bitmap  blank, star2, star1, star3,dullstar,candySprite,starsp;
	 public static Bitmap [] cracksprite;
	 public static Bitmap [] chocSprite;
	public static Bitmap[] bitimg, bitopen, panelimg;
	public static Bitmap completeStar,helppet;
	 
	 public static SplashScreen splashObj;
	/**
	 * A 12 by 7 grid, while the constructor sets row to 11 and col to 7.
	 */
	public static final int gamemat[][]=new int[12][7];
	
	 public static final int levelTarget[] ={500, 800, 1200, 70000, 2300, 3000, 7000, 2200, 70000, 3200, 2000,40000,40000,2950,							
	        1500, 2200, 70000, 2000, 1950, 70000, 2100, 1950, 2300,1500,70000,70000,9000,1950,40000,
	        70000,70000,2500, 1100, 70000, 40000,40000,6700,14000,40000,5000,70000,70000,5500,40000,8500,40000,70000,5200,3000,
	        40000, 2500, 70000, 14000, 4150,40000, 10000, 4000, 5000,40000, 40000, 70000, 9000, 70000, 5050, 5555, 4800, 40000, 40000, 8700,
			70000, 4800, 50000,20000, 50000, 50000, 7800, 5000, 40000, 8300, 70000, 6300, 70000, 4650, 40000, 40000, 40000, 9100, 7444,8999,20000,70000,5555,
			9393,40000,40000,20000,9500, 40000, 70000, 9999,10101,30000, 30000, 50000, 70000,11500,40000,40000,40000, 60000, 30000,11000,
			6960,7500,7700,9000,9555,40000,40000,60000, 50000, 50000,6666,7000,7800,5999,6565,8150,60000, 30000, 70000, 70000, 50000, 50000
			,40000,40000,40000,40000,40000,40000,7700,8000,8500,11000,70000,70000,8150,70000,8500,70000,5200,6000,70000,30000,30000,8050,
			40000, 40000, 30000,50000,70000,8900,5000,40000,40000,40000,60000,60000,7000,6500,6000,5500,8000,50000,50000, 4750, 6000,40000,40000,
			5700,70000,70000,5000,5100,5000,6200,30000, 30000, 4600,60000, 60000, 7000,8000,50000,50000,6900,7400, 40000,40000,40000, 8000,9000,
		    30000, 60000, 6600,7100, 20000,20000,5500,6250,7100,7300,5000,11500,10000,50000};
	
	
	
	 /**
	  * Indexed by currentLevel when gameplay starts; an index past the end throws, which onDraw
	  * catches and logs.
	  */
	 public static final int levelMoves[] ={9,13,10,12,15,19,10,25,20,25,16,26, 27, 20, 17, 18, 15, 15, 26, 12, 21, 17, 
		 18, 10, 10, 12, 24, 14, 15, 15, 13, 18, 13, 15, 16, 20, 25, 18, 32, 25, 18, 20
		 , 25, 19, 27, 30, 17,34,25,30, 20, 25, 20, 30, 39, 45, 28, 31, 26, 36, 24, 30, 

		 23, 28, 32, 33, 30, 40, 50, 21, 30, 35, 37, 30, 35, 50, 40, 				
		 56, 30, 31, 42, 30,34,30,40,48,49 ,44,51, 35, 12, 46, 56,
		 47, 57, 43, 49, 62, 34, 53, 55,25, 43, 46, 50, 47, 45, 40, 44, 30, 				

		  36, 52,40,40,43,52,35, 60,60,27,61,52,39,36,42,35,38,40,30,30, 
		  35, 46,60,60,50,51,52, 53, 54, 55, 49,52,48,60,40,40,43,
		  41,41,56,38,30,36,36,36,40,37,44,35, 42, 46,37,45,40,43,47,30,30,37,
		  40,55,49,57, 50, 50,60,55,46, 40,36,25,30,42,40,45, 50,38,46,
		  42,39,40,48,55,58,44,30,35,50,
		  
		  55,40,40,40,45,49,45,
		 40,48,42,35,40,48,57, 30,57,60,157
		};
			
	 // one entry per level, cleared to "" in the constructor
	 public  static final String[] leveltouch = new String[217];

	/**
	 * Zero-based level index; onDraw loads levels up to 148 with getLevel and higher ones with
	 * getLevelmore.
	 */
	public static int currentLevel = 0;
	public static Random random = new Random();



	/**
	 * The constructor decodes all drawables at full resource size, sets isSplash so the first
	 * frame draws the splash, and prepares sounds with getInstance, initSounds and loadSounds in
	 * that order.
	 */
	public GameCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Registering this view as its own callback lets the surface lifecycle drive the game
		// thread.
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		setFocusable(true);

		// Stored in a static field, so each new GameCanvas replaces the context the other classes
		// see.
		this.context = context;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();	

		width = metrics.widthPixels;
		height = metrics.heightPixels;
		ratio = (float) width / height;


	playbg=	BitmapFactory.decodeResource(getResources(), R.drawable.playbg);		
	menubg = BitmapFactory.decodeResource(getResources(), R.drawable.menubg);		
	menuplay = BitmapFactory.decodeResource(getResources(), R.drawable.playbtn);		
	help=BitmapFactory.decodeResource(getResources(), R.drawable.help);		
	more=BitmapFactory.decodeResource(getResources(), R.drawable.more);		
	levelbg=BitmapFactory.decodeResource(getResources(), R.drawable.levelbg);
	about=BitmapFactory.decodeResource(getResources(), R.drawable.about);
	// Six entries: three decode the same choco drawable, then destroyer, boxicecrack and boxice.
	panelimg=new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(getResources(), R.drawable.destroyer),
			BitmapFactory.decodeResource(getResources(), R.drawable.boxicecrack),
			BitmapFactory.decodeResource(getResources(), R.drawable.boxice)};
	
	lock=BitmapFactory.decodeResource(getResources(), R.drawable.lock);
	unlock=BitmapFactory.decodeResource(getResources(), R.drawable.unlock);
	win=BitmapFactory.decodeResource(getResources(), R.drawable.winner);
	lose=BitmapFactory.decodeResource(getResources(), R.drawable.winner);		
	next=BitmapFactory.decodeResource(getResources(), R.drawable.next);		
	home=BitmapFactory.decodeResource(getResources(), R.drawable.home);		
	retry=BitmapFactory.decodeResource(getResources(), R.drawable.retry);		
	play=BitmapFactory.decodeResource(getResources(), R.drawable.gpause);
	star1=BitmapFactory.decodeResource(getResources(), R.drawable.starred);
	star2=BitmapFactory.decodeResource(getResources(), R.drawable.stargreen);
	star3=BitmapFactory.decodeResource(getResources(), R.drawable.starblue);
	dullstar=BitmapFactory.decodeResource(getResources(), R.drawable.starin);
	topadd=BitmapFactory.decodeResource(getResources(), R.drawable.topadd);
	box=BitmapFactory.decodeResource(getResources(), R.drawable.cage);
	readypanel=BitmapFactory.decodeResource(getResources(), R.drawable.readypanel);
	supersize=BitmapFactory.decodeResource(getResources(), R.drawable.superselect);
	supersize1=BitmapFactory.decodeResource(getResources(), R.drawable.supersize1);
	nextbt=BitmapFactory.decodeResource(getResources(), R.drawable.nextbt);
	backbt=BitmapFactory.decodeResource(getResources(), R.drawable.backbt);
	
	chocSprite=new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.choc0),
			BitmapFactory.decodeResource(getResources(), R.drawable.choc1),
			BitmapFactory.decodeResource(getResources(), R.drawable.choc2),
			BitmapFactory.decodeResource(getResources(), R.drawable.choc3),
			BitmapFactory.decodeResource(getResources(), R.drawable.choc4),
			BitmapFactory.decodeResource(getResources(), R.drawable.choc5)};
	starsp=BitmapFactory.decodeResource(getResources(), R.drawable.bubble);
	
	cracksprite=new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.ice0),
			BitmapFactory.decodeResource(getResources(), R.drawable.ice1),	
			BitmapFactory.decodeResource(getResources(), R.drawable.ice2),	
			BitmapFactory.decodeResource(getResources(), R.drawable.ice3),	
			BitmapFactory.decodeResource(getResources(), R.drawable.ice4),	
			BitmapFactory.decodeResource(getResources(), R.drawable.ice5)
			};
	
	// Ten entries: the first five are all choco and the last five match bitopen's c1 to c5.
	bitimg=new Bitmap[]{BitmapFactory.decodeResource(context.getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.choco),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.c1),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.c2),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.c3),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.c4),
			BitmapFactory.decodeResource(context.getResources(), R.drawable.c5)	
				};
	
		bitopen=new Bitmap[]{
				BitmapFactory.decodeResource(context.getResources(), R.drawable.c1),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.c2),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.c3),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.c4),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.c5)
	};
	

	line1=BitmapFactory.decodeResource(context.getResources(), R.drawable.linevertical);
	line2=BitmapFactory.decodeResource(context.getResources(), R.drawable.linehorizon);
	line3=BitmapFactory.decodeResource(context.getResources(), R.drawable.line3);
	line4=BitmapFactory.decodeResource(context.getResources(), R.drawable.line4);
		
	helppet=BitmapFactory.decodeResource(context.getResources(),R.drawable.helppet);
	
	typeface = Typeface.createFromAsset(context.getAssets(), "CevicheOne-Regular.otf");
	 cooperBlack= Typeface.createFromAsset(context.getAssets(),"CooperBlackStd.otf");
	// Written as 10+1 and 6+1, giving 11 rows and 7 columns.
	row = 10+1;
	col = 6+1;

	commonpaint.setFilterBitmap(true);
	isSplash = true;
	SoundManager.getInstance();
	SoundManager.initSounds(context);
	SoundManager.loadSounds();		
	// Text size is a twentieth of the display height; a 1920-pixel-high display gives 96.
	commonpaint.setTextSize(height / 20);

	// Built before the surface exists, so it is ready for the first splash frame.
	splashObj = new SplashScreen(context, width, height);
	// Replaces the array's null slots with empty strings so readers can compare contents without a
	// null check.
	for (int i = 0; i < leveltouch.length; i++) {
		leveltouch[i] = "";
	}

	candySprite=BitmapFactory.decodeResource(getResources(), R.drawable.candysprite);
	blank=BitmapFactory.decodeResource(getResources(), R.drawable.blank);
	
	stick=BitmapFactory.decodeResource(getResources(), R.drawable.stick);
}

@Override
public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {

}

@Override
public void surfaceCreated(SurfaceHolder holder) {
	// Started only after the surface exists, so the thread never draws on a surface that is not
	// ready.
	thread = new GameThread(getHolder(), this);
	thread.setRunning(true);
	thread.start();
}

@Override
public void surfaceDestroyed(SurfaceHolder holder) {

	// join is retried until it returns without interruption, and each interruption is dropped; the
	// callback returns only after the thread has ended.
	boolean retry = true;
	thread.setRunning(false);
	while (retry) {
		try {
			thread.join();
			retry = false;
		} catch (InterruptedException e) {
		}
	}
}

/**
 * Limits the interstitial to one per run of complete or fail frames: the first such frame calls
 * isInterstitial and sets this true, and this class never sets it back to false.
 */
public static boolean isShow = false;

/**
 * Screens are tested in a fixed order and the first true flag wins, so only one screen flag should
 * be set at a time. Any exception thrown while drawing is logged and that frame is skipped.
 */
@Override
public void onDraw(Canvas canvas) {
	try {

		if (isSplash) {
			splashObj.SplashCanvas(canvas, width, height);
		} else if (isMenu) {	
			
			// Ad visibility is set again on every frame drawn for the screen, not only when the
			// screen changes.
			MainActivity. adservice.isTopAdVisible(false);
			MainActivity.adservice.isBottomAdVisible(true);

			MenuPage.draw(canvas, width, height);

		} else if (isHelp) {
			MainActivity.adservice.isTopAdVisible(true);
			MainActivity.adservice.isBottomAdVisible(true);
			HelpPage.draw(canvas, width, height);
		} else if (isLevelPage) {

			MainActivity.adservice.isTopAdVisible(true);
			MainActivity.adservice.isBottomAdVisible(true);
			LevelPage.level_Canvas(canvas, width, height);
		}					
	else if (isGameplay) {
		MainActivity.adservice.isTopAdVisible(false);
		MainActivity.adservice.isBottomAdVisible(true);

		// The level data is loaded inside the draw pass, so the grid is ready before GamePlay.draw
		// runs on the same frame.
		if (!isLevelTaken) {
			if (GameCanvas.currentLevel <= 148) {
				LevelMatrix
				.getLevel(GameCanvas.currentLevel);

			} else {
				LevelMatrix
				.getLevelmore(GameCanvas.currentLevel);

			}

			// Set before levelMoves is read, so if that read throws the load is not repeated on
			// later frames.
			isLevelTaken = true;
			GamePlay.movesLeft = levelMoves[currentLevel];
			// Runs after the grid and move count are in place for the new level.
			SlidePage.checkingWhere();
			
		}			
		

		GamePlay.draw(canvas);

		
		
	} else if (isComplete) {
		MainActivity.adservice.isTopAdVisible(true);
		MainActivity.adservice.isBottomAdVisible(true);
		CompletePage.draw(canvas, width, height);
		// Without this guard an interstitial would be requested on every frame of the complete
		// screen.
		if (!isShow) {

			MainActivity.adservice.isInterstitial();
			isShow = true;
		}

	} else if (isFail) {
		MainActivity.adservice.isTopAdVisible(true);
		MainActivity.adservice.isBottomAdVisible(true);
		LevelFailPage.draw(canvas, width, height);
		if (!isShow) {
			MainActivity.adservice.isInterstitial();
			isShow = true;

		}

		
	}
} catch (Exception e) {
	// One failed frame is logged and skipped; the next frame tries again from the same flags.
	Log.e("GameCanvas", "frame failed", e);
}
}

/**
 * Draws the count from the previous full second and then counts this frame. framesTimer starts at
 * 0, so the first call already passes the 1000 ms test and shows 1 until a second has gone by.
 */
public void calculatefps(Canvas canvas) {
	now = System.currentTimeMillis();
	canvas.drawText("" + framesCountAvg, width * 0.1f, height * 0.2f,
			commonpaint);
	framesCount++;

	// Checked after the draw, so a new average appears one frame after its second ends.
	if (now - framesTimer > 1000) {

		framesTimer = now;
		framesCountAvg = framesCount;
		framesCount = 0;
	}
}

@Override
public boolean onTouchEvent(MotionEvent event) {

	// The order here differs from onDraw: gameplay is checked before the level page, and splash
	// has no branch, so touches during the splash do nothing.
	if (isMenu)
	MenuPage.touch(event, width, height);				

	else if (isHelp)
		HelpPage.onTouch(event, width, height);

	else if (isGameplay)
	GamePlay.touch(event);

	else if (isLevelPage)
	LevelPage.touch(event, width, height);

	else if (isComplete)
	CompletePage.touch(event, width, height);

	else if (isFail)
	LevelFailPage.touch(event, width, height);

	// Returning true consumes every event, so later move and up events keep arriving here.
	return true;
}

/**
 * Both helpers reuse these rectangles and overwrite them on every call before drawing.
 */
static Rect src=new Rect();
static RectF dst=new RectF();
/**
 * x2 and y2 are the right and bottom edges, not a width and height; the whole image is scaled to
 * fill that box.
 */
public static void drawImages(Bitmap image, float x, float y, float x2,
		float y2, Canvas canvas) {
	src.set(0, 0, image.getWidth(), image.getHeight());
	dst.set(x, y, x2, y2);

	canvas.drawBitmap(image, src, dst, null);

}

public static void spritedraw(Bitmap image, float x, float y, float x2,
		float y2, Canvas canvas, int frame,int totalframe) {
	// The sheet is read as a horizontal strip of equal frames of width
	// image.getWidth()/totalframe, using integer division. A 600-pixel sheet with 6 frames and
	// frame 2 gives a source of 200 to 300. Leftover columns from a width that does not divide
	// evenly are never drawn, and a totalframe of 0 throws ArithmeticException.
	src.set(image.getWidth()/totalframe * frame, 0, image.getWidth()/totalframe * (1+frame),
			image.getHeight());
	dst.set(x, y, x2, y2);

	canvas.drawBitmap(image, src, dst, null);
}


}
