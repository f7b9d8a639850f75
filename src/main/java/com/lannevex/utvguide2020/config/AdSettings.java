/*
 * Carries five string settings and lets Android pass them between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both lists must change together. test_mode is
 * kept as a string rather than a boolean, so callers must parse it themselves.
 */
package com.lannevex.utvguide2020.config;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSettings implements Parcelable {
    String game_id;
    String banner;
    String inters;
    String rewarded;
    String test_mode;

    public AdSettings() {
    }

    public String getBanner() {
        return banner;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getInters() {
        return inters;
    }

    public String getRewarded() {
        return rewarded;
    }

    public String getTest_mode() {
        return test_mode;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setInters(String inters) {
        this.inters = inters;
    }

    public void setRewarded(String rewarded) {
        this.rewarded = rewarded;
    }

    public void setTest_mode(String test_mode) {
        this.test_mode = test_mode;
    }


    public AdSettings(String game_id, String banner, String inters, String rewarded,String test_mode)
    {
        this.game_id =game_id;
        this.banner =banner;
        this.inters =inters;
        this.rewarded =rewarded;
        this.test_mode=test_mode;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field.
     */
    protected AdSettings(Parcel in) {
        game_id = in.readString();
        banner = in.readString();
        inters = in.readString();
        rewarded = in.readString();
        test_mode=in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays. newArray only
     * allocates an array of null slots.
     */
    public static final Creator<AdSettings> CREATOR = new Creator<AdSettings>() {
        @Override
        public AdSettings createFromParcel(Parcel in) {
            return new AdSettings(in);
        }

        @Override
        public AdSettings[] newArray(int size) {
            return new AdSettings[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(game_id);
        dest.writeString(banner);
        dest.writeString(inters);
        dest.writeString(rewarded);
        dest.writeString(test_mode);
    }
}
