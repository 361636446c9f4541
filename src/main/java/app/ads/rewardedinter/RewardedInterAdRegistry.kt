package app.ads.rewardedinter

import app.ads.registry.AdRegistry
import rewarded.RewardedLoader

/** The rewarded-interstitial slot registered at start is the rewarded-interstitial loader. */
typealias RewardedInterAdController = RewardedLoader

/**
 * One registry shared by the whole process, typed to the rewarded-interstitial loader.
 */
object RewardedInterAdRegistry : AdRegistry<RewardedLoader>()
