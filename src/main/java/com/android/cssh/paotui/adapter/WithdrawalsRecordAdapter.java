/*
 * Shows withdrawal records in a sticky-header list grouped by month. getView fills each row with
 * amount, pay method, status and time. getHeaderId turns a record's dateline into a yyyyMM number,
 * so rows with equal ids share one sticky header, and getHeaderView renders that month as a
 * year-month title. Both go through getMonth, which parses only the leading year and month.
 * refresh replaces the list and redraws.
 */
package com.android.cssh.paotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 提现记录列表，按月份分组（悬停的月份标题）
 */
public class WithdrawalsRecordAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    /**
     * getCount treats null as empty, but getItem, getView and getMonth index it directly.
     */
    private List<WithdrawalsRecordInfo> list;

    public WithdrawalsRecordAdapter(Context context, List<WithdrawalsRecordInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void refresh(List<WithdrawalsRecordInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawals_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithdrawalsRecordInfo info = list.get(position);
        holder.tv_amount.setText("￥" + info.getCash());
        // Pay type "3" shows WeChat, "1" shows Alipay, and anything else, including null, leaves
        // the label blank.
        if ("3".equals(info.getPay_type())) {
            holder.tv_way.setText("微信");
        } else if ("1".equals(info.getPay_type())) {
            holder.tv_way.setText("支付宝");
        } else {
            holder.tv_way.setText("");
        }
        // Status "1" shows "arrived" in grey. Any other value, including null, shows "under
        // review" in orange.
        if ("1".equals(info.getStatus())) {
            holder.tv_state.setText("已到账");
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            holder.tv_state.setText("审核中");
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_ff8803));
        }
        holder.tv_dateline.setText(info.getDateline());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawals_record_header, parent, false);
            holder = new HeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // A null month, from a missing or unparsable dateline, gives an empty title.
        Date month = getMonth(position);
        holder.tv_month.setText(month == null ? "" : new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month));
        return convertView;
    }

    /**
     * 同一个月的记录在同一组，id 为 yyyyMM，如 201805
     */
    @Override
    public long getHeaderId(int position) {
        Date month = getMonth(position);
        // Year Y and month M give Y*100+M, keeping ids ordered by month. A missing or unparsable
        // dateline gives 0, so all such records share one group.
        return month == null ? 0 : Long.parseLong(new SimpleDateFormat("yyyyMM", Locale.CHINA).format(month));
    }

    //dateline 格式 yyyy-MM-dd HH:mm，只取年月
    private Date getMonth(int position) {
        String dateline = list.get(position).getDateline();
        if (dateline == null) {
            return null;
        }
        try {
            // SimpleDateFormat.parse reads from the start of the string and ignores trailing text,
            // so the day and time after yyyy-MM do not matter. A mismatched start throws
            // ParseException, which is turned into null.
            return new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(dateline);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Holds the row's views. AutoUtils.autoSize scales the row once, at inflation.
     */
    class ViewHolder {
        private TextView tv_amount;
        private TextView tv_way;
        private TextView tv_state;
        private TextView tv_dateline;

        public ViewHolder(View itemView) {
            AutoUtils.autoSize(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_way = itemView.findViewById(R.id.tv_way);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_dateline = itemView.findViewById(R.id.tv_dateline);
        }
    }

    /**
     * Holds the month header's single text view.
     */
    class HeaderHolder {
        private TextView tv_month;

        public HeaderHolder(View itemView) {
            AutoUtils.autoSize(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
        }
    }
}
