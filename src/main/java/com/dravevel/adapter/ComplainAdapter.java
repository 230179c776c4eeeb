/*
 * Feeds a ListView from a list of Complain objects, keeping the caller's list rather than a copy.
 * Each row shows one complaint and marks it when unread. Taps report the row's position to the
 * listener set with setOnDetailClicked.
 */
package com.dravevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravevel.entity.Complain;
import com.dravevel.scenic.zjy.R;

import java.util.List;

/**
 * Complaints: title, time, content and a mark on the unread ones. A tap on a row is handed to
 * OnDetailClicked with its position.
 */
public class ComplainAdapter extends BaseAdapter {

    public interface OnDetailClicked {
        void onClick(int position);
    }

    private final Context context;
    private final int layoutId;
    private final List<Complain> complains;
    /**
     * May stay null; taps are then ignored.
     */
    private OnDetailClicked onDetailClicked;

    public ComplainAdapter(Context context, int layoutId, List<Complain> complains) {
        this.context = context;
        this.layoutId = layoutId;
        this.complains = complains;
    }

    public void setOnDetailClicked(OnDetailClicked onDetailClicked) {
        this.onDetailClicked = onDetailClicked;
    }

    @Override
    public int getCount() {
        return complains.size();
    }

    @Override
    public Complain getItem(int position) {
        return complains.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused when convertView is given, so every field below is set again on each
            // call, including the unread mark.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        Complain complain = complains.get(position);
        ((TextView) convertView.findViewById(R.id.titleTV)).setText(complain.getComplaintTitle());
        ((TextView) convertView.findViewById(R.id.timeTV)).setText(complain.getCreateTime());
        ((TextView) convertView.findViewById(R.id.contentTV)).setText(complain.getContent());
        // A read value of 1 hides the mark; any other value, such as 0, shows it. INVISIBLE keeps
        // the mark's space, so the row's layout does not shift.
        convertView.findViewById(R.id.unreadV).setVisibility(complain.getRead() == 1 ? View.INVISIBLE : View.VISIBLE);
        // Each bind replaces the listener, so a reused row reports its current position and not an
        // old one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetailClicked != null) {
                    onDetailClicked.onClick(position);
                }
            }
        });
        return convertView;
    }
}
