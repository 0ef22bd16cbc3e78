/*
 * Catalog of gifts keyed by integer id, held in three public static maps for name, category and
 * price that the private constructor fills. The maps stay null until getObjectInstance has run
 * once, so callers must call it before reading them.
 */
package belrato.com.ibibo;

import java.util.HashMap;

public class GiftShop
{
	private static GiftShop _objectGiftShop = null;
	public static HashMap<Integer,String> giftName;
	public static HashMap<Integer,String> giftCategory;
	
	public static HashMap<Integer,Integer> giftPrice;
	
	private GiftShop()
	{
		// Gift Names
		giftName = new HashMap<Integer, String>();
		giftName.put(2011, "beer");
		giftName.put(2030, "lips");
		giftName.put(2000, "martinis1");
		giftName.put(2027, "rose");
		giftName.put(2099, "sachin");
		giftName.put(2100, "vip");
		
		// Gift Categories
		giftCategory = new HashMap<Integer, String>();
		giftCategory.put(2011, "Drinks");
		giftCategory.put(2030, "LuckyCharms");
		giftCategory.put(2000, "Drinks");
		giftCategory.put(2027, "LuckyCharms");
		giftCategory.put(2099, "Smokes");
		giftCategory.put(2100, "Drinks");
		
		// Gift Prices
		giftPrice = new HashMap<Integer, Integer>();
		// Prices share the same id keys as the names, e.g. id 2100 costs 20.
		giftPrice.put(2011, 4);
		giftPrice.put(2030, 10);
		giftPrice.put(2000, 3);
		giftPrice.put(2027, 5);
		giftPrice.put(2099, 5);
		giftPrice.put(2100, 20);
	}
	
	public static GiftShop getObjectInstance()
	{
		if(_objectGiftShop==null)
			_objectGiftShop = new GiftShop();
			return _objectGiftShop;
	}

}
