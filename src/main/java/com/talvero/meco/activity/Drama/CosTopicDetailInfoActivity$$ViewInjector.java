/*
 * Binds each view field of CosTopicDetailInfoActivity to its layout view by resource id, and
 * clears those fields again. inject handles one field at a time: it looks up the required view in
 * the source through the Finder, then casts it to the field's type. The three fields declared as
 * plain View skip the cast and take the view as found. reset nulls the same twenty-eight fields,
 * so the activity stops holding its views after unbinding. Both methods must match the activity's
 * InjectView fields, or a field is either never bound or never cleared.
 */
package com.talvero.meco.activity.Drama;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class CosTopicDetailInfoActivity$$ViewInjector<T extends CosTopicDetailInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every id listed here must
   * exist in the activity's layout. The quoted text names the field in that failure's message. The
   * single view variable is reused for each lookup, and castView checks the found view against the
   * field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, so the first missing or mistyped view stops the fields after it
    // from being bound.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'pager'");
    target.pager = finder.castView(view, R.id.viewPager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.app_cfindicator, "field 'indicatior'");
    target.indicatior = finder.castView(view, R.id.app_cfindicator, "field 'indicatior'");
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    target.des = finder.castView(view, R.id.des, "field 'des'");
    view = finder.findRequiredView(source, R.id.productPrice, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.productPrice, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.prelabel, "field 'prelabel'");
    target.prelabel = finder.castView(view, R.id.prelabel, "field 'prelabel'");
    view = finder.findRequiredView(source, R.id.orginallPrice, "field 'orginallPrice'");
    target.orginallPrice = finder.castView(view, R.id.orginallPrice, "field 'orginallPrice'");
    view = finder.findRequiredView(source, R.id.btnshare, "field 'btnshare'");
    target.btnshare = finder.castView(view, R.id.btnshare, "field 'btnshare'");
    view = finder.findRequiredView(source, R.id.selectSku, "field 'selectSku'");
    target.selectSku = finder.castView(view, R.id.selectSku, "field 'selectSku'");
    view = finder.findRequiredView(source, R.id.productList, "field 'productList'");
    target.productList = finder.castView(view, R.id.productList, "field 'productList'");
    view = finder.findRequiredView(source, R.id.cosHoleScrollView, "field 'cosHoleScrollView'");
    target.cosHoleScrollView = finder.castView(view, R.id.cosHoleScrollView, "field 'cosHoleScrollView'");
    view = finder.findRequiredView(source, R.id.btnPurchaseI, "field 'btnPurchaseI'");
    target.btnPurchaseI = finder.castView(view, R.id.btnPurchaseI, "field 'btnPurchaseI'");
    view = finder.findRequiredView(source, R.id.btnAddToShoppingCart, "field 'btnAddToShoppingCart'");
    target.btnAddToShoppingCart = finder.castView(view, R.id.btnAddToShoppingCart, "field 'btnAddToShoppingCart'");
    view = finder.findRequiredView(source, R.id.btnFavoriteContainer, "field 'btnFavoriteContainer'");
    target.btnFavoriteContainer = finder.castView(view, R.id.btnFavoriteContainer, "field 'btnFavoriteContainer'");
    view = finder.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite'");
    target.btnFavorite = finder.castView(view, R.id.btnFavorite, "field 'btnFavorite'");
    view = finder.findRequiredView(source, R.id.btnShoppingConainer, "field 'btnShoppingConainer'");
    target.btnShoppingConainer = finder.castView(view, R.id.btnShoppingConainer, "field 'btnShoppingConainer'");
    view = finder.findRequiredView(source, R.id.badgeNum, "field 'badgeNum'");
    target.badgeNum = finder.castView(view, R.id.badgeNum, "field 'badgeNum'");
    view = finder.findRequiredView(source, R.id.goodsAdd, "field 'goodsAdd'");
    target.goodsAdd = finder.castView(view, R.id.goodsAdd, "field 'goodsAdd'");
    // The field is mviewProduct while the id is viewProduct; the message quotes the field name,
    // not the id.
    view = finder.findRequiredView(source, R.id.viewProduct, "field 'mviewProduct'");
    target.mviewProduct = finder.castView(view, R.id.viewProduct, "field 'mviewProduct'");
    view = finder.findRequiredView(source, R.id.productInfo, "field 'productInfo'");
    target.productInfo = finder.castView(view, R.id.productInfo, "field 'productInfo'");
    // preview is declared as View, so the found view is stored directly with no cast; isNomal and
    // konwMore below take the same path.
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = view;
    view = finder.findRequiredView(source, R.id.isNomal, "field 'isNomal'");
    target.isNomal = view;
    view = finder.findRequiredView(source, R.id.prePay, "field 'prePay'");
    target.prePay = finder.castView(view, R.id.prePay, "field 'prePay'");
    view = finder.findRequiredView(source, R.id.payAll, "field 'payAll'");
    target.payAll = finder.castView(view, R.id.payAll, "field 'payAll'");
    view = finder.findRequiredView(source, R.id.title, "field 'bartitle'");
    target.bartitle = finder.castView(view, R.id.title, "field 'bartitle'");
    view = finder.findRequiredView(source, R.id.countDown, "field 'barCounDown'");
    target.barCounDown = finder.castView(view, R.id.countDown, "field 'barCounDown'");
    view = finder.findRequiredView(source, R.id.btnpreCell, "field 'barpreCell'");
    target.barpreCell = finder.castView(view, R.id.btnpreCell, "field 'barpreCell'");
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.konwMore, "field 'konwMore'");
    target.konwMore = view;
  }

  /**
   * Clears every field set in inject, in the same order; it only assigns null and touches no view,
   * so calling it a second time changes nothing more.
   */
  @Override public void reset(T target) {
    target.pager = null;
    target.indicatior = null;
    target.des = null;
    target.productPrice = null;
    target.prelabel = null;
    target.orginallPrice = null;
    target.btnshare = null;
    target.selectSku = null;
    target.productList = null;
    target.cosHoleScrollView = null;
    target.btnPurchaseI = null;
    target.btnAddToShoppingCart = null;
    target.btnFavoriteContainer = null;
    target.btnFavorite = null;
    target.btnShoppingConainer = null;
    target.badgeNum = null;
    target.goodsAdd = null;
    target.mviewProduct = null;
    target.productInfo = null;
    target.preview = null;
    target.isNomal = null;
    target.prePay = null;
    target.payAll = null;
    target.bartitle = null;
    target.barCounDown = null;
    target.barpreCell = null;
    target.attention = null;
    target.konwMore = null;
  }
}
