/*
 * Shows the guide as a ViewPager of full-screen pages, one per drawable in imgResId, with a row of
 * radio-button dots underneath. updateUI inflates every page and dot up front into two parallel
 * lists, so page index, drawable index and dot index always match. The page-change listener checks
 * the dot for the selected page. Only the last page shows a button that opens HomeTabPage and
 * finishes this screen. onCreate also builds a GestureDetector whose scroll handler opens
 * HomeTabPage the same way.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rallerel.imgo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {

    private ViewPager vpGuidePager;
    private List<FrameLayout> imageList;
    private RadioGroup rgViewPagerIndicator;
    /**
     * The order of this array sets the page order, and its length sets the number of pages and
     * dots; the last entry is the page that gets the home button.
     */
    private int[] imgResId = {R.drawable.guide1, R.drawable.guide2,
            R.drawable.guide3, R.drawable.guide4};
    private List<RadioButton> rbIndicators;
    private GestureDetector detector;
    private boolean isLastItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // progressDialog is inherited from BaseActivity and must be non-null here; it is closed as
        // soon as the layout is set.
        progressDialog.dismiss();

        vpGuidePager = (ViewPager) findViewById(R.id.vpGuidePager);
        rgViewPagerIndicator = (RadioGroup) findViewById(R.id.rgViewPagerIndicator);

        detector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        float mOldX = e1.getRawX();
                        int x = (int) e2.getRawX();// 横向结束距离
                        // A start-minus-current difference above 10 pixels means the finger moved
                        // left; for example, a start of 300 and a current position of 285 give 15,
                        // which opens the home screen.
                        if (mOldX - x > 10) {
                            Intent localIntent = new Intent(GuideActivity.this,
                                    HomeTabPage.class);// 跳转首页
                            GuideActivity.this.startActivity(localIntent);
                            finish();
                        }
                        // SimpleOnGestureListener's default returns false, so the gesture is not
                        // reported as consumed.
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
        updateUI();
    }

    private void updateUI() {
        // Both lists are recreated, so index i in imageList, rbIndicators and imgResId always
        // refer to the same page.
        imageList = new ArrayList<FrameLayout>();
        rbIndicators = new ArrayList<RadioButton>();
        for (int i = 0; i < imgResId.length; i++) {
            // The page is inflated with no parent, so it stays detached until instantiateItem adds
            // it to the pager.
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide, null);
            ImageView view = (ImageView) frameLayout.findViewById(R.id.ivGuide);
            view.setImageResource(imgResId[i]);
            if (i == imgResId.length - 1) {
                Button btnToHome = (Button) frameLayout.findViewById(R.id.btnToHome);
                btnToHome.setVisibility(View.VISIBLE);
                btnToHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent localIntent = new Intent(GuideActivity.this, HomeTabPage.class);
                        GuideActivity.this.startActivity(localIntent);
                        // Finishing removes the guide from the back stack, so pressing back on the
                        // home screen does not return here.
                        finish();
                    }
                });
            }
            imageList.add(frameLayout);

            RadioButton rb = new RadioButton(this);
            // Each dot is an 8 dp square with 2 dp margins on both sides, which leaves 4 dp
            // between neighbouring dots.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.dip2px(GuideActivity.this, 8), DensityUtil.dip2px(GuideActivity.this, 8));
            params.rightMargin = params.leftMargin = DensityUtil.dip2px(GuideActivity.this, 2);
            rb.setLayoutParams(params);
            // The transparent button drawable hides the radio circle, so only the selector
            // background shows the checked or unchecked state.
            rb.setButtonDrawable(R.drawable.transparent);
            rb.setBackgroundResource(R.drawable.selector_guide_viewpager_indicator);
            // Inside a RadioGroup, checking one button unchecks the previously checked one, so
            // exactly one dot stays lit.
            rgViewPagerIndicator.addView(rb);
            rbIndicators.add(rb);
        }

        vpGuidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // The selected page index doubles as the dot index because the two lists were
                // filled together.
                rbIndicators.get(arg0).setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Pages are prebuilt views that are reused; instantiateItem returns the view itself as the
        // page key, and isViewFromObject matches by identity.
        vpGuidePager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                ((ViewPager) container).removeView(imageList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Any exception from addView is swallowed, such as the IllegalStateException
                // thrown when the view already has a parent, and the stored view is still
                // returned.
                try {
                    ((ViewPager) container).addView(imageList.get(position), 0);

                } catch (Exception e) {
                }
                return imageList.get(position);
            }
        });
        vpGuidePager.setCurrentItem(0);
        // The first dot is checked directly here rather than left to the page-change listener.
        rbIndicators.get(0).setChecked(true);
    }


}
