/*
 * Class with no fields or methods.
 */
package com.calmebex.market.detail.bean.contract;

public class CheckContractData {
}
