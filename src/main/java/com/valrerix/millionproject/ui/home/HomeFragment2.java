/*
 * Builds the home tab pager from a menu list: initView looks up the tab strip and pager, initData
 * requests the menus, and each menu item becomes a tab title plus a HomeFragmentItem created from
 * its type and typename.
 */
package com.valrerix.millionproject.ui.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.MyPagerAdapter;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.home.HomeMenus;
import com.valrerix.millionproject.http.Url;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Home page whose tabs come from the server; nothing is shown until the menu request succeeds, and
 * a failed request only shows its error in a toast.
 */
public class HomeFragment2 extends BaseFragment {
    SlidingTabLayout tablayout;
    ViewPager mViewPager;
    /**
     * titles and mFragments grow in step, one entry per menu item, and are handed together to the
     * shared MyPagerAdapter.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initView() {
        tablayout=findViewById(R.id.tablayout);
        mViewPager=findViewById(R.id.viewpager);
    }



    @Override
    protected void initData() {
        getIndexMenus();
    }

    /**
     * 获取导航栏目
     */
    public void getIndexMenus() {
        RxHttp.postForm(Url.getIndexMenus)
                .asClass(HomeMenus.class)
                .to(RxLife.toMain(this))
                .subscribe(homeMenus -> {
                    List<HomeMenus.DataBean.MenusBean> menus = homeMenus.getData().getMenus();
                    // The lists are appended to and never cleared here, so each successful
                    // response adds its menus after any already present.
                    for (int i = 0; i < menus.size(); i++) {
                        titles.add(menus.get(i).getTypename());
                        mFragments.add(HomeFragmentItem.getInstance(menus.get(i).getType(), menus.get(i).getTypename()));
                    }
                    // The child fragment manager is used because the pages live inside this
                    // fragment.
                    MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, titles);
                    mViewPager.setAdapter(adapter);
                    // Keeps up to five pages on each side of the current one alive, so with six
                    // menus all six pages are created while the first is shown.
                    mViewPager.setOffscreenPageLimit(5);
                    // Tabs are attached only after the adapter holds the menus, so the strip shows
                    // one tab per menu item.
                    tablayout.setViewPager(mViewPager);


                }, throwable -> showToast(throwable.getMessage()));
    }
}
