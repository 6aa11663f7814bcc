/*
 * Shows a provider profile passed in as a Shop under "TechDetailBean", with three comment tabs
 * (good, medium, bad) over a ViewPager and an indicator bar beneath them. initData binds the
 * profile, which sets up the pager and sends a comment-count request; the counts return through
 * onMessage as message 112 and are written into the tab labels. Tab clicks and page changes go to
 * listeners bound to this activity, and moveIndicator slides the indicator to a third of the
 * pager's horizontal scroll.
 */
package com.gallabex.client.module.appointment.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.bean.comment.CommentCount;
import com.gallabex.client.module.appointment.request.TechCommentRequest;
import com.gallabex.client.view.StartView;

import app.image.ImageLoadHelper;
import app.json.Shop;
import app.techlist.AppointPagerAdapter;
import app.util.NumberFormatUtils;

public class TechCommentActivity extends BaseFragmentActivity {

    private Shop techDetail;

    /**
     * X position in pixels where the indicator currently rests, updated to each animation's end so
     * the next one starts from there.
     */
    private int indicatorOffset;
    private TranslateAnimation indicatorAnimation;
    private LinearLayout indicatorLayout;
    ViewPager pager;
    TextView goodCountView, mediumCountView, badCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_comment);
    }

    @Override
    protected void initViews() {

        goodCountView = (TextView) findViewById(R.id.tv_head1);
        mediumCountView = (TextView) findViewById(R.id.tv_head2);
        badCountView = (TextView) findViewById(R.id.tv_head3);

        indicatorLayout = (LinearLayout) findViewById(R.id.layout_line);

    }

    @Override
    protected void initListeners() {
        goodCountView.setOnClickListener(tabClickListener);
        mediumCountView.setOnClickListener(tabClickListener);
        badCountView.setOnClickListener(tabClickListener);
    }

    @Override
    protected void initData() {
        setHeadTitle("主页");

        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("TechDetailBean")) {
            techDetail = (Shop) getIntent().getExtras().get(
                    "TechDetailBean");
            bindTech();
        }

        // A third of the screen width, one indicator width per tab label.
        indicatorLayout.getLayoutParams().width = BaseApplication.getInstance().screenWidth / 3;
    }

    /**
     * Field initializers run when the activity is constructed, so this listener already exists
     * when initListeners binds it.
     */
    View.OnClickListener tabClickListener = new TabClickListener(
            this);

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 112:
            if (msg.obj != null) {
                CommentCount counts = (CommentCount) msg.obj;
                // Each label is replaced only when its count is non-empty; otherwise the layout's
                // text stays.
                if (!TextUtils.isEmpty(counts.goodCount)) {
                    goodCountView.setText("好评" + counts.goodCount + "条");
                }
                if (!TextUtils.isEmpty(counts.mediumCount)) {
                    mediumCountView.setText("中评" + counts.mediumCount + "条");
                }
                if (!TextUtils.isEmpty(counts.badCount)) {
                    badCountView.setText("差评" + counts.badCount + "条");
                }
            }

            break;
        }
    }

    private void bindTech() {
        // The layout, shared with the other comment screen, hides the profile until one is bound.
        findViewById(R.id.layout_tech_info).setVisibility(View.VISIBLE);
        ImageView photo = (ImageView) findViewById(R.id.iv_userphoto);

        // With no URL the image view keeps the layout's image.
        if (!TextUtils.isEmpty(techDetail.headPortraitUrl)) {
            ImageLoadHelper.displayWithPlaceholder(
                    techDetail.headPortraitUrl, photo, R.drawable.default_user_photo);
        }

        ((TextView) findViewById(R.id.tv_price))
                .setText(getResources().getString(
                        R.string.app_money_rmb_preunit)
                        + NumberFormatUtils
                                .toYuanFromCents(techDetail.avgMoney));
        ((TextView) findViewById(R.id.tv_quality)).setText(techDetail.serviceQuality);
        ((TextView) findViewById(R.id.tv_attitude)).setText(techDetail.serviceAttitude);
        ((TextView) findViewById(R.id.tv_ontime)).setText(techDetail.serviceOntime);
        ((TextView) findViewById(R.id.tv_comment)).setText(techDetail.commentNumber);
        ((TextView) findViewById(R.id.tv_address))
                .setText(techDetail.shopAddress);

        if (!TextUtils.isEmpty(techDetail.jobPosition)) {
            TextView mPositionView = (TextView) findViewById(R.id.tv_position);
            mPositionView.setVisibility(View.VISIBLE);
            mPositionView.setText(techDetail.jobPosition);
        }

        ((TextView) findViewById(R.id.tv_name)).setText(techDetail.aliasName);

        StartView starView = (StartView) findViewById(R.id.starview);
        starView.setLevel(techDetail.integral);

        // The pages are built for this provider's techId.
        AppointPagerAdapter simplePagerAdapter = new AppointPagerAdapter(
                getSupportFragmentManager(),
                techDetail.techId);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(simplePagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user switches.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(new PageChangeListener(
                this));

        // 获取评论个数的请求
        TechCommentRequest request = new TechCommentRequest(handler);
        // The counts come back through handler as message 112.
        request.loadCommentCount(techDetail.techId, "", "1");
        // The good-comment label starts as the selected tab.
        goodCountView.setSelected(true);

    }

    /**
     * Target is pager.getScrollX() / 3 with integer division, which fits the one-third-width
     * indicator when a page is one screen wide. For example, scrollX 1080 from offset 0 gives a
     * distance of 360, so the bar slides 360 pixels over 360 milliseconds, the duration being set
     * to the distance.
     */
    final void moveIndicator(int index) {
        int x = Math.abs(pager.getScrollX() / 3 - indicatorOffset);
        if (x == 0) {
            return;
        }

        // Cancels a slide still running so two animations do not act on the bar at once.
        if (null != indicatorAnimation) {
            indicatorAnimation.cancel();
        }

        indicatorAnimation = new TranslateAnimation(indicatorOffset,
                pager.getScrollX() / 3, 0, 0);
        // Keeps the bar at the end position after the animation instead of snapping back to its
        // layout place.
        indicatorAnimation.setFillAfter(true);
        indicatorAnimation.setDuration(x);
        indicatorOffset = pager.getScrollX() / 3;
        this.indicatorLayout.startAnimation(indicatorAnimation);
    }

}
