/*
 * Draws and handles the level-complete screen: a dimmed game background, a result panel that
 * slides in from the right, stars revealed one after another, and the score with the level's best.
 * State lives in static fields shared by draw, which runs each frame, and touch. Either button
 * saves the star count if it beats the stored one, moves to the following level and resets the
 * star reveal, then leaves for the menu or for play. The home button also resets the slide-in so
 * the panel enters again next time.
 */
package screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ci.egglinemania.GameCanvas;
import com.ci.egglinemania.MainActivity;
import com.ci.egglinemania.SoundManager;

public class CompletePage {
	/**
	 * Becomes true once the panel has finished sliding; stars and score text are drawn only after
	 * that.
	 */
	static boolean isdraw=false;
	/**
	 * Horizontal offset of the panel; starting at the screen width places the panel off-screen to
	 * the right.
	 */
	static float panelx=GameCanvas.width ;
	static float tx,ty;
	/**
	 * Frame index of the star-burst sprite, counting 0 to 7 before the next star is revealed.
	 */
	static int spritecounter;

	/**
	 * Stars revealed so far; it climbs toward GamePlay.currentStar by one star every eight frames.
	 */
	static int tempStar;
	int delay;
	public static void draw(Canvas canvas,int width,int height){
		GameCanvas.drawImages(GameCanvas.playbg, 0, 0,width,height,canvas);
		GameCanvas.commonpaint.setColor(Color.BLACK);
		GameCanvas.commonpaint.setAlpha(150);
		canvas.drawRect(0, 0, width, height, GameCanvas.commonpaint);
		GameCanvas.commonpaint.setAlpha(255);
		// Moves the panel left by a tenth of the width per frame, so it arrives after about ten
		// frames; every element below adds panelx so the whole panel slides as one.
		if(panelx>0)
			panelx-=(width*.1f);
		else
			isdraw=true;
		GameCanvas.drawImages(GameCanvas.win, (panelx+width*.08f), height*.2f, (width*.92f+panelx),height* 0.78f,canvas);
		GameCanvas.drawImages(GameCanvas.home, (panelx+width*.18f),height*.58f, (width*.36f+panelx), height*.68f,canvas);
		GameCanvas.drawImages(GameCanvas.next, (panelx+width*.58f),height*.58f, (width*.76f+panelx), height*.68f,canvas);
		GameCanvas.drawImages(GameCanvas.dullstar, (panelx+width*.18f),height*.25f, (width*.36f+panelx), height*.36f,canvas);
		GameCanvas.drawImages(GameCanvas.dullstar, (panelx+width*.41f),height*.23f, (width*.59f+panelx), height*.34f,canvas);
		GameCanvas.drawImages(GameCanvas.dullstar, (panelx+width*.64f),height*.26f, (width*.82f+panelx), height*.37f,canvas);
		if(isdraw){
			// While fewer stars are shown than were earned, the shown ones are drawn fixed and the
			// next one is animated. With currentStar 2: frames 0 to 7 burst star 0 and tempStar
			// becomes 1; frames 8 to 15 burst star 1 beside a fixed star 0; then tempStar is 2 and
			// the else branch draws both fixed.
			if(tempStar<GamePlay.currentStar)
			{
				for (int i = 0; i < tempStar; i++) {
					if(i==0)
						GameCanvas.drawImages(GameCanvas.star1, width*.195f,height*.255f, width*.35f, height*.355f,canvas);
					else if(i==1)
						GameCanvas.drawImages(GameCanvas.star2, width*.425f,height*.235f, width*.58f, height*.335f,canvas);
					else if(i==2)
						GameCanvas.drawImages(GameCanvas.star3, width*.655f,height*.265f, width*.81f, height*.365f,canvas);
				}
				// The burst grows outward by a third of a block on each side per frame, so at
				// frame 7 it reaches 7/3 of a block beyond the star's box.
				if(tempStar==0)  
					GameCanvas.spritedraw(GameCanvas.starsp,(width*.19f)-(GamePlay.blockw/3f)*spritecounter, (height*.26f)-(GamePlay.blockh/3f)*spritecounter, (width*.38f)+(GamePlay.blockw/3f)*spritecounter, (height*.35f)+(GamePlay.blockh/3f)*spritecounter, canvas, spritecounter, 15);
				else if(tempStar==1) 
					GameCanvas.spritedraw(GameCanvas.starsp, (width*.42f)-(GamePlay.blockw/3f)*spritecounter,(height*.23f)-(GamePlay.blockh/3f)*spritecounter,(width*.61f)+(GamePlay.blockw/3f)*spritecounter, (height*.31f)+(GamePlay.blockh/3f)*spritecounter, canvas, spritecounter, 15);
				else if(tempStar==2) 
					GameCanvas.spritedraw(GameCanvas.starsp, (width*.65f)-(GamePlay.blockw/3f)*spritecounter,(height*.28f)-(GamePlay.blockh/3f)*spritecounter,(width*.82f)+(GamePlay.blockw/3f)*spritecounter, (height*.35f)+(GamePlay.blockh/3f)*spritecounter, canvas, spritecounter, 15);
				spritecounter++;
				if(spritecounter>7){
					spritecounter=0;
					// Inside this branch tempStar is already below currentStar, so this always
					// advances by one.
					if(tempStar<=GamePlay.currentStar-1) 
						tempStar++;
				}
			}else{
				// These loops draw at most three stars; indexes past 2 draw nothing.
				for (int i = 0; i < tempStar; i++) {
					if(i==0)
						GameCanvas.drawImages(GameCanvas.star1, width*.195f,height*.255f, width*.35f, height*.355f,canvas);
					else if(i==1)
						GameCanvas.drawImages(GameCanvas.star2, width*.425f,height*.235f, width*.58f, height*.335f,canvas);
					else if(i==2)
						GameCanvas.drawImages(GameCanvas.star3, width*.655f,height*.265f, width*.81f, height*.365f,canvas);
				}
			}
			GameCanvas.commonpaint.setTextSize(width*.07f);
			GameCanvas.commonpaint.setColor(Color.BLACK);
			GameCanvas.commonpaint.setTypeface(GameCanvas.cooperBlack);
			// Text is centred on 0.475 of the width by subtracting half its measured length.
			canvas.drawText("Score : "+GamePlay.score, (width*.475f)-GameCanvas.commonpaint.measureText("Score : "+GamePlay.score)/2, height*.45f, GameCanvas.commonpaint);
			canvas.drawText(" Best : "+MainActivity.bestAr[GameCanvas.currentLevel],  (width*.475f)-GameCanvas.commonpaint.measureText(" Best : "+MainActivity.bestAr[GameCanvas.currentLevel])/2, height*.51f, GameCanvas.commonpaint);

		}
	}
	public static void touch(MotionEvent event,int width,int height){
		tx=event.getX( );
		ty=event.getY( );
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Hit areas match the home and next buttons at their resting place and do not include
			// panelx.
			if(tx>width*.18f&&tx<width*.36f&&ty>height*.58f&&ty<height*.68f){
				GameCanvas.isComplete=false;
				GameCanvas.isMenu=true;
				// The star record is read and written before currentLevel is advanced, because it
				// is indexed by the level just played.
				if (GamePlay.currentStar > MainActivity.starAr[GameCanvas.currentLevel]) {
					MainActivity.starAr[GameCanvas.currentLevel] = (char) GamePlay.currentStar;
				}
			
				
				// Levels advance only up to index 215. The unlock count rises when it does not yet
				// cover the new level: finishing level 4 moves currentLevel to 5, and a
				// currentLevelOpen of 5 becomes 6.
				if(GameCanvas.currentLevel<215) {
					
					GameCanvas.currentLevel++;
					if(MainActivity.currentLevelOpen<GameCanvas.currentLevel+1){
						MainActivity.currentLevelOpen++;
				
					}
				}

				GamePlay.currentStar=0;
				GamePlay.clean();
				tempStar=0;
				// Sound 1 plays only when GamePlay.isBgSound is false.
				if( !GamePlay.isBgSound)
					SoundManager.playSound(1, 1.0f);
				// Resets the slide so the panel enters from the right again on the next
				// completion.
				isdraw=false;
				panelx=width;
			}
			// Same star save and level advance as the home button, but returns to play with the
			// ready panel shown.
			if(tx>width*.58f&&tx<width*.76f&&ty>height*.58f&&ty<height*.68f){
				GamePlay.clean();
				GameCanvas.isComplete=false;
				GameCanvas.isGameplay=true;
			
			if (GamePlay.currentStar > MainActivity.starAr[GameCanvas.currentLevel]) {
					
						MainActivity.starAr[GameCanvas.currentLevel] = (char) GamePlay.currentStar;
				
				}
			 
				GamePlay.currentStar=0;
				if(GameCanvas.currentLevel<215){
					
					GameCanvas.currentLevel++;
					if(MainActivity.currentLevelOpen<GameCanvas.currentLevel+1){
						MainActivity.currentLevelOpen++;
					}
				}
				GamePlay.isReadyPanel=true;
				tempStar=0;
				if( !GamePlay.isBgSound)
					SoundManager.playSound(1, 1.0f);
			}
			break;
		}
	}
}
