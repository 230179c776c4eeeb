/*
 * Shows Contact rows in which the letter header appears only on the first row of each run of names
 * that share a pinyin initial. The list must therefore already be sorted by pinyin.
 */
package com.dravevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravevel.entity.Contact;
import com.dravevel.scenic.zjy.R;

import java.util.List;

/**
 * Contacts sorted by pinyin: name and phone, with the letter of the group above its first person.
 */
public class ContactAdapter extends ArrayAdapter<Contact> {

    private final int layoutId;

    public ContactAdapter(Context context, int layoutId, List<Contact> contacts) {
        super(context, layoutId, contacts);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        Contact contact = getItem(position);
        // Each contact's pinyin must be non-empty, because its first character is read here.
        char letter = contact.getNamePinyin().charAt(0);
        TextView letterTV = (TextView) convertView.findViewById(R.id.letterTV);
        letterTV.setText(String.valueOf(letter));
        // For pinyin Li, Liu, Ma at positions 0 to 2, L shows at 0 and hides at 1, and M shows at
        // 2.
        boolean first = position == 0 || getItem(position - 1).getNamePinyin().charAt(0) != letter;
        letterTV.setVisibility(first ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.nameTV)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.phoneTV)).setText(contact.getPhone());
        return convertView;
    }
}
