/*
 * Draws the level-failed screen over a dimmed game background and handles its home and retry
 * buttons. Home cleans the game and shows the menu. Retry cleans it and returns to play with the
 * ready panel, leaving currentLevel unchanged so the same level restarts.
 */
package screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ci.egglinemania.GameCanvas;
import com.ci.egglinemania.MainActivity;
import com.ci.egglinemania.SoundManager;

public class LevelFailPage {
	 
	 
	static int alphacounter=0;
	
	static float tx,ty;
	
	public static void draw(Canvas canvas,int width,int height){
		GameCanvas.drawImages(GameCanvas.playbg, 0, 0,width,height,canvas);
		GameCanvas.commonpaint.setColor(Color.BLACK);
		GameCanvas.commonpaint.setAlpha(150);
		canvas.drawRect(0, 0, width, height, GameCanvas.commonpaint);
		// Restores full opacity after the dim overlay, because the same shared paint is used for
		// the panel and text.
		GameCanvas.commonpaint.setAlpha(255);
		GameCanvas.drawImages(GameCanvas.win, (width*.08f), height*.2f, (width*.92f), height* 0.78f,canvas);
		GameCanvas.commonpaint.setTextSize(width*.09f);
		GameCanvas.commonpaint.setColor(Color.BLACK);
		GameCanvas.commonpaint.setTypeface(GameCanvas.cooperBlack);
		// The white shadow stays on the shared paint, so the score and best lines below are drawn
		// with it as well.
		GameCanvas.commonpaint.setShadowLayer(5, 0, 0, Color.WHITE);
		canvas.drawText(  " You Lost ",(width*.5f)-(GameCanvas.commonpaint.measureText(" You Lost ")/2),height*.3f,GameCanvas.commonpaint);
		GameCanvas.drawImages(GameCanvas.home, (width*.2f),height*.55f, (width*.38f), height*.65f,canvas);
		GameCanvas.drawImages(GameCanvas.retry, (width*.60f),height*.55f, (width*.78f), height*.65f,canvas);
		GameCanvas.commonpaint.setAlpha(255);
		GameCanvas.commonpaint.setTextSize(width*.07f);
		GameCanvas.commonpaint.setColor(Color.BLACK);
		GameCanvas.commonpaint.setTypeface(GameCanvas.cooperBlack);
		canvas.drawText("Score : "+GamePlay.score, (width*.475f)-GameCanvas.commonpaint.measureText("Score : "+GamePlay.score)/2, height*.45f, GameCanvas.commonpaint);
		canvas.drawText(" Best : "+MainActivity.bestAr[GameCanvas.currentLevel],  (width*.475f)-GameCanvas.commonpaint.measureText(" Best : "+MainActivity.bestAr[GameCanvas.currentLevel])/2, height*.5f, GameCanvas.commonpaint);

	}
	public static void touch(MotionEvent event,int width,int height){
		tx=event.getX( );
		ty=event.getY( );
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Hit areas match the home and retry images drawn above.
			if(tx>width*.2f&&tx<width*.38f&&ty>height*.55f&&ty<height*.65f){
				GameCanvas.isFail=false;
				GameCanvas.isMenu=true;
				GamePlay.clean();
				// Sound 1 plays only when GamePlay.isBgSound is false.
				if( !GamePlay.isBgSound)
					SoundManager.playSound(1, 1.0f);
			}
			if(tx>width*.6f&&tx<width*.78f&&ty>height*.55f&&ty<height*.65f){
				GamePlay.clean();
				GameCanvas.isFail=false;
				GameCanvas.isGameplay=true;
				GamePlay.isReadyPanel=true;
				if( !GamePlay.isBgSound)
					SoundManager.playSound(1, 1.0f);
			}
			break;
		}
	}
}
