// Stand-in for the game's NbtCompound: named ints, strings, compounds and compound lists.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void put(String key, class_2487 value) { values.put(key, value); }
    public void putList(String key, List<class_2487> value) { values.put(key, List.copyOf(value)); }

    /**
     * Only a stored Integer is read here, and any other value gives the fallback. The game's
     * compound also reads other number types as an int.
     */
    public int getInt(String key, int fallback) { return values.get(key) instanceof Integer i ? i : fallback; }
    public String getString(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }
    public class_2487 getCompound(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    @SuppressWarnings("unchecked")
    public List<class_2487> getList(String key) { return values.get(key) instanceof List<?> l ? (List<class_2487>) l : List.of(); }

    public boolean contains(String key) { return values.containsKey(key); }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
