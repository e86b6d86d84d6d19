/*
 * Robolectric tests of the fuel calculator Kalk, pressing its keypad buttons in order and reading
 * the result fields. Rates, price and vehicle name come from default preferences written before
 * the activity starts. Forward mode multiplies kilometres and pump minutes by those rates. Reverse
 * mode divides an amount back into each unit. Profiles are edited in PropActivity slots chosen
 * from PreflistActivity, whose result is fed back into the running calculator.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.prefs;
import static develop.startandroid.ru.pofree.TestSupport.start;
import static develop.startandroid.ru.pofree.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Fuel calculator (Kalk) with its profiles (PreflistActivity, PropActivity). */
@RunWith(RobolectricTestRunner.class)
public class KalkTest {

    private static Kalk kalkWithProfile() {
        // The profile sets 0.125 per km, 2.5 per minute with the pump, 1.5 without it, a price of
        // 50, and one-decimal rounding. commit() makes the values visible to onCreate.
        prefs().edit().putString("my_stringtop", "0.125").putString("my_stringnasos", "2.5")
                .putString("my_stringbeznasos", "1.5").putString("my_rub", "50")
                .putString("my_string", "АЦ-40").putString("okruglenie", "1").commit();
        return start(Kalk.class, null);
    }

    private static void press(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    @Test
    public void forwardModePricesKilometresAndMinutesWithStoredProfile() {
        Kalk k = kalkWithProfile();
        assertEquals("АЦ-40", text(k, R.id.marka));
        // Digits go to the kilometre field until another field selector is pressed.
        press(k, R.id.c1, R.id.c5, R.id.c0);           // 150 km into tprob
        // ct removes the last digit, so "12" becomes "1" and then 0 makes 10.
        press(k, R.id.sn, R.id.c1, R.id.c2, R.id.ct, R.id.c0); // 10 min with pump
        press(k, R.id.bn, R.id.c4);                    // 4 min without pump
        press(k, R.id.cr);
        // 0.125 * 150 = 18.75 rounds HALF_DOWN to one place
        assertEquals("18.7", text(k, R.id.otv_prob));
        // 2.5 × 10 = 25.0 and 1.5 × 4 = 6.0.
        assertEquals("25.0", text(k, R.id.otv_snas));
        assertEquals("6.0", text(k, R.id.otv_beznas));
        // 18.7 + 25.0 + 6.0 = 49.7, whereas the unrounded sum would be 49.75.
        assertEquals("49.7", text(k, R.id.rez)); // the sum of the rounded terms
        // 49.7 × 50 = 2485.0.
        assertEquals("2485.0 руб.", text(k, R.id.rubb));

        // memory adds the result and logs the terms
        press(k, R.id.cm, R.id.cm);
        assertEquals("99.4", text(k, R.id.tm));
        assertEquals("49.7+49.7", text(k, R.id.nvp));
        press(k, R.id.info);
        Intent info = shadowOf(k).getNextStartedActivity();
        assertEquals(NornatiweActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(998899, info.getIntExtra("norm", 0));
    }

    @Test
    public void reverseModeTurnsAmountBackIntoKilometresAndMinutes() {
        Kalk k = kalkWithProfile();
        // km switches to reverse mode, so the sn selector is ignored and the digits build the
        // amount in rez.
        press(k, R.id.km, R.id.sn, R.id.c5, R.id.c0); // selectors are ignored, digits go to rez
        assertEquals("50", text(k, R.id.rez));
        press(k, R.id.cr);
        // 50 / 0.125 = 400 km, 50 / 2.5 = 20 min, and 50 / 1.5 = 33.33, shown as 33.3.
        assertEquals("400.0 км", text(k, R.id.tprob));
        assertEquals("20.0 мин", text(k, R.id.tsn));
        assertEquals("33.3 мин", text(k, R.id.tbn));
        // lit returns to forward mode, clearing rez and sending digits to tprob again.
        press(k, R.id.lit, R.id.c7);
        assertEquals("7", text(k, R.id.tprob));
        assertEquals("", text(k, R.id.rez));
    }

    @Test
    public void clearEmptiesFieldsAndSelectsKilometresAgain() {
        Kalk k = kalkWithProfile();
        // clear is pressed after a result and a pump-minute entry, so it must empty every field
        // and reset the selector.
        press(k, R.id.c3, R.id.cr, R.id.sn, R.id.c2, R.id.clear);
        assertEquals("", text(k, R.id.tprob));
        press(k, R.id.c9);
        assertEquals("9", text(k, R.id.tprob));
        assertEquals("", text(k, R.id.tsn));
    }

    @Test
    public void profileSlotIsEditedStoredAndReturnedToTheCalculator() {
        Kalk k = start(Kalk.class, null);
        // With no stored profile, the calculator only toasts the hint.
        assertEquals("нажмите кнопку -профиль-, для ввода настроек расхода топлива", ShadowToast.getTextOfLatestToast());
        press(k, R.id.prop);
        ShadowActivity.IntentForResult toList = shadowOf(k).getNextStartedActivityForResult();
        assertEquals(PreflistActivity.class.getName(), toList.intent.getComponent().getClassName());
        // The profile list is opened for a result with request code 1. The same intent is passed
        // back to receiveResult later.
        assertEquals(1, toList.requestCode);

        PreflistActivity list = start(PreflistActivity.class, toList.intent);
        press(list, R.id.textView9);
        assertEquals("ограничено в Демо версии", ShadowToast.getTextOfLatestToast());
        // Slots 5 and 7 are each edited through PropActivity. The name and rate are built from the
        // slot number, giving "ПА-5" and 0.5.
        for (int[] slot : new int[][]{{R.id.textView57, 5}, {R.id.textView63, 7}}) {
            press(list, slot[0]);
            PropActivity edit = start(PropActivity.class, shadowOf(list).getNextStartedActivity());
            ((EditText) edit.findViewById(R.id.etText)).setText("ПА-" + slot[1]);
            ((EditText) edit.findViewById(R.id.top)).setText("0." + slot[1]);
            ((EditText) edit.findViewById(R.id.nasos)).setText("2");
            ((EditText) edit.findViewById(R.id.rub)).setText("60");
            press(edit, R.id.button2);
            assertTrue(edit.isFinishing());
            // The list rereads stored slots when it regains focus. Robolectric does not send this
            // call, so the test makes it.
            list.onWindowFocusChanged(true);
        }
        assertEquals("0.7", prefs().getString("my_stringtop7", ""));
        assertEquals("ПА-5", text(list, R.id.textView57));
        // The slot edited last becomes the selected one.
        assertTrue(((Switch) list.findViewById(R.id.checkBox7)).isChecked());
        assertEquals("0.7", text(list, R.id.pr));

        press(list, R.id.checkBox5); // switch back to slot 5
        assertEquals("0.5", text(list, R.id.pr));
        assertEquals("ПА-5", text(list, R.id.mar));
        // button3 stores the selected slot number and finishes with a result intent.
        press(list, R.id.button3);
        assertTrue(list.isFinishing());
        assertEquals(5, prefs().getInt("number", 0));

        shadowOf(k).receiveResult(toList.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("ПА-5", text(k, R.id.marka));
        press(k, R.id.c2, R.id.c5, R.id.cr);
        // 25 km × 0.5 = 12.5, and 12.5 × 60 = 750.0.
        assertEquals("12.5", text(k, R.id.rez));
        assertEquals("750.0 руб.", text(k, R.id.rubb));
    }
}
