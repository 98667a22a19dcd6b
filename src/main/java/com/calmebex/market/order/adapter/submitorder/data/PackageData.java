/*
 * Pairs a package's timing info with an icon URL for one package row. Both are final and passed
 * through unchanged, so either can be null if the caller passes null.
 */
package com.calmebex.market.order.adapter.submitorder.data;

import com.calmebex.market.order.bean.PackageWithTimeInfo;

/** A package row's data: the package with its delivery times, and the package icon's URL. */
public class PackageData extends SubmitOrderData {
    private final PackageWithTimeInfo packageInfo;
    private final String logoUrl;

    public PackageData(PackageWithTimeInfo packageInfo, String logoUrl) {
        this.packageInfo = packageInfo;
        this.logoUrl = logoUrl;
    }

    public PackageWithTimeInfo getPackageInfo() {
        return packageInfo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
