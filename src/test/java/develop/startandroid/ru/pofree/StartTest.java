/*
 * Walks the app's start as a user meets it. The test launches the manifest's launcher activity and
 * advances the looper so the splash runs. It then answers each permission request shown on the pre
 * panel until the panel hides. Finally it opens the Menu intent the splash started and prints the
 * visible texts through screenText.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity, lets the splash run, grants each
 * permission through its panel as a user would, opens Menu and prints what the screen shows.
 * `mvn -q test -Dtest=StartTest` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWalksPermissionPanelAndOpensMenu() {
        // The launcher intent comes from the manifest, so the test follows whichever activity is
        // declared there.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("develop.startandroid.ru.pofree");
        WiewActivity splash = Robolectric.buildActivity(WiewActivity.class, launch).setup().get();
        // Advances the main looper's clock by three seconds, so the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(((TextView) splash.findViewById(R.id.text_v)).getText().toString().startsWith("загрузка"));

        ShadowActivity shadow = shadowOf(splash);
        View panel = splash.findViewById(R.id.pre);
        int asked = 0;
        // Each pass answers one request: pre_go asks, the shadow application grants the
        // permissions, and the result is delivered. The panel shows again while permissions
        // remain.
        while (panel.getVisibility() == View.VISIBLE) {
            splash.findViewById(R.id.pre_go).performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // The result carries one GRANTED entry, which fits a request for a single permission.
            Intent result = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
            // the system's answer to the dialog
            ReflectionHelpers.callInstanceMethod(Activity.class, splash, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                    ReflectionHelpers.ClassParameter.from(Intent.class, result));
            // Three passes mean three separate requests before the panel hides.
            asked++;
        }
        assertEquals(3, asked);

        Intent next = shadow.getNextStartedActivity();
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        // Menu is built from the intent the splash started; its setup in turn starts
        // NewrelizActivity.
        Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
        assertEquals(NewrelizActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        System.out.println(screenText(menu.getWindow().getDecorView()));
    }

    /** The texts of the visible views, one a line, as a user reads the screen. */
    static String screenText(View view) {
        // A view that is invisible or gone ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Every TextView subclass, such as Button, counts, and empty texts add no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(screenText(group.getChildAt(i)));
        }
        return out.toString();
    }
}
