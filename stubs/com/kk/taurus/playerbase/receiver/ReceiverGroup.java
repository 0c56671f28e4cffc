// Stand-in for the playerbase media player library: the covers shown over one video view.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReceiverGroup {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();

    public void addReceiver(String key, BaseCover receiver) {
        receiver.groupValue = groupValue;
        receivers.put(key, receiver);
    }

    public List<BaseCover> getReceivers() {
        return new ArrayList<>(receivers.values());
    }
}
