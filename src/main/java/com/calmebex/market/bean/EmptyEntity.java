/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.calmebex.market.bean;

public class EmptyEntity {
}
