package com.galbevo.pos.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class ModifyMerchantFragmentAdapter extends FragmentStateAdapter
{

    public List<Fragment> fragments;

    @Override
    public Fragment createFragment( int position )
    {
        // Returns the same instance on every call, so a position must not be recreated after its
        // fragment has been destroyed.
        return fragments.get( position );
    }

    @Override
    public int getItemCount()
    {
        return fragments.size();
    }

    /**
     * fragments stays null until it is assigned, so the first getItemCount call before then throws.
     */
    public ModifyMerchantFragmentAdapter( Fragment fragment )
    {
        super( fragment );
    }
}
