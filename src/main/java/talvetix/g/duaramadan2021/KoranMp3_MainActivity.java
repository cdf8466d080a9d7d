/*
 * Plays one day's prayer recording on a screen chosen by an index passed in the launching intent.
 * onCreate reads the index, looks up the title, image and raw audio in KoranMp3_ClassTextSuraho,
 * creates a MediaPlayer and starts UpdateSongTime. Every 100 ms that runnable copies the player's
 * position and duration into the time labels, seek bar and play/pause icon, and sets i_play. Back
 * and up navigation read i_play: while playing they ask for confirmation through confirmStop,
 * otherwise they leave at once. onDestroy removes the pending update and releases the player.
 */
package talvetix.g.duaramadan2021;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class KoranMp3_MainActivity extends AppCompatActivity {

    ImageView image, img_prew, img_next, play_pause;
    LinearLayout LL_img_prew, LL_img_next, LL_pause_play;

    ListView listView;

    TextView text_vakt, text_vakt0, txt_vakt_center;
    SeekBar seekbar;

    /**
     * Raw resource ID of the recording, taken from audio_hoji at the intent's index.
     */
    int myid;

    /**
     * 1 while the player is playing, 0 otherwise. Only UpdateSongTime writes it, so it can lag the
     * real state by up to 100 ms.
     */
    int i_play =0;
    int pos = 0, iPlay = 0;
    int k=0;

    private double startTime = 0;
    /**
     * Created on the thread that builds the activity, so posted runnables run there and can touch
     * the views.
     */
    private Handler myHandler = new Handler();

    /**
     * The single player for this screen. The dialog's confirm button and onDestroy release it.
     */
    final MediaPlayer[] mPlayer = new MediaPlayer[1];

    KoranMp3_ClassTextSuraho matni_audio = new KoranMp3_ClassTextSuraho();
    KoranMp3_ClassTextSuraho audio = new KoranMp3_ClassTextSuraho();
    String s="";

    ////////////  !!!   Adsenshen   !!!   //////////////////
    private AdView adView_KoranMp3_MainAct;
    InterstitialAd mInterstitialAd; int i_ads = -1;

    //////////////////   Вызов окно диалога против резкого завершения программы   ////////////////////////////////
    public void confirmStop () {
        // Shown only while i_play is 1. Cancelling with the Negative button or a touch outside
        // leaves playback running.
        AlertDialog.Builder builder = new AlertDialog.Builder(KoranMp3_MainActivity.this);
        builder.setTitle("Ijro etish to'xtatiladi!");
        builder.setMessage("Siz bunga rozimisiz?"); // сообщение
        builder.setCancelable(true);
        builder.setPositiveButton("Ha",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Stops before releasing, then closes the screen.
                        mPlayer[0].stop();
                        mPlayer[0].release();
                        finish();
                        // Calls the superclass directly, because this class's onBackPressed would
                        // see i_play still at 1 and open the dialog again.
                        KoranMp3_MainActivity.super.onBackPressed();
                    }
                });
        builder.setNegativeButton("Yo'q",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.koran_mp3_activity_main);

        // The up arrow is routed to onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.list);
        image = findViewById(R.id.image);
        seekbar = findViewById(R.id.seekbar);
        img_prew = findViewById(R.id.img_prew);
        LL_img_prew = findViewById(R.id.LL_img_prew);
        img_next = findViewById(R.id.img_next);
        LL_img_next = findViewById(R.id.LL_img_next);
        play_pause = findViewById(R.id.pause_play);
        LL_pause_play = findViewById(R.id.LL_pause_play);

        text_vakt = findViewById(R.id.text_vakt);
        text_vakt0 = findViewById(R.id.text_vakt0);
        txt_vakt_center = findViewById(R.id.txt_vakt_center);
        txt_vakt_center.setVisibility(View.GONE);

        // The same colour tints both the track and the thumb. SRC_ATOP keeps each drawable's shape
        // and replaces its colour.
        int color = ContextCompat.getColor(getApplicationContext(), R.color.koran_mp3_colorSeekbar);
        seekbar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        seekbar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        Intent intent = getIntent();
        // The extra arrives as a String. A missing or non-numeric value makes parseInt throw, and
        // a number outside 0 to 29 throws on the array read. For example, "0" selects aud1, img1
        // and the first-day title.
        int IndexArabi_Kirilli_Tarjuma = Integer.parseInt(intent.getStringExtra("IndexArabi_Kirilli_Tarjuma"));
        myid = audio.audio_hoji[IndexArabi_Kirilli_Tarjuma];

        setTitle(audio.NomerSuri[IndexArabi_Kirilli_Tarjuma]);
        image.setBackgroundResource(audio.icons[IndexArabi_Kirilli_Tarjuma]);
        // create returns a prepared player that is not started, so nothing plays until the user
        // taps play.
        mPlayer[0] = MediaPlayer.create(this, myid);

        // The previous/next controls and the list are hidden because this screen plays a single
        // track.
        LL_img_prew.setVisibility(View.INVISIBLE);

        LL_pause_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles on the player's actual state rather than on i_play, which may be up to
                // 100 ms stale.
                if (mPlayer[0].isPlaying()) {

                    iPlay = 0;
                    mPlayer[0].pause();

                } else {

                    iPlay = 1;
                    mPlayer[0].start();
                }
            }
        });

        LL_img_next.setVisibility(View.INVISIBLE);
        // Starts the 100 ms polling loop; each run schedules the next one.
        myHandler.postDelayed(UpdateSongTime, 100);

        listView.setVisibility(View.INVISIBLE);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in UpdateSongTime also fires this callback with fromUser false.
                // Without the check, every tick would seek to the position it just read.
                if (fromUser){
                    mPlayer[0].seekTo(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //////////////////////////////////////  !!!   Рекламный Adsenshen   !!!   //////////////////////////////////////////////////////
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView_KoranMp3_MainAct = findViewById(R.id.adView_KoranMp3_MainAct);
        adView_KoranMp3_MainAct.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads the position and duration in milliseconds, formats both as mm:ss, updates the labels,
     * icon and seek bar, then reposts itself.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // the player may already be released; then updating stops
            try {

                startTime = mPlayer[0].getCurrentPosition();

                // The duration is split into whole hours, minutes and seconds by integer division.
                // For example, 125300 ms gives 0 h, 2 min and (125300 - 120000) / 1000 = 5 s.
                int hoursInt2 = mPlayer[0].getDuration() / 3600000;
                int minutesInt2 = (mPlayer[0].getDuration() - hoursInt2 * 60 * 60 * 1000) / (60 * 1000);
                int secondsInt2 = ((mPlayer[0].getDuration() - hoursInt2 * 60 * 60 * 1000) - minutesInt2 * 60 * 1000) / 1000;

                String hours2 = Integer.toString(hoursInt2);
                String minutes2 = Integer.toString(minutesInt2);
                String seconds2 = Integer.toString(secondsInt2);

                // Values below 10 get a leading zero, so 5 becomes "05".
                if (hoursInt2 < 10) {
                    hours2 = "0" + hours2;
                } else {
                    Integer.toString(hoursInt2);
                }
                if (minutesInt2 < 10) {
                    minutes2 = "0" + minutes2;
                } else {
                    Integer.toString(minutesInt2);
                }
                if (secondsInt2 < 10) {
                    seconds2 = "0" + seconds2;
                } else {
                    Integer.toString(secondsInt2);
                }
                // Only minutes and seconds are shown; the hour value is left out of the text.
                // 125300 ms displays as "02:05".
                String totalDuration = minutes2 + ":" + seconds2;


                // Same split for the current position; for example, 65000 ms gives "01:05".
                int hoursInt1 = mPlayer[0].getCurrentPosition() / 3600000;
                int minutesInt1 = (mPlayer[0].getCurrentPosition() - hoursInt1 * 60 * 60 * 1000) / (60 * 1000);
                int secondsInt1 = ((mPlayer[0].getCurrentPosition() - hoursInt1 * 60 * 60 * 1000) - minutesInt1 * 60 * 1000) / 1000;

                String hours1 = Integer.toString(hoursInt1);
                String minutes1 = Integer.toString(minutesInt1);
                String seconds1 = Integer.toString(secondsInt1);

                if (hoursInt1 < 10) {
                    hours1 = "0" + hours1;
                } else {
                    Integer.toString(hoursInt1);
                }
                if (minutesInt1 < 10) {
                    minutes1 = "0" + minutes1;
                } else {
                    Integer.toString(minutesInt1);
                }
                if (secondsInt1 < 10) {
                    seconds1 = "0" + seconds1;
                } else {
                    Integer.toString(secondsInt1);
                }
                String currentDuration = minutes1 + ":" + seconds1;

                text_vakt.setText(totalDuration);
                text_vakt0.setText(currentDuration);

                // Kept up to date even though this view is set to GONE in onCreate.
                txt_vakt_center.setText(currentDuration + " / " + totalDuration);

                // The icon shows pause while playing and play otherwise, and i_play is refreshed
                // at the same point.
                if (mPlayer[0].isPlaying()) {

                    i_play = 1;
                    play_pause.setImageResource(R.drawable.koran_mp3_ic_pause_circle);

                } else {

                    i_play = 0;
                    play_pause.setImageResource(R.drawable.koran_mp3_ic_play_circle);
                }

                // The seek bar's maximum is set to the duration in milliseconds, so progress
                // values and seekTo share one unit.
                seekbar.setMax(mPlayer[0].getDuration());
                seekbar.setProgress((int)startTime);

                // Reposting is the last step, so an exception anywhere above ends the loop.
                myHandler.postDelayed(this, 100);

            } catch (Exception e) {
            }
        }
    };

    ////////////////   Выполняем после нажаты физика кнопки "Назад"   ///////////////////
    @Override
    public void onBackPressed () {

        // While paused or before playback starts, the screen closes without a prompt.
        if (i_play == 1){

            confirmStop();

        } else {

            super.onBackPressed();
        }
    }

    ////////////////  Стрелка назад в action bar  /////////////////////////
    @Override
    public boolean onSupportNavigateUp() {

        // Same rule as the hardware back button; returning true marks the navigation as handled.
        if (i_play == 1){

            confirmStop();

        } else {

            super.onBackPressed();
        }

        return true;
    }

    ////////////////  Закрытие экрана: плеер и обновление останавливаются  /////////////////////////
    @Override
    protected void onDestroy() {
        // Removes the pending update before release, so no later tick reads the player after it is
        // released.
        myHandler.removeCallbacks(UpdateSongTime);
        mPlayer[0].release();
        super.onDestroy();
    }
}
