/*
 * Immutable value that holds an ad key and two flags, one for blocking show and one for blocking
 * load. Equality uses all three fields. The hash and the text form also fold in the AppOpen ad
 * format, which is the same for every instance.
 */
package ads.model;

import app.ads.format.AdFormat;

public final class ManualBlockModel {

    public final String adKey;

    public final boolean blockForShow;

    public final boolean blockForLoad;

    /**
     * adKey must be non-null, because equals and hashCode call methods on it and would throw a
     * NullPointerException otherwise.
     */
    public ManualBlockModel(String adKey, boolean blockForShow, boolean blockForLoad) {
        AdFormat adFormat = AdFormat.NATIVE;
        this.adKey = adKey;
        this.blockForShow = blockForShow;
        this.blockForLoad = blockForLoad;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManualBlockModel)) {
            return false;
        }
        ManualBlockModel manualBlockModel = (ManualBlockModel) obj;
        if (!this.adKey.equals(manualBlockModel.adKey)) {
            return false;
        }
        if (this.blockForShow != manualBlockModel.blockForShow) {
            return false;
        }
        if (this.blockForLoad == manualBlockModel.blockForLoad) {
            AdFormat adFormat = AdFormat.NATIVE;
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The fields are combined in 31-based order: adKey, then blockForShow, then blockForLoad.
        // The sum is multiplied by 31 once more and the AppOpen hash is added. That last term is
        // the same for every instance, so equal instances still hash equally.
        int hash = ((((this.adKey.hashCode() * 31) + Boolean.hashCode(this.blockForShow)) * 31) + Boolean.hashCode(this.blockForLoad)) * 31;
        AdFormat adFormat = AdFormat.AppOpen;
        return adFormat.hashCode() + hash;
    }

    public String toString() {
        // adType always prints AppOpen; it is not a stored field.
        return "ManualBlockModel(adKey=" + this.adKey + ", blockForShow=" + this.blockForShow + ", blockForLoad=" + this.blockForLoad + ", adType=" + AdFormat.AppOpen + ")";
    }
}
