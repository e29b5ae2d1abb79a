/*
 * Creates and binds one row through ProductListAdapter's own create and bind calls, without a
 * RecyclerView, and checks that the row's desc text shows the only field that was set, the product
 * name.
 */
package com.talvero.meco.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.ProductListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductListAdapterTest {

	@Test
	public void aRowShowsTheProductsName() {
		Context ctx = RuntimeEnvironment.getApplication();
		ProductListAdapter adapter = new ProductListAdapter(ctx);
		ProductListBean bean = new ProductListBean();
		bean.setProductName("三笠围巾");
		adapter.add(bean);
		// A bare FrameLayout is enough as the parent for inflating the row.
		RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ctx), 0);
		adapter.onBindViewHolder(holder, 0);
		assertEquals("三笠围巾", ((TextView) holder.itemView.findViewById(R.id.desc)).getText().toString());
	}
}
