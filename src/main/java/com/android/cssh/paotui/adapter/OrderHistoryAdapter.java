/*
 * Shows past orders (OrderTokingInfo) in recycler_order_history rows with the customer's name,
 * avatar, masked phone, price, distance, time and addresses. For order_status "3" or "4" the bind
 * step labels btn_addressee, and its click handler branches on that label text. "查看订单" opens
 * RunnerDetailsAct with type "2", and "删除订单" calls modifyState, which posts status 5 to
 * ORDER_EDITSTATUS and on success broadcasts a refresh event through EventBus. Calling a number
 * goes through a lazily created, shared PromptDialog and the permission helpers of
 * HistoryOrderAct, so the context must be that activity.
 */
package com.android.cssh.paotui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.activity.HistoryOrderAct;
import com.android.cssh.paotui.activity.RunnerDetailsAct;
import com.android.cssh.paotui.dialog.MyEditTextDialog;
import com.android.cssh.paotui.dialog.PromptDialog;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.OrderTokingInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.permission.MPermissionListener;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.AppUtils;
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

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, image loading, dialogs and starting activities. callPhone also casts it
     * to HistoryOrderAct.
     */
    private Context context;
    /**
     * Holds the caller's list reference; refresh swaps in another list.
     */
    private List<OrderTokingInfo> list;

    public OrderHistoryAdapter(Context context, List<OrderTokingInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_order_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        // Captured as final so the listeners set below act on this position's order. They are
        // replaced on every bind.
        final OrderTokingInfo orderTokingInfo = list.get(position);
        holder.tv_name.setText(orderTokingInfo.getUser_name());
        GlideUtils.getModelPic(context, orderTokingInfo.getTx_pic(), holder.iv_photo);
        // Masks the middle four digits, so "13812345678" becomes "138****5678". substring(7, 11)
        // needs a mobile of at least 11 characters, otherwise it throws
        // StringIndexOutOfBoundsException.
        holder.tv_phone.setText(orderTokingInfo.getMobile().substring(0, 3) + "****" + orderTokingInfo.getMobile().substring(7, 11));
        holder.tv_price.setText("￥" + orderTokingInfo.getTotal_money());
        // The distance arrives as a string of metres. For example, "2350" parses to 2350f and
        // divides to 2.35f, which StringUtils.decimalOne formats before "km" is appended.
        // Non-numeric text makes Float.parseFloat throw NumberFormatException, and empty or null
        // clears the field.
        if (!TextUtils.isEmpty(orderTokingInfo.getDistance())) {
            holder.tv_distance.setText(StringUtils.decimalOne(Float.parseFloat(orderTokingInfo.getDistance()) / 1000) + "km");
        } else {
            holder.tv_distance.setText("");
        }
        holder.tv_time.setText(orderTokingInfo.getOrder_dateline());
        holder.tv_start_addr.setText(orderTokingInfo.getStart_address());
        // The start and end distance fields are cleared on each bind rather than computed.
        holder.tv_start_distance.setText("");
        holder.tv_end_addr.setText(orderTokingInfo.getEnd_address());
        holder.tv_end_distance.setText("");
        // Statuses "3" and "4" each hide btn_see_detail and give btn_addressee a label. The click
        // handler below compares against these exact strings, so the two places must change
        // together. getOrder_status() must be non-null because equals is called on it.
        if (orderTokingInfo.getOrder_status().equals("3")) {
            setText(holder.btn_see_detail, "", false);
            setText(holder.btn_addressee, "查看订单", true);
        } else if (orderTokingInfo.getOrder_status().equals("4")) {
            setText(holder.btn_see_detail, "", false);
            setText(holder.btn_addressee, "删除订单", true);
        }
        holder.btn_addressee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by the label text set at bind time, not by order_status.
                if (holder.btn_addressee.getText().toString().equals("查看订单")) {
                    Intent accept = new Intent(context, RunnerDetailsAct.class);
                    accept.putExtra("id", orderTokingInfo.getId());
                    accept.putExtra("type", "2");
                    context.startActivity(accept);
                } else if (holder.btn_addressee.getText().toString().equals("删除订单")) {
                    // Sends 5 as the status for the delete label. The visible list only changes
                    // when refresh is later called with new data.
                    modifyState(5, orderTokingInfo.getId());
                }
            }
        });
        holder.btn_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the button's current text: one label dials the order's mobile, the
                // other its get_mobile. Any other text, including the empty label set during bind,
                // makes a click do nothing.
                if (holder.btn_see_detail.getText().equals("联系发件人")) {
                    callPhone(orderTokingInfo.getMobile());
                } else if (holder.btn_see_detail.getText().equals("联系收件人")) {
                    callPhone(orderTokingInfo.getGet_mobile());
                }
            }
        });
        // A tap on the row opens the same detail screen as the "查看订单" label, with the String type
        // "2".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent accept = new Intent(context, RunnerDetailsAct.class);
                accept.putExtra("id", orderTokingInfo.getId());
                accept.putExtra("type", "2");
                context.startActivity(accept);
            }
        });
    }

    private MyEditTextDialog editTextDialog;
    /**
     * Created on the first callPhone and then reused, so each call replaces the previous listener,
     * title and colours on the same dialog.
     */
    private PromptDialog promptDialog;
    //联系
    private void callPhone(final String phone) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }
        // The labels are cancel and dial. Only a click on the view with id tv_compay acts, and any
        // other click falls through the switch.
        promptDialog.setData("取消", "拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The call permission is added on the host activity before checkMxPermission
                    // runs. Both calls cast context to HistoryOrderAct, so any other context
                    // throws ClassCastException.
                    case R.id.tv_compay:
                        ((HistoryOrderAct) context).addPermission(MPermissionUtils.getCallPhone());
                        ((HistoryOrderAct) context).checkMxPermission(new MPermissionListener() {
                            @Override
                            public void onGranted() {
                                // Dials both when permission is already granted and when it is
                                // granted now. onGetPermissionFail and onDenied do nothing.
                                AppUtils.callPhone(phone, context);
                            }

                            @Override
                            public void onGetPermissionSuccess() {
                                AppUtils.callPhone(phone, context);
                            }

                            @Override
                            public void onGetPermissionFail(List<String> permissions) {

                            }

                            @Override public void onDenied(List<String> permissions) {

                            }
                        });
                        break;
                }
            }
        });
        // The full, unmasked number becomes the dialog title.
        promptDialog.setTitle(phone);
        promptDialog.setColor(R.color.color_999999, R.color.color_333333);
        promptDialog.show();
    }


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

    //操作订单
    private void modifyState(int status, String id) {
        // The request carries the given status and the order id as parameters.
        HttpParams params = new HttpParams();
        params.put("status", status);
        params.put("id", id);
        new OkGoUtils().post(NetworkManager.ORDER_EDITSTATUS, null, params, context, false, false, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object data, String msg, int state) {
                // Posts REFRESH_ORDER_TOKING_STATE_FRAGMENT with an empty payload. This adapter
                // does not edit its own list, so rows stay as they are until refresh is called.
                EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT, ""));
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int state) {

            }

            @Override
            public void onError(String msg, int state) {
                // Shows the error message as a toast and leaves the list as it is.
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Sets the label and either shows the view or hides it with GONE, so a hidden button takes no
     * layout space.
     */
    private void setText(TextView v, String txt, boolean vis) {
        v.setText(txt);
        if (vis) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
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
        private TextView btn_see_detail;
        private TextView btn_addressee;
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
            btn_see_detail = itemView.findViewById(R.id.btn_see_detail);
            btn_addressee = itemView.findViewById(R.id.btn_addressee);
        }
    }
}
