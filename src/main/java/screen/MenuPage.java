/*
 * Draws the main menu, with a play button in the middle and square help and more buttons in the
 * bottom corners, and turns presses on them into screen-flag changes or an external link. touch
 * hit-tests against the play rectangle that draw stores in dst, so presses only reach play after
 * at least one draw.
 */
package screen;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;

import com.ci.egglinemania.Defaultdata;
import com.ci.egglinemania.GameCanvas;
import com.ci.egglinemania.SoundManager;

public class MenuPage {
	private static Rect src = new Rect();
	private static RectF dst = new RectF();

	public static void draw(Canvas canvas, int W, int H) {
		GameCanvas.drawImages(GameCanvas.menubg, 0, 0, GameCanvas.width,
				GameCanvas.height, canvas);
		src.set(0, 0, GameCanvas.menuplay.getWidth(),
				GameCanvas.menuplay.getHeight());
		// The play button spans 30%..70% of the width and 55%..65% of the height, and dst is kept
		// for touch.
		dst.set(W * 0.3f, H * 0.55f, (W * 0.3f) + (W * 0.4f), H * 0.65f);
		canvas.drawBitmap(GameCanvas.menuplay, src, dst, null);

		// Help and more are squares of side H*0.1, matched by the bounds checked in touch.
		GameCanvas.drawImages(GameCanvas.help, 0, H * 0.8f, H * 0.1f, H * 0.9f,
				canvas);

		GameCanvas.drawImages(GameCanvas.more, W - H * 0.1f, H * 0.8f, W, H
				* 0.9f, canvas);
	}

	public static void touch(MotionEvent event, int W, int H) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (dst.contains(x, y)) {
				SoundManager.playSound(1, 1.0f);
				GameCanvas.isMenu = false;
				GameCanvas.isLevelPage = true;
			} else if (x > 0 && x < H * 0.1f && y > H * 0.8f && y < H * 0.9f) {
				GameCanvas.isMenu = false;
				GameCanvas.isHelp = true;
			}

			// A separate if rather than an else, tested on every press; it opens the default link
			// with an ACTION_VIEW intent.
			if (x > W - H * 0.1f && x < W && y > H * 0.8f && y < H * 0.9f) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Defaultdata.defaultUrl));
				GameCanvas.context.startActivity(viewIntent);
			}
			break;
		}
	}
}
