/*
 * Shows the details of one courier order and lets the runner grab it. initView reads the order id
 * and a type extra, picks which views show, and wires map taps to a dialog that hands the stored
 * start and end coordinates to the external map app for bike navigation. initData posts the id,
 * fills the views from the reply, then starts two route searches: start-to-end, drawn on the map
 * by resultListener, and current-location-to-start, whose distance resultListener1 prints.
 * Grabbing posts a status change and shows a prompt; confirming a successful grab reloads the
 * order and posts two refresh events over EventBus.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.dialog.ButtonListDialog;
import com.android.cssh.paotui.dialog.PromptDialog;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.GrabOrderInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.LinePlanningUtil;
import com.android.cssh.paotui.util.NetworkUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.StringUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.android.cssh.paotui.weight.BikingRouteOverlay;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class RunnerDetailsAct extends BaseActivity {


    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_start_addr_detailed)
    TextView tvStartAddrDetailed;
    @BindView(R.id.tv_end_addr)
    TextView tvEndAddr;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_qiangdan)
    TextView btnQiangDan;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_qujian_time)
    TextView tvQuJianTime;
    @BindView(R.id.tv_end_addr_detailed)
    TextView tvEndAddrDetailed;

    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_distance_start)
    TextView tvDistanceStart;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.order_num)
    TextView orderNum;


    /**
     * Order id from the "id" intent extra; both getData and qiangDan send it as "id", so initView
     * must set it before initData runs.
     */
    private String id;
    private  BaiduMap mBaiduMap;
    private PromptDialog promptDialog;
    private ButtonListDialog dialog;
    /**
     * Coordinates copied from the last successful order reply; until then they hold the field
     * default 0.0, and the navigation URI is built from whatever they hold when the dialog button
     * is clicked.
     */
    private double start_lat;//起点
    private double start_lng;
    private double end_lat;//终点
    private double end_lng;

    /**
     * The same points as LatLng objects; startLatlng is also the destination of the
     * distance-to-pickup search.
     */
    private LatLng startLatlng;
    private LatLng endLatlng;

    /**
     * Answers the pickup-to-drop-off search; only the biking callback has a body, so any other
     * kind of route result is ignored.
     */
    private OnGetRoutePlanResultListener resultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            // A null result or any code other than NO_ERROR shows the failure toast and returns,
            // so nothing below runs for a failed search.
            if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showToast(RunnerDetailsAct.this,"路线查询失败");
                return;
            }
            if (bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                ToastUtils.showToast(RunnerDetailsAct.this,"路线查询失败");
                return;
            }
            if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // The first route line is drawn. When none comes back, nothing is drawn and no
                // toast is shown.
                if (bikingRouteResult.getRouteLines().isEmpty()) {
                    return;
                }
                // The overlay draws the first route with the custom start and end icons from
                // RunnerBikingRouteOverlay, then zoomToSpan is given that route's distance.
                RunnerBikingRouteOverlay overlay = new RunnerBikingRouteOverlay(mBaiduMap);
                overlay.setData(bikingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan(bikingRouteResult.getRouteLines().get(0).getDistance());
            }
        }
    };

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("订单详情");
        id = getIntent().getStringExtra("id");
        // Type "1" shows the grab button and hides the order-number label and value; any other
        // type value does the reverse.
        if (getIntent().getStringExtra("type").equals("1")) {
            btnQiangDan.setVisibility(View.VISIBLE);
            tvOrderNum.setVisibility(View.GONE);
            orderNum.setVisibility(View.GONE);
        } else {
            btnQiangDan.setVisibility(View.GONE);
            tvOrderNum.setVisibility(View.VISIBLE);
            orderNum.setVisibility(View.VISIBLE);
        }
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The first map tap builds one ButtonListDialog and later taps reuse it. Its button reads
        // the coordinate fields at click time, so start 28.2,112.9 and end 28.1,113.0 yield
        // origin=28.2,112.9&destination=28.1,113.0 in the bikenavi URI.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (dialog == null) {
                    dialog = new ButtonListDialog(RunnerDetailsAct.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When the check fails, only a toast asking to download the map app
                            // appears and no intent is sent.
                            if (isBaiduMapInstalled()) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("baidumap://map/bikenavi?origin=" + start_lat + "," + start_lng + "&destination=" + end_lat + "," + end_lng));
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast(RunnerDetailsAct.this, "请下载百度地图");
                            }
                        }
                    });
                }
                dialog.show();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unhandled by this listener.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getData();

    }

    /**
     * Loads the order and, on success, reveals the scroll view, fills every field, stores the
     * coordinates and starts both route searches. It runs from initData and again after a
     * confirmed successful grab.
     */
    private void getData() {
        showLoadding();
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGoUtils<GrabOrderInfo> okGoUtils = new OkGoUtils<>();
        okGoUtils.post(NetworkManager.ORDER_GRAB_ORDER, GrabOrderInfo.class, params, RunnerDetailsAct.this, true, false, false, new OkGoUtils.OkGoListener<GrabOrderInfo>() {
            @Override
            public void onSuccess(GrabOrderInfo data, String msg, int code) {
                dimissView();
                scrollview.setVisibility(View.VISIBLE);
                tvPrice.setText(data.getIncome());
                // Concatenating with "" turns the computed number into a String, the form setText
                // needs here; the value shown is getArrive_time() divided by 60.
                tvTime.setText("" + (data.getArrive_time()) / 60);
                tvStartAddr.setText(data.getStart_address());
                // The distance is divided by 1000 before decimalOne formats it, e.g. 2350 gives
                // 2.35, then "km" is appended.
                tvDistance.setText(StringUtils.decimalOne(data.getDistance() / 1000.0F) + "km");
                tvStartAddrDetailed.setText(data.getStart_addr());
                tvEndAddr.setText(data.getEnd_address());
                tvRemark.setText(data.getCombination());
                tvEndAddrDetailed.setText(data.getEnd_addr());
                tvQuJianTime.setText(data.getDelivery_dateline());
                tvOrderNum.setText(data.getOrder_id());
                // The remark value and its label are hidden together when combination is null or
                // empty, and shown together otherwise.
                if (TextUtils.isEmpty(data.getCombination())) {
                    tvRemark.setVisibility(View.GONE);
                    tvBeizhu.setVisibility(View.GONE);
                } else {
                    tvRemark.setVisibility(View.VISIBLE);
                    tvBeizhu.setVisibility(View.VISIBLE);
                }
                /*行程规划起点和终点*/
                start_lat = data.getStart_lat();
                // Together with start_lat set just above, these fields are what the map-tap
                // navigation dialog reads.
                start_lng = data.getStart_lng();
                end_lat = data.getEnd_lat();
                end_lng = data.getEnd_lng();

                startLatlng = new LatLng(data.getStart_lat(), data.getStart_lng());
                endLatlng = new LatLng(data.getEnd_lat(), data.getEnd_lng());
                // Pickup-to-drop-off search, answered through resultListener, which draws the
                // route.
                new LinePlanningUtil(RunnerDetailsAct.this, resultListener).setLatlng(startLatlng, endLatlng);
                //计算当前位置到取货点距离
                LatLng startLatlng2 = new LatLng(MyApplication.latitude, MyApplication.longitude);
                // Second search from the device position held in MyApplication.latitude and
                // longitude to the pickup point; resultListener1 only updates tvDistanceStart from
                // it.
                new LinePlanningUtil(RunnerDetailsAct.this, resultListener1).setLatlng(startLatlng2, startLatlng);
            }

            @Override
            public void onError(String msg, int code) {
                // When offline the no-network view is shown, otherwise loading is just dismissed;
                // in both cases the server message is toasted.
                if (!NetworkUtil.isNetworkAvailable(RunnerDetailsAct.this)) {
                    showNoNetwork();
                } else {
                    dimissView();
                }
                ToastUtils.showToast(RunnerDetailsAct.this, msg);
            }

            @Override
            public void onCacheSuccess(GrabOrderInfo data, String msg, int code) {

            }
        });
    }

    /*返回距离当前取货点距离*/
    private OnGetRoutePlanResultListener resultListener1 = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            try {
                // The route distance goes through a String to a float and is divided by 1000, e.g.
                // 1840 gives 1.84 before decimalOne. Any exception, such as a null result or an
                // empty route list, is only printed, and tvDistanceStart keeps its old text.
                tvDistanceStart.setText("距离取货地点"+ StringUtils.decimalOne(Float.parseFloat(""+bikingRouteResult.getRouteLines().get(0).getDistance()) / 1000) + "km");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Posts status 1 with the order id. Success shows the grabbed prompt (type 1); every error,
     * whatever its cause, shows the taken-by-someone-else prompt (type 2).
     */
    private void qiangDan() {
        HttpParams params = new HttpParams();
        params.put("status", 1);
        params.put("id", id);
        OkGoUtils okGoUtils = new OkGoUtils();
        okGoUtils.post(NetworkManager.ORDER_EDITSTATUS, null, params, RunnerDetailsAct.this, false, false, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                showDialog("恭喜你，成功抢到订单",1);
            }

            @Override
            public void onError(String msg, int code) {
                showDialog("订单已被别人抢走，再接再厉",2);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    @OnClick({R.id.btn_qiangdan, R.id.tv_title_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_qiangdan://抢单
                // The button is made unclickable right after the request is sent, so repeat taps
                // send no second grab; nothing in this class makes it clickable again, even after
                // an error.
                if (btnQiangDan.isClickable()) {
                    qiangDan();
                    btnQiangDan.setClickable(false);
                }
                break;
            case R.id.tv_title_return:
                finish();
                break;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.act_order_details;
    }

    /*dialog显示*/
    private void showDialog(String dialogTitle, int type) { //1抢到订单  2订单抢走了
        // One PromptDialog is built on first use and reused; setData is called on every show with
        // a listener that captures the current type.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(RunnerDetailsAct.this);
        }

        promptDialog.setData("", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a successful grab reloads the order and posts REFRESH_ORDER_TOKING_FRAGMENT and
                // REFRESH_ORDER_TOKING_STATE_FRAGMENT. For type 2, the click does nothing here.
                if (type == 1) {
                    getData();//抢单成功后，重新请求数据
                    EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_FRAGMENT, ""));
                    EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT, ""));
                }

            }
        });
        promptDialog.setTitle(dialogTitle);
        promptDialog.setVisible(View.GONE, View.VISIBLE);
        promptDialog.show();


    }

    // 百度地图icon
    private class RunnerBikingRouteOverlay extends BikingRouteOverlay {

        public RunnerBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * These overrides supply the app's own start and end pins for routes drawn through
         * resultListener.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.start_map_icon);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.end_map_icon);
        }


    }

    /**
     * Used by the map-tap dialog; it reports the map app installed when that package's data
     * directory exists.
     */
    public boolean isBaiduMapInstalled() {
        return isInstallPackage("com.baidu.BaiduMap");
    }

    private boolean isInstallPackage(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view's lifecycle calls mirror the activity's, so it pauses, resumes and releases
        // along with it.
        mMapView.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this activity, so their callbacks do
        // not fill views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
