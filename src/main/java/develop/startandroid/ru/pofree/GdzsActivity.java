/*
 * Collects an entry time, an optional exit time and numbers for five entries, computes the minutes
 * between the two times and passes everything to GdzsOtvetActivity. Both times come from one
 * shared TimePickerDialog. The cl field records which text field opened it, so onTimeSet knows
 * whether to fill the entry time (chv, minv) or the exit time (cho, mino); choosing an exit time
 * also enables the five exit number fields. On start the activity opens PrefGdzsActivity when
 * "main" preferences lack the "balon" key. Closing the activity takes two back presses within 4
 * seconds.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Date;

public class GdzsActivity extends Activity implements View.OnClickListener {
    /**
     * cho and mino hold the exit hour and minute, and chv and minv the entry hour and minute, all
     * set in onTimeSet. They stay 0 until a time is picked, and otvet adds them to its intent
     * either way.
     */
    private int cho;
    private int chv;
    private int mino;
    private int minv;
    /**
     * Seeded from the device clock in onCreate and used as the picker's starting time; each picked
     * time overwrites it.
     */
    private int myHour;
    private int myMinute;
    private final int DIALOG_TIME = 1;
    private Intent intent;
    private TextView  T_VH, T_OCH,G1VO,G2VO,G3VO,G4VO,G5VO,G1V,G2V,G3V,G4V,G5V;
    private CheckBox CheckBox1;
    /**
     * Back-press guard: true from the first press until the Handler clears it 4000 ms later.
     */
    private  Boolean exit = false;
    /**
     * Which field opened the picker: 1 for entry, 2 for exit, 0 before any pick.
     */
    private int cl = 0;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdzs);
        Button pref = (Button) findViewById(R.id.button6);
        pref.setOnClickListener(this);
        Button form = (Button) findViewById(R.id.button9);
        form.setOnClickListener(this);
        Button otvet = (Button) findViewById(R.id.button7);
        otvet.setOnClickListener(this);
        SharedPreferences pref1 = this.getSharedPreferences("main", Activity.MODE_PRIVATE);
        // The branch is empty because only a missing "balon" key matters, and in that case the
        // settings screen opens over this one.
        if(pref1.contains("balon")) {
        } else {
            startActivity(new Intent(this, PrefGdzsActivity.class));


        }

        Date currentDate = new Date();

        myHour = currentDate.getHours();
        myMinute = currentDate.getMinutes();
        T_OCH = (TextView) findViewById(R.id.editText2);
        T_OCH.setOnClickListener(this);
        T_VH = (TextView) findViewById(R.id.editText);
        T_VH.setOnClickListener(this);
        Button info = (Button) findViewById(R.id.info);
        info.setOnClickListener(this);
        G1V=(TextView) findViewById(R.id.editText5);
        G2V=(TextView) findViewById(R.id.editText7);
        G3V=(TextView) findViewById(R.id.editText9);
        G4V=(TextView) findViewById(R.id.editText11);
        G5V=(TextView) findViewById(R.id.editText13);
        G1VO=(TextView) findViewById(R.id.editText6);
        G2VO=(TextView) findViewById(R.id.editText8);
        G3VO=(TextView) findViewById(R.id.editText10);
        G4VO=(TextView) findViewById(R.id.editText12);
        G5VO=(TextView) findViewById(R.id.editText14);
        // The exit fields take no keyboard input until an exit time is chosen; onTimeSet then
        // switches them to numeric input.
        G1VO.setInputType(InputType.TYPE_NULL);
        G2VO.setInputType(InputType.TYPE_NULL);
        G3VO.setInputType(InputType.TYPE_NULL);
        G4VO.setInputType(InputType.TYPE_NULL);
        G5VO.setInputType(InputType.TYPE_NULL);
        CheckBox1=(CheckBox)findViewById(R.id.checkBox4);

            }

            @Override
            public void onClick(View v) {
                // Dispatch goes by view id: button6 opens settings, button7 sends results, button9
                // opens the "norm" 6 screen.
                switch (v.getId()) {
                    case R.id.button6:
                        pref();
                        break;
                    case R.id.button7:
                        otvet();
                        break;
                    case R.id.button9:
                        form();
                        break;
                    // The two time fields open the shared time picker, and the info button opens
                    // the "norm" 6000 screen.
                    case R.id.editText:
                        onclick();
                        break;
                    case R.id.editText2:
                        onclick2();
                        break;
                    case R.id.info:
                        info();
                        break;


                }
            }

    private void onclick2(){
       // cl is set after showDialog returns, which is still before the user can confirm a time,
       // because the choice arrives later through myCallBack.
       showDialog(DIALOG_TIME);
        cl=2;
    }
    private void onclick() {
        showDialog(DIALOG_TIME);
        cl=1;
    }

    /**
     * Activity calls this only the first time an id is shown and then reuses the same dialog, so
     * myHour and myMinute set its starting time only once.
     */
    @Override

    protected Dialog onCreateDialog(int id) {

        switch (id) {

            case DIALOG_TIME:

            return new TimePickerDialog(this,

                        myCallBack, myHour, myMinute, true);

            }

            return super.onCreateDialog(id);

    }

    TimePickerDialog.OnTimeSetListener myCallBack = new

            TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    myHour = hourOfDay;

                    myMinute = minute;
                    // Minutes under 10 are zero-padded by overwriting the text just set, but hours
                    // are not: hour 9 and minute 5 show as "9:05".
                    if(cl==1){
                        T_VH.setText(String.valueOf(myHour) + ":" +

                                String.valueOf(myMinute));
                        if (myMinute<10){
                            T_VH.setText(String.valueOf(myHour) + ":" +"0"+

                                    String.valueOf(myMinute));
                        }

                        // chv and minv are written only for the entry field, so picking an exit
                        // time never changes the entry values.
                        chv=myHour;

                        minv=myMinute;
                        System.out.println("gdzs " + chv + " : " + minv);
                    }
                    if(cl==2){
                        T_OCH.setText(String.valueOf(myHour) + ":" +

                                String.valueOf(myMinute));
                        if (myMinute<10){
                            T_OCH.setText(String.valueOf(myHour) + ":" +"0"+

                                    String.valueOf(myMinute));
                        }

                        cho=myHour;

                        mino=myMinute;
                        // Each of the five exit fields is made visible and numeric, after which
                        // the user can type readings into them.
                        G1VO.setVisibility(View.VISIBLE);
                        G1VO.setInputType(InputType.TYPE_CLASS_NUMBER);
                        G2VO.setVisibility(View.VISIBLE);
                        G2VO.setInputType(InputType.TYPE_CLASS_NUMBER);
                        G3VO.setVisibility(View.VISIBLE);
                        G3VO.setInputType(InputType.TYPE_CLASS_NUMBER);
                        G4VO.setVisibility(View.VISIBLE);
                        G4VO.setInputType(InputType.TYPE_CLASS_NUMBER);
                        G5VO.setVisibility(View.VISIBLE);
                        G5VO.setInputType(InputType.TYPE_CLASS_NUMBER);

                    }

                }

            };

    private void pref(){
        this.startActivity(new Intent(this, PrefGdzsActivity.class));
    }
    private void form(){
        intent = new Intent(this, NornatiweActivity.class);
        // The "norm" extra selects what NornatiweActivity shows: 6 from here and 6000 from info().
        intent.putExtra("norm", 6);
        startActivity(intent);

    }

    private void info(){
        intent = new Intent(this, NornatiweActivity.class);
        intent.putExtra("norm", 6000);
        startActivity(intent);

    }

    private void otvet(){

        // Only non-empty fields are parsed as int and added, so the intent has no key at all for a
        // blank field.
        Intent intent = new Intent(this, GdzsOtvetActivity.class);
        if (!G1V.getText().toString().equals("")){
            intent.putExtra("G1V", Integer.parseInt(String.valueOf(G1V.getText())));}
        if (!G2V.getText().toString().equals("")){
            intent.putExtra("G2V",Integer.parseInt(String.valueOf(G2V.getText()))) ;}
        if (!G3V.getText().toString().equals("")){
            intent.putExtra("G3V",Integer.parseInt(String.valueOf(G3V.getText()))) ;}
        if (!G4V.getText().toString().equals("")){
            intent.putExtra("G4V",Integer.parseInt(String.valueOf(G4V.getText()))) ;}
        if (!G5V.getText().toString().equals("")){
            intent.putExtra("G5V",Integer.parseInt(String.valueOf(G5V.getText()))) ;}
        if (!G1VO.getText().toString().equals("")){
            intent.putExtra("G1VO",Integer.parseInt(String.valueOf(G1VO.getText())  ));}
        if (!G2VO.getText().toString().equals("")){
            intent.putExtra("G2VO",Integer.parseInt(String.valueOf(G2VO.getText()))) ;}
        if (!G3VO.getText().toString().equals("")){
            intent.putExtra("G3VO",Integer.parseInt(String.valueOf(G3VO.getText()))) ;}
        if (!G4VO.getText().toString().equals("")){
            intent.putExtra("G4VO",Integer.parseInt(String.valueOf(G4VO.getText()))) ;}
        if (!G5VO.getText().toString().equals("")){
            intent.putExtra("G5VO",Integer.parseInt(String.valueOf(G5VO.getText()))) ;}


        // These raw times are added before any check, so the intent carries 0 for a time that was
        // never picked.
        intent.putExtra("chv",chv);
        intent.putExtra("minv",minv);
        intent.putExtra("cho",cho);
        intent.putExtra("mino",mino);

        // Without an entry time only a toast appears; both branches that start the next screen
        // need T_VH to have text.
        if(T_VH.getText().toString().equals("")  ) {
           Toast.makeText(this, "укажите время входа", Toast.LENGTH_SHORT).show();

                           }

        else{
            if(!T_OCH.getText().toString().equals("")){
                intent.putExtra("naiden",1);


                int dm=0;
                int rhasm=0;

                // dm is the minute difference within one hour and is used directly only when dch
                // is 0. For example, 10:20 to 10:45 gives 25.
                dm=mino-minv;
                int dch;

                // exit time past midnight: move it to the next day, for this calculation only
                int cho2=cho;
                if(chv<24){
                    // chv is at most 23, so the outer test always holds.
                    if(cho2<chv){
                        cho2=cho2+24;
                    }
                }

                dch=cho2-chv;

                // Only spans of 0 to 2 hours are computed; a larger dch leaves rhasm at 0, and the
                // time is refused below. Example: 23:50 to 00:10 gives cho2 24, dch 1, rhasm 10 +
                // (60 - 50) = 20.
                if (dch==0 ){
                    rhasm=dm;
                    System.out.println("gdzs " + rhasm);
                    intent.putExtra("razmin",rhasm);

                }

                if (dch==1 ){
                    // Example: 10:40 to 11:15 gives dch 1 and rhasm 15 + (60 - 40) = 35.
                    rhasm=mino+(60-minv);
                    System.out.println("gdzs " + rhasm);
                    intent.putExtra("razmin",rhasm);
                }
                if (dch==2 ){

                    // Example: 10:50 to 12:05 gives dch 2 and rhasm 5 + (120 - 50) = 75.
                    rhasm=mino+(120-minv);
                    System.out.println("gdzs " + rhasm);
                    intent.putExtra("razmin",rhasm);
                }

                // Accepted only if rhasm is positive and the shifted cho2 is below 26; equal times,
                // or an earlier minute in the same hour, give rhasm <= 0.
                if (cho2<26) {
                    if (rhasm>0){
                        // sl_usl carries the checkbox state as 1 or 0, next to naiden 1 and
                        // razmin.
                        if (CheckBox1.isChecked()){
                            intent.putExtra("sl_usl",1);}

                        else {intent.putExtra("sl_usl",0);}

                        Toast.makeText(this, "Расчет очаг найден", Toast.LENGTH_SHORT).show();


                        startActivity(intent);}

                    else{ Toast.makeText(this, "Время некорект" +
                            "но !", Toast.LENGTH_SHORT).show();}}
                else{Toast.makeText(this, "Время некорект" +
                        "но !", Toast.LENGTH_SHORT).show();}
            }
        }

        // Runs only when the entry time is set and the exit time is empty. It sends naiden 0 and
        // no razmin, so the next screen gets the entry time and readings alone.
        if(!T_VH.getText().toString().equals("") && T_OCH.getText().toString().equals("")){
            if (CheckBox1.isChecked()){
                intent.putExtra("sl_usl",1);}

            else {intent.putExtra("sl_usl",0);}
            intent.putExtra("naiden",0);


          Toast.makeText(this, "Расчет очаг не найден", Toast.LENGTH_SHORT).show();


            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // The first press only arms the exit. The Handler posts to the main thread and clears the
        // flag after 4000 ms, so only a second press inside that window reaches finish.
        if (exit == false){
            exit = true;
            Toast.makeText(getApplicationContext(),
                    "   для выхода\nнажмите еще раз", Toast.LENGTH_LONG).show();
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 4000);
        }

        else{

            finish();}
    }
}
