/*
 * Drives NornatiweActivity under Robolectric. Each test builds the viewer from an intent carrying
 * a norm code and taps its controls with ACTION_UP touch events. It then checks what lands in
 * shared preferences, in the SQLite bookmark table, in the started intent or in the WebView's
 * state. Several tests reopen the viewer to show that settings written by one instance are read by
 * the next. The helpers open, tap, loaded and page are also used by PtvActivityTest to prove that
 * a norm code reaches a real asset page.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;

/** The document viewer: pages by norm code, bookmark and anchor, page settings. */
@RunWith(RobolectricTestRunner.class)
public class NornatiweActivityTest {

    /**
     * Runs the activity through setup, then drains the main looper so posted work such as the page
     * load has happened before any assertion; tests call it again to get a fresh instance that
     * reads stored settings.
     */
    static NornatiweActivity open(Intent intent) {
        NornatiweActivity a = Robolectric.buildActivity(NornatiweActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The viewer's controls act on the finger lifting (onTouch, ACTION_UP). */
    static void tap(View v) {
        // A lone ACTION_UP at (0,0) with no DOWN before it is enough because the listeners react
        // to the lift itself; performClick would not reach an OnTouchListener.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling lets any handler posts made by the tap finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String loaded(NornatiweActivity a) {
        // Returns only the url of the last load the shadow recorded; nothing is rendered.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The page behind an asset url, read as the app's pages are written (windows-1251). */
    static String page(String url) throws Exception {
        String name = url.replaceFirst("^file:///android_asset/", "");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // Decoding as windows-1251 matches the charset the pages declare, so Cyrillic text
            // compares correctly.
            return new String(in.readAllBytes(), "windows-1251");
        }
    }

    @Test
    public void normCodeOpensItsPage() throws Exception {
        // Norm 156 must load 444.html, so the code and the file name are distinct values joined by
        // the viewer's mapping.
        NornatiweActivity viewer = open(new Intent().putExtra("norm", 156));
        assertEquals("file:///android_asset/444.html", loaded(viewer));
        String html = page(loaded(viewer));
        assertTrue(html.contains("charset=windows-1251"));
        assertTrue(html.contains("<h2>") && html.contains("<p>"));
    }

    @Test
    public void bookmarkFromViewerReachesZaklad() {
        NornatiweActivity viewer = open(new Intent().putExtra("norm", 7));
        // bar_but is tapped first, as in every settings test, before the bar's own controls.
        tap(viewer.findViewById(R.id.bar_but));
        tap(viewer.findViewById(R.id.font));
        // The scroll is set directly after the font tap so the bookmark carries exactly 300 and
        // not a position the viewer computed.
        viewer.findViewById(R.id.webView).setScrollY(300);
        tap(viewer.findViewById(R.id.zak));

        // The bookmark travels as an intent: norm 7 resolves to the ГДЗС page with label 1, orient
        // 1 and inter false, while zoom is only checked for presence because its value comes from
        // whatever zoom was stored.
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Zaklad.class.getName(), sent.getComponent().getClassName());
        assertEquals(1, sent.getIntExtra("label", 0));
        assertEquals("file:///android_asset/ГДЗС.html", sent.getStringExtra("url"));
        assertEquals(300f, sent.getFloatExtra("yscrol", 0), 0f);
        assertEquals(1, sent.getIntExtra("orient", 0));
        assertEquals(1, sent.getIntExtra("fontviev", 0));
        assertTrue(sent.hasExtra("zoom"));
        assertFalse(sent.getBooleanExtra("inter", true));

        // Zaklad as started by that intent keeps what it carries in the bookmark it saves
        Zaklad zaklad = Robolectric.buildActivity(Zaklad.class, sent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // plus, name, then ok is Zaklad's add flow; the typed name is the key used to find the
        // saved row.
        zaklad.findViewById(R.id.plus).performClick();
        ((EditText) zaklad.findViewById(R.id.name)).setText("issue4 mark");
        zaklad.findViewById(R.id.ok).performClick();
        // Opens the same myDB file Zaklad writes, so the row is read directly rather than through
        // the list UI.
        SQLiteDatabase db = zaklad.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery("SELECT NOMER, ID_SKROL, ORIENT, FONTVIEV, ZOOM, LABEL FROM mytable_zak"
                + " WHERE NAME = ?", new String[]{"issue4 mark"})) {
            assertTrue(c.moveToFirst());
            assertEquals("file:///android_asset/ГДЗС.html", c.getString(0));
            assertEquals(300f, c.getFloat(1), 0f);
            assertEquals(1, c.getInt(2));
            assertEquals(1, c.getInt(3));
            // The stored zoom is compared with the sent extra, so the test holds for any starting
            // zoom.
            assertEquals(sent.getIntExtra("zoom", -1), c.getInt(4));
            assertEquals(1, c.getInt(5));
        }
    }

    @Test
    public void anchorSavedInViewerOpensFromZakladJakor() {
        NornatiweActivity viewer = open(new Intent().putExtra("norm", 7));
        tap(viewer.findViewById(R.id.bar_but));
        tap(viewer.findViewById(R.id.font));
        viewer.findViewById(R.id.webView).setScrollY(250);
        // Unlike zak, jakor starts nothing and instead writes the position into preferences under
        // z_ keys.
        tap(viewer.findViewById(R.id.jakor));
        assertEquals("file:///android_asset/ГДЗС.html", prefs().getString("z_url", null));
        assertEquals(250f, prefs().getFloat("z_yscrol", 0), 0f);
        assertEquals(1, prefs().getInt("z_orient", 0));
        assertEquals(1, prefs().getInt("z_fontviev", 0));
        assertTrue(prefs().contains("z_zoom"));

        // Zaklad opened with an empty intent still offers jakor, which builds a viewer intent from
        // those z_ values.
        Zaklad zaklad = Robolectric.buildActivity(Zaklad.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        zaklad.findViewById(R.id.jakor).performClick();
        Intent anchor = shadowOf(zaklad).getNextStartedActivity();
        assertEquals(NornatiweActivity.class.getName(), anchor.getComponent().getClassName());

        NornatiweActivity again = open(anchor);
        WebView web = again.findViewById(R.id.webView);
        assertEquals("file:///android_asset/ГДЗС.html", loaded(again));
        // Text size and portrait are already applied at open, before the page has finished
        // loading.
        assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, again.getRequestedOrientation());
        // the saved position is restored once the page has loaded; orientation follows the sensor again
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(again));
        assertEquals(250, web.getScrollY());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, again.getRequestedOrientation());
    }

    @Test
    public void colourNightFontAndZoomAreStoredAndReadBack() {
        NornatiweActivity viewer = open(new Intent().putExtra("norm", 7));
        tap(viewer.findViewById(R.id.bar_but));
        // poly reveals the colour row, so green is only reachable after it.
        tap(viewer.findViewById(R.id.poly));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.color).getVisibility());
        tap(viewer.findViewById(R.id.green));
        // Two taps on night leave the second night setting, stored as overlay #51010101 with the
        // label ночь 2.
        tap(viewer.findViewById(R.id.night));
        tap(viewer.findViewById(R.id.night));
        tap(viewer.findViewById(R.id.font));
        // This tap stores 170; the later tap on the reopened viewer stores 190, a step of 20 from
        // the restored value.
        tap(viewer.findViewById(R.id.zoom_max));
        assertEquals("#77d9febb", prefs().getString("color", null));
        assertEquals("#51010101", prefs().getString("night", null));
        assertEquals("ночь 2", prefs().getString("night_text", null));
        assertEquals(1, prefs().getInt("fontviev", 0));
        assertEquals(170, prefs().getInt("fontSize", 0));

        // A fresh viewer must read every value back: background, visible overlay with its colour
        // and label, text size and zoom.
        NornatiweActivity next = open(new Intent().putExtra("norm", 7));
        WebView web = next.findViewById(R.id.webView);
        assertEquals(Color.parseColor("#77d9febb"), shadowOf(web).getBackgroundColor());
        View overlay = next.findViewById(R.id.night_LL);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(Color.parseColor("#51010101"), ((ColorDrawable) overlay.getBackground()).getColor());
        assertEquals("ночь 2", ((TextView) next.findViewById(R.id.night)).getText().toString());
        assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());
        // zom is private, so it is read by reflection; 170 shows the next zoom step starts from
        // the stored value.
        assertEquals(170, (int) ReflectionHelpers.getField(next, "zom"));
        tap(next.findViewById(R.id.zoom_max));   // steps from the restored zoom
        assertEquals(190, prefs().getInt("fontSize", 0));
    }

    @Test
    public void javascriptSwitchIsStoredAndAppliedOnNextOpen() {
        NornatiweActivity viewer = open(new Intent().putExtra("norm", 7));
        // With a default of true this reading false shows the viewer itself stored js false on
        // first open.
        assertFalse(prefs().getBoolean("js", true));
        assertFalse(((WebView) viewer.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
        tap(viewer.findViewById(R.id.bar_but));
        tap(viewer.findViewById(R.id.js));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.jawa).getVisibility());
        assertTrue(((TextView) viewer.findViewById(R.id.jts)).getText().toString().contains("Включив JavaScript"));
        // jsok stores js true and finishes the viewer, so JavaScript takes effect only in a newly
        // opened instance.
        tap(viewer.findViewById(R.id.jsok));
        assertTrue(prefs().getBoolean("js", false));
        assertTrue(viewer.isFinishing());

        NornatiweActivity next = open(new Intent().putExtra("norm", 7));
        assertTrue(((WebView) next.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void screenStaysOnOnlyWhenEnergIsZero() {
        // commit rather than apply, so the value is on disk before the activity reads it.
        prefs().edit().putInt("energ", 0).commit();
        int flags = open(new Intent().putExtra("norm", 7)).getWindow().getAttributes().flags;
        // energ 0 keeps the screen on; energ 1 leaves the flag clear.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        prefs().edit().putInt("energ", 1).commit();
        flags = open(new Intent().putExtra("norm", 7)).getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void volumeKeyScrollsThePage() {
        NornatiweActivity viewer = open(new Intent().putExtra("norm", 7));
        WebView web = viewer.findViewById(R.id.webView);
        // true means the viewer consumed the key.
        assertTrue(viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ind).getVisibility());
        // The scroll and the hiding of ind happen in posted steps, so the clock is advanced five
        // seconds before checking both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(web.getScrollY() > 10);
        assertEquals(View.GONE, viewer.findViewById(R.id.ind).getVisibility());
        // the key's release is taken as well, but scrolls no further
        int once = web.getScrollY();
        assertTrue(viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(once, web.getScrollY());
    }

    @Test
    public void secondBackExits() {
        NornatiweActivity viewer = open(new Intent().putExtra("norm", 7));
        // The first back press only shows bc and keeps the viewer open.
        viewer.onBackPressed();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bc).getVisibility());
        assertFalse(viewer.isFinishing());
        // Advancing 500 ms between presses shows the second press still exits when it comes that
        // much later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
