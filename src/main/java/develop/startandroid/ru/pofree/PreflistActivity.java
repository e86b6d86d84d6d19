/*
 * Shows six stored value sets, slots 1, 2, 3, 5, 6 and 7, each kept in the "main"
 * SharedPreferences under keys ending in its number, and lets the user pick one with a group of
 * switches that act like radio buttons. onCreate and onWindowFocusChanged read the slot named by
 * the "number" key into four TextViews, and each switch handler reloads those views from its own
 * slot. bac copies the shown values to unsuffixed keys, returns them to the caller as result
 * extras and finishes. s5, s6 and s7 record a slot and open PropActivity; the propOtkryt flag
 * makes the next focus gain reload everything.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One onClick serves every registered view; it dispatches on the view id, so each id wired in
 * onCreate needs a matching case there or the click falls through to the default and does nothing.
 */
public class PreflistActivity extends Activity implements View.OnClickListener {
    private Switch CheckBox;
    private Switch CheckBox2;
    private Switch CheckBox3;
    private TextView save1;
    private TextView save2;
    private TextView save3;
    private TextView save5;
    private TextView save6;
    private TextView save7;
    private Switch CheckBox5;
    private Switch CheckBox6;
    private Switch CheckBox7;
    /**
     * Slot names read from the "nameN" keys; ext5, ext6 and ext7 also decide whether their labels
     * are replaced and turned blue.
     */
    private String ext2;
    private String ext3;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext;
    private EditText okruglenie;
    private TextView beznasos;
    private TextView top;
    private TextView nasos;
    private TextView ru;
    private TextView mar;
    /**
     * Values last read from a slot. They are only overwritten when a slot matches, so a "number"
     * outside 1, 2, 3, 5, 6, 7 leaves the previous contents in place.
     */
    private String top0;
    private String nasos0;
    private String beznasos0;
    private String rub0;
    /**
     * Set by s5, s6 and s7 just before PropActivity starts; cleared by onWindowFocusChanged after
     * the one reload it triggers.
     */
    private boolean propOtkryt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preflist);
        // Every method here opens the same "main" file, so anything written through one editor is
        // visible to the others.
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Button button = (Button)findViewById(R.id.button3);
        button.setOnClickListener(this);
        CheckBox = (Switch) findViewById(R.id.checkBox);
        CheckBox2 = (Switch) findViewById(R.id.checkBox2);
        CheckBox3 = (Switch) findViewById(R.id.checkBox3);
        CheckBox5 = (Switch) findViewById(R.id.checkBox5);
        CheckBox6 = (Switch) findViewById(R.id.checkBox6);
        CheckBox7 = (Switch) findViewById(R.id.checkBox7);
        CheckBox.setOnClickListener(this);
        CheckBox2.setOnClickListener(this);
        CheckBox3.setOnClickListener(this);
        CheckBox5.setOnClickListener(this);
        CheckBox6.setOnClickListener(this);
        CheckBox7.setOnClickListener(this);
        save1 = (TextView) findViewById(R.id.textView9);
        okruglenie = (EditText) findViewById(R.id.okruglenie);
        save2 = (TextView) findViewById(R.id.textView10);
        save3 = (TextView) findViewById(R.id.textView11);
        save5 = (TextView) findViewById(R.id.textView57);
        save6 = (TextView) findViewById(R.id.textView62);
        save7 = (TextView) findViewById(R.id.textView63);
        mar = (TextView) findViewById(R.id.mar);
        save1.setOnClickListener(this);
        save2.setOnClickListener(this);
        save3.setOnClickListener(this);
        save5.setOnClickListener(this);
        save6.setOnClickListener(this);
        save7.setOnClickListener(this);
        top = (TextView) findViewById(R.id.pr);
        nasos = (TextView) findViewById(R.id.cn);
        beznasos = (TextView) findViewById(R.id.bn);
        ru = (TextView) findViewById(R.id.ru);
        // Runs before any slot is read, so slots 2, 3, 5, 6 and 7 already hold a "my_rubN" value
        // of "0" when they have none of their own.
        proverca();
        // The text is restored only when a value was saved earlier; otherwise the field keeps its
        // layout text.
        if (sPref.contains("okruglenie")) okruglenie.setText(sPref.getString("okruglenie",""));
        // "number" picks both the checked switch and the keys to read. For example, number 3
        // checks CheckBox3 and reads my_stringtop3, my_stringnasos3, my_stringbeznasos3 and
        // my_rub3. Because the ifs compare against distinct values, at most one branch runs.
        if (sPref.contains("number")){
            if (sPref.getInt("number",0) == 1) {
                CheckBox.setChecked(true);
                top0 = sPref.getString("my_stringtop1", "");
                nasos0 = sPref.getString("my_stringnasos1", "");
                beznasos0 = sPref.getString("my_stringbeznasos1", "");
                rub0 = sPref.getString("my_rub1", "");

            }
            if (sPref.getInt("number",0) == 2) {
                CheckBox2.setChecked(true);
                top0 = sPref.getString("my_stringtop2", "");
                nasos0 = sPref.getString("my_stringnasos2", "");
                beznasos0 = sPref.getString("my_stringbeznasos2", "");
                rub0 = sPref.getString("my_rub2", "");
            }
            if (sPref.getInt("number",0) == 3) {
                CheckBox3.setChecked(true);
                top0 = sPref.getString("my_stringtop3", "");
                nasos0 = sPref.getString("my_stringnasos3", "");
                beznasos0 = sPref.getString("my_stringbeznasos3", "");
                rub0 = sPref.getString("my_rub3", "");
            }
            if (sPref.getInt("number",0) == 5) {
                CheckBox5.setChecked(true);
                top0 = sPref.getString("my_stringtop5", "");
                nasos0 = sPref.getString("my_stringnasos5", "");
                beznasos0 = sPref.getString("my_stringbeznasos5", "");
                rub0 = sPref.getString("my_rub5", "");
            }
            if (sPref.getInt("number",0) == 6) {
                CheckBox6.setChecked(true);
                top0 = sPref.getString("my_stringtop6", "");
                nasos0 = sPref.getString("my_stringnasos6", "");
                beznasos0 = sPref.getString("my_stringbeznasos6", "");
                rub0 = sPref.getString("my_rub6", "");
            }
            if (sPref.getInt("number",0) == 7) {
                CheckBox7.setChecked(true);
                top0 = sPref.getString("my_stringtop7", "");
                nasos0 = sPref.getString("my_stringnasos7", "");
                beznasos0 = sPref.getString("my_stringbeznasos7", "");
                rub0 = sPref.getString("my_rub7", "");
            }
            top.setText(top0);
            nasos.setText(nasos0);
            beznasos.setText(beznasos0);
            ru.setText(rub0);
        }
        // Only labels 5 to 7 are restored from saved names; labels 1 to 3 keep the text from the
        // layout. Blue marks a label that has a stored name.
        ext5 = sPref.getString("name5", "");
        ext6 = sPref.getString("name6", "");
        ext7 = sPref.getString("name7", "");
        if (!ext5.equals("")){
            save5.setText(ext5);
            save5.setTextColor(Color.BLUE);
        }
        if (!ext6.equals("")){
            save6.setText(ext6);
            save6.setTextColor(Color.BLUE);
        }
        if (!ext7.equals("")){
            save7.setText(ext7);
            save7.setTextColor(Color.BLUE);
        }
        // Runs after the slot values are set, so a blank stored value is shown as "0" too. For
        // example, my_stringnasos2 = "" shows nasos as "0".
        if (top.getText().toString().equals("")) top.setText("0");
        if (nasos.getText().toString().equals("")) nasos.setText("0");
        if (beznasos.getText().toString().equals("")) beznasos.setText("0");
        if (ru.getText().toString().equals("")) ru.setText("0");
    }
    @Override
    public void onClick(View v) {
        // The switches load a slot, button3 saves and closes, labels 9 to 11 show only a
        // demo-restriction notice, and labels 57, 62 and 63 open the editor for slots 5 to 7.
        switch (v.getId()) {
            case R.id.checkBox3:
                onclikprob();
                break;
            case R.id.checkBox5:
                onclikbn5();
                break;
            case R.id.checkBox6:
                onclikbn6();
                break;
            case R.id.checkBox7:
                onclikbn7();
                break;
            case R.id.checkBox2:
                oncliksn();
                break;
            case R.id.checkBox:
                onclikbn();
                break;
            case R.id.button3:
                bac();
                break;
            case R.id.textView9:
                // The message reads "restricted in the Demo version"; nothing is stored or opened
                // for these labels.
                Toast.makeText(this,"ограничено в Демо версии", Toast.LENGTH_SHORT).show();
                break;
            case R.id.textView10:
                Toast.makeText(this,"ограничено в Демо версии", Toast.LENGTH_SHORT).show();
                break;
            case R.id.textView11:
                Toast.makeText(this,"ограничено в Демо версии", Toast.LENGTH_SHORT).show();
                break;
            case R.id.textView57:
                s5();
                break;
            case R.id.textView62:
                s6();
                break;
            case R.id.textView63:
                s7();
                break;
            default:
                break;
        }
    }
    /**
     * When the switch is now on, the other five are turned off so at most one stays checked.
     * Calling setChecked from code does not fire OnClickListener, so this does not recurse into
     * the other handlers. The slot is loaded whether the user turned the switch on or off.
     */
    private void onclikbn() {
        if (CheckBox.isChecked()){
        CheckBox2.setChecked(false);
        CheckBox3.setChecked(false);
        CheckBox5.setChecked(false);
        CheckBox6.setChecked(false);
        CheckBox7.setChecked(false);
    }
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        // Presence of the top key gates the whole slot: if my_stringtop1 was never saved, every
        // view keeps its current text. The slot name goes into mar, not into a switch label.
        if (sPref.contains("my_stringtop1")) {
            rub0 = sPref.getString("my_rub1", "");
            top0 = sPref.getString("my_stringtop1", "");
            nasos0 = sPref.getString("my_stringnasos1", "");
            beznasos0 = sPref.getString("my_stringbeznasos1", "");
            ext = sPref.getString("name1", "");
            top.setText(top0);
            nasos.setText(nasos0);
            beznasos.setText(beznasos0);
            mar.setText(ext);
            ru.setText(rub0);
        }

    }
    /**
     * Same pattern as onclikbn for slot 5; reading name5 also refreshes ext5, which is what
     * onCreate uses for the label.
     */
    private void onclikbn5() {
        if (CheckBox5.isChecked()){
        CheckBox2.setChecked(false);
        CheckBox3.setChecked(false);
        CheckBox.setChecked(false);
        CheckBox6.setChecked(false);
        CheckBox7.setChecked(false);
    }
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        if (sPref.contains("my_stringtop5")) {
            rub0 = sPref.getString("my_rub5", "");
            top0 = sPref.getString("my_stringtop5", "");
            nasos0 = sPref.getString("my_stringnasos5", "");
            beznasos0 = sPref.getString("my_stringbeznasos5", "");
            ext5 = sPref.getString("name5", "");
            top.setText(top0);
            nasos.setText(nasos0);
            beznasos.setText(beznasos0);
            mar.setText(ext5);
            ru.setText(rub0);
        }

    }
    /**
     * Slot 6 version of the same switch-and-load logic, keyed by my_stringtop6.
     */
    private void onclikbn6() {
        if (CheckBox6.isChecked()){
        CheckBox2.setChecked(false);
        CheckBox3.setChecked(false);
        CheckBox.setChecked(false);
        CheckBox5.setChecked(false);
        CheckBox7.setChecked(false);
    }
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        if (sPref.contains("my_stringtop6")) {
            rub0 = sPref.getString("my_rub6", "");
            top0 = sPref.getString("my_stringtop6", "");
            nasos0 = sPref.getString("my_stringnasos6", "");
            beznasos0 = sPref.getString("my_stringbeznasos6", "");
            ext6 = sPref.getString("name6", "");
            top.setText(top0);
            nasos.setText(nasos0);
            beznasos.setText(beznasos0);
            mar.setText(ext6);
            ru.setText(rub0);
        }

    }
    /**
     * Slot 7 version of the same switch-and-load logic, keyed by my_stringtop7.
     */
    private void onclikbn7() {
        if (CheckBox7.isChecked()){
        CheckBox2.setChecked(false);
        CheckBox3.setChecked(false);
        CheckBox.setChecked(false);
        CheckBox6.setChecked(false);
        CheckBox5.setChecked(false);
    }
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        if (sPref.contains("my_stringtop7")) {
            rub0 = sPref.getString("my_rub7", "");
            top0 = sPref.getString("my_stringtop7", "");
            nasos0 = sPref.getString("my_stringnasos7", "");
            beznasos0 = sPref.getString("my_stringbeznasos7", "");
            ext7 = sPref.getString("name7", "");
            top.setText(top0);
            nasos.setText(nasos0);
            beznasos.setText(beznasos0);
            mar.setText(ext7);
            ru.setText(rub0);
        }

    }
    /**
     * Slot 2 version; the only difference is that ru is set before mar.
     */
    private void oncliksn() {
        if (CheckBox2.isChecked()){
        CheckBox.setChecked(false);
        CheckBox3.setChecked(false);
        CheckBox5.setChecked(false);
        CheckBox6.setChecked(false);
        CheckBox7.setChecked(false);
    }
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        if (sPref.contains("my_stringtop2")) {
            rub0 = sPref.getString("my_rub2", "");
            top0 = sPref.getString("my_stringtop2", "");
            nasos0 = sPref.getString("my_stringnasos2", "");
            beznasos0 = sPref.getString("my_stringbeznasos2", "");
            ext2 = sPref.getString("name2", "");
            top.setText(top0);
            nasos.setText(nasos0);
            beznasos.setText(beznasos0);
            ru.setText(rub0);
            mar.setText(ext2);
        }

    }
    /**
     * Slot 3 version, keyed by my_stringtop3, with the name read from name3.
     */
    private void onclikprob() {
        if (CheckBox3.isChecked()){
        CheckBox2.setChecked(false);
        CheckBox.setChecked(false);
        CheckBox5.setChecked(false);
        CheckBox6.setChecked(false);
        CheckBox7.setChecked(false);
    }
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        if (sPref.contains("my_stringtop3")) {
            rub0 = sPref.getString("my_rub3", "");
            top0 = sPref.getString("my_stringtop3", "");
            nasos0 = sPref.getString("my_stringnasos3", "");
            beznasos0 = sPref.getString("my_stringbeznasos3", "");
            ext3 = sPref.getString("name3", "");
            top.setText(top0);
            nasos.setText(nasos0);
            beznasos.setText(beznasos0);
            mar.setText(ext3);
            ru.setText(rub0);
        }

    }
    /**
     * Saves whatever the four views show right now, not what is stored in a slot, and then hands
     * the same strings back to the activity that started this one.
     */
    private void bac() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor editor = sPref.edit();
        String tops = top.getText().toString();
        // Unsuffixed keys hold the active values, kept apart from the per-slot keys that the
        // switch handlers read.
        editor.putString("my_stringtop", tops);
        String nas = nasos.getText().toString();
        editor.putString("my_stringnasos", nas);
        String beznas = beznasos.getText().toString();
        editor.putString("my_stringbeznasos", beznas);
        String rus = ru.getText().toString();
        editor.putString("my_rub", rus);
        // If no switch is checked, value stays "", "number" and "my_string" are not written, the
        // previous number is kept and the "nam" extra is empty.
        String value = "";
        // The ifs are independent, so if several switches were checked the last one would win; the
        // switch handlers keep at most one checked.
        if (CheckBox.isChecked()) {
            value = save1.getText().toString();
            editor.putString("my_string", value);
            editor.putInt("number",1);
        }
        if (CheckBox2.isChecked()) {
            value = save2.getText().toString();
            editor.putString("my_string", value);
            editor.putInt("number",2);
        }
        if (CheckBox3.isChecked()) {
            value = save3.getText().toString();
            editor.putString("my_string", value);
            editor.putInt("number",3);
        }
        if (CheckBox5.isChecked()) {
            value = save5.getText().toString();
            editor.putString("my_string", value);
            editor.putInt("number",5);
        }
        if (CheckBox6.isChecked()) {
            value = save6.getText().toString();
            editor.putString("my_string", value);
            editor.putInt("number",6);
        }
        if (CheckBox7.isChecked()) {
            value = save7.getText().toString();
            editor.putString("my_string", value);
            editor.putInt("number",7);
        }
        // The text is stored exactly as typed, including empty, with no check on its content.
        String okrg = okruglenie.getText().toString();
        editor.putString("okruglenie", okrg);
        Toast.makeText(this, "Сохранено", Toast.LENGTH_SHORT).show();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the values are readable before finish runs.
        editor.apply();
        // Extras "tops", "nas", "beznas", "rus" and "nam" carry the saved strings, and RESULT_OK
        // tells the caller to read them.
        Intent intent = new Intent();
        intent.putExtra("tops", tops);
        intent.putExtra("nas", nas);
        intent.putExtra("beznas", beznas);
        intent.putExtra("rus", rus);
        intent.putExtra("nam", value);
        setResult(RESULT_OK, intent);
        finish();
    }
    private void s1() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("number",1);
        ed.putString("name1", save1.getText().toString());
        ed.apply();
        Intent intent = new Intent(this, PropActivity.class);
        propOtkryt = true;
        startActivity(intent);
    }
    private void s2() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("number",2);
        ed.putString("name2", save2.getText().toString());
        ed.apply();
        Intent intent = new Intent(this, PropActivity.class);
        propOtkryt = true;
        startActivity(intent);
    }
    private void s3() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("number",3);
        ed.putString("name3", save3.getText().toString());
        ed.apply();
        Intent intent = new Intent(this, PropActivity.class);
        propOtkryt = true;
        startActivity(intent);
    }
    /**
     * Writes number 5 and the current label text as name5 before starting PropActivity, so the
     * reload on return checks switch 5. The flag is set before startActivity so the focus gain on
     * return can see it.
     */
    private void s5() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("number",5);
        ed.putString("name5", save5.getText().toString());
        ed.apply();
        Intent intent = new Intent(this, PropActivity.class);
        propOtkryt = true;
        startActivity(intent);
    }
    /**
     * Same as s5 for slot 6, writing number 6 and name6.
     */
    private void s6() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("number",6);
        ed.putString("name6", save6.getText().toString());
        ed.apply();
        Intent intent = new Intent(this, PropActivity.class);
        propOtkryt = true;
        startActivity(intent);
    }
    /**
     * Same as s5 for slot 7, writing number 7 and name7.
     */
    private void s7() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("number",7);
        ed.putString("name7", save7.getText().toString());
        ed.apply();
        Intent intent = new Intent(this, PropActivity.class);
        propOtkryt = true;
        startActivity(intent);
    }
    /**
     * Runs when the window regains focus on the return from PropActivity, so values edited there
     * are re-read from "main" and shown here without recreating the activity. Other focus changes
     * keep the switch the user has chosen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // A focus loss, or a focus gain with the flag clear, skips the whole block.
        if (hasFocus && propOtkryt)
        {
            // Cleared first, so only the first focus gain after PropActivity reloads; later focus
            // changes leave the user's choice alone.
            propOtkryt = false;
            // Everything is switched off before the stored "number" turns one back on, so a slot
            // chosen in PropActivity replaces the earlier selection.
            CheckBox.setChecked(false);
            CheckBox2.setChecked(false);
            CheckBox3.setChecked(false);
            CheckBox5.setChecked(false);
            CheckBox6.setChecked(false);
            CheckBox7.setChecked(false);
            SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
            // Same mapping as onCreate; if "number" is missing, the views and switches are left as
            // they are, except that all switches stay off.
            if (sPref.contains("number")){
                if (sPref.getInt("number",0) == 1) {
                    CheckBox.setChecked(true);
                    top0 = sPref.getString("my_stringtop1", "");
                    nasos0 = sPref.getString("my_stringnasos1", "");
                    beznasos0 = sPref.getString("my_stringbeznasos1", "");
                    rub0 = sPref.getString("my_rub1", "");
                }
                if (sPref.getInt("number",0) == 2) {
                    CheckBox2.setChecked(true);
                    top0 = sPref.getString("my_stringtop2", "");
                    nasos0 = sPref.getString("my_stringnasos2", "");
                    beznasos0 = sPref.getString("my_stringbeznasos2", "");
                    rub0 = sPref.getString("my_rub2", "");
                }
                if (sPref.getInt("number",0) == 3) {
                    CheckBox3.setChecked(true);
                    top0 = sPref.getString("my_stringtop3", "");
                    nasos0 = sPref.getString("my_stringnasos3", "");
                    beznasos0 = sPref.getString("my_stringbeznasos3", "");
                    rub0 = sPref.getString("my_rub3", "");
                }
                if (sPref.getInt("number",0) == 5) {
                    CheckBox5.setChecked(true);
                    top0 = sPref.getString("my_stringtop5", "");
                    nasos0 = sPref.getString("my_stringnasos5", "");
                    beznasos0 = sPref.getString("my_stringbeznasos5", "");
                    rub0 = sPref.getString("my_rub5", "");
                }
                if (sPref.getInt("number",0) == 6) {
                    CheckBox6.setChecked(true);
                    top0 = sPref.getString("my_stringtop6", "");
                    nasos0 = sPref.getString("my_stringnasos6", "");
                    beznasos0 = sPref.getString("my_stringbeznasos6", "");
                    rub0 = sPref.getString("my_rub6", "");
                }
                if (sPref.getInt("number",0) == 7) {
                    CheckBox7.setChecked(true);
                    top0 = sPref.getString("my_stringtop7", "");
                    nasos0 = sPref.getString("my_stringnasos7", "");
                    beznasos0 = sPref.getString("my_stringbeznasos7", "");
                    rub0 = sPref.getString("my_rub7", "");
                }
                top.setText(top0);
                nasos.setText(nasos0);
                beznasos.setText(beznasos0);
                ru.setText(rub0);
            }
            // A name that is still empty leaves the label's current text and color unchanged.
            ext5 = sPref.getString("name5", "");
            ext6 = sPref.getString("name6", "");
            ext7 = sPref.getString("name7", "");
            if (!ext5.equals("")){
                save5.setText(ext5);
                save5.setTextColor(Color.BLUE);
            }
            if (!ext6.equals("")){
                save6.setText(ext6);
                save6.setTextColor(Color.BLUE);
            }
            if (!ext7.equals("")){
                save7.setText(ext7);
                save7.setTextColor(Color.BLUE);
            }
            // Same blank-to-"0" fallback as onCreate, applied after the reload.
            if (top.getText().toString().equals("")) top.setText("0");
            if (nasos.getText().toString().equals("")) nasos.setText("0");
            if (beznasos.getText().toString().equals("")) beznasos.setText("0");
            if (ru.getText().toString().equals("")) ru.setText("0");
        }
    }
    /**
     * Seeds "0" for my_rub2, my_rub3, my_rub5, my_rub6 and my_rub7 only when absent, so existing
     * values are never overwritten; slot 1 is not seeded. One editor is shared, and each apply
     * writes every edit made on it so far.
     */
    private void proverca() {
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        Editor ed = sPref.edit();
        if (!sPref.contains("my_rub2")){
            ed.putString("my_rub2", "0");
            ed.apply();
        }
        if (!sPref.contains("my_rub3")){
            ed.putString("my_rub3", "0");
            ed.apply();
        }
        if (!sPref.contains("my_rub5")){
            ed.putString("my_rub5", "0");
            ed.apply();
        }
        if (!sPref.contains("my_rub6")){
            ed.putString("my_rub6", "0");
            ed.apply();
        }
        if (!sPref.contains("my_rub7")){
            ed.putString("my_rub7", "0");
            ed.apply();
        }
    }
}
