// Stand-in for Skeleton (ethanhua): swaps a view in its parent for an inflated layout and back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewReplacer {
    private final View source;
    private View current;

    public ViewReplacer(View source) {
        this.source = source;
        current = source;
    }

    public void replace(int layoutId) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent != null) swap(parent, LayoutInflater.from(source.getContext()).inflate(layoutId, parent, false));
    }

    public void restore() {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent != null && current != source) swap(parent, source);
    }

    private void swap(ViewGroup parent, View next) {
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(next, index, source.getLayoutParams());
        current = next;
    }
}
