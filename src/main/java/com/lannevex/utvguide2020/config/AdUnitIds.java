/*
 * Groups five string identifiers as public fields. Callers can read or write them directly or
 * through the matching getters and setters, which add no logic. The no-argument constructor leaves
 * every field null.
 */
package com.lannevex.utvguide2020.config;

public class AdUnitIds {
    public String app_id;
    public String banner;
    public String inters;
    public String rewarded;
    public String native_id;

    public AdUnitIds() {
    }

    public String getApp_id() { return app_id; }
    public String getBanner() { return banner; }
    public String getInters() { return inters; }
    public String getNative_id() { return native_id; }
    public String getRewarded() { return rewarded; }

    public void setApp_id(String app_id) { this.app_id = app_id; }
    public void setBanner(String banner) { this.banner = banner; }
    public void setInters(String inters) { this.inters = inters; }
    public void setNative_id(String native_id) { this.native_id = native_id; }
    public void setRewarded(String rewarded) { this.rewarded = rewarded; }

    /**
     * Arguments map to fields by position, so swapping two of them at a call site still compiles
     * but stores each value in the wrong field.
     */
    public AdUnitIds(String app_id, String banner, String inters, String rewarded, String native_id)
    {
        this.app_id=app_id;
        this.banner=banner;
        this.inters=inters;
        this.rewarded=rewarded;
        this.native_id=native_id;
    }

}
