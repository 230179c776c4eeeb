/*
 * Shows a list of image paths or URLs full screen in a swipeable pager, starting at the page the
 * launching intent asks for. onCreate sets the layout and then calls initData, which reads the
 * "imgList" and "position" extras, builds the adapter and moves the pager to that page. Each page
 * is a zoomable image view, and tapping any page closes the activity.
 */
package com.dravevel.activity.pic;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ImgUtils;

import java.util.List;

public class BigImgActivity extends BaseFragmentActivity {

    @BindView(R.id.bigimg_vp)
    ViewPager bigimgVp;
    private List<String> imgList;
    private MyAdapter mAdapter;
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initData runs only after both, because it
        // uses bigimgVp from this layout.
        setContentView(R.layout.activity_big_img);
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // getCount reads this list's size directly, so the launching intent is expected to supply
        // it.
        imgList = getIntent().getStringArrayListExtra("imgList");
        postion = getIntent().getIntExtra("position", 0);
        mAdapter = new MyAdapter(imgList);
        bigimgVp.setAdapter(mAdapter);
        // Position defaults to 0, so a missing extra opens the first image; a value of 2 scrolls
        // smoothly to the third image.
        bigimgVp.setCurrentItem(postion, true);
    }

    private class MyAdapter extends PagerAdapter {
        private List<String> mdatas;

        public MyAdapter(List<String> mdatas) {
            this.mdatas = mdatas;
        }

        @Override
        public int getCount() {
            return mdatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView ziv = new ZoomImageView(BigImgActivity.this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ziv.placeholder(R.mipmap.ic_logo);
            ziv.reSetState();
            ImgUtils.showImageView(BigImgActivity.this, R.drawable.mis_default_error,mdatas.get(position), ziv);
            ziv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImgActivity.this.finish();
                }
            });
            container.addView(ziv, layoutParams);
            return ziv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
