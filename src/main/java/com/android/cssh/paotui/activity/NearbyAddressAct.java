/*
 * Lets the user pick an address from map suggestions and returns the chosen one to the caller as
 * an activity result. On open and on each non-empty edit, seach asks the suggestion service for
 * matches. The suggestion listener rebuilds list from the results that have coordinates, then
 * starts one reverse geocode per row to fill in its street address. The adapter and the click
 * listener read that same list. geoCoders holds the pending geocoders so they can be destroyed
 * when the list is replaced or the screen closes.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.RunnerAddressAdapter;
import com.android.cssh.paotui.interfaces.OnClickSearchListener;
import com.android.cssh.paotui.model.PoiSearchResults;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

public class NearbyAddressAct extends BaseActivity {
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.rccycle_view_news)
    RecyclerView rccycleViewNews;
    private RunnerAddressAdapter adapter;                   //地址列表适配器
    /**
     * Holds one GeoCoder per row of list, in row order, so every outstanding reverse geocode can
     * be destroyed together.
     */
    private List<GeoCoder> geoCoders = new ArrayList<>();
    @BindView(R.id.edit_addr_name)
    EditText editText;
    /**
     * Last keyword sent to the suggestion search; it starts as the address stored in
     * MyApplication.
     */
    private String addr;

    // 搜索模块
    private SuggestionSearch mSuggestionSearch = null;

    /**
     * Rows shared by the adapter, the suggestion listener, the geocode callbacks and the click
     * listener; the code clears and refills this object in place and never reassigns it.
     */
    private List<PoiSearchResults> list = new ArrayList<>();
    @Override
    public int initContentView() {
        return R.layout.act_select_address;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        /**
         * 自定义状态栏颜色
         */
        CustomStatusBarUtil.fitsSystemWindows(NearbyAddressAct.this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee),null);
        tvTitleTop.setText("选择地址");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rccycleViewNews.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives this same list object, so clearing or filling it elsewhere needs
        // only a notify or refresh call to show.
        adapter = new RunnerAddressAdapter(this,list,onClickSearchListener);
        rccycleViewNews.setAdapter(adapter);

        //搜索初始化
        mSuggestionSearch = SuggestionSearch.newInstance();
        // The listener is set before the first seach call below, so the reply to that call reaches
        // suggestionListener.
        mSuggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        //显示上个界面选择的位置
        addr = MyApplication.addr;
        seach(addr);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field sends no request and leaves the current rows as they are.
                if(charSequence.length()<=0){
                    return;
                }
                addr=charSequence.toString();
                seach(addr);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after onTextChanged has sent the request. For non-empty text the old
                // rows vanish at once, and new ones appear only when the suggestion reply arrives.
                // Empty text clears nothing.
                if(!editText.getText().toString().equals("")){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        private String poiname;
        private String poiadd="";
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // A missing reply or suggestion list leaves the current rows and geocoders untouched.
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }

            // The old rows' reverse geocode requests are dropped with them, so a late reply
            // cannot write into a row of this list.
            for (GeoCoder geoCoder : geoCoders) {
                geoCoder.destroy();
            }
            geoCoders.clear();
            list.clear();
            for (int x = 0; x < res.getAllSuggestions().size(); x++) {
                LatLng llList = res.getAllSuggestions().get(x).pt;
                // Suggestions without a point are dropped, so every row has a LatLng for its
                // reverse geocode and for the click listener to read.
                if (llList != null) {

                    // The suggestion key becomes the row's address (Maddress). The row's name
                    // (Mname) starts as the empty poiadd and is later replaced by the reverse
                    // geocoded address.
                    poiname = res.getAllSuggestions().get(x).key;
                    PoiSearchResults poiSearchResults = new PoiSearchResults();
                    poiSearchResults.setLatLng(llList);
                    poiSearchResults.setMaddress(poiname);
                    poiSearchResults.setMname(poiadd);
                    list.add(poiSearchResults);
                }

            }
            for(int i=0;i<list.size();i++){
                // finalI ties each callback to the row index it was started for; for example, the
                // third row's reply writes into list.get(2).
                final int finalI = i;

                // Each GeoCoder is kept until the list is replaced or the screen is destroyed.
                GeoCoder geoCoder=GeoCoder.newInstance();
                geoCoders.add(geoCoder);
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        // The list may have been cleared before this reply arrives. An out-of-range
                        // index or a null result is printed and ignored.
                        try{
                            list.get(finalI).setMname(result.getAddress());//逆地址地理编码
                            adapter.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(list.get(i).getLatLng()));

            }
            // Rows first appear with empty names; each geocode reply then fills in one name and
            // redraws the list.
            adapter.refresh(list);

        }
    };

    /**
     * 获取联动
     * @param addr
     */
    public void seach(String addr){
        // The keyword is searched within a fixed city. Replies arrive through suggestionListener,
        // which replaces the whole list.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .keyword(addr)
                .city("重庆"));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search and every geocoder still held in geoCoders.
        if (mSuggestionSearch != null){
            mSuggestionSearch.destroy();
        }
        for (GeoCoder geoCoder : geoCoders) {
            geoCoder.destroy();
        }
    }

    // 地址列表item 点击监听
    OnClickSearchListener onClickSearchListener = new OnClickSearchListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent =new Intent();
            // Returns the suggestion key and the row's coordinates as strings with RESULT_OK.
            // position indexes list, the same object the adapter shows.
            intent.putExtra("addr",list.get(position).getMaddress());
            intent.putExtra("latitude",""+list.get(position).getLatLng().latitude);
            intent.putExtra("longitude",""+list.get(position).getLatLng().longitude);
            setResult(RESULT_OK,intent);
            finish();
        }
    };
    @OnClick(R.id.tv_title_return)
    public void onViewClicked() {
        // Closes without setting a result, so the caller gets the default canceled result.
        finish();
    }
}
