/*
 * Home screen that pairs a three-title tab strip with a ViewPager of three JokeFragment pages,
 * each created with a different type argument. A tab tap moves the pager and sends an analytics
 * event, and a swipe moves the tab highlight back, so the two stay in step. The inflated root view
 * is kept after its view is destroyed and is returned again later, with ButterKnife binding it
 * anew each time, while the tabs and adapter are set up only on the first inflation. The post
 * button opens either the login screen or the add screen, depending on the app's logged-in flag.
 */
package com.telrinia.ui.fragment;

import com.calnetra.utils.UIHelper;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telrinia.adapter.MyFragmentPagerAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.entity.TabEntity;
import com.telrinia.ui.R;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    /**
     * Holds the binding from the latest ButterKnife.bind call; onDestroyView unbinds it, so
     * onCreateView must assign a fresh one every time it returns the view.
     */
    Unbinder unbinder;
    @BindView(R.id.tab_title)
    CommonTabLayout tabTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_post)
    ImageView ivPost;


    /**
     * Tab labels by position; label i sits over the i-th fragment added in setupTabs, so both
     * lists must keep the same length and order.
     */
    private String[] titles = {"推荐", "最新", "图文"};
    /**
     * Filled only in setupTabs, which runs once per root view; calling it again would append
     * duplicate tab entries.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Survives onDestroyView, so coming back to this fragment reuses the same views and pages
     * instead of inflating them again.
     */
    private View rootView;
    /**
     * Replaced in onCreateView with the attached context, which the analytics events in the tab
     * listener read.
     */
    private Context context = getContext();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is attached by now, so a usable context is available for the statistics events
        context = getContext();
        // Inflate the layout for this fragment
        if (rootView == null) {
            // attachToRoot is false because the container adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            // Runs only on the first inflation; the adapter and listeners stay on the kept views
            // after that.
            setupTabs();
        } else {
            // A view can have only one parent, so the kept root is detached from its old container
            // first; adding it again while it still has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }

            // onDestroyView unbound the kept view, so it is bound again
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the click listener; a second unbind on the same binding
        // would throw, which is why onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * Logged-in users go straight to the add screen; everyone else is sent to the login screen.
     */
    @OnClick({ R.id.iv_post })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_post:
                if (!AppContext.getLoggedIn()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    UIHelper.showAddJoke(getActivity());
                }
                break;
        }
    }

    public void setupTabs() {

        // Pages are added with type arguments "4", "3" and "2" in that order, so pager position 0,
        // under the first title, shows the type "4" list.
        ArrayList<Fragment> fragments = new ArrayList<>();
        JokeFragment newestJokeFragment = JokeFragment.newInstance("4");
        JokeFragment imageTextFragment = JokeFragment.newInstance("3");
        JokeFragment topFragment = JokeFragment.newInstance("2");
        fragments.add(newestJokeFragment);
        fragments.add(imageTextFragment);
        fragments.add(topFragment);

        for (String tab : titles) {
            tabEntities.add(new TabEntity(tab, 0, 0));
        }


        // The child fragment manager ties the pages to this fragment, so they are restored and
        // destroyed along with it rather than with the activity.
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);

        tabTitle.setTabData(tabEntities);

        tabTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Sets the tab and moves the pager; the pager's onPageSelected then sets the same
                // tab index again.
                tabTitle.setCurrentTab(position);
                viewPager.setCurrentItem(position);
                // Each position sends its own event id with a count of 1; for example, tapping the
                // second tab sends id 1001.
                switch (position){
                    case 0:
                        StatService.onEvent(context, "1004","推荐",1);
                        break;
                    case 1:
                        StatService.onEvent(context, "1001","最近",1);
                        break;
                    case 2:
                        StatService.onEvent(context, "1002","段子",1);
                        break;
                    case 3:
                        StatService.onEvent(context, "1003","图文",1);
                        break;
                    case 4:
                        StatService.onEvent(context, "1005","我的收藏",1);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page changes through a swipe rather than a
                // tap.
                tabTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
