/*
 * Lets a drag-enabled grid move an item and hide the dragged cell.
 */
package com.talvero.meco.adapter;

public interface DragGridBaseAdapter {
  public void reorderItems(int oldPosition, int newPosition);

  public void setHideItem(int hidePosition);
}
