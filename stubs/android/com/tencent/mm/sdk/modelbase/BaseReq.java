// Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.modelbase.BaseReq): no WeChat app is reachable here.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
    }

    public boolean checkArgs() {
        return true;
    }
}
