/*
 * Shows a catalog of equipment items drawn from three places: a cloud table named PTV queried
 * through the storage client, a local SQLite table of saved items, and an image-search page in a
 * WebView. The spinner choice drives everything. "(КАТАЛОГ)" opens another activity, "МОЕ ПТВ"
 * lists local rows, and any other category relabels the ten parameter captions through part() and
 * loads cloud names through obnowl(). Tapping a list name fills the partt* detail views from
 * SQLite or the cloud, and seq_Add can copy those views back into SQLite. Background tasks collect
 * into their own lists and swap them into catnames on the UI thread, which backs the single list
 * adapter. The activity also holds a small calculator (litrow, the L watcher, rezultat_racheta).
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.CloudTableClient;
import com.microsoft.azure.storage.table.TableOperation;
import com.microsoft.azure.storage.table.TableQuery;
import com.microsoft.azure.storage.table.TableQuery.QueryComparisons;
import com.microsoft.azure.storage.table.TableServiceEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every button registered in onCreate uses this activity as its listener, so all taps go through
 * the single onClick switch on the view id.
 */
public class PtvOnline extends Activity implements View.OnClickListener {
	private WebView img_online;
	private Button online_poisk, wr_ac, wr_gps, pl_tus, ob_wmp, es;
	/**
	 * The partt* views show a loaded item's values. part1..part10 are the captions that part()
	 * rewrites for each category, and the rest are result or label views.
	 */
	private TextView partt1010, partt99, partt88, partt77, partt66, partt55, partt44, partt33, partt22, partt11, lit, rez,
			namee1, katt1, kat1, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, itog_rez,
			opiss1, name_it, name_kalk;

	/**
	 * part11..part1010, name1 and opis1 form the entry form for a new cloud item. v1..v5, vp1, L
	 * and d51/d66/d77 are calculator inputs, and SeV is the search box.
	 */
	private EditText vp1, v1, v2, v3, v4, v5, L, name1, opis1, SeV, part11, part22, part33, part44, part55, part66,
			part77, part88, part99, part1010, d51, d66, d77;
	/**
	 * Word appended to the image-search query. part() overwrites it per category, and this default
	 * stays until a category matches there.
	 */
	private String katerory_search = "пожарное вооружение";
	/**
	 * Current category text. It is written by the spinner listener, part(), mesADD, obnowl and
	 * poisk, and poisk writes it from its background thread.
	 */
	private String katerory = "";
	private Spinner spinner;
	private ListView listView;
	/**
	 * nameadd holds the latest search-box text. namedel is set by a long-press and later consumed
	 * by delname.
	 */
	private String nameadd, namedel, delid;
	/**
	 * Set by the first back press on the top-level screen and cleared again 4 seconds later. A
	 * second press while it is true finishes the activity.
	 */
	private boolean exit = false;
	private DBHelper dbHelper;
	private LinearLayout L1;
	private FrameLayout addptv, load, klk_itog, kalkul, ad_baze, but_db, del, addframe;
	private ScrollView SV;

	/**
	 * delbut is the step of the delete confirmation (1 after a long-press, up to 5 before
	 * deleting). kilvo counts results and is reset after each list load. formula selects the
	 * branch of rezultat_racheta; for any value other than 1–4 that method writes nothing.
	 */
	private int delbut = 0, kilvo = 0, formula = 0;
	/**
	 * Backing list of the list adapter. It is changed only on the UI thread; background tasks fill
	 * their own lists and copy into this one in onPostExecute.
	 */
	private final ArrayList<String> catnames = new ArrayList<String>();
	/**
	 * Running row count used by seq_AddList to cap how many local names are shown.
	 */
	int nn = 0;
	/**
	 * Static so the AsyncTasks and Edtable2 can read it. It is filled in onCreate, before any user
	 * action can start a cloud request.
	 */
	public static String storageConnectionString;

	/**
	 * Order matters: index 0 ("МОЕ ПТВ") is selected at start. These exact strings are compared in
	 * the spinner listener, part() and getCustomView, and other categories double as cloud
	 * partition keys (Edtable2 writes them, obnowl filters on them).
	 */
	private final String[] categories = { "МОЕ ПТВ", "(КАТАЛОГ)", "СТВОЛЫ РУЧНЫЕ", "ПЕНОГЕНЕРАТОРЫ", "ЛАФЕТЫ", "РУКАВА", "АЦ",
			"АКП_АЛ", "РУЧНОЙ ИНСТРУМЕНТ", "МЕХ.ИНСТРУМЕНТ", "*ДРУГОЕ*" };
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ptvonline);
		// Must be set before the spinner listener can fire, because picking a cloud category
		// immediately starts obnowl, which parses this string.
		storageConnectionString = getString(R.string.storage_connection);
		Button wopros = (Button) findViewById(R.id.wopros);

		wopros.setOnClickListener(this);
		SV = (ScrollView) findViewById(R.id.SV);
		SeV = (EditText) findViewById(R.id.SeV);
		vp1 = (EditText) findViewById(R.id.vp1);
		v1 = (EditText) findViewById(R.id.v1);
		v2 = (EditText) findViewById(R.id.v2);
		v3 = (EditText) findViewById(R.id.v3);
		v4 = (EditText) findViewById(R.id.v4);
		v5 = (EditText) findViewById(R.id.v5);
		L = (EditText) findViewById(R.id.L);
		L1 = (LinearLayout) findViewById(R.id.L1);
		addptv = (FrameLayout) findViewById(R.id.addptv);
		klk_itog = (FrameLayout) findViewById(R.id.klk_itog);
		kalkul = (FrameLayout) findViewById(R.id.kalkul);
		but_db = (FrameLayout) findViewById(R.id.but_db);
		ad_baze = (FrameLayout) findViewById(R.id.ad_baze);
		addframe = (FrameLayout) findViewById(R.id.addframe);
		load = (FrameLayout) findViewById(R.id.load);
		del = (FrameLayout) findViewById(R.id.del);
		spinner = (Spinner) findViewById(R.id.spinner);
		d51 = (EditText) findViewById(R.id.d51);
		d66 = (EditText) findViewById(R.id.d66);
		d77 = (EditText) findViewById(R.id.d77);
		lit = (TextView) findViewById(R.id.lit);
		name1 = (EditText) findViewById(R.id.name1);
		kat1 = (TextView) findViewById(R.id.kat1);
		name_it = (TextView) findViewById(R.id.name_it);
		rez = (TextView) findViewById(R.id.rez);

		opis1 = (EditText) findViewById(R.id.opis1);
		name_kalk = (TextView) findViewById(R.id.name_kalk);
		namee1 = (TextView) findViewById(R.id.namee1);
		katt1 = (TextView) findViewById(R.id.katt1);
		opiss1 = (TextView) findViewById(R.id.opiss1);
		partt11 = (TextView) findViewById(R.id.partt11);
		partt22 = (TextView) findViewById(R.id.partt22);
		partt33 = (TextView) findViewById(R.id.partt33);
		partt44 = (TextView) findViewById(R.id.partt44);
		partt55 = (TextView) findViewById(R.id.partt55);
		partt66 = (TextView) findViewById(R.id.partt66);
		partt77 = (TextView) findViewById(R.id.partt77);
		partt88 = (TextView) findViewById(R.id.partt88);
		partt99 = (TextView) findViewById(R.id.partt99);
		partt1010 = (TextView) findViewById(R.id.partt1010);

		part1 = (TextView) findViewById(R.id.part1);
		part11 = (EditText) findViewById(R.id.part11);

		part2 = (TextView) findViewById(R.id.prat2);
		part22 = (EditText) findViewById(R.id.part22);

		part3 = (TextView) findViewById(R.id.prat3);
		part33 = (EditText) findViewById(R.id.part33);
		part4 = (TextView) findViewById(R.id.prat4);
		part44 = (EditText) findViewById(R.id.part44);
		part5 = (TextView) findViewById(R.id.prat5);
		part55 = (EditText) findViewById(R.id.part55);
		part6 = (TextView) findViewById(R.id.prat6);
		part66 = (EditText) findViewById(R.id.part66);
		part7 = (TextView) findViewById(R.id.prat7);
		part77 = (EditText) findViewById(R.id.part77);
		part8 = (TextView) findViewById(R.id.prat8);
		part88 = (EditText) findViewById(R.id.part88);
		part9 = (TextView) findViewById(R.id.prat9);
		part99 = (EditText) findViewById(R.id.part99);
		part10 = (TextView) findViewById(R.id.prat10);
		part1010 = (EditText) findViewById(R.id.part1010);

		itog_rez = (TextView) findViewById(R.id.itog_rez);

		listView = (ListView) findViewById(R.id.my_listview);
		online_poisk = (Button) findViewById(R.id.online_poisk);
		online_poisk.setOnClickListener(this);
		Button ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		Button add_go = (Button) findViewById(R.id.add_go);
		add_go.setOnClickListener(this);
		Button add_no = (Button) findViewById(R.id.add_no);
		add_no.setOnClickListener(this);
		Button itog = (Button) findViewById(R.id.itog);
		itog.setOnClickListener(this);
		Button search = (Button) findViewById(R.id.search);
		search.setOnClickListener(this);
		Button kalk_on = (Button) findViewById(R.id.kalk_on);
		kalk_on.setOnClickListener(this);
		Button addbaze = (Button) findViewById(R.id.addbaze);
		addbaze.setOnClickListener(this);
		Button add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		wr_ac = (Button) findViewById(R.id.wr_ac);
		wr_ac.setOnClickListener(this);
		wr_gps = (Button) findViewById(R.id.wr_gps);
		wr_gps.setOnClickListener(this);
		pl_tus = (Button) findViewById(R.id.pl_tus);
		pl_tus.setOnClickListener(this);
		ob_wmp = (Button) findViewById(R.id.ob_wmp);
		ob_wmp.setOnClickListener(this);
		es = (Button) findViewById(R.id.es);
		es.setOnClickListener(this);
		Button no = (Button) findViewById(R.id.no);
		no.setOnClickListener(this);
		Button esadd = (Button) findViewById(R.id.esadd);
		esadd.setOnClickListener(this);
		Button noadd = (Button) findViewById(R.id.noadd);
		noadd.setOnClickListener(this);

		// ***** ЗАГРУЖАЕМ ПОИСКОВИК КАРТИНОК
		img_online = (WebView) findViewById(R.id.img_online);
		// JavaScript and DOM storage are switched on so the image-search results page can render
		// inside the WebView.
		img_online.getSettings().setJavaScriptEnabled(true);
		img_online.getSettings().setDomStorageEnabled(true);
		img_online.getSettings().setJavaScriptEnabled(true);
		img_online.getSettings().setPluginState(WebSettings.PluginState.ON);
		img_online.getSettings().setBuiltInZoomControls(true);
		// заставить картинку вместиться в экран
		img_online.getSettings().setLoadWithOverviewMode(true);
		// Installing a WebViewClient keeps clicked links inside this WebView instead of handing
		// them to an external browser.
		img_online.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView web, String url) {
			}
		});

		// ******************
		dbHelper = new DBHelper(this);
		// The spinner uses the icon row layout through MyCustomAdapter, which indexes the same
		// categories array by position.
		MyCustomAdapter adapter = new MyCustomAdapter(this, R.layout.row, categories);
		spinner.setAdapter(adapter);
		// Selects "МОЕ ПТВ" at startup; the closing seq_AddList call fills the list with local
		// names to match.
		spinner.setSelection(0, true);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// This is the field adapter over catnames, not the local spinner adapter above. Every
		// notifyDataSetChanged in the other methods refreshes this list.
		this.adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, catnames);
		listView.setAdapter(this.adapter);

		// A tap sends the name to the cloud lookup whenever the search box is visible. The
		// category then chooses between the local detail read (МОЕ ПТВ) and the cloud lookup (all
		// other categories).
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
				// The cast relies on simple_list_item_1 rows being plain TextViews.
				TextView textView = (TextView) itemClicked;
				String strText = textView.getText().toString(); // здесь Вы и получаете текст нажатого пункта
				String katt = spinner.getSelectedItem().toString();

				if (SeV.getVisibility() == View.VISIBLE) {
					poisk(strText);
				}
				if (katt.equals("МОЕ ПТВ")) {
					seq_AddList_DB(strText);

				} else {
					poisk(strText);
				}
			}
		});
		// A long-press records the name, opens the delete frame and starts the confirmation at
		// step 1. Returning true consumes the event, so the click listener does not also run.
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TextView textView = (TextView) arg1;
				namedel = textView.getText().toString();
				del.setVisibility(View.VISIBLE);
				delbut = 1;
				return true;
			}
		});
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				katerory = spinner.getSelectedItem().toString();
				kat1.setText(katerory);
				// The detail scroll view is hidden only when the entry form is closed (name1
				// GONE), so an open form stays on screen when the category changes.
				if (name1.getVisibility() == View.GONE) {
					SV.setVisibility(View.GONE);
				}

				// The catalog entry only launches another activity; it never queries the cloud or
				// SQLite here.
				if (spinner.getSelectedItem().toString().equals("(КАТАЛОГ)")) {
					go();

				} else {
					if (spinner.getSelectedItem().toString().equals("МОЕ ПТВ")) {

						but_db.setVisibility(View.GONE);
						seq_AddList();

					} else {
						// The "save to my list" bar is offered for cloud categories only while the
						// entry form is closed.
						if (name1.getVisibility() == View.GONE) {
							but_db.setVisibility(View.VISIBLE);
						} else {
							but_db.setVisibility(View.GONE);
						}
						// Captions are relabelled before any data arrives, so the entry form shows
						// the right parameter names for the chosen category.
						part(spinner.getSelectedItem().toString());

						ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
						// A null active network means no connection. The request is skipped and
						// the list keeps whatever it showed before.
						if (activeNetworkInfo == null) {

							Toast.makeText(getApplicationContext(), "интернет не включен!", Toast.LENGTH_LONG).show();
						} else {
							obnowl();
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Every keystroke that leaves non-empty text starts a new poiskname, which scans the whole
		// cloud table. Clearing the box starts nothing and leaves the current list.
		SeV.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nameadd = SeV.getText().toString();
				if (nameadd.equals("") == false) {
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
					if (activeNetworkInfo == null) {

						Toast.makeText(getApplicationContext(), "интернет не включен!", Toast.LENGTH_LONG).show();
					} else {
						poiskname();
					}
				}
			}
		});
		// Turns the length in L into a count: the value is rounded to 3 places, times 1.2, divided
		// by 20, then rounded HALF_EVEN to a whole number, with 0 raised to 1. Example: L=100
		// gives 100*1.2/20=6, so rez shows "6.0 штук | к=1.2", v2 becomes "6.0" and v3 is cleared.
		L.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nameadd = SeV.getText().toString();

				if (L.getText().toString().equals("") == false) {
					try {
						Double Lf = BigDecimal.valueOf(Double.parseDouble(L.getText().toString()))
								.setScale(3, RoundingMode.HALF_DOWN).doubleValue();
						// HALF_EVEN decides the edge cases. L=50 gives exactly 3.0. L=10 gives
						// 0.6, which rounds to 1. L=5 gives 0.3, which rounds to 0 and is then
						// forced to 1.
						Lf = BigDecimal.valueOf(Lf * 1.2 / 20).setScale(0, RoundingMode.HALF_EVEN).doubleValue();
						if (Lf == 0)
							Lf = 1.00;
						rez.setText(Lf + " штук" + " | " + "к=1.2");

						// Counts below 3 zero both v2 and v3. Larger counts go into v2, and v3 is
						// left empty for the user to fill.
						if (Lf < 3) {
							v2.setText("0");
							v3.setText("0");
						} else {

							v2.setText(Lf + "");
							v3.setText("");
						}
					} catch (Exception e) {
						rez.setText("1 штук");
					}
				}
			}
		});
		d51.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				litrow();
			}
		});
		d66.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				litrow();
			}
		});
		d77.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				litrow();
			}
		});
		seq_AddList();
	}

	/**
	 * Sums a weighted volume from the three count fields (d51 times 40, d66 times 70, d77 times
	 * 90) and writes it to v3 and to lit. v2 is forced to "1" and hidden, so v2*v3 in
	 * rezultat_racheta equals this sum. Example: d51=2, d66=1, d77 empty gives 80+70+0, shown as
	 * "Vp=150.0 (л)".
	 */
	private void litrow() {
		// A "0" is replaced by "1". setText fires this field's watcher again, so litrow re-enters
		// once; the inner call sees "1" and does not recurse further.
		if (d51.getText().toString().equals("0")) {
			d51.setText("1");
		}
		if (d66.getText().toString().equals("0")) {
			d66.setText("1");
		}
		if (d77.getText().toString().equals("0")) {
			d77.setText("1");
		}
		Double d5 = 0.000, d6 = 0.000, d7 = 0.000;
		Double s5 = 0.000, s6 = 0.000;
		Double W = 0.000;
		// An empty field contributes 0. If parsing throws, the weight assignment after the parse
		// is skipped, so a non-numeric field also contributes 0.
		if (d51.getText().toString().equals("")) {
			d5 = 0.000;
			W = 0.000;
		} else {
			try {
				d5 = BigDecimal.valueOf(Double.parseDouble(d51.getText().toString())).setScale(3, RoundingMode.HALF_DOWN)
						.doubleValue();
				W = 40.000;
			} catch (Exception e) {
			}
		}
		if (d66.getText().toString().equals("")) {
			d6 = 0.000;
			s5 = 0.000;
		} else {
			try {
				d6 = BigDecimal.valueOf(Double.parseDouble(d66.getText().toString())).setScale(3, RoundingMode.HALF_DOWN)
						.doubleValue();
				s5 = 70.000;
			} catch (Exception e) {
			}
		}
		if (d77.getText().toString().equals("")) {
			d7 = 0.000;
			s6 = 0.000;
		} else {
			try {
				d7 = BigDecimal.valueOf(Double.parseDouble(d77.getText().toString())).setScale(3, RoundingMode.HALF_DOWN)
						.doubleValue();
				s6 = 90.000;
			} catch (Exception e) {
			}
		}
		v2.setText("1");
		v2.setVisibility(View.GONE);
		Double rez = d5 * W + d6 * s5 + d7 * s6;
		v3.setText("" + rez);
		lit.setText("Vp=" + rez + " (л)");
		// When all three counts are 0, the computed values are withdrawn and v2 is shown again for
		// manual entry.
		if (d5 == 0.000 && d6 == 0.000 && d7 == 0.000) {
			v3.setText("");
			v2.setText("");
			v2.setVisibility(View.VISIBLE);
		}

	}

	private void go() {
		// Opens PtvActivity with the extra "act" set to 5; the launched screen decides what that
		// value selects.
		Intent i = new Intent(this, PtvActivity.class);
		i.putExtra("act", 5);
		startActivity(i);
	}

	/**
	 * Sets katerory, the image-search word and the ten captions for category c. A string matching
	 * no branch (such as "МОЕ ПТВ") leaves the captions and search word from the previous call. c
	 * must be non-null, because equals is called on it.
	 */
	private void part(String c) {

		katerory = c;

		if (katerory.equals("СТВОЛЫ РУЧНЫЕ")) {
			katerory_search = "ствол";
			part1.setText("расход воды Qст=" + "\n  (л/с)");
			part2.setText("дальность струи" + "\n (м)");
			part3.setText("глубина тушения" + "\n (м)");
			part4.setText("диаметр выходного отверстия" + "\n (мм)");
			part5.setText("габаритные размеры длинна/высота" + "\n (мм)");
			part6.setText("масса" + "\n(кг)");
			part7.setText("Рабочее давление" + "\n МПа (кгс/см2)");
			part8.setText("соединительная головка" + "\n(мм)");
			part9.setText("угол факела распылённой  струи" + "\n(град)");
			part10.setText("периодичность  " + "\n испытаний");
		}

		if (katerory.equals("ЛАФЕТЫ")) {
			katerory_search = "лафет";
			part1.setText("Расход воды при работе с насадкой / без насадки  " + "\n  л/с");
			part2.setText("Дальность струи с насадкой / без насадки" + "\n л/с");
			part3.setText("Глубина тушения " + "\n (м)");
			part4.setText("Кратность пены, подаваемой стволом" + "\n не менее");
			part5.setText("Диаметр насадки(ок)..." + "\n(мм)");
			part6.setText("соединительная головка" + "\n(мм)");
			part7.setText("масса " + "\n(кг)");
			part8.setText("Габариты" + "\n дл/шир/выс (мм)");
			part9.setText("Перемещение ствола в плоскости" + "\n(градус) не менее:" + "\nгоризонтальной/вертикально");
			part10.setText("периодичность  " + "\n испытаний");
		}
		if (katerory.equals("ПЕНОГЕНЕРАТОРЫ")) {
			katerory_search = "пеногенератор";
			part1.setText("Расход воды / пенообразователя" + "\n (л/с)");
			part2.setText("Расход раствора " + "\n пенообразователя  Qгпс=" + "\n  (л/с)");
			part3.setText("Площадь тушения " + "\n ГЖ (м)");
			part4.setText("Площадь тушения " + "\n ЛВЖ (м)");
			part5.setText("Глубина тушения " + "\n(м)");
			part6.setText("Кратность пены");
			part7.setText("Производительность по пене" + "\n (л/с)");
			part8.setText("Соединительная головка " + "\n(мм)");
			part9.setText("масса" + "\n(кг)");
			part10.setText("периодичность  " + "\n испытаний, ");
		}
		if (katerory.equals("РУКАВА")) {
			katerory_search = "рукав";
			part1.setText("Пропускная способность, " + "\n (л/с)");
			part2.setText("Ёмкость(объем)," + "\n литров");
			part3.setText("Сопротивление рукава(длинной 20 м)" + "\n(Sp)");
			part4.setText("Рабочее давление, " + "\n(атм)");
			part5.setText("Давление для испытания" + "\n (атм)");
			part6.setText("масса 1 м , " + "\n(кг)");
			part7.setText("Масса 20 м + полугайки," + "\n (кг)");
			part8.setText("Расход. (л/с) при скорости движения воды," + "\n 1 м/с");
			part9.setText("Диаметры насадок..." + "\n (мм)");
			part10.setText("периодичность  " + "\n испытаний, ");
		}
		// Both instrument categories share the same search word, and АЦ and АКП_АЛ share another,
		// so their image searches differ only by the item name.
		if (katerory.equals("МЕХ.ИНСТРУМЕНТ")) {
			katerory_search = "пожарный";
			part1.setText("Двигатель  " + "\n (марка)");
			part2.setText("Объем бака(топливо / масло) " + "\n (литров)");
			part3.setText("Максимальная толщина перерезаемого листа" + "\n(мм)");
			part4.setText("Максимальный диаметр перекусываемого стального прута/трубы " + "\n(мм)");
			part5.setText("Максимальное  разводящее усилие " + "\n (кН)");
			part6.setText("Максимальное  усилие  сжатия " + "\n (кН)");
			part7.setText("Максимальное  тяговое  усилие" + "\n (кН)");
			part8.setText("масса" + "\n(кг)");
			part9.setText("габаритные размеры длинна/ширина/высота" + "\n (мм)");
			part10.setText("периодичность  " + "\n испытаний");
		}
		if (katerory.equals("РУЧНОЙ ИНСТРУМЕНТ")) {
			katerory_search = "пожарный";
			part1.setText("область применения");
			part2.setText("материал ");
			part3.setText("масса" + "\n(кг)");
			part4.setText("Высота" + "\n(мм)");
			part5.setText("Ширина" + "\n(мм)");
			part6.setText("Длинна" + "\n(мм)");
			part7.setText("Метод испытания");
			part8.setText("Периодичность испытания");
			part9.setText("дополнительно");
			part10.setText("дополнительно");
		}
		if (katerory.equals("АЦ")) {
			katerory_search = "пожарная техника";
			part1.setText("Марка насоса");
			part2.setText("Шасси");
			part3.setText("Число мест для боевого расчёта" + "\n(человек)");
			part4.setText("Ёмкость  для воды, " + "\n(литров)");
			part5.setText("Ёмкость  для " + "\n пены/порошка" + "\n (литров)");
			part6.setText("Подача насоса" + "\n(л/с)");
			part7.setText("Напор насоса" + "\n(м)");
			part8.setText("Максимальная скорость" + "\n (км/ч)");
			part9.setText("масса " + "\n (кг)");
			part10.setText("ёмкость  " + "\n топ.бака, ");
		}
		if (katerory.equals("АКП_АЛ")) {
			katerory_search = "пожарная техника";
			part1.setText("Шасси");
			part2.setText("Число мест для боевого расчёта" + "\n(человек)");
			part3.setText("Высота подъёма  " + "\n(метров)");
			part4.setText("Вылет  " + "\n(метров)");
			part5.setText("Грузоподъёмность" + "\n(кг) ");
			part6.setText("габариты " + "\n(дл / шир/ выс)");
			part7.setText("Длина лестницы/подъёмника" + "\n(м)");
			part8.setText("Максимальная скорость" + "\n (км/ч)");
			part9.setText("масса " + "\n (кг)");
			part10.setText("ёмкость  " + "\n топ.бака");
		}
		if (katerory.equals("*ДРУГОЕ*")) {
			katerory_search = "пожарное вооружение";
			part1.setText("область применения");
			part2.setText("пункт 1.");
			part3.setText("пункт 2.");
			part4.setText("пункт 3.");
			part5.setText("пункт 4.");
			part6.setText("пункт 5.");
			part7.setText("пункт 6.");
			part8.setText("пункт 7.");
			part9.setText("пункт 8.");
			part10.setText("пункт 9.");
		}
	}

	/**
	 * Only rows in the local list are deleted. For every other category the final confirmation
	 * step shows the demo-limit message instead.
	 */
	private void delname() {
		if (spinner.getSelectedItem().toString().equals("МОЕ ПТВ")) {
			dellsq_baze(namedel);
		} else {
			Toast.makeText(getApplicationContext(), "ограничено в \n демо версии", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Checks the category and name, replaces each empty field with "*", and starts Edtable2 with
	 * 13 strings in a fixed order. It then switches the screen from entry mode back to display
	 * mode and reloads the category list through obnowl.
	 */
	private void mesADD() {
		load.setVisibility(View.VISIBLE);

		katerory = spinner.getSelectedItem().toString();
		// The local list and the catalog are not cloud partitions, so an item cannot be uploaded
		// under them.
		if (katerory.equals("МОЕ ПТВ") || katerory.equals("(КАТАЛОГ)")) {
			Toast.makeText(getApplicationContext(), "укажите другую категорию !", Toast.LENGTH_LONG).show();
			load.setVisibility(View.GONE);
		} else {
			if (name1.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "укажите название...", Toast.LENGTH_LONG).show();
				load.setVisibility(View.GONE);
			} else {
				String name_add = name1.getText().toString();
				// A "*" placeholder stands in for every blank field, so the uploaded entity never
				// carries empty text in these properties.
				String opis = "*";
				if (!opis1.getText().toString().equals("")) {
					opis = opis1.getText().toString();
				}
				String part_1 = "*";
				if (!part11.getText().toString().equals("")) {
					part_1 = part11.getText().toString();
				}
				String part_2 = "*";
				if (!part22.getText().toString().equals("")) {
					part_2 = part22.getText().toString();
				}
				String part_3 = "*";
				if (!part33.getText().toString().equals("")) {
					part_3 = part33.getText().toString();
				}
				String part_4 = "*";
				if (!part44.getText().toString().equals("")) {
					part_4 = part44.getText().toString();
				}
				String part_5 = "*";
				if (!part55.getText().toString().equals("")) {
					part_5 = part55.getText().toString();
				}
				String part_6 = "*";
				if (!part66.getText().toString().equals("")) {
					part_6 = part66.getText().toString();
				}
				String part_7 = "*";
				if (!part77.getText().toString().equals("")) {
					part_7 = part77.getText().toString();
				}
				String part_8 = "*";
				if (!part88.getText().toString().equals("")) {
					part_8 = part88.getText().toString();
				}
				String part_9 = "*";
				if (!part99.getText().toString().equals("")) {
					part_9 = part99.getText().toString();
				}
				String part_10 = "*";
				if (!part1010.getText().toString().equals("")) {
					part_10 = part1010.getText().toString();
				}

				// The argument order must match the strings[0..12] indexes read in
				// Edtable2.doInBackground. The "сохранено" toast appears as soon as the task is
				// queued, and an upload error is reported later by Edtable2.onPostExecute.
				Edtable2 data = new Edtable2();
				data.execute(name_add, opis, katerory, part_1, part_2, part_3, part_4, part_5, part_6, part_7, part_8,
						part_9, part_10);
				Toast.makeText(getApplicationContext(), "сохранено !", Toast.LENGTH_LONG).show();
				SV.setVisibility(View.GONE);
				but_db.setVisibility(View.GONE);
				addptv.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);

				name1.setVisibility(View.GONE);
				kat1.setVisibility(View.GONE);

				opis1.setVisibility(View.GONE);

				part11.setVisibility(View.GONE);
				part11.setVisibility(View.GONE);

				part22.setVisibility(View.GONE);

				part33.setVisibility(View.GONE);
				part44.setVisibility(View.GONE);
				part55.setVisibility(View.GONE);
				part66.setVisibility(View.GONE);
				part77.setVisibility(View.GONE);
				part88.setVisibility(View.GONE);
				part99.setVisibility(View.GONE);
				part1010.setVisibility(View.GONE);
				//
				namee1.setVisibility(View.VISIBLE);
				katt1.setVisibility(View.VISIBLE);
				opiss1.setVisibility(View.VISIBLE);
				partt11.setVisibility(View.VISIBLE);
				partt11.setVisibility(View.VISIBLE);
				partt22.setVisibility(View.VISIBLE);
				partt33.setVisibility(View.VISIBLE);
				partt44.setVisibility(View.VISIBLE);
				partt55.setVisibility(View.VISIBLE);
				partt66.setVisibility(View.VISIBLE);
				partt77.setVisibility(View.VISIBLE);
				partt88.setVisibility(View.VISIBLE);
				partt99.setVisibility(View.VISIBLE);
				partt1010.setVisibility(View.VISIBLE);

				obnowl();
			}
		}
	}

	// ключ строки для облачной таблицы
	private String random() {
		// Builds a row key from four values, each in 0..8999, joined by hyphens, for example
		// "17-4023-8800-5".
		Random rnd = new Random();
		rnd.nextInt(9000);
		int r1 = rnd.nextInt(9000);
		int r2 = rnd.nextInt(9000);
		int r3 = rnd.nextInt(9000);
		int r4 = rnd.nextInt(9000);
		return r1 + "-" + r2 + "-" + r3 + "-" + r4;

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.wopros:
			// Opens NornatiweActivity with the extra "norm" set to 888987; the receiving activity
			// interprets that value.
			Intent intent = new Intent(this, NornatiweActivity.class);
			intent.putExtra("norm", 888987);
			startActivity(intent);
			break;
		case R.id.ok:
			mesADD();
			break;
		// add_go, wr_ac, wr_gps, pl_tus and ob_wmp only show the demo-limit toast.
		case R.id.add_go:
			Toast.makeText(getApplicationContext(), "ограничено в \n демо версии", Toast.LENGTH_LONG).show();
			break;
		case R.id.add_no:
			ad_baze.setVisibility(View.GONE);
			but_db.setVisibility(View.VISIBLE);
			break;
		// Opening the search box closes any open detail view, so list taps go back to showing
		// results.
		case R.id.search:
			SeV.setVisibility(View.VISIBLE);
			if (SV.getVisibility() == View.VISIBLE) {
				SV.setVisibility(View.GONE);
			}
			break;
		case R.id.add:
			ad_baze.setVisibility(View.VISIBLE);
			break;
		case R.id.kalk_on:
			if (kalkul.getVisibility() == View.VISIBLE) {
				kalkul.setVisibility(View.GONE);
			} else {
				kalkul.setVisibility(View.VISIBLE);
			}
			break;
		// addbaze only opens the confirmation frame. The actual insert happens in the esadd case
		// through seq_Add.
		case R.id.addbaze:
			addframe.setVisibility(View.VISIBLE);

			break;
		case R.id.es:

			// In the local list the ladder jumps straight to step 5, so one tap deletes, unless
			// the step is already 4. Elsewhere each tap advances 1→2→3→4→5 with a new label, and
			// the tap at step 5 calls delname. A new long-press resets the step to 1.
			if (delbut != 4 && spinner.getSelectedItem().toString().equals("МОЕ ПТВ"))
				delbut = 5;
			if (delbut == 1) {
				es.setText("100%???");
				delbut = 2;
			} else {
				if (delbut == 2) {
					es.setText("Точно?");
					delbut = 3;
				} else {
					if (delbut == 3) {
						es.setText("Уверены?");
						delbut = 4;
					} else {
						if (delbut == 4) {
							es.setText("Удаляю!!!");
							delbut = 5;
						} else {
							if (delbut == 5) {
								del.setVisibility(View.GONE);
								es.setText("Удалить?");
								delname();
							}
						}
					}
				}
			}
			break;
		case R.id.noadd:
			addframe.setVisibility(View.GONE);

			break;
		case R.id.esadd:
			addframe.setVisibility(View.GONE);

			seq_Add();

			break;

		// Cancelling restarts the ladder at step 1 and restores the original label.
		case R.id.no:
			delbut = 1;
			del.setVisibility(View.GONE);
			es.setText("Удалить?");
			break;

		case R.id.online_poisk:
			img_online.setVisibility(View.VISIBLE);
			// The scroll is posted so it runs after the newly visible WebView has been laid out;
			// scrolling at once would stop short of it.
			SV.post(new Runnable() {
				public void run() {
					SV.fullScroll(View.FOCUS_DOWN);
				}
			});
			break;
		case R.id.wr_ac:
			Toast.makeText(getApplicationContext(), "ограничено в \n демо версии", Toast.LENGTH_LONG).show();
			break;
		case R.id.wr_gps:
			Toast.makeText(getApplicationContext(), "ограничено в \n демо версии", Toast.LENGTH_LONG).show();
			break;
		case R.id.pl_tus:
			Toast.makeText(getApplicationContext(), "ограничено в \n демо версии", Toast.LENGTH_LONG).show();
			break;
		case R.id.ob_wmp:
			Toast.makeText(getApplicationContext(), "ограничено в \n демо версии", Toast.LENGTH_LONG).show();
			break;
		case R.id.itog:
			rezultat_racheta();
			break;
		}
	}

	// ***********************************************
	/** * ПОИСК ПО НАЗВАНИЮ ОНЛАЙН * */
	// ***********************************************
	private void poiskname() {

		// The list is cleared before the request so stale names never mix with the new result.
		load.setVisibility(View.VISIBLE);
		// Очищаем массив списка

		catnames.clear();
		adapter.notifyDataSetChanged();

		// The text is copied to a final local because nameadd can change on the next keystroke
		// before the background task reads it.
		final String name = nameadd;
		// создаем процесс который вытаскивает все данные с бд
		new AsyncTask<String, String, String>() {
			// A list owned by this task, written only in doInBackground and copied into catnames
			// in onPostExecute on the UI thread.
			final ArrayList<String> catnames2 = new ArrayList<String>();

			protected String doInBackground(String... strings) {
				try {
					// Забираем учётную запись
					CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
					// Создаём клиента БД, соединяемся и возвращаем клиента
					CloudTableClient tableClient = storageAccount.createCloudTableClient();
					// Подключаемся к существующей таблице
					CloudTable cloudTable = tableClient.getTableReference("PTV");
					// Формируем запрос на получение данных
					String fdd = TableQuery.generateFilterCondition("NAME", QueryComparisons.GREATER_THAN_OR_EQUAL,
							"");
					// Выполняем запрос и записываем результат
					Iterable<CustomerEntity> results = cloudTable.execute(TableQuery.from(CustomerEntity.class)
							.where(fdd));
					// Пробегаем по результатам
					for (CustomerEntity entity : results) {
						System.out.println("вывод.." + entity.getNAME() + "  " + entity.getPartitionKey());
						if (entity.getNAME() != null) {
							String Namess = entity.getNAME();
							// Matching is done on the device, case-insensitive and by substring;
							// for example, typing "руч" matches a name containing "РУЧ". The query
							// filter (NAME ≥ empty string) only narrows the request to rows whose
							// NAME compares as a string.
							if (Namess.toLowerCase().contains(name.toLowerCase())) {
								catnames2.add(Namess);
								kilvo++;
							}
						}
					}
				} catch (Exception ex) {
				}

				return null;
			}

			protected void onPostExecute(String Namess) {
				load.setVisibility(View.GONE);

				if (!catnames2.isEmpty()) { // Обновляем список
					catnames.clear();
					catnames.addAll(catnames2);
					adapter.notifyDataSetChanged();
					if (load.getVisibility() == View.VISIBLE) {
						load.setVisibility(View.GONE);
					}

					kilvo = 0;
				} else {
					catnames.clear();
					adapter.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(), "ненайдено", Toast.LENGTH_LONG).show();
				}

			}
		}.execute();
	}

	/**
	 * Loads the names of one category from the cloud. The filter is PartitionKey equal to the
	 * spinner text, which lines up with Edtable2 using the category as the partition key.
	 */
	private void obnowl() {

		load.setVisibility(View.VISIBLE);
		// Очищаем массив списка

		catnames.clear();
		adapter.notifyDataSetChanged();

		// The category is read on the UI thread before the task starts, and the background query
		// uses this field's value.
		katerory = spinner.getSelectedItem().toString();
		// создаем процесс который вытаскивает все данные с бд
		new AsyncTask<String, String, String>() {
			String Ames, Kat;
			final ArrayList<String> catnames2 = new ArrayList<String>();

			protected String doInBackground(String... strings) {
				try {
					// Забираем учётную запись
					CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
					// Создаём клиента БД, соединяемся и возвращаем клиента
					CloudTableClient tableClient = storageAccount.createCloudTableClient();
					// Подключаемся к существующей таблице
					CloudTable cloudTable = tableClient.getTableReference("PTV");
					// Формируем запрос на получение данных
					String fdd = TableQuery.generateFilterCondition("PartitionKey", QueryComparisons.EQUAL, katerory);
					// Выполняем запрос и записываем результат
					Iterable<CustomerEntity> results = cloudTable.execute(TableQuery.from(CustomerEntity.class)
							.where(fdd));
					// Пробегаем по результатам
					for (CustomerEntity entity : results) {
						System.out.println("вывод.." + entity.getNAME() + "  " + entity.getPartitionKey());
						Ames = entity.getNAME();
						Kat = entity.getKATEGORIYA();
						kilvo++;
						catnames2.add(Ames);
					}
				} catch (Exception ex) {
				}
				return null;
			}

			protected void onPostExecute(String names) {
				load.setVisibility(View.GONE);
				// Success is judged by the last NAME read being non-null. An empty category and a
				// failed request therefore both show the connection-error toast and leave the list
				// empty, since it was cleared above.
				if (Ames != null) { // Обновляем список
					catnames.clear();
					catnames.addAll(catnames2);
					adapter.notifyDataSetChanged();
					if (load.getVisibility() == View.VISIBLE) {
						load.setVisibility(View.GONE);
					}

					kilvo = 0;
				} else {
					Toast.makeText(getApplicationContext(), "ошибка соединения с интернетом!", Toast.LENGTH_LONG)
							.show();
				}
				load.setVisibility(View.GONE);
			}
		}.execute();
	}

// ***************************************
	/** * ПОИСК ПО ПТВ ОНЛАЙН * **/
	// ***************************************
	private void poisk(final String nameSerch) {

		load.setVisibility(View.VISIBLE);
		// The entry form is hidden first so the detail views take its place.
		name1.setVisibility(View.GONE);
		kat1.setVisibility(View.GONE);
		opis1.setVisibility(View.GONE);

		part11.setVisibility(View.GONE);
		part11.setVisibility(View.GONE);

		part22.setVisibility(View.GONE);

		part33.setVisibility(View.GONE);
		part44.setVisibility(View.GONE);
		part55.setVisibility(View.GONE);
		part66.setVisibility(View.GONE);
		part77.setVisibility(View.GONE);
		part88.setVisibility(View.GONE);
		part99.setVisibility(View.GONE);
		part1010.setVisibility(View.GONE);
		//
		katerory = spinner.getSelectedItem().toString();
		// создаем процесс который вытаскивает все данные с бд
		new AsyncTask<String, String, String>() {
			String Namess, Opisanie, Kategoriya, part1, part2, part3, part4, part5, part6, part7, part8, part9, part10;

			protected String doInBackground(String... strings) {
				try {
					// Забираем учётную запись
					CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
					// Создаём клиента БД, соединяемся и возвращаем клиента
					CloudTableClient tableClient = storageAccount.createCloudTableClient();
					// Подключаемся к существующей таблице
					CloudTable cloudTable = tableClient.getTableReference("PTV");
					// Формируем запрос на получение данных
					String fdd = TableQuery.generateFilterCondition("NAME",
							QueryComparisons.GREATER_THAN_OR_EQUAL, "");
					// Выполняем запрос и записываем результат
					Iterable<CustomerEntity> results = cloudTable.execute(TableQuery.from(CustomerEntity.class)
							.where(fdd));
					// Пробегаем по результатам
					for (CustomerEntity entity : results) {
						System.out.println("вывод..kat" + entity.getRowKey() + "  " + entity.getPartitionKey() + " "
								+ entity.getNAME());
						if (entity.getNAME().equals(nameSerch)) {
							Namess = entity.getNAME();

							Kategoriya = entity.getKATEGORIYA();
							// The category is copied from the found entity, so onPostExecute can
							// relabel captions for that item even when the spinner shows another
							// category.
							katerory = Kategoriya;
							Opisanie = entity.getOPISANIE();
							part1 = entity.getPART1();
							part2 = entity.getPART2();
							part3 = entity.getPART3();
							part4 = entity.getPART4();
							part5 = entity.getPART5();
							part6 = entity.getPART6();
							part7 = entity.getPART7();
							part8 = entity.getPART8();
							part9 = entity.getPART9();
							part10 = entity.getPART10();

							kilvo++;
						}
					}
				} catch (Exception ex) {
				}
				return null;
			}

			protected void onPostExecute(String names) {
				load.setVisibility(View.GONE);

				// When nothing matched, only the loading frame is hidden; the screen is otherwise
				// unchanged.
				if (Namess != null) { // Обновляем список
					// part must run before the search address is built, because it sets the
					// katerory_search word used in that address.
					part(Kategoriya);
					SV.setVisibility(View.VISIBLE);
					online_poisk.setVisibility(View.VISIBLE);// видимость кнопки
																// онлайн поиск
																// фото
					but_db.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();

					namee1.setText(Namess);
					katt1.setText(Kategoriya);
					opiss1.setText(Opisanie);
					partt11.setText(part1);
					partt22.setText(part2);
					partt33.setText(part3);
					partt44.setText(part4);
					partt55.setText(part5);
					partt66.setText(part6);
					partt77.setText(part7);
					partt88.setText(part8);
					partt99.setText(part9);
					partt1010.setText(part10);

					kilvo = 0;
					// The image page is loaded now but stays hidden until online_poisk makes the
					// WebView visible. The query is the tapped name plus the category's search
					// word, concatenated without encoding.
					img_online.loadUrl("https://yandex.ru/images/search?text=" + nameSerch + " " + katerory_search
							+ "");

				}

			}
		}.execute();

	}

	@Override
	public void onBackPressed() {

		addptv.setVisibility(View.GONE);
		if (klk_itog.getVisibility() == View.VISIBLE) {
			klk_itog.setVisibility(View.GONE);

		} else {
			if (SV.getVisibility() == View.VISIBLE) {
				// The display views are made visible again because mesADD and the detail flow may
				// have swapped them with the entry fields.
				namee1.setVisibility(View.VISIBLE);
				katt1.setVisibility(View.VISIBLE);
				opiss1.setVisibility(View.VISIBLE);
				partt11.setVisibility(View.VISIBLE);
				partt11.setVisibility(View.VISIBLE);
				partt22.setVisibility(View.VISIBLE);
				partt33.setVisibility(View.VISIBLE);
				partt44.setVisibility(View.VISIBLE);
				partt55.setVisibility(View.VISIBLE);
				partt66.setVisibility(View.VISIBLE);
				partt77.setVisibility(View.VISIBLE);
				partt88.setVisibility(View.VISIBLE);
				partt99.setVisibility(View.VISIBLE);
				partt1010.setVisibility(View.VISIBLE);

				listView.setVisibility(View.VISIBLE);
				SV.setVisibility(View.GONE);
				img_online.setVisibility(View.GONE);
				but_db.setVisibility(View.GONE);

			} else {
				if (SeV.getVisibility() == View.VISIBLE) {
					SeV.setVisibility(View.GONE);
				} else {
					if (addptv.getVisibility() == View.VISIBLE) {
						addptv.setVisibility(View.GONE);
					} else {
						if (SV.getVisibility() == View.GONE && SeV.getVisibility() == View.GONE
								&& addptv.getVisibility() == View.GONE) {
							if (exit) {
								finish(); // выходим, если пользователь нажал
											// кнопку 2 раза
							} else {
								exit = true;
								Toast.makeText(getApplicationContext(), "   для выхода\nнажмите еще раз",
										Toast.LENGTH_LONG).show();

								// после 4 сек переменной присваеваем прежнее
								// значение false
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										exit = false;

									}
								}, 4 * 1000);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the text of the detail views into a new local row. A blank name is refused. Nothing
	 * checks for an existing row with the same name, so repeated saves add duplicates, and
	 * dellsq_baze later removes all of them together.
	 */
	private void seq_Add() {
		if (namee1.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "ошибка!", Toast.LENGTH_LONG).show();
		} else {

			// открываем подключение
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put(DBHelper.KEY_NAME, namee1.getText().toString());
			cv.put(DBHelper.KEY_KATEGORIYA, katt1.getText().toString());
			cv.put(DBHelper.KEY_OPISANIE, opiss1.getText().toString());
			cv.put(DBHelper.KEY_PART1, partt11.getText().toString());
			cv.put(DBHelper.KEY_PART2, partt22.getText().toString());
			cv.put(DBHelper.KEY_PART3, partt33.getText().toString());
			cv.put(DBHelper.KEY_PART4, partt44.getText().toString());
			cv.put(DBHelper.KEY_PART5, partt55.getText().toString());
			cv.put(DBHelper.KEY_PART6, partt66.getText().toString());
			cv.put(DBHelper.KEY_PART7, partt77.getText().toString());
			cv.put(DBHelper.KEY_PART8, partt88.getText().toString());
			cv.put(DBHelper.KEY_PART9, partt99.getText().toString());
			cv.put(DBHelper.KEY_PART10, partt1010.getText().toString());

			db.insert(DBHelper.TABLE_MAIN_PTV, null, cv);
			Toast.makeText(getApplicationContext(), namee1.getText().toString() + "  " + "добавлен", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Reloads the local list from every row. Only the first six names are added; each further row
	 * shows the six-item limit toast instead. Example: 8 rows list 6 names and show the toast
	 * twice.
	 */
	private void seq_AddList() {
		// открываем подключение
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		nn = 0;

		catnames.clear();
		adapter.notifyDataSetChanged();

		try {
			Cursor c = db.query(DBHelper.TABLE_MAIN_PTV, null, null, null, null, null, null);
			// ставим позицию курсора на первую строку выборки
			// если в выборке нет строк, вернется false
			if (c.moveToFirst()) {

				// определяем номера столбцов по имени в выборке
				int nameColIndex = c.getColumnIndex(DBHelper.KEY_NAME);

				do {
					String Namess = (c.getString(nameColIndex));
					nn++;// сколько позиций в базе
					if (nn < 7) {// не более 6 позиций для демо версии
						catnames.add(Namess);
					} else {
						Toast.makeText(getApplicationContext(), "Не более 6 позиций \n для Демо версии",
								Toast.LENGTH_LONG).show();
					}

				} while (c.moveToNext());
				adapter.notifyDataSetChanged();

			} else {
				// An empty table leaves the list empty and prompts the user to add items.
				Toast.makeText(getApplicationContext(), "   нажмите  < МОЕ ПТВ >  \n для добавления позиций",
						Toast.LENGTH_LONG).show();

			}
			c.close();

		} catch (Exception e) {
			Toast.makeText(this, "базы данных создана", Toast.LENGTH_LONG).show();
			db.execSQL("DROP TABLE IF EXISTS " + DBHelper.TABLE_MAIN_PTV);
			DBHelper.createTable(db);
		}
	}

	// ***********************************************
	/** * ВЫТАСКИВАЕМ ТВЫ ИЗ БАЗЫ * */
	// ***********************************************
	private void seq_AddList_DB(String name_baze) {
		name1.setVisibility(View.GONE);
		kat1.setVisibility(View.GONE);
		opis1.setVisibility(View.GONE);

		part11.setVisibility(View.GONE);
		part11.setVisibility(View.GONE);

		part22.setVisibility(View.GONE);

		part33.setVisibility(View.GONE);
		part44.setVisibility(View.GONE);
		part55.setVisibility(View.GONE);
		part66.setVisibility(View.GONE);
		part77.setVisibility(View.GONE);
		part88.setVisibility(View.GONE);
		part99.setVisibility(View.GONE);
		part1010.setVisibility(View.GONE);
		// открываем подключение
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// создаем курсор
		Cursor c = db.query(DBHelper.TABLE_MAIN_PTV, null, null, null, null, null, null);

		// ставим позицию курсора на первую строку выборки
		// если в выборке нет строк, вернется false
		if (c.moveToFirst()) {

			// определяем номера столбцов по имени в выборке
			int nameColIndex = c.getColumnIndex(DBHelper.KEY_NAME);
			int opisanieIndex = c.getColumnIndex(DBHelper.KEY_OPISANIE);
			int kategoriiIndex = c.getColumnIndex(DBHelper.KEY_KATEGORIYA);
			int part1Index = c.getColumnIndex(DBHelper.KEY_PART1);
			int part2Index = c.getColumnIndex(DBHelper.KEY_PART2);
			int part3Index = c.getColumnIndex(DBHelper.KEY_PART3);
			int part4Index = c.getColumnIndex(DBHelper.KEY_PART4);
			int part5Index = c.getColumnIndex(DBHelper.KEY_PART5);
			int part6Index = c.getColumnIndex(DBHelper.KEY_PART6);
			int part7Index = c.getColumnIndex(DBHelper.KEY_PART7);
			int part8Index = c.getColumnIndex(DBHelper.KEY_PART8);
			int part9Index = c.getColumnIndex(DBHelper.KEY_PART9);
			int part10Index = c.getColumnIndex(DBHelper.KEY_PART10);

			do {

				String name = (c.getString(nameColIndex));

				if (name.equals(name_baze)) {
					String Name = (c.getString(nameColIndex));
					String Kategoriya = (c.getString(kategoriiIndex));
					String Opisanie = (c.getString(opisanieIndex));
					String part1 = (c.getString(part1Index));
					String part2 = (c.getString(part2Index));
					String part3 = (c.getString(part3Index));
					String part4 = (c.getString(part4Index));
					String part5 = (c.getString(part5Index));
					String part6 = (c.getString(part6Index));
					String part7 = (c.getString(part7Index));
					String part8 = (c.getString(part8Index));
					String part9 = (c.getString(part9Index));
					String part10 = (c.getString(part10Index));

					// part runs before loadUrl so the search word belongs to this item's category,
					// not to the spinner's.
					part(Kategoriya);
					SV.setVisibility(View.VISIBLE);
					online_poisk.setVisibility(View.VISIBLE);
					img_online.loadUrl("https://yandex.ru/images/search?text=" + name_baze + " " + katerory_search
							+ "");
					namee1.setText(Name);
					katt1.setText(Kategoriya);
					opiss1.setText(Opisanie);
					partt11.setText(part1);
					partt22.setText(part2);
					partt33.setText(part3);
					partt44.setText(part4);
					partt55.setText(part5);
					partt66.setText(part6);
					partt77.setText(part7);
					partt88.setText(part8);
					partt99.setText(part9);
					partt1010.setText(part10);

				}
			} while (c.moveToNext());
		} else {
			Toast.makeText(getApplicationContext(), "папка \n < МОЕ ПТВ >\n пуста..", Toast.LENGTH_LONG).show();

		}
		c.close();

	}

	/**
	 * Deletes every row whose NAME equals the given text, using a bound argument, then reloads the
	 * list. A count of 0 means no row matched.
	 */
	private void dellsq_baze(String name) {
		// открываем подключение
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int delCount = db.delete(DBHelper.TABLE_MAIN_PTV, DBHelper.KEY_NAME + " = ?", new String[] { name });
		if (delCount > 0) {
			Toast.makeText(getApplicationContext(), "удалено из < МОЕ ПТВ >", Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(getApplicationContext(), "ошибка удаления..", Toast.LENGTH_LONG).show();
		}

		seq_AddList();

		// The helper is closed only after seq_AddList has reused the open database; the next
		// getWritableDatabase call reopens it.
		dbHelper.close();
	}

	/**
	 * Runs the formula selected by the formula field over the calculator fields and writes the
	 * result to itog_rez. An empty or non-numeric field makes parseDouble throw. A zero divisor
	 * yields Infinity or NaN, which BigDecimal.valueOf rejects with NumberFormatException, so both
	 * cases show the input-error text.
	 */
	private void rezultat_racheta() {
		if (formula == 4) {
			try {
				Double d = Double.parseDouble(v1.getText().toString());
				Double d1 = Double.parseDouble(v2.getText().toString());
				Double d2 = Double.parseDouble(v3.getText().toString());
				Double d3 = Double.parseDouble(v4.getText().toString());
				Double d4 = Double.parseDouble(v5.getText().toString());
				// t = (v1 - v2*v3) / (v4*v5*60), rounded HALF_EVEN to 0.1. Example: v1=2000, v2=1,
				// v3=150, v4=2, v5=3.5 gives 1850/420 = 4.404…, shown as "4.4 минут".
				Double t = BigDecimal.valueOf((d - d1 * d2) / (d3 * d4 * 60))
						.setScale(1, RoundingMode.HALF_EVEN).doubleValue();
				itog_rez.setText(t + " минут");
			} catch (Exception e) {
				itog_rez.setText(" ошибка ввода данных");
			}
		}
		if (formula == 1) {
			try {
				Double d = Double.parseDouble(vp1.getText().toString());
				Double d1 = Double.parseDouble(v1.getText().toString());
				Double d2 = Double.parseDouble(v2.getText().toString());
				Double d3 = Double.parseDouble(v3.getText().toString());
				Double d4 = Double.parseDouble(v4.getText().toString());
				Double d5 = Double.parseDouble(v5.getText().toString());
				Double k = 15.7;
				Double ratio = d / d1;
				Double V = 0.0;
				// V depends on how vp1/v1 compares with k=15.7. Example: vp1=1000, v1=100 gives a
				// ratio of 10 < 15.7, so V = 1000/15.7 + 1000 ≈ 1063.69. A ratio of 20 instead
				// takes V = v1*15.7 + v1.
				if (ratio < k) {
					V = d / k + d;
				} else {
					V = d1 * k + d1;
				}
				Double t = BigDecimal.valueOf((V - d2 * d3) / (d4 * d5 * 60))
						.setScale(1, RoundingMode.HALF_EVEN).doubleValue();
				itog_rez.setText(t + " минут");
			} catch (Exception e) {
				itog_rez.setText(" ошибка ввода данных");
			}
		}
		// Computes the same value as formula 1, but labels the result "м2" instead of minutes.
		if (formula == 2) {
			try {
				Double d = Double.parseDouble(vp1.getText().toString());
				Double d1 = Double.parseDouble(v1.getText().toString());
				Double d2 = Double.parseDouble(v2.getText().toString());
				Double d3 = Double.parseDouble(v3.getText().toString());
				Double d4 = Double.parseDouble(v4.getText().toString());
				Double d5 = Double.parseDouble(v5.getText().toString());
				Double k = 15.7;
				Double ratio = d / d1;
				Double V = 0.0;
				if (ratio < k) {
					V = d / k + d;
				} else {
					V = d1 * k + d1;
				}
				Double t = BigDecimal.valueOf((V - d2 * d3) / (d4 * d5 * 60))
						.setScale(1, RoundingMode.HALF_EVEN).doubleValue();
				itog_rez.setText(t + "  м2");
			} catch (Exception e) {
				itog_rez.setText(" ошибка ввода данных");
			}
		}
		if (formula == 3) {
			try {
				Double d = Double.parseDouble(vp1.getText().toString());
				Double d1 = Double.parseDouble(v1.getText().toString());
				Double d2 = Double.parseDouble(v2.getText().toString());
				Double d3 = Double.parseDouble(v3.getText().toString());
				Double k = 15.7;
				Double ratio = d / d1;
				Double V = 0.0;
				if (ratio < k) {
					V = d / k + d;
				} else {
					V = d1 * k + d1;
				}
				// Vp = V*v2/1000 rounded HALF_UP to 0.1, and Vt = Vp/v3 rounded the same way.
				// Example: V≈1063.69 and v2=10 give 10.6; with v3=2 that gives Vt=5.3.
				Double Vp = BigDecimal.valueOf(V * d2 / 1000).setScale(1, RoundingMode.HALF_UP).doubleValue();
				Double Vt = BigDecimal.valueOf(Vp / d3).setScale(1, RoundingMode.HALF_UP).doubleValue();
				itog_rez.setText("Vп =" + Vp + " (лит)\nVт =" + Vt + " м(куб)");
			} catch (Exception e) {
				itog_rez.setText(" ошибка ввода данных");
			}
		}
	}

	/**
	 * Builds both the closed spinner view and the dropdown rows through getCustomView. The
	 * position indexes the activity's categories array directly, so the array passed in must be
	 * that same array.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		// это функция для вывода картинки из ресурсов по имени(текст должен
		// точно совападать)
		public View getCustomView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			// A fresh row is inflated on every call and convertView is never reused. Passing
			// parent with false gives correct layout params without attaching the row twice.
			View row = inflater.inflate(R.layout.row, parent, false);
			TextView label = (TextView) row.findViewById(R.id.weekofday);
			label.setText(categories[position]);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			ImageView icon2 = (ImageView) row.findViewById(R.id.icon2);
			String kate = categories[position];
			if (kate.equals("(КАТАЛОГ)")) {
				icon.setImageResource(R.drawable.sp_kat);
				icon2.setImageResource(R.drawable.ic_launcher);
			}
			if (kate.equals("СТВОЛЫ РУЧНЫЕ")) {
				icon.setImageResource(R.drawable.sp_stwol);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("ПЕНОГЕНЕРАТОРЫ")) {
				icon.setImageResource(R.drawable.sp_gps);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("ЛАФЕТЫ")) {
				icon.setImageResource(R.drawable.sp_laf);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("РУКАВА")) {
				icon.setImageResource(R.drawable.sp_ruk);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("АЦ")) {
				icon.setImageResource(R.drawable.sp_ac);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("АКП_АЛ")) {
				icon.setImageResource(R.drawable.sp_akp);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("РУЧНОЙ ИНСТРУМЕНТ")) {
				icon.setImageResource(R.drawable.sp_inst);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("МЕХ.ИНСТРУМЕНТ")) {
				icon.setImageResource(R.drawable.sp_gid);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("*ДРУГОЕ*")) {
				icon.setImageResource(R.drawable.ic_launcher);
				icon2.setImageResource(R.drawable.sp_online);
			}
			if (kate.equals("МОЕ ПТВ")) {
				icon.setImageResource(R.drawable.sp_main);
				icon2.setImageResource(R.drawable.ic_launcher);
			}
			return row;
		}

	}

	/**
	 * Owns the local "myDB" file at schema version 1. onUpgrade does nothing, so raising the
	 * version leaves existing tables unchanged. The column names are the same strings as the cloud
	 * entity's property names.
	 */
	class DBHelper extends SQLiteOpenHelper {

		public static final String TABLE_MAIN_PTV = "mytablePTV";
		public static final String KEY_NAME = "NAME";
		public static final String KEY_OPISANIE = "OPISANIE";
		public static final String KEY_KATEGORIYA = "KATEGORIYA";

		public static final String KEY_PART1 = "PART1";
		public static final String KEY_PART2 = "PART2";
		public static final String KEY_PART3 = "PART3";
		public static final String KEY_PART4 = "PART4";
		public static final String KEY_PART5 = "PART5";
		public static final String KEY_PART6 = "PART6";
		public static final String KEY_PART7 = "PART7";
		public static final String KEY_PART8 = "PART8";
		public static final String KEY_PART9 = "PART9";
		public static final String KEY_PART10 = "PART10";

		// КОНСТРУКТОР
		public DBHelper(Context context) {
			super(context, "myDB", null, 1);
		}

		// "myDB" is shared with Zaklad and Kalendar: whichever opens it first makes all three tables
		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db);
			Zaklad.DBHelper.createTable(db);
			Kalendar.DBHelper.createTable(db);
		}

		/**
		 * Static so seq_AddList can rebuild the table after dropping it. The columns are declared
		 * without types, so SQLite stores whatever text the callers put in.
		 */
		static void createTable(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE_MAIN_PTV + " (" + "integer primary key,"
					+ KEY_OPISANIE + "," + KEY_NAME + "," + KEY_KATEGORIYA + "," + KEY_PART1 + "," + KEY_PART2 + ","
					+ KEY_PART3 + "," + KEY_PART4 + "," + KEY_PART5 + "," + KEY_PART6 + "," + KEY_PART7 + ","
					+ KEY_PART8 + "," + KEY_PART9 + "," + KEY_PART10 + ");");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * A cloud table entity. The table client maps each get/set pair to a property, so a getter
	 * such as getNAME reads and writes the NAME property. Partition key is the category; row key
	 * comes from random().
	 */
	public static class CustomerEntity extends TableServiceEntity {
		String KATEGORIYA;
		String NAME;
		String OPISANIE;
		String PART1;
		String PART10;
		String PART2;
		String PART3;
		String PART4;
		String PART5;
		String PART6;
		String PART7;
		String PART8;
		String PART9;

		/**
		 * Sets the inherited key fields directly; Edtable2 uses this constructor before an insert.
		 */
		public CustomerEntity(String partitionKey, String rowKey) {
			this.partitionKey = partitionKey;
			this.rowKey = rowKey;
		}

		/**
		 * The no-argument constructor lets TableQuery.from create instances while reading query
		 * results.
		 */
		public CustomerEntity() {
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String name) {
			NAME = name;
		}

		public String getOPISANIE() {
			return OPISANIE;
		}

		public void setOPISANIE(String opisanie) {
			OPISANIE = opisanie;
		}

		public String getKATEGORIYA() {
			return KATEGORIYA;
		}

		public void setKATEGORIYA(String kategoriya) {
			KATEGORIYA = kategoriya;
		}

		public String getPART1() {
			return PART1;
		}

		public void setPART1(String part) {
			PART1 = part;
		}

		public String getPART2() {
			return PART2;
		}

		public void setPART2(String part) {
			PART2 = part;
		}

		public String getPART3() {
			return PART3;
		}

		public void setPART3(String part) {
			PART3 = part;
		}

		public String getPART4() {
			return PART4;
		}

		public void setPART4(String part) {
			PART4 = part;
		}

		public String getPART5() {
			return PART5;
		}

		public void setPART5(String part) {
			PART5 = part;
		}

		public String getPART6() {
			return PART6;
		}

		public void setPART6(String part) {
			PART6 = part;
		}

		public String getPART7() {
			return PART7;
		}

		public void setPART7(String part) {
			PART7 = part;
		}

		public String getPART8() {
			return PART8;
		}

		public void setPART8(String part) {
			PART8 = part;
		}

		public String getPART9() {
			return PART9;
		}

		public void setPART9(String part) {
			PART9 = part;
		}

		public String getPART10() {
			return PART10;
		}

		public void setPART10(String part) {
			PART10 = part;
		}
	}

	/**
	 * Uploads one new item with 13 positional strings in the order mesADD passes them. error is
	 * written in the background and read in onPostExecute, which runs on the UI thread after
	 * doInBackground returns.
	 */
	class Edtable2 extends AsyncTask<String, Void, Void> {
		private boolean error = false;

		@Override
		protected Void doInBackground(String... strings) {
			String name_add = strings[0];
			String opis = strings[1];
			String Kategoriya = strings[2];
			String part_1 = strings[3];
			String part_2 = strings[4];
			String part_3 = strings[5];
			String part_4 = strings[6];
			String part_5 = strings[7];
			String part_6 = strings[8];
			String part_7 = strings[9];
			String part_8 = strings[10];
			String part_9 = strings[11];
			String part_10 = strings[12];
			try {
				// Забираем учётную запись
				CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
				// Создаём клиента БД, соединяемся и возвращаем клиента
				CloudTableClient tableClient = storageAccount.createCloudTableClient();
				// Подключаемся к существующей таблице
				CloudTable cloudTable = tableClient.getTableReference("PTV");
				// The category is the partition key so that obnowl's PartitionKey filter lists the
				// new item under that category.
				CustomerEntity customer1 = new CustomerEntity(Kategoriya, random());
				customer1.setNAME(name_add);
				customer1.setOPISANIE(opis);
				customer1.setKATEGORIYA(Kategoriya);
				customer1.setPART1(part_1);
				customer1.setPART2(part_2);
				customer1.setPART3(part_3);
				customer1.setPART4(part_4);
				customer1.setPART5(part_5);
				customer1.setPART6(part_6);
				customer1.setPART7(part_7);
				customer1.setPART8(part_8);
				customer1.setPART9(part_9);
				customer1.setPART10(part_10);

				// insertOrReplace overwrites an entity that already has the same partition and row
				// key instead of failing.
				TableOperation insertCustomer1 = TableOperation.insertOrReplace(customer1);
				cloudTable.execute(insertCustomer1);

				System.out.println("вывод.." + name_add);
			} catch (Exception ex) {
				// Any failure, from parsing the connection string to the insert itself, only sets
				// the flag; onPostExecute then shows the error toast.
				error = true;
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// сообщение показываем в UI-потоке
			if (error) {
				Toast.makeText(getApplicationContext(), "ошибка соединения \n eror 020", Toast.LENGTH_LONG).show();
			}
		}
	}
}
