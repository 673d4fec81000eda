/*
 * Shows one block of HTML as a single list row, rendered with Html.fromHtml into a TextView. The
 * list has no row while the text is null or empty and at most one row otherwise.
 */
package com.cyvirex.ruanfan.design;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;

/**
 * 品牌页的介绍：一行图文（HTML）
 */
public class DesignInfoAdapter extends BaseAdapter {

    private final Context context;
    private String richText;

    public DesignInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * 换成另一段介绍并刷新
     */
    public void getFlag(String richText) {
        this.richText = richText;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and "" both count as empty, so getView runs only when there is text to render.
        return TextUtils.isEmpty(richText) ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the same text for any position, since there is never more than one row.
        return richText;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(Html.fromHtml(richText));
        return convertView;
    }
}
