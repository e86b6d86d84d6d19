package develop.startandroid.ru.pofree;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.DynamicTableEntity;
import com.microsoft.azure.storage.table.TableOperation;
import com.microsoft.azure.storage.table.TableQuery;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the table server the app talks to, and waiting for background work. */
final class TestSupport {
    private TestSupport() {
    }

    /** A table on the server named by the app's own connection setting (stubs/azurite). */
    static CloudTable table(String name) throws Exception {
        String connection = RuntimeEnvironment.getApplication().getString(R.string.storage_connection);
        return CloudStorageAccount.parse(connection).createCloudTableClient().getTableReference(name);
    }

    /** Deletes every row of the table's partition (every row when partition is null). */
    static void clear(String name, String partition) throws Exception {
        CloudTable table = table(name);
        TableQuery<DynamicTableEntity> query = TableQuery.from(DynamicTableEntity.class);
        if (partition != null) {
            query = query.where(TableQuery.generateFilterCondition("PartitionKey",
                    TableQuery.QueryComparisons.EQUAL, partition));
        }
        for (DynamicTableEntity row : table.execute(query)) {
            table.execute(TableOperation.delete(row));
        }
    }

    /** Runs the main looper (with its clock) until the condition holds, for at most 20 s. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 20 s");
    }
}
