/*
 * Builds the orders screen: a tab row, a sliding indicator line and a three-page pager of
 * OrderListFragment instances for order types "1", "2" and "3". onCreateView sets up the login
 * panel and then the pager, and starts login if the user is signed out. onResume and refreshAll
 * switch between the list layout and the login prompt. Tab taps move the pager through
 * TabClickListener. Pager callbacks animate the indicator and highlight the selected tab.
 * refreshAll resets and reloads every child list.
 */
package com.gallabex.client.module.order.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.client.BaseApplication;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单 Fragment
 */
public class OrdersFragment extends BaseFragment {

    private static final int TAB_COUNT = 3;
    ScrollControlViewPager viewPager;
    private TextView waitPayTab;
    private TextView finishTab;
    private TextView waitReviewTab;
    private int currentTab = 0;
    /**
     * The indicator's current x offset in pixels; each animation starts here and then stores its
     * end point back into this field.
     */
    private int indicatorOffset;
    private LinearLayout indicatorLine;
    private TranslateAnimation indicatorAnimation;
    private RelativeLayout loginLayout;
    private ErrorLayout errorLayout;
    private OrderListFragment waitPayFragment;
    private OrderListFragment finishFragment;
    private OrderListFragment waitReviewFragment;
    /**
     * Holds the child lists in tab order, so page index 0, 1 and 2 match the three tabs.
     */
    private List pageFragments = new ArrayList();

    private View.OnClickListener loginClickListener = new LoginClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The login panel must be set up first because initPager reads indicatorLine, which
        // initLoginPanel assigns.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_orders, null);
        initLoginPanel(view);
        initPager(view);
        if (!activity.isLoggedIn()) {
            activity.startLoginActivity(handler);
        }
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        waitPayTab = (TextView) view.findViewById(R.id.tv_wait_pay);
        finishTab = (TextView) view.findViewById(R.id.tv_finish);
        waitReviewTab = (TextView) view.findViewById(R.id.tv_un_price);
    }

    @Override
    public void initListener(View view) {
        super.initListener(view);
    }

    @Override
    public void initData(View view) {
        super.initData(view);
        // tabClickListener is a field initializer, and those run when the fragment is constructed,
        // so it is already set here even though it is declared further down.
        waitPayTab.setOnClickListener(tabClickListener);
        finishTab.setOnClickListener(tabClickListener);
        waitReviewTab.setOnClickListener(tabClickListener);
    }

    private void initLoginPanel(View view) {
        loginLayout = (RelativeLayout) view.findViewById(R.id.layout_logon);
        indicatorLine = (LinearLayout) view.findViewById(R.id.layout_line);
        errorLayout = (ErrorLayout) view.findViewById(R.id.layout_error);
        // This config makes the error layout act as a login prompt, whose action runs
        // LoginClickListener.
        ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
        config.emptyIcon = R.drawable.gallabex_icon_no_order;
        config.emptyAction = loginClickListener;
        config.emptyActionText = activity.getResources().getString(R.string.tip_login_now);
        config.emptyText = activity.getResources().getString(R.string.tip_to_login);
        errorLayout.setConfig(config);
    }

    /**
     * 初始化Pager
     */
    private void initPager(View view) {
        viewPager = (ScrollControlViewPager) view.findViewById(R.id.manager_viewpage);
        ViewGroup.LayoutParams cursor_Params = indicatorLine.getLayoutParams();
        // Makes the indicator one tab wide, for example 1080 / 3 = 360 pixels on a 1080-pixel
        // screen.
        cursor_Params.width = BaseApplication.getInstance().screenWidth / TAB_COUNT;
        waitPayFragment = OrderListFragment.newInstance(activity, "1");
        finishFragment = OrderListFragment.newInstance(activity, "2");
        waitReviewFragment = OrderListFragment.newInstance(activity, "3");
        pageFragments.add(waitPayFragment);
        pageFragments.add(finishFragment);
        pageFragments.add(waitReviewFragment);
        // Child fragments go through the child fragment manager so that they belong to this
        // fragment rather than to the activity.
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), pageFragments));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void refreshData() {
        // Each child's page is reset before reloading so that the first page is fetched again. The
        // null checks skip children whose loader has not been built yet, and reloadOrders itself
        // does nothing while a loader is missing.
        refreshAll();
    }

    /**
     * 刷新列表
     */
    public void refreshAll() {
        if (waitPayFragment != null) {
            if (waitPayFragment.controller != null) waitPayFragment.controller.resetPage();
            waitPayFragment.reloadOrders();
        }
        if (finishFragment != null) {
            if (finishFragment.controller != null) finishFragment.controller.resetPage();
            finishFragment.reloadOrders();
        }
        if (waitReviewFragment != null) {
            if (waitReviewFragment.controller != null) waitReviewFragment.controller.resetPage();
            waitReviewFragment.reloadOrders();
        }
        updateLoginState();
    }

    /**
     * When signed in, the list layout shows and the login prompt hides. When signed out, the list
     * layout hides and the error layout shows status 1 with the login config from initLoginPanel.
     */
    private void updateLoginState() {
        if (activity.isLoggedIn()) {
            loginLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            errorLayout.showStatus(1);
        }
    }

    /**
     * Moves the indicator to one third of the pager's scroll offset. For example, with a scroll of
     * 1080 pixels and an indicator resting at 0, the target is 360, so the distance is 360 and the
     * animation runs from 0 to 360 over 360 ms. A distance of 0 skips the animation, so scroll
     * callbacks without movement do not restart it.
     */
    private void moveIndicator(int position) {
        int distance = Math.abs(viewPager.getScrollX() / TAB_COUNT
                - indicatorOffset);
        if (distance != 0) {
            // Cancels any animation still running so that the new one starts from the stored
            // offset instead of stacking with it.
            if (indicatorAnimation != null) {
                indicatorAnimation.cancel();
            }
            indicatorAnimation = new TranslateAnimation(
                    indicatorOffset,
                    viewPager.getScrollX() / TAB_COUNT, 0, 0);
            // Keeps the indicator drawn at the end position after the animation finishes.
            indicatorAnimation.setFillAfter(true);
            indicatorAnimation.setDuration(distance);
            indicatorOffset = viewPager.getScrollX() / TAB_COUNT;
            indicatorLine.startAnimation(indicatorAnimation);
        }
    }

    /**
     * Moves the pager, with smooth scrolling, to the page index fixed when the listener was
     * created.
     */
    public class TabIndexClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabIndexClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex, true);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        int savedTab = currentTab;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            moveIndicator(position);
        }

        /**
         * Marks exactly one of the three tabs as selected for positions 0 to 2; any other position
         * changes nothing.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(position, true);
                    waitPayTab.setSelected(true);
                    finishTab.setSelected(false);
                    waitReviewTab.setSelected(false);
                    break;
                case 1:
                    viewPager.setCurrentItem(position, true);
                    waitPayTab.setSelected(false);
                    finishTab.setSelected(true);
                    waitReviewTab.setSelected(false);
                    break;
                case 2:
                    viewPager.setCurrentItem(position, true);
                    waitPayTab.setSelected(false);
                    finishTab.setSelected(false);
                    waitReviewTab.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Serves the child fragments from a fixed list. It reports 0 pages for a null list, and
     * getItem returns null when the list is null or empty, or otherwise the element at i.
     */
    static class FragmentListPagerAdapter extends FragmentPagerAdapter {
        private final List pages;

        public FragmentListPagerAdapter(FragmentManager fragmentManager, List fragments) {
            super(fragmentManager);
            pages = fragments;
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return pages != null && pages.size() != 0 ? (Fragment) pages.get(i) : null;
        }
    }

    View.OnClickListener tabClickListener = new TabClickListener(this);

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
