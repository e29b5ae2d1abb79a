/*
 * Backs a single-choice grid of SKU options. setList drops options whose first property's
 * configuration value is CUSTOM or 9392, and getView labels each row with the first property's
 * configuration name, styled by the item's select flag. setSelecton toggles that flag so at most
 * one item is selected, then refreshes; group is an integer tag callers set and read, starting at
 * -1.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.ProductDetailSalesPropertySkusArrBean;
import com.talvero.meco.bean.ProductDetailSalesPropertySkusArrSkuPropertyArrBean;
import com.talvero.meco.view.AutoWrapAdapter;

import java.util.List;

/**
 * sku选择适配器   注意：sku选择是单选
 */
public class skuSelectAdapter extends AutoWrapAdapter<ProductDetailSalesPropertySkusArrBean> {

    // 标志sku属于第几组
    private int group = -1;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    // ctx表示上下文环境
    public skuSelectAdapter(Context ctx) {
        super(ctx);
    }

    // 重载setList方法用于去掉custom选项
    @Override
    public void setList(List<ProductDetailSalesPropertySkusArrBean> list) {
        // A null list is ignored and the earlier list stays shown; otherwise the caller's own list
        // object is filtered in place.
        if (list != null) {
            for (int i = 0; i < list.size(); ) {
                try {
                    // An item with no properties gets the fallback text and is kept; any
                    // exception, such as a missing option, stops filtering, and the list is still
                    // passed on with the rest unchecked.
                    String vaule = getItemName(list.get(i).getSkuPropertyArr(), true);
                    if ((vaule.toUpperCase().trim().equalsIgnoreCase("CUSTOM"))
                            || (vaule.trim().equalsIgnoreCase("9392"))) {
                        // 删除后下一项移到当前位置，不递增
                        list.remove(i);
                    } else {
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            super.setList(list);
        }
    }

    // 获取sku选择时的名字
    private String getItemName(List<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> data, boolean isGetValue) {
        // Reads only the first property: its value for filtering, its name for display, and a
        // fixed fallback text when the list is null or empty.
        return data != null && data.size() > 0 ? (isGetValue ? data.get(0).getOption().getConfigurationValue() : data.get(0).getOption()
                .getConfigurationName()) : "有问题";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the holder only
        // bundles two child lookups for this call.
        View view = mInflater.inflate(R.layout.sku_item, null);
        ViewHoler holer = new ViewHoler(view);
        ProductDetailSalesPropertySkusArrBean bean = getList().get(position);
        // 设置名字
        holer.content.setText(getItemName(bean.getSkuPropertyArr(), false));
        // 设置sku选中样式
        if (bean.isSelect()) {
            holer.selectBac.setBackgroundResource(R.drawable.sku_checked_item_selector);
            holer.content.setTextColor(ctx.getResources().getColor(R.color.sku_check_text_yellow_press_hit_selector));
        } else {
            holer.selectBac.setBackgroundResource(R.drawable.sku_unchecked_item_selector);
            holer.content.setTextColor(ctx.getResources().getColor(R.color.sku_uncheck_text_line1_press_white_selector));
        }

        return view;
    }

    private class ViewHoler {
        public RelativeLayout selectBac;

        public TextView content;

        public ViewHoler(View view) {
            selectBac = (RelativeLayout) view.findViewById(R.id.selectBac);
            content = (TextView) view.findViewById(R.id.content);
        }
    }

    // 查询选中项
    private int findSelectionPos() {
        int i;
        int index = -1;
        // Scans from the end and stops at the first hit, so it returns the last selected index, or
        // -1 when none is selected.
        for (i = getCount() - 1; i >= 0; i--) {
            if (getList().get(i).isSelect()) {
                index = i;
                break;
            }
        }
        return index;
    }

    // 设置选中项
    public boolean setSelecton(int pos) {
        // Example: with item 2 selected, setSelecton(4) clears 2, selects 4 and returns true;
        // setSelecton(2) clears 2 and returns false, leaving nothing selected. pos must be a valid
        // index.
        boolean ischose = true;
        int selection = findSelectionPos();
        if (selection == -1) {// 之前未选中
            getList().get(pos).setIsSelect(true);
        } else if (selection != pos) {// 之前选中其他
            getList().get(selection).setIsSelect(false);
            getList().get(pos).setIsSelect(true);
        } else {// 之前选中同样的
            getList().get(selection).setIsSelect(false);
            ischose = false;
        }
        // Redraws the rows so getView applies the new selected and unselected styles.
        notifyDataSetChanged();
        return ischose;
    }

}
