/*
 * Holds the switchCity answer's result and the bridge that made the call; nothing here sets
 * result.
 */
package com.calmebex.market.utils;

/**
 * Answer of the page's switchCity call, as JSON: {"result": {"code": 0}} on success.
 */
class SwitchCityResult {
    public ResultHolder result;
    final FNJSBridge bridge;

    SwitchCityResult(FNJSBridge bridge) {
        this.bridge = bridge;
    }

    public ResultHolder getResult() {
        return result;
    }
}
