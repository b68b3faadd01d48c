// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/** A row of equal tabs built in code: icon (if any) above the title, and a hidden message dot. */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFF5A623, UNSELECTED_COLOR = 0xFF999999;
    private final List<CustomTabEntity> entities = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<MsgView> msgViews = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context) { this(context, null); }

    public CommonTabLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        // Here a null list returns with nothing changed and an empty list just clears the row,
        // whereas the library throws IllegalStateException for a null or empty list.
        if (tabs == null) return;
        removeAllViews();
        entities.clear();
        icons.clear();
        titles.clear();
        msgViews.clear();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            CustomTabEntity tab = tabs.get(i);
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            boolean hasIcon = tab.getTabSelectedIcon() != 0 || tab.getTabUnselectedIcon() != 0;
            icon.setVisibility(hasIcon ? VISIBLE : GONE);
            column.addView(icon, new LayoutParams((int) (24 * dp), (int) (24 * dp)));
            TextView title = new TextView(getContext());
            title.setText(tab.getTabTitle());
            title.setTextSize(hasIcon ? 12 : 15);
            column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            MsgView msg = new MsgView(getContext());
            msg.setVisibility(GONE);
            FrameLayout.LayoutParams msgLp = new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            msgLp.leftMargin = (int) (24 * dp);
            msgLp.topMargin = (int) (4 * dp);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            cell.addView(msg, msgLp);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == current) {
                        if (listener != null) listener.onTabReselect(index);
                    } else {
                        setCurrentTab(index);
                        if (listener != null) listener.onTabSelect(index);
                    }
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            entities.add(tab);
            icons.add(icon);
            titles.add(title);
            msgViews.add(msg);
        }
        if (!tabs.isEmpty()) setCurrentTab(Math.min(current, tabs.size() - 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) { this.listener = listener; }

    /** Marks the tab as selected; does not call the listener. */
    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < entities.size(); i++) {
            boolean selected = i == index;
            int res = selected ? entities.get(i).getTabSelectedIcon() : entities.get(i).getTabUnselectedIcon();
            if (res != 0) icons.get(i).setImageResource(res);
            titles.get(i).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    /** Shows the red dot (no number) on a tab. */
    public void showDot(int position) {
        MsgView msg = getMsgView(position);
        if (msg == null) return;
        msg.setText("");
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) msg.setVisibility(GONE);
    }

    /** Null for a position without a tab. */
    public MsgView getMsgView(int position) {
        // Here an out-of-range position gives null, whereas the library moves a position past the
        // last tab back to the last tab.
        return position >= 0 && position < msgViews.size() ? msgViews.get(position) : null;
    }
}
