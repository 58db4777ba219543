/*
 * Draws the paged level-select grid and handles its input. Each page holds 20 levels in 5 rows by
 * 4 columns: unlocked cells show their number and star rating, and locked cells show a lock image.
 * level_Canvas runs each frame and draws either the still page or one frame of a slide toward the
 * next or previous page, chosen by direction, which touch sets on a horizontal swipe. A tap on an
 * idle page goes to check_Level, which repeats the grid geometry to find the cell and, for an
 * unlocked level, switches GameCanvas to gameplay. All state is static, and the page index, slide
 * offset and direction change together, as the slide methods and resetLevelVar show.
 */
package screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ci.egglinemania.GameCanvas;
import com.ci.egglinemania.MainActivity;

public class LevelPage {

	/**
	 * Touch x at press and at release; each release sets both back to 0.
	 */
	static float downx, upx;
	// 0 = idle, 1 = sliding to next page, 2 = sliding to previous page
	private static int direction = 0;
	/**
	 * Side of one star icon, a fifth of a cell. Like size and gap, it is fixed once when the class
	 * is initialised from GameCanvas.width at that moment, so a width of 1000 gives starsize 40,
	 * size 200 and gap 40.
	 */
	private static int starsize = GameCanvas.width / 25;
	/**
	 * Cell side and horizontal gap. Column j spans gap*j+(j-1)*size to gap*j+j*size, so with width
	 * 1000 column 1 is 40..240 and column 4 is 760..960.
	 */
	private static int size = GameCanvas.width / 5, gap = GameCanvas.width / 25;
	/**
	 * Current page index: page p shows levels p*20+1 to p*20+20. touch only slides within pages
	 * 0..10.
	 */
	private static int levelflag = 0;
	/**
	 * Horizontal pixel offset of a slide in progress, 0 when idle.
	 */
	static int slideval = 0;
	/**
	 * Set on every press; only resetLevelVar clears it.
	 */
	private static boolean ismove = false;
	static int starx, stary;

	public static void level_Canvas(Canvas canvas, int W,
			int H) {
		GameCanvas.drawImages(GameCanvas.levelbg, 0, 0, W, H,
				canvas);

		// Shows level 1 unlocked when nothing has been opened yet.
		if (MainActivity.currentLevelOpen == 0)
			MainActivity.currentLevelOpen = 1;
		if (direction == 0)
			noMotion(canvas, W, H);
		else if (direction == 1)
			leftMotion(canvas, W, H);
		else if (direction == 2)
			rightMotion(canvas, W, H);

	}

	public static void noMotion(Canvas canvas, int W, int H) {
		GameCanvas.commonpaint.setTextSize(H / 33);
		GameCanvas.commonpaint.setColor(Color.WHITE);

		// The counter is incremented before use, so the first cell gets levelflag*20+1.
		int levelcounter = levelflag * 20;
		for (int i = 1; i <= 5; i++) {
			for (int j = 1; j < 5; j++) {
				levelcounter++;
				// currentLevelOpen is compared as a 1-based level number: every level up to it is
				// drawn unlocked.
				if (levelcounter <= MainActivity.currentLevelOpen) {
					GameCanvas.drawImages(GameCanvas.unlock, gap * j
							+ ((j - 1) * size), H * 0.1f + (i * size),
							gap * j + (size * j), H * 0.1f + ((i + 1)
									* size), canvas);

					// The number is centred across the cell, and its baseline sits 0.03*H above
					// the cell's bottom edge (H*0.07 against the H*0.1 grid offset).
					canvas.drawText("" + levelcounter, (gap * j) + ((j - 1)
							* size) + (size / 2)
							- (GameCanvas.commonpaint.measureText("" + levelcounter) / 2),
							H * 0.07f + ((i + 1) * size),
							GameCanvas.commonpaint);
					// starAr is indexed from 0, hence levelcounter - 1.
					int n = MainActivity.starAr[levelcounter - 1];

					// The stars start one starsize in from the cell's left edge. Because a cell is
					// five starsizes wide, the three stars are centred: in a 40..240 cell they
					// cover 80..200.
					starx = (gap * j) + ((j - 1) * size) + (starsize );
					stary = (int) (H * 0.08f + ((i + 1) * size));
					drawstar(n, starx, stary, canvas);

				} else {

					GameCanvas.drawImages(GameCanvas.lock, gap * j
							+ ((j - 1) * size), H * 0.1f + (i * size),
							gap * j + (size * j), H * 0.1f + ((i + 1)
									* size), canvas);

				}
			}
		}
	}

	/**
	 * Draws one frame of the slide to the next page. The current page and the page one screen
	 * width to its right both move left by slideval, which grows by 5% of W per frame. The int
	 * compound assignment truncates the step, so W = 1000 takes 20 frames and W = 1070 takes 21.
	 */
	public static void leftMotion(Canvas canvas, int W, int H) {
		int levelcounter = levelflag * 20;
		// The next page's numbers continue straight after the current page's twenty.
		int nextlcounter = levelflag * 20 + 20;

		slideval += W * 0.05;
		
			int tempx_1;
			int tempx_2;
			int tempy;

			for (int i = 1; i <= 5; i++) {

				tempy = (int) (H * 0.1f + (i * size));

				for (int j = 1; j < 5; j++) {
					levelcounter++;
					tempx_1 = gap * j + ((j - 1) * size);
					tempx_2 = gap * j + (size * j);

					if (levelcounter <= MainActivity.currentLevelOpen) {
						GameCanvas.drawImages(GameCanvas.unlock, tempx_1
								- slideval, tempy, tempx_2 - slideval, tempy
								+ size, canvas);
						canvas.drawText("" + levelcounter, (gap * j)
								+ ((j - 1) * size)
								+ (size / 2)
								- (GameCanvas.commonpaint.measureText("" + levelcounter) / 2)
								- slideval, H * 0.07f + ((i + 1) * size),
								GameCanvas.commonpaint);

						int n = MainActivity.starAr[levelcounter - 1];

						starx = (starsize + tempx_1) - slideval;
						stary = (int) (H * 0.08f + ((i + 1) * size));
						drawstar(n, starx, stary, canvas);

					} else
						GameCanvas.drawImages(GameCanvas.lock, tempx_1
								- slideval, tempy, tempx_2 - slideval, tempy
								+ size, canvas);
				}
			}

			int tempx_11;
			int tempx_21;
			int tempyy;

			for (int i = 1; i <= 5; i++) {

				tempyy = (int) (H * 0.1f + (i * size));

				for (int j = 1; j < 5; j++) {
					nextlcounter++;
					// Adding W places the next page one screen to the right before the shift is
					// applied.
					tempx_11 = gap * j + ((j - 1) * size) + W;
					tempx_21 = gap * j + (size * j) + W;

					if (nextlcounter <= MainActivity.currentLevelOpen) {
						GameCanvas.drawImages(GameCanvas.unlock, tempx_11
								- slideval, tempyy, tempx_21 - slideval, tempyy
								+ size, canvas);

						canvas.drawText("" + nextlcounter, tempx_11
								+ (size / 2)
								- (GameCanvas.commonpaint.measureText("" + nextlcounter) / 2)
								- slideval, H * 0.07f + ((i + 1) * size),
								GameCanvas.commonpaint);
						int n = MainActivity.starAr[nextlcounter - 1];

						starx = (starsize + tempx_11) - slideval;
						stary = (int) (H * 0.08f + ((i + 1) * size));
						drawstar(n, starx, stary, canvas);

					} else
						GameCanvas.drawImages(GameCanvas.lock, tempx_11
								- slideval, tempyy, tempx_21 - slideval, tempyy
								+ size, canvas);
				}

			}
		

		// Page index, direction and offset are reset together, so the next frame's noMotion draws
		// the new page with no offset.
		if (slideval >= W) {
			levelflag++;
			direction = 0;
			slideval = 0;
		}

	}

	/**
	 * Mirror of leftMotion: the current page moves right by slideval while the previous page,
	 * placed one width to the left, follows it in. levelflag drops by one at the end, and touch
	 * only starts this when levelflag > 0, so prevlcounter starts at 0 or more.
	 */
	public static void rightMotion(Canvas canvas, int W, int H) {
		int levelcounter = (levelflag * 20);
		int prevlcounter = (levelflag * 20) - 20;

		slideval += W * 0.05;
		
			int tempx_1;
			int tempx_2;
			int tempyy;

			for (int i = 1; i <= 5; i++) {

				tempyy = (int) (H * 0.1f + (i * size));

				for (int j = 1; j < 5; j++) {
					levelcounter++;
					tempx_1 = gap * j + ((j - 1) * size);
					tempx_2 = gap * j + (size * j);

					if (levelcounter <= MainActivity.currentLevelOpen) {
						GameCanvas.drawImages(GameCanvas.unlock, slideval
								+ tempx_1, tempyy, slideval + tempx_2, tempyy
								+ size, canvas);

						canvas.drawText("" + levelcounter, tempx_1 + (size / 2)
								- (GameCanvas.commonpaint.measureText("" + levelcounter) / 2)
								+ slideval, H * 0.07f + ((i + 1) * size),
								GameCanvas.commonpaint);
						int n = MainActivity.starAr[levelcounter - 1];

						starx = (starsize + tempx_1) + slideval;
						stary = (int) (H * 0.08f + ((i + 1) * size));
						drawstar(n, starx, stary, canvas);

					} else
						GameCanvas.drawImages(GameCanvas.lock, slideval
								+ tempx_1, tempyy, slideval + tempx_2, tempyy
								+ size, canvas);

				}

			}

			int tempx_11;
			int tempx_21;
			int tempy;

			for (int i = 1; i <= 5; i++) {

				tempy = (int) (H * 0.1f + (i * size));

				for (int j = 1; j < 5; j++) {
					prevlcounter++;
					// Subtracting W places the previous page off-screen to the left.
					tempx_11 = gap * j + ((j - 1) * size) - W;
					tempx_21 = gap * j + (size * j) - W;

					if (prevlcounter <= MainActivity.currentLevelOpen) {
						GameCanvas.drawImages(GameCanvas.unlock, slideval
								+ tempx_11, tempy, slideval + tempx_21, tempy
								+ size, canvas);
						canvas.drawText("" + prevlcounter, tempx_11 + (size / 2)
								- (GameCanvas.commonpaint.measureText("" + prevlcounter) / 2)
								+ slideval, H * 0.07f + ((i + 1) * size),
								GameCanvas.commonpaint);
						
						int n = MainActivity.starAr[prevlcounter - 1];

						starx = (starsize + tempx_11) + slideval;
						stary = (int) (H * 0.08f + ((i + 1) * size));
						
						drawstar(n, starx, stary, canvas);

					} else
						GameCanvas.drawImages(GameCanvas.lock, slideval
								+ tempx_11, tempy, slideval + tempx_21, tempy
								+ size, canvas);

				}

			}
		
		if (slideval >= W) {
			levelflag--;
			direction = 0;
			slideval = 0;
		}

	}

	/**
	 * Draws three starsize squares side by side from (x, y): the first n use star1, star2 and
	 * star3 in order, and the rest use dullstar. Any n other than 1, 2 or 3, including 0, gives
	 * three dull stars.
	 */
	public static void drawstar(int n, int x, int y, Canvas canvas) {
		if (n == 1) {
			GameCanvas.drawImages(GameCanvas.star1,         x,
					  y, starsize + x, starsize + y, canvas);

			GameCanvas.drawImages(GameCanvas.dullstar,  starsize	 + x,
					  y, (starsize * 2) + x, starsize + y, canvas);


			GameCanvas.drawImages(GameCanvas.dullstar,  (starsize * 2) + x,
					 y, (starsize * 3) + x, starsize + y, canvas);
		} else if (n == 2) {

			GameCanvas.drawImages(GameCanvas.star1,         x,
					  y, starsize + x, starsize + y, canvas);

			GameCanvas.drawImages(GameCanvas.star2,  starsize	 + x,
					  y, (starsize * 2) + x, starsize + y, canvas);

			GameCanvas.drawImages(GameCanvas.dullstar,  (starsize * 2) + x,
					 y, (starsize * 3) + x, starsize + y, canvas);

		} else if (n == 3) {
			GameCanvas.drawImages(GameCanvas.star1,         x,
					  y, starsize + x, starsize + y, canvas);

			GameCanvas.drawImages(GameCanvas.star2,  starsize	 + x,
					  y, (starsize * 2) + x, starsize + y, canvas);

			GameCanvas.drawImages(GameCanvas.star3,  (starsize * 2) + x,
					 y, (starsize * 3) + x, starsize + y, canvas);
		} 
		else 
		{

			GameCanvas.drawImages(GameCanvas.dullstar,         x,
					  y, starsize + x, starsize + y, canvas);

			GameCanvas.drawImages(GameCanvas.dullstar,  starsize	 + x,
					  y, (starsize * 2) + x, starsize + y, canvas);

			GameCanvas.drawImages(GameCanvas.dullstar,  (starsize * 2) + x,
					 y, (starsize * 3) + x, starsize + y, canvas);
		}

	}

	/**
	 * A press only records its x, and the decision is made on release. A leftward drag longer than
	 * w/8 (100 px for w = 800, integer division) starts a slide to the next page, and a rightward
	 * one to the previous page. Anything shorter counts as a tap on a cell, and every release
	 * during a slide is ignored.
	 */
	public static void touch(MotionEvent event, int w, int h) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ismove = true;
			downx = event.getX();
			
			break;

		case MotionEvent.ACTION_UP:
			upx = event.getX();
			float upy = event.getY();
			if (downx - upx > w / 8 && ismove && levelflag < 10
					&& direction == 0)
				direction = 1;
			else if (upx - downx > w / 8 && ismove && levelflag > 0
					&& direction == 0)
				direction = 2;
			else if (ismove&&direction==0)
				check_Level(upx, upy, h);

			// Cleared so an old press position cannot pair with a later release.
			upx = 0;
			downx = 0;
			break;
		}
	}

	/**
	 * Hit-tests (x, y) against the same cell rectangles that noMotion draws for the current page.
	 * The bounds are strict, so a point on a shared edge or in a gap hits nothing and at most one
	 * cell matches, and a tap on a locked cell does nothing.
	 */
	public static void check_Level(float x, float y, int H) {
		int levelcounter = ((levelflag * 20));

		for (int i = 1; i <= 5; i++) {
			for (int j = 1; j < 5; j++) {
				levelcounter++;

				if (x > (gap * j) + ((j - 1) * size)
						&& x < (gap * j) + (size * j)
						&& y > (H * 0.1f + (i * size))
						&& y < (H * 0.1f + ((i + 1) * size))) {
					if (levelcounter <= MainActivity.currentLevelOpen) {
						GameCanvas.isLevelPage = false;
						GameCanvas.isGameplay = true;
						// currentLevel is 0-based, one less than the displayed number.
						GameCanvas.currentLevel = levelcounter - 1;

						GamePlay.isReadyPanel = true;
						// Resets paging so the level page reopens on page 0, idle.
						resetLevelVar();
					}
				}
			}
		}

	}

	public static void resetLevelVar() {

		levelflag = 0;
		slideval = 0;
		ismove = false;
		direction = 0;
	}
}
