/*
 * Immutable value holding a resource with its status, first-resource flag and data-source code,
 * validated at construction and compared field by field.
 */
package app.ui.resource;

import enums.EnumUtils;

import errors.IllegalStateError;

import com.google.android.gms.internal.ads.MB;

public final class Resource extends ResourceBase {
    public final boolean firstResource;
    public final int status;

    public final Object resource;
    public final int dataSource;

    public Resource(int status, Object resource, boolean isFirstResource, int dataSource) {
        super();
        this.status = status;
        this.resource = resource;
        this.firstResource = isFirstResource;
        this.dataSource = dataSource;

        // The first status is rejected; only the next three are known.
        int index = EnumUtils.ordinal(status);
        if (index == 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (index != 1 && index != 2 && index != 3) {
            throw new IllegalStateError(0);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Resource)) {
            return false;
        } else {
            Resource resource = (Resource) other;
            // status and dataSource are compared as raw ints, while resource is compared with its
            // own equals.
            if (this.status != resource.status) {
                return false;
            } else if (!this.resource.equals(resource.resource)) {
                return false;
            } else if (this.firstResource != resource.firstResource) {
                return false;
            } else if (this.dataSource != resource.dataSource) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds ordinals into a 31-based hash: with status ordinal 1, resource hash 10,
        // firstResource true and dataSource ordinal 2, it gives ((10 + 31) * 31 + 1) * 31 + 2 =
        // 39434.
        return EnumUtils.ordinal(this.dataSource) + ((((this.resource.hashCode() + (EnumUtils.ordinal(this.status) * 31)) * 31) + (this.firstResource ? 1 : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "Resource(status=" + MB.z(this.status) + ", resource=" + this.resource + ", isFirstResource=" + this.firstResource + ", dataSource=" + MB.A(this.dataSource) + ")";
    }
}
