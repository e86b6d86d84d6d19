/*
 * Exercises the Search activity. Before each test the MCHS(DOC) folder on external storage is
 * removed and a fresh screen is built. List rows have the form "file#text" and are read through
 * the adapter. find() types a query and follows the progress bar until go shows again, then parses
 * the count. click and longClick act on the list as a tap and a long press would, and click
 * returns the intent the screen started.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

/** Search: bundled documents, keyword search in their paragraphs, the user folder MCHS(DOC). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private File folder;
    private Search search;
    private ListView list;

    @Before
    public void start() {
        // Only files directly inside are deleted before the folder. File.delete fails on a
        // directory that still has entries, so a subfolder would keep the folder in place.
        folder = new File(Environment.getExternalStorageDirectory(), "MCHS(DOC)");
        File[] old = folder.listFiles();
        if (old != null) for (File f : old) f.delete();
        folder.delete();
        search = Robolectric.buildActivity(Search.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = search.findViewById(R.id.my_listview);
    }

    @Test
    public void findsWordInBundledPageAndOpensHit() {
        // Bundled entries are listed as soon as the screen opens, before any search.
        assertTrue(list.getAdapter().getCount() > 10);
        // a plain entry goes to the viewer with the label as the row spells it
        Intent plain = click(0);
        assertEquals(" *приложение*", plain.getStringExtra("text"));
        // Bundled documents open with norm 88888888, while user files open with 99999999 (see the
        // copy test).
        assertEquals(88888888, plain.getIntExtra("norm", 0));

        int found = find("Drager");
        assertTrue(found > 0);
        assertEquals(found, list.getAdapter().getCount());   // every counted hit is listed
        String hit = row(0);
        Intent open = click(0);
        assertEquals(NornatiweActivity.class.getName(), open.getComponent().getClassName());
        // Hit rows are "file#paragraph", and the id extra is the file part before '#'.
        assertEquals(hit.split("#")[0], open.getStringExtra("id"));
        assertEquals(88888888, open.getIntExtra("norm", 0));
        // The text extra is trimmed before the comparison.
        assertTrue(hit.contains("Drager") && hit.contains(open.getStringExtra("text").trim()));
    }

    @Test
    public void copiesToUserFolderOpensAndDeletes() {
        // copying before the folder was ever listed
        int pos = indexOf("69.html# *приложение*");
        // A long press shows frame_file, and on copies the bundled file into the folder, which
        // @Before had removed.
        longClick(pos);
        assertEquals(View.VISIBLE, search.findViewById(R.id.frame_file).getVisibility());
        search.findViewById(R.id.on).performClick();
        assertEquals("готово", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "69.html").isFile());

        // switch2 lists the user folder instead. Its rows end with the fixed " мои файлы" rather
        // than text from the file.
        search.findViewById(R.id.switch2).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("69.html# мои файлы", row(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // the tap after a long press only ends it
        Intent open = click(0);
        assertEquals("69.html", open.getStringExtra("id"));
        assertEquals(99999999, open.getIntExtra("norm", 0));
        assertEquals(" мои файлы", open.getStringExtra("text"));

        // The same long press and on, in the user list, delete the file instead of copying it and
        // refresh the list to empty.
        longClick(0);
        search.findViewById(R.id.on).performClick();
        assertEquals("69.html удалён", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "69.html").exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void shortQueryIsRefusedAndLastFileHitsShow() throws Exception {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "note.html"))) {
            // The text is ASCII, so its windows-1251 bytes are the same as in any ASCII-based
            // encoding.
            out.write("<html><body><p>note about GDZS</p></body></html>".getBytes(Charset.forName("windows-1251")));
        }
        search.findViewById(R.id.switch2).performClick();

        ((EditText) search.findViewById(R.id.editText)).setText("ab");
        search.findViewById(R.id.go).performClick();
        assertEquals("Укажите более 2х символов", ShadowToast.getTextOfLatestToast());
        // go, spech, switch2 and editText stay visible, so the screen is not left in the running
        // state that find() waits out.
        for (int id : new int[]{R.id.go, R.id.spech, R.id.switch2, R.id.editText}) {
            assertEquals(View.VISIBLE, search.findViewById(id).getVisibility());
        }
        assertEquals(1, list.getAdapter().getCount());   // the refused query leaves the list as it was

        // the only file is the last one searched
        assertEquals(1, find("GDZS"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("note.html#note about GDZS", row(0));
    }

    /** Types the query, presses go, waits for the end and returns the count it shows. */
    private int find(String query) {
        ((EditText) search.findViewById(R.id.editText)).setText(query);
        search.findViewById(R.id.go).performClick();
        // file by file (the app calls System.gc() after each one, slow on a busy machine)
        ProgressBar bar = search.findViewById(R.id.progress);
        View go = search.findViewById(R.id.go);
        while (go.getVisibility() != View.VISIBLE) {
            int at = bar.getProgress();
            TestSupport.waitUntil(() -> go.getVisibility() == View.VISIBLE || bar.getProgress() != at);
        }
        String shown = ((TextView) search.findViewById(R.id.text_poisk)).getText().toString();
        assertTrue(shown, shown.startsWith(" найдено | "));
        // Parses whatever follows the " найдено | " prefix; any other trailing text throws
        // NumberFormatException.
        return Integer.parseInt(shown.substring(" найдено | ".length()));
    }

    private String row(int pos) {
        return (String) list.getAdapter().getItem(pos);
    }

    private int indexOf(String entry) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (row(i).equals(entry)) return i;
        throw new AssertionError(entry + " not listed");
    }

    private Intent click(int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // Returns null if the tap started no activity. getNextStartedActivity also removes the
        // intent, so each call sees only new starts.
        return shadowOf(search).getNextStartedActivity();
    }

    private void longClick(int pos) {
        // The listener is called directly, since performItemClick fires only the short-click
        // listener.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, pos);
    }
}
