/*
 * Pager that configureStack turns into a card stack. It sets the orientation, installs a
 * StackPageTransformer for the given page count and alignment, and keeps pageCount + 1 pages off
 * screen.
 */
package com.zenlanor.cma.ads.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

public class FlippableStackView extends OrientedViewPager
{
  public FlippableStackView(Context paramContext)
  {
    super(paramContext);
  }

  public FlippableStackView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public final void configureStack(int pageCount, Orientation orientation, int gravity)
  {
    setOrientation(orientation.getValue());
    setPageTransformer(new StackPageTransformer(pageCount, orientation, gravity));
    // With pageCount 2, three off-screen pages stay built, so the cards behind the front one can
    // be drawn.
    setOffscreenPageLimit(pageCount + 1);
  }

  @Override
  public void setAdapter(PagerAdapter paramPagerAdapter)
  {
    super.setAdapter(paramPagerAdapter);
  }
}
