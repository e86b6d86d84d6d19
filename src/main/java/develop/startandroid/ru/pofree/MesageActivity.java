/*
 * Runs a chat screen backed by two Azure Table storage tables: NIKMesage holds one registration
 * row per device, keyed by the device id, and ToMesage holds chat messages keyed by their send
 * time in milliseconds. Startup runs soedinenie, which probes the service with retries, then
 * prowerka, which looks up this device, and then either shows the registration panel or calls
 * obnowl. obnowl downloads every message row and, through rez and textdd, rebuilds the visible
 * bubbles. Polling repeats through isOnline_tim while the flags timer and obnowll allow it. mesADD
 * pauses polling; AddToMesage resumes it on success or hands the text to redirect for one retry.
 * Table calls run in AsyncTasks, and views change only in onPostExecute or in Runnables posted to
 * the main thread.
 */
package develop.startandroid.ru.pofree;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.CloudTableClient;
import com.microsoft.azure.storage.table.TableQuery.QueryComparisons;
import com.microsoft.azure.storage.table.TableOperation;
import com.microsoft.azure.storage.table.TableQuery;
import com.microsoft.azure.storage.table.TableServiceEntity;

import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the click listener for every button and also for the nickname labels built at run time;
 * onClick tells them apart by view id.
 */
public class MesageActivity extends Activity implements View.OnClickListener {

    private FrameLayout awatar, sogl, nik_fr, nik_sity, awgo, AW;
    private Button dal, mes_ok, prow;
    private CardView FR, bar2;
    private TextView dlyanik, nikTIT, sbtext;
    private LinearLayout llt;
    private ScrollView SV;
    private EditText Text_mes, nik, sityG;
    private Animation anim;
    private String nikname, date, device_id, imi,  locat;
    private ProgressBar PB;
    /**
     * non does two jobs: it is the retry counter of soedinenie (0 to 9), and the background
     * queries set it to 10 when a row is found. skipp is how many of the newest messages rez
     * draws. awa_nomer is the chosen avatar index, 0 to 12.
     */
    private int non, skipp,awa_nomer;
    private NotificationManager notificationManager;
    private SeekBar SB_max;
    private Long dat_long, long_time;
    private Switch soundchek;
    private SoundPool mSoundPool;
    int kol = 0;
    private int NOTIFICATION_ID = 1010;
    /**
     * Row key (send time in ms) of the newest message drawn by rez; obnowl redraws only when the
     * newest downloaded key differs from it. The initial value never equals a numeric key, so the
     * first successful download always draws.
     */
    private String LastMesag="+-+";
    /**
     * exit stops isOnline_tim from scheduling more polls. obnowll is the gate that lets only one
     * obnowl download run at a time. powtor flips on each redirect, so a failed send is retried
     * once.
     */
    private boolean exit = false, obnowll = true, powtor = false;

    /**
     * Parallel lists with one entry per ToMesage row, in download order: index i in every list
     * describes the same message. obnowl replaces all eight together after each download.
     */
    private final ArrayList<String> AmesList = new ArrayList<String>();
    private final ArrayList<String> AnikList = new ArrayList<String>();
    private final ArrayList<String> AdatList = new ArrayList<String>();
    private final ArrayList<String> AlocList = new ArrayList<String>();
    private final ArrayList<String> AlongList = new ArrayList<String>();
    private final ArrayList<String> AmedList = new ArrayList<String>();
    private final ArrayList<String> AtestList = new ArrayList<String>();
    private final ArrayList<String> AwatList = new ArrayList<String>();

    private boolean nikreg = false, sound = false,noty = false;

    /**
     * Counter for the ids given to nickname labels in textdd; it is incremented before use, so the
     * first label gets id 2.
     */
    private int idnik = 1;
    /**
     * While false, the poll chain in obnowl and isOnline_tim is not rescheduled. mesADD clears it
     * for the duration of a send, and a successful AddToMesage sets it again.
     */
    private boolean timer = true;
    private Boolean sinhronizaciya = false;
    int n = 0;
    int id = 1;
    /**
     * Avatar side in pixels, one eighth of the screen width. It is set in onCreate and used for
     * bubble margins and avatar size in textdd.
     */
    int shirina_img = 0;
    boolean create = true;
    private int test_proiden = 0;
    private int test_medal = 0;
    private Boolean sou = true;

    // отправка сообщения по Enter
    private final View.OnKeyListener enter = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // getAction() greater than ACTION_DOWN matches the key-up event, so one Enter press
            // sends once and not on both down and up. Returning true consumes Enter, so no newline
            // reaches the field, even when the user is not registered.
            if (event.getAction() > KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (nikreg) {
                    mesADD();
                }
                else {Toast.makeText(getApplicationContext(), "Зарегистрируйтесь!", Toast.LENGTH_LONG).show();}
                return true;
            }
            return false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesage);
        // Filled here so that AddNIKMesage, AddToMesage and delMesag, which read this static
        // field, have a connection string; the other tasks read the resource themselves.
        storageConnectionString = getString(R.string.storage_connection);

        awatar = (FrameLayout) findViewById(R.id.awatar);
        dlyanik = (TextView) findViewById(R.id.dlyanik);
        AW = (FrameLayout) findViewById(R.id.AW);
        FR = (CardView) findViewById(R.id.FR);
        // AW is the avatar picker panel: tapping it saves the chosen avatar, dal steps through the
        // choices, and awgo reopens the picker.
        AW.setOnClickListener(this);
        dal = (Button) findViewById(R.id.dal);
        dal.setOnClickListener(this);
        awgo = (FrameLayout) findViewById(R.id.awgo);
        awgo.setOnClickListener(this);
        PB = (ProgressBar) findViewById(R.id.PB);
        soundchek = (Switch) findViewById(R.id.soundchek);
        SB_max = (SeekBar) findViewById(R.id.SB_max);
        SV = (ScrollView) findViewById(R.id.SV);
        llt = (LinearLayout) findViewById(R.id.mesadd);
        Text_mes = (EditText) findViewById(R.id.Text_mes);
        anim = AnimationUtils.loadAnimation(this, R.anim.anim_log2);
        nikTIT = (TextView) findViewById(R.id.nikTIT);
        sbtext = (TextView) findViewById(R.id.sbtext);
        nik = (EditText) findViewById(R.id.nik);
        sityG = (EditText) findViewById(R.id.sity);
        bar2 = (CardView) findViewById(R.id.bar2);
        final Button set = (Button) findViewById(R.id.set);
        mes_ok = (Button) findViewById(R.id.mes_ok);
        prow = (Button) findViewById(R.id.prow);
        final Button sawe_ok = (Button) findViewById(R.id.sawe_ok);
        final Button sogl_ok = (Button) findViewById(R.id.sogl_ok);

        sogl_ok.setOnClickListener(this);
        dlyanik.setOnClickListener(this);
        sawe_ok.setOnClickListener(this);
        set.setOnClickListener(this);
        prow.setOnClickListener(this);
        mes_ok.setOnClickListener(this);
        Text_mes.setOnClickListener(this);

        // Allows up to 4 simultaneous streams on the music stream; the single sample loaded below
        // is what obnowl plays when new messages arrive.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        mSoundPool.load(this, R.raw.loop, 1);

        nik_fr = (FrameLayout) findViewById(R.id.nik_fr);
        nik_sity = (FrameLayout) findViewById(R.id.nik_sity);
        sogl = (FrameLayout) findViewById(R.id.sogl);


        TelephonyManager telephonyM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, onCreate stops here, so device_id, the Enter listener, the
        // stored settings and the server connection are all left unset.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //не забудьте использовать ActivityCompat#requestPermissions
            return;
        }
        // device_id becomes the RowKey of this device's NIKMesage row, so both registration and
        // the lookup in prowerka depend on this value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            device_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);  // Для Android 10 и выше
        } else {
            device_id = telephonyM.getDeviceId();
        }


        Text_mes.setOnKeyListener(enter);
        dat_long = System.currentTimeMillis();
        SharedPreferences sharedPref = getSharedPreferences("main", MODE_PRIVATE);

        // soobhc stores how many messages to show; without it skipp defaults to 10 and the seek
        // bar keeps its layout value.
        if (sharedPref.contains("soobhc")) {
            skipp = sharedPref.getInt("soobhc", 0);
            SB_max.setProgress(skipp);
            sbtext.setText(skipp + " сообщений");
        } else {skipp=10;}

        // Only the presence of the sogl key matters. sogl_ok stores it with an empty value, so the
        // agreement panel shows until that button has been pressed once.
        if (sharedPref.contains("sogl")) {sogl.setVisibility(View.GONE);} else {sogl.setVisibility(View.VISIBLE);}

        // A stored avatar is drawn on awgo; otherwise the picker AW is opened with avatar 0
        // selected.
        if (sharedPref.contains("awatar")) {awa_nomer = sharedPref.getInt("awatar", 0);awa(awgo,awa_nomer);} else {AW.setVisibility(View.VISIBLE);awa_nomer = 0;}//если аватара не было то рисуем квадрат с кнопкой

        // Sound stays off unless a saved choice turns it on; the default sou is consulted only
        // inside the contains branch, where the key exists.
        if (sharedPref.contains("sound")) {sound = sharedPref.getBoolean("sound", sou); if (sound) {soundchek.setChecked(true);} else {soundchek.setChecked(false);}} else {sound = false;}

        noty = false;
        SB_max.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int pr;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The maximum is reset to 99 on every change, so the bar spans 0 to 99.
                SB_max.setMax(99);
                pr = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clamps the choice to at least 5: a release at 0 becomes 2 and then 5, and a
                // release at 3 also becomes 5. If the bar is touched without moving, pr is still 0
                // on first use, which also gives 5. The value takes effect at the next rez and is
                // saved under soobhc.
                if (pr == 0) {pr = 2;}
                if (pr < 5) {pr = 5;}
                sbtext.setText(pr + " сообщений");
                skipp = pr;
                SharedPreferences sharedPref = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor ed = sharedPref.edit();
                ed.putInt("soobhc", pr);
                ed.apply();

            }
        });

        nikTIT.setText("соединение....");
        // Starts the connection chain: isOnline, then soedinenie, then prowerka, then obnowl.
        isOnline();

        if (sharedPref.contains("testproiden")) {test_proiden = sharedPref.getInt("testproiden", 0);}
        if (sharedPref.contains("test_medal")) {test_medal = sharedPref.getInt("test_medal", 0);}

        //Определяем разрешение экрана
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w = metrics.widthPixels;
        // Example: a screen 1080 pixels wide gives avatars of 135 px. A reported width of 0 leaves
        // shirina_img at 0.
        if (w != 0) {shirina_img = w / 8; }


    }


    /**
     * One-shot check at startup. With no active network, the chain stops with a message and is not
     * retried; otherwise soedinenie begins.
     */
    private void isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {nikTIT.setText("интернет не включен!");} else {PB.setVisibility(View.VISIBLE);soedinenie();}
    }

    /**
     * Schedules the next poll and reports whether one was scheduled. It returns false and
     * schedules nothing while the input field holds text or the activity is closing, so a
     * half-typed message is never refreshed away. Offline, it rechecks every 3 s while timer is
     * set. Online, it posts a Runnable that reopens the obnowll gate after 3 s and polls.
     */
    private boolean isOnline_tim() {
        if (!Text_mes.getText().toString().equals("") || exit) {
            return false;
        } else {
            if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (timer){nikTIT.setText("интернет не включен!");isOnline_tim();}
                    }}, 3000);
                return false;
            } else {
                // obnowl also calls obnowl at once when this method returns true, but that call
                // finds the gate still closed and returns. The download really happens here 3 s
                // later, so polls run roughly 6 s apart.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PB.setVisibility(View.GONE);
                        obnowll = true;
                        obnowl();
                    }
                }, 3000);   //3 секунды
            }

            return true;

        }
    }

    /**
     * Probes the service by querying NIKMesage for RowKey connect; the existence of that row is
     * taken to mean the server is reachable. The title shows the attempt number after the first
     * try.
     */
    private void soedinenie(){
        if (non == 0) {
            nikTIT.setText("соединение....");
        }
        else {
            nikTIT.setText("запрос на сервер " +  non);
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String storageConnectionString = getString(R.string.storage_connection);
                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount
                            .parse(storageConnectionString);
                    // Retrieve a reference to the NIKMesage table.
                    CloudTableClient tableClient = storageAccount.createCloudTableClient();
                    CloudTable table = tableClient.getTableReference("NIKMesage");
                    String partitionFilter = TableQuery.generateFilterCondition("RowKey", QueryComparisons.EQUAL, "connect");
                    TableQuery<NIKMesage2> partitionQuery = TableQuery.from(NIKMesage2.class).where(partitionFilter);

                    // Any returned row sets non to 10; the row's contents are not used. Exceptions
                    // are swallowed and count as a failed probe.
                    for (NIKMesage2 entity : table.execute(partitionQuery)) {
                        System.out.println("NIKMesage..connect");
                        non = 10;

                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Retry schedule: each failure waits 1 s, increments non and probes again while
                // non was below 9. Trace: attempts run with non at 0, 1, and so on up to 9, ten in
                // all. When the attempt with non 9 fails, the title turns red and no further
                // attempts are made.
                if (non == 10) {
                    // Success hands over to prowerka, which resets non to 0 before its own query.
                    prowerka(device_id);
                    PB.setVisibility(View.GONE);
                }

                else {
                    if (non < 9) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                non = non + 1;
                                soedinenie();}}, 1000);}
                                    else {
                                nikTIT.setText("сервер не отвечает...");
                                nikTIT.setBackgroundColor(Color.RED);}
                    }

            }
        }.execute();
    }

    /**
     * Looks up this device's registration row by RowKey equal to the device id and copies its IMI,
     * LOCATE and NIK into imi, locat and nikname. onPostExecute decides on imi alone: non-null
     * means registered and starts polling; null opens the registration panel.
     */
    private void prowerka(String idd){
        non = 0;
        System.out.println("idd..connect " + idd);
        new AsyncTask<String, String, String>() {
            String Aonl;
            @Override
            protected String doInBackground(String... param) {
                try {
                    // Retrieve the storage account from the connection-string.
                    String storageConnectionString = getString(R.string.storage_connection);
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                    // Retrieve a reference to the table.
                    CloudTableClient tableClient = storageAccount.createCloudTableClient();
                    CloudTable table = tableClient.getTableReference("NIKMesage");
                    String partitionFilter = TableQuery.generateFilterCondition("RowKey", QueryComparisons.EQUAL, idd);
                    TableQuery<NIKMesage2> partitionQuery = TableQuery.from(NIKMesage2.class).where(partitionFilter);


                    for (NIKMesage2 entity : table.execute(partitionQuery)) {
                        System.out.println("NIKMesage..connectprowerca  ok");
                        // Rows are written by AddNIKMesage with RowKey equal to the device id and
                        // IMI equal to the same id, so a device normally matches one row.
                        imi = entity.getIMI();
                        locat = entity.getLOCATE();
                        nikname = entity.getNIK();
                        non = 10;
                    }
                } catch (StorageException e) {
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
                return null;
            }


            @Override
            protected void onPostExecute(String result) {
                // imi is a field, so it keeps any value set by an earlier lookup in this activity.
                if (imi != null){
                    nikreg = true;
                    nikTIT.setText("здравствуйте! " + nikname);
                    nik.setText(nikname);
                    nik_fr.setVisibility(View.GONE);
                    nik_sity.setVisibility(View.GONE);
                    prow.setVisibility(View.GONE);
                    obnowl();}

                    else{
                        nikreg = false;
                        nikTIT.setText("незарегистрирован");
                    Toast.makeText(getApplicationContext(), "зарегистрируйтесь", Toast.LENGTH_LONG).show();
                    bar2.setVisibility(View.VISIBLE);
                    nik_fr.setVisibility(View.VISIBLE);
                    nik_sity.setVisibility(View.VISIBLE);
                    prow.setVisibility(View.VISIBLE);
                }

            }
        }.execute();

    }

    /**
     * Checks that the wanted nickname is unused, then registers it. The background step scans
     * every NIKMesage row and compares NIK values with equals, which is case-sensitive; a match
     * returns null, meaning the name is taken. A storage error is only logged, and the name is
     * then treated as free.
     */
    private void registraciya(String edit1) {

        nikname = edit1;
        prow.setTextColor(Color.WHITE);
        prow.setText("ожидайте...");

        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... param) {
                try {
                    // Retrieve the storage account from the connection-string.
                    String storageConnectionString = getString(R.string.storage_connection);
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                    // Retrieve a reference to the NIKMesage table.
                    CloudTableClient tableClient = storageAccount.createCloudTableClient();
                    CloudTable table = tableClient.getTableReference("NIKMesage");
                    // A PartitionKey that is not empty matches every row in the table, including
                    // the connect row used by soedinenie.
                    String partitionFilter = TableQuery.generateFilterCondition("PartitionKey", QueryComparisons.NOT_EQUAL, "");
                    TableQuery<NIKMesage2> partitionQuery = TableQuery.from(NIKMesage2.class).where(partitionFilter);
                    for (NIKMesage2 entity : table.execute(partitionQuery)) {
                        System.out.println("NIKMesage..prowerca");
                        if (nikname.equals(entity.getNIK())) {
                            nikname = null;
                            return nikname;
                        }
                    }
                } catch (StorageException e) {
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
                return nikname;
            }


            @Override
            protected void onPostExecute(String result) {

                // A non-null result makes adNikk write the registration row and starts polling. A
                // null result leaves the panel open, with the button showing in red that the name
                // is taken.
                if (result != null) {
                    result = adNikk(result);
                    nikTIT.setText("добро пожаловать! " + result);
                    Toast.makeText(getApplicationContext(), "Добро пожаловать!", Toast.LENGTH_LONG).show();
                    nik_fr.setVisibility(View.GONE);
                    nik_sity.setVisibility(View.GONE);
                    nikreg = true;
                    prow.setVisibility(View.GONE);
                    obnowl();

                }

                else{prow.setText("занято..");prow.setTextColor(Color.RED);}
            }
        }.execute();
    }

    /**
     * Starts the insert-or-replace of this device's NIKMesage row (PartitionKey Nik, RowKey device
     * id, city locat) without waiting for it to finish. It then records the nickname and returns
     * it unchanged.
     */
    private String adNikk(String result) {
        new AddNIKMesage().execute(device_id, result, locat);
        nikname = result;
        return result;
    }

    /**
     * Sets the view background to avatar drawable n for n from 0 to 12. For n of 13 or more, it
     * only resets awa_nomer to 0 and leaves the view untouched. A negative n matches no branch and
     * does nothing.
     */
    public void awa(View awat, int n) {
        if (n<13) {
        if (n == 0) { awat.setBackgroundResource(R.drawable.awa0); }

        if (n == 1) { awat.setBackgroundResource(R.drawable.awa1); }

        if (n == 2) { awat.setBackgroundResource(R.drawable.awa2); }
        if (n == 3) {
            awat.setBackgroundResource(R.drawable.awa3);
        }
        if (n == 4) {
            awat.setBackgroundResource(R.drawable.awa4);
        }
        if (n == 5) {
            awat.setBackgroundResource(R.drawable.awa5);
        }
        if (n == 6) {
            awat.setBackgroundResource(R.drawable.awa6);
        }
        if (n == 7) {
            awat.setBackgroundResource(R.drawable.awa7);
        }
        if (n == 8) {
            awat.setBackgroundResource(R.drawable.awa8);
        }
        if (n == 9) {
            awat.setBackgroundResource(R.drawable.awa9);
        }
        if (n == 10) {
            awat.setBackgroundResource(R.drawable.awa10);
        }
        if (n == 11) {
            awat.setBackgroundResource(R.drawable.awa11);
        }
        if (n == 12) {
            awat.setBackgroundResource(R.drawable.awa12);
        }}
        else {awa_nomer = 0;}
    }


    @SuppressLint({"NonConstantResourceId", "ApplySharedPref"})
    @Override
    public void onClick(View v) {

        // The editor is opened on every click, even when the chosen case writes nothing.
        SharedPreferences sharedPref = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPref.edit();


        switch (v.getId()) {
            // Cycles the avatar 0 to 12 and back to 0 and shows it on both preview views; the
            // choice is saved only when AW is tapped.
            case R.id.dal:
                awa_nomer++;
                if (awa_nomer > 12) {awa_nomer = 0;}
                awa(awgo, awa_nomer);
                awa(awatar, awa_nomer);
                break;
            case R.id.AW:
                ed.putInt("awatar", awa_nomer);
                ed.apply();
                AW.setVisibility(View.GONE);
                break;
            case R.id.awgo:
                AW.setVisibility(View.VISIBLE);
                break;
            case R.id.dlyanik:
                dlyanik.setVisibility(View.GONE);
                dlyanik.setText("");
                break;
            case R.id.Text_mes:
                Text_mes.setFocusable(true);
                break;
            case R.id.mes_ok:
                if (nikreg){
                mesADD();
                }
                else {Toast.makeText(getApplicationContext(), "Зарегистрируйтесь!", Toast.LENGTH_LONG).show();}
                break;
            case R.id.sogl_ok:
                ed.putString("sogl", "");
                ed.apply();
                sogl.setVisibility(View.GONE);
                break;
            case R.id.set:

                bar2.setVisibility(View.VISIBLE);
                break;

            // Saving settings requires registration. commit writes synchronously, unlike the apply
            // calls elsewhere in this class.
            case R.id.sawe_ok:
                    if (nikreg) {
                    if (soundchek.isChecked()) {
                        sound = true;
                        ed.putBoolean("sound", true);
                        ed.commit();
                    } else {
                        sound = false;
                        ed.putBoolean("sound", false);
                        ed.commit();}

                    Toast.makeText(getApplicationContext(), "сохранено", Toast.LENGTH_LONG).show();
                    bar2.setVisibility(View.GONE);
                }
                else {Toast.makeText(getApplicationContext(), "зарегистрируйтесь!", Toast.LENGTH_LONG).show();}
                break;

            // Both the nickname and the city must be filled. The city becomes locat, which is
            // stored in the registration row and attached to every message.
            case R.id.prow:
                if (nik.getText().toString().equals("")){
                Toast.makeText(getApplicationContext(), "поле ввода пустое!", Toast.LENGTH_LONG).show();}
                else {if(sityG.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(), "Укажите свой город!", Toast.LENGTH_LONG).show();}
                else {
                    locat = sityG.getText().toString();
                    nikname = nik.getText().toString();
                    registraciya(nikname);
                }}
                break;

            // Any other clicked view is a nickname label created by textdd, with an id taken from
            // idnik. Its text marks the next message as addressed to that user: dlyanik shows "для
            // " plus the name, and mesADD prefixes that text to the message.
            default:
                String mess=((TextView) v).getText().toString();
                Text_mes.clearFocus();
                dlyanik.setVisibility(View.VISIBLE);
                dlyanik.setText("для "+mess);
                break;

        }

    }

    /**
     * Sends the typed text. When dlyanik shows an addressee, the stored message becomes that text,
     * a colon and the body; for example, dlyanik "для X" and body "hi" give "для X:hi". textdd
     * later splits the message at the first colon to colour the addressee.
     */
    private void mesADD() {
        PB.setVisibility(View.VISIBLE);
        Text_mes.clearFocus();

        if (Text_mes.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "поле ввода пустое!", Toast.LENGTH_LONG).show();
        } else {
            String dlya;
            if (!dlyanik.getText().toString().equals("")){ dlya = dlyanik.getText().toString()+":"; } else {dlya="";}
            String mes1 = dlya+Text_mes.getText().toString();
            // The same millisecond value becomes the row key, the LONG property and the sort
            // position of the message.
            dat_long = System.currentTimeMillis();
            Text_mes.setHint( "отправка...");

            FR.startAnimation(anim);
            // The display date uses day.month and hours:minutes in the device's default time zone,
            // with two spaces between them; for example, 14:07 on 5 March gives "05.03  14:07".
            date = new SimpleDateFormat("dd.MM  HH:mm").format(new Date(dat_long));
            Text_mes.setText("");
            // Nine positional parameters, in the order AddToMesage reads them: avatar, full
            // message, display date, send time in ms, nickname, city, test result, medal, and the
            // bare body without the addressee prefix. The bare body is what redirect puts back, so
            // a retry does not add the prefix twice.
            new AddToMesage().execute(awa_nomer+"", mes1, date, dat_long + "", nikname,  locat,test_proiden+"",test_medal+"", mes1.substring(dlya.length()));
            // Pausing polling keeps a refresh from running during the send, and hiding mes_ok
            // prevents a second press. textdd or redirect shows the button again.
            timer = false;
            obnowll = false;
            mes_ok.setVisibility(View.GONE);
        }

    }


/**
 * Static, so all instances share it and the nested tasks can read it; onCreate sets it before any
 * of those tasks can start.
 */
public static String storageConnectionString;

        /**
         * Row of the NIKMesage table. The storage library maps the NIK, IMI and LOCATE properties
         * through the getter and setter names, and the public no-argument constructor lets
         * TableQuery create instances for results.
         */
        public static class NIKMesage2 extends TableServiceEntity {


            public NIKMesage2(String PartitionKey, String RowKey) {
                this.partitionKey = PartitionKey;
                this.rowKey = RowKey;
            }

            public NIKMesage2() {
            }

            private String NIK;

            public String getNIK() {
                return this.NIK;
            }

            public void setNIK(String tosave) {
                this.NIK = tosave;
            }

            private String IMI;

            public String getIMI() {
                return this.IMI;
            }

            public void setIMI(String tosave) {
                this.IMI = tosave;
            }


            private String LOCATE;

            public String getLOCATE() {
                return this.LOCATE;
            }

            public void setLOCATE(String tosave) {
                this.LOCATE = tosave;
            }
        }

        /**
         * Background insert-or-replace of a registration row; its parameters are the device id,
         * the nickname and the city. Because the device id serves as both RowKey and IMI,
         * registering again overwrites the device's old row. Errors are only logged, and the
         * screen is not told.
         */
        class AddNIKMesage extends AsyncTask<String, Void, Void> {

            @Override
            protected Void doInBackground(String... param) {

                String PlayerIMI = param[0];
                String Nik = param[1];
                String Locat = param[2];

                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                    CloudTableClient tableClient = storageAccount.createCloudTableClient();
                    CloudTable table = tableClient.getTableReference("NIKMesage");

                    NIKMesage2 MesageAdd = new NIKMesage2("Nik", PlayerIMI);
                    MesageAdd.setIMI(PlayerIMI);
                    MesageAdd.setNIK(Nik);
                    MesageAdd.setLOCATE(Locat);
                    TableOperation insertt = TableOperation.insertOrReplace(MesageAdd);
                    table.execute(insertt);
                    System.out.println("вывод.." + PlayerIMI);


                } catch (Exception e) {
                    // Output the stack trace.
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {}
        }

       /**
        * Writes one chat row to ToMesage. It returns "ok" on success; on failure it returns the
        * message text and posts redirect, with the bare body, to the main thread after 500 ms.
        */
       class AddToMesage extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... param) {

                String i1 = param[0];
                String mess = param[1];
                String date = param[2];
                String long1 = param[3];
                String nikik = param[4];
                String loc = param[5];
                String test = param[6];
                String medal = param[7];
                String tekst = param[8];


                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                    CloudTableClient tableClient = storageAccount.createCloudTableClient();
                    CloudTable table = tableClient.getTableReference("ToMesage");
                    // PartitionKey Mesage with the send time as RowKey. Two sends in the same
                    // millisecond would share a key, and insertOrReplace would keep only the later
                    // one.
                    ToMesage2 MesageAdd = new ToMesage2("Mesage", long1);
                    MesageAdd.setMESAGE(mess);
                    MesageAdd.setDATTE(date);
                    MesageAdd.setLONG(long1);
                    MesageAdd.setNIKNAME(nikik);
                    MesageAdd.setLOCATE(loc);
                    MesageAdd.setTEST(test);
                    MesageAdd.setMEDAL(medal);
                    MesageAdd.setAWATAR(i1);
                    TableOperation insertt = TableOperation.insertOrReplace(MesageAdd);
                    table.execute(insertt);
                    System.out.println("вывод.." + mess);
                    return "ok";
                } catch (Exception e) {
                    e.printStackTrace(); //  лог ошибок
                    System.out.println("eror.." + e);
                    // повторная отправка из главного потока
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            redirect(tekst);
                        }
                    }, 500);
                    return mess;
                }
            }
            @Override
            protected void onPostExecute(String result) {
                // Success clears the retry toggle and resumes polling at once, which also draws
                // the sent message. On failure, polling stays paused and the progress bar stays
                // visible until redirect's retry or a later successful send.
                if (result.equals("ok")) {
                    powtor = false;
                    PB.setVisibility(View.GONE);
                    obnowll = true;
                    timer = true;
                    obnowl();}
                else {timer = false;obnowll = false;PB.setVisibility(View.VISIBLE);}

            }}

       /**
        * Chooses a text style by number: 1 gives cristal, any value outside 1 to 6 gives
        * freeserif, and the checks for 2 to 6 overwrite that default. The two-argument
        * setTextAppearance serves API levels below 23.
        */
       private void StyleText (TextView txt1,int n){
           int style;
           if(n==1) {style = R.style.cristal; } else{style = R.style.freeserif;}
           if(n==2) {style = R.style.freeserif;}
           if(n==3) {style = R.style.cs_bold;}
           if(n==4) {style = R.style.quake;}
           if(n==5) {style = R.style.terminatorgenisys;}

           if(n==6) {style = R.style.bscript;}

           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {txt1.setTextAppearance(getApplicationContext(), style);}
           else {txt1.setTextAppearance(style);}
       }

    /**
     * Builds one message bubble and appends it to llt. zag holds the bubble layout (nickname
     * label, message text, and a row razm with medal, test result and city/date) plus the avatar
     * frame imgf. The method also stores the message time under longtime, shows mes_ok again and
     * scrolls to the bottom; it always returns true.
     */
    private boolean textdd(String nik1, String mes, String date2, String loc, String long2, String medal, String test, String imgg) {
        int i2 = 0;
        // An unparsable avatar value falls back to avatar 0.
        try {
             long_time = Long.parseLong(long2);
             if (imgg != null){i2 = Integer.parseInt(imgg);}
        }
        catch (Exception e){i2 = 0;}

        idnik = idnik + 1;


        if (loc == null){loc=" ";}
        Long.parseLong(long2);


        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llpt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llpttest = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llpttestMedal = new LinearLayout.LayoutParams(30,60);
        FrameLayout.LayoutParams llpzag = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams imgp = new FrameLayout.LayoutParams(shirina_img,shirina_img);
        FrameLayout.LayoutParams imgp2 = new FrameLayout.LayoutParams(shirina_img,shirina_img);

        // Margins leave room for the avatar: own messages keep shirina_img+20 free on the right
        // with the avatar aligned right, and other users' messages keep that space on the left.
        // Example: shirina_img 135 gives an own bubble margins of 50, 67, 155 and 50. The МЧС(ДОК)
        // nickname gets no avatar room.
        if (nik1.equals(nikname)) {
            llp.setMargins(50, shirina_img/2, shirina_img+20, 50);
            imgp.gravity = Gravity.RIGHT;
        }
        else {
            if (nik1.equals("МЧС(ДОК)")) {
                llp.setMargins(50, 100, 50, 50);
            } else {llp.setMargins(shirina_img+20, shirina_img/2, 50, 50);}}


        llpttestMedal.setMargins(25,5,5,5);
        FrameLayout imgf = new FrameLayout(this);
        ImageView icon = new ImageView(this);
        FrameLayout zag = new FrameLayout(this);
        LinearLayout layout = new LinearLayout(this);
        FrameLayout testLVL2  = new FrameLayout(this);
        TextView testLT = new TextView(this);
        testLT.setPadding(5, 5, 5, 5);
        TextView txt2 = new TextView(this);
        txt2.setPadding(10, 2, 2, 2);
        TextView txt4 = new TextView(this);
        txt4.setPadding(5, 5, 5, 5);
        testLVL2.setLayoutParams(llpttestMedal);
        boolean gold = false;
        // Medal codes: "3" is gold, "2" silver and "1" bronze. Any other value, or null, leaves
        // the medal frame without a background.
        if (medal!=null){if (medal.equals("3")) {testLVL2.setBackgroundResource(R.drawable.test_gold); gold = true;}
            if (medal.equals("2")) {testLVL2.setBackgroundResource(R.drawable.test_silver);}
            if (medal.equals("1")) {testLVL2.setBackgroundResource(R.drawable.test_bronze);}

        }
        TextView mes_txt = new TextView(this);

        // Gold medal holders get text style 6 here and gold backgrounds further down.
        if (gold) {StyleText(mes_txt, 6);}
        mes_txt.setPadding(5, 5, 5, 5);
        LinearLayout razm = new LinearLayout(this);
        razm.setLayoutParams(llpttest);
        icon.setLayoutParams(imgp2);
        imgf.setLayoutParams(imgp);
        testLT.setLayoutParams(llpttest);
        zag.setLayoutParams(llpzag);
        zag.setPadding(5,5,5,5);
        layout.setLayoutParams(llp);
        txt2.setLayoutParams(llpt);
        txt4.setLayoutParams(llpt);
        mes_txt.setLayoutParams(llpt);
        layout.setOrientation(LinearLayout.VERTICAL);
        razm.setOrientation(LinearLayout.HORIZONTAL);
        txt2.setTextSize(14);
        txt4.setTextSize(12);
        mes_txt.setTextSize(20);
        if (nik1!=null) {
            if (nik1.equals("МЧС(ДОК)")){txt2.setTextColor(Color.WHITE);} else {txt2.setTextColor(Color.YELLOW);}

            // Own messages use the locally chosen avatar instead of the stored one, and show city
            // and date without parentheses.
            if (nik1.equals(nikname)) {txt2.setTextColor(Color.GREEN);  txt4.setText(loc + "  " + date2);awa(icon, awa_nomer);}
            else {awa(icon, i2); txt4.setText("  (" + loc + "  " + date2 + ")");}
        }

        txt4.setTextColor(Color.parseColor("#d7d7d7")); //Цвет букв в нижней строчке
        mes_txt.setTextColor(Color.WHITE);   //цвет сообщений
        testLT.setTextColor(Color.YELLOW);

        // Tapping a nickname label reaches the default branch of onClick, which addresses the next
        // message to that user.
        txt2.setOnClickListener(this);
        txt2.setId(idnik);
        txt2.setText(nik1);

      // Splits the message at the first colon: the part before it is coloured and shown on its own
      // line. For example, "для X:hi" shows "для X" coloured and then "hi". A message without a
      // colon has no second item, so the indexing throws and the catch shows the text after a
      // space. A colon typed by the user also triggers the split.
      try {String[] items = mes.split(":", 2); String dlyatxt = items[0]; String dlyatxt2 = items[1];
          int endpos = dlyatxt.length();
          Spannable spannable = new SpannableString(dlyatxt+"\n"+dlyatxt2);
          ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor("#99507DFA"));
          spannable.setSpan(fcsBlue, 0, endpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          mes_txt.setText(spannable);}
          catch (Exception e){mes_txt.setText(" "+mes);}

        // A null test value shows nothing, "0" leaves the label empty, and any other value is
        // shown followed by a space.
        if (test == null){testLT.setText("");}
        else{if (!test.equals("0")){testLT.setText(test+" ");}}


        razm.addView(testLVL2);
        razm.addView(testLT);
        razm.addView(txt4);
        // Background choice: gold for gold medals and for the МЧС(ДОК) or null nickname, and
        // otherwise separate drawables for own messages and other users' messages. Only
        // non-МЧС(ДОК) bubbles get the avatar icon.
        if (nik1 != null) {
            if (!nik1.equals("МЧС(ДОК)")) {
                if (gold){imgf.setBackgroundResource(R.drawable.centerser_okno_krug_gold);layout.setBackgroundResource(R.drawable.centerser_okno_gold);}
                else {imgf.setBackgroundResource(R.drawable.centerser_okno_krug);
                    if (nik1.equals(nikname)) {
                    layout.setBackgroundResource(R.drawable.centerser_okno_new);     // цвет своего сообщения
                } else {
                        layout.setBackgroundResource(R.drawable.centerser_okno_message);} }   // цвет других сообщений

                imgf.addView(icon);}

            else {layout.setBackgroundResource(R.drawable.centerser_okno_gold);}

            } else {layout.setBackgroundResource(R.drawable.centerser_okno_gold);}


        layout.addView(txt2);
        layout.addView(mes_txt);
        layout.addView(razm);

        // Adding the bubble first and the avatar frame second draws the avatar over the margin
        // reserved for it.
        zag.addView(layout);
        zag.addView(imgf);


        llt.addView(zag);
        llt.requestFocus();

        Text_mes.setHint("ваше сообщение...");
        SharedPreferences sharedPref = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPref.edit();
        // Stores the time of the message just drawn. rez draws oldest first, so after a redraw
        // this holds the newest visible message.
        ed.putLong("longtime", long_time);
        ed.apply();

        mes_ok.setVisibility(View.VISIBLE);
        SV.fullScroll(View.FOCUS_DOWN);

        return true;
    }

    /**
     * Downloads every ToMesage row and redraws only when the newest row key has changed. The
     * obnowll gate is closed here and reopened only by isOnline_tim's delayed Runnable or by a
     * successful AddToMesage, so calls made while a download is pending return at once.
     */
    private void obnowl(){

        if (obnowll != true) {return;}
        obnowll=false;
        PB.setVisibility(View.VISIBLE);
        new AsyncTask<String, String, String>() {
           String date;
           boolean oshibka = false;
           final ArrayList<String> AmesList2 = new ArrayList<String>();
           final ArrayList<String> AnikList2 = new ArrayList<String>();
           final ArrayList<String> AdatList2 = new ArrayList<String>();
           final ArrayList<String> AlocList2 = new ArrayList<String>();
           final ArrayList<String> AlongList2 = new ArrayList<String>();
           final ArrayList<String> AmedList2 = new ArrayList<String>();
           final ArrayList<String> AtestList2 = new ArrayList<String>();
           final ArrayList<String> AwatList2 = new ArrayList<String>();
            @Override
            protected String doInBackground(String... param) {

                try {
                    // Retrieve the storage account from the connection-string.

                    String storageConnectionString = getString(R.string.storage_connection);
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                    // Retrieve a reference to the table.
                    CloudTableClient tableClient = storageAccount.createCloudTableClient();
                    CloudTable table = tableClient.getTableReference("ToMesage");
                    // A RowKey that is not empty matches every message. The table service returns
                    // rows ordered by PartitionKey and then RowKey; with all rows in one partition
                    // and millisecond keys of equal length, this is send order, so date ends up
                    // holding the newest key.
                    String partitionFilter = TableQuery.generateFilterCondition("RowKey", QueryComparisons.NOT_EQUAL, "");
                    TableQuery<ToMesage2> partitionQuery = TableQuery.from(ToMesage2.class).where(partitionFilter);


                    for (ToMesage2 entity : table.execute(partitionQuery)) {
                        AmesList2.add(entity.getMESAGE());
                        date = entity.getLONG();
                        AnikList2.add(entity.getNIKNAME());
                        AdatList2.add(entity.getDATTE());
                        AlocList2.add(entity.getLOCATE());
                        AlongList2.add(entity.getLONG());
                        AmedList2.add(entity.getMEDAL());
                        AtestList2.add(entity.getTEST());
                        AwatList2.add(entity.getAWATAR());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // After an error, date holds the last row read before the failure, or null if
                    // none was read.
                    oshibka = true;
                }

                return date;
            }


            @Override
            protected void onPostExecute(String result) {

                System.out.println("LastMesag " +LastMesag);
                // The field lists are replaced even after an error, but rez is skipped then, so
                // the bubbles already on screen stay.
                AmesList.clear(); AmesList.addAll(AmesList2);
                AnikList.clear(); AnikList.addAll(AnikList2);
                AdatList.clear(); AdatList.addAll(AdatList2);
                AlocList.clear(); AlocList.addAll(AlocList2);
                AlongList.clear(); AlongList.addAll(AlongList2);
                AmedList.clear(); AmedList.addAll(AmedList2);
                AtestList.clear(); AtestList.addAll(AtestList2);
                AwatList.clear(); AwatList.addAll(AwatList2);
                int colvo = AmesList.size();

                // Redraws only when the download succeeded and the newest key differs from
                // LastMesag, so an unchanged chat is not rebuilt on every poll.
                if (!oshibka && !LastMesag.equals(result)) {   // при ошибке связи остаются прежние сообщения
                    System.out.println("LastMesag 2" +LastMesag);


                        rez(colvo);


                        // Scrolls again after 1 s, once the new views have been laid out.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SV.fullScroll(View.FOCUS_DOWN);

                            }
                        }, 1000);

                        // The volume follows the current music-stream level: for example, level 5
                        // of 15 gives 0.33 on both channels. The sample plays once at normal rate.
                        if (!sinhronizaciya) {
                            if (sound) {
                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                float volume = streamVolumeCurrent / streamVolumeMax;
                                mSoundPool.play(//
                                        1, volume, volume, 1, 0, 1f);
                            }
                        }
                }

                // The next poll goes through isOnline_tim after 3 s and runs only if timer is
                // still set when the Runnable fires.
                if (timer) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (isOnline_tim() && timer){obnowl();}
                        }}, 3000);}    // обновить (интернет есть) через 3 сек
                PB.setVisibility(View.GONE);

            }
        }.execute();
    }

    /**
     * Rebuilds the visible chat from the field lists, drawing bubbles oldest first; LastMesag ends
     * as the key of the newest bubble drawn. Exceptions stop the loop but still allow the final
     * scroll.
     */
    public void rez(int colvo) {
        llt.removeAllViews();

        try {

            int i1 = 0;
            while (i1 < colvo) {
                // Draws only the last skipp of colvo messages. Example: colvo 50 and skipp 10 draw
                // indices 40 to 49. When skipp exceeds colvo the bound is negative and every
                // message is drawn.
                if (i1 >= colvo-skipp){
                    LastMesag = AlongList.get(i1);
                    textdd(AnikList.get(i1), AmesList.get(i1), AdatList.get(i1), AlocList.get(i1), AlongList.get(i1), AmedList.get(i1), AtestList.get(i1), AwatList.get(i1));
                    System.out.println("LastMesag " +LastMesag);
                }

                // Trims the table: for every index above 110, the row 100 places earlier is
                // deleted. Example: with colvo 115, indices 111 to 114 delete rows 11 to 14. The
                // deletes run in the background, and the downloaded lists keep those rows until
                // the next download.
                if (i1>110){ // удаляем старые сообщения, отстающие на 100 от текущего
                    int kolwo = i1 - 100;
                    delMesag(AlongList.get(kolwo));
                    System.out.println("kolwo " + kolwo+"  "+ AlongList.get(kolwo));
                }

                i1++;

              }
        }      catch (Exception e) {e.printStackTrace();}
        SV.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onBackPressed() {
        // exit stops isOnline_tim from scheduling more polls. timer is cleared as well, because
        // noty is set to false in onCreate.
        exit=true;
        if (!noty) {timer = false;}
        finish();
    }

    @Override
    protected void onDestroy() {
        exit=true;
        if (!noty) {timer = false;}
        // The SoundPool is released here, and any later play call would act on a released pool.
        mSoundPool.release();
        super.onDestroy();
    }



    /**
     * Row of the ToMesage table. Every property is a string, including LONG, which repeats the
     * RowKey written by AddToMesage. TableQuery uses the public no-argument constructor to build
     * result rows.
     */
    public static class ToMesage2 extends TableServiceEntity {

        private String MESAGE;
        private String DATTE;
        private String LONG;
        private String NIKNAME;
        private String LOCATE;
        private String TEST;
        private String MEDAL;
        private String AWATAR;


        public ToMesage2(String pKey, String rKey) {
            this.partitionKey = pKey;
            this.rowKey = rKey;
        }

        public ToMesage2() {
        }

        public String getMESAGE() {
            return this.MESAGE;
        }

        public void setMESAGE(String mess) {
            this.MESAGE = mess;
        }

        public String getDATTE() {
            return this.DATTE;
        }

        public void setDATTE(String date) {
            this.DATTE = date;
        }

        public String getLONG() {
            return this.LONG;
        }

        public void setLONG(String dat_long) {
            this.LONG = dat_long;
        }

        public String getNIKNAME() {
            return this.NIKNAME;
        }

        public void setNIKNAME(String nik) {
            this.NIKNAME = nik;
        }

        public String getLOCATE() {
            return this.LOCATE;
        }

        public void setLOCATE(String loc) {
            this.LOCATE = loc;
        }

        public String getTEST() {
            return this.TEST;
        }

        public void setTEST(String test) {
            this.TEST = test;
        }

        public String getMEDAL() {
            return this.MEDAL;
        }

        public void setMEDAL(String medal) {
            this.MEDAL = medal;
        }

        public String getAWATAR() {
            return this.AWATAR;
        }

        public void setAWATAR(String awatar) {
            this.AWATAR = awatar;
        }


    }

    /**
     * Fetches the row by PartitionKey Mesage and the given RowKey, then deletes it; the fetch
     * supplies the entity that the delete operation needs. Any failure is only logged.
     */
    private void delMesag(String RowKeyDat){
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... param) {
                    ToMesage2 deleteEntity = null;
                    try {
                        CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                        CloudTableClient tableClient = storageAccount.createCloudTableClient();
                        CloudTable cloudTable = tableClient.getTableReference("ToMesage");
                        deleteEntity = cloudTable.execute(TableOperation.retrieve("Mesage", RowKeyDat, ToMesage2.class)).getResultAsType();
                        cloudTable.execute(TableOperation.delete(deleteEntity));

                    } catch (Exception e) {
                        e.printStackTrace(); //  лог ошибок
                    }

                    return null;
                }


                @Override
                protected void onPostExecute(String result) {
                }
            }.execute();

        }


    /**
     * Runs on the main thread after a failed AddToMesage and refills the input field with the bare
     * body. The resend goes through mesADD, so the addressee prefix is rebuilt from dlyanik. A
     * successful send resets powtor to false, so every new message gets its own single retry.
     */
    private void redirect(String prom) {
        Text_mes.setText(prom);
        mes_ok.setVisibility(View.VISIBLE);
        powtor = !powtor;   // одна повторная отправка; после второй неудачи текст ждёт в поле
        if (powtor) {mesADD();}
    }

}
