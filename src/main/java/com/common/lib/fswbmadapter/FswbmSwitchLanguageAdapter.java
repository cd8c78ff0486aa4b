/*
 * Shows one row per string in the list, writing the string into a TextView in a layout found by
 * name through ResourceUtil. A holder kept in each row's tag caches that TextView, so recycled
 * rows skip the lookup.
 */
package com.common.lib.fswbmadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.lib.fswbmutils.ResourceUtil;

import java.util.List;

public class FswbmSwitchLanguageAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;

    public FswbmSwitchLanguageAdapter(List<String> data,Context context) {
        this.data=data;
        this.context=context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"switchlanguage_item"),parent,false);
            hodler=new ViewHodler();
            hodler.language_text=convertView.findViewById(ResourceUtil.getId(context,"language_item_text"));
            convertView.setTag(hodler);
        }else{
            hodler=(ViewHodler)convertView.getTag();
        }
        // This runs for both fresh and recycled rows, so a reused view always shows the text for
        // its new position.
        hodler.language_text.setText(data.get(position));
        return convertView;
    }
    public class ViewHodler{
        TextView language_text;
    }
}
