/*
 * Shows a product's images full screen in a swipeable ViewPager, starting at the "Position" extra,
 * with an "n/total" counter in the top bar. The image list arrives as JSON in the "ImageList"
 * extra and is parsed once into mImageList, which the pager adapter and the counter share.
 * hideShowView is public, so code holding this activity can toggle the top bar.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvevia.roundpay.shopping.Adapter.ZoomzbleViewPagerAdapter;
import com.melvevia.roundpay.shopping.Api.Object.ProductDetailImageListItem;
import com.melvevia.roundpay.shopping.R;

import java.util.ArrayList;

/**
 * A product's images full screen (extras "ImageList", the list as JSON, and "Position"); a tap on
 * an image hides or shows the top bar.
 */
public class ZoomImageActivity extends AppCompatActivity {
    View topView;
    TextView countText;
    ArrayList<ProductDetailImageListItem> mImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        topView = findViewById(R.id.topView);
        countText = findViewById(R.id.countText);
        // The TypeToken keeps the generic element type, so Gson builds ProductDetailImageListItem
        // objects instead of plain maps.
        mImageList = new Gson().fromJson(getIntent().getStringExtra("ImageList"), new TypeToken<ArrayList<ProductDetailImageListItem>>() {
        }.getType());
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ZoomzbleViewPagerAdapter(this, mImageList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: the third page of five shows "3/5".
                countText.setText((position + 1) + "/" + mImageList.size());
            }
        });
        int position = getIntent().getIntExtra("Position", 0);
        viewPager.setCurrentItem(position);
        // setCurrentItem reports no page change when the position is already 0, so the counter is
        // also set here.
        countText.setText((position + 1) + "/" + mImageList.size());
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void hideShowView() {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE.
        topView.setVisibility(topView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
