/*
 * Times a drill against three limits the user types, grades the elapsed time as it runs, and shows
 * reference pages in a WebView beside the timer. Each but_start press first calls koeff(), which
 * recomputes the limits Otl, Hor and Udv from the input fields and the coefficient k set by the
 * switches, then steps the cycle held in cl (0 idle, 1 running, 2 stopped, 3 reset). The
 * chronometer tick listener reads those limits to set the grade oc and the text colour, and
 * advances the progress bar through postProgress(). In minutes mode, parsing() overwrites the
 * limits when a run starts.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ZachActivity extends Activity implements View.OnClickListener {
    private LinearLayout chek;

    Intent intent;
    TextView tv_znach;
    private TextView psp,gdzs,fiso;
    private Chronometer mChronometer;
    Button but_start, ms,button4;
    EditText et_hor, et_otl, et_udv;
    EditText oto, oth, otu;
    LinearLayout la, ww;
    private FrameLayout menu;
    Switch cb_god, cb1_1, cb1_3, cb1_4, cb1_5, cb1_0, cb1_8;
    private WebView mWebView;
    int msi =1;
    int nom=0;
    private ProgressBar progressBar2;
    int nk=1;
    /**
     * Otl, Hor and Udv are the limits in seconds, written by koeff() or parsing() and read on
     * every chronometer tick.
     */
    double k1,pr,Hor,Otl,Udv;
    /**
     * cl is the start-button state; res is the elapsed time in tenths of a second at the last
     * tick, wremy_ms the elapsed milliseconds modulo 100, and oc the current grade.
     */
    int wremy_ms,res,n,cl=0,oc;
    Long wremy;
    long ik;
    /**
     * k is the coefficient; each switch sets it and then calls koeff(), which multiplies the
     * limits by it.
     */
    double k=1;
    /**
     * fis is set only when page 3 is loaded; it makes a start in seconds mode run koeff() again
     * and changes the weights button4 applies.
     */
    Boolean fis=false;

    /**
     * progress counts whole seconds since the last reset; postProgress() puts it on the bar, whose
     * maximum is Udv.
     */
    private int progress = 0;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zach);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setKeepScreenOn(true);
        }
        menu=(FrameLayout) findViewById(R.id.menu);
        chek=(LinearLayout) findViewById(R.id.chek);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setWebViewClient(new MyWebViewClient());
        button4=(Button)findViewById(R.id.button4);
        ms=(Button)findViewById(R.id.ms);
        la=(LinearLayout) findViewById(R.id.la);
        ww=(LinearLayout)findViewById(R.id.ww);

        psp=(TextView)findViewById(R.id.psp);
        gdzs=(TextView)findViewById(R.id.gdzs);
        fiso=(TextView)findViewById(R.id.fiso);
        getSharedPreferences("main", MODE_PRIVATE);
        button4.setOnClickListener(this);
        ms.setOnClickListener(this);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView = (WebView) findViewById(R.id.webView);
        button4=(Button)findViewById(R.id.button4);
        but_start = (Button) findViewById(R.id.but_start);
        tv_znach = (TextView) findViewById(R.id.tv_znach);
        et_otl = (EditText) findViewById(R.id.et_otl);
        et_hor = (EditText) findViewById(R.id.et_hor);
        et_udv = (EditText) findViewById(R.id.et_udv);
        oto = (EditText) findViewById(R.id.oto);
        // With TYPE_NULL these three fields raise no keyboard and only display the computed limits.
        oto.setRawInputType(InputType.TYPE_NULL);
        oth = (EditText) findViewById(R.id.oth);
        oth.setRawInputType(InputType.TYPE_NULL);
        otu = (EditText) findViewById(R.id.otu);
        otu.setRawInputType(InputType.TYPE_NULL);



        cb_god = (Switch) findViewById(R.id.cb_god);
        cb1_0 = (Switch) findViewById(R.id.cb1_0);
        cb1_1 = (Switch) findViewById(R.id.cb1_1);
        cb1_3 = (Switch) findViewById(R.id.cb1_3);
        cb1_4 = (Switch) findViewById(R.id.cb1_4);
        cb1_5 = (Switch) findViewById(R.id.cb1_5);
        cb1_8 = (Switch) findViewById(R.id.cb1_8);


        button4.setOnClickListener(this);
        findViewById(R.id.info).setOnClickListener(this);
        tv_znach.setOnClickListener(this);
        psp.setOnClickListener(this);
        gdzs.setOnClickListener(this);
        fiso.setOnClickListener(this);

        et_otl.setOnClickListener(this);
        et_hor.setOnClickListener(this);
        et_udv.setOnClickListener(this);
        cb_god.setOnClickListener(this);
        cb1_0.setOnClickListener(this);
        cb1_1.setOnClickListener(this);
        cb1_3.setOnClickListener(this);
        cb1_4.setOnClickListener(this);
        cb1_5.setOnClickListener(this);
        cb1_8.setOnClickListener(this);

        but_start.setOnClickListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);

        //activity seconds timer
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // delta is milliseconds since the base set at start, while the limits are seconds,
                // so each is compared as (limit+1)*1000. The checks run in order and the last one
                // met wins: with Otl 28, Hor 30 and Udv 35, 29000 ms gives yellow and grade 4,
                // 31000 gives red and 3, and anything over 36000 gives black and 2.
                long delta = SystemClock.elapsedRealtime() - mChronometer.getBase();
                if(delta>0){
                    chronometer.setTextColor(getResources().getColor(R.color.ggreen));
                    oc=5;}
                if(delta>=(Otl+1)*1000 ) {
                    chronometer.setTextColor(getResources().getColor(R.color.eelow));oc=4;
                }
                if(delta>=(Hor+1)*1000 ) {
                    chronometer.setTextColor(getResources().getColor(R.color.rred));oc=3;
                }
                if(delta>(Udv+1)*1000) {
                    chronometer.setTextColor(Color.BLACK);
                    oc=2;

                }
                wremy=delta;

                // elapsed time in tenths of a second
                double wremy_sec=BigDecimal.valueOf(wremy/100d).setScale(3, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                int tenths = (int) wremy_sec;
                // A new whole second is found when tenths/10 exceeds the previous tick's res/10:
                // res 119 followed by tenths 120 gives 12 > 11, so progress grows by one step per
                // second rather than per tick.
                if(tenths/10 > res/10){
                    progress = progress+1;
                    postProgress(progress);
                }

                // res is stored only after the comparison above, which needs the previous tick's
                // value.
                res = tenths;

                // wremy_ms keeps the last two digits of the millisecond count, so 12345 ms gives
                // 45, printed after the tenths digit.
                wremy_ms=(int)(wremy%100);

            }
        });
    }

    /**
     * Hides the menu and loads one of three bundled HTML pages into the WebView; any other g only
     * hides the menu.
     */
    public void zagruzka(int g){
        menu.setVisibility(View.GONE);

        // Pages 1 and 2 hide the seconds/minutes toggle; page 3 hides the chek panel and sets fis,
        // which the button4 layout reads.
        if(g==1) {
            ms.setVisibility(View.GONE);
            mWebView.loadUrl("file:///android_asset/Нормативы по ПСП.html");
        }
        if(g==2) {
            ms.setVisibility(View.GONE);
            mWebView.loadUrl("file:///android_asset/Нормативы по ГДЗС.html");
        }
        if(g==3) {
            chek.setVisibility(View.GONE);
            tv_znach.setText(" ");
            fis=true;
            mWebView.loadUrl("file:///android_asset/153_norm.html");
        }
    }
    private void postProgress(int progress)
    {
        // The maximum is set to Udv on every call, so the bar fills when the seconds count reaches
        // the last limit: with Udv 35 it is full after 35 steps.
        progressBar2.setMax((int)Udv);
        progressBar2.setProgress(progress);
        // res/10+1 rounds the shown seconds up, so res 123 (12.3 s) shows 13.
        tv_znach.setText("время: "+ (res / 10+1) +" сек | коэф: "+k +" |  оценка: "+oc);
        if(progress == 0) progressBar2.setSecondaryProgress(0);
        else progressBar2.setSecondaryProgress(progress);
    }


    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and leaves the activity only when
        // there is none left.
        if(mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info:
                // The info button opens NornatiweActivity with the extra "norm" set to 7000.
                intent = new Intent(this, NornatiweActivity.class);
                intent.putExtra("norm",7000);
                startActivity(intent);
                break;
            case R.id.fiso:
                Toast.makeText(getApplicationContext(),"ограничено в Демо ",Toast.LENGTH_LONG).show();
                break;
            case R.id.but_start:
                // koeff() runs on every press whatever the state, so the limits always follow the
                // current fields and k.
                koeff();

                // The state checks run from 3 down to 0, so most presses move one step only; state
                // 3 drops to 0 and falls into the cl==0 block below, starting a new run on the
                // same press.
                if(cl == 3){but_start.setText("СТАРТ");cl=0;}
                if (cl == 2){
                    // Moving the base to now while the chronometer is stopped makes it read zero;
                    // progress and the bar are cleared, and postProgress() redraws the text.
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    cl = 3;pr=0;
                    but_start.setText("ЗАНОВО");
                    progressBar2.setSecondaryProgress(0);
                    progress=0;postProgress(progress);
                    ik=0;


                }

                if(cl ==1 ){
                    mChronometer.stop();
                    // Shows res/10 whole seconds, the tenths digit and wremy_ms; 12345 ms reads "12,345".
                    tv_znach.setText("время: "+(res / 10)+","+(res % 10)+(wremy_ms<10?"0":"")+wremy_ms+" ms | коэф: "+k +" |  оценка: "+oc);
                    cl=2;
                    but_start.setText("СБРОС");
                }

                if(cl ==0){
                    // A start needs a number in all three fields; this check also lets parsing()
                    // read them without a parse failure.
                    if(pusto(et_otl) || pusto(et_hor)|| pusto(et_udv)) {
                        Toast.makeText(this, "введите все значения", Toast.LENGTH_SHORT).show();
                    }else{
                        mChronometer.setBase(SystemClock.elapsedRealtime());mChronometer.start();
                        cl=1;
                        but_start.setText("СТОП");
                        if(fis||msi==0){
                            // In minutes mode parsing() runs after the koeff() call above and
                            // replaces the limits with plain converted values, without the
                            // coefficient.
                            if (msi ==0)parsing();
                            else koeff();
                        }

                    }

                }
                break;

            case R.id.button4:
                if(!fis) {
                    if (nom == 1) {
                        // ww (page) and la (timer) are both MATCH_PARENT, so a larger weight gets
                        // less room: weight 0 gives ww the whole screen, 3 a quarter beside la
                        // (1, a half, when fis is set). nom records the state.
                        ww.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                        nom = 0;
                        button4.setBackgroundResource(R.drawable.kalk);
                    } else {
                        ww.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3));
                        nom = 1;
                        button4.setBackgroundResource(R.drawable.ex_sek);
                    }
                }else{
                    if(nom==1){
                        ww.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));nom=0; button4.setBackgroundResource(R.drawable.kalk);}
                    else{ww.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));nom=1; button4.setBackgroundResource(R.drawable.ex_sek);}
                }
                break;

            case R.id.psp:
                zagruzka(1);
                break;
            case R.id.gdzs:
                zagruzka(2);
                break;

            // msi 1 means seconds, 0 minutes. Besides the hints, it decides at start whether
            // parsing() runs.
            case R.id.ms: // переключаем секунды и минуты
                if(msi ==1){ms.setText("мин");et_otl.setHint("отл.(мин)");et_hor.setHint("хор.(мин)");et_udv.setHint("удв.(мин)");oto.setHint("отл.(мин)");otu.setHint("удв.(мин)");oth.setHint("хор.(мин)");msi =0;}else
                {ms.setText("сек");et_otl.setHint("отл.(сек)");et_hor.setHint("хор.(сек)");et_udv.setHint("удв.(сек)");oto.setHint("отл.(сек)");otu.setHint("удв.(сек)");oth.setHint("хор.(сек)");msi =1;}
                break;



            // Each switch sets its own k and unchecks all the others before recomputing; cb_god
            // and cb1_1 both give 1.1.
            case R.id.cb1_0:
                k = 1;
                cb1_1.setChecked(false);
                cb1_3.setChecked(false);
                cb1_4.setChecked(false);
                cb1_5.setChecked(false);
                cb1_8.setChecked(false);
                cb_god.setChecked(false);
                koeff();
                break;
            case R.id.cb1_1:
                k=1.1;cb1_0.setChecked(false);
                cb1_3.setChecked(false);
                cb1_4.setChecked(false);cb1_5.setChecked(false);cb1_8.setChecked(false);cb_god.setChecked(false);
                koeff();
                break;
            case R.id.cb1_3:k=1.3;cb1_0.setChecked(false);cb1_1.setChecked(false);cb1_4.setChecked(false);
                cb1_5.setChecked(false);cb1_8.setChecked(false);cb_god.setChecked(false);
                koeff();
                break;
            case R.id.cb1_4:k=1.4;cb1_0.setChecked(false);cb1_1.setChecked(false);cb1_3.setChecked(false);
                cb1_5.setChecked(false);cb1_8.setChecked(false);cb_god.setChecked(false);
                koeff();
                break;
            case R.id.cb1_5:k=1.5;cb1_0.setChecked(false);cb1_1.setChecked(false);cb1_3.setChecked(false);
                cb1_4.setChecked(false);cb1_8.setChecked(false);cb_god.setChecked(false);
                koeff();
                break;
            case R.id.cb1_8:k=1.8;cb1_0.setChecked(false);cb1_1.setChecked(false);cb1_3.setChecked(false);
                cb1_4.setChecked(false);cb1_5.setChecked(false);cb_god.setChecked(false);
                koeff();
                break;

            case R.id.cb_god:k=1.1;cb1_0.setChecked(false);cb1_1.setChecked(false);cb1_3.setChecked(false);
                cb1_4.setChecked(false);cb1_5.setChecked(false);cb1_8.setChecked(false);
                koeff();
                break;

        }
    }

    /**
     * Recomputes the three limits from the input fields and k, with k falling back to 1 when it is
     * 0. The coefficient text is written only while idle (cl 0), and the last line then replaces
     * tv_znach with the current time reading.
     */
    public void koeff() {
        if(k ==0||nk==0) k=1;

        if(nk>1) {
            if (k1>0) k=BigDecimal.valueOf(k + 0.1).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            if(cl ==0) tv_znach.setText("выбрано (" + nk + ")  общ.коэффициент= " + k);
        }else{
            if (k1>0) k=BigDecimal.valueOf(k + 0.1).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            if(cl ==0)tv_znach.setText("коэффициент= " + k);
        }


        if(!pusto(et_otl)){
            String s_otl = String.valueOf(et_otl.getText());
            // Each limit is input times coefficient, multiplied in decimal and rounded up to whole
            // seconds: 25 with k 1.1 gives 27.5, stored as 28, while 50 gives exactly 55. An empty
            // field, or one holding no number, keeps its previous limit.
            Otl = BigDecimal.valueOf(Double.parseDouble(s_otl)).multiply(BigDecimal.valueOf(k)).setScale(0, RoundingMode.UP).doubleValue();}
        if(!pusto(et_hor)){
            String s_hor = String.valueOf(et_hor.getText());
            Hor = BigDecimal.valueOf(Double.parseDouble(s_hor)).multiply(BigDecimal.valueOf(k)).setScale(0, RoundingMode.UP).doubleValue();}
        if(!pusto(et_udv)){
            String s_udv = String.valueOf(et_udv.getText());
            Udv = BigDecimal.valueOf(Double.parseDouble(s_udv)).multiply(BigDecimal.valueOf(k)).setScale(0, RoundingMode.UP).doubleValue();}

        // The three read-only fields show the limits just computed, or the previous ones for any
        // field left empty.
        oth.setText("хор./ " + Hor);oto.setText("отл./ " + Otl);otu.setText("удв./ " + Udv);
        tv_znach.setText("время: "+(res / 10)+","+(res % 10)+(wremy_ms<10?"0":"")+wremy_ms+" ms | коэф: "+k +" |  оценка: "+oc);
    }

    // A field holding no number (empty, or only a point or a sign) counts as not filled in.
    private boolean pusto(EditText et){
        try { Double.parseDouble(et.getText().toString()); return false; }
        catch (NumberFormatException e) { return true; }
    }

    // converts "minutes.seconds" input into seconds
    private void parsing(){
        // The whole part counts as minutes and the digits after the point as seconds: 2.30 gives
        // 120 plus about 30, close to 150 s. A single digit after the point counts as tens of
        // seconds, so 2.3 also gives about 150. An empty field shows a toast and returns, leaving
        // that limit and the ones after it unchanged.
        if(et_otl.getText().toString().equals("")) {
            Toast.makeText(this, "введите все значения", Toast.LENGTH_SHORT).show();
            return;
        }else{
            double val=Double.valueOf(et_otl.getText().toString());int u=(int)val;
            Otl=u*60+(val-u)*100;
        }
        if(et_hor.getText().toString().equals("")) {
            Toast.makeText(this, "введите все значения", Toast.LENGTH_SHORT).show();
            return;
        }else{
            double val=Double.valueOf(et_hor.getText().toString());int u=(int)val;
            Hor=u*60+(val-u)*100;
        }
        if(et_udv.getText().toString().equals("")) {
            Toast.makeText(this, "введите все значения", Toast.LENGTH_SHORT).show();
            return;
        }else{
            double val=Double.valueOf(et_udv.getText().toString());int u=(int)val;
            Udv=u*60+(val-u)*100;
        }
        // The read-only fields show the raw input with a minutes suffix, not the converted
        // seconds.
        oth.setText("хор./ " + et_hor.getText().toString()+" м");oto.setText("отл./ " + et_otl.getText().toString()+" м");otu.setText("удв./ " + et_udv.getText().toString()+" м");
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //если переопределить вот так, то ссылка открываться будет внутри webView
            view.loadUrl(url);
            return true;
        }
    }









}
