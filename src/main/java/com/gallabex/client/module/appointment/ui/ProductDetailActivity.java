/*
 * Product detail screen for one service product and its shop, both read from intent extras.
 * initListeners fills the image, prices and description. The appoint button leads to
 * gotoSelectAppointTime, which opens SelectAppointTimeActivity for a result. On RESULT_OK with a
 * SelectTimeData extra, onActivityResult merges product and shop fields into an Appointment and
 * passes it, with every returned extra, to MeifaAppointActivity.
 */
package com.gallabex.client.module.appointment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoadHelper;
import app.json.Appointment;
import app.json.PaymentInfo;
import app.json.ServiceProduct;
import app.json.Shop;
import app.util.NumberFormatUtils;
import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.module.sepicalprice.ui.MeifaAppointActivity;

/**
 * 参考店铺服务界面
 */
public class ProductDetailActivity extends BaseFragmentActivity {

    /**
     * Request code matched in onActivityResult.
     */
    public static final int REQUEST_SELECT_TIME = 201;
    /**
     * Package-private so AppointButtonClickListener can check it; stays null unless the
     * ServiceProductBean extra exists.
     */
    ServiceProduct serviceProduct;
    /**
     * Read together with serviceProduct by gotoSelectAppointTime and onActivityResult, so the
     * TechDetailBean extra is needed whenever ServiceProductBean is sent.
     */
    private Shop techDetail;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    protected void initViews() {

    }
    
    @Override
    protected void initData() {
        findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new AppointButtonClickListener(this);
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_TIME: // 选择服务项目对应的时间
                    // Only a result carrying SelectTimeData continues to the appointment form;
                    // other OK results are dropped.
                    if (data.getExtras().containsKey("SelectTimeData")) {
                        Intent intent = new Intent(this, MeifaAppointActivity.class);
                        // Shop fields give the tech id, name, address and service type; product
                        // fields give the project, product id, duration, time mode, type id and
                        // price.
                        Appointment productBean = new Appointment();// 封装预约时间
                        productBean.techId = techDetail.techId;
                        productBean.aliasName = techDetail.aliasName;
                        productBean.address = techDetail.shopAddress;
                        productBean.serviceType = techDetail.serviceType;
                        productBean.serviceProjectId = serviceProduct.serviceProjectId;
                        productBean.serviceProjectName = serviceProduct.serviceProjectName;
                        productBean.serviceProductId = serviceProduct.serviceProductId;
                        productBean.serviceWorkHours = serviceProduct.serviceWorkHours;
                        productBean.preServiceTimeMode = serviceProduct.preServiceTimeMode;
                        productBean.serviceTypeId = serviceProduct.serviceTypeId;
                        productBean.serviceProductPrice = serviceProduct.serviceProductPrice;
                        // Copies every extra of the returned intent, the selected time included,
                        // before the bean is added.
                        intent.putExtras(data);
                        intent.putExtra("TimeProductBean", productBean);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }
    
    final void gotoSelectAppointTime() {
        // PaymentInfo fields carry other data here: name holds the tech id, code the time mode,
        // note the work hours and desc the product id.
        PaymentInfo params = new PaymentInfo();
        params.name = techDetail.techId; // 技师id
        params.code = serviceProduct.preServiceTimeMode;// 预约业务类型
        params.note = serviceProduct.serviceWorkHours;// 就是该项目对应的耗时
        params.desc = serviceProduct.serviceProductId;
        Intent intent = new Intent(this, SelectAppointTimeActivity.class);
        intent.putExtra("ReqTeachPlansData", params);
        // The result comes back to onActivityResult under REQUEST_SELECT_TIME.
        startActivityForResultOrLogin(intent, REQUEST_SELECT_TIME);
    }
    
    @Override
    protected void initListeners() {
        // Nothing is bound without the ServiceProductBean extra, so the layout keeps its defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("ServiceProductBean")) {
                serviceProduct = (ServiceProduct) getIntent().getExtras().get("ServiceProductBean");
                techDetail = (Shop) getIntent().getExtras().get("TechDetailBean");
                ImageView iv_product = (ImageView) findViewById(R.id.iv_product);
                // Loaded at the screen width taken from the application instance.
                ImageLoadHelper.displayScaledHeight(serviceProduct.serviceProductUrlBig, iv_product, BaseApplication.getInstance().screenWidth);
                TextView tv_productname = (TextView) findViewById(R.id.tv_productname);
                TextView tv_product_introduce = (TextView) findViewById(R.id.tv_product_introduce);
                TextView tv_price_new = (TextView) findViewById(R.id.tv_price_new);
                TextView tv_price_old = (TextView) findViewById(R.id.tv_price_old);
                // setFlags replaces all paint flags, so anti-aliasing has to be set again next to
                // strike-through.
                tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
                // Prices go through toYuanFromCents and get the rmb string as a prefix.
                tv_price_new.setText(new StringBuilder(getResources().getString(R.string.rmb)).append(NumberFormatUtils.toYuanFromCents(serviceProduct.serviceProductPrice)).toString());
                tv_price_old.setText(new StringBuilder(getResources().getString(R.string.rmb)).append(NumberFormatUtils.toYuanFromCents(serviceProduct.oldProductPrice)).toString());
                tv_productname.setText(serviceProduct.serviceProductName);
                // The description, a blank line, then the project name, the work hours followed by
                // a minutes unit and the keep days followed by a days unit.
                StringBuffer sbIntroduce = new StringBuffer();
                sbIntroduce.append(serviceProduct.serviceProductDesc).append("\n\n");
                sbIntroduce.append("类型:");
                sbIntroduce.append(serviceProduct.serviceProjectName).append("\n");
                sbIntroduce.append("服务耗时:").append(serviceProduct.serviceWorkHours).append("分钟").append("\n");
                sbIntroduce.append("保持:").append(serviceProduct.serviceKeepDays).append("天");
                tv_product_introduce.setText(sbIntroduce.toString());
            }
        }
    }
    
    @Override
    public void onMessage(Message msg) {
        
    }
}
