/*
 * Declares IdCardInfoModel as an empty class with no fields or methods.
 */
package com.calmebex.market.order.model;

public class IdCardInfoModel {
}
