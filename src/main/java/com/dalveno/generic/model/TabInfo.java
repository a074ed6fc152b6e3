/*
 * Describes one tab: a title as a string or resource id, plus either an int type, request code and
 * enabled flag, or a fragment class with argument extras. Each constructor family fills a
 * different subset, and fields it skips stay at 0, false or null. Instances can travel as
 * Serializable or as Parcelable, and the Parcelable path writes and reads every field in a fixed
 * order.
 */
package com.dalveno.generic.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TabInfo implements Serializable, Parcelable {
    private int type;
    private int titleRes;
    private int requestCode;
    private boolean enabled;
    private Bundle extras;
    private Class<?> fragmentClass;
    private String title;

    /**
     * The int-type constructors leave the title string and fragmentClass null, so getTitle returns
     * null for these tabs and the label comes from getTitleRes.
     */
    public TabInfo(int type, int title) {
        this.type = type;
        this.titleRes = title;
    }

    public TabInfo(int type, int title, int requestCode) {
        this(type, title);
        this.requestCode = requestCode;
    }

    public TabInfo(int type, int title, int requestCode, Bundle extras) {
        this(type, title, requestCode);
        this.extras = extras;
    }

    /**
     * This chain is separate from the int-only constructors, so enabled becomes true only through
     * these boolean variants; every other constructor leaves it false.
     */
    public TabInfo(int type, int title, boolean enabled) {
        this.type = type;
        this.titleRes = title;
        this.enabled = enabled;
    }

    public TabInfo(int type, int title, boolean enabled, int requestCode) {
        this(type, title, enabled);
        this.requestCode = requestCode;
    }

    public TabInfo(int type, int title, boolean enabled, int requestCode, Bundle extras) {
        this(type, title, enabled, requestCode);
        this.extras = extras;
    }

    /**
     * String-title constructors leave type and requestCode at 0 and enabled false.
     */
    public TabInfo(String title, int titleRes) {
        this.title = title;
        this.titleRes = titleRes;
    }

    public TabInfo(String title, int titleRes, Class<?> fragmentClass) {
        this(title, titleRes);
        this.fragmentClass = fragmentClass;
    }

    public TabInfo(String title, int titleRes, Class<?> fragmentClass, Bundle extras) {
        this(title, titleRes, fragmentClass);
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    //Parcelable Members
    private TabInfo(Parcel in) {
        // Reads in the same order writeToParcel writes: type, titleRes, requestCode, extras,
        // enabled, title, fragmentClass. Any change must be made on both sides.
        this.type = in.readInt();
        this.titleRes = in.readInt();
        this.requestCode = in.readInt();
        // A null extras is written as a null marker and reads back as null.
        Bundle bundle = in.readParcelable(Bundle.class.getClassLoader());
        this.extras = bundle;
        this.enabled = in.readByte() != 0;
        this.title = in.readString();
        // Class is Serializable, so fragmentClass goes through Java serialization; a null class
        // reads back as null.
        this.fragmentClass = (Class<?>) in.readSerializable();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {

        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.titleRes);
        dest.writeInt(this.requestCode);
        dest.writeParcelable(this.extras, flags);
        // Written as one byte, 1 for true and 0 for false, matching the readByte() != 0 test on
        // the read side.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.title);
        dest.writeSerializable(this.fragmentClass);
    }
}
