/*
 * Shared helpers for the Robolectric tests: the app's preferences, starting a screen, reading a
 * view's text, reaching tables on the storage server the app is set up for, and waiting for work
 * done off the main thread. table reads the app's own connection string on every call, so clear
 * and the tests use the same server as the app. start and waitUntil both run the main looper, so
 * work posted there has run before the caller checks anything.
 */
package develop.startandroid.ru.pofree;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.DynamicTableEntity;
import com.microsoft.azure.storage.table.TableOperation;
import com.microsoft.azure.storage.table.TableQuery;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the app's settings, starting screens, the table server, background work. */
final class TestSupport {
    private TestSupport() {
    }

    /** The "main" preferences file that holds all the app's settings. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> type) {
        // With a null intent, Robolectric supplies a default intent for the class.
        return start(type, null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, post-create, resume and visible, so onCreate and onResume
        // have run before the idle.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the screen posted to the main thread while starting, such as handler messages
        // and AsyncTask results, so callers see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView (Button and EditText are
        // TextViews), and NullPointerException if the screen has no view with this id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A table on the server named by the app's own connection setting (stubs/azurite). */
    static CloudTable table(String name) throws Exception {
        String connection = RuntimeEnvironment.getApplication().getString(R.string.storage_connection);
        // This only builds a reference; nothing goes to the server until an operation is executed.
        return CloudStorageAccount.parse(connection).createCloudTableClient().getTableReference(name);
    }

    /** Deletes every row of the table's partition (every row when partition is null). */
    static void clear(String name, String partition) throws Exception {
        CloudTable table = table(name);
        // With no filter the query returns every row of the table, fetched in segments as the loop
        // advances.
        TableQuery<DynamicTableEntity> query = TableQuery.from(DynamicTableEntity.class);
        if (partition != null) {
            query = query.where(TableQuery.generateFilterCondition("PartitionKey",
                    TableQuery.QueryComparisons.EQUAL, partition));
        }
        for (DynamicTableEntity row : table.execute(query)) {
            // Each delete carries the etag the row was read with, so a row changed on the server
            // after the query makes this throw.
            table.execute(TableOperation.delete(row));
        }
    }

    /** Runs the main looper (with its clock) until the condition holds, for at most 20 s. */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline uses real time because the condition usually depends on a background thread
        // that runs on its own.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // A short pause between polls gives background threads time to run without slowing
                // the test much.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the loop still ends at the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only when the deadline passes with the condition still false; fail throws
        // AssertionError.
        fail("condition not met in 20 s");
    }
}
