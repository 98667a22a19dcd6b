/*
 * Carries the favorite_ids string for a removal request; it stays null until set.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class RemoveCollectEntity implements Serializable {
	private String favorite_ids = null;

	public String getFavorite_ids() {
		return favorite_ids;
	}

	public void setFavorite_ids(String favorite_ids) {
		this.favorite_ids = favorite_ids;
	}

}
