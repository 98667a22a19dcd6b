package com.calmebex.market.common.bean.newbean;

/**
 * Has no fields or methods, so an instance carries no state.
 */
public class EmptyEntity {
}
