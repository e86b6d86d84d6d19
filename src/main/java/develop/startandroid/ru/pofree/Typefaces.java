/*
 * Loads fonts from the app's assets and keeps each one in a static cache keyed by asset path, so
 * repeated lookups share one Typeface.
 */
package develop.startandroid.ru.pofree;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Typefaces {
    private static final ConcurrentMap<String, Typeface> cache = new ConcurrentHashMap<String, Typeface>();
    public static Typeface get(Context c, String assetPath) {
        // The lock makes the check and the load atomic, so each path loads once. A failed load
        // caches nothing and returns null, so the next call retries it.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }}
