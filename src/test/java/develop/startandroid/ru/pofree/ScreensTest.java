/*
 * Opens every activity the manifest declares, one after another, and checks that each puts a view
 * into its content area. A preference and one shared intent are prepared first, so screens that
 * read them get past onCreate.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen of the manifest opens with its layout, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredScreenOpens() throws Exception {
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("develop.startandroid.ru.pofree", PackageManager.GET_ACTIVITIES).activities;
        // This is the number of declared activities, so adding or removing a screen must change
        // it.
        assertEquals(23, screens.length);
        // the GDZS answer screen opens after the profile (PrefGdzsActivity) is saved
        RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit().putString("koef", "1").commit();
        for (ActivityInfo screen : screens) {
            // screen.name is the fully-qualified class name, so Class.forName loads it directly.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen.name);
            // the extras the app's own callers send: a page code, an equipment card
            Intent intent = new Intent().putExtra("norm", 997117).putExtra("image", 1);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs messages posted to the main looper, so views added by posted work count too.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The class name is the failure message and names the screen that stayed empty.
            assertTrue(screen.name, content.getChildCount() > 0);
        }
    }
}
