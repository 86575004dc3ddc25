/*
 * Stand-in for AdMob's RewardedVideoAdListener: loaded a(), opened b(), started c(), closed d(),
 * left the app e().
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem rewardItem);

    void b();

    void c();

    void d();

    void e();
}
