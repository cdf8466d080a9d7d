/*
 * Shows the main list, with one row for each entry of podtext.NomerSuri, and opens
 * MainActivity_Mp3 for the tapped row, passing its position as a decimal string extra. An
 * interstitial ad is loaded in onCreate and loaded again after each close. A list tap or the
 * action_bahoo menu item shows that ad first when it is ready, and i_ads records which screen to
 * open once the ad closes. When no ad is loaded, the target screen opens at once. The other menu
 * items open store pages through ACTION_VIEW or show a version dialog, and Back finishes the
 * activity.
 */
package talvetix.g.duaramadan2021;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private AdView adView_MainAct;
    First first;
    ListView listView;
    int suraIndex = 0;
    int firstSura = 1;
    int suraTotal = 115 - firstSura;
    ClassTextSuraho podtext = new ClassTextSuraho();
    ClassTextSuraho podtext1 = new ClassTextSuraho();
    /**
     * Holds the row position as text in a field, so the ad-close callback can still forward it
     * after an interstitial has interrupted the tap.
     */
    String tappedPosition;
    InterstitialAd mInterstitialAd;
    ProgressBar progressBar, headerProgressBar;
    /**
     * Records the navigation that waits for an interstitial to close: 1 opens
     * ActNov_ActivityRealTime and 2 opens MainActivity_Mp3 with tappedPosition. The initial -1
     * matches neither, so closing an ad opens nothing before a tap or menu choice has set it.
     */
    int i_ads = -1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kuron114sura_menu_main_act_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // This item and action_dig_barn hand a store URL to whatever app handles ACTION_VIEW
            // for it.
            case R.id.action_osenka:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=talvetix.g.duaramadan2021")));
                return true;
            case R.id.action_info:
                VersionInfo();
                return true;

            case R.id.action_dig_barn:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                return true;

            case R.id.action_bahoo:
                // The target is stored before show() because show() returns at once, and the
                // screen is then opened later from onAdClosed.
                i_ads = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else {
                    Intent intent = new Intent(MainActivity.this, ActNov_ActivityRealTime.class);
                    startActivity(intent);
                }
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the app name and the version string in a cancelable dialog whose ok button only
     * dismisses it.
     */
    public void VersionInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.version)
                .setCancelable(true)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = findViewById(R.id.lvMain);

        first = new First();
        listView.setAdapter(first);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 becomes "0". MainActivity_Mp3 parses the value back with
                // Integer.parseInt, so the extra key and the decimal format must stay in step with
                // that screen.
                tappedPosition = Integer.toString(position);

                i_ads = 2;

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else {
                    Intent intent = new Intent(MainActivity.this, MainActivity_Mp3.class);
                    intent.putExtra("IndexArabi_Kirilli_Tarjuma", tappedPosition);
                    startActivity(intent);
                }

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()

        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });
        // -------------------------interstitial------------------------------
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdClosed loads the next ad and also finishes the navigation that the ad delayed.
        // Without this callback, a tap that showed an ad would open nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                if (i_ads == 2) {
                    Intent intent = new Intent(MainActivity.this, MainActivity_Mp3.class);
                    intent.putExtra("IndexArabi_Kirilli_Tarjuma", tappedPosition);
                    startActivity(intent);
                } else if (i_ads == 1) {
                    Intent intent = new Intent(MainActivity.this, ActNov_ActivityRealTime.class);
                    startActivity(intent);

                }


            }
        });

        // banner
        adView_MainAct = this.findViewById(R.id.adView_MainAct);

        adView_MainAct.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onBackPressed() {
        // Back ends this activity directly, and no ad is shown on this path.
        finish();
    }

    /**
     * Adapter for the main list. The count comes from podtext.NomerSuri, but each row's text comes
     * from podtext1.NomerSuri, so the second array must be at least as long as the first. getItem
     * and getItemId return placeholders, so clicks depend only on the position.
     */
    public class First extends BaseAdapter {

        public First() {

        }

        @Override
        public int getCount() {

            return podtext.NomerSuri.length;

        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row view on every call, and each row slides in with the push_left_in
            // animation shortened to 200 ms.
            View v = getLayoutInflater().inflate(R.layout.exem_main_act________, null);
            TextView txt_taj1 = v.findViewById(R.id.txt_taj1);
            TextView txt_arab = v.findViewById(R.id.txt_arab);
            TextView txt_perevod = v.findViewById(R.id.txt_perevod);
            TextView txt_info = v.findViewById(R.id.txt_info);

            txt_taj1.setText(podtext1.NomerSuri[position]);//Nomer Sura

            Animation animation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.push_left_in);

            animation.setDuration(200);
            v.startAnimation(animation);

            return v;
        }

    }

}
