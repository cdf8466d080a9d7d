/*
 * Keeps settings in one SQLite table in saved.db, and createContentValues fills its four text
 * columns together. On first creation the table gets a seed row with the values "0", "0", "0" and
 * "12345". Raising DATABASE_VERSION drops the table and recreates it with only that seed row,
 * discarding every stored row. Rows are addressed by the autoincrement _id, and the query methods
 * return cursors that the caller must close.
 */
package talvetix.g.duaramadan2021;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveSetting_SQLite extends SQLiteOpenHelper {

    public static final String COLUMN_ID = "_id";

    private static final String DATABASE_TABLE = "table1";
    private static final String DATABASE_NAME = "saved.db";
    private static final int DATABASE_VERSION = 1;
    public static final String COLUMN_MAVK_OHIR = "MAVK_OHIR";
    public static final String COLUMN_POS_LIST = "POS_LIST";
    public static final String COLUMN_POS_OYAT = "POS_OYAT";
    public static final String COLUMN_COLOR_TEXT = "COLOR_TEXT";
    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + DATABASE_TABLE + "(_id integer primary key autoincrement, "
            + COLUMN_MAVK_OHIR + " text not null,"
            + COLUMN_POS_LIST + " text not null,"
            + COLUMN_POS_OYAT + " text not null,"
            + COLUMN_COLOR_TEXT + " text not null"
            + ")";

    public SaveSetting_SQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);

        // On a fresh table this seed row receives _id 1, which is the id to pass to getTable or
        // updateTable to reach it.
        db.insert(DATABASE_TABLE, null,
                createContentValues("0", "0", "0", "12345"));

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
        onCreate(db);
    }

    // Insert a new row to db
    public long createNewTable(String mavkohir, String pos_list, String pos_oyat, String color_text) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues initialValues = createContentValues(mavkohir, pos_list, pos_oyat, color_text);

        // insert returns the new row id, or -1 if the insert failed.
        long insertedId = db.insert(DATABASE_TABLE, null, initialValues);
        db.close();
        return insertedId;
    }

    // Update row
    public boolean updateTable(long rowId, String mavkohir, String pos_list, String pos_oyat, String color_text) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = createContentValues(mavkohir, pos_list, pos_oyat, color_text);

        // Returns true when at least one row with that _id was changed, so an unknown id gives
        // false.
        return db.update(DATABASE_TABLE, updateValues, COLUMN_ID + "="
                + rowId, null) > 0;
    }

    // Delete row
    public void deleteTable(long rowId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DATABASE_TABLE, COLUMN_ID + "=" + rowId, null);
        db.close();
    }

    // Fetch all rows
    public Cursor getFullTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns all columns of every row in no set order. The cursor stays open on the database
        // until the caller closes it.
        return db.query(DATABASE_TABLE, new String[]{COLUMN_ID,
                COLUMN_MAVK_OHIR, COLUMN_POS_LIST, COLUMN_POS_OYAT, COLUMN_COLOR_TEXT}, null, null, null, null,
                null);

    }

    // Fetch By Id
    public Cursor getTable(long rowId) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[]{COLUMN_ID,
                                COLUMN_MAVK_OHIR, COLUMN_POS_LIST, COLUMN_POS_OYAT, COLUMN_COLOR_TEXT}, COLUMN_ID + "="
                                + rowId, null,
                        null, null, null, null);
        // When no row matches, moveToFirst finds nothing and the returned cursor is empty, so
        // callers should check getCount or the result of moveToFirst before reading.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Create ContentValues
    private ContentValues createContentValues(String mavkohir, String pos_list, String pos_oyat, String color_text) {
        // Every caller passes the values in the order mavkohir, pos_list, pos_oyat, color_text.
        // All four columns are NOT NULL, so a null argument makes the insert or update fail.
        ContentValues values = new ContentValues();
        values.put(COLUMN_MAVK_OHIR, mavkohir);
        values.put(COLUMN_POS_LIST, pos_list);
        values.put(COLUMN_POS_OYAT, pos_oyat);
        values.put(COLUMN_COLOR_TEXT, color_text);
        return values;
    }
}
