/*
 * Runs a timed multiple-choice quiz screen. Picking a test from a list selects an HTML asset, and
 * Jsoup reads one question and up to five answers from it in background tasks; the answers then
 * fill the same list. A tap on an answer is checked against markers that the answer tasks stored
 * in SharedPreferences "main". Choosing every correct answer finishes the question, while a wrong
 * answer or the chronometer passing 60 s counts as an error. The steps share state in fields: nom
 * indexes random2, popytok counts attempts or errors, prawilno and ot1..ot5 track correct answers,
 * and kl counts finished answer tasks. After the thirtieth question, the "gou" button shows the
 * result and saves the medal and level.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Acts as the click listener for the four buttons wired in onCreate; list taps go through
 * mItemClickListener instead.
 */
public class Test extends Activity implements View.OnClickListener{
	private TextView timer;
	private ProgressBar progress2;

	/**
	 * Stream and parsed page shared by both task classes; each task opens, parses and releases
	 * them within one doInBackground.
	 */
	private InputStream is;
	private Document doc;
	private Animation anim;
	private MyAdapter adapter;
	private TextView obyawlenie,text_poisk2,text_poisk,text_gr;
	private TextView t1,t2,t3,t4,t5;

	/**
	 * dokument is the asset file chosen in prowerka and read by both tasks; sser holds the current
	 * question text and oglawl the page heading, both filled by wopros.
	 */
	private String dokument,sser,oglawl;
	private ListView mListView;
	private Chronometer mChronometer;

	private FrameLayout tr_ts,gramota,ob,listt,medal,gr_bronze,gr_gold,gr_silver;
	private FrameLayout add;
	/**
	 * Seconds left on the current question, recomputed on every chronometer tick.
	 */
	private long wr;
	/**
	 * kl counts finished Otw tasks (0..5); bally holds the seconds left at the last tick;
	 * ball_obch sums bally over answered questions; sredniy is the average answer time;
	 * test_proiden is the unlocked level; test_medal is the best medal (0..3); popytok counts
	 * attempts or errors; nom is the 1-based position in random2; prawilno counts the correct
	 * answers of the current question.
	 */
	private Integer kl=0,bally=0,ball_obch=0,sredniy=0,test_proiden=0,test_medal=0,
            popytok=1,nom=0,prawilno=0;

	/**
	 * Question order for the current run, a shuffled permutation of 0..29, created in prowerka and
	 * in oshibka.
	 */
	private List<Integer> random2;
	/**
	 * Each flag becomes 1 once the matching answer row was picked and found correct; prowerka
	 * compares their sum with prawilno.
	 */
	private int ot1=0,ot2=0,ot3=0,ot4=0,ot5=0;

	/**
	 * Buffer that Otw tasks append answer rows to; end moves them into catnames once all five
	 * tasks are done.
	 */
	private final ArrayList<String> catnames2 = new ArrayList<String>();
	/**
	 * Backing list of the adapter, passed by reference. It holds either the test catalogue or the
	 * current answers, so any change must be followed by notifyDataSetChanged.
	 */
	private final ArrayList<String> catnames= new ArrayList<String>();
	/**
	 * True in training mode: errors step back one question instead of restarting, and nothing
	 * about attempts or level is saved.
	 */
	private boolean tren_go = false;
	/**
	 * Binds views, attaches the list adapter and click handlers, starts listening to the
	 * chronometer, and restores saved progress from "main".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		anim= AnimationUtils.loadAnimation(this, R.anim.anim222);
		obyawlenie = (TextView)findViewById(R.id.obyawlenie);
		timer = (TextView)findViewById(R.id.timer) ;
		text_gr = (TextView)findViewById(R.id.text_gr) ;
		t1 = (TextView)findViewById(R.id.textsizod2);t2 = (TextView)findViewById(R.id.tt9);
		t3 = (TextView)findViewById(R.id.tt10);t4 = (TextView)findViewById(R.id.tt11);
		t5 = (TextView)findViewById(R.id.tt12);

		add = (FrameLayout)findViewById(R.id.add);
		tr_ts = (FrameLayout)findViewById(R.id.tr_ts);
		listt = (FrameLayout)findViewById(R.id.list);
		gr_bronze = (FrameLayout)findViewById(R.id.gr_bronze);
		gr_gold = (FrameLayout)findViewById(R.id.gr_gold);
		gr_silver = (FrameLayout)findViewById(R.id.gr_silver);
		gramota = (FrameLayout)findViewById(R.id.gramota);
		medal=(FrameLayout)findViewById(R.id.medal);
		ob = (FrameLayout)findViewById(R.id.ob);
		text_poisk2 = (TextView)findViewById(R.id.text_poisk2);
		text_poisk= (TextView)findViewById(R.id.text_poisk);
		progress2 = (ProgressBar)findViewById(R.id.progress2);

		mListView = (ListView) findViewById(R.id.my_listview);
		adapter = new MyAdapter(getLayoutInflater(), catnames);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(mItemClickListener);
		mListView.setLongClickable(true);

		Button b = (Button) findViewById(R.id.gou);
        Button a = (Button) findViewById(R.id.resset);
		a.setOnClickListener(this);
		b.setOnClickListener(this);

		Button d = (Button)findViewById(R.id.tren);
		d.setOnClickListener(this);

		Button t = (Button)findViewById(R.id.test);
		t.setOnClickListener(this);
		mChronometer = (Chronometer) findViewById(R.id.chronometer);
		// The listener turns elapsed time into seconds left and enforces the 60 s limit.
		mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Milliseconds since the base that gou sets when a question starts.
				long s = SystemClock.elapsedRealtime()-mChronometer.getBase();
				// Past 60000 ms the timeout path oshibka(10) runs; it stops the chronometer, so it
				// fires once. Seconds left: s=15500 gives 15500/1000=15, so wr=61-15=46 and
				// bally=46.
				if(s>60000) {oshibka(10);}wr=61-(s/1000);bally=(int)wr;	}	});

		// popytok and test_medal are restored only when stored. A missing testproiden is written
		// as 0, so later reads in onClick find the key.
		SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
		if (sPref.contains("popytok")) {popytok = sPref.getInt("popytok", 0);}
		if (sPref.contains("testproiden")){
			test_proiden = sPref.getInt("testproiden", 0);}else{
			SharedPreferences.Editor ed = sPref.edit();
			ed.putInt("testproiden", 0);ed.apply();}//номер тестов
		if (sPref.contains("test_medal")){
			test_medal = sPref.getInt("test_medal", 0);}//уровень медали
	}

	/**
	 * Returns the 30 indexes 0..29 in random order; the second loop copies all of them, so no
	 * index repeats or is dropped.
	 */
	private List<Integer> generateRandomNumbers2() {
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < 30; i++) {values.add(i);}
		Collections.shuffle(values);
		List<Integer> randomValues = new ArrayList<Integer>();
		for (int i = 0; i < 30; i++) {randomValues.add(values.get(i));}
		return randomValues;
	}
	/**
	 * Same as above for the five answer numbers, giving 0..4 in random order.
	 */
	private List<Integer> generateRandomNumbers () {
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < 5; i++) {values.add(i);}
		Collections.shuffle(values);
		List<Integer> randomValues = new ArrayList<Integer>();
		for (int i = 0; i < 5; i++) {randomValues.add(values.get(i));}
		return randomValues;
	}

	/**
	 * Adds this question's remaining seconds to the running sum and shows 60 minus the average as
	 * the average answer time. The guard on nom<1 avoids division by zero.
	 */
	private void srednee(int nom){
		if(nom<1) return;
		// Integer division: after three questions with bally 50, 40 and 30, ball_obch=120 and
		// avg=40, so C=20 seconds is shown and the silver drawable is set.
		ball_obch=ball_obch+bally; int avg=(ball_obch/nom);int C = 60-avg;sredniy=C;
		timer.setText("\u0441\u0440\u0435\u0434\u043d\u0435\u0435 \u0432\u0440\u0435\u043c\u044f -  " + C + " \u0441\u0435\u043a");
		// Badge by average remaining seconds: above 49 gold, 40..49 silver, 30..39 bronze, and
		// below 29 the badge is cleared.
		if(avg>49){medal.setBackgroundResource(R.drawable.test_gold);}
		if(avg>39 && avg<50){medal.setBackgroundResource(R.drawable.test_silver);}
		if(avg>29 && avg<40){medal.setBackgroundResource(R.drawable.test_bronze);}
		if(avg<29){medal.setBackgroundColor(Color.parseColor("#00000000"));}
	}
	
	/**
	 * Fills the list with nine catalogue rows. The text before '#' is the label that prowerka
	 * matches, and the part after it passes the space check in the item listener. The score sums
	 * are reset so a new run starts at zero.
	 */
	private void start(){
		text_poisk2.setText(" \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u044b\u0439 \u0442\u0435\u0441\u0442");
		catnames.add("\u0422\u0435\u0441\u0442 1/1#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043b\u044f \u043f\u043e\u0436\u0430\u0440\u043d\u044b\u0445 ");
		catnames.add("\u0422\u0435\u0441\u0442 2#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043b\u044f \u041a\u041e");
		catnames.add("\u0422\u0435\u0441\u0442 3#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043b\u044f \u041d\u041a,\u0420\u0422\u041f");
		catnames.add("\u0422\u0435\u0441\u0442 1/2#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u043e \u0437\u043d\u0430\u043d\u0438\u044e \u0422\u0422\u0425 \u041f\u0422\u0412");
		catnames.add("\u0422\u0435\u0441\u0442 1/3#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043b\u044f \u0432\u043e\u0434\u0438\u0442\u0435\u043b\u0435\u0439");
		catnames.add("\u0422\u0435\u0441\u0442 1/4#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u043e \u0437\u043d\u0430\u043d\u0438\u044e \u0422\u0411 \u0438 \u041e\u0422");
		catnames.add("\u0422\u0435\u0441\u0442 1/5#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u043e \u0437\u043d\u0430\u043d\u0438\u044e \u041f\u041c\u041f");
		catnames.add("\u0422\u0435\u0441\u0442 1/6#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u043e \u0413\u0414\u0417\u0421");
		catnames.add("\u0422\u0435\u0441\u0442 1/7#\n \u041e\u0431\u0449\u0435\u0435 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043b\u044f \u0440\u0430\u0434\u0438\u043e\u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0438\u0441\u0442\u043e\u0432");
		adapter.notifyDataSetChanged();
		bally=0; ball_obch=0;
		listt.setVisibility(View.GONE);
		gramota.setVisibility(View.GONE);
	}

	/**
	 * Hides and uncolours the five answer markers and clears the question box, badge and timer
	 * text, before each new question and when training ends.
	 */
	private void cear(){
		t1.setBackgroundColor(Color.parseColor("#00000000"));
		t1.setVisibility(View.GONE);
		t2.setBackgroundColor(Color.parseColor("#00000000"));
		t2.setVisibility(View.GONE);
		t3.setBackgroundColor(Color.parseColor("#00000000"));
		t3.setVisibility(View.GONE);
		t4.setBackgroundColor(Color.parseColor("#00000000"));
		t4.setVisibility(View.GONE);
		t5.setBackgroundColor(Color.parseColor("#00000000"));
		t5.setVisibility(View.GONE);
		text_poisk2.setBackgroundColor(Color.parseColor("#00000000"));
		medal.setBackgroundColor(Color.parseColor("#00000000"));
		timer.setText("");
		text_poisk2.setText("");
	}
	/**
	 * Dispatches the four buttons. "test" and "tren" open the catalogue in either mode, "gou"
	 * loads the next question or shows the final result, and "resset" closes the activity.
	 */
	@Override
	public void onClick(View v) {
		// Medal earned by this finish: 0 none, 1 bronze, 2 silver, 3 gold; compared with the
		// stored best below.
		int medal2 = 0;
		SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		switch (v.getId()) {
		case R.id.test:
			timer.setVisibility(View.VISIBLE);
			medal.setVisibility(View.VISIBLE);
			text_poisk.setText("\u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
			tr_ts.setVisibility(View.GONE);
			start();
			break;

		case R.id.gou:
			mChronometer.setVisibility(View.VISIBLE);
			// The attempt toast appears only before the first question of a non-training run.
			if(nom<1&&popytok>0&&!tren_go){
				Toast.makeText(getApplicationContext(), "\u043f\u043e\u043f\u044b\u0442\u043a\u0430 \u2116 "+popytok, Toast.LENGTH_LONG).show();}
			// Questions 1..30 are loaded one per press. nom is advanced before indexing, so nom=1
			// reads random2[0]; if random2[0] is 17, qwe=18 and wopros looks up tag w18. random2
			// and dokument must already be set by a catalogue pick in prowerka.
			if(nom<30) {
				cear();
				ob.setVisibility(View.GONE);
				// The chronometer base is reset here, so the 60 s limit and bally apply per
				// question.
				mChronometer.setBase(SystemClock.elapsedRealtime());
				mChronometer.start();
				text_poisk2.setBackgroundColor(Color.parseColor("#6C008F00"));
				nom=nom+1;
				int qwe = random2.get(nom-1)+1;
				new wopros ().execute(qwe);
			} else{
				// Reached on a press after the thirtieth question: shows the certificate panel
				// with the result text.
				gramota.setVisibility(View.VISIBLE);
				gramota.startAnimation(anim);
				String str;
				if (tren_go) {
					str = "\u041e\u0442\u043b\u0438\u0447\u043d\u043e!\n \u0422\u0440\u0435\u043d\u0438\u0440\u043e\u0432\u043a\u0430 \u0437\u0430\u043a\u043e\u043d\u0447\u0435\u043d\u0430!"
							+ "\n \u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043e\u0448\u0438\u0431\u043e\u043a - " + popytok;
					str = str + "\n \u0422\u0435\u043f\u0435\u0440\u044c " +
							" \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 \u043f\u0440\u043e\u0439\u0442\u0438 \u0442\u0435\u0441\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435. \n ";
					text_gr.setText(str); catnames.clear(); adapter.notifyDataSetChanged();
					cear();tr_ts.setVisibility(View.VISIBLE);
					// Ending training resets popytok to 1 and saves it, so the next test starts as
					// attempt 1, and nom to 0, so the next run starts at question 1.
					tren_go=false;popytok=1;nom=0;ed.putInt("popytok", 1);
					ed.apply();
				} else {
					str = "\u041e\u0442\u043b\u0438\u0447\u043d\u043e!\n \u0422\u0435\u0441\u0442 \u043f\u0440\u043e\u0439\u0434\u0435\u043d!"
							+ "\n \u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043f\u043e\u043f\u044b\u0442\u043e\u043a - " + popytok + "\n  \u0421\u0440\u0435\u0434\u043d\u0435\u0435 \u0432\u0440\u0435\u043c\u044f \u043d\u0430 \u043e\u0442\u0432\u0435\u0442\u044b  " + sredniy + " \u0441\u0435\u043a. \n";
					// Medal from the average answer time in seconds: 15 lies in 11..20, so silver
					// with medal2=2; 5 gives gold, 25 gives bronze.
					if (sredniy <11) {gr_gold.setVisibility(View.VISIBLE);
						str = str + "\u041f\u043e \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u0430\u043c \u0441\u0440\u0435\u0434\u043d\u0435\u0433\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u0442\u0435\u0441\u0442\u0430 \n" +
								"\u0442\u044b \u043f\u043e\u043b\u0443\u0447\u0430\u0435\u0448\u044c \u0437\u043e\u043b\u043e\u0442\u0443\u044e \u043c\u0435\u0434\u0430\u043b\u044c";medal2 = 3;
					}
					if (sredniy >10 && sredniy < 21) {gr_silver.setVisibility(View.VISIBLE);
						str = str + "\u041f\u043e \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u0430\u043c \u0441\u0440\u0435\u0434\u043d\u0435\u0433\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u0442\u0435\u0441\u0442\u0430 \n" +
								"\u0442\u044b \u043f\u043e\u043b\u0443\u0447\u0430\u0435\u0448\u044c \u0441\u0435\u0440\u0435\u0431\u0440\u044f\u043d\u0443\u044e \u043c\u0435\u0434\u0430\u043b\u044c";medal2 = 2;
					}
					if (sredniy >20) {gr_bronze.setVisibility(View.VISIBLE);
						str = str + "\u041f\u043e \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u0430\u043c \u0441\u0440\u0435\u0434\u043d\u0435\u0433\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u0442\u0435\u0441\u0442\u0430 \n" +
								"\u0442\u044b \u043f\u043e\u043b\u0443\u0447\u0430\u0435\u0448\u044c \u0431\u0440\u043e\u043d\u0437\u043e\u0432\u0443\u044e \u043c\u0435\u0434\u0430\u043b\u044c";medal2 = 1;
					}
					str = str + "\n \u0422\u0435\u043f\u0435\u0440\u044c  \u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0442\u0435\u0441\u0442. \n" +
							" \u0422\u0432\u043e\u044e \u043c\u0435\u0434\u0430\u043b\u044c \u0443\u0432\u0438\u0434\u044f\u0442 \u0432\u0441\u0435 \u0443\u0447\u0430\u0441\u0442\u043d\u0438\u043a\u0438 \u0447\u0430\u0442\u0430 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u041c\u0427\u0421(\u0414\u041e\u041a)";
					text_gr.setText(str);
					// Only a better medal replaces the stored one, so a weaker result never lowers
					// it.
					if (medal2 > test_medal) {test_medal = medal2;}
					ed.putInt("test_medal", test_medal);
					// The level is written only if it is higher than the stored one. test_proiden
					// comes from the page's versiya tag in wopros.
					if (sPref.contains("testproiden")) {
						int te = sPref.getInt("testproiden", 0);
						if (test_proiden > te) {
							ed.putInt("testproiden", test_proiden);
						}} else {ed.putInt("testproiden", test_proiden);}
					// A passed test resets popytok to 1 and saves it, as the end of training does, so
					// the next test starts as attempt 1. commit writes synchronously before the
					// result is shown.
					popytok=1;ed.putInt("popytok", 1);ed.commit();
				}
			}
			break;

		case R.id.resset:
			finish();
			break;
			
		case R.id.tren:
			// popytok starts at 0 in training because there it counts errors, which the end
			// message reports.
			popytok=0;tren_go=true;
			tr_ts.setVisibility(View.GONE);
			text_poisk.setText("\u0442\u0440\u0435\u043d\u0438\u0440\u043e\u0432\u043a\u0430");
			timer.setVisibility(View.GONE);
			medal.setVisibility(View.GONE);
			start();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Handles list taps in two roles. A catalogue label selects an asset, builds a new question
	 * order and shows the rules panel. An answer label checks that answer's stored marker. Labels
	 * that match no branch do nothing.
	 */
	private void prowerka(String test,String sost){
		SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
		// Each catalogue branch does the same thing with its own asset; the rules text adds one
		// more sentence outside training.
		if(test.equals("\u0422\u0435\u0441\u0442 1/1")){
			random2 = generateRandomNumbers2();
			dokument = "\u0422\u0435\u0441\u04421.html";
			catnames.clear();adapter.notifyDataSetChanged();
			ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
			if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
			} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
		}

		if(test.equals("\u0422\u0435\u0441\u0442 2")){
			random2 = generateRandomNumbers2();
			// The second test needs test_proiden above 0 and the third above 1; otherwise a toast
			// is shown and the catalogue stays. random2 is regenerated either way.
			if(test_proiden>0){dokument = "\u0422\u0435\u0441\u04422.html";catnames.clear();adapter.notifyDataSetChanged();
				ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
				if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
				} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
			}else {
				Toast.makeText(getApplicationContext(), "\u041f\u0440\u043e\u0439\u0434\u0438 \u043e\u0434\u0438\u043d \u0438\u0437 \u0442\u0435\u0441\u0442\u043e\u0432 \u043f\u0435\u0440\u0432\u043e\u0433\u043e \u043f\u043e\u0440\u044f\u0434\u043a\u0430 1/1  1/2 \u0438 \u0442.\u0434.", Toast.LENGTH_LONG).show();}
		}

		if(test.equals("\u0422\u0435\u0441\u0442 3")){
			random2 = generateRandomNumbers2();
			if(test_proiden>1){dokument = "\u0422\u0435\u0441\u04423.html";catnames.clear();adapter.notifyDataSetChanged();
				ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
				if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
				} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
			} else {
				Toast.makeText(getApplicationContext(), "\u041f\u0440\u043e\u0439\u0434\u0438 \u0442\u0435\u0441\u0442 \u21162 ! ", Toast.LENGTH_LONG).show();}
		}
		if(test.equals("\u0422\u0435\u0441\u0442 1/2")){
			random2 = generateRandomNumbers2();
			dokument = "\u0422\u0435\u0441\u04424.html";
			catnames.clear();adapter.notifyDataSetChanged();
			ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
			if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
			} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
		}
		if(test.equals("\u0422\u0435\u0441\u0442 1/3")){
			random2 = generateRandomNumbers2();
			dokument = "\u0422\u0435\u0441\u04425.html";
			catnames.clear();adapter.notifyDataSetChanged();
			ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
			if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
			} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
		}

		if(test.equals("\u0422\u0435\u0441\u0442 1/4")){
			random2 = generateRandomNumbers2();
			dokument = "\u0422\u0435\u0441\u04426.html";
			catnames.clear();adapter.notifyDataSetChanged();
			ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
			if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
			} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
		}
		if(test.equals("\u0422\u0435\u0441\u0442 1/5")){
			random2 = generateRandomNumbers2();
			dokument = "\u0422\u0435\u0441\u04427.html";
			catnames.clear();adapter.notifyDataSetChanged();
			ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
			if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
			} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
		}
		if(test.equals("\u0422\u0435\u0441\u0442 1/6")){
			random2 = generateRandomNumbers2();
			dokument = "\u0422\u0435\u0441\u04428.html";
			catnames.clear();adapter.notifyDataSetChanged();
			ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
			if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
			} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
		}
		if(test.equals("\u0422\u0435\u0441\u0442 1/7")){
			random2 = generateRandomNumbers2();
			dokument = "\u0422\u0435\u0441\u04429.html";
			catnames.clear();adapter.notifyDataSetChanged();
			ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
			if (tren_go){obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n ");
			} else{obyawlenie.setText(" 30 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432 \n 60 \u0441\u0435\u043a. \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u043e\u0442\u0432\u0435\u0442\u043e\u0432\n \u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043b\u0438 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438\n - \u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \n \u0442\u0435\u0441\u0442\u0430.");}
		}
        // Answer rows are labelled 1..5 by Otw. Each case reads the marker that Otw saved as
        // "test"+number and compares it with the literal that Otw counts as correct.
        switch ( test )
        { case "\u043e\u0442\u0432\u0435\u0442 \u21161": {
            String wt = sPref.getString("test1", "");
            t1.setBackgroundResource(R.drawable.test_glka);
            // Correct: the marker drawable is shown and the flag is set, so the sum below can
            // reach prawilno.
            if(wt.equals("\u0432\u0435\u0440\u043d\u043e")){text_poisk2.setText("");text_poisk2.setText(sost);
                t1.setVisibility(View.VISIBLE);ot1=1;
            } else{t1.setBackgroundResource(R.drawable.test_glka_no);t1.setVisibility(View.VISIBLE);
                text_poisk2.setText("");
                text_poisk2.setText(sost);text_poisk2.setBackgroundColor(Color.parseColor("#fb9a9a"));
                oshibka(1);
            } break; }
            case "\u043e\u0442\u0432\u0435\u0442 \u21162": {
                String wt = sPref.getString("test2", "");
                t2.setBackgroundResource(R.drawable.test_glka);
                if(wt.equals("\u0432\u0435\u0440\u043d\u043e")){text_poisk2.setText("");text_poisk2.setText(sost);ot2=1;
                    t2.setVisibility(View.VISIBLE);
                } else{t2.setBackgroundResource(R.drawable.test_glka_no);t2.setVisibility(View.VISIBLE);text_poisk2.setText("");
                    text_poisk2.setText(sost);text_poisk2.setBackgroundColor(Color.parseColor("#fb9a9a"));
                    oshibka(2);
                } break; }
            case "\u043e\u0442\u0432\u0435\u0442 \u21163": {
                String wt = sPref.getString("test3", "");
                t3.setBackgroundResource(R.drawable.test_glka);
                if(wt.equals("\u0432\u0435\u0440\u043d\u043e")){text_poisk2.setText("");text_poisk2.setText(sost);ot3=1;
                    t3.setVisibility(View.VISIBLE);
                }else{t3.setBackgroundResource(R.drawable.test_glka_no);t3.setVisibility(View.VISIBLE);text_poisk2.setText("");
                    text_poisk2.setText(sost);text_poisk2.setBackgroundColor(Color.parseColor("#fb9a9a"));
                    oshibka(3);
                } break; }
            case "\u043e\u0442\u0432\u0435\u0442 \u21164":{
                String wt = sPref.getString("test4", "");
                t4.setBackgroundResource(R.drawable.test_glka);
                if(wt.equals("\u0432\u0435\u0440\u043d\u043e")){text_poisk2.setText("");text_poisk2.setText(sost);ot4=1;
                    t4.setVisibility(View.VISIBLE);
                }else{t4.setBackgroundResource(R.drawable.test_glka_no);t4.setVisibility(View.VISIBLE);text_poisk2.setText("");
                    text_poisk2.setText(sost);text_poisk2.setBackgroundColor(Color.parseColor("#fb9a9a"));
                    oshibka(4);
                } break; }
            case "\u043e\u0442\u0432\u0435\u0442 \u21165":{
                String wt = sPref.getString("test5", "");
                t5.setBackgroundResource(R.drawable.test_glka);
                if(wt.equals("\u0432\u0435\u0440\u043d\u043e")){text_poisk2.setText("");
                    text_poisk2.setText(sost);ot5=1;
                    t5.setVisibility(View.VISIBLE);
                }else{t5.setBackgroundResource(R.drawable.test_glka_no);t5.setVisibility(View.VISIBLE);text_poisk2.setText("");
                    text_poisk2.setText(sost);text_poisk2.setBackgroundColor(Color.parseColor("#fb9a9a"));
                    oshibka(5);
                }
            }
        }
        // Finishes the question once all correct answers are picked. With prawilno=2, the first
        // correct tap gives total 1 and the second gives 2, which calls ot_prawilno. The check
        // prawilno>0 keeps a catalogue tap, where both are 0, from matching.
        int total = ot1+ot2+ot3+ot4+ot5 ;
        if (prawilno > 0&& prawilno == total) {
            ot_prawilno();
        }
	}

    /**
     * Closes a solved question: stops the clock, folds its remaining seconds into the average,
     * shows the success panel and clears the flags, answers and prawilno. The markers stay visible
     * until cear runs on the next gou press.
     */
    private void ot_prawilno(){
        text_poisk.setText(sser);srednee(nom);mChronometer.stop();
        ob.setVisibility(View.VISIBLE);ob.startAnimation(anim);
        obyawlenie.setText("\u041e\u0442\u043b\u0438\u0447\u043d\u043e!\n \u0412\u0441\u0435 \u0432\u0435\u0440\u043d\u043e!");ot1 = 0;ot2 = 0;ot3 = 0;ot4 = 0;ot5 = 0;
        // With more than one correct answer, the question text is also cleared.
        if (prawilno > 1) {text_poisk2.setText("");}
        catnames.clear();adapter.notifyDataSetChanged();
        t1.setBackgroundColor(Color.parseColor("#00000000"));
        t2.setBackgroundColor(Color.parseColor("#00000000"));
        t3.setBackgroundColor(Color.parseColor("#00000000"));
        t4.setBackgroundColor(Color.parseColor("#00000000"));
        t5.setBackgroundColor(Color.parseColor("#00000000"));
        prawilno = 0;
    }

    /**
     * Handles an error. numb 1..5 is the wrong answer number and 10 means timeout. Every error
     * adds to popytok; outside training the count is saved and the average sums start over.
     */
    private void oshibka(int numb){
		text_poisk.setText(sser); popytok += 1;
		if(!tren_go){
			SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
			SharedPreferences.Editor ed = sPref.edit();ed.putInt("popytok", popytok);ed.apply();
			// This question still counts toward the displayed average before the sums are zeroed.
			srednee(nom); bally=0;ball_obch=0;}
        // A timeout restarts the run with a new order in either mode. A wrong answer in training
        // steps nom back, so the next gou press reloads the same random2 position. A wrong answer
        // in a test reshuffles and restarts from question 1.
        if (numb == 10) {
            obyawlenie.setText("\u0421\u0442\u043e\u043f!\n \u0432\u0440\u0435\u043c\u044f \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u043e\u0441\u044c\n \u043f\u0440\u0438\u0434\u0435\u0442\u044c\u0441\u044f \u043d\u0430\u0447\u0430\u0442\u044c \u0437\u0430\u043d\u043e\u0432\u043e");
            random2=generateRandomNumbers2(); nom=0; text_poisk2.setText("");
        }else if(tren_go){obyawlenie.setText("\u041e\u0448\u0438\u0431\u043a\u0430!\n \u044d\u0442\u043e\u0442 \u043e\u0442\u0432\u0435\u0442 \u043d\u0435 \u0432\u0435\u0440\u043d\u044b\u0439!\n ");
			nom = nom-1; } else {obyawlenie.setText("\u041e\u0448\u0438\u0431\u043a\u0430!\n \u044d\u0442\u043e\u0442 \u043e\u0442\u0432\u0435\u0442 \u043d\u0435 \u0432\u0435\u0440\u043d\u044b\u0439!\n \u0437\u0430\u043f\u043e\u043c\u043d\u0438 \u0435\u0433\u043e \u0438 \u043d\u0430\u0447\u0438\u043d\u0430\u0439 \u0437\u0430\u043d\u043e\u0432\u043e");
			random2=generateRandomNumbers2();
			nom=0; }
		ob.startAnimation(anim);ob.setVisibility(View.VISIBLE);
		ot1 = 0;ot2 = 0;ot3 = 0;ot4 = 0;ot5 = 0;
		catnames.clear();adapter.notifyDataSetChanged();
		// The marker of the wrong answer keeps its red background; the others are cleared.
		if (numb != 1){ t1.setBackgroundColor(Color.parseColor("#00000000"));}
		if (numb != 2){ t2.setBackgroundColor(Color.parseColor("#00000000"));}
		if (numb != 3){ t3.setBackgroundColor(Color.parseColor("#00000000"));}
		if (numb != 4){ t4.setBackgroundColor(Color.parseColor("#00000000"));}
		if (numb != 5){ t5.setBackgroundColor(Color.parseColor("#00000000"));}
		prawilno=0; mChronometer.stop();
	}
	
	/**
	 * Splits the tapped row at '#'. The label goes to prowerka, and the remaining text is sent
	 * only if it has more than one space-separated piece. An Otw row "label# \n text" splits into
	 * "", "\n" and "text", which is 3 pieces.
	 */
	private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			add.setVisibility(View.GONE);mListView.setItemChecked(position, true);mListView.setSelected(true);
			String[] whole = ((TextView) itemView.findViewById(R.id.item_text)).getText().toString().split("#");
			int a = whole[1].split(" ").length;
			if (a>1) {
				String test = whole[0]; String text = whole[1];prowerka(test,text);
			} }
	};

	/**
	 * Shows the answer area and starts one Otw per answer number 1..5, launched in shuffled order;
	 * the local nom here is an answer number, not the field. The list is filled later by end.
	 */
	private void woprosy() {
		mListView.setAdapter(adapter);listt.setVisibility(View.VISIBLE);
		List<Integer> list = generateRandomNumbers();
		for (int i = 0; i < 5; i++) {int nom = list.get(i);nom = nom + 1;new Otw().execute(nom);}
		progress2.setVisibility(View.GONE);
	}
	
	/**
	 * Runs when all five answer tasks have finished. It copies the buffered rows into the visible
	 * list, but only while the answer area is still shown, then empties the buffer.
	 */
	private void end(){
		int i;
		progress2.setVisibility(View.GONE);
		if(listt.getVisibility()==View.VISIBLE){
			for (i = 0; i < catnames2.size(); i++) {
				if(catnames2.get(i)!=null){catnames.add(catnames2.get(i));adapter.notifyDataSetChanged();
				}} catnames2.clear();listt.setVisibility(View.GONE);
		}}
	
	/**
	 * Loads one question: the parameter n selects tag "w"+n in the current asset. onPostExecute
	 * then shows it and starts loading the answers, so answers always follow their question.
	 */
	class wopros extends AsyncTask<Integer, Integer,String> {

		@Override
		protected String doInBackground(Integer... params) {
			String w= "w"+params[0];
			// The asset is parsed with the windows-1251 charset on every call; the base URI only
			// matters for resolving relative links.
			try {is = getAssets().open(dokument);
				doc = Jsoup.parse(is, "windows-1251", "http://example.com/");
				is.close(); is=null;
				Element pp = doc.select(w).first();
				Element v2 = doc.select("versiya").first();
				Element z = doc.select("oglawlenie").first();
				// The versiya tag sets the unlocked level, but only outside training. If tag w<n>
				// is missing, sser keeps the previous question's text.
				if(v2 != null){if(!tren_go){test_proiden=Integer.parseInt(v2.text());}publishProgress(0);}
                if(pp != null){sser = pp.text();publishProgress(0);}
                if(z != null){oglawl = z.text();}
			doc = null;} catch (IOException e) {e.printStackTrace();doc = null;}

			return sser; }

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Runs on the UI thread: shows nom and the heading in the header, sets the question text
		 * and starts the five answer loads.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			text_poisk.setText("\u0432\u043e\u043f\u0440\u043e\u0441 \u2116"+String.valueOf(nom)+"   "+oglawl);
			text_poisk2.setText(sser);woprosy();System.gc();
		}
	}

	/**
	 * Loads one answer row and its marker. The parameter h is the answer number 1..5, and the
	 * question number is rebuilt from random2 and nom, exactly as gou computed it.
	 */
	class Otw extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			final SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
			SharedPreferences.Editor ed = sPref.edit();
			int w2=0;String txt=null;int h = params[0];
			int qw=random2.get(nom-1); qw=qw+1;
			// Tag names join the question and answer numbers: question 18, answer 3 gives "ot183"
			// for the text and "ott183" for the marker.
			String wt= "ot"+qw + h; String gt= "ott"+qw + h;
			try {is = getAssets().open(dokument);
				doc = Jsoup.parse(is, "windows-1251", "http://example.com/");
				is.close(); is=null;
				} catch (IOException e) {e.printStackTrace();doc = null; }
				Element go2 = doc.select(wt).first();
				Element go3 = doc.select(gt).first();
					if(go2 != null)
					{txt = go2.text();
						// Each correct marker raises prawilno, and the marker is saved under
						// "test"+h for prowerka to check when that row is tapped.
						String marker = go3.text();if(marker.equals("\u0432\u0435\u0440\u043d\u043e")){prawilno+=1;}
							ed.putString("test"+h, marker);
							ed.apply();catnames2.add("\u043e\u0442\u0432\u0435\u0442 \u2116"+h+"# \n "+txt);
							// A missing answer tag adds no row, so a question with fewer than five
							// answers shows fewer rows.
							publishProgress(w2);} else {return "end";}
			doc = null;
			return wt; }

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Counts every finished task, including those that found no answer, so end runs exactly
		 * once per five tasks and kl is reset for the next question.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			kl=kl+1;if(kl==5){kl=0;end();}
		}
	}

	/**
	 * List adapter over a list it does not copy, so changes to catnames appear after
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		private final LayoutInflater mInflater; private final ArrayList<String> mItems;

		MyAdapter(LayoutInflater inflater, ArrayList<String> items) {
			mInflater = inflater; mItems = items;}

		@Override
		public int getCount() {
			return mItems.size(); }
		@Override
		public Object getItem(int position) {
			return mItems.get(position); }
		@Override
		public long getItemId(int position) {
			return position; }
		/**
		 * Inflates a row the first time and then reuses it through the ViewHolder in its tag. Each
		 * row gets translucent dark text, and the row checked by the item listener gets blue text;
		 * a newly inflated checked row also gets an orange container.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.listview_item_test, parent, false); final TextView textView = (TextView) view.findViewById(R.id.item_text);
				textView.setTextSize(16);final View container = view.findViewById(R.id.item_container); textView.setText(mItems.get(position));
				view.setTag(new ViewHolder(textView, container));textView.setTextColor(Color.parseColor("#8B000000"));
				if (mListView.isItemChecked(position)) {container.setBackgroundColor(getResources().getColor(R.color.orange));textView.setTextColor(Color.BLUE);
				}} else {view = convertView;
				final ViewHolder holder = (ViewHolder) view.getTag();String str = mItems.get(position);
				// a recycled row must show the text of its new position
				holder.textView.setText(str);
				holder.textView.setTextColor(Color.parseColor("#8B000000"));
				if (mListView.isItemChecked(position)) {holder.textView.setTextColor(Color.BLUE); }} return view; }
		/**
		 * Caches the row's text and container views so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder {

			final TextView textView; final View container;

			ViewHolder(TextView textView, View container) {
				this.textView = textView;this.container = container; }
		}
	}
}
