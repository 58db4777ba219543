/*
 * Runs the main board screen of a chain-drawing tile game. draw paints the header counters, the
 * board cells, the chain being dragged and the overlay panels on each frame. touch turns finger
 * input into a chain of same-valued neighbouring cells, and helper methods score that chain and
 * clear it. All state is static and is shared with GameCanvas, SlidePage and FillingPage, and
 * cells are keyed by the string row+""+column in lists such as alpos, alchange and aldes. A chain
 * starts in checkDown and grows or shrinks in checkMove. On release a chain of three or more cells
 * goes through upTextCalculate, putMinusOne and superDestroy, and draw then plays a burst
 * animation whose end updates the obstacle lists and calls SlidePage.copy and
 * SlidePage.calculation.
 */
package screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ci.egglinemania.FillingPage;
import com.ci.egglinemania.GameCanvas;
import com.ci.egglinemania.LevelMatrix;
import com.ci.egglinemania.SlidePage;
import com.ci.egglinemania.SoundManager;

import java.util.ArrayList;

/**
 * Every member is static, so the class holds one board state for the whole process; clean puts
 * most of it back to its starting values between levels.
 */
public class GamePlay {

	/**
	 * Frame index into GameCanvas.chocSprite and GameCanvas.cracksprite during the burst; -1 means
	 * the burst has not started. Index 4 is drawn before the burst ends, so both arrays need at
	 * least five frames.
	 */
	public static  int framecount=-1;
	/**
	 * Value of the cell the chain started on; checkMove only adds cells whose gamemat value equals
	 * it, and -1 marks that no chain is active.
	 */
	public static int startColor=-1;
	/**
	 * copyi and copyj hold the chain's last cell, and only its eight neighbours can extend the
	 * chain. copyti and copytj hold the cell whose row clear is currently queued in alminus. delay
	 * paces framecount and upCounter. textalpha is reset to 250 on every release and loses 7 each
	 * uptext frame. tempscore holds points not yet moved into score, and tempscorecopy holds the
	 * total that scoreprint takes a tenth of per frame.
	 */
	public static int copyi=0,copyj=0,copyti=0,copytj=-1,delay=0,textalpha,score=0,tempscore=0,tempscorecopy=0,currentStar;
	/**
	 * containx is the offset that squeezes and stretches chained cells. radius, pauseradius and
	 * desradius are the pulsing size offsets for the popup text, the pause button and the
	 * special-cell glow. tx and ty are the latest touch point. readyx is the ready panel's left
	 * edge and slides from -0.8 width up to 0. texty is how far the popups have risen.
	 */
	public static float radius=0,containx=0,pauseradius=0,desradius=0,tx,ty,mx,my,readyx=-GameCanvas.width*0.8f,texty=0;
	/**
	 * isuptextmove, isContain and isDesRadius hold the direction of the pulses they steer. While
	 * isShift or isFill is set, SlidePage or FillingPage draws on top and touch ignores all input.
	 */
	public static boolean isuptextprint,isContain=false,isBgSound,isuptextmove=false,isShift=false,isFill=false,isDesRadius=false,isBgSound1;
    /**
     * Width in pixels of one frame of GameCanvas.candySprite, which Draw_Sprite treats as nine
     * equal frames side by side.
     */
    static int spw;
	/**
	 * isReadyPanel shows the level-goal panel, and isPause shows the resume button. isSprite runs
	 * the burst animation and blocks input until the burst finishes.
	 */
	public static boolean ispauseradius=false,isPause=false,isReadyPanel=false,isSprite=false;
	/**
	 * movesLeft drops by one for each accepted chain. cageCounter drops when a cell moves from
	 * alchange2 to alchange. crackCounter is the total shown on the ice header. breakCounter is
	 * set to 1 after a cell joins the chain, so the next row of checkMove's scan stops it.
	 */
	public static int upCounter=0,cageCounter=0,chocoCounter,crackCounter,movesLeft,totalChocolate,breakCounter=0;
	/**
	 * Board cell size; cell (i,j) spans x from j*blockw to (j+1)*blockw. The width division is
	 * done in int first, so a 720-pixel width gives blockw 102, and seven columns cover 714
	 * pixels.
	 */
	public static final float blockw=GameCanvas.width/7;
	public static final float blockh=GameCanvas.height/12;
	/**
	 * Shared paint for header and panel text; draw sets its colour, size and shadow again on every
	 * frame because each branch changes them.
	 */
	public static Paint linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint upTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint shadowPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint boundaryPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Keys of the cells in the current chain, in drag order. ali, alj and aluptext are kept
	 * index-aligned with this list.
	 */
	public static ArrayList<String> alpos=new ArrayList<String>();
	public static ArrayList<Integer> alimage=new ArrayList<Integer>();
	/**
	 * Popup score strings, one per alpos entry at the same index. uptext looks them up through
	 * alpos.indexOf.
	 */
	public static ArrayList<String> aluptext=new ArrayList<String>();
	/**
	 * Row and column of each chain cell as Integers, parallel to alpos; draw walks consecutive
	 * pairs of them to place the connecting line images.
	 */
	public static ArrayList<Integer> ali=new ArrayList<Integer>();
	public static ArrayList<Integer> alj=new ArrayList<Integer>();
	/**
	 * Cells drawn with panelimg[2] on levels that count totalChocolate. A chained cell is removed
	 * when the burst ends, and each removal lowers the header's remaining count.
	 */
	public static ArrayList<String> alchange=new ArrayList<String>();
	/**
	 * Outer-layer cells drawn with panelimg[5]. When one is chained, the end of the burst moves it
	 * to alchange, so a cell that starts here needs two chains to clear.
	 */
	public static ArrayList<String> alchange2=new ArrayList<String>();
	/**
	 * Chain cells reached at lengths 8, 12, 16 and so on. They are drawn spinning, and on release
	 * each one turns one random board cell into an aldes entry.
	 */
	public static ArrayList<String> alsuper=new ArrayList<String>();
	/**
	 * Special cells. Chaining one queues its whole row in alminus through fullRow, and a special
	 * cell met during that fill triggers a further column or row fill.
	 */
	public static ArrayList<String> aldes=new ArrayList<String>();
	/**
	 * Scratch list of candidate cells that superDestroy picks from; it is emptied at the end of
	 * each superDestroy call.
	 */
	public static ArrayList<String> aldesvalue=new ArrayList<String>();
	/**
	 * Extra cells that will be cleared by row and column fills, with their popup strings at the
	 * same index in alminustext. On release they are merged into alpos and aluptext.
	 */
	public static ArrayList<String> alminus=new ArrayList<String>();
	public static ArrayList<String> alminustext=new ArrayList<String>();
	/**
	 * Ice state is kept one row above the frozen cell. alcrack2 holds the frozen cell (i,j), and
	 * alcrack1 or alcrack3 hold (i-1,j) for its first or second stage. Chaining (i-1,j) twice
	 * moves it from alcrack1 to alcrack3 and then frees (i,j).
	 */
	public static ArrayList<String> alcrack1=new ArrayList<String>();
	public static ArrayList<String> alcrack2=new ArrayList<String>();
	public static ArrayList<String> alcrack3=new ArrayList<String>();

	/**
	 * Key of the latest aldes cell found in the chain. fullRow gives that cell the running row
	 * popup value instead of starting a column fill from it.
	 */
	public static String str="";
	/**
	 * Degrees of spin for alsuper markers. It advances only while alsuper is non-empty and is
	 * reset to 0 on every release.
	 */
	public static int rotationangle=0;
	private static int width=GameCanvas.width;
	private static int height=GameCanvas.height;
	/**
	 * Shared rectangles reused for each sprite blit in draw and Draw_Sprite instead of being
	 * created per call.
	 */
	public static  Rect src =new Rect();
	public static  RectF dst =new RectF();   
	/**
	 * Goal values for collect levels. pet1image to pet3image are gamemat values from 5 to 9, or 0
	 * when unused. total1 to total3 are the targets, and total1copy to total3copy count how many
	 * cells putMinusOne has cleared.
	 */
	public static int pet1image,pet2image,pet3image,total1,total2,total3,total1copy,total2copy,total3copy;
	/**
	 * prison1str is the key of the cell drawn with GameCanvas.box. putMinusOne records its row and
	 * column in prisoni and prisonj, and uptext writes prison1image back there. prison1copy counts
	 * cleared cells of that value.
	 */
	public static int prisonj,prisoni,prison1,prison1copy,prison1image=0;
	public static String prison1str="";
	static {
		
		// Sizes scale with the screen width; on a 720-pixel screen the line stroke is 10.8 pixels
		// and the text 43.2 pixels.
		linePaint.setColor(Color.WHITE);
		linePaint.setStrokeCap(Paint.Cap.SQUARE);	
		linePaint.setStrokeWidth(width*0.015f);
		linePaint.setTextSize(width*0.060f);
		upTextPaint.setColor(Color.WHITE);
		upTextPaint.setTextSize(width*0.07f);
		upTextPaint.setTypeface(GameCanvas.typeface);
		// upTextPaint uses GameCanvas.typeface here, but draw switches it to cooperBlack on every
		// frame and uptext switches it back.
		linePaint.setTypeface(GameCanvas.cooperBlack);
		
		boundaryPaint.setColor(Color.WHITE);
		boundaryPaint.setStrokeCap(Paint.Cap.BUTT);	
		boundaryPaint.setStrokeWidth(width*0.05f);
	
    	// A static block may assign a field declared further down. That declaration has no
    	// initializer, so this value stays in place.
    	spriteframecount=0;
	}
	/**
	 * Paints one frame. The order is background, header, boundary lines, per-cell layers, pulse
	 * updates, bottom bar, pause button, slide and fill pages, popups, ready panel and burst. Each
	 * later layer covers the earlier ones. The method also advances every animation counter, so it
	 * must run once per frame for the animations to progress.
	 */
	public static void draw(Canvas canvas) {

		GameCanvas.isShow=false;
		GameCanvas.drawImages(GameCanvas.playbg, 0,0, width, height, canvas);
		// linePaint keeps whatever the previous frame's panel branch left in it, so its colour,
		// size and shadow are set again here.
		linePaint.setColor(Color.BLACK);
		linePaint.setTextSize(width*0.060f);
		linePaint.setShadowLayer(width*0.007f, 0,0, Color.GRAY);
		
		// Three header boxes across the left, middle and right of the top tenth of the screen; the
		// texts below are centred on 0.15, 0.5 or 0.85 of the width to sit in them.
		GameCanvas.drawImages(GameCanvas.blank, width*0.0f,height*0, width*0.30f,height*0.1f, canvas);
		GameCanvas.drawImages(GameCanvas.blank, width*0.35f,height*0.0f, width*0.65f,height*0.1f, canvas);
		GameCanvas.drawImages(GameCanvas.blank, width*0.7f,height*0.0f, width*1.0f,height*0.1f, canvas);
		
		// Centring subtracts half the measured text width; if "Score" measures 100 pixels on a 720
		// screen, x is 108-50=58.
		canvas.drawText("Score", width*0.15f-linePaint.measureText("Score")/2, 0.7f/20*height, linePaint);
		canvas.drawText(""+score, width*0.15f-linePaint.measureText(""+score)/2,1.5f/20*height,linePaint);
		
		// Collect levels: moves go in the right box and the goal icons with their collected/total
		// counts in the middle.
		if (GameCanvas.currentLevel==11 || GameCanvas.currentLevel==12 ||GameCanvas.currentLevel==28 ||GameCanvas.currentLevel==34 ||
				GameCanvas.currentLevel==35 ||GameCanvas.currentLevel==38 ||GameCanvas.currentLevel==43 ||GameCanvas.currentLevel==49 ||
				GameCanvas.currentLevel==45 ||GameCanvas.currentLevel==54 ||GameCanvas.currentLevel==58||GameCanvas.currentLevel==59 ||
				GameCanvas.currentLevel==66 ||GameCanvas.currentLevel==67|| GameCanvas.currentLevel==71|| GameCanvas.currentLevel==72 ||
				GameCanvas.currentLevel==77|| GameCanvas.currentLevel==83|| GameCanvas.currentLevel==84|| GameCanvas.currentLevel==85 ||
				GameCanvas.currentLevel==93 || GameCanvas.currentLevel==94||GameCanvas.currentLevel==95|| GameCanvas.currentLevel==97||
				GameCanvas.currentLevel==106 || GameCanvas.currentLevel==107 ||GameCanvas.currentLevel==108|| GameCanvas.currentLevel==117||
				GameCanvas.currentLevel==118 || GameCanvas.currentLevel==134||GameCanvas.currentLevel==135|| GameCanvas.currentLevel==136||
				GameCanvas.currentLevel==137 || GameCanvas.currentLevel==138 ||GameCanvas.currentLevel==139|| GameCanvas.currentLevel==156||
				GameCanvas.currentLevel==157||GameCanvas.currentLevel==163|| GameCanvas.currentLevel==164||GameCanvas.currentLevel==165||
				GameCanvas.currentLevel==177 || GameCanvas.currentLevel==178 || GameCanvas.currentLevel==197 ||GameCanvas.currentLevel==198 
				|| GameCanvas.currentLevel==199 || GameCanvas.currentLevel==206|| GameCanvas.currentLevel==207)
			{
			canvas.drawText("Moves", width*0.85f-linePaint.measureText("Moves")/2, 0.7f/20*height, linePaint);
			canvas.drawText(""+movesLeft, width*0.85f-linePaint.measureText(""+movesLeft)/2,1.5f/20*height, linePaint);

			// The layout depends on how many of pet1image to pet3image hold a value from 5 to 9.
			// With one goal the icon is centred, and with two or three the icons are spread out.
			if(pet1image>4 && pet1image<10 && pet2image==0 && pet3image==0){
				GameCanvas.drawImages(GameCanvas.bitimg[pet1image], width*0.46f,height*0.0f, width*0.56f,height*0.04f, canvas);
				linePaint.setTextSize(width*0.05f);
				// The count and "/total" are drawn as two strings, the second placed after the
				// measured width of the first, so "3" then "/10" reads "3/10".
				canvas.drawText(""+total1copy, width*0.45f,1.4f/20*height, linePaint);
				canvas.drawText("/"+total1,width*0.45f+linePaint.measureText(""+total1copy),1.4f/20*height, linePaint);
			}else if(pet1image>4 && pet1image<10 && pet2image>4 && pet2image<10  && pet3image==0){
				GameCanvas.drawImages(GameCanvas.bitimg[pet1image], width*0.38f,height*0.0f, width*0.48f,height*0.04f, canvas);
				GameCanvas.drawImages(GameCanvas.bitimg[pet2image], width*0.55f,height*0.0f, width*0.63f,height*0.04f, canvas);
				
				linePaint.setTextSize(width*0.05f);
				canvas.drawText(""+total1copy, width*0.37f,1.4f/20*height, linePaint);
				canvas.drawText("/"+total1,width*0.37f+linePaint.measureText(""+total1copy),1.4f/20*height, linePaint);
				
				canvas.drawText(""+total2copy, width*0.54f,1.4f/20*height, linePaint);
				canvas.drawText("/"+total2,width*0.54f+linePaint.measureText(""+total2copy),1.4f/20*height, linePaint);
				
			}else if(pet1image>4 && pet1image<10 && pet2image>4 && pet2image<10 && pet3image>4 && pet3image<10 ){
				linePaint.setTextSize(width*0.065f);
				GameCanvas.drawImages(GameCanvas.bitimg[pet1image], width*0.30f,height*0.0f, width*0.4f,height*0.04f, canvas);
				GameCanvas.drawImages(GameCanvas.bitimg[pet2image], width*0.47f,height*0.0f, width*0.57f,height*0.04f, canvas);
				GameCanvas.drawImages(GameCanvas.bitimg[pet3image], width*0.64f,height*0.0f, width*0.74f,height*0.04f, canvas);
				linePaint.setTextSize(width*0.05f);
				canvas.drawText(""+total1copy, width*0.29f,1.5f/20*height, linePaint);
				canvas.drawText("/"+total1,width*0.29f+linePaint.measureText(""+total1copy),1.5f/20*height, linePaint);
				canvas.drawText(""+total2copy, width*0.46f,1.5f/20*height, linePaint);
				canvas.drawText("/"+total2,width*0.46f+linePaint.measureText(""+total2copy),1.5f/20*height, linePaint);
				canvas.drawText(""+total3copy, width*0.63f,1.5f/20*height, linePaint);
				canvas.drawText("/"+total3,width*0.63f+linePaint.measureText(""+total3copy),1.5f/20*height, linePaint);
			}
		}else if (GameCanvas.currentLevel==73 || GameCanvas.currentLevel==74 || GameCanvas.currentLevel==89 || GameCanvas.currentLevel==103
				|| GameCanvas.currentLevel==120|| GameCanvas.currentLevel==121|| GameCanvas.currentLevel==132 || GameCanvas.currentLevel==133
				|| GameCanvas.currentLevel==159|| GameCanvas.currentLevel==173|| GameCanvas.currentLevel==174|| GameCanvas.currentLevel==193
				|| GameCanvas.currentLevel==194)
			{
			canvas.drawText("Moves", width*0.85f-linePaint.measureText("Moves")/2, 0.7f/20*height, linePaint);
			canvas.drawText(""+movesLeft, width*0.85f-linePaint.measureText(""+movesLeft)/2,1.5f/20*height, linePaint);
			linePaint.setTextSize(width*0.065f);
			if(prison1image>4 && prison1image<10 ){
				GameCanvas.drawImages(GameCanvas.bitimg[prison1image], width*0.46f,height*0.0f, width*0.56f,height*0.04f, canvas);
				linePaint.setTextSize(width*0.05f);
				canvas.drawText(""+prison1copy, width*0.45f,1.5f/20*height, linePaint);
				canvas.drawText("/"+prison1,width*0.45f+linePaint.measureText(""+prison1copy),1.5f/20*height, linePaint);
			}else if(prison1image>4 && prison1image<10){
				GameCanvas.drawImages(GameCanvas.bitimg[prison1image], width*0.38f,height*0.0f, width*0.48f,height*0.04f, canvas);
				linePaint.setTextSize(width*0.05f);
				canvas.drawText(""+prison1copy, width*0.37f,1.5f/20*height, linePaint);
				canvas.drawText("/"+prison1,width*0.37f+linePaint.measureText(""+prison1copy),1.5f/20*height, linePaint);
			}
		}else if (GameCanvas.currentLevel==101 || GameCanvas.currentLevel==102 || GameCanvas.currentLevel==110 || GameCanvas.currentLevel==129
				|| GameCanvas.currentLevel==153|| GameCanvas.currentLevel==154|| GameCanvas.currentLevel==158 || GameCanvas.currentLevel==186
				|| GameCanvas.currentLevel==187|| GameCanvas.currentLevel==202)
		{
			canvas.drawText("Moves", width*0.5f-linePaint.measureText("Moves")/2, 0.7f/20*height, linePaint);
			canvas.drawText(""+movesLeft, width*0.5f-linePaint.measureText(""+movesLeft)/2,1.5f/20*height, linePaint);
			canvas.drawText((crackCounter-alcrack2.size())+"/"+crackCounter, width*0.85f-linePaint.measureText("Target")/2,1.5f/20*height, linePaint);
		
		}else
		{
			linePaint.setTextSize(width*0.060f);
			canvas.drawText("Moves", width*0.5f-linePaint.measureText("Moves")/2, 0.7f/20*height, linePaint);
			canvas.drawText(""+movesLeft, width*0.5f-linePaint.measureText(""+movesLeft)/2,1.4f/20*height, linePaint);
			canvas.drawText("Target", width*0.85f-linePaint.measureText("Target")/2, 0.7f/20*height, linePaint);
			
			// On these levels the target is the remaining layered cells: totalChocolate minus both
			// layer lists, so 10 with 3 and 1 left shows "6/10".
			if (GameCanvas.currentLevel==19 || GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 24|| 
					GameCanvas.currentLevel == 25|| GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33|| GameCanvas.currentLevel == 37|| GameCanvas.currentLevel == 40|| 
					GameCanvas.currentLevel == 41|| GameCanvas.currentLevel == 46|| GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52|| GameCanvas.currentLevel == 60|| GameCanvas.currentLevel == 62|| 
					GameCanvas.currentLevel == 69|| GameCanvas.currentLevel == 79|| GameCanvas.currentLevel == 81|| GameCanvas.currentLevel == 90|| GameCanvas.currentLevel == 98|| GameCanvas.currentLevel == 104|| 
					GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel == 119|| GameCanvas.currentLevel == 128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| 
					GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147|| GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| 
					GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180|| GameCanvas.currentLevel == 181|| GameCanvas.currentLevel == 189|| GameCanvas.currentLevel == 190|| 
					GameCanvas.currentLevel == 203){
				canvas.drawText((totalChocolate-alchange.size()-alchange2.size())+"/"+totalChocolate, width*0.85f-linePaint.measureText((totalChocolate-alchange.size()-alchange2.size())+"/"+totalChocolate)/2, 1.5f/20*height, linePaint);	
			}else{
				// Other levels show the fixed score target for the level.
				canvas.drawText(""+GameCanvas.levelTarget[GameCanvas.currentLevel], width*0.85f-linePaint.measureText(""+GameCanvas.levelTarget[GameCanvas.currentLevel])/2,1.5f/20*height, linePaint);
			}
		}	
		// Boundary strokes go down before the cell layers, so the shading and images below are
		// painted over them.
		boundary(canvas);
		// Per-cell layers, bottom to top: shading, outer layer, alminus highlight, spinning super
		// marker, tile or chain image, box, special glow, ice and layered-cell overlays.
		for(int i=0;i<GameCanvas.row;i++){
			for (int j = 0; j < GameCanvas.col; j++) {

				// Only values 5 to 9, which are tiles, and -1 to -5 get shading and tile layers;
				// other values leave the cell bare apart from the later overlays.
				if((GameCanvas.gamemat[i][j]>4 && GameCanvas.gamemat[i][j]<10)|| GameCanvas.gamemat[i][j]==-1 || GameCanvas.gamemat[i][j]==-2 ||GameCanvas.gamemat[i][j]==-3
						|| GameCanvas.gamemat[i][j]==-4 || GameCanvas.gamemat[i][j]==-5){

					// checkerboard shading behind the cells
					if((i+j)%2 ==0){
						shadowPaint.setAlpha(100);
						canvas.drawRect(new RectF((j)*blockw,(i)*blockh,(j)*blockw+blockw,(i)*blockh+blockh), shadowPaint);
					}else{
						shadowPaint.setAlpha(130);
						canvas.drawRect(new RectF((j)*blockw,(i)*blockh,(j)*blockw+blockw,(i)*blockh+blockh), shadowPaint);
					}
					
					// The outer-layer image is limited to this level list even when alchange2
					// holds cells on other levels.
					if (alchange2.size()>0 && (GameCanvas.currentLevel == 37 || GameCanvas.currentLevel == 109 || GameCanvas.currentLevel==116 || GameCanvas.currentLevel==119 || GameCanvas.currentLevel==128 
							|| GameCanvas.currentLevel==166|| GameCanvas.currentLevel==167 || GameCanvas.currentLevel==180 || GameCanvas.currentLevel==181 || GameCanvas.currentLevel==189 
							|| GameCanvas.currentLevel==190 ||GameCanvas.currentLevel==203)) {

						if(alchange2.contains(i+""+j)){
							GameCanvas.drawImages(GameCanvas.panelimg[5], j*blockw+blockw*0.08f,i*blockh+blockh*0.08f, blockw*(j+1)-blockw*0.08f,blockh*(i+1)-blockh*0.08f, canvas);
						}
					}
					// Cells queued by a row or column fill are tinted with panelimg[3] while the
					// finger is still down.
					if(alminus.contains(i+""+j) && alminus.size()>0){
						GameCanvas.drawImages(GameCanvas.panelimg[3], j*blockw,i*blockh, blockw*(j+1),blockh*(i+1), canvas);
					}
					if(alsuper.size()>0 && alsuper.contains(i+""+j) ){	

						// The rotation pivot works out to the cell centre: for column 2 and blockw
						// 100, (200-20+300+20)/2 is 250. restore keeps the rotation from affecting
						// the later drawing.
						canvas.save();
						canvas.rotate(rotationangle, (j*blockw-blockw*0.2f+blockw*(j+1)+blockw*0.2f)/2, (i*blockh-blockh*0.2f+blockh*(i+1)+blockh*0.2f)/2);
						GameCanvas.drawImages(GameCanvas.supersize, j*blockw-blockw*0.2f,i*blockh-blockh*0.2f, blockw*(j+1)+blockw*0.2f,blockh*(i+1)+blockh*0.2f, canvas);

						canvas.restore();
					}
					
					// Cells outside the chain show their tile image. The negative markers are
					// excluded because the value is used as an index into bitimg.
					if(!alpos.contains(i+""+j) && (GameCanvas.gamemat[i][j]!=-1 && GameCanvas.gamemat[i][j]!=-2 && GameCanvas.gamemat[i][j]!=-3 && GameCanvas.gamemat[i][j]!=-4 
							&& GameCanvas.gamemat[i][j]!=-5)){
						GameCanvas.drawImages(GameCanvas.bitimg[GameCanvas.gamemat[i][j]],j*blockw+blockw*0.08f,i*blockh+blockh*0.08f, blockw*(j+1)-blockw*0.08f,blockh*(i+1)-blockh*0.08f, canvas);
						
					}
					else if(alpos.contains(i+""+j) && GameCanvas.gamemat[i][j]!=-1){
						
						// Any exception raised while drawing this cell's chain parts is caught and
						// dropped, so the rest of that drawing is skipped for this frame only.
						try {

							// A one-cell chain has no connectors. Its image grows upward and
							// downward by containx, the reverse of the squeeze applied to longer
							// chains below.
							if(alpos.size()<=1){

								if(GameCanvas.gamemat[i][j]-5>=0)
								GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[i][j]-5], j*blockw+blockw*0.1f,i*blockh+blockh*0.1f-containx, (j+1)*blockw-blockw*0.1f,(i+1)*blockh+containx-blockh*0.1f, canvas);
								
							}else if(alpos.size()>1){

								// For each consecutive pair in the chain, the branches test which
								// of the eight neighbours the next cell is. The branch draws the
								// matching connector (line1 horizontal, line2 vertical, line3 and
								// line4 diagonal) and both cells' open images. This loop sits
								// inside the board scan, so the whole chain is redrawn once for
								// each chain cell.
								for(int k=0;k<ali.size()-1;k++){
									// Right neighbour: the expected key is the same row with
									// column+1, so for ali 3 and alj 4 it compares against "35".
									if((ali.get(k)+""+(alj.get(k)+1)).equals(alpos.get(k+1))){
										// The connector runs from the centre of cell k to the
										// centre of the next cell, in a band from 0.385 to 0.625
										// of the cell height.
										GameCanvas.drawImages(GameCanvas.line1, alj.get(k)*blockw+blockw*.5f,ali.get(k)*blockh+blockh*.385f, (alj.get(k)+1)*blockw+blockw*.5f,ali.get(k)*blockh+blockh*.625f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)+1]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)+1]-5], (alj.get(k)+1)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, (alj.get(k)+1)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										// A layered cell in the chain gets its panelimg[2] overlay
										// again, so the covering stays visible above the open
										// image.
										if(alchange.size()>0){

											if((alchange).contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
												if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 || 
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 || 
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 || 
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147|| 
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180|| 
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){
													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}
											}
										}
									}else if((ali.get(k)+""+(alj.get(k)-1)).equals(alpos.get(k+1))){
										GameCanvas.drawImages(GameCanvas.line1, (alj.get(k)-1)*blockw+blockw*.5f,ali.get(k)*blockh+blockh*.385f, alj.get(k)*blockw+blockw*.5f,ali.get(k)*blockh+blockh*.625f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, (alj.get(k)+1)*blockw-blockw*0.1f ,ali.get(k)*blockh+blockh-blockh*0.1f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)-1]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)-1]-5], (alj.get(k)-1)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw-blockw*0.1f ,ali.get(k)*blockh+blockh-blockh*0.1f-containx, canvas);

										if(alchange.size()>0){

											if(alchange.contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
												if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 ||
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180|| 
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){

													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}

											}
										}
									
									}else if((ali.get(k)-1+""+(alj.get(k))).equals(alpos.get(k+1))){

										// line2 is the vertical connector, spanning from the
										// centre of the cell above to the centre of cell k.
										GameCanvas.drawImages(GameCanvas.line2, alj.get(k)*blockw+blockw*.385f,(ali.get(k)-1)*blockh+blockh*.5f, alj.get(k)*blockw+blockw*.625f,(ali.get(k)-0)*blockh+blockh*.5f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)-1][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)-1][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,(ali.get(k)-1)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,(ali.get(k)-1)*blockh+blockh*0.9f-containx, canvas);
										if(alchange.size()>0){

											if(alchange.contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
												if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 ||
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180||
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){

													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}

											}
										}
									}else if((ali.get(k)+1+""+(alj.get(k))).equals(alpos.get(k+1))){

										GameCanvas.drawImages(GameCanvas.line2, alj.get(k)*blockw+blockw*.385f,(ali.get(k)+0)*blockh+blockh*.5f, alj.get(k)*blockw+blockw*.625f,(ali.get(k)+1)*blockh+blockh*.5f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)+1][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)+1][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,(ali.get(k)+1)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,(ali.get(k)+1)*blockh+blockh*0.9f-containx, canvas);
										if(alchange.size()>0){

											if(alchange.contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
												if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 || 
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180||
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){

													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}

											}
										}
									}
									else if((ali.get(k)-1+""+(alj.get(k)-1)).equals(alpos.get(k+1))){

										GameCanvas.drawImages(GameCanvas.line4, (alj.get(k)-1)*blockw+blockw*.5f,(ali.get(k)-1)*blockh+blockh*.5f, alj.get(k)*blockw+blockw*.5f,(ali.get(k))*blockh+blockh*.5f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)-1][alj.get(k)-1]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)-1][alj.get(k)-1]-5], (alj.get(k)-1)*blockw+blockw*0.1f,(ali.get(k)-1)*blockh+blockh*0.1f+containx, (alj.get(k)-1)*blockw+blockw*0.9f ,(ali.get(k)-1)*blockh+blockh*0.9f-containx, canvas);
										if(alchange.size()>0){

											if(alchange.contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
												if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 || 
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180||
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){

													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}

											}
										}
									}else if((ali.get(k)+1+""+(alj.get(k)+1)).equals(alpos.get(k+1))){

										GameCanvas.drawImages(GameCanvas.line4, alj.get(k)*blockw+blockw*.5f,(ali.get(k))*blockh+blockh*.5f, (alj.get(k)+1)*blockw+blockw*.5f,(ali.get(k)+1)*blockh+blockh*.5f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)+1][alj.get(k)+1]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)+1][alj.get(k)+1]-5], (alj.get(k)+1)*blockw+blockw*0.1f,(ali.get(k)+1)*blockh+blockh*0.1f+containx, (alj.get(k)+1)*blockw+blockw*0.9f ,(ali.get(k)+1)*blockh+blockh*0.9f-containx, canvas);
										if(alchange.size()>0){

											if(alchange.contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
												if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 || 
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180||
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){

													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}

											}
										}
									}
									else if((ali.get(k)-1+""+(alj.get(k)+1)).equals(alpos.get(k+1))){

										GameCanvas.drawImages(GameCanvas.line3, alj.get(k)*blockw+blockw*.5f,(ali.get(k)-1)*blockh+blockh*.5f, (alj.get(k)+1)*blockw+blockw*.5f,(ali.get(k))*blockh+blockh*.5f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)-1][alj.get(k)+1]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)-1][alj.get(k)+1]-5], (alj.get(k)+1)*blockw+blockw*0.1f,(ali.get(k)-1)*blockh+blockh*0.1f+containx, (alj.get(k)+1)*blockw+blockw*0.9f ,(ali.get(k)-1)*blockh+blockh*0.9f-containx, canvas);

										if(alchange.size()>0){

											if(alchange.contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
											if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 || 
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180||
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){

													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}

											}
										}

									}
									else if((ali.get(k)+1+""+(alj.get(k)-1)).equals(alpos.get(k+1))){

										GameCanvas.drawImages(GameCanvas.line3, (alj.get(k)-1)*blockw+blockw*.5f,ali.get(k)*blockh+blockh*.5f, alj.get(k)*blockw+blockw*.5f,(ali.get(k)+1)*blockh+blockh*.5f, canvas);
										if(GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)][alj.get(k)]-5], alj.get(k)*blockw+blockw*0.1f,ali.get(k)*blockh+blockh*0.1f+containx, alj.get(k)*blockw+blockw*0.9f ,ali.get(k)*blockh+blockh*0.9f-containx, canvas);
										if(GameCanvas.gamemat[ali.get(k)+1][alj.get(k)-1]-5>=0)
										GameCanvas.drawImages(GameCanvas.bitopen[GameCanvas.gamemat[ali.get(k)+1][alj.get(k)-1]-5], (alj.get(k)-1)*blockw+blockw*0.1f,(ali.get(k)+1)*blockh+blockh*0.1f+containx, (alj.get(k)-1)*blockw+blockw*0.9f ,(ali.get(k)+1)*blockh+blockh*0.9f-containx, canvas);
										if(alchange.size()>0){

											if(alchange.contains(String.valueOf(ali.get(k))+String.valueOf(alj.get(k))))	{
												if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
														GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
														GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
														GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 || 
														GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
														GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
														GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180||
														GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){

													GameCanvas.drawImages(GameCanvas.panelimg[2], alj.get(k)*blockw+blockw*0.06f,ali.get(k)*blockh+blockh*0.06f, blockw*(alj.get(k)+1)-blockw*0.06f,blockh*(ali.get(k)+1)-blockh*0.06f, canvas);

												}

											}
										}
									}

								}
								// On boxed-cell levels, the box is drawn over the chain when the
								// chain passes through prison1str.
								if((GameCanvas.currentLevel == 73 || GameCanvas.currentLevel == 74 || GameCanvas.currentLevel == 89 || GameCanvas.currentLevel == 103|| GameCanvas.currentLevel == 120|| 
										GameCanvas.currentLevel == 121 || GameCanvas.currentLevel == 132|| GameCanvas.currentLevel == 133|| GameCanvas.currentLevel == 159|| GameCanvas.currentLevel == 173|| 
										GameCanvas.currentLevel == 174|| GameCanvas.currentLevel == 193|| GameCanvas.currentLevel == 194) ){
									 if(alpos.contains(prison1str)){
										char[]ch=prison1str.toCharArray();
										// The key is the row digits followed by one column digit,
										// so reading ch[0] and ch[1] as digits ('7' - '0' = 7)
										// gives the row and column only while both are single
										// digits.
										int a=ch[0]-'0';
										int b=ch[1]-'0';
										GameCanvas.drawImages(GameCanvas.box, b*blockw+blockw*0.08f,a*blockh+blockh*0.08f,blockw*(b+1)-blockw*0.08f,blockh*(a+1)-blockh*0.08f , canvas);
									} 
								}
							}
						}catch (Exception e) {}

					}
				}
				// The box is drawn on its cell on every frame, whether or not the cell is a tile
				// or in the chain.
				if((GameCanvas.currentLevel == 73 || GameCanvas.currentLevel == 74 || GameCanvas.currentLevel == 89 || GameCanvas.currentLevel == 103|| GameCanvas.currentLevel == 120|| 
						GameCanvas.currentLevel == 121 || GameCanvas.currentLevel == 132|| GameCanvas.currentLevel == 133|| GameCanvas.currentLevel == 159|| GameCanvas.currentLevel == 173|| 
						GameCanvas.currentLevel == 174|| GameCanvas.currentLevel == 193|| GameCanvas.currentLevel == 194) && prison1str.equals(i+""+j) ){
					GameCanvas.drawImages(GameCanvas.box, j*blockw+blockw*0.08f,i*blockh+blockh*0.08f,blockw*(j+1)-blockw*0.08f,blockh*(i+1)-blockh*0.08f , canvas);

				}
				// The special-cell glow extends well beyond the cell and grows by desradius. It is
				// skipped while SlidePage.alposition lists the cell.
				if(aldes.size()>0 && aldes.contains(i+""+j) && !SlidePage.alposition.contains(i+""+j)){
					GameCanvas.drawImages(GameCanvas.supersize1, j*blockw-blockw*0.6f-desradius,i*blockh-blockh*0.45f-desradius, blockw*(j+1)+blockw*0.6f+desradius,blockh*(i+1)+blockh*0.45f+desradius, canvas);

				}
				if ((GameCanvas.currentLevel == 101 || GameCanvas.currentLevel == 102 || GameCanvas.currentLevel == 110 || GameCanvas.currentLevel == 129|| GameCanvas.currentLevel == 153
						|| GameCanvas.currentLevel == 154|| GameCanvas.currentLevel == 158 || GameCanvas.currentLevel == 186|| GameCanvas.currentLevel == 187|| GameCanvas.currentLevel == 202)) {
					// The overlay for frozen cell (i,j) is picked from the stage kept on the cell
					// above it: panelimg[5] for alcrack1 and panelimg[4] for alcrack3.
					if(GameCanvas.gamemat[i][j]>4 && GameCanvas.gamemat[i][j]<10 ){
						if(alcrack2.contains(i+""+j)&& alcrack1.contains((i-1)+""+j)){
							GameCanvas.drawImages(GameCanvas.panelimg[5],j*blockw ,i*blockh , j*blockw+blockw,i*blockh+blockh ,canvas);
						}else if(alcrack2.contains(i+""+j)&& alcrack3.contains((i-1)+""+j)){
							GameCanvas.drawImages(GameCanvas.panelimg[4],j*blockw ,i*blockh , j*blockw+blockw,i*blockh+blockh ,canvas);
						}
					}
				}
				// Layered cells get panelimg[2] on top of everything in their cell, on the listed
				// levels only.
				if(alchange.size()>0 && alchange.contains(i+""+j) ){		
					if((GameCanvas.currentLevel == 3 || GameCanvas.currentLevel == 8 || GameCanvas.currentLevel == 6|| GameCanvas.currentLevel == 16|| GameCanvas.currentLevel == 19|| GameCanvas.currentLevel == 24|| 
						GameCanvas.currentLevel == 25 || GameCanvas.currentLevel == 29|| GameCanvas.currentLevel == 30|| GameCanvas.currentLevel == 33 || GameCanvas.currentLevel == 37 ||
						GameCanvas.currentLevel == 40 || GameCanvas.currentLevel == 41	|| GameCanvas.currentLevel == 46 || GameCanvas.currentLevel == 51|| GameCanvas.currentLevel == 52 ||
						GameCanvas.currentLevel == 60 || GameCanvas.currentLevel == 62	|| GameCanvas.currentLevel == 69 || GameCanvas.currentLevel == 79 || GameCanvas.currentLevel == 81 || 
						GameCanvas.currentLevel == 90 || GameCanvas.currentLevel == 98 || GameCanvas.currentLevel == 104|| GameCanvas.currentLevel == 109|| GameCanvas.currentLevel == 116|| GameCanvas.currentLevel==119|| 
						GameCanvas.currentLevel==128|| GameCanvas.currentLevel == 130|| GameCanvas.currentLevel == 131|| GameCanvas.currentLevel == 144|| GameCanvas.currentLevel == 145|| GameCanvas.currentLevel == 147||
						GameCanvas.currentLevel == 149|| GameCanvas.currentLevel == 152|| GameCanvas.currentLevel == 160|| GameCanvas.currentLevel == 166|| GameCanvas.currentLevel == 167|| GameCanvas.currentLevel == 180||
						GameCanvas.currentLevel == 181|| GameCanvas.currentLevel==189|| GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)){


						GameCanvas.drawImages(GameCanvas.panelimg[2], j*blockw+blockw*0.06f,i*blockh+blockh*0.06f, blockw*(j+1)-blockw*0.06f,blockh*(i+1)-blockh*0.06f, canvas);
						
					}
				}		

			}
		}
		// At a 720-pixel width the spin advances 7 degrees per frame. It resets to 0 on reaching
		// 360 rather than wrapping, so 357 becomes 0, not 4.
		if(alsuper.size()>0){	
			rotationangle+=(int)(width*0.01f);		
			if(rotationangle>=360){
				rotationangle=0;
			}
		}
		// containx moves 0.003 width per frame and reverses only after passing a limit, so it
		// overshoots by up to one step. At 720 pixels the step is 2.16 and the upper limit 3.6.
		if(alpos.size()>0){

			if(isContain==false)
				containx+=width*0.003f;
			else if(isContain==true)
				containx-=width*0.003f;

			if(containx>width*0.005f){
				isContain=true;
			}
			else if(containx<0){
				isContain=false;
			}
		}
		upTextPaint.setTypeface(GameCanvas.cooperBlack);
		upTextPaint.setTextSize(width*0.07f);
		GameCanvas.drawImages(GameCanvas.stick, 0,height*0.89f, width,height*0.9f, canvas);

		linePaint.setTextSize(width*0.05f);
		// The resume button is a square 0.09 height wide at (0.45 width, 0.45 height), enlarged by
		// pauseradius on every side; touch tests the same square without the pulse.
		if(isPause){
			GameCanvas.drawImages(GameCanvas.next, width*0.45f-pauseradius,height*0.45f-pauseradius , width*0.45f+height*0.09f+pauseradius,height*0.45f+height*0.09f+pauseradius, canvas);
		}


		if(isShift){
			SlidePage.draw(canvas);
		}
		if(isFill){
			FillingPage.draw(canvas);
		}

		// scoreprint runs every frame, so pending points drain into score over roughly ten frames
		// after a release.
		scoreprint();
		if(isuptextprint){
			uptext(canvas);
		}

		upTextPaint.setColor(Color.WHITE);
		// The panel slides in by 0.1 width per frame from -0.8 width, so it takes about eight
		// frames. Until readyx reaches 0 touch cannot dismiss it, and the goal text appears only
		// once it has arrived.
		if(isReadyPanel)
		{
			shadowPaint.setColor(Color.BLACK);
			shadowPaint.setAlpha(150);
			if(readyx<0){
				readyx+=width*0.1f;
				canvas.drawRect(0,0, width, height, shadowPaint);
				GameCanvas.drawImages(GameCanvas.readypanel, readyx,height*0.15f , readyx+width*0.8f,height*0.75f, canvas);
				linePaint.setColor(Color.BLACK);
				linePaint.setTextSize(width*0.055f);
				
			}else{
				canvas.drawRect(0,0, width, height, shadowPaint);
				GameCanvas.drawImages(GameCanvas.readypanel, width*0.1f,height*0.15f , width*0.9f,height*0.75f, canvas);
				linePaint.setTextSize(width*0.065f);
				linePaint.setColor(Color.BLACK);
				linePaint.setShadowLayer(10,0,0, Color.WHITE);
				
				// Goal text for levels counting totalChocolate. It needs alchange to be non-empty;
				// otherwise one of these levels falls through to the final branch and shows a
				// score target.
				if ((GameCanvas.currentLevel==3 || GameCanvas.currentLevel ==6 || GameCanvas.currentLevel==8 || GameCanvas.currentLevel==16|| GameCanvas.currentLevel==19|| GameCanvas.currentLevel==24|| 
						GameCanvas.currentLevel ==25 || GameCanvas.currentLevel==29|| GameCanvas.currentLevel==30|| GameCanvas.currentLevel==33 || GameCanvas.currentLevel==40 ||
						GameCanvas.currentLevel ==41 || GameCanvas.currentLevel==46|| GameCanvas.currentLevel==51|| GameCanvas.currentLevel==52 ||
						GameCanvas.currentLevel ==60 || GameCanvas.currentLevel==62|| GameCanvas.currentLevel==69 || GameCanvas.currentLevel==79 || GameCanvas.currentLevel==81
						 || GameCanvas.currentLevel ==90 || GameCanvas.currentLevel==98|| GameCanvas.currentLevel==104|| GameCanvas.currentLevel==130|| GameCanvas.currentLevel==131
						 ||GameCanvas.currentLevel ==144 || GameCanvas.currentLevel==145|| GameCanvas.currentLevel==147|| GameCanvas.currentLevel==149|| GameCanvas.currentLevel==152 
						 || GameCanvas.currentLevel==160|| GameCanvas.currentLevel==180|| GameCanvas.currentLevel==181)	&& alchange.size()>0)
				{
					
					canvas.drawText("   Clear  "+totalChocolate, width*0.4f-linePaint.measureText("   Clear  "+totalChocolate)/2,0.78f/2*height, linePaint);
					GameCanvas.drawImages(GameCanvas.panelimg[2], width*0.45f+linePaint.measureText("   Clear  "+totalChocolate)/2 ,0.70f/2*height,width*0.45f+linePaint.measureText("   Clear  "+totalChocolate)/2+width*0.1f,0.82f/2*height, canvas);
					canvas.drawText(" in ", width*0.5f-linePaint.measureText(" in ")/2,0.9f/2*height, linePaint);
					canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.5f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.02f/2*height, linePaint);
				}else if(GameCanvas.currentLevel==37 || GameCanvas.currentLevel==109  || GameCanvas.currentLevel==116 || GameCanvas.currentLevel==119 || GameCanvas.currentLevel==128 
						|| GameCanvas.currentLevel==166 || GameCanvas.currentLevel==167 || GameCanvas.currentLevel==189 || GameCanvas.currentLevel==190|| GameCanvas.currentLevel==203)
				{
					canvas.drawText("Break the blocks ", width*0.5f-linePaint.measureText("Break the blocks ")/2,.72f/2*height, linePaint);
					GameCanvas.drawImages(GameCanvas.panelimg[5], width*0.35f ,0.78f/2*height,width*0.45f,0.88f/2*height, canvas);
					GameCanvas.drawImages(GameCanvas.panelimg[2], width*0.55f ,0.78f/2*height,width*0.65f,0.88f/2*height, canvas);
					canvas.drawText(" in ", width*0.5f-linePaint.measureText(" in ")/2,.97f/2*height, linePaint);
					canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.5f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.08f/2*height, linePaint);	
				}else if(GameCanvas.currentLevel==11 || GameCanvas.currentLevel==12 || GameCanvas.currentLevel==28 || GameCanvas.currentLevel==34 || GameCanvas.currentLevel==35 || GameCanvas.currentLevel==38
						|| GameCanvas.currentLevel==43 || GameCanvas.currentLevel==49 || GameCanvas.currentLevel==45|| GameCanvas.currentLevel==54 || GameCanvas.currentLevel==58 || GameCanvas.currentLevel==59
						|| GameCanvas.currentLevel==66 || GameCanvas.currentLevel==67 || GameCanvas.currentLevel==71|| GameCanvas.currentLevel==72|| GameCanvas.currentLevel==77
						|| GameCanvas.currentLevel==83 || GameCanvas.currentLevel==84 || GameCanvas.currentLevel==85|| GameCanvas.currentLevel==93 || GameCanvas.currentLevel==94
						|| GameCanvas.currentLevel==95 || GameCanvas.currentLevel==97 || GameCanvas.currentLevel==106|| GameCanvas.currentLevel==107 || GameCanvas.currentLevel==108
						|| GameCanvas.currentLevel==117 || GameCanvas.currentLevel==118 || GameCanvas.currentLevel==134|| GameCanvas.currentLevel==135 || GameCanvas.currentLevel==136
						|| GameCanvas.currentLevel==137 || GameCanvas.currentLevel==138 || GameCanvas.currentLevel==139|| GameCanvas.currentLevel==156 || GameCanvas.currentLevel==157
						|| GameCanvas.currentLevel==163 || GameCanvas.currentLevel==164 || GameCanvas.currentLevel==165|| GameCanvas.currentLevel==177|| GameCanvas.currentLevel==178
						|| GameCanvas.currentLevel==197 || GameCanvas.currentLevel==198 || GameCanvas.currentLevel==199|| GameCanvas.currentLevel==206|| GameCanvas.currentLevel==207)
				{
					// Here unused pet slots are tested with <5, while the header uses ==0; the two
					// agree when unused slots hold 0, which clean sets.
					if(pet1image>4 && pet1image<10 && pet2image<5 && pet3image<5 ){
						GameCanvas.drawImages(GameCanvas.bitimg[pet1image], width*0.415f,height*0.305f, width*0.575f,height*0.38f, canvas);
						canvas.drawText("0/"+total1, width*0.5f-linePaint.measureText("0/"+total1)/2,0.83f/2*height, linePaint);
						canvas.drawText(" in ", width*0.5f-linePaint.measureText(" in ")/2,.93f/2*height, linePaint);
						canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.5f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.05f/2*height, linePaint);	
					}
					else if(pet1image>4 && pet1image<10 && pet2image>4 && pet2image<10  && pet3image<5){
						GameCanvas.drawImages(GameCanvas.bitimg[pet1image], width*0.3f,height*0.305f, width*0.45f,height*0.38f, canvas);
						canvas.drawText("0/"+total1, width*0.375f-linePaint.measureText("0/"+total1)/2,0.83f/2*height, linePaint);
						GameCanvas.drawImages(GameCanvas.bitimg[pet2image], width*0.55f,height*0.305f, width*0.7f,height*0.38f, canvas);
						canvas.drawText("0/"+total2, width*0.625f-linePaint.measureText("0/"+total2)/2,0.83f/2*height, linePaint);
						canvas.drawText(" in ", width*0.5f-linePaint.measureText(" in ")/2,.93f/2*height, linePaint);
						canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.5f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.05f/2*height, linePaint);	
					}else if(pet1image>4 && pet1image<10 && pet2image>4 && pet2image<10 && pet3image>4 && pet3image<10 ){
						
						GameCanvas.drawImages(GameCanvas.bitimg[pet1image], width*0.23f,height*0.305f, width*0.38f,height*0.38f, canvas);
						canvas.drawText("0/"+total1, width*0.305f-linePaint.measureText("0/"+total1)/2,0.83f/2*height, linePaint);
						GameCanvas.drawImages(GameCanvas.bitimg[pet2image], width*0.41f,height*0.305f, width*0.56f,height*0.38f, canvas);
						canvas.drawText("0/"+total2, width*0.485f-linePaint.measureText("0/"+total2)/2,0.83f/2*height, linePaint);
						GameCanvas.drawImages(GameCanvas.bitimg[pet3image], width*0.61f,height*0.305f, width*0.76f,height*0.38f, canvas);
						canvas.drawText("0/"+total3, width*0.685f-linePaint.measureText("0/"+total3)/2,0.83f/2*height, linePaint);
						canvas.drawText(" in ", width*0.5f-linePaint.measureText(" in ")/2,.93f/2*height, linePaint);
						canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.5f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.05f/2*height, linePaint);	
					}
				}else if(GameCanvas.currentLevel==73 || GameCanvas.currentLevel==74 || GameCanvas.currentLevel==89 || GameCanvas.currentLevel==103|| GameCanvas.currentLevel==120|| 
						GameCanvas.currentLevel==121|| GameCanvas.currentLevel==132|| GameCanvas.currentLevel==133|| GameCanvas.currentLevel==159|| GameCanvas.currentLevel==173|| 
						GameCanvas.currentLevel==174|| GameCanvas.currentLevel==193|| GameCanvas.currentLevel==194)
				{
					// Boxed-cell goal: the prison1image tile is drawn first and the box over it at
					// the same spot.
					canvas.drawText(" Free the pet ", width*0.5f-linePaint.measureText(" Free the pet ")/2,.72f/2*height, linePaint);
					canvas.drawText(" from ", width*0.395f-linePaint.measureText(" from ")/2,.84f/2*height, linePaint);
					GameCanvas.drawImages(GameCanvas.bitimg[prison1image],width*0.405f+linePaint.measureText(" from ")/2,.79f/2*height, width*0.505f+linePaint.measureText(" from ")/2,.87f/2*height, canvas);
					GameCanvas.drawImages(GameCanvas.box, width*0.405f+linePaint.measureText(" from ")/2,.79f/2*height, width*0.505f+linePaint.measureText(" from ")/2,.87f/2*height, canvas);
				
					canvas.drawText(" in ", width*0.5f-linePaint.measureText(" in ")/2,.96f/2*height, linePaint);
					canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.5f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.08f/2*height, linePaint);

				}else if(GameCanvas.currentLevel==101 || GameCanvas.currentLevel==102 || GameCanvas.currentLevel==110 || GameCanvas.currentLevel==129
						|| GameCanvas.currentLevel==153|| GameCanvas.currentLevel==154|| GameCanvas.currentLevel==158|| GameCanvas.currentLevel==186
						|| GameCanvas.currentLevel==187|| GameCanvas.currentLevel==202)
				{
					// Ice goal: the first image shows the frozen overlay, and the second shows a
					// tile of value 6 with the second-stage overlay on top.
					canvas.drawText(" Break the ice ", width*0.43f-linePaint.measureText(" Break the ice ")/2,.74f/2*height, linePaint);
					GameCanvas.drawImages(GameCanvas.panelimg[5], width*0.43f+linePaint.measureText(" Break the ice ")/2,.66f/2*height, width*0.55f+linePaint.measureText(" Break the ice ")/2,.78f/2*height, canvas);
					canvas.drawText(" block twice ", width*0.43f-linePaint.measureText(" block twice ")/2,.86f/2*height, linePaint);
					GameCanvas.drawImages(GameCanvas.bitimg[6], width*0.43f+linePaint.measureText(" block twice ")/2,.79f/2*height, width*0.55f+linePaint.measureText(" block twice ")/2,.91f/2*height, canvas);
					GameCanvas.drawImages(GameCanvas.panelimg[4], width*0.43f+linePaint.measureText(" block twice ")/2,.79f/2*height, width*0.55f+linePaint.measureText(" block twice ")/2,.91f/2*height, canvas);
					canvas.drawText(" in ", width*0.45f-linePaint.measureText(" in ")/2,.97f/2*height, linePaint);
					canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.45f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.08f/2*height, linePaint);	

				}else  {
					// Any level not listed above shows its score target and move count from the
					// GameCanvas tables.
					canvas.drawText("   Score  "+GameCanvas.levelTarget[GameCanvas.currentLevel], width*0.45f-linePaint.measureText("   Score  "+GameCanvas.levelTarget[GameCanvas.currentLevel])/2,0.78f/2*height, linePaint);
					canvas.drawText(" in ", width*0.5f-linePaint.measureText(" in ")/2,.9f/2*height, linePaint);
					canvas.drawText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ", width*0.5f-linePaint.measureText(GameCanvas.levelMoves[GameCanvas.currentLevel]+"   Moves ")/2,1.02f/2*height, linePaint);	
				}	
			}
		}
		if(isSprite ){

			// framecount starts at -1, is 0 on the burst's first frame and then advances every
			// second frame; the burst ends once it reaches 4.
			delay++;
			// The framecount<0 test makes the first burst frame step from -1 to 0 whatever the
			// parity of delay, so the first sprite index is always valid.
			if(delay%2==0 || framecount<0)
			framecount++;

			for(int i=0;i<GameCanvas.row;i++){
				for (int j = 0; j < GameCanvas.col; j++) {

					// The burst sprite for each chain cell is chosen in this order: a chocSprite
					// frame if the cell is layered, a larger cracksprite frame if it has an outer
					// layer, a cracksprite frame one row lower if the cell below is frozen, and
					// otherwise a candy strip frame.
					if(alpos.contains(i+""+j) && alchange.contains(i+""+j)){
						
						src.set(0, 0,GameCanvas.chocSprite[framecount].getWidth(),GameCanvas.chocSprite[framecount].getHeight());
						dst.set(j*blockw-blockw*0.1f,i*blockh-blockh*0.1f, (j+1)*blockw+blockw*0.1f,(i+1)*blockh+blockh*0.1f);
						canvas.drawBitmap(GameCanvas.chocSprite[framecount],src,dst,GameCanvas.commonpaint);
						
					}else if(alpos.contains(i+""+j) && alchange2.contains(i+""+j)){
						src.set(0, 0,GameCanvas.cracksprite[framecount].getWidth(),GameCanvas.cracksprite[framecount].getHeight());
						dst.set(j*blockw-blockw*0.6f,i*blockh-blockh*0.6f, (j+1)*blockw+blockw*0.6f,(i+1)*blockh+blockh*0.6f);
						canvas.drawBitmap(GameCanvas.cracksprite[framecount],src,dst,GameCanvas.commonpaint);
						
					}else  if(alpos.contains(i+""+j) && alcrack2.contains((i+1)+""+j)){
						src.set(0, 0,GameCanvas.cracksprite[framecount].getWidth(),GameCanvas.cracksprite[framecount].getHeight());
						dst.set(j*blockw-blockw*0.6f,(i+1)*blockh-blockh*0.6f, (j+1)*blockw+blockw*0.6f,(i+2)*blockh+blockh*0.6f);
						canvas.drawBitmap(GameCanvas.cracksprite[framecount],src,dst,GameCanvas.commonpaint);
					
					}	else if(alpos.contains(i+""+j)){
					
						Draw_Sprite(canvas,i,j);

					}
				}
			}
			// spriteframecount steps every frame while framecount steps every second frame, so the
			// candy strip advances about twice as fast as the other sprites.
			spriteframecount++;
			chocoCounter++;
			if(chocoCounter>=4)
			 chocoCounter=0;
			
			// Once framecount reaches 4, the burst ends. Flags reset and the chain's effects are
			// applied to the obstacle lists.
			if(framecount>=4){
			   spriteframecount=0;
				
				framecount=-1;
				chocoCounter=0;
				isSprite=false;
				startColor=-1;
				for(int k=0;k<GameCanvas.row;k++){
					for(int l=0;l<GameCanvas.col;l++){
						 // Each (k,l) is visited once and the else keeps a cell just moved into
						 // alchange from being removed in the same pass, so each burst peels only
						 // one layer.
						 if(alpos.contains(k+""+l) && alchange.contains(k+""+l)	 ){
	        				 alchange.remove(k+""+l);
	        				
	        			 }else if(alpos.contains(k+""+l) && alchange2.contains(k+""+l)	) {
	        				
	        				alchange2.remove(k+""+l);	
	        				alchange.add(k+""+l);	
	        				cageCounter--;

	        			 }
						 // Ice stages advance only for chain cells: alcrack1 moves to alcrack3,
						 // and a chained alcrack3 cell frees the frozen cell directly below it.
						 if ((GameCanvas.currentLevel == 101 || GameCanvas.currentLevel == 102 || GameCanvas.currentLevel == 110 || GameCanvas.currentLevel == 129|| GameCanvas.currentLevel == 153
									|| GameCanvas.currentLevel == 154|| GameCanvas.currentLevel == 158 || GameCanvas.currentLevel == 186|| GameCanvas.currentLevel == 187|| GameCanvas.currentLevel == 202)
									) {

							if(alcrack1.contains(k+""+l)){
								if(alpos.contains(k+""+l)){
									alcrack1.remove(k+""+l);
									alcrack3.add(k+""+l);
								}
							}else if(alcrack3.contains(k+""+l)&& alpos.contains(k+""+l)){
								alcrack3.remove(k+""+l);
								alcrack2.remove(k+1+""+l);
							}
						
						}

						 // A chained special cell stops being special once its fill has been
						 // applied.
						 if(alpos.contains(k+""+l) && aldes.contains(k+""+l)){
							aldes.remove(k+""+l); 
						 }
					}
				}
			
        		// These calls run before alpos is cleared, so the finished chain is still in place
        		// while they execute.
        		SlidePage.copy();
    			SlidePage.calculation();
    			
        		alpos.clear();
			}
		
		}
		// The special-cell glow pulses in steps of 0.005 width up to 0.025 width, and like
		// containx it overshoots each limit by up to one step.
		if(!isDesRadius)
			desradius+=width*0.005f;
		else if(isDesRadius==true)
			desradius-=width*0.005f;

		if(desradius>width*0.025f)
			isDesRadius=true;
		else if(desradius<0)
			isDesRadius=false;
		
		// The pause pulse moves one pixel per frame and flips after exceeding 0.02 width or going
		// below 0.
		if(isPause ){
			if(ispauseradius==false)
				pauseradius+=1;
			else if(ispauseradius==true)
				pauseradius-=1;

			if(pauseradius>width*0.02f)
				ispauseradius=true;
			else if(pauseradius<0)
				ispauseradius=false;
		}

	}
	/**
	 * Draws each chain cell's popup rising and fading. Per call the text moves up by 0.01 height
	 * and textalpha drops by 7 from 250. The size pulses through radius. upCounter counts even
	 * delay values, and once it passes 4 the chain bookkeeping is cleared. The method runs only
	 * while isuptextprint is set.
	 */
	public static void uptext(Canvas canvas){
		if(delay%2==0)
			upCounter++;
		upTextPaint.setTextSize(width*0.07f+radius);
		upTextPaint.setTypeface(GameCanvas.typeface);
		upTextPaint.setColor(Color.YELLOW);
		texty+=height*0.01f;
		textalpha-=7;
		upTextPaint.setAlpha(textalpha);
		if(isuptextmove==false)
			radius+=width*0.002f;
		else if(isuptextmove==true)
			radius-=width*0.002f;

		if(radius>width*0.002f)
			isuptextmove=true;
		else if(radius<-width*0.003f)
			isuptextmove=false;
		
		for(int i=0;i<GameCanvas.row;i++){
			for (int j = 0; j < GameCanvas.col; j++) {
				// The boxed cell gets no popup. Each popup string is found at the cell's own index
				// in alpos, which stays valid because both lists are built and trimmed together.
				if( alpos.contains(i+""+j) && !prison1str.equals(i+""+j)){
					String text=aluptext.get(alpos.indexOf(i+""+j));
					canvas.drawText(text, j*blockw+blockw/2-upTextPaint.measureText(text)/2,i*blockh+blockh*0.6f-texty, upTextPaint);
					
				}
			}
		}

		// Cleanup puts the box cell's value back into gamemat after putMinusOne set it to -1 and
		// takes it out of alpos. The rest of alpos is left for the end of the burst to clear.
		if(upCounter>4){
			upCounter=0;
			radius=0;
			isuptextmove=false;
			delay=0;
			if(alpos.contains(prison1str)){	
				alpos.remove(prison1str);
				GameCanvas.gamemat[prisoni][prisonj]=prison1image;
			}
			
			ali.clear();
			alj.clear();
			aluptext.clear();
			isContain=false;
			containx=0;
			copyi=0;
			copyj=0;
			isuptextprint=false;
			upCounter=0;
		}
	}
	/**
	 * Sorts touch events by action. Down dismisses the ready panel, starts a chain or hits the
	 * resume button. Move extends or trims the chain. Up either commits a chain of three or more
	 * cells or discards a shorter one. Nothing but tx and ty changes while SlidePage, FillingPage
	 * or the burst is running.
	 */
	public static void touch(MotionEvent event){

		tx=event.getX();
		ty=event.getY();
		if(!isShift && !isFill && !isSprite){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				// Once the panel has fully arrived, the first tap only closes it and does not
				// start a chain.
				if(isReadyPanel && readyx>=0){
					isReadyPanel=false;
				}else 
				if(!isPause && !isReadyPanel){	
					checkDown();
				}
				else if(isPause && !isReadyPanel)
				{
					if(tx>width*0.45f && tx<width*0.45+height*0.09f && ty>height*0.45f && ty<height*0.45+height*0.09f)
					{
						isPause=false;
					}
				}
			break;
			}
			case MotionEvent.ACTION_MOVE:{
				mx=event.getX();
				my=event.getY();
				// checkMove reads tx and ty, which were just set from this event; mx and my are
				// stored but not passed along.
				if(!isPause)
				checkMove();
			break;
			}
           case MotionEvent.ACTION_UP:{

			if(!isPause && !isReadyPanel)
			{
				// A chain of three or more costs one move. upTextCalculate runs before the merge,
				// so only dragged cells add to tempscore and the alminus popups are display only.
				// For three cells the texts are +10, +20 and +30 and tempscore grows by 60.
				if(alpos.size()>2)
				{
					movesLeft--;
					upTextCalculate();
					if(alminus.size()>0){
						for(int i=0;i<alminus.size();i++){
							// This local str shadows the static field of the same name.
							String str=alminus.get(i);
							if(alpos.contains(str)){
								int index=alpos.indexOf(str);
								// remove with an int removes by position, so the same index keeps
								// alpos and aluptext aligned. A cell that is in both lists is
								// dropped here and added back once below with its alminus text.
								alpos.remove(index);
								aluptext.remove(index);
							}
						}
						alpos.addAll(alminus);
						aluptext.addAll(alminustext);
						alminus.clear();
						alminustext.clear();
					}
					// putMinusOne must follow the merge so that the queued fill cells are also
					// emptied, and it runs before superDestroy so that emptied cells cannot be
					// chosen as new special cells.
					putMinusOne();
				    isuptextprint=true;
					isSprite=true;
					if(!isBgSound)
					SoundManager.playSound(4, 1.0f);
					
					if(alsuper.size()>0){
						superDestroy();

					}

				}

				// A short chain is discarded without spending a move. After a successful release
				// alpos still has three or more entries, so this block does not run then.
				if(alpos.size()<3)
				{
					alpos.clear();
					ali.clear();
					alj.clear();
					aluptext.clear();
					isContain=false;
					isuptextprint=false;
					containx=0;
					startColor=-1;
					copyi=0;
					copyj=0;
				}


			}
	
		  // These resets run on every release, including while paused or while the ready panel is
		  // showing.
		  alminus.clear();
		  alminustext.clear();
		  copyti=0;
		  copytj=0;
		  rotationangle=0;
		  textalpha=250;
		  texty=0;
		  
		break;
		}
		  
		default:
			break;
		}
		}

	}
	/**
	 * Gathers every tile that is not super, special, frozen or boxed, then moves one random
	 * candidate into aldes for each alsuper entry, so 2 markers give 2 new special cells. Removing
	 * each pick keeps picks distinct. With fewer candidates than markers, Random.nextInt(0) throws
	 * IllegalArgumentException.
	 */
	public static void superDestroy(){
		for(int i=0;i<GameCanvas.row;i++){
			for(int j=0;j<GameCanvas.col;j++){

				if(GameCanvas.gamemat[i][j]>4 && GameCanvas.gamemat[i][j]<10)
				{
					if(!alsuper.contains(i+""+j) && !aldes.contains(i+""+j) && !alcrack2.contains(i+""+j)){
						if(!prison1str.equals(i+""+j))
						aldesvalue.add(i+""+j);
					}
				}
			}
		}  
		for(int n=0;n<alsuper.size();n++){
			String nn=aldesvalue.get(GameCanvas.random.nextInt(aldesvalue.size()));
			aldes.add(nn);
			aldesvalue.remove(nn);
		}  
		alsuper.clear();
		aldesvalue.clear();
	}
	/**
	 * Starts a chain on the touched cell. It must hold a value above 4, the chain must be empty
	 * and the cell must not be frozen. If the start cell is special, its row fill is queued at
	 * once.
	 */
	public static void checkDown(){
		for(int i=0;i<GameCanvas.row;i++){
      for (int j = 0; j < GameCanvas.col; j++)
      {

              if(tx>j*blockw && tx<(j+1)*blockw && ty>i*blockh && ty<(i+1)*blockh && GameCanvas.gamemat[i][j]>4)
              {
            	  // startColor is assigned before the test below, so its colour comparison always
            	  // holds; the test that decides is the empty chain and the frozen check.
            	  startColor=GameCanvas.gamemat[i][j];
                   if(alpos.size()==0  && GameCanvas.gamemat[i][j]==startColor && !alpos.contains(i+""+j) && !alcrack2.contains(i+""+j))
                   {
                              alpos.add(i+""+j);
                              ali.add(i);
                              alj.add(j);
                              // Because breakCounter is left at 1, the first checkMove call after
                              // a down event stops at row 0 and resets it, so that first move
                              // event adds nothing.
                              breakCounter=1;
                     		  copyi=i;
    	                      copyj=j;
                    		  if(aldes.contains(i+""+j) && !alminus.contains(i+""+j)){
                    			if(alminus.size()==0){  
                        			for(int l=alpos.size()-1;l>=0;l--){
                        				if(aldes.contains(alpos.get(l))){  
                        					str=alpos.get(l);
                        					break;
                        				}
                        			}
                    			}
                    			// The start cell is queued first so that later trimming can find
                    			// it by copyti and copytj and cut the queue from that point.
                    			alminus.add(i+""+j);
                    			alminustext.add("+10");
                    			fullRow(i,j);
                    			copyti=i;
        	                	copytj=j;
                    		  for(int l=alpos.size()-1;l>=0;l--){
                  				if(aldes.contains(alpos.get(l))){ 
                  					str=alpos.get(l);
                  					break;
                  				}
                    		  }
                    		  }
                   }
              }
      }
		}
	}

	/**
	 * Scans the board for the cell under the finger. Hits within a tenth of a cell of any edge are
	 * ignored. If the cell is an unchained neighbour of the last cell with the same value, it is
	 * appended. If it is an earlier chain cell, everything after it is cut. After a hit,
	 * breakCounter stops the scan.
	 */
	public static void checkMove(){

		for(int i=0;i<GameCanvas.row;i++){

			if(breakCounter==1){
				breakCounter=0;
				break;
			}
			for (int j = 0; j < GameCanvas.col; j++) {

				if(tx>j*blockw+blockw*0.1f &&  tx<(j+1)*blockw-blockw*0.1f &&  ty>i*blockh+blockh*0.1f &&  ty<(i+1)*blockh-blockh*0.1f && GameCanvas.gamemat[i][j]>4 )
				{

					// The eight neighbours include the diagonals. Frozen cells in alcrack2 cannot
					// join the chain.
					if(alpos.size()>0 && !alpos.contains(i+""+j) && !alcrack2.contains(i+""+j) && GameCanvas.gamemat[i][j]==startColor && ((copyi+1==i && copyj==j) || (copyi-1==i && copyj==j) || (copyi==i && copyj+1==j) ||
							(copyi==i && copyj-1==j)|| (copyi+1==i && copyj-1==j)|| (copyi-1==i && copyj+1==j)|| (copyi+1==i && copyj+1==j)|| (copyi-1==i && copyj-1==j))
							)
					{ 
						alpos.add(i+""+j);
						ali.add(i);

						alj.add(j);
						breakCounter=1;
						copyi=i;
                        copyj=j;
                        // A marker is earned at lengths 8, 12, 16 and so on: with no markers the
                        // target is 8, after the first it becomes 8+4=12.
                        if(alpos.size()==8+(4*alsuper.size())){
                        	alsuper.add(i+""+j);
                        }
                        // Once the cell that queued the latest fill is in the chain, each new cell
                        // drops the queue from that cell onward and queues its own row instead, so
                        // the fill follows the chain's end.
                        if(alpos.contains(copyti+""+copytj) && !alminus.contains(i+""+j)){
                        	int in1=alpos.indexOf(copyti+""+copytj);
                        	int in2=alpos.indexOf(i+""+j);
                        	if(in2>in1){
                        		int x=alminus.indexOf(copyti+""+copytj);
		                        while(x<alminus.size()){
		                        	 alminus.remove(x);
			                         alminustext.remove(x);
		                        }
		                        alminus.add(i+""+j);
		                        alminustext.add("+10");
		                        fullRow(i,j);
		                        copyti=i;
			                    copytj=j;
                        	}
						}else if(aldes.contains(i+""+j) && !alminus.contains(i+""+j)){
							if(alminus.size()==0){  
                    			for(int l=alpos.size()-1;l>=0;l--){
                    				if(aldes.contains(alpos.get(l))){ 
                    					str=alpos.get(l);
                    					break;
                    				}
                    			}
                			}
							
	                       alminus.add(i+""+j);
	                       alminustext.add("+10");
		                   fullRow(i,j);
		                   copyti=i;
		                   copytj=j;
	                      
						}
					}else if( alpos.contains(i+""+j) && !((copyi+""+copyj)).equals((i+""+j))){

						int index= alpos.indexOf(i+""+j);
						while(alpos.size()!=index+1){
							String str=alpos.get(index+1);
							alpos.remove(index+1);
							ali.remove(index+1);
							alj.remove(index+1);
							if(alsuper.contains(str))
								alsuper.remove(str);
							
						}
						// str becomes the latest special cell still left in the chain after the
						// cut.
						for(int l=alpos.size()-1;l>=0;l--){
              				if(aldes.contains(alpos.get(l))){  
              					str=alpos.get(l);
              					break;
              				}
                		  }
	                        // If a fill is still queued and a special cell remains in the chain,
	                        // the fill moves to the touched cell's row; otherwise all queued fills
	                        // are cancelled.
	                        if(alpos.contains(i+""+j) && alminus.contains(copyti+""+copytj) && alpos.contains(str)){
	                        	int x=alminus.indexOf(copyti+""+copytj);
	                        	while(x<alminus.size()){
		                        	 alminus.remove(x);
			                         alminustext.remove(x);
		                        }
		                        alminus.add(i+""+j);
		                        alminustext.add("+10");
		                        fullRow(i,j);
		                        copyti=i;
			                    copytj=j;
							}else{
	                        alminus.clear();
	                   	    alminustext.clear();
	                   	    copyti=0;
				 	        copytj=0;
							}
					 		// The touched cell becomes the chain's end again, read back from its
					 		// key digits.
					 		char[]ch=alpos.get(index).toCharArray();
						    copyi=ch[0]-'0';
						    copyj=ch[1]-'0';

					}
					// Only the first hit in a row is handled, and breakCounter then ends the outer
					// scan.
					break;
				}
			}


		}

	}
	/**
	 * Queues the tiles of row i on both sides of column j, scanning past gaps. The popup values
	 * count outward from +20 separately on each side, so the two cells to the right get +20 and
	 * +30 and the first cell to the left gets +20. Cells already queued are skipped, which also
	 * ends the recursion with fullCol.
	 */
	public static void fullRow(int i,int j){
		int counter=2;
		for(int a=j+1;a<GameCanvas.col;a++){


			if(!alminus.contains(i+""+a) && !aldes.contains(i+""+a) && GameCanvas.gamemat[i][a]>4 && GameCanvas.gamemat[i][a]<10 ){
				alminus.add(i+""+a);
				alminustext.add("+"+counter*10);

				counter++;

			}else if(!alminus.contains(i+""+a) && aldes.contains(i+""+a) && GameCanvas.gamemat[i][a]>4 && GameCanvas.gamemat[i][a]<10 && str.equals(i+""+a) ){
				alminus.add(i+""+a);
				alminustext.add("+"+counter*10);

			}else if(!alminus.contains(i+""+a) && aldes.contains(i+""+a) && GameCanvas.gamemat[i][a]>4 && GameCanvas.gamemat[i][a]<10 && !str.equals(i+""+a) ){
				alminus.add(i+""+a);
				alminustext.add("+10");
              fullCol(i,a);
			}

			}
		counter=2;
		for(int a=j-1;a>=0;a--){


			if(!alminus.contains(i+""+a) && !aldes.contains(i+""+a) && GameCanvas.gamemat[i][a]>4 && GameCanvas.gamemat[i][a]<10 ){
				alminus.add(i+""+a);
				alminustext.add("+"+counter*10);

				counter++;
			}else if(!alminus.contains(i+""+a) && aldes.contains(i+""+a) && GameCanvas.gamemat[i][a]>4 && GameCanvas.gamemat[i][a]<10 && str.equals(i+""+a) ){
				alminus.add(i+""+a);
				alminustext.add("+"+counter*10);

			}else if(!alminus.contains(i+""+a) && aldes.contains(i+""+a) && GameCanvas.gamemat[i][a]>4 && GameCanvas.gamemat[i][a]<10 && !str.equals(i+""+a) ){
				alminus.add(i+""+a);
				alminustext.add("+10");
              fullCol(i,a);
			}

			}
				
	}
	/**
	 * Column form of fullRow: it queues tiles above and below row i with values counting outward
	 * from +20. Any unqueued special cell gets +10 and starts a row fill, and there is no str
	 * exception here.
	 */
	public static void fullCol(int i,int j){
		int count=2;
		for(int a=i+1;a<GameCanvas.row;a++){
			if(!alminus.contains(a+""+j) && !aldes.contains(a+""+j) && GameCanvas.gamemat[a][j]>4 && GameCanvas.gamemat[a][j]<10 ){
				alminus.add(a+""+j);
				alminustext.add("+"+count*10);

				 count++;

			}else if(aldes.contains(a+""+j) && !alminus.contains(a+""+j)){
				alminus.add(a+""+j);
				alminustext.add("+10");
              fullRow(a,j);
			}
	}
		count=2;
	for(int a=i-1;a>=0;a--){
			if(!alminus.contains(a+""+j) && !aldes.contains(a+""+j) && GameCanvas.gamemat[a][j]>4 && GameCanvas.gamemat[a][j]<10 ){
				alminus.add(a+""+j);
				alminustext.add("+"+count*10);
				count++;
			}else if(aldes.contains(a+""+j) && !alminus.contains(a+""+j)){
				alminus.add(a+""+j);
				alminustext.add("+10");
              fullRow(a,j);
			}
	      }

	}
	/**
	 * Queues every unfrozen tile in row a. A special cell in that row outside column j also queues
	 * the tiles of its column, except cells in alchange2.
	 */
	public static void rowminusone(int a,int j){
		for(int k=0;k<GameCanvas.col;k++){
			 if(GameCanvas.gamemat[a][k]>4 && GameCanvas.gamemat[a][k]<10 && !alminus.contains(a+""+k) && !alcrack2.contains(a+""+k)){
					alminus.add(a+""+k);
					if(aldes.contains(a+""+k) && j!=k){
						for(int l=0;l<GameCanvas.row;l++){
							if(GameCanvas.gamemat[l][k]>4 && GameCanvas.gamemat[l][k]<10 && !alminus.contains(l+""+k) && !alchange2.contains(l+""+k)){
								alminus.add(l+""+k);
								if(aldes.contains(l+""+k) && !alminus.contains(l+""+k)){
									rowminusone(l,k);
								}
							}
						}
					}
				}
			 
		}

	}
	/**
	 * Appends popups +10, +20 and so on for each chain cell and adds them to tempscore. A chain of
	 * n cells adds 10·n(n+1)/2, so 4 cells add 100. tempscorecopy takes the new pending total for
	 * scoreprint.
	 */
	public static void upTextCalculate(){

		for(int i=0;i<alpos.size();i++){
			aluptext.add("+"+(i+1)*10);
			tempscore=tempscore+(i+1)*10;
			tempscorecopy=tempscore;
		}

	}
	/**
	 * Moves a tenth of tempscorecopy from tempscore into score per call. 60 pending moves 6 per
	 * frame for ten frames, and 30 left over plus a new 60 gives 9 per frame for ten frames.
	 */
	public static  void scoreprint(){
		if(tempscore>0){
			score+=(tempscorecopy/10);
			tempscore-=(tempscorecopy/10);
		} else if(tempscore<=0){
			tempscore=0;
			tempscorecopy=0;
		}
	}
	/**
	 * Empties every chain cell by setting it to -1, which putValue later refills. Before that it
	 * counts goal progress. On collect levels each cell adds to the counter of the goal value it
	 * matches. On boxed-cell levels the count grows only when the box cell itself is in the chain.
	 */
	public static  void  putMinusOne()
	{
		for(int i=0;i<GameCanvas.row;i++)
		{
			for (int j = 0; j < GameCanvas.col; j++) {
				if( alpos.contains(i+""+j)  ){
					if (GameCanvas.currentLevel==11 || GameCanvas.currentLevel==12 ||GameCanvas.currentLevel==28 ||GameCanvas.currentLevel==34 ||
							GameCanvas.currentLevel==35 ||GameCanvas.currentLevel==38 ||GameCanvas.currentLevel==43 ||GameCanvas.currentLevel==49 ||
							GameCanvas.currentLevel==45 ||GameCanvas.currentLevel==54 ||GameCanvas.currentLevel==58||GameCanvas.currentLevel==59 ||
							GameCanvas.currentLevel==66 ||GameCanvas.currentLevel==67|| GameCanvas.currentLevel==71|| GameCanvas.currentLevel==72 ||
							GameCanvas.currentLevel==77|| GameCanvas.currentLevel==83|| GameCanvas.currentLevel==84|| GameCanvas.currentLevel==85 ||
							GameCanvas.currentLevel==93 || GameCanvas.currentLevel==94||GameCanvas.currentLevel==95|| GameCanvas.currentLevel==97||
							GameCanvas.currentLevel==106 || GameCanvas.currentLevel==107 ||GameCanvas.currentLevel==108|| GameCanvas.currentLevel==117||
							GameCanvas.currentLevel==118 || GameCanvas.currentLevel==134||GameCanvas.currentLevel==135|| GameCanvas.currentLevel==136||
							GameCanvas.currentLevel==137 || GameCanvas.currentLevel==138 ||GameCanvas.currentLevel==139|| GameCanvas.currentLevel==156||
							GameCanvas.currentLevel==157||GameCanvas.currentLevel==163|| GameCanvas.currentLevel==164||GameCanvas.currentLevel==165||
							GameCanvas.currentLevel==177 || GameCanvas.currentLevel==178 || GameCanvas.currentLevel==197 ||GameCanvas.currentLevel==198 
							|| GameCanvas.currentLevel==199 || GameCanvas.currentLevel==206|| GameCanvas.currentLevel==207)
						{
						if(GameCanvas.gamemat[i][j]==pet1image){
							total1copy++;
						}else if(GameCanvas.gamemat[i][j]==pet2image){
							total2copy++;
						}else  if(GameCanvas.gamemat[i][j]==pet3image){
							total3copy++;
						}
						GameCanvas.gamemat[i][j]=-1;
					}else if (GameCanvas.currentLevel==73 || GameCanvas.currentLevel==74 || GameCanvas.currentLevel==89 || GameCanvas.currentLevel==103
							|| GameCanvas.currentLevel==120|| GameCanvas.currentLevel==121|| GameCanvas.currentLevel==132 || GameCanvas.currentLevel==133
							|| GameCanvas.currentLevel==159|| GameCanvas.currentLevel==173|| GameCanvas.currentLevel==174|| GameCanvas.currentLevel==193
							|| GameCanvas.currentLevel==194)
						{
						if(alpos.contains(prison1str) && GameCanvas.gamemat[i][j]==prison1image ){
							prison1copy++;
						}
						if(prison1str.equals(i+""+j)){
							prisoni=i;
							prisonj=j;
						}
						GameCanvas.gamemat[i][j]=-1;
					}else
					GameCanvas.gamemat[i][j]=-1;
				}
			}
		}
	}
	/**
	 * Refills each -1 cell by drawing nextInt(10) until the result is at least 5. Rejecting 0 to 4
	 * leaves 5 to 9 equally likely, and starting n at 0 makes at least one draw.
	 */
	public static void putValue(){
		for(int i=0;i<GameCanvas.row;i++)
		{
			for (int j = 0; j < GameCanvas.col; j++) {
				if( GameCanvas.gamemat[i][j]== -1){
					int n=0;
					while(n<5){ // pick a random colour in 5..9
						n=GameCanvas.random.nextInt(10);
					}
					GameCanvas.gamemat[i][j]=n;
				}
				
			}}
	}
	/**
	 * Resets scores, flags, chain and obstacle lists, goal counters, and some SlidePage and
	 * CompletePage fields so a level can start fresh. readyx goes back off-screen so the ready
	 * panel slides in again.
	 */
	public static void clean(){
		score=0;
		tempscore=0;
	    tempscorecopy=0;
		startColor=-1;
		movesLeft=0;
		containx=0;
		upCounter=0;
		radius=0;
		isContain=false;
		isuptextprint=false;
		isuptextmove=false;
		isShift=false;
		isFill=false;
		ali.clear();
		alj.clear();
		alpos.clear();
		aluptext.clear();
		alchange.clear();
		alchange2.clear();
		GameCanvas.isLevelTaken=false;
		isReadyPanel=false;
		framecount=-1;
		isSprite=false;
		isShift=false;
		isFill=false;
		alsuper.clear();
		aldes.clear();
		aldesvalue.clear();
		SlidePage.isWhereFrom=false;
		SlidePage.alsuperlist.clear();
		SlidePage.alimage.clear();
		SlidePage.alposition.clear();
		SlidePage.alside.clear();
		SlidePage.alx.clear();
		SlidePage.aly.clear();
		alimage.clear();
		total1copy=0;
		total2copy=0;
		total3copy=0;
		pet1image=0;
		pet2image=0;
		pet3image=0;
		total1=0;
		total2=0;
		total3=0;
		prison1=0;
		prison1copy=0;
		prison1image=0;
		prison1str="";
		alcrack1.clear();
		alcrack2.clear();
		alcrack3.clear();
		copyti=0;
		copytj=0;
		readyx=-width*0.8f;
		rotationangle=0;
	    CompletePage.isdraw=false;
	    CompletePage.panelx=width;
	  }
	/**
	 * Draws the black outline of the playable area. For each cell whose boundarymat code is 5 to
	 * 9, the codes of the neighbouring cells decide which edges get strokes. Rows i-1 and i+1 are
	 * read for every such cell, so boundarymat must have a row above and below every playable row.
	 */
	public static void boundary (Canvas canvas){
		boundaryPaint.setColor(Color.BLACK);
		boundaryPaint.setStyle(Paint.Style.STROKE);
		boundaryPaint.setStrokeCap(Paint.Cap.ROUND);
		boundaryPaint.setStrokeWidth(width*0.01f);



		for(int i=0;i<GameCanvas.row;i++){
			for (int j = 0; j < GameCanvas.col; j++) {
				if((LevelMatrix.boundarymat[i][j]>4 && LevelMatrix.boundarymat[i][j]<10) ){

					// Code 1 above gives a top edge. Top edges are raised by 5% of the cell width
					// so they sit just outside the cell.
					if(LevelMatrix.boundarymat[i-1][j]==1){
						canvas.drawLine((j)*blockw, (i)*blockh-blockw*0.05f, (j+1)*blockw, (i)*blockh-blockw*0.05f, boundaryPaint);	

					}else if(LevelMatrix.boundarymat[i-1][j]==21){
						canvas.drawLine((j)*blockw, (i)*blockh-blockw*0.05f, (j+1)*blockw, (i)*blockh-blockw*0.05f, boundaryPaint);	
						canvas.drawLine((j+1)*blockw, (i-1)*blockh, ((j+1)*blockw), (i)*blockh-blockw*0.05f, boundaryPaint);	
						canvas.drawLine((j)*blockw, (i)*blockh, (j)*blockw, ((i+1)*blockh)-blockw*0.05f, boundaryPaint);	
					}else if(LevelMatrix.boundarymat[i-1][j]==23){
						canvas.drawLine(((j)*blockw), (i-1)*blockh, ((j)*blockw), (i)*blockh-blockw*0.05f, boundaryPaint);	
						canvas.drawLine((j)*blockw, (i)*blockh-blockw*0.05f, (j+1)*blockw, (i)*blockh-blockw*0.05f, boundaryPaint);	
						canvas.drawLine(((j+1)*blockw), (i)*blockh, ((j+1)*blockw), ((i+1)*blockh)-blockw*0.05f, boundaryPaint);	
					}
					// Codes 22 and 24 below draw the bottom edge plus a vertical edge down the
					// right or the left side of the cell below.
					if(LevelMatrix.boundarymat[i+1][j]==22){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);
						canvas.drawLine(((j+1)*blockw), (i+1)*blockh, ((j+1)*blockw), ((i+1)*blockh)+blockh, boundaryPaint);
					}else if(LevelMatrix.boundarymat[i+1][j]==24){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);	
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j)*blockw, ((i+1)*blockh)+blockh, boundaryPaint);	
					}
					// Codes 25 and 26 are like 22 and 24 but also close the cell below along its
					// bottom.
					if(LevelMatrix.boundarymat[i+1][j]==25){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);	
						canvas.drawLine(((j+1)*blockw), (i+1)*blockh, ((j+1)*blockw), ((i+1)*blockh)+blockh, boundaryPaint);
						canvas.drawLine((j)*blockw, (i+2)*blockh, (j+1)*blockw, (i+2)*blockh, boundaryPaint);
					}else if(LevelMatrix.boundarymat[i+1][j]==26){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);	
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j)*blockw, ((i+1)*blockh)+blockh, boundaryPaint);	
						canvas.drawLine((j)*blockw, (i+2)*blockh, (j+1)*blockw, (i+2)*blockh , boundaryPaint);
					}
					if(LevelMatrix.boundarymat[i-1][j]==27){
						canvas.drawLine((j)*blockw, (i-1)*blockh, (j)*blockw, (i)*blockh, boundaryPaint);
						canvas.drawLine((j)*blockw, (i)*blockh, (j+1)*blockw, (i)*blockh, boundaryPaint);
						canvas.drawLine((j+1)*blockw, (i-1)*blockh, ((j+1)*blockw), (i)*blockh, boundaryPaint);
					}
					if(LevelMatrix.boundarymat[i+1][j]==28){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);	
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j)*blockw, ((i+1)*blockh)+blockh, boundaryPaint);
						canvas.drawLine(((j+1)*blockw), (i+1)*blockh, ((j+1)*blockw), ((i+1)*blockh)+blockh, boundaryPaint);
					}
					// GameCanvas.col is 7, the seven columns used for blockw.
					if((j+1<GameCanvas.col) && (LevelMatrix.boundarymat[i][j+1]==29)){
						canvas.drawLine((j+1)*blockw, (i)*blockh, ((j+1)*blockw), ((i+1)*blockh), boundaryPaint);
						canvas.drawLine(((j+1)*blockw)+blockw, (i)*blockh, ((j+1)*blockw)+blockw, ((i+1)*blockh), boundaryPaint);
					}
					// Code 30 below draws the top and bottom of the cell below, and 31 adds both
					// its sides.
					if(LevelMatrix.boundarymat[i+1][j]==30){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);	
						canvas.drawLine((j)*blockw, ((i+1)*blockh)+blockh, ((j+1)*blockw), ((i+1)*blockh)+blockh, boundaryPaint);
					}
					if(LevelMatrix.boundarymat[i+1][j]==31){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);	
						canvas.drawLine((j)*blockw, ((i+1)*blockh)+blockh, ((j+1)*blockw), ((i+1)*blockh)+blockh, boundaryPaint);
						canvas.drawLine((j)*blockw, ((i)*blockh)+blockh, ((j)*blockw), ((i+1)*blockh)+blockh, boundaryPaint);
						canvas.drawLine((j)*blockw+blockw, ((i)*blockh)+blockh, ((j)*blockw)+blockw, ((i+1)*blockh)+blockh, boundaryPaint);
					}
					if(LevelMatrix.boundarymat[i+1][j]==2){
						canvas.drawLine((j)*blockw, (i+1)*blockh, (j+1)*blockw, (i+1)*blockh, boundaryPaint);

					}
					// A left edge is drawn when the left neighbour has code 3, or when the cell
					// sits in column 0 with a code from 5 to 29; the right edge below mirrors this
					// with code 4 and the last column.
					if((j-1>=0 && LevelMatrix.boundarymat[i][j-1]==3)|| (j==0  && LevelMatrix.boundarymat[i][j]>4 && LevelMatrix.boundarymat[i][j]<30)){
						canvas.drawLine((j)*blockw, (i)*blockh, ((j)*blockw), (i+1)*blockh-blockw*0.05f, boundaryPaint);	

					}
					if((j+1<GameCanvas.col && LevelMatrix.boundarymat[i][j+1]==4)|| (j==GameCanvas.col-1  && LevelMatrix.boundarymat[i][j]>4 && LevelMatrix.boundarymat[i][j]<30)){
						canvas.drawLine((j+1)*blockw, (i)*blockh, ((j+1)*blockw), (i+1)*blockh-blockw*0.05f, boundaryPaint);
					}
				}
			}
		}	
	}
	/**
	 * Column of GameCanvas.candySprite drawn by Draw_Sprite. It advances once per burst frame and
	 * returns to 0 when the burst ends.
	 */
	static int spriteframecount;
	/**
	 * Cuts frame spriteframecount out of the nine-frame strip and draws it over cell (i,j),
	 * enlarged by a quarter cell on each side. A 900-pixel strip gives spw 100, so frame 2 reads x
	 * from 200 to 300.
	 */
	public static void Draw_Sprite( Canvas canvas,int i,int j){
		spw=GameCanvas.candySprite.getWidth()/9;
		src.set(spriteframecount*spw, 0,(spriteframecount+1)*spw ,GameCanvas.candySprite.getHeight());
		dst.set(j*blockw-blockw*0.25f,i*blockh-blockh*0.25f, (j+1)*blockw+blockw*0.25f,(i+1)*blockh+blockh*0.25f);
		canvas.drawBitmap(GameCanvas.candySprite,src,dst,null);

	}

}
