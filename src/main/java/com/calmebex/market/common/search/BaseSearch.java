/*
 * Empty base type that SearchPresenter extends; it declares no members.
 */
package com.calmebex.market.common.search;

public class BaseSearch {
}
