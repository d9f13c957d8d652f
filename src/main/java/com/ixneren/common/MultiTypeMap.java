/*
 * Keeps typed values in a String-to-String HashMap. Numbers and booleans are stored as their
 * String.valueOf text, and int and String arrays as Gson JSON. Each getter parses the text back
 * and returns the given default when the key is absent; the array getters return null instead.
 */
package com.ixneren.common;

import com.google.gson.Gson;

import java.util.HashMap;

public class MultiTypeMap extends HashMap<String, String> {
	/**
	 * A single Gson instance used by all four array put and get methods.
	 */
	Gson gson = new Gson();
	
	public void putString(String key, String value) {
		super.put(key, value);
	}
	
	public String getString(String key) {
		return super.get(key);
	}
	
	public void putInt(String key, int value) {
		super.put(key, String.valueOf(value));
	}
	
	/**
	 * Parsing is strict: text stored by another put method, such as "2.5" from putDouble, makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public int getInt(String key, int defaultValue) {
		String val = super.get(key);
		if(val != null) {
			return Integer.parseInt(val);
		}
		
		return defaultValue;
	}
	
	public void putLong(String key, long value) {
		super.put(key, String.valueOf(value));
	}
	
	public long getLong(String key, long defaultValue) {
		String val = super.get(key);
		if(val != null) {
			return Long.parseLong(val);
		}
		
		return defaultValue;
	}
	
	public void putDouble(String key, double value) {
		super.put(key, String.valueOf(value));
	}
	
	public double getDouble(String key, double defaultValue) {
		String val = super.get(key);
		if(val != null) {
			return Double.parseDouble(val);
		}
		
		return defaultValue;
	}
	
	public void putFloat(String key, float value) {
		super.put(key, String.valueOf(value));
	}
	
	public float getFloat(String key, float defaultValue) {
		String val = super.get(key);
		if(val != null) {
			return Float.parseFloat(val);
		}
		
		return defaultValue;
	}
	
	public void putStringArray(String key, String[] values) {
		super.put(key, gson.toJson(values));
	}
	
	public String[] getStringArray(String key) {
		String arrayJson = super.get(key);
		if(arrayJson == null) {
			return null;
		}
		
		return gson.fromJson(arrayJson, String[].class);
	}
	
	public void putIntArray(String key, int[] values) {
		super.put(key, gson.toJson(values));
	}
	
	public int[] getIntArray(String key) {
		String arrayJson = super.get(key);
		if(arrayJson == null) {
			return null;
		}
		
		return gson.fromJson(arrayJson, int[].class);
	}
	
	public void putBoolean(String key, boolean value) {
		super.put(key, String.valueOf(value));
	}
	
	/**
	 * Boolean.parseBoolean never throws. Any stored text other than "true", ignoring case, reads
	 * as false.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		String val = super.get(key);
		if(val != null) {
			return Boolean.parseBoolean(val);
		}
		
		return defaultValue;
	}
}
