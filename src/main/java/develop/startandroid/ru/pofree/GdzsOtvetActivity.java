/*
 * Shows the results of a breathing-apparatus team (ГДЗС) calculation on one Android screen.
 * onCreate reads device settings from the "main" SharedPreferences and the team's pressures and
 * clock times from the launching Intent. It then fills the result views in one of two modes chosen
 * by the naiden extra: 0 works from the lowest switch-on pressure alone, 1 also checks and uses
 * each member's pressure at the fire. vremya turns a start clock time plus a number of minutes
 * into an "h:mm" string for the clock-time views. Clicking a label view toggles it between a short
 * caption and a formula built from fields that onCreate stored, so those clicks depend on onCreate
 * having run.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GdzsOtvetActivity extends Activity implements View.OnClickListener {
	/**
	 * Result and label views; the toggle methods read back the displayed text of Tobch, T_VH and
	 * Pwch, so those must be filled before a formula panel is opened.
	 */
	private TextView Tobch, Twozwr, Twozwr2, Pwch, Trab, T_VH, Trab_12, Trab_21, Trab_211, Trab_18, Trab_5, Trab_7, Trab_9;
	private Intent intent;
	/**
	 * P_min is the lowest positive G1V..G5V value, PP_max the largest pressure spent on the way
	 * in. sl_usl 1 selects the stricter formulas and 0 the ordinary ones; any other value leaves
	 * every result view of either mode unset.
	 */
	private int Trab_param, naiden, P_min, G1V, G2V, G3V, G4V, G5V, G1VO, G2VO, G3VO, G4VO, G5VO, sl_usl, PP_max;
	/**
	 * pwh keeps the computed exit pressure whenever it was raised to uchSig. Because it starts at
	 * 1000.0, the check in Trab7 is true after such a raise and otherwise only when uchSig exceeds
	 * 1000.
	 */
	private Double P_MAX_PADr,  pwh = 1000.0;
	private String fact_time;
	/**
	 * Trab_param is one expand/collapse flag shared by all toggle methods except Trab211, which
	 * has its own Trab_param1.
	 */
	private int uch, raznica, uchSig = 1, Trab_param1, T_vhchi, T_vhm, T_vhoch, T_vhom, minochag;
	/**
	 * balon and dawl stay 0.0 when the "balon" key is absent, which turns every time result into 0
	 * and leaves pressures undiminished by dawl.
	 */
	private double koef, dawl, balon;
	private Boolean wozdux;
	/**
	 * wozd is the divisor of every time formula and falls back to 40.0 when no setting was saved.
	 */
	private Double wozd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdzsotvet);
		// All settings come from the private "main" preferences file, so they are whatever another
		// screen stored there.
		SharedPreferences sPref = getSharedPreferences("main", MODE_PRIVATE);
		// wozdux defaults to true. It only chooses which formula text Trab and Trab18 show, the
		// one with "*К.сж" or the one without; the numbers always use koef.
		if (sPref.contains("wozdux")) {
			if (sPref.getBoolean("wozdux", true))
				wozdux = true;
			else
				wozdux = false;
		} else {
			wozdux = true;
		}
		// uch becomes 1 only when "uch" is 1, which enables the alarm-signal clamp below. uchSig
		// stays 1 if "uchsig" was never saved.
		if (sPref.contains("uch")) {
			if (sPref.getInt("uch", 0) == 1) {
				uch = 1;
				if (sPref.contains("uchsig")) {
					uchSig = sPref.getInt("uchsig", 0);
				}
			} else {
				uchSig = 1;
			}
		}
		Button gur = (Button) findViewById(R.id.gur);
		gur.setOnClickListener(this);
		LinearLayout twoz = (LinearLayout) findViewById(R.id.twoz);
		Tobch = (TextView) findViewById(R.id.textView);
		Twozwr = (TextView) findViewById(R.id.textView22);
		Twozwr2 = (TextView) findViewById(R.id.textView222);
		TextView PADmax = (TextView) findViewById(R.id.editText6);
		Pwch = (TextView) findViewById(R.id.editText8);
		TextView tob = (TextView) findViewById(R.id.editText10);
		T_VH = (TextView) findViewById(R.id.editText12);
		TextView razmer = (TextView) findViewById(R.id.textView24);
		TextView usl = (TextView) findViewById(R.id.textView13);
		Trab_21 = (TextView) findViewById(R.id.textView21);
		Trab_21.setOnClickListener(this);
		Trab_211 = (TextView) findViewById(R.id.textView211);
		Trab_211.setOnClickListener(this);
		Trab_9 = (TextView) findViewById(R.id.textView9);
		Trab_9.setOnClickListener(this);
		Trab_12 = (TextView) findViewById(R.id.textView12);
		Trab_12.setOnClickListener(this);
		Trab_18 = (TextView) findViewById(R.id.textView18);
		Trab_18.setOnClickListener(this);
		Trab_5 = (TextView) findViewById(R.id.textView5);
		Trab_5.setOnClickListener(this);
		Trab_7 = (TextView) findViewById(R.id.textView7);
		Trab_7.setOnClickListener(this);
		Trab = (TextView) findViewById(R.id.textView11);
		Trab.setOnClickListener(this);

		// Every Intent extra defaults to 0, so a missing pressure counts as "no member" in the
		// minimum searches below.
		intent = getIntent();
		G1V = intent.getIntExtra("G1V", 0);
		G2V = intent.getIntExtra("G2V", 0);
		;
		G3V = intent.getIntExtra("G3V", 0);
		;
		G4V = intent.getIntExtra("G4V", 0);
		;
		G5V = intent.getIntExtra("G5V", 0);
		;
		G1VO = intent.getIntExtra("G1VO", 0);
		;
		G2VO = intent.getIntExtra("G2VO", 0);
		;
		G3VO = intent.getIntExtra("G3VO", 0);
		;
		G4VO = intent.getIntExtra("G4VO", 0);
		;
		G5VO = intent.getIntExtra("G5VO", 0);
		;
		T_vhchi = intent.getIntExtra("chv", 0);
		T_vhm = intent.getIntExtra("minv", 0);
		T_vhoch = intent.getIntExtra("cho", 0);
		T_vhom = intent.getIntExtra("mino", 0);
		naiden = intent.getIntExtra("naiden", 0);
		// naiden 1 switches the whole screen to the mode that also uses pressures at the fire; the
		// label set here must match the one Trab5 restores.
		if (naiden == 1) {
			Trab_5.setText("P.пути\n Максимально потраченное давление");
		} else {
			Trab_5.setText(" P.max.пад\n Максимальное.падение  давления");
		}
		;
		sl_usl = intent.getIntExtra("sl_usl", 0);
		;
		// dawl is read only when "balon" exists, and both values are parsed from strings, so both
		// keys must then hold numeric text or parseDouble throws.
		if (sPref.contains("balon")) {
			balon = Double.parseDouble(sPref.getString("balon", ""));
			dawl = Double.parseDouble(sPref.getString("dawl", ""));
		}
		// koef is read without a contains check; a missing key gives parseDouble("") and a
		// NumberFormatException, so the setting must be saved before this screen opens.
		koef = Double.parseDouble(sPref.getString("koef", ""));
		;
		if (sPref.contains("wozd")) {
			wozd = Double.parseDouble(sPref.getString("wozd", ""));

		} else {
			wozd = 40.0;
		}
		;

		if (sl_usl == 1) {
			usl.setText("сложные усл");
		} else {
			usl.setText("обычные усл");
		}
		// razmin is shown as is and added to the fact_time clock time in mode 1.
		int razmin = intent.getIntExtra("razmin", 0);
		;
		razmer.setText(razmin + " мин");

		// Finds the lowest positive switch-on pressure. For {0, 280, 250, 0, 300}, P_min starts at
		// 0, takes 280 because it is still non-positive, then 250; 300 is larger and skipped. All
		// zeros leave P_min at 0.
		int[] chisma = { G1V, G2V, G3V, G4V, G5V };
		P_min = chisma[0];
		for (int tmp : chisma) {
			if (tmp > 0) {
				if ((P_min >= tmp) || (P_min <= 0)) {
					P_min = tmp;
				}
			}
		}
		Toast.makeText(this, P_min + "  минимальное давление включения", Toast.LENGTH_SHORT).show();
		// Mode 0 hides the extra button and the second return-time row, since only one return time
		// is computed.
		if (naiden == 0) {
			gur.setVisibility(View.GONE);
			twoz.setVisibility(View.GONE);
			if (sl_usl == 1) {
				// Stricter case: a third of the usable pressure may be spent on the way in. With
				// P_min 250 and dawl 10, PADmax1 is 80 and Pvch 170.
				Double PADmax1 = 1.0 * (P_min - dawl) / 3;
				Double Pvch = P_min - PADmax1;
				if (uch == 1) {
					// When uch is on and the exit pressure would fall below the alarm signal
					// level, the exit is raised to uchSig and the original value is kept in pwh
					// for Trab7.
					if (Pvch < uchSig) {
						pwh = Pvch;
						Pvch = 1.0 * uchSig;
						;
						Toast.makeText(this, "   выход по сработыванию зв.сигнала", Toast.LENGTH_SHORT).show();
					}
				}
				;
				// Time to spend PADmax1. With balon 7, wozd 40 and koef 1.1, 80 * 7 / 44 is 12.7,
				// rounded half-up to 13 minutes.
				Double Tmin = PADmax1 * balon / (wozd * koef);
				int Tminint = BigDecimal.valueOf(Tmin).setScale(0, RoundingMode.HALF_UP).intValue();
				// Total work time from all usable pressure: (250 - 10) * 7 / 44 is 38.2, shown as
				// 38 minutes.
				Double Ttur = (P_min - dawl) * balon / (wozd * koef);
				P_MAX_PADr = PADmax1;

				PADmax.setText(BigDecimal.valueOf(PADmax1).setScale(0, RoundingMode.HALF_UP).intValue() + " атм");

				int Tr = BigDecimal.valueOf(Tmin).setScale(0, RoundingMode.HALF_UP).intValue();
				T_VH.setText(Tr + "мин");

				int pv = BigDecimal.valueOf(Pvch).setScale(0, RoundingMode.HALF_UP).intValue();
				Pwch.setText(pv + " атм");

				int to = BigDecimal.valueOf(Ttur).setScale(0, RoundingMode.HALF_UP).intValue();
				Tobch.setText(to + " мин");

				// Both clock times are counted from the switch-on time (chv, minv): tob after the
				// allowed drop, Twozwr after the total time.
				tob.setText(vremya(T_vhchi, T_vhm, Tminint));

				String tv = vremya(T_vhchi, T_vhm, to);
				Twozwr.setText(tv);
			}
			;
			if (sl_usl == 0) {
				// Ordinary case: the divisor is 2.5, so with P_min 250 and dawl 10, PADmax1 is 96
				// and Pvch 154.
				Double PADmax1 = 1.0 * (P_min - dawl) / 2.5;
				Double Pvch = 1.0 * (P_min - PADmax1);
				if (uch == 1) {
					if (Pvch < uchSig) {
						pwh = Pvch;
						Pvch = 1.0 * uchSig;
						;
						Toast.makeText(this, "   выход по сработыванию зв.сигнала", Toast.LENGTH_SHORT).show();
					}
				}
				;
				Double Tmin = PADmax1 * balon / (wozd * koef);
				int Tminint = BigDecimal.valueOf(Tmin).setScale(0, RoundingMode.HALF_UP).intValue();
				Double Ttur = (P_min - dawl) * balon / (wozd * koef);
				P_MAX_PADr = PADmax1;

				PADmax.setText(BigDecimal.valueOf(PADmax1).setScale(0, RoundingMode.HALF_UP).intValue() + " атм");

				int Tr = BigDecimal.valueOf(Tmin).setScale(0, RoundingMode.HALF_UP).intValue();
				T_VH.setText(Tr + "мин");

				int pv = BigDecimal.valueOf(Pvch).setScale(0, RoundingMode.HALF_UP).intValue();
				Pwch.setText(pv + " атм");

				int to = BigDecimal.valueOf(Ttur).setScale(0, RoundingMode.HALF_UP).intValue();
				Tobch.setText(to + " мин");

				tob.setText(vremya(T_vhchi, T_vhm, Tminint));

				String tv = vremya(T_vhchi, T_vhm, to);
				Twozwr.setText(tv);
			}
			;
		}
		;

		// Mode 1 shows the extra button and the second return-time row and relabels Trab and
		// Trab_21 for work at the fire.
		if (naiden == 1) {
			gur.setVisibility(View.VISIBLE);
			twoz.setVisibility(View.VISIBLE);
			Trab.setText("Т.раб\n время работы звена ГДЗС");
			Trab_21.setText(" Т.к вых\n  время подачи сигнала на выход");
			// Pressures of the five members on arrival at the fire, matched by position to
			// G1V..G5V.
			int[] stivenazv = { G1VO, G2VO, G3VO, G4VO, G5VO };

			// Each member is checked the same way. A pressure at the fire above the switch-on
			// pressure, or a zero one below it, marks PADmax invalid and ends onCreate early,
			// leaving every later view unset. Equal values, including both 0, count as nothing
			// spent: 280 and 240 give 40, 0 and 0 give 0.
			int G1VO1;
			if (G1VO > G1V) {
				Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
				PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
				PADmax.setText("неверно!");
				return;
			} else if (G1VO < G1V) {
				G1VO1 = G1V - G1VO;
				if (G1VO == 0) {
					Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
					PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
					PADmax.setText("неверно!");
					return;
				}

			} else {
				G1VO1 = 0;
			}

			int G2VO1;
			if (G2VO > G2V) {
				Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
				PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
				PADmax.setText("неверно!");
				return;
			} else if (G2VO < G2V) {
				G2VO1 = G2V - G2VO;
				if (G2VO == 0) {
					Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
					PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
					PADmax.setText("неверно!");
					return;
				}
			} else {
				G2VO1 = 0;
			}

			int G3VO1;
			if (G3VO > G3V) {
				Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
				PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
				PADmax.setText("неверно!");
				return;
			} else if (G3VO < G3V) {
				G3VO1 = G3V - G3VO;
				if (G3VO == 0) {
					Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
					PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
					PADmax.setText("неверно!");
					return;
				}
			} else {
				G3VO1 = 0;
			}

			int G4VO1;
			if (G4VO > G4V) {
				Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
				PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
				PADmax.setText("неверно!");
				return;
			} else if (G4VO < G4V) {
				G4VO1 = G4V - G4VO;
				if (G4VO == 0) {
					Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
					PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
					PADmax.setText("неверно!");
					return;
				}
			} else {
				G4VO1 = 0;
			}

			int G5VO1;
			if (G5VO > G5V) {
				Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
				PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
				PADmax.setText("неверно!");
				return;
			} else if (G5VO < G5V) {
				G5VO1 = G5V - G5VO;
				if (G5VO == 0) {
					Toast.makeText(this, "давление не верно !", Toast.LENGTH_SHORT).show();
					PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
					PADmax.setText("неверно!");
					return;
				}
			} else {
				G5VO1 = 0;
			}
			;

			// pressure spent by each member on the way to the fire
			int[] stivena = { G1VO1, G2VO1, G3VO1, G4VO1, G5VO1 };
			// This loop keeps the largest pressure spent on the way in. Example:
			// {30, 45, 0, 0, 0} gives 45.
			int PPP_max = stivena[0];
			for (int p1 : stivena) {
				if (PPP_max < p1) {
					PPP_max = p1;
				}
			}
			;
			PP_max = PPP_max;
			Toast.makeText(this, PP_max + "   макс потрач давление ", Toast.LENGTH_SHORT).show();
			// An all-zero spent pressure only marks PADmax invalid; the calculation below still
			// runs and overwrites that text.
			if (PP_max == 0) {
				PADmax.setBackgroundColor(Color.parseColor("#ECF8064F"));
				PADmax.setText("неверно!");
			}
			;

			// Same positive-minimum search as for P_min: {200, 0, 230, 0, 0} gives 200. minochag
			// keeps it for the Trab formula.
			int minochchisma1 = stivenazv[0];
			for (int tmp : stivenazv) {
				if (tmp > 0) {
					if ((minochchisma1 >= tmp) || (minochchisma1 <= 0)) {
						minochchisma1 = tmp;
					}
				}
			}

			Toast.makeText(this, minochchisma1 + " минимальное давл в звене у очага пожара", Toast.LENGTH_SHORT).show();
			
			minochag=minochchisma1;

			if (sl_usl == 1) {
				// Exit pressure is twice the pressure spent plus dawl. With PP_max 45 and dawl 10,
				// PD is 100.
				Double PD = 1.0 * (PP_max + PP_max + dawl);
				if (uch == 1) {
					if (PD < uchSig) {
						pwh = PD;
						PD = 1.0 * uchSig;
						;
						Toast.makeText(this, "   выход по сработыванию зв.сигнала", Toast.LENGTH_SHORT).show();
					}
				}
				;
				// Work time at the fire is the pressure above the exit level, converted to
				// minutes. With minochchisma1 200, PD 100, balon 7, wozd 40 and koef 1.1, that is
				// 700 / 44 = 15.9.
				Double TOVP = 1.0 * balon * (minochchisma1 - PD) / (wozd * koef);
				Double TVP = 1.0 * balon * (P_min - dawl) / (wozd * koef);
				// This mode rounds times down, so 15.9 becomes 15 minutes, whereas mode 0 rounds
				// half-up.
				int tovpp = (int) Math.floor(TOVP);
				int tvpp = (int) Math.floor(TVP);
				tob.setText(T_vhom + tovpp + "мин");
				PADmax.setText(PP_max + " атм");
				int Tr = (int) Math.floor(TOVP);
				T_VH.setText(Tr + "мин");

				int pv = BigDecimal.valueOf(PD).setScale(0, RoundingMode.HALF_UP).intValue();
				Pwch.setText(pv + " атм");
				// With pv 100, PP_max 45 and minochchisma1 200, raznica is 200 - 55 = 145.
				raznica = minochchisma1 - (pv - PP_max); // давление у очага минус давление использованое для проведения
															// самоспасения
				int to = (int) Math.floor(TVP);
				Tobch.setText(to + " мин");
				// Twozwr counts from the arrival time at the fire (cho, mino) and Twozwr2 from the
				// switch-on time, so the two return times can differ.
				String mintvp = vremya(T_vhoch, T_vhom, tovpp);
				Twozwr.setText(mintvp);
				String tv = vremya(T_vhchi, T_vhm, tvpp);
				Twozwr2.setText(tv);

				// fact_time adds razmin to the work time, counted from the arrival time at the
				// fire.
				fact_time = vremya(T_vhoch, T_vhom, tovpp + razmin);
				Trab_9.setText("мнимальное давление ");

				// This final text replaces the earlier time put in tob, so tob ends up showing the
				// lowest pressure at the fire.
				tob.setText(minochchisma1 + " атм ");
			}
			
			if (sl_usl == 0) {
				// PP_max / 2 is integer division. With PP_max 45 and dawl 10, PD is 45 + 22 + 10 =
				// 77.
				Double PD = 1.0 * (PP_max + PP_max / 2 + dawl);
				if (uch == 1) {
					if (PD < uchSig) {
						pwh = PD;
						PD = 1.0 * uchSig;
						;
						Toast.makeText(this, "   выход по сработыванию зв.сигнала", Toast.LENGTH_SHORT).show();
					}
				}
				;
				// Same conversion as in the stricter case, only PD differs; a PD above
				// minochchisma1 makes TOVP negative.
				Double TOVP = 1.0 * balon * (minochchisma1 - PD) / (wozd * koef);
				Double TVP = 1.0 * balon * (P_min - dawl) / (wozd * koef);
				int tovpp = (int) Math.floor(TOVP);
				int tvpp = (int) Math.floor(TVP);
				tob.setText(T_vhom + tovpp + "мин");
				PADmax.setText(PP_max + " атм");
				int Tr = (int) Math.floor(TOVP);
				T_VH.setText(Tr + "мин");

				int pv = BigDecimal.valueOf(PD).setScale(0, RoundingMode.HALF_UP).intValue();
				Pwch.setText(pv + " атм");
				raznica = minochchisma1 - (pv - PP_max); // давление у очага минус давление использованое для проведения
															// самоспасения
				int to = (int) Math.floor(TVP);
				Tobch.setText(to + " мин");
				String mintvp = vremya(T_vhoch, T_vhom, tovpp);
				Twozwr.setText(mintvp);
				String tv = vremya(T_vhchi, T_vhm, tvpp);
				Twozwr2.setText(tv);
				fact_time = vremya(T_vhoch, T_vhom, tovpp + razmin);
				Trab_9.setText("мнимальное давление ");

				;
				tob.setText(minochchisma1 + " атм ");
			}
			;
		} else {
			Trab.setText("ΔT\n промежуток времени");
		}
		;
	}

	@Override
	public void onClick(View v) {
		// The gur button and textView5, textView7 and textView18 only show the demo notice; the
		// other label views open or close their formula panels.
		switch (v.getId()) {
		case R.id.gur:
			Toast.makeText(this, "ограничено \n в Демо", Toast.LENGTH_SHORT).show();
			break;
		case R.id.textView5:
			Toast.makeText(this, "ограничено \n в Демо", Toast.LENGTH_SHORT).show();
			break;
		case R.id.textView7:
			Toast.makeText(this, "ограничено \n в Демо", Toast.LENGTH_SHORT).show();
			break;
		case R.id.textView11:
			Trab();
			break;
		case R.id.textView18:
			Toast.makeText(this, "ограничено \n в Демо", Toast.LENGTH_SHORT).show();
			break;
		case R.id.textView12:
			Trab12();
			break;
		case R.id.textView21:
			Trab21();
			break;
		case R.id.textView211:
			Trab211();
			break;
		case R.id.textView9:
			Trab9();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles on its own flag, so it is unaffected by the other panels. The expanded text quotes
	 * Tobch's shown value; collapsing resets weight and caption but keeps the background set on
	 * expansion.
	 */
	private void Trab211() {
		if (Trab_param1 == 1) {
			Trab_211.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 2));
			Trab_211.setText("Т(возвр)\n ожидаемое времея возвращения звена");
			Trab_param1 = 0;
		} else if (Trab_param1 == 0) {
			Trab_211.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 0));
			Trab_211.setText("Т.возвр = Т.вкл + Т.общ \n" + "Т.возвр = " + T_vhchi + ":" + T_vhm + " + " + Tobch.getText()
					+ " \n  Расчет ожидаемого времени возвращения звена ГДЗС из НДС – Твозвр:");

			Trab_211.setBackgroundColor(Color.parseColor("#b61806bb"));

			Trab_param1 = 1;
		}
	}

	/**
	 * Trab_param is shared: after another panel has been expanded (flag 1), the first click here
	 * takes the collapse branch and only resets this caption and the flag. The formula text
	 * depends on the mode: arrival time plus T_VH, or switch-on time plus Tobch.
	 */
	private void Trab21() {
		if (Trab_param == 1) {
			Trab_21.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 2));
			if (naiden == 1) {
				Trab_21.setText("Т.к.вых\n подача сигнала на  выход");
			} else {
				Trab_21.setText("Т.возвр\n ожидаемое время возвращения звена");
			}

			Trab_param = 0;
		} else if (Trab_param == 0) {
			Trab_21.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 0));
			if (naiden == 1) {
				Trab_21.setText("Т.к.вых. = Т.оч. + Т.раб \n" + " Т.к.вых. = " + T_vhoch + ":" + T_vhom + " + "
						+ T_VH.getText() + " \n Точ – время прибытия звена ГДЗС к очагу пожара (месту работы)");
			} else {
				Trab_21.setText("Т.возвр = Т.вкл + Т.общ \n" + "Т.возвр = " + T_vhchi + ":" + T_vhm + " + "
						+ Tobch.getText() + " \n  Расчет ожидаемого времени возвращения звена ГДЗС из НДС – Твозвр:");
			}
			;
			Trab_21.setBackgroundColor(Color.parseColor("#b61806bb"));
			Trab_param = 1;
		}
	}

	/**
	 * Collapsed captions differ by mode. Expanded, only mode 0 gets a formula text; in mode 1 the
	 * caption set in onCreate stays and only weight and background change.
	 */
	private void Trab9() {
		if (Trab_param == 1) {
			Trab_9.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 2));
			if (naiden != 1) {
				Trab_9.setText("Т (вых)\n подача сигнала на выход");
			} else {
				Trab_9.setText("минимальное давление");
			}
			;
			Trab_param = 0;
		} else if (Trab_param == 0) {
			Trab_9.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 0));

			if (naiden != 1) {
				Trab_9.setText(" Т.вых = Т.вкл + ΔT \n" + " Т.вых = " + T_vhchi + ":" + T_vhm + " + " + T_VH.getText()
						+ " \n Расчет времени подачи команды постовым на возвращение звена ГДЗС из НДС, \n"
						+ "если очаг пожара (место работы) не будет найден ");
			}

			;
			Trab_9.setBackgroundColor(Color.parseColor("#b61806bb"));
			Trab_param = 1;
		}
	}

	/**
	 * Both branches set the same caption; only the layout weight, background and shared flag
	 * change.
	 */
	private void Trab12() {
		if (Trab_param == 1) {
			Trab_12.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 2));
			Trab_12.setText("Т.оч\n время потраченное до очага ");
			Trab_param = 0;
		} else if (Trab_param == 0) {
			Trab_12.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 0));
			Trab_12.setText("Т.оч\n время потраченное до очага ");
			Trab_12.setBackgroundColor(Color.parseColor("#b61806bb"));
			Trab_param = 1;
		}
	}

	/**
	 * Builds the total-time formula from P_min, dawl, balon, wozd and koef; wozdux only decides
	 * whether "*К.сж" and koef appear in the text.
	 */
	private void Trab18() {
		if (Trab_param == 1) {
			Trab_18.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 2));
			Trab_18.setText("Т(общ)\n общее время работы ");
			Trab_param = 0;
		} else if (Trab_param == 0) {
			Trab_18.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, // width
					LayoutParams.MATCH_PARENT, 0));
			if (wozdux == true) {
				Trab_18.setText("Т.общ=((P.min.вкл-10)*V.балона)/" + wozd + "*К.сж  \n" + " Т.общ=((" + P_min + "-" + dawl + ")*"
						+ balon + ")/" + wozd + "*" + koef
						+ " \n  Расчет общего времени работы звена ГДЗС в НДС, мин – Тобщ:- Для ДАСВ: ");
			} else {
				Trab_18.setText("Т.общ=((P.min.вкл-10)*V.балона)/" + wozd + " \n" + " Т.общ=((" + P_min + "-" + dawl + ")*"
						+ balon + ")/" + wozd + " \n  Расчет общего времени работы звена ГДЗС в НДС, мин – Тобщ:- Для ДАСК: ");
			}
			;
			Trab_18.setBackgroundColor(Color.parseColor("#b61806bb"));
			Trab_param = 1;
		}
	}

	/**
	 * In mode 1 the expanded text is a description only. In mode 0 it shows the divisor matching
	 * sl_usl: 2.5 for 0, 3 for 1.
	 */
	private void Trab5() {
		if (Trab_param == 1) {
			Trab_5.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2));
			if (naiden == 1) {
				Trab_5.setText("P.пути\n Максимально потраченное давление");
			} else {
				Trab_5.setText(" P.max.пад\n Максимальное падение давления");
			}
			Trab_param = 0;
		} else if (Trab_param == 0) {
			Trab_5.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
			if (naiden == 1) {
				Trab_5.setText(" (максимально потраченное давление от места включения до очага пожара,  "
						+ "расчитывается по каждому человеку");
			} else {
				// The second formula line writes a fixed 10 in place of dawl, while the first one
				// prints dawl.
				if (sl_usl == 0) {
					Trab_5.setText(" P.max.пад=(Р.min.вкл-" + dawl + ")/2.5 \n  P.max.пад=(" + P_min
							+ "-10)/2.5 \n Расчет давления, которое газодымозащитники звена могут максимально "
							+ "израсходовать при следовании к очагу пожара (месту работы)");
				}
				;
				if (sl_usl == 1) {
					Trab_5.setText(" P.max.пад=(Р.min.вкл-" + dawl + ")/3 \n  P.max.пад=(" + P_min + "-" + dawl
							+ ")/3 \n Расчет давления, которое газодымозащитники звена могут максимально "
							+ "израсходовать при следовании к очагу пожара (месту работы)");
				}
			}
			;
			Trab_5.setBackgroundColor(Color.parseColor("#b61806bb"));
			Trab_param = 1;
		}
	}

	/**
	 * Before showing the exit-pressure formula it repeats the alarm-signal notice when onCreate
	 * raised the exit pressure to uchSig.
	 */
	private void Trab7() {
		if (Trab_param == 1) {
			Trab_7.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2));
			Trab_7.setText("P(вых)\n давление  на выход");
			Trab_param = 0;
		} else if (Trab_param == 0) {
			Trab_7.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
			if ((uch == 1) && (pwh < uchSig)) {
				Toast
						.makeText(this,
								"   выход по сработыванию зв.сигнала",
								Toast.LENGTH_SHORT).show();
			}
			;
			// Mode 1 shows PP_max doubled or plus half, matching PD for sl_usl 1 or 0. Mode 0
			// shows P_min minus the unrounded P_MAX_PADr.
			if (naiden == 1) {
				if (sl_usl == 0) {
					Trab_7.setText(" P.к. вых. = P.пути + ½Pпути + 10  \n   Pвых. = " + PP_max + "+" + PP_max
							+ "/2 + 10  \n Расчет давления, при котором звену ГДЗС необходимо выходить из непригодной для дыхания среды (НДС)");
				}
				if (sl_usl == 1) {
					Trab_7.setText(" Pк. вых. = P.пути + Pпути + 10  \n   P.k.вых. = " + PP_max + "+" + PP_max
							+ " + 10  \n Расчет давления, при котором звену ГДЗС необходимо выходить из непригодной "
							+ "для дыхания среды (НДС)");
				}
			} else {
				Trab_7.setText(" Pвых. = Pmin.вкл.- Pmax.пад  \n   Pвых. = " + P_min + "-" + P_MAX_PADr
						+ "  \n Расчет давления, при котором звену ГДЗС необходимо выходить из непригодной для дыхания "
						+ "среды (НДС)");
			}
			;
			Trab_7.setBackgroundColor(Color.parseColor("#b61806bb"));
			Trab_param = 1;
		}
	}

	/**
	 * Expanded text uses minochag and Pwch's shown value in mode 1, and P_MAX_PADr in mode 0.
	 * P_MAX_PADr is null in mode 1 and prints as "null" if ever reached there.
	 */
	private void Trab() {
		if (Trab_param == 1) {
			Trab.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2));
			if (naiden == 1) {
				Trab.setText("Т.раб\n время работы звена ГДЗС");
			} else {
				Trab.setText("ΔT \n промежуток времени");
			}
			;
			Trab_param = 0;
		} else if (Trab_param == 0) {
			Trab.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0));
			// Again wozdux only decides whether the "*К.сж" factor appears in the formula text.
			if (naiden == 1) {
				if (wozdux == true) {
					Trab.setText("Т.раб=((P.min.оч-Р.к.вых)*V.балона)/" + wozd + "*К.сж  \n" + "  Т.раб=(("
							+ minochag + " - " + Pwch.getText() + ")*" + balon + ")/" + wozd + "*" + koef
							+ "\n  Расчет времени работы звена ГДЗС у очага пожара, мин – Траб. \n Pmin. оч. – наименьшее "
							+ "значение давления в баллонах у одного из членов звена ГДЗС у очага пожара ");
				} else {
					Trab.setText("Т.раб=((P.min.оч-Р.к.вых)*V.балона)/" + wozd + " \n" + "  Т.раб=(("
							+ minochag + " - " + Pwch.getText() + ")*" + balon + ")/" + wozd
							+ "\n  Расчет времени работы звена ГДЗС у очага пожара, мин – Траб. \n Pmin. оч. – наименьшее "
							+ "значение давления в баллонах у одного из членов звена ГДЗС у очага пожара ");
				}
				;
			} else {
				if (wozdux == true) {
					Trab.setText("ΔT=(P.max.пад*V.балона)/(" + wozd + "*K.сж)\n ΔT=("
							+ P_MAX_PADr + "*" + balon + ")/(" + wozd + "*" + koef
							+ ")\n"
							+ "Расчет промежутка времени с момента включения в СИЗОД до подачи команды "
							+ "\nпостовым поста безопасности ГДЗС на возвращение звена ГДЗС из НДС, если очаг пожара "
							+ "(место работы) не будет найден, мин – ΔT:");
				} else {
					Trab.setText("ΔT=(P.max.пад*V.балона)/(" + wozd + ")\n" + " ΔT=("
							+ P_MAX_PADr + "*" + balon + ")/(" + wozd + ")\n"
							+ "Расчет промежутка времени с момента включения в СИЗОД до подачи команды "
							+ "\nпостовым поста безопасности ГДЗС на возвращение звена ГДЗС из "
							+ "НДС, если очаг пожара (место работы) не будет найден, мин – ΔT:");
				}
			}
			;
			Trab.setBackgroundColor(Color.parseColor("#b61806bb"));
			Trab_param = 1;
		}
	}

	/**
	 * Adds tvp minutes to the clock time cho:mino. Example: 23:50 plus 25 gives 75 / 60 = 1.25, so
	 * one hour and 0.25 * 60 = 15 minutes, 24 wraps to 0, and the result is "0:15".
	 */
	private String vremya(int cho, int mino, int tvp) {
		double ddd = tvp + mino;
		ddd = (ddd / 60);
		int ddd1 = (int) ddd;
		double ddd2 = ddd - ddd1;
		// Rounding to one decimal before intValue absorbs floating error: a total of 61 minutes
		// gives a fraction near 0.0167, times 60 about 0.99999…, which becomes 1.0 and then 1.
		int mino1 = BigDecimal.valueOf(ddd2 * 60D).setScale(1, RoundingMode.HALF_UP).intValue();
		int cho1 = ddd1 + cho;
		// Only one wrap past midnight is handled; a sum reaching 48 hours stays above 23, and a
		// negative tvp can give negative hours or minutes.
		if (cho1 > 23) {
			cho1 = cho1 - 24;
		}
		;
		String minotv;
		// Minutes below 10 get a leading zero so 9:05 is not shown as 9:5.
		if (mino1 < 10) {
			minotv = (cho1 + ":0" + mino1);
		} else
			minotv = (cho1 + ":" + mino1);
		return minotv;
	}

	private void  Trab555() {
	}
}
