/*
 * Computes a Matrix for one page of a paged view under a transition effect, driven by that page's
 * scroll progress. One Camera and one Matrix are reused for every call, so each result is
 * overwritten by the next call and must be applied first. Each call also resets, then may set,
 * alpha on the page's CellLayout as a side effect. Effects 2 to 8 each choose a pivot and build a
 * scale, a Y rotation or a flat rotation. They then cancel the page's own scroll offset when the
 * paged view keeps pages fixed.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zenlanor.cma.clauncher.util.DeviceSupport;

import java.util.Random;

/**
 * Computes the transformation of a page for the page transition effects.
 */
public final class PageTransformer {
  /**
   * Index read by getDefaultElement; it is always 1.
   */
  public static final int DEFAULT_INDEX;
  /**
   * Upper bound for randomPageOffset; a value of 1 or less makes it return 1.
   */
  public int randomRange;
  private PagedView pagedView;
  private CellLayout currentLayout;

  private int pageLeft;
  private int pageIndex;

  private float scrollProgress;
  private float rotation;

  private float pivotX;
  private float pivotY;
  private float layoutAlpha;

  /**
   * Camera z distance in pixels, read once from the camera_distance dimension and applied only on
   * devices that support setting the camera location.
   */
  float cameraDepth;
  private float scaleY;
  private float scaleX;

  private Point point;

  private final Matrix matrix;
  private Random random;
  private final Camera camera;
  /**
   * When true, glass-alpha changes also invalidate the layout.
   */
  boolean useHardwareLayer;
  DecelerateInterpolator decelerateInterpolator;
  AccelerateInterpolator accelerateInterpolator;

  static {
    DEFAULT_INDEX = 1;
  }

  private PageTransformer(PagedView pagedView) {
    camera = new Camera();
    point = new Point();
    matrix = new Matrix();
    scaleX = 1.0f;
    scaleY = 1.0f;
    random = new Random();
    decelerateInterpolator = new DecelerateInterpolator();
    accelerateInterpolator = new AccelerateInterpolator();
    this.pagedView = pagedView;
    cameraDepth = pagedView.getResources().getDimensionPixelSize(R.dimen.camera_distance);
    useHardwareLayer = DeviceSupport.isHardwareAccelerated();
  }

  public static PageTransformer create(PagedView pagedView) {
    return new PageTransformer(pagedView);
  }

  // Accessors.
  public final int getPageIndex() {
    return pageIndex;
  }

  public final void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public final int randomPageOffset() {
    // Returns a value from 1 to randomRange-1 inclusive: randomRange 5 gives nextInt(4), which is
    // 0 to 3, plus 1, so 1 to 4.
    return randomRange > 1 ? 1 + random.nextInt(randomRange - 1) : 1;
  }

  /**
   * Returns the matrix for the page at pageIndex under the given effect, or null when the page
   * is scrolled more than one page away or the effect leaves it undrawn.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  public final Matrix getTransformMatrix(int transitionEffect, int pageIndex) {
    Camera camera = this.camera;
    Matrix localMatrix = this.matrix;
    // Reset first because the same matrix object serves every page and every call.
    localMatrix.reset();
    // Assumes every child of the paged view is a CellLayout; any other child type fails this cast.
    currentLayout = (CellLayout) pagedView.getChildAt(pageIndex);
    scrollProgress = pagedView.getScrollProgress(pageIndex);

    // Progress beyond plus or minus 1 means the page is more than a page away, so null is returned
    // before any alpha is touched.
    if (scrollProgress > 1.0 || scrollProgress < -1.0) {
      return null;
    }

    int currentScreenIndex = pagedView.getCurrentScreen();
    // Clears glass and content alpha left by an earlier effect before this effect applies its own.
    resetLayoutAlpha(currentLayout);

    switch (transitionEffect) {
      case 2: {
        // Shrink and fade the page on the left.
        scaleX = 1.0f - Math.abs(Math.min(scrollProgress, 0.0f));
        scaleY = scaleX;
        // Only a page on the negative side shrinks and fades: progress -0.25 gives scale 0.75 and
        // alpha 0.75, while progress 0.3 keeps both at 1.
        layoutAlpha = scrollProgress < 0.0f ? 1.0f - Math.abs(scrollProgress) : 1.0f;
        setLayoutAlpha(currentLayout, layoutAlpha);
        // Pivot x is the page offset minus half the scroll distance plus half the edge offset.
        // Pivot y is half the measured height.
        pivotX = pagedView.getPageOffset(pageIndex) - pagedView.getScrollDistance() / 2.0f + pagedView.edgeOffset / 2;
        pivotY = pagedView.getMeasuredHeight() / 2;
        camera.save();
        // No camera transform is applied between save and restore, so this yields an identity
        // matrix and the effect reduces to the scale.
        camera.getMatrix(localMatrix);
        camera.restore();
        localMatrix.preScale(Math.abs(scaleX), Math.abs(scaleY));
        // Pre-translating by minus the pivot and post-translating by plus the pivot makes the
        // scale act around the pivot, not around the origin.
        localMatrix.preTranslate(-pivotX, -pivotY);
        localMatrix.postTranslate(pivotX, pivotY);
        if (pagedView.keepsPagesFixed()) {
          // Cancels the page's own movement: progress 0.5 on a 1080-pixel-wide view shifts it by
          // -540 pixels.
          localMatrix.postTranslate(-scrollProgress * pagedView.getWidth(), 0.0f);
        }
        break;
      }

      case 3: {
        // Shrink every page but the current one.
        scaleX = 1.0f;
        // The current screen keeps full size; other pages scale to 1 - |progress|, so progress 0.4
        // gives 0.6.
        if (pageIndex != currentScreenIndex) {
          scaleX = 1.0f - Math.abs(scrollProgress);
        }
        scaleY = scaleX;

        pageLeft = pagedView.getPageOffset(pageIndex);
        // Pivot is at page offset plus scroll distance for positive progress, and at page offset
        // plus edge offset otherwise.
        pivotX = (scrollProgress > 0.0f)
            ? pageLeft + pagedView.getScrollDistance()
            : pageLeft + pagedView.edgeOffset;

        pivotY = pagedView.getHeight() / 2;
        camera.save();
        camera.getMatrix(localMatrix);
        camera.restore();

        localMatrix.preScale(Math.abs(scaleX), Math.abs(scaleY));

        localMatrix.preTranslate(-pivotX, -pivotY);
        localMatrix.postTranslate(pivotX, pivotY);

        if (pagedView.keepsPagesFixed()) {
          localMatrix.postTranslate(-scrollProgress * pagedView.getWidth(), 0.0f);
        }
        break;
      }

      case 4: {
        // Rotate the page around its outer edge.
        rotation = scrollProgress * 90.0f;
        float scrollDistance = pagedView.getScrollDistance();
        pageLeft = pagedView.getPageOffset(pageIndex);
        pivotX = scrollProgress > 0.0f
            ? scrollDistance + pageLeft
            : pageLeft + pagedView.edgeOffset;
        pivotY = pagedView.getHeight() / 2;
        applyGlassAlpha(currentLayout, scrollProgress);

        camera.save();
        // Where setting the location is unsupported, the camera keeps its default distance.
        if (DeviceSupport.supportsCameraLocation()) {
          camera.setLocation(0.0f, 0.0f, cameraDepth);
        }
        camera.rotateY(-rotation);
        camera.getMatrix(localMatrix);
        camera.restore();

        localMatrix.preTranslate(-pivotX, -pivotY);
        localMatrix.postTranslate(pivotX, pivotY);

        if (pagedView.keepsPagesFixed()) {
          localMatrix.postTranslate(-scrollProgress * pagedView.getWidth(), 0.0f);
        }
        break;
      }

      case 5: {
        // Rotation is twice the progress in half-turns, so any page with |progress| above 0.5
        // passes 90 degrees and is not drawn.
        rotation = 180f * scrollProgress;

        // Pages turned past the side are not drawn.
        if (rotation > 90.0f || rotation < -90.0f) {
          return null;
        }

        pageLeft = pagedView.getPageOffset(pageIndex);
        pivotX = (scrollProgress > 0.0f)
            ? pageLeft + pagedView.getScrollDistance()
            : pageLeft + pagedView.edgeOffset;

        pivotY = pagedView.getHeight() / 2;
        camera.save();
        camera.rotateY(-rotation);
        camera.getMatrix(localMatrix);
        camera.restore();

        localMatrix.preTranslate(-pivotX, -pivotY);
        localMatrix.postTranslate(pivotX, pivotY);
        if (pagedView.keepsPagesFixed())
          localMatrix.postTranslate(-scrollProgress * pagedView.getWidth(), 0.0f);
        break;
      }

      case 6: {
        // Rotation is -40 degrees per page of progress. The pivot is the page offset for positive
        // progress and the far side otherwise.
        rotation = scrollProgress * -40.0f;
        pageLeft = pagedView.getPageOffset(pageIndex);
        pivotX = scrollProgress > 0.0f
            ? pageLeft
            : pageLeft + pagedView.getScrollDistance();
        pivotY = pagedView.getHeight() / 2;
        applyGlassAlpha(currentLayout, scrollProgress);

        camera.save();
        if (DeviceSupport.supportsCameraLocation()) {
          camera.setLocation(0.0f, 0.0f, cameraDepth);
        }
        camera.rotateY(-rotation);
        camera.getMatrix(localMatrix);
        camera.restore();

        localMatrix.preTranslate(-pivotX, -pivotY);
        localMatrix.postTranslate(pivotX, pivotY);

        if (pagedView.keepsPagesFixed()) {
          localMatrix.postTranslate(-scrollProgress * pagedView.getWidth(), 0.0f);
        } else {
          // Without fixed pages, the page is pushed by a quarter of the width times the progress:
          // progress 0.5 on 1080 pixels adds 135 pixels.
          localMatrix.postTranslate(scrollProgress * pagedView.getWidth() / 4.0f, 0.0f);
        }
        break;
      }

      case 7: {
        rotation = scrollProgress * -45.0f;
        pageLeft = pagedView.getPageOffset(pageIndex);
        // Rotate around the bottom center of the page.
        pivotX = pageLeft + pagedView.getScrollDistance() / 2.0f;
        pivotY = pagedView.getHeight();

        // Uses a flat rotation in the screen plane instead of the camera: progress 1 tilts the
        // page -45 degrees about its bottom center.
        localMatrix.setRotate(rotation, pivotX, pivotY);

        if (pagedView.keepsPagesFixed())
          localMatrix.postTranslate(-scrollProgress * pagedView.getWidth(), 0.0f);
        else
          localMatrix.postTranslate(scrollProgress * pagedView.getWidth() / 4.0f, 0.0f);
        break;
      }

      case 8: {
        int currentScreen = pagedView.getCurrentScreen();
        float abs = Math.abs(scrollProgress);
        rotation = scrollProgress * 90.0f;
        float scrollDistance = pagedView.getScrollDistance();
        pivotX = pagedView.getPageOffset(pageIndex) + scrollDistance / 2.0f;
        pivotY = pagedView.getHeight() / 2;

        camera.save();
        if (DeviceSupport.supportsCameraLocation()) {
          camera.setLocation(0.0f, 0.0f, cameraDepth);
        }
        camera.rotateY(-rotation);
        camera.getMatrix(localMatrix);
        camera.restore();

        localMatrix.preTranslate(-pivotX, -pivotY);
        localMatrix.postTranslate(pivotX, pivotY);

        // Both branches evaluate to 1 - |progress|, since abs * 0 is zero, so progress 0.3 gives
        // alpha 0.7 for any page.
        float alpha = pageIndex == currentScreen ? 1.0f - abs : abs * 0.0f + (1.0f - abs);
        setLayoutAlpha(currentLayout, alpha);
        applyGlassAlpha(currentLayout, scrollProgress);
        int direction = scrollProgress > 0.0f ? 1 : -1;
        if (pageIndex == currentScreen) {
          localMatrix.postTranslate(scrollProgress * scrollDistance, 0.0f);
        } else {
          // Since scrollDistance - (1 - |p|) * scrollDistance equals |p| * scrollDistance, both
          // branches shift by p * scrollDistance. For example, progress -0.3 with distance 1000
          // shifts by -300.
          localMatrix.postTranslate(direction * (scrollDistance - (1.0f - Math.abs(scrollProgress)) * scrollDistance), 0.0f);
        }
        if (pagedView.keepsPagesFixed()) {
          localMatrix.postTranslate(-scrollProgress * pagedView.getWidth(), 0.0f);
        }
        break;
      }

      default:
        // Unknown effect codes return null, after the page's alpha has already been reset.
        return null;
    }
    return localMatrix;
  }

  /**
   * Requires a CellLayout and restores both its glass alpha and its content alpha to 1.
   */
  public final void resetLayoutAlpha(View View) {
    ((CellLayout)View).setGlassAlpha(1.0f);
    setLayoutAlpha((CellLayout)View, 1.0f);
  }

  private void setLayoutAlpha(CellLayout layout, float layoutAlpha) {
    // In the workspace's NORMAL state the background fades to 0.9 of the alpha and the layout is
    // redrawn. Otherwise only the children's alpha changes.
    if (pagedView instanceof Workspace && ((Workspace)pagedView).state == WorkspaceState.NORMAL) {
      layout.setBackgroundAlphaNoDraw(layoutAlpha * 0.9f);
      layout.setChildrenAlpha(layoutAlpha);
      layout.invalidate();
    } else {
      layout.setChildrenAlpha(layoutAlpha);
    }
  }

  private void applyGlassAlpha(CellLayout layout, float scrollProgress) {
    // Glass alpha changes only when the paged view is not a Workspace in NORMAL state. The raw
    // progress, which can be negative, is used as the alpha.
    if(!(pagedView instanceof Workspace) || ((Workspace)pagedView).state != WorkspaceState.NORMAL) {
      layout.setGlassAlpha((scrollProgress));
      if(useHardwareLayer) {
        layout.invalidate();
      }
    }
  }

  /**
   * Returns the element at index 1, or null for a null or too-short array: {"a"} gives null, while
   * {"a","b"} gives "b".
   */
  public static final String getDefaultElement(String[] ELEMENT) {
    if (ELEMENT != null){
      if(DEFAULT_INDEX < ELEMENT.length) {
        return ELEMENT[DEFAULT_INDEX];
      } else {
        return null;
      }
    }
    return null;
  }
}
