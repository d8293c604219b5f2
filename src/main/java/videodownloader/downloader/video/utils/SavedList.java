/*
 * Stores named lists as JSON strings in the saved_lists preferences file, one key per list. get
 * decodes a list into the given item class, and addFirst reads it, inserts at index 0 and writes
 * it back.
 */
package videodownloader.downloader.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A list kept as JSON in the app's shared preferences, newest entry first: the downloaded videos,
 * the history and the bookmarks.
 */
public final class SavedList {
    private SavedList() {
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("saved_lists", Context.MODE_PRIVATE);
    }

    public static <T> List<T> get(Context context, String name, Class<T> itemClass) {
        // A missing key gives a new empty list, as does a stored JSON null.
        String json = preferences(context).getString(name, null);
        List<T> list = json == null ? null
                : new Gson().<List<T>>fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Synchronized so two adds in this process cannot both read the old list and lose one item;
     * apply writes asynchronously. No entry is ever removed or deduplicated.
     */
    public static synchronized <T> void addFirst(Context context, String name, Class<T> itemClass, T item) {
        List<T> list = get(context, name, itemClass);
        list.add(0, item);
        preferences(context).edit().putString(name, new Gson().toJson(list)).apply();
    }
}
