/*
 * Holds one suggested app's six text fields and lets the object travel between Android components
 * inside a Parcel. There are only getters, so an instance never changes after construction.
 */
package com.appsflyer.adx.ads.suggest;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSuggest implements Parcelable {
  private String title;
  private String packageName;
  private String appShortName;
  private String icon;
  private String link;

  private String devName;

  /**
   * Any argument may be null, because Parcel.writeString and readString carry null through
   * unchanged.
   */
  public AppSuggest(String title, String packageName, String appShortName, String icon, String link, String devName) {
    this.title = title;
    this.packageName = packageName;
    this.appShortName = appShortName;
    this.icon = icon;
    this.link = link;
    this.devName = devName;
  }

  public String getTitle() {
    return title;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getAppShortName() {
    return appShortName;
  }

  public String getIcon() {
    return icon;
  }

  public String getLink() {
    return link;
  }

  public String getDevName() {
    return devName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The field order here is the wire format. The Parcel constructor must read the same six strings
   * in the same sequence, or values land in the wrong fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.packageName);
    dest.writeString(this.appShortName);
    dest.writeString(this.icon);
    dest.writeString(this.link);
    dest.writeString(this.devName);
  }

  /**
   * Mirrors writeToParcel exactly. A new field must be added at the same position in both methods.
   */
  protected AppSuggest(Parcel in) {
    this.title = in.readString();
    this.packageName = in.readString();
    this.appShortName = in.readString();
    this.icon = in.readString();
    this.link = in.readString();
    this.devName = in.readString();
  }

  /**
   * The Parcelable contract requires this; the platform uses it to rebuild single instances and
   * arrays when unparceling.
   */
  public static final Creator<AppSuggest> CREATOR = new Creator<AppSuggest>() {
    @Override
    public AppSuggest createFromParcel(Parcel source) {
      return new AppSuggest(source);
    }

    @Override
    public AppSuggest[] newArray(int size) {
      return new AppSuggest[size];
    }
  };
}
