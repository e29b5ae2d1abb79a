/*
 * Screen for editing or deleting one saved receiving address, which arrives as a serializable
 * intent extra under "data". initData fills the form from that bean and keeps its province, city
 * and county ids. Tapping a region field fetches that level's children from the area-list
 * endpoint, using the parent id, and shows them in one of three list dialogs; picking a new
 * province or city clears the text of the levels below it. The save menu item checks the fields in
 * order before sending the whole form, and the delete row asks for confirmation first. Either
 * request finishes the screen only on success.
 */
package com.talvero.meco.activity;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.CityAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.CityBean;
import com.talvero.meco.bean.ReceivingAddressBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.InputFromatUtil;
import com.talvero.meco.view.dialog.CustomDialog;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 修改收货地址
 */

public class EditReceivingAddressActivity extends BaseActivity {

    @InjectView(R.id.name_edit)
    EditText name_edit;

    @InjectView(R.id.mobile_edit)
    EditText mobile_edit;

    @InjectView(R.id.province_txt)
    TextView province_txt;       //省份

    @InjectView(R.id.city_txt)
    TextView city_txt;           //城市

    @InjectView(R.id.quote_txt)
    TextView quote_txt;          //地区

    @InjectView(R.id.detail_address_txt)
    EditText detail_address_txt; //详细地址

    @InjectView(R.id.default_check)
    CheckBox default_check;      //默认地址


    @InjectView(R.id.del_layout)
    LinearLayout del_layout;     //删除地址

    @InjectView(R.id.postcode_edit)
    EditText postcode_edit;      //邮编

    /**
     * One list dialog per region level. Each is built once in initData and reused on every tap;
     * only its list contents change.
     */
    CustomDialog provinceDialog;  //省份
    CustomDialog cityDialog;      //城市
    CustomDialog quoteDialog;     //区县

    /**
     * Confirmation dialog for deleting, created in initData only while still null.
     */
    DefaultDialog delDialog;      //删除

    private ListView provinceList;
    private ListView cityList;
    private ListView quoteList;

    /**
     * Backing lists for the three adapters. The fetch methods clear and refill these same list
     * objects in place and then notify the adapter, so the references are never replaced.
     */
    List<CityBean> provinceListData = new ArrayList<>();
    List<CityBean> cityListData = new ArrayList<>();
    List<CityBean> quoteListData = new ArrayList<>();

    CityAdapter provinceAdapter;
    CityAdapter cityAdapter;
    CityAdapter quoteAdapter;

    private ReceivingAddressBean receivingAddressBean;

    /**
     * Ids of the selected province, city and county. They start empty, are overwritten from the
     * bean in initData, and are updated by the item clicks in the dialogs. onClick treats an empty
     * provinceId or cityId as nothing selected.
     */
    private String provinceId = "";
    private String cityId = "";
    private String quoteId = "";

    @Override
    protected int getContentView() {
        return R.layout.edit_receive_address_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("修改收货地址");
    }

    @Override
    protected void initListener() {
        province_txt.setOnClickListener(this);
        city_txt.setOnClickListener(this);
        quote_txt.setOnClickListener(this);
        del_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The dialogs and adapters are built before the form is filled, so any later tap in
        // onClick finds them ready to fill and show.
        initProvinceSelectDialg();
        initCitySelectDialg();
        initQuoteSelectDialg();

        // Expects the launching screen to put a ReceivingAddressBean under "data". The bean is
        // kept because saveAddress sends its id and delAddress sends its id and member id.
        receivingAddressBean = (ReceivingAddressBean) getIntent().getSerializableExtra("data");

        // Seeding the ids from the bean lets the city and county fields open right away without
        // re-picking the province, because onClick only requires these ids and the shown names to
        // be non-empty.
        provinceId = receivingAddressBean.getAreaId();
        cityId = receivingAddressBean.getCityId();
        quoteId = receivingAddressBean.getCountyId();

        name_edit.setText(receivingAddressBean.getConsigneeName());
        mobile_edit.setText(receivingAddressBean.getConsigneePhone());
        postcode_edit.setText(receivingAddressBean.getConsigneePostalcode());
        detail_address_txt.setText(receivingAddressBean.getConsigneeAddr());
        province_txt.setText(receivingAddressBean.getMemberUrbanAreas());
        city_txt.setText(receivingAddressBean.getConsigneeCity());
        quote_txt.setText(receivingAddressBean.getConsigneeCounty());

        // Only the value "2" marks this as the default address; any other value leaves the box
        // unchecked. This matches the "2" or "0" that saveAddress sends.
        if (receivingAddressBean.getDefaultAddress().equals("2")) {
            default_check.setChecked(true);
        } else {
            default_check.setChecked(false);
        }


        // On ok, the dialog starts the delete request and then dismisses itself; cancel only
        // dismisses. A tap outside also closes it.
        if (delDialog == null) {
            delDialog = new DefaultDialog(this);
            delDialog.setDescription("确定删除收货地址吗？");
            delDialog.setCanceledOnTouchOutside(true);
            delDialog.setDialogListener(new DialogSelectListener() {
                @Override
                public void onChlidViewClick(View clickedView) {
                    switch (clickedView.getId()) {
                        case R.id.btn_cancle:
                            delDialog.dismiss();
                            break;

                        case R.id.btn_ok:
                            delAddress();
                            delDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The province list is fetched again on every tap, with no parent id.
            case R.id.province_txt:   //省
                getProvinceData();
                break;
            case R.id.city_txt: //市
                // Both the shown province name and the stored id must be non-empty. If either is
                // empty, only a toast is shown and nothing is fetched.
                if (province_txt.getText().toString().equals("") || provinceId.equals("")) {
                    MyToast("请先选择省份");
                    return;
                }
                getCityData(provinceId);
                break;
            case R.id.quote_txt://县
                // The county list depends on the level directly above it, so the check is on the
                // city name and cityId.
                if (city_txt.getText().toString().equals("") || cityId.equals("")) {
                    MyToast("请先选择城市");
                    return;
                }
                getQuoteData(cityId);
                break;
            case R.id.del_layout:
                delDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * @describe 省份选择
     */
    private void initProvinceSelectDialg() {
        // Each of the three dialogs inflates its own copy of the shared list layout, so their
        // ListViews and adapters are separate.
        View view = LayoutInflater.from(this).inflate(R.layout.city_select_list_layout, null);
        provinceDialog = new CustomDialog(this, view);
        provinceList = (ListView) view.findViewById(R.id.list);

        provinceAdapter = new CityAdapter(ctx, provinceListData);
        provinceList.setAdapter(provinceAdapter);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a province other than the stored one clears the city and county text,
                // because they belonged to the old province; picking the same one again keeps
                // them. The lower ids are left as they are, but onClick checks the city text, so
                // with city_txt blank the county dialog stays blocked until a new city is picked.
                if (!provinceListData.get(position).getAreaId().equals(provinceId)) {
                    city_txt.setText("");
                    quote_txt.setText("");
                }
                province_txt.setText(provinceListData.get(position).getAreaName());
                provinceId = provinceListData.get(position).getAreaId();
                provinceDialog.dismiss();
            }
        });
    }

    /**
     * @describe 城市选择
     */
    private void initCitySelectDialg() {
        View view = LayoutInflater.from(this).inflate(R.layout.city_select_list_layout, null);
        cityDialog = new CustomDialog(this, view);
        cityList = (ListView) view.findViewById(R.id.list);
        cityAdapter = new CityAdapter(ctx, cityListData);
        cityList.setAdapter(cityAdapter);

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same rule one level down: a different city clears only the county text.
                if (!cityListData.get(position).getAreaId().equals(cityId)) {
                    quote_txt.setText("");
                }
                city_txt.setText(cityListData.get(position).getAreaName());
                cityId = cityListData.get(position).getAreaId();
                cityDialog.dismiss();
            }
        });
    }

    /**
     * @describe 地区选择
     */
    private void initQuoteSelectDialg() {
        View view = LayoutInflater.from(this).inflate(R.layout.city_select_list_layout, null);
        quoteDialog = new CustomDialog(this, view);
        quoteList = (ListView) view.findViewById(R.id.list);
        quoteAdapter = new CityAdapter(ctx, quoteListData);
        quoteList.setAdapter(quoteAdapter);

        quoteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The county is the lowest level, so choosing one clears nothing below it.
                quote_txt.setText(quoteListData.get(position).getAreaName());
                quoteId = quoteListData.get(position).getAreaId();
                quoteDialog.dismiss();
            }
        });
    }


    /**
     * @describe 获取省份数据
     */
    private void getProvinceData() {
        // Selects the dialog style of progress before showProgress is called.
        loadingType = LoadingType.TypeDialog;
        showProgress(true);

        ApiParams params = new ApiParams();
        // An empty parentId asks the area-list endpoint for the top level. getCityData and
        // getQuoteData call the same endpoint with the selected id instead.
        params.put("parentId", "");
        ApiHelper.get(ctx, "sp/courier/getAreaList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Progress is dismissed whatever the result. On failure the list is left unchanged
                // and no dialog opens.
                dismissProgress();
                if (result.isSuccess()) {
                    // The result object is turned back into text and parsed again. Its "list"
                    // entry is read as a JSON array of CityBean.
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    // The list is refilled in place, and the dialog is shown only after the
                    // adapter has been told of the change, so it never opens on the previous
                    // contents.
                    provinceListData.clear();
                    provinceListData.addAll(JSON.parseArray(json.getString("list"), CityBean.class));
                    provinceAdapter.notifyDataSetChanged();
                    provinceDialog.show();
                }
            }
        });
    }


    /**
     * @describe 获取城市数据
     */
    private void getCityData(String parentId) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);

        ApiParams params = new ApiParams();
        // Sends the selected province id as parentId, so only that province's cities come back.
        params.put("parentId", parentId);
        ApiHelper.get(ctx, "sp/courier/getAreaList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    cityListData.clear();
                    cityListData.addAll(JSON.parseArray(json.getString("list"), CityBean.class));
                    cityAdapter.notifyDataSetChanged();
                    cityDialog.show();
                }
            }
        });
    }


    /**
     * @describe 获取地区数据
     */
    private void getQuoteData(String parentId) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);

        ApiParams params = new ApiParams();
        // Sends the selected city id as parentId for its counties. Otherwise the flow is the same
        // as the two fetches above.
        params.put("parentId", parentId);
        ApiHelper.get(ctx, "sp/courier/getAreaList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    quoteListData.clear();
                    quoteListData.addAll(JSON.parseArray(json.getString("list"), CityBean.class));
                    quoteAdapter.notifyDataSetChanged();
                    quoteDialog.show();
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared right-hand menu and hides five of its items. action_save is not
        // among them, and it is the item onOptionsItemSelected acts on.
        getMenuInflater().inflate(R.menu.right_setting, menu);
        menu.findItem(R.id.action_complete).setVisible(false);
        menu.findItem(R.id.my_gene).setVisible(false);
        menu.findItem(R.id.action_confirm).setVisible(false);
        menu.findItem(R.id.take_photo).setVisible(false);
        menu.findItem(R.id.next_step).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each check stops at the first failing field with its own toast by breaking out of the
        // switch, so saveAddress runs only when all seven checks pass. The method returns true for
        // every item.
        switch (item.getItemId()) {
            case R.id.action_save:  //保存
                if (name_edit.getText().toString().equals("")) {
                    MyToast("请填写收货人姓名");
                    break;
                }

                if (!InputFromatUtil.isMobileNO(mobile_edit.getText().toString())) {
                    MyToast("请填写正确的手机号");
                    break;
                }

                // The postcode is checked only for length. For example, "12345" and "1234567"
                // fail, while any six characters pass.
                if (postcode_edit.getText().toString().length() != 6) {
                    MyToast("请填写正确的邮编");
                    break;
                }

                // The region fields are checked by their shown text, not by the stored ids.
                if (province_txt.getText().toString().equals("")) {
                    MyToast("请选择省份");
                    break;
                }

                if (city_txt.getText().toString().equals("")) {
                    MyToast("请选择城市");
                    break;
                }

                if (quote_txt.getText().toString().equals("")) {
                    MyToast("请选择地区");
                    break;
                }

                if (detail_address_txt.getText().toString().equals("")) {
                    MyToast("请填写详细地址");
                    break;
                }

                saveAddress();


                break;

        }
        return true;
    }

    /**
     * @describe 保存地址
     */
    private void saveAddress() {
        ApiParams params = new ApiParams();
        // The record to change is identified by the bean's id. Here the member id comes from the
        // app, while delAddress takes it from the bean.
        params.put("mc.memberId", app.getUserId_2());
        params.put("mc.id", receivingAddressBean.getId());
        // Fixed values sent with every save, whatever was edited.
        params.put("mc.consigneeStateId", "12");
        // Name, detail address and county are URL-encoded before being put in the parameters.
        // City, province, postcode and phone are sent as typed.
        params.put("mc.consigneeName", URLEncoder.encode(name_edit.getText().toString()));
        params.put("mc.consigneePostalcode", postcode_edit.getText().toString());
        params.put("mc.consigneeAddr", URLEncoder.encode(detail_address_txt.getText().toString()));
        params.put("mc.consigneePhone", mobile_edit.getText().toString());
        params.put("mc.consigneeEmail", "");
        params.put("mc.consigneeCounty", URLEncoder.encode(quote_txt.getText().toString()));
        params.put("mc.consigneeCity", city_txt.getText().toString());
        params.put("mc.memberUrbanAreas", province_txt.getText().toString());
        params.put("mc.consigneeGender", "2");
        // The checkbox maps to "2" when checked and "0" otherwise, the same coding that initData
        // reads.
        if (default_check.isChecked()) {
            params.put("mc.defaultAddress", "2");
        } else {
            params.put("mc.defaultAddress", "0");
        }
        params.put("mc.addressSource", "0");

        // No progress is shown for this request. The callback does nothing on failure, so the
        // screen stays open with the form as it is.
        ApiHelper.get(ctx, "sp/courier/operateAddressByLoginUser.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    MyToast("编辑成功");
                    finish();
                }
            }
        });
    }

    /**
     * @describe 删除地址
     */
    private void delAddress() {
        ApiParams params = new ApiParams();
        // The delete is keyed by the bean's id and member id; nothing typed in the form is sent.
        params.put("id", receivingAddressBean.getId());
        params.put("memberId", receivingAddressBean.getMemberId());

        ApiHelper.get(ctx, "sp/courier/deleteMemberConsignee.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    MyToast("删除成功");
                    finish();
                }
            }
        });
    }
}
