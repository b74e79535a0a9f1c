/*
 * Holds the shop's fixed tables for items with IDs 1 to 21: buy and sell prices, string resource
 * IDs for names and descriptions, and bitmaps, each stored at index id - 1 in a 21-slot array.
 * getItem turns a position in itemOrder into a LevelPiece, pulling name, description and bitmap
 * through the loader and scaling both prices by priceFactor. That factor and lastRollTime are
 * state shared by getItem and getPrice: whichever runs first after 20 seconds draws a new factor,
 * so prices quoted within one window use the same multiplier.
 */
package com.raldeza.pyramid.items;

import android.graphics.Bitmap;

import com.raldeza.gameengine.BitmapLoader;
import com.raldeza.pyramid.PyramidActivity;
import com.raldeza.pyramid.model.shop.LevelPiece;
import com.raldeza.pyramid.screens.Screen;
import com.raldeza.pyramidfull.R;

import java.util.Random;

public final class ItemCatalog {

	// Catalog item IDs
	public static final Integer
			AUTO_STAIRS = Integer.valueOf(1),
			STAIRS = Integer.valueOf(2),
			BRIDGE = Integer.valueOf(3),
			RESCUE = Integer.valueOf(4),
			SONAR = Integer.valueOf(5),
			EXTRA_BATTERY = Integer.valueOf(6),
			PARACHUTE = Integer.valueOf(7),
			EXPLOSIVES = Integer.valueOf(8),
			VESSEL_1 = Integer.valueOf(9),
			VESSEL_2 = Integer.valueOf(10),
			VESSEL_3 = Integer.valueOf(11),
			VESSEL_4 = Integer.valueOf(12),
			SARCOPHAGUS_1 = Integer.valueOf(13),
			SARCOPHAGUS_2 = Integer.valueOf(14),
			SARCOPHAGUS_3 = Integer.valueOf(15),
			SARCOPHAGUS_4 = Integer.valueOf(16),
			STATUE_1 = Integer.valueOf(17),
			STATUE_2 = Integer.valueOf(18),
			STATUE_3 = Integer.valueOf(19),
			STATUE_4 = Integer.valueOf(20),
			STATUE_5 = Integer.valueOf(21);

	/**
	 * Indexed by id - 1 for IDs 1..21; slots the constructor doesn't set stay 0.
	 */
	private final int[] buyPrices;
	/**
	 * Only the eight tool IDs get a value here; every treasure ID keeps 0.
	 */
	private final int[] sellPrices;
	/**
	 * Android string resource IDs, filled only for the eight tools listed in itemOrder, as are
	 * descriptionIds.
	 */
	private final int[] nameIds;
	private final int[] descriptionIds;
	/**
	 * Shop display order: getItem's index selects from here and getCount returns its length, 8, so
	 * getItem offers only these tools.
	 */
	private final Integer[] itemOrder = new Integer[] {
			STAIRS, AUTO_STAIRS, EXTRA_BATTERY, PARACHUTE, RESCUE, EXPLOSIVES, SONAR, BRIDGE
	};
	/**
	 * Same id - 1 indexing; loadBitmaps fills all 21 slots.
	 */
	private final Bitmap[] bitmaps;
	private final BitmapLoader engine;
	private final PyramidActivity game;
	private final Screen stats;
	private final Random random;
	/**
	 * Starts at 0, so the first price request always rolls a factor, since the current time is far
	 * past 20000 ms.
	 */
	private long lastRollTime = 0;
	/**
	 * Multiplier in the range [1.0, 1.5), redrawn at most once per 20 seconds; the first price
	 * request replaces this 1.0.
	 */
	private float priceFactor = 1.0f;

	public ItemCatalog(final BitmapLoader loader, final PyramidActivity game) {

		this.engine = loader;
		this.game = game;
		this.stats = this.game.getSettings();
		// Seeded from the clock, so each catalog instance draws a different sequence of price
		// factors.
		this.random = new Random(System.currentTimeMillis());
		
		// 21 slots cover IDs 1 through 21 through index id - 1; an ID outside that range throws
		// ArrayIndexOutOfBoundsException in every lookup.
		this.buyPrices = new int[21];
		this.sellPrices = new int[21];
		this.nameIds = new int[21];
		this.descriptionIds = new int[21];
		this.buyPrices[VESSEL_1.intValue() - 1] = 25;
		this.buyPrices[VESSEL_2.intValue() - 1] = 50;
		this.buyPrices[VESSEL_3.intValue() - 1] = 75;
		this.buyPrices[VESSEL_4.intValue() - 1] = 150;
		this.buyPrices[STATUE_1.intValue() - 1] = 180;
		this.buyPrices[STATUE_2.intValue() - 1] = 280;
		this.buyPrices[STATUE_3.intValue() - 1] = 380;
		this.buyPrices[STATUE_4.intValue() - 1] = 500;
		this.buyPrices[STATUE_5.intValue() - 1] = 800;
		this.buyPrices[SARCOPHAGUS_1.intValue() - 1] = 300;
		this.buyPrices[SARCOPHAGUS_2.intValue() - 1] = 500;
		this.buyPrices[SARCOPHAGUS_3.intValue() - 1] = 600;
		this.buyPrices[SARCOPHAGUS_4.intValue() - 1] = 900;
		this.buyPrices[STAIRS.intValue() - 1] = 15;
		this.buyPrices[AUTO_STAIRS.intValue() - 1] = 70;
		this.buyPrices[BRIDGE.intValue() - 1] = 50;
		this.buyPrices[RESCUE.intValue() - 1] = 350;
		this.buyPrices[SONAR.intValue() - 1] = 100;
		this.buyPrices[EXTRA_BATTERY.intValue() - 1] = 150;
		this.buyPrices[PARACHUTE.intValue() - 1] = 130;
		this.buyPrices[EXPLOSIVES.intValue() - 1] = 180;
		
		this.sellPrices[STAIRS.intValue() - 1] = 25;
		this.sellPrices[AUTO_STAIRS.intValue() - 1] = 120;
		this.sellPrices[BRIDGE.intValue() - 1] = 100;
		this.sellPrices[RESCUE.intValue() - 1] = 600;
		this.sellPrices[SONAR.intValue() - 1] = 200;
		this.sellPrices[EXTRA_BATTERY.intValue() - 1] = 280;
		this.sellPrices[PARACHUTE.intValue() - 1] = 250;
		this.sellPrices[EXPLOSIVES.intValue() - 1] = 350;
		
		this.nameIds[STAIRS.intValue() - 1] = R.string.item_name_stairs;
		this.descriptionIds[STAIRS.intValue() - 1] = R.string.item_desc_stairs;
		this.nameIds[AUTO_STAIRS.intValue() - 1] = R.string.item_name_autostairs;
		this.descriptionIds[AUTO_STAIRS.intValue() - 1] = R.string.item_desc_autostairs;
		this.nameIds[BRIDGE.intValue() - 1] = R.string.item_name_bridge;
		this.descriptionIds[BRIDGE.intValue() - 1] = R.string.item_desc_bridge;
		this.nameIds[RESCUE.intValue() - 1] = R.string.item_name_rescue;
		this.descriptionIds[RESCUE.intValue() - 1] = R.string.item_desc_rescue;
		this.nameIds[SONAR.intValue() - 1] = R.string.item_name_sonar;
		this.descriptionIds[SONAR.intValue() - 1] = R.string.item_desc_sonar;
		this.nameIds[EXTRA_BATTERY.intValue() - 1] = R.string.item_name_extrabatt;
		this.descriptionIds[EXTRA_BATTERY.intValue() - 1] = R.string.item_desc_extrabatt;
		this.nameIds[PARACHUTE.intValue() - 1] = R.string.item_name_parachute;
		this.descriptionIds[PARACHUTE.intValue() - 1] = R.string.item_desc_parachute;
		this.nameIds[EXPLOSIVES.intValue() - 1] = R.string.item_name_explosives;
		this.descriptionIds[EXPLOSIVES.intValue() - 1] = R.string.item_desc_explosives;
		
		// Allocated before loadBitmaps, which writes into it by index.
		this.bitmaps = new Bitmap[21];
		this.loadBitmaps();
	}

	public final int getCount() {

		return this.itemOrder.length;
	}

	public final Bitmap getBitmap(final Integer id) {

		// Example: getBitmap(SONAR) reads slot 4. A null id throws NullPointerException when
		// unboxed.
		return this.bitmaps[id.intValue() - 1];
	}

	public final LevelPiece getItem(final int index) {

		// index must be 0..getCount()-1; index 0 gives STAIRS and 1 gives AUTO_STAIRS.
		final Integer id = this.itemOrder[index];
		final String name = this.getName(id);
		final String description = this.getDescription(id);
		final Bitmap bmp = this.getBitmap(id);

		if (System.currentTimeMillis() > this.lastRollTime + 20000) {

			// nextFloat is in [0, 1), so halving it and adding 1 keeps the factor in [1.0, 1.5).
			this.priceFactor = 1.0f + this.random.nextFloat() / 2;
			this.lastRollTime = System.currentTimeMillis();
		}

		// Example: AUTO_STAIRS sells for 120; with factor 1.25 this gives 150. If this call rolled the
		// factor, getPrice below sees it as fresh and does not roll again, so both prices share
		// one factor.
		final int sellPrice = Math.round(this.sellPrices[id.intValue() - 1]
				* this.priceFactor);
		final int buyPrice = this.getPrice(id);
		// Lock state is asked of the activity on every call rather than stored in the catalog.
		final boolean locked = this.game.isItemLocked(id);

		this.stats.isDone();

		return new LevelPiece(id, name, description, bmp, sellPrice, buyPrice,
				locked);
	}

	public final int getPrice(final Integer id) {

		// Same 20-second rule as getItem, so a price asked for on its own still gets a fresh
		// factor once the window expires.
		if (System.currentTimeMillis() > this.lastRollTime + 20000) {

			this.priceFactor = 1.0f + this.random.nextFloat() / 2;
			this.lastRollTime = System.currentTimeMillis();
		}

		// Example: STAIRS costs 15; with factor 1.2 this returns Math.round(18.0) = 18, and with
		// factor 1.49 it returns Math.round(22.35) = 22.
		return Math.round(this.buyPrices[id.intValue() - 1] * this.priceFactor);
	}

	/**
	 * Called from the constructor, and each call overwrites every slot it fills. Slot 1 (AUTO_STAIRS
	 * index 0) and the tool slots are the only non-treasure entries.
	 */
	public final void loadBitmaps() {

		// Each call writes its own slot, so the order of these loads has no effect on the result.
		this.bitmaps[STAIRS.intValue() - 1] = this.engine.getScaledBitmap(
				"item_stairs", 0);

		this.bitmaps[VESSEL_1.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_vessel1", 0);
		
		this.bitmaps[VESSEL_2.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_vessel2", 0);
		
		this.bitmaps[VESSEL_3.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_vessel3", 0);
		
		this.bitmaps[VESSEL_4.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_vessel4", 0);
		
		this.bitmaps[SARCOPHAGUS_1.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_sarco1", 0);
		
		this.bitmaps[SARCOPHAGUS_2.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_sarco2", 0);
		
		this.bitmaps[SARCOPHAGUS_3.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_sarco3", 0);
		
		this.bitmaps[SARCOPHAGUS_4.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_sarco4", 0);
		
		this.bitmaps[STATUE_1.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_statue1", 0);
		
		this.bitmaps[STATUE_2.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_statue2", 0);
		
		this.bitmaps[STATUE_3.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_statue3", 0);
		
		this.bitmaps[STATUE_4.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_statue4", 0);
		
		this.bitmaps[STATUE_5.intValue() - 1] = this.engine.getScaledBitmap(
				"treasure_statue5", 0);

		this.bitmaps[AUTO_STAIRS.intValue() - 1] = this.engine.getScaledBitmap(
				"item_autostairs", 0);

		this.bitmaps[BRIDGE.intValue() - 1] = this.engine.getScaledBitmap(
				"item_bridge", 0);

		this.bitmaps[RESCUE.intValue() - 1] = this.engine.getScaledBitmap(
				"item_rescue", 0);

		this.bitmaps[SONAR.intValue() - 1] = this.engine.getScaledBitmap(
				"item_sonar", 0);

		this.bitmaps[EXTRA_BATTERY.intValue() - 1] = this.engine
				.getScaledBitmap("item_extrabatt", 0);

		this.bitmaps[PARACHUTE.intValue() - 1] = this.engine
				.getScaledBitmap("item_parachute", 0);

		this.bitmaps[EXPLOSIVES.intValue() - 1] = this.engine
				.getScaledBitmap("item_tnt", 0);
	}

	public final String getName(final Integer id) {

		// Resolves the stored resource ID through the loader on each call; nothing is cached.
		return this.engine.getString(this.nameIds[id.intValue() - 1]);
	}

	public final String getDescription(final Integer id) {

		return this.engine.getString(this.descriptionIds[id.intValue() - 1]);
	}
}
