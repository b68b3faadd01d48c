// Stand-in for MultipleStatusView (com.classic.common), written from the app's calls.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows either its XML children (content) or one status view built in code (empty, error). */
public class MultipleStatusView extends RelativeLayout {
    private TextView emptyView, errorView;
    private OnClickListener onRetryClickListener;
    private final List<View> hiddenContent = new ArrayList<>();

    public MultipleStatusView(Context context) { super(context); }

    public MultipleStatusView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void showEmpty() {
        if (emptyView == null) emptyView = addStatus("暂无数据");
        show(emptyView);
    }

    /** Clicking the error text calls the retry listener. */
    public void showError() {
        if (errorView == null) {
            errorView = addStatus("加载失败，点击重试");
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) onRetryClickListener.onClick(v);
                }
            });
        }
        show(errorView);
    }

    public void showContent() { show(null); }

    public void setOnRetryClickListener(OnClickListener listener) { onRetryClickListener = listener; }

    /**
     * Here each status is a plain TextView with fixed text, whereas the library inflates a layout
     * resource for each status, which XML attributes can replace.
     */
    private TextView addStatus(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** status null: the content children that a status hid come back and the status views hide. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == emptyView || child == errorView) {
                child.setVisibility(child == status ? VISIBLE : GONE);
            } else if (status != null && child.getVisibility() != GONE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
        if (status == null) {
            for (View child : hiddenContent) child.setVisibility(VISIBLE);
            hiddenContent.clear();
        }
    }
}
