/*
 * Binds in-progress orders to RecyclerView rows and drives the runner's actions on them.
 * onBindViewHolder fills a row from an OrderTokingInfo and picks button labels and click behaviour
 * from order_status: "1" offers calling the sender and confirming pickup, "2" offers calling the
 * recipient and confirming delivery, and any other value hides both buttons. Pickup goes through a
 * confirm dialog to modifyState, which posts status 2 to the server. Delivery opens a code-entry
 * dialog. A successful status change, and every close of the delivery dialog, posts
 * REFRESH_ORDER_TOKING_STATE_FRAGMENT on EventBus so the hosting screen can reload and hand a new
 * list to refresh.
 */
package com.android.cssh.paotui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.activity.RunnerDetailsAct;
import com.android.cssh.paotui.dialog.MyEditTextDialog;
import com.android.cssh.paotui.dialog.PromptDialog;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.OrderTokingInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.permission.MPermissionActivity;
import com.android.cssh.paotui.permission.MPermissionListener;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.AppUtils;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.GlideUtils;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.StringUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 进行中的订单：待取件（status 1）和配送中（status 2）
 */
public class OrderTokingStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, build dialogs and start RunnerDetailsAct. callPhone casts it to
     * MPermissionActivity, so calling only works when the adapter is created with such an
     * activity.
     */
    private Context context;
    /**
     * The rows shown, never copied. A null list is treated as empty by getItemCount, and refresh
     * swaps the reference.
     */
    private List<OrderTokingInfo> list;

    public OrderTokingStateAdapter(Context context, List<OrderTokingInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_order_toking_state, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        // Captured as final so the click listeners act on the order this holder was bound to. They
        // re-read order_status at click time.
        final OrderTokingInfo orderTokingInfo = list.get(position);
        holder.tv_name.setText(orderTokingInfo.getUser_name());
        GlideUtils.getModelPic(context, orderTokingInfo.getTx_pic(), holder.iv_photo);
        // Only the display is masked. The call button dials the full number taken from the model.
        holder.tv_phone.setText(hidePhone(orderTokingInfo.getMobile()));
        holder.tv_price.setText("￥" + orderTokingInfo.getTotal_money());
        if (!TextUtils.isEmpty(orderTokingInfo.getDistance())) {
            // distance arrives as a string of metres and must parse as a float. For example,
            // "2350" becomes 2.35 before StringUtils.decimalOne formats it and "km" is appended.
            holder.tv_distance.setText(StringUtils.decimalOne(Float.parseFloat(orderTokingInfo.getDistance()) / 1000) + "km");
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous order's distance.
            holder.tv_distance.setText("");
        }
        holder.tv_time.setText(orderTokingInfo.getOrder_dateline());
        holder.tv_start_addr.setText(orderTokingInfo.getStart_address());
        holder.tv_end_addr.setText(orderTokingInfo.getEnd_address());
        // Per the class doc, status "1" is waiting for pickup and "2" is in delivery. Other
        // statuses get empty, GONE buttons.
        if ("1".equals(orderTokingInfo.getOrder_status())) {
            setText(holder.btn_see_detail, "联系发件人", true);
            setText(holder.btn_addressee, "确认取件", true);
        } else if ("2".equals(orderTokingInfo.getOrder_status())) {
            setText(holder.btn_see_detail, "联系收件人", true);
            setText(holder.btn_addressee, "确认送达", true);
        } else {
            setText(holder.btn_see_detail, "", false);
            setText(holder.btn_addressee, "", false);
        }
        // Listeners are set again on every bind, so a recycled holder never keeps a handler for an
        // earlier order.
        holder.btn_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(orderTokingInfo.getOrder_status())) {
                    callPhone(orderTokingInfo.getMobile());
                } else if ("2".equals(orderTokingInfo.getOrder_status())) {
                    // During delivery, get_mobile (the recipient) is dialled instead of mobile
                    // (the sender).
                    callPhone(orderTokingInfo.getGet_mobile());
                }
            }
        });
        holder.btn_addressee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(orderTokingInfo.getOrder_status())) {
                    // Pickup confirmation ends in modifyState(2, id), moving the order on to
                    // delivery.
                    confirmPickUp(orderTokingInfo.getId());
                } else if ("2".equals(orderTokingInfo.getOrder_status())) {
                    // Delivery is not a plain confirmation; the recipient's receiving code is
                    // entered in MyEditTextDialog.
                    confirmArrive(orderTokingInfo.getId());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row outside the buttons opens RunnerDetailsAct with the order id and
                // type "2".
                Intent accept = new Intent(context, RunnerDetailsAct.class);
                accept.putExtra("id", orderTokingInfo.getId());
                accept.putExtra("type", "2");
                context.startActivity(accept);
            }
        });
    }

    /**
     * One dialog shared by callPhone and confirmPickUp, created on first use. Each caller
     * overwrites its labels, listener and title before show, so the most recent caller's setup is
     * what the dialog runs.
     */
    private PromptDialog promptDialog;

    //联系
    private void callPhone(final String phone) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }
        promptDialog.setData("取消", "拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Only the view with id tv_compay reacts. Clicks reporting any other id do
                    // nothing here. addPermission must run before checkMxPermission so the call
                    // permission is part of the check.
                    case R.id.tv_compay:
                        ((MPermissionActivity) context).addPermission(MPermissionUtils.getCallPhone());
                        ((MPermissionActivity) context).checkMxPermission(new MPermissionListener() {
                            // Both onGranted and onGetPermissionSuccess dial the number, while
                            // denial and failure do nothing, so the call starts only once the
                            // permission path succeeds.
                            @Override
                            public void onGranted() {
                                AppUtils.callPhone(phone, context);
                            }

                            @Override
                            public void onGetPermissionSuccess() {
                                AppUtils.callPhone(phone, context);
                            }

                            @Override
                            public void onGetPermissionFail(List<String> permissions) {

                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });
                        break;
                }
            }
        });
        // The title shows the unmasked number that will be dialled.
        promptDialog.setTitle(phone);
        promptDialog.setColor(R.color.color_999999, R.color.color_333333);
        promptDialog.show();
    }

    //确认取件
    private void confirmPickUp(final String id) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(context);
        }
        promptDialog.setData("取消", "确认取件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_compay:
                        // Sends status 2, the same value the bind logic treats as "in delivery".
                        modifyState(2, id);
                        break;
                }
            }
        });
        promptDialog.setTitle("请确认已从发件人处取到物品");
        promptDialog.setColor(R.color.color_999999, R.color.color_333333);
        promptDialog.show();
    }

    //确认送达，输入收件人的收货码
    private void confirmArrive(String id) {
        // A new dialog is built on each tap rather than reused like promptDialog.
        MyEditTextDialog editTextDialog = new MyEditTextDialog(context);
        editTextDialog.setData(3, id);
        editTextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires on any dismissal, including cancel, so the list reloads whether or not a
                // code was accepted.
                EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT, ""));
            }
        });
        editTextDialog.show();
    }

    //操作订单
    private void modifyState(int status, String id) {
        // Shown before the request and dismissed in both onSuccess and onError, so it is closed on
        // either server outcome. onCacheSuccess does nothing.
        BufferDialogUtil.showBufferDialog(context, "提交中");
        HttpParams params = new HttpParams();
        params.put("status", status);
        params.put("id", id);
        new OkGoUtils().post(NetworkManager.ORDER_EDITSTATUS, null, params, context, false, false, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object data, String msg, int state) {
                BufferDialogUtil.dismissBufferDialog();
                // The server's message is toasted on success and on error alike.
                ToastUtils.showToast(context, msg);
                // Only success requests a list reload; on error the rows are left as they were.
                EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT, ""));
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int state) {

            }

            @Override
            public void onError(String msg, int state) {
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    //手机号中间四位隐藏
    private String hidePhone(String phone) {
        // Null or numbers shorter than 11 characters are returned unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // For example, "12345678901" gives "123****8901". Any characters after the eleventh are
        // dropped.
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the row.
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
     * Replaces the reference without copying and redraws every row.
     */
    public void refresh(List<OrderTokingInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's child views. AutoUtils.autoSize scales the inflated row once, when the
     * holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_photo;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_price;
        private TextView tv_distance;
        private TextView tv_time;
        private TextView tv_start_addr;
        private TextView tv_end_addr;
        private TextView btn_see_detail;
        private TextView btn_addressee;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_start_addr = itemView.findViewById(R.id.tv_start_addr);
            tv_end_addr = itemView.findViewById(R.id.tv_end_addr);
            btn_see_detail = itemView.findViewById(R.id.btn_see_detail);
            btn_addressee = itemView.findViewById(R.id.btn_addressee);
        }
    }
}
