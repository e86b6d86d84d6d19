/*
 * Shows an editing form of five text fields and fills it from the "main" preferences slot selected
 * by the stored integer "number", then writes the form back when the save button is tapped.
 * onCreate reads the keys whose suffix equals "number". save() puts defaults into blank fields,
 * writes the values under unsuffixed keys and under the same numbered keys, applies them, and
 * closes the screen. Each method reads "number" at the moment it runs, so if "number" changes
 * between them, the save goes to a different slot. The back button is overridden and only shows a
 * hint, so within this class only save() calls finish().
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PropActivity extends Activity implements View.OnClickListener {

    /**
     * etText holds a name. The other four fields hold values stored as strings under the top,
     * nasos, beznasos and rub keys.
     */
    private EditText etText,top,nasos,beznasos,rub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.properts);

        Button btnSave = (Button) findViewById(R.id.button2);
        btnSave.setOnClickListener(this);


        rub = (EditText) findViewById(R.id.rub);
        top = (EditText) findViewById(R.id.top);
        nasos=(EditText)findViewById(R.id.nasos);
        beznasos = (EditText) findViewById(R.id.beznasos);
        etText = (EditText) findViewById(R.id.etText);
        // Fields keep their layout text unless "number" exists. A stored number outside 1, 2, 3,
        // 5, 6 and 7 matches no branch and also leaves them unchanged. Within a matching slot, a
        // missing key fills its field with an empty string.
        SharedPreferences sp = getSharedPreferences("main",MODE_PRIVATE);
        if (sp.contains("number")) {
            // Example for slot 1: with number 1 the fields receive name1, my_stringtop1,
            // my_stringnasos1, my_stringbeznasos1 and my_rub1. The other blocks follow the same
            // pattern with their own suffix.
            if (sp.getInt("number", 0) == 1) {
                etText.setText(sp.getString("name1", ""));
                top.setText(sp.getString("my_stringtop1", ""));
                nasos.setText(sp.getString("my_stringnasos1", ""));
                beznasos.setText(sp.getString("my_stringbeznasos1",""));
                rub.setText(sp.getString("my_rub1",""));
            }
            if (sp.getInt("number", 0) == 2) {
                etText.setText(sp.getString("name2", ""));
                top.setText(sp.getString("my_stringtop2", ""));
                nasos.setText(sp.getString("my_stringnasos2", ""));
                beznasos.setText(sp.getString("my_stringbeznasos2",""));
                rub.setText(sp.getString("my_rub2",""));
            }
            if (sp.getInt("number", 0) == 3) {
                etText.setText(sp.getString("name3", ""));
                top.setText(sp.getString("my_stringtop3", ""));
                nasos.setText(sp.getString("my_stringnasos3", ""));
                beznasos.setText(sp.getString("my_stringbeznasos3",""));
                rub.setText(sp.getString("my_rub3",""));
            }
            if (sp.getInt("number", 0) == 5) {
                etText.setText(sp.getString("name5", ""));
                top.setText(sp.getString("my_stringtop5", ""));
                nasos.setText(sp.getString("my_stringnasos5", ""));
                beznasos.setText(sp.getString("my_stringbeznasos5",""));
                rub.setText(sp.getString("my_rub5",""));
            }
            if (sp.getInt("number", 0) == 6) {
                etText.setText(sp.getString("name6", ""));
                top.setText(sp.getString("my_stringtop6", ""));
                nasos.setText(sp.getString("my_stringnasos6", ""));
                beznasos.setText(sp.getString("my_stringbeznasos6",""));
                rub.setText(sp.getString("my_rub6",""));
            }
            if (sp.getInt("number", 0) == 7) {
                etText.setText(sp.getString("name7", ""));
                top.setText(sp.getString("my_stringtop7", ""));
                nasos.setText(sp.getString("my_stringnasos7", ""));
                beznasos.setText(sp.getString("my_stringbeznasos7",""));
                rub.setText(sp.getString("my_rub7",""));
            }
        }
    }
    /**
     * Only the save button registers this listener, so the switch has a single case.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button2:
                save();
                break;

        }
    }
    private void save(){

        // Blank fields are overwritten in the views before anything is read, so no saved key gets
        // an empty string. An empty top field is stored as "0" and an empty name as "ПА..".
        if (etText.getText().toString().equals("")) {
            etText.setText("ПА..");
        }

        if (top.getText().toString().equals("")) {
            top.setText("0");
        }

        if (nasos.getText().toString().equals("")) {
            nasos.setText("0");
        }

        if (beznasos.getText().toString().equals("")) {
            beznasos.setText("0");
        }
        if (rub.getText().toString().equals("")) {
            rub.setText("0");
        }

        // This is the same "main" file that onCreate and the settings screen read. The editor
        // collects every put below, and nothing is stored until apply().
        SharedPreferences sp = getSharedPreferences("main",MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();

        // заносим в змеенные
        ed.putString("my_string", etText.getText().toString());
        ed.putString("my_stringtop", top.getText().toString());
        ed.putString("my_stringnasos", nasos.getText().toString());
        ed.putString("my_stringbeznasos", beznasos.getText().toString());
        ed.putString("my_rub",rub.getText().toString());

        // заносим ващу пачку в определенную память
        if (sp.getInt("number",0) == 1) {
            // The slot is chosen from the value of "number" read now, not the one onCreate used. A
            // number that matches no block writes only the unsuffixed keys above.
            ed.putString("name1", etText.getText().toString());
            ed.putString("my_stringtop1", top.getText().toString());
            ed.putString("my_stringnasos1", nasos.getText().toString());
            ed.putString("my_stringbeznasos1", beznasos.getText().toString());
            ed.putString("my_rub1",rub.getText().toString());
        }
        if (sp.getInt("number",0) == 2) {
            ed.putString("name2", etText.getText().toString());
            ed.putString("my_stringtop2", top.getText().toString());
            ed.putString("my_stringnasos2", nasos.getText().toString());
            ed.putString("my_stringbeznasos2", beznasos.getText().toString());
            ed.putString("my_rub2",rub.getText().toString());
        }
        if (sp.getInt("number",0) == 3) {
            ed.putString("name3", etText.getText().toString());
            ed.putString("my_stringtop3", top.getText().toString());
            ed.putString("my_stringnasos3", nasos.getText().toString());
            ed.putString("my_stringbeznasos3", beznasos.getText().toString());
            ed.putString("my_rub3",rub.getText().toString());
        }
        if (sp.getInt("number",0) == 5) {
            ed.putString("name5", etText.getText().toString());
            ed.putString("my_stringtop5", top.getText().toString());
            ed.putString("my_stringnasos5", nasos.getText().toString());
            ed.putString("my_stringbeznasos5", beznasos.getText().toString());
            ed.putString("my_rub5",rub.getText().toString());
        }
        if (sp.getInt("number",0) == 6) {
            ed.putString("name6", etText.getText().toString());
            ed.putString("my_stringtop6", top.getText().toString());
            ed.putString("my_stringnasos6", nasos.getText().toString());
            ed.putString("my_stringbeznasos6", beznasos.getText().toString());
            ed.putString("my_rub6",rub.getText().toString());
        }
        if (sp.getInt("number",0) == 7) {
            ed.putString("name7", etText.getText().toString());
            ed.putString("my_stringtop7", top.getText().toString());
            ed.putString("my_stringnasos7", nasos.getText().toString());
            ed.putString("my_stringbeznasos7", beznasos.getText().toString());
            ed.putString("my_rub7",rub.getText().toString());
        }
        // сохраняем изменения
        ed.apply();
        // apply() writes to disk asynchronously, so the toast and finish() run without waiting for
        // the write. The in-memory preferences already hold the new values for the next screen to
        // read.
        Toast.makeText(PropActivity.this, "Сохранено", Toast.LENGTH_SHORT).show();
        finish();
    }
    /**
     * Without the super call the back key never closes this screen. It only shows a reminder, so
     * the save button is the way out.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText (this, "Сохраните параметры", Toast.LENGTH_SHORT).show();
    }
}
