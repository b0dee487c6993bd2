/*
 * Builds a coin store over a dimmed backdrop and sells the packs listed in PACK_COINS. The
 * constructor lays out every sprite, label and button first, then fills the labels from the stored
 * balance, so init depends on the labels creatUI made. Each pack button carries its index as its
 * tag. buyPack reads that tag back, asks the billing call for the matching product, and writes a
 * new balance to the shared preferences only when the call returns true. Closing pops the scene,
 * so the store is meant to be pushed over another scene.
 */
package com.mivabex.candyslots.Layers;

import com.mivabex.candyslots.common.SharedPref;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import standin.Billing;

/**
 * Coin store: shows the balance and the coin packs; a pack is bought through the billing service
 * and its coins are added only when it is paid for.
 */
public class CoinsView extends CCLayer {

	/**
	 * Coins per pack. Index i here and in PACK_PRICES describe the same pack, and i is also the
	 * button tag that buyPack indexes with, so the two arrays must keep the same length.
	 */
	static final int[] PACK_COINS = { 5000, 12000, 30000, 80000 };
	static final String[] PACK_PRICES = { "$1.99", "$4.99", "$9.99", "$19.99" };

	private CCLabel displayCoins;
	private CCLabel lblMessage;
	private CGSize winSize;

	public CoinsView(){
		this.setIsTouchEnabled(true);
		creatUI();
		init();
	}

	private void init(){
		displayCoins.setString(String.format("%d coins", SharedPref.getIntValue("coins", 0)));
		lblMessage.setString("Choose a coin pack");
	}

	void creatUI(){
		winSize = CCDirector.sharedDirector().winSize();

		CCSprite spBack = CCSprite.sprite("feature_overlay@2x.png");
		spBack.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
		addChild(spBack, 0);

		CCSprite spAlertView = CCSprite.sprite("alertview@2x.png");
		spAlertView.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
		addChild(spAlertView, 1);
		CGRect rect = spAlertView.getBoundingBox();

		displayCoins = CCLabel.makeLabel("0", "Helvetica", 20);
		displayCoins.setPosition(winSize.width * 0.5f, winSize.height * 0.75f);
		displayCoins.setColor(ccColor3B.ccBLACK);
		addChild(displayCoins, 2);

		lblMessage = CCLabel.makeLabel("", "Helvetica", 15);
		lblMessage.setPosition(winSize.width * 0.5f, winSize.height * 0.3f);
		lblMessage.setColor(ccColor3B.ccBLACK);
		addChild(lblMessage, 2);

		CCMenuItem btnClose = CCMenuItemImage.item("buttonClose@2x.png", "buttonClose@2x.png", this, "close");
		// Puts the close button on the top-right corner of the alert sprite: the screen centre
		// plus half the sprite's width and height.
		btnClose.setPosition(winSize.width * 0.5f + CGRect.width(rect) / 2, winSize.height * 0.5f + CGRect.height(rect) / 2);
		CCMenu menu = CCMenu.menu(btnClose);

		for (int i = 0; i < PACK_COINS.length; i++){
			CCMenuItem pack = CCMenuItemImage.item("coinpack@2x.png", "coinpack@2x.png", this, "buyPack");
			// Pack i is centred at (0.2 + 0.2*i) of the width, so the four packs sit at 20%, 40%,
			// 60% and 80%, with their coin and price labels just above and below.
			float x = winSize.width * (0.2f + 0.2f * i);
			pack.setPosition(x, winSize.height * 0.5f);
			pack.setTag(i);
			menu.addChild(pack);

			CCLabel lblPack = CCLabel.makeLabel(String.format("%d coins", PACK_COINS[i]), "Helvetica", 14);
			lblPack.setPosition(x, winSize.height * 0.53f);
			lblPack.setColor(ccColor3B.ccBLACK);
			addChild(lblPack, 4);
			CCLabel lblPrice = CCLabel.makeLabel(PACK_PRICES[i], "Helvetica", 14);
			lblPrice.setPosition(x, winSize.height * 0.47f);
			lblPrice.setColor(ccColor3B.ccBLACK);
			addChild(lblPrice, 4);
		}
		menu.setPosition(0, 0);
		addChild(menu, 3);
	}

	public void buyPack(Object sender){
		int pack = ((CCMenuItem)sender).getTag();
		// The product id is built from the coin count, so tag 1 asks for coins12000. On false
		// nothing is stored and the balance label keeps its value.
		if (!Billing.purchase(String.format("coins%d", PACK_COINS[pack]))){
			lblMessage.setString("Purchase not completed: no coins were added");
			return;
		}
		// Reads the stored balance again rather than the label, so a balance changed elsewhere is
		// kept: 3000 stored plus pack 0 gives 8000.
		int coins = SharedPref.getIntValue("coins", 0) + PACK_COINS[pack];
		SharedPref.putValue("coins", coins);
		displayCoins.setString(String.format("%d coins", coins));
		lblMessage.setString(String.format("%d coins added!", PACK_COINS[pack]));
	}

	public void close(Object sender){
		// Pops back to the scene that pushed the store.
		CCDirector.sharedDirector().popScene();
	}
}
