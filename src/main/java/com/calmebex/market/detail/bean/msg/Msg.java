/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.calmebex.market.detail.bean.msg;

public class Msg {
}
