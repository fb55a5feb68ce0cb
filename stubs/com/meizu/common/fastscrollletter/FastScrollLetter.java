// Stand-in for the phone maker's UI library class com.meizu.common.fastscrollletter.FastScrollLetter (not served
// anywhere): a column of letters beside a list; touching a letter scrolls the list to that letter's group, and the
// list's scrolling marks the current letter. The list's groups are given in list order as letter -> row count.
package com.meizu.common.fastscrollletter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FastScrollLetter extends FrameLayout {
    /** Letters that stand for a group of their own rather than an alphabet letter. */
    public enum SpecialLetters {
        STAR("\u2605");

        private final String letter;

        SpecialLetters(String letter) {
            this.letter = letter;
        }

        public String getLetter() {
            return letter;
        }
    }

    /** Gives the offset from the list's top at which a group's first row lands (maxOffset: the list's height). */
    public interface OffsetCallBack {
        int getOffset(int position, int maxOffset);
    }

    private final NavigationLayout navigationLayout;
    private final Map<String, Integer> groupStart = new LinkedHashMap<>();
    private List<String> overlayLetters = new ArrayList<>();
    private RecyclerView listView;
    private OffsetCallBack offsetCallBack;

    public FastScrollLetter(Context context) {
        this(context, null);
    }

    public FastScrollLetter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollLetter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        navigationLayout = new NavigationLayout(context);
        addView(navigationLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    /** letterRows: each group's letter and number of rows, in list order. */
    public void setLetterGroups(Map<String, Integer> letterRows) {
        groupStart.clear();
        int position = 0;
        for (Map.Entry<String, Integer> group : letterRows.entrySet()) {
            groupStart.put(group.getKey(), position);
            position += group.getValue();
        }
    }

    /** The letters that have a group in the list; the others are shown but lead nowhere. */
    public void setOverlayLetters(List<String> letters) {
        overlayLetters = new ArrayList<>(letters);
    }

    public void setNavigationLetters(List<String> letters) {
        navigationLayout.setLetters(letters);
    }

    public void setOffsetCallBack(OffsetCallBack callBack) {
        offsetCallBack = callBack;
    }

    public NavigationLayout getNavigationLayout() {
        return navigationLayout;
    }

    private void scrollToLetter(String letter) {
        Integer position = groupStart.get(letter);
        if (listView == null || position == null || !overlayLetters.contains(letter)) {
            return;
        }
        int offset = offsetCallBack == null ? 0 : offsetCallBack.getOffset(position, listView.getHeight());
        if (listView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        } else {
            listView.scrollToPosition(position);
        }
        navigationLayout.setCurrentLetter(letter);
    }

    /** The column of letters; the current one is bold. */
    public class NavigationLayout extends LinearLayout {
        private String current;

        NavigationLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
        }

        void setLetters(List<String> letters) {
            removeAllViews();
            for (final String letter : letters) {
                TextView view = new TextView(getContext());
                view.setText(letter);
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(v -> scrollToLetter(letter));
                addView(view);
            }
            setCurrentLetter(current);
        }

        public void setCurrentLetter(String letter) {
            current = letter;
            for (int i = 0; i < getChildCount(); i++) {
                TextView view = (TextView) getChildAt(i);
                boolean isCurrent = view.getText().toString().equals(letter);
                view.setTypeface(null, isCurrent ? Typeface.BOLD : Typeface.NORMAL);
                view.setSelected(isCurrent);
            }
        }

        /** Marks letter as current as the list scrolls (state: the list's scroll state). */
        public void updateCurrentLetter(int state, String letter) {
            if (letter != null && !letter.equals(current)) {
                setCurrentLetter(letter);
            }
        }
    }
}
