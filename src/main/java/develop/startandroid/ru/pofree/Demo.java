/*
 * Screen that tells the user a feature is only in the full version and records the user's choice
 * as the int "zw" in the private "main" preferences. Opening the store page stores 12. Leaving
 * stores 1, but only when "zw" already exists; otherwise the back button also opens the store page
 * and stores 12.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Demo extends Activity {
    private TextView messageView;
    private int zwCount;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);

        messageView = (TextView)findViewById(R.id.textView3);
    messageView.setText ("Карта ПГ\n " +
            "доступна в полной версии \n" +
            " МЧС(ДОК) \n " +
            " ");


    }

    /**
     * Called with a View, as a click handler. It opens the store page in another app through
     * ACTION_VIEW, stores 12, and commits synchronously before finish closes this screen.
     */
    public void zw(View view) {
        SharedPreferences pref = Demo.this.getSharedPreferences(
                "main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        this.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=develop.startandroid.ru.po")));
        editor.putInt("zw",12);

        editor.commit();
        finish();

    }
    public void back(View view) {
        SharedPreferences pref = Demo.this.getSharedPreferences(
                "main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if (pref.contains("zw")){
            // zwCount is reset to 0 just before the write, so the stored value is always 1.
            zwCount=0;
            editor.putInt("zw", zwCount + 1);

            editor.commit();

            finish();
        }
        else {

            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=develop.startandroid.ru.po")));
            editor.putInt("zw", 12);

            editor.commit();
            finish();

        }

    }

    @Override
    public void onBackPressed() {
        SharedPreferences pref = Demo.this.getSharedPreferences(
                "main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Without the "zw" key the press is swallowed: super is not called, so the screen stays
        // open.
        if (pref.contains("zw")){
            zwCount=0;
            editor.putInt("zw", zwCount + 1);
            editor.commit();
            finish();
        }
    }
}
