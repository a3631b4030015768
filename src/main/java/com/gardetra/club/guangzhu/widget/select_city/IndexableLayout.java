/*
 * Combines a RecyclerView, a vertical letter bar at the end edge and a centred letter overlay into
 * one indexed list. rebuild flattens the header adapters' rows and the IndexableAdapter's entities
 * into the shared rows list. ListAdapter serves that list to the RecyclerView, and onIndexTouch
 * searches it for the first row of the touched letter. The entity adapter and every header adapter
 * report to one DataSetObserver, so a notifyDataSetChanged from any of them rebuilds the rows and
 * the bar.
 */
package com.gardetra.club.guangzhu.widget.select_city;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 索引列表 (A–Z): the header adapters' rows first, then the IndexableAdapter's entities sorted
 * and grouped by the first letter of their field's pinyin ("#" for anything else, last), each
 * group under a title row. Touching the index bar on the right scrolls to that letter's group.
 */
public class IndexableLayout extends FrameLayout {
    /**
     * A letter's position in this string sets its group's order, which puts "#" (position 26)
     * last.
     */
    private static final String ALL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * Header adapters' view types must differ from these two values, because onCreateViewHolder
     * checks them first and would send such rows to the entity adapter.
     */
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    /**
     * Flattened list; a row's index here is its RecyclerView adapter position.
     */
    private final List<Row> rows = new ArrayList<>();
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private final ListAdapter listAdapter = new ListAdapter();
    private IndexableAdapter adapter;
    /**
     * 0 keeps entities in their original order within a letter; any other value sorts them by
     * whole pinyin.
     */
    private int compareMode;
    private boolean showAllLetter = true;
    /**
     * While false, touching the bar scrolls the list but never shows the overlay.
     */
    private boolean overlayCenter;

    /**
     * One instance is registered with the entity adapter and with each header adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // a change told while the list lays out (a row's bind, e.g. a header clearing its
            // search box) is applied once the layout is done
            if (recyclerView.isComputingLayout()) post(IndexableLayout.this::rebuild);
            else rebuild();
        }
    };

    // one row of the list: a title (text), a header row or an entity
    private static class Row {
        /**
         * TYPE_TITLE, TYPE_CONTENT, or the header adapter's own view type.
         */
        int viewType;
        /**
         * The text shown on a title row; on an entity row, the entity's uppercase pinyin, which
         * serves as the sort key.
         */
        String title;
        /**
         * The letter onIndexTouch matches against; it is null for a header's rows when that header
         * has no index.
         */
        String letter;
        Object data;
        IndexableHeaderAdapter header;
        /**
         * Index into the entity adapter's list; stays -1 on title and header rows.
         */
        int originalPosition = -1;
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // No layout manager is set here, so setLayoutManager must be called before the
        // RecyclerView can lay out any rows.
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        indexBar.setOnTouchListener((v, e) -> onIndexTouch(e));
        // 24 dp wide and full height, at the end edge on top of the list.
        addView(indexBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        overlay = new TextView(context);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        // Added last, so it draws above both the list and the bar.
        addView(overlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /* ---------------------------------------- settings ---------------------------------------- */

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        // Detaches the previous adapter so its later notifications no longer rebuild this layout.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        // DataSetObservable throws IllegalStateException when one observer is registered twice, so
        // adding the same header adapter again fails here.
        headerAdapter.registerDataSetObserver(observer);
        rebuild();
    }

    /**
     * 0: within a letter the entities keep their order; otherwise they are sorted by their
     * whole pinyin.
     */
    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    // the touched letter shows large in the middle of the layout
    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    // true: the bar lists A–Z and #; false: only the letters that have rows
    public void showAllLetter(boolean all) {
        showAllLetter = all;
        // Only the bar changes; the rows stay as they are.
        rebuildIndexBar();
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /* ---------------------------------------- rows ---------------------------------------- */

    @SuppressWarnings("unchecked")
    private void rebuild() {
        // Rows are rebuilt from scratch each time; nothing from the previous list is reused.
        rows.clear();
        for (IndexableHeaderAdapter header : headerAdapters) {
            // A header's title row is added only when an entity adapter exists, because title rows
            // are created and bound by that adapter's title methods.
            if (header.getIndexTitle() != null && adapter != null) rows.add(title(header.getIndexTitle(), header.getIndex()));
            List datas = header.getDatas();
            if (datas == null) continue;
            for (Object data : datas) {
                Row row = new Row();
                row.viewType = header.getItemViewType();
                row.header = header;
                row.data = data;
                // Gives the header's rows its index, so a bar letter equal to that index scrolls
                // to them.
                row.letter = header.getIndex();
                rows.add(row);
            }
        }
        // With no adapter or no items, the list holds only header rows.
        List<IndexableEntity> items = adapter == null ? null : adapter.getItems();
        if (items != null) {
            List<Row> entities = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = items.get(i);
                // A null field counts as empty, which puts the entity under "#".
                String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
                // Converted with no separator, then uppercased: "北京" becomes "BEIJING" and falls
                // under B, while "abc" stays Latin and becomes "ABC".
                String pinyin = Pinyin.toPinyin(field, "").toUpperCase();
                // The pinyin is written back into the caller's entity on every rebuild.
                entity.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                Row row = new Row();
                row.viewType = TYPE_CONTENT;
                row.data = entity;
                row.title = pinyin;
                // Any first character outside A–Z goes under "#", e.g. "123" starts with '1'.
                row.letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                row.originalPosition = i;
                entities.add(row);
            }
            // stable sort: A–Z, then #
            Collections.sort(entities, (a, b) -> {
                // Every letter is A–Z or "#", so indexOf always finds it in ALL_LETTERS.
                int c = Integer.compare(ALL_LETTERS.indexOf(a.letter), ALL_LETTERS.indexOf(b.letter));
                // Collections.sort is stable, so with mode 0 equal letters compare as 0 and keep
                // their list order; otherwise pinyin breaks ties, putting "BAODING" before
                // "BEIJING".
                return c != 0 || compareMode == 0 ? c : a.title.compareTo(b.title);
            });
            String letter = null;
            for (Row row : entities) {
                // After the sort each letter forms one run, so a title row, whose text is the
                // letter itself, is added once per letter at the start of its run.
                if (!row.letter.equals(letter)) {
                    letter = row.letter;
                    rows.add(title(letter, letter));
                }
                rows.add(row);
            }
        }
        listAdapter.notifyDataSetChanged();
        // Runs after the rows are filled because barLetters reads the title rows when
        // showAllLetter is false.
        rebuildIndexBar();
    }

    private static Row title(String title, String letter) {
        Row row = new Row();
        row.viewType = TYPE_TITLE;
        row.title = title;
        row.letter = letter;
        return row;
    }

    private List<String> barLetters() {
        List<String> letters = new ArrayList<>();
        // Header indexes come first, in the order the headers were added, with duplicates among
        // them dropped.
        for (IndexableHeaderAdapter header : headerAdapters)
            if (header.getIndex() != null && !letters.contains(header.getIndex())) letters.add(header.getIndex());
        if (showAllLetter) {
            for (char c : ALL_LETTERS.toCharArray()) letters.add(String.valueOf(c));
        } else {
            for (Row row : rows)
                if (row.viewType == TYPE_TITLE && row.letter != null && !letters.contains(row.letter)) letters.add(row.letter);
        }
        return letters;
    }

    private void rebuildIndexBar() {
        indexBar.removeAllViews();
        for (String letter : barLetters()) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setGravity(Gravity.CENTER);
            indexBar.addView(tv);
        }
    }

    private boolean onIndexTouch(MotionEvent e) {
        int count = indexBar.getChildCount();
        // With no letters, or before the bar is laid out, the event is not consumed.
        if (count == 0 || indexBar.getHeight() == 0) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling hides the overlay; the list stays where the last letter put
            // it.
            overlay.setVisibility(GONE);
            return true;
        }
        // the bar's letters are centred: find the one under the finger
        int first = indexBar.getChildAt(0).getTop(), last = indexBar.getChildAt(count - 1).getBottom();
        // Maps y linearly over the letters' span, e.g. 27 letters from 0 to 540 px and y = 100
        // give 100 * 27 / 540 = 5, the sixth letter "F"; Math.max prevents division by zero.
        int i = (int) ((e.getY() - first) * count / Math.max(1, last - first));
        // Clamping keeps the index valid while the finger is above the first letter, below the
        // last, or dragged off the bar.
        String letter = ((TextView) indexBar.getChildAt(Math.max(0, Math.min(count - 1, i)))).getText().toString();
        // Takes the first row with that letter; a letter with no rows, possible when all letters
        // are shown, scrolls nothing.
        for (int p = 0; p < rows.size(); p++) {
            if (letter.equals(rows.get(p).letter)) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // scrollToPositionWithOffset puts the row at the top, while scrollToPosition only
                // brings it into view.
                if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(p, 0);
                else recyclerView.scrollToPosition(p);
                break;
            }
        }
        if (overlayCenter) {
            overlay.setText(letter);
            overlay.setVisibility(VISIBLE);
        }
        // Consuming DOWN keeps MOVE and UP events coming to the bar.
        return true;
    }

    /* ---------------------------------------- list adapter ---------------------------------------- */

    @SuppressWarnings("unchecked")
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return adapter.onCreateContentViewHolder(parent);
            // Finds the header adapter that owns a custom view type by scanning rows, since
            // RecyclerView only asks for view types that getItemViewType returned.
            for (Row row : rows)
                if (row.header != null && row.viewType == viewType) return row.header.onCreateContentViewHolder(parent);
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.viewType == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.viewType == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
                // Reads the position when the click happens, because rows may have been rebuilt
                // since binding; clicks on a holder with NO_POSITION are ignored.
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemContentClickListener l = adapter.getOnItemContentClickListener();
                    int current = holder.getAdapterPosition();
                    if (l != null && current != RecyclerView.NO_POSITION)
                        l.onItemClick(v, row.originalPosition, current, row.data);
                });
            } else {
                // Header rows are bound with their raw data item from the header's list.
                row.header.onBindContentViewHolder(holder, row.data);
            }
        }
    }
}
