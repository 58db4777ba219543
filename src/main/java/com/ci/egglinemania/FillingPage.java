package com.ci.egglinemania;

import android.graphics.Canvas;

import java.util.ArrayList;

import screen.GamePlay;

/**
 * Ends each move once SlidePage has stopped the board: new eggs drop into the cells left empty,
 * cells under a hole are filled diagonally, and on a full board the level ends when its goal is
 * met or its moves are used up, or the eggs are dealt again when no chain of three is left.
 */
public class FillingPage {

	/** The top egg row, set by SlidePage.checkingWhere. */
	public static int fromWhere = 0;
	/** 3 when the stopped board holds a chain of three or more, else 0. */
	public static int sameNumber = 0;
	// The eggs dropping in, as {row, column, colour}, and the top edge of each, index-aligned.
	static ArrayList<int[]> alfill = new ArrayList<int[]>();
	static ArrayList<Float> aly = new ArrayList<Float>();

	/**
	 * The size of the largest group of same-coloured eggs joined through the eight neighbours,
	 * leaving out the locked alcrack2 cells.
	 */
	public static int checkingMatchExist() {
		boolean[][] seen = new boolean[GameCanvas.row][GameCanvas.col];
		int largest = 0;
		for (int i = 0; i < GameCanvas.row; i++)
			for (int j = 0; j < GameCanvas.col; j++)
				if (GameCanvas.gamemat[i][j] > 4 && GameCanvas.gamemat[i][j] < 10)
					largest = Math.max(largest, group(i, j, GameCanvas.gamemat[i][j], seen));
		return largest;
	}

	private static int group(int i, int j, int colour, boolean[][] seen) {
		if (i < 0 || j < 0 || i >= GameCanvas.row || j >= GameCanvas.col || seen[i][j]
				|| GameCanvas.gamemat[i][j] != colour || GamePlay.alcrack2.contains(i + "" + j))
			return 0;
		seen[i][j] = true;
		int size = 1;
		for (int a = i - 1; a <= i + 1; a++)
			for (int b = j - 1; b <= j + 1; b++)
				size += group(a, b, colour, seen);
		return size;
	}

	/**
	 * Called when the board has stopped. Empty cells (-1) get new eggs that drop in; else cells
	 * under a hole (-2, -3) are handed to SlidePage to fill diagonally; else the board is full and
	 * the level's end or a new deal is decided.
	 */
	public static void calculate() {
		alfill.clear();
		aly.clear();
		int[] empty = new int[GameCanvas.col];
		for (int i = 0; i < GameCanvas.row; i++)
			for (int j = 0; j < GameCanvas.col; j++)
				if (GameCanvas.gamemat[i][j] == -1) {
					alfill.add(new int[] {i, j, 0});
					empty[j]++;
				}
		if (alfill.size() > 0) {
			GamePlay.putValue();
			// Each column's new eggs start stacked above its top egg row and fall together.
			for (int[] cell : alfill) {
				cell[2] = GameCanvas.gamemat[cell[0]][cell[1]];
				GameCanvas.gamemat[cell[0]][cell[1]] = -1;
				aly.add(GamePlay.blockh * (cell[0] - empty[cell[1]]));
			}
			GamePlay.isFill = true;
			return;
		}
		SlidePage.sidecalc();
		if (SlidePage.alside.size() > 0) {
			SlidePage.sidetotal = SlidePage.alside.size();
			GamePlay.isShift = true;
			return;
		}

		boolean goal;
		if (GamePlay.totalChocolate > 0)
			goal = GamePlay.alchange.isEmpty() && GamePlay.alchange2.isEmpty();
		else if (GamePlay.pet1image > 0)
			goal = GamePlay.total1copy >= GamePlay.total1 && GamePlay.total2copy >= GamePlay.total2
					&& GamePlay.total3copy >= GamePlay.total3;
		else if (GamePlay.prison1image > 0)
			goal = GamePlay.prison1copy >= GamePlay.prison1;
		else if (GamePlay.crackCounter > 0)
			goal = GamePlay.alcrack2.isEmpty();
		else
			goal = GamePlay.score + GamePlay.tempscore >= GameCanvas.levelTarget[GameCanvas.currentLevel];

		if (goal || GamePlay.movesLeft <= 0) {
			GamePlay.score += GamePlay.tempscore;
			GamePlay.tempscore = 0;
			GamePlay.tempscorecopy = 0;
			GameCanvas.isGameplay = false;
			if (goal) {
				int moves = GameCanvas.levelMoves[GameCanvas.currentLevel];
				GamePlay.currentStar = GamePlay.movesLeft * 3 >= moves ? 3 : GamePlay.movesLeft > 0 ? 2 : 1;
				MainActivity.bestAr[GameCanvas.currentLevel] = Math.max(MainActivity.bestAr[GameCanvas.currentLevel], GamePlay.score);
				GameCanvas.isComplete = true;
			} else {
				GameCanvas.isFail = true;
			}
		} else if (sameNumber == 0) {
			// Deals every egg but the caged one again until a chain of three exists.
			do {
				for (int i = 0; i < GameCanvas.row; i++)
					for (int j = 0; j < GameCanvas.col; j++)
						if (GameCanvas.gamemat[i][j] > 4 && GameCanvas.gamemat[i][j] < 10 && !GamePlay.prison1str.equals(i + "" + j))
							GameCanvas.gamemat[i][j] = -1;
				GamePlay.putValue();
			} while (checkingMatchExist() < 3);
			sameNumber = 3;
		}
	}

	/**
	 * Draws the new eggs dropping a third of a block a frame, below the top bar. When all have
	 * landed the board is checked again through SlidePage.
	 */
	public static void draw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(0, GamePlay.blockh * fromWhere, GameCanvas.width, GameCanvas.height);
		for (int n = alfill.size() - 1; n >= 0; n--) {
			int[] cell = alfill.get(n);
			float y = aly.get(n);
			GameCanvas.drawImages(GameCanvas.bitimg[cell[2]], cell[1] * GamePlay.blockw + GamePlay.blockw * 0.1f, y + GamePlay.blockh * 0.1f,
					(cell[1] + 1) * GamePlay.blockw - GamePlay.blockw * 0.1f, y + GamePlay.blockh - GamePlay.blockh * 0.1f, canvas);
			y += GamePlay.blockh / 3.0f;
			aly.set(n, y);
			if (y >= cell[0] * GamePlay.blockh) {
				GameCanvas.gamemat[cell[0]][cell[1]] = cell[2];
				alfill.remove(n);
				aly.remove(n);
			}
		}
		canvas.restore();
		if (alfill.isEmpty()) {
			GamePlay.isFill = false;
			GamePlay.isShift = true;
		}
	}
}
