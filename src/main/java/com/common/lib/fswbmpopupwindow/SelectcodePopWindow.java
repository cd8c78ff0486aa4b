/*
 * A popup list of area codes built from the caller's list: each bean's code_number becomes one
 * row, in list order. The caller's item-click listener receives the row position, which indexes
 * the same list. The window does not dismiss itself on a click; that is left to the listener.
 */
package com.common.lib.fswbmpopupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.lib.fswbmentity.AreaCode;
import com.common.lib.fswbmutils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of area codes (code_number); a row click goes to the caller's listener.
 */
public class SelectcodePopWindow extends PopupWindow {

    public SelectcodePopWindow(Activity activity, List<AreaCode.DataBean.ListBean> list, AdapterView.OnItemClickListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "popwindow_selectcode"), null);
        ListView listView = view.findViewById(ResourceUtil.getId(activity, "lv_select_code"));
        List<String> codes = new ArrayList<>();
        // The list must be non-null; an empty list gives a popup with no rows.
        for (AreaCode.DataBean.ListBean bean : list) {
            codes.add(bean.getCode_number());
        }
        listView.setAdapter(new ArrayAdapter<>(activity, ResourceUtil.getLayoutId(activity, "selectcode_item"), codes));
        listView.setOnItemClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside-touch dismissal needs a background drawable on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
