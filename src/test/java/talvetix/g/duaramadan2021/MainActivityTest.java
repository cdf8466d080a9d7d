/*
 * Robolectric tests for MainActivity, the list of 30 days. They cover the rows and their 200 ms
 * slide-in, a row tap opening MainActivity_Mp3 with the tapped position as a string extra, the
 * options menu and Back. JUnit creates a new test object for each method, so every test gets its
 * own freshly set-up activity.
 */
package talvetix.g.duaramadan2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void listShowsThirtyTitlesSlidingIn() {
        ListView list = activity.findViewById(R.id.lvMain);
        // Each row is built with getView and no convertView, so every row is inflated fresh. Each
        // one must carry its NomerSuri title and a 200 ms animation.
        assertEquals(30, list.getAdapter().getCount());
        for (int i = 0; i < 30; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(new ClassTextSuraho().NomerSuri[i], ((TextView) row.findViewById(R.id.txt_taj1)).getText().toString());
            Animation animation = row.getAnimation();
            assertEquals(200, animation.getDuration());
        }
        assertNotNull(activity.findViewById(R.id.adView_MainAct));
    }

    @Test
    public void tappingRowOpensPlayerOnThatDayAfterAdOrDirectly() {
        ListView list = activity.findViewById(R.id.lvMain);
        // The stand-in's interstitial is loaded, so the player opens from onAdClosed.
        shadowOf(list).performItemClick(7);
        assertPlayerOpened("7");

        // loadAd has not been called on a new InterstitialAd, so isLoaded returns false and the
        // tap takes the path that skips the ad.
        activity.mInterstitialAd = new InterstitialAd(activity);
        shadowOf(list).performItemClick(12);
        assertPlayerOpened("12");
    }

    private void assertPlayerOpened(String day) {
        // getNextStartedActivity takes the oldest start that has not yet been read, so each call
        // checks only the start made by the preceding click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_Mp3.class.getName(), started.getComponent().getClassName());
        assertEquals(day, started.getStringExtra("IndexArabi_Kirilli_Tarjuma"));
    }

    @Test
    public void menuOpensStorePagesInfoAndTodaysDua() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_osenka));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=talvetix.g.duaramadan2021", store.getDataString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_dig_barn));
        Intent developer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_info));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(info).getTitle().toString());
        assertEquals(activity.getString(R.string.version), shadowOf(info).getMessage().toString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_bahoo));
        Intent today = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActNov_ActivityRealTime.class.getName(), today.getComponent().getClassName());
    }

    @Test
    public void backClosesTheScreen() {
        // With no dialog involved, Back finishes the list at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
