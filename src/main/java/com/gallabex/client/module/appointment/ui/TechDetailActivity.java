/*
 * Technician detail screen loaded by the tech_id extra. initListeners starts TechInfoTask, and
 * handler messages drive the rest: 112 stores the Shop and calls bindTechDetail, which enables
 * booking, fills the header and builds a pager over the service projects. When logged in, it also
 * asks CollectCheckTask for the favorite state, which arrives as 110. Favorite taps run
 * toggleFavorite, and the CollectTask reply, 118, flips the icon. Booking picks a time for the
 * project at selectedPlanIndex and forwards the merged Appointment to MeifaAppointActivity.
 */
package com.gallabex.client.module.appointment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.SearchPagerAdapter;
import app.image.ImageLoadHelper;
import app.json.Appointment;
import app.json.PaymentInfo;
import app.json.ServiceProject;
import app.json.Shop;
import app.request.CollectCheckTask;
import app.request.CollectTask;
import app.task.TechInfoTask;
import app.util.NumberFormatUtils;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.module.sepicalprice.ui.MeifaAppointActivity;
import com.gallabex.client.view.ConfirmDialog;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.StartView;
import com.normal.mobile.sdk.view.viewpagerindicator.PageIndicator;
import com.normal.mobile.sdk.view.viewpagerindicator.TitlePageIndicator;

/**
 * 技师详情
 */
public class TechDetailActivity extends BaseFragmentActivity {
    
    /**
     * Its selected state is the only record of whether the technician is a favorite; messages 110
     * and 118 set it and toggleFavorite reads it.
     */
    private ImageView favoriteIcon;
    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    private ErrorLayout errorLayout;

    public static final int REQUEST_SELECT_TIME = 201;
    private String techId;
    /**
     * Null until a 112 message brings a non-null result; package-private so the listener classes
     * can read it.
     */
    Shop techDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_detail);
    }

    @Override
    protected void initViews() {
        // Booking stays disabled until bindTechDetail enables it, since booking reads techDetail.
        findViewById(R.id.btn_appoint).setEnabled(false);
        findViewById(R.id.tv_address).setOnClickListener(clickListener);
        findViewById(R.id.layout_sort).setOnClickListener(clickListener);
        favoriteIcon = (ImageView) findViewById(R.id.iv_head_right);
        errorLayout = (ErrorLayout) findViewById(R.id.layout_error);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void initData() {
        
    }
    
    View.OnClickListener clickListener = new TechDetailClickListener(this);
    
    @Override
    protected void initListeners() {
        techId = getIntent().getStringExtra("tech_id");
        ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
        errorLayout.setConfig(config);
        new TechInfoTask(handler).execute(techId);
        showLoading();
    }
    
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 110: // 展示是否收藏
                // Only "1" and "0" change the icon; a null or other result keeps its current
                // state.
                if (msg.obj != null) {
                    String result = (String) msg.obj;
                    if ("1".equals(result)) {
                        favoriteIcon.setSelected(true);
                    } else if ("0".equals(result)) {
                        favoriteIcon.setSelected(false);
                    }
                }
                break;
            case 112:
                if (msg.obj != null) {
                    techDetail = (Shop) msg.obj;
                    errorLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    bindTechDetail();
                } else {
                    errorLayout.showStatus(1);
                    viewPager.setVisibility(View.GONE);
                }
                break;
            case 113:
                errorLayout.showStatus(1);
                viewPager.setVisibility(View.GONE);
                break;
            case 114:
                errorLayout.showStatus(2);
                viewPager.setVisibility(View.GONE);
                break;
            case 118:
                // The reply is taken as confirmation of the last add or cancel, so the icon is
                // flipped rather than set from the reply; e.g. selected becomes unselected and the
                // cancel toast shows.
                favoriteIcon.setSelected(!favoriteIcon.isSelected());
                if (favoriteIcon.isSelected()) {
                    showToast("收藏成功");
                } else {
                    showToast("取消收藏成功");
                }
                break;
        }
    }
    
    final void toggleFavorite() {
        // Selected means already a favorite: removal goes through a confirm dialog, while adding
        // is sent straight away.
        if (favoriteIcon.isSelected()) { // 是否收藏技师
            showCancelFavoriteDialog();
        } else {
            new CollectTask(handler).execute(techDetail.techId, "add");
        }
    }
    
    private void showCancelFavoriteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("是否取消已收藏？");
        dialog.setNegativeButton("否", null);
        // Only the positive button gets a listener.
        dialog.setPositiveButton("是", new CancelClickListener(this));
        dialog.show();
    }

    @Override
    public void onSuccess(int code) {
        super.onSuccess(code);
        toggleFavorite();
    }
    
    /**
     * 选择服务时间
     */
    final void gotoSelectAppointTime() {
        PaymentInfo params = new PaymentInfo();
        params.name = techDetail.techId; // 技师id
        // Needs techDetail loaded and serviceProjectList holding an item at selectedPlanIndex;
        // e.g. with the default 0, the first project's time mode and work hours are sent.
        params.code = ((ServiceProject) techDetail.serviceProjectList.get(selectedPlanIndex)).preServiceTimeMode;// 预约业务类型
        params.note = ((ServiceProject) techDetail.serviceProjectList.get(selectedPlanIndex)).serviceWorkHours;// 就是该项目对应的耗时
        Intent intent = new Intent(this, SelectAppointTimeActivity.class);
        intent.putExtra("ReqTeachPlansData", params);
        startActivityForResultOrLogin(intent, REQUEST_SELECT_TIME);
    }
    
    /**
     * Defaults to 0, the first service project; package-private so classes in this package can
     * change it.
     */
    int selectedPlanIndex = 0;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_TIME: // 选择服务项目对应的时间
                    if (data.getExtras().containsKey("SelectTimeData")) {
                        Intent intent = new Intent(this, MeifaAppointActivity.class);
                        Appointment productBean = new Appointment();// 封装预约时间
                        productBean.techId = techDetail.techId;
                        productBean.aliasName = techDetail.aliasName;
                        productBean.address = techDetail.shopAddress;
                        // Project fields are read from the list entry at selectedPlanIndex when
                        // the result arrives, so an index change after opening time selection
                        // applies the new project.
                        productBean.serviceProjectId = ((ServiceProject) techDetail.serviceProjectList.get(selectedPlanIndex)).serviceProjectId;
                        productBean.serviceProjectName = ((ServiceProject) techDetail.serviceProjectList.get(selectedPlanIndex)).serviceProjectName;
                        productBean.serviceWorkHours = ((ServiceProject) techDetail.serviceProjectList.get(selectedPlanIndex)).serviceWorkHours;
                        productBean.preServiceTimeMode = ((ServiceProject) techDetail.serviceProjectList.get(selectedPlanIndex)).preServiceTimeMode;
                        productBean.serviceTypeId = ((ServiceProject) techDetail.serviceProjectList.get(selectedPlanIndex)).serviceTypeId;
                        // The price is the technician's avgMoney, not a per-project price.
                        productBean.serviceProductPrice = techDetail.avgMoney;
                        productBean.serviceType = techDetail.serviceType;
                        // Copies every returned extra, the selected time included.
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
    
    private void bindTechDetail() {
        findViewById(R.id.btn_appoint).setEnabled(true);
        findViewById(R.id.btn_appoint).setOnClickListener(clickListener);
        ImageView imageView = (ImageView) findViewById(R.id.iv_userphoto);
        // Without a URL the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(techDetail.headPortraitUrl)) {
            ImageLoadHelper.displayWithPlaceholder(techDetail.headPortraitUrl, imageView, R.drawable.default_user_photo);
        }
        ((TextView) findViewById(R.id.tv_price)).setText(new StringBuilder(getResources().getString(R.string.rmb)).append(NumberFormatUtils.toYuanFromCents(techDetail.avgMoney)).toString());
        ((TextView) findViewById(R.id.tv_quality)).setText(techDetail.serviceQuality);
        ((TextView) findViewById(R.id.tv_attitude)).setText(techDetail.serviceAttitude);
        ((TextView) findViewById(R.id.tv_ontime)).setText(techDetail.serviceOntime);
        ((TextView) findViewById(R.id.tv_comment)).setText(techDetail.commentNumber);
        ((TextView) findViewById(R.id.tv_address)).setText(techDetail.shopAddress);
        // The screen title becomes the technician's alias name.
        setTitle(techDetail.aliasName);
        if (!TextUtils.isEmpty(techDetail.jobPosition)) { // 如果没有技师职位就不显示
            TextView tvPosition = ((TextView) findViewById(R.id.tv_position));
            tvPosition.setVisibility(View.VISIBLE);
            tvPosition.setText(techDetail.jobPosition);
        }
        ((StartView) findViewById(R.id.starview)).setStar(techDetail.integral);
        findViewById(R.id.iv_phone).setOnClickListener(clickListener);
        favoriteIcon.setOnClickListener(clickListener);
        // The pager and its title indicator are set up only when a project list exists.
        if (techDetail.serviceProjectList != null) {
            SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), techDetail);
            viewPager.setAdapter(adapter);
            pageIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setOnPageChangeListener(pageChangeListener);
        }
        // The favorite check needs a login; without it no 110 message arrives and the icon is left
        // as it is.
        if (isLoggedIn()) { // 是否已经登录
            new CollectCheckTask(handler).execute(techDetail.techId);
        }
    }
    
    ViewPager.OnPageChangeListener pageChangeListener = new TechPageChangeListener(this);
}
