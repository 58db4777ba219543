/*
 * Plays whole moves through Play's touch and frame helpers on boards written into
 * GameCanvas.gamemat, then checks score, moves left, goal counters and the board. Each test starts
 * fresh with the splash skipped, opens a level with level, paints eggs with board and drags with
 * dragOnly or move. dragOnly leaves the animation for the test to step through. move also runs
 * 2500 ms of frames so that clearing, dropping and refilling finish before the checks.
 */
package com.ci.egglinemania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import screen.GamePlay;

/** Moves on boards set in the test: clearing, dropping, refilling, dealing again and ending a level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", instrumentedPackages = {"com.ci.egglinemania", "screen"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovesTest {

	@Before
	public void launch() {
		Play.start();
		// Skipping the splash lets level go straight into gameplay.
		GameCanvas.isSplash = false;
	}

	/** Starts a level (0-based) and dismisses its ready panel. */
	static void level(int index) {
		GameCanvas.currentLevel = index;
		GameCanvas.isGameplay = true;
		GamePlay.isReadyPanel = true;
		Play.waitFor(400);
		Play.tap(180, 300);
	}

	/**
	 * Sets the egg cells of rows 2..9, one string a row: a digit is that colour, '.' a colour that
	 * matches none of its neighbours.
	 */
	static void board(String... rows) {
		// Only cells already holding an egg (5 to 9) are rewritten, so walls, holes and notches
		// keep their codes and the character over them is ignored.
		for (int i = 2; i < 10; i++)
			for (int j = 0; j < 7; j++)
				if (GameCanvas.gamemat[i][j] > 4 && GameCanvas.gamemat[i][j] < 10) {
					char c = rows[i - 2].charAt(j);
					// A '.' gets 5 + (2i + j) % 5. A side neighbour then differs by 1 mod 5, one
					// above or below by 2, and a diagonal one by 1 or 3, so none shares its
					// colour; (2,0) gets 9 and (2,1) gets 5.
					GameCanvas.gamemat[i][j] = c == '.' ? 5 + (2 * i + j) % 5 : c - '0';
				}
	}

	/** Drags through the cells given as row, column pairs and lets the move play out. */
	static void move(int... cells) {
		dragOnly(cells);
		Play.waitFor(2500);
	}

	static void dragOnly(int... cells) {
		float[] points = new float[cells.length];
		for (int n = 0; n < cells.length; n += 2) {
			// Cells are 51 by 53 pixels and each point is a cell's centre, column as x and row as
			// y, so cell (9, 0) becomes (25, 503).
			points[n] = cells[n + 1] * 51 + 25;
			points[n + 1] = cells[n] * 53 + 26;
		}
		Play.drag(points);
	}

	static void assertBoardFullAndStill() {
		for (int i = 2; i < 10; i++)
			for (int j = 0; j < 7; j++)
				assertTrue("cell " + i + j, GameCanvas.gamemat[i][j] > 4);
		// Cells above 4 in every egg row mean nothing is left empty or marked for filling, and the
		// flags show no shift, fill or sprite still running.
		assertFalse(GamePlay.isShift || GamePlay.isFill || GamePlay.isSprite);
	}

	static int[][] copy() {
		// Rows are cloned because the game writes gamemat's cells in place.
		int[][] copy = new int[12][];
		for (int i = 0; i < 12; i++)
			copy[i] = GameCanvas.gamemat[i].clone();
		return copy;
	}

	// Under board's '.' rule no two neighbouring cells match, so the largest group is 1.
	static final String[] PLAIN = {".......", ".......", ".......", ".......", ".......", ".......", ".......", "......."};

	@Test
	public void threeEggsScoreSixtyDropTheEggsAboveAndRefill() {
		level(0);
		board(".......", ".......", ".......", ".......", ".......", ".......", ".......", "555.777");
		int[][] before = copy();
		// dragOnly lets the move count and burst sound be checked before the frames play the move
		// out.
		dragOnly(9, 0, 9, 1, 9, 2);
		assertEquals(8, GamePlay.movesLeft);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.burst));
		Play.waitFor(2500);
		assertEquals(60, GamePlay.score);
		// Columns 0 to 2 each dropped one row: rows 3 to 9 now hold what rows 2 to 8 held.
		for (int i = 3; i < 10; i++)
			for (int j = 0; j < 3; j++)
				assertEquals(before[i - 1][j], GameCanvas.gamemat[i][j]);
		assertBoardFullAndStill();
		move(9, 4, 9, 5, 9, 6);
		assertEquals(7, GamePlay.movesLeft);
		assertEquals(120, GamePlay.score);
	}

	@Test
	public void twoEggsUseNoMoveAndChangeNothing() {
		level(0);
		board(".......", ".......", ".......", ".......", ".......", ".......", ".......", "55.7777");
		int[][] before = copy();
		// A chain of two is not a move: moves, score and board all stay as they were.
		move(9, 0, 9, 1);
		assertEquals(9, GamePlay.movesLeft);
		assertEquals(0, GamePlay.score);
		assertArrayEquals(before, GameCanvas.gamemat);
	}

	@Test
	public void chainOfEightEarnsADestroyerThatClearsItsRow() {
		level(0);
		board(".......", ".......", ".......", ".......", ".......", ".......", "......5", "5555555");
		// Eight eggs, along row 9 and up to (8,6), earn one destroyer and no super egg.
		move(9, 0, 9, 1, 9, 2, 9, 3, 9, 4, 9, 5, 9, 6, 8, 6);
		assertEquals(1, GamePlay.aldes.size());
		assertEquals(0, GamePlay.alsuper.size());
		assertBoardFullAndStill();

		String destroyer = GamePlay.aldes.get(0);
		// step points the chain away from the nearer edge: j of 5 or 6 uses j-1 and j-2, any
		// smaller j uses j+1 and j+2, so every cell stays in columns 0 to 6.
		int i = destroyer.charAt(0) - '0', j = destroyer.charAt(1) - '0', step = j < 5 ? 1 : -1;
		board(".......", ".......", ".......", ".......", ".......", ".......", ".......", "....777");
		GameCanvas.gamemat[i][j] = GameCanvas.gamemat[i][j + step] = GameCanvas.gamemat[i][j + 2 * step] = 9;
		// The chain ends on the destroyer, and its whole row is empty as soon as the finger lifts.
		dragOnly(i, j + 2 * step, i, j + step, i, j);
		for (int c = 0; c < 7; c++)
			assertEquals(-1, GameCanvas.gamemat[i][c]);
		Play.waitFor(2500);
		assertBoardFullAndStill();
		assertEquals(0, GamePlay.aldes.size());
	}

	@Test
	public void eggsClearedUnderAHoleAreFilledDiagonally() {
		level(2); // a hole at row 5, column 1
		// Strings 4 to 6 are rows 6 to 8, so the chain is the three eggs right under the hole.
		board(".......", ".......", ".......", ".......", ".5.....", ".5.....", ".5.....", "....777");
		int[][] before = copy();
		dragOnly(6, 1, 7, 1, 8, 1);
		boolean diagonal = false;
		// 75 frames of 33 ms cover about 2.5 s, and each frame is checked for the -2 code that
		// marks a cell under a hole being filled diagonally.
		for (int n = 0; n < 75; n++) {
			Play.frame();
			diagonal |= GameCanvas.gamemat[6][1] == -2;
		}
		assertTrue(diagonal);
		// Each cell under the hole is filled from one row up and one column right, as LevelsTest's
		// hole check expects.
		assertEquals(before[5][2], GameCanvas.gamemat[6][1]);
		assertEquals(before[6][2], GameCanvas.gamemat[7][1]);
		assertEquals(before[7][2], GameCanvas.gamemat[8][1]);
		assertEquals(31, GameCanvas.gamemat[5][1]);
		assertBoardFullAndStill();
	}

	/** Level 1 (score 500 in 9 moves) met with its second move. */
	private void completeLevelOne() {
		MainActivity.currentLevelOpen = 1;
		level(0);
		board(".......", ".......", ".......", ".......", ".......", ".......", ".......", "555.777");
		// 480 plus the 60 from one chain makes 540, past the 500 target; with 8 of 9 moves left, 8
		// × 3 ≥ 9 gives three stars.
		GamePlay.score = 480;
		move(9, 0, 9, 1, 9, 2);
		assertTrue(GameCanvas.isComplete);
		assertFalse(GameCanvas.isGameplay);
		assertEquals(540, GamePlay.score);
		assertEquals(3, GamePlay.currentStar);
		assertEquals(540, MainActivity.bestAr[0]);
		Play.waitFor(1500);
		assertEquals(1, MainActivity.adservice.interstitials);
	}

	@Test
	public void goalMetShowsTheCompletePageAndHomeStoresStarsAndUnlocks() {
		completeLevelOne();
		// Going home from the complete page stores the stars and unlocks level index 1.
		Play.tap(97, 403);
		assertTrue(GameCanvas.isMenu);
		assertEquals(3, MainActivity.starAr[0]);
		assertEquals(2, MainActivity.currentLevelOpen);
		assertEquals(1, GameCanvas.currentLevel);
	}

	@Test
	public void nextOpensTheNextLevelsReadyPanel() {
		completeLevelOne();
		// This tap on the complete page opens the next level's ready panel without going home.
		Play.tap(242, 403);
		assertTrue(GameCanvas.isGameplay && GamePlay.isReadyPanel);
		Play.frame();
		assertEquals(1, GameCanvas.currentLevel);
		assertEquals(GameCanvas.levelMoves[1], GamePlay.movesLeft);
		assertEquals(3, MainActivity.starAr[0]);
		assertEquals(2, MainActivity.currentLevelOpen);
	}

	@Test
	public void lastMoveWithoutTheGoalShowsTheFailPageAndRetryReplays() {
		level(0);
		board(".......", ".......", ".......", ".......", ".......", ".......", ".......", "555.777");
		// With one move left the chain ends the level short of 500, so it fails and the fail page
		// keeps the 60 points.
		GamePlay.movesLeft = 1;
		move(9, 0, 9, 1, 9, 2);
		assertTrue(GameCanvas.isFail);
		assertEquals(60, GamePlay.score);
		// Retry restarts level index 0 with its 9 moves and no score.
		Play.tap(248, 384);
		assertTrue(GameCanvas.isGameplay && GamePlay.isReadyPanel);
		Play.frame();
		assertEquals(9, GamePlay.movesLeft);
		assertEquals(0, GamePlay.score);
	}

	@Test
	public void boardWithoutAChainIsDealtAgain() {
		level(0);
		board(PLAIN);
		assertEquals(1, FillingPage.checkingMatchExist());
		GamePlay.isShift = true; // the board has just stopped
		// One frame is enough: calculate deals again in a loop until a chain of three exists, all
		// within one call.
		Play.frame();
		assertTrue(FillingPage.checkingMatchExist() >= 3);
		assertBoardFullAndStill();
		assertTrue(GameCanvas.isGameplay);
	}

	@Test
	public void chocolateGoalMet() {
		level(3);
		assertEquals(6, GamePlay.totalChocolate);
		// Level 3's six chocolate cells are the bottom row except the notch at column 3, so the
		// chain bridges the notch through (8, 3).
		board(".......", ".......", ".......", ".......", ".......", ".......", "...5...", "555.555");
		dragOnly(9, 0, 9, 1, 9, 2, 8, 3, 9, 4, 9, 5, 9, 6);
		GamePlay.draw(Play.canvas); // the burst's first frame, over chocolate
		Play.waitFor(2500);
		assertTrue(GameCanvas.isComplete);
	}

	@Test
	public void blocksNeedTwoClears() {
		level(37);
		assertEquals(3, GamePlay.cageCounter);
		board(".......", ".......", ".......", ".......", ".......", ".......", ".......", "555.777");
		// Level 37's blocks are (9,0) to (9,2): the first clear turns them into three chocolate
		// cells, and the second clears those and meets the goal.
		move(9, 0, 9, 1, 9, 2);
		assertEquals(0, GamePlay.alchange2.size());
		assertEquals(3, GamePlay.alchange.size());
		assertTrue(GameCanvas.isGameplay);
		board(".......", ".......", ".......", ".......", ".......", ".......", ".......", "555.777");
		move(9, 0, 9, 1, 9, 2);
		assertTrue(GameCanvas.isComplete);
	}

	@Test
	public void petGoalMet() {
		level(11);
		// For the first pet level, pet1image = 5 + 11 % 5 = 6 and total1 = 8 + 0/2.
		assertEquals(6, GamePlay.pet1image);
		assertEquals(8, GamePlay.total1);
		board(".......", ".......", ".......", ".......", ".......", ".......", "...666.", ".66666.");
		// Eight sixes across rows 8 and 9 meet total1 in one move; columns 0 and 6 are side walls
		// on this shape.
		move(9, 1, 9, 2, 9, 3, 9, 4, 9, 5, 8, 5, 8, 4, 8, 3);
		assertEquals(8, GamePlay.total1copy);
		assertTrue(GameCanvas.isComplete);
	}

	@Test
	public void prisonGoalMet() {
		level(73);
		assertEquals("92", GamePlay.prison1str);
		assertEquals(GamePlay.prison1image, GameCanvas.gamemat[9][2]);
		int colour = GamePlay.prison1image;
		board(PLAIN);
		// Six eggs of the cage's colour, the cage at (9,2) among them, fill rows 8 and 9 in
		// columns 0 to 2.
		for (int j = 0; j < 3; j++)
			GameCanvas.gamemat[8][j] = GameCanvas.gamemat[9][j] = colour;
		move(9, 0, 9, 1, 9, 2, 8, 2, 8, 1, 8, 0);
		assertEquals(6, GamePlay.prison1copy);
		assertTrue(GameCanvas.isComplete);
	}

	@Test
	public void iceBreaksOnTheSecondClear() {
		level(101);
		assertEquals(3, GamePlay.crackCounter);
		board(".......", ".......", ".......", ".......", ".......", ".55555.", ".......", ".......");
		// Row 7 holds the ice at columns 1, 3 and 5, over the locked cells of row 8; one clear
		// cracks the ice (alcrack3) but leaves the locks.
		move(7, 1, 7, 2, 7, 3, 7, 4, 7, 5);
		assertEquals(3, GamePlay.alcrack2.size());
		assertEquals(3, GamePlay.alcrack3.size());
		board(".......", ".......", ".......", ".......", ".......", ".55555.", ".......", ".......");
		// A second clear over the same cells breaks the ice, unlocking all three cells and meeting
		// the goal.
		move(7, 1, 7, 2, 7, 3, 7, 4, 7, 5);
		assertEquals(0, GamePlay.alcrack2.size());
		assertTrue(GameCanvas.isComplete);
	}
}
