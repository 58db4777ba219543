/*
 * Checks how LevelMatrix lays out levels in two ways. One test opens a level of each goal kind
 * through the level page and reads the ready panel's texts along with the goal counters. The other
 * lays out all 216 boards directly and checks cells, goal lists and whether the level's moves are
 * enough. Both begin from Play.start, and open needs the level page on screen before each call.
 */
package com.ci.egglinemania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import screen.GamePlay;

/** The levels' boards and goals, as LevelMatrix lays them out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", instrumentedPackages = {"com.ci.egglinemania", "screen"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelsTest {

	/** Opens the level (0-based) from the level page, swiping to its page, and returns the texts of its ready panel. */
	private static List<String> open(int index) {
		// Each page holds 20 tiles, so level index 45 takes two right-to-left swipes, each
		// followed by 800 ms of frames.
		for (int page = 0; page < index / 20; page++) {
			Play.drag(300, 300, 60, 300);
			Play.waitFor(800);
		}
		int tile = index % 20;
		// Tiles sit four to a row; tile 5 (column 1, row 1) is tapped at (14·2 + 72 + 36, 64 + 144
		// + 36) = (136, 244).
		Play.tap(14 * (tile % 4 + 1) + 72 * (tile % 4) + 36, 64 + 72 * (tile / 4 + 1) + 36);
		Play.waitFor(400);
		List<String> texts = new ArrayList<String>();
		// Swapping Play.canvas for a recording one catches every text the next frame draws; the
		// plain canvas goes back right after so later frames draw normally.
		Play.canvas = new Canvas(Play.screen) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text.trim());
				super.drawText(text, x, y, paint);
			}
		};
		Play.frame();
		Play.canvas = new Canvas(Play.screen);
		return texts;
	}

	@Test
	public void eachKindOfLevelShowsItsGoal() {
		Play.start();
		// Unlocking all 216 levels lets every tile below be opened.
		MainActivity.currentLevelOpen = 216;
		Play.waitFor(3600);
		Play.tap(180, 384);
		Play.frame();

		List<String> texts = open(0);
		assertTrue(texts.contains("Score  500"));
		back();
		// Level 3 is the first chocolate level (k = 0), so it gets 6 + 0/2 = 6 chocolate cells.
		texts = open(3);
		assertTrue(texts.contains("Clear  6"));
		assertTrue(texts.contains("0/6"));
		assertEquals(6, GamePlay.alchange.size());
		back();
		// Level 37 is the first block level: 3 + 0/3 blocks, counted both in cageCounter and, with
		// no chocolate, in totalChocolate.
		texts = open(37);
		assertTrue(texts.contains("Break the blocks"));
		assertEquals(3, GamePlay.alchange2.size());
		assertEquals(3, GamePlay.cageCounter);
		assertEquals(3, GamePlay.totalChocolate);
		back();
		// Level 180 is the eighth block level and the 32nd chocolate level, so 5 blocks come first
		// and 21 chocolate cells follow them.
		texts = open(180);
		assertEquals(3 + 7 / 3, GamePlay.alchange2.size());
		assertEquals(6 + 31 / 2, GamePlay.alchange.size());
		assertEquals(GamePlay.alchange.size() + GamePlay.alchange2.size(), GamePlay.totalChocolate);
		back();
		// Level 12 is the second pet level: k = 1 gives total1 = 8, and since 1 % 3 > 0 a second
		// pet with the same count, but no third.
		texts = open(12);
		assertTrue(texts.contains("0/8"));
		assertEquals(2, texts.stream().filter("0/8"::equals).count());
		assertTrue(GamePlay.pet1image > 4 && GamePlay.pet2image > 4 && GamePlay.pet3image == 0);
		back();
		// The first prison level needs 6 + 0 pets freed, and its cage egg is placed after the
		// deal.
		texts = open(73);
		assertTrue(texts.contains("Free the pet"));
		assertTrue(texts.contains("/6"));
		assertEquals(GamePlay.prison1image, GameCanvas.gamemat[9][2]);
		back();
		// Level 101 has five columns; ice at columns 1, 3 and 5 of row 7 reaches the limit of 3 +
		// 0/2.
		texts = open(101);
		assertTrue(texts.contains("Break the ice"));
		assertTrue(texts.contains("0/3"));
		assertEquals(3, GamePlay.alcrack1.size());
		assertEquals(0, GamePlay.totalChocolate);
	}

	private static void back() {
		Play.key(KeyEvent.KEYCODE_BACK);
		Play.frame();
	}

	private static boolean egg(int i, int j) {
		return GameCanvas.gamemat[i][j] > 4 && GameCanvas.gamemat[i][j] < 10;
	}

	@Test
	public void everyBoardHasEggsOnlyInRowsTwoToNineAndHolesFillDiagonally() {
		Play.start();
		for (int level = 0; level < 216; level++) {
			GamePlay.clean();
			// getLevelmore only forwards to getLevel, so both branches lay out boards the same
			// way.
			if (level <= 148)
				LevelMatrix.getLevel(level);
			else
				LevelMatrix.getLevelmore(level);
			int[][] board = GameCanvas.gamemat;
			for (int i = 0; i < 12; i++) {
				assertArrayEquals(board[i], LevelMatrix.boundarymat[i]);
				for (int j = 0; j < 7; j++) {
					boolean egg = egg(i, j);
					// No cell may be left at -1, the egg-cell code, once the deal is done.
					assertTrue("level " + level + " cell " + i + j, board[i][j] != -1 && (!egg || i >= 2 && i <= 9));
					// A cell under a hole takes its egg from the cell beside the hole.
					if (egg && board[i - 1][j] > 10)
						assertTrue("level " + level + " cell " + i + j, egg(i - 1, j < 4 ? j + 1 : j - 1));
				}
			}
			// Chocolate must lie on dealt eggs, and each ice cell's lock is the cell one row below
			// it.
			for (String cell : GamePlay.alchange)
				assertTrue(egg(cell.charAt(0) - '0', cell.charAt(1) - '0'));
			for (String cell : GamePlay.alcrack1)
				assertTrue(GamePlay.alcrack2.contains((cell.charAt(0) - '0' + 1) + "" + cell.charAt(1)));
			// Chains of three a move meet the goal in time; each ice cell may take a move of its own.
			int clears = GamePlay.totalChocolate + GamePlay.cageCounter + GamePlay.total1 + GamePlay.total2 + GamePlay.total3 + GamePlay.prison1;
			// Level 37, for example, needs (3 + 3) / 3 = 2 moves.
			assertTrue("level " + level, clears / 3 + 2 * GamePlay.crackCounter <= GameCanvas.levelMoves[level]);
		}
	}
}
