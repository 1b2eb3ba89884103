/*
 * Abstract base for dialog fragments: subclasses supply the content view, and protected setters
 * store appearance options in fields that are read later. onCreateView wraps the content in a
 * rounded background and applies alpha. onStart applies the cancel flags and window layout before
 * the dialog shows, and show commits the add transaction allowing state loss. Setters therefore
 * take effect only if they are called before those callbacks run.
 */
package com.ralvazo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment {

  private int gravity = Gravity.CENTER; //定义对话框位于中间
  /**
   * 0 keeps the window's default animation; any other value is used as an animation style
   * resource.
   */
  private int windowAnimations; //对话框动画
  private boolean canceledOnTouchOutside = true;  //点击外部是否消失，默认为true
  private boolean dialogCancelable = true; //在按下backK后，对话框是否消失， 默认为true
  private float widthRatio = 0.8f;    //默认宽度系数 0.8 水平居中
  private boolean dimBehind = true; //对话框背景是否变暗，dim阴影
  private int backgroundColor = Color.WHITE;
  private int cornerRadius = 35; //容器默认圆角度数

  /**
   * Applied to the content view in onCreateView and expected to lie between 0 and 1.
   */
  private float alpha = 1.0f;

  /**
   * Sets a transparent window background so only the rounded content drawable is drawn, then
   * applies width as a fraction of screen width, gravity, animation and dimming.
   */
  private void applyDialogWindow(Dialog dialog) {
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawableResource(android.R.color.transparent);

      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // DisplayMetrics starts with widthPixels 0, so without an activity the computed width is 0.
      DisplayMetrics displayMetrics = new DisplayMetrics();
      Activity activity = getActivity();
      if (activity != null) {
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      }
      // For example, a screen 1080 pixels wide with ratio 0.8 gives 864 pixels; the window keeps
      // its existing height.
      layoutParams.width = (int) (displayMetrics.widthPixels * widthRatio);
      layoutParams.gravity = gravity;
      if (windowAnimations != 0) {
        window.setWindowAnimations(windowAnimations);
      }

      if (dimBehind) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //去掉阴影
      }
      // Changes to layoutParams only reach the window once they are set back here.
      window.setAttributes(layoutParams);
    }
  }

  /**
   * 方便定义应用中的所有的dialogfragment的点外部消失操作都可以走这里
   * @param flag
   */
  protected void setCanceledOnTouchOutside(boolean flag) {
    canceledOnTouchOutside = flag;
  }

  protected void setGravity(int gravity) {
    this.gravity = gravity;
  }

  protected void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Theme 0 keeps the default dialog theme; setStyle has to run before the dialog is created,
    // and onCreate guarantees that.
    setStyle(STYLE_NO_TITLE, 0);
  }

  //根据上下文构造内容视图
  public abstract View createContentView(Context context, LayoutInflater inflater, ViewGroup container);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // createContentView must return a non-null view, because its background is replaced here.
    View dialogView = createContentView(getContext(), inflater, container);
    //设置圆角背景
    dialogView.setBackground(new CornerBackgroundDrawable(backgroundColor, cornerRadius));
    dialogView.setAlpha(alpha);
    return dialogView;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    // getDialog can be null when showsDialog is false, and then nothing is configured.
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
      dialog.setCancelable(dialogCancelable);

      applyDialogWindow(dialog);
    }
    // super.onStart shows the dialog, so the window is configured before it appears.
    super.onStart();
  }

  /**
   * 重写下，以允许状态丢失的方式提交，防止状态改变时显示对话框造成崩溃
   *
   * @param manager The FragmentManager.
   * @param tag     The tag.
   */
  @Override
  public void show(FragmentManager manager, String tag) {
    // Calling show again while the fragment is already added does nothing.
    if (!isAdded()) {
      FragmentTransaction ft = manager.beginTransaction();
      ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    }
  }

  protected void setWidthRatio(@FloatRange(from = 0.0f, to = 1.0f) float widthRatio) {
    this.widthRatio = widthRatio;
  }

  protected void setDimBehind(boolean flag) {
    this.dimBehind = flag;
  }

  protected void setBackgroundColor(@ColorInt int color) {
    this.backgroundColor = color;
  }

  protected void setDialogCancelable(boolean cancelable) {
    this.dialogCancelable = cancelable;
  }

  protected void setWindowAnimations(int windowAnimations) {
    this.windowAnimations = windowAnimations;
  }

  protected void setAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
    this.alpha = alpha;
  }
}
