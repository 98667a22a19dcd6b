/*
 * Names ApiResponse specialised to ShipDetails, adding no members of its own.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ShipDetails;

public class NetShipDetail extends ApiResponse<ShipDetails> {
}
