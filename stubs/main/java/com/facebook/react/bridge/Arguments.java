// Stand-in for React Native's Arguments: Java-backed maps and arrays in place of the native ones.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Arguments {

  /**
   * Returns a plain Java map, whereas React Native's map is backed by native code.
   */
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  /**
   * Copies the entries as they are, whereas React Native converts nested Java maps, lists and
   * arrays into native ones.
   */
  public static WritableMap makeNativeMap(Map<String, Object> objects) {
    JavaOnlyMap map = new JavaOnlyMap();
    map.values.putAll(objects);
    return map;
  }

  private static Object toJava(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    }
    return value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
  }

  private static class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public boolean hasKey(String name) {
      return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
      return (String) values.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
      HashMap<String, Object> map = new HashMap<>();
      values.forEach((key, value) -> map.put(key, toJava(value)));
      return map;
    }

    @Override
    public void putString(String key, String value) {
      values.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
      values.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
      values.put(key, value);
    }

    @Override
    public String toString() {
      return toHashMap().toString();
    }
  }

  private static class JavaOnlyArray implements WritableArray {
    private final ArrayList<Object> values = new ArrayList<>();

    @Override
    public ArrayList<Object> toArrayList() {
      ArrayList<Object> list = new ArrayList<>();
      values.forEach(value -> list.add(toJava(value)));
      return list;
    }

    @Override
    public void pushString(String value) {
      values.add(value);
    }

    @Override
    public String toString() {
      return toArrayList().toString();
    }
  }
}
