/*
 * Drives the PtvOnline screen under Robolectric against the live "PTV" cloud table. Each cloud
 * test first writes its own rows with row() and removes them with delete() in a finally block, so
 * the table is left as it was even when an assertion fails. In between, the tests act on the
 * screen through the ZakladTest helpers. They hold background work with holdTasks so that server
 * requests overlap, then drain it before reading the list through items().
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.text;
import static develop.startandroid.ru.pofree.ZakladTest.drainTasks;
import static develop.startandroid.ru.pofree.ZakladTest.holdTasks;
import static develop.startandroid.ru.pofree.ZakladTest.press;
import static develop.startandroid.ru.pofree.ZakladTest.select;
import static develop.startandroid.ru.pofree.ZakladTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.microsoft.azure.storage.table.TableOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PtvOnlineTest {
    /**
     * This is the exact toast every action restricted in Demo shows, line break and spaces
     * included. It is compared with equals, so any change to the app's wording must be copied
     * here.
     */
    private static final String DEMO = "ограничено в \n демо версии";

    @Test
    public void catalogueItemIsSavedToMyListOpenedThereAndDeleted() throws Exception {
        PtvOnline.CustomerEntity row = row("РУКАВА", "issue6-ptv-1", "issue6 Rukav 51");
        try {
            // another screen made "myDB" first
            Robolectric.buildActivity(Zaklad.class).setup();
            PtvOnline p = start();
            // the category changed while the server is slow to answer: the last one shows, each name once
            CountDownLatch server = holdTasks();
            select(p.findViewById(R.id.spinner), 4);
            select(p.findViewById(R.id.spinner), 5);
            server.countDown();
            drainTasks();
            // Counting copies, rather than checking contains, catches two overlapping loads both
            // adding to the list.
            assertEquals(1, Collections.frequency(items(p), "issue6 Rukav 51"));
            assertTrue(p.findViewById(R.id.but_db).isShown());
            // The tap uses the index found in the list contents, since other rows of the category
            // may come before the test row.
            tap(list(p), items(p).indexOf("issue6 Rukav 51"));
            drainTasks();
            assertTrue(p.findViewById(R.id.SV).isShown());
            assertEquals("issue6 Rukav 51", text(p, R.id.namee1));
            assertEquals("РУКАВА", text(p, R.id.katt1));
            assertEquals("p1 issue6", text(p, R.id.partt11));
            // The part1 caption depends on the category. For РУКАВА it is this one; the search
            // test below expects another for СТВОЛЫ РУЧНЫЕ.
            assertTrue(text(p, R.id.part1).startsWith("Пропускная способность"));

            // the cloud takes no new items in Demo, nor deletes any
            p.findViewById(R.id.add).performClick();
            p.findViewById(R.id.add_go).performClick();
            assertEquals(DEMO, ShadowToast.getTextOfLatestToast());
            p.findViewById(R.id.add_no).performClick();
            assertFalse(p.findViewById(R.id.ad_baze).isShown());
            ShadowToast.reset();
            press(list(p), 0);
            // Five presses on es after a long press still never delete from the cloud; each press
            // is answered by the Demo toast.
            for (int i = 0; i < 5; i++) p.findViewById(R.id.es).performClick();
            assertEquals(DEMO, ShadowToast.getTextOfLatestToast());

            // addbaze saves into the local list, which Demo allows, and the toast from esadd
            // echoes the item name.
            p.findViewById(R.id.addbaze).performClick();
            assertTrue(p.findViewById(R.id.addframe).isShown());
            p.findViewById(R.id.esadd).performClick();
            assertEquals("issue6 Rukav 51  добавлен", ShadowToast.getTextOfLatestToast());

            // Spinner position 0 is the local "МОЕ ПТВ" list, so it must now hold exactly the
            // saved item.
            select(p.findViewById(R.id.spinner), 0);
            assertEquals(List.of("issue6 Rukav 51"), items(p));
            tap(list(p), 0);
            assertTrue(p.findViewById(R.id.SV).isShown());
            assertEquals("issue6 Rukav 51", text(p, R.id.namee1));
            // partt22 shows PART2, so the saved copy kept more than the name.
            assertEquals("p2 issue6", text(p, R.id.partt22));

            // On the local list a long press shows the del panel, and one press on es really
            // removes the item.
            press(list(p), 0);
            assertTrue(p.findViewById(R.id.del).isShown());
            p.findViewById(R.id.es).performClick();
            assertTrue(ShadowToast.showedToast("удалено из < МОЕ ПТВ >"));
            assertEquals(List.of(), items(p));
        } finally {
            // This runs even after a failed assertion, so the test row never stays in the shared
            // table.
            delete(row);
        }
    }

    @Test
    public void searchListsEachMatchOnceAndTheCardShowsTheTappedName() throws Exception {
        // One name extends the other, so the tap check proves the card shows the row tapped and
        // not the other match.
        PtvOnline.CustomerEntity one = row("СТВОЛЫ РУЧНЫЕ", "issue6-ptv-2", "issue6 Stvol RS");
        PtvOnline.CustomerEntity two = row("СТВОЛЫ РУЧНЫЕ", "issue6-ptv-3", "issue6 Stvol RS-2");
        try {
            PtvOnline p = start();
            p.findViewById(R.id.search).performClick();
            EditText name = p.findViewById(R.id.SeV);
            assertTrue(name.isShown());
            // a few letters at a time, faster than the server answers: a search for each
            CountDownLatch server = holdTasks();
            name.append("issue6");
            name.append(" stv");
            name.append("ol");
            server.countDown();
            drainTasks();
            assertEquals(1, Collections.frequency(items(p), "issue6 Stvol RS"));
            assertEquals(1, Collections.frequency(items(p), "issue6 Stvol RS-2"));

            tap(list(p), items(p).indexOf("issue6 Stvol RS"));
            drainTasks();
            assertEquals("issue6 Stvol RS", text(p, R.id.namee1));
            assertEquals("СТВОЛЫ РУЧНЫЕ", text(p, R.id.katt1));
            assertTrue(text(p, R.id.part1).startsWith("расход воды"));
        } finally {
            delete(one);
            delete(two);
        }
    }

    @Test
    public void hoseCalculatorCountsHosesAndTheirVolume() {
        PtvOnline p = start();
        p.findViewById(R.id.kalk_on).performClick();
        assertTrue(p.findViewById(R.id.kalkul).isShown());
        ((EditText) p.findViewById(R.id.L)).setText("100");
        assertEquals("6.0 штук | к=1.2", text(p, R.id.rez));
        ((EditText) p.findViewById(R.id.d51)).setText("2");
        // Two d51 hoses give 80 litres, 40 each.
        assertEquals("Vp=80.0 (л)", text(p, R.id.lit));
        ((EditText) p.findViewById(R.id.d66)).setText("1");
        ((EditText) p.findViewById(R.id.d77)).setText("1");
        // One d66 and one d77 raise the total from 80 to 240, so together they add 160 litres: all
        // three fields are summed.
        assertEquals("Vp=240.0 (л)", text(p, R.id.lit));
        p.findViewById(R.id.wr_ac).performClick();
        assertEquals(DEMO, ShadowToast.getTextOfLatestToast());
        // A second press on kalk_on hides the panel, so the button toggles it.
        p.findViewById(R.id.kalk_on).performClick();
        assertFalse(p.findViewById(R.id.kalkul).isShown());
    }

    /**
     * insertOrReplace overwrites a row left by an interrupted run instead of failing on it.
     */
    private static PtvOnline.CustomerEntity row(String category, String key, String name) throws Exception {
        PtvOnline.CustomerEntity row = new PtvOnline.CustomerEntity(category, key);
        row.setNAME(name);
        row.setKATEGORIYA(category);
        row.setOPISANIE("opis issue6");
        row.setPART1("p1 issue6");
        row.setPART2("p2 issue6");
        TestSupport.table("PTV").execute(TableOperation.insertOrReplace(row));
        return row;
    }

    private static void delete(PtvOnline.CustomerEntity row) throws Exception {
        // The "*" ETag makes the Azure Table delete unconditional, whatever ETag the stored row
        // has now.
        row.setEtag("*");
        TestSupport.table("PTV").execute(TableOperation.delete(row));
    }

    private static PtvOnline start() {
        PtvOnline p = Robolectric.buildActivity(PtvOnline.class).setup().get();
        // This runs work still pending after setup, so the first list is in place before the test
        // acts.
        ZakladTest.idle();
        return p;
    }

    private static ListView list(PtvOnline p) {
        return p.findViewById(R.id.my_listview);
    }

    private static List<String> items(PtvOnline p) {
        List<String> items = new ArrayList<>();
        // Items are read from the adapter, not from child views, so rows that are not laid out
        // still count; each is compared by its String.valueOf form.
        for (int i = 0; i < list(p).getAdapter().getCount(); i++) items.add(String.valueOf(list(p).getAdapter().getItem(i)));
        return items;
    }
}
