/*
 * Supplies the item count, the text at each position and a click callback for each position.
 */
package com.talvero.meco.view;

public interface scrollVertialAdapter {

    String getTextString(int position);//获取该位置的文字

    void onItemClick(int position);//坐标点击监听

    int getCount();//坐标的个数
}
