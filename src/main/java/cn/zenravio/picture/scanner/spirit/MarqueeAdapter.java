/*
 * Feeds a marquee list with one single-line TextView per purchase record, showing only each
 * record's content text. The adapter keeps the same list object it was given, so changes the owner
 * makes to that list show once the adapter is notified.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import java.util.List;

/**
 * 购买记录跑马灯的适配器: 每条记录一行文字
 */
public class MarqueeAdapter extends BaseAdapter {
    public List<UserOperationRecordBean> records;

    public MarqueeAdapter(List<UserOperationRecordBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public UserOperationRecordBean getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row order rather than the records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else gets a fresh one.
        // Line mode, colour and text are set again every time, so a reused view carries nothing
        // over from another row.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        textView.setSingleLine(true);
        textView.setTextColor(parent.getResources().getColor(R.color.color_marquee_text));
        textView.setText(getItem(position).getContent());
        return textView;
    }
}
