/*
 * Builds one labelled number input per custom parameter and writes whatever the user types
 * straight into that parameter's bean. Each change is reported through someThingChangeListener, so
 * the owning adapter can check again whether all inputs are filled. group and the AutoWrapListView
 * reference are stored here only for that owner to read back.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvero.meco.R;
import com.talvero.meco.bean.CustomParametersArrBean;
import com.talvero.meco.view.AutoWrapAdapter;
import com.talvero.meco.view.AutoWrapListView;

public class customSelectAdapter extends AutoWrapAdapter<CustomParametersArrBean> {

	/**
	 * Stays -1 until the owner calls setGroup with the row position this adapter belongs to.
	 */
	private int group = -1;
	private AutoWrapListView list;

	public customSelectAdapter(Context context) {
		super(context);
	}

	public void setAutoWrapListView(AutoWrapListView list) {
		this.list = list;
	}

	public AutoWrapListView getAutoWrapListView() {
		return list;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}
	
	private someThingChangeListener listener;
	public void setListener(someThingChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new view and a new TextWatcher are created on every call; convertView is not reused.
		View view = mInflater.inflate(R.layout.custom_item, null);
		final ViewHoler holer = new ViewHoler(view);

		final CustomParametersArrBean bean = getList().get(position);

		holer.title.setText(bean.getParameterName() + "：");
		
		holer.input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The raw text is stored even when out of range; a range violation only shows a
				// toast. Non-numeric text makes parseInt throw, which is caught; the listener has
				// already been called for that change.
				try {
					bean.setValue(s.toString());
					if (listener != null) {
						listener.OnSomeThineChange();
					}
					
					// The range check runs on every keystroke: with a range of 150 to 200, typing
					// 170 first gives 1, which is below 150, so the toast shows before the full
					// value is entered.
					if (!TextUtils.isEmpty(s.toString())) {
						int currentParamater = Integer.parseInt(s.toString());

						if (currentParamater > getList().get(position).getMaxValue() || currentParamater < getList().get(position).getMinValue()) {
							Toast.makeText(ctx, "输入的范围在" + getList().get(position).getMinValue() + "--" + getList().get(position).getMaxValue(), Toast.LENGTH_SHORT).show();
						}
					}

				} catch (Exception e) {
				
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		return view;
	}

	private class ViewHoler {

		public EditText input;
		public TextView title;

		public ViewHoler(View view) {

			input = (EditText) view.findViewById(R.id.input);
			title = (TextView) view.findViewById(R.id.title);

		}

	}
	
	/**
	 * Takes no arguments; the receiver reads the new state from the beans or the views itself.
	 */
	public interface someThingChangeListener{
		void OnSomeThineChange();
	}
	

}
