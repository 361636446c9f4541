package app.ads.rewarded

import ads.rewarded.RewardedAdLoader
import app.ads.registry.AdRegistry

/** The rewarded slot registered at start is the rewarded loader. */
typealias RewardedAdController = RewardedAdLoader

/**
 * One registry shared by the whole process, typed to the rewarded loader.
 */
object RewardedAdRegistry : AdRegistry<RewardedAdLoader>()
