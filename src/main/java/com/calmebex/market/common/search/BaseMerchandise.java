/*
 * Empty base type that MerchandiseItemBase extends; it declares no members.
 */
package com.calmebex.market.common.search;

public class BaseMerchandise {
}
