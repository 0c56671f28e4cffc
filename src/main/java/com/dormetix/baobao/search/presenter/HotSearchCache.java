/*
 * Process-wide singleton holding the last loaded hot search tag list. The presenter fetches tags
 * from the network only while this list is null or empty. getInstance creates the instance with
 * double-checked locking on the class.
 */
package com.dormetix.baobao.search.presenter;

import com.dormetix.baobao.search.model.entity.BBHotSearchTag;

import java.util.List;

public class HotSearchCache {
  private static HotSearchCache instance;
  private List<BBHotSearchTag> tags;

  private HotSearchCache() {
  }

  public static HotSearchCache getInstance() {
    if (instance == null) {
      synchronized (HotSearchCache.class) {
        if (instance == null) {
          instance = new HotSearchCache();
        }
      }
    }
    return instance;
  }

  public void setTags(List<BBHotSearchTag> tags) {
    this.tags = tags;
  }

  public List<BBHotSearchTag> getTags() {
    return tags;
  }
}
