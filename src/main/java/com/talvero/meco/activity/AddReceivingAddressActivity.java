/*
 * Lets the user create a delivery address. It has free-text fields for name, mobile, postcode and
 * street detail, plus a three-level province, city and district picker. All three levels come from
 * the same area-list endpoint and differ only in parentId: the ID picked at one level becomes the
 * parentId of the next fetch. Each fetch fills its list in place, refreshes its adapter and shows
 * a dialog that initData must already have built. Saving checks every field in a fixed order,
 * sends the address, then posts the returned address on EventBus and closes the screen.
 */
package com.talvero.meco.activity;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.talvero.meco.event.AddressSelectEvent;
import com.talvero.meco.util.InputFromatUtil;
import com.talvero.meco.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址
 *
 */
public class AddReceivingAddressActivity extends BaseActivity {
    /**
     * Filled by the generated injector before initView, initListener and initData read them.
     */
    @InjectView(R.id.name_edit)
    EditText name_edit;//姓名
    @InjectView(R.id.mobile_edit)
    EditText mobile_edit;//手机号
    @InjectView(R.id.province_txt)
    TextView province_txt;//省份txt
    @InjectView(R.id.city_txt)
    TextView city_txt;//城市txt
    @InjectView(R.id.quote_txt)
    TextView quote_txt;//区域txt
    @InjectView(R.id.detail_address_txt)
    EditText detail_address_txt;//详细地址txt
    @InjectView(R.id.default_check)
    CheckBox default_check;//设为默认地址
    @InjectView(R.id.postcode_edit)
    EditText postcode_edit;//邮编

    /**
     * Each dialog is built once in initData and reused; only a successful fetch callback calls
     * show on it.
     */
    CustomDialog provinceDialog;//省份选择对话框
    CustomDialog cityDialog;//显示城市选择对话框
    CustomDialog quoteDialog;//显示地区选择对话框

    private ListView provinceList;//显示省列表
    private ListView cityList;//显示城市列表
    private ListView quoteList;//显示地区列表

    /**
     * Cleared and refilled in place rather than reassigned, because these same list objects were
     * handed to the adapters and notifyDataSetChanged only refreshes from them.
     */
    List<CityBean> provinceListData = new ArrayList<>();//存放省份
    List<CityBean> cityListData = new ArrayList<>();//存放城市
    List<CityBean> quoteListData = new ArrayList<>();//存放地区

    CityAdapter provinceAdapter;
    CityAdapter cityAdapter;
    CityAdapter quoteAdapter;


    /**
     * Start empty; an empty parentId is what the province fetch sends, so the IDs only matter once
     * the user has picked a level.
     */
    private String provinceId = "";//省ID
    private String cityId = "";//市ID
    private String quoteId = "";//区ID

    @Override
    protected int getContentView() {
        return R.layout.add_receiving_address_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("新建收货地址");
    }

    @Override
    protected void initListener() {
        province_txt.setOnClickListener(this);
        city_txt.setOnClickListener(this);
        quote_txt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initProvinceSelectDialg();
        initCitySelectDialg();
        initQuoteSelectDialg();
    }


    @Override
    public void onClick(View v) {
        // Lower levels are gated on the parent's displayed text, not its ID. This works because
        // picking a different parent blanks the child texts.
        switch (v.getId()) {
            case R.id.province_txt:
                getProvinceData();
                break;
            case R.id.city_txt:
                if (province_txt.getText().toString().equals("")) {
                    MyToast("请选择省份");
                } else {
                    getCityData(provinceId);
                }

                break;
            case R.id.quote_txt:
                if (city_txt.getText().toString().equals("")) {
                    MyToast("请选择城市");
                } else {
                    getQuoteData(cityId);

                }
                break;
        }
    }

    /**
     * 初始化省份选择对话框
     */
    private void initProvinceSelectDialg() {
        // Inflated with no parent, so the view belongs to the dialog alone; the three pickers
        // share this layout and each looks up its own R.id.list inside it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.city_select_list_layout, null);

        provinceDialog = new CustomDialog(this, contentView);
        provinceList = (ListView) contentView.findViewById(R.id.list);
        provinceAdapter = new CityAdapter(ctx, provinceListData);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-picking the same province keeps the chosen city and district. A different
                // areaId blanks both, so a city from another province cannot stay on screen.
                if(provinceListData.get(position).getAreaId().equals(provinceId)){

                }else{
                    city_txt.setText("");//城市
                    quote_txt.setText("");//地区
                }
                province_txt.setText(provinceListData.get(position).getAreaName());//省份
                // Stored so that a later tap on the city field sends this ID as parentId.
                provinceId = provinceListData.get(position).getAreaId();
                provinceDialog.dismiss();
            }
        });


    }


    private void initCitySelectDialg() {
        // Same construction as the province picker, bound to cityListData.
        View contentView = LayoutInflater.from(this).inflate(R.layout.city_select_list_layout, null);

        cityDialog = new CustomDialog(this, contentView);

        cityList = (ListView) contentView.findViewById(R.id.list);
        cityAdapter = new CityAdapter(ctx, cityListData);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule one level down: a different city blanks only the district text.
                if(cityListData.get(position).getAreaId().equals(cityId)){

                }else{
                    quote_txt.setText("");//地区
                }

                city_txt.setText(cityListData.get(position).getAreaName());//城市
                cityId = cityListData.get(position).getAreaId();
                cityDialog.dismiss();
            }
        });


    }


    private void initQuoteSelectDialg() {
        // Leaf level of the picker: it has no children to clear, so a pick just records the name
        // and ID.
        View contentView = LayoutInflater.from(this).inflate(R.layout.city_select_list_layout, null);

        quoteDialog = new CustomDialog(this, contentView);

        quoteList = (ListView) contentView.findViewById(R.id.list);
        quoteAdapter = new CityAdapter(ctx, quoteListData);
        quoteList.setAdapter(quoteAdapter);
        quoteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                quote_txt.setText(quoteListData.get(position).getAreaName());//地区
                quoteId = quoteListData.get(position).getAreaId();
                quoteDialog.dismiss();
            }
        });


    }

    /**
     * 获取省份数据
     */
    private void getProvinceData() {
        // loadingType is set before showProgress so the progress appears as a dialog. The callback
        // dismisses it whether or not the call succeeds.
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams p = new ApiParams();
        // The empty parentId asks for top-level areas. For example, picking a province whose
        // areaId is X makes the city fetch send parentId X.
        p.put("parentId", "");
        ApiHelper.get(ctx, "sp/courier/getAreaList.htm", p, new ApiCallBack() {
            @Override
            public void receive(Result response) {
                dismissProgress();
                // On failure the old list stays and no dialog opens, so the user just taps again.
                if (response.isSuccess()) {
                    // The result object is parsed as JSON, and its "list" string is parsed as an
                    // array of CityBean.
                    JSONObject jsonObject = JSON.parseObject(response.getObj().toString());
                    provinceListData.clear();
                    provinceListData.addAll(JSON.parseArray(jsonObject.getString("list"), CityBean.class));
                    provinceAdapter.notifyDataSetChanged();
                    provinceDialog.show();
                }
            }
        });

    }


    /**
     * 获取市区数据
     */
    private void getCityData(String provinceId) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams p = new ApiParams();
        // Receives the current provinceId field from onClick.
        p.put("parentId", provinceId);
        ApiHelper.get(ctx, "sp/courier/getAreaList.htm", p, new ApiCallBack() {
            @Override
            public void receive(Result response) {
                dismissProgress();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getObj().toString());
                    cityListData.clear();
                    cityListData.addAll(JSON.parseArray(jsonObject.getString("list"), CityBean.class));
                    cityAdapter.notifyDataSetChanged();
                    cityDialog.show();
                }
            }
        });

    }


    /**
     * 获取地区数据
     */
    private void getQuoteData(String cityId) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams p = new ApiParams();
        // Receives the current cityId field from onClick.
        p.put("parentId", cityId);
        ApiHelper.get(ctx, "sp/courier/getAreaList.htm", p, new ApiCallBack() {
            @Override
            public void receive(Result response) {
                dismissProgress();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getObj().toString());
                    quoteListData.clear();
                    quoteListData.addAll(JSON.parseArray(jsonObject.getString("list"), CityBean.class));
                    quoteAdapter.notifyDataSetChanged();
                    quoteDialog.show();
                }
            }
        });

    }


    


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_setting, menu);
        // Hides entries of the shared right_setting menu. action_save is the only item handled in
        // onOptionsItemSelected.
        menu.findItem(R.id.action_complete).setVisible(false);
        menu.findItem(R.id.my_gene).setVisible(false);
        menu.findItem(R.id.action_confirm).setVisible(false);
        menu.findItem(R.id.take_photo).setVisible(false);
        menu.findItem(R.id.next_step).setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Checks run in this order, and only the first failing one shows a toast.
                // saveAddress is reached only when all pass. The method returns true for any item.
                if (name_edit.getText().toString().equals("")) {
                    MyToast("请填写收货人姓名");
                } else if (!InputFromatUtil.isMobileNO(mobile_edit.getText().toString())) {
                    MyToast("请填写正确的手机号");
                } else if (!(postcode_edit.getText().toString().length() == 6)) {
                    MyToast("请填写正确的邮编");
                } else if (province_txt.getText().toString().equals("")) {
                    MyToast("请选择省份");
                } else if (city_txt.getText().toString().equals("")) {
                    MyToast("请选择城市");
                } else if (quote_txt.getText().toString().equals("")) {
                    MyToast("请选择地区");
                } else if (detail_address_txt.getText().toString().equals("")) {
                    MyToast("请填写详细地址");
                }else{
                    saveAddress();
                }
                break;
        }
        return true;
    }

    /**
     *  保存地址
     */
    private void saveAddress() {
        // Unlike the area fetches, no progress indicator is shown here. Name, detail address and
        // district go through the single-argument URLEncoder.encode, which uses the platform
        // default charset; city and province are sent as displayed.
        ApiParams p = new ApiParams();
        p.put("mc.memberId", app.getUserId_2());
        p.put("mc.id","");
        p.put("mc.consigneeStateId","12");
        p.put("mc.consigneeName", URLEncoder.encode(name_edit.getText().toString()));
        p.put("mc.consigneePostalcode",postcode_edit.getText().toString());//邮政编码
        p.put("mc.consigneeAddr",URLEncoder.encode(detail_address_txt.getText().toString()));//详细地址
        p.put("mc.consigneePhone",mobile_edit.getText().toString());
        p.put("mc.consigneeEmail","");//邮箱地址
        p.put("mc.consigneeCity",city_txt.getText().toString());//城市
        p.put("mc.memberUrbanAreas",province_txt.getText().toString());//省份
        p.put("mc.consigneeCounty",URLEncoder.encode(quote_txt.getText().toString()));//地区
        p.put("mc.consigneeGender","0");//性别
        // The checkbox maps to "2" when checked and to "0" otherwise.
        p.put("mc.defaultAddress", default_check.isChecked() ? "2" : "0");//是否默认
        p.put("mc.addressSource","0");//地址来源
        ApiHelper.get(ctx, "sp/courier/operateAddressByLoginUser.htm", p, new ApiCallBack() {
            @Override
            public void receive(Result response) {
                // On success the "addressResult" string is parsed into a ReceivingAddressBean and
                // posted on the default EventBus before finish. On failure the screen stays open
                // and shows no message.
                if(response.isSuccess()){
                    JSONObject dataObject = JSON.parseObject(response.getObj().toString());
                    MyToast("添加成功");
                    EventBus.getDefault().post(new AddressSelectEvent(JSON.parseObject(dataObject.getString("addressResult"), ReceivingAddressBean.class )));
                    finish();
                }
            }
        });


    }


}
