package html.adservice;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and only keeps what it
 * was asked, so that the game's calls can be seen.
 */
public class AdService {

	public boolean topVisible, bottomVisible, running;
	public int interstitials;

	public void addView(Activity activity, RelativeLayout layout, boolean top, boolean bottom,
			boolean interstitial, int topId, int bottomId, boolean test) {
		topVisible = top;
		bottomVisible = bottom;
	}

	public void isTopAdVisible(boolean visible) {
		topVisible = visible;
	}

	public void isBottomAdVisible(boolean visible) {
		bottomVisible = visible;
	}

	public void isInterstitial() {
		interstitials++;
	}

	public void StartAdService() {
		running = true;
	}

	public void StopAdService() {
		running = false;
	}
}
