/*
 * Animates pieces dropping into the holes left on GameCanvas.gamemat, where a piece is a cell
 * value from 5 to 9 and -1 marks an empty cell. calculation() plans straight drops from the
 * snapshot in mat and records each drop in parallel lists; draw() moves them a step per frame, and
 * once all have landed it calls copy(), whose checkSide() turns some holes into -2 or -3 cells,
 * and sidecalc() plans diagonal slides into them. When slides land, the cycle returns to
 * calculation(); when nothing is pending, draw() clears GamePlay.isShift and hands over to
 * FillingPage. All state is static and shared with GamePlay, so onBack in MainActivity clears it
 * between rounds.
 */
package com.ci.egglinemania;

import android.graphics.Canvas;

import java.util.ArrayList;

import screen.GamePlay;

public class SlidePage {

	/**
	 * Working copy of the board, built by copy(); calculation() moves pieces in it ahead of the
	 * animation.
	 */
	public static int[][] mat=new int[GameCanvas.row][GameCanvas.col];
	/**
	 * A second snapshot from copy(); checkSide() moves pieces in it without touching mat.
	 */
	public static int[][] waste=new int[GameCanvas.row][GameCanvas.col];
	/**
	 * For each entry, its current y in pixels; shared by the drop and slide phases, which never
	 * run at once.
	 */
	public static ArrayList<Float> aly=new ArrayList<Float>();
	public static ArrayList<Float> alx=new ArrayList<Float>();
	public static boolean isAdd=false;
	public static boolean isWhereFrom=false;
	/**
	 * Destination keys of pending drops, formed as row then column, so row 3, column 5 is "35";
	 * indexes match aly, alimage and alsuperlist.
	 */
	public static ArrayList<String> alposition=new ArrayList<String>();
	/**
	 * Destination keys of pending diagonal slides; indexes match aly, alx and alimage.
	 */
	public static ArrayList<String> alside=new ArrayList<String>();
	public static int currentShift=0;
	public static float ystart=0.0f;
	public static float lessx=0.0f;
	/**
	 * During drops, the source key of each falling piece; it is used to find pieces listed in
	 * GamePlay.aldes.
	 */
	public static ArrayList<String> alsuperlist=new ArrayList<String>();
	public static ArrayList<Integer> alimage=new ArrayList<Integer>();
	public static int image=0,index=0,sidetotal=0;
	public static String pos="";
	
	/**
	 * Records in FillingPage.fromWhere the first row, scanning from the top, that holds a piece or
	 * an empty cell; isWhereFrom then stops further scans until it is reset.
	 */
	public static void checkingWhere(){
		for(int i=0;i<GameCanvas.row;i++){
			if(isWhereFrom)
				break;
			else{
				for(int j=0;j<GameCanvas.col;j++){
					if(GameCanvas.gamemat[i][j]>4 && GameCanvas.gamemat[i][j]<10 || GameCanvas.gamemat[i][j]==-1){
						FillingPage.fromWhere=i;
						isWhereFrom=true;
						break;
					}
					
				}
			}
		}
		
	}
	
	/**
	 * Cells listed in GamePlay.alpos are treated as emptied, even if gamemat still holds a piece
	 * there.
	 */
	public static void copy(){
		for(int i=0;i<GameCanvas.row;i++)
		{
			for(int j=0;j<GameCanvas.col;j++)
			{
				if(GamePlay.alpos.contains(i+""+j))
				{
					mat[i][j]=-1;
					waste[i][j]=-1;
				}
				else
				{
					mat[i][j]=GameCanvas.gamemat[i][j];
					waste[i][j]=GameCanvas.gamemat[i][j];
				}
			}
		}
		checkSide();
	}
	
	/**
	 * Works from the bottom row up to row 1, because each empty cell looks at the cell above it in
	 * mat.
	 */
	public static void checkSide(){
		boolean check=false;
		for(int i=GameCanvas.row-1;i>0;i--){
			for(int j=0;j<GameCanvas.col;j++){
				if(GameCanvas.gamemat[i][j]==-1){
					// By Java precedence, a 3 above gives -2 in any column, while a 1 or a value
					// over 10 gives -2 only in columns 0 to 3; the else branch catches the rest of
					// these, giving -3 in columns 4 and up.
					if(mat[i-1][j]==3 || (mat[i-1][j]==1 && i!=FillingPage.fromWhere) && j<4 || mat[i-1][j]>10 && j<4){
						mat[i][j]=-2;
						GameCanvas.gamemat[i][j]=-2;
						makingSide(i,j,-2);
					}else if(mat[i-1][j]==4 || (mat[i-1][j]==1 && i!=FillingPage.fromWhere) || (mat[i-1][j]>10 && j>=4)){
						mat[i][j]=-3;
						GameCanvas.gamemat[i][j]=-3;
						makingSide(i,j,-3);
					}
					// Searches this column upward for the nearest piece and moves it into the hole
					// within waste only.
					if(waste[i][j]==-1){
						int k=i;
						for(;;){
							// The search stops at row 1, so a piece in row 0 is never found here.
							if(waste[k][j]==-1 || waste[k][j]<5 || waste[k][j]>9){
								if(k-1>0)
									k--;
								else{
									check=false;
									break;
								}
							}else{
								check=true;
								break;
							}
						}
						if(check){
							waste[i][j]=mat[k][j];
							waste[k][j]=-1;
							isAdd=false;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Marks with type every cell of mat still at -1 from row i down to the bottom of column j, in
	 * both mat and gamemat.
	 */
	public static void makingSide(int i,int j,int type){
		for(int k=i;k<GameCanvas.row;k++){
			// Runs exactly once, with l equal to j.
			for(int l=j;l==j;l++){
				if(mat[k][l]==-1){
					mat[k][l]=type;
					GameCanvas.gamemat[k][l]=type;
				}
					
			}
		}
	}
	
	/**
	 * For each hole, bottom to top, pulls down the nearest piece above it in mat, so lower holes
	 * are filled first and the gaps move upward.
	 */
	public static void calculation(){
		for(int i=GameCanvas.row-1;i>0;i--){
			for(int j=0;j<GameCanvas.col;j++){
				if(mat[i][j]==-1){
					int k=i;
					for(;;){
						if(mat[k][j]==-1 || mat[k][j]<5 || mat[k][j]>9){
							if(k-1>0)
								k--;
							else{
								isAdd=false;
								break;
							}
						}else{
							isAdd=true;
							break;
						}
					}
					if(isAdd){
						alposition.add(i+""+j);
						aly.add(Float.valueOf(GamePlay.blockh*(k)));
						alimage.add(mat[k][j]);
						mat[i][j]=mat[k][j];
						mat[k][j]=-1;
						// The source empties at once, while the destination stays -1 in gamemat
						// until draw() lands the piece.
						GameCanvas.gamemat[k][j]=-1;
						isAdd=false;
						alsuperlist.add(k+""+j);
					}
				}
			}
		}
		// draw() counts this down as pieces land and starts the side phase when it reaches zero.
		currentShift=alposition.size();
		GamePlay.isShift=true;
	}
	
	
	/**
	 * Called once per frame; runs the drop phase, the slide phase or the final hand-off, in that
	 * order of priority.
	 */
	public static void draw(Canvas c){
		if(alposition.size()>0){
		    	        
			for(int i=GameCanvas.row-1;i>=0;i--){
				for(int j=0;j<GameCanvas.col;j++){
					if(GameCanvas.gamemat[i][j]==-1 && alposition.contains(i+""+j)){
						index=alposition.indexOf(i+""+j);
						image=alimage.get(index);
						ystart=aly.get(index);
						if(alsuperlist.size()>0)
							pos=alsuperlist.get(index);
						if(GameCanvas.gamemat[i][j]==-1 && !GamePlay.aldes.contains(pos)){
							// Pieces are drawn inset by 10% of a block on each side.
							GameCanvas.drawImages(GameCanvas.bitimg[image],j*GamePlay.blockw+GamePlay.blockw*0.1f,ystart+GamePlay.blockh*0.1f,(j+1)*GamePlay.blockw-GamePlay.blockw*0.1f,ystart+GamePlay.blockh-GamePlay.blockh*0.1f,c);
						}else if(GameCanvas.gamemat[i][j]==-1 && GamePlay.aldes.contains(pos)){
							GameCanvas.drawImages(GameCanvas.bitimg[image],j*GamePlay.blockw+GamePlay.blockw*0.1f,ystart+GamePlay.blockh*0.1f,(j+1)*GamePlay.blockw-GamePlay.blockw*0.1f,ystart+GamePlay.blockh-GamePlay.blockh*0.1f,c);
							// A piece from a cell in GamePlay.aldes also gets supersize1 drawn
							// over it, reaching 0.7 of a block past each edge.
							GameCanvas.drawImages(GameCanvas.supersize1,j*GamePlay.blockw-GamePlay.blockw*0.7f,ystart-GamePlay.blockh*0.7f,(j+1)*GamePlay.blockw+GamePlay.blockw*0.7f,ystart+GamePlay.blockh+GamePlay.blockh*0.7f,c);
						}
						
							// A piece falls a third of a block per frame, so a drop from row 2 to
							// row 5 starts at y = 2·blockh and lands after 9 frames.
							ystart+=GamePlay.blockh/3.0f;
							aly.set(index,ystart);
						if(ystart>=(i*GamePlay.blockh)){

							// Retargets the piece's aldes entry to its new cell, so the marker
							// follows the piece.
							if(GamePlay.aldes.contains(pos)){
								int in=GamePlay.aldes.indexOf(pos);
								GamePlay.aldes.set(in,i+""+j);
								
							}
							GameCanvas.gamemat[i][j]=image;
							currentShift--;
							alposition.remove(index);
							aly.remove(index);
							alimage.remove(index);
							alsuperlist.remove(index);
						}
						// Once all drops are done, copy() rebuilds the snapshots and marks side
						// holes, and sidecalc() queues the diagonal slides.
						if(currentShift==0 || alposition.size()==0){
							alposition.clear();
							isAdd=false;
							alsuperlist.clear();
							alsuperlist.addAll(GamePlay.aldes);
							copy();
							sidecalc();
							sidetotal=alside.size();
						}
							
					}	
				}	
			}
		}else if(alside.size()>0){
			// Top to bottom, animate each queued slide into its -2 or -3 cell.
			for(int i=0;i<GameCanvas.row;i++){
				for(int j=0;j<GameCanvas.col;j++){
					if((GameCanvas.gamemat[i][j]==-2 || GameCanvas.gamemat[i][j]==-3) && alside.contains(i+""+j)){
						index=alside.indexOf(i+""+j);
						image=alimage.get(index);
						ystart=aly.get(index);
						lessx=alx.get(index);
						// A -2 cell's piece comes from the upper right, so it moves left; a -3
						// cell's piece moves right.
						if(GameCanvas.gamemat[i][j]==-2){
							GameCanvas.drawImages(GameCanvas.bitimg[image],lessx,ystart,lessx+GamePlay.blockw,ystart+GamePlay.blockh,c);
							ystart+=GamePlay.blockh/2.0f;
							aly.set(index,ystart);
							lessx-=(GamePlay.blockw/2.0f);
							alx.set(index,lessx);
						}else if(GameCanvas.gamemat[i][j]==-3){
							GameCanvas.drawImages(GameCanvas.bitimg[image],lessx,ystart,lessx+GamePlay.blockw,ystart+GamePlay.blockh,c);
							ystart+=GamePlay.blockh/2.0f;
							aly.set(index,ystart);
							lessx+=(GamePlay.blockw/2.0f);
							alx.set(index,lessx);
						}
						
						// Each slide moves half a block in x and y per frame, so it starts one
						// block up and across and lands on its cell after 2 frames.
						if(ystart>=(i*GamePlay.blockh)){
							GameCanvas.gamemat[i][j]=image;
							alside.remove(index);
							aly.remove(index);
							alimage.remove(index);
							alx.remove(index);
							sidetotal--;
						}
						// After the last slide lands, the cycle goes back to straight drops to
						// fill any holes the slides opened.
						if(sidetotal<=0){
							alsuperlist.clear();
							copy();
							calculation();
						}
							
					}	
				}	
			}
		}else{
			// With nothing left to move, FillingPage gets sameNumber 3 if checkingMatchExist()
			// finds at least 3, otherwise 0.
			GamePlay.isShift=false;
			isAdd=false;
			int number=FillingPage.checkingMatchExist();
			if(number>=3){
				FillingPage.sameNumber=3;
			}else
				FillingPage.sameNumber=0;
			FillingPage.calculate();
			alsuperlist.clear();
		}
	}
	
	/**
	 * Each -2 cell takes a piece from the cell up and to the right, and each -3 cell from the cell
	 * up and to the left; the source is emptied at once and the start position is recorded.
	 */
	public static void sidecalc(){
		for(int i=0;i<GameCanvas.row;i++){
			for(int j=0;j<GameCanvas.col;j++){
				if(GameCanvas.gamemat[i][j]==-2){
					if(GameCanvas.gamemat[i-1][j+1]>4 && GameCanvas.gamemat[i-1][j+1]<10){
						alside.add(i+""+j);
						alimage.add(GameCanvas.gamemat[i-1][j+1]);
						aly.add(Float.valueOf(GamePlay.blockh*(i-1)));
						alx.add(Float.valueOf(GamePlay.blockw*(j+1)));
						GameCanvas.gamemat[i-1][j+1]=-1;
					}
				}else if(GameCanvas.gamemat[i][j]==-3){
					if(GameCanvas.gamemat[i-1][j-1]>4 && GameCanvas.gamemat[i-1][j-1]<10){
						alside.add(i+""+j);
						alimage.add(GameCanvas.gamemat[i-1][j-1]);
						aly.add(Float.valueOf(GamePlay.blockh*(i-1)));
						alx.add(Float.valueOf(GamePlay.blockw*(j-1)));
						GameCanvas.gamemat[i-1][j-1]=-1;
					}
				}
			}
		}
	}
}
