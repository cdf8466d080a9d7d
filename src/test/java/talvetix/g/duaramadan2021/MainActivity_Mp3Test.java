/*
 * Robolectric tests for MainActivity_Mp3, the player that steps through 30 day tracks by
 * next/previous, list taps, seeking and automatic advance at track end. It also holds the static
 * helpers that KoranMp3_MainActivityTest reuses. Time moves only when tick idles the main looper,
 * so track completions and ticker updates happen inside tick calls. assertOnDay checks the index
 * field k, the data source, the playing state, the title, the day icon and the play/pause icon
 * against each other.
 */
package talvetix.g.duaramadan2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Mp3Test {

    /**
     * 125000 ms is 2:05, and one tick of this length plays a started track to its end.
     */
    static final int LENGTH_MS = 125000;

    private final ClassTextSuraho days = new ClassTextSuraho();
    private ActivityController<MainActivity_Mp3> controller;
    private MainActivity_Mp3 activity;

    @Before
    public void tracksHaveALength() {
        // The host's part: Robolectric's media player is told how long each track is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
    }

    private void open(int day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_Mp3.class)
                .putExtra("IndexArabi_Kirilli_Tarjuma", Integer.toString(day));
        controller = Robolectric.buildActivity(MainActivity_Mp3.class, intent).setup();
        activity = controller.get();
        tick(200);
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task that falls
     * due within that time.
     */
    static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks a button of the newest dialog, then ticks so that work posted by the click runs.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        tick(100);
    }

    /**
     * Player sources are expected to equal this android.resource URI for a raw resource id.
     * DataSource equality compares the whole string.
     */
    static DataSource source(int resId) {
        return DataSource.toDataSource("android.resource://talvetix.g.duaramadan2021/" + resId);
    }

    /**
     * Day icons are read from the view's background and play/pause icons from its drawable;
     * getCreatedFromResId returns the resource id the drawable was loaded from.
     */
    static int resourceOf(ImageView view, boolean background) {
        return shadowOf(background ? view.getBackground() : view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The player state is checked first. The title and icons are checked after a 100 ms tick.
     */
    private void assertOnDay(int day, boolean playing) {
        MediaPlayer player = activity.mPlayer[0];
        assertEquals(day, activity.k);
        assertEquals(source(days.audio_hoji[day]), shadowOf(player).getDataSource());
        assertEquals(playing, player.isPlaying());
        tick(100);
        assertEquals(days.NomerSuri[day], activity.getTitle().toString());
        assertEquals(days.icons[day], resourceOf(activity.findViewById(R.id.image), true));
        assertEquals(playing ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle,
                resourceOf(activity.findViewById(R.id.pause_play), false));
    }

    @Test
    public void opensOnTheGivenDayNotPlaying() {
        open(3);
        assertOnDay(3, false);
        // The screen opens on a prepared but not started track.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(activity.mPlayer[0]).getState());
    }

    @Test
    public void playPauseTogglesPlaybackAndIcon() {
        open(3);
        activity.findViewById(R.id.pause_play).performClick();
        assertOnDay(3, true);
        activity.findViewById(R.id.pause_play).performClick();
        assertOnDay(3, false);
    }

    @Test
    public void nextAndPreviousWrapAroundAndPlay() {
        open(29);
        activity.findViewById(R.id.img_next).performClick();
        assertOnDay(0, true);
        activity.findViewById(R.id.img_prew).performClick();
        assertOnDay(29, true);
        assertEquals(29, activity.listView.getLastVisiblePosition());
        activity.findViewById(R.id.img_prew).performClick();
        assertOnDay(28, true);
    }

    @Test
    public void tappingARowPlaysThatDayAndStays() {
        open(0);
        shadowOf(activity.listView).performItemClick(5);
        assertOnDay(5, true);
        assertFalse(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void seekBarSeeksAndTickerShowsElapsedAndTotal() {
        open(2);
        TextView time = activity.findViewById(R.id.text_vakt);
        assertEquals("00:00 | 02:05", time.getText().toString());

        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 65000, true);
        tick(100);
        assertEquals(65000, activity.mPlayer[0].getCurrentPosition());
        assertEquals("01:05 | 02:05", time.getText().toString());
        assertEquals(LENGTH_MS, seekbar.getMax());
        assertEquals(65000, seekbar.getProgress());
    }

    @Test
    public void endOfTrackPlaysNextAndAfterTheLastStopsOnDayOne() {
        open(28);
        activity.findViewById(R.id.pause_play).performClick();
        tick(LENGTH_MS);
        assertOnDay(29, true);
        tick(LENGTH_MS);
        assertOnDay(0, false);
    }

    @Test
    public void backWhilePlayingAsksAndNoKeepsPlaying() {
        open(4);
        activity.findViewById(R.id.pause_play).performClick();
        tick(100);
        backAsksNoKeepsPlayingUpAsksYesStops(activity, activity.mPlayer);
    }

    /** Back while playing: "no" keeps playing; then Up: "yes" stops, releases and leaves. */
    static void backAsksNoKeepsPlayingUpAsksYesStops(AppCompatActivity activity, MediaPlayer[] players) {
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(players[0].isPlaying());
        assertFalse(activity.isFinishing());

        activity.onSupportNavigateUp();
        // The player is captured before "yes" is clicked, because answering it releases this
        // player.
        MediaPlayer player = players[0];
        answer(DialogInterface.BUTTON_POSITIVE);
        // END is the state a released MediaPlayer ends in.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhenNotPlayingCloses() {
        open(4);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());

        MediaPlayer player = activity.mPlayer[0];
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
