/*
 * Shows a guide of three full-screen images in a swipeable banner that neither loops nor turns by
 * itself. initView fills the image list and builds the banner with page indicators. Each page
 * comes from LocalImageHolderView, which inflates the guide layout and shows the start button only
 * on the last page; tapping it opens SelectCityActivity and closes the guide.
 */
package com.android.cssh.paotui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.cb_guide)
    ConvenientBanner cbGuide;
    /**
     * Image resources in page order; position 2 in UpdateUI is the third entry.
     */
    private List<Integer> list=new ArrayList<>();
    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this,false);
        list.add(R.mipmap.guide_one);
        list.add(R.mipmap.guide_two);
        list.add(R.mipmap.guide_three);
        initBanner();
    }
    private void initBanner(){
        cbGuide.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, list).setPageIndicator(new int[]{R.mipmap.guide_no, R.mipmap.guide_yes})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //停止滑动
        cbGuide.stopTurning();
        // Looping is off, so swiping stops at the last page rather than wrapping to the first.
        cbGuide.setCanLoop(false);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {

    }

    /**
     * Builds one page view: createView inflates layout_guide and caches its image and button, and
     * UpdateUI fills them for a given position.
     */
    private class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;
        private TextView btnGo;
        @Override
        public View createView(Context context) {

            View ll= LayoutInflater.from(GuideActivity.this).inflate(R.layout.layout_guide,null);
            imageView=ll.findViewById(R.id.iv_guide);
            btnGo=ll.findViewById(R.id.btn_go);
            return ll;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
            // Position 2 is the last of the three pages; the other branch hides the button, so a
            // page bound earlier as the last one does not keep it.
            if(position==2){
                btnGo.setVisibility(View.VISIBLE);
            }else {
                btnGo.setVisibility(View.GONE);
            }
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(GuideActivity.this,SelectCityActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
