/*
 * Reads the app's own version name and code from the package manager and writes the code to the
 * "main" preferences before any UI exists. It then builds a vertical layout in code with the
 * version text and an OK button, and the activity itself is the button's listener. Tapping OK
 * finishes the screen. The write happens in onCreate, so simply opening the notice marks it as
 * seen, even if OK is never tapped.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Release notice: shown on first launch and after an update. Stores "reliz" = versionCode in
 * "main", so Menu opens it again only when a newer version is installed.
 */
public class NewrelizActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String versionName = "";
        int versionCode = 0;
        // If the package lookup throws, versionName stays empty and a versionCode of 0 is what
        // gets stored under "reliz".
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor ed = getSharedPreferences("main", MODE_PRIVATE).edit();
        ed.putInt("reliz", versionCode);
        // apply() commits to memory at once and writes to disk in the background, so a reader
        // started right after this sees the new value.
        ed.apply();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Новая версия v-" + versionName + " установлена");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(this);
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
