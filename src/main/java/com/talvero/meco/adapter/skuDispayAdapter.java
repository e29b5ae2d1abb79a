/*
 * Lists a product's sales properties, one row per property, and enables the add-to-cart button
 * only when every row has a selection. A row without a custom template gets a skuSelectAdapter of
 * fixed choices; a row with one gets a customSelectAdapter of number inputs. Both kinds write
 * their result into the row's bean through setSelectIndex, where -1 means nothing chosen yet, and
 * then call enableDisable, which scans all beans. The value passed to the constructor only decides
 * whether each row shows the product picture.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.ProductDetailSalesPropertyBean;
import com.talvero.meco.bean.ProductDetailSalesPropertySkusArrBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.AutoWrapListView;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class skuDispayAdapter extends BaseRecycleAdapter<ProductDetailSalesPropertyBean> {

	/**
	 * Compared with isProductDetail to hide the row image; any other value shows the image.
	 */
	private int whereIam = 0;
	
	/** 从商品详情来的 */
	public static final int isProductDetail = 2;
	/** 从cosHole整件商品来 */
	public static final int isCosWholeProduct = 3;
	
	public skuDispayAdapter(Context context,int iAm) {
		super(context);
		whereIam = iAm;
	}
	
	/**
	 * May stay null, in which case enableDisable does nothing.
	 */
	private Button btnAddToShoppingCart;
	 public void setBtnAddToShoppingCart(Button btnAddToShoppingCart) {
		this.btnAddToShoppingCart = btnAddToShoppingCart;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new skuDispayViewHolder(mInflater.inflate(R.layout.sku_display_item, parent, false));
	}

	/**
	 * Makes a label from the first property name of the first SKU plus a fixed suffix. It returns
	 * an empty string if the SKU list or that SKU's property list is null or empty.
	 */
	private String getCategoryName(ArrayList<ProductDetailSalesPropertySkusArrBean> skusArr) {

		String categoryName = "";

		if (skusArr != null && skusArr.size() > 0 && skusArr.get(0).getSkuPropertyArr() != null && skusArr.get(0).getSkuPropertyArr().size() > 0) {
			categoryName = skusArr.get(0).getSkuPropertyArr().get(0).getPropertyName() + "选择";
		}
		return categoryName;
	}
	
	private int customIndex = -1;
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		skuDispayViewHolder mholder = (skuDispayViewHolder) holder;
		
		if(mholder != null){
			final ProductDetailSalesPropertyBean data = getList().get(position);
			// Every row gets the same fixed heading text, whatever the property.
			mholder.name.setText("尺码分类");
			
			// A new child adapter is built on each bind, and its group records this row's position
			// so its callbacks update the right bean.
			if(data.getCustomTemplate() == null){
				mholder.custom.setVisibility(View.INVISIBLE);
				final skuSelectAdapter adapter = new skuSelectAdapter(ctx);
				mholder.selectlist.setAdapter(adapter);
				adapter.setList(data.getSkusArr());
				adapter.setGroup(position);
				mholder.selectlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						// This position is the tapped choice inside the row; the row itself comes
						// from adapter.getGroup(). If setSelecton returns false, the row goes back
						// to -1, which disables the button.
						if (adapter.setSelecton(position)) {
							getList().get(adapter.getGroup()).setSelectIndex(position);
						} else {
							getList().get(adapter.getGroup()).setSelectIndex(-1);
						}
						enableDisable();
						
						MLog.e("选择的位置", getList().get(adapter.getGroup()).getSelectIndex() + "");
					}
				});
			}else{
				mholder.custom.setVisibility(View.VISIBLE);
				
				final customSelectAdapter adapter = new customSelectAdapter(ctx);
				// Runs at bind time, before the listener below can read getCustomIndex.
				data.findCustomIndex();
				
				mholder.selectlist.setAdapterCustom(adapter);
				adapter.setList(data.getCustomTemplate().getCustomParametersArr());
				adapter.setGroup(position);
				adapter.setAutoWrapListView(mholder.selectlist);
				adapter.setListener(new customSelectAdapter.someThingChangeListener() {
					
					@Override
					public void OnSomeThineChange() {
						
						// The row counts as chosen only when every input view has text; it then
						// takes the bean's custom index as its selection, and clearing any input
						// resets it to -1.
						if (isCustomAllInput(adapter.getAutoWrapListView())) {
							getList().get(adapter.getGroup()).setSelectIndex(getList().get(adapter.getGroup()).getCustomIndex());
							MLog.e("定制参数输入完毕");
							MLog.e("选择的位置", getList().get(adapter.getGroup()).getSelectIndex() +"");
						}else{
							MLog.e("继续输入");
							getList().get(adapter.getGroup()).setSelectIndex(-1);
						}
						enableDisable();
					}
				});
				
			}
			if(whereIam == isProductDetail){
				mholder.image.setVisibility(View.GONE);
			}else{
				mholder.image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + data.getFirstPictureUrl(), mholder.image, DisplayUtil.getDisplayImageOptions(R.drawable.image_loading));
			}
		}
	}
	
	/**
	 * Checks the inputs currently laid out as children of the list, not the bean values. Children
	 * without an input view are skipped, and a list with no children counts as complete.
	 */
	private boolean isCustomAllInput(AutoWrapListView list) {

		for (int j = 0; j < list.getChildCount(); j++) {
			View view = list.getChildAt(j).findViewById(R.id.input);

			if (view != null) {
				String value = ((EditText) view).getText().toString();
				if (TextUtils.isEmpty(value)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * With rows whose select indices are 2, 0 and -1, the button is disabled; once the third row
	 * gets any index other than -1, it is enabled.
	 */
	private void enableDisable(){
		
		if(btnAddToShoppingCart != null){
			boolean isEnable = true;
            for (ProductDetailSalesPropertyBean temp : getList()) {
                if (temp.getSelectIndex() == -1) {
                    isEnable = false;
                    break;
                }
            }
            btnAddToShoppingCart.setEnabled(isEnable);
		}
	}

	private class skuDispayViewHolder extends RecyclerView.ViewHolder{

		private DynamicHeightImageView image;
		private TextView name;
		private TextView custom;
		private AutoWrapListView selectlist;
		
		public skuDispayViewHolder(View view) {
			super(view);

			image = (DynamicHeightImageView) view.findViewById(R.id.image);
			name = (TextView) view.findViewById(R.id.name);
			custom = (TextView) view.findViewById(R.id.custom);
			selectlist = (AutoWrapListView) view.findViewById(R.id.selectlist);
			
		}
		
		
	}
	
}
