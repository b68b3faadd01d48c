/*
 * Binds HomeActivity's pager and tab bar fields to the views with those ids under source, and
 * throws if either is missing or has another type. unbind nulls both fields and the target
 * reference, so a second call throws IllegalStateException.
 */
package com.telrinia.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calnetra.widget.NotSlipViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NotSlipViewPager.class);
        target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottom'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
        target.tabBottom = null;
    }
}
