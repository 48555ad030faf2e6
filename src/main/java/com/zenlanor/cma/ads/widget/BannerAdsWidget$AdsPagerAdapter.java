package com.zenlanor.cma.ads.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the same few item views at every virtual position, moving a view to whichever position
 * asks for it.
 */
public class BannerAdsWidget$AdsPagerAdapter extends PagerAdapter
{
    final BannerAdsWidget widget;

    public BannerAdsWidget$AdsPagerAdapter(BannerAdsWidget paramBannerAdsWidget)
    {
      super();
      widget = paramBannerAdsWidget;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
    {
    }

    // With several items a large count lets the stack cycle around
    @Override
    public int getCount()
    {
      if ((widget.itemViews != null) && (widget.itemViews.size() != 0))
      {
        if (widget.mSlotCount == 1)
          return 1;
        // 300 pages over 5 views means each view backs 60 positions.
        return 300;
      }
      return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
      if ((widget.itemViews == null) || (widget.itemViews.isEmpty()))
        return null;
      View localView = (View)widget.itemViews.get(widget.getItemIndex(paramInt));
      // A view can back several positions, so it is detached first; adding a child that still has
      // a parent throws IllegalStateException.
      ViewGroup localViewGroup = (ViewGroup)localView.getParent();
      if (localViewGroup != null)
        localViewGroup.removeView(localView);
      paramViewGroup.addView(localView, 0);
      return localView;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject)
    {
      return paramView == paramObject;
    }
}
