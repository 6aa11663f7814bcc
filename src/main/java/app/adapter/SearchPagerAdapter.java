/*
 * Builds one ServiceProductFragment page per ServiceProject in a Shop's serviceProjectList, for a
 * ViewPager with an indicator. Page titles come from each project's name. The page count is the
 * list's size.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.json.ServiceProject;
import app.json.Shop;

import com.gallabex.client.module.appointment.ui.ServiceProductFragment;
import com.normal.mobile.sdk.view.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

/**
 * 专门设计给ViewPager使用的
 * 因为多{@link ServiceProductFragment}的页
 *
 */
public class SearchPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    protected ArrayList items;
    private Shop searchParams;
    
    public SearchPagerAdapter(FragmentManager fm, Shop searchParams) {
        super(fm);
        
        this.searchParams = searchParams;
        
        // This holds a reference to the Shop's own list, not a copy. Changes to serviceProjectList
        // show up in getCount, and a null list fails there.
        items = this.searchParams.serviceProjectList;
    }

    @Override
    public Fragment getItem(int position) { //为每一个项构建Fragment
        // Each page gets a fresh Shop carrying only these four fields. Other fields of
        // searchParams are not passed to the fragment.
        Shop item=new Shop();
        item.techId = searchParams.techId;
        item.aliasName = searchParams.aliasName;
        item.shopAddress = searchParams.shopAddress;
        item.serviceType = searchParams.serviceType; 
        // The project at this position supplies both its product list and its id to the new
        // fragment.
        return ServiceProductFragment.newInstance(((ServiceProject)items.get(position)).serviceProductList, item, ((ServiceProject)items.get(position)).serviceProjectId);
    }

    @Override
    public CharSequence getPageTitle(int position) { //获取某一页的名称
        return ((ServiceProject)items.get(position)).serviceProjectName;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public int getIconResId(int position) {
        // Every page reports -1 instead of an icon resource id.
        return -1;
    }
}
