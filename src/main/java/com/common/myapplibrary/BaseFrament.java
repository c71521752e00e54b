/*
 * Base for pages that keep a single inflated view for the life of the fragment instance. The first
 * onCreateView inflates findViewByLayout, binds it and runs initView, initData and addListener,
 * and later calls return that same view. Visibility reaches onFragmentVisibleChange along two
 * paths: onViewCreated for a page already marked visible, and setUserVisibleHint once the view
 * exists. The loading dialog and the activity-starting helpers work like those of the activity
 * base, but use the hosting activity.
 */
package com.common.myapplibrary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base page: inflates and binds its view once per instance, then runs initView, initData and
 * addListener; onFragmentVisibleChange tells when the page shows or hides.
 */
public abstract class BaseFrament extends Fragment {
    private View rootView;
    private Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because rootView outlives view recreation, for example when a pager rebuilds the page,
        // the hooks run only once per instance. A reused view is first detached from its old
        // parent, since a view that still has a parent cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(findViewByLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
            initData();
            addListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A visible hint can arrive before the view exists and is dropped then, so this replays it
        // once the view is created.
        if (getUserVisibleHint()) onFragmentVisibleChange(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a view the hint would reach subclasses before their bound views exist, so it is
        // ignored until onViewCreated.
        if (rootView != null) onFragmentVisibleChange(isVisibleToUser);
    }

    /**
     * Empty by default. It gets true when the page becomes visible and false when it is hidden.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    protected void startLoading() {
        // getActivity is null while the fragment is detached, and no dialog is shown then.
        if (getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity());
            loadingDialog.setContentView(new ProgressBar(getActivity()));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    protected void stopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected void mystartActivity(Class<?> cls, Bundle extras) {
        // The hosting activity supplies the context, so the fragment must be attached.
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    protected void mystartActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        stopLoading();
        super.onDestroy();
    }
}
