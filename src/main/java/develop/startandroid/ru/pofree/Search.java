/*
 * Searches HTML documents for paragraphs that contain the words of a typed query, then lists the
 * matches and opens a tapped match in NornatiweActivity. The documents come from the app's assets
 * or from the DIR_SD folder on external storage, chosen by mainfile. mfile fills Files and the
 * shown list for the current source. The go button runs nachalo, which parses the query, and then
 * cheycik. cheycik starts one TheTask per file; each task's onPostExecute advances nomer and calls
 * cheycik again until every file is done. Long-pressing a listed file offers to copy it into the
 * folder or delete it from there.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fields here are shared between the UI thread and TheTask's background thread, chiefly
 * search_massiv, kol_search, naideno and catnames2.
 */
public class Search extends Activity implements View.OnClickListener {
    private ProgressBar progress;

    /**
     * search_massiv holds only the query words longer than two characters. kol_search is its
     * length and picks how many of those words a paragraph must contain.
     */
    private TextView proc, info, poisk, text_poisk, text_file;
    private EditText searchtext;
    private String[] search_massiv;
    private int kol_search;

    private Button spech, go, switch2, on;

    private LinearLayout prog, frame_file;

    private MyAdapter adapter;

    /**
     * catnames2 collects the matches of the file being scanned, on the background thread. cheycik
     * moves them into catnames, on the UI thread, before the next task starts. catnames is the
     * same list object MyAdapter shows, so clearing or adding to it and then calling
     * notifyDataSetChanged refreshes the screen.
     */
    private final ArrayList<String> catnames2 = new ArrayList<>();
    private final ArrayList<String> catnames = new ArrayList<>();
    private ListView mListView;
    /**
     * nomer is the index in Files of the file being searched, and naideno is the running match
     * count. pereklucatel is 1 while the assets are the source and 2 while the folder is; switch2
     * flips it.
     */
    private int nomer = 0, naideno, pereklucatel = 1;
    private String search = "";
    /**
     * nachalo stays true while a search walks through the files. cloklong is set by a long press
     * so the item click handler ignores the next click. exit backs the double press needed to
     * leave.
     */
    private Boolean nachalo = false, cloklong = false, mainfile = false, exit = false;
    /**
     * Holds the file name of the row last long-pressed; the on button copies or deletes this name.
     */
    private String coppy;
    /**
     * Request code for the speech recognizer; onActivityResult only handles results that carry
     * this code.
     */
    static final private int Print_Words = 100; // для распознавания речи
    private ArrayList<String> result_spetch;

    /**
     * Names of the files the search walks through for the current source. It stays null when the
     * assets give fewer than two eligible files, and then no search starts.
     */
    private String[] Files;
    /**
     * Folder directly under the external storage root; copying, deleting, listing and parsing all
     * build their paths from it.
     */
    private final String DIR_SD = "MCHS(DOC)";

    private Animation anim_0, anim_zak;// анимиция

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);

        // anim_zak plays when the confirm frame appears and anim_0 when it is hidden.
        anim_zak = AnimationUtils.loadAnimation(this, R.anim.anim_zak);
        anim_0 = AnimationUtils.loadAnimation(this, R.anim.flash2);
        AnimationUtils.loadAnimation(this, R.anim.anim_rot);

        mListView = (ListView) findViewById(R.id.my_listview);
        go = (Button) findViewById(R.id.go);
        poisk = (TextView) findViewById(R.id.poisk);

        on = (Button) findViewById(R.id.on);
        spech = (Button) findViewById(R.id.spech);
        switch2 = (Button) findViewById(R.id.switch2);

        spech.setOnClickListener(this);
        on.setOnClickListener(this);
        ((Button) findViewById(R.id.wop)).setOnClickListener(this);
        ((Button) findViewById(R.id.off)).setOnClickListener(this);

        go.setOnClickListener(this);
        switch2.setOnClickListener(this);

        progress = (ProgressBar) findViewById(R.id.progress);
        prog = (LinearLayout) findViewById(R.id.prog);

        frame_file = (LinearLayout) findViewById(R.id.frame_file);

        searchtext = (EditText) findViewById(R.id.editText);
        text_poisk = (TextView) findViewById(R.id.text_poisk);
        proc = (TextView) findViewById(R.id.proc);
        info = (TextView) findViewById(R.id.info);
        text_file = (TextView) findViewById(R.id.text_file);

        // The adapter is given catnames itself, not a copy, so every later change to catnames
        // shows up after a notify.
        adapter = new MyAdapter(getLayoutInflater(), catnames);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setLongClickable(true);
        prog.setVisibility(View.VISIBLE);
        // Loads the list of files for the starting source (the assets, since mainfile starts
        // false); mfile hides prog again after a short delay.
        mfile();
        // Long press acts only while naideno is 0, before any hits are counted. It shows the frame
        // with a copy prompt for the assets or a delete prompt for the folder. The row text up to
        // the first '#' is the file name and goes into coppy. Setting cloklong makes the item
        // click handler skip the click that follows.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int arg2, long id) {
                if (naideno == 0) {
                    cloklong = true;
                    frame_file.startAnimation(anim_zak);
                    frame_file.setVisibility(View.VISIBLE);
                    if (!mainfile) {
                        text_file.setText("скопировать файл в \n  (мои документы)?");
                        on.setText("да");
                    } else {
                        text_file.setText("удалить из папки \n  (мои документы)?");
                        on.setText("удалить");
                    }
                    String info = ((TextView) v.findViewById(R.id.item_text)).getText().toString();
                    String[] locals = info.split("#");
                    coppy=locals[0];
                }
                return true;
            }
        });
    }

    /**
     * Deletes DIR_SD/file and returns whether File.delete succeeded; the on button then reloads
     * the list only on success.
     */
    private boolean del_file(String file) {
        File f = new File(Environment.getExternalStorageDirectory() + "/" + DIR_SD + "/" + file);
        if (f.delete()) {
            return true;
        }
        return false;
    }

    /**
     * Copies an asset byte for byte, in 1024-byte chunks, to a file of the same name under DIR_SD.
     * Returns false on any IOException; both streams are closed either way.
     */
    private boolean coppy_file(String name_file) {
        // Creates the folder first so that FileOutputStream can create the file inside a folder
        // that may not exist yet.
        new File(Environment.getExternalStorageDirectory() + "/" + DIR_SD).mkdirs();
        try (InputStream IS = getAssets().open(name_file);
             OutputStream OS = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + DIR_SD + "/" + name_file)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = IS.read(buffer)) != -1) {
                OS.write(buffer, 0, length);
            }
            OS.flush();
            Toast.makeText(getApplicationContext(), " копирование...." + name_file, Toast.LENGTH_LONG).show();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("pogarka", "file=   erorr");
            return false;
        }
    }

    /**
     * Starts NornatiweActivity with the file name as "id", the snippet as "text" and the given
     * number as "norm".
     */
    private void redirect(String name_file, String stroka, int adres) {
        Intent myIntent = new Intent(this, NornatiweActivity.class);
        myIntent.putExtra("id", name_file);
        myIntent.putExtra("text", stroka);
        myIntent.putExtra("norm", adres);
        startActivity(myIntent);
    }

    /**
     * Parses the query into search_massiv and starts the search at file 0. nachalo is set to true
     * only when the search starts, so after an early return the next press of go parses again.
     */
    private void nachalo() {
        // The counter label is reset and shown before the input is checked, so an empty query
        // still shows zero hits.
        naideno = 0;
        search = searchtext.getText().toString();
        info.setText(naideno + "  найдено по запросу / " + search);

        if (searchtext.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), " поле ввода пустое", Toast.LENGTH_LONG).show();
        } else {
            search = searchtext.getText().toString();
            // Removes a fixed set of words, each in capitalised and lower-case form, wherever they
            // occur as substrings, before the query is split into words.
            search = search.replace("Когда", "");
            search = search.replace("Сколько", "");
            search = search.replace("Какой", "");
            search = search.replace("Кому", "");
            search = search.replace("Где", "");
            search = search.replace("Кто", "");
            search = search.replace("Что", "");
            search = search.replace("Кого", "");
            search = search.replace("когда", "");
            search = search.replace("сколько", "");
            search = search.replace("какой", "");
            search = search.replace("кому", "");
            search = search.replace("где", "");
            search = search.replace("кто", "");
            search = search.replace("что", "");
            search = search.replace("кого", "");
            // The query is split on runs of non-word characters after trimming. Example: "fire on
            // roof" gives "fire", "on" and "roof"; only "fire" and "roof" are longer than 2, so
            // pp2 is 2.
            String[] kill = search.trim().split("\\W+");

            // The first pass only counts the words that qualify, so the array can be sized
            // exactly. The second pass fills it in the same order.
            int pp2 = 0;
            for (int i6 = 0; i6 < kill.length; i6++) {
                if (kill[i6].length() > 2) {
                    pp2++;
                }
            }

            System.out.println("searchh: kk  " + pp2);
            if (pp2 == 0) {
                Toast.makeText(getApplicationContext(), "Укажите более 2х символов", Toast.LENGTH_LONG).show();
                return;
            }

            search_massiv = new String[pp2];
            int pp3 = 0;
            for (int i6 = 0; i6 < kill.length; i6++) {
                if (kill[i6].length() > 2) {
                    search_massiv[pp3] = kill[i6];
                    pp3++;
                    System.out.println("searchh: mm  " + kill[i6]);
                }
            }
            kol_search = search_massiv.length;
            // Clears the shown file list so that only the results of this search appear in it.
            catnames.clear();
            adapter.notifyDataSetChanged();
        }

        // The search starts at file 0 only when Files exists; otherwise nachalo stays false and go
        // gives the buttons back.
        if (Files != null) {
            nachalo = true;
            cheycik(Files, 0);
        }
        // The input is hidden while the search runs; cheycik shows it again after the last file.
        searchtext.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spech: {
                // The speech button only shows a toast here.
                Toast.makeText(getApplicationContext(), "недоступно в Demo", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.wop: {
                // Opens NornatiweActivity with only the "norm" extra, without a file name or text.
                Intent myIntent = new Intent(this, NornatiweActivity.class);
                myIntent.putExtra("norm", 123987);
                startActivity(myIntent);
                break;
            }
            case R.id.go: {
                // Hides the soft keyboard through the window token of the focused view, if any
                // view has focus.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                naideno = 0;
                if (searchtext.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), " поле ввода пустое", Toast.LENGTH_LONG).show();
                } else {
                    // The buttons are hidden so that no second search or source switch starts
                    // while the task chain runs.
                    spech.setVisibility(View.GONE);
                    go.setVisibility(View.GONE);
                    switch2.setVisibility(View.GONE);

                    Toast.makeText(getApplicationContext(), "поиск", Toast.LENGTH_LONG).show();
                    poisk.setText("быстрый поиск  ");
                    if (!nachalo) {
                        nachalo();
                        // No search started (query refused or no files): the buttons come back.
                        if (!nachalo) {
                            spech.setVisibility(View.VISIBLE);
                            go.setVisibility(View.VISIBLE);
                            switch2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // While a search is already running, go carries on from the current file
                        // index nomer rather than parsing the query again.
                        cheycik(Files, nomer);
                    }
                }
                break;
            }
            case R.id.on: {
                // With the assets as the source the button copies the long-pressed asset into the
                // folder; with the folder as the source it deletes that file. In both cases the
                // frame closes whether the action worked or not.
                if (!mainfile) {
                    if (coppy != null) {
                        if (coppy_file(coppy)) {
                            Toast.makeText(getApplicationContext(), "готово", Toast.LENGTH_LONG).show();
                            frame_file.startAnimation(anim_0);
                            frame_file.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), "ошибка копирования!", Toast.LENGTH_LONG).show();
                            frame_file.startAnimation(anim_0);
                            frame_file.setVisibility(View.GONE);
                        }
                    }

                } else {

                    if (coppy != null) {
                        if (del_file(coppy)) {
                            Toast.makeText(getApplicationContext(), coppy + " удалён", Toast.LENGTH_LONG).show();
                            frame_file.startAnimation(anim_0);
                            frame_file.setVisibility(View.GONE);
                            // After a deletion, the adapter is reattached and the folder is listed
                            // again, so the deleted file drops out of the list.
                            llclear();
                            mfile();
                        } else {
                            Toast.makeText(getApplicationContext(), "ошибка удаления!", Toast.LENGTH_LONG).show();
                            frame_file.startAnimation(anim_0);
                            frame_file.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            case R.id.off: {
                frame_file.startAnimation(anim_0);
                frame_file.setVisibility(View.GONE);
                break;
            }
            case R.id.switch2: {
                // mainfile is set before mfile runs in both branches, because mfile reads it to
                // choose the source it lists.
                if (pereklucatel == 1) {
                    searchtext.setVisibility(View.VISIBLE);
                    mainfile = true;
                    llclear();
                    mfile();
                    text_poisk.setText(" поиск (мои документы) ");
                    pereklucatel = 2;
                } else if (pereklucatel == 2) {
                    searchtext.setVisibility(View.VISIBLE);

                    naideno = 0;
                    llclear();
                    mainfile = false;
                    mfile();
                    text_poisk.setText(" поиск по приложению ");
                    pereklucatel = 1;
                }
                break;
            }
        }
    }

//***запуск голосового распознавания
    private void speech() {
        // The recognizer is launched only if some installed activity handles
        // ACTION_RECOGNIZE_SPEECH; otherwise a toast says it is unavailable.
        if (getPackageManager().queryIntentActivities(new
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0) {
            String languageModel = RecognizerIntent.LANGUAGE_MODEL_FREE_FORM;
            String promptText = "произнесите одно или несколько слов";
            int maxResult = 1;

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, promptText);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResult);
            startActivityForResult(intent, Print_Words);
        } else {
            Toast.makeText(this, "Распознование речи - не доступно!\n или отключено", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first recognized phrase is used; it replaces the text in the search field.
        if (requestCode == Print_Words && resultCode == Activity.RESULT_OK) {
            result_spetch = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result_spetch.get(0) != null) {
                searchtext.setText(result_spetch.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Scans start positions from the last possible one down to 0. regionMatches is called only
     * where the character matches the lower or upper form of the first search character. Example:
     * in "Fire alarm" with "ALA", i starts at 7 ("arm", no match), skips 6 and matches at 5. An
     * empty needle returns true; a haystack shorter than the needle returns false.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        final int length = searchStr.length();
        if (length == 0)
            return true;
        char lowerFirst = Character.toLowerCase(searchStr.charAt(0));
        char upperFirst = Character.toUpperCase(searchStr.charAt(0));
        for (int i = str.length() - length; i >= 0; i--) {
            int cp = str.charAt(i);
            if (cp == lowerFirst || cp == upperFirst) {
                if (str.regionMatches(true, i, searchStr, 0, length))
                    return true;
            }
        }
        return false;
    }

    //*****************************************************************************************
    private void cheycik(String[] file1, int nomer2) {
        // A start at index 0 resets the list view through llclear first.
        nomer = nomer2;

        if (nomer == 0) {
            llclear();
            System.gc();
        }

        prog.setVisibility(View.VISIBLE);
        // Example: with 4 files and nomer 1 the bar shows 2 of 4 and the label reads 25%; once
        // nomer equals the file count the else branch ends the search.
        progress.setMax(Files.length);
        progress.setProgress(nomer + 1);

        int size = Files.length;
        if (size > 0) {
            proc.setText((int) ((100.0 / size) * nomer) + "%");
        }
        if (nomer < Files.length) {
            String stroka = file1[nomer];

            if (!search.equals("")) {
                text_poisk.setText(" поиск в | " + stroka);

                // Adds the previous file's matches before this file is scanned, so the matches of
                // file k appear when file k+1 starts. The last file's matches are added in the
                // else branch.
                for (int ww = 0; ww < catnames2.size(); ww++) {
                    if (catnames2.get(ww) != null) {
                        catnames.add(catnames2.get(ww));
                        adapter.notifyDataSetChanged();
                    }
                }

                catnames2.clear();
                // The chain goes on only while search is non-empty; each task, when it finishes,
                // calls back into cheycik.
                new TheTask().execute(stroka);
            }
        } else {
            // After the last file, nachalo goes back to false so the next go parses a fresh query.
            // The remaining matches are appended, the total is shown and the buttons return.
            if (naideno < 20) {
                Toast.makeText(getApplicationContext(), " расширенный поиск недоступен в Demo", Toast.LENGTH_LONG).show();
            }
            Toast.makeText(getApplicationContext(), nomer + " файлов проверено", Toast.LENGTH_LONG).show();
            prog.setVisibility(View.GONE);
            nachalo = false;
            searchtext.setVisibility(View.VISIBLE);
            info.setVisibility(View.GONE);
            catnames.addAll(catnames2);
            adapter.notifyDataSetChanged();
            catnames2.clear();

            text_poisk.setText(" найдено | " + naideno);

            spech.setVisibility(View.VISIBLE);
            go.setVisibility(View.VISIBLE);
            switch2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One task runs per file, and each is started only after the previous one has finished. This
     * keeps catnames2 and naideno from being written by two tasks at once. The file name it
     * returns is only used to trigger the next step.
     */
    class TheTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String fil = params[0];
            Document doc;

            // Folder files and asset streams are both decoded as windows-1251; the base URI only
            // serves Jsoup for resolving relative links. On an IOException the task returns at
            // once, so onPostExecute still moves on to the next file.
            if (mainfile) {
                File name2 = new File(Environment.getExternalStorageDirectory() + "/" + DIR_SD + "/" + fil);
                try {
                    doc = Jsoup.parse(name2, "windows-1251", "http://example.com/");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("pogarka", "file=   erorr");
                    return fil;
                }

            } else {

                try (InputStream IS = getAssets().open(fil)) {
                    doc = Jsoup.parse(IS, "windows-1251", "http://example.com/");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("pogarka", "file=   erorr");
                    return fil;
                }

            }

            // Jsoup's :contains selector matches paragraph text without regard to case, so only
            // the first word picks the candidates. Each candidate becomes a row of the form
            // "file#paragraph text".
            Elements paragraphs = doc.select("p:contains(" + search_massiv[0] + ")");
            for (Element paragraph : paragraphs) {
                String text_h = paragraph.text();
                String name2 = fil + "#" + text_h;
                if (kol_search == 1) {
                    naideno++;
                    catnames2.add(name2);
                }

                // Further words are checked with containsIgnoreCase against the whole row, file
                // name included. So a word that appears only in the file name still counts. With
                // more than four words, only the first five are required.
                if (kol_search == 2) {
                    if (containsIgnoreCase(name2, search_massiv[0]) & containsIgnoreCase(name2, search_massiv[1])) {
                        naideno++;
                        catnames2.add(name2);
                    }
                }

                if (kol_search == 3) {
                    if (containsIgnoreCase(name2, search_massiv[0]) & containsIgnoreCase(name2, search_massiv[1]) & containsIgnoreCase(name2, search_massiv[2])) {
                        naideno++;
                        catnames2.add(name2);
                    }
                }

                if (kol_search == 4) {
                    if (containsIgnoreCase(name2, search_massiv[0]) & containsIgnoreCase(name2, search_massiv[1]) & containsIgnoreCase(name2, search_massiv[2]) & containsIgnoreCase(name2, search_massiv[3])) {
                        naideno++;
                        catnames2.add(name2);
                    }
                }

                if (kol_search > 4) {
                    if (containsIgnoreCase(name2, search_massiv[0]) & containsIgnoreCase(name2, search_massiv[1]) & containsIgnoreCase(name2, search_massiv[2])
                            & containsIgnoreCase(name2, search_massiv[3]) & containsIgnoreCase(name2, search_massiv[4])) {
                        naideno++;
                        catnames2.add(name2);
                    }
                }
                // Each paragraph checked triggers onProgressUpdate, which refreshes the hit count
                // on the UI thread while the file is still being parsed.
                publishProgress(0);
            }

            return fil;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            info.setText(naideno + "  найдено");
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            info.setText(naideno + "  найдено");
            // This advance plus the call to cheycik is the loop step that walks the search through
            // Files one file at a time.
            nomer++;
            System.gc();
            cheycik(Files, nomer);
        }
    }

    /**
     * Rebuilds Files and the shown list for the source chosen by mainfile, and shows prog while it
     * does so.
     */
    private void mfile() {
        prog.setVisibility(View.VISIBLE);
        catnames.clear();
        if (mainfile) {
            //если уничтожена то честь честью заново
            File my = new File(Environment.getExternalStorageDirectory() + "/" + DIR_SD);
            if (my.exists()) {
                // Files takes the name of every entry in the folder, but rows are added only for
                // regular files, each labelled "# мои файлы". An empty folder hides the search
                // field.
                File f[] = my.listFiles();
                if (f.length == 0) {
                    searchtext.setVisibility(View.GONE);
                }
                Files = new String[f.length];
                for (int i = 0; i < Files.length; i++) {
                    Files[i] = f[i].getName();
                    Log.d("log", "File//   " + Files[i]);
                }
                for (int i = 0; i < f.length; i++) {
                    File file = f[i];
                    if (file.isFile()) {
                        catnames.add(file.getName() + "# мои файлы");
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // If the folder is missing it is created. If it then exists, one asset is copied
                // into it and mfile runs again, this time taking the exists branch.
                searchtext.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "в папке MCHS(DOK)\n   ваших файлов нет   ", Toast.LENGTH_LONG).show();

                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getApplicationContext(), "SD-карта не доступна", Toast.LENGTH_LONG).show();
                }
                File sdDir = Environment.getExternalStorageDirectory();

                new File(sdDir.getAbsolutePath() + "/" + DIR_SD).mkdirs();
                if (my.exists()) {
                    coppy_file("прочитать.html");
                    mfile();
                }

            }
        } else //файлы приложения
        {
            // Files is reset first so that it stays null unless the assets give more than one
            // eligible file.
            Files = null;
            try {
                String file[] = getApplicationContext().getAssets().list("");
                ArrayList<String> pp = new ArrayList<String>();
                for (int i = 0; i < file.length; i++) {
                    // Keeps asset root names that end in "html" or "htm" and are not in the fixed
                    // exclusion list.
                    if
                    (   (file[i].endsWith("html")
                                    || file[i].endsWith("htm"))
                                    && !file[i].equals("задачи.html")
                                    && !file[i].equals("Гидравлическое оборудование.html")
                                    && !file[i].equals("karta.html")
                                    && !file[i].equals("info.html")
                                    && !file[i].equals("gdzs_info.html")
                                    && !file[i].equals("topl_info.html")
                                    && !file[i].equals("kalk_norm.html")
                                    && !file[i].equals("прочитать.html")
                                    && !file[i].equals("info-ptv.html")
                                    && !file[i].equals("Тест1.html")
                                    && !file[i].equals("Тест2.html")
                                    && !file[i].equals("Тест3.html")
                                    && !file[i].equals("Тест4.html")
                                    && !file[i].equals("Тест5.html")
                                    && !file[i].equals("Тест6.html")
                                    && !file[i].equals("Тест7.html")
                                    && !file[i].equals("Тест8.html")
                                    && !file[i].equals("Тест9.html")
                                    && !file[i].equals("pom.html")
                                    && !file[i].equals("internet.html")
                                    && !file[i].equals("Схемы.html")
                                    )

                    {
                        pp.add(file[i]);
                    }
                }
                if (pp.size() > 1) {
                    Log.d("loggi", "File//   ");
                    Files = new String[pp.size()];
                    for (int i = 0; i < Files.length; i++) {
                        Files[i] = "" + pp.get(i);
                        // Each asset row is labelled "# *приложение*", which the item click
                        // handler passes on as the text.
                        catnames.add(Files[i] + "# *приложение*");
                        Log.d("loggi", "File//   " + i + " " + Files[i] + "  " + Files.length);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
        // Posts the hiding of prog to the main thread's Handler 10 ms later, after the list
        // refresh has been queued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prog.setVisibility(View.GONE);
            }
        }, 10);
    }

    ////*****************************************************************************
    private void llclear() {
        // Setting the adapter on the ListView again makes it rebuild all its rows from catnames.
        searchtext.setVisibility(View.VISIBLE);
        mListView.setAdapter(adapter);
    }

    /**
     * Opens the tapped entry. A single word after '#' is passed as is. Otherwise words 1 to 5 are
     * joined, each preceded by a space, and word 0 is skipped. Example: "a.html# fire on the roof
     * now" splits into "", "fire", "on", "the", "roof", "now" and gives " fire on the roof now",
     * so the labels " мои файлы" and " *приложение*" reach NornatiweActivity as spelled here.
     */
    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int arg2, long id) {
            // A click right after a long press only clears cloklong, so the row is not opened as
            // well.
            if (!cloklong) {
                mListView.setItemChecked(arg2, true);
                mListView.setSelected(true);
                String file = ((TextView) v.findViewById(R.id.item_text)).getText().toString();
                String[] substring = file.split("#");
                String text = "";
                String[] kk = substring[1].split(" ");
                if (kk.length == 1) {
                    text = kk[0];
                }else{
                    for (int i = 0; i < kk.length; i++) {
                        if (i > 0 & i < 6) text = text + " " + kk[i];
                    }
                }
                // The value passed as "norm" depends only on the source, the folder or the assets.
                if (mainfile) {
                    redirect(substring[0], text, 99999999);
                } else {
                    redirect(substring[0], text, 88888888);
                }
            } else {
                cloklong = false;
            }
        }
    };

////**********
    class MyAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final ArrayList<String> mItems;

        class ViewHolder {
            public final TextView textView;
            public final View view;

            public ViewHolder(TextView textView, View view) {
                this.textView = textView;
                this.view = view;
            }
        }

        public MyAdapter(LayoutInflater inflater, ArrayList<String> items) {
            this.mInflater = inflater;
            this.mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int i) {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A freshly inflated row shows the raw text and turns yellow if it is checked. A
            // recycled row shows the colored two-line form.
            if (view == null) {
                view = mInflater.inflate(R.layout.listview_item, viewGroup, false);
                TextView textView = (TextView) view.findViewById(R.id.item_text);
                textView.setTextSize(16f); //установить размер шрифта

                View v = view.findViewById(R.id.item_container);
                textView.setText(mItems.get(position));
                ViewHolder vl = new ViewHolder(textView, v);
                view.setTag(vl);
                if (mListView.isItemChecked(position)) {
                    System.out.println("вывод position_ID " + position);
                    textView.setTextColor(Color.YELLOW);
                }
            } else {
                ViewHolder vl = (ViewHolder) view.getTag();
                String ss = mItems.get(position);
                // Example: "a.html#text" is shown as "a.html#" and "text" on a second line, with
                // the green span over characters 0 to 5 (len 6).
                String[] substring = ss.split("#");

                String text = substring[0];
                String text2 = substring[1];
                int len = text.length();
                String str = text + "#\n" + text2;

                // имя файла выделяется цветом
                Spannable s = new SpannableString(str);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4AA652")), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                vl.textView.setText(s);

                if (mListView.isItemChecked(position)) {
                    System.out.println("вывод position_ID " + position);
                }
            }

            return view;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press arms exit for 4000 ms and shows a hint; a second press within that time
        // finishes the activity.
        if (!exit) {
            exit = true;
            Toast.makeText(getApplicationContext(), "   для выхода\nнажмите еще раз", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 4000);
        } else {
            finish();
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Returns true whenever the system reports any active network, whatever its state.
        if (network != null) {
            return true;
        }
        return false;
    }

}
