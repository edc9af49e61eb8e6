/*
 * Stand-in for the pause-ad service (package cn.domob.android.ads), which can't be had here. It
 * serves no ads, so it answers every request at once: no ad (b), then the request is over (c).
 */
package cn.domob.android.ads;

public final class PauseAdService {

	public static void requestAd(g listener) {
		listener.b();
		listener.c();
	}
}
