/*
 * Lets the user edit calculation parameters kept in the private "main" SharedPreferences file and
 * switch between the ДАСВ and ДАСК modes. onCreate first applies the chosen mode's presets to koef
 * and wozd, then fills each field from any stored value and restores the checkbox from the "uch"
 * int. All taps go through onClick. The two mode labels and the checkbox write their own keys at
 * once. The save button runs back(), which commits the text fields and closes the screen only when
 * balon, dawl and koef are all filled. The back key is intercepted, so back() is the only way this
 * code closes the screen.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One activity is both the holder of every view reference and the click listener for the save
 * button, the checkbox and both mode labels, so onClick tells them apart by view id.
 */
public class PrefGdzsActivity extends Activity implements View.OnClickListener {
    private EditText balon, dawl, koef, wozd, mass, red, bay, zach, gab;
    private EditText name,crok;

    private Button button6;
    private CheckBox uch;
    private TextView uchtext,daskButton,dasvButton;
    private LinearLayout koefic;
    private TableLayout la;
    private FrameLayout daskFrame,dasvFrame;
    /**
     * Fallback when reading "uch". Only 1 and 2 are acted on, so a 0 leaves the checkbox and label
     * as the layout defines them.
     */
    private int zeroDefault = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefgdzs);
        // The same "main" file is reopened by uchc, back and onClick, so keys written there are
        // the ones read here on the next launch.
        SharedPreferences sPref = getSharedPreferences("main", Activity.MODE_PRIVATE);
        dasvFrame=(FrameLayout) findViewById(R.id.ww);
        daskFrame=(FrameLayout) findViewById(R.id.kk);
        koefic=(LinearLayout) findViewById(R.id.koefic);
        uchtext = (TextView) findViewById(R.id.textView23);
        button6 = (Button) findViewById(R.id.button6);
        button6.setOnClickListener(this);
        uch = (CheckBox) findViewById(R.id.uch);
        uch.setOnClickListener(this);
        balon = (EditText) findViewById(R.id.editText5);
        dawl = (EditText) findViewById(R.id.editText7);
        name= (EditText) findViewById(R.id.name);
        crok= (EditText) findViewById(R.id.crok);
        gab= (EditText) findViewById(R.id.gab);
        daskButton= (TextView) findViewById(R.id.ks);
        dasvButton= (TextView) findViewById(R.id.ws);
        daskButton.setOnClickListener(this);
        dasvButton.setOnClickListener(this);
        mass= (EditText) findViewById(R.id.mass);
        red= (EditText) findViewById(R.id.red);
        bay= (EditText) findViewById(R.id.bay);
        zach= (EditText) findViewById(R.id.zach);
        koef = (EditText) findViewById(R.id.editText9);
        wozd = (EditText) findViewById(R.id.wozd);
        // The mode branch presets koef and wozd with the mode defaults (1.1 and 40 for ДАСВ, 1.0
        // and 2 for ДАСК); the stored values loaded below replace them where a profile has them.
        if (sPref.contains("wozdux")) {
            Boolean value = sPref.getBoolean("wozdux", true);
            if (value==true){
                koefic.setVisibility(View.VISIBLE);
                koef.setText("1.1");
                wozd.setText("40");
                Toast.makeText(this,"ДАСВ", Toast.LENGTH_SHORT).show();
                daskFrame.setBackgroundColor(0x761806ba);
                dasvFrame.setBackgroundColor(0xff68ff54);
            }else{
                koefic.setVisibility(View.GONE);
                koef.setText("1.0");
                wozd.setText("2");
                Toast.makeText(this,"ДАСК", Toast.LENGTH_SHORT).show();
                dasvFrame.setBackgroundColor(0x761806ba);
                daskFrame.setBackgroundColor(0xff68ff54);
            }

        }else{
            koefic.setVisibility(View.VISIBLE);
            koef.setText("1.1");
            wozd.setText("40");
            Toast.makeText(this,"ДАСВ", Toast.LENGTH_SHORT).show();
            daskFrame.setBackgroundColor(0x761806ba);
            dasvFrame.setBackgroundColor(0xff68ff54);

        }
        // dawl and koef are read under the "balon" check because back() writes all three in the
        // same commit, so they are stored together or not at all.
        if (sPref.contains("balon")) {
            balon.setText(sPref.getString("balon", "").toString());
            dawl.setText(sPref.getString("dawl", "").toString());
            koef.setText(sPref.getString("koef", "").toString());
        }
        if (sPref.contains("name")) {
            name.setText(sPref.getString("name", "").toString());
        }
        if (sPref.contains("crok")) {
            crok.setText(sPref.getString("crok", "").toString());
        }
        if (sPref.contains("gab")) {
            gab.setText(sPref.getString("gab", "").toString());
        }
        if (sPref.contains("mass")) {
            mass.setText(sPref.getString("mass", "").toString());
        }
        if (sPref.contains("red")) {
            red.setText(sPref.getString("red", "").toString());
        }
        if (sPref.contains("bay")) {
            bay.setText(sPref.getString("bay", "").toString());
        }
        if (sPref.contains("zach")) {
            zach.setText(sPref.getString("zach", "").toString());
        }
        // A stored wozd overrides the mode preset. For example, a saved "40" shown in ДАСК mode
        // displays 40, not 2.
        if (sPref.contains("wozd")) {
            wozd.setText(sPref.getString("wozd", "").toString());
        }
        if (sPref.contains("uch")) {

            // The value is 1 after the checkbox was ticked with a non-empty bay and 2 after it was
            // cleared, as written by uchc.
            int value = sPref.getInt("uch", zeroDefault);
            
            if (value==1){
                uchtext.setText(" учитывать давл.сигнальн.устройства при расчете ");
                uch.setChecked(true);
                bay.setBackgroundColor(0xb906e04b);
            }

            if (value==2){
                uchtext.setText("не учитывать давл.сигнальн.устройства при расчете ");
                uch.setChecked(false);
                bay.setBackgroundColor(0xb9b1f908);
            }
        }
    }
  /**
   * Handles a checkbox tap. It stores the new state immediately, independent of the save button,
   * and recolours bay to show whether it takes part in the calculation.
   */
  public void uchc(){
      SharedPreferences sPref = getSharedPreferences("main", Activity.MODE_PRIVATE);
      SharedPreferences.Editor ed = sPref.edit();

      if (uch.isChecked()==true){
          // Ticking is refused while bay is empty. The box is reset and no key is staged, so the
          // apply below writes nothing.
          if (bay.getText().toString().equals("")){
              Toast.makeText(this,"Введите параметр", Toast.LENGTH_SHORT).show();
              uch.setChecked(false);
          }else {
              uchtext.setText(" учитывать давл.сигнальн.устройства при расчете ");
              // "uchsig" holds bay as an int for readers of the preferences. The text itself is
              // stored as "bay" only by back().
              ed.putInt("uchsig", Integer.valueOf(String.valueOf(bay.getText())));
              ed.putInt("uch", 1);
              bay.setBackgroundColor(0xb906e04b);
          }
          }else{
          uchtext.setText("не учитывать давл.сигнальн.устройства при расчете ");
          ed.putInt("uch", 2);
          bay.setBackgroundColor(0xb9b1f908);
      }
      ed.apply();
  }

    /**
     * Stages every optional field that is non-empty, so clearing a field keeps its old stored
     * value instead of erasing it.
     */
    private void back() {
        SharedPreferences sPref = getSharedPreferences("main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        if (!name.getText().toString().equals("")) {
            ed.putString("name", String.valueOf(name.getText()));
        }
        if (!crok.getText().toString().equals("")) {
            ed.putString("crok", String.valueOf(crok.getText()));
        }
        if (!gab.getText().toString().equals("")) {
            ed.putString("gab", String.valueOf(gab.getText()));
        }
        if (!mass.getText().toString().equals("")) {
            ed.putString("mass", String.valueOf(mass.getText()));
        }
        if (!red.getText().toString().equals("")) {
            ed.putString("red", String.valueOf(red.getText()));
        }
        if (!bay.getText().toString().equals("")) {
            String bayetext = String.valueOf(bay.getText());
            ed.putString("bay", bayetext);
            // Kept in step with "uchsig" from uchc, so a saved bay of "12" stores both the string
            // "12" and the int 12.
            ed.putInt("uchsig", Integer.valueOf(bayetext));
        }
        if (!zach.getText().toString().equals("")) {
            ed.putString("zach", String.valueOf(zach.getText()));
        }
        // An empty wozd is saved as "40" whatever the mode, so in ДАСК an emptied field becomes 40
        // rather than the preset 2.
        if (wozd.getText().toString().equals("")) {
            ed.putString("wozd", "40");
        }else {
            ed.putString("wozd", String.valueOf(wozd.getText()));
        }
        
        // Settings are only saved and the screen closed once all required fields are filled
        if (balon.getText().toString().equals("")) {
            // On any missing required field the editor is dropped without apply, so the optional
            // values staged above are lost as well and the screen stays open.
            Toast.makeText(this,"Нет значения", Toast.LENGTH_SHORT).show();
        }else {
            ed.putString("balon", String.valueOf(balon.getText()));
            if (dawl.getText().toString().equals("")) {
                Toast.makeText(this,"Нет значения", Toast.LENGTH_SHORT).show();
            }else {
                ed.putString("dawl", String.valueOf(dawl.getText()));
                if (koef.getText().toString().equals("")) {
                    Toast.makeText(this,"Нет значения", Toast.LENGTH_SHORT).show();
                }else {
                    ed.putString("koef", String.valueOf(koef.getText()));
                    Toast.makeText(this,"Сохранено", Toast.LENGTH_SHORT).show();
                    // Only this path applies the editor and finishes the activity, so everything
                    // staged above is written in one step.
                    ed.apply();
                    finish();
                }
            }
        }
    }
    /**
     * Without a call to super the back key never closes the screen; it only shows a reminder to
     * save.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this,"Сохраните параметры", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onClick(View v) {
        // The editor is used only by the two mode cases. The other cases open their own editors
        // inside uchc and back.
        SharedPreferences sPref = getSharedPreferences("main", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        switch (v.getId()) {

            case R.id.button6:
                back();
                break;
            case R.id.uch:
                uchc();

                break;
            // Switching mode overwrites koef and wozd with the ДАСК presets. Those values stay on
            // screen only until the save button writes them, while the mode flag itself is stored
            // at once.
            case R.id.ks:
                    koefic.setVisibility(View.GONE);
                    koef.setText("1.0");
                    wozd.setText("2");
                ed.putBoolean("wozdux", false);
                Toast.makeText(this,"ДАСК", Toast.LENGTH_SHORT).show();
                ed.apply();
                dasvFrame.setBackgroundColor(0x761806ba);
                daskFrame.setBackgroundColor(0xff68ff54);
                break;

            // Mirror of the ДАСК case: it shows the koefic row again and restores the ДАСВ presets
            // 1.1 and 40.
            case R.id.ws:
                koefic.setVisibility(View.VISIBLE);
                koef.setText("1.1");
                wozd.setText("40");
                ed.putBoolean("wozdux", true);
                Toast.makeText(this,"ДАСВ", Toast.LENGTH_SHORT).show();
                ed.apply();
                daskFrame.setBackgroundColor(0x761806ba);
                dasvFrame.setBackgroundColor(0xff68ff54);

                break;

            default:
                break;
        }
    }
}
