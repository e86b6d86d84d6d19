/*
 * Shows a detail screen for one entry, picked by the integer "image" extra on the launching
 * intent. That number selects a string resource for the text view and a drawable that is decoded
 * into the bitmap field. CircleImage then shows the bitmap with rounded corners. Before any of
 * this, entry animations run on both views when the "main" preferences hold "an" equal to 1. The
 * value 5550 is handled differently: its text is built from profile values read from the same
 * preferences file rather than from one fixed resource.
 */
package develop.startandroid.ru.pofree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Everything happens in onCreate. No state outlives it except the bitmap field.
 */
public class PTVwindowActimity extends Activity {

    /**
     * Holds the bitmap decoded by whichever branch below matches the extra. It stays null when no
     * branch matches. onCreate reads it only at its end, in the call to CircleImage.
     */
    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptv_window);

        // This class only reads the preferences, never writes them. It reads the animation flag
        // "an" and, for entry 5550, the profile keys.
        SharedPreferences settings = getSharedPreferences("main", MODE_PRIVATE);
        TextView txtWin = findViewById(R.id.textViewptv);
        ImageView img = findViewById(R.id.imageViewptw);

        // If the key is missing, or its value is anything other than 1, both views stay static.
        // The default 0 passed to getInt can never equal 1.
        if (settings.contains("an")) {
            if (settings.getInt("an", 0) == 1) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_back);
                Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.anim_back2);
                Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.anim_back3);
                // Both animations play together on the same view.
                AnimationSet set = new AnimationSet(false);
                // The set is created with false, so it does not share one interpolator. anim2 and
                // anim3 each keep the interpolator defined in their own resource.
                set.addAnimation(anim2);
                set.addAnimation(anim3);
                img.startAnimation(set);
                // The text view gets anim alone. It starts in the same frame as the image's set,
                // so the two views animate in parallel.
                txtWin.startAnimation(anim);
            }
        }

        // A missing extra yields 0, which matches no branch. In that case the text view keeps its
        // layout text and the bitmap stays null.
        int i = getIntent().getIntExtra("image", 0);

        // These are independent ifs, not an else-if chain, so every test runs for each value of i.
        // Only a branch whose number equals i assigns the text and the bitmap. A new entry needs
        // both a string and a drawable set in the same branch.
        if (i == 1) {
            // Html.fromHtml parses tags inside the string resource, so markup in it is rendered as
            // formatting rather than shown as literal text.
            txtWin.setText(Html.fromHtml(getString(R.string.botinki)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.botinki);

        }
        if (i == 2) {
            txtWin.setText(Html.fromHtml(getString(R.string.gidro)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gidro);
        }
        if (i == 3) {
            txtWin.setText(Html.fromHtml(getString(R.string.gpc)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gpc);
        }
        if (i == 4) {
            txtWin.setText(Html.fromHtml(getString(R.string.kolon)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kolon);
        }
        if (i == 5) {
            // This entry passes the resource id directly, so its string is not run through the
            // HTML parser.
            txtWin.setText(R.string.kowr);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kowr);
        }
        if (i == 6) {
            txtWin.setText(Html.fromHtml(getString(R.string.laf)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laf);
        }
        if (i == 7) {
            txtWin.setText(Html.fromHtml(getString(R.string.lectn)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lectn);
        }
        if (i == 8) {
            txtWin.setText(Html.fromHtml(getString(R.string.nogn)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nogn);
        }
        if (i == 9) {
            txtWin.setText(Html.fromHtml(getString(R.string.ognetus)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ognetus);
        }
        if (i == 10) {
            txtWin.setText(Html.fromHtml(getString(R.string.perehod)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.perehod);

        }
        if (i == 11) {
            txtWin.setText(Html.fromHtml(getString(R.string.razwet)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.razwet);
        }
        if (i == 12) {
            txtWin.setText(Html.fromHtml(getString(R.string.rukaw)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rukaw);

        }
        if (i == 13) {
            txtWin.setText(Html.fromHtml(getString(R.string.stvol)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stvol);

        }
        if (i == 14) {
            txtWin.setText(Html.fromHtml(getString(R.string.werevka)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.werevka);

        }
        if (i == 15) {
            txtWin.setText(Html.fromHtml(getString(R.string.zader)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zader);
        }
        if (i == 16) {
            txtWin.setText(Html.fromHtml(getString(R.string.zag)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zag);
        }
        if (i == 17) {
            txtWin.setText(R.string.sw);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sw);

        }
        if (i == 18) {
            txtWin.setText(Html.fromHtml(getString(R.string.ws)));
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ws);
        }
        // Numbers 19 to 29 are not in ascending order here. Each still maps to its own string and
        // drawable, so the order of these blocks does not affect the result.
        if (i == 26) {
            txtWin.setText(R.string.pn_40ub);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pn40uv);
        }
        if (i == 27) {
            txtWin.setText(R.string.ncpn_70_100m);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ncpn70_100);
        }
        if (i == 23) {
            txtWin.setText(R.string.ncpn_70_100_WILO);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ncpn70_100wilo);
        }
        if (i == 22) {
            txtWin.setText(R.string.ncpn_40_100);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ncpn40_100);
        }
        if (i == 20) {
            txtWin.setText(R.string.ncpn_100_100m);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.npcp100_100m);
        }
        if (i == 29) {
            txtWin.setText(R.string.ncpn_100_100);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.npck_100_100);
        }
        if (i == 24) {
            txtWin.setText(R.string.ncpk_40_100);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ncpk40_100_4);
        }
        if (i == 19) {
            txtWin.setText(R.string.NP_6000);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.np6000);
        }
        if (i == 28) {
            txtWin.setText(R.string.NP_4000);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.np4000);
        }
        if (i == 25) {
            txtWin.setText(R.string.NP_3000);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.np3000);
        }
        if (i == 21) {
            txtWin.setText(R.string.NH30);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.np30);
        }

        // The four-digit and longer numbers continue the same pattern. Each sets plain resource
        // text without HTML parsing.
        if (i == 5525) {
            txtWin.setText(R.string.air317);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.air317);
        }
        if (i == 5513) {
            txtWin.setText(R.string.air300sw);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.air300sw);
        }
        if (i == 5511) {
            txtWin.setText(R.string.ap96m);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ap96m);
        }
        if (i == 5519) {
            txtWin.setText(R.string.ap2000);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ap2000);
        }
        if (i == 5544) {
            txtWin.setText(R.string.asw2);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.asw2);
        }
        if (i == 5539) {
            txtWin.setText(R.string.farwater);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.farwater);
        }
        if (i == 5520) {
            txtWin.setText(R.string.farwatermini);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.farwatermini);
        }
        if (i == 5522) {
            txtWin.setText(R.string.iwa12);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iwa12);
        }
        if (i == 5523) {
            txtWin.setText(R.string.iwa24);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iwa24);
        }

        if (i == 5513) {
            txtWin.setText(R.string.air300sw);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.air300sw);
        }
        if (i == 5518) {
            txtWin.setText(R.string.omega);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.omega);
        }
        if (i == 5526) {
            txtWin.setText(R.string.profi);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profi);
        }
        if (i == 5529) {
            txtWin.setText(R.string.awm5);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.awm5);
        }
        if (i == 5555) {
            txtWin.setText(R.string.drager);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drager);
        }
        if (i == 55505) {
            txtWin.setText(R.string.drager_pss_90);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dr_90_100);
        }
        if (i == 555522) {
            txtWin.setText(R.string.bazis);
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bazis);
        }

        // This entry always uses the same drawable. Only the text depends on what has been saved
        // in the preferences.
        if (i == 5550) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.moy);
            // "balon" acts as the gate. If it is saved, the full parameter list is shown. If not,
            // only a short hint pointing to the profile section is shown.
            if(settings.contains("balon")) {
                String obem = settings.getString("balon", "");
                // "..." is the placeholder for the last line when "dawl" has not been saved.
                String dawlb = "...";

                if(settings.contains("dawl")){
                    dawlb = settings.getString("dawl", "");
                }

                // Each field uses contains ? getString : "...", so a missing key shows "..."
                // instead of an empty value. The unit text is still appended after a placeholder.
                // For example, with "mass" absent the line reads "Масса:  ... кг". obem needs no
                // fallback because the enclosing check already confirmed that "balon" exists.
                txtWin.setText("для установки параметров, перейдите в раздел \n / Калькулятор ГДЗС - Профиль / \n\n" + "Название аппарата: "
                + (settings.contains("name") ? settings.getString("name", "") : "...") + "\n"
                + "Срок службы:  " + (settings.contains("crok") ? settings.getString("crok", "") : "...") + " лет" + "\n"
                + "Габариты:  " + (settings.contains("gab") ? settings.getString("gab", "") : "...") + " мм" + "\n"
                + "Масса:  " + (settings.contains("mass") ? settings.getString("mass", "") : "...") + " кг" + "\n"
                + "Редуцированное давление:  " + (settings.contains("red") ? settings.getString("red", "") : "...") + "\n"
                + "Давление срабатывания сигнального устройства:  " + (settings.contains("bay") ? settings.getString("bay", "") : "...") + "\n"
                + "Время защитного действия:  " + (settings.contains("zach") ? settings.getString("zach", "") : "...") + " мин" + "\n"
                + "Объем баллона:  " + obem + " лит" + "\n"
                +"Мин давление работы редуктора:  " + dawlb);
            } else {
                // When "balon" is absent, none of the other profile keys are shown, even if some
                // of them are saved.
                txtWin.setText("для установки параметров перейдите в \n  Калькулятор ГДЗС - профиль");
            }
        }

        // This call must come after all the branches, because it reads the bitmap field they
        // assign.
        CircleImage(img, bitmap);
    }

    /**
     * Wraps the bitmap in a RoundedBitmapDrawable built with this activity's Resources, which
     * supply the display density, and installs it as the view's image. The drawn parameter is the
     * bitmap field passed in from onCreate.
     */
    private void CircleImage(ImageView image, Bitmap drawn) {

        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                getResources(), drawn);
        // The radius is a fixed 50 pixels and does not change with the bitmap's size. Since
        // setCircular is not used, the corners are rounded but the image is not cropped to a
        // circle.
        roundedBitmapDrawable.setCornerRadius(50.0f);
        image.setImageDrawable(roundedBitmapDrawable);
    }
}
