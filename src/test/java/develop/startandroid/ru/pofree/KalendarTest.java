/*
 * Robolectric tests that drive the Kalendar screen by tapping real CalendarPickerView cells and
 * reading the picker's private highlightedCals list by reflection. Days off and notes live in the
 * SQLite database "myDB", table mytable_kalendar. The shift start lives in the "main" preferences
 * under date_nacalo. The database and preferences survive start() calls within a test, so a second
 * launch sees what the first one saved. Days are compared as dd.MM.yyyy strings built from local
 * midnight, so the time of day never affects a match.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KalendarTest {
    /**
     * One formatter is used for both expected and highlighted days, so both sides format
     * identically. The tests use it on a single thread only.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd.MM.yyyy");

    @Test
    public void shiftCycleHighlightsEveryFourthDayFromTheStartDayAndIsKept() {
        Kalendar k = start();
        // bar_go opens the mode bar, and sut chooses the shift mode, which closes the bar again.
        k.findViewById(R.id.bar_go).performClick();
        assertTrue(k.findViewById(R.id.sut).isShown());
        k.findViewById(R.id.sut).performClick();
        assertEquals("рабочая смена", text(k, R.id.kat));
        assertFalse(k.findViewById(R.id.bar).isShown());

        pick(k, day(2));
        assertEquals(DAY.format(day(2)), text(k, R.id.dateview));
        // sut_add takes the picked day as the first shift and hides itself once the cycle is set.
        k.findViewById(R.id.sut_add).performClick();
        List<String> shifts = highlighted(k);
        assertEquals(Arrays.asList(DAY.format(day(2)), DAY.format(day(6)), DAY.format(day(10))), shifts.subList(0, 3));
        // The cycle runs in steps of four days, so the 90th highlighted day is day 2 + 89·4 = 358.
        assertEquals(90, shifts.size());
        assertFalse(k.findViewById(R.id.sut_add).isShown());
        // The start is stored as the epoch milliseconds of that day's local midnight, which is the
        // same value day(2) builds.
        assertEquals(day(2).getTime(), k.getSharedPreferences("main", Activity.MODE_PRIVATE).getLong("date_nacalo", 0));

        // the saved start brings the cycle back on the next launch
        assertEquals(shifts, highlighted(start()));
    }

    @Test
    public void daysOffAndNotesAreAddedShownAndRemovedWhicheverScreenMadeTheDatabase() {
        // The loop runs twice, each time with the database deleted first. Each round lets a
        // different screen create myDB, so Kalendar is checked against the tables each creator
        // makes.
        for (Class<? extends Activity> first : Arrays.asList(Zaklad.class, PtvOnline.class)) {
            RuntimeEnvironment.getApplication().deleteDatabase("myDB");
            Robolectric.buildActivity(first).setup();
            // Work posted during the creating activity's setup runs here, so the database exists
            // before Kalendar starts.
            shadowOf(Looper.getMainLooper()).idle();
            Kalendar k = start();

            pick(k, day(0));
            k.findViewById(R.id.otg_add).performClick();
            assertEquals("добавлен!", ShadowToast.getTextOfLatestToast());
            // The creating class's name is the failure message, so a failing round shows which
            // creator broke it.
            assertEquals(first.getSimpleName(), Arrays.asList(DAY.format(day(0))), highlighted(k));
            assertEquals("отгула", text(k, R.id.kat));

            // in the day-off mode a free day hides the day bar; its day-off tile still adds
            pick(k, day(5));
            assertFalse(k.findViewById(R.id.bar2).isShown());
            assertTrue(k.findViewById(R.id.otg_add).isShown());
            k.findViewById(R.id.otg_add).performClick();
            assertEquals(Arrays.asList(DAY.format(day(0)), DAY.format(day(5))), highlighted(k));

            // a day off offers only "work" and removes it
            pick(k, day(0));
            // The button text is trimmed because the label carries padding spaces around the word.
            assertEquals("работать", text(k, R.id.otg_add).trim());
            assertFalse(k.findViewById(R.id.zam_add).isShown());
            k.findViewById(R.id.otg_add).performClick();
            assertEquals("удалено", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList(DAY.format(day(5))), highlighted(k));

            // a note on a free day
            pick(k, day(0));
            addNote(k, "issue6 note one");
            assertEquals("заметки", text(k, R.id.kat));
            assertEquals(Arrays.asList(DAY.format(day(0))), highlighted(k));

            // a second note from the notes mode: Demo highlights only the first
            pick(k, day(6));
            assertFalse(k.findViewById(R.id.bar2).isShown());
            addNote(k, "issue6 note two");
            assertTrue(ShadowToast.getTextOfLatestToast().contains("только 1 заметка"));
            assertEquals(Arrays.asList(DAY.format(day(0))), highlighted(k));

            // a saved note opens read-only with its delete button
            pick(k, day(0));
            assertTrue(k.findViewById(R.id.zamframe).isShown());
            assertEquals("issue6 note one", text(k, R.id.TextZam));
            assertFalse(k.findViewById(R.id.textzam).isShown());
            k.findViewById(R.id.gozak2).performClick();
            assertEquals("удалено", ShadowToast.getTextOfLatestToast());
            assertFalse(k.findViewById(R.id.zamframe).isShown());
            assertEquals(Arrays.asList(DAY.format(day(6))), highlighted(k));
        }
    }

    @Test
    public void removingADayOffOrANoteKeepsTheOtherOnTheSameDay() {
        Kalendar k = start();
        pick(k, day(1));
        k.findViewById(R.id.otg_add).performClick();
        k.findViewById(R.id.bar_go).performClick();
        k.findViewById(R.id.zam).performClick();
        pick(k, day(1));
        addNote(k, "note on a day off");

        pick(k, day(1));
        k.findViewById(R.id.gozak2).performClick();   // the note goes, the day off stays
        k.findViewById(R.id.bar_go).performClick();
        k.findViewById(R.id.otg).performClick();
        assertEquals(Arrays.asList(DAY.format(day(1))), highlighted(k));

        k.findViewById(R.id.bar_go).performClick();
        k.findViewById(R.id.zam).performClick();
        pick(k, day(1));
        addNote(k, "note again");
        k.findViewById(R.id.bar_go).performClick();
        k.findViewById(R.id.otg).performClick();
        pick(k, day(1));
        k.findViewById(R.id.otg_add).performClick();  // the day off goes, the note stays
        assertEquals("удалено", ShadowToast.getTextOfLatestToast());
        k.findViewById(R.id.bar_go).performClick();
        k.findViewById(R.id.zam).performClick();
        assertEquals(Arrays.asList(DAY.format(day(1))), highlighted(k));
    }

    @Test
    public void aFailedLoadKeepsTheSavedRows() {
        Kalendar k = start();
        pick(k, day(1));
        k.findViewById(R.id.otg_add).performClick();
        // a day off past the picker's last day (saved while the clock ran a year ahead) makes
        // highlighting throw
        SQLiteDatabase db = ReflectionHelpers.<SQLiteOpenHelper>getField(k, "dbHelper").getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("DATE", "" + day(400).getTime());
        cv.put("OPISANIE", "otgul");
        db.insert("mytable_kalendar", null, cv);
        k.findViewById(R.id.bar_go).performClick();
        k.findViewById(R.id.otg).performClick();
        // Switching to the day-off mode reloads highlights and reaches the failure path, which
        // shows this toast.
        assertEquals("создаем базу данных", ShadowToast.getTextOfLatestToast());
        // Both the genuine day off and the out-of-range row are still in the table, so the failure
        // path deleted nothing.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "mytable_kalendar"));
    }

    private static void addNote(Kalendar k, String note) {
        // zam_add must be visible, which it is only on a day without a saved note. Clicking it
        // opens the editable note frame.
        assertTrue(k.findViewById(R.id.zam_add).isShown());
        k.findViewById(R.id.zam_add).performClick();
        assertTrue(k.findViewById(R.id.zamframe).isShown());
        ((EditText) k.findViewById(R.id.textzam)).setText(note);
        // gozak saves the note and closes the frame.
        k.findViewById(R.id.gozak).performClick();
        assertFalse(k.findViewById(R.id.zamframe).isShown());
    }

    private static Kalendar start() {
        // setup() takes the activity through create, start and resume. Idling the looper
        // afterwards runs the work it posted while loading.
        Kalendar k = Robolectric.buildActivity(Kalendar.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return k;
    }

    /** Midnight of the day so many days from today, as the calendar's cells hold it. */
    private static Date day(int fromToday) {
        // The calendar uses the default time zone, matching the app. For example, fromToday 2 at
        // 15:30 on the 10th gives the 12th at 00:00:00.000.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Taps the day's cell as a user does. */
    private static void pick(Kalendar k, Date date) {
        CalendarPickerView calendar = k.findViewById(R.id.calendar_view);
        // Scrolling alone does not lay out the month's rows. The idle lets the list bind them
        // before the cell search.
        calendar.scrollToDate(date);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = cell(calendar, date);
        assertNotNull("no cell for " + DAY.format(date), cell);
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(View view, Date date) {
        // The isCurrentMonth check is needed because month grids also show leading and trailing
        // days of the next and previous months, and those cells carry the same date. The cell's
        // tag holds the date, read through its getDate method.
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isCurrentMonth()
                && date.equals(ReflectionHelpers.callInstanceMethod(view.getTag(), "getDate"))) {
            return view;
        }
        // The search is depth-first through every child, returning the first match, or null when
        // the month is not bound.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The days the calendar shows highlighted. */
    private static List<String> highlighted(Kalendar k) {
        // The list is the picker's own field and is returned in its stored order, which the tests
        // compare directly.
        List<Calendar> cals = ReflectionHelpers.getField(k.findViewById(R.id.calendar_view), "highlightedCals");
        List<String> days = new ArrayList<>();
        for (Calendar c : cals) days.add(DAY.format(c.getTime()));
        return days;
    }
}
