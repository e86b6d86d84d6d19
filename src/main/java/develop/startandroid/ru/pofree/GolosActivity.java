/*
 * Screen asking the user to rate the app, using the same "zw" int in the private "main"
 * preferences as the full-version prompt. Rating opens the store page and stores 22. Declining
 * stores 1, but only when "zw" already exists.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class GolosActivity extends Activity {
    TextView messageView;
    int zwCount;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.golos);

        messageView = (TextView)findViewById(R.id.textView3);
        messageView.setText ("Оцените приложение \n \n МЧС(ДОК) \n " +
                " \n ");


    }

    /**
     * Called with a View, as a click handler. It opens the store page through ACTION_VIEW, then
     * commits 22 before finish closes this screen.
     */
    public void zw(View view) {
        SharedPreferences pref = GolosActivity.this.getSharedPreferences(
                "main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        this.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=develop.startandroid.ru.po")));
        editor.putInt("zw",22);

        editor.commit();
        finish();

    }
    public void back(View view) {
        SharedPreferences pref = GolosActivity.this.getSharedPreferences(
                "main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // With no "zw" key this button does nothing, so leaving this screen then takes the rating
        // button.
        if (pref.contains("zw")){
            // zwCount is reset to 0 here, so the stored value is always 1.
            zwCount=0;
            editor.putInt("zw", zwCount + 1);

            editor.commit();

            finish();
        }


    }

    @Override
    public void onBackPressed() {
        SharedPreferences pref = GolosActivity.this.getSharedPreferences(
                "main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Same rule as back(): without the key super is never called and the press is ignored.
        if (pref.contains("zw")){
            zwCount=0;
            editor.putInt("zw", zwCount + 1);
            editor.commit();
            finish();
        }
    }
}
