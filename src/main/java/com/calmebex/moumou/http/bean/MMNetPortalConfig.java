/*
 * Holds only the topic list; MMNetMerchant carries the same list type in its own portalConfigs
 * field.
 */
package com.calmebex.moumou.http.bean;

import java.util.List;

/**
 * The service topics of a merchant's portal.
 */
public class MMNetPortalConfig {
    private List<MMPortalConfig> portalConfigs;

    public List<MMPortalConfig> getPortalConfigs() { return portalConfigs; }
    public void setPortalConfigs(List<MMPortalConfig> portalConfigs) { this.portalConfigs = portalConfigs; }
}
