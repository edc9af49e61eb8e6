/*
 * Checks that the manifest's application is PlayerApplication and that its private preferences
 * field holds the "Settings" shared preferences, read by reflection.
 */
package org.daldaro.app.videospider.player;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerApplicationTest {

	@Test
	public void theManifestsApplicationOpensItsSettings() {
		Application application = RuntimeEnvironment.getApplication();
		assertTrue(application instanceof PlayerApplication);
		// assertSame works because Android hands back one SharedPreferences instance per name.
		assertSame(application.getSharedPreferences("Settings", Context.MODE_PRIVATE),
				ReflectionHelpers.getField(application, "preferences"));
	}
}
