/*
 * Holds the home screen's CellLayout pages on a PagedView: arrange fills the free cells with icons
 * in order, grows and trims pages, and starts each page's glide only after all icons are placed,
 * so old positions are recorded before layout.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The home screen: pages of CellLayouts holding the apps' icons.
 */
public class Workspace extends PagedView {
  WorkspaceState state = WorkspaceState.NORMAL;
  /** Set on every page: a long press on a page's free space. */
  View.OnLongClickListener pageLongClickListener;
  final CustomWidgets widgets = new CustomWidgets(this);

  public Workspace(Context context) {
    super(context);
  }

  public CellLayout addPage() {
    CellLayout page = new CellLayout(getContext());
    page.setOnLongClickListener(pageLongClickListener);
    addView(page);
    return page;
  }

  @Override
  public void snapToPage(int page) {
    // widgets.onShow gets the requested index before PagedView clamps it; snapping to the current
    // page doesn't call it.
    if (page != getCurrentScreen())
      widgets.onShow(page);
    super.snapToPage(page);
  }

  public CellLayout getPage(int index) {
    return (CellLayout) getChildAt(index);
  }

  public int pageOf(View view) {
    // An icon sits in a page's container, which sits in the page, so the grandparent is the page;
    // a view not on a page gives -1.
    return indexOfChild((View) view.getParent().getParent());
  }

  /**
   * Places the icons in order on the free cells, page after page, adding pages as needed and
   * dropping empty pages at the end; with animate, icons that stay on their page glide.
   */
  void arrange(List<? extends View> icons, boolean animate) {
    int page = 0;
    int cell = 0;
    int cells = CellLayout.COLUMNS * CellLayout.ROWS;
    for (View icon : icons) {
      while (true) {
        if (page == getChildCount())
          addPage();
        if (cell == cells) {
          page++;
          cell = 0;
        } else if (getPage(page).isFixedCell(cell % CellLayout.COLUMNS, cell / CellLayout.COLUMNS)) {
          cell++;
        } else {
          break;
        }
      }
      // Cells count row by row: with 4 columns, cell 5 is column 1, row 1.
      getPage(page).placeIcon(icon, cell % CellLayout.COLUMNS, cell / CellLayout.COLUMNS, animate);
      cell++;
    }
    if (getChildCount() == 0)
      addPage();
    // page is now the page of the last icon, or 0 with none, so only empty pages after it are
    // removed.
    for (int i = getChildCount() - 1; i > page && getPage(i).getContainer().getPageChildCount() == 0; i--)
      removeViewAt(i);
    if (animate) {
      for (int i = 0; i < getChildCount(); i++)
        getPage(i).getContainer().startReflow();
    }
  }
}
