/*
 * List adapter for delivery addresses. Each row shows consignee name, phone and a full address
 * joined from four bean parts without separators. The default address gets a visible checkbox and
 * a coloured prefix. Rows are reused through the view tag set in ViewHolder, whose fields
 * ButterKnife fills during construction.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.ReceivingAddressBean;

public class ReceivingAddressAdapter extends BaseListAdapter<ReceivingAddressBean> {
  public ReceivingAddressAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = mInflater.inflate(R.layout.receive_address_item, null);
      holder = new ViewHolder(convertView);
    }

    ReceivingAddressBean bean = getList().get(position);
    holder.name.setText(bean.getConsigneeName());
    holder.mobile.setText(bean.getConsigneePhone());

    // Any value other than the string "2" goes to the non-default branch.
    if (bean.getDefaultAddress().equals("2")) {// 2为默认地址
      holder.checkbox.setVisibility(View.VISIBLE);

      SpannableStringBuilder style = new SpannableStringBuilder("【默认】收货地址:" + bean.getMemberUrbanAreas() + bean.getConsigneeCity() + bean.getConsigneeCounty()
              + bean.getConsigneeAddr());
      // The span covers characters 0 to 4, the four-character bracketed prefix.
      // EXCLUSIVE_INCLUSIVE means text inserted at the end of that range would take the colour
      // too.
      style.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_orange_01)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      holder.address.setText(style);
    } else {
      holder.checkbox.setVisibility(View.INVISIBLE);
      // This branch sets the base text colour explicitly, while the default branch only colours
      // the span and leaves the base colour as a recycled row had it.
      holder.address.setTextColor(ctx.getResources().getColor(R.color.color_black));
      holder.address.setText("收货地址:" + bean.getMemberUrbanAreas() + bean.getConsigneeCity() + bean.getConsigneeCounty() + bean.getConsigneeAddr());
    }
    return convertView;
  }

  /**
   * Fields are package-visible so the generated injector can assign them. The constructor injects
   * first, then tags the view so getView can find this holder on reuse.
   */
  class ViewHolder {
    @InjectView(R.id.name)
    TextView name;

    @InjectView(R.id.mobile)
    TextView mobile;

    @InjectView(R.id.address)
    TextView address;

    @InjectView(R.id.checkbox)
    ImageView checkbox;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
      view.setTag(this);
    }
  }
}
