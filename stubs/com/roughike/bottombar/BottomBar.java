// Stand-in for BottomBar (roughike): a row of tabs read from the XML resource named by app:bb_tabXmlResource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int currentTabId;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only bb_tabXmlResource is read here, so the library's other bb_ attributes, such as tab
        // colors and inactive alpha, have no effect.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                addTabs(attrs.getAttributeResourceValue(i, 0));
            }
        }
        if (getChildCount() > 0) {
            select(getChildAt(0).getId());
        }
    }

    private void addTabs(int xmlRes) {
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                // Each tab element gives only its id, title and icon here; the library also reads
                // per-tab color attributes.
                if (e != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) continue;
                TextView tab = new TextView(getContext());
                tab.setId(parser.getAttributeResourceValue(null, "id", 0));
                int title = parser.getAttributeResourceValue(null, "title", 0);
                tab.setText(title != 0 ? getResources().getText(title) : parser.getAttributeValue(null, "title"));
                tab.setCompoundDrawablesWithIntrinsicBounds(0, parser.getAttributeResourceValue(null, "icon", 0), 0, 0);
                tab.setGravity(Gravity.CENTER);
                tab.setOnClickListener(v -> {
                    if (v.getId() != currentTabId) select(v.getId());
                });
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad bb_tabXmlResource", e);
        }
    }

    private void select(int tabId) {
        currentTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == tabId);
            getChildAt(i).setAlpha(getChildAt(i).getId() == tabId ? 1f : 0.5f);
        }
        if (listener != null) listener.onTabSelected(tabId);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (getChildCount() > 0) listener.onTabSelected(currentTabId);
    }
}
