/*
 * Looks up the named preferences file through the app context on each call and keeps only its
 * name. It can therefore be built in a static initializer before the context is set, and it holds
 * no cached values.
 */
package cn.misatix.data.http.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenravio.picture.scanner.spirit.AppContextHolder;

/**
 * Typed reads and writes of one SharedPreferences file: a value is read with the type of its
 * default and written with its own type.
 */
class SPStore {
    private final String name;

    SPStore(String name) {
        this.name = name;
    }

    SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    Object get(String key, Object defaultObject) {
        SharedPreferences sp = prefs();
        if (defaultObject instanceof Boolean) {
            // The type of the default picks the getter. If a value was stored under the key with
            // another type, SharedPreferences throws ClassCastException.
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Strings and any other default are read through getString with the default's toString; a
        // null default reads as a string with a null default.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    void set(String key, Object object) {
        SharedPreferences.Editor editor = prefs().edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Types other than the four above are stored as toString text, so reading them back
            // needs a String default. A null value removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk in the background, but the next get already sees the new value.
        editor.apply();
    }

    void clear() {
        // Removes every key of this one file only; the other stores are untouched.
        prefs().edit().clear().apply();
    }
}
