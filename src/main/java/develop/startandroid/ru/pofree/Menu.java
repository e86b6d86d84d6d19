/*
 * Runs the app's main menu screen. onCreate binds the views and routes every click to onClick. It
 * then calls perehod, which launches a screen based on the stored release number and restores
 * which sections are expanded. After that it applies a stored text style and starts a short
 * polling loop for the notice badges. Section visibility is kept in the "main" SharedPreferences
 * as 0/1 ints whose keys match the button ids: pref2 writes the defaults, zagruzka reads them
 * back, and onClick swaps pairs of keys as the user collapses or expands sections. While the side
 * bar is open, content taps are ignored and back closes the bar.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Acts as its own click listener, so each clickable view registered in onCreate is dispatched by
 * view id in a single switch in onClick.
 */
public class Menu extends Activity implements View.OnClickListener{

	private TextView ob;
	private TextView poz;
	private FrameLayout obnow;
	private FrameLayout mes;
	private FrameLayout pr;
	private FrameLayout OP;
	private LinearLayout bar;
	private LinearLayout norm;
	private LinearLayout dok1;
	private LinearLayout dok2;
	private LinearLayout dok3;
	private LinearLayout dok4;
	private LinearLayout dok5;
	private Button menu;
	private LinearLayout ptv1;
	private LinearLayout ptv2;
	private LinearLayout gdzs;
	private LinearLayout gdzs2;
	private LinearLayout tehnika;
	private LinearLayout tehnika2;
	private LinearLayout tehnika3;
	private LinearLayout karta;
	private FrameLayout menu_zak;
	private TextView textView71;
	private FrameLayout search;
	private Button b399;
	private Button b411;
	private Button b444;
	private Button b488;
	private Button b511;
	private Button b466;
	/**
	 * Counts polling rounds of OpovechenieCat; once it reaches 5 the method stops rescheduling
	 * itself.
	 */
	private int coll=0;
	private FrameLayout forum;

	/**
	 * Stays 0 if the package lookup in perehod fails, and is then compared against the stored
	 * "reliz" value.
	 */
	private int versionCode = 0;
	private String versionName="";

	private Animation anim_gou;


	/**
	 * Text style index used by StyleText. It keeps 5 (terminatorgenisys) when "menufon" was never
	 * saved.
	 */
	private int n=5;
	/**
	 * Holds the exit counter read from "zw" in onBackPressed; it starts at 0 and is only set
	 * there.
	 */
	private int nz;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call, otherwise every lookup below
		// returns null.
		setContentView(R.layout.exporer);

		FrameLayout kalendar = (FrameLayout) findViewById(R.id.kalendar);
		FrameLayout kon = (FrameLayout) findViewById(R.id.kon);
		ob = (TextView) findViewById(R.id.ob);
		poz = (TextView) findViewById(R.id.poz);
		obnow = (FrameLayout) findViewById(R.id.obnow);
		mes = (FrameLayout) findViewById(R.id.mes);
		bar = (LinearLayout) findViewById(R.id.bar);
		norm = (LinearLayout) findViewById(R.id.norm);
		dok1 = (LinearLayout) findViewById(R.id.dok1);
		dok2 = (LinearLayout) findViewById(R.id.dok2);
		dok3 = (LinearLayout) findViewById(R.id.dok3);
		dok4 = (LinearLayout) findViewById(R.id.dok4);
		dok5 = (LinearLayout) findViewById(R.id.dok5);
		ptv1 = (LinearLayout) findViewById(R.id.ptv1);
		ptv2 = (LinearLayout) findViewById(R.id.ptv2);
		gdzs = (LinearLayout) findViewById(R.id.gdzs);
		gdzs2 = (LinearLayout) findViewById(R.id.gdzs2);
		tehnika = (LinearLayout) findViewById(R.id.tehnika);
		tehnika2 = (LinearLayout) findViewById(R.id.tehnika2);
		tehnika3 = (LinearLayout) findViewById(R.id.tehnika3);
		karta = (LinearLayout) findViewById(R.id.karta);
		OP = (FrameLayout) findViewById(R.id.OP);
		search = (FrameLayout) findViewById(R.id.search);
		menu_zak = (FrameLayout) findViewById(R.id.zak);
		forum = (FrameLayout) findViewById(R.id.forum);
		FrameLayout pom = (FrameLayout) findViewById(R.id.pom);

		menu = (Button) findViewById(R.id.menu);
		pr = (FrameLayout) findViewById(R.id.pr);
		b399 = (Button) findViewById(R.id.b399);
		Button b39 = (Button) findViewById(R.id.b39);
		b411 = (Button) findViewById(R.id.b411);
		Button b41 = (Button) findViewById(R.id.b41);
		Button b64 = (Button) findViewById(R.id.b64);
		Button b42 = (Button) findViewById(R.id.b42);
		Button b43 = (Button) findViewById(R.id.b43);
		Button b60 = (Button) findViewById(R.id.b60);
		b444 = (Button) findViewById(R.id.b444);
		Button b44 = (Button) findViewById(R.id.b44);
		Button b45 = (Button) findViewById(R.id.b45);
		b466 = (Button) findViewById(R.id.b466);
		Button b46 = (Button) findViewById(R.id.b46);
		Button b47 = (Button) findViewById(R.id.b47);
		b488 = (Button) findViewById(R.id.b488);
		Button b48 = (Button) findViewById(R.id.b48);
		Button b49 = (Button) findViewById(R.id.b49);
		Button b50 = (Button) findViewById(R.id.b50);
		b511 = (Button) findViewById(R.id.b511);
		Button b51 = (Button) findViewById(R.id.b51);
		textView71 = (TextView) findViewById(R.id.textView71);


		TextView textView0 = (TextView) findViewById(R.id.text_game);

		TextView textView64 = (TextView) findViewById(R.id.textView64);

		TextView textView39 = (TextView) findViewById(R.id.textView39);

		TextView textView41 = (TextView) findViewById(R.id.textView41);

		TextView textView42 = (TextView) findViewById(R.id.textView42);

		TextView textView43 = (TextView) findViewById(R.id.textView43);

		TextView textView44 = (TextView) findViewById(R.id.textView44);

		TextView textView45 = (TextView) findViewById(R.id.textView45);

		TextView textView46 = (TextView) findViewById(R.id.textView46);

		TextView textView47 = (TextView) findViewById(R.id.textView47);

		TextView textView48 = (TextView) findViewById(R.id.textView48);

		TextView textView49 = (TextView) findViewById(R.id.textView49);

		TextView textView50 = (TextView) findViewById(R.id.textView50);

		TextView textView51 = (TextView) findViewById(R.id.textView51);

		TextView textView60 = (TextView) findViewById(R.id.textView60);

		// Every listener is this activity, so adding a clickable view also needs a matching case
		// in onClick.
		ob.setOnClickListener(this);
		poz.setOnClickListener(this);
		obnow.setOnClickListener(this);
		kon.setOnClickListener(this);
		kalendar.setOnClickListener(this);
		b399.setOnClickListener(this);
		b39.setOnClickListener(this);
		b411.setOnClickListener(this);
		b41.setOnClickListener(this);
		b64.setOnClickListener(this);
		b42.setOnClickListener(this);
		b43.setOnClickListener(this);
		b60.setOnClickListener(this);
		b444.setOnClickListener(this);
		b44.setOnClickListener(this);
		b45.setOnClickListener(this);
		b466.setOnClickListener(this);
		b46.setOnClickListener(this);
		b47.setOnClickListener(this);
		b488.setOnClickListener(this);
		b48.setOnClickListener(this);
		b49.setOnClickListener(this);
		b50.setOnClickListener(this);
		b511.setOnClickListener(this);
		b51.setOnClickListener(this);
		menu_zak.setOnClickListener(this);
		search.setOnClickListener(this);
		mes.setOnClickListener(this);
		menu.setOnClickListener(this);
		forum.setOnClickListener(this);
		pom.setOnClickListener(this);

		textView64.setOnClickListener(this);
		textView0.setOnClickListener(this);
		textView39.setOnClickListener(this);
		textView41.setOnClickListener(this);
		textView42.setOnClickListener(this);
		textView43.setOnClickListener(this);
		pr.setOnClickListener(this);
		textView44.setOnClickListener(this);
		textView45.setOnClickListener(this);
		textView46.setOnClickListener(this);
		textView47.setOnClickListener(this);
		textView48.setOnClickListener(this);
		textView49.setOnClickListener(this);
		textView50.setOnClickListener(this);
		textView51.setOnClickListener(this);
		textView60.setOnClickListener(this);



		// Loaded once and reused as tap feedback on the search, menu, mes, forum, pr and zak
		// views.
		anim_gou = AnimationUtils.loadAnimation(this, R.anim.anim_gou);



		// Must run after the fields above are bound, because zagruzka changes their visibility and
		// textView71 receives the version label.
		perehod();

		// When the key exists its stored value wins, even 0, which StyleText sends to the fallback
		// freeserif style.
		SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
		if (sp.contains("menufon")) {
			n=sp.getInt("menufon", 0);
		}

		StyleText(textView0,n);
		StyleText(textView64,n);
		StyleText(textView39,n);
		StyleText(textView41,n);
		StyleText(textView42,n);
		StyleText(textView43,n);
		StyleText(textView44,n);
		StyleText(textView45,n);
		StyleText(textView46,n);
		StyleText(textView47,n);
		StyleText(textView48,n);
		StyleText(textView49,n);
		StyleText(textView60,n);

		StyleText(textView50,n);

		StyleText(textView51,n);

		// Starts the badge polling only after the views it touches, obnow and OP, are bound.
		OpovechenieCat();



	}
	/**
	 * Reads two boolean flags and updates the badges, then posts itself to run again one second
	 * later. coll only grows inside the Runnable, so the body runs for coll = 0, 1, 2, 3, 4; the
	 * sixth call sees coll = 5 and returns without posting.
	 */
	private void OpovechenieCat() {
		final SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
		if (coll<5) {
			// A missing key leaves obnow alone; only an explicit true can show it.
			if (sp.contains("Obnowlenie")) {
				System.out.println("вывод.."+"+obnowlenie "+sp.getBoolean("Obnowlenie",true));
				if (sp.getBoolean("Obnowlenie", true)==true) {
					// Nothing here ever hides obnow; only the ob and poz taps hide it, and a later
					// poll can show it again while the flag is still true.
					if (obnow.getVisibility()== View.GONE) {
						obnow.setVisibility(View.VISIBLE);
					}
				}
			}
			if (sp.contains("Opowehenie")) {
				if (sp.getBoolean("Opowehenie", true) == true) {
					OP.setVisibility(View.VISIBLE);
				} else {
					OP.setVisibility(View.GONE);
				}
			}else {
				// A missing "Opowehenie" key is treated the same as true, so the badge shows until
				// the flag is saved as false.
				OP.setVisibility(View.VISIBLE);
			}

			// re-check the flags once a second, up to five times
			Handler h1 = new Handler();
			// Handler() binds to the current thread's looper. onCreate runs on the main thread, so
			// run() also executes there and can safely change the views.
			h1.postDelayed(new Runnable() {
				public void run() {


					coll=coll+1;

					OpovechenieCat();

				}
			}, 1000);

		}
	}

	/**
	 * Shows the version label, picks a screen to launch from the stored release number, then
	 * either restores or initialises the section visibility keys.
	 */
	private void perehod(){

		final SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);


		// If the lookup throws, versionName stays empty and the label reads " V ".
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		textView71.setText(" V " + versionName);

		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Example: with "reliz" at 12 and versionCode 13, NornatiweActivity opens with norm
		// 1000001. With equal or larger values nothing opens. When the key is absent,
		// NewrelizActivity opens instead.
		if (sp.contains("reliz")) {
			if(sp.getInt("reliz",0)<versionCode){
				Intent i = new Intent(this, NornatiweActivity.class);
				i.putExtra("norm", 1000001);
				startActivity(i);}

		} else {
			Intent i = new Intent(this, NewrelizActivity.class);
			startActivity(i);
		}

		// The presence of "b399" marks that the visibility keys were written. On the run where
		// pref2 writes them, the views keep the visibility set in the layout for this launch.
		if (sp.contains("b399")) {
			zagruzka();
		} else {
			pref2();
		}
	}

	/**
	 * Applies each stored key to one view: 1 shows it and anything else, including a missing key
	 * (read as 0), hides it. Keys b39, b41/b64/b42/b43/b60, b44/b45, b46/b47, b48/b49/b50 and b51
	 * drive norm, dok1-dok5, ptv1/ptv2, gdzs/gdzs2, tehnika-tehnika3 and karta. The doubled-digit
	 * keys drive the matching expand buttons.
	 */
	private void zagruzka(){
		// This local n shadows the field n, so the style index is untouched here.
		int n;
		final SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
		n=sp.getInt("b399", 0);

		if(n==1) { b399.setVisibility(View.VISIBLE);} else {b399.setVisibility(View.GONE);}
		n=sp.getInt("b39", 0);
		if(n==1) { norm.setVisibility(View.VISIBLE);} else {norm.setVisibility(View.GONE);}
		n=sp.getInt("b411", 0);
		if(n==1) { b411.setVisibility(View.VISIBLE);} else {b411.setVisibility(View.GONE);}
		n=sp.getInt("b41", 0);
		if(n==1) { dok1.setVisibility(View.VISIBLE);} else {dok1.setVisibility(View.GONE);}
		n=sp.getInt("b64", 0);
		if(n==1) { dok2.setVisibility(View.VISIBLE);} else {dok2.setVisibility(View.GONE);}
		n=sp.getInt("b42", 0);
		if(n==1) { dok3.setVisibility(View.VISIBLE);} else {dok3.setVisibility(View.GONE);}
		n=sp.getInt("b43", 0);
		if(n==1) { dok4.setVisibility(View.VISIBLE);} else {dok4.setVisibility(View.GONE);}
		n=sp.getInt("b60", 0);
		if(n==1) { dok5.setVisibility(View.VISIBLE);} else {dok5.setVisibility(View.GONE);}
		n=sp.getInt("b444", 0);
		if(n==1) { b444.setVisibility(View.VISIBLE);} else {b444.setVisibility(View.GONE);}
		n=sp.getInt("b44", 0);
		if(n==1) { ptv1.setVisibility(View.VISIBLE);} else {ptv1.setVisibility(View.GONE);}
		n=sp.getInt("b45", 0);
		if(n==1) { ptv2.setVisibility(View.VISIBLE);} else {ptv2.setVisibility(View.GONE);}
		n=sp.getInt("b466", 0);
		if(n==1) { b466.setVisibility(View.VISIBLE);} else {b466.setVisibility(View.GONE);}
		n=sp.getInt("b46", 0);
		if(n==1) { gdzs.setVisibility(View.VISIBLE);} else {gdzs.setVisibility(View.GONE);}
		n=sp.getInt("b47", 0);
		if(n==1) { gdzs2.setVisibility(View.VISIBLE);} else {gdzs2.setVisibility(View.GONE);}
		n=sp.getInt("b488", 0);
		if(n==1) { b488.setVisibility(View.VISIBLE);} else {b488.setVisibility(View.GONE);}
		n=sp.getInt("b48", 0);
		if(n==1) { tehnika.setVisibility(View.VISIBLE);} else {tehnika.setVisibility(View.GONE);}
		n=sp.getInt("b49", 0);
		if(n==1) { tehnika2.setVisibility(View.VISIBLE);} else {tehnika2.setVisibility(View.GONE);}
		n=sp.getInt("b50", 0);
		if(n==1) { tehnika3.setVisibility(View.VISIBLE);} else {tehnika3.setVisibility(View.GONE);}
		n=sp.getInt("b511", 0);
		if(n==1) { b511.setVisibility(View.VISIBLE);} else {b511.setVisibility(View.GONE);}
		n=sp.getInt("b51", 0);
		if(n==1) { karta.setVisibility(View.VISIBLE);} else {karta.setVisibility(View.GONE);}


	}

	/**
	 * Writes the default state: every content section shown (1) and all six expand buttons (b399,
	 * b411, b444, b466, b488, b511) hidden (0).
	 */
	private void pref2() {
		SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("b399",0);
		editor.putInt("b39",1);
		editor.putInt("b411",0);
		editor.putInt("b41",1);
		editor.putInt("b64",1);
		editor.putInt("b42",1);
		editor.putInt("b43",1);
		editor.putInt("b60",1);
		editor.putInt("b444",0);
		editor.putInt("b44",1);
		editor.putInt("b45",1);
		editor.putInt("b466",0);
		editor.putInt("b46",1);
		editor.putInt("b47",1);
		editor.putInt("b488",0);
		editor.putInt("b48",1);
		editor.putInt("b49",1);
		editor.putInt("b50",1);
		editor.putInt("b511",0);
		editor.putInt("b51",1);

		// apply() updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Uses one editor per tap. Only the collapse/expand cases put values into it, and the single
	 * apply at the end saves whatever a case wrote.
	 */
	public void onClick(View v) {
		SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		switch (v.getId()) {
			case R.id.ob:
				// ob hides the update banner and opens the store page through ACTION_VIEW; poz
				// only hides it.
				obnow.setVisibility(View.GONE);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=develop.startandroid.ru.pofree"));
				startActivity(goToMarket);

				break;
			case R.id.poz:
				obnow.setVisibility(View.GONE);

				break;

			// kon and zak both open Zaklad, but only kon passes "start" = true.
			case R.id.kon:
				Intent intent = new Intent(this, Zaklad.class);
				intent.putExtra("start", true);
				startActivity(intent);
				// The navigation entries hide the bar after launching, so the menu is closed when
				// the user comes back.
				bar.setVisibility(View.GONE);
				break;
			case R.id.search:
				search.startAnimation(anim_gou);
				intent = new Intent(this, Search.class);
				startActivity(intent);
				bar.setVisibility(View.GONE);
				break;
			case R.id.kalendar:
				intent = new Intent(this, Kalendar.class);
				startActivity(intent);
				bar.setVisibility(View.GONE);
				break;
			case R.id.text_game:
				// Content entries act only while the bar is not visible, so taps that land under
				// the open bar do nothing.
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, Test.class);
					startActivity(intent);
				}
				break;
			case R.id.textView39:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, ZachActivity.class);
					intent.putExtra("norm", 1);
					startActivity(intent);}
				break;
			case R.id.textView41:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, NornatiweActivity.class);
					// Several entries open the same activity and differ only in the int extra they
					// pass. textView45 is the one that passes its value under "act" instead of
					// "norm".
					intent.putExtra("norm", 997117);
					startActivity(intent);}
				break;
			case R.id.textView42:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("norm", 6);
					startActivity(intent);}
				break;
			case R.id.textView43:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("norm", 3);
					startActivity(intent);}
				break;
			case R.id.textView44:
				if (bar.getVisibility()!=View.VISIBLE) {
					startActivity(
							new Intent(this, PtvOnline.class)
					);}
				break;
			case R.id.textView45:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("act", 6);
					startActivity(intent);}
				break;
			case R.id.textView46:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("norm", 55);
					startActivity(intent);}
				break;

			case R.id.textView47:
				if (bar.getVisibility()!=View.VISIBLE) {
					startActivity(
							new Intent(this, GdzsActivity.class)
					);
				}
				break;
			case R.id.textView48:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("norm", 5);
					startActivity(intent);}
				break;
			case R.id.textView49:
				if (bar.getVisibility()!=View.VISIBLE) {
					startActivity(
							new Intent(this, Kalk.class)
					);
				}
				break;
			case R.id.textView50:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("norm", 33);
					startActivity(intent);}
				break;
			case R.id.textView51:
				if (bar.getVisibility()!=View.VISIBLE) {
					startActivity(new Intent(this, Demo.class)
					);}
				break;
			case R.id.textView60:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("norm", 7);
					startActivity(intent);}

				break;
			case R.id.textView64:
				if (bar.getVisibility()!=View.VISIBLE) {
					intent = new Intent(this, PtvActivity.class);
					intent.putExtra("norm", 8);
					startActivity(intent);}

				break;
			// Any state other than GONE, including INVISIBLE, goes to GONE; only GONE opens the
			// bar.
			case R.id.menu:
				if (bar.getVisibility() == View.GONE) {
					bar.setVisibility(View.VISIBLE);
				} else {
					bar.setVisibility(View.GONE);
				}
				menu.startAnimation(anim_gou);
				break;

			case R.id.mes:
				mes.startAnimation(anim_gou);
				intent = new Intent(this, MesageActivity.class);
				startActivity(intent);
				bar.setVisibility(View.GONE);
				// Hides the OP badge as well, but a poll still running can show it again while
				// "Opowehenie" is true or missing.
				OP.setVisibility(View.GONE);

				break;

			// pom and forum both open NornatiweActivity and differ only in the "norm" value they
			// pass.
			case R.id.pom:
				forum.startAnimation(anim_gou);
				intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 999768);
				startActivity(intent);
				bar.setVisibility(View.GONE);
				break;
			case R.id.forum:
				forum.startAnimation(anim_gou);
				intent = new Intent(this, NornatiweActivity.class);
				intent.putExtra("norm", 999);
				startActivity(intent);
				bar.setVisibility(View.GONE);
				break;

			case R.id.pr:
				pr.startAnimation(anim_gou);
				intent = new Intent(this, PropertcActivity.class);
				startActivity(intent);
				bar.setVisibility(View.GONE);
				break;
			case R.id.zak:
				menu_zak.startAnimation(anim_gou);
				intent = new Intent(this, Zaklad.class);
				startActivity(intent);
				bar.setVisibility(View.GONE);
				break;
			// Collapse/expand pair: b39 hides norm and shows the expander b399, and b399 reverses
			// it. The two keys are always swapped together. Example: tapping b39 stores b39=0 and
			// b399=1, so the next zagruzka hides norm and shows b399.
			case R.id.b39:
				if (bar.getVisibility()!=View.VISIBLE) {
					norm.setVisibility(View.GONE);
					b399.setVisibility(View.VISIBLE);
					editor.putInt("b39",0);
					editor.putInt("b399",1);
				}
				break;
			case R.id.b399:
				if (bar.getVisibility()!=View.VISIBLE) {
					norm.setVisibility(View.VISIBLE);
					b399.setVisibility(View.GONE);
					editor.putInt("b399",0);
					editor.putInt("b39",1);
				}
				break;
			// b411 expands all five dok sections at once and sets all five keys to 1. Each of b41,
			// b64, b42, b43 and b60 hides only its own section and shows b411, so b411 stays
			// visible while at least one of the five is hidden.
			case R.id.b411:
				if (bar.getVisibility()!=View.VISIBLE) {
					dok1.setVisibility(View.VISIBLE);
					dok2.setVisibility(View.VISIBLE);
					dok3.setVisibility(View.VISIBLE);
					dok4.setVisibility(View.VISIBLE);
					dok5.setVisibility(View.VISIBLE);
					b411.setVisibility(View.GONE);
					editor.putInt("b411",0);
					editor.putInt("b41",1);
					editor.putInt("b64",1);
					editor.putInt("b42",1);
					editor.putInt("b43",1);
					editor.putInt("b60",1);
				}
				break;
			case R.id.b41:
				if (bar.getVisibility()!=View.VISIBLE) {
					b411.setVisibility(View.VISIBLE);
					dok1.setVisibility(View.GONE);
					editor.putInt("b411",1);
					editor.putInt("b41",0);
				}
				break;
			case R.id.b64:
				if (bar.getVisibility()!=View.VISIBLE) {
					b411.setVisibility(View.VISIBLE);
					dok2.setVisibility(View.GONE);
					editor.putInt("b411",1);
					editor.putInt("b64",0);}
				break;
			case R.id.b42:
				if (bar.getVisibility()!=View.VISIBLE) {
					b411.setVisibility(View.VISIBLE);
					dok3.setVisibility(View.GONE);
					editor.putInt("b411",1);
					editor.putInt("b42",0);}
				break;
			case R.id.b43:
				if (bar.getVisibility()!=View.VISIBLE) {
					b411.setVisibility(View.VISIBLE);
					dok4.setVisibility(View.GONE);
					editor.putInt("b411",1);
					editor.putInt("b43",0);}
				break;
			case R.id.b60:
				if (bar.getVisibility()!=View.VISIBLE) {
					b411.setVisibility(View.VISIBLE);
					dok5.setVisibility(View.GONE);
					editor.putInt("b411",1);
					editor.putInt("b60",0);}
				break;
			// Same scheme for the two ptv sections: b444 restores both, and b44 or b45 hides one
			// and shows b444.
			case R.id.b444:
				if (bar.getVisibility()!=View.VISIBLE) {
					ptv1.setVisibility(View.VISIBLE);
					ptv2.setVisibility(View.VISIBLE);
					b444.setVisibility(View.GONE);
					editor.putInt("b444",0);
					editor.putInt("b44",1);
					editor.putInt("b45",1);
				}
				break;
			case R.id.b44:
				if (bar.getVisibility()!=View.VISIBLE) {
					b444.setVisibility(View.VISIBLE);
					ptv1.setVisibility(View.GONE);
					editor.putInt("b444",1);
					editor.putInt("b44",0);}
				break;
			case R.id.b45:
				if (bar.getVisibility()!=View.VISIBLE) {
					b444.setVisibility(View.VISIBLE);
					ptv2.setVisibility(View.GONE);
					editor.putInt("b444",1);
					editor.putInt("b45",0);}
				break;
			// Same scheme for gdzs and gdzs2, with b466 as the expander.
			case R.id.b466:
				if (bar.getVisibility()!=View.VISIBLE) {
				gdzs.setVisibility(View.VISIBLE);
				gdzs2.setVisibility(View.VISIBLE);
				b466.setVisibility(View.GONE);
				editor.putInt("b466",0);
				editor.putInt("b46",1);
				editor.putInt("b47",1);}
				break;
			case R.id.b46:
				if (bar.getVisibility()!=View.VISIBLE) {
					b466.setVisibility(View.VISIBLE);
					gdzs.setVisibility(View.GONE);
					editor.putInt("b46",0);
					editor.putInt("b466",1);}
				break;
			case R.id.b47:
				if (bar.getVisibility()!=View.VISIBLE) {
					b466.setVisibility(View.VISIBLE);
					gdzs2.setVisibility(View.GONE);
					editor.putInt("b47",0);
					editor.putInt("b466",1);}
				break;
			// Same scheme for the three tehnika sections, with b488 restoring all three.
			case R.id.b488:
				if (bar.getVisibility()!=View.VISIBLE) {
					tehnika.setVisibility(View.VISIBLE);
					tehnika2.setVisibility(View.VISIBLE);
					tehnika3.setVisibility(View.VISIBLE);
					b488.setVisibility(View.GONE);
					editor.putInt("b488",0);
					editor.putInt("b48",1);
					editor.putInt("b49",1);
					editor.putInt("b50",1);
				}
				break;
			case R.id.b48:
				if (bar.getVisibility()!=View.VISIBLE) {
					b488.setVisibility(View.VISIBLE);
					tehnika.setVisibility(View.GONE);
					editor.putInt("b48",0);
					editor.putInt("b488",1);}
				break;
			case R.id.b49:
				if (bar.getVisibility()!=View.VISIBLE) {
					b488.setVisibility(View.VISIBLE);
					tehnika2.setVisibility(View.GONE);
					editor.putInt("b488",1);
					editor.putInt("b49",0);}
				break;
			case R.id.b50:
				if (bar.getVisibility()!=View.VISIBLE) {
					b488.setVisibility(View.VISIBLE);
					tehnika3.setVisibility(View.GONE);
					editor.putInt("b488",1);
					editor.putInt("b50",0);}
				break;
			// karta is a single section, so b511 and b51 simply swap its visibility with the
			// expander's.
			case R.id.b511:
				if (bar.getVisibility()!=View.VISIBLE) {
					karta.setVisibility(View.VISIBLE);
					b511.setVisibility(View.GONE);
					editor.putInt("b511",0);
					editor.putInt("b51",1);}
				break;
			case R.id.b51:
				if (bar.getVisibility()!=View.VISIBLE) {
					b511.setVisibility(View.VISIBLE);
					karta.setVisibility(View.GONE);
					editor.putInt("b51",0);
					editor.putInt("b511",1);}
				break;
		}
		// Runs for every tap; for navigation taps the editor holds no changes and nothing is
		// altered.
		editor.apply();
	}

	/**
	 * The first back press only closes an open bar. Otherwise it bumps the exit counter "zw" and
	 * finishes. The first exit stores 1 and exit k reads k-1, so GolosActivity opens only on the
	 * 21st exit, when the stored value is exactly 20.
	 */
	public void onBackPressed() {
		if (bar.getVisibility()==View.VISIBLE) {
			bar.setVisibility(View.GONE);
		}else{
		final SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
		final SharedPreferences.Editor editor = sp.edit();
		if (sp.contains("zw")) {

			// The key exists at this point, so the nz default is never used.
			nz = sp.getInt("zw", nz);
			if (sp.getInt("zw", nz)==20) {
				Intent intent1 = new Intent(this, GolosActivity.class);
				startActivity(intent1);
			}
			// Stores the value just read plus one, so after 20 the counter keeps growing and never
			// equals 20 again.
			editor.putInt("zw", nz + 1);
			editor.apply();
			// Finishing right after apply() is fine for later reads in this process, because apply
			// updates the in-memory preferences immediately.
			finish();


		}else{
			editor.putInt("zw", 1);
			editor.apply();
			finish();
		}
	}
	}

	/**
	 * Maps fon 1-6 to six text styles; any other value, such as 0 or 7, falls back to freeserif.
	 * Below API 23 (M) it uses the Context overload of setTextAppearance, because the
	 * single-argument form only exists from API 23.
	 */
	private void StyleText(TextView textView,int fon) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {

			if (fon == 1) {
				textView.setTextAppearance(getApplicationContext(), R.style.cristal);
			}else if (fon == 2) {
				textView.setTextAppearance(getApplicationContext(), R.style.freeserif);}
			else if (fon == 3) {
				textView.setTextAppearance(getApplicationContext(), R.style.cs_bold);}
			else if (fon == 4) {
				textView.setTextAppearance(getApplicationContext(), R.style.quake);}
			else if (fon == 5) {
				textView.setTextAppearance(getApplicationContext(), R.style.terminatorgenisys);}
			else if (fon == 6) {
				textView.setTextAppearance(getApplicationContext(), R.style.bscript);
			}else {
				textView.setTextAppearance(getApplicationContext(), R.style.freeserif);}
		} else {

			if (fon == 1) {
				textView.setTextAppearance(R.style.cristal);}
			else if (fon == 2) {
				textView.setTextAppearance(R.style.freeserif);}
			else if (fon == 3) {
				textView.setTextAppearance(R.style.cs_bold);}
			else if (fon == 4) {
				textView.setTextAppearance(R.style.quake);}
			else if (fon == 5) {
				textView.setTextAppearance(R.style.terminatorgenisys);}
			else if (fon == 6) {
				textView.setTextAppearance(R.style.bscript);
			}else {
				textView.setTextAppearance(R.style.freeserif);}

		}


	}
}
