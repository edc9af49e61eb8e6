/*
 * Stand-in for the device that runs the app: the start command in README.md runs it under
 * Robolectric. It does the host's part and no more: it starts the backend stand-in, mounts storage
 * (the network is there), launches LoadingActivity as the launcher intent does, lets start-up and
 * its animation finish, follows the intent that start-up sends to VideoSpiderActivity, lets the
 * automatic sync run, prints what the main screen then shows, and stops the backend.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import org.daldaro.app.videospider.BaseActivity;
import org.daldaro.app.videospider.LoadingActivity;
import org.daldaro.app.videospider.R;
import org.daldaro.app.videospider.VideoSpiderActivity;
import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.extension.ScrollLayout;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		BackendServer backend = new BackendServer(80, new File("stubs/data"));
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			new File(PathConfig.ROOT_PATH).getParentFile().mkdirs();
			LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
			MainLoop.waitFor(loading::isFinishing);
			System.out.println("Start-up: " + ((TextView) loading.findViewById(R.id.text_loadingInfo)).getText());

			VideoSpiderActivity main = Robolectric.buildActivity(VideoSpiderActivity.class,
					shadowOf(loading).getNextStartedActivity()).setup().get();
			MyVideoCatDao catDao = new MyVideoCatDao(BaseActivity.database);
			MainLoop.waitFor(() -> main.findViewById(R.id.btn_sync).getVisibility() == View.VISIBLE
					&& catDao.query("t_lastUpdata=''", null, null).isEmpty() && thumbnailsCached(catDao));

			System.out.println("Main screen, my categories:");
			ScrollLayout pages = (ScrollLayout) main.findViewById(R.id.scroll_my_video_cat);
			for (int page = 0; page < pages.getChildCount(); page++) {
				GridView grid = (GridView) pages.getChildAt(page);
				for (int i = 0; i < grid.getAdapter().getCount(); i++) {
					MyVideoCatEntity cat = (MyVideoCatEntity) grid.getAdapter().getItem(i);
					System.out.println("  tile: " + (cat.getEncodedImgUrl() == null ? "[add]"
							: cat.getName() + ", thumbnail cache/1/" + cat.getEncodedImgUrl()));
				}
			}
			System.out.println("Carousel: " + text(main, R.id.text_title) + " - " + text(main, R.id.text_body) + " ("
					+ ((ScrollLayout) main.findViewById(R.id.scroll_top_box)).getChildCount() + " pages)");
			System.out.println("Last sync text: " + text(main, R.id.text_sync));
			System.out.println("Rows in t_video: " + new VideoDao(BaseActivity.database).query(null, null, null, null).size());
		} finally {
			backend.stop();
		}
	}

	private static boolean thumbnailsCached(MyVideoCatDao catDao) {
		for (Object cat : catDao.queryOrdered(null)) {
			String file = ((MyVideoCatEntity) cat).getEncodedImgUrl();
			if (file == null || !new File(PathConfig.CACHE_PATH_ONE + file).isFile()) {
				return false;
			}
		}
		return true;
	}

	private static CharSequence text(VideoSpiderActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
