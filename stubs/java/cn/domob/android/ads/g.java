/*
 * Stand-in: the listener interface of the pause-ad service (package cn.domob.android.ads), which
 * can't be had here. Only the calls that AdImageListener implements.
 */
package cn.domob.android.ads;

public interface g {
	/** The ad image is ready and shows. */
	void a();

	/** There is no ad: its view closes. */
	void b();

	/** The ad request is over. */
	void c();

	/** The user closed the ad. */
	void d();
}
