/*
 * Binds ApiResponse to NetInvoices; the class body adds no members.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.ApiResponse;

public class NetInvoicesResponse extends ApiResponse<NetInvoices> {
    
}
