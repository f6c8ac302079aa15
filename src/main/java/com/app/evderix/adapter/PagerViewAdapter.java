/*
 * Supplies the two pages of a ViewPager: a files page first, then an info page whose fragment
 * depends on whether the viewer is the owner.
 */
package com.app.evderix.adapter;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.evderix.fragment.FragmentFiles;
import com.app.evderix.fragment.FragmentInfo;
import com.app.evderix.fragment.FragmentInfoMember;

@Keep
public final class PagerViewAdapter extends FragmentPagerAdapter {

    public final boolean isOwner;

    public PagerViewAdapter(FragmentManager manager, boolean isOwner) {
        super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.isOwner = isOwner;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("TAGGGER", "getItem: "+position);
        if(position == 0) return new FragmentFiles();
        // Any position other than 0 lands here, and with getCount at 2 that is only position 1.
        return isOwner ? new FragmentInfo() : new FragmentInfoMember();
    }
}
