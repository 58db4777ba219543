/*
 * Shows a six-page help screen, each page pairing a caption from text with a small illustration,
 * and pages through it with next and back buttons. draw paints the page chosen by bitCount every
 * frame, and onTouch changes bitCount, wrapping at both ends. Because of that, text and the draw
 * branches must both cover indexes 0 to 5.
 */
package screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ci.egglinemania.GameCanvas;

public class HelpPage {
	/**
	 * Captions mark line breaks with \n; draw splits on it and stacks the lines.
	 */
	static String text[]={
		" Match 3 or more same\n egg to score. "," Match of 8 or more \n same egg will generate \n a power booster."," Free  the egg from \n cage to clear \n the level. "," Break the ice block \n twice to clear the \n level. "," Free the egg from\n both the blocks to\n clear the level."," One can release \n the caged egg once all \n the same egg meets \n with target."
	};
	static int bitCount=0;
	/**
	 * Rotation in degrees for the booster image on page 1.
	 */
	static int angle=0;
	static float tx,ty;
	public static void draw(Canvas c,int width,int height){
		GameCanvas.commonpaint.setTextSize(width*.05f);  
		GameCanvas.commonpaint.setTypeface(GameCanvas.cooperBlack); 
		GameCanvas.commonpaint.setFilterBitmap(true);
		GameCanvas.commonpaint.setStrokeWidth(0);
		GameCanvas.commonpaint.setStyle(Paint.Style.FILL);
		c.drawColor(Color.rgb(187,94,1));
		GameCanvas.commonpaint.setColor(Color.BLACK);
		c.drawRect(.1f*width, .1f*height, .9f*width, .8f*height, GameCanvas.commonpaint);
		// The level background is drawn over the fill and rectangle, before the caption and
		// illustration.
		GameCanvas.drawImages(GameCanvas.levelbg, 0, 0,width,height,c);
		String str[]=text[bitCount].split("\n");
		for (int i = 0; i < str.length; i++) {
			// Each line is centred horizontally; lines start at 55% of the height and are spaced
			// by 9.5% of the width, so spacing follows width rather than height.
			c.drawText(str[i],(width*.5f)-GameCanvas.commonpaint.measureText(str[i])/2,(height*.55f)+i*(width*.095f),GameCanvas.commonpaint);
		}
		if(bitCount==0){
			GameCanvas.commonpaint.setColor(Color.BLACK);
			GameCanvas.commonpaint.setAlpha(130);
			c.drawRoundRect(new RectF(width*.25f,height*.18f,width*.75f,height*.42f), 10, 10, GameCanvas.commonpaint);
			GameCanvas.drawImages(GameCanvas.helppet, width*.3f, height*.2f, width*.7f, height*.4f,c);
		}else if(bitCount==1){
			// The angle grows by a whole number of degrees per frame taken from the width and
			// resets to 0 at 360 or more. At width 720 it adds 7 a frame and resets on the frame
			// it reaches 364.
			angle+=(int)(width*.01f);
			if(angle>=360){
				angle=0;
			}
			// save and restore confine the rotation to the booster image. The pivot is the centre
			// of that square, whose side is 20% of the height, and the image drawn after restore
			// stays upright.
			c.save();
			c.rotate(angle,(width*.35f)+((height*.1f)),height*.2f+(height*.1f));
			GameCanvas.drawImages(GameCanvas.supersize,width*.35f, height*.2f,( width*.35f)+(height*.2f),( height*.2f)+(height*.2f),c);
			c.restore();
			GameCanvas.drawImages(GameCanvas.bitopen[2], (width*.35f)+(height*.05f), height*.26f, (width*.35f)+(height*.15f), height*.34f,c);
		}else if(bitCount==2){
			GameCanvas.drawImages(GameCanvas.bitopen[0], width*.425f, height*.25f, width*.575f, height*.34f,c);
			// The panel image is layered on top of the egg image in the same box.
			GameCanvas.drawImages(GameCanvas.panelimg[2], width*.425f, height*.25f, width*.575f, height*.34f,c);
		}else if(bitCount==3){
			GameCanvas.drawImages(GameCanvas.bitopen[4], width*.25f, height*.25f, width*.4f, height*.34f,c);
			GameCanvas.drawImages(GameCanvas.panelimg[5], width*.25f, height*.25f, width*.4f, height*.34f,c);
			GameCanvas.drawImages(GameCanvas.bitopen[4], width*.55f, height*.25f, width*.7f, height*.34f,c);
			GameCanvas.drawImages(GameCanvas.panelimg[4], width*.55f, height*.25f, width*.7f, height*.34f,c);
		}else if(bitCount==4){
			GameCanvas.drawImages(GameCanvas.bitopen[2], width*.4f, height*.25f, width*.55f, height*.34f,c);
			GameCanvas.drawImages(GameCanvas.panelimg[2], width*.4f, height*.25f, width*.55f, height*.347f,c);
			GameCanvas.drawImages(GameCanvas.panelimg[5], width*.4f, height*.25f, width*.55f, height*.34f,c);
		}else if(bitCount==5){
			GameCanvas.drawImages(GameCanvas.bitopen[2], width*.425f, height*.25f, width*.575f, height*.34f,c);
			GameCanvas.drawImages(GameCanvas.box, width*.425f, height*.25f, width*.575f, height*.34f,c);
		}
		GameCanvas.drawImages(GameCanvas.nextbt, width*.7f, height*.82f, width*.9f, height*.89f, c);
		GameCanvas.drawImages(GameCanvas.backbt, width*.1f, height*.82f, width*.3f, height*.89f, c);
	}
	public static void onTouch(MotionEvent event,int w,int h){
		tx = event.getX();
		ty = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The next region matches nextbt. Stepping past page 5 wraps to page 0, and going back
			// from page 0 wraps to page 5.
			if (tx > w*.7f && tx <= (w*.9f) && ty > h*.82f && ty < h*.89f ) {
				bitCount++;
				if(bitCount>=6)
					bitCount=0;
			}
			else if (tx > w*.1f && tx <=( w*.3f) &&ty > h*.82f && ty < h*.89f ) {
				bitCount--;
				if(bitCount<0)
					bitCount=5;
			}
			break;
		}
	}
}
