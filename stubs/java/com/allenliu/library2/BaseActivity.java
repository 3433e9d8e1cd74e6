package com.allenliu.library2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.allenliu.library2.eventbus.CommonEvent;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in for the allenliu library2 BaseActivity: an AppCompatActivity registered on EventBus
 * from onCreate to onDestroy, whose events reach onActivityReceiveEvent on the main thread; plus
 * toasts, a snackbar and a loading dialog. Subclasses set their layout and call init() themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private BaseProgressBar progressBar;

    public abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityReceiveEvent(CommonEvent commonEvent) {
    }

    public void toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    public void toastL(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    public void showSnack(String content) {
        Snackbar.make(findViewById(android.R.id.content), content, Snackbar.LENGTH_SHORT).show();
    }

    public void startLoading() {
        showLoadingProgressBar();
    }

    public void stopLoading() {
        dimissProgressBar();
    }

    public void showLoadingProgressBar() {
        if (progressBar == null) {
            progressBar = new BaseProgressBar(this);
        }
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    public void dimissProgressBar() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }
}
