/*
 * Empty base class that RecommendManager extends; it adds no state or behaviour.
 */
package com.calmebex.market.common.recommend;

public class RecommendBase {
	
}
