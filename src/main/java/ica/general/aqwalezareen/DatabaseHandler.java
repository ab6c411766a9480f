package ica.general.aqwalezareen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the categories and items the API sent, per app, and the app's favorites. Rows come
 * back as JSON objects: categories and items as the API sent them, favorites with _id, name and src.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gallery.db";
    private static final int DATABASE_VERSION = 1;

    /** Column that fetchCats and fetchItems sort by, and the direction, "asc" or "desc". */
    public String ORDER = "order";
    public String SORT = "asc";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cats (id INTEGER PRIMARY KEY, app_id INTEGER, name TEXT, \"order\" INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, app_id INTEGER, cat_id INTEGER, name TEXT, \"order\" INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id INTEGER, name TEXT, src TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cats");
        db.execSQL("DROP TABLE IF EXISTS items");
        db.execSQL("DROP TABLE IF EXISTS favorites");
        onCreate(db);
    }

    public int catsCount(int appId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "cats", "app_id = ?", new String[]{String.valueOf(appId)});
    }

    /** Items of the app, of one category unless catId is 0. */
    public int itemsCount(int appId, int catId) {
        List<String> args = new ArrayList<String>();
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "items", itemsWhere(appId, "", catId, args), args.toArray(new String[0]));
    }

    /** Categories of the app whose name holds search ("" for all), in ORDER / SORT order. */
    public JSONArray fetchCats(String search, int appId) {
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(appId));
        return dataRows(getReadableDatabase().query("cats", new String[]{"data"}, "app_id = ?" + nameLike(search, args),
                args.toArray(new String[0]), null, null, orderBy(), null));
    }

    /** Items of the app (of one category unless catId is 0), at most limit of them unless it is 0. */
    public JSONArray fetchItems(int appId, String search, int catId, int limit) {
        List<String> args = new ArrayList<String>();
        return dataRows(getReadableDatabase().query("items", new String[]{"data"}, itemsWhere(appId, search, catId, args),
                args.toArray(new String[0]), null, null, orderBy(), limit > 0 ? String.valueOf(limit) : null));
    }

    /** The app's favorites in the order they were added; offset and limit apply when not negative. */
    public JSONArray fetchFavorites(int appId, String search, int offset, int limit) {
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(appId));
        String sql = "SELECT _id, name, src FROM favorites WHERE app_id = ?" + nameLike(search, args) + " ORDER BY _id";
        if (limit >= 0) {
            sql += " LIMIT ? OFFSET ?";
            args.add(String.valueOf(limit));
            args.add(String.valueOf(Math.max(offset, 0)));
        }
        Cursor cursor = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
        JSONArray rows = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                rows.put(new JSONObject().put("_id", cursor.getInt(0)).put("name", cursor.getString(1)).put("src", cursor.getString(2)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** Stores (or replaces) categories as the API sent them; each names its app_id. */
    public void saveCats(JSONArray cats) throws JSONException {
        save("cats", cats, -1);
    }

    /** Stores (or replaces) the app's items as the API sent them; each names its cat_id. */
    public void saveItems(int appId, JSONArray items) throws JSONException {
        save("items", items, appId);
    }

    public void removeFavorite(int appId, int favId) {
        getWritableDatabase().delete("favorites", "app_id = ? AND _id = ?", new String[]{String.valueOf(appId), String.valueOf(favId)});
    }

    public void clearDb() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("cats", null, null);
        db.delete("items", null, null);
        db.delete("favorites", null, null);
    }

    private void save(String table, JSONArray rows, int appId) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", row.getInt("id"));
                values.put("app_id", appId < 0 ? row.getInt("app_id") : appId);
                if (appId >= 0) {
                    values.put("cat_id", row.optInt("cat_id"));
                }
                values.put("name", row.optString("name"));
                values.put("\"order\"", row.optInt("order"));
                values.put("data", row.toString());
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String itemsWhere(int appId, String search, int catId, List<String> args) {
        args.add(String.valueOf(appId));
        String where = "app_id = ?";
        if (catId != 0) {
            where += " AND cat_id = ?";
            args.add(String.valueOf(catId));
        }
        return where + nameLike(search, args);
    }

    private static String nameLike(String search, List<String> args) {
        if (search == null || search.isEmpty()) {
            return "";
        }
        args.add("%" + search + "%");
        return " AND name LIKE ?";
    }

    private String orderBy() {
        return "\"" + ORDER.replace("\"", "") + "\" " + ("desc".equalsIgnoreCase(SORT) ? "DESC" : "ASC");
    }

    private static JSONArray dataRows(Cursor cursor) {
        JSONArray rows = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                rows.put(new JSONObject(cursor.getString(0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return rows;
    }
}
