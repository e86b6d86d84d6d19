/*
 * Robolectric tests of the Menu screen, relying on default preferences that persist across the
 * repeated start() calls inside one test. Hidden section groups must come back hidden on the next
 * launch. The Back press count "zw" must open GolosActivity exactly once. The update flag must
 * show a banner that leads to the store page. The reliz value set before each test keeps Menu from
 * opening the release notice.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.prefs;
import static develop.startandroid.ru.pofree.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu: hide/restore of section groups across launches, exit counter "zw", update banner. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void released() {
        prefs().edit().putInt("reliz", 1).commit(); // this build's notice was already seen
    }

    private static void assertShown(Menu m, boolean shown, int... ids) {
        // The resource entry name is used as the failure message, so a failing check names the
        // view that is wrong.
        for (int id : ids) {
            assertEquals(m.getResources().getResourceEntryName(id),
                    shown ? View.VISIBLE : View.GONE, m.findViewById(id).getVisibility());
        }
    }

    private static void press(Menu m, int... ids) {
        for (int id : ids) m.findViewById(id).performClick();
    }

    @Test
    public void hiddenSectionsStayHiddenAfterRestartUntilRestored() {
        Menu m = start(Menu.class);
        // Each b-button hides its section group and shows that group's restore button in its
        // place.
        press(m, R.id.b41, R.id.b64, R.id.b46, R.id.b51);
        assertShown(m, false, R.id.dok1, R.id.dok2, R.id.gdzs, R.id.karta);
        assertShown(m, true, R.id.b411, R.id.b466, R.id.b511, R.id.dok3);
        // While the bar is open, the hide button b39 has no effect.
        press(m, R.id.menu, R.id.b39);         // the open bar blocks hiding
        assertShown(m, true, R.id.bar, R.id.norm);
        press(m, R.id.menu);

        m = start(Menu.class);
        // The new activity reads the stored flags, so all four groups and two more hide buttons
        // stay gone.
        assertShown(m, false, R.id.dok1, R.id.dok2, R.id.gdzs, R.id.karta, R.id.b399, R.id.b444);
        assertShown(m, true, R.id.b411, R.id.b466, R.id.b511, R.id.dok3, R.id.gdzs2, R.id.norm);
        press(m, R.id.b411, R.id.b466);         // a restore button brings back its whole group

        m = start(Menu.class);
        assertShown(m, true, R.id.dok1, R.id.dok2, R.id.dok5, R.id.gdzs, R.id.gdzs2);
        assertShown(m, false, R.id.b411, R.id.b466, R.id.karta);
    }

    @Test
    public void exitCounterOpensTheRatingPromptOnTheTwentyFirstExit() {
        Menu m = start(Menu.class);
        press(m, R.id.menu);
        // With the bar open, the first Back press only closes it and does not count an exit.
        m.onBackPressed();                      // first Back only closes the bar
        assertShown(m, false, R.id.bar);
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertEquals(1, prefs().getInt("zw", 0));

        prefs().edit().putInt("zw", 19).commit();
        // A 1 marks the exit that must start GolosActivity. Starting from 19, these are exits 20,
        // 21 and 22.
        int[] opens = {0, 1, 0};                // the 20th, 21st and 22nd exits
        for (int open : opens) {
            m = start(Menu.class);
            m.onBackPressed();
            Intent next = shadowOf(m).getNextStartedActivity();
            if (open == 1) assertEquals(GolosActivity.class.getName(), next.getComponent().getClassName());
            else assertNull(next);
        }
        // Every Back exit adds one, including the one that opened the rating screen.
        assertEquals(22, prefs().getInt("zw", 0));
    }

    @Test
    public void updateBannerOpensTheStorePage() {
        // The Obnowlenie flag makes Menu show the update banner on start.
        prefs().edit().putBoolean("Obnowlenie", true).commit();
        Menu m = start(Menu.class);
        assertShown(m, true, R.id.obnow);
        press(m, R.id.ob);
        assertShown(m, false, R.id.obnow);
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=develop.startandroid.ru.pofree", store.getDataString());
    }
}
