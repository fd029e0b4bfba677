/*
 * Shows a list of image strings as full-width horizontal pages that snap one at a time, opening on
 * a chosen page. onCreate inflates the layout, then readIntent fills imageList and index from the
 * launching Intent. Only after that does initViews build the adapter from that list, so the order
 * of those two calls matters. The back image closes the activity.
 */
package com.prisavo.prisavo.helper.img;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.ImageView;

import com.prisavo.prisavo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示连续的ImageView活动
 *
 */

public class ImageListActivity extends AppCompatActivity {
    protected RecyclerView recyclerView;
    private ImageListAdapter adapter;
    private List<String> imageList;
    private int index = 0;
    protected ImageView backView;

    private SnapHelper snapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);

        // 读取Intent 包含的内容，完成初始化
        readIntent();

        // 设置布局
        initViews();
    }

    /**
     * Expects a string ArrayList under "imgList" and an int under "index"; a missing index gives
     * page 0. The list read here is the one handed to the adapter, which needs it non-null for its
     * item count.
     */
    private void readIntent() {
        imageList = new ArrayList<>();
        imageList = getIntent().getStringArrayListExtra("imgList");
        index = getIntent().getIntExtra("index", 0);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        backView = (ImageView) findViewById(R.id.imgBack);
        adapter = new ImageListAdapter(this, imageList);
        // Horizontal and not reversed, so position 0 is the leftmost page.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.scrollToPosition(index);

        recyclerView.setAdapter(adapter);

        // PagerSnapHelper settles scrolling on a single item after each fling or drag, turning the
        // list into a pager.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
