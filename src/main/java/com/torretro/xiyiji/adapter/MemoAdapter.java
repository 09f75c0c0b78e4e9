/*
 * Feeds memos to a RecyclerView: callers hand whole lists to submitList, the DiffUtil callback
 * below works out which rows changed, and each bound row shows a memo's title, content and
 * formatted time. A row's click reports the memo bound to it to the listener passed in at
 * construction.
 */
package com.torretro.xiyiji.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torretro.xiyiji.R;
import com.torretro.xiyiji.entity.Memo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * The memo list's rows: title, content and time. A tap on a row hands its memo to the listener.
 */
public class MemoAdapter extends ListAdapter<Memo, MemoAdapter.MemoViewHolder> {

    public interface OnMemoClickListener {
        void onMemoClick(Memo memo);
    }

    private static final DiffUtil.ItemCallback<Memo> DIFF_CALLBACK = new DiffUtil.ItemCallback<Memo>() {
        @Override
        public boolean areItemsTheSame(@NonNull Memo oldItem, @NonNull Memo newItem) {
            // The same database row means the same id, so an edited memo is treated as a change in
            // place rather than as a removal plus an insert.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Memo oldItem, @NonNull Memo newItem) {
            // Objects.equals lets a null title or content compare without failing, and any
            // difference in the three shown fields rebinds the row.
            return Objects.equals(oldItem.getTitle(), newItem.getTitle())
                    && Objects.equals(oldItem.getContent(), newItem.getContent())
                    && oldItem.getTimestamp() == newItem.getTimestamp();
        }
    };

    private final OnMemoClickListener listener;

    public MemoAdapter(OnMemoClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    @NonNull
    @Override
    public MemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memo, parent, false);
        return new MemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemoViewHolder holder, int position) {
        Memo memo = getItem(position);
        holder.tvTitle.setText(memo.getTitle());
        holder.tvContent.setText(memo.getContent());
        // Formatted in the device's default locale and time zone at minute precision, so two memos
        // saved within the same minute show the same time.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(memo.getTimestamp())));
        // Each bind replaces the listener, so a recycled row reports the memo it now shows.
        holder.itemView.setOnClickListener(v -> listener.onMemoClick(memo));
    }

    static class MemoViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;

        MemoViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
