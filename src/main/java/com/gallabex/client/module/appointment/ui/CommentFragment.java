/*
 * Paged comment list for the target named by targetId and targetType. CommentListLoader posts
 * results to the handler, and handleMessage hands them to a ListLoader that drives the adapter
 * data, paging and error layout. initView must run before initListener, which builds the adapter
 * and controller from the found views and issues the first load. Pull-up repeats loadComments for
 * the page the controller reports.
 */
package com.gallabex.client.module.appointment.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.tech.CommentListLoader;
import app.techlist.TechCommentAdapter;
import app.util.DisplayUtil;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.gallabex.client.view.ErrorLayout;
import com.gallabex.client.view.ListLoader;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class CommentFragment extends BaseFragment {
    
    public PullToRefreshListView commentList;
    private ErrorLayout errorLayout;
    
    /**
     * 评论数据
     */
    private ArrayList comments;
    private TechCommentAdapter commentAdapter;
    private ListLoader commentController;
    
    public String targetId;
    public String targetType;
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";
    public static final String FLAG_NONE = "-1";
    
    /**
     * The targets are stored as plain fields on the instance rather than in fragment arguments.
     */
    public static CommentFragment newInstance(String targetId, String targetType) {
        CommentFragment fragment = new CommentFragment();
        fragment.targetId = targetId;
        fragment.targetType = targetType;
        return fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 161 carries a comment page for the controller; 164 only ends the loading state.
            case 161: // 获取评论列表
                commentController.setData(msg.obj);
                break;
            case 164:
                commentController.onLoadComplete();
                break;
        }
    }
    
    @Override
    public void showMessage(Message errorMsg) {
        super.showMessage(errorMsg);
        // Errors also end loading, so the pull-up indicator does not keep spinning.
        commentController.onLoadComplete();
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container.
        return LayoutInflater.from(activity).inflate(R.layout.layout_comment, null);
    }

    @Override
    public void initListener(View view) {
    	super.initListener(view);
        comments = new ArrayList();
        commentAdapter = new TechCommentAdapter(activity,comments);
        commentList.setPullRefreshEnabled(false);
        commentList.setPullLoadEnabled(true);
        ListView listView = commentList.getRefreshableView();
        listView.setAdapter(commentAdapter);
        listView.setDivider(getResources().getDrawable(R.drawable.transparent));
        listView.setDividerHeight(DisplayUtil.dp2px(activity, 10.0F));// 设置评论项目之间的距离
        ErrorLayout.ErrorConfig config = new ErrorLayout.ErrorConfig();
        config.emptyIcon = R.drawable.gallabex_icon_no_comment;
        config.emptyText = "暂无评论哦~";
        errorLayout.setConfig(config);// 设置加载页面的样式
        // Must be built before loadComments, which reads its page.
        commentController = new ListLoader(activity, commentList, commentAdapter, comments, errorLayout);
        loadComments();// 初始化评论列表
    }

    @Override
    public void initView(View view) {
    	super.initView(view);
        commentList = (PullToRefreshListView) view.findViewById(R.id.list);
        errorLayout = (ErrorLayout) view.findViewById(R.id.layout_error);
    }

    @Override
    public void initData(View view) {
    	super.initData(view);
        commentList.setOnRefreshListener(new CommentRefreshListener(this));
    }
    
    /**
     * 加载评论列表
     */
    final void loadComments() {
        // Arguments go in the order targetType, page, targetId.
        new CommentListLoader(handler).execute(targetType,commentController.getPage(),targetId);
    }
}
