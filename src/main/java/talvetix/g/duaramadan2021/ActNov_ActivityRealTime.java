package talvetix.g.duaramadan2021;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

/**
 * Picks today's day of the Hijri month (1..30) and opens KoranMp3_MainActivity on that day's
 * index. It has no layout and finishes at once, so Back from the player returns to the list.
 */
public class ActNov_ActivityRealTime extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int day = HijrahDate.now().get(ChronoField.DAY_OF_MONTH);

        Intent intent = new Intent(ActNov_ActivityRealTime.this, KoranMp3_MainActivity.class);
        intent.putExtra("IndexArabi_Kirilli_Tarjuma", Integer.toString(day - 1));
        startActivity(intent);
        finish();
    }
}
