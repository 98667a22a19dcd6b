/*
 * Groups the app's Realm model classes into one module. A Realm configuration that uses this
 * module gets a schema made of exactly the classes listed in the annotation. A new RealmObject
 * subclass must be added there before such a configuration can store it.
 */
package com.calmebex.market.storage;

import com.calmebex.market.storage.bean.TBBitmap;
import com.calmebex.market.storage.bean.TBCategoryTrans;
import com.calmebex.market.storage.bean.TBCity;
import com.calmebex.market.storage.bean.TBCityArea;
import com.calmebex.market.storage.bean.TBComment;
import com.calmebex.market.storage.bean.TBMerchandise;
import com.calmebex.market.storage.bean.TBRechargeableCard;
import com.calmebex.market.storage.bean.TBScanHistory;
import com.calmebex.market.storage.bean.TBSearchHistory;
import com.calmebex.market.storage.bean.TBSecKillAlarm;
import com.calmebex.market.storage.bean.TBUserOfFN;

import io.realm.annotations.RealmModule;

/**
 * Leaving a class out of this list removes it from the schema of every configuration built on this
 * module.
 */
@RealmModule(classes={
		TBBitmap.class,
		TBCategoryTrans.class,
		TBSearchHistory.class,
		TBCity.class,
		TBCityArea.class,
		TBMerchandise.class,
		TBRechargeableCard.class,
		TBScanHistory.class,
		TBSecKillAlarm.class,
		TBUserOfFN.class,
		TBComment.class})
public class FNModules {

}
