/*
 * Opens PropertcActivity, changes a setting and checks what it writes to the preferences read
 * through prefs(). It then starts the screens that read the value (PTVwindowActimity,
 * NornatiweActivity, Menu) to see the effect. Preferences persist within a test, so each reading
 * screen is built after the click it depends on.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.prefs;
import static develop.startandroid.ru.pofree.SmallScreensTest.press;
import static develop.startandroid.ru.pofree.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings (PropertcActivity) and the screens that read them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static boolean checked(PropertcActivity p, int id) {
        return ((CheckBox) p.findViewById(id)).isChecked();
    }

    @Test
    public void settingsSeedDefaultsStoreEachChoiceAndRestart() {
        PropertcActivity p = start(PropertcActivity.class);
        // On a fresh install, the first start seeds these defaults and shows them on the boxes.
        assertTrue(checked(p, R.id.checkBox9));
        assertTrue(checked(p, R.id.checkBox8));
        assertEquals(1, prefs().getInt("an", 0));
        assertEquals(1, prefs().getInt("energ", 0));
        assertEquals(2, prefs().getInt("wer", 0));
        assertEquals(2, prefs().getInt("menufon", 0));

        // Each checkbox click writes 0, and textView5355 sets wer to 1; textView5366 below sets it
        // back to 2.
        p.findViewById(R.id.checkBox9).performClick();
        p.findViewById(R.id.checkBox8).performClick();
        p.findViewById(R.id.textView5355).performClick();
        assertEquals(0, prefs().getInt("an", -1));
        assertEquals(0, prefs().getInt("energ", -1));
        assertEquals(1, prefs().getInt("wer", 0));
        // Each press of textView535 advances menufon by one and wraps after 5 to 1. From the
        // default 2 this gives 3, 4, 5, 1, 2.
        int[] cycle = {3, 4, 5, 1, 2};
        for (int fon : cycle) {
            p.findViewById(R.id.textView535).performClick();
            assertEquals(fon, prefs().getInt("menufon", 0));
        }

        // The second screen shows the stored choices, so the defaults are not written again over
        // them.
        PropertcActivity again = start(PropertcActivity.class);
        assertFalse(checked(again, R.id.checkBox9));
        assertFalse(checked(again, R.id.checkBox8));
        again.findViewById(R.id.textView5366).performClick();
        assertEquals(2, prefs().getInt("wer", 0));

        press(again, "перезапуск");
        Intent restart = shadowOf(again).getNextStartedActivity();
        assertEquals(WiewActivity.class.getName(), restart.getComponent().getClassName());
        // equals compares all flags, so any extra flag on the restart intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void animationSettingDrivesTheEquipmentCard() {
        PropertcActivity p = start(PropertcActivity.class);
        Intent card = new Intent().putExtra("image", 1);
        // onCreate only: once shown, Robolectric ends the animations at once
        PTVwindowActimity on = Robolectric.buildActivity(PTVwindowActimity.class, card).create().get();
        // With the default an = 1 the image gets an animation; after checkBox9 writes 0 it gets
        // none.
        assertNotNull(on.findViewById(R.id.imageViewptw).getAnimation());
        p.findViewById(R.id.checkBox9).performClick();
        PTVwindowActimity off = Robolectric.buildActivity(PTVwindowActimity.class, card).create().get();
        assertNull(off.findViewById(R.id.imageViewptw).getAnimation());
    }

    @Test
    public void energySettingDrivesTheDocumentViewer() {
        PropertcActivity p = start(PropertcActivity.class);
        Intent page = new Intent().putExtra("norm", 7000);
        NornatiweActivity saving = Robolectric.buildActivity(NornatiweActivity.class, page).setup().get();
        // With the default energ = 1 the keep-screen-on flag is absent; unchecking checkBox8 sets
        // it.
        assertEquals(0, saving.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        p.findViewById(R.id.checkBox8).performClick();   // energy saving off: keep the screen on
        NornatiweActivity awake = Robolectric.buildActivity(NornatiweActivity.class, page).setup().get();
        assertTrue((awake.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuFontSettingDrivesTheMenuText() {
        prefs().edit().putInt("reliz", 1).commit();
        PropertcActivity p = start(PropertcActivity.class);
        p.findViewById(R.id.textView535).performClick();
        p.findViewById(R.id.textView535).performClick(); // 2 → 4: quake, bold monospace
        // Menu is started only after the two clicks, so it reads menufon = 4.
        Menu menu = start(Menu.class);
        assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD),
                ((TextView) menu.findViewById(R.id.textView39)).getTypeface());
    }
}
