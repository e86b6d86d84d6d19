/*
 * Shows one reference page in a WebView, picked from the launch intent, and gives a slide-out
 * toolbar of reading controls. onCreate restores saved choices from the "main" SharedPreferences:
 * background colour, night overlay, text size mode, initial scale, JavaScript and keep-screen-on.
 * It then loads a page by "label": 0 maps the "norm" code to a URL in load_web, 1 and 2 take a URL
 * directly, and 1 also restores scroll, zoom and orientation. onTouch handles the buttons on
 * release and saves each choice at once. The volume keys and the next/perv buttons either run the
 * animated scroll in nextt or step through matches of the search box. Speech results from
 * onActivityResult are fed into that search box one phrase at a time by the find listener.
 */
package develop.startandroid.ru.pofree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the touch listener for every control wired in onCreate, so a single onTouch branches
 * on the view id.
 */
public class NornatiweActivity extends Activity implements View.OnTouchListener

{

    /**
     * Request code checked in onActivityResult; only a result with this code and RESULT_OK is read
     * as a speech recognizer phrase list.
     */
    private static final int Print_Words = 100;
    /**
     * url is the page being shown, updated on every followed link and used by reload and
     * bookmarks; id is url with the asset prefix stripped, compared with "internet.html"; text
     * comes from the intent and fills the search box after a search-mode load.
     */
    private String url, id, text;
    private Button poly, zak, wopros,obnow,perv,bar_but,
            white, blue, green, elou, night,
            font, next, search_text, zoom_min, zoom_max,
            jakor, js, bc,diktor, jsok,font_pl;
    private WebView mWebView;
    private LinearLayout color, bar, night_LL;
    private ProgressBar progress;
    private EditText editsearch;
    private LinearLayout searchline;
    /**
     * anim_0 plays before the toolbar is shown, anim_1 before it is hidden, and anim_01 when the
     * colour panel opens.
     */
    private Animation anim_0, anim_1, anim_01;
    /**
     * Scroll offset in pixels to restore once the page finishes loading; 0 means nothing to
     * restore.
     */
    private float skrol2 = 0;
    /**
     * Scale-in and scale-out animations of the exit button bc, built at the end of onCreate.
     */
    private ScaleAnimation grow, shrink2;
    /**
     * Set by load_web for the external-file, asset-by-id and direct-URL modes, and consumed once
     * by finishload.
     */
    private boolean search = false;
    private Intent intent;
    private FrameLayout jawa, ind,voice;
    private TextView jts;
    private InterstitialAd interstitial;
    /**
     * skor is the pixel step of the current nextt tick and ekran its remaining-distance counter.
     * ngh is the night level 0..3 and starts at 0 on every launch, even when an overlay is
     * restored. zom is the initial scale percent: 150 by default, replaced by the saved "fontSize"
     * or the intent "zoom". naiden counts find callbacks since the last text change. sp_go indexes
     * the next speech phrase.
     */
    private int skor = 1, ngh = 0, naiden = 0,pol=0,zom=150,label =0,fontviev =0,ekran=0,sp_go=0;
    /**
     * exit turns true only when grow finishes and false when shrink2 finishes, so back() runs only
     * while the exit button is fully shown. inter marks the internet.html page and is forwarded
     * with bookmarks.
     */
    private boolean exit = false, jss = false, inter = false, speech_go=false;
    private ArrayList<String> result_spetch;
    /**
     * X position of the last ACTION_DOWN on barstart; it is the starting point of the swipe that
     * opens the toolbar.
     */
    private float x_start= 0;
    /**
     * Stepped by the zoom buttons; loaded from the same "fontSize" key as zom, so both hold the
     * same value right after onCreate.
     */
    private  int fontSize = 150;
    /**
     * Lets the interstitial show at most once for each instance of this activity.
     */
    private boolean rek= true ;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate ( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nornative);
    
        mWebView = findViewById(R.id.webView);
        // Keeps every link inside this WebView and runs finishload when each page is done.
        mWebView.setWebViewClient(new WebViewClient()
        {
       
            @Override
            public void onPageFinished(WebView view,  String url)
            {
            
                finishload();
            }
       

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,  String url)
            {
        /*
        запускает веб страницы во внутренем браузере
         */
                NornatiweActivity.this.url = url;
                    
                // Applies jss before each followed link. jss is read only in onCreate, so this
                // repeats the same value for as long as the activity lives.
                mWebView.getSettings().setJavaScriptEnabled(jss);
                mWebView.loadUrl(NornatiweActivity.this.url);
                // The spinner stays on until finishload hides it, or until the search watcher
                // hides it in search mode.
                progress.setVisibility(View.VISIBLE);
                // Returning true stops the WebView from loading the URL a second time, since
                // loadUrl has already been called.
                return true;
    
            }
        });


        // The ad request goes out right away. onAdLoaded does not show the ad; it asks reklama,
        // which applies the 5 minute and network checks.
        interstitial = new InterstitialAd(this);


        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded ()
            {
                reklama();

            }
        });

        anim_0 = AnimationUtils.loadAnimation(this, R.anim.bar_1);
        anim_1 = AnimationUtils.loadAnimation(this, R.anim.bar_0);
        anim_01 = AnimationUtils.loadAnimation(this, R.anim.anim_back);


        progress = findViewById( R.id.progress);
        FrameLayout barstart = findViewById( R.id.barstart);
        jawa = findViewById( R.id.jawa);
        ind = findViewById(R.id.ind);
        search_text = findViewById(R.id.search_text);
        next = findViewById(R.id.next);
        font = findViewById(R.id.font);
        jts = findViewById(R.id.jts);
        js = findViewById(R.id.js);
        js.setOnTouchListener(this);
        
        zoom_min = findViewById( R.id.zoom_min);
        bc = findViewById(R.id.bc);
        bc.setOnTouchListener(this);
        jsok = findViewById(R.id.jsok);
        jsok.setOnTouchListener(this);
        zoom_max = findViewById( R.id.zoom_max);
        zak = findViewById( R.id.zak);
        elou = findViewById( R.id.elou);
        green = findViewById( R.id.green);
        blue = findViewById( R.id.blue);
        white = findViewById( R.id.white);
        night = findViewById( R.id.night);
        poly = findViewById( R.id.poly);
        wopros = findViewById( R.id.wopros);
        bar_but = findViewById( R.id.bar_but);
        obnow = findViewById( R.id.obnow);
        jakor = findViewById(R.id.jakor);
        jakor.setOnTouchListener(this);
        voice =findViewById(R.id.voice);
        diktor = findViewById(R.id.diktor);
        diktor.setOnTouchListener(this);
        obnow.setOnTouchListener(this);
        search_text.setOnTouchListener(this);
        zak.setOnTouchListener(this);
        wopros.setOnTouchListener(this);
        zoom_min.setOnTouchListener(this);
        zoom_max.setOnTouchListener(this);
        bar_but.setOnTouchListener(this);
        poly.setOnTouchListener(this);
        elou.setOnTouchListener(this);
        green.setOnTouchListener(this);
        blue.setOnTouchListener(this);
        white.setOnTouchListener(this);
        night.setOnTouchListener(this);
        font.setOnTouchListener(this);
        font_pl = findViewById(R.id.font_pl);
        font_pl.setOnTouchListener(this);
        next.setOnTouchListener(this);
        perv = findViewById(R.id.perv);
        perv.setOnTouchListener(this);

        barstart.setOnTouchListener(this);
        night_LL = findViewById( R.id.night_LL);
        bar = findViewById( R.id.bar);

        color = findViewById( R.id.color);

        // The colour and night panels stay hidden until a saved setting or a button shows them.
        color.setVisibility(View.INVISIBLE);
        night_LL.setVisibility(View.INVISIBLE);

        bar.setOnTouchListener(this);

        editsearch = findViewById( R.id.editsearch);
        searchline = findViewById(R.id.searchline);


        // Set before the TextWatcher below is attached, so this placeholder does not start a
        // search.
        editsearch.setText( "включить поиск");
    
        // сохранненные настройки

        SharedPreferences sPref = getSharedPreferences( "main", MODE_PRIVATE);
    
            // The screen is kept on only when "energ" is stored as 0; a missing key or any other
            // value leaves the window default.
            if ( sPref.contains("energ"))
            {
                int energ =sPref.getInt( "energ", 0);
                if (energ == 0)

                {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                }
            }
        
        // The stored value is a hex string written by one of the colour buttons in onTouch.
        if ( sPref.contains( "color"))
        {
            String color = sPref.getString( "color", "");
            mWebView.setBackgroundColor(Color.parseColor(color));
    
        }
        // A saved "night" key always makes the overlay visible, even the transparent "#00000000"
        // written for day. ngh is not restored, so the next press starts again at level 1.
        if ( sPref.contains( "night"))
        {
            String s = sPref.getString( "night_text", "");
            String c = sPref.getString("night", "");
            night.setText(s);
            night_LL.setVisibility(View.VISIBLE);
            night_LL.setBackgroundColor(Color.parseColor(c));
    
    
        }
        if (sPref.contains("fontviev"))
        {
            fontviev = sPref.getInt("fontviev", 0);
    
    
        }
        // The saved zoom step replaces the default 150 for both the initial scale and the zoom
        // buttons.
        if (sPref.contains("fontSize"))
        {
            zom = sPref.getInt("fontSize", 0);
            fontSize = zom;

        }
          
        // On first launch "js" is written as false, so later launches take the first branch.
        if (sPref.contains("js"))
        {
            jss = sPref.getBoolean( "js", true);
    
            if ( jss == true)
            {
                
                js.setBackgroundResource( R.drawable.js_on);
            }
            else
            {
                
                js.setBackgroundResource( R.drawable.js_off);
            }
        }
        else
        {

            SharedPreferences.Editor ed = sPref.edit();
            ed.putBoolean( "js", false);
            ed.apply();
            
            js.setBackgroundResource( R.drawable.js_off);
            jss = false;
        }
      
        // включение § отключенние JavaScript действует после перезагаузки
        
        mWebView.getSettings().setJavaScriptEnabled( jss);          // включить JavaScript
        // DOM storage, plugins and built-in pinch zoom with hidden on-screen buttons are set once
        // here and are not changed later.
        mWebView.getSettings().setDomStorageEnabled( true);
        mWebView.getSettings().setPluginState( WebSettings.PluginState.ON);
        mWebView.getSettings().setBuiltInZoomControls( true);   // встроеные кнопки zoom
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        // The toolbar starts hidden; a swipe on barstart or bar_but brings it in.
        bar.setVisibility(View.INVISIBLE);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched fresh and never served from the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setUseWideViewPort(false);
        // This text size is overwritten per label below by the saved fontviev mode.
        mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        
         
    /*
    функцыя поиска
     */


        editsearch.addTextChangedListener(new TextWatcher()
        {
       
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {}

       
            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {}

       
            @Override
            public void afterTextChanged(Editable s)
            {
                
                // Each edit restarts the search. findAllAsync needs API 16+, and naiden is reset
                // so the find listener counts callbacks for the new query only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    mWebView.findAllAsync(editsearch.getText().toString());

                naiden = 0;
                try {
                    // Hidden WebView method reached by reflection so matches get highlighted; if
                    // it is absent, the Throwable is ignored and the search still runs.
                    Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                    m.invoke(mWebView, true);
                } catch (Throwable ignored) {

                }
                mWebView.setSelected(true);

                // Moves to the first match going forward; the spinner is also hidden here because
                // finishload skips that step in search mode.
                mWebView.findNext(true);
                progress.setVisibility(View.GONE);
            }
        });
        // The callback arguments are the active match ordinal, the match count and whether
        // counting is done (b); only naiden and b are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mWebView.setFindListener(new WebView.FindListener ()
            {
                @Override
                        public void onFindResultReceived(int i, int i1, boolean b)
                {
                    naiden = naiden+1;

                    // A query of 4 or more characters shows the voice panel, ends any running
                    // speech sequence and resets both counters. A shorter query hides the panel.
                    if( editsearch.getText().toString().length() >3)
                    {

                        voice.setVisibility(View.VISIBLE);
                        speech_go =false;
                        naiden = 0;
                        sp_go =0;
                    }
                    else
                    voice.setVisibility(View.GONE);
                    
                    // On the second callback with counting done, the next recognized phrase is put
                    // into the box; setText reruns the watcher, which resets naiden. With two
                    // phrases, sp_go goes 0, 1, 2, and at 2 off() clears the box and sp_go goes
                    // back to 0.
                    if(naiden == 2 && b && speech_go)
                    {
                        if(sp_go<result_spetch.size())
                        {
                            editsearch.setText(result_spetch.get(sp_go));
                            sp_go = sp_go+1;
                        }
                        else if(sp_go>= result_spetch.size())
                        {
                            off ();
                            sp_go =0;
                        }

                        
                    }

                }
            });
    
        /*
        заносит в мраузер страниц в зависимости от входа в активность 
         */
        intent = getIntent();
        // norm selects the page for label 0; id and text serve the search modes; label chooses how
        // the page is opened (0, 1 or 2); any other label loads nothing.
        int norma = intent.getIntExtra("norm", 0);
        id = intent.getStringExtra( "id");
        text = intent.getStringExtra("text");
        inter = intent.getBooleanExtra("inter", false);
        label = intent.getIntExtra("label", 0);

        System.out.println( "вывод interr  " + inter);
    
        // Label 0 is a normal open: apply the saved text size mode and scale, then let load_web
        // turn norm into a URL.
        if ( label ==0)
        {
            if ( fontviev ==0 )
            {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }
            else mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    
            mWebView.setInitialScale(zom);
            load_web(norma);
        }

        if ( label == 1)
        {

            // A zoom of 0 counts as missing, so the saved zom is kept.
            if( intent.getIntExtra("zoom", 0)!=0)
            {
                zom = intent.getIntExtra("zoom", 0);
            }

            // Stored for now; finishload scrolls to it once the page has loaded.
            skrol2 = intent.getFloatExtra( "yscrol", 0);
    
            url = intent.getStringExtra( "url");
            fontviev = intent.getIntExtra( "fontviev", 0);
    
    
            // 2 locks landscape and 1 locks portrait, matching detectOrientation's codes;
            // finishload returns to sensor orientation after the load.
            int orint = intent.getIntExtra( "orient", 0);
    
            if ( orint == 2)
            {
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);     // поворот экрана в «ландшафт»
            }
    
            if ( orint == 1)
            {
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      // поворот экрана в «портрет»
            }
    
            if ( fontviev == 0)
            {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }
            else mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    
            mWebView.setInitialScale(zom);
            mWebView.loadUrl( url);
            id = url.replaceFirst( "^file:///android_asset/*", "");
    
            System.out.println( "вывод  label  " + id);
        }
        // Label 2 opens a URL with the saved text size mode and scale, and restores no scroll or
        // orientation.
        if ( label ==2)
        {
          url = intent.getStringExtra( "url");

            if (fontviev == 0)
            {
                mWebView.getSettings( ).setTextSize( WebSettings.TextSize.LARGEST);
            }
            else mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            
            mWebView.setInitialScale(zom);
            mWebView.loadUrl(url);
            id= url.replaceFirst( "^file:///android_asset/*", "");



        }
        
        
        /*
        анимация закрытия активности
         */
        grow = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // When grow ends, exit is set, so a second back press can leave only after the button has
        // fully appeared.
        grow.setDuration( 200);
        grow.setAnimationListener(new Animation.AnimationListener()
        {
       
            @Override
            public void onAnimationStart (Animation animation) { }

       
            @Override
            public void onAnimationEnd(Animation animation)
            {
                exit = true;
           
            }

       
            @Override
            public void onAnimationRepeat (Animation animation) { }
        });


        // Reverse of grow; when it ends, exit is cleared and the exit button is removed, so the
        // next back press starts the two-step exit again.
        shrink2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shrink2.setDuration( 200);
        shrink2.setAnimationListener(new Animation.AnimationListener()
        {
       
            @Override
            public void onAnimationStart (Animation animation) { }

       
            @Override
            public void onAnimationEnd(Animation animation)
            {
                exit = false;
                
                bc.setVisibility(View.GONE);
           
            }

       
            @Override
            public void onAnimationRepeat (Animation animation) { }
        });
        
        System.out.println( "вывод  label  " + label);
        
    }
    /**
     * Empties the search box; the TextWatcher then runs a find for the empty text.
     */
    private void off()
    {
        editsearch.setText("");
    }
    /**
     * Takes the recognizer's phrase list, starts at index 0 and puts the first phrase into the
     * search box; the find listener then moves on through the rest.
     */
    @Override
    protected  void onActivityResult( int requestCode, int resultCode, Intent data)
    {
        if ( requestCode == Print_Words && resultCode == RESULT_OK)
        {
            result_spetch = data.getStringArrayListExtra( RecognizerIntent.EXTRA_RESULTS);
            sp_go = 0;

            if(result_spetch.get(sp_go)!=null)
            {
                speech_go = true;
                editsearch.setText(result_spetch.get(sp_go));
            }

        }
        super.onActivityResult( requestCode, resultCode, data);
    }
    /*
  метод финишной загрузки страници
   */
    private void finishload()
    {

        // Search-mode loads put the intent text into the box, which triggers the search. The edit
        // field is shown unless the text is one of the two listed labels or the search button is
        // hidden. The flag is cleared so that later link loads take the else branch.
        if ( search)
        {
            editsearch.setText( text);
            if ( !text.equals( " мои файлы") && !text.equals( " *приложение*") && search_text.getVisibility()==View.VISIBLE)
            {
                editsearch.setVisibility(View.VISIBLE);
            }
            editsearch.setInputType(InputType.TYPE_CLASS_TEXT);
            search = false;
        }
        else

        {
            progress.setVisibility( View.GONE);
            // Only a positive offset is restored, which is why bookmarks store at least 0.001.
            if ( skrol2 > 0)
            {
                backProgression( mWebView, skrol2);
            }
        }
        // Removes any portrait or landscape lock set by the label 1 restore.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR);     // поворот экрана по датчику

    }
    /*
    обратока нажатия на кнопи бекбатн 
    если навигационное меню не скрыто или старница понистории браузера то назад  
     */
    @Override
    public void onBackPressed ()
    {
        if ( jawa.getVisibility( ) == View.VISIBLE)
        {
            jawa.setVisibility( View.GONE );
        }
        else if ( bar.getVisibility() == View.VISIBLE)
        {
            bar.startAnimation( anim_1);
            // The 500 ms delay lets anim_1 play before the toolbar is hidden.
            new Handler().postDelayed(new Runnable ()
            {
                @Override
                public void run()
                {
                    bar.setVisibility( View.INVISIBLE);
                }
            },500);

        }
        else if ( mWebView.canGoBack() )
        {
            mWebView.goBack();
        } else
        if (bc.getVisibility()==View.GONE)
        {
            bc.setVisibility(View.VISIBLE);
            bc.startAnimation(grow);

            // After 4 s the exit button shrinks away, and shrink2's end clears exit.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    bc.startAnimation( shrink2);
                }
            }, 4*1000);
        }
        else
        if ( exit) back();
    }
    /*
        функция перемотки при нажатии на кнопки перемотки

     */
    private void nextt(final  int nap, final int del )
    {
        ind.setVisibility( View.VISIBLE );


           // A scroll of exactly 0 ends the run at once, which is why callers first push the page
           // off the top.
           if ( skor > 0 && mWebView.getScrollY()!=0)
        {

            if ( nap == 1)
       {
           RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                   RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

           // The indicator sits ekran+80 px from the top when scrolling down, and the same
           // distance up from the WebView bottom when scrolling up, so it moves as ekran shrinks.
           layoutParams.setMargins(0, ekran+80, 0, 0);


           ind.setLayoutParams( layoutParams);
           mWebView.setScrollY( mWebView.getScrollY() + skor);
       }
            else
       {
           RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                   RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

           int w = mWebView.getBottom() - (ekran+80);

           layoutParams.setMargins(0, w, 0, 0);
           ind.setLayoutParams(layoutParams);

           mWebView.setScrollY( mWebView.getScrollY() - skor);

       }
            // разгон до середины экрана, затем торможение
            if(ekran>del) skor= skor+1; else skor =skor-1;

          ekran = ekran-skor;

        new Handler().postDelayed( new Runnable()
       {
           @Override
           public void run()
           {
               nextt( nap, del );
           }
       }, 5);
        }
        else
        {
            // End of the run: hide the indicator, restore the idle arrow images, and reset skor to
            // 1 so the next run starts slowly.
            ind.setVisibility( View.GONE );
             next.setBackgroundResource( R.drawable.dwn);
            perv.setBackgroundResource( R.drawable.up);
            skor = 1;
        }


    }
    /*
    вызов полнохранной реклами с задержкой 5  минут 
     */

    private void reklama()
    {
        Long og = new Date().getTime();
        SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
        if (sPref.contains("minuty"))
       {
            Long long1 = sPref.getLong("minuty", 0);
            Long long3 = og - long1;
       

            if (long3 > 300000 && isOnline())
            {
           
                displayInterstitial();
                SharedPreferences.Editor ed = sPref.edit();
                ed.putLong("minuty", og);
                ed.apply();
       
            }
   
   
        }
        else
        {
            SharedPreferences.Editor ed = sPref.edit();
            ed.putLong("minuty", og);
            ed.apply();
        }
    }

    /**
     * Counts as online whenever an active network is reported; its connected state is not checked.
     */
    private boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)
            return true;

        return false;
    }
    

    private void displayInterstitial()
    {
        if(rek)
       {
       	rek =false;
        interstitial.show();
       }

    }
    /*
    очистка браузера и выход из активности
     */

    private void back()
    {
        intent = new Intent();
        setResult(RESULT_OK, intent);
       
        mWebView.stopLoading();
        mWebView.loadData("", "text/html", "utf-8");
        mWebView.reload();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView = null;
        System.gc();
        finish();

    }
    /*
    слушатель нажатий на кнопки в активности 
     */
    @Override
    public boolean onTouch( View v, MotionEvent event)
    {

        SharedPreferences sPref = getSharedPreferences( "main", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (v.getId()==R.id.barstart)
            {
                x_start = event.getX();
            }
            
        }
        if(event.getAction() == MotionEvent.ACTION_MOVE)
        {
            if (v.getId()==R.id.barstart)
            {
                float x= event.getX();
                // A leftward drag of more than 400 px opens the toolbar, e.g. a start at x 900 and
                // a current x of 450 gives 450.
                if(x_start - x >400)
                {
                    bar.startAnimation( anim_0);
                    new Handler().postDelayed(new Runnable ()
                    {
                        @Override
                        public void run()
                        {
                            bar.setVisibility( View.VISIBLE);
                        }
                    },500);
                }
            }
        }

        if ( event.getAction() == MotionEvent.ACTION_UP)
        {

            switch ( v.getId())
            {

                case R.id.bar_but:
                    // Toggles the toolbar; hiding waits 500 ms so anim_1 can play first.
                    if ( bar.getVisibility() == View.INVISIBLE)

                    {
                        bar.startAnimation( anim_0);
                        bar.setVisibility( View.VISIBLE);
                       

                    }
                    else
                    {
                        bar.startAnimation( anim_1);
                        new Handler().postDelayed(new Runnable ()
                        {
                            @Override
                            public void run()
                            {
                                bar.setVisibility( View.INVISIBLE);
                            }
                        },500);
                  

                    }
                break;

                case R.id.obnow:
                    // If a restored offset is still set, the page is reloaded and the offset
                    // cleared so finishload does not scroll back down. The view then jumps to the
                    // top either way.
                    if(skrol2 >0)
                    {
                        skrol2 = 0;
                        mWebView.loadUrl(url);
                       
                    }
                    mWebView.setScrollY(0);
                    break;
                case R.id.perv:
                    // An empty search box switches back to scroll mode: the search button shows
                    // and the edit field hides.
                    if ( editsearch.getText().toString().equals(""))
                    {
                        search_text.setVisibility( View.VISIBLE);
                        editsearch.setVisibility( View.GONE);
                    }

                    if ( search_text.getVisibility() == View.VISIBLE)
                    {

                        // Near the top the page only moves to 10 px, because nextt stops at scroll
                        // 0. Otherwise an upward run starts, sized to the visible height minus 80.
                        // For example, a WebView from 0 to 1800 gives ekran 1720 and del 860.
                        if ( mWebView.getScrollY() < 5)
                        {
                            mWebView.setScrollY( 10);

                        }

                        else
                        {

                            mWebView.setScrollY( mWebView.getScrollY());
                            ekran = mWebView.getBottom()-mWebView.getTop()-80;
                            int w = ekran/2;
                            perv.setBackgroundResource( R.drawable.upp);
                            nextt(2,w );

                           
                        }

                    }
                    else
                    {
                        // In search mode this button steps to the previous match instead of
                        // scrolling.
                        mWebView.findNext(false);

                    }




                    break;
                case R.id.next:
                    // Mirror of perv: the same switch to scroll mode, a downward nextt run, or the
                    // next match.
                    if ( editsearch.getText().toString().equals(""))
                    {
                        search_text.setVisibility( View.VISIBLE);
                        editsearch.setVisibility( View.GONE);
                    }

                    if ( search_text.getVisibility() == View.VISIBLE)
                    {


                        if ( mWebView.getScrollY() < 5)
                        {
                            mWebView.setScrollY( 10);

                        }

                        else
                        {

                            mWebView.setScrollY( mWebView.getScrollY());
                            ekran = mWebView.getBottom()-mWebView.getTop()-80;
                            int w = ekran/2;
                            next.setBackgroundResource( R.drawable.dwnn);
                            nextt(1, w );

                         
                        }

                    }
                    else
                    {
                        mWebView.findNext(true);

                    }




                    break;
                case R.id.font:

                    // The pressed image is swapped back after 500 ms as press feedback. NORMAL
                    // text is saved as fontviev 1 and restored at the next launch.
                    font.setBackgroundResource (R.drawable.minn);
                    new Handler().postDelayed(new Runnable ()
                    {
                        @Override
                        public void run()
                        {
                            font.setBackgroundResource( R.drawable.min);
                        }
                    },500);
                    
                    mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    fontviev = 1;
                    ed.putInt("fontviev", fontviev);
                    ed.apply();
                    break;

                case R.id.font_pl:

                    // Same feedback; LARGEST text is saved as fontviev 0.
                    font_pl.setBackgroundResource (R.drawable.pll);
                    new Handler().postDelayed(new Runnable ()
                    {
                        @Override
                        public void run()
                        {
                            font_pl.setBackgroundResource( R.drawable.pl);
                        }
                    },500);

                    mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                    fontviev = 0;
                    ed.putInt("fontviev", fontviev);
                    ed.apply();
                    break;


                case R.id.poly:
                    // pol tracks the colour panel's open state, since it is toggled between
                    // VISIBLE and INVISIBLE.
                    if(pol== 0)
                    {
                        color.setVisibility(View.VISIBLE);
                        pol = 1;
                        color.startAnimation( anim_01);
                    }
                    else
                    {
                        color.setVisibility(View.INVISIBLE);
                        pol = 0;
                    }

                    break;

                case R.id.wopros:
                    // Opens a new instance of this screen with label 0 by default; load_web maps
                    // 99990000 to info.html.
                    Intent intent = new Intent( this, NornatiweActivity.class);
                    intent.putExtra( "norm", 99990000);
                    startActivity( intent);

                    break;

                case R.id.bar:
                    bar.startAnimation( anim_1);
                    new Handler().postDelayed(new Runnable ()
                   {
                       @Override
                       public void run()
                       {
                           bar.setVisibility( View.INVISIBLE);
                       }
                   },500);

                    break;
                case R.id.search_text:
                    Toast.makeText(this, "недоcтупно в Demo", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.diktor:
                    Toast.makeText(this, "диктор недоcтупен в Demo", Toast.LENGTH_SHORT).show();
                    break;

                // Each colour button applies its colour and saves the same string, which onCreate
                // applies again at the next launch.
                case R.id.green:
                    mWebView.setBackgroundColor( Color.parseColor( "#77d9febb"));
                    ed.putString( "color", "#77d9febb");
                    ed.apply();
                    break;

                case R.id.blue:
                    mWebView.setBackgroundColor( Color.parseColor( "#8cbae9fc"));
                    ed.putString( "color", "#8cbae9fc");
                    ed.apply();
                    break;


                case R.id.elou:
                    mWebView.setBackgroundColor( Color.parseColor( "#8cfeaa02"));
                    ed.putString( "color", "#8cfeaa02");
                    ed.apply();
                    break;


                case R.id.white:
                    mWebView.setBackgroundColor( Color.parseColor( "#ffffff"));
                    ed.putString( "color", "#ffffff");
                    ed.apply();
                    break;


                case R.id.js:
                   // Toggles the JavaScript panel; its text describes the effect of switching away
                   // from the current jss value.
                   if ( jawa.getVisibility() == View.VISIBLE)
                    {
                        jawa.setVisibility( View.GONE);
                    }
                    else  jawa.setVisibility( View.VISIBLE);


                    if (!jss)
                    {

                        String ww = " Включив JavaScript: \n доступны  \n видео,аудио \n и  реклама";
                        jts.setText( ww);

                    }
                    else
                    {
                        String ww = "Выключив JavaScript: \n будут  не доступны \n видео,аудио \n и показ рекламы \n загрузка будет быстрее";

                        jts.setText( ww);

                    }
                    break;
                
                case R.id.jsok:
                    // Flips the saved "js" value and finishes; the new value takes effect only in
                    // a newly created instance, since jss is read in onCreate.
                    if (jss==false)
                    {
                        ed.putBoolean( "js", true);
                        ed.apply();

                        js.setBackgroundResource( R.drawable.js_on);
                        Toast.makeText(  this,    "JavaScript включен!", Toast.LENGTH_SHORT).show();
                      

                        finish();
                    }
                    else
                    {
                        
                        ed.putBoolean( "js", false);
                        ed.apply();

                        js.setBackgroundResource( R.drawable.js_off);
                        Toast.makeText(  this,    "JavaScript выключен!", Toast.LENGTH_SHORT).show();

                        finish();

                        jawa.setVisibility( View.GONE);
                        
                    }
                    break;
                
                case R.id.bc:
                    back();
                    break;
                case R.id.jakor:

                    // Saves an anchor under the z_ keys: url, scroll Y, orientation code, zoom
                    // percent and text size mode.
                    jakor.setBackgroundResource( R.drawable.jakor_l);
                    new Handler().postDelayed(new Runnable ()
                    {
                        @Override
                        public void run()
                        {
                            jakor.setBackgroundResource(R.drawable.jakor);
                        }
                    },500);

                    // The scale is turned into a percent, e.g. a scale of 1.5 gives 150, the unit
                    // setInitialScale takes.
                    int zoom = (int)( 100*mWebView.getScale());

                    float f = calculateProgression();


                    int orient = detectOrientation();


                    ed.putString("z_url", url);
                    ed.putFloat("z_yscrol", f);
                    ed.putInt("z_orient", orient);
                    ed.putInt("z_zoom", zoom);
                    ed.putInt("z_fontviev", fontviev);
                    ed.apply();

                    Toast.makeText(this, "якорь сохранен", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.zoom_min:
                    zoom_min.setBackgroundResource(R.drawable.zoom_min2);
                    new Handler().postDelayed(new Runnable ()
                    {
                        @Override
                        public void run()
                        {
                            zoom_min.setBackgroundResource(R.drawable.zoom_min);
                        }
                    },500);


                    // Steps the initial scale by 20 percent from the saved zoom (150 at first). The
                    // value is saved under "fontSize", which onCreate reads into zom and fontSize.
                    fontSize = fontSize - 20 ;
                    mWebView.setInitialScale(fontSize);
                    ed.putInt("fontSize", fontSize);
                    ed.apply();


                    break;

                case R.id.zoom_max:
                    zoom_max.setBackgroundResource(R.drawable.zoom_max2);
                    new Handler().postDelayed(new Runnable ()
                    {
                        @Override
                        public void run()
                        {
                            zoom_max.setBackgroundResource(R.drawable.zoom_max);
                        }
                    },500);


                                        // Same as zoom_min but adds 20, e.g. 150 becomes 170; no
                                        // bound is checked, so each press moves the value by 20.
                                        fontSize = fontSize+20 ;
                    mWebView.setInitialScale(fontSize);
                    ed.putInt("fontSize", fontSize);
                    ed.apply();


                    break;

                case R.id.zak:

                    float f2 = calculateProgression();

                    // Raised to 0.001 so the offset stays above zero and finishload's skrol2 > 0
                    // check passes; (int) 0.001 then scrolls to 0.
                    if(f2<0.001) f2 = (float) 0.001;

                    int orin = detectOrientation();
                    go_to_zak(f2, orin);

                	break;




                // Cycles 0 to 1 to 2 to 3 and back to 0, each level a darker overlay colour, and
                // saves colour and label for onCreate. Level 3 hides the overlay and stores a
                // fully transparent colour with the day label.
                case R.id.night:
                    if ( ngh == 0)
                    {
                        night.setText( "ночь 1");
                        night_LL.setVisibility( View.VISIBLE);
                        night_LL.setBackgroundColor( Color.parseColor( "#28040303"));
                        ed.putString( "night", "#28040303");
                        ed.putString( "night_text", "ночь 1");
                        ed.apply();
                        ngh = 1;

                    }
                    else if ( ngh == 1)
                    {
                        night.setText( "ночь 2");
                        night_LL.setBackgroundColor( Color.parseColor( "#51010101"));
                        ed.putString( "night", "#51010101");
                        ed.putString( "night_text", "ночь 2");
                        ed.apply();
                        ngh = 2;


                    }
                    else if ( ngh == 2)
                    {
                        night.setText( "ночь 3");
                        night_LL.setBackgroundColor( Color.parseColor( "#8d010101"));
                        ed.putString( "night", "#8d010101");
                        ed.putString( "night_text", "ночь 3");
                        ed.apply();
                        ngh = 3;

                    }
                    else if ( ngh == 3)
                    {
                        night_LL.setVisibility( View.INVISIBLE);
                        ed.putString( "night", "#00000000");
                        ed.putString( "night_text", "день");
                        night.setText( "день");
                        ed.apply();
                        ngh = 0;

                    }
                    
                    
    			break;
                

            }
        }
        // Returning true tells the framework the event is handled, so the views get no click
        // processing of their own.
        return true;
    }

    /**
     * Returns 1 for portrait, 2 for landscape and 0 otherwise, the codes read back from the
     * "orient" extra.
     */
    private int detectOrientation(){

        int orientation_hack =0;
        Configuration configuration;
        configuration = getResources().getConfiguration();

        if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            orientation_hack = 1;
        }
        else if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            orientation_hack = 2;
        }

        return orientation_hack;

    }
    
    
    /**
     * Label 0 opens Zaklad with the bookmark extras. Labels 1 and 2 return the same extras as this
     * activity's result and finish, leaving the handling to the caller. Both "font" and "fontviev"
     * carry fontviev. inter is true if the page is internet.html or this activity was started with
     * inter.
     */
    private void go_to_zak( final float f,final  int orient)
    {
        System.out.println( "вывод id  " + id + " "+inter);
        if(label ==0)
       {

           progress.setVisibility( View.GONE);



           int zoom = (int)( 100*mWebView.getScale());

           Intent intent = new Intent( this, Zaklad.class);

           intent.putExtra( "label", 1);
           intent.putExtra( "url", url);
           intent.putExtra( "yscrol", f);

           intent.putExtra( "orient", orient);
           intent.putExtra( "zoom", zoom);
           intent.putExtra( "font", fontviev);




           intent.putExtra("fontviev", fontviev);

            if(id.equals( "internet.html" ))
           {
               intent.putExtra( "inter",true);
           }
            else  intent.putExtra( "inter",false);

            if (inter )
            {

                intent.putExtra("inter",true);
            }

            startActivity( intent);
       }
        if(label ==1 || label ==2)
        {
            progress.setVisibility( View.GONE);
            int zoom = (int)( 100*mWebView.getScale());

            Intent intent = new Intent();

            intent.putExtra( "label", 1);
            intent.putExtra( "url", url);
            intent.putExtra( "yscrol", f);

            intent.putExtra( "orient", orient);
            intent.putExtra( "zoom", zoom);
            intent.putExtra( "font", fontviev);



            intent.putExtra("fontviev", fontviev);
            
            if (inter )
            {
                intent.putExtra("inter",true);
            }
            else
            {
                intent.putExtra("inter",false);
                
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    
    /**
     * Current vertical scroll in pixels, read from the same WebView found again by id.
     */
    private float calculateProgression(){
        WebView webView = this.findViewById(R.id.webView);


        return webView.getScrollY();
    }

    /**
     * Truncates the stored float to whole pixels.
     */
    private void backProgression(final WebView webView, float f){

        webView.setScrollY((int)f);

    }
    @Override
    public boolean dispatchKeyEvent( KeyEvent event)
    {
        int code = event.getKeyCode();


     /*

     код 82 кнопка  меню
     код 25 кнопка  вниз
     код24 кнопка  вверх

      */

        switch ( code)
        {
            // Menu is swallowed. The volume keys scroll the page or step search matches once per
            // press, on the key going down, and returning true keeps them from changing the volume.
            case KeyEvent.KEYCODE_MENU:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Key-up and repeat events are consumed without action, so each press acts once.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                if ( editsearch.getText().toString().equals(""))
                {
                    search_text.setVisibility( View.VISIBLE);
                    editsearch.setVisibility( View.GONE);
                }

                if ( search_text.getVisibility() == View.VISIBLE)
                {


                    // The extra 10 px moves the page off 0 first, so nextt's non-zero scroll check
                    // lets the run start even at the top.
                    mWebView.setScrollY(mWebView.getScrollY()+10);

                    ekran = mWebView.getBottom()-mWebView.getTop()-80;
                    int w = ekran/2;
                    nextt(1,w );
                }
                else
                {

                    mWebView.findNext(true);

                }

                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                if ( editsearch.getText().toString().equals(""))
                {
                    search_text.setVisibility( View.VISIBLE);
                    editsearch.setVisibility( View.GONE);
                }

                 if ( search_text.getVisibility() == View.VISIBLE)
                {

                    mWebView.setScrollY(mWebView.getScrollY()-10);
                  
                    ekran = mWebView.getBottom()-mWebView.getTop()-80;
                    int w = ekran/2;
                    nextt(2,w );
                }
                else

                {

                    mWebView.findNext(false);

                }




                return true;
        }
        return super.dispatchKeyEvent( event);
    }
    
    
    /**
     * Codes 99999999 and 88888888 build a URL from id in the external MCHS(DOC) folder or in the
     * assets, and 10000001 uses id as the URL; all three turn on search mode. Every other code is
     * looked up in the table below. A code not in the table leaves url unchanged.
     */
    private void load_web(final int norm)
    {
        if ( norm == 99999999)
        {
    
            url = "file://" + Environment.getExternalStorageDirectory() + "/MCHS(DOC)/" + id;
            search = true;
        }
        else if ( norm == 88888888)
        {
    
            url = "file:///android_asset/" +id;
            search = true;
        }
        else
        {
            // Code 999 opens internet.html and keeps the soft keyboard hidden.
            if(norm ==999)   getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );

            if ( norm == 10000001)
            {
                url = id;
                search = true;

            }

            if ( norm == 1)     url = "file:///android_asset/Нормативы по ПСП.html";
            if ( norm == 2) 	url = "file:///android_asset/Испытание ПТВ.html";
            if ( norm == 4)     url = "file:///android_asset/МТО.html";
            if ( norm == 6)     url = "file:///android_asset/ГДЗС формулы.html";
            if ( norm == 7)     url = "file:///android_asset/ГДЗС.html";

            if ( norm == 156) 	url = "file:///android_asset/444.html";
            if ( norm == 548) 	url = "file:///android_asset/548.html";
            if ( norm == 3) 	url = "file:///android_asset/3.html";
            if ( norm == 630) 	url = "file:///android_asset/881n_782n.html";
            if ( norm == 167) 	url = "file:///android_asset/452.html";
            if ( norm == 60) 	url = "file:///android_asset/ГО.html";
            if ( norm == 900) 	url = "file:///android_asset/0обязанности.html";
            if ( norm == 313) 	url = "file:///android_asset/ПСР в различных условиях.html";
            if ( norm == 3333) 	url = "file:///android_asset/Аттестация.html";
            if ( norm == 3535) 	url = "file:///android_asset/Рекомендации по ГДЗС.html";
            if ( norm == 6363) 	url = "file:///android_asset/Справочник РТП часть 1.html";
            if ( norm == 6364) 	url = "file:///android_asset/Справочник РТП часть 2.html";
            if ( norm == 636363)url = "file:///android_asset/Методические рекомендации по изучению пожаров.html";
            if ( norm == 555) 	url = "file:///android_asset/737.html";
            if ( norm == 556) 	url = "file:///android_asset/ТТХ автомобилей.html";
            if ( norm == 554) 	url = "file:///android_asset/ТО техники.html";
            if ( norm == 999)	url = "file:///android_asset/internet.html";
            if ( norm == 3737)	url = "file:///android_asset/Наставление по ПСП..html";
            if ( norm == 3838)	url = "file:///android_asset/Рекомендации по ПСП.html";

            if ( norm == 3939)	url = "file:///android_asset/Пожарные рукава.html";
            if ( norm == 4040)	url = "file:///android_asset/Пожарная тактика.html";
            if ( norm == 290000)url = "file:///android_asset/290.html";
            if ( norm == 4444)	url = "file:///android_asset/составление ПТП КТП.html";
            if ( norm == 444333)	url = "file:///android_asset/Радиационная и химическая защита населения.html";
            if ( norm == 8555)	url = "file:///android_asset/Пожарные насосы.html";
            if ( norm == 2424)	url = "file:///android_asset/Рекомендации по ППВ.html";
            if ( norm == 24444)	url = "file:///android_asset/karta.html";
            if ( norm == 500123)	url = "file:///android_asset/123.html";
            if ( norm == 606060)	url = "file:///android_asset/Условные обозначения.html";
            if ( norm == 9988)	url = "file:///android_asset/Схемы.html";
            if ( norm == 9000)	url = "file:///android_asset/69.html";

            if ( norm == 6000)	url = "file:///android_asset/gdzs_info.html";
            if(norm== 7000)
            {url = "file:///android_asset/kalk_norm.html";
            }
            if ( norm == 7777)	url = "file:///android_asset/Первая помощь пострадавшим.html";
            if ( norm == 2222)	url = "file:///android_asset/Планы эвакуации.html";
            if ( norm == 998899)url = "file:///android_asset/topl_info.html";
            if ( norm == 10001)	url = "file:///android_asset/Мособлпожспас.html";
            if ( norm == 10003)	url = "file:///android_asset/ГИМС.html";


            if ( norm == 123000)	url = "file:///android_asset/123.html";
            if ( norm == 123987)	url = "file:///android_asset/прочитать.html";
            if ( norm == 141000)	url = "file:///android_asset/141.html";
            if ( norm == 294000)	url = "file:///android_asset/294.html";
            if ( norm == 390000)	url = "file:///android_asset/1479.html";
            if ( norm == 375000)	url = "file:///android_asset/644.html";
            if ( norm == 141141)	url = "file:///android_asset/141_2016.html";
            if ( norm == 151151)	url = "file:///android_asset/151.html";
            if ( norm == 10002)	url = "file:///android_asset/Водный кодекс.html";
            if ( norm == 313000)	url = "file:///android_asset/313.html";
            if ( norm == 220099)	url = "file:///android_asset/472.html";
            if ( norm == 444888)	url = "file:///android_asset/153.html";
            if ( norm == 888000)	url = "file:///android_asset/Словарь МЧС.html";

            if ( norm == 888987)	url = "file:///android_asset/info-ptv.html";

            if ( norm == 44440000)	url = "file:///android_asset/467.html";
            if ( norm == 22220000)	url = "file:///android_asset/Ликвидация последствий ДТП.html";
            if ( norm == 55550000)	url = "file:///android_asset/Алгоритм проверки подразделений.html";
            if ( norm == 33330000)	url = "file:///android_asset/92.html";
            if ( norm == 77770000)	url = "file:///android_asset/Тушение нефти.html";

            if ( norm == 33290000)	url = "file:///android_asset/329.html";
            if ( norm == 123456)	url = "file:///android_asset/Справочник спасателя.html";

            if ( norm == 1234561)	url = "file:///android_asset/Аэромобильная группа.html";
            if ( norm == 1234562)	url = "file:///android_asset/Рекомендации по связи.html";
            if ( norm == 1234563)	url = "file:///android_asset/100.html";
            if ( norm == 1234564)	url = "file:///android_asset/204.html";
            if ( norm == 624624)	url = "file:///android_asset/624.html";
            if ( norm == 1234565)	url = "file:///android_asset/ФЗ №68.html";
            if ( norm == 1234566)	url = "file:///android_asset/Тактическая подготовка.html";
            if ( norm == 1234567)	url = "file:///android_asset/Основы пожарного дела.html";
            if ( norm == 1234568)	url = "file:///android_asset/задачи.html";
            if ( norm == 111222333)	url = "file:///android_asset/Первоначальная подготовка спасателей 1.html";
            if ( norm == 111222334)	url = "file:///android_asset/Первоначальная подготовка спасателей 2.html";
            if ( norm == 112233)	url = "file:///android_asset/Гидравлическое оборудование.html";
            if ( norm == 11223344)	url = "file:///android_asset/экстренное реагирование.html";
            if ( norm == 99990000)	url = "file:///android_asset/info.html";
            if ( norm == 788778)	url = "file:///android_asset/Управление_СИС.html";
            if ( norm == 999912)	url = "file:///android_asset/СИС линейная скорость.html";
            if ( norm == 999917)	url = "file:///android_asset/СИС интенсивность.html";
            if ( norm == 997117)	url = "file:///android_asset/0сновное.html";
            if ( norm == 998877)	url = "file:///android_asset/Тушени пожаров в различных условиях.html";
            if ( norm == 77887766)	url = "file:///android_asset/Коды опасных грузов.html";
            if ( norm == 999768)	url = "file:///android_asset/pom.html";
            if ( norm == 777633)	url = "file:///android_asset/633.html";
            if ( norm == 336)	url = "file:///android_asset/336.html";
            // Besides loading a remote page here, this code opens NewrelizActivity on top.
            if ( norm == 1000001)
            {
                url = "https://social.example/app_news";
                intent = new Intent( this, NewrelizActivity.class);
                startActivity(  intent);

            }
            if ( norm == 520520)	url = "file:///android_asset/520.html";
            if ( norm == 484484)	url = "file:///android_asset/484.html";
            if ( norm == 251251)	url = "file:///android_asset/251.html";




            // Only table lookups recompute id and inter here, e.g. code 999 gives id
            // "internet.html" and inter true; the two file modes keep the id and inter from the
            // intent.
            id = url.replaceFirst("^file:///android_asset/*", "");

            if ( id.equals("internet.html"))
            {
                inter =true;
            }
            else inter =false;
            

        }
        // Every branch ends here; in search mode finishload then fills the search box once the
        // page is done.
        mWebView.loadUrl( url);

    }

}
