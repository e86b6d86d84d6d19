/*
 * Settings screen that mirrors four integer preferences in the shared "main" file into its
 * controls and writes them back as the user taps. onCreate reads each key, writing a default when
 * a key is absent (an 1, energ 1, wer 2, menufon 2). It then sets the checkboxes, the highlighted
 * choice between v1 and v2, and the background of textView535 to match. It also records the
 * current choices in the fields ver and intfon, which onClick later toggles or advances, so both
 * methods must agree on what each value means. exit() restarts the app at WiewActivity in a fresh
 * task.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PropertcActivity extends Activity implements View.OnClickListener  {
    private FrameLayout v1,v2;
    /**
     * ver is 1 or 2 and tracks which of v1 and v2 is highlighted. intfon tracks the position in
     * the background cycle; 0 means the fifth image is shown and the next tap returns to the
     * first.
     */
    private int ver=2;
    private int intfon = 1;
    private TextView textView535,textView5355,textView27,textView5366;
    private CheckBox checkBox9,checkBox8;
    private String versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.propertc);

        v1 = (FrameLayout) findViewById(R.id.v1);
        v2 = (FrameLayout) findViewById(R.id.v2);

        textView535 = (TextView) findViewById(R.id.textView535);
        textView5355 = (TextView) findViewById(R.id.textView5355);
        textView5366 = (TextView) findViewById(R.id.textView5366);
        textView5355.setOnClickListener(this);
        textView5366.setOnClickListener(this);

        checkBox9 = (CheckBox) findViewById(R.id.checkBox9);
        checkBox8 = (CheckBox) findViewById(R.id.checkBox8);

        checkBox8.setOnClickListener(this);
        checkBox9.setOnClickListener(this);

        textView535.setOnClickListener(this);
        textView27 = (TextView) findViewById(R.id.textView27);


        // If the lookup fails, versionName stays null, and the label set at the end of onCreate
        // shows the text "null" after the prefix.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager .NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // One editor serves all the defaults below. Each apply() commits everything put so far, so
        // a key written by an earlier branch is included again when a later branch applies.
        SharedPreferences.Editor ed = sp.edit();

        // With a stored value other than 0 or 1, neither branch runs and the checkbox keeps its
        // layout state. The same holds for "energ" below.
        if (sp.contains("an")) {
            if (sp.getInt("an", 0) == 1) {
                checkBox9.setChecked(true);
            }
            if (sp.getInt("an", 0) == 0) {
                checkBox9.setChecked(false);
            }
        } else {
            ed.putInt("an", 1);
            ed.apply();
            checkBox9.setChecked(true);
        }

        if (sp.contains("energ")) {
            if (sp.getInt("energ", 0) == 1) {
                checkBox8.setChecked(true);
            }

            if (sp.getInt("energ", 0) == 0) {
                checkBox8.setChecked(false);
            }
        } else {
            ed.putInt("energ", 1);
            ed.apply();
            checkBox8.setChecked(true);
        }

        // Any stored value other than 1 counts as choice 2. The highlight gives the chosen frame
        // an opaque white background and the other frame a fully transparent one.
        if (sp.contains("wer")) {
            if (sp.getInt("wer", 0) == 1) {
                ver = 1;
                v1.setBackgroundColor(Color.parseColor("#ffffff"));
                v2.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }else {
                v2.setBackgroundColor(Color.parseColor("#ffffff"));
                v1.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                ver=2;
            }
        }else {
            ed.putInt("wer", 2);
            ed.apply();
            ver=2;
            v2.setBackgroundColor(Color.parseColor("#ffffff"));
            v1.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }

        // A stored value outside 1 to 5 matches no branch, leaving intfon at its initial 1 and the
        // layout's background. The next tap then advances to 2.
        if (sp.contains("menufon")) {
            if (sp.getInt("menufon", 0) == 1) {
                intfon = 1;
                textView535.setBackgroundResource(R.drawable.crystal);
            }

            if (sp.getInt("menufon", 0) == 2) {
                intfon = 2;
                textView535.setBackgroundResource(R.drawable.free);
            }

            if (sp.getInt("menufon", 0) == 3) {
                intfon = 3;
                textView535.setBackgroundResource(R.drawable.conter);
            }

            if (sp.getInt("menufon", 0) == 4) {
                intfon = 4;
                textView535.setBackgroundResource(R.drawable.guake);
            }

            if (sp.getInt("menufon", 0) == 5) {
                // as after the fifth in onClick, so the next tap shows the first
                intfon = 0;
                textView535.setBackgroundResource(R.drawable.robo);
            }
        } else {
            ed.putInt("menufon", 2);
            ed.apply();
            intfon = 2;
            textView535.setBackgroundResource(R.drawable.free);
        }
        textView27.setText("МЧС(ДОК) v "+versionName);
    }
    /**
     * Clearing the task removes this screen and everything below it from the back stack, so
     * pressing back from WiewActivity does not return here.
     */
    public void exit(View v)
    {
        Intent intent = new Intent(this, WiewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
       startActivity(intent);
    }
    /**
     * An editor is created for every tap, but only the textView535 and v1/v2 cases write through
     * it. The checkbox cases use their own editors.
     */
    public void onClick(View v) {
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        switch (v.getId()) {

            // A CheckBox toggles its checked state before the click listener runs, so ener() and
            // anim() store the new state. For example, unchecking checkBox8 stores energ 0.
            case R.id.checkBox8:
                ener();
                break;
            case R.id.checkBox9:
                anim();
                break;

            case R.id.textView535:
                // Cycle trace: from intfon 4 a tap makes 5, which is above 4, so the fifth image
                // is shown, menufon becomes 5 and intfon resets to 0. The next tap makes 1 and
                // shows the first image. Every step also stores TextViewRegular as 3.
                intfon++;
                    if (intfon==1) {
                        textView535.setBackgroundResource(R.drawable.crystal);
                        ed.putInt("menufon", 1);ed.putInt("TextViewRegular",3);
                        ed.apply();
                    }
                    else  if (intfon==2) {
                        textView535.setBackgroundResource(R.drawable.free);
                        ed.putInt("menufon", 2);ed.putInt("TextViewRegular",3);
                        ed.apply();
                    }
                    else    if (intfon==3) {
                        textView535.setBackgroundResource(R.drawable.conter);
                        ed.putInt("menufon", 3);ed.putInt("TextViewRegular",3);
                        ed.apply();
                    }
                    else    if (intfon==4) {
                        textView535.setBackgroundResource(R.drawable.guake);
                        ed.putInt("menufon", 4);ed.putInt("TextViewRegular",3);
                        ed.apply();
                    }
                    else    if (intfon>4) {
                        textView535.setBackgroundResource(R.drawable.robo);
                        ed.putInt("menufon", 5);ed.putInt("TextViewRegular",3);
                        ed.apply();
                        intfon=0;
                    }

                break;
            case R.id.textView5355:
                // Each choice acts only when the other one is current, so repeated taps on the
                // already selected frame write nothing.
                if (ver == 2) {
                    v1.setBackgroundColor(Color.parseColor("#ffffff"));
                    v2.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    ed.putInt("wer", 1);
                    ed.apply();
                    ver = 1;
                }
                break;
            case R.id.textView5366:
                if (ver == 1) {
                    v2.setBackgroundColor(Color.parseColor("#ffffff"));
                    v1.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    ed.putInt("wer", 2);
                    ed.apply();
                    ver = 2;
                }
                break;
        }
    }
    /**
     * Mirrors checkBox9 into "an" as 1 or 0, the values onCreate reads back to restore the box.
     */
    private void anim(){
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        if (checkBox9.isChecked()) {
            ed.putInt("an", 1);
        } else {
            ed.putInt("an", 0);
        }
        ed.apply();
    }
    private void ener(){
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        if (checkBox8.isChecked()) {
            ed.putInt("energ", 1);
        } else {
            ed.putInt("energ", 0);
        }
        ed.apply();
    }
}
