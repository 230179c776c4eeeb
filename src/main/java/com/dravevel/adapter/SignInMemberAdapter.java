/*
 * Shows SignMember rows, each with a name and a tick image whose picture follows isChecked.
 */
package com.dravevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.entity.SignMember;
import com.dravevel.scenic.zjy.R;

import java.util.List;

/**
 * The people to choose from: a name and a tick for each.
 */
public class SignInMemberAdapter extends ArrayAdapter<SignMember> {
    /**
     * The row layout, used when no view is handed back for reuse.
     */
    private final int resource;

    public SignInMemberAdapter(Context context, int resource, List<SignMember> signMembers) {
        super(context, resource, signMembers);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row has both its name and its tick set again, so the state of the row's
            // previous member never shows.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // A change to a member's isChecked shows only when the list is redrawn, for example
        // through notifyDataSetChanged.
        SignMember signMember = getItem(position);
        ((TextView) convertView.findViewById(R.id.nameTV)).setText(signMember.getName());
        ((ImageView) convertView.findViewById(R.id.checkIV)).setImageResource(signMember.isChecked()
                ? R.mipmap.reported_forms_icon_check_selected : R.mipmap.reported_forms_icon_check);
        return convertView;
    }
}
