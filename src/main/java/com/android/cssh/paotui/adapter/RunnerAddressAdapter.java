/*
 * Shows address search results in a RecyclerView and reports taps to the caller. Each row shows
 * getMaddress as the name line and getMname as the address line. A tap calls
 * OnClickSearchListener.onItemClick with the row position, so the listener resolves the result
 * from its own copy of the list. refresh swaps the list and redraws all rows.
 */
package com.android.cssh.paotui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.interfaces.OnClickSearchListener;
import com.android.cssh.paotui.model.PoiSearchResults;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 地址搜索结果列表：名称（maddress）和详细地址（mname，逆地理编码得到）
 */
public class RunnerAddressAdapter extends RecyclerView.Adapter<RunnerAddressAdapter.ViewHolder> {
    private Context context;
    private List<PoiSearchResults> list;
    /**
     * May be null, in which case row taps are ignored.
     */
    private OnClickSearchListener onClickSearchListener;

    public RunnerAddressAdapter(Context context, List<PoiSearchResults> list, OnClickSearchListener onClickSearchListener) {
        this.context = context;
        this.list = list;
        this.onClickSearchListener = onClickSearchListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_runner_address, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PoiSearchResults poiSearchResults = list.get(position);
        // maddress goes to tv_name and mname to tv_address, matching the class doc rather than the
        // field names.
        holder.tv_name.setText(poiSearchResults.getMaddress());
        holder.tv_address.setText(poiSearchResults.getMname());
        // The bind-time position is captured; refresh triggers notifyDataSetChanged, so rows
        // rebind and the position matches the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickSearchListener != null) {
                    onClickSearchListener.onItemClick(v, position);
                }
            }
        });
    }

    public void refresh(List<PoiSearchResults> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_address;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
