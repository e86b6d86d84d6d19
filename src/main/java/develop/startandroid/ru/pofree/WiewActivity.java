/*
 * Splash screen that shows a dotted loading label and a rotating frame while it checks in the
 * background for a newer app version and for new messages. When a network is active, two
 * AsyncTasks query Azure tables and store the booleans "Obnowlenie" and "Opowehenie" in the "main"
 * SharedPreferences. After seven 300 ms timer ticks, usepremission checks three runtime
 * permissions in a fixed order. It shows the pre panel for the first missing one; its button
 * requests it, and the result either continues the chain or gives up. Every path ends in go(),
 * which opens Menu as a fresh task.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.CloudTableClient;
import com.microsoft.azure.storage.table.TableQuery;
import com.microsoft.azure.storage.table.TableServiceEntity;

public class WiewActivity extends Activity implements View.OnClickListener {

    private TextView text_v;
    /**
     * Counts timer ticks: ticks 1 to 6 cycle the dots in the label, and tick 7 stops the loop and
     * starts the permission checks.
     */
    private int tim = 0;
    private  String versionName="";
    /**
     * Stays 0 if the package lookup fails, so any positive code found in the table then counts as
     * newer.
     */
    private int App_versioncode=0;
    /**
     * 0 means no matching row was read or the query failed; onPostExecute then stores false.
     */
    private int versioncode_tab = 0;
    private  FrameLayout pre;
    private  FrameLayout frame;
    /**
     * Half the screen width and height in pixels, used by animatescale as the rotation pivot.
     */
    private int mw;
    private int mh;

    /**
     * The permission and request code picked by usepremission; onClick requests them, and
     * onRequestPermissionsResult only handles a result whose code matches.
     */
    private  int REQUEST_kode = 0;
    private  String PERMISSION = "";



    // Define the Database Connection String.
    public static String storageConnectionString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.anim);
        storageConnectionString = getString(R.string.storage_connection);

         Button pre_go = findViewById(R.id.pre_go);

          pre = findViewById(R.id.pre);
          frame = findViewById(R.id.frame);
          text_v = findViewById(R.id.text_v);

          //разрешение ........
           pre_go.setOnClickListener(this);


        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            App_versioncode=   getPackageManager().getPackageInfo(getPackageName(), 0).versionCode ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        int widthPixels= displayMetrics.widthPixels;
        // These must be set before animatescale runs below, or the pivot would be (0, 0).
        mw =displayMetrics.widthPixels/2;
        mh =displayMetrics.heightPixels/2;


        // pxFromDp turns 35 dp into pixels; at density 3.0 that is 105.0, cast to 105.
        int sag2 = (int)pxFromDp();

        System.out.println("вывод widthPixels  "+widthPixels);
        System.out.println("вывод heightPixels  "+displayMetrics.heightPixels);
        System.out.println("вывод sag2   "+sag2);


        ScaleAnimation sa = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(2000);
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The timer moves on to the permission checks after about 2.1 s whether or not the
        // background queries have finished.
        timer();
        animatescale();

        SharedPreferences mSettings = getSharedPreferences("main", Context.MODE_PRIVATE);


        // A null active network means no connection: neither query runs, and both flags keep
        // whatever value was stored before.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo InfoNetwork = cm.getActiveNetworkInfo();
        if (InfoNetwork != null) {
            obnowl_version();
            // The message check runs only once a baseline "longtime" is stored, so the default 0
            // is never used here.
            if (mSettings.contains("longtime")) {

                long_time = mSettings.getLong("longtime", 0);
                obnowl();

                System.out.println("Opowehenie " + long_time);
            }
        }

    }


    private float pxFromDp()
    {

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics()  ;
        return  35 * displayMetrics.density;
    }

    /**
     * long_time is the stored baseline; dat_long_timer holds the greatest message time read and
     * stays null until a row with a LONG value is seen.
     */
    private Long long_time;
    private Long dat_long_timer;
    private void obnowl() {

        // doInBackground runs on a worker thread; onPostExecute runs afterwards on the main thread
        // and sees the value it left in dat_long_timer.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse( storageConnectionString );

                    CloudTableClient tableClient = storageAccount.createCloudTableClient();

                    CloudTable cloudTable = tableClient.getTableReference("ToMesage");


                    // Create a query for all rows


                    String partitionFilter = TableQuery.generateFilterCondition( "RowKey","ne","");


                    TableQuery<ToMesage2> partitionQuery =
                            TableQuery.from(ToMesage2.class).where(partitionFilter);

                    // Loop through the results, keeping the message time of the entity
                    for (ToMesage2 entity : cloudTable.execute(partitionQuery)) {

                        // The greatest LONG value read is kept, whatever the result order; a
                        // value that does not parse as a long ends the loop through the catch.
                        if( entity.getLONG()!= null && (dat_long_timer == null || Long.parseLong(entity.getLONG()) > dat_long_timer))
                        {

                            dat_long_timer = Long.parseLong(entity.getLONG());

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // If no time was read, nothing is written and the previous flag stays. Example:
                // with baseline 1000 and greatest 1200 the flag becomes true; with equal values it
                // becomes false.
                if(dat_long_timer!= null)
                {
                    if (dat_long_timer>long_time)
                    {


                        SharedPreferences.Editor editor = getSharedPreferences("main", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("Opowehenie", true);
                        editor.apply();
                        System.out.println("Opoweheniego");


                    }
                    else
                    {
                        SharedPreferences.Editor editor = getSharedPreferences("main", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("Opowehenie", false);
                        editor.apply();
                    }

                }

            }
        }.execute();
    }

    private void obnowl_version() {
        // The flag is reset to false first, so it is false while the query runs and a stale true
        // cannot survive it.
        SharedPreferences.Editor editor = getSharedPreferences("main", Context.MODE_PRIVATE).edit();
        editor.putBoolean("Obnowlenie",false);
        editor.apply();

        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse( storageConnectionString );

                    CloudTableClient tableClient = storageAccount.createCloudTableClient();

                    CloudTable cloudTable = tableClient.getTableReference("NewVersion");


                    // Create a query for all rows

                    String partitionFilter = TableQuery.generateFilterCondition( "RowKey","ne","");


                    TableQuery<Version> partitionQuery =
                            TableQuery.from(Version.class).where(partitionFilter);

                    // Loop through the results, keeping the version code of this app
                    for (Version entity : cloudTable.execute(partitionQuery)) {
                        // A row with no App value throws here, and the catch ends the loop. If
                        // several rows match, the last one read wins.
                        if(entity.getApp().equals("demoGoogle"))
                        {

                            versioncode_tab = entity.getCode();

                        }
                    }

                    // onPostExecute ignores this result and goes only by versioncode_tab.
                    return "go";
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("вывод..+App_versioncode erorr");
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
               // Example: installed code 5 and table code 7 give true; 7 against 7 or 8 against 7
               // give false.
               if(versioncode_tab!=0)
               {
                   if ( App_versioncode < versioncode_tab   )
                   {

                       System.out.println("вывод..+App_versioncode "   + App_versioncode);
                       System.out.println("вывод..+versioncode_tab "   + versioncode_tab);

                       SharedPreferences.Editor editor = getSharedPreferences("main", Context.MODE_PRIVATE).edit();
                       editor.putBoolean("Obnowlenie", true);
                       editor.apply();
                   }
                   else
                   {
                       SharedPreferences.Editor editor = getSharedPreferences("main", Context.MODE_PRIVATE).edit();
                       editor.putBoolean("Obnowlenie", false);
                       editor.apply();
                   }
               }else
               {
                   SharedPreferences.Editor editor = getSharedPreferences("main", Context.MODE_PRIVATE).edit();
                   editor.putBoolean("Obnowlenie", false);
                   editor.apply();
               }

            }
        }.execute();
    }

    private void go() {
        Intent intent = new Intent(WiewActivity.this, Menu.class);
        // Clearing the task removes this splash, so Back from Menu does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private  void timer()
    {
        // Each run posts the next one, so seven ticks take 7 × 300 = 2100 ms before usepremission
        // is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tim++;
                if(tim<7)
                {
                    if(tim == 1||tim == 4 ) text_v.setText("загрузка.        v-" + versionName);
                    if(tim == 2||tim == 5 ) text_v.setText("загрузка..       v-" + versionName);
                    if(tim == 3||tim == 6 ) text_v.setText("загрузка...      v-" + versionName);
                    timer();
                }
                else
                {
                     usepremission();
                }
            }
        },300);

    }




    /**
     * Checks the needed permissions one by one and shows the request panel for the
     * first missing one; when all are granted, opens the menu.
     */
    private void usepremission() {
        // Below Android M permissions are granted at install, so the menu opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each missing permission shows the panel and returns; after a grant,
            // onRequestPermissionsResult calls this method again so the next permission in the
            // order is checked.
            if (!isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PERMISSION =android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                REQUEST_kode = 10002;
                pre.setVisibility(View.VISIBLE);
                return;
            }
            if (!isPermissionGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PERMISSION =android. Manifest.permission.READ_EXTERNAL_STORAGE;
                REQUEST_kode = 10003;
                pre.setVisibility(View.VISIBLE);
                return;
            }
            if (!isPermissionGranted(android.Manifest.permission.READ_PHONE_STATE)) {
                PERMISSION =android.Manifest.permission.READ_PHONE_STATE;
                REQUEST_kode = 10001;
                pre.setVisibility(View.VISIBLE);
                return;
            }else {

                go();
            }


        } else {
            go();
        }

    }
    private void requestPermission(String Permission,int REQUESTCODE) {
        ActivityCompat.requestPermissions(this,new String[]{Permission} , REQUESTCODE);
    }

    private boolean isPermissionGranted(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int kode, String[] permissions, int[] grantResults) {

        // A grant re-enters usepremission to check the next permission. A denial shows a toast and
        // still opens the menu, so the remaining permissions are not asked for. Other request
        // codes go to the superclass.
        if(kode ==REQUEST_kode){
            // A cancelled or interrupted request delivers empty arrays and counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                usepremission();
            }else {
                Toast.makeText(this, "Разрешение " + kode + " не получено! \n включите его в настройках android",  Toast.LENGTH_SHORT ).show();

                go();

            }
        }



        else{
            super.onRequestPermissionsResult(kode, permissions, grantResults);
        }
    }

    /**
     * Row type for the "NewVersion" table; the table SDK fills it through the no-argument
     * constructor and the getters and setters. Only App and Code are read, and Code is compared
     * with the installed versionCode.
     */
    public static class Version extends TableServiceEntity {
        private String Version;

        private String App;

        private int Code;


        public Version(String pKey,String rKey) {
            this.partitionKey = pKey;
            this.rowKey = rKey;
        }

        /**
         * Default constructor (required for entity).
         */
        public Version() {

        }



        public String getVersion() {
            return Version;
        }

        public void setVersion(String text) {
            this.Version = text;}

        public String getApp() {
            return App;
        }

        public void setApp(String text) {
            this.App = text;
        }

        public int getCode () { return Code; }

        public void setCode(int code) {
            this.Code = code;
        }


    }

    /**
     * Row type for the "ToMesage" table, filled the same way as Version. Only LONG is read here: a
     * message time stored as text and parsed as a long.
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


        public ToMesage2(String pKey,String rKey) {
            this.partitionKey = pKey;
            this.rowKey = rKey;
        }

        /**
         * Default constructor (required for entity).
         */
        public ToMesage2() {

        }



        public String getMESAGE() {
            return MESAGE;
        }

        public void setMESAGE(String text) {
            this.MESAGE = text;}

        public String getDATTE() {
            return DATTE;
        }

        public void setDATTE(String text) {
            this.DATTE = text;
        }

        public String getLONG () { return LONG; }

        public void setLONG(String text) {
            this.LONG = text;
        }

        public String getNIKNAME () { return NIKNAME; }

        public void setNIKNAME(String text) {
            this.NIKNAME = text;
        }

        public String getLOCATE() { return LOCATE; }

        public void setLOCATE(String text) {
            this.LOCATE = text;
        }

        public String getTEST() { return TEST; }

        public void setTEST(String text) {
            this.TEST = text;
        }

        public String getMEDAL() { return MEDAL; }

        public void setMEDAL(String text) {
            this.MEDAL = text;
        }
        public String getAWATAR() { return AWATAR; }

        public void setAWATAR(String text) {
            this.AWATAR = text;
        }


    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.pre_go:
                // The panel hides as soon as the request is made; the answer arrives later in
                // onRequestPermissionsResult.
                requestPermission(PERMISSION,REQUEST_kode);

                pre.setVisibility(View.GONE);
                break;
        }

    }

    private void animatescale()
    {
        // The pivot is in absolute pixels of the frame, not relative to it: on a 1080×1920 screen
        // it is (540, 960). The frame turns half a revolution over 8 s.
        RotateAnimation ani = new RotateAnimation( 0, 180,  mw, mh );
        ani.setStartOffset(5);
        ani.setDuration(8000);
        frame.startAnimation(ani);
    }
}
