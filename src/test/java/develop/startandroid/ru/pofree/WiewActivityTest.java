/*
 * Checks against real tables on the app's storage server that the splash screen WiewActivity reads
 * the NewVersion and ToMesage tables and writes the Obnowlenie and Opowehenie flags into the main
 * preferences, and that Menu shows or hides its banners from those flags. Each test seeds rows,
 * runs the splash and then reads the flags. Both tables are emptied before and after every test,
 * so rows from one test never reach another.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.microsoft.azure.storage.table.DynamicTableEntity;
import com.microsoft.azure.storage.table.EntityProperty;
import com.microsoft.azure.storage.table.TableOperation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The splash's two table checks (NewVersion, ToMesage) and what Menu shows from them. */
@RunWith(RobolectricTestRunner.class)
public class WiewActivityTest {

    /**
     * The same preferences file that TestSupport.prefs returns, read right after each splash.
     */
    private SharedPreferences main;

    @Before
    public void setUp() throws Exception {
        // doInBackground runs inside execute(), onPostExecute on the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE);
        TestSupport.clear("NewVersion", null);
        TestSupport.clear("ToMesage", null);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.clear("NewVersion", null);
        TestSupport.clear("ToMesage", null);
    }

    private static void version(String key, String app, int code) throws Exception {
        // Partition "test" with the row key as given: writing the same key again replaces that row
        // instead of adding one.
        DynamicTableEntity row = new DynamicTableEntity("test", key);
        row.getProperties().put("App", new EntityProperty(app));
        // Code is stored as a 32-bit integer property, App as a string.
        row.getProperties().put("Code", new EntityProperty(code));
        TestSupport.table("NewVersion").execute(TableOperation.insertOrReplace(row));
    }

    private void splash() {
        // A fresh splash on every call; with the inline executor its table checks run during
        // setup, and the idle delivers their results.
        Robolectric.buildActivity(WiewActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int menuVisibility(int id) {
        // Built after the splash, so Menu's onCreate sees the flags the splash just wrote.
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        return menu.findViewById(id).getVisibility();
    }

    @Test
    public void newerVersionInTableSetsUpdateFlagAndMenuShowsBanner() throws Exception {
        splash();
        // With a default of true, this passes only if the splash stored the flag as false.
        assertFalse(main.getBoolean("Obnowlenie", true));

        version("other", "otherApp", 99);
        splash();
        assertFalse("another app's row does not count", main.getBoolean("Obnowlenie", true));

        // A row equal to the installed versionCode is not newer; only installed + 1 raises the
        // flag.
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("develop.startandroid.ru.pofree", 0).versionCode;
        version("app", "demoGoogle", installed);
        splash();
        assertFalse(main.getBoolean("Obnowlenie", true));
        assertEquals(View.GONE, menuVisibility(R.id.obnow));

        // Same row key "app", so this replaces the earlier row; the "other" row stays.
        version("app", "demoGoogle", installed + 1);
        splash();
        assertTrue(main.getBoolean("Obnowlenie", false));
        assertEquals(View.VISIBLE, menuVisibility(R.id.obnow));
    }

    @Test
    public void newerMessageSetsMarkerOnlyWhenLongtimeIsStored() throws Exception {
        DynamicTableEntity message = new DynamicTableEntity("test", "m1");
        // LONG is stored as a string property, not as a number.
        message.getProperties().put("LONG", new EntityProperty("2000"));
        TestSupport.table("ToMesage").execute(TableOperation.insertOrReplace(message));
        splash();
        // contains rather than getBoolean: with no longtime stored, the flag must not be written
        // at all.
        assertFalse("no longtime: flag untouched", main.contains("Opowehenie"));

        // A stored 1000 is older than the message's 2000, so the message counts as new.
        main.edit().putLong("longtime", 1000).commit();
        splash();
        assertTrue(main.getBoolean("Opowehenie", false));
        assertEquals(View.VISIBLE, menuVisibility(R.id.OP));

        // Equal times, 2000 and 2000, count as already seen and clear the flag.
        main.edit().putLong("longtime", 2000).commit();
        splash();
        assertFalse(main.getBoolean("Opowehenie", true));
        assertEquals(View.GONE, menuVisibility(R.id.OP));

        // a newer message that is not the last row read still counts
        DynamicTableEntity newer = new DynamicTableEntity("test", "m0");
        // The server returns rows in row-key order, so m0 comes before m1 and m1 is read last;
        // m0's 3000 must still win over m1's 2000.
        newer.getProperties().put("LONG", new EntityProperty("3000"));
        TestSupport.table("ToMesage").execute(TableOperation.insertOrReplace(newer));
        splash();
        assertTrue(main.getBoolean("Opowehenie", false));
    }

    @Test
    public void cancelledPermissionRequestCountsAsNotGranted() {
        WiewActivity splash = Robolectric.buildActivity(WiewActivity.class).setup().get();
        // Lets 3 s of delayed main-thread work run before the button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The click is expected to request a permission, which the following call answers.
        splash.findViewById(R.id.pre_go).performClick();
        // the system's answer to a cancelled request: no data, so empty arrays
        ReflectionHelpers.callInstanceMethod(Activity.class, splash, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(splash).getLastRequestedPermission().requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        // The cancelled answer still moves on to Menu.
        assertEquals(Menu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
