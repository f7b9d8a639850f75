// Stand-in for the Unity Ads SDK's banner error.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
