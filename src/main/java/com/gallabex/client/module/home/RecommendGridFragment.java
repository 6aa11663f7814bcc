/*
 * Shows one grid of recommendation items inside the home page. newInstance copies the given list
 * and stores it in the fragment arguments. onCreateView reads the list back from there, and
 * initListener gives it to a RecommendGridAdapter on the grid that initView found.
 */
package com.gallabex.client.module.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gallery.RecommendGridAdapter;
import com.gallabex.client.BaseFragment;
import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class RecommendGridFragment extends BaseFragment {
    private MyGridView gridView;
    private List items;

    public static RecommendGridFragment newInstance(BaseFragmentActivity activity,List itemsList){
        RecommendGridFragment fragment=new RecommendGridFragment();
        fragment.activity=activity;
        // The list is copied with addAll, so later changes to the caller's itemsList do not reach
        // this grid.
        fragment.items=new ArrayList();
        fragment.items.addAll(itemsList);
        // The items go into the arguments, so a page re-created by the fragment manager has them too.
        Bundle args=new Bundle();
        args.putSerializable("items",(ArrayList)fragment.items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The field is reset from the arguments before initListener builds the adapter from it.
        items=(List)getArguments().getSerializable("items");
        // The layout is inflated with a null parent, so viewGroup supplies no layout params to its
        // root.
        return LayoutInflater.from(activity).inflate(R.layout.layout_tuijian_grid,null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        gridView=(MyGridView)view.findViewById(R.id.myGrid);
    }

    @Override
    public void initListener(View view) {
        super.initListener(view);
        // gridView must already be set by initView when this runs, or the adapter cannot be
        // attached.
        gridView.setAdapter(new RecommendGridAdapter(activity,items));
    }

    @Override
    public void initData(View view) {
        super.initData(view);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
