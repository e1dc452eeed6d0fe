/*
 * Lets the user choose the city whose app id the rest of the app uses, either from a
 * server-supplied list sorted by letter or from the device's current location. initData sets up
 * the side bar and list, then fetches the city list; the response passes through setView and
 * filledData into the adapter. It then asks for location permissions and, once they are granted,
 * starts a location client whose callback fills the located-city label. Tapping a row or that
 * label stores the city name and app id, and goMain either posts refresh events for a caller that
 * asked for a result or opens the main or login screen.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.SortAdapter;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.interfaces.OnLocationListener;
import com.android.cssh.paotui.model.ChannelItem;
import com.android.cssh.paotui.model.ContactSortModel;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.permission.MPermissionListener;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.MyLocationListener;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.PinyinComparator;
import com.android.cssh.paotui.util.SharedPreferencesHelper;
import com.android.cssh.paotui.util.ToastUtils;
import com.android.cssh.paotui.weight.SideBar;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.model.HttpParams;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    /**
     * Sorted rows shown by the list; setView replaces it with a fresh list from filledData each
     * time city data arrives, while the adapter starts out with the initial empty list.
     */
    private List<ContactSortModel> SourceDateList = new ArrayList<>();

    private TextView locationCityName;

    /**
     * Read from the intent extra "type" with default 1; only the value 2 changes what goMain does.
     */
    private int type;//判断从哪进入

    private Gson gson = new Gson();

    /**
     * Created together with mLocationClient on the first location() call; null here means no
     * client exists yet, and onDestroy cleans up only when both are set.
     */
    private MyLocationListener myListener = null;
    private LocationClient mLocationClient = null;

    /**
     * Cities in the order the server's keys are iterated, before sorting. The adapter finds a
     * tapped row's city in this list by its name.
     */
    private ArrayList<ChannelItem> localColumnList=new ArrayList<ChannelItem>();
    /**
     * province, city and country start as empty strings and are set only by the location callback;
     * getLocationApp joins them for its request.
     */
    private String province="";
    private String city="";
    private String country="";
    /**
     * Opened on the "shared_data" file in initView; it must exist before any row or label tap
     * stores a choice.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    public int initContentView() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("选择城市");
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "shared_data");
        // The extra is read inside try/catch, so if reading it throws, the stack trace is printed
        // and type keeps its field default of 0, not 1.
        try {
            type = getIntent().getIntExtra("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views are looked up here, before initData runs, because initDatas, initEvents and
        // setAdapter all use sideBar and sortListView.
        initViews();
    }

    @Override
    public void initData() {
        initDatas();
        initEvents();
        // setAdapter runs before getLocalColumn so the adapter exists when setView calls
        // updateListView on it.
        setAdapter();
        getLocalColumn();
        // Fine and coarse location are both queued before the check; an immediate grant and a
        // later grant both lead to location(), and a final failure shows a toast and leaves the
        // located-city label unset.
        addPermission(MPermissionUtils.getPFineLocation());
        addPermission(MPermissionUtils.getPAccessCoarseLocation());
        checkMxPermission(new MPermissionListener() {
            @Override
            public void onGranted() {
                location();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                getMxPermission(deniedPermissions);
            }

            @Override
            public void onGetPermissionSuccess() {
                location();
            }

            @Override
            public void onGetPermissionFail(List<String> permissionFail) {
                Toast.makeText(SelectCityActivity.this, "定位权限获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取城市列表数据
     */
    private void getLocalColumn() {
        HttpParams params = new HttpParams();
        // Both the cached response and the network response feed setView, so the list can be
        // filled twice, first from cache and then from the server.
        new OkGoUtils<>().post(NetworkManager.GET_USE_APP, null, params, this, false, true, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object data, String msg, int id) {
                setView(data);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int id) {
                setView(data);
            }

            @Override
            public void onError(String msg, int errorCode) {
                ToastUtils.showToast(SelectCityActivity.this, msg);
            }
        });
    }

    /**
     * 处理列表数据
     */
    private void setView(Object data) {
        try {
            // The response must be a JSON object whose "data" field is itself a JSON object
            // mapping keys to arrays of cities; for {"data":{"A":[a1,a2],"B":[b1]}} the loop
            // yields a1, a2, b1 in key iteration order.
            JSONObject object = new JSONObject(data.toString());
            JSONObject jsonObject = new JSONObject(object.getString("data"));
            Iterator<String> iterator = jsonObject.keys();
            // Clearing first keeps a cache fill followed by a network fill from duplicating
            // cities.
            localColumnList.clear();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String string = jsonObject.getString(key);
                List<ChannelItem> list = gson.fromJson(string, new TypeToken<ArrayList<ChannelItem>>() {
                }.getType());
                localColumnList.addAll(list);
            }
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < localColumnList.size(); i++) {
                arrayList.add(localColumnList.get(i).getCityname());
            }

            // filledData also resets the side bar's letters, so the side bar and the list change
            // together.
            SourceDateList = filledData(localColumnList);
            adapter.updateListView(SourceDateList, localColumnList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位
     */
    private void location() {
        // The client and listener are built once; later calls only restart the existing client.
        if (myListener == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            // 定位结果回调到该监听器中
            myListener = new MyLocationListener(getApplicationContext(), mLocationClient, new OnLocationListener() {

                @Override
                public void onReceive(BDLocation bdLocation) {
                    // For TypeServerError the user is asked to enable location permission and
                    // this result is dropped.
                    if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                        ToastUtils.showToast(SelectCityActivity.this, "请开启定位权限");
                        return;
                    }
                    // A result without an address string restarts the client to try again; the
                    // first result with an address stops it, so the label and globals are set from
                    // that result.
                    if (bdLocation.getAddrStr() != null) {
                        mLocationClient.stop();
                        // The process-wide globals keep the city plus district and the coordinates
                        // for the rest of the app.
                        MyApplication.addr = bdLocation.getCity() + bdLocation.getDistrict();
                        MyApplication.latitude = bdLocation.getLatitude();
                        MyApplication.longitude = bdLocation.getLongitude();
                        province = bdLocation.getProvince();
                        city = bdLocation.getCity();
                        country = bdLocation.getDistrict();
                        if (TextUtils.isEmpty(city)) {
                            locationCityName.setText("");
                        } else {
                            // When province and city carry the same name, only city plus district
                            // is shown; for province "P", city "P" and district "D" the label
                            // reads "PD", otherwise "P" + "C" + "D".
                            if (province.equals(city)) {
                                locationCityName.setText(city + country);
                            } else {
                                locationCityName.setText(province + city + country);
                            }
                        }
                    } else {
                        mLocationClient.start();
                    }
                }
            });
        }

        // Start is called on every invocation, including the first, right after the client is
        // created.
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        // The listener is unregistered and the client stopped so late location callbacks do not
        // reach this finished activity.
        if (mLocationClient != null && myListener != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_title_return, R.id.location_city_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.location_city_name:
                // The located-city label resolves the located place to a city entry on the server
                // rather than using the text shown.
                getLocationApp();
                break;
        }
    }

    private void initViews() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.lv_contact);
        locationCityName = (TextView) findViewById(R.id.location_city_name);
        // The side bar is sized through the auto-layout helper after lookup.
        AutoUtils.autoSize(sideBar);
    }

    private void setAdapter() {
        adapter = new SortAdapter(this, SourceDateList, localColumnList);
        sortListView.setAdapter(adapter);
    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row has that letter, and the list is left where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is cast to ChannelItem; the adapter matches the sorted row
                // back to its city in localColumnList.
                ChannelItem channelItem = (ChannelItem) adapter.getItem(position);
                sharedPreferencesHelper.put("city_name", channelItem.getCityname());
                sharedPreferencesHelper.put("app_id", channelItem.getApp_id());
                // The global app id is set before goMain so the next screen or the returning
                // caller already sees the new city.
                MyApplication.appId = channelItem.getApp_id();
                goMain();
            }
        });
    }

    private void initDatas() {
        // The side bar is given the dialog text view it works with while letters are touched.
        sideBar.setTextView(dialog);
    }

    /**
     * 为ListView填充数据
     */
    private List<ContactSortModel> filledData(ArrayList<ChannelItem> localColumnList) {
        List<ContactSortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < localColumnList.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setName(localColumnList.get(i).getCityname());
            // The sort letter is the server's short value for the city, not derived from the name
            // here.
            sortModel.setSortLetters(localColumnList.get(i).getShortX());
            mSortList.add(sortModel);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortList, new PinyinComparator());
        // Distinct letters are collected in sorted order; sorted letters A, A, B, C, C give [A, B,
        // C], so the side bar lists only letters that have cities.
        ArrayList<String> indexString = new ArrayList<String>();
        for (int i = 0; i < mSortList.size(); i++) {
            if (!indexString.contains(mSortList.get(i).getSortLetters())) {
                indexString.add(mSortList.get(i).getSortLetters());
            }
        }
        sideBar.setIndexText(indexString);
        return mSortList;

    }

    private void goMain() {
        // Type 2 means the caller expects a result: RESULT_OK is set and three refresh events go
        // to the main and order screens; any other type opens the main screen when logged in,
        // otherwise the login screen.
        if (type == 2) {
            setResult(RESULT_OK);
            EventBus.getDefault().post(new EventData(EventConstants.REFRESH_MAIN_IS_RUNNER, ""));
            EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_FRAGMENT, ""));
            EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT, ""));
        } else {
            Intent intent = new Intent();
            if (MyApplication.isLogin) {
                intent.setClass(this, MainActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
        }
        // The activity finishes in both branches, so it never stays on the back stack after a
        // choice.
        finish();
    }

    /**
     * 获取定位城市
     */
    private void getLocationApp() {
        HttpParams params = new HttpParams();
        // The place is sent as "province,city,country", e.g. "P,C,D"; before any location arrives
        // all three parts are empty and the value is just ",,".
        params.put("citys", province + "," + city + "," + country);
        new OkGoUtils<ChannelItem>().post(NetworkManager.GET_LOCATL_APP, ChannelItem.class, params, this, true, false, false, new OkGoUtils.OkGoListener<ChannelItem>() {
            @Override
            public void onSuccess(ChannelItem channelItem, String msg, int id) {
                // A successful lookup stores the city exactly as a list tap does and then leaves
                // through goMain.
                sharedPreferencesHelper.put("city_name", channelItem.getCityname());
                sharedPreferencesHelper.put("app_id", channelItem.getApp_id());
                MyApplication.appId = channelItem.getApp_id();
                goMain();
            }

            // Cached results are ignored here; only the live response selects a city.
            @Override
            public void onCacheSuccess(ChannelItem channelItem, String msg, int id) {
            }

            @Override
            public void onError(String msg, int errorCode) {
                ToastUtils.showToast(SelectCityActivity.this, msg);
            }

        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
