/*
 * Shows a banner ad. onCreate builds an AdView in code with a fixed ad unit and the smart-banner
 * size, adds it to the admob LinearLayout of the reklama layout and requests an ad; onDestroy
 * releases that view.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class reklama extends Activity {
    private com.google.android.gms.ads.AdView adView;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reklama);
        adView= new com.google.android.gms.ads.AdView (this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        // The reklama layout must contain a LinearLayout with id admob, or findViewById returns
        // null and addView fails.
        LinearLayout layout=(LinearLayout)findViewById(R.id.admob);
        layout.addView(adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    protected void onDestroy() {
        // adView is set only in onCreate and is destroyed here before super.onDestroy() runs.
        adView.destroy();
        super.onDestroy();
    }
}
