/*
 * Before any view exists, onAttach caches the context, the application, the host BaseActivity and
 * the screen size. onCreateView then builds the RootView that every later overlay is added to, so
 * showProgress and ErrorHappen with TypeInside need onCreateView to have run first. Every call to
 * showProgress or ErrorHappen first clears both the progress and error overlays, so at most one of
 * them is on the page at a time. Error text, the error view and the retry dialog come from
 * BaseActivity's static helpers, so pages and screens report failures the same way.
 */
package com.talvero.meco.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.ResultCode;
import com.talvero.meco.view.RootView;

/**
 * A page whose view is a RootView in fragment mode holding the layout of getContentView, with its
 * views injected. Loading and failed requests show as in BaseActivity, inside the page for
 * TypeInside.
 */
public abstract class BaseFragment extends Fragment {

    protected Context ctx;
    protected MyApplication app;
    /** The host, if it is a BaseActivity. */
    protected BaseActivity activity;
    protected int screenWidth;
    protected int screenHeight;
    public LoadingType loadingType = LoadingType.TypeInside;
    protected boolean needShowProgress = true;
    /** Set by a page once its first answer has come. */
    protected boolean isYetLoadData = false;

    private RootView rootView;
    private ProgressDialog progressDialog;
    private View progressView;
    private View errorView;

    @Override
    public void onAttach(Context context) {
        ctx = context;
        app = (MyApplication) context.getApplicationContext();
        // Null when the host is any other activity, so code using activity must check it first.
        activity = context instanceof BaseActivity ? (BaseActivity) context : null;
        // The size is in pixels and is read once, at attach, from the resources of the host
        // context.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        super.onAttach(context);
    }

    protected abstract int getContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new RootView(ctx, true);
        rootView.setContentView(getContentView());
        // Injection runs against rootView after the layout is set, so that fields bound by id find
        // the views of getContentView's layout.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Called through the host BaseActivity when the network comes back or its refresh broadcast
     * arrives.
     */
    protected void refreshData(Intent intent) {
    }

    public void showProgress(boolean cancelable) {
        // Clearing both overlays first means that repeated calls replace the indicator instead of
        // stacking it, and that no stale error view stays under it.
        dismissProgress();
        removeErrorView();
        if (loadingType == LoadingType.TypeInside) {
            progressView = View.inflate(ctx, R.layout.base_progress, null);
            // The progress view is added as a child of rootView on top of the content;
            // dismissProgress removes it again.
            rootView.addView(progressView);
        } else {
            // Any loadingType other than TypeInside uses a dialog, which the back key can cancel
            // only when cancelable is true.
            progressDialog = ProgressDialog.show(ctx, null, getString(R.string.base_loading), true, cancelable);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The reference is dropped whether or not the dialog was still showing, so a second
            // call does nothing.
            progressDialog = null;
        }
        if (progressView != null) {
            rootView.removeView(progressView);
            progressView = null;
        }
    }

    private void removeErrorView() {
        if (errorView != null) {
            rootView.removeView(errorView);
            errorView = null;
        }
    }

    /** As BaseActivity.ErrorHappen, inside this page for TypeInside. */
    public void ErrorHappen(ResultCode code, final DataErrorCallBack callBack) {
        dismissProgress();
        removeErrorView();
        if (loadingType == LoadingType.TypeInside) {
            errorView = BaseActivity.makeErrorView(ctx, code, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is removed before onRetry, so a showProgress or ErrorHappen
                    // started by the retry begins on a clean page.
                    removeErrorView();
                    callBack.onRetry();
                }
            });
            rootView.addView(errorView);
        } else {
            // The dialog's OK button calls callBack.onRetry.
            BaseActivity.retryDialog(ctx, code, callBack);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps a progress dialog or overlay from outliving the page's view.
        dismissProgress();
        super.onDestroyView();
    }
}
