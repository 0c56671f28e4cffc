// Stand-in for the playerbase media player library: values shared by the covers of one group.
package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

public final class GroupValue {
    private final Map<String, Boolean> values = new HashMap<>();

    public boolean getBoolean(String key) {
        Boolean value = values.get(key);
        return value != null && value;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
