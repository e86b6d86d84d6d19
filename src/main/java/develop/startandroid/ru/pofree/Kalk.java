/*
 * Implements a keypad calculator screen that turns entered kilometres and minutes into a total
 * amount and a price. It uses per-unit rates loaded from the "main" shared preferences, or
 * returned by the settings screen. Every press goes through onClick, which shows a pressed image,
 * updates the mode or the active field, then calls timer to restore the normal images after 200 ms
 * and Vibro for a short pulse. Digits are routed by wwod into the field named by punkt. The equals
 * key calls rachet, which in forward mode multiplies each entry by its rate and in reverse mode
 * divides the entered amount by each rate. The memory key keeps a running sum in tm.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Keeps all state in fields shared across the callbacks. The rates top, nasos and beznasos and the
 * price rub stay 0.0 until loaded, and a rate of 0.0 makes its field be skipped in both directions
 * of the calculation.
 */
public class Kalk extends Activity implements View.OnClickListener {

    /**
     * tprob, tsn and tbn are inputs in forward mode and outputs in reverse mode. rez holds the
     * total, or the typed amount in reverse mode; otv_* show per-field results or the "или:"
     * labels; tm holds the memory sum and nvp its history.
     */
    TextView tprob, tsn, tbn, rez, tm, otv_snas, otv_prob, otv_beznas, marka, rubb, nvp, ott;
    /**
     * topvvod, nasosvvod and beznasosvvod hold per-field products only during rezultat, which
     * zeroes them at its end.
     */
    double top, nasos,rub, topvvod, nasosvvod, beznasosvvod,beznasos;

    /**
     * Names the field that digits and backspace edit: "prob", "snas", "bezn" or "km". wwod
     * compares it with equals, so any other value makes key presses do nothing in forward mode.
     */
    String punkt = "prob";


    FrameLayout cc, c1, c2, c3, c4, c5, c6, c7, c8, c9, c0, cm, ct, cr, clear, prop,info;
    FrameLayout pr, sn, km, bn,lit;

    /**
     * Number of decimal places used by rezultat; defaults to 3 and is replaced by the "okruglenie"
     * preference when that parses as an int.
     */
    int okruglenie=3;
    /**
     * True for forward mode (quantities to amount), false for reverse mode (amount to quantities);
     * only the km and lit keys change it.
     */
    boolean    prymoi = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kalk);

        marka = findViewById(R.id.marka);
        rubb = findViewById(R.id.rubb);
        ott =findViewById(R.id.ott);
        info=findViewById(R.id.info);
        c1 = findViewById(R.id.c1);
        tm = findViewById(R.id.tm);
        otv_snas = findViewById(R.id.otv_snas);
        otv_beznas=findViewById(R.id.otv_beznas);
        otv_prob = findViewById(R.id.otv_prob);
         nvp = findViewById(R.id.nvp);
        tsn = findViewById(R.id.tsn);
        tbn = findViewById(R.id.tbn);
        tprob = findViewById(R.id.tprob);
        rez = findViewById(R.id.rez);
        lit =findViewById(R.id.lit);
        km =findViewById(R.id.km);
        c2 = (FrameLayout) findViewById(R.id.c2);
        c3 = (FrameLayout) findViewById(R.id.c3);
        c4 = (FrameLayout) findViewById(R.id.c4);
        c5 = (FrameLayout) findViewById(R.id.c5);
        c6 = (FrameLayout) findViewById(R.id.c6);
        c7 = (FrameLayout) findViewById(R.id.c7);
        c8 = (FrameLayout) findViewById(R.id.c8);
        c9 = (FrameLayout) findViewById(R.id.c9);
        c0 = (FrameLayout) findViewById(R.id.c0);
        cm = (FrameLayout) findViewById(R.id.cm);
        ct = (FrameLayout) findViewById(R.id.ct);
        cr = (FrameLayout) findViewById(R.id.cr);
        clear = (FrameLayout) findViewById(R.id.clear);
        prop = (FrameLayout) findViewById(R.id.prop);
        pr = (FrameLayout) findViewById(R.id.pr);
        bn = (FrameLayout) findViewById(R.id.bn);
        sn = (FrameLayout) findViewById(R.id.sn);
        cc = (FrameLayout) findViewById(R.id.cc);
        info.setOnClickListener(this);
        c1.setOnClickListener(this);
        c2.setOnClickListener(this);
        c3.setOnClickListener(this);
        c4.setOnClickListener(this);
        c5.setOnClickListener(this);
        c6.setOnClickListener(this);
        c7.setOnClickListener(this);
        c8.setOnClickListener(this);
        c9.setOnClickListener(this);
        c0.setOnClickListener(this);
        cm.setOnClickListener(this);
        ct.setOnClickListener(this);
        cr.setOnClickListener(this);
        clear.setOnClickListener(this);

        pr.setOnClickListener(this);
        bn.setOnClickListener(this);
        sn.setOnClickListener(this);
        cc.setOnClickListener(this);
        prop.setOnClickListener(this);


        lit.setOnClickListener(this);
        km.setOnClickListener(this);

        // Highlights tprob at start so the screen matches the initial punkt value "prob".
        tprob.setBackgroundColor(Color.parseColor("#77d9febb"));


        tm.setText( "");
        rez.setText("");



        // Values are stored as strings, so each is parsed here. A parse failure sets that value to
        // 0.0 and shows a long error toast instead of stopping the activity.
        SharedPreferences sPref = getSharedPreferences("main", Context.MODE_PRIVATE);
        // nasos, beznasos, rub and the profile name are read only when "my_stringtop" exists.
        // Without it they keep their default 0.0, so every calculation gives nothing until the
        // profile is set.
        if (sPref.contains("my_stringtop")) {

            String savedText_top = sPref.getString("my_stringtop", "");
            try {
                top = Double.parseDouble(savedText_top);
            } catch (Exception e) {
                top = 0.0;
                Toast.makeText(getApplicationContext(), "ошибка T1", Toast.LENGTH_LONG).show();
            }


                    if (sPref.contains("my_stringnasos")) {


                            String savedText_nasos = sPref.getString("my_stringnasos", "");
                            try {
                                nasos = Double.parseDouble(savedText_nasos);
                            } catch (Exception e) {
                                nasos = 0.0;
                                Toast.makeText(getApplicationContext(), "ошибка N1", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            nasos = 0.0;
                        }

            if (sPref.contains("my_stringbeznasos")) {
                String savedText_beznasos = sPref.getString("my_stringbeznasos", "");
                try {
                    beznasos = Double.parseDouble(savedText_beznasos);
                } catch (Exception e) {
                    beznasos = 0.0;
                    Toast.makeText(getApplicationContext(), "ошибка BN1", Toast.LENGTH_LONG).show();
                }
            } else {
                beznasos = 0.0;
            }




                    // rub has no else branch, so a missing key leaves it at 0.0 and rezultat then
                    // shows a price of 0.0.
                    if (sPref.contains("my_rub")) {
                        String savedText_rub = sPref.getString("my_rub", "");
                        try {
                            rub = Double.parseDouble(savedText_rub);
                        } catch (Exception e) {
                            rub = 0.0;
                            Toast.makeText(getApplicationContext(), "ошибка R1", Toast.LENGTH_LONG).show();
                        }
                    }


                    if (sPref.contains("my_string")) {
                        String savedText = sPref.getString("my_string", "");
                        try {
                            marka.setText(savedText);
                        } catch (Exception e) {
                            marka.setText(" не установлено");
                            Toast.makeText(getApplicationContext(), "ошибка M1", Toast.LENGTH_LONG).show();
                        }


                    }

            }else{
            top = 0.0;
            Toast.makeText(this, "нажмите кнопку -профиль-, для ввода настроек расхода топлива", Toast.LENGTH_SHORT).show();
        }

        // Read whether or not a profile exists; a missing key keeps the default of 3 places.
        if (sPref.contains("okruglenie")) {
            String savedText_okruglenie = sPref.getString("okruglenie", "");
            try {
                okruglenie = Integer.parseInt(savedText_okruglenie);
                System.out.println("okruglenie " + okruglenie);
            } catch (Exception e) {
                okruglenie = 3;
                Toast.makeText(getApplicationContext(), "ошибка RR2", Toast.LENGTH_LONG).show();
            }

        }


            }
    @Override
    public void onClick (View v){
        // Each branch first swaps in the pressed image for the key where one exists; timer later
        // restores all the images at once.
        switch (v.getId()) {

            case R.id.info:
                // Opens NornatiweActivity and passes the fixed "norm" extra; the result of that
                // screen is not read.
                Intent intent = new Intent( this, NornatiweActivity.class);
                intent.putExtra("norm", 998899);
                startActivity(intent);
                break;

            case R.id.clear:
                clear.setBackgroundResource(R.drawable.kk_ochist);
                tsn.setText("");
                tbn.setText("");
                tprob.setText("");
                rez.setText("");
                otv_snas.setText("");
                otv_beznas.setText("");
                otv_prob.setText("");
                tsn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                tbn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                // tprob is highlighted and selected again only in forward mode. In reverse mode
                // none of the three fields is an input.
                if (prymoi) {
                    punkt = "prob";
                    tprob.setBackgroundColor(Color.parseColor("#77d9febb"));
                }
                break;

            // Switches to reverse mode. The three quantity fields become outputs with an "ответ"
            // hint, every value and highlight is cleared, and punkt becomes "km" so that backspace
            // edits rez.
            case R.id.km:
                rubb.setText("");
                punkt = "km";
                tsn.setHint("ответ");
                tbn.setHint("ответ");
                tprob.setHint("ответ");
                ott.setText("ввод:");
                rez.setText("");
                prymoi=false;
                tsn.setText("");
                tbn.setText("");
                tprob.setText("");
                rez.setText("");
                otv_snas.setText("");
                otv_beznas.setText("");
                otv_prob.setText("");
                tprob.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                tsn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                tbn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                lit.setBackgroundResource(R.drawable.k_lit);
                km.setBackgroundResource(R.drawable.k_mk2);


                break;
            // Returns to forward mode with kilometres as the active field, restoring the unit
            // hints and the tprob highlight.
            case R.id.lit:


                punkt = "prob";
                ott.setText("ответ:");
                tsn.setHint("мин");
                tbn.setHint("мин");
                tprob.setHint("км");
                otv_snas.setText("");
                otv_beznas.setText("");
                otv_prob.setText("");
                rez.setText("");
                tsn.setText("");
                tbn.setText("");
                tprob.setText("");

                prymoi=true;
                tprob.setBackgroundColor(Color.parseColor("#77d9febb"));
                lit.setBackgroundResource(R.drawable.k_lit2);
                km.setBackgroundResource(R.drawable.k_mk);



                break;

            case R.id.prop:


                cc.setBackgroundResource(R.drawable.k_c);

                prop.setBackgroundResource(R.drawable.kk_nastr);
                // Request code 1 is the only one that onActivityResult handles.
                startActivityForResult(new Intent(this, PreflistActivity.class), 1);
                break;

            case R.id.bn:
               // Field selection is ignored in reverse mode, where rez is the only input; this
               // keeps punkt at "km" there.
               if (prymoi) {
                   punkt = "bezn";

                   bn.setBackgroundResource(R.drawable.kk_bns);


                   tbn.setBackgroundColor(Color.parseColor("#77d9febb"));
                   tprob.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                   tsn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
               }
                break;


            case R.id.sn:
                if (prymoi) {
               punkt = "snas";
                sn.setBackgroundResource(R.drawable.kk_snas);
                tsn.setBackgroundColor(Color.parseColor("#77d9febb"));
                tbn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                tprob.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }
                break;

            case R.id.pr:
                if (prymoi) {
                    punkt = "prob";

                    pr.setBackgroundResource(R.drawable.kk_probeg);
                    tprob.setBackgroundColor(Color.parseColor("#77d9febb"));
                    tsn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    tbn.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }
                break;

            case R.id.cr:
                cr.setBackgroundResource(R.drawable.kk_rav);
                rachet();
                break;

            case R.id.cm:
                cm.setBackgroundResource(R.drawable.kk_m);

                // Highlights tm before mm adds the current result to it; the highlight is not
                // cleared by timer.
                tm.setBackgroundColor(Color.parseColor("#77d9febb"));
                mm();
                break;

            case R.id.ct:
                ct.setBackgroundResource(R.drawable.kk_del);
                // Any negative value makes wwod delete instead of append; -10 is just such a
                // marker.
                wwod(-10, punkt);
                break;


            case R.id.c1:
                c1.setBackgroundResource(R.drawable.kk_1);
                wwod(1, punkt);
                break;

            case R.id.c2:
                c2.setBackgroundResource(R.drawable.kk_2);
                wwod(2, punkt);
                break;

            case R.id.c3:
                c3.setBackgroundResource(R.drawable.kk_3);
                wwod(3, punkt);
                break;

            case R.id.c4:
                c4.setBackgroundResource(R.drawable.kk_4);
                wwod(4, punkt);
                break;

            case R.id.c5:
                c5.setBackgroundResource(R.drawable.kk_5);
                wwod(5, punkt);
                break;

            case R.id.c6:
                c6.setBackgroundResource(R.drawable.kk_6);
                wwod(6, punkt);
                break;

            case R.id.c7:
                c7.setBackgroundResource(R.drawable.kk_7);
                wwod(7, punkt);
                break;

            case R.id.c8:
                c8.setBackgroundResource(R.drawable.kk_8);
                wwod(8, punkt);
                break;

            case R.id.c9:
                c9.setBackgroundResource(R.drawable.kk_9);
                wwod(9, punkt);
                break;


            case R.id.c0:
                c0.setBackgroundResource(R.drawable.kk_0);
                wwod(0, punkt);
                break;


        }
        // Runs after every branch, including info and prop, so each click gets the image reset and
        // the vibration.
        timer();
       Vibro();
    }

    private void Vibro(){
        Vibrator v =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // A 4 ms one-shot pulse; devices before API 26 use the older vibrate(long) overload
            // with the same length.
            v.vibrate(VibrationEffect.createOneShot(4, VibrationEffect.DEFAULT_AMPLITUDE));
        }else { v.vibrate(4);
        }
    }
    // a negative digit removes the last character of the active field
    private void wwod(int b, String punkt){
        // In reverse mode punkt is "km" (the selection keys cannot change it there), so backspace
        // trims rez; in forward mode it trims the selected input field.
        if (b<0) {

            if (punkt.equals("prob"))
            {
                String ss = tprob.getText().toString();

            if (ss.length() > 0) {
                tprob.setText(ss.substring(0, ss.length() - 1));
            }

        }

            if (punkt.equals("bezn")) {
            String ss = tbn.getText().toString();
            if (ss.length() > 0) {
                tbn.setText(ss.substring(0, ss.length() - 1));
            }


        }
            if (punkt.equals("snas"))
            { String ss = tsn.getText().toString();
            if (ss.length() > 0) {
                tsn.setText(ss.substring(0, ss.length() - 1));
            }
        }
            if (punkt.equals("km")) {
                String ss = rez.getText().toString();
                if (ss.length() > 0) {
                    rez.setText(ss.substring(0, ss.length() - 1));
                }

            }
        }

        else
        {
            // Digits are appended as text. In forward mode only the selected field grows; in
            // reverse mode every digit goes to rez whatever punkt says. For example, "12" followed
            // by 5 becomes "125".
            if (punkt.equals("prob")&& prymoi){String ss = tprob.getText().toString()+b;tprob.setText(ss);}
            if (punkt.equals("bezn")&& prymoi){String ss = tbn.getText().toString()+b;tbn.setText(ss);}
            if (punkt.equals("snas")&& prymoi){String ss = tsn.getText().toString()+b;tsn.setText(ss);}
            if (! prymoi){String ss = rez.getText().toString()+b;rez.setText(ss);}


        }}


    private void timer(){
        // The no-argument Handler binds to the looper of the calling main thread. Each click posts
        // its own reset, so quick presses queue several identical resets, each of which only
        // restores the default images.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cc.setBackgroundResource(R.drawable.k_c);

                c1.setBackgroundResource(R.drawable.k_1);
                c2.setBackgroundResource(R.drawable.k_2);
                c3.setBackgroundResource(R.drawable.k_3);
                c4.setBackgroundResource(R.drawable.k_4);
                c5.setBackgroundResource(R.drawable.k_5);
                c6.setBackgroundResource(R.drawable.k_6);
                c7.setBackgroundResource(R.drawable.k_7);
                c8.setBackgroundResource(R.drawable.k_8);
                c9.setBackgroundResource(R.drawable.k_9);
                c0.setBackgroundResource(R.drawable.k_0);
                ct.setBackgroundResource(R.drawable.k_del);
                cr.setBackgroundResource(R.drawable.k_rav);
                cm.setBackgroundResource(R.drawable.k_m);
                sn.setBackgroundResource(R.drawable.k_snas);
                pr.setBackgroundResource(R.drawable.k_probeg);
                bn.setBackgroundResource(R.drawable.k_bns);
                clear.setBackgroundResource(R.drawable.k_ochist);

                prop.setBackgroundResource(R.drawable.k_nastr);
            }
        }, 200);


    }

    private void rachet(){
        // Dispatches on the mode flag set by the km and lit keys.
        if (prymoi){rezultat();}else {rezultatobr();}

    }

    private void mm(){
        String rezz = rez.getText().toString();
        String ttm = tm.getText().toString();


        // An empty rez leaves the memory unchanged; an empty tm counts as 0. For example, tm
        // "17.0" plus rez "3.5" gives 20.5, and nvp grows from "17.0" to "17.0+3.5".
        if (!rezz.equals("")) {
            double mm = 0.0;
            if (ttm.equals("")) {
                mm = 0.0;
            } else {
                mm = Double.parseDouble(ttm);
            }
            double a = Double.parseDouble(rezz);
            double sum = a + mm;
            BigDecimal bdSum = BigDecimal.valueOf(sum);
            bdSum = bdSum.setScale(6, RoundingMode.HALF_EVEN);

            String nvpp = nvp.getText().toString();
            if (nvp.getText().toString().equals("")) {
                nvp.setText(rezz);
            } else {

                nvp.setText(nvpp + "+" + rezz);
            }

            tm.setText("" + bdSum.doubleValue());
        }

    }

    private void rezultat() {
          Double a2;
          Double a3;
          Double a4;

         // A term is computed only when its field is non-empty and its rate is nonzero. Otherwise
         // its product stays 0.0 from the reset at the end of the previous call, so it adds
         // nothing.
         if (!tprob.getText().toString().equals("") && tprob.getText() != "0" && top != 0.0) {
            a2 = Double.parseDouble("" + tprob.getText());
            topvvod = (top * a2);
            // new BigDecimal(double) takes the exact binary value. With top 0.1 and 150 km the
            // product is a hair above 15, and scaling it to okruglenie places with HALF_DOWN gives
            // 15.0.
            BigDecimal x = new BigDecimal(topvvod);
            x = x.setScale(okruglenie, RoundingMode.HALF_DOWN);
            topvvod = x.doubleValue();
        }


        if (!tsn.getText().toString().equals("") && tsn.getText() != "0" && nasos != 0.0) {
            a3 = Double.parseDouble("" + tsn.getText());
            nasosvvod = (nasos * a3);
            BigDecimal y = new BigDecimal(nasosvvod);
            y = y.setScale(okruglenie, RoundingMode.HALF_DOWN);
            nasosvvod = y.doubleValue();
        }

        if (!tbn.getText().toString().equals("") && tbn.getText() != "0" && beznasos != 0.0) {
            a4 = Double.parseDouble("" + tbn.getText());
            beznasosvvod = (beznasos * a4);
            BigDecimal z = new BigDecimal(beznasosvvod);
            z = z.setScale(okruglenie, RoundingMode.HALF_DOWN);
            beznasosvvod = z.doubleValue();
        }






            // A zero product is shown as an empty label rather than "0.0", so skipped fields stay
            // blank.
            if (nasosvvod != 0) {
            otv_snas.setText("" + nasosvvod);
        } else {
            otv_snas.setText("");
        }
 if (beznasosvvod != 0) {
            otv_beznas.setText("" + beznasosvvod);
        } else {
     otv_beznas.setText("");
        }
        if (topvvod != 0) {
            otv_prob.setText("" + topvvod);
        } else {
            otv_prob.setText("");
        }


        // Sums the already rounded parts. For example, 15.0 from kilometres plus 2.0 from 10
        // minutes at a rate of 0.2 gives 17.0, which is rounded again to okruglenie places for
        // rez.
        double itogabeznds = (topvvod + nasosvvod+beznasosvvod);


        BigDecimal nal = new BigDecimal(itogabeznds);
        nal = nal.setScale(okruglenie, RoundingMode.HALF_DOWN);

        // The price uses the unrounded sum times rub, rounded to 2 places. With rub 50, a total of
        // 17.0 shows as "850.0 руб.".
        BigDecimal nal1 = new BigDecimal(itogabeznds*rub);
        nal1 = nal1.setScale(2, RoundingMode.HALF_DOWN);

        rubb.setText(nal1.doubleValue()+" руб.");
        rez.setText("" + nal.doubleValue());

        // Clears the products so that a field left empty on the next press cannot reuse an old
        // value.
        topvvod = 0.0;
        nasosvvod = 0.0;
        beznasosvvod = 0.0;

    }

    // reverse mode: turns the entered amount back into minutes or kilometres
    private void rezultatobr(){
        // Each nonzero rate yields one answer, rounded to one decimal with HALF_DOWN. For example,
        // an amount of 17 with nasos 0.2 gives "85.0 мин", and with top 0.1 gives "170.0 км". A
        // zero rate leaves its field as it was.
        double s;
        if (!rez.getText().toString().equals("") && rez.getText() != "0" && nasos != 0.0) {
            Double a3 = Double.valueOf("" + rez.getText());

            s = a3 / nasos;
            s = new BigDecimal(s).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
            otv_snas.setText("или: ");
            tsn.setText("" + s +" мин");
        }

        if (!rez.getText().toString().equals("") && rez.getText() != "0" && beznasos != 0.0) {
            Double a3 = Double.valueOf("" + rez.getText());

            s = a3 / beznasos;
            s = new BigDecimal(s).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
            otv_beznas.setText("или: ");
            tbn.setText("" + s+" мин");
        }

        if (!rez.getText().toString().equals("") && rez.getText() != "0" && top != 0.0) {
            Double a3 = Double.valueOf("" + rez.getText());

            s = a3 / top;
            s = new BigDecimal(s).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
            otv_prob.setText("или: ");
            tprob.setText("" + s+" км");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen without a result intent gives null data, which leaves
        // every current value unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == 1) {


                String stops = data.getStringExtra("tops");
                String sdata = data.getStringExtra("nas");
                String bdata = data.getStringExtra("beznas");
                String rdata = data.getStringExtra("rus");
                String mdata = data.getStringExtra("nam");
                // Unlike onCreate, these parses are not wrapped in try, so a missing or
                // non-numeric extra throws here. The new values are used in memory only and are
                // not written to preferences by this class.
                top=Double.parseDouble(stops);
                nasos=Double.parseDouble(sdata);
                rub=Double.parseDouble(rdata);
                beznasos=Double.parseDouble(bdata);

            if (mdata.equals("")) {
                marka.setText("нет значения...");
            } else {
                marka.setText(mdata);
            }

                SharedPreferences sPref = getSharedPreferences("main", Context.MODE_PRIVATE);
                 // Re-reads the rounding precision from the same preferences, so a stored change
                 // takes effect without recreating the activity.
                 if (sPref.contains("okruglenie")) {
                    String savedText_okruglenie = sPref.getString("okruglenie", "");
                    try {
                        okruglenie = Integer.parseInt(savedText_okruglenie);
                        System.out.println("okruglenie " + okruglenie);
                    } catch (Exception e) {
                        okruglenie = 3;
                        Toast.makeText(getApplicationContext(), "ошибка RR2", Toast.LENGTH_LONG).show();
                    }

                }

        }


    }
}
