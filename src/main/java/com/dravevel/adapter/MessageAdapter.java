/*
 * Feeds a ListView from a list of Message objects. Each row shows one message and marks it when
 * unread. replaceAll swaps in a new list and redraws. Taps report the row's position to the
 * listener set with setOnDetailClicked.
 */
package com.dravevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravevel.entity.Message;
import com.dravevel.scenic.zjy.R;

import java.util.List;

/**
 * A channel's messages: title, publish time, content and a mark on the unread ones. A tap on a
 * row is handed to OnDetailClicked with its position.
 */
public class MessageAdapter extends BaseAdapter {

    public interface OnDetailClicked {
        void onClick(int position);
    }

    private final Context context;
    private final int layoutId;
    /**
     * Not final, because replaceAll swaps the whole list instead of editing it.
     */
    private List<Message> messages;
    private OnDetailClicked onDetailClicked;

    public MessageAdapter(Context context, int layoutId, List<Message> messages) {
        this.context = context;
        this.layoutId = layoutId;
        this.messages = messages;
    }

    public void setOnDetailClicked(OnDetailClicked onDetailClicked) {
        this.onDetailClicked = onDetailClicked;
    }

    public void replaceAll(List<Message> messages) {
        // The new list is kept as given, so later changes to it show only after another
        // notifyDataSetChanged.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // convertView is reused across rows, so each field is set again every time.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        Message message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.titleTV)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.timeTV)).setText(message.getPublishTime());
        ((TextView) convertView.findViewById(R.id.contentTV)).setText(message.getContent());
        // When isRead is true the mark is hidden with INVISIBLE, which keeps its space so the rows
        // line up.
        convertView.findViewById(R.id.unreadV).setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced on each bind so that it carries this row's position; with no
        // listener set, a tap does nothing.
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
