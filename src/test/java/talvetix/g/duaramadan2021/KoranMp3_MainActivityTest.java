/*
 * Robolectric tests for KoranMp3_MainActivity, the screen that plays one chosen day's track. The
 * tests reuse LENGTH_MS, tick, source, resourceOf and the Back/Up dialog scenario from
 * MainActivity_Mp3Test, so both player screens are checked against the same 125000 ms track and
 * the same looper timing. Each test opens the screen through open, which passes a 0-based day
 * index as a string extra and then idles the main looper for 200 ms so that posted UI work has
 * run. The media info provider must be set in @Before, before any player asks for a duration.
 */
package talvetix.g.duaramadan2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvetix.g.duaramadan2021.MainActivity_Mp3Test.LENGTH_MS;
import static talvetix.g.duaramadan2021.MainActivity_Mp3Test.backAsksNoKeepsPlayingUpAsksYesStops;
import static talvetix.g.duaramadan2021.MainActivity_Mp3Test.resourceOf;
import static talvetix.g.duaramadan2021.MainActivity_Mp3Test.source;
import static talvetix.g.duaramadan2021.MainActivity_Mp3Test.tick;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class KoranMp3_MainActivityTest {

    /**
     * Holds the per-day arrays (titles in NomerSuri, icons, audio_hoji tracks) that the screen is
     * compared against, using the same 0-based index as the extra.
     */
    private final KoranMp3_ClassTextSuraho days = new KoranMp3_ClassTextSuraho();
    private ActivityController<KoranMp3_MainActivity> controller;
    private KoranMp3_MainActivity activity;

    @Before
    public void tracksHaveALength() {
        // Every data source reports 125000 ms with no preparation delay, so the total reads
        // "02:05" (125 s is 2 min 5 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
    }

    private void open(Intent intent) {
        // setup() drives the activity through create, start and resume, so its views and player
        // exist before any assertion.
        controller = Robolectric.buildActivity(KoranMp3_MainActivity.class, intent).setup();
        activity = controller.get();
        // Advances the paused main looper so that delayed UI updates posted during startup run
        // before the checks.
        tick(200);
    }

    /**
     * The index is sent as a string, the same form the chooser uses with Integer.toString.
     */
    private void open(int day) {
        open(new Intent(RuntimeEnvironment.getApplication(), KoranMp3_MainActivity.class)
                .putExtra("IndexArabi_Kirilli_Tarjuma", Integer.toString(day)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensTodaysDuaInRealTime() {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_bahoo);
        Intent realTime = shadowOf(list).getNextStartedActivity();

        ActNov_ActivityRealTime chooser = Robolectric.buildActivity(ActNov_ActivityRealTime.class, realTime).setup().get();
        Intent player = shadowOf(chooser).getNextStartedActivity();
        assertTrue(chooser.isFinishing());
        assertEquals(KoranMp3_MainActivity.class.getName(), player.getComponent().getClassName());
        int today = HijrahDate.now().get(ChronoField.DAY_OF_MONTH) - 1;
        assertEquals(Integer.toString(today), player.getStringExtra("IndexArabi_Kirilli_Tarjuma"));

        // Opening the captured intent itself shows that the chooser's extra selects the title for
        // that day.
        open(player);
        assertEquals(days.NomerSuri[today], activity.getTitle().toString());
    }

    @Test
    public void playsOnlyTheChosenDayWithSeekAndTimes() {
        open(10);
        assertEquals(days.NomerSuri[10], activity.getTitle().toString());
        assertEquals(days.icons[10], resourceOf(activity.findViewById(R.id.image), true));
        assertEquals(source(days.audio_hoji[10]), shadowOf(activity.mPlayer[0]).getDataSource());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.LL_img_prew).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.LL_img_next).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list).getVisibility());
        assertEquals("02:05", text(R.id.text_vakt));
        assertEquals("00:00", text(R.id.text_vakt0));

        // On this screen the click goes to the LL_pause_play container, not to the pause_play
        // image itself.
        activity.findViewById(R.id.LL_pause_play).performClick();
        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        // Calling the listener directly with fromUser true acts as a drag to 65000 ms, which is 65
        // s and shows as "01:05".
        shadowOf(seekbar).getOnSeekBarChangeListener().onProgressChanged(seekbar, 65000, true);
        tick(100);
        assertTrue(activity.mPlayer[0].isPlaying());
        assertEquals(R.drawable.koran_mp3_ic_pause_circle, resourceOf(activity.findViewById(R.id.pause_play), false));
        assertEquals("01:05", text(R.id.text_vakt0));

        activity.findViewById(R.id.LL_pause_play).performClick();
        tick(100);
        assertFalse(activity.mPlayer[0].isPlaying());
        assertEquals(R.drawable.koran_mp3_ic_play_circle, resourceOf(activity.findViewById(R.id.pause_play), false));
    }

    @Test
    public void backAsksWhilePlayingElseCloses() {
        open(0);
        activity.findViewById(R.id.LL_pause_play).performClick();
        tick(100);
        backAsksNoKeepsPlayingUpAsksYesStops(activity, activity.mPlayer);

        open(0);
        activity.findViewById(R.id.LL_pause_play).performClick();
        // The reference is kept because after recreate the field belongs to a different instance.
        MediaPlayer player = activity.mPlayer[0];
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // After recreate, controller.get() returns the new activity, whose looper work still has
        // to be idled.
        activity = controller.get();
        tick(200);
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
        player = activity.mPlayer[0];
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
