/*
 * Checks Zaklad, the bookmarks screen: saving a bookmark handed over by the viewer
 * NornatiweActivity, listing saved ones and reopening them with their scroll, zoom, font and
 * orientation, deleting by long-press, the ten-bookmark demo limit, and a read-only online
 * category loaded from the Zakadki table on the storage server. Local bookmarks go through the
 * screen itself, while online rows are written and removed here with the table client. Online
 * loads run as AsyncTasks on the shared serial executor, so drainTasks queues a marker behind them
 * and waits for it, and holdTasks blocks the queue to act like a slow server. Rows are clicked
 * through the ListView, so the screen's own listeners run.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.TableOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ZakladTest {

    @Test
    public void bookmarkFromTheViewerIsSavedListedOpenedAtItsPlaceAndDeleted() {
        // another screen made "myDB" first
        Robolectric.buildActivity(PtvOnline.class).setup();
        // The intent carries the viewer's extras, so the screen offers to save a bookmark.
        Zaklad z = start(fromViewer("file:///android_asset/prikaz.html"));
        save(z, "Prikaz 1", "razdel 2");
        assertEquals("сохранено", ShadowToast.getTextOfLatestToast());
        // After the save the input panel is hidden again.
        assertFalse(z.findViewById(R.id.may).isShown());

        // opened later from the menu: listed, opens the page where it was saved
        z = start(new Intent(RuntimeEnvironment.getApplication(), Zaklad.class));
        // Opened with no viewer extras there is nothing to save, so no plus button is shown.
        assertFalse(z.findViewById(R.id.plus).isShown());
        // Each local item is the name, "#", two spaces, a line break and the description.
        assertEquals(List.of("Prikaz 1#  \nrazdel 2"), items(z));
        tap(list(z), 0);
        Intent open = shadowOf(z).getNextStartedActivity();
        assertEquals(NornatiweActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("file:///android_asset/prikaz.html", open.getStringExtra("url"));
        // The saved values come back unchanged: scroll 0.42, zoom 150, fontviev 3, orientation 1
        // and inter false.
        assertEquals(0.42f, open.getFloatExtra("yscrol", 0), 0);
        assertEquals(150, open.getIntExtra("zoom", 0));
        assertEquals(3, open.getIntExtra("fontviev", 0));
        assertEquals(1, open.getIntExtra("orient", 0));
        assertFalse(open.getBooleanExtra("inter", true));
        // leaving the viewer with Back twice offers no new bookmark
        NornatiweActivity viewer = NornatiweActivityTest.open(open);
        // The first Back is followed by 500 ms of looper time before the second, and the viewer's
        // result is then handed to Zaklad as the system would hand it.
        viewer.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        viewer.onBackPressed();
        // receiveResult passes the viewer's result code and intent to Zaklad's onActivityResult.
        shadowOf(z).receiveResult(open, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // That result does not bring the plus button back.
        assertFalse(z.findViewById(R.id.plus).isShown());

        // A long-press on a local row opens the deletion frame, and the on button confirms the
        // deletion.
        press(list(z), 0);
        assertTrue(z.findViewById(R.id.frame_file).isShown());
        z.findViewById(R.id.on).performClick();
        assertTrue(ShadowToast.showedToast("удаление закладки \n <Prikaz 1>"));
        assertEquals(List.of(), items(z));
        assertFalse(z.findViewById(R.id.frame_file).isShown());
    }

    @Test
    public void demoKeepsTenBookmarks() {
        Zaklad z = start(fromViewer("file:///android_asset/konspekt.html"));
        // Ten saves from the same viewer intent, each with an empty description.
        for (int i = 1; i <= 10; i++) save(z, "b" + i, "");
        assertEquals(10, items(z).size());
        save(z, "b11", "");
        assertEquals("не более 10 закладок в Demo", ShadowToast.getTextOfLatestToast());
        z.findViewById(R.id.plus).performClick();   // the panel closes, the list is back
        assertEquals(10, items(z).size());
        // The eleventh is refused, and a fresh start still lists ten, so nothing extra was stored.
        assertEquals(10, items(start(new Intent(RuntimeEnvironment.getApplication(), Zaklad.class))).size());
        // obch is withheld in the demo as well.
        z.findViewById(R.id.obch).performClick();
        assertEquals("недоступно в Demo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineCategoryListsCloudBookmarksFiltersAndOpensThem() throws Exception {
        CloudTable table = TestSupport.table("Zakadki");
        List<Zaklad.CustomerEntity> rows = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // Zero-padded row keys keep the rows in order 01 to 11 on the server; only row 7 is
            // named Beta, and every row's KAT matches its partition RZ.
            Zaklad.CustomerEntity row = new Zaklad.CustomerEntity("RZ", String.format("issue6-zak-%02d", i));
            row.setNAME(i == 7 ? "issue6 Beta" : "issue6 Alpha " + i);
            row.setWWW("http://issue6.test/" + i);
            row.setKAT("RZ");
            table.execute(TableOperation.insertOrReplace(row));
            rows.add(row);
        }
        try {
            Zaklad z = start(new Intent(RuntimeEnvironment.getApplication(), Zaklad.class));
            z.findViewById(R.id.zak_on).performClick();
            assertEquals("закладки on-line", ((TextView) z.findViewById(R.id.text)).getText().toString());
            // Position 4 lists the rows whose KAT is RZ; the next test names that entry Разное.
            select(z.findViewById(R.id.spinner), 4);
            drainTasks();
            // At least 11, since other RZ rows may already be on the server.
            assertTrue(items(z).size() >= 11);
            // Online items end with "#", a line break and the name, so the name alone finds row 7.
            int beta = indexEndingWith(items(z), "#\nissue6 Beta");
            tap(list(z), beta);
            Intent open = shadowOf(z).getNextStartedActivity();
            assertEquals("http://issue6.test/7", open.getStringExtra("url"));
            // label 2 and inter true mark a page from the server, against label 1 and inter false
            // in the viewer's local intent.
            assertEquals(2, open.getIntExtra("label", 0));
            assertTrue(open.getBooleanExtra("inter", false));

            // a long-press on an online row offers no deletion and leaves the online list as it is
            press(list(z), beta);
            assertFalse(z.findViewById(R.id.frame_file).isShown());
            // Tapping the same index again still opens row 7, so the list was neither reloaded nor
            // reordered.
            tap(list(z), beta);
            assertEquals("http://issue6.test/7", shadowOf(z).getNextStartedActivity().getStringExtra("url"));

            // more than ten rows: the filter
            z.findViewById(R.id.se).performClick();
            ((EditText) z.findViewById(R.id.edit_se)).setText("beta");
            // "beta" matches "issue6 Beta" regardless of case, leaving a single item.
            assertEquals(1, items(z).size());
            tap(list(z), 0);
            assertEquals("http://issue6.test/7", shadowOf(z).getNextStartedActivity().getStringExtra("url"));
        } finally {
            for (Zaklad.CustomerEntity row : rows) {
                // Etag "*" makes each delete unconditional, so rows are removed whatever happened
                // to them after the insert.
                row.setEtag("*");
                table.execute(TableOperation.delete(row));
            }
        }
    }

    @Test
    public void categoryPickedDuringALoadListsThatCategoryOnly() throws Exception {
        CloudTable table = TestSupport.table("Zakadki");
        // One row in PR and two in RZ: the list must show no PR row and RZ 2 exactly once.
        String[] kat = {"PR", "RZ", "RZ"};
        List<Zaklad.CustomerEntity> rows = new ArrayList<>();
        for (int i = 0; i < kat.length; i++) {
            Zaklad.CustomerEntity row = new Zaklad.CustomerEntity(kat[i], "issue19-zak-" + i);
            row.setNAME("issue19 " + kat[i] + " " + i);
            row.setWWW("http://issue19.test/" + i);
            row.setKAT(kat[i]);
            table.execute(TableOperation.insertOrReplace(row));
            rows.add(row);
        }
        try {
            Zaklad z = start(new Intent(RuntimeEnvironment.getApplication(), Zaklad.class));
            z.findViewById(R.id.zak_on).performClick();
            // Blocks the serial executor before the picks, so both category loads queue behind the
            // held task.
            CountDownLatch server = holdTasks();
            select(z.findViewById(R.id.spinner), 1);   // Приказы: its load waits on the server
            select(z.findViewById(R.id.spinner), 4);   // Разное picked before it ends
            // Releases the queue: the loads then run in pick order, and the first one finishes
            // only after the second pick.
            server.countDown();
            drainTasks();
            List<String> shown = items(z);
            assertFalse(shown.toString(), shown.stream().anyMatch(s -> s.endsWith("#\nissue19 PR 0")));
            assertEquals(shown.toString(), 1, shown.stream().filter(s -> s.endsWith("#\nissue19 RZ 2")).count());
            tap(list(z), indexEndingWith(shown, "#\nissue19 RZ 2"));
            assertEquals("http://issue19.test/2", shadowOf(z).getNextStartedActivity().getStringExtra("url"));
        } finally {
            for (Zaklad.CustomerEntity row : rows) {
                row.setEtag("*");
                table.execute(TableOperation.delete(row));
            }
        }
    }

    @Test
    public void anchorAndHelpOpenTheViewer() {
        Zaklad z = start(new Intent(RuntimeEnvironment.getApplication(), Zaklad.class));
        z.findViewById(R.id.jakor).performClick();
        assertNull(shadowOf(z).getNextStartedActivity());

        // Writes the preferences the anchor button reads; the first click, made before they
        // existed, started nothing.
        z.getSharedPreferences("main", Activity.MODE_PRIVATE).edit().putString("z_url", "file:///android_asset/jakor.html")
                .putFloat("z_yscrol", 0.25f).putInt("z_zoom", 120).putInt("z_fontviev", 2).putInt("z_orient", 1).apply();
        z.findViewById(R.id.jakor).performClick();
        Intent anchor = shadowOf(z).getNextStartedActivity();
        assertEquals("file:///android_asset/jakor.html", anchor.getStringExtra("url"));
        assertEquals(0.25f, anchor.getFloatExtra("yscrol", 0), 0);
        assertEquals(120, anchor.getIntExtra("zoom", 0));
        assertEquals(2, anchor.getIntExtra("fontviev", 0));
        assertEquals(1, anchor.getIntExtra("orient", 0));

        z.findViewById(R.id.wopros).performClick();
        // The help button opens the reference screen with norm 99990000.
        assertEquals(99990000, shadowOf(z).getNextStartedActivity().getIntExtra("norm", 0));
    }

    /** The extras NornatiweActivity puts on its bookmark intent. */
    private static Intent fromViewer(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), Zaklad.class).putExtra("label", 1).putExtra("url", url)
                .putExtra("yscrol", 0.42f).putExtra("orient", 1).putExtra("zoom", 150).putExtra("font", 3)
                .putExtra("fontviev", 3).putExtra("inter", false);
    }

    private static void save(Zaklad z, String name, String opis) {
        z.findViewById(R.id.plus).performClick();
        // The plus button opens the panel even past the demo limit; the limit is only checked when
        // ok is pressed.
        assertTrue(z.findViewById(R.id.may).isShown());
        ((EditText) z.findViewById(R.id.name)).setText(name);
        ((EditText) z.findViewById(R.id.opis)).setText(opis);
        z.findViewById(R.id.ok).performClick();
        idle();
    }

    private static Zaklad start(Intent intent) {
        // After setup, the idle runs what the screen posted to the main thread, so it has settled
        // when the caller reads it.
        Zaklad z = Robolectric.buildActivity(Zaklad.class, intent).setup().get();
        idle();
        return z;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.my_listview);
    }

    private static List<String> items(Activity a) {
        ListView list = list(a);
        List<String> items = new ArrayList<>();
        // String.valueOf turns a null item into "null" instead of throwing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        return items;
    }

    private static int indexEndingWith(List<String> items, String end) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).endsWith(end)) return i;
        // Fails with the whole list in the message when no item has the expected ending.
        throw new AssertionError(end + " not in " + items);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every AsyncTask queued so far has run, then runs their results on the main thread. */
    static void drainTasks() {
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs one task at a time in order, so this marker runs only after
        // every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        TestSupport.waitUntil(done::get);
        // The tasks have finished, but their onPostExecute still waits on the main looper; this
        // idle runs it.
        idle();
    }

    /** Holds the AsyncTask queue, as a slow server would, until the latch is opened (20 s at most). */
    static CountDownLatch holdTasks() {
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // The timeout frees the queue after 20 s if the latch is never opened, so the rest
                // of the run is not stalled.
                latch.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return latch;
    }

    /** Picks a spinner entry; the listener fires once, on layout, as on a device. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        idle();
    }

    private static View row(ListView list, int position) {
        idle();
        // getChildAt counts from the first visible row, so the offset turns an adapter position
        // into a child index.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // A row that is off screen or not yet laid out gets a fresh view from the adapter, so the
        // listeners always receive a view.
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }

    static void tap(ListView list, int position) {
        // performItemClick calls the item-click listener with the adapter's id for the position.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    static void press(ListView list, int position) {
        // Calls the long-click listener directly and passes the position as the id too.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle();
    }
}
