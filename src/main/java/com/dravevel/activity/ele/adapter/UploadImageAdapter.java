/*
 * Feeds a grid with picture tiles: getView inflates or reuses a tile and loads the local file into
 * it with Picasso, or shows the add picture for a null entry. The list is held by reference, so
 * its owner changes it in place and calls update to redraw.
 */
package com.dravevel.activity.ele.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravevel.scenic.zjy.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.LinkedList;

/**
 * The pictures picked for upload, from their local paths; a null entry is the tile that adds one.
 */
public class UploadImageAdapter extends BaseAdapter {

    private final Context context;
    private LinkedList<String> paths;

    public UploadImageAdapter(Context context, LinkedList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Accepts the same list or a new one, and always tells the grid to rebind.
     */
    public void update(LinkedList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the ids shift when an entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_upload_image, parent, false);
        ImageView image = view.findViewById(R.id.item_upload_img);
        String path = getItem(position);
        if (path == null) {
            // A reused tile may still wait for a photo, which would land on the add picture.
            Picasso.get().cancelRequest(image);
            image.setImageResource(R.drawable.ele_add_photo);
        } else {
            // fit and centerCrop scale the file to the tile's measured size; a file that fails to
            // load shows the error picture.
            Picasso.get().load(new File(path)).error(R.drawable.mis_default_error).fit().centerCrop().into(image);
        }
        return view;
    }
}
