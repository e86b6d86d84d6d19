/*
 * Drives ZachActivity, a standards timer: the user types three limits for the grades 5, 4 and 3,
 * may scale them by a coefficient switch, and starts a chronometer whose result line names the
 * grade reached. The tests cover the input check before a start, the grade dropping as each limit
 * passes, the minutes.seconds mode, the rounding of scaled limits, and the buttons that switch
 * pages. All input goes through views and all results are read back from view text and toasts.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.start;
import static develop.startandroid.ru.pofree.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Standards timer: limits × coefficient, chronometer grades, reference pages. */
@RunWith(RobolectricTestRunner.class)
public class ZachActivityTest {

    /**
     * Fills the limit fields in grade order: the limit for 5 first, then 4, then 3.
     */
    private static void limits(ZachActivity a, String otl, String hor, String udv) {
        ((EditText) a.findViewById(R.id.et_otl)).setText(otl);
        ((EditText) a.findViewById(R.id.et_hor)).setText(hor);
        ((EditText) a.findViewById(R.id.et_udv)).setText(udv);
    }

    @Test
    public void timerGradesDropAsEachLimitPasses() {
        ZachActivity a = start(ZachActivity.class);
        a.findViewById(R.id.but_start).performClick();
        // With every field empty a start shows this toast and the label stays, so the timer did
        // not start.
        assertEquals("введите все значения", ShadowToast.getTextOfLatestToast());
        assertEquals("СТАРТ", text(a, R.id.but_start));
        limits(a, ".", "10", "15");   // a point alone is no value either
        a.findViewById(R.id.but_start).performClick();
        // A second toast shows the rejected start was reached again rather than left over from the
        // first click.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("СТАРТ", text(a, R.id.but_start));

        limits(a, "5", "10", "15");
        // the window manager's "window shown", which Robolectric does not send: the chronometer
        // ticks only in a visible window
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        a.findViewById(R.id.but_start).performClick();
        assertEquals("СТОП", text(a, R.id.but_start));
        String[] grades = {"5", "4", "3", "2"};
        // The grade changes only on chronometer ticks, once a second; the ticks last passed at 5,
        // 6, 11 and 17 s give grades 5, 4, 3 and 2 with limits 5, 10 and 15, and the half-second
        // offsets keep each check clear of a tick.
        long[] at = {5500, 6500, 11500, 17500};
        long now = 0;
        for (int i = 0; i < at.length; i++) {
            // idleFor moves the looper clock on by the gap to the next checkpoint and runs the
            // ticks that fall due in between.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at[i] - now));
            now = at[i];
            assertTrue(at[i] + ": " + text(a, R.id.tv_znach), text(a, R.id.tv_znach).endsWith("оценка: " + grades[i]));
        }

        a.findViewById(R.id.but_start).performClick();
        // Seconds, a comma, then milliseconds that depend on the exact stop moment; no switch is
        // on, so the coefficient is 1.0.
        assertTrue(text(a, R.id.tv_znach).matches("время: 17,\\d+ ms \\| коэф: 1.0 \\|  оценка: 2"));
        assertEquals("СБРОС", text(a, R.id.but_start));
        // The labels cycle СТАРТ, СТОП, СБРОС and then ЗАНОВО after the reset.
        a.findViewById(R.id.but_start).performClick();
        assertEquals("ЗАНОВО", text(a, R.id.but_start));
    }

    @Test
    public void minutesAreConvertedAndTheStopTimeShowsEveryDigit() {
        ZachActivity a = start(ZachActivity.class);
        // Switches to minutes.seconds before the limits are typed.
        a.findViewById(R.id.ms).performClick();
        limits(a, "0.05", "0.10", "0.15");   // minutes.seconds: 5, 10 and 15 s
        a.findViewById(R.id.but_start).performClick();
        // In minute mode the label keeps the limit as typed with an "м" suffix, not converted to
        // seconds.
        assertEquals("отл./ 0.05 м", text(a, R.id.oto));
        // a chronometer tick 12305 ms after the start
        ShadowSystemClock.advanceBy(Duration.ofMillis(12305));
        Chronometer chronometer = a.findViewById(R.id.chronometer);
        chronometer.getOnChronometerTickListener().onChronometerTick(chronometer);
        a.findViewById(R.id.but_start).performClick();
        // 12.305 s is past the 10 s limit for grade 4 but within 15 s, so the grade is 3, and all
        // three millisecond digits are shown.
        assertEquals("время: 12,305 ms | коэф: 1.0 |  оценка: 3", text(a, R.id.tv_znach));
    }

    @Test
    public void coefficientMultipliesLimitsAndRoundsOnlyRealFractionsUp() {
        ZachActivity a = start(ZachActivity.class);
        limits(a, "50", "60", "70");
        // cb1_1 scales each limit by 1.1: 50, 60 and 70 become 55, 66 and 77, shown with one
        // decimal.
        a.findViewById(R.id.cb1_1).performClick();
        assertEquals("отл./ 55.0", text(a, R.id.oto));
        assertEquals("хор./ 66.0", text(a, R.id.oth));
        assertEquals("удв./ 77.0", text(a, R.id.otu));

        ((EditText) a.findViewById(R.id.et_otl)).setText("25");
        a.findViewById(R.id.cb1_3).performClick(); // 32.5 -> 33; the switches act as one group
        assertEquals("отл./ 33.0", text(a, R.id.oto));
        // 60 × 1.3 is exactly 78, so it stays 78 and is not pushed up to 79.
        assertEquals("хор./ 78.0", text(a, R.id.oth));
        assertFalse(((Switch) a.findViewById(R.id.cb1_1)).isChecked());
        assertTrue(((Switch) a.findViewById(R.id.cb1_3)).isChecked());
    }

    @Test
    public void minutesSwitchHintsAndPages() {
        ZachActivity a = start(ZachActivity.class);
        a.findViewById(R.id.ms).performClick();
        assertEquals("мин", text(a, R.id.ms));
        assertEquals("отл.(мин)", ((EditText) a.findViewById(R.id.oto)).getHint().toString());
        assertEquals("хор.(мин)", ((EditText) a.findViewById(R.id.oth)).getHint().toString());
        assertEquals("удв.(мин)", ((EditText) a.findViewById(R.id.otu)).getHint().toString());

        // button4 toggles the weight of the ww panel between 3 and 0.
        a.findViewById(R.id.button4).performClick();
        assertEquals(3f, ((LinearLayout.LayoutParams) a.findViewById(R.id.ww).getLayoutParams()).weight, 0);
        a.findViewById(R.id.button4).performClick();
        assertEquals(0f, ((LinearLayout.LayoutParams) a.findViewById(R.id.ww).getLayoutParams()).weight, 0);

        a.findViewById(R.id.fiso).performClick();
        // The fiso page is withheld in the demo; a toast is the only answer.
        assertEquals("ограничено в Демо ", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.psp).performClick();
        // The psp page hides the menu and the minutes switch and loads a bundled HTML page into
        // the web view.
        assertEquals(View.GONE, a.findViewById(R.id.menu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ms).getVisibility());
        assertEquals("file:///android_asset/Нормативы по ПСП.html",
                shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());

        a.findViewById(R.id.info).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NornatiweActivity.class.getName(), next.getComponent().getClassName());
        // info opens NornatiweActivity with the extra norm set to 7000.
        assertEquals(7000, next.getIntExtra("norm", 0));
    }
}
