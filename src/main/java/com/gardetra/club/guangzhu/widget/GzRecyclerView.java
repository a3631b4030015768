/*
 * A RecyclerView subclass that only stores the Context passed to whichever constructor ran.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

public class GzRecyclerView extends RecyclerView {
    private static final String TAG = "GzRecyclerView";

    private Context context;

    private Set<? extends ImageView> ivSet;

    /**
     * Each constructor calls its matching super constructor directly rather than chaining through
     * this, then calls init, so the context is stored on every creation path.
     */
    public GzRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GzRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GzRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }
}
