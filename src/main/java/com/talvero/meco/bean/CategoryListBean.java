package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One entry of the search result's "categoryList".
 */
public class CategoryListBean implements Serializable {

}
