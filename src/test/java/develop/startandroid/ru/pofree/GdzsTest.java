/*
 * Robolectric tests that drive the GDZS calculator the way a user does. A profile is saved through
 * PrefGdzsActivity, then in GdzsActivity times are set through the real TimePickerDialog and
 * pressures are typed in. The calculate button's captured intent is then used to start
 * GdzsOtvetActivity, whose text fields are checked. Preferences persist across the helpers within
 * one test, so the profile must be saved before the calculation. Without a profile, GdzsActivity
 * sends the user to the profile screen first.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.prefs;
import static develop.startandroid.ru.pofree.TestSupport.start;
import static develop.startandroid.ru.pofree.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** GDZS calculator: GdzsActivity → GdzsOtvetActivity, profile PrefGdzsActivity. */
@RunWith(RobolectricTestRunner.class)
public class GdzsTest {

    /**
     * Sets the text directly with no key events, so any text watchers fire but no keyboard is
     * involved.
     */
    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Profile 7 l, 10 atm, ДАСВ defaults (1.1, 40), saved through the profile screen. */
    private static void profile(String alarm) {
        // The alarm pressure is typed before the uch checkbox is clicked, because the profile
        // screen refuses to check uch while bay is empty. The test
        // profileNeedsItsFieldsAndSwitchesBreathingSet shows this refusal.
        PrefGdzsActivity p = start(PrefGdzsActivity.class, null);
        if (alarm != null) {
            type(p, R.id.bay, alarm);
            p.findViewById(R.id.uch).performClick();
        }
        type(p, R.id.editText5, "7");
        type(p, R.id.editText7, "10");
        // button6 saves and finishes only when the cylinder fields are filled. The isFinishing
        // check confirms the save went through.
        p.findViewById(R.id.button6).performClick();
        assertTrue(p.isFinishing());
    }

    private static void time(GdzsActivity g, int field, int hour, int minute) {
        // Clicking the time field opens the picker. getLatestDialog returns it because it is the
        // most recently shown dialog.
        g.findViewById(field).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen time reaches the field through a posted callback, so the looper must be idled
        // before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Entry at 10:05 with start pressures 300 and 280. */
    private static GdzsActivity entry() {
        GdzsActivity g = start(GdzsActivity.class, null);
        time(g, R.id.editText, 10, 5);
        assertEquals("10:05", text(g, R.id.editText));
        type(g, R.id.editText5, "300");
        type(g, R.id.editText7, "280");
        return g;
    }

    private static GdzsOtvetActivity result(GdzsActivity g) {
        // button7 only records a start intent. The result screen is built separately from that
        // intent so that its onCreate runs under the test.
        g.findViewById(R.id.button7).performClick();
        return start(GdzsOtvetActivity.class, shadowOf(g).getNextStartedActivity());
    }

    @Test
    public void fireNotFoundOrdinaryConditions() {
        GdzsActivity first = start(GdzsActivity.class, null);
        // On first launch with no saved profile, the calculator opens the profile screen instead
        // of the form.
        assertEquals(PrefGdzsActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        profile(null);
        GdzsOtvetActivity o = result(entry());
        assertEquals("обычные усл", text(o, R.id.textView13));
        assertEquals("108 атм", text(o, R.id.editText6));   // (280 - 10) / 2.5
        // 280 start pressure minus the 108 atm used on the way in leaves 172 for the exit.
        assertEquals("172 атм", text(o, R.id.editText8));
        assertEquals("17мин", text(o, R.id.editText12));    // 108 * 7 / 44
        assertEquals("43 мин", text(o, R.id.textView));     // 270 * 7 / 44
        // 10:05 entry plus the 17 minutes gives 10:22.
        assertEquals("10:22", text(o, R.id.editText10));
        // 10:05 plus 43 minutes of total work gives 10:48.
        assertEquals("10:48", text(o, R.id.textView22));
        assertEquals(View.GONE, o.findViewById(R.id.twoz).getVisibility());
    }

    @Test
    public void difficultConditionsClampExitPressureToTheAlarm() {
        profile("200");
        GdzsActivity g = entry();
        // checkBox4 switches to difficult conditions, which divide by 3 instead of 2.5.
        g.findViewById(R.id.checkBox4).performClick();
        GdzsOtvetActivity o = result(g);
        assertEquals("сложные усл", text(o, R.id.textView13));
        assertEquals("90 атм", text(o, R.id.editText6));    // (280 - 10) / 3
        assertEquals("200 атм", text(o, R.id.editText8));   // 190 raised to the alarm
        assertEquals("   выход по сработыванию зв.сигнала", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Setting the fire-found time reveals the pressure-at-fire fields. The answer screen then
     * works from the pressure actually spent rather than the estimate.
     */
    @Test
    public void fireFoundOrdinaryConditions() {
        profile(null);
        GdzsActivity g = entry();
        assertEquals(View.GONE, g.findViewById(R.id.editText6).getVisibility());
        time(g, R.id.editText2, 10, 20);
        assertEquals(View.VISIBLE, g.findViewById(R.id.editText6).getVisibility());
        type(g, R.id.editText6, "250");
        type(g, R.id.editText8, "240");
        GdzsOtvetActivity o = result(g);
        // Work time to the fire is the difference between the two picked times.
        assertEquals("15 мин", text(o, R.id.textView24));    // 10:05 → 10:20
        assertEquals("50 атм", text(o, R.id.editText6));     // most spent on the way
        assertEquals("85 атм", text(o, R.id.editText8));     // 50 + 25 + 10
        assertEquals("24мин", text(o, R.id.editText12));     // 7 * (240 - 85) / 44
        // 10:20 at the fire plus 24 minutes of work gives the exit time 10:44.
        assertEquals("10:44", text(o, R.id.textView22));
        assertEquals("10:47", text(o, R.id.textView222));
        assertEquals(View.VISIBLE, o.findViewById(R.id.twoz).getVisibility());
        // The gur button is locked in this build and only shows a toast.
        o.findViewById(R.id.gur).performClick();
        assertEquals("ограничено \n в Демо", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timesAndPressuresAreChecked() {
        profile(null);
        GdzsActivity g = start(GdzsActivity.class, null);
        g.findViewById(R.id.button7).performClick();
        assertEquals("укажите время входа", ShadowToast.getTextOfLatestToast());

        g = entry();
        // A fire time earlier than the entry is rejected and no result screen is started.
        time(g, R.id.editText2, 9, 50);  // before the entry
        g.findViewById(R.id.button7).performClick();
        assertEquals("Время некоректно !", ShadowToast.getTextOfLatestToast());
        time(g, R.id.editText, 9, 40);   // the entry corrected, the fire time kept
        g.findViewById(R.id.button7).performClick();
        assertEquals("Расчет очаг найден", ShadowToast.getTextOfLatestToast());
        // With entry at 9:40 and fire at 9:50 the check passes, and the started intent carries
        // extra cho of 9.
        assertEquals(9, shadowOf(g).getNextStartedActivity().getIntExtra("cho", 0));
        // 9:40 to 13:10 spans three and a half hours, more than the two allowed. The assertNull
        // shows that no new intent followed the rejection.
        time(g, R.id.editText2, 13, 10); // over two hours
        g.findViewById(R.id.button7).performClick();
        assertEquals("Время некоректно !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(g).getNextStartedActivity());

        g = start(GdzsActivity.class, null);
        time(g, R.id.editText, 23, 50);
        // 23:50 to 0:10 wraps past midnight and is counted as 20 minutes, not rejected as
        // negative.
        time(g, R.id.editText2, 0, 10);  // past midnight
        type(g, R.id.editText5, "300");
        // 310 at the fire is more than the 300 at the start, so the spent-pressure field reads
        // "неверно!" instead of a number.
        type(g, R.id.editText6, "310");  // more at the fire than at the start
        GdzsOtvetActivity o = result(g);
        assertEquals("20 мин", text(o, R.id.textView24));
        assertEquals("неверно!", text(o, R.id.editText6));
    }

    @Test
    public void profileNeedsItsFieldsAndSwitchesBreathingSet() {
        PrefGdzsActivity p = start(PrefGdzsActivity.class, null);
        // Without an alarm pressure the checkbox toasts and stays unchecked.
        p.findViewById(R.id.uch).performClick();             // no alarm pressure yet
        assertEquals("Введите параметр", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) p.findViewById(R.id.uch)).isChecked());
        // ks selects the other breathing set. It hides koefic, puts 2 into wozd and stores wozdux
        // as false immediately, before any save.
        p.findViewById(R.id.ks).performClick();
        assertEquals(View.GONE, p.findViewById(R.id.koefic).getVisibility());
        assertEquals("2", text(p, R.id.wozd));
        assertFalse(prefs().getBoolean("wozdux", true));
        // Saving with empty cylinder fields toasts and keeps the screen open.
        p.findViewById(R.id.button6).performClick();
        assertEquals("Нет значения", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());

        type(p, R.id.editText5, "2");
        type(p, R.id.editText7, "30");
        p.findViewById(R.id.button6).performClick();
        assertTrue(p.isFinishing());
        assertEquals("2", prefs().getString("balon", ""));

        // stored koef and wozd show again, not the mode's defaults
        p = start(PrefGdzsActivity.class, null);
        // ws switches back to the first set. The typed coefficient and air values are saved and
        // shown again on the next open, instead of that set's defaults.
        p.findViewById(R.id.ws).performClick();
        type(p, R.id.editText9, "1.2");
        type(p, R.id.wozd, "45");
        p.findViewById(R.id.button6).performClick();
        p = start(PrefGdzsActivity.class, null);
        assertEquals("1.2", text(p, R.id.editText9));
        assertEquals("45", text(p, R.id.wozd));
    }
}
