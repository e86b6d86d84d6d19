/*
 * Integration tests of MesageActivity against the live table service reached through
 * TestSupport.table. The activity talks to the server off the main thread, so the tests poll with
 * TestSupport.waitUntil and advance the main looper to fire its timed reload. Each device is
 * simulated by setting ANDROID_ID before start, because registration and login look up NIKMesage
 * by that id. Every nickname ends with the per-test run suffix, so teardown removes only what this
 * test wrote.
 */
package develop.startandroid.ru.pofree;

import static develop.startandroid.ru.pofree.TestSupport.prefs;
import static develop.startandroid.ru.pofree.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.SoundPool;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.TableOperation;
import com.microsoft.azure.storage.table.TableQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The chat against the table server: NIKMesage (nicknames by device id) and ToMesage (messages,
 * partition "Mesage", RowKey = LONG). The list reads the whole ToMesage table, so each test
 * clears it first; the NIKMesage rows and the messages it leaves are its own (t7 ids and nicknames)
 * and go afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class MesageActivityTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own suffix.
     */
    private final String run = UUID.randomUUID().toString().substring(0, 8);
    /**
     * Every simulated device id is recorded here so tearDown can delete its NIKMesage row.
     */
    private final List<String> devices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.clear("ToMesage", null);
        // The permission is granted before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        CloudTable table = TestSupport.table("NIKMesage");
        for (String device : devices) {
            // The row is looked up by partition "Nik" and the device as row key. A null result
            // means that device never registered.
            MesageActivity.NIKMesage2 row = table.execute(TableOperation.retrieve("Nik", device,
                    MesageActivity.NIKMesage2.class)).getResultAsType();
            if (row != null) table.execute(TableOperation.delete(row));
        }
        CloudTable messages = TestSupport.table("ToMesage");
        for (MesageActivity.ToMesage2 row : rows()) {
            // Messages are matched by the nickname suffix. Rows from other runs, or with no
            // nickname, are left alone.
            if (row.getNIKNAME() != null && row.getNIKNAME().endsWith(run)) messages.execute(TableOperation.delete(row));
        }
    }

    @Test
    public void registrationRefusesEmptyOrTakenNickAndStoresFreeOneWithDeviceId() throws Exception {
        // Setting the device id first makes the activity treat this launch as an unregistered
        // phone.
        String device = device("t7-reg-" + run);
        seedNik("t7-other-" + run, "t7taken" + run);
        MesageActivity a = start();
        TestSupport.waitUntil(() -> text(a, R.id.nikTIT).equals("незарегистрирован"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bar2).getVisibility());

        type(a, R.id.Text_mes, "hello");
        // Sending is refused before registration.
        click(a, R.id.mes_ok);
        assertEquals("Зарегистрируйтесь!", ShadowToast.getTextOfLatestToast());

        // The checks run in order: an empty nickname first, then a missing city, and only then the
        // server lookup.
        click(a, R.id.prow);
        assertEquals("поле ввода пустое!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.nik, "t7taken" + run);
        click(a, R.id.prow);
        assertEquals("Укажите свой город!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.sity, "Omsk");
        click(a, R.id.prow);
        // The taken answer comes from the server asynchronously and is shown on the prow button
        // itself.
        TestSupport.waitUntil(() -> text(a, R.id.prow).equals("занято.."));

        type(a, R.id.nik, "t7free" + run);
        click(a, R.id.prow);
        TestSupport.waitUntil(() -> text(a, R.id.nikTIT).equals("добро пожаловать! t7free" + run));
        assertEquals(View.GONE, a.findViewById(R.id.prow).getVisibility());
        // The new NIKMesage row is written in the background, so the test waits until it can be
        // read.
        TestSupport.waitUntil(() -> nikRow(device) != null);
        MesageActivity.NIKMesage2 row = nikRow(device);
        assertEquals("t7free" + run, row.getNIK());
        assertEquals(device, row.getIMI());
        assertEquals("Omsk", row.getLOCATE());

        // the next launch on this device logs in
        MesageActivity again = start();
        TestSupport.waitUntil(() -> text(again, R.id.nikTIT).equals("здравствуйте! t7free" + run));
        assertEquals(View.GONE, again.findViewById(R.id.nik_fr).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.prow).getVisibility());
    }

    @Test
    public void sentMessageIsStoredShownAndKeptAsLongtime() throws Exception {
        String nik = "t7send" + run;
        seedNik(device("t7-send-" + run), nik);
        // These preference values are copied into the sent row as text, as the TEST, MEDAL and
        // AWATAR asserts show.
        prefs().edit().putInt("testproiden", 3).putInt("test_medal", 2).putInt("awatar", 4).commit();
        MesageActivity a = start();
        TestSupport.waitUntil(() -> text(a, R.id.nikTIT).equals("здравствуйте! " + nik));

        type(a, R.id.Text_mes, "привет всем");
        click(a, R.id.mes_ok);
        // Each shown message carries a leading space before its text.
        TestSupport.waitUntil(() -> shown(a).contains(" привет всем"));
        List<MesageActivity.ToMesage2> rows = rows();
        assertEquals(1, rows.size());
        MesageActivity.ToMesage2 row = rows.get(0);
        assertEquals("привет всем", row.getMESAGE());
        assertEquals(nik, row.getNIKNAME());
        assertEquals("Omsk", row.getLOCATE());
        assertEquals(row.getRowKey(), row.getLONG());
        // DATTE has the form day.month, two spaces, then hour:minute.
        assertTrue(row.getDATTE().matches("\\d\\d\\.\\d\\d  \\d\\d:\\d\\d"));
        assertEquals("3", row.getTEST());
        assertEquals("2", row.getMEDAL());
        assertEquals("4", row.getAWATAR());
        // longtime holds the LONG of the newest message seen, which is how the poll knows what is
        // new.
        assertEquals(Long.parseLong(row.getLONG()), prefs().getLong("longtime", 0));

        // another user's message comes with the timed poll
        long later = Long.parseLong(row.getLONG()) + 1000;
        seedMessage(later, "t7other" + run, "ответ");
        // Advancing the looper clock by 7 seconds fires the periodic reload. The network answer is
        // then awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        TestSupport.waitUntil(() -> shown(a).contains(" ответ"));
        assertEquals(later, prefs().getLong("longtime", 0));
    }

    /** A registered user "t7<what>" opens the chat, which shows one message of "t7peer". */
    private MesageActivity startWithPeerMessage(String what) throws Exception {
        // The peer's message is a minute old, so it sorts before anything the test sends.
        seedNik(device("t7-" + what + "-" + run), "t7" + what + run);
        seedMessage(System.currentTimeMillis() - 60000, "t7peer" + run, "hello");
        MesageActivity a = start();
        TestSupport.waitUntil(() -> shown(a).contains(" hello"));
        return a;
    }

    @Test
    public void replyIsAddressedToTappedNicknameAndKeepsEveryColon() throws Exception {
        MesageActivity a = startWithPeerMessage("reply");

        // The list row wraps a bubble, and the bubble's first child is the nickname. Tapping it
        // addresses the reply.
        ViewGroup bubble = (ViewGroup) ((ViewGroup) list(a).getChildAt(0)).getChildAt(0);
        bubble.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.dlyanik).getVisibility());
        assertEquals("для t7peer" + run, text(a, R.id.dlyanik));

        type(a, R.id.Text_mes, "встреча в 12:30");
        click(a, R.id.mes_ok);
        // The address and the text are shown on separate lines but stored joined by a colon. The
        // colon inside "12:30" stays intact.
        TestSupport.waitUntil(() -> shown(a).contains("для t7peer" + run + "\nвстреча в 12:30"));
        assertTrue(rows().stream().anyMatch(r -> r.getMESAGE().equals("для t7peer" + run + ":встреча в 12:30")));

        // Tapping the address line clears the address, so later messages go unaddressed.
        click(a, R.id.dlyanik);
        assertEquals(View.GONE, a.findViewById(R.id.dlyanik).getVisibility());
        assertEquals("", text(a, R.id.dlyanik));

        // the same text twice in a row: both are shown and the input is ready again
        for (int k = 1; k <= 2; k++) {
            type(a, R.id.Text_mes, "ок");
            click(a, R.id.mes_ok);
            int sent = k;
            TestSupport.waitUntil(() -> Collections.frequency(shown(a), " ок") == sent);
        }
        assertEquals("ваше сообщение...", ((EditText) a.findViewById(R.id.Text_mes)).getHint().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mes_ok).getVisibility());
    }

    @Test
    public void sendThatFailsTwiceWaitsInTheFieldAndGoesWithItsAddressOnce() throws Exception {
        MesageActivity a = startWithPeerMessage("fail");
        String nik = "t7fail" + run;
        ((ViewGroup) ((ViewGroup) list(a).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();

        String server = MesageActivity.storageConnectionString;
        // The connection string is static, so it is restored in finally. Otherwise later tests
        // would also run without a server.
        MesageActivity.storageConnectionString = null; // sends point at no server (a closed port costs minutes of retries)
        try {
            type(a, R.id.Text_mes, "hi");
            click(a, R.id.mes_ok);
            // the send and its one repeat fail: the text waits as typed, with the send button
            TestSupport.waitUntil(() -> {
                // Each poll advances the looper half a second, which lets the delayed retry run
                // and the failed text be put back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return text(a, R.id.Text_mes).equals("hi");
            });
        } finally {
            MesageActivity.storageConnectionString = server;
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.mes_ok).getVisibility());
        click(a, R.id.mes_ok);
        TestSupport.waitUntil(() -> shown(a).contains("для t7peer" + run + "\nhi"));
        List<String> sent = new ArrayList<>();
        for (MesageActivity.ToMesage2 r : rows()) if (nik.equals(r.getNIKNAME())) sent.add(r.getMESAGE());
        // Exactly one stored message proves that the failed attempts wrote nothing and the retry
        // sent the address only once.
        assertEquals(List.of("для t7peer" + run + ":hi"), sent);
    }

    @Test
    public void messageCountSettingIsStoredAndLimitsTheList() throws Exception {
        seedNik(device("t7-count-" + run), "t7count" + run);
        long t = System.currentTimeMillis() - 600000;
        for (int k = 0; k < 12; k++) seedMessage(t + k * 1000, "t7peer" + run, "m" + k);
        MesageActivity a = start();
        TestSupport.waitUntil(() -> shown(a).contains(" m11"));
        // The 12 rows are seeded newest last. With the default setting only 10 are shown.
        assertEquals(10, list(a).getChildCount()); // default: 10 messages

        SeekBar bar = a.findViewById(R.id.SB_max);
        bar.setProgress(3);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself, as
        // a finished drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A progress of 3 still gives 5, the lowest count allowed.
        assertEquals("5 сообщений", text(a, R.id.sbtext)); // at least 5
        assertEquals(5, prefs().getInt("soobhc", 0));
        List<String> five = List.of(" m8", " m9", " m10", " m11", " m12");
        seedMessage(t + 12000, "t7peer" + run, "m12");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        TestSupport.waitUntil(() -> shown(a).contains(" m12"));
        // After m12 arrives, the five newest messages are shown in ascending order.
        assertEquals(five, shown(a));

        MesageActivity again = start();
        // The stored soobhc value limits the list on the next launch as well.
        assertEquals("5 сообщений", text(again, R.id.sbtext));
        TestSupport.waitUntil(() -> shown(again).contains(" m12"));
        assertEquals(five, shown(again));
    }

    @Test
    public void rowsPast111AreRemoved() throws Exception {
        seedNik(device("t7-old-" + run), "t7old" + run);
        long t = System.currentTimeMillis() - 3600000;
        // 113 rows are seeded one second apart, so their keys keep their order.
        for (int k = 0; k < 113; k++) seedMessage(t + k * 1000, "t7peer" + run, "m" + k);
        MesageActivity a = start();
        TestSupport.waitUntil(() -> shown(a).contains(" m112"));
        // index i-100 goes for each index i past 110: here m11 and m12
        TestSupport.waitUntil(() -> rowsQuietly().size() == 111);
        List<String> left = new ArrayList<>();
        for (MesageActivity.ToMesage2 r : rows()) left.add(r.getMESAGE());
        assertFalse(left.contains("m11"));
        assertFalse(left.contains("m12"));
        assertTrue(left.contains("m10"));
        assertTrue(left.contains("m13"));
    }

    @Test
    public void agreementAvatarAndSoundSettings() throws Exception {
        String device = device("t7-set-" + run);
        MesageActivity a = start();
        TestSupport.waitUntil(() -> text(a, R.id.nikTIT).equals("незарегистрирован"));
        // An unregistered user first sees the agreement panel. sogl_ok hides it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sogl).getVisibility());
        click(a, R.id.sogl_ok);
        assertEquals(View.GONE, a.findViewById(R.id.sogl).getVisibility());

        // no avatar yet: the picker is open; "dal" steps through awa0…awa12, AW keeps the pick
        assertEquals(View.VISIBLE, a.findViewById(R.id.AW).getVisibility());
        // Two dal presses step from awa0 to awa2.
        click(a, R.id.dal);
        click(a, R.id.dal);
        assertEquals(R.drawable.awa2, shadowOf(a.findViewById(R.id.awatar).getBackground()).getCreatedFromResId());
        click(a, R.id.AW);
        assertEquals(View.GONE, a.findViewById(R.id.AW).getVisibility());
        assertEquals(2, prefs().getInt("awatar", -1));
        click(a, R.id.awgo);
        assertEquals(View.VISIBLE, a.findViewById(R.id.AW).getVisibility());
        // From awa2, eleven more steps reach index 13. With thirteen images awa0 to awa12, that
        // wraps to awa0.
        for (int k = 0; k < 11; k++) click(a, R.id.dal); // past awa12 back to awa0
        assertEquals(R.drawable.awa0, shadowOf(a.findViewById(R.id.awatar).getBackground()).getCreatedFromResId());

        // sound is saved for registered users only
        ((Switch) a.findViewById(R.id.soundchek)).setChecked(true);
        click(a, R.id.sawe_ok);
        assertEquals("зарегистрируйтесь!", ShadowToast.getTextOfLatestToast());
        // For an unregistered user, the sound setting is refused and nothing is written.
        assertFalse(prefs().contains("sound"));

        // Seeding the row for this device makes the next launch a registered login. The avatar
        // saved earlier then shows on awgo.
        seedNik(device, "t7set" + run);
        MesageActivity b = start();
        TestSupport.waitUntil(() -> text(b, R.id.nikTIT).equals("здравствуйте! t7set" + run));
        assertEquals(View.GONE, b.findViewById(R.id.sogl).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.AW).getVisibility());
        assertEquals(R.drawable.awa2, shadowOf(b.findViewById(R.id.awgo).getBackground()).getCreatedFromResId());
        click(b, R.id.set);
        assertEquals(View.VISIBLE, b.findViewById(R.id.bar2).getVisibility());
        ((Switch) b.findViewById(R.id.soundchek)).setChecked(true);
        click(b, R.id.sawe_ok);
        assertTrue(prefs().getBoolean("sound", false));
        assertEquals(View.GONE, b.findViewById(R.id.bar2).getVisibility());

        // with sound on, new messages ring
        seedMessage(System.currentTimeMillis(), "t7peer" + run, "ring");
        MesageActivity c = start();
        assertTrue(((Switch) c.findViewById(R.id.soundchek)).isChecked());
        TestSupport.waitUntil(() -> shown(c).contains(" ring"));
        // The SoundPool is a private field. Its shadow records which resources were played.
        SoundPool pool = ReflectionHelpers.getField(c, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.loop));
    }

    // --- helpers ---

    private String device(String id) {
        // The activity reads ANDROID_ID from secure settings, so this must run before start().
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, id);
        devices.add(id);
        return id;
    }

    /**
     * seedNik may receive an id already recorded by device(), so the id is only added once.
     */
    private void seedNik(String device, String nik) throws Exception {
        if (!devices.contains(device)) devices.add(device);
        MesageActivity.NIKMesage2 row = new MesageActivity.NIKMesage2("Nik", device);
        row.setNIK(nik);
        row.setIMI(device);
        row.setLOCATE("Omsk");
        // insertOrReplace makes seeding idempotent when a row with the same keys already exists.
        TestSupport.table("NIKMesage").execute(TableOperation.insertOrReplace(row));
    }

    private static void seedMessage(long time, String nik, String text) throws Exception {
        // The row key and LONG are both the time as text. Rows with the same digit count therefore
        // sort by time.
        MesageActivity.ToMesage2 row = new MesageActivity.ToMesage2("Mesage", time + "");
        row.setMESAGE(text);
        row.setNIKNAME(nik);
        row.setLONG(time + "");
        row.setDATTE("01.01  10:00");
        row.setLOCATE("Tomsk");
        row.setTEST("0");
        row.setMEDAL("0");
        row.setAWATAR("1");
        TestSupport.table("ToMesage").execute(TableOperation.insertOrReplace(row));
    }

    private static MesageActivity.NIKMesage2 nikRow(String device) {
        try {
            // Errors become null, so waitUntil can keep polling until the row appears.
            return TestSupport.table("NIKMesage").execute(TableOperation.retrieve("Nik", device,
                    MesageActivity.NIKMesage2.class)).getResultAsType();
        } catch (Exception e) {
            return null;
        }
    }

    private static List<MesageActivity.ToMesage2> rows() throws Exception {
        List<MesageActivity.ToMesage2> out = new ArrayList<>();
        // Iterating the returned Iterable collects every row of the Mesage partition, the same set
        // the activity lists.
        TestSupport.table("ToMesage").execute(TableQuery.from(MesageActivity.ToMesage2.class)
                .where(TableQuery.generateFilterCondition("PartitionKey", TableQuery.QueryComparisons.EQUAL, "Mesage")))
                .forEach(out::add);
        return out;
    }

    private static List<MesageActivity.ToMesage2> rowsQuietly() {
        try {
            return rows();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static MesageActivity start() {
        MesageActivity a = Robolectric.buildActivity(MesageActivity.class).setup().get();
        // Idling runs the work the activity posted during setup. Server answers still arrive later
        // and need waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static ViewGroup list(MesageActivity a) {
        return a.findViewById(R.id.mesadd);
    }

    /** The message text of each bubble in the list, as shown. */
    private static List<String> shown(MesageActivity a) {
        List<String> out = new ArrayList<>();
        ViewGroup list = list(a);
        for (int k = 0; k < list.getChildCount(); k++) {
            // Each list child wraps a bubble whose second child is the message text view.
            ViewGroup bubble = (ViewGroup) ((ViewGroup) list.getChildAt(k)).getChildAt(0);
            out.add(((TextView) bubble.getChildAt(1)).getText().toString());
        }
        return out;
    }

    private static void type(MesageActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(MesageActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs what the click posted, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
