/*
 * Binds WelcomeActivity's button and text view by id and sends their clicks to btn_start and
 * text_more_app. The views are also kept here so that unbind can remove the click listeners as
 * well as null the activity fields.
 */
package com.zenroTro.CircularSaw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View textMoreAppView;

  private View btnStartView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then checks the type, and the quoted
    // strings are used in the error message.
    view = Utils.findRequiredView(source, R.id.text_more_app, "field 'mTvMoreApp' and method 'text_more_app'");
    target.mTvMoreApp = Utils.castView(view, R.id.text_more_app, "field 'mTvMoreApp'", TextView.class);
    textMoreAppView = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap does
    // not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.text_more_app();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'btn_start'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoreApp = null;
    target.mBtnStart = null;

    // Removing the listeners drops their reference to the activity, which each captured as target.
    textMoreAppView.setOnClickListener(null);
    textMoreAppView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
