/*
 * Lists orders open for taking in recycle_order_toking rows, with the same customer, price,
 * distance, time and address fields as the history list. Tapping a row opens RunnerDetailsAct with
 * type "1". The row's btn_ok first asks for confirmation in a PromptDialog, and its confirm button
 * calls qiangDan, which posts status 1 to ORDER_EDITSTATUS behind a loading dialog. The result
 * reuses the same PromptDialog through showDialog. Confirming a success posts two refresh events
 * on EventBus, a failure with state 1 shows a message dialog, and other failures show a toast.
 */
package com.android.cssh.paotui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.activity.RunnerDetailsAct;
import com.android.cssh.paotui.dialog.PromptDialog;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.OrderTokingInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.GlideUtils;
import com.android.cssh.paotui.util.LinePlanningUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.StringUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lzy.okhttputils.model.HttpParams;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderTokingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OrderTokingInfo> list;
    public OrderTokingAdapter(Context context, List<OrderTokingInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycle_order_toking, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Captured as final so the listeners set below act on this position's order. They are
        // replaced on every bind.
        final OrderTokingInfo orderTokingInfo = list.get(position);
        viewHolder.tv_name.setText(orderTokingInfo.getUser_name());
        GlideUtils.getModelPic(context, orderTokingInfo.getTx_pic(), viewHolder.iv_photo);
        // For an 11-character mobile such as "13812345678", this shows "138****5678". A shorter
        // mobile makes substring(7, 11) throw.
        viewHolder.tv_phone.setText(orderTokingInfo.getMobile().substring(0, 3) + "****" + orderTokingInfo.getMobile().substring(7, 11));
        viewHolder.tv_price.setText("￥" + orderTokingInfo.getTotal_money());
        // Converts a metre string to kilometres: "800" becomes 0.8f before StringUtils.decimalOne
        // formats it. Empty or null clears the field, and non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(orderTokingInfo.getDistance())) {
            viewHolder.tv_distance.setText(StringUtils.decimalOne(Float.parseFloat(orderTokingInfo.getDistance()) / 1000) + "km");
        } else {
            viewHolder.tv_distance.setText("");
        }
        viewHolder.tv_time.setText(orderTokingInfo.getOrder_dateline());
        viewHolder.tv_start_addr.setText(orderTokingInfo.getStart_address());
        // The start and end distance fields are cleared on each bind rather than computed.
        viewHolder.tv_start_distance.setText("");
        viewHolder.tv_end_addr.setText(orderTokingInfo.getEnd_address());
        viewHolder.tv_end_distance.setText("");
        // The prompt is shared with showDialog, so its listener, title and colours are set again
        // on every click rather than once.
        viewHolder.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptDialog == null) {
                    promptDialog = new PromptDialog(context);
                }
                promptDialog.setData("我再看看", "确认抢单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tv_compay view sends the request. A click on the "我再看看" side
                        // falls through the switch.
                        switch (v.getId()) {
                            case R.id.tv_compay:
                                qiangDan(orderTokingInfo.getId());
                                break;
                        }
                    }
                });
                promptDialog.setTitle("请仔细查看订单信息，抢单成功后\n务必按照平台规定完成配送");
                promptDialog.setColor(R.color.color_999999, R.color.color_333333);
                promptDialog.show();
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent accept = new Intent(context, RunnerDetailsAct.class);
                accept.putExtra("id", orderTokingInfo.getId());
                // The type is passed as the String "1" here, while the history list passes "2".
                accept.putExtra("type", "1");
                context.startActivity(accept);
            }
        });
    }

    /**
     * Created lazily by either the btn_ok handler or showDialog, whichever runs first, and shared
     * by both.
     */
    private PromptDialog promptDialog;
    //两点间距离
    private void distance(LatLng startPoint, LatLng endPoint, final TextView textView) {
        LinePlanningUtil linePlanningUtil = new LinePlanningUtil(context, new OnGetRoutePlanResultListener() {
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
                try {
                    textView.setText("距离" +
                            drivingRouteResult.getRouteLines().get(0).getDistance() + "m");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        linePlanningUtil.setLatlng(startPoint, endPoint);
    }

    //抢单
    private void qiangDan(String id) {
        // Shows the loading dialog before the request starts; both onSuccess and onError dismiss
        // it.
        BufferDialogUtil.showBufferDialog(context, "抢单中");
        HttpParams httpParams = new HttpParams();
        // Sends status 1 to the same ORDER_EDITSTATUS endpoint that the history list calls with
        // status 5.
        httpParams.put("status", 1);
        httpParams.put("id", id);
        new OkGoUtils().post(NetworkManager.ORDER_EDITSTATUS, null, httpParams, context, false, false, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object data, String msg, int state) {
                BufferDialogUtil.dismissBufferDialog();
                // The server message becomes the dialog title, and type 1 makes its confirm post
                // the refresh events.
                showDialog(msg, 1);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int state) {

            }

            @Override
            public void onError(String msg, int state) {
                BufferDialogUtil.dismissBufferDialog();
                // State 1 shows the message in the dialog as type 2, whose confirm posts nothing.
                // Any other state shows the message as a toast.
                if(state == 1) {
                    showDialog(msg, 2);
                } else {
                    ToastUtils.showToast(context, msg);
                }
            }
        });
    }

    /**
     * Turns the shared PromptDialog into a one-button message, with an empty first label and
     * setVisible(GONE, VISIBLE). Reusing the instance replaces the confirm listener installed from
     * btn_ok.
     */
    private void showDialog(String title, final int type) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }
        promptDialog.setData("", "确认",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful take refreshes, notifying both the open-order list and the
                // order-state list with empty payloads. The listener does not check which view was
                // clicked.
                if(type == 1) {
                    EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_FRAGMENT, ""));
                    EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT, ""));
                }
            }
        });
        promptDialog.setTitle(title);
        promptDialog.setVisible(View.GONE, View.VISIBLE);
        promptDialog.show();
    }

    /**
     * Replaces the list reference and redraws every row. Passing null shows an empty list.
     */
    public void refresh(List<OrderTokingInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_photo;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_price;
        private TextView tv_distance;
        private TextView tv_time;
        private TextView tv_time1;
        private TextView tv_start_addr;
        private TextView tv_start_distance;
        private TextView tv_end_addr;
        private TextView tv_end_distance;
        private Button btn_ok;
        public ViewHolder(View itemView) {
            super(itemView);
            // Applied once per inflated row before its child views are looked up.
            AutoUtils.autoSize(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_time1 = itemView.findViewById(R.id.tv_time1);
            tv_start_addr = itemView.findViewById(R.id.tv_start_addr);
            tv_start_distance = itemView.findViewById(R.id.tv_start_distance);
            tv_end_addr = itemView.findViewById(R.id.tv_end_addr);
            tv_end_distance = itemView.findViewById(R.id.tv_end_distance);
            btn_ok = itemView.findViewById(R.id.btn_ok);
        }
    }
}
