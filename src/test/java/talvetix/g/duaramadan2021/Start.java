package talvetix.g.duaramadan2021;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app on Robolectric, the host here: `mvn -q test -Dtest=Start`. It tells the host's
 * media player how long each raw track is, opens MainActivity, prints the rows of its list and
 * saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        for (int i = 1; i <= 30; i++) {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File("src/main/res/raw/aud" + i + ".wav"));
            int lengthMs = (int) (format.getFrameLength() * 1000L / (long) format.getFormat().getFrameRate());
            int resId = R.raw.class.getField("aud" + i).getInt(null);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://talvetix.g.duaramadan2021/" + resId),
                    new ShadowMediaPlayer.MediaInfo(lengthMs, 0));
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.lvMain);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.txt_taj1)).getText());
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame starts the rows' slide-in; the second, a second later, shows them in place.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
