/*
 * Drives the app's Test activity through its two modes. launch() builds the screen, open() picks
 * the mode and a test from the list, and next() presses gou and waits until the five answers are
 * listed. pick() reads the sum asked in the question and taps a right or wrong answer, and
 * answerAll() finishes all 30 questions. Results and unlock state are read from the "main"
 * preferences, which persist across launch() calls within one test.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test screen: training and test modes over Тест1…Тест9.html, attempts, medal, unlock. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Indexed by answer number minus one, for answers №1 to №5. The marker of a wrongly picked
     * answer shows the cross.
     */
    private static final int[] MARKERS = {R.id.textsizod2, R.id.tt9, R.id.tt10, R.id.tt11, R.id.tt12};
    /**
     * Under Robolectric this preferences file starts empty in each test, so every test begins with
     * nothing passed.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("main", Context.MODE_PRIVATE);
    private Test screen;

    /**
     * The annotation is fully qualified because Test names the app's activity in this package.
     */
    @org.junit.Test // the app's Test is the screen
    public void trainingRepeatsWrongQuestionAndNextRunStartsAtOne() {
        launch();
        open(R.id.tren, "Тест 1/1");
        next();
        assertTrue(text(R.id.text_poisk).startsWith("вопрос №1   Тест 1/1"));
        String question = text(R.id.text_poisk2);
        int slot = pick(false);
        assertEquals(View.VISIBLE, screen.findViewById(MARKERS[slot - 1]).getVisibility());   // the cross
        assertTrue(text(R.id.obyawlenie).startsWith("Ошибка!"));
        next();
        assertTrue(text(R.id.text_poisk).startsWith("вопрос №1 "));
        assertEquals(question, text(R.id.text_poisk2));   // the same question again

        // answerAll starts from the question now shown, which is question 1 again after the
        // repeat.
        answerAll();
        assertTrue(text(R.id.text_gr).contains("Тренировка закончена!\n Количество ошибок - 1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tr_ts).getVisibility());

        // the next run asks question 1 and stores nothing yet
        open(R.id.test, "Тест 1/1");
        assertEquals(View.GONE, screen.findViewById(R.id.gramota).getVisibility());
        screen.findViewById(R.id.gou).performClick();
        assertFalse(prefs.contains("test_medal"));
        waitForAnswers();
        assertTrue(text(R.id.text_poisk).startsWith("вопрос №1 "));
    }

    @org.junit.Test // the app's Test is the screen
    public void testRunRestartsOnMistakeThenMedalAndUnlock() {
        launch();
        open(R.id.test, "Тест 1/1");
        next();
        assertEquals("попытка № 1", ShadowToast.getTextOfLatestToast());
        pick(false);
        assertTrue(text(R.id.obyawlenie).endsWith("начинай заново"));
        // The failure already counts the next attempt, so popytok is 2 right after attempt 1
        // fails.
        assertEquals(2, prefs.getInt("popytok", 0));
        next();
        assertTrue(text(R.id.text_poisk).startsWith("вопрос №1 "));

        answerAll();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gramota).getVisibility());
        assertTrue(text(R.id.text_gr).contains("Тест пройден!\n Количество попыток - 2"));
        assertEquals(1, prefs.getInt("testproiden", 0));
        int medal = prefs.getInt("test_medal", 0);
        int[] shown = {R.id.gr_bronze, R.id.gr_silver, R.id.gr_gold};
        assertTrue(medal >= 1 && medal <= 3);
        // The medal value 1, 2 or 3 selects bronze, silver or gold, in the order of shown.
        assertEquals(View.VISIBLE, screen.findViewById(shown[medal - 1]).getVisibility());

        // on the next visit test 2 opens, test 3 not yet
        launch();
        // null opens the list without choosing a test.
        open(R.id.test, null);
        choose("Тест 3");
        assertEquals("Пройди тест №2 ! ", ShadowToast.getTextOfLatestToast());
        choose("Тест 2");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ob).getVisibility());
        next();
        assertEquals("попытка № 1", ShadowToast.getTextOfLatestToast());
    }

    @org.junit.Test // the app's Test is the screen
    public void testsTwoAndThreeUnlockByLevel() {
        launch();
        open(R.id.test, "Тест 2");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Пройди один из тестов первого порядка"));
        assertEquals(View.GONE, screen.findViewById(R.id.ob).getVisibility());

        // testproiden = 2 unlocks Тест 3 without a pass through Тест 2.
        prefs.edit().putInt("testproiden", 2).commit();
        launch();
        open(R.id.test, "Тест 3");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ob).getVisibility());
        next();
        assertTrue(text(R.id.text_poisk).startsWith("вопрос №1   Тест 3"));
    }

    private void launch() {
        screen = Robolectric.buildActivity(Test.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the mode button (tren or test) and taps the chosen test in the list. */
    private void open(int mode, String chosen) {
        screen.findViewById(mode).performClick();
        if (chosen != null) choose(chosen);
    }

    private void choose(String title) {
        ListView list = screen.findViewById(R.id.my_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The title must be followed by '#', so "Тест 1" would not pick "Тест 1/1".
            if (((String) list.getAdapter().getItem(i)).startsWith(title + "#")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    private void next() {
        screen.findViewById(R.id.gou).performClick();
        waitForAnswers();
    }

    private void waitForAnswers() {
        ListView list = screen.findViewById(R.id.my_listview);
        // Answers are filled in by background work, and five rows mean the question is ready.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 5);
    }

    /** Answers every remaining question right, then presses gou once more for the result. */
    private void answerAll() {
        // There are 30 questions, and the loop takes the shown one as question 1. It calls next
        // only between questions, then presses gou once more for the result.
        for (int q = 1; q <= 30; q++) {
            pick(true);
            assertTrue(text(R.id.obyawlenie).startsWith("Отлично!"));
            if (q < 30) next();
        }
        screen.findViewById(R.id.gou).performClick();
    }

    /** Taps a right or a wrong answer to "Сколько будет a + b?"; returns its answer number. */
    private int pick(boolean right) {
        // For "Сколько будет 2 + 3?" the sum is 5. With right true, the first row whose value
        // after '#' is 5, say "ответ №4# 5", is tapped and 4 returned; with right false, the first
        // row with another value is tapped.
        Matcher m = Pattern.compile("(\\d+) \\+ (\\d+)").matcher(text(R.id.text_poisk2));
        assertTrue(m.find());
        int sum = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));
        ListView list = screen.findViewById(R.id.my_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String[] row = ((String) list.getAdapter().getItem(i)).split("#");
            // Comparing the two booleans picks a matching row when right is true and a
            // non-matching one when it is false.
            if ((Integer.parseInt(row[1].trim()) == sum) == right) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return Integer.parseInt(row[0].replace("ответ №", ""));
            }
        }
        throw new AssertionError("no such answer");
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
