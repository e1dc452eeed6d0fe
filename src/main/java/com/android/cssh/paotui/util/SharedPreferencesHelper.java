/*
 * Stores and reads typed values in one SharedPreferences file through static methods. The
 * constructor points the shared static preferences and editor at the named file, so it must run
 * before any static call. Every later construction redirects all callers to the new file. put and
 * get pick the typed accessor from the value's runtime type.
 */
package com.android.cssh.paotui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences辅助类
 */

public class SharedPreferencesHelper {

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context,String filename){
        sharedPreferences=context.getSharedPreferences(filename,Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
    }

    /**
     * Null values are ignored rather than removing the key. Types other than String, Integer,
     * Boolean, Float and Long are saved as their toString text.
     */
    public static void put(String key ,Object value){
    	if (value == null) {
    		return;
    	}
        if(value instanceof String){
            editor.putString(key, (String)value);
        }else if(value instanceof Integer){
            editor.putInt(key, (Integer)value);
        }else if(value instanceof Boolean){
            editor.putBoolean(key, (Boolean)value);
        }else if(value instanceof Float){
            editor.putFloat(key, (Float)value);
        }else if(value instanceof Long){
            editor.putLong(key, (Long) value);
        }else {
            editor.putString(key,value.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default value decides which getter runs; if the stored value has another type,
     * SharedPreferences throws ClassCastException. A null or unsupported default reads a String,
     * with null as the fallback.
     */
    public static Object get(String key,Object defaultValue){
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String)defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            return sharedPreferences.getString(key,null);
        }
    }

    /**
     * 移除指定的键和值
     *
     * @param key
     */
    public static void remove(String key) {
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有键值
     */
    public static void clear() {
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param key
     * @return
     */
    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public static Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }
}
