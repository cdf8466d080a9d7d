/*
 * Robolectric tests for SaveSetting_SQLite's row operations: create, update, fetch one, fetch all
 * and delete. Each test makes a new helper on Robolectric's application and closes it in @After. A
 * new database holds one default row with id 1, so the first row inserted gets id 2.
 */
package talvetix.g.duaramadan2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveSetting_SQLiteTest {

    private final SaveSetting_SQLite settings = new SaveSetting_SQLite(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        settings.close();
    }

    /**
     * Joins every column as a string with commas and then closes the cursor, so the cursor must
     * not be used after this call.
     */
    private static String row(Cursor cursor) {
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            row.append(i == 0 ? "" : ",").append(cursor.getString(i));
        }
        cursor.close();
        return row.toString();
    }

    @Test
    public void newDatabaseHoldsTheDefaultRow() {
        // The default row is id 1, three "0" columns, then "12345".
        assertEquals("1,0,0,0,12345", row(settings.getTable(1)));
    }

    @Test
    public void createUpdateFetchAndDeleteRows() {
        // The result is 2 because the default row already holds id 1.
        long id = settings.createNewTable("a", "b", "c", "d");
        assertEquals(2, id);
        assertTrue(settings.updateTable(id, "e", "f", "g", "h"));
        assertEquals("2,e,f,g,h", row(settings.getTable(id)));

        Cursor all = settings.getFullTable();
        assertEquals(2, all.getCount());
        all.close();

        // After id 1 is deleted, only the updated row 2 remains.
        settings.deleteTable(1);
        Cursor left = settings.getFullTable();
        assertTrue(left.moveToFirst());
        assertEquals("2,e,f,g,h", row(left));
    }

    @Test
    public void missingIdUpdatesNothingAndFetchesAnEmptyCursor() {
        // An update with no matching id returns false, and fetching that id gives an empty cursor,
        // not null.
        assertFalse(settings.updateTable(9, "e", "f", "g", "h"));
        Cursor missing = settings.getTable(9);
        assertEquals(0, missing.getCount());
        missing.close();
    }
}
