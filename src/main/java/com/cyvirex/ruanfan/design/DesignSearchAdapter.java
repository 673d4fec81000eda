/*
 * Feeds an ExpandableListView with headers from groups and two child lists: designers under group
 * 0 and brands under every other group. Every row, header or child, is one item_text TextView,
 * theme colored for headers and black for children, and a child row shows nickName. The lists are
 * held by reference, so the owner refreshes after changing them.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.DesignersList;

import java.util.List;

/**
 * 搜索结果：第0组设计师，第1组品牌
 */
public class DesignSearchAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final String[] groups;
    private final List<DesignersList> designers;
    private final List<DesignersList> brands;

    public DesignSearchAdapter(Context context, String[] groups, List<DesignersList> designers, List<DesignersList> brands) {
        this.context = context;
        this.groups = groups;
        this.designers = designers;
        this.brands = brands;
    }

    /**
     * Any group index other than 0 maps to brands, so a third header would repeat the brand list;
     * groups is meant to have two entries.
     */
    private List<DesignersList> children(int groupPosition) {
        return groupPosition == 0 ? designers : brands;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the lists change, so they are reported as unstable.
        return false;
    }

    private TextView row(View convertView, ViewGroup parent) {
        // Headers and children share one layout, so a recycled view of either kind can serve the
        // other; that is why each bind sets the color again.
        return (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv = row(convertView, parent);
        tv.setText(groups[groupPosition]);
        tv.setTextColor(context.getResources().getColor(R.color.theme));
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv = row(convertView, parent);
        tv.setText(children(groupPosition).get(childPosition).nickName);
        tv.setTextColor(context.getResources().getColor(R.color.text_black));
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children accept clicks, so the owner's child click listener fires for them.
        return true;
    }
}
