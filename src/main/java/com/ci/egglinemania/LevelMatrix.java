package com.ci.egglinemania;

import java.util.ArrayList;

import screen.GamePlay;

/**
 * The 216 levels. Each takes one of five board shapes in turn, gets random eggs and the goal that
 * GamePlay shows for its number. Shape codes, as SlidePage and GamePlay.boundary read them: 0
 * outside the board, -1 an egg cell, 1 the wall above the top egg row, 2 the wall below the bottom
 * one, 3 and 4 walls on the left and right, 21 to 31 holes. Egg rows are 2 to 9.
 */
public class LevelMatrix {

	public static int[][] boundarymat = new int[12][7];

	private static final int[][][] shapes = {
		{ // the full board
			{ 0, 0, 0, 0, 0, 0, 0},
			{ 1, 1, 1, 1, 1, 1, 1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{ 2, 2, 2, 2, 2, 2, 2},
			{ 0, 0, 0, 0, 0, 0, 0}},
		{ // five columns between side walls
			{ 0, 0, 0, 0, 0, 0, 0},
			{ 0, 1, 1, 1, 1, 1, 0},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 3,-1,-1,-1,-1,-1, 4},
			{ 0, 2, 2, 2, 2, 2, 0},
			{ 0, 0, 0, 0, 0, 0, 0}},
		{ // three boxed holes
			{ 0, 0, 0, 0, 0, 0, 0},
			{ 1, 1, 1, 1, 1, 1, 1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,31,-1,-1,-1,31,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,31,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{ 2, 2, 2, 2, 2, 2, 2},
			{ 0, 0, 0, 0, 0, 0, 0}},
		{ // notches in the top, bottom, left and right edges
			{ 0, 0, 0, 0, 0, 0, 0},
			{ 1, 1, 1, 0, 1, 1, 1},
			{-1,-1,-1,27,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{25,-1,-1,-1,-1,-1,26},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,28,-1,-1,-1},
			{ 2, 2, 2, 0, 2, 2, 2},
			{ 0, 0, 0, 0, 0, 0, 0}},
		{ // cut corners and a gap in the middle column
			{ 0, 0, 0, 0, 0, 0, 0},
			{ 0, 1, 1, 1, 1, 1, 0},
			{21,-1,-1,-1,-1,-1,23},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,29,-1,-1,-1},
			{-1,-1,-1,29,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{-1,-1,-1,-1,-1,-1,-1},
			{22,-1,-1,-1,-1,-1,24},
			{ 0, 2, 2, 2, 2, 2, 0},
			{ 0, 0, 0, 0, 0, 0, 0}}};

	private static final int[] chocolateLevels = {3, 6, 8, 16, 19, 24, 25, 29, 30, 33, 40, 41, 46, 51, 52, 60,
		62, 69, 79, 81, 90, 98, 104, 130, 131, 144, 145, 147, 149, 152, 160, 180, 181};
	private static final int[] blockLevels = {37, 109, 116, 119, 128, 166, 167, 180, 181, 189, 190, 203};
	private static final int[] petLevels = {11, 12, 28, 34, 35, 38, 43, 45, 49, 54, 58, 59, 66, 67, 71, 72, 77,
		83, 84, 85, 93, 94, 95, 97, 106, 107, 108, 117, 118, 134, 135, 136, 137, 138, 139, 156, 157, 163, 164,
		165, 177, 178, 197, 198, 199, 206, 207};
	private static final int[] prisonLevels = {73, 74, 89, 103, 120, 121, 132, 133, 159, 173, 174, 193, 194};
	private static final int[] iceLevels = {101, 102, 110, 129, 153, 154, 158, 186, 187, 202};

	/**
	 * Lays out GameCanvas.gamemat for the level, deals its eggs, sets its goal and copies the board
	 * into boundarymat. Goals grow with the level's place among the levels of its kind.
	 */
	public static void getLevel(int level) {
		int[][] shape = shapes[level % shapes.length];
		for (int i = 0; i < shape.length; i++)
			for (int j = 0; j < shape[i].length; j++)
				GameCanvas.gamemat[i][j] = shape[i][j];
		GamePlay.putValue();

		// Egg cells from the bottom row up: blocks take the first ones, chocolate the next.
		ArrayList<String> cells = new ArrayList<String>();
		for (int i = shape.length - 1; i >= 0; i--)
			for (int j = 0; j < shape[i].length; j++)
				if (shape[i][j] == -1)
					cells.add(i + "" + j);
		int k = indexOf(blockLevels, level);
		if (k >= 0)
			GamePlay.alchange2.addAll(cells.subList(0, 3 + k / 3));
		k = indexOf(chocolateLevels, level);
		if (k >= 0)
			GamePlay.alchange.addAll(cells.subList(GamePlay.alchange2.size(), GamePlay.alchange2.size() + 6 + k / 2));
		GamePlay.cageCounter = GamePlay.alchange2.size();
		GamePlay.totalChocolate = GamePlay.alchange.size() + GamePlay.alchange2.size();

		k = indexOf(petLevels, level);
		if (k >= 0) {
			GamePlay.pet1image = 5 + level % 5;
			GamePlay.total1 = 8 + k / 2;
			if (k % 3 > 0) {
				GamePlay.pet2image = 5 + (level + 1) % 5;
				GamePlay.total2 = GamePlay.total1;
			}
			if (k % 3 > 1) {
				GamePlay.pet3image = 5 + (level + 2) % 5;
				GamePlay.total3 = GamePlay.total1;
			}
		}

		// The cage sits in the bottom egg row, where nothing below can pull its egg down.
		k = indexOf(prisonLevels, level);
		if (k >= 0) {
			GamePlay.prison1image = 5 + level % 5;
			GamePlay.prison1str = "92";
			GamePlay.prison1 = 6 + k;
			GameCanvas.gamemat[9][2] = GamePlay.prison1image;
		}

		// Each ice cell (alcrack1) locks the egg cell right below it (alcrack2).
		k = indexOf(iceLevels, level);
		for (int i = 7; k >= 0 && i >= 3; i -= 2)
			for (int j = 1; j < shape[i].length && GamePlay.alcrack2.size() < 3 + k / 2; j += 2)
				if (shape[i][j] == -1 && shape[i + 1][j] == -1) {
					GamePlay.alcrack1.add(i + "" + j);
					GamePlay.alcrack2.add((i + 1) + "" + j);
				}
		GamePlay.crackCounter = GamePlay.alcrack2.size();

		for (int i = 0; i < shape.length; i++)
			boundarymat[i] = GameCanvas.gamemat[i].clone();
	}

	/** Levels 149 to 215, laid out as getLevel lays out the others. */
	public static void getLevelmore(int level) {
		getLevel(level);
	}

	private static int indexOf(int[] levels, int level) {
		for (int k = 0; k < levels.length; k++)
			if (levels[k] == level)
				return k;
		return -1;
	}
}
