/*
 * Binds each language name to a row, marks the one row given at construction with a check icon and
 * highlight color, and shades the area header rows. Tapping any non-header row sends a message
 * with what 1 and the row index to the handler from the constructor. The adapter itself never
 * changes the selection.
 */
package com.zenvetia.voice.writer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.voice.writer.R;

import java.util.List;

public class LangAdapter extends RecyclerView.Adapter<LangAdapter.LangViewHolder> {
    private final List<String> mItems;
    private Handler mEventHandler;
    /**
     * Fixed for the adapter's life; LangActivity closes on a tap, so the check mark never needs to
     * move.
     */
    private int mSelectedIndex;

    public LangAdapter(List<String> items, int position, Handler handler) {
        mItems = items;
        mSelectedIndex = position;
        mEventHandler = handler;
    }

    @NonNull
    @Override
    public LangViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_lang_item, parent, false);
        return new LangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LangViewHolder holder, int position) {
        holder.mTVLang.setText(mItems.get(position));
        // Both branches set visibility and color because holders are recycled; skipping the else
        // would leave a check or highlight from an earlier row.
        if (mSelectedIndex == position) {
            holder.mIVCheck.setVisibility(View.VISIBLE);
            holder.mTVLang.setTextColor(holder.itemView.getContext().getColor(R.color.lang_text));
        } else {
            holder.mIVCheck.setVisibility(View.GONE);
            holder.mTVLang.setTextColor(holder.itemView.getContext().getColor(R.color.black));
        }
        // positions 0, 15, 43 and 50 are area headers, not selectable languages
        if (position == 0 || position == 15 || position == 43 || position == 50) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getColor(R.color.lang_item_bg));
        } else {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getColor(R.color.white));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This repeats the header indices from the background check, so header rows are
                // shaded but ignore taps; both lists must change together.
                if (((position != 0) &&
                        (position != 15) &&
                        (position !=43) &&
                        (position !=50))) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = position;
                    mEventHandler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class LangViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVLang;
        private ImageView mIVCheck;

        LangViewHolder(@NonNull View itemView) {
            super(itemView);
            mTVLang = itemView.findViewById(R.id.lang_item_text);
            mIVCheck = itemView.findViewById(R.id.iv_checked);
            // Hidden at creation; onBindViewHolder then shows it only for the selected row.
            mIVCheck.setVisibility(View.GONE);
        }

    }
}
