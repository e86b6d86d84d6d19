/*
 * Shows a one-year calendar with three highlight modes picked by gruppa: a repeating four-day
 * work-shift cycle (1), notes (2) and days off stored as "otgul" (3). Notes and days off are rows
 * of the SQLite table mytable_kalendar, keyed by the tapped day's millisecond time in DATE, while
 * the shift cycle's start lives in SharedPreferences "main" under "date_nacalo". onClick switches
 * modes and adds or deletes rows, and each change reloads that mode's dates into dates_otgul and
 * highlights them. Tapping a day resets the action panel, then prowerka reads gruppa, dates_otgul
 * and del to offer either adding or removing.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Kalendar extends Activity implements View.OnClickListener {
    /**
     * Formats the tapped day as day.month.year for dateview.
     */
    final private SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Holds the dates last loaded by ad_otgul or ad_zametki, whichever ran last, so its contents
     * match the current gruppa; prowerka tests taps against it with Date.equals, so the tapped
     * time must equal the stored milliseconds exactly.
     */
    final private ArrayList<Date> dates_otgul = new ArrayList<Date>();
    private LinearLayout sutLL;
    private LinearLayout zamLL;
    private LinearLayout otgLL;
    private LinearLayout bar;
    private LinearLayout bar2;
    private Button b1 ;
    private Button b2;
    /**
     * Set by prowerka: true when the tapped day already is an otgul, so the otg_add click deletes
     * it instead of inserting a new one.
     */
    private Boolean del;
    private TextView TextZam;
    TextView otg_add;
    private FrameLayout zamframe;
    private Button gozak2;
    /**
     * Millisecond time of the last tapped day, written by the date listener and used as DATE by
     * every insert and delete.
     */
    private Long toch_data;
    private EditText textzam;
    private CalendarPickerView calendar;
    private TextView kat;
    private DBHelper dbHelper;
    /**
     * Counts future notes during one ad_zametki pass; it is reset to zero after the pass.
     */
    private int zamnom = 0;
    /**
     * Cursor for the shift cycle: podschet loads the start time into it and vidilenie advances it
     * by four days per step, so afterwards it holds the last step's time.
     */
    private long datedeg;
    /**
     * Current mode: 0 none, 1 shifts, 2 notes, 3 otguls; only 2 and 3 change what prowerka does on
     * a tap.
     */
    private int  gruppa;
    private TextView dateview;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kalendar);

        zamframe = (FrameLayout) findViewById(R.id.zamframe);
        TextZam = (TextView) findViewById(R.id.TextZam);

        b1 = (Button) findViewById(R.id.b1);
        b2 = (Button) findViewById(R.id.b2);

        textzam = (EditText) findViewById(R.id.textzam);
        Button barGo = (Button) findViewById(R.id.bar_go);
        Button sut = (Button) findViewById(R.id.sut);
        Button zam = (Button) findViewById(R.id.zam);
        Button otg = (Button) findViewById(R.id.otg);
        Button gozak = (Button) findViewById(R.id.gozak);
        gozak2 = (Button) findViewById(R.id.gozak2);
        TextView sut_add = (TextView) findViewById(R.id.sut_add);
        TextView zam_add = (TextView) findViewById(R.id.zam_add);
        otg_add = (TextView) findViewById(R.id.otg_add);
        kat = (TextView) findViewById(R.id.kat);
        dateview = (TextView) findViewById(R.id.dateview);
        sutLL = (LinearLayout) findViewById(R.id.sutLL);
        zamLL = (LinearLayout) findViewById(R.id.zamLL);
        otgLL = (LinearLayout) findViewById(R.id.otgLL);
        bar  = (LinearLayout) findViewById(R.id.bar);
        bar2 = (LinearLayout) findViewById(R.id.bar2);
        del  = false;
        gruppa = 0;

        gozak2.setOnClickListener(this);
        gozak.setOnClickListener(this);
        sut.setOnClickListener(this);
        zam.setOnClickListener(this);
        otg.setOnClickListener(this);
        sut_add.setOnClickListener(this);
        zam_add.setOnClickListener(this);
        otg_add.setOnClickListener(this);
        barGo.setOnClickListener(this);

        dbHelper = new DBHelper(this);

        // The picker accepts dates from today up to one year ahead.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        calendar=  (CalendarPickerView) findViewById(R.id.calendar_view);

        Date today = new Date();
        calendar.init(today, nextYear.getTime()).withSelectedDate(today);

        Date date = new Date();
        calendar.selectDate(new Date(), true);
        // Starts the shift cursor at now; podschet replaces it when a saved cycle start exists.
        datedeg=date.getTime();

        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);

        // A saved cycle start redraws the shift days at launch and puts the activity in shift
        // mode.
        if (sharedPreferences.contains("date_nacalo")){
            Long nacalnayadata = sharedPreferences.getLong("date_nacalo",0);
            gruppa=1;
            podschet(nacalnayadata);
        }
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {
                // Taken from the picker rather than the callback's date so it matches the
                // selection.
                toch_data = calendar.getSelectedDate().getTime();
                String dataizsistem = sdf.format(date);
                dateview.setText(dataizsistem);
                TextZam.setText("заметка");
                textzam.setText("");
                bar2.setVisibility(View.VISIBLE);
                zamLL.setVisibility(View.VISIBLE);
                sutLL.setVisibility(View.VISIBLE);
                otgLL.setVisibility(View.VISIBLE);
                otg_add.setText("отгул");
                b1.setBackgroundResource(R.drawable.otgul_add);
                b2.setBackgroundResource(R.drawable.zametka_add);
                gozak2.setVisibility(View.GONE);
                textzam.setVisibility(View.VISIBLE);
                // Runs last, after the panel reset above, so it can hide or switch the rows the
                // current mode needs.
                prowerka(date);
            }
            @Override
            public void onDateUnselected(Date date) {  }
        });
    }


    void podschet(Long nacalnayadata) {

        Date date = new Date();
               datedeg = nacalnayadata;
        // Whole days from now to the cycle start, truncated toward zero; negative when the start
        // is past.
        long  datation = (datedeg - date.getTime()) / 86400000;
        // The cast binds before the division, so this is integer division of the day count by the
        // four-day cycle length, giving the number of cycles between now and the start.
        int i= (int) datation/4;
        calendar.clearHighlightedDates();
        // Asking for 90-i steps yields about 90 future shift days. Example: a start 10 days ago
        // gives datation -10, i -2, 92 steps; the steps at -10, -6 and -2 days are past and
        // dropped, leaving 89. A start more than about 360 days ahead makes the count zero or
        // negative and highlights nothing.
        calendar.highlightDates(vidilenie(90-i));

        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        // Runs after vidilenie, whose own writes of the advanced cursor it replaces, so the stored
        // key stays the cycle start.
        ed.putLong("date_nacalo", nacalnayadata);
        ed.apply();
    }


    public void onClick(View v) {

        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        switch (v.getId()) {

//--------------------------кнопка нав--------------------------
            case R.id.bar_go:
                // Toggles the mode bar and always closes the per-day action bar.
                if (bar.getVisibility()==View.GONE) bar.setVisibility(View.VISIBLE);
                else bar.setVisibility(View.GONE);

                bar2.setVisibility(View.GONE);
                break;

//--------------------------кнопка сохранения заметки--------------------------

            case R.id.gozak:


                // A visible delete button means prowerka opened an existing note for viewing, so
                // this click only closes it; otherwise the typed text is saved.
                if (gozak2.getVisibility()==View.VISIBLE) {
                    zamframe.setVisibility(View.GONE);
                    TextZam.setText("заметка");
                    textzam.setText("");
                }
                else {addZametkiBaza();
                    zamframe.setVisibility(View.GONE);}
                break;

//--------------------------кнопка удаления заметки--------------------------

            case R.id.gozak2:
                // Deletes every note row for the tapped day, not otguls.
                DellOgulBaza(2);
                zamframe.setVisibility(View.GONE);
                break;

//-- кнопка поисколения даты для рабочей смены--------
            case R.id.sut:
                gruppa=1;
                // Without a saved start, only the labels and rows change and no shift days are
                // highlighted.
                if (sharedPreferences.contains("date_nacalo")){
                    Long nacalnayadata = sharedPreferences.getLong("date_nacalo",0);
                    podschet(nacalnayadata);
                }
                kat.setText("рабочая смена");
                del=false;
                zamLL.setVisibility(View.VISIBLE);
                sutLL.setVisibility(View.VISIBLE);
                otg_add.setText("отгул");
                b1.setBackgroundResource(R.drawable.otgul_add);
                bar.setVisibility(View.GONE);
                break;

//-- кнопка поисколения даты для рабочей смены--------
            case R.id.sut_add:
                kat.setText("рабочая смена");
                // Makes the tapped day the new cycle start, which podschet highlights and saves.
                podschet(toch_data);
                bar2.setVisibility(View.GONE);

                break;
//-- кнопка показа дат отгулов--------
            case R.id.otg:
                gruppa=3;
                calendar.clearHighlightedDates();
                kat.setText("отгула");
                bar.setVisibility(View.GONE);
                ad_otgul();
                bar2.setVisibility(View.GONE);


                break;

/////////////-------------добавление и удаление отгулов  --------/////

            case R.id.otg_add:

                // del comes from prowerka's last tap in otgul mode; in other modes it stays false,
                // so the click adds.
                if(del==false){
                    addOgulBaza();
                }else{
                    DellOgulBaza(1);
                }
                bar2.setVisibility(View.GONE);
                break;



//--------------------------кнопка заметки--------------------------
            case R.id.zam:
                gruppa=2;
                calendar.clearHighlightedDates();
                kat.setText("заметки");
                bar.setVisibility(View.GONE);
                del=false;
                zamLL.setVisibility(View.VISIBLE);
                sutLL.setVisibility(View.VISIBLE);
                otg_add.setText("отгул");
                b1.setBackgroundResource(R.drawable.otgul_add);
                ad_zametki();
                break;

//------------------добавление заметки---------------

            case R.id.zam_add:
                // Opens the editor empty and forces the soft keyboard; hiding gozak2 tells the
                // gozak click to save rather than just close.
                zamframe.setVisibility(View.VISIBLE);
                textzam.setFocusableInTouchMode(true);
                textzam.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService
                                (INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                gozak2.setVisibility(View.GONE);
                break;
        }

    }



//-------добавление заметки---------------

    private void addZametkiBaza() {
        // Empty text is rejected with a toast and nothing is written.
        if(textzam.getText().toString().equals("")) Toast.makeText(Kalendar.this, "заметка пуста!", Toast.LENGTH_LONG).show();
        else{
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // DATE is stored as the decimal text of the milliseconds; deletes match it as that
            // text and reads parse it back with getLong.
            cv.put("DATE", "" + toch_data);
            // Text that is exactly "otgul" would later be read as an otgul, since the kind is told
            // apart only by this value.
            cv.put("OPISANIE", "" + textzam.getText().toString());
            Toast.makeText(Kalendar.this, "заметка добавлена", Toast.LENGTH_LONG).show();
            db.insert("mytable_kalendar", null, cv);
            calendar.clearHighlightedDates();
            // Clearing first keeps stale highlights from the previous mode from staying on screen.
            ad_zametki();
        }
    }


//-------добавление отгула---------------




    void addOgulBaza(){

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Each click inserts a new row, so repeated adds on one day give several rows; a delete
        // removes them all together.
        cv.put("DATE", ""+toch_data);
        cv.put("OPISANIE", "otgul");
        Toast.makeText(Kalendar.this, "добавлен!", Toast.LENGTH_LONG).show();
        db.insert("mytable_kalendar", null, cv);
        calendar.clearHighlightedDates();
        ad_otgul();
    }



//-------удаление отгула или заметки---------------

    private void DellOgulBaza(int aDel) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows match on the date and the kind: aDel 1 removes the day's otgul, 2 its note.
        int delCount = db.delete("mytable_kalendar", aDel==1 ? "DATE = ? AND OPISANIE = ?" : "DATE = ? AND OPISANIE != ?", new String[]{""+toch_data, "otgul"});
        // Zero rows deleted means no row of that kind exists for the tapped day.
        if (delCount > 0) {
            Toast.makeText(getApplicationContext(),"удалено",
                    Toast.LENGTH_LONG).show();
            calendar.clearHighlightedDates();
            // Reloads only the mode whose row was removed.
            if (aDel==1) ad_otgul();
            if (aDel==2) ad_zametki();

        } else {
            Toast.makeText(getApplicationContext(),"ошибка удаления",
                    Toast.LENGTH_LONG).show();
        }


    }


//-------выделенич даты рабочей смены---------------

    private ArrayList vidilenie(int ds) {
        ArrayList<Date> dates = new ArrayList<Date>();
        // Each step keeps the cursor only if it is after now, then moves it four days (345600000
        // ms = 4 × 86400000).
        for (int j = 0; j < ds; j++) {
            Date today = new Date();
            if (datedeg > today.getTime())
            {
                dates.add(new Date(datedeg));
            }
            datedeg = datedeg + 345600000;

            // Stores the advanced cursor each step; podschet overwrites it with the start once
            // this returns.
            SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putLong("date_nacalo", datedeg);
            ed.apply();

        }
        return dates;
    }
//-------добавление выделенных дней (отгулы)---------------

    private void ad_otgul() {
        gruppa=3;
        kat.setText("отгула");
        Date date = new Date();
        // Moves the picker's selection to today so the line below can use it as the lower bound.
        calendar.selectDate(date);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dates_otgul.clear();
        try {
            // Reads every row and filters in Java by date and kind.
            Cursor c = db.query("mytable_kalendar", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                int dateColIndex = c.getColumnIndex("DATE");
                int opisColIndex = c.getColumnIndex("OPISANIE");
                do {
                    long dated = c.getLong(dateColIndex);
                    String opisanie = c.getString(opisColIndex);
                    Date date_otgul = new Date(dated);
                    // The picker's selection: today at midnight, as saved dates are.
                    Date today = calendar.getSelectedDate();
                    // Only otguls from today on are shown. Rows whose text is "otgul" are otguls,
                    // and every other row counts as a note.
                    if (dated>=today.getTime()) {
                        if (opisanie.equals("otgul")) dates_otgul.add(date_otgul);

                        }
                } while (c.moveToNext());

                // The "no otguls" toast below appears only when the table has no rows at all; a
                // table with only notes highlights nothing silently.
                calendar.highlightDates(dates_otgul);
            }
            else {
                Toast.makeText(this, "нет добавленных отгулов", Toast.LENGTH_LONG).show();}
            c.close();
        }
        catch (Exception e) {
            // Reached when the query or a read fails.
            Toast.makeText(this, "создаем базу данных", Toast.LENGTH_LONG).show();
            // A failure while reading makes the table only if it is missing; saved otguls and
            // notes are kept.
            DBHelper.createTable(db);}
    }


//-------добавление выделенных дней (заметки)---------------

    private void ad_zametki() {
        gruppa=2;
        calendar.clearHighlightedDates();
        kat.setText("заметки");
        Date date = new Date();
        calendar.selectDate(date);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dates_otgul.clear();
        try {
            Cursor c = db.query("mytable_kalendar", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                int dateColIndex = c.getColumnIndex("DATE");
                int opisColIndex = c.getColumnIndex("OPISANIE");
                do {
                    long dated = c.getLong(dateColIndex);
                    String opisanie = c.getString(opisColIndex);
                    Date zam_date = new Date(dated);
                    Date today = calendar.getSelectedDate();
                    if (dated>=today.getTime()) {
                        // Only the first future note read is highlighted; e.g. three such notes
                        // give zamnom 1, 2, 3, only the first is added and the toast fires.
                        if (!opisanie.equals("otgul")) {
                            zamnom = zamnom + 1;
                            if (zamnom < 2) {
                                dates_otgul.add(zam_date);
                            }
                        }
                    }
                } while (c.moveToNext());
                if (zamnom>1)Toast.makeText(Kalendar.this, " demo ограничение \n" +
                        " только 1 заметка ", Toast.LENGTH_LONG).show();
                // Reset here because zamnom is a field and the next pass must count from zero.
                zamnom=0;
                calendar.highlightDates(dates_otgul);
            }
            else Toast.makeText(this, "нет добавленных заметок", Toast.LENGTH_LONG).show();
            c.close();
        }
        catch (Exception e) {
            Toast.makeText(this, "создаем базу данных", Toast.LENGTH_LONG).show();
            // Same as in ad_otgul: the table is made only if it is missing, its rows are kept.
            DBHelper.createTable(db);}
    }

//-------вывод заметок на экран---------------

    private void zametki_na_ekran(Date dataclick) {


        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // Rows are not filtered by kind, so any row dated exactly at the tapped time sets the
            // text, and the last one read stays shown.
            Cursor c = db.query("mytable_kalendar", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                int dateColIndex = c.getColumnIndex("DATE");
                int opisColIndex = c.getColumnIndex("OPISANIE");
                do {
                    long dated = c.getLong(dateColIndex);
                    String opisanie = c.getString(opisColIndex);

                        if (dataclick.getTime() == dated) {
                            TextZam.setText(opisanie);
                        }


                } while (c.moveToNext());

                // Redraws the highlights from dates_otgul unchanged; this does not reload it.
                calendar.highlightDates(dates_otgul);
            }
            else {
                Toast.makeText(this, "нет добавленных заметок", Toast.LENGTH_LONG).show();}
            c.close();
        }
        catch (Exception e) {
            Toast.makeText(this, "ошибка получения данных", Toast.LENGTH_LONG).show();
        }
    }

//-------проверка отгулов---------------

    private void prowerka(Date date) {


        // Otgul mode: a highlighted day switches the button to removal and hides the note and
        // shift rows; any other day restores the add state.
        if(gruppa==3) {
            if (dates_otgul.contains(date)) {
                b1.setBackgroundResource(R.drawable.otgul_minus);
                otg_add.setText("работать       ");

                del = true;
                otgLL.setVisibility(View.VISIBLE);
                zamLL.setVisibility(View.GONE);
                sutLL.setVisibility(View.GONE);
            } else {
                del = false;
                bar2.setVisibility(View.GONE);
                zamLL.setVisibility(View.VISIBLE);
                sutLL.setVisibility(View.VISIBLE);
                otg_add.setText("отгул");
                b1.setBackgroundResource(R.drawable.otgul_add);
            }
        }
        // Note mode: a highlighted day opens the note read-only, with the delete button shown and
        // the editor hidden; any other day closes the frame.
        if(gruppa==2) {
            bar2.setVisibility(View.GONE);
            if (dates_otgul.contains(date)) {
                zamframe.setVisibility(View.VISIBLE);
                gozak2.setVisibility(View.VISIBLE);
                 textzam.setVisibility(View.GONE);
                zametki_na_ekran(date);
            }else{zamframe.setVisibility(View.GONE);}
        }

    }

    /**
     * Opens the SQLite database "myDB" at schema version 1; onUpgrade does nothing.
     */
    class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // конструктор суперкласса
            super(context, "myDB", null, 1);
        }

        // "myDB" is shared with Zaklad and PtvOnline: whichever opens it first makes all three tables
        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
            Zaklad.DBHelper.createTable(db);
            PtvOnline.DBHelper.createTable(db);
        }

        static void createTable(SQLiteDatabase db) {
            // The table has an id column plus DATE and OPISANIE, both untyped. An existing table
            // is kept.
            db.execSQL("create table if not exists mytable_kalendar (" + "integer primary key,"
                    + "DATE," + "OPISANIE" + ");");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
