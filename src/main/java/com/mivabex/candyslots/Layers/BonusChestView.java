/*
 * Runs a cocos2d bonus game in which the player picks one of ten chests, then credits the prize to
 * the coin total stored in SharedPref. The constructor builds the top bar and chest grid, and only
 * then does init fill the labels. loadPrize and shuffleDailyPrize1 then schedule each other in
 * turn, flashing a coin chest at a random spot four times before the chests are enabled. A tap
 * goes through prizeChest to checkIfWonPrize, which draws a prize and passes it to manageWin.
 * manageWin credits most of the prize at once and counts the rest up one coin per tick in
 * addWinCoins. closeBonus then pops the scene after 2.5 seconds.
 */
package com.mivabex.candyslots.Layers;

import com.mivabex.candyslots.common.Macros;
import com.mivabex.candyslots.common.SharedPref;
import com.mivabex.candyslots.common.SoundManager;
import com.garbenor.royalkingslots.R;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

import java.util.Locale;

public class BonusChestView extends CCLayer {

	private CCColorLayer mainView;
	private CCMenuItemImage btnBuyCoins;
	private CCMenuItemToggle m_btnSound;
	private CCMenuItemImage btnHome;
	private CCLabel displayCoins;
	private CCLabel lblAlert1;
	private CCNode lblAlert2;
	private CCSprite m_sprMenuTop;
	private CCSprite m_sprLogo;
	
	//Display user xp and user level
	private CCSprite showLevel;
	private CCLabel optionXP;
	private CCLabel optionLvl;
	
	
	/**
	 * currentWinCoins is the number of coins still to be counted up one at a time, and coinsAdd is
	 * how many of them addWinCoins has credited so far. Counting stops when the two are equal.
	 */
	private int currentWinCoins, coinsAdd;
	/**
	 * This is true while addWinCoins is scheduled, so manageWin never schedules the same selector
	 * a second time.
	 */
	private boolean addWinStatus;
	
	final int N_BOX = 10;
	private CCMenuItemImage []prizeChests = new CCMenuItemImage[N_BOX];
	private int winPostion; //predefined win box number for daily prize
	/**
	 * This counts the completed shuffles, and loadPrize enables the chests once it reaches 4.
	 */
	private int prizeShuffleCounter;
	
	private CGSize winSize;	
	/**
	 * creatUI must run before init, because init writes into labels and sprites that creatUI
	 * creates.
	 */
	public BonusChestView(){
		this.setIsTouchEnabled(true);
		creatUI();
		init();
	}
	
	private void init(){
		prizeShuffleCounter = 0;
		
		//update the level bar from exp
		sortLevelBar();
		
		// The first shuffle starts one second after the layer is built.
		schedule("loadPrize", 1.0f);
		
		displayCoins.setString(String.format("%d", SharedPref.getIntValue("coins", 0)));
		// Toggle index 0 is the "sound on" image and index 1 is "sound off", matching the order
		// used in creatTopBar.
		if(SharedPref.getBooleanValue("sound", false)) 
			m_btnSound.setSelectedIndex(0);
		else m_btnSound.setSelectedIndex(1);
		int xp = SharedPref.getIntValue("exp", 0);
		optionXP.setString(String.format("%d", xp));
		optionLvl.setString(returnLevel(xp));
		lblAlert1.setString("Tap a card to multiple win");
	}
	
	void creatUI(){
		creatBasicUI();
		creatMainView();
	}
	
	/**
	 * Setup the default visible UI components
	 */
	void creatBasicUI(){
		winSize = CCDirector.sharedDirector().winSize();
		
		//*** Set the Background ****************//
		CCColorLayer background = CCColorLayer.node(ccColor4B.ccc4(0xa6, 0xae, 0xb1, 0x64), winSize.width, winSize.height );
		background.setPosition( 0, 0 );
		this.addChild(background, 0);

		creatTopBar();
	}
	
	void creatTopBar(){	
		//*** Logo and Sound Button ****************//
		m_sprMenuTop = CCSprite.sprite("menu_top@2x.png");
		m_sprMenuTop.setAnchorPoint(0, 0.5f);
		// Anchored at its left edge at 97% of the screen height, the bar spans from x = 0, and its
		// children are placed in the bar's own coordinates.
		m_sprMenuTop.setPosition(0, winSize.height * 0.97f);
		
		// Half the bar's height is the vertical centre in the bar's local space, so every top-bar
		// child uses it as its y.
		float fTopBarHeight = CGRect.height( m_sprMenuTop.getBoundingBox() ) / 2;
		
		m_sprLogo = CCSprite.sprite("logo@2x.png");	
		m_sprLogo.setPosition(winSize.width * 0.5f, fTopBarHeight);
		m_sprMenuTop.addChild(m_sprLogo, 0);
		
		lblAlert2 = CCLabel.makeLabel("Bonus Game", "Helvetica", 15);
        lblAlert2.setPosition(winSize.width*0.5f, fTopBarHeight);
        m_sprMenuTop.addChild( lblAlert2, 1);
		
        //Level Bar
        showLevel = CCSprite.sprite("level_0@2x.png");	
    	showLevel.setPosition(winSize.width * 0.80f, fTopBarHeight);
    	m_sprMenuTop.addChild(showLevel, 1);
    	
    	optionLvl = CCLabel.makeLabel("33", "Helvetica", 15);
    	optionLvl.setPosition(winSize.width * 0.72f, fTopBarHeight);
        m_sprMenuTop.addChild( optionLvl, 2 );
        optionXP = CCLabel.makeLabel("0", "Helvetica", 15);
        optionXP.setPosition(winSize.width * 0.85f, fTopBarHeight);
        m_sprMenuTop.addChild( optionXP, 2 );
		
		CCSprite spCoin = CCSprite.sprite("coin@2x.png");
		spCoin.setPosition(winSize.width * 0.11f, fTopBarHeight);
		m_sprMenuTop.addChild(spCoin, 2);
        
		//Coins+
        btnBuyCoins = CCMenuItemImage.item("coin_behind@2x.png", "coin_behind@2x.png", this, "coinsView");        
        // With a left anchor at the coin's x, the button stretches rightward behind the coin icon
        // and the coin count, so tapping either one opens coinsView.
        btnBuyCoins.setAnchorPoint(0, 0.5f);
        btnBuyCoins.setScaleX(0.8f);
        btnBuyCoins.setPosition(spCoin.getPosition().x, fTopBarHeight);
        
		//Coins display
        displayCoins = CCLabel.makeLabel("0", "Helvetica", 15);
        displayCoins.setPosition(winSize.width * 0.2f, fTopBarHeight);
        m_sprMenuTop.addChild( displayCoins, 2 );
        //Sound Button
        CCMenuItem btnSoundOn = CCMenuItemImage.item("sound_on@2x.png", "sound_on@2x.png");
        CCMenuItem btnSoundOff = CCMenuItemImage.item("sound_off@2x.png", "sound_off@2x.png");
        m_btnSound = CCMenuItemToggle.item(this, "sound", btnSoundOn, btnSoundOff);
        m_btnSound.setPosition(winSize.width * 0.95f, fTopBarHeight);
        //Back to home
        btnHome = CCMenuItemImage.item( "home@2x.png", "home@2x.png", this, "home" );       
        btnHome.setPosition(winSize.width*0.05f, fTopBarHeight);
        CCMenu menu = CCMenu.menu(  btnBuyCoins, m_btnSound, btnHome  );
        // Placing the menu at the origin lets the items keep the positions they were given in the
        // bar's coordinates.
        menu.setPosition( 0, 0 );
        m_sprMenuTop.addChild( menu, 1 );
        
        addChild(m_sprMenuTop, 3);
        
	}
	
	void creatMainView(){
		mainView = CCColorLayer.node(ccColor4B.ccc4(0x00, 0x00, 0x00, 0x00), winSize.width, winSize.height );
		
		CCSprite spBack = CCSprite.sprite("feature_overlay@2x.png");
		spBack.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
		mainView.addChild(spBack,0);
		
		CCSprite spBack1 = CCSprite.sprite("allcoins@2x.png");
		spBack1.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
		mainView.addChild(spBack1,1);

		CCSprite spBack2 = CCSprite.sprite("bonus_textarea@2x.png");
		spBack2.setPosition(winSize.width * 0.5f, winSize.height * 0.65f);
		mainView.addChild(spBack2,1);
		
		lblAlert1 = CCLabel.makeLabel("Label", "Helvetica", 30);
        lblAlert1.setPosition(winSize.width * 0.5f, winSize.height * 0.65f);
        lblAlert1.setColor(ccColor3B.ccBLACK);
        mainView.addChild(lblAlert1, 5);
		
        CCMenu menu = CCMenu.menu();
        
	    for (int i = 0; i < N_BOX; i ++){
	    	prizeChests[i] = CCMenuItemImage.item( "chest@2x.png", "chest@2x.png", this, "prizeChest");
			
	    	// This lays the chests out in two rows of five, with x running from 16% to 84% of the
	    	// width. Row 0 sits at 42% of the height and row 1 at 19%. For example, i = 7 gives
	    	// row 1, col 2, which is x 50% and y 19%.
	    	int row = i/5;
			int col = i%5;
			prizeChests[i].setPosition(winSize.width * (0.16f + 0.17f * col), winSize.height * (0.42f - 0.23f * row) );
			// Tags run from 1 to 10 so that they can be compared with winPostion. checkIfWonPrize
			// subtracts 1 to index the array.
			prizeChests[i].setTag(i+1);
		    menu.addChild(prizeChests[i]);
	    }
	    menu.setPosition(0, 0);
	    mainView.addChild(menu,1);
	    
	    mainView.setPosition( 0, 0 );
		addChild(mainView,0);
		
	}
	
	private void sortLevelBar(){
		// This is the inverse of the level curve used in returnLevel. For example, exp 0 gives (25
		// + 25) / 50 = 1.00, and exp 24 gives (25 + 55) / 50 = 1.60.
		float fValue = ( 25 + (float)Math.sqrt( SharedPref.getIntValue("exp", 0) * 100 + 625 )) / 50;
		// The English locale makes sure the decimal separator is '.', which the loop below
		// searches for. The two decimals give a p from 0 to 99, the progress within the current
		// level.
		String str = String.format(Locale.ENGLISH, "%.2f", fValue);
		int p = 0;
		for( int i = 0; i< str.length(); i++){
			if( str.charAt(i) == '.'){
				p = Integer.valueOf(str.substring(i+1));
				break;
			}
		}
		String item;
		// Each band of ten percent selects one bar image. For example, p = 60 selects level_7 and
		// p of 90 or more selects level_full.
		if( p < 10) item = "1";
		else if( p < 20) item = "2";
		else if( p < 30) item = "3";
		else if( p < 40) item = "4";
		else if( p < 50) item = "5";
		else if( p < 60) item = "6";
		else if( p < 70) item = "7";
		else if( p < 80) item = "8";
		else if( p < 90) item = "9";
		else item = "full";
		
		CCSprite image = CCSprite.sprite(String.format("level_%s@2x.png", item));
		showLevel.setTexture(image.getTexture());
	}
	
	public void addWinCoins(float dt){
		// Each tick credits one coin to both "coins" and "won" and refreshes the label. Once the
		// count is complete, the method unschedules itself, plays the coin-drop sound if sound is
		// on, and clears the pending state.
		if( coinsAdd == currentWinCoins ){
			this.unschedule("addWinCoins");
			if( SharedPref.getBooleanValue("sound", false) )
				SoundManager.sharedSoundManager().playEffect(R.raw.coindrop);
			currentWinCoins = 0;
			addWinStatus = false;
		}
		else{
			//won coins
			int currentWon = SharedPref.getIntValue("won", 0);
			currentWon++;
			SharedPref.putValue("won", currentWon);
			
			//Add win coins and store
			int currentCoins = SharedPref.getIntValue("coins", 0);
			currentCoins++;
			SharedPref.putValue("coins", currentCoins);
			displayCoins.setString(String.format("%d", currentCoins));
			
			coinsAdd++;
		}
	}
	private void manageWin(int winAmount){
		if( winAmount > 30 ){
			//won coins
			int currentWon = SharedPref.getIntValue("won", 0);
			// Anything above 30 is credited immediately. For example, a 250-coin win adds 220 now
			// and leaves 30 for addWinCoins to count up one by one.
			currentWon += (winAmount - 30);
			SharedPref.putValue("won", currentWon);
			
			//Add win coins and store
			int currentCoins = SharedPref.getIntValue("coins", 0);
			currentCoins += (winAmount - 30);
			SharedPref.putValue("coins", currentCoins);
			displayCoins.setString(String.format("%d", currentCoins));
			
			//the last 30 coins are counted up one by one
			currentWinCoins += 30;
			coinsAdd = 0;		
			// A count that is already running keeps its schedule. The new amount is added to
			// currentWinCoins and coinsAdd restarts from 0.
			if( addWinStatus == false ){
				this.schedule("addWinCoins", 0.001f);
				addWinStatus = true;
			}
		}
		else{
			currentWinCoins += winAmount;
			coinsAdd = 0;		
			if( addWinStatus == false ){
				this.schedule("addWinCoins", 0.001f);
				addWinStatus = true;
			}			
		}
	}
	
	public void loadPrize(float dt){
		// Each scheduled callback here unschedules itself first, so it runs once per schedule
		// call.
		this.unschedule("loadPrize");
		int i;
		for (i = 0; i < N_BOX; i ++){
			prizeChests[i].setNormalImage(CCSprite.sprite("chest@2x.png"));
			prizeChests[i].setIsEnabled(false);
		}
		
		// After the fourth shuffle, the chests are shown closed and enabled, and winPostion keeps
		// the spot shown by the last shuffle.
		if( prizeShuffleCounter == 4){
			lblAlert1.setString("Tap the box with the gold in!");
			//Start Game
			for(i = 0; i < N_BOX; i ++){
				prizeChests[i].setIsEnabled(true);
			}
			return;
		}
		this.schedule("shuffleDailyPrize1", 0.4f);
	}
	
	public void shuffleDailyPrize1(float dt){
		this.unschedule("shuffleDailyPrize1");
		prizeShuffleCounter++;
		
		
		winPostion = 0;
		//reset win box to default
		int i;
		for (i = 0; i < N_BOX; i ++){
			prizeChests[i].setNormalImage(CCSprite.sprite("chest_open@2x.png"));	
			prizeChests[i].setIsEnabled(false);
		}
		// This gives an integer from 0 to 8, so winPostion ranges from 1 to 9.
		int shuffleWin1 = (int)((Math.random() * 100) % 9); 
		prizeChests[shuffleWin1].setNormalImage(CCSprite.sprite("chest_open_coins@2x.png"));
		winPostion = shuffleWin1  + 1; 
     
		this.schedule("loadPrize", 0.5f);
	}

	void checkIfWonPrize(int idx){
		boolean wonPrize = false;
		if( winPostion == idx ){
			wonPrize = true;
			prizeChests[idx-1].setNormalImage(CCSprite.sprite("chest_open_coins@2x.png"));
		}
		else prizeChests[idx-1].setNormalImage(CCSprite.sprite("chest_open@2x.png"));
	
		if( wonPrize == true ){
			// The base prize is 10 to 90 in steps of 10, or 100 when the draw is 0. It is
			// multiplied by 5 if the player holds fewer than 100 coins, and a second draw then
			// adds 0 to 450 in steps of 50. For example, draws of 3 and 2 with 50 coins held give
			// 30 × 5 + 100 = 250.
			int randomWin = (int)((Math.random() * 100) % 10);
			if( randomWin == 0 ) randomWin = 100;
			else randomWin *= 10;

			if( SharedPref.getIntValue("coins", 0) < 100)
				randomWin *= 5;
			
			int randomWin2 = (int)((Math.random() * 100) % 10);
			randomWin2 = randomWin2 * 5 * 10;
			randomWin += randomWin2;
			
			coinsAdd = 0;	
			lblAlert1.setString( String.format("%d coins won!", randomWin) );			
			
			manageWin(randomWin);
		}
		else{
			lblAlert1.setString("That's the wrong box!");
		}
		// The bonus closes 2.5 seconds after any pick, whether it won or lost.
		this.schedule("closeBonus", 2.5f);
	}
	
	public void prizeChest(Object sender) {
		// Every chest is disabled right after the first pick, so only one tap per round is scored.
		checkIfWonPrize( ((CCMenuItemImage)sender).getTag());
		
		//disable chests
		int i;
		for (i = 0; i < N_BOX; i ++){
			prizeChests[i].setIsEnabled(false);
		}
	}
	
	private String returnLevel(int exp){
		// The level is the floor of this curve. For example, exp 50 gives sqrt(5625) = 75, and (25
		// + 75) / 50 = 2, so the level is 2. Exp 49 stays at level 1.
		float e = ( 25 + (float)Math.sqrt( exp * 100 + 625 )) / 50;
		int lvl = (int) Math.floor(e);
		return String.format("%d", lvl);
	}
	
	public void closeBonus(float dt){
		this.unschedule("closeBonus");
		// Popping the scene returns to whatever scene pushed this one.
		CCDirector.sharedDirector().popScene();
		
	}
	
	public void home(Object sender){
		Macros.REPLACE_LAYER(BonusChestView.this, new MainMenuLayer());	
	}
	
	public void coinsView(Object sender){
		CCScene scene = CCScene.node();
        scene.addChild(new CoinsView());
        CCDirector.sharedDirector().pushScene(scene);
	}
	
	public void sound(Object sender){		
		// This flips the stored flag and moves the toggle to the matching image.
		if( SharedPref.getBooleanValue("sound", false) ){
			SharedPref.putValue("sound", false);
			m_btnSound.setSelectedIndex(1);
		}
		else{			
			SharedPref.putValue("sound", true);
			m_btnSound.setSelectedIndex(0);
		}
	}
}
