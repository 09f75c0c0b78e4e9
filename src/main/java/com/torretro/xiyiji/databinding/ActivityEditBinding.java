/*
 * Inflates the editor layout and keeps typed references to its title field, content field and save
 * button, so an activity can set getRoot() as its content and use the fields directly.
 */
package com.torretro.xiyiji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.torretro.xiyiji.R;

/**
 * View binding of res/layout/activity_edit.xml, in the form that Android's view binding generates.
 */
public final class ActivityEditBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final Button btnSave;

    private ActivityEditBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.etTitle = rootView.findViewById(R.id.etTitle);
        this.etContent = rootView.findViewById(R.id.etContent);
        this.btnSave = rootView.findViewById(R.id.btnSave);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied at inflation; the layout's
        // root must be a LinearLayout or the cast below fails.
        View root = inflater.inflate(R.layout.activity_edit, null, false);
        return new ActivityEditBinding((LinearLayout) root);
    }
}
