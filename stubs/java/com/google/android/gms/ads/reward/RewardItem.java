/* Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.reward): the app reads nothing from it. */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
