/*
 * Lists cities in a ListView grouped by first letter and maps a row back to a server city record.
 * list holds display names and sort letters, while channelList holds ChannelItem records that
 * getItem matches by city name. getView shows the letter header only on the first row of each
 * group, found through the SectionIndexer methods, which use the char value of a row's first sort
 * letter as its section number. Rows sharing a letter must be adjacent, or later runs of that
 * letter show no header.
 */
package com.android.cssh.paotui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.model.ChannelItem;
import com.android.cssh.paotui.model.ContactSortModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器，按首字母分组，每组第一项显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<ContactSortModel> list;
    /**
     * Server city records, searched linearly by getItem; may be null.
     */
    private ArrayList<ChannelItem> channelList;

    public SortAdapter(Context context, List<ContactSortModel> list, ArrayList<ChannelItem> channelList) {
        this.context = context;
        this.list = list;
        this.channelList = channelList;
    }

    /**
     * 数据变化时更新列表
     */
    public void updateListView(List<ContactSortModel> list, ArrayList<ChannelItem> channelList) {
        this.list = list;
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 点击该行选中的城市（按该行的城市名在服务器返回的城市中查找）
     */
    @Override
    public Object getItem(int position) {
        // Returns null when channelList is null, the position is out of range, or no city name
        // matches. With duplicate names, the first match wins.
        if (channelList != null && position < getCount()) {
            for (ChannelItem item : channelList) {
                if (item.getCityname().equals(list.get(position).getName())) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_city, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactSortModel model = list.get(position);
        //该分组的第一项显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tv_catalog.setVisibility(View.VISIBLE);
            holder.tv_catalog.setText(model.getSortLetters());
        } else {
            holder.tv_catalog.setVisibility(View.GONE);
        }
        holder.tv_city_name.setText(model.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the position and section mapping methods are
        // implemented.
        return null;
    }

    /**
     * 某个字母第一次出现的位置，没有则返回 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top. Returns -1 when no row carries that letter; asking for 'Z' in
        // a list without Z cities gives -1.
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 该位置的首字母（char 值）
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // For example, "B" gives 66. Null or empty letters give -1, so such rows form one group
        // together.
        return TextUtils.isEmpty(letters) ? -1 : letters.charAt(0);
    }

    class ViewHolder {
        private TextView tv_catalog;
        private TextView tv_city_name;

        public ViewHolder(View itemView) {
            AutoUtils.autoSize(itemView);
            tv_catalog = itemView.findViewById(R.id.tv_catalog);
            tv_city_name = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
