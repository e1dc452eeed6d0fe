/*
 * Binds a list of MessageInfo records into recycler_message rows, each showing a title, content,
 * time and an unread marker. The list and the int type come from the constructor. The type is
 * never shown in a row and only travels as an extra to SystemNoticeDetailActivity when a row is
 * tapped. A tap marks the record read in memory and redraws all rows before opening the detail
 * screen.
 */
package com.android.cssh.paotui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.activity.SystemNoticeDetailActivity;
import com.android.cssh.paotui.model.MessageInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context context;
    private List<MessageInfo> list;
    /**
     * Passed unchanged as the int "type" extra on every detail launch.
     */
    private int type;

    public MessageAdapter(Context context, List<MessageInfo> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MessageInfo messageInfo = list.get(position);
        holder.tv_content.setText(messageInfo.getContent());
        // Only is_read == 1 hides the marker, and any other value shows it. Both branches are
        // needed because a recycled holder keeps the visibility left by its previous row.
        if (messageInfo.getIs_read() == 1) {
            holder.tv_tishi.setVisibility(View.GONE);
        } else {
            holder.tv_tishi.setVisibility(View.VISIBLE);
        }
        holder.tv_time.setText(messageInfo.getDateline());
        // The title is rendered as HTML. An empty or null title clears the text so that a recycled
        // row does not keep the previous title.
        if (!TextUtils.isEmpty(messageInfo.getTitle())) {
            holder.tv_title.setText(Html.fromHtml(messageInfo.getTitle()));
        } else {
            holder.tv_title.setText("");
        }
        // Overrides the plain content set above with its HTML rendering. When the content is empty
        // or null, the earlier setText stays.
        if (!TextUtils.isEmpty(messageInfo.getContent())) {
            holder.tv_content.setText(Html.fromHtml(messageInfo.getContent()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag changes only in this in-memory MessageInfo. notifyDataSetChanged
                // rebinds every row so this row's marker hides before the detail screen opens.
                messageInfo.setIs_read(1);
                notifyDataSetChanged();
                Intent accept = new Intent(context, SystemNoticeDetailActivity.class);
                accept.putExtra("id", messageInfo.getId());
                accept.putExtra("type", type);
                context.startActivity(accept);
            }
        });
    }

    public void refresh(List<MessageInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built or refreshed with null.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_tishi;
        private TextView tv_content;
        private TextView tv_title;
        private TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            // Applied once per inflated row when its holder is created, before the child views are
            // looked up.
            AutoUtils.autoSize(itemView);
            tv_tishi = itemView.findViewById(R.id.tv_tishi);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
