/*
 * Builds its page in code: a three-column grid of the album's image paths, newest first, over a
 * done button. The selected list, seeded from the intent, is the state every part reads. The
 * adapter tints selected cells. A tap toggles a path in the list, then refreshes the grid and the
 * button label. The button returns the list as the result.
 */
package com.dravevel.view.imgselect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the device's album in a grid; a tap picks or unpicks one (up to the count), the
 * button returns the picked paths as "select_result".
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Paths in the order they were picked, which is also the order returned.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int count;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 9 when the caller sent no limit.
        count = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null) {
            // Preselected paths count toward the limit even if they aren't in the album, and they
            // are returned with the rest.
            selected.addAll(origin);
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, albumImages()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when one is given. Every cell is an ImageView created
                // here, so the cast holds.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Square cells: the height is a third of the grid's current width.
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = getItem(position);
                // Picked paths get a translucent blue tint. The others get a transparent filter,
                // which also clears a tint a reused cell may still carry.
                image.setColorFilter(selected.contains(path) ? Color.argb(120, 30, 136, 229) : Color.TRANSPARENT);
                // Picasso loads the file into the view asynchronously and shows the error drawable
                // when it can't.
                Picasso.get().load(new File(path)).error(R.drawable.mis_default_error).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) parent.getItemAtPosition(position);
                // Unpicking always works. A new pick is refused with a toast once the limit is
                // reached, for example a tenth pick when the limit is 9.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < count) {
                    selected.add(path);
                } else {
                    ToastUtils.showShortToast("最多选择" + count + "张");
                }
                ((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
                // Keeps the label's count in step with the list after every tap, including a
                // refused one.
                updateDone();
            }
        });
        page.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever is picked, even nothing, with RESULT_OK. Leaving with back
                // returns no result data.
                finishWith(selected);
            }
        });
        page.addView(done);
        // Sets the label before the page shows, for example 完成(2/9) with two paths preselected.
        updateDone();
        setContentView(page);
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + count + ")");
    }

    private List<String> albumImages() {
        List<String> paths = new ArrayList<>();
        // Asks the media store for only the file path column, newest additions first, so
        // getString(0) reads that column.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }
}
