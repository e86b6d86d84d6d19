/*
 * Exercises PtvActivity's library pages, chosen by a norm or act extra, and the PTVwindowActimity
 * card they can open. On most pages a tile needs two taps: the first replaces the short label with
 * the full title and starts nothing, the second starts NornatiweActivity with a norm code.
 * expandsThenOpens follows that code into the viewer to prove an asset page exists. Other pages
 * open on one tap, start the card with an image code, or open a link read from the Zakadki table,
 * which one test fills and empties itself.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.microsoft.azure.storage.table.DynamicTableEntity;
import com.microsoft.azure.storage.table.EntityProperty;
import com.microsoft.azure.storage.table.TableOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Library pages (PtvActivity) and the equipment card (PTVwindowActimity). */
@RunWith(RobolectricTestRunner.class)
public class PtvActivityTest {

    static PtvActivity open(String key, int value) {
        // The page is also given window focus before the looper is drained, as a shown activity
        // would have.
        PtvActivity a = Robolectric.buildActivity(PtvActivity.class, new Intent().putExtra(key, value))
                .setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static Intent tap(PtvActivity a, int tile) {
        a.findViewById(tile).performClick();
        // Returns the intent the click started, or null when it started nothing, which is how an
        // expanding tap is told apart.
        return shadowOf(a).getNextStartedActivity();
    }

    /** First tap expands the tile (its full title, nothing opened), second opens the norm's page. */
    static void expandsThenOpens(PtvActivity a, int tile, int norm) throws Exception {
        String label = text(a, tile);
        // A null intent together with a longer label marks the expanding tap.
        assertNull(tap(a, tile));
        assertTrue(text(a, tile).length() > label.length());
        Intent doc = tap(a, tile);
        assertEquals(NornatiweActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(norm, doc.getIntExtra("norm", 0));
        // the viewer has a page for that code
        NornatiweActivityTest.page(NornatiweActivityTest.loaded(NornatiweActivityTest.open(doc)));
    }

    @Test
    public void documentPagesExpandOnFirstTapAndOpenOnSecond() throws Exception {
        PtvActivity p1 = open("norm", 6);
        assertEquals("ДОКУМЕНТЫ", text(p1, R.id.textView2));
        assertEquals(View.VISIBLE, p1.findViewById(R.id.next).getVisibility());
        // Each page has its own title and tile-to-norm pairs, e.g. st on page 6 opens norm 900.
        expandsThenOpens(p1, R.id.st, 900);
        PtvActivity p2 = open("norm", 3);
        assertEquals("ПРИКАЗЫ", text(p2, R.id.textView2));
        expandsThenOpens(p2, R.id.rukaw, 167);
        PtvActivity p3 = open("norm", 8);
        assertEquals("КНИГИ", text(p3, R.id.textView2));
        expandsThenOpens(p3, R.id.razwet, 123456);
        PtvActivity p4 = open("norm", 7);
        assertEquals("ГПН / ГИМС", text(p4, R.id.textView2));
        expandsThenOpens(p4, R.id.gidro, 375000);
        // next shows another page, whose tiles start collapsed again
        p4.findViewById(R.id.next).performClick();
        // The same instance now shows the next page, where gidro opens 3333 instead of 375000.
        assertEquals("ДОКУМЕНТЫ", text(p4, R.id.textView2));
        expandsThenOpens(p4, R.id.gidro, 3333);
    }

    @Test
    public void order484OnPageTwoOpensItsPage() throws Exception {
        // Order 484 is norm 484484 on page 3, while its asset is 484.html, read directly to check
        // it.
        expandsThenOpens(open("norm", 3), R.id.sw, 484484);
        String html = NornatiweActivityTest.page("file:///android_asset/484.html");
        assertTrue(html.contains("charset=windows-1251") && html.contains("484"));
    }

    @Test
    public void expandingKolonLeavesGpcCollapsed() throws Exception {
        PtvActivity p2 = open("norm", 3);
        // Expanding kolon must not count as gpc's first tap, so gpc still needs its own two.
        assertNull(tap(p2, R.id.kolon));
        expandsThenOpens(p2, R.id.gpc, 548);
    }

    @Test
    public void fixedPagesOpenOnOneTap() {
        // Page 33 opens its norm on the first tap, with no expanding step.
        Intent doc = tap(open("norm", 33), R.id.st);
        assertEquals(NornatiweActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(556, doc.getIntExtra("norm", 0));
        // Each pair is a page's norm and the image code its st tile must send, e.g. page 55 sends
        // 5513.
        int[][] cards = {{55, 5513}, {5, 21}};
        for (int[] c : cards) {
            Intent card = tap(open("norm", c[0]), R.id.st);
            assertEquals(PTVwindowActimity.class.getName(), card.getComponent().getClassName());
            assertEquals(c[1], card.getIntExtra("image", 0));
        }
        // Pages can also be chosen by an act extra.
        PtvActivity ptv = open("act", 5);
        assertEquals("ПТВ", text(ptv, R.id.textView2));
        assertEquals(13, tap(ptv, R.id.st).getIntExtra("image", 0));
        PtvActivity ropes = open("act", 6);
        // On act 6 st is hidden and kolon starts an ACTION_VIEW intent rather than one of the
        // app's activities.
        assertEquals(View.GONE, ropes.findViewById(R.id.st).getVisibility());
        assertEquals(Intent.ACTION_VIEW, tap(ropes, R.id.kolon).getAction());
    }

    @Test
    public void ropeTileOpensLinkFromZakadkiWer() throws Exception {
        // The row is inserted before the page opens and deleted in finally even when an assertion
        // fails, so the table is left as it was.
        DynamicTableEntity row = new DynamicTableEntity("WER", "0000-issue4");
        row.getProperties().put("NAME", new EntityProperty("postradawchiy"));
        row.getProperties().put("WWW", new EntityProperty("https://youtu.be/issue4"));
        TestSupport.table("Zakadki").execute(TableOperation.insertOrReplace(row));
        try {
            PtvActivity ropes = open("act", 6);
            ropes.findViewById(R.id.rukaw).performClick();
            Intent[] opened = new Intent[1];
            // The link arrives asynchronously, so the test polls until an intent is started; the
            // one-element array lets the lambda hand it out.
            TestSupport.waitUntil(() -> (opened[0] = shadowOf(ropes).getNextStartedActivity()) != null);
            // The started intent's data is the row's WWW value.
            assertEquals("https://youtu.be/issue4", opened[0].getDataString());
            assertEquals("Веревки", text(ropes, R.id.textView2));
        } finally {
            TestSupport.table("Zakadki").execute(TableOperation.delete(row));
        }
    }

    @Test
    public void cardShowsPictureAndTextForImageCode() {
        // rukaw on page 55 sends an image code whose card shows string air317 and a drawable.
        Intent card = tap(open("norm", 55), R.id.rukaw);
        PTVwindowActimity w = Robolectric.buildActivity(PTVwindowActimity.class, card).setup().get();
        assertEquals(w.getString(R.string.air317), text(w, R.id.textViewptv));
        assertNotNull(((ImageView) w.findViewById(R.id.imageViewptw)).getDrawable());
    }

    @Test
    public void ownSetCardIsBuiltFromGdzsProfile() {
        // zader sends 5550, whose card is built from stored profile values and not from a fixed
        // string.
        Intent card = tap(open("norm", 55), R.id.zader);
        assertEquals(5550, card.getIntExtra("image", 0));
        PTVwindowActimity w = Robolectric.buildActivity(PTVwindowActimity.class, card).setup().get();
        assertTrue(text(w, R.id.textViewptv).contains("Калькулятор ГДЗС - профиль"));

        // Values written to the main preferences fill the card; the service life and reducer
        // pressure, not stored, show ... instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .putString("name", "ASV issue4").putString("zach", "45").putString("balon", "6.8").commit();
        // The card is built again so it reads the preferences just written.
        w = Robolectric.buildActivity(PTVwindowActimity.class, card).setup().get();
        String shown = text(w, R.id.textViewptv);
        assertTrue(shown.contains("Название аппарата: ASV issue4"));
        assertTrue(shown.contains("Время защитного действия:  45 мин"));
        assertTrue(shown.contains("Объем баллона:  6.8 лит"));
        assertTrue(shown.contains("Срок службы:  ... лет"));
        assertTrue(shown.endsWith("Мин давление работы редуктора:  ..."));
        assertNotNull(((ImageView) w.findViewById(R.id.imageViewptw)).getDrawable());
    }
}
