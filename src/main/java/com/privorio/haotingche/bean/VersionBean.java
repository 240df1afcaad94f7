/*
 * Carries version details, a download url and an integer update flag between Android components as
 * a Parcelable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them: five strings, then one int.
 */
package com.privorio.haotingche.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionBean implements Parcelable {
    public String type;
    public String version_code;
    public String version_name;
    /**
     * Default text that stays only if nothing else assigns info; restoring from a Parcel always
     * overwrites it.
     */
    public String info = "小编很懒,还没有写更新日志!";
    public String url;

    /**
     * A null type gives false; only the exact string "1" forces the upgrade.
     */
    public boolean forceUpgrade(){
        return "1".equals(type);
    }

    /**
     * The flag is stored as an int so it parcels with writeInt; any value other than 1, such as 2,
     * reads as false.
     */
    public boolean update() {
        return 1 == update;
    }

    public void update(boolean update) {
        this.update = update ? 1 : 0;
    }

    public int update;  //更新

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }

        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

    };

    public VersionBean() {
    }

    public VersionBean(Parcel parcel) {
        type = parcel.readString();
        version_code = parcel.readString();
        version_name = parcel.readString();
        info = parcel.readString();
        url = parcel.readString();
        update = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(version_code);
        dest.writeString(version_name);
        dest.writeString(info);
        dest.writeString(url);
        dest.writeInt(update);
    }
}
