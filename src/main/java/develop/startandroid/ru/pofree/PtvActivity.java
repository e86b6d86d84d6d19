/*
 * Shows a screen of tappable text tiles whose content and tap behaviour depend on two integer
 * extras from the launching intent: a list mode and an image mode. In the paged list modes, next
 * and prew cycle through four pages. wibor fills each page after sbros blanks every tile. A tile's
 * first tap expands it into a longer description and its second tap opens NornatiweActivity with a
 * numeric "norm" code. The image modes draw rounded pictures on the tiles and open
 * PTVwindowActimity with an "image" code, and image mode 6 instead looks up a link by key in an
 * Azure storage table on a background task and opens it in a browser. Per-tile flags hold the
 * first-tap state and are cleared whenever the window gains focus or a page is rebuilt.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.CloudTableClient;
import com.microsoft.azure.storage.table.TableQuery;
import com.microsoft.azure.storage.table.TableQuery.QueryComparisons;

/**
 * The activity is itself the click listener for every tile and for both paging buttons, so onClick
 * routes each click by view id to one handler per tile.
 */
public class PtvActivity extends Activity implements View.OnClickListener {
	/**
	 * List mode read from the "norm" extra, 0 when the extra is absent. Values 3, 6, 7 and 8 are
	 * the four paged lists; 33, 55 and 5 are fixed tile sets. wibor overwrites it on every page
	 * change, so while paging it always names the page on screen.
	 */
	private int ttx = 0;
	/**
	 * Image mode read from the "act" extra, 0 when absent. The values 5 and 6 select their own
	 * pictures and tap branches, and every handler checks them independently of ttx.
	 */
	private int im = 0;

	/**
	 * Azure storage connection string, filled from a string resource in onCreate and read later by
	 * the background task in obnowl. Because it is static, one value is shared by every instance
	 * of this activity.
	 */
	public static String storageConnectionString;

	/**
	 * Tiles looked up in onCreate. Each one except textView2 gets this activity as its click
	 * listener and a handler of its own. textView2 is the header, and obnowl also uses it as a
	 * blinking loading indicator.
	 */
	private TextView botinki, zader, laf, lectn, sw, st, rukaw, ognetus,
			dop, kolon, razwet, gidro, gpc, werevka, zag, ws, nogn, perehod,
			textView2, dop2,dop3,dop4,dop5,dop6,dop7;

	/**
	 * Loaded once in onCreate and replayed on a tile each time a first tap expands that tile.
	 */
	private Animation anim01;
	/**
	 * Page index for next and prew, kept within 1..4. wibor sets it to the page it shows, so the
	 * first next or prew press after onWindowFocusChanged picks the starting page moves from that
	 * page.
	 */
	private int wi = 0;
	/**
	 * Shown by onWindowFocusChanged only in the paged modes; every press steps wi and rebuilds the
	 * page through wibor.
	 */
	private Button next, prew;
	/**
	 * Scrolled back to the top by wibor on each page change.
	 */
	private ScrollView mscrollView;

	/**
	 * First-tap flags, one per tile. The value 0 means the next tap expands the tile's text and
	 * the value 1 means the next tap opens the document. onWindowFocusChanged and wibor reset all
	 * of them to 0, so after coming back from an opened document a tile needs two taps again.
	 */
	private int lect_s, sw_s, ws_s, ognet_s, wer_s, zagim_s, nog_s,
			zader_s, gid_s, lafet_s, stvol_s, razw_s, pena_s,
			pereh_s, kol_s, ruk_s, bot_s, dop_s,dop_s2,dop_s3,dop_s4,dop_s5,dop_s6,dop_s7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ptv);
		// Must be set before obnowl runs, because its background task parses this string to reach
		// the table service.
		storageConnectionString = getString(R.string.storage_connection);
		Intent intent = getIntent();
		// A missing extra yields 0, which matches no branch in any tile handler; in that case only
		// next and prew react, by switching to a page and thereby setting ttx.
		ttx = intent.getIntExtra("norm", 0);
		im = intent.getIntExtra("act", 0);

		// The lookups below must finish before onWindowFocusChanged first runs, because every mode
		// block there dereferences these fields.
		mscrollView = (ScrollView) findViewById(R.id.scrollView);

		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		prew = (Button) findViewById(R.id.prew);
		prew.setOnClickListener(this);
		st = (TextView) findViewById(R.id.st);
		st.setOnClickListener(this);
		rukaw = (TextView) findViewById(R.id.rukaw);
		rukaw.setOnClickListener(this);
		razwet = (TextView) findViewById(R.id.razwet);
		razwet.setOnClickListener(this);
		gidro = (TextView) findViewById(R.id.gidro);
		gidro.setOnClickListener(this);
		gpc = (TextView) findViewById(R.id.gpc);
		gpc.setOnClickListener(this);
		kolon = (TextView) findViewById(R.id.kolon);
		kolon.setOnClickListener(this);
		laf = (TextView) findViewById(R.id.laf);
		laf.setOnClickListener(this);
		lectn = (TextView) findViewById(R.id.lectn);
		lectn.setOnClickListener(this);
		sw = (TextView) findViewById(R.id.sw);
		sw.setOnClickListener(this);
		ws = (TextView) findViewById(R.id.ws);
		ws.setOnClickListener(this);
		perehod = (TextView) findViewById(R.id.perehod);
		perehod.setOnClickListener(this);
		ognetus = (TextView) findViewById(R.id.ognetus);
		ognetus.setOnClickListener(this);
		werevka = (TextView) findViewById(R.id.werevka);
		werevka.setOnClickListener(this);
		zag = (TextView) findViewById(R.id.zag);
		zag.setOnClickListener(this);
		nogn = (TextView) findViewById(R.id.nogn);
		nogn.setOnClickListener(this);
		zader = (TextView) findViewById(R.id.zader);
		zader.setOnClickListener(this);
		botinki = (TextView) findViewById(R.id.botinki);
		botinki.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.textView2);
		dop = (TextView) findViewById(R.id.dop);
		dop.setOnClickListener(this);
		dop2 = (TextView) findViewById(R.id.dop2);
		dop2.setOnClickListener(this);
		dop3 = (TextView) findViewById(R.id.dop3);
		dop3.setOnClickListener(this);
		dop4 = (TextView) findViewById(R.id.dop4);
		dop4.setOnClickListener(this);
		dop5 = (TextView) findViewById(R.id.dop5);
		dop5.setOnClickListener(this);
		dop6 = (TextView) findViewById(R.id.dop6);
		dop6.setOnClickListener(this);
		dop7 = (TextView) findViewById(R.id.dop7);
		dop7.setOnClickListener(this);

		// Loaded here rather than per tap so the same Animation object is reused by every tile
		// handler.
		anim01 = AnimationUtils.loadAnimation(this, R.anim.anim_back01);

		getSharedPreferences("main", Activity.MODE_PRIVATE);

	}

	@Override
	public void onClick(View v) {
		// Each tile id maps to exactly one handler. textView2 has no listener, so its clicks never
		// arrive here.
		switch (v.getId()) {
		case R.id.lectn:
			lect();
			break;
		case R.id.laf:
			lafet();
			break;
		case R.id.sw:
			sw();
			break;
		case R.id.st:
			stwol();
			break;
		case R.id.rukaw:
			ruk();
			break;
		case R.id.razwet:
			razw();
			break;
		case R.id.gidro:
			gid();
			break;
		case R.id.gpc:
			pena();
			break;
		case R.id.kolon:
			kol();
			break;
		case R.id.ws:
			ws();
			break;
		case R.id.perehod:
			pereh();
			break;
		case R.id.ognetus:
			ognet();
			break;
		case R.id.werevka:
			wer();
			break;
		case R.id.zag:
			zagim();
			break;
		case R.id.nogn:
			nog();
			break;
		case R.id.zader:
			zader();
			break;
		case R.id.botinki:
			bot();
			break;
		case R.id.dop:
			dop();
			break;
		case R.id.dop2:
			dop2();
			break;
		case R.id.dop3:
			dop3();
			break;
		case R.id.dop4:
			dop4();
			break;
		case R.id.dop5:
			dop5();
			break;
		case R.id.dop6:
			dop6();
			break;
		case R.id.dop7:
			dop7();
			break;

		case R.id.next:

			// Worked example: on page 4, wi becomes 5 and wraps to 1. From the initial wi of 0,
			// next lands on page 1.
			wi++;
			if (wi > 4) {
				wi = 1;
			}
			wibor(wi);
			break;
		case R.id.prew:
			// Worked example: on page 1, wi becomes 0 and wraps to 4. From the initial wi of 0,
			// prew also lands on page 4.
			wi--;
			if (wi < 1) {
				wi = 4;
			}
			wibor(wi);
			break;

		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flags are cleared on each gain of focus, so returning from NornatiweActivity or
		// PTVwindowActimity leaves every tile waiting for a first tap.
		if (hasFocus) {

			stvol_s = 0;
			ruk_s = 0;
			razw_s = 0;
			gid_s = 0;
			pena_s = 0;
			kol_s = 0;
			lafet_s = 0;
			lect_s = 0;
			sw_s = 0;
			ws_s = 0;
			pereh_s = 0;
			ognet_s = 0;
			wer_s = 0;
			zagim_s = 0;
			nog_s = 0;
			zader_s = 0;
			bot_s = 0;
			dop_s = 0;
			dop_s2 = 0;
			dop_s3 = 0;
			dop_s4 = 0;
			dop_s5 = 0;
			dop_s6 = 0;
			dop_s7 = 0;
		}

		// wibor sets ttx to the code of the page it shows (page 1 to 6, 2 to 3, 3 to 8, 4 to 7).
		// These four branches map ttx back to that page, so regaining focus rebuilds the page the
		// user was on, not the one the activity started with. Example: the activity started with
		// norm 7 and next was pressed, so ttx is 6; after returning, the ttx == 6 branch calls
		// wibor(1). Only one branch fires, because each wibor call leaves ttx at the value its own
		// branch tested.
		if (ttx == 7) {
			if (hasFocus) {
				next.setVisibility(View.VISIBLE);
				prew.setVisibility(View.VISIBLE);
				wibor(4);
			}
		}

		if (ttx == 8) {
			if (hasFocus) {
				next.setVisibility(View.VISIBLE);
				prew.setVisibility(View.VISIBLE);
				wibor(3);
			}
		}
		// Unlike modes 7 and 8, modes 3 and 6 make the buttons visible on focus loss as well; only
		// the page rebuild waits for focus.
		if (ttx == 3) {
			next.setVisibility(View.VISIBLE);
			prew.setVisibility(View.VISIBLE);
			if (hasFocus) {
				wibor(2);
			}
		}
		if (ttx == 6) {
			next.setVisibility(View.VISIBLE);
			prew.setVisibility(View.VISIBLE);
			if (hasFocus) {
				wibor(1);
			}
		}

		// Mode 33 changes only the header and six tiles. This block and the image blocks below
		// have no hasFocus check, so they run again on every focus change, whether gained or lost.
		if (ttx == 33) {
			textView2.setText("ТЕХНИКА");

			st.setBackgroundResource(R.drawable.obl2);
			st.setText("ТТХ \n АВТОМОБИЛЕЙ");
			rukaw.setBackgroundResource(R.drawable.obl2);
			rukaw.setText("ОБСЛУЖИВАНИЕ \n ТЕХНИКИ \n ТО");
			razwet.setBackgroundResource(R.drawable.obl2);
			razwet.setText("ПРИКАЗ\n от 01.10.2020 г.\n N 737 \n МАТЕРИАЛЬНО-ТЕХНИЧЕСКОЕ ОБЕСПЕЧЕНИЕ");
			gidro.setBackgroundResource(R.drawable.obl2);
			gidro.setText("Неисправности \nцентробежных\n насосов и их\n обслуживание");
			gpc.setBackgroundResource(R.drawable.obl2);
			gpc.setText("\n Положение \n о ремонте  \n и списания техники\n  № 624\n");
			kolon.setBackgroundResource(R.drawable.obl2);
			kolon.setText("\n скачать \nПриложения \n к Приказу 737 \n");

		}
		// Mode 55 decodes a fresh bitmap for each of fifteen tiles on every focus change.
		// CircleImage then replaces each tile's background, and tiles not listed keep their layout
		// background.
		if (ttx == 55) {
			textView2.setText("ТТХ");

			CircleImage(st, BitmapFactory.decodeResource(getResources(),
					R.drawable.air300sw));
			CircleImage(rukaw, BitmapFactory.decodeResource(getResources(),
					R.drawable.air317));
			CircleImage(razwet, BitmapFactory.decodeResource(getResources(),
					R.drawable.ap96m));
			CircleImage(gidro, BitmapFactory.decodeResource(getResources(),
					R.drawable.ap2000));
			CircleImage(gpc, BitmapFactory.decodeResource(getResources(),
					R.drawable.asw2));
			CircleImage(kolon, BitmapFactory.decodeResource(getResources(),
					R.drawable.farwater));
			CircleImage(laf, BitmapFactory.decodeResource(getResources(),
					R.drawable.farwatermini));
			CircleImage(lectn, BitmapFactory.decodeResource(getResources(),
					R.drawable.iwa12));
			CircleImage(ws, BitmapFactory.decodeResource(getResources(),
					R.drawable.omega));
			CircleImage(perehod, BitmapFactory.decodeResource(getResources(),
					R.drawable.profi));
			CircleImage(ognetus, BitmapFactory.decodeResource(getResources(),
					R.drawable.awm5));
			CircleImage(werevka, BitmapFactory.decodeResource(getResources(),
					R.drawable.drager));
			CircleImage(nogn, BitmapFactory.decodeResource(getResources(),
					R.drawable.bazis));
			CircleImage(zader, BitmapFactory.decodeResource(getResources(),
					R.drawable.moy));
			CircleImage(zag, BitmapFactory.decodeResource(getResources(),
					R.drawable.dr_90_100));
		}
		// Mode 5 pictures eleven tiles, from st through perehod, skipping werevka and the rest.
		// The handlers of tiles it leaves unpictured can still launch viewers because their ttx ==
		// 5 branches do not depend on a picture.
		if (ttx == 5) {
			textView2.setText("ТТХ");

			CircleImage(st, BitmapFactory.decodeResource(getResources(),
					R.drawable.np30));
			CircleImage(rukaw, BitmapFactory.decodeResource(getResources(),
					R.drawable.np3000));
			CircleImage(razwet, BitmapFactory.decodeResource(getResources(),
					R.drawable.np4000));
			CircleImage(gidro, BitmapFactory.decodeResource(getResources(),
					R.drawable.np6000));
			CircleImage(gpc, BitmapFactory.decodeResource(getResources(),
					R.drawable.ncpk40_100_4));
			CircleImage(kolon, BitmapFactory.decodeResource(getResources(),
					R.drawable.npck_100_100));
			CircleImage(laf, BitmapFactory.decodeResource(getResources(),
					R.drawable.npcp100_100m));
			CircleImage(lectn, BitmapFactory.decodeResource(getResources(),
					R.drawable.ncpn40_100));
			CircleImage(sw, BitmapFactory.decodeResource(getResources(),
					R.drawable.ncpn70_100wilo));
			CircleImage(ws, BitmapFactory.decodeResource(getResources(),
					R.drawable.ncpn70_100));
			CircleImage(perehod, BitmapFactory.decodeResource(getResources(),
					R.drawable.pn40uv));

		}

		// Image mode 6 hides st and pictures five tiles. Taps on rukaw, razwet, gidro and gpc
		// fetch a link through obnowl, and a tap on kolon opens a fixed web address.
		if (im == 6) {

			textView2.setText("Веревки");
			st.setVisibility(View.GONE);

			CircleImage(razwet, BitmapFactory.decodeResource(getResources(),
					R.drawable.zakrl));
			CircleImage(gidro, BitmapFactory.decodeResource(getResources(),
					R.drawable.klub00));
			CircleImage(rukaw, BitmapFactory.decodeResource(getResources(),
					R.drawable.spasat2l));
			CircleImage(gpc, BitmapFactory.decodeResource(getResources(),
					R.drawable.usel_ptv));
			CircleImage(kolon, BitmapFactory.decodeResource(getResources(),
					R.drawable.downlodwerewki));

		}

		// Image mode 5 gives pictures to sixteen tiles. Their handlers open PTVwindowActimity with
		// small image codes from 1 to 18.
		if (im == 5) {

			textView2.setText("ПТВ");

			CircleImage(botinki, BitmapFactory.decodeResource(getResources(),
					R.drawable.botinki));
			CircleImage(zader, BitmapFactory.decodeResource(getResources(),
					R.drawable.zader));
			CircleImage(nogn, BitmapFactory.decodeResource(getResources(),
					R.drawable.nogn));
			CircleImage(zag, BitmapFactory.decodeResource(getResources(),
					R.drawable.zag));
			CircleImage(werevka, BitmapFactory.decodeResource(getResources(),
					R.drawable.werevka));
			CircleImage(ognetus, BitmapFactory.decodeResource(getResources(),
					R.drawable.ognetus));
			CircleImage(perehod, BitmapFactory.decodeResource(getResources(),
					R.drawable.perehod));
			CircleImage(ws, BitmapFactory.decodeResource(getResources(),
					R.drawable.ws));
			CircleImage(lectn, BitmapFactory.decodeResource(getResources(),
					R.drawable.lectn));
			CircleImage(laf, BitmapFactory.decodeResource(getResources(),
					R.drawable.laf));
			CircleImage(kolon, BitmapFactory.decodeResource(getResources(),
					R.drawable.kolon));
			CircleImage(gpc, BitmapFactory.decodeResource(getResources(),
					R.drawable.gpc));
			CircleImage(gidro, BitmapFactory.decodeResource(getResources(),
					R.drawable.gidro));
			CircleImage(razwet, BitmapFactory.decodeResource(getResources(),
					R.drawable.razwet));
			CircleImage(rukaw, BitmapFactory.decodeResource(getResources(),
					R.drawable.rukaw));
			CircleImage(st, BitmapFactory.decodeResource(getResources(),
					R.drawable.stvol));

		}

	}

	/**
	 * Handler for the st tile. The mode checks are separate ifs rather than else-if, so every
	 * matching branch runs in order. The paged modes 3, 6, 7 and 8 use the two-tap pattern with
	 * stvol_s, while 33, 55, 5 and image mode 5 open a viewer on the first tap.
	 */
	private void stwol() {
		if (im == 6) {
			Intent intent = new Intent(this, PtvActivity.class);
			intent.putExtra("act", 5);
			startActivity(intent);
		}
		if (ttx == 8) {
			// Example in mode 8: the first tap swaps the background to obl2, writes the longer
			// title, plays anim01 and sets stvol_s to 1. The second tap opens NornatiweActivity
			// with norm 4040, and regaining focus afterwards puts stvol_s back to 0.
			if (stvol_s == 0) {
				st.setBackgroundResource(R.drawable.obl2);
				st.setText("\n" + "Пожарная тактика\n В. В. Теребнев,\n А.В. Подгрушный\n");
				st.startAnimation(anim01);
				stvol_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 4040);
				startActivity(intent);

			}

		}
		if (ttx == 3) {
			// Mode 3 follows the same two steps; the second tap passes norm 156.
			if (stvol_s == 0) {
				st.setBackgroundResource(R.drawable.obl2);
				st.setText("\n" + "ПРИКАЗ \n от  16.10.2017 \n №  444 \n "
						+ "Боевой устав \n "
						+ "подразделений пожарной охраны \n");
				st.startAnimation(anim01);
				stvol_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 156);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			// Mode 6 follows the same two steps; the second tap passes norm 900.
			if (stvol_s == 0) {
				st.setBackgroundResource(R.drawable.obl2);
				st.setText("\n" + "ОБЯЗАННОСТИ\n");
				st.startAnimation(anim01);
				stvol_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 900);
				startActivity(intent);
			}
		}
		if (ttx == 7) {

			// Mode 7 follows the same two steps; the second tap passes norm 123000.
			if (stvol_s == 0) {
				st.setBackgroundResource(R.drawable.obl2);
				st.setText("\n" + "Федеральный закон\n от 22.07.2008\n"
						+ " N 123-ФЗ\n" + " Технический регламент\n"
						+ " о требованиях пожарной\n безопасности \n"
						+ "(ред. от 29.07.2017)\n");
				st.startAnimation(anim01);
				stvol_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 123000);
				startActivity(intent);
			}

		}

		// Mode 33 has no expand step, so one tap opens the document with norm 556.
		if (ttx == 33) {
			Intent intent = new Intent(this, NornatiweActivity.class);
			intent.putExtra("norm", 556);
			startActivity(intent);
		}
		// Image codes go unchanged to PTVwindowActimity. Mode 55 uses a 55-prefixed code, 5513
		// here, while image mode 5 uses 13 and mode 5 uses 21.
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5513);
			startActivity(intent);
		}

		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 13);
			startActivity(intent);

		}
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 21);
			startActivity(intent);

		}
	}

	/**
	 * Handler for the rukaw tile. In image mode 6 it asks obnowl for the link stored under the key
	 * "postradawchiy". In the paged modes it expands and then opens with norm codes 112233 (mode
	 * 8), 167 (mode 3), 2 (mode 6) or 141000 (mode 7).
	 */
	private void ruk() {
		if (im == 6) {
			obnowl("postradawchiy");
		}
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 12);
			startActivity(intent);

		}
		if (ttx == 8) {
			// ruk_s is shared by all four paged modes. That works because wibor clears it whenever
			// ttx changes, so a mode never inherits another mode's first tap.
			if (ruk_s == 0) {
				rukaw.setBackgroundResource(R.drawable.obl2);
				rukaw.setText("\n" + "Гидравлический \n "
						+ "аварийно-спасательный \n " + "инструмент\n");
				rukaw.startAnimation(anim01);
				ruk_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 112233);
				startActivity(intent);
			}
		}
		if (ttx == 3) {
			if (ruk_s == 0) {
				rukaw.setBackgroundResource(R.drawable.obl2);
				rukaw.setText("\n"
						+ "ПРИКАЗ\n № 452 \n от 20.10.2017 \n Устав подразделений пожарной охраны\n");
				rukaw.startAnimation(anim01);
				ruk_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 167);
				startActivity(intent);
			}
		}
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 25);
			startActivity(intent);

		}
		if (ttx == 6) {
			if (ruk_s == 0) {
				rukaw.setBackgroundResource(R.drawable.obl2);
				rukaw.setText("\n" + "  МЕТОДИЧЕСКИЕ РЕКОМЕНДАЦИИ"
						+ " \nпо эксплуатации, испытанию и хранению ПТВ\n");
				rukaw.startAnimation(anim01);
				ruk_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 2);
				startActivity(intent);
			}
		}

		if (ttx == 7) {
			if (ruk_s == 0) {
				rukaw.setBackgroundResource(R.drawable.obl2);
				rukaw.setText("\n" + "Приказ\n Минэконом-\n развития РФ\n"
						+ " от 30.04.2009\n" + "N 141\n" + " О защите прав\n"
						+ " юридических лиц\n" + " и ИП \n"
						+ "при осуществлении \n"
						+ "государственного контроля \n"
						+ "(ред. от 30.09.2016)\n");
				rukaw.startAnimation(anim01);
				ruk_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 141000);
				startActivity(intent);

			}
		}
		// Modes 55 and 33 open at once, with image 5525 or norm 554.
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5525);
			startActivity(intent);
		}
		if (ttx == 33) {
			Intent intent = new Intent(this, NornatiweActivity.class);
			intent.putExtra("norm", 554);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the razwet tile. In image mode 6 it fetches the link keyed "zakreplenie". The
	 * paged modes open norm 123456 (mode 8), 630 (mode 3), 636363 (mode 6) or 294000 (mode 7) on
	 * the second tap.
	 */
	private void razw() {

		if (im == 6) {
			obnowl("zakreplenie");
		}

		if (ttx == 8) {

			if (razw_s == 0) {
				razwet.setBackgroundResource(R.drawable.obl2);
				razwet.setText("\n" + "Справочник \n "
						+ "спасателя\n");
				razwet.startAnimation(anim01);
				razw_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 123456);
				startActivity(intent);

			}
		}
		if (ttx == 3) {

			if (razw_s == 0) {
				razwet.setBackgroundResource(R.drawable.obl2);
				razwet.setText("\n" + "ПРИКАЗ\n" + " ПО ОХРАНЕ ТРУДА  " + "\n"
						+ "  № 881н  " + "\n" + " от 11.12.2020 г. " + "\n"
						+ " № 782н " + "\n" + " от 16.11.2020 г. " + "\n"
						+ " О.Т. при работе на высоте");
				razwet.startAnimation(anim01);
				razw_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 630);
				startActivity(intent);
			}

		}
		if (ttx == 6) {
			if (razw_s == 0) {
				razwet.setBackgroundResource(R.drawable.obl2);
				razwet.setText("\n"
						+ " Методические рекомендации \n"
						+ " по изучению пожаров\n");
				razwet.startAnimation(anim01);
				razw_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 636363);
				startActivity(intent);
			}
		}

		if (ttx == 7) {

			if (razw_s == 0) {
				razwet.setBackgroundResource(R.drawable.obl2);
				razwet.setText("\n" + "Федеральный закон\n от 26.12.2008\n"
						+ " N 294-ФЗ\n" + " О защите прав\n" + " юридических лиц\n"
						+ " и ИП \n" + " (ред. от 09.03.2016)\n");
				razwet.startAnimation(anim01);
				razw_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 294000);
				startActivity(intent);

			}
		}
		// Mode 33 opens norm 555 on one tap. dop6 passes the same code in mode 3 after its expand
		// step.
		if (ttx == 33) {
			Intent intent = new Intent(this, NornatiweActivity.class);
			intent.putExtra("norm", 555);
			startActivity(intent);
		}
		// Image mode 5 shows image 11, mode 55 image 5511 and mode 5 image 28, each on a single
		// tap.
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 11);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5511);
			startActivity(intent);
		}
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 28);
			startActivity(intent);

		}
	}

	/**
	 * Handler for the gidro tile. In image mode 6 it fetches the link keyed "klubok", and in mode
	 * 33 one tap opens norm 8555.
	 */
	private void gid() {
		if (im == 6) {
			obnowl("klubok");
		}
		if (ttx == 33) {
			Intent intent = new Intent(this, NornatiweActivity.class);
			intent.putExtra("norm", 8555);
			startActivity(intent);
		}
		if (ttx == 3) {

			// Mode 3 expands first and then opens norm 3. Modes 8, 6 and 7 below open 1234567,
			// 3333 and 375000.
			if (gid_s == 0) {
				gidro.setBackgroundResource(R.drawable.obl2);
				gidro.setText("\n" + "ПРИКАЗ \n от 9 января 2013 г.\n № 3 \n"
						+ " Об утверждении Правил проведения "
						+ "личным составом федеральной противопожарной службы аварийно-спасательных работ при тушении пожаров "
						+ "с использованием СИЗОД в непригодной для дыхания среде\n");
				gidro.startAnimation(anim01);
				gid_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 3);
				startActivity(intent);

			}
		}

		if (ttx == 8) {
			if (gid_s == 0) {
				gidro.setBackgroundResource(R.drawable.obl2);
				gidro.setText("\nОСНОВЫ \nПОЖАРНОГО ДЕЛА \n" + "Теребнев В.В.,\n"
						+ " Артемьев Н.С.,\n" + " Шадрин К.В\n"
						+ " Москва 2006 г.\n");
				gidro.startAnimation(anim01);
				gid_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234567);
				startActivity(intent);
			}
		}
		if (ttx == 6) {
			if (gid_s == 0) {
				gidro.setBackgroundResource(R.drawable.obl2);
				gidro.setText("\n" + "Билеты РТП \n вопрос/ответ\n");
				gidro.startAnimation(anim01);
				gid_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 3333);
				startActivity(intent);
			}
		}

		if (ttx == 7) {

			if (gid_s == 0) {
				gidro.setBackgroundResource(R.drawable.obl2);
				gidro.setText("\n" + "Приказ МЧС \n" + "России от \n"
						+ "30 ноября 2016\u00a0г.\n" + " N\u00a0644\n");
				gidro.startAnimation(anim01);
				gid_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 375000);
				startActivity(intent);
			}

		}
		// The single-tap viewer branches: image 2 in image mode 5, 19 in mode 5 and 5519 in mode
		// 55.
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 2);
			startActivity(intent);

		}
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 19);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5519);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the gpc tile. In image mode 6 it fetches the link keyed "ptv". Image mode 5,
	 * mode 5 and mode 33 open immediately with image 3, image 24 and norm 624624.
	 */
	private void pena() {
		if (im == 6) {
			obnowl("ptv");
		}

		if (im == 5) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 3);
			startActivity(intent);
		}
		if (ttx == 5) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 24);
			startActivity(intent);
		}

		if (ttx == 33) {
			Intent intent = new Intent(this, NornatiweActivity.class);
			intent.putExtra("norm", 624624);
			startActivity(intent);
		}

		if (ttx == 8) {
			// Two-tap branches: mode 8 ends in norm 1234568, mode 3 in 548, mode 6 in 606060 and
			// mode 7 in 390000.
			if (pena_s == 0) {
				gpc.setBackgroundResource(R.drawable.obl2);
				gpc.setText("\n" + "Сборник задач \n"
						+ "по основам тактики \n" + "тушения пожаров\n");
				gpc.startAnimation(anim01);
				pena_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234568);
				startActivity(intent);
			}
		}

		if (ttx == 3) {

			if (pena_s == 0) {
				gpc.setBackgroundResource(R.drawable.obl2);
				gpc.setText("\n" + "ПРИКАЗ \n от 24.12.2001 \n № 548  \n"
						+ " Об Инструкции по охране труда для "
						+ "работников структурных подразделений центрального аппарата МЧС России\n");

				gpc.startAnimation(anim01);
				pena_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 548);
				startActivity(intent);

			}

		}

		if (ttx == 6) {
			if (pena_s == 0) {
				gpc.setBackgroundResource(R.drawable.obl2);
				gpc.setText("Окраска баллонов \n" + "Условные обозначения");
				gpc.startAnimation(anim01);
				pena_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 606060);
				startActivity(intent);
			}
		}
		if (ttx == 7) {

			if (pena_s == 0) {
				gpc.setBackgroundResource(R.drawable.obl2);
				gpc.setText("\n" + "Постановление \n" + "Правительства РФ\n"
						+ " от 16 сентября 2020 г. \n" + " № 1479 \n"
						+ " О противопожарном\n режиме\n ");
				gpc.startAnimation(anim01);
				pena_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 390000);
				startActivity(intent);

			}

		}
		// Mode 55 opens image 5544 on one tap.
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5544);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the kolon tile. Besides the two-tap paged branches, mode 33 and image mode 6
	 * each open a fixed web address through ACTION_VIEW. That path skips the isOnline check that
	 * obnowl makes, and it needs a browser-capable app to handle the intent.
	 */
	private void kol() {

		if (ttx == 3) {

			// Mode 3 expands and then opens norm 500123. Modes 6, 7 and 8 below open 313, 290000
			// and 111222333.
			if (kol_s == 0) {
				kolon.setBackgroundResource(R.drawable.obl2);
				kolon.setText("\n" + "Технический регламент\n"
						+ " о требованиях\nпожарной безопасности \n"
						+ " от 22.07.2008 \n" + " N 123 \n"
						+ "(ред. от 29.07.2017)\n");
				kolon.startAnimation(anim01);
				kol_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 500123);
				startActivity(intent);

			}

		}
		if (ttx == 33) {

			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://yadi.sk/d/lXpDcfJ_t846tQ?w=1"));
			startActivity(browserIntent);
		}

		if (im == 6) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://yadi.sk/d/ih6HBx2QBEmlEg?w=1"));
			startActivity(browserIntent);
		}

		if (ttx == 6) {
			if (kol_s == 0) {
				kolon.setBackgroundResource(R.drawable.obl2);
				kolon.setText("\n" + "ПСР\n"
						+ "в различных условиях\n");
				kolon.startAnimation(anim01);
				kol_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 313);
				startActivity(intent);
			}
		}

		if (ttx == 7) {

			if (kol_s == 0) {
				kolon.setBackgroundResource(R.drawable.obl2);
				kolon.setText("\n1.ПОСТАНОВЛЕНИЕ\n" + " от 12 апреля 2012г.\n"
						+ " N 290\n" + " 2.ПРИКАЗ от 17 марта 2003г.\n"
						+ " № 132 (с изм.2005г.)\n");
				kolon.startAnimation(anim01);
				kol_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 290000);
				startActivity(intent);

			}

		}
		if (ttx == 8) {
			if (kol_s == 0) {
				kolon.setBackgroundResource(R.drawable.obl2);
				kolon.setText("\n "
						+ "ПЕРВОНАЧАЛЬНАЯ ПОДГОТОВКА \n"
						+ " ПОЖАРНЫХ-СПАСАТЕЛЕЙ часть 1\n");
				kolon.startAnimation(anim01);
				kol_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 111222333);
				startActivity(intent);

			}
		}

		// Viewer codes for this tile: image 4 in image mode 5, 29 in mode 5 and 5539 in mode 55.
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 4);
			startActivity(intent);

		}
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 29);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5539);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the laf tile. Paged branches end in norm 60 (mode 3), 3535 (mode 6), 10003 (mode
	 * 7) or 111222334 (mode 8). Image mode 5, mode 5 and mode 55 open images 6, 20 and 5520 on one
	 * tap.
	 */
	private void lafet() {

		if (ttx == 3) {

			if (lafet_s == 0) {
				laf.setBackgroundResource(R.drawable.obl2);
				laf.setText("\nФЕДЕРАЛЬНЫЙ ЗАКОН\n"
						+ " О гражданской обороне\n" + " изм от 30.12.2015");
				laf.startAnimation(anim01);
				lafet_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 60);
				startActivity(intent);
			}
		}
		if (ttx == 6) {
			if (lafet_s == 0) {
				laf.setBackgroundResource(R.drawable.obl2);
				laf.setText("\nМЕТОДИЧЕСКИЕ РЕКОМЕНДАЦИИ\n"
						+ " ПО ОРГАНИЗАЦИИ И ПРОВЕДЕНИЮ\n"
						+ " ЗАНЯТИЙ С ЛИЧНЫМ СОСТАВОМ \n"
						+ "ГАЗОДЫМОЗАЩИТНОИ  СЛУЖБЫ \n"
						+ "ФПС\n");
				laf.startAnimation(anim01);
				lafet_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 3535);
				startActivity(intent);
			}
		}

		if (ttx == 7) {

			// Page 4 labels only seven tiles, and laf is the last of them, so in mode 7 this is
			// the final tile with a two-tap branch.
			if (lafet_s == 0) {
				laf.setBackgroundResource(R.drawable.obl2);
				laf.setText("\n"
						+ " ГИМС \n "
						+ "ОСНОВНЫЕ ПРИКАЗЫ \n"
						+ "№251 \n№193 \n№532 \n№820 \n№500 \n№501 \n");
				laf.startAnimation(anim01);
				lafet_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 10003);
				startActivity(intent);

			}

		}
		if (ttx == 8) {
			if (lafet_s == 0) {
				laf.setBackgroundResource(R.drawable.obl2);
				laf.setText("\n"
						+ " ПЕРВОНАЧАЛЬНАЯ ПОДГОТОВКА \n"
						+ " ПОЖАРНЫХ-СПАСАТЕЛЕЙ часть 2 \n");
				laf.startAnimation(anim01);
				lafet_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 111222334);
				startActivity(intent);

			}
		}

		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 6);
			startActivity(intent);

		}

		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 20);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5520);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the lectn tile. It has no branch for mode 7, so on page 4, where wibor leaves
	 * this tile blank, a tap does nothing.
	 */
	private void lect() {

		if (ttx == 3) {

			// Second taps open norm 9000 in mode 3, 3737 in mode 6 and 6363 in mode 8.
			if (lect_s == 0) {
				lectn.setBackgroundResource(R.drawable.obl2);
				lectn.setText("\n" + "ФЕДЕРАЛЬНЫЙ ЗАКОН №69 \n"
						+ " \"О пожарной безопасности \n"
						+ " от 21.12.1994г. \n" + "(ред. от 29.07.2017)");
				lectn.startAnimation(anim01);
				lect_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 9000);
				startActivity(intent);

			}
		}
		if (ttx == 6) {
			if (lect_s == 0) {
				lectn.setBackgroundResource(R.drawable.obl2);
				lectn.setText("\n НАСТАВЛЕНИЕ\n ПО ПСП \n"
						+ " определения,\n термины \n ");
				lectn.startAnimation(anim01);
				lect_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 3737);
				startActivity(intent);
			}
		}
		if (ttx == 8) {
			if (lect_s == 0) {
				lectn.setBackgroundResource(R.drawable.obl2);
				lectn.setText("\n" + "Справочник \n"
						+ "РТП част 1\n Иванников\n");
				lectn.startAnimation(anim01);
				lect_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 6363);
				startActivity(intent);

			}
		}

		// Single-tap viewers: image 22 in mode 5, 7 in image mode 5 and 5522 in mode 55.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 22);
			startActivity(intent);

		}
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 7);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5522);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the sw tile. Like lectn, it has no mode 7 branch, so taps on the blank tile of
	 * page 4 are ignored.
	 */
	private void sw() {

		if (ttx == 3) {

			// Second taps open norm 484484 in mode 3, 3838 in mode 6 and 6364 in mode 8.
			if (sw_s == 0) {
				sw.setBackgroundResource(R.drawable.obl2);
				sw.setText("\n" + "ПРИКАЗ\n" + "от 31 октября\n" + " 2018 г.\n"
						+ " N 484\n" + " УСТАВ\n"
						+ "ВНУТРЕННЕЙ СЛУЖБЫ ВГСО ");
				sw.startAnimation(anim01);
				sw_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 484484);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (sw_s == 0) {
				sw.setBackgroundResource(R.drawable.obl2);
				sw.setText("\n"
						+ " Методические рекомендации\n"
						+ " по пожарно-строевой\n"
						+ " подготовке\n ");
				sw.startAnimation(anim01);
				sw_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 3838);
				startActivity(intent);
			}
		}
		if (ttx == 8) {
			if (sw_s == 0) {
				sw.setBackgroundResource(R.drawable.obl2);
				sw.setText("\n" + "Справочник \n"
						+ "РТП часть 2\n Иванников\n");
				sw.startAnimation(anim01);
				sw_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 6364);
				startActivity(intent);

			}

		}

		// Single-tap viewers: image 23 in mode 5, 5523 in mode 55 and 17 in image mode 5. Image
		// mode 5 gives sw no picture, but the tap still opens the viewer.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 23);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5523);
			startActivity(intent);
		}
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 17);
			startActivity(intent);

		}

	}

	/**
	 * Handler for the ws tile. The mode 8 branch comes after the viewer branches, and that order
	 * has no effect because only one mode value can match.
	 */
	private void ws() {

		if (ttx == 3) {

			// Second taps open norm 220099 in mode 3, 3939 in mode 6 and 788778 in mode 8.
			if (ws_s == 0) {
				ws.setBackgroundResource(R.drawable.obl2);
				ws.setText("\n" + " Приказ \n" + " № 472 \n"
						+ " Об утверждении \n" + " Порядка подготовки\n"
						+ "личного состава \n" + " пожарной охраны \n");
				ws.startAnimation(anim01);
				ws_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 220099);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (ws_s == 0) {
				ws.setBackgroundResource(R.drawable.obl2);
				ws.setText("\n" + "ИНСТРУКЦИЯ\n"
						+ "ПО ЭКСПЛУАТАЦИИ\n" + "ПОЖАРНЫХ РУКАВОВ\n"
						+ "В ПОДРАЗДЕЛЕНИЯХ ГОСУДАРСТВЕННОЙ \n"
						+ "ПРОТИВОПОЖАРНОЙ СЛУЖБЫ\n ");
				ws.startAnimation(anim01);
				ws_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 3939);
				startActivity(intent);
			}
		}

		// Single-tap viewers: image 27 in mode 5, 18 in image mode 5 and 5518 in mode 55.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 27);
			startActivity(intent);

		}

		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 18);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5518);
			startActivity(intent);
		}

		if (ttx == 8) {
			if (ws_s == 0) {
				ws.setBackgroundResource(R.drawable.obl2);
				ws.setText("\n" + "Управление \n" + "силами и \n"+"средствами"
						+ "\n");
				ws.startAnimation(anim01);
				ws_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 788778);
				startActivity(intent);
			}
		}

	}

	/**
	 * Handler for the perehod tile. Second taps open norm 520520 in mode 3, 1234561 in mode 6 and
	 * 888000 in mode 8. There is no mode 7 branch, so the tile does nothing on page 4.
	 */
	private void pereh() {
		if (ttx == 3) {

			if (pereh_s == 0) {
				perehod.setBackgroundResource(R.drawable.obl2);
				perehod.setText("приказ\n №520 *ВГСО* \n от 11.12.2020 \n"
						+ "  НОРМЫ И ПРАВИЛА В\n ОБЛАСТИ ПРОМЫШЛЕННОЙ "
						+ "БЕЗОПАСНОСТИ (горные работы)");

				perehod.startAnimation(anim01);
				pereh_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 520520);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (pereh_s == 0) {
				perehod.setBackgroundResource(R.drawable.obl2);
				perehod.setText("\n методические \n"
						+ "рекомендации \n" + "по аэромобильной\n группе\n");
				perehod.startAnimation(anim01);
				pereh_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234561);
				startActivity(intent);
			}
		}

		// Single-tap viewers: image 26 in mode 5, 5526 in mode 55 and 10 in image mode 5.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 26);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5526);
			startActivity(intent);
		}

		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 10);
			startActivity(intent);

		}

		if (ttx == 8) {
			if (pereh_s == 0) {
				perehod.setBackgroundResource(R.drawable.obl2);
				perehod.setText(" ЭНЦИКЛОПЕДИЧЕСКИЙ \n СЛОВАРЬ \n МЧС \n");
				perehod.startAnimation(anim01);
				pereh_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 888000);
				startActivity(intent);
			}
		}
	}

	/**
	 * Handler for the ognetus tile. Second taps open norm 444888 in mode 3, 313000 in mode 6 and
	 * 444333 in mode 8.
	 */
	private void ognet() {
		if (ttx == 3) {

			if (ognet_s == 0) {
				ognetus.setBackgroundResource(R.drawable.obl2);
				ognetus.setText("\n Нормативы \n по физической\n подготовке \n"
						+ " приказ № 153");
				ognetus.startAnimation(anim01);
				ognet_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 444888);
				startActivity(intent);

			}
		}
		if (ttx == 6) {
			if (ognet_s == 0) {
				ognetus.setBackgroundResource(R.drawable.obl2);
				ognetus.setText("\n" + "Приказ\n "
						+ "(Минприроды России) \n" + "от 8 июля 2014\n"
						+ "N 313 \n" + "Об утверждении Правил \n"
						+ "тушения лесных пожаров\n"
						+ "(ред.от 16.02.2017 \n" + ")");
				ognetus.startAnimation(anim01);
				ognet_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 313000);
				startActivity(intent);
			}
		}
		// Single-tap viewers: image 29 in mode 5, 9 in image mode 5 and 5529 in mode 55.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 29);
			startActivity(intent);

		}

		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 9);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5529);
			startActivity(intent);
		}

		if (ttx == 8) {
			if (ognet_s == 0) {
				ognetus.setBackgroundResource(R.drawable.obl2);
				ognetus.setText("\n" + "Радиационная и \n "
						+ "химическая защита\n " + "населения \n");
				ognetus.startAnimation(anim01);
				ognet_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 444333);
				startActivity(intent);
			}
		}

	}

	/**
	 * Handler for the werevka tile. Second taps open norm 44440000 in mode 3, 4444 in mode 6 and
	 * 998877 in mode 8.
	 */
	private void wer() {
		if (ttx == 3) {

			if (wer_s == 0) {
				werevka.setBackgroundResource(R.drawable.obl2);
				werevka.setText("\n Приказ МЧС РФ \n" + " 25.10.2017"
						+ " \n N 467 \n"
						+ " Об утверждении Положения \n"
						+ " о пожарно-спасательных \n  гарнизонах \n");
				werevka.startAnimation(anim01);
				wer_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 44440000);
				startActivity(intent);

			}
		}
		if (ttx == 6) {
			if (wer_s == 0) {
				werevka.setBackgroundResource(R.drawable.obl2);
				werevka.setText("\n" + " Методические рекомендации \n"
						+ " по составлению планов\n" + " тушения пожаров и\n"
						+ " карточек тушения \n" + "пожаров от \n"
						+ "27 февраля 2013 года\n");
				werevka.startAnimation(anim01);
				wer_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 4444);
				startActivity(intent);
			}
		}
		// Single-tap viewers: image 24 in mode 5, 14 in image mode 5 and 5555 in mode 55.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 24);
			startActivity(intent);

		}
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 14);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5555);
			startActivity(intent);
		}

		if (ttx == 8) {
			if (wer_s == 0) {
				werevka.setBackgroundResource(R.drawable.obl2);
				werevka.setText("\n" + " ТУШЕНИИ ПОЖАРОВ \n"
						+ " И ПРОВЕДЕНИЕ АСР \n" + " В РАЗЛИЧНЫХ УСЛОВИЯХ");
				werevka.startAnimation(anim01);
				wer_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 998877);
				startActivity(intent);
			}
		}

	}

	/**
	 * Handler for the zag tile. Second taps open norm 33330000 in mode 3, 2424 in mode 6 and
	 * 77887766 in mode 8.
	 */
	private void zagim() {
		if (ttx == 3) {

			if (zagim_s == 0) {
				zag.setBackgroundResource(R.drawable.obl2);
				zag.setText("\n" + " Приказ №92 \n"
						+ " Об утверждении \n" + "Порядка присвоения\n"
						+ " квалификационных званий");
				zag.startAnimation(anim01);
				zagim_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 33330000);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (zagim_s == 0) {
				zag.setBackgroundResource(R.drawable.obl2);
				zag.setText("\nМЕТОДИЧЕСКИЕ РЕКОМЕНДАЦИИ \n"
						+ " ПО ПРОВЕРКЕ И ИСПЫТАНИЮ \n"
						+ " ИСТОЧНИКОВ ПРОТИВОПОЖАРНОГО\n"
						+ " ВОДОСНАБЖЕНИЯ ");
				zag.startAnimation(anim01);
				zagim_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 2424);
				startActivity(intent);
			}
		}
		// Single-tap viewers: image 19 in mode 5, 16 in image mode 5 and 55505 in mode 55.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 19);
			startActivity(intent);

		}
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 16);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 55505);
			startActivity(intent);
		}

		if (ttx == 8) {
			if (zagim_s == 0) {
				zag.setBackgroundResource(R.drawable.obl2);
				zag.setText("\n Коды и классификация \n опасных грузов\n");
				zag.startAnimation(anim01);
				zagim_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 77887766);
				startActivity(intent);
			}
		}

	}

	/**
	 * Handler for the nogn tile. Second taps open norm 33290000 in mode 3, 1234562 in mode 6 and
	 * 9988 in mode 8.
	 */
	private void nog() {
		if (ttx == 3) {

			if (nog_s == 0) {
				nogn.setBackgroundResource(R.drawable.obl2);
				nogn.setText("\n Приказ № 329 \n" + " Критерии ЧС");
				nogn.startAnimation(anim01);
				nog_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 33290000);
				startActivity(intent);

			}
		}
		if (ttx == 6) {
			if (nog_s == 0) {
				nogn.setBackgroundResource(R.drawable.obl2);
				nogn.setText("\nМЕТОДИЧЕСКИЕ \n" + "РЕКОМЕНДАЦИИ\n"
						+ "по планированию,\n "
						+ "организации и\n "
						+ "обеспечению связи\n "
						+ "в МЧС России\n");
				nogn.startAnimation(anim01);
				nog_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234562);
				startActivity(intent);
			}
		}
		if (ttx == 8) {
			if (nog_s == 0) {
				nogn.setBackgroundResource(R.drawable.obl2);
				nogn.setText("\n  Схемы развертывания ПА \n");
				nogn.startAnimation(anim01);
				nog_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 9988);
				startActivity(intent);
			}
		}
		// Single-tap viewers: image 28 in mode 5, 8 in image mode 5 and 555522 in mode 55.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 28);
			startActivity(intent);

		}

		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 8);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 555522);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the zader tile. It has no mode 8 or mode 7 branch, so on pages 3 and 4, where
	 * wibor leaves it blank, taps do nothing.
	 */
	private void zader() {
		if (ttx == 3) {

			// Second taps open norm 141141 in mode 3 and 7777 in mode 6.
			if (zader_s == 0) {
				zader.setBackgroundResource(R.drawable.obl2);
				zader.setText("\n ФЗ № 141 \n О СЛУЖБЕ\n"
						+ "В ФПС ГПС \n от 23.05.2016\n");
				zader.startAnimation(anim01);
				zader_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 141141);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (zader_s == 0) {
				zader.setBackgroundResource(R.drawable.obl2);
				zader.setText("\nПервая \n помощь \n пострадавшим\n");
				zader.startAnimation(anim01);
				zader_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 7777);
				startActivity(intent);
			}
		}
		// Single-tap viewers: image 25 in mode 5, 15 in image mode 5 and 5550 in mode 55.
		if (ttx == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 25);
			startActivity(intent);

		}

		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 15);
			startActivity(intent);

		}
		if (ttx == 55) {
			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 5550);
			startActivity(intent);
		}

	}

	/**
	 * Handler for the botinki tile. It reacts only in modes 3 and 6, with a two-tap open of norm
	 * 151151 or 2222, and in image mode 5, where it opens image 1. In every other mode a tap is
	 * ignored.
	 */
	private void bot() {
		if (ttx == 3) {

			if (bot_s == 0) {
				botinki.setBackgroundResource(R.drawable.obl2);
				botinki.setText("\n  Федеральный закон\n № 151\n"
						+ " от 22.08.1995 \n"
						+ "(ред. от 18.07.2017 )\n"
						+ "\"Об аварийно-спасательных службах и статусе спасателей\n");
				botinki.startAnimation(anim01);
				bot_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 151151);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (bot_s == 0) {
				botinki.setBackgroundResource(R.drawable.obl2);
				botinki.setText("\n  ТРЕБОВАНИЯ \n" + "ПОЖАРНОЙ\n"
						+ " БЕЗОПАСНОСТИ\n " + "К ПЛАНАМ \n" + "ЭВАКУАЦИИ\n"
						+ " \n");
				botinki.startAnimation(anim01);
				bot_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 2222);
				startActivity(intent);
			}
		}
		if (im == 5) {

			Intent intent = new Intent(this, PTVwindowActimity.class);
			intent.putExtra("image", 1);
			startActivity(intent);

		}
	}

	/**
	 * Handler for the dop tile. It reacts only in modes 3 and 6, opening norm 1234563 or 10002 on
	 * the second tap; on pages 3 and 4 the tile is blank and taps are ignored.
	 */
	private void dop() {

		if (ttx == 3) {

			if (dop_s == 0) {
				dop.setBackgroundResource(R.drawable.obl2);
				dop.setText("\n  Федеральный закон \n" + "от 6 мая 2011 г.\n"
						+ " N 100-ФЗ\n" + "(ред.от 22.02.2017 )\n"
						+ "О добровольной\n пожарной охране\n");
				dop.startAnimation(anim01);
				dop_s = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234563);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (dop_s == 0) {
				dop.setBackgroundResource(R.drawable.obl2);
				dop.setText("\n" + "ВОДНЫЙ КОДЕКС\n"
						+ " РОССИЙСКОЙ ФЕДЕРАЦИИ\n"
						+ "(ред. 28.11.2015г) \n");
				dop.startAnimation(anim01);
				dop_s = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 10002);
				startActivity(intent);
			}

		}

	}

	/**
	 * Handler for the dop2 tile. It reacts only in modes 3 and 6, opening norm 1234564 or 22220000
	 * on the second tap.
	 */
	private void dop2() {

		if (ttx == 3) {

			if (dop_s2 == 0) {
				dop2.setBackgroundResource(R.drawable.obl2);
				dop2.setText("\n Приказ № 204 \n О техническом \n"
						+ "обслуживании, \n ремонте и хранении \n средств \n"
						+ "индивидуальной \n защиты органов \n дыхания и зрения \n");
				dop2.startAnimation(anim01);
				dop_s2 = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234564);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (dop_s2 == 0) {
				dop2.setBackgroundResource(R.drawable.obl2);
				dop2.setText("\n  ликвидации последствий\n дорожно-транспортных\n происшествий\n");
				dop2.startAnimation(anim01);
				dop_s2 = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 22220000);
				startActivity(intent);
			}

		}

	}
	
	/**
	 * Handler for the dop3 tile. It reacts only in modes 3 and 6, opening norm 1234565 or 55550000
	 * on the second tap.
	 */
	private void dop3() {

		if (ttx == 3) {

			if (dop_s3 == 0) {
				dop3.setBackgroundResource(R.drawable.obl2);
				dop3.setText("\n ФЗ от 21.12.1994\n № 68 \n"
						+ "О защите населения \nи территорий от\n чрезвычайных\n"
						+ "ситуаций природного \nи техногенного характера\n");
				dop3.startAnimation(anim01);
				dop_s3 = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234565);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (dop_s3 == 0) {
				dop3.setBackgroundResource(R.drawable.obl2);
				dop3.setText("\n АЛГОРИТМ \n проверки подразделений\n главных управлений МЧС\n");
				dop3.startAnimation(anim01);
				dop_s3 = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 55550000);
				startActivity(intent);
			}

		}

	}
	
	/**
	 * Handler for the dop4 tile. Mode 6 is checked before mode 3 here, and since only one can
	 * match the order does not matter. The second tap opens norm 77770000 or 777633.
	 */
	private void dop4() {

		if (ttx == 6) {
			if (dop_s4 == 0) {
				dop4.setBackgroundResource(R.drawable.obl2);
				dop4.setText("\n РУКОВОДСТВО\n" + "ПО ТУШЕНИЮ НЕФТИ И НЕФТЕПРОДУКТОВ\n"
						+ "В РЕЗЕРВУАРАХ И РЕЗЕРВУАРНЫХ ПАРКАХ\n");
				dop4.startAnimation(anim01);
				dop_s4 = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 77770000);
				startActivity(intent);
			}

		}

		if (ttx == 3) {

			if (dop_s4 == 0) {
				dop4.setBackgroundResource(R.drawable.obl2);
				dop4.setText("\n Приказ \n от 26.12.18 \n № 633 \n ПО РАДИОСВЯЗИ ");
				dop4.startAnimation(anim01);
				dop_s4 = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 777633);
				startActivity(intent);

			}
		}

	}
	
	/**
	 * Handler for the dop5 tile. Mode 6 leads to norm 1234566 and mode 3 to norm 251251, each
	 * after the expand step.
	 */
	private void dop5() {

		if (ttx == 6) {
			if (dop_s5 == 0) {
				dop5.setBackgroundResource(R.drawable.obl2);
				dop5.setText("\n ОРГАНИЗАЦИОННО-МЕТОДИЧЕСКИЕ\n УКАЗАНИЯ\n"
						+ "по тактической подготовке \n начальствующего состава \n ФПС МЧС России\n");
				dop5.startAnimation(anim01);
				dop_s5 = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 1234566);
				startActivity(intent);
			}

		}

		if (ttx == 3) {

			if (dop_s5 == 0) {
				dop5.setBackgroundResource(R.drawable.obl2);
				dop5.setText("\n ПРИКАЗ № 251 \n от 9.06.2017 г\n УСТАВ \n ВОЕНИЗИРОВАННОЙ \n ГОРНОСПАСАТЕЛЬНОЙ \n ЧАСТИ \n");
				dop5.startAnimation(anim01);
				dop_s5 = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 251251);
				startActivity(intent);

			}
		}

	}
	
	/**
	 * Handler for the dop6 tile. Mode 3 opens norm 555, the same code razw sends in mode 33, and
	 * mode 6 opens 11223344.
	 */
	private void dop6() {

		if (ttx == 3) {

			if (dop_s6 == 0) {
				dop6.setBackgroundResource(R.drawable.obl2);
				dop6.setText("\n ПРИКАЗ\n от 01.10.2020 г.\n N 737 \n МАТЕРИАЛЬНО-ТЕХНИЧЕСКОЕ ОБЕСПЕЧЕНИЕ \n");
				dop6.startAnimation(anim01);
				dop_s6 = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 555);
				startActivity(intent);

			}
		}

		if (ttx == 6) {
			if (dop_s6 == 0) {
				dop6.setBackgroundResource(R.drawable.obl2);
				dop6.setText("\n НАСТАВЛЕНИЕ\nПО ОРГАНИЗАЦИИ УПРАВЛЕНИЯ И ОПЕРАТИВНОГО\n (ЭКСТРЕННОГО) РЕАГИРОВАНИЯ ПРИ ЛИКВИДАЦИИ ЧС\n");
				dop6.startAnimation(anim01);
				dop_s6 = 1;
			} else {
				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 11223344);
				startActivity(intent);

			}
		}

	}


	/**
	 * Handler for the dop7 tile. Only mode 3 has a branch, with norm 336 on the second tap, so on
	 * page 1, where wibor leaves dop7 blank, taps are ignored.
	 */
	private void dop7() {


		if (ttx == 3) {

			if (dop_s7 == 0) {
				dop7.setBackgroundResource(R.drawable.obl2);
				dop7.setText("\n ПРИКАЗ\n от 10 августа 2017 г.\n(в ред. 15.01.2020 N 12)\n N 336 \n ОБ УТВЕРЖДЕНИИ ПРАВИЛ\nНОШЕНИЯ ФОРМЕННОЙ ОДЕЖДЫ \n СОТРУДНИКАМИ ФПС ГПС \n");
				dop7.startAnimation(anim01);
				dop_s7 = 1;
			} else {

				Intent intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 336);
				startActivity(intent);

			}
		}

	}

	/**
	 * Rebuilds the screen for page g, where 1 to 4 correspond to list modes 6, 3, 8 and 7. It is
	 * called by next, by prew and by onWindowFocusChanged.
	 */
	private void wibor(int g) {
		wi = g;
		// sbros must run first because each page writes only its own tiles. Without it, tiles a
		// page skips would keep the previous page's labels. Example: going from page 2, which
		// labels all 24 tiles, to page 4 writes 7 tiles and leaves 17 blank.
		sbros();
		// Returns to the top so the new page is shown from its first tile.
		mscrollView.fullScroll(ScrollView.FOCUS_UP);
		// Clears the flags so a tile expanded on the old page needs a first tap again on the new
		// one.
		stvol_s = 0;
		ruk_s = 0;
		razw_s = 0;
		gid_s = 0;
		pena_s = 0;
		kol_s = 0;
		lafet_s = 0;
		lect_s = 0;
		sw_s = 0;
		ws_s = 0;
		pereh_s = 0;
		ognet_s = 0;
		wer_s = 0;
		zagim_s = 0;
		nog_s = 0;
		zader_s = 0;
		bot_s = 0;
		dop_s = 0;
		dop_s2 = 0;
		dop_s3 = 0;
		dop_s4 = 0;
		dop_s5 = 0;
		dop_s6 = 0;
		dop_s7 = 0;

		// Page 1 sets list mode 6 and labels 23 tiles; dop7 stays blank.
		if (g == 1) {
			ttx = 6;
			textView2.setText("ДОКУМЕНТЫ");
			st.setBackgroundResource(R.drawable.toprec);
			st.setText("ОБЯЗАННОСТИ");
			rukaw.setBackgroundResource(R.drawable.toprec);
			rukaw.setText("ИСПЫТАНИЯ ПТВ");
			razwet.setBackgroundResource(R.drawable.toprec);
			razwet.setText("Изучение пожаров");
			gidro.setBackgroundResource(R.drawable.toprec);
			gidro.setText("Билеты РТП");
			gpc.setBackgroundResource(R.drawable.toprec);
			gpc.setText("Окраска баллонов \nУсловные обозначения");
			kolon.setBackgroundResource(R.drawable.toprec);
			kolon.setText("ПСР\n в различных условиях");
			laf.setBackgroundResource(R.drawable.toprec);
			laf.setText("РЕКОМЕНДАЦИИ ПО ГДЗС");
			lectn.setBackgroundResource(R.drawable.toprec);
			lectn.setText("НАСТАВЛЕНИЕ ПО ПСП");
			sw.setBackgroundResource(R.drawable.toprec);
			sw.setText("РЕКОМЕНДАЦИИ ПО ПСП");
			ws.setBackgroundResource(R.drawable.toprec);
			ws.setText("ЭКСПЛУАТАЦИЯ\n РУКАВОВ");
			perehod.setBackgroundResource(R.drawable.toprec);
			perehod.setText(" аэромобильная группа");
			ognetus.setBackgroundResource(R.drawable.toprec);
			ognetus.setText(" Правила тушения лесных пожаров ");
			werevka.setBackgroundResource(R.drawable.toprec);
			werevka.setText("Планы\nКарточки");
			zag.setBackgroundResource(R.drawable.toprec);
			zag.setText("ПРОТИВОПОЖАРНОЕ\nВОДОСНАБЖЕНИЕ");
			nogn.setBackgroundResource(R.drawable.toprec);
			nogn.setText("Мет.рекомендации\n по связи");
			zader.setBackgroundResource(R.drawable.toprec);
			zader.setText("Первая  \n помощь \n пострадавшим");
			botinki.setText("Планы эвакуации");
			botinki.setBackgroundResource(R.drawable.toprec);
			dop.setText("Водный кодекс\n" + "Российской Федерации");
			dop.setBackgroundResource(R.drawable.toprec);
			dop2.setText("ликвидации последствий ДТП");
			dop2.setBackgroundResource(R.drawable.toprec);
			dop3.setText("проверка подразделений МЧС");
			dop3.setBackgroundResource(R.drawable.toprec);
			dop4.setText("ТУШЕНИЕ НЕФТИ\n И НЕФТЕПРОДУКТОВ");
			dop4.setBackgroundResource(R.drawable.toprec);
			dop5.setText("Подготовка нач.состава\n ФПС МЧС");
			dop5.setBackgroundResource(R.drawable.toprec);
			dop6.setText("НАСТАВЛЕНИЕ\nПО ОРГАНИЗАЦИИ УПРАВЛЕНИЯ \n ПРИ ЛИКВИДАЦИИ ЧС");
			dop6.setBackgroundResource(R.drawable.toprec);

		}

		// Page 2 sets list mode 3 and labels all 24 tiles, the only page that does.
		if (g == 2) {
			ttx = 3;
			textView2.setText("ПРИКАЗЫ");
			st.setBackgroundResource(R.drawable.toprec);
			st.setText(" № 444 от 16.10.2017 ");
			rukaw.setBackgroundResource(R.drawable.toprec);
			rukaw.setText(" № 452 от 20.10.2017");
			razwet.setBackgroundResource(R.drawable.toprec);
			razwet.setText("881н от 11.12.2020 ");
			gidro.setBackgroundResource(R.drawable.toprec);
			gidro.setText(" № 3 от 9.01.13");
			gpc.setBackgroundResource(R.drawable.toprec);
			gpc.setText(" № 548 от 24.12.01");
			kolon.setBackgroundResource(R.drawable.toprec);
			kolon.setText(" № 123 ФЗ 29.07.08");
			laf.setBackgroundResource(R.drawable.toprec);
			laf.setText("ФЗ о Гр.Обороне");
			lectn.setBackgroundResource(R.drawable.toprec);
			lectn.setText(" № 69 ФЗ 21.12.94");
			sw.setBackgroundResource(R.drawable.toprec);
			sw.setText(" № 484  *ВГСО* 31.10.16");
			ws.setBackgroundResource(R.drawable.toprec);
			ws.setText("   № 472 от 26.10.17");
			perehod.setBackgroundResource(R.drawable.toprec);
			perehod.setText("520 *ВГСО* 11.12.2020 ");
			ognetus.setBackgroundResource(R.drawable.toprec);
			ognetus.setText(" № 153 от 31.03.11");
			werevka.setBackgroundResource(R.drawable.toprec);
			werevka.setText(" № 467 от 25.10.17");
			zag.setBackgroundResource(R.drawable.toprec);
			zag.setText(" № 92 от 18.02.13");
			nogn.setBackgroundResource(R.drawable.toprec);
			nogn.setText(" № 329 от 08.07.04");
			zader.setBackgroundResource(R.drawable.toprec);
			zader.setText(" № 141 ФЗ 23.05.16");
			botinki.setBackgroundResource(R.drawable.toprec);
			botinki.setText(" № 151 ФЗ 22.08.95");
			dop.setText(" № 100 ФЗ 22.02.17");
			dop.setBackgroundResource(R.drawable.toprec);
			dop2.setText(" № 204 от 21.04.16");
			dop2.setBackgroundResource(R.drawable.toprec);
			dop3.setText(" № 68 ФЗ 21.12.94");
			dop3.setBackgroundResource(R.drawable.toprec);
			dop4.setText(" № 633 26.12.18");
			dop4.setBackgroundResource(R.drawable.toprec);
			dop5.setText(" № 251 *ВГСО* 9.06.17");
			dop5.setBackgroundResource(R.drawable.toprec);
			dop6.setText("№ 737 от 01.10.2020");
			dop6.setBackgroundResource(R.drawable.toprec);
			dop7.setText("№ 336 от 10.08.2017");
			dop7.setBackgroundResource(R.drawable.toprec);

		}
		// Page 3 sets list mode 8 and labels the fifteen tiles from st to nogn; zader, botinki and
		// the seven dop tiles stay blank.
		if (g == 3) {
			ttx = 8;
			textView2.setText("КНИГИ");
			st.setBackgroundResource(R.drawable.toprec);
			st.setText("  Пожарная \n тактика\n  полный текст");
			rukaw.setBackgroundResource(R.drawable.toprec);
			rukaw.setText("Гидравлический \n инструмент");
			razwet.setBackgroundResource(R.drawable.toprec);
			razwet.setText("Справочник спасателя");
			gidro.setBackgroundResource(R.drawable.toprec);
			gidro.setText("ОСНОВЫ ПОЖАРНОГО ДЕЛА");
			gpc.setBackgroundResource(R.drawable.toprec);
			gpc.setText("Сборник задач");
			kolon.setBackgroundResource(R.drawable.toprec);
			kolon.setText("ПЕРВОНАЧАЛЬНАЯ ПОДГОТОВКА \n  часть 1");
			laf.setBackgroundResource(R.drawable.toprec);
			laf.setText("ПЕРВОНАЧАЛЬНАЯ ПОДГОТОВКА \n  часть 2");
			lectn.setBackgroundResource(R.drawable.toprec);
			lectn.setText("Справочник \n РТП часть 1");
			sw.setBackgroundResource(R.drawable.toprec);
			sw.setText("Справочник \n РТП часть 2");
			ws.setBackgroundResource(R.drawable.toprec);
			ws.setText("Управление\nсилами и средствами");
			perehod.setBackgroundResource(R.drawable.toprec);
			perehod.setText(" ЭНЦИКЛОПЕДИЧЕСКИЙ \n СЛОВАРЬ МЧС ");
			ognetus.setBackgroundResource(R.drawable.toprec);
			ognetus.setText(" Радиационная и\n хим.защита");
			werevka.setBackgroundResource(R.drawable.toprec);
			werevka.setText(" Тушение пожаров\n в различных условиях");
			zag.setBackgroundResource(R.drawable.toprec);
			zag.setText(" Коды \n опасных грузов");
			nogn.setBackgroundResource(R.drawable.toprec);
			nogn.setText(" Схемы ");
		}
		// Page 4 sets list mode 7 and labels seven tiles, from st to laf. A g outside 1 to 4 would
		// change neither ttx nor any label, but next and prew never pass one.
		if (g == 4) {
			ttx = 7;
			textView2.setText("ГПН / ГИМС");
			st.setBackgroundResource(R.drawable.toprec);
			st.setText("ФЗ № 123");
			rukaw.setBackgroundResource(R.drawable.toprec);
			rukaw.setText("ПРИКАЗ № 141");
			razwet.setBackgroundResource(R.drawable.toprec);
			razwet.setText("ФЗ № 294");
			gidro.setBackgroundResource(R.drawable.toprec);
			gidro.setText("ПРИКАЗ № 644");
			gpc.setBackgroundResource(R.drawable.toprec);
			gpc.setText("ПП РФ № 1479");
			kolon.setBackgroundResource(R.drawable.toprec);
			kolon.setText("Приказ\n № 290 + № 132");
			laf.setBackgroundResource(R.drawable.toprec);
			laf.setText("ГИМС");
		}

	}

	/**
	 * Gives every tile except the header the otstup background and empty text. Visibility is left
	 * alone, so a tile that image mode 6 hid stays hidden.
	 */
	private void sbros() {
		st.setBackgroundResource(R.drawable.otstup);
		st.setText("");
		rukaw.setBackgroundResource(R.drawable.otstup);
		rukaw.setText("");
		razwet.setBackgroundResource(R.drawable.otstup);
		razwet.setText("");
		gidro.setBackgroundResource(R.drawable.otstup);
		gidro.setText("");
		gpc.setBackgroundResource(R.drawable.otstup);
		gpc.setText("");
		kolon.setBackgroundResource(R.drawable.otstup);
		kolon.setText("");
		laf.setBackgroundResource(R.drawable.otstup);
		laf.setText("");
		lectn.setBackgroundResource(R.drawable.otstup);
		lectn.setText("");
		sw.setBackgroundResource(R.drawable.otstup);
		sw.setText("");
		ws.setBackgroundResource(R.drawable.otstup);
		ws.setText("");
		perehod.setBackgroundResource(R.drawable.otstup);
		perehod.setText("");
		ognetus.setBackgroundResource(R.drawable.otstup);
		ognetus.setText("");
		werevka.setBackgroundResource(R.drawable.otstup);
		werevka.setText("");
		zag.setBackgroundResource(R.drawable.otstup);
		zag.setText("");
		nogn.setBackgroundResource(R.drawable.otstup);
		nogn.setText("");
		zader.setBackgroundResource(R.drawable.otstup);
		zader.setText("");
		botinki.setBackgroundResource(R.drawable.otstup);
		botinki.setText("");
		dop.setText("");
		dop.setBackgroundResource(R.drawable.otstup);
		dop2.setText("");
		dop2.setBackgroundResource(R.drawable.otstup);
		dop3.setText("");
		dop3.setBackgroundResource(R.drawable.otstup);
		dop4.setText("");
		dop4.setBackgroundResource(R.drawable.otstup);
		dop5.setText("");
		dop5.setBackgroundResource(R.drawable.otstup);
		dop6.setText("");
		dop6.setBackgroundResource(R.drawable.otstup);
		dop7.setText("");
		dop7.setBackgroundResource(R.drawable.otstup);
	}

	/**
	 * Wraps the bitmap in a RoundedBitmapDrawable and makes it the tile's background, replacing
	 * any drawable set earlier. The tile's text stays drawn on top.
	 */
	private void CircleImage(TextView iwview, Bitmap bitmap) {
		RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(
				getResources(), bitmap);
		// The radius is a fixed 50 in the drawable's pixel units, independent of bitmap size, so
		// only a bitmap about 100 pixels across comes out as a circle.
		dr.setCornerRadius(50.0f);
		iwview.setBackground(dr);

	}

	/**
	 * Looks up the link stored under ssylka and opens it. The header blinks while the lookup runs
	 * and is restored when it ends, whatever the outcome.
	 */
	private void obnowl(final String ssylka) {

		// With no active network a toast is shown and no task starts, so the header is never
		// touched.
		if (!isOnline()) {
			Toast.makeText(getApplicationContext(),
					"Нет соединения с интернетом!", Toast.LENGTH_LONG).show();
			return;
		}
		// The header text is saved before it is replaced with the loading message, so
		// onPostExecute can put it back.
		final String names = textView2.getText().toString();
		textView2.setText("получение ссылки...");
		// Blink: alpha goes from 0.3 to 1 over 50 ms after a 300 ms offset, then reverses,
		// repeating until onPostExecute calls clearAnimation.
		Animation a = new AlphaAnimation(0.3f, 1.0f);
		a.setDuration(50);
		a.setStartOffset(300);
		a.setRepeatMode(Animation.REVERSE);
		a.setRepeatCount(Animation.INFINITE);
		textView2.startAnimation(a);
		// doInBackground runs on a worker thread and onPostExecute back on the UI thread. Each
		// call starts its own task, so repeated taps run separate queries.
		new AsyncTask<String, String, String>() {
			// Hold the fields of the row last read by the loop. The loop reads them on the worker
			// thread only.
			String url;
			String name;
			String kateg;
			private String PARTITION_KEY = "PartitionKey";
			public CloudStorageAccount storageAccount = null;

			@Override
			protected String doInBackground(String... strings) {
				// Stays "off" when the loop finishes without a matching row, including when the
				// partition is empty.
				String result = "off";
				try {
					// Parsing, client creation and the query can all throw, and every exception
					// ends in the catch below.
					storageAccount = CloudStorageAccount
							.parse(storageConnectionString);
					CloudTableClient tableClient = storageAccount
							.createCloudTableClient();
					// The table name and the partition value below are fixed, so every key is
					// looked up among the rows of one partition.
					CloudTable cloudTable = tableClient
							.getTableReference("Zakadki");
					// Builds a filter matching only rows whose PartitionKey equals "WER".
					String PICKUP_PARTITION_FILTER = TableQuery
							.generateFilterCondition(PARTITION_KEY,
									QueryComparisons.EQUAL, "WER");
					// Rows are scanned in the order the service returns them, and the first row
					// whose NAME equals the key wins. Example: obnowl("klubok") returns the WWW
					// value of the first row named "klubok".
					for (Zaklad.CustomerEntity c : cloudTable
							.execute(TableQuery
									.from(Zaklad.CustomerEntity.class)
									.where(PICKUP_PARTITION_FILTER))) {
						url = c.getWWW();
						name = c.getNAME();
						kateg = c.getKAT();
						// A row without a NAME ends the scan with null, even if a later row would
						// have matched. onPostExecute then only restores the header.
						if (name != null) {
							if (name.equals(ssylka)) {
								System.out.println("вывод.." + url);
								return url;
							}
						} else {
							return null;
						}

					}
				} catch (Exception e) {
					// a toast may only be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"ошшибка доступа", Toast.LENGTH_LONG).show();
						}
					});
					// After the access-error toast this returns "off", so onPostExecute also shows
					// its "off" toast and the user sees two toasts.
					return "off";
				}
				return result;

			}

			@Override
			protected void onPostExecute(String result) {
				// A null result shows no toast and opens nothing.
				if (result != null) {
					// Checked with contains, so a returned address that happens to include "off"
					// also triggers this toast.
					if (result.contains("off")) {
						Toast.makeText(getApplicationContext(),
								"Раздел в разработке!", Toast.LENGTH_LONG)
								.show();
					}

					// Only addresses containing "youtu" are opened. Any other matched address is
					// dropped without a message.
					if (result.contains("youtu")) {

						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(result));
						startActivity(browserIntent);

					}

				}
				// Runs for every result: it stops the blink and restores the header saved before
				// the lookup.
				textView2.clearAnimation();
				textView2.setText(names);

			}
		}.execute();
	}

	/**
	 * Reports true whenever the system has an active default network, without checking whether
	 * that network is actually connected. getActiveNetworkInfo returns null when there is none.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null;
	}
}
