/*
 * Shows a logo and a "Loading" caption that grows one character at a time, then hands over to the
 * menu after 3.5 seconds. The timer starts on the first SplashCanvas call and lives in static
 * fields, which are cleared at hand-over so a later splash restarts from zero.
 */
package screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.ci.egglinemania.GameCanvas;
import com.ci.egglinemania.R;

public class SplashScreen
{
	private static Bitmap comp_logo;
	static long time, pgtime;
	static boolean isTime;
	public static String text;

	public SplashScreen(Context context, float W, float H)
	{
		// The logo is scaled to a square half the screen width, and the colour set below is on the
		// paint shared with other screens.
		comp_logo = BitmapFactory.decodeResource(
				GameCanvas.context.getResources(), R.drawable.icon);
		comp_logo = Bitmap.createScaledBitmap(comp_logo, (int) (W * 0.5),
				(int) (W * 0.5), true);
		GameCanvas.commonpaint.setColor(Color.BLACK);
	}

	public void SplashCanvas(Canvas canvas, float W, float H)
	{
		GameCanvas.drawImages(GameCanvas.levelbg, 0, 0, W, H, canvas);

		canvas.drawBitmap(comp_logo, (W / 2) - comp_logo.getWidth() / 2,
				0.1f * H, null);

		// The start time is taken on the first frame drawn, not at construction.
		if (!isTime)
		{
			isTime = true;
			time = System.currentTimeMillis();
		}

		pgtime = System.currentTimeMillis() - time;

		// Each threshold is milliseconds since the start. Past 3000 ms the caption stays
		// "Loading..." until the switch at 3500 ms.
		if (System.currentTimeMillis() <= time + 300)
			text = "L";
		else if (System.currentTimeMillis() <= time + 550)
			text = "Lo";
		else if (System.currentTimeMillis() <= time + 900)
			text = "Loa";
		else if (System.currentTimeMillis() <= time + 1100)
			text = "Load";

		else if (System.currentTimeMillis() <= time + 1250)
			text = "Loadi";
		else if (System.currentTimeMillis() <= time + 1700)
			text = "Loadin";
		else if (System.currentTimeMillis() <= time + 1950)
			text = "Loading";

		else if (System.currentTimeMillis() <= time + 2300)
			text = "Loading.";

		else if (System.currentTimeMillis() <= time + 2600)
			text = "Loading..";

		else if (System.currentTimeMillis() <= time + 3000)
			text = "Loading...";

		else
			text = "Loading...";

		// Draws a white glow behind the text with a radius of 0.7% of the screen width.
		GameCanvas.commonpaint.setShadowLayer(GameCanvas.width * 0.007f, 0, 0,
				Color.WHITE);
		canvas.drawText(text,
				0.5f * W
						- (GameCanvas.commonpaint.measureText(text) / 2),
				0.9f * H, GameCanvas.commonpaint);

		// Clearing isTime makes the next SplashCanvas call record a new start time.
		if (System.currentTimeMillis() >= time + 3500)
		{
			GameCanvas.isSplash = false;
			GameCanvas.isMenu = true;

			time = 0;

			isTime = false;
			text = "";
		}
	}

}
