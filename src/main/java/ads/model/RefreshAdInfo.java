/*
 * Immutable set of three refresh options. The only constructor fixes them to no shimmer, no hiding
 * of the ad on failure, and a new request when a load has already failed. Because the values never
 * vary, every instance equals every other and all share one hash.
 */
package ads.model;

public final class RefreshAdInfo {

    public final boolean showShimmer;

    public final boolean hideAdOnFailure;

    public final boolean requestNewIfAlreadyFailed;

    public RefreshAdInfo() {
        this.showShimmer = false;
        this.hideAdOnFailure = false;
        this.requestNewIfAlreadyFailed = true;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshAdInfo)) {
            return false;
        }
        RefreshAdInfo refreshAdInfo = (RefreshAdInfo) obj;
        return this.showShimmer == refreshAdInfo.showShimmer && this.hideAdOnFailure == refreshAdInfo.hideAdOnFailure && this.requestNewIfAlreadyFailed == refreshAdInfo.requestNewIfAlreadyFailed;
    }

    /**
     * The fields are combined in 31-based order: showShimmer, hideAdOnFailure,
     * requestNewIfAlreadyFailed. With the fixed values this gives (1237*31+1237)*31+1231 =
     * 1228335.
     */
    public int hashCode() {
        return Boolean.hashCode(this.requestNewIfAlreadyFailed) + ((Boolean.hashCode(this.showShimmer) * 31) + Boolean.hashCode(this.hideAdOnFailure)) * 31;
    }

    public String toString() {
        return "RefreshAdInfo(showShimmer=" + this.showShimmer + ", hideAdOnFailure=" + this.hideAdOnFailure + ", requestNewIfAlreadyFailed=" + this.requestNewIfAlreadyFailed + ")";
    }
}
