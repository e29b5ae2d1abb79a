/*
 * Binds five views of a MainActivity through ButterKnife. inject looks up each id in the source,
 * requires the view to be present, casts it to RadioButton or TextView and stores it in the
 * matching target field. reset later sets those same fields back to null.
 */
package com.talvero.meco;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends com.talvero.meco.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the quoted
    // field name labels the error message.
    view = (View) finder.findRequiredView(source, R.id.tab_home, "field 'mTabHome'");
    target.mTabHome = (RadioButton) finder.castView(view, R.id.tab_home, "field 'mTabHome'");
    view = (View) finder.findRequiredView(source, R.id.tab_meco, "field 'mTabMeco'");
    target.mTabMeco = (RadioButton) finder.castView(view, R.id.tab_meco, "field 'mTabMeco'");
    view = (View) finder.findRequiredView(source, R.id.tab_shoppingcart, "field 'mTabShoppingcart'");
    target.mTabShoppingcart = (RadioButton) finder.castView(view, R.id.tab_shoppingcart, "field 'mTabShoppingcart'");
    view = (View) finder.findRequiredView(source, R.id.tab_me, "field 'mTabMe'");
    target.mTabMe = (RadioButton) finder.castView(view, R.id.tab_me, "field 'mTabMe'");
    view = (View) finder.findRequiredView(source, R.id.badgeNum, "field 'badgeNum'");
    target.badgeNum = (TextView) finder.castView(view, R.id.badgeNum, "field 'badgeNum'");
  }

  /**
   * Clears exactly the five fields inject set, so the target stops holding its views.
   */
  @Override public void reset(T target) {
    target.mTabHome = null;
    target.mTabMeco = null;
    target.mTabShoppingcart = null;
    target.mTabMe = null;
    target.badgeNum = null;
  }
}
