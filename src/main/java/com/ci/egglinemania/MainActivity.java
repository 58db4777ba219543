/*
 * Runs the game's single activity: it sets up a full-screen, always-on window, holds the saved
 * progress arrays that other screens read, and routes hardware keys. The back key steps back
 * through the screen flags on GameCanvas (play to level page, level page or help to menu, menu to
 * an exit dialog), and leaving play resets the round state held in GamePlay, SlidePage and
 * FillingPage. Progress is written to this activity's preferences by save() on pause or exit, and
 * read back by get() on resume.
 */
package com.ci.egglinemania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import html.adservice.AdService;

import screen.GamePlay;
import screen.LevelPage;

public class MainActivity extends Activity 
{
	public static AdService adservice;
	/**
	 * Also serves as the loop counter in get(), so after a load it holds currentLevelOpen.
	 */
	public static int i=0;
	RelativeLayout rl;
	/**
	 * One char per level, stored as a single 217-char string under "staregg".
	 */
	public static char starAr[]=new char[217];
	/**
	 * Best score per level; only the leading run of positive values is saved.
	 */
	public static int bestAr[] = new int[217];
	public static int currentLevelOpen=0;
	public static AudioManager audio;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_main);
		   
		Defaultdata.store(this.getApplicationContext());
		audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		rl=findViewById(R.id.rl);
		
		adservice=new AdService();
		
		adservice.addView(this,rl,true,true,true,101,179,true);
	}
	
	
	/**
	 * Returns true for every key, so no key, back included, reaches the default Activity handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
				onBack();
		}else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
		    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
		}
		else if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
		    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
		}
		
		return true;
	}
	
	public void onBack(){
		
		// Sound 1 plays on every back press, whatever screen is showing.
		SoundManager.playSound(1,1.0f);
		
		// Leaving play resets every piece of round state, including the shared SlidePage lists, so
		// the next level starts from an empty board.
		if(GameCanvas.isGameplay){
			// A paused game is unpaused on the way out; when isBgSound1 is false but isBgSound is
			// set, isBgSound is cleared as well.
			if(GamePlay.isPause && GamePlay.isBgSound1)
				GamePlay.isPause=false;
			else if(GamePlay.isPause && !GamePlay.isBgSound1 && GamePlay.isBgSound){
				GamePlay.isPause=false;
				GamePlay.isBgSound=false;
			}
			GameCanvas.isGameplay=false;
			GameCanvas.isLevelTaken=false;
			GameCanvas.isLevelPage=true;
			GamePlay.startColor=-1;
			GamePlay.score=0;
			GamePlay.upCounter=0;
			GamePlay.isContain=false;
			GamePlay.isuptextprint=false;
			GamePlay.alpos.clear();
			GamePlay.ali.clear();
			GamePlay.alj.clear();
			GamePlay.aluptext.clear();
			GamePlay.isReadyPanel=false;
			GamePlay.isSprite=false;
			GamePlay.framecount=-1;
			GamePlay.isShift=false;
			GamePlay.isFill=false;
			GamePlay.alsuper.clear();
			SlidePage.isWhereFrom=false;
			SlidePage.alimage.clear();
			SlidePage.alposition.clear();
			SlidePage.alside.clear();
			SlidePage.alx.clear();
			SlidePage.aly.clear();
			SlidePage.isAdd=false;
			SlidePage.alsuperlist.clear();
			GamePlay.alchange.clear();
			GamePlay.alchange2.clear();
			GamePlay.aldes.clear();
			GamePlay.aldesvalue.clear();
			GamePlay.alsuper.clear();
			GamePlay.alimage.clear();
			GamePlay.total1copy=0;
			GamePlay.total2copy=0;
			GamePlay.total3copy=0;
			GamePlay.pet1image=0;
			GamePlay.pet2image=0;
			GamePlay.pet3image=0;
			GamePlay.total1=0;
			GamePlay.total2=0;
			GamePlay.total3=0;
			GamePlay.prison1=0;
			GamePlay.prison1copy=0;
			GamePlay.prison1image=0;
			GamePlay.prison1str="";
			GamePlay.alcrack1.clear();
			GamePlay.alcrack2.clear();
			GamePlay.alcrack3.clear();
			GamePlay.alminustext.clear();
			GamePlay.alminus.clear();
			FillingPage.sameNumber=0;
			GamePlay.copyti=0;
			GamePlay.copytj=0;
			// Moves the ready panel back to its starting spot, 80% of the screen width left of the
			// origin.
			GamePlay.readyx=-GameCanvas.width*0.8f;
			GamePlay.rotationangle=0;
		}else if(GameCanvas.isLevelPage){
			GameCanvas.isLevelPage=false;
			GameCanvas.isMenu=true;
			LevelPage.resetLevelVar();
		}else if(GameCanvas.isHelp){
			GameCanvas.isHelp=false;
			GameCanvas.isMenu=true;
		}else if(GameCanvas.isMenu){
			

			// On the menu, back asks before quitting instead of closing at once.
			AlertDialog.Builder al=new AlertDialog.Builder(this);
			al.setMessage("Do you want to exit?");
			al.setTitle("Egg Smasher Mania");
			// Because of this, the dialog can only be closed with one of its three buttons.
			al.setCancelable(false);
			al.setIcon(R.drawable.gameicon);
			al.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Progress is written before System.exit(0), since the process ends without
					// another onPause.
					save();
					System.exit(0);
				}
			});
			al.setNegativeButton("No", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			al.setNeutralButton("Rate it", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens Defaultdata.RateUrl in whatever app handles ACTION_VIEW, then saves
					// and exits just as "Yes" does.
					Intent l=new Intent(Intent.ACTION_VIEW,Uri.parse(Defaultdata.RateUrl));
					startActivity(l);
					save();
					System.exit(0);
				}
			});
			al.create().show();
		}
		
	}
	
	/**
	 * Stores each value as a string; commit() writes the preferences synchronously before
	 * returning.
	 */
	public void save(){
		 SharedPreferences pref;
		 SharedPreferences.Editor editor;
		 pref=this.getPreferences(MODE_PRIVATE);//current Activity
		 editor=pref.edit();
		 
		 editor.putString("levelegg",String.valueOf(currentLevelOpen));
		 String star=new String(starAr);
		 editor.putString("staregg", star);
		 String best="";
		 // Stops at the first score of zero or less, so bestAr {120, 80, 0, ...} is saved as
		 // "120,80," with a trailing comma.
		 for(int i=0;i<bestAr.length;i++)
		 {
			 if(bestAr[i]<=0)
				 break;
			
			 if(i<bestAr.length-1)
			 best+=bestAr[i]+",";
			 else
				best+=bestAr[i]; 
		 }
		 editor.putString("bestscregg", best);
		 editor.commit();
	}
	
/**
 * Fills the static progress fields from preferences; a key that is missing leaves its field
 * unchanged.
 */
public void get(){
		
		SharedPreferences pref;
		pref=this.getPreferences(MODE_PRIVATE);
		
		if(pref.contains("levelegg")){
			currentLevelOpen =Integer.parseInt(pref.getString("levelegg",String.valueOf(0)));
		}
		
		if(pref.contains("staregg")){
			String star=pref.getString("staregg",null);
			
			if(star.length()>0){
				char[] ch=star.toCharArray();
				// Copies only the first currentLevelOpen chars, so levels beyond the opened one
				// keep their in-memory values.
				for(i=0;i<currentLevelOpen;i++)
					starAr[i]=ch[i];
			}
		}
		if(pref.contains("bestscregg")){
			String best=pref.getString("bestscregg",null);
			
			if(best.length()>0){
				// split drops trailing empty strings, so the saved "120,80," yields two entries,
				// and the missing tail of bestAr stays zero.
				String[] ar=best.split(",");
				for(int i=0;i<ar.length;i++) {
					bestAr[i]=Integer.parseInt(ar[i]);
				}
			}
		}	
	}
	
	/**
	 * Saving here means progress survives the app being killed while it is in the background.
	 */
	public void onPause() {
		super.onPause();
		save();
		GamePlay.isPause=true;
		SoundManager.stopSound(2);
		try{
			adservice.StopAdService();
		}catch(Exception e){}
	}
	
	/**
	 * get() runs before play resumes, so the static arrays match what onPause last saved.
	 */
	public void onResume() {
		super.onResume();
		get();
		try{
			adservice.StartAdService();
		}catch(Exception e){}
		// Together the two branches clear isPause whenever it is set, whatever isBgSound holds.
		if(!GamePlay.isBgSound && GamePlay.isPause)
			GamePlay.isPause=false;
		else if(GamePlay.isBgSound && GamePlay.isPause){
			GamePlay.isPause=false;
		}
		
		
	}
		
}
