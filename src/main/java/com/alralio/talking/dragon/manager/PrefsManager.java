/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that stores and reads
 * values whose type is chosen at run time. init must run with a Context before put or get, or
 * prefs is still null.
 */
package com.alralio.talking.dragon.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {
	private SharedPreferences prefs = null;
	private static PrefsManager instance;
	
	public static PrefsManager getInstance(){
		if(instance == null)
			instance = new PrefsManager();
		return instance;
	}
	
	public void init(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Only Boolean, Integer, Float, Long and String are written; any other object or null leaves
	 * the editor empty, and commit still runs.
	 */
	public void put(String key, Object object){
		SharedPreferences.Editor editor = prefs.edit();
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if (object instanceof String) {
			editor.putString(key, (String) object);
		}

		editor.commit();
	}
	
	/**
	 * The default's type picks the getter, so it must match the stored type. A null or other-typed
	 * default is returned without reading.
	 */
	public Object get(String key, Object defaultValue){
		if (defaultValue instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Float) {
			return prefs.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return prefs.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof String) {
			return prefs.getString(key, (String) defaultValue);
		}
		return defaultValue;
	}
}
