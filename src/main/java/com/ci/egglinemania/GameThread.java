package com.ci.egglinemania;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The surface thread: while running it draws one frame of the GameCanvas on the holder's canvas
 * and posts it, about 30 times a second.
 */
public class GameThread extends Thread {

	private static final long FRAME_MS = 33;
	private final SurfaceHolder surfaceHolder;
	private final GameCanvas gameCanvas;
	private volatile boolean running = false;

	public GameThread(SurfaceHolder surfaceHolder, GameCanvas gameCanvas) {
		this.surfaceHolder = surfaceHolder;
		this.gameCanvas = gameCanvas;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			Canvas canvas = surfaceHolder.lockCanvas();
			if (canvas != null) {
				try {
					synchronized (surfaceHolder) {
						gameCanvas.onDraw(canvas);
					}
				} finally {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			long rest = FRAME_MS - (System.currentTimeMillis() - start);
			if (rest > 0) {
				try {
					sleep(rest);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
