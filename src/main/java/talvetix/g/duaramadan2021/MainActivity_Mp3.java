/*
 * Plays one audio resource at a time from audio.audio_hoji, starting at the index handed over by
 * the list screen. It offers previous, play/pause and next buttons, a list of all tracks and a
 * seek bar. The single MediaPlayer lives in mPlayer[0] and is replaced on every track change, and
 * every handler and the 100 ms UpdateSongTime ticker read it together with index k. The ticker
 * refreshes the time text, title, cover, play icon and seek bar, and it writes i_play, which Back
 * and Up use to decide whether to ask before stopping. An interstitial may be shown on list taps
 * and on leaving, and its close callback continues the pending action.
 */
package talvetix.g.duaramadan2021;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity_Mp3 extends AppCompatActivity {
    First first = new First();
    ImageView image;
    int i_ads = 0;
    boolean doubleBackToExitPressedOnce = false;
    ImageView img_prew, img_next, play_pause;
    ListView listView;
    TextView text_vakt;
    SeekBar seekbar;
    /**
     * Index of the current track into audio_hoji, icons and NomerSuri. Every change keeps it
     * within 0..audio_hoji.length-1.
     */
    int k = 0;
    private double startTime = 0;
    private Handler myHandler = new Handler();
    /**
     * A one-element array, so the anonymous listeners can swap in a new player while the array
     * reference itself stays final.
     */
    final MediaPlayer mPlayer[] = new MediaPlayer[1];
    int myid = 1;
    ClassTextSuraho matni_audio = new ClassTextSuraho();
    ClassTextSuraho audio = new ClassTextSuraho();
    String s = "";
    InterstitialAd mInterstitialAd;
    private AdView adViewMainAct;

    @Override
    public void onBackPressed() {
        // Leaving first shows a loaded interstitial. Its onAdClosed repeats the same playing
        // check, so the confirmation still appears after the ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (i_play == 1) {
            confirmStop();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Up follows the same route as Back and always returns true.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else if (i_play == 1) {
            confirmStop();
        } else {
            super.onBackPressed();

        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // However the screen closes, the ticker stops and the player is released.
        myHandler.removeCallbacks(UpdateSongTime);
        mPlayer[0].release();
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_mp3);

        image = findViewById(R.id.image);
        listView = findViewById(R.id.list);
        seekbar = findViewById(R.id.seekbar);
        img_prew = findViewById(R.id.img_prew);
        img_next = findViewById(R.id.img_next);
        play_pause = findViewById(R.id.pause_play);
        text_vakt = findViewById(R.id.text_vakt);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String IndexArabi_Kirilli_Tarjuma = intent.getStringExtra("IndexArabi_Kirilli_Tarjuma");
        // The extra must be a decimal index inside audio_hoji. A missing or non-numeric value
        // makes parseInt throw, and the screen then fails to open.
        k = Integer.parseInt(IndexArabi_Kirilli_Tarjuma);
        this.setTitle(audio.NomerSuri[k]);
        myid = audio.audio_hoji[k];
        // This first player is created but not started. It has no completion listener until one of
        // the controls calls autoNext.
        mPlayer[0] = MediaPlayer.create(this, myid);

        // previous track, wrapping around to the last one
        img_prew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The old player is stopped, released and cleared before the index moves, so only
                // one player exists at a time.
                mPlayer[0].stop();
                mPlayer[0].release();
                mPlayer[0] = null;

                k--;
                // Wraps backward: pressing previous on index 0 selects the last entry of
                // audio_hoji.
                if (k < 0) {
                    k = audio.audio_hoji.length - 1;
                }
                myid = audio.audio_hoji[k];
                mPlayer[0] = MediaPlayer.create(MainActivity_Mp3.this, myid);
                mPlayer[0].start();
                // Scrolls the list to the new track. autoNext then attaches the completion
                // listener to this new player, because each player instance needs its own
                // listener.
                listView.setSelection(k);
                autoNext();

            }
        });

        play_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayer[0].isPlaying()) {
                    mPlayer[0].pause();

                } else {

                    mPlayer[0].start();
                }
                // Rebinding after each toggle is how the player created in onCreate also gets its
                // completion listener.
                autoNext();
            }
        });

        // next track, wrapping around to the first one
        img_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlayer[0].stop();
                mPlayer[0].release();
                mPlayer[0] = null;

                k++;
                // Wraps forward: moving past the last index returns playback to track 0.
                if (k > audio.audio_hoji.length - 1) {
                    k = 0;
                }
                myid = audio.audio_hoji[k];
                mPlayer[0] = MediaPlayer.create(MainActivity_Mp3.this, myid);
                mPlayer[0].start();
                listView.setSelection(k);
                autoNext();
            }
        });

        // Starts the ticker. It posts itself again on each run, so it keeps running until
        // onDestroy removes it.
        myHandler.postDelayed(UpdateSongTime, 100);
        listView.setAdapter(first);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ad only overlays the screen: the tapped track is switched and started right
                // away, and i_ads = 2 tells onAdClosed that nothing else is pending.
                if (mInterstitialAd.isLoaded()) {
                    i_ads = 2;
                    mInterstitialAd.show();
                }

                k = position;
                mPlayer[0].stop();
                mPlayer[0].release();
                myid = audio.audio_hoji[k];
                mPlayer[0] = MediaPlayer.create(MainActivity_Mp3.this, myid);
                mPlayer[0].start();

                autoNext();

            }

        });

        // seek bar
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    // Progress is in milliseconds, because the ticker sets the bar's maximum to
                    // the track duration, so it maps straight to seekTo. The fromUser check keeps
                    // the ticker's own setProgress calls from triggering seeks.
                    mPlayer[0].seekTo(progress);
                    autoNext();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // interstitial
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // This runs after every interstitial this screen shows. It reloads first. After
                // the ad of a list tap (i_ads == 2) the tapped day plays on; after Back or Up it
                // asks for confirmation if playing, otherwise leaves the screen.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                if (i_ads == 2) {
                    i_ads = 0;
                } else if (i_play == 1) {
                    confirmStop();

                } else {
                    MainActivity_Mp3.super.onBackPressed();

                }

            }
        });

        // banner
        adViewMainAct = this.findViewById(R.id.adViewMainAct);

        adViewMainAct.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Installs a completion handler on the current player. After the last track it loads track 0
     * without starting it, shows the play icon and scrolls to the top, so playback stops at the
     * end of the list. After any other track it clicks next, which advances, starts the new player
     * and rebinds this handler to it.
     */
    public void autoNext() {

        mPlayer[0].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                if (k == audio.audio_hoji.length - 1) {

                    k = 0;
                    mPlayer[0].stop();
                    mPlayer[0].release();
                    mPlayer[0] = null;
                    play_pause.setImageResource(R.drawable.ic_play_circle);
                    myid = audio.audio_hoji[k];
                    mPlayer[0] = MediaPlayer.create(MainActivity_Mp3.this, myid);

                    listView.setSelection(0);
                } else {
                    img_next.callOnClick();
                }
            }

        });
    }


    // Updates the elapsed / total time, title, cover and seek bar every 100 ms
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Any exception thrown here, for example by a player that has already been released,
            // is caught silently. Because the re-post is the last statement in the try, that run
            // then schedules no further tick.
            try {
                startTime = mPlayer[0].getCurrentPosition();

                // total time, hours dropped
                int duration = mPlayer[0].getDuration();
                // Subtracting the whole hours leaves the part below one hour. For 3,725,000 ms
                // that is 3,725,000 − 3,600,000 = 125,000, which gives 2 minutes and (125,000 −
                // 120,000) / 1000 = 5 seconds, shown as 02:05.
                int restOfHour = duration - duration / 3600000 * 60000 * 60;
                int minutes = restOfHour / 60000;
                int seconds = (restOfHour - minutes * 60000) / 1000;
                String totalDuration = zeroFill(minutes) + ":" + zeroFill(seconds);

                // elapsed time, hours dropped
                int position = mPlayer[0].getCurrentPosition();
                // Uses the same arithmetic on the playback position, so a track longer than an
                // hour shows only its minutes and seconds.
                int restOfHour_current = position - position / 3600000 * 60000 * 60;
                int minutes_current = restOfHour_current / 60000;
                int seconds_current = (restOfHour_current - 60000 * minutes_current) / 1000;
                String currentDuration = zeroFill(minutes_current) + ":" + zeroFill(seconds_current);

                text_vakt.setText(currentDuration + " | " + totalDuration);
                setTitle(matni_audio.NomerSuri[k]);
                image.setBackgroundResource(audio.icons[k]);

                // i_play mirrors the player state at each tick. Back, Up and the ad callback read
                // it, so it can lag the real state by up to 100 ms.
                if (mPlayer[0].isPlaying()) {
                    i_play = 1;

                    play_pause.setImageResource(R.drawable.ic_pause_circle);
                } else {
                    i_play = 0;
                    play_pause.setImageResource(R.drawable.ic_play_circle);

                }

                seekbar.setMax(mPlayer[0].getDuration());
                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);


            } catch (Exception e) {
            }

        }
    };

    /**
     * Pads to two digits: 5 becomes 05, while 12 stays 12.
     */
    private String zeroFill(long number) {
        String text;
        if (number >= 10)
            text = Long.toString(number);
        else {
            text = "0" + Long.toString(number);
        }
        return text;
    }

    int i_play = 0;

    /**
     * Adapter for the track list, with its count taken from matni_audio.NomerSuri. Both row texts
     * show the same NomerSuri entry, and each call inflates a fresh row that falls in with a 200
     * ms top animation.
     */
    public class First extends BaseAdapter {
        TextView txtAudio, txtDlina;

        public First() {
        }

        @Override
        public int getCount() {

            return matni_audio.NomerSuri.length;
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
        public View getView(int position, View view, ViewGroup parent) {

            View v = getLayoutInflater().inflate(R.layout.exem_main_act, null);
            txtAudio = v.findViewById(R.id.txtAudio);
            txtDlina = v.findViewById(R.id.txtDlina);

            txtAudio.setText(matni_audio.NomerSuri[position]);
            txtDlina.setText(matni_audio.NomerSuri[position]);

            // item fall down
            Animation animation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.top);

            animation.setDuration(200);
            v.startAnimation(animation);

            return v;
        }
    }

    /**
     * Asks before stopping. Yes stops and releases the player and closes the screen, while No only
     * dismisses the dialog and playback continues.
     */
    public void confirmStop() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Воспроизведение будет приостановлено!")
                .setMessage("Вы согласны?")
                .setCancelable(true)
                .setPositiveButton("Да",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mPlayer[0].stop();
                                mPlayer[0].release();

                                finish();
                                MainActivity_Mp3.super.onBackPressed();
                            }
                        }).setNegativeButton("Нет",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
