package com.talvero.meco.data;

/**
 * How a screen shows that it is loading: a dialog over it, or a view inside its content.
 */
public enum LoadingType {
    TypeDialog, TypeInside
}
