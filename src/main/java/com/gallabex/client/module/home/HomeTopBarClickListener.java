/*
 * Routes clicks on the home top bar by view id. The search area opens SearchHistoryActivity and
 * the location text opens ChooseCityActivity, both launched from the fragment's activity.
 */
package com.gallabex.client.module.home;

import android.view.View;

import app.util.ActivityLauncher;
import com.gallabex.client.R;
import com.gallabex.client.module.main.ui.ChooseCityActivity;
import com.gallabex.client.module.search.ui.SearchHistoryActivity;

class HomeTopBarClickListener implements View.OnClickListener{
    final HomeFloorFragment homeFragment;

    HomeTopBarClickListener(HomeFloorFragment homeFragment){
        this.homeFragment=homeFragment;
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and does nothing, so a new top-bar view needs its own
        // case here.
        switch (v.getId()){
            case R.id.layout_search:
                // 搜索
                ActivityLauncher.launch(homeFragment.activity, SearchHistoryActivity.class);
                break;
            case R.id.tv_loacate:
                // 更换城市
                ActivityLauncher.launch(homeFragment.activity, ChooseCityActivity.class);
                break;
        }
    }
}
