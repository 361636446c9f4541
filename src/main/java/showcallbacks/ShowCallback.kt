package showcallbacks

import ads.rewarded.RewardedAdPresenter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** Marks the presenter's ad as rewarded when the user earns the reward. */
class ShowCallback(val kind: Int, val presenter: RewardedAdPresenter) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Only the flag is set here. The reward item's type and amount are not read.
        presenter.shown = true
    }
}
