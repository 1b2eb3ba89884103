/*
 * Parcelable bundle of dialog settings, so a configuration can be placed in a Bundle.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with the same types. Booleans travel as one byte each, 1 for true and 0 for false.
 */
package com.ralvazo;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class DialogFragmentParams implements Parcelable {
  /**
   * gravity, contentLayoutId and the three colour fields default to 0.
   */
  public int gravity;
  public int contentLayoutId; //对话框布局id
  public int windowAnimations = 0; //对话框动画
  public boolean canceledOnTouchOutside = true;  //点击外部是否消失，默认为true
  public boolean dialogCancelable = true; //在按下backK后，对话框是否消失， 默认为true
  public float widthRatio = 0.8f;    //默认宽度系数 0.8 水平居中
  public float alpha = 1.0f;
  public boolean dimBehind = true; //对话框背景是否变暗，dim阴影
  public int backgroundColor = Color.WHITE;
  public int cornerRadius = 35;

  public int titleColor;
  public int positiveButtonColor;
  public int negativeButtonColor;


  /**
   * 0 means the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.gravity);
    dest.writeInt(this.contentLayoutId);
    dest.writeInt(this.windowAnimations);
    dest.writeByte(this.canceledOnTouchOutside ? (byte) 1 : (byte) 0);
    dest.writeByte(this.dialogCancelable ? (byte) 1 : (byte) 0);
    dest.writeFloat(this.widthRatio);
    dest.writeFloat(this.alpha);
    // titleColor is written between alpha and dimBehind rather than in declaration order, and the
    // constructor reads it at the same position; a new field has to be added to both methods at
    // matching positions.
    dest.writeInt(this.titleColor);
    dest.writeByte(this.dimBehind ? (byte) 1 : (byte) 0);
    dest.writeInt(this.backgroundColor);
    dest.writeInt(this.cornerRadius);
    dest.writeInt(this.positiveButtonColor);
    dest.writeInt(this.negativeButtonColor);
  }

  public DialogFragmentParams() {
    //default
  }

  protected DialogFragmentParams(Parcel in) {
    this.gravity = in.readInt();
    this.contentLayoutId = in.readInt();
    this.windowAnimations = in.readInt();
    this.canceledOnTouchOutside = in.readByte() != 0;
    this.dialogCancelable = in.readByte() != 0;
    this.widthRatio = in.readFloat();
    this.alpha = in.readFloat();
    this.titleColor = in.readInt();
    this.dimBehind = in.readByte() != 0;
    this.backgroundColor = in.readInt();
    this.cornerRadius = in.readInt();
    this.positiveButtonColor = in.readInt();
    this.negativeButtonColor = in.readInt();
  }

  /**
   * Parcelable requires this public static field named CREATOR to rebuild instances; newArray only
   * allocates an empty array.
   */
  public static final Parcelable.Creator<DialogFragmentParams> CREATOR = new Parcelable.Creator<DialogFragmentParams>() {
    @Override
    public DialogFragmentParams createFromParcel(Parcel source) {
      return new DialogFragmentParams(source);
    }

    @Override
    public DialogFragmentParams[] newArray(int size) {
      return new DialogFragmentParams[size];
    }
  };
}
