/*
 * Checks the Demo and GolosActivity prompts through their visible buttons, found by text with
 * press(). After each press, the next started intent and the "zw" preference show what the button
 * did. The stored zw changes the outcome of the next start within the same test, so the order of
 * steps matters. reklama is checked only for the banner it inserts.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static develop.startandroid.ru.pofree.TestSupport.prefs;
import static develop.startandroid.ru.pofree.TestSupport.start;
import static develop.startandroid.ru.pofree.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Demo and GolosActivity prompts ("zw", store page) and the reklama banner screen. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=develop.startandroid.ru.po";

    /** Presses the view that shows this word, as a user does. */
    static void press(Activity a, String word) {
        // The search starts from the decor view, so any view in the window counts. The word is the
        // failure message when no view shows it or performClick returns false because the view has
        // no click listener.
        View v = withText(a.getWindow().getDecorView(), word);
        assertTrue(word, v != null && v.performClick());
    }

    private static View withText(View v, String word) {
        // contentEquals compares characters of any CharSequence, so styled text matches too. The
        // first match in depth-first order wins.
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertStorePage(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call checks a fresh start.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void demoSendsToTheStoreOnceThenOnlyGoesBack() {
        Demo d = start(Demo.class);
        assertTrue(text(d, R.id.textView3).startsWith("Карта ПГ"));
        d.onBackPressed();
        assertFalse(d.isFinishing());          // no "zw" yet: Back is held
        press(d, "назад");                     // first time still opens the store page
        assertStorePage(d);
        assertEquals(12, prefs().getInt("zw", 0));
        assertTrue(d.isFinishing());

        d = start(Demo.class);
        // zw is stored now, so "назад" only closes the screen, starts nothing and writes 1 in
        // place of 12.
        press(d, "назад");
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(1, prefs().getInt("zw", 0));
        assertTrue(d.isFinishing());

        d = start(Demo.class);
        // "перейти" opens the store page even with zw stored, and writes 12 again.
        press(d, "перейти");
        assertStorePage(d);
        assertEquals(12, prefs().getInt("zw", 0));
    }

    @Test
    public void ratingPromptStoresItsAnswerInZw() {
        GolosActivity g = start(GolosActivity.class);
        press(g, "назад");
        g.onBackPressed();
        assertFalse(g.isFinishing());          // without "zw" neither way closes it
        press(g, "оценить");
        assertStorePage(g);
        assertEquals(22, prefs().getInt("zw", 0));
        assertTrue(g.isFinishing());

        g = start(GolosActivity.class);
        // With zw already 22, "назад" closes the prompt and writes 1.
        press(g, "назад");
        assertEquals(1, prefs().getInt("zw", 0));
        assertTrue(g.isFinishing());
    }

    @Test
    public void reklamaPutsTheBannerIntoItsContainer() {
        reklama r = start(reklama.class);
        LinearLayout admob = r.findViewById(R.id.admob);
        // The container must hold exactly one child, and that child must be the AdView banner.
        assertEquals(1, admob.getChildCount());
        assertTrue(admob.getChildAt(0) instanceof AdView);
    }
}
