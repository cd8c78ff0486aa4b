/*
 * Backs a list widget with a list of strings, yet each row shows only an image and never the
 * string. A row gets the good_reputation_show drawable when its position is at or below the public
 * select index, and the hide drawable otherwise. The layout and view ids are resolved by name
 * through ResourceUtil, and a holder stored in each row's tag caches its ImageView for recycled
 * rows.
 */
package com.common.lib.fswbmadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.lib.R;
import com.common.lib.fswbmutils.ResourceUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    /**
     * Starting at -1 means no row qualifies, while select=2 lights rows 0, 1 and 2. Nothing here
     * redraws the list when select changes.
     */
    public int select=-1;

    public CommentAdapter(Context context,List<String> data) {
        this.context = context;
        this.data=data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"comment_item"),parent,false);
            hodler=new ViewHodler();
            hodler.good_reputation_image=convertView.findViewById(ResourceUtil.getId(context,"good_reputation_image"));
            convertView.setTag(hodler);
        }else{
            hodler=(ViewHodler)convertView.getTag();
        }
        if (position<=select){
            hodler.good_reputation_image.setImageResource(R.drawable.good_reputation_show);
        } else {
            hodler.good_reputation_image.setImageResource(R.drawable.good_reputation_hide);
        }
        return convertView;
    }
    public class ViewHodler{
        ImageView good_reputation_image;
    }
}
