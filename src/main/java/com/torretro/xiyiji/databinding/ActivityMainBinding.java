/*
 * Inflates the list screen's layout and keeps typed references to its views: the button for the My
 * page, the search toggle, the search bar and its text field, the count label, the memo list and
 * the add button. The constructor looks each one up once by id under the root, and getRoot hands
 * the root to the caller.
 */
package com.torretro.xiyiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torretro.xiyiji.R;

/**
 * View binding of res/layout/activity_main.xml, in the form that Android's view binding generates.
 */
public final class ActivityMainBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button intoMy;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final TextView tvCountText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button fab;

    /**
     * Each id must exist under the root, since the fields are marked non-null but findViewById
     * returns null for a missing id.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.intoMy = rootView.findViewById(R.id.into_my);
        this.searchButton = rootView.findViewById(R.id.search_button);
        this.searchLayout = rootView.findViewById(R.id.search_layout);
        this.searchEditText = rootView.findViewById(R.id.search_edit_text);
        this.tvCountText = rootView.findViewById(R.id.tv_count_text);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.fab = rootView.findViewById(R.id.fab);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is not attached here; it joins a window only when the caller sets it as
        // content.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((LinearLayout) root);
    }
}
