/*
 * Holds four string identifiers in mutable, package-visible fields that are filled through a
 * constructor or through setters and read back through getters. It does no validation or copying
 * of its own.
 */
package com.lannevex.utvguide2020.config;

public class AdFallbackIds {

    String inters;
    String banner;
    String nativefb;
    String nativeban;

    /**
     * Leaves all four fields null.
     */
    public AdFallbackIds() {
    }

    public String getBanner() {
        return banner;
    }

    public String getInters() {
        return inters;
    }

    public String getNativeban() {
        return nativeban;
    }

    public String getNativefb() {
        return nativefb;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setInters(String inters) {
        this.inters = inters;
    }

    public void setNativeban(String nativeban) {
        this.nativeban = nativeban;
    }

    public void setNativefb(String nativefb) {
        this.nativefb = nativefb;
    }

    /**
     * Sets only inters and banner. nativefb and nativeban stay null until their setters are
     * called.
     */
    public AdFallbackIds(String inters, String banner)
    {
        this.inters=inters;
        this.banner=banner;
    }

    public AdFallbackIds(String inters, String banner,String nativefb, String nativeban)
    {
        this.inters=inters;
        this.banner=banner;
        this.nativefb=nativefb;
        this.nativeban=nativeban;
    }
}
