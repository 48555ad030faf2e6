/*
 * Draws pager pages as a stack of cards. The current page is at the front, up to pageCount pages
 * sit behind it smaller, fainter and shifted, and the page moving off flips away about its far
 * edge. transformPage reads the page size along the orientation and computes spacing and alignment
 * offsets once, on its first call. It then sets pivot, scale, alpha, rotation and translation from
 * the position. Pages below -1 - pageCount or above 1 are hidden.
 */
package com.zenlanor.cma.ads.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class StackPageTransformer
  implements ViewPager.PageTransformer
{
  private Interpolator accelerateInterpolator;
  private float alphaStep;
  private ShrinkCalculator calculator;
  private Interpolator decelerateInterpolator;
  private float gapFactor;
  private int gravity;
  private boolean initialized = false;
  private float leftOffset;
  private float minScale;
  private Orientation orientation;
  private int pageCount;
  private float pageSpacing;
  private float rightOffset;
  private float scaleStep;

  public StackPageTransformer(int pageCount, Orientation orientation, int gravity)
  {
    this.pageCount = pageCount;
    // With pageCount 2 each step back loses 1/3 alpha, so position -1 has alpha about 0.67.
    this.alphaStep = (1.0F / (1 + this.pageCount));
    this.minScale = 0.9F;
    // With pageCount 2 the step is about 0.05, so positions 0, -1 and -2 scale to 0.9, 0.85 and
    // 0.8.
    this.scaleStep = (0.099999964F / this.pageCount);
    this.gapFactor = 1.0F;
    this.orientation = orientation;
    this.gravity = gravity;
    this.decelerateInterpolator = new DecelerateInterpolator(1.3F);
    this.accelerateInterpolator = new AccelerateInterpolator(0.6F);
    this.calculator = new ShrinkCalculator(this.minScale);
  }

  @Override
  public void transformPage(View paramView, float paramFloat)
  {
    int i = 0;
    switch (this.orientation)
    {
    case VERTICAL:
      i = paramView.getHeight();
      break;
    case HORIZONTAL:
      i = paramView.getWidth();
      break;
    default:
      break;
    }
    // Offsets depend on the page size, so they are computed on the first call
    if (!this.initialized)
    {
      // The page size is read only here, so a later size change does not update the spacing or
      // offsets.
      this.initialized = true;
      // The spacing splits the height the front page loses to minScale: height 300 with pageCount
      // 2 gives (300 - 270) / 3 = 10.
      this.pageSpacing = ((i - i * this.minScale) / (1 + this.pageCount) * this.gapFactor);
      // With gapFactor 1 this slack is 0, so both offsets are 0 whatever the alignment.
      float f = 0.5F * i * (1.0F - this.gapFactor) * (1.0F - this.minScale);
      // gravity - 1 indexes the table, so gravity must be at least 1. Cases 1, 2 and 3 put the
      // slack all on the right, split it evenly, or put it all on the left.
      switch (StackSwitchMap.ALIGNMENT_CASES[this.gravity - 1])
      {
      case 1:
        this.leftOffset = 0.0F;
        this.rightOffset = (2.0F * f);
        break;
      case 2:
        this.leftOffset = f;
        this.rightOffset = f;
        break;
      case 3:
        this.leftOffset = (2.0F * f);
        this.rightOffset = 0.0F;
        break;
      default:
        break;
      }
    }
    // Rotation and pivots are reset on every call, since pages are reused and the leaving-page
    // branch changes them.
    switch (this.orientation)
    {
    case VERTICAL:
      paramView.setRotationX(0.0F);
      paramView.setPivotY(i / 2.0F);
      paramView.setPivotX(paramView.getWidth() / 2.0F);
      break;
    case HORIZONTAL:
      paramView.setRotationY(0.0F);
      paramView.setPivotX(i / 2.0F);
      paramView.setPivotY(paramView.getHeight() / 2.0F);
      break;
    default:
      break;
    }
    if (paramFloat < -1 - this.pageCount)
    {
      paramView.setAlpha(0.0F);
    }
    else if (paramFloat <= 0.0F)
    {
      float f1 = this.minScale + this.scaleStep * paramFloat;
      // f3 cancels the pager's own shift of the page, so the pages behind stay stacked in place.
      float f3 = -paramFloat * i;
      // Height 300, pageCount 2, position -1: scale 0.85, f4 = 150 * -0.15 + 10 = -12.5,
      // translation 287.5. At position 0 the translation is 5.
      float f4 = i * 0.5F * (f1 - 1.0F) + (this.leftOffset + (this.pageCount + paramFloat) * this.pageSpacing);
      paramView.setScaleX(f1);
      paramView.setScaleY(f1);
      paramView.setAlpha(this.alphaStep * paramFloat + 1.0F);
      switch (this.orientation)
      {
      case VERTICAL:
        paramView.setTranslationY(f4 + f3);
        break;
      case HORIZONTAL:
        paramView.setTranslationX(f4 + f3);
        break;
      default:
        break;
      }
    }
    else if (paramFloat <= 1.0F)
    {
      // f2 again cancels the pager's shift. Alpha falls linearly to 0 at position 1, and rotation
      // grows toward -90 degrees along an accelerate curve, clamped at -90.
      float f2 = paramFloat * i;
      float f8 = this.minScale - this.calculator.calculate(this.decelerateInterpolator.getInterpolation(paramFloat));
      if (f8 < 0.0F)
        f8 = 0.0F;
      float f9 = 1.0F - paramFloat;
      float f10 = this.pageSpacing * f9;
      float f11 = -90.0F * this.accelerateInterpolator.getInterpolation(paramFloat);
      if (f11 < -90.0F)
        f11 = -90.0F;
      float f12 = 1.0F - paramFloat;
      if (f12 < 0.0F)
        f12 = 0.0F;
      paramView.setAlpha(f12);
      switch (this.orientation)
      {
      case VERTICAL:
        // The pivot moves to the far edge so the page folds about that edge.
        paramView.setPivotY(i);
        paramView.setRotationX(f11);
        // Width stays at minScale while only the height shrinks by the calculator's amount, never
        // below 0.
        paramView.setScaleX(this.minScale);
        paramView.setScaleY(f8);
        paramView.setTranslationY(-f2 - this.rightOffset - f10);
        break;
      case HORIZONTAL:
        paramView.setPivotX(i);
        paramView.setRotationY(-f11);
        paramView.setScaleY(this.minScale);
        paramView.setScaleX(f8);
        paramView.setTranslationX(-f2 - this.rightOffset - f10);
        break;
      default:
        break;
      }
    }
    else if (paramFloat > 1.0F)
    {
      // Pages beyond position 1 are fully hidden.
      paramView.setAlpha(0.0F);
    }
  }
}
