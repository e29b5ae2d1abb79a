/*
 * Fills SKuDialog's view fields from a source view. Each field is found by id through the
 * ButterKnife Finder, which fails when the view is required but missing, and is then cast to the
 * field's type. reset sets the same fields back to null so the dialog no longer keeps those views.
 */
package com.talvero.meco.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class SKuDialog$$ViewInjector<T extends SKuDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the target field for error messages when lookup or casting fails.
        // Some ids differ from their field names: image goes to productImage, moneyDis to
        // productMoney and numbar to counter.
        view = finder.findRequiredView(source, R.id.image, "field 'productImage'");
        target.productImage = finder.castView(view, R.id.image, "field 'productImage'");
        view = finder.findRequiredView(source, R.id.pleaseSlect, "field 'pleaseSlect'");
        target.pleaseSlect = finder.castView(view, R.id.pleaseSlect, "field 'pleaseSlect'");
        view = finder.findRequiredView(source, R.id.moneyDis, "field 'productMoney'");
        target.productMoney = finder.castView(view, R.id.moneyDis, "field 'productMoney'");
        view = finder.findRequiredView(source, R.id.skuDisplayList, "field 'skuDisplayList'");
        target.skuDisplayList = finder.castView(view, R.id.skuDisplayList, "field 'skuDisplayList'");
        view = finder.findRequiredView(source, R.id.stockDay, "field 'stockDay'");
        target.stockDay = finder.castView(view, R.id.stockDay, "field 'stockDay'");
        view = finder.findRequiredView(source, R.id.btnAddToShoppingCart, "field 'btnAddToShoppingCart'");
        target.btnAddToShoppingCart = finder.castView(view, R.id.btnAddToShoppingCart, "field 'btnAddToShoppingCart'");
        view = finder.findRequiredView(source, R.id.btnPurchaseI, "field 'btnPurchaseI'");
        target.btnPurchaseI = finder.castView(view, R.id.btnPurchaseI, "field 'btnPurchaseI'");
        view = finder.findRequiredView(source, R.id.numbar, "field 'counter'");
        target.counter = finder.castView(view, R.id.numbar, "field 'counter'");
    }

    @Override
    public void reset(T target) {
        target.productImage = null;
        target.pleaseSlect = null;
        target.productMoney = null;
        target.skuDisplayList = null;
        target.stockDay = null;
        target.btnAddToShoppingCart = null;
        target.btnPurchaseI = null;
        target.counter = null;
    }
}
