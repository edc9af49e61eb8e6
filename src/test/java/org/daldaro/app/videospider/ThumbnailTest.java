/*
 * Checks ImageLoader, which fetches an image from a URL, stores it as a file under cache/1, keeps
 * it in memory and sets it on an ImageView, and can report each load through a callback. display
 * takes a position, the URL, the cache file path and the view. The tests wait until the view shows
 * a bitmap other than the default placeholder. Each test gets its own BackendServer on a free
 * port, serving a temporary folder.
 */
package org.daldaro.app.videospider;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.daldaro.app.videospider.extension.ImageLoader;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.BackendServer;
import host.MainLoop;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest {
	private ImageView view;
	private File data;
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		view = new ImageView(RuntimeEnvironment.getApplication());
		data = Files.createTempDirectory("images").toFile();
		// Port 0 picks a free port; data is the folder this server serves.
		server = new BackendServer(0, data);
	}

	/**
	 * Loads into the shared view under cache/1 and waits until a real bitmap replaces the
	 * placeholder.
	 */
	private void display(ImageLoader loader, String url, String file) throws Exception {
		loader.display(0, url, PathConfig.CACHE_PATH_ONE + file, view);
		MainLoop.waitFor(() -> TestHost.showsLoadedImage(view));
	}

	@Test
	public void anImageIsDownloadedOnceIntoTheCacheAndKeptInMemory() throws Exception {
		Files.copy(new File("stubs/data/img/red.png").toPath(), new File(data, "red.png").toPath());
		String url = "http://localhost:" + server.getPort() + "/red.png";
		ImageLoader loader = new ImageLoader(150, 150);
		display(loader, url, "red");
		// 48 px is the width of the sample red.png.
		assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		assertTrue(new File(PathConfig.CACHE_PATH_ONE + "red").isFile());

		// With the backend's file gone, memory and then the file in cache/1 still give the image.
		new File(data, "red.png").delete();
		// With the server file deleted, the same loader must answer from memory, while a new
		// loader has an empty memory and must read the cache file.
		display(loader, url, "red");
		display(new ImageLoader(150, 150), url, "red");
		// 36 px is the height of the same image, read back from cache.
		assertEquals(36, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
		server.stop();
	}

	@Test
	public void aLoadStillAnswersWhenTheCacheIsClearedOrTheUrlIsMalformed() throws Exception {
		// The screen stops, clearing the cache, while the image is still being fetched.
		TestHost.startBackend();
		ImageLoader loader = new ImageLoader(150, 150);
		loader.display(0, "http://files.example/img/green.png", PathConfig.CACHE_PATH_ONE + "green", view);
		// The cache is cleared right after display, before the fetch ends; the view must still get
		// the image.
		loader.clearCache();
		MainLoop.waitFor(() -> TestHost.showsLoadedImage(view));

		boolean[] answered = new boolean[1];
		loader = new ImageLoader(150, 150);
		loader.setImageLoadCallback((position, bitmap, imageView) -> answered[0] = true);
		// The spaces in the host and path make the URL malformed; the callback must still fire, so
		// anyone waiting on it is not left hanging.
		loader.display(0, "http://files example/a b.png", PathConfig.CACHE_PATH_ONE + "bad", view);
		MainLoop.waitFor(() -> answered[0]);
	}
}
