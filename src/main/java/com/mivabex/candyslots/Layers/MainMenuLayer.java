/*
 * Builds and runs the main menu of a cocos2d slot game: a top bar with the coin count, level, XP
 * and rotating tips, a six-page scrolling grid of 24 game buttons, falling decorative coins, a
 * bottom bar whose left panel depends on a stored Facebook id, and hidden settings, Facebook and
 * download panels. The constructor creates every node first, then init seeds or reads SharedPref
 * values and starts two scheduled callbacks, then viewWillAppear locks or unlocks game buttons by
 * the level derived from stored XP. Panels are shown by moving them to the origin and hidden by
 * parking them beyond the right edge. Game buttons either write the chosen game into SharedPref
 * and replace this layer with a GameLayer, or hand off to the activity.
 */
package com.mivabex.candyslots.Layers;

import android.app.Notification;
import android.util.Log;

import com.mivabex.candyslots.VegasSlotsActivity;
import com.mivabex.candyslots.common.Macros;
import com.mivabex.candyslots.common.SharedPref;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * Buttons and timers here name their handlers as strings in CCMenuItemImage.item,
 * CCMenuItemToggle.item and schedule, and cocos2d looks those methods up by name at run time, so
 * renaming a public handler or changing its (Object sender) or (float dt) parameter breaks the
 * button or timer without any compile error.
 */
public class MainMenuLayer extends CCLayer 
{
	/**
	 * Grey strip 15% of the screen high; it holds both login-dependent panels plus the Buy Coins,
	 * More Games and Settings buttons, which stay visible whichever panel is showing.
	 */
	CCColorLayer m_LayerBottomBar;
	/**
	 * These two panels share the left part of the bottom bar; init puts exactly one of them at the
	 * origin and parks the other off screen, choosing by whether "FBid" is stored.
	 */
	CCColorLayer viewFBLoggedIn;
	CCColorLayer viewFBNotLoggedIn;
    /**
     * Full-screen panels are hidden by placing them at twice the screen width and shown by moving
     * them to (0, 0); they are never removed from the layer.
     */
    CCColorLayer viewSettings;
    CCColorLayer viewScroll;
    CCColorLayer viewFacebook;
    CCColorLayer viewDownload;
	CCSprite m_sprMenuTop;
	CCMenuItem btnCoin;
	CCMenuItemToggle m_btnSound;
	CCMenuItem btnHome;
	/**
	 * Static so that addFiftyCoin and updateUserName can reach them without an instance; each
	 * newly built layer overwrites them, so those static methods always act on the most recently
	 * constructed menu and need one to exist.
	 */
	static CCLabel displayCoins;
    static CCLabel lblDisplayLastName;
    static CCLabel lblDisplayLastNameNOT;
    static CCLabel lblDisplayNameNOT;
    public static CCLabel lblDisplayName;

	// Top Menu Bar Containt
	CCSprite m_sprLogo;
	/**
	 * All three labels sit at the same spot on the top bar, and changeLbl cross-fades between them
	 * by opacity, keeping exactly one at 255 at a time.
	 */
	CCLabel lblAlert1;
	CCLabel lblAlert2;
	CCLabel lblAlert3;
	
	CCSprite showLevel;
	CCLabel optionLvl;
	CCLabel optionXP;
	
	CCSprite m_sprOverLay;
	CCMenuItem btnMoveLeft;
	CCMenuItem btnMoveRight;
	/**
	 * Holds the nine falling coin sprites in the same order as moveCoinBy, so index i in one list
	 * matches index i in the other.
	 */
	ArrayList<CCSprite> m_arrMoveCoin;
	CCSprite moveCoin1;
	CCSprite moveCoin2;
	CCSprite moveCoin3;
	CCSprite moveCoin4;
	CCSprite moveCoin5;
	CCSprite moveCoin6;
	CCSprite moveCoin7;
	CCSprite moveCoin8;
	CCSprite moveCoin9;
	static CCSprite ccProfile;
	/**
	 * Fall speed of each coin in pixels per 0.1 s tick, always one of 11, 21, 31 or 41, drawn from
	 * giveRandom(4) * 10 + 1.
	 */
	int moveCoinBy[] = new int[9];
	/**
	 * Index of the visible page of the game grid, kept between 0 and 5 because manageSlide hides
	 * the arrow that would step past either end.
	 */
	int moveSlides;
	/**
	 * X of the first button's centre on each page, chosen so the four buttons of a page are
	 * centred on the screen; creatScrollUI adds one screen width per page to it.
	 */
	float scrollFirstPosX;
	CGSize winSize;
	
	CCSprite image;
	
	CCMenuItem game1;
	CCMenuItem game2;
	CCMenuItem game3;
	CCMenuItem game4;
	CCMenuItem game5;
	CCMenuItem game6;
	CCMenuItem game7;
	CCMenuItem game8;
	CCMenuItem game9;
	CCMenuItem game10;
	CCMenuItem game11;
	CCMenuItem game12;
	CCMenuItem game13;
	CCMenuItem game14;
	CCMenuItem game15;
	CCMenuItem game16;
	CCMenuItem game17;
	CCMenuItem game18;
	CCMenuItem game19;
	CCMenuItem game20;
	CCMenuItem game21;
	CCMenuItem game22;
	CCMenuItem game23;
	CCMenuItem game24;
	
	CCMenuItem btnDownloadNow;
	CCMenuItem btnDownloadCancel;
	
	CCMenuItemToggle switchSound;
	CCMenuItemToggle switchPublic;
	CCMenuItemToggle switchNotif;
	
	ArrayList<CCMenuItem> m_arrGameButton;
	/**
	 * Step of the three-state tip rotation run by changeLbl: 0 shows lblAlert1, 1 shows a tip in
	 * lblAlert2, 2 shows the XP line in lblAlert3.
	 */
	int lblCounter;
	/**
	 * When true, changeLbl overwrites lblAlert2 with a random tip on each pass; init sets it to
	 * true.
	 */
	boolean defaultMessages;
	
	int chestWin;
	int showWinItems;
	int showWinItemsCounter;
	String showWinStatus;
	
	String addWinStatus;
	String spinSafe;
	
	int currentWinCoins;
	
	 String holdStatus1;
     String holdStatus2;
     String holdStatus3;
     String holdStatus4;
     String holdStatus5;
     
     int coinsAdd;
     
     String holdPressed1;
     String holdPressed2;
     String holdPressed3;
     String holdPressed4;
     String holdPressed5;
     
     String winFlashStatus;
     String nudgeStatus;
	 String autoSpinStatus;
	 String loadAdStatus;
	 
     String holdStatus;
     String nudgeLastTime;
     String endNudgeStatus;
     String cheatInfo;
     String cheatStatus;
     String chestWinStatus;
     
     int prizeShuffleCounter;
     
     int moveRow1Amount;
     int moveRow2Amount;
     int moveRow3Amount;
     int moveRow4Amount;
     int moveRow5Amount;
     
     int moveRow1Counter;
     int moveRow2Counter;
     int moveRow3Counter;
     int moveRow4Counter;
     int moveRow5Counter;
     
     int holdCounter;
     int nudgeCounter;
     int winPostiion;
        
     int row1Position;
     int row2Position;
     int row3Position;
     int row4Position;
     int row5Position;
     
     int linesToSpin;
     int betAmount;
     int totalWInAmount;
     
     int wonCounter;
     String won;
	 String advertStatus;
	 
	 String play;
	 String finished1;
     String finished2;
     String finished3;
     String finished4;
     String finished5;
     
	boolean bSound;
	boolean bNotif;
	boolean bPublic;
	/**
	 * Order matters: creatUI must build every node before init and viewWillAppear write into the
	 * labels, toggles and panels, since those fields are null until then.
	 */
	public MainMenuLayer()
	{
		this.setIsTouchEnabled(true);
		
		creatUI();
		init();
		
		// Applies the level locks to the game buttons and the one-time download panel check;
		// onEnter repeats this through updateCoins each time the layer re-enters the stage.
		viewWillAppear();
	}
	void init()
	{
		winSize = CCDirector.sharedDirector().winSize();
		
		moveSlides = 0;
		
		prizeShuffleCounter = 0;
		
	    showWinItemsCounter = 1;

		// Needs showLevel and lblAlert3 from creatTopBar; it reads "exp" itself, so on a first
		// run, before the defaults below are written, it sees 0 XP and shows the start of level 1.
		sortLevelBar();
		
		// Parks the settings and download panels off screen so the menu opens with neither shown.
		viewSettings.setPosition(2 * winSize.width, winSize.height);
	    viewDownload.setPosition(2 * winSize.width, winSize.height);
	    
	    // A missing "id1" marks a first run; the defaults are written once and "id1" then holds
	    // the current date string, so later launches take the else branch and keep saved values.
	    String stringValue = SharedPref.getStringValue("id1", null);
	    if (stringValue == null) {

	        // First-run defaults: 3000 coins, 20 lines, bet step 1, 0 XP, and sound, notifications
	        // and public profile all on; the coin label is set directly to match the stored 3000.
	        SharedPref.putValue("bet", 200);
	        SharedPref.putValue("won", 0);
	        SharedPref.putValue("coins", 3000);
	        SharedPref.putValue("sound", true);
	        SharedPref.putValue("optionLines", 20);
	        SharedPref.putValue("optionBet", 1);
	        SharedPref.putValue("exp", 0);
	        SharedPref.putValue("notif", true);
	        SharedPref.putValue("public", true);
	        displayCoins.setString("3000");
	        SharedPref.putValue("id1", new Date().toString());
	    }else
	    {
	    	int n = SharedPref.getIntValue("coins",0);
	    	displayCoins.setString(String.format("%d", n));
	    }
	    // Toggle index 0 is the "on" image and 1 the "off" image, as built in creatSettingUI and
	    // creatTopBar, so the index mirrors the stored boolean.
	    if (SharedPref.getBooleanValue("notif", false))
	    	switchNotif.setSelectedIndex(0);
	    else
	    	switchNotif.setSelectedIndex(1);
	    
	    SharedPref.getBooleanValue("public", false);
	    
	    // The settings switch and the top-bar sound button are both set from the same "sound"
	    // preference so they start in agreement.
	    if (SharedPref.getBooleanValue("sound", false))
	    {
	    	switchSound.setSelectedIndex(0);
	    	m_btnSound.setSelectedIndex(0);
	    }
	    else
	    {
	    	switchSound.setSelectedIndex(1);
	    	m_btnSound.setSelectedIndex(1);
	    }
	    int nExp = SharedPref.getIntValue("exp",0);
	    optionXP.setString(String.format("%d", nExp));
	    // The level label shows the whole level from returnLevel, e.g. 150 XP gives "3", while
	    // optionXP shows the raw XP.
	    optionLvl.setString(returnLevel(nExp));
	    
	    lblDisplayLastName.setString(VegasSlotsActivity.UserLastName);
	    lblDisplayLastNameNOT.setString(VegasSlotsActivity.UserLastName);
	    
	    // On a first run these read back the 20 lines and bet step 1 just stored above; the five
	    // row positions then all start at 20.
	    linesToSpin = SharedPref.getIntValue("optionLines",0);
	    betAmount = SharedPref.getIntValue("optionBet",0);
	    row1Position = 20;
        row2Position = 20;
        row3Position = 20;
        row4Position = 20;
        row5Position = 20;
        lblAlert1.setString("Welcome to Royal King Slots!");
        lblAlert2.setString("Tap Spin to Play");
        
        lblAlert1.setOpacity(255);
        lblAlert2.setOpacity(0);
        lblAlert3.setOpacity(0);
        defaultMessages = true;
        // With moveSlides just set to 0 this hides the left arrow and shows the right one for the
        // first page of games.
        manageSlide();
        
        lblCounter = 0;
        // Starts the tip rotation every 2 seconds; changeLbl then advances lblCounter 0, 1, 2, 0
        // and so on.
        this.schedule("changeLbl", 2);
	    
	    SharedPref.getStringValue("FBpic","");
	    String id = SharedPref.getStringValue("FBid", "");
	    
	    // An empty id (the default when "FBid" was never stored) shows the not-logged-in panel
	    // with the Facebook connect button; any stored id shows the logged-in panel with the Free
	    // Coins button.
	    if (id.contentEquals("") || id.length() == 0)
	    {
	    	viewFBLoggedIn.setPosition(winSize.width *2, winSize.height);
	    	viewFBNotLoggedIn.setPosition(0.0f, 0.0f);
	    }else
	    {
	    	viewFBLoggedIn.setPosition(0.0f, 0.0f);
	    	viewFBNotLoggedIn.setPosition(winSize.width *2, winSize.height);
	    }
	    // Moves the falling coins every 0.1 s for as long as the layer is scheduled.
	    this.schedule("handleDropCoins", 0.1f);
	}
	void creatUI()
	{
		// creatBasicUI must run first because it sets winSize, which every later creat method uses
		// for positions.
		creatBasicUI();
		creatFacebookLayer();
		creatDownloadUI();
	    creatSettingUI();
	    creatScrollUI();
	}
	void creatBasicUI()
	{
		winSize = CCDirector.sharedDirector().winSize();
		
		// The overlay sits at z 0 under the coins (1), the bottom bar and scroll grid (3) and the
		// panels and arrow menu (4).
		m_sprOverLay = CCSprite.sprite("feature_overlay@2x.png");
		m_sprOverLay.setPosition(0.5f * winSize.width, 0.5f * winSize.height);
		this.addChild(m_sprOverLay, 0);
		
		// The arrows page the game grid; manageSlide later hides whichever arrow would move past
		// the first or last page.
		btnMoveLeft = CCMenuItemImage.item("move_left@2x.png", "move_left@2x.png", this, "moveLeft");
		btnMoveRight = CCMenuItemImage.item("move_right@2x.png", "move_right@2x.png", this, "moveRight");
		
		btnMoveLeft.setPosition(0.05f * winSize.width, 0.5f * winSize.height);
		btnMoveRight.setPosition(0.95f * winSize.width, 0.5f * winSize.height);
		CCMenu mMenuLft = CCMenu.menu(btnMoveLeft, btnMoveRight);
		mMenuLft.setPosition(0.0f, 0.0f);
		this.addChild(mMenuLft, 4);
		
		creatMoveCoin();
		creatTopBar();
		creatBottomBar();
	}
	void creatMoveCoin()
	{
		// Every coin starts with the plain coin image; handleDropCoins swaps in a random variant
		// each time a coin wraps back to the top.
		m_arrMoveCoin = new ArrayList<CCSprite>(9);
		moveCoin1  = CCSprite.sprite("move_coin@2x.png");
		moveCoin2  = CCSprite.sprite("move_coin@2x.png");
		moveCoin3  = CCSprite.sprite("move_coin@2x.png");
		moveCoin4  = CCSprite.sprite("move_coin@2x.png");
		moveCoin5  = CCSprite.sprite("move_coin@2x.png");
		moveCoin6  = CCSprite.sprite("move_coin@2x.png");
		moveCoin7  = CCSprite.sprite("move_coin@2x.png");
		moveCoin8 = CCSprite.sprite("move_coin@2x.png");
		moveCoin9  = CCSprite.sprite("move_coin@2x.png");
		
		// The first two coins are drawn full size and the rest at about half size, giving a
		// near/far look.
		moveCoin1.setScale(1.0f);
		moveCoin2.setScale(1.0f);
		moveCoin3.setScale(0.5f);
		moveCoin4.setScale(0.5f);
		moveCoin5.setScale(0.5f);
		moveCoin6.setScale(0.5f);
		moveCoin7.setScale(0.5f);		
		moveCoin8.setScale(0.56f);
		moveCoin9.setScale(0.56f);
		
		// Start heights are staggered from 1.1 to 0.3 of the screen height so the coins fall and
		// wrap at different times.
		moveCoin1.setPosition(0.3f * winSize.width, 1.1f * winSize.height);
		moveCoin2.setPosition(0.82f * winSize.width, 1.0f * winSize.height);
		moveCoin3.setPosition(0.2f * winSize.width, 0.9f * winSize.height);
		moveCoin4.setPosition(0.45f * winSize.width, 0.8f * winSize.height);
		moveCoin5.setPosition(0.63f * winSize.width, 0.7f * winSize.height);
		moveCoin6.setPosition(0.7f * winSize.width, 0.6f * winSize.height);
		moveCoin7.setPosition(0.92f * winSize.width, 0.5f * winSize.height);
		moveCoin8.setPosition(0.1f * winSize.width, 0.4f * winSize.height);
		moveCoin9.setPosition(0.55f * winSize.width, 0.3f * winSize.height);
		
		this.addChild(moveCoin1, 1);
		m_arrMoveCoin.add(moveCoin1);
		this.addChild(moveCoin2, 1);
		m_arrMoveCoin.add(moveCoin2);
		this.addChild(moveCoin3, 1);
		m_arrMoveCoin.add(moveCoin3);
		this.addChild(moveCoin4, 1);
		m_arrMoveCoin.add(moveCoin4);
		this.addChild(moveCoin5, 1);
		m_arrMoveCoin.add(moveCoin5);
		this.addChild(moveCoin6, 1);
		m_arrMoveCoin.add(moveCoin6);
		this.addChild(moveCoin7, 1);
		m_arrMoveCoin.add(moveCoin7);
		this.addChild(moveCoin8, 1);
		m_arrMoveCoin.add(moveCoin8);
		this.addChild(moveCoin9, 1);
		m_arrMoveCoin.add(moveCoin9);
		
		// Each coin gets its own random starting speed so they do not fall in step.
		for (int i = 0; i < moveCoinBy.length; i++) {
			moveCoinBy[i] = this.giveRandom(4) * 10 + 1;
		}
	}
	void creatBottomBar()
	{
		m_LayerBottomBar = CCColorLayer.node(ccColor4B.ccc4(166,166,166,255),CCDirector.sharedDirector().winSize().width, CCDirector.sharedDirector().winSize().height * 0.15f);
		m_LayerBottomBar.setPosition(0, 0);
		
		// Vertical centre of the bar; every button and label in the bar is placed at this height,
		// or at 1.2 and 0.8 of it for the two-line captions.
		float yPos = CGRect.height(m_LayerBottomBar.getBoundingBox()) / 2;
		// Panel is 48% of the screen wide and as tall as the bar, with zero alpha so only its
		// children show.
		viewFBLoggedIn = CCColorLayer.node(ccColor4B.ccc4(166,166,166,0),CCDirector.sharedDirector().winSize().width * 0.48f, CCDirector.sharedDirector().winSize().height * 0.15f);
		viewFBLoggedIn.setPosition(0, 0);
        CCMenuItem guestProfileButton =
                CCMenuItemImage.item("menu_bottom_profile@2x.png", "menu_bottom_profile@2x.png", this, "showProfile");
        
        float xPos = winSize.width * 0.1f;
        
        guestProfileButton.setPosition(winSize.width * 0.18f, yPos);

        // Without a signed-in user name, both panels show "Guest" and "User".
        if (VegasSlotsActivity.UserFirstName == null)
		{
			VegasSlotsActivity.UserFirstName = "Guest";
			VegasSlotsActivity.UserLastName = "User";
		}
        // The first name is drawn above the last name, at 1.2 and 0.8 of the bar's mid-height.
        lblDisplayName = CCLabel.makeLabel(VegasSlotsActivity.UserFirstName, "Helvetica", 20.0f, 1);
        lblDisplayName.setPosition(winSize.width * 0.21f, 1.2f * yPos);
	    viewFBLoggedIn.addChild(lblDisplayName, 3);
	    
	    lblDisplayLastName = CCLabel.makeLabel(VegasSlotsActivity.UserLastName, "Helvetica", 19.0f, 1);
	    lblDisplayLastName.setPosition(winSize.width * 0.21f, 0.8f * yPos);
	    viewFBLoggedIn.addChild(lblDisplayLastName, 3);

        CCMenuItem freeCoinButton =
                CCMenuItemImage.item("menu_botton_freecoins@2x.png", "menu_botton_freecoins@2x.png", this, "friendsView");
        
        freeCoinButton.setPosition(winSize.width * 0.39f, yPos);

	    CCLabel lblFreeCoin1 = CCLabel.makeLabel("Free", "Helvetica", 19.0f);
	    lblFreeCoin1.setPosition(winSize.width * 0.41f, 1.2f * yPos);
	    viewFBLoggedIn.addChild(lblFreeCoin1, 3);
	    
	    CCLabel lblFreeCoin2 = CCLabel.makeLabel("Coins", "Helvetica", 19.0f);
	    lblFreeCoin2.setPosition(winSize.width * 0.41f, 0.8f * yPos);
	    viewFBLoggedIn.addChild(lblFreeCoin2, 3);

		CCMenu menu1 = CCMenu.menu(guestProfileButton, freeCoinButton);
	    menu1.setPosition(0.0f, 0.0f);
	    viewFBLoggedIn.addChild(menu1, 2);
	    viewFBLoggedIn.setIsTouchEnabled(false);
	    m_LayerBottomBar.addChild(viewFBLoggedIn, 0);
	    // Parked off screen here; init later moves it to the origin when a Facebook id is stored.
	    viewFBLoggedIn.setPosition(winSize.width, winSize.height);		
	    
	    
	    // second bottom panel
	    viewFBNotLoggedIn = CCColorLayer.node(ccColor4B.ccc4(166,166,166,0),CCDirector.sharedDirector().winSize().width * 0.48f, CCDirector.sharedDirector().winSize().height * 0.15f);
	    viewFBNotLoggedIn.setPosition(0, 0);
	    // The profile picture comes from the activity's icon and is added straight to the bar, so
	    // it shows with either panel; updateUserName swaps its texture later.
	    ccProfile = new CCSprite(VegasSlotsActivity.icon);        
        ccProfile.setPosition(xPos,yPos);
	    m_LayerBottomBar.addChild(ccProfile, 2);

	    CCMenuItem guestButton = CCMenuItemImage.item("menu_botton_empty@2x.png", "menu_botton_empty@2x.png", this, "showProfile");
	    
	    guestButton.setPosition(winSize.width * 0.15f, yPos);
	    lblDisplayNameNOT = CCLabel.makeLabel(VegasSlotsActivity.UserFirstName, "Helvetica", 20.0f, 1);
	    lblDisplayNameNOT.setPosition(winSize.width * 0.18f, 1.2f * yPos);
	    viewFBNotLoggedIn.addChild(lblDisplayNameNOT, 3);
	    
	    lblDisplayLastNameNOT = CCLabel.makeLabel(VegasSlotsActivity.UserLastName, "Helvetica", 19.0f, 1);
	    lblDisplayLastNameNOT.setPosition(winSize.width * 0.18f, 0.8f * yPos);
	    viewFBNotLoggedIn.addChild(lblDisplayLastNameNOT, 3);
	    
	    // Opens the coin store scene through coinsView, the same handler as the coin counter in
	    // the top bar.
	    CCMenuItem buyCoinsButton =CCMenuItemImage.item("menu_botton_buycoins@2x.png", "menu_botton_buycoins@2x.png", this, "coinsView");
        buyCoinsButton.setPosition(winSize.width * 0.34f, yPos);
        
        
	    m_LayerBottomBar.addChild(buyCoinsButton, 2);

	    CCLabel lblBuyCoins1 = CCLabel.makeLabel("Buy", "Helvetica", 18.0f, 1);
	    lblBuyCoins1.setPosition(winSize.width * 0.36f, 1.2f * yPos);
	    m_LayerBottomBar.addChild(lblBuyCoins1, 3);
	    
	    CCLabel lblBuyCoins2 = CCLabel.makeLabel("Coins", "Helvetica", 19.0f, 1);
	    lblBuyCoins2.setPosition(winSize.width * 0.36f, 0.8f * yPos);
	    m_LayerBottomBar.addChild(lblBuyCoins2, 3);
	    
	    // Starts Facebook login through registerWithFacebook; the caption under it offers 50
	    // coins.
	    CCMenuItem facebookButton =
                CCMenuItemImage.item("menu_connect_facebook@2x.png", "menu_connect_facebook@2x.png", this, "registerWithFacebook");
        facebookButton.setPosition(winSize.width * 0.75f, yPos);
	    
	    CCLabel lblFacebook1 = CCLabel.makeLabel("Earn", "Helvetica", 18.0f, 1);
	    lblFacebook1.setPosition(winSize.width * 0.78f,  1.2f * yPos);
	    viewFBNotLoggedIn.addChild(lblFacebook1, 3);
	    
	    CCLabel lblFacebook2 = CCLabel.makeLabel("50 Coins", "Helvetica", 19.0f, 1);
	    lblFacebook2.setPosition(winSize.width * 0.78f, 0.8f * yPos);
	    viewFBNotLoggedIn.addChild(lblFacebook2, 3);
	    
	    CCMenu menu2 = CCMenu.menu(guestButton, facebookButton);
	    menu2.setPosition(0.0f, 0.0f);
	    viewFBNotLoggedIn.addChild(menu2, 2);
	    
        viewFBNotLoggedIn.setIsTouchEnabled(true);
        m_LayerBottomBar.addChild(viewFBNotLoggedIn, 0);	    
	    
        CCMenuItem moreGameButton =
                CCMenuItemImage.item("menu_botton_moregames@2x.png", "menu_botton_moregames@2x.png", this, "moreGamesView");

        moreGameButton.setPosition(winSize.width * 0.535f, yPos);
	    m_LayerBottomBar.addChild(moreGameButton, 2);
	    
	    CCLabel lblMoreGames1 = CCLabel.makeLabel("More", "Helvetica", 18.0f, 1);
	    lblMoreGames1.setPosition( winSize.width * 0.57f, 1.2f *yPos);
	    m_LayerBottomBar.addChild(lblMoreGames1, 3);
	    
	    CCLabel lblMoreGames2 = CCLabel.makeLabel("Games", "Helvetica", 19.0f, 1);
	    lblMoreGames2.setPosition(winSize.width * 0.57f, 0.8f * yPos);
	    m_LayerBottomBar.addChild(lblMoreGames2, 3);
	    
	    CCMenuItem settingsButton =
	            CCMenuItemImage.item("menu_bottom_settings@2x.png", "menu_bottom_settings@2x.png", this, "showSettings");
	    settingsButton.setPosition(winSize.width * 0.925f, yPos);

	    m_LayerBottomBar.addChild(settingsButton, 2);

	    // One menu holds the three buttons that stay on the bar whatever the login state.
	    CCMenu menu = CCMenu.menu(buyCoinsButton, moreGameButton, settingsButton);
	    menu.setPosition(0.0f, 0.0f);
	    m_LayerBottomBar.addChild(menu, 2);
	    m_LayerBottomBar.setIsTouchEnabled(true);
		this.addChild(m_LayerBottomBar, 3);
	}
	void creatTopBar()
	{
		// The top bar is anchored at its left edge at 97% of the screen height; its children use
		// the bar's own coordinates, so fYPos is half the bar's height.
		m_sprMenuTop = CCSprite.sprite("menu_top@2x.png");
		m_sprMenuTop.setAnchorPoint(0.0f, 0.5f);
		m_sprMenuTop.setPosition(0.0f, 0.97f * winSize.height);
		this.addChild(m_sprMenuTop, 2);

		float fYPos = CGRect.height(m_sprMenuTop.getBoundingBox()) / 2.0f;
		m_sprLogo = CCSprite.sprite("logo@2x.png");
		m_sprLogo.setPosition(0.5f * winSize.width, fYPos);
		m_sprMenuTop.addChild(m_sprLogo, 0);
		
		// The placeholder text is replaced in init before any label is made visible.
		lblAlert1 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
		lblAlert1.setPosition(0.5f * winSize.width, fYPos);
		m_sprMenuTop.addChild(lblAlert1, 1);
		
		lblAlert2 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
		lblAlert2.setPosition(0.5f * winSize.width, fYPos);
		m_sprMenuTop.addChild(lblAlert2, 1);
		
		lblAlert3 = CCLabel.makeLabel("Some Example Test", "Helvetica", 15.0f);
		lblAlert3.setPosition(0.5f * winSize.width, fYPos);
		m_sprMenuTop.addChild(lblAlert3, 1);
		
		// Starts with the level_0 image; sortLevelBar replaces the texture with the fill image for
		// the current XP.
		showLevel = CCSprite.sprite("level_0@2x.png");
		showLevel.setPosition(0.8f * winSize.width, fYPos);
		
		m_sprMenuTop.addChild(showLevel, 1);
	    
		optionLvl = CCLabel.makeLabel("33", "Helvetica", 15.0f);
	    optionLvl.setPosition(0.72f * winSize.width, fYPos);
	    m_sprMenuTop.addChild(optionLvl, 2);

	    optionXP = CCLabel.makeLabel("0", "Helvetica", 15.0f);
	    optionXP.setPosition(0.85f * winSize.width, fYPos);
	    m_sprMenuTop.addChild(optionXP, 2);
		
		CCSprite spCoin = CCSprite.sprite("coin@2x.png");
		spCoin.setPosition(0.11f * winSize.width, fYPos);
		m_sprMenuTop.addChild(spCoin, 2);
		
		// An invisible-looking tap target laid over the coin icon and count, opening the coin
		// store; its left anchor and 0.8 x-scale stretch it rightward from the coin.
		btnCoin = CCMenuItemImage.item("coin_behind@2x.png", "coin_behind@2x.png", this, "coinsView");
		btnCoin.setAnchorPoint(0.0f, 0.5f);
		btnCoin.setScaleX(0.8f);
		btnCoin.setPosition(spCoin.getPosition().x, fYPos);
		
	    displayCoins = CCLabel.makeLabel("0", "Helvetica", 15.0f); 
	    displayCoins.setPosition(0.2f * winSize.width, fYPos);
	    m_sprMenuTop.addChild(displayCoins, 2);
	    
	    // Index 0 of the toggle is "on" and 1 is "off"; tapping it calls sound, which flips the
	    // stored preference.
	    CCMenuItem btnSoundOn = CCMenuItemImage.item("sound_on@2x.png", "sound_on@2x.png");
	    CCMenuItem btnSoundOff = CCMenuItemImage.item("sound_off@2x.png", "sound_off@2x.png");
	    m_btnSound = CCMenuItemToggle.item(this, "sound", btnSoundOn, btnSoundOff);
	    m_btnSound.setPosition(0.95f * winSize.width, fYPos);
	    
	    // Created without a handler, so tapping it does nothing.
	    btnHome = CCMenuItemImage.item("home@2x.png", "home@2x.png");
	    btnHome.setPosition(0.05f * winSize.width, fYPos);
		
        CCMenu allItems = CCMenu.menu(btnCoin, m_btnSound, btnHome);
        allItems.setPosition(0.0f, 0.0f);
        m_sprMenuTop.addChild(allItems, 1);
	}
	void creatFacebookLayer()
	{
	    // A full-screen transparent layer holding a dimmed overlay, an alert box and three
	    // buttons; it starts off screen.
	    viewFacebook = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), CCDirector.sharedDirector().winSize().width, CCDirector.sharedDirector().winSize().height);
	    viewFacebook.setPosition(winSize.width * 2, winSize.height);
	    
	    CCSprite spFacebookBackground = CCSprite.sprite("feature_overlay@2x.png");
	    spFacebookBackground.setPosition(winSize.width / 2, winSize.height / 2);
	    spFacebookBackground.setOpacity(200);
	    viewFacebook.addChild(spFacebookBackground, 0);
	    
	    CCSprite spAlertView = CCSprite.sprite("alertview@2x.png");
	    spAlertView.setPosition(winSize.width / 2, winSize.height * 0.6f);
	    viewFacebook.addChild(spAlertView, 0);
	    
	    // Half the alert box's size, used to put the close button on the box's top-right corner.
	    float fViewWidth = CGRect.width(spAlertView.getBoundingBox()) / 2;
	    float fViewHeight = CGRect.height(spAlertView.getBoundingBox()) / 2;
	    
	    CCSprite spTextImage = CCSprite.sprite("text_syncwithfacebook@2x.png");
	    spTextImage.setPosition(winSize.width / 2, winSize.height * 0.72f);
	    viewFacebook.addChild(spTextImage, 1);
	    
	    CCLabel lblText1 = CCLabel.makeLabel("Connect with Facebook friends and earn", "Helvetica", 20);
	    lblText1.setPosition(winSize.width / 2, winSize.height * 0.62f);
	    viewFacebook.addChild(lblText1, 2);
	    CCLabel lblText2 = CCLabel.makeLabel("Free Coins, Highscores and More!", "Helvetica", 20);
	    lblText2.setPosition(winSize.width / 2, winSize.height * 0.58f);
	    viewFacebook.addChild(lblText2, 2);
	    
	    CCMenuItem btnClose = CCMenuItemImage.item("buttonClose@2x.png", "buttonClose@2x.png", this, "hideFacebook");
	    btnClose.setPosition(winSize.width / 2 + fViewWidth, winSize.height * 0.6f + fViewHeight);
	    
	    // Later and Connect share one button image, with separate text labels drawn on top at the
	    // same points.
	    CCMenuItem btnLater = CCMenuItemImage.item("spinButton@2x.png", "spinButton@2x.png", this, "hideFacebook");
	    btnLater.setPosition(winSize.width * 0.4f, winSize.height * 0.48f);
	    
	    CCLabel lblLaterText = CCLabel.makeLabel("Later", "Helvetica", 20);
	    lblLaterText.setPosition(winSize.width * 0.4f, winSize.height * 0.48f);
	    viewFacebook.addChild(lblLaterText, 3);
	    
	    CCMenuItem btnConnect = CCMenuItemImage.item("spinButton@2x.png", "spinButton@2x.png", this, "registerWithFacebook");
	    btnConnect.setPosition(winSize.width * 0.6f, winSize.height * 0.48f);
	    
	    CCLabel lblConnectText = CCLabel.makeLabel("Connect", "Helvetica", 20);
	    lblConnectText.setPosition(winSize.width * 0.6f, winSize.height * 0.48f);
	    viewFacebook.addChild(lblConnectText, 3);
	    
	    CCMenu menu = CCMenu.menu(btnClose, btnLater, btnConnect);
	    menu.setPosition(0.0f, 0.0f);
	    viewFacebook.addChild(menu, 2);
	    
	    addChild(viewFacebook,4);
	    viewFacebook.setPosition(winSize.width * 2, winSize.height);
	}
	void creatDownloadUI()
	{
	    // The download prompt starts parked at (width, height), outside the visible area;
	    // viewWillAppear moves it to the origin when a new "adrelease" key has not been marked
	    // done yet.
	    viewDownload = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), CCDirector.sharedDirector().winSize().width, CCDirector.sharedDirector().winSize().height);
	    
	    CCSprite spBack = CCSprite.sprite("downloadview_small@2x.png");
	    spBack.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
	    viewDownload.addChild(spBack, 0);
	    
	    // Download Now calls rateApplication on the activity and then closes the panel; No Thanks
	    // only closes it.
	    btnDownloadNow = CCMenuItemImage.item("displayCoins@2x.png", "displayCoins@2x.png", this, "downloadNow");
	    btnDownloadNow.setPosition(winSize.width * 0.5f, winSize.height * 0.32f);
	    
	    CCLabel lblNow = CCLabel.makeLabel("Download Now", "Helvetica", 20);
	    lblNow.setPosition(winSize.width * 0.5f, winSize.height * 0.32f);
	    viewDownload.addChild(lblNow, 2);
	    
	    btnDownloadCancel = CCMenuItemImage.item("displayCoins@2x.png", "displayCoins@2x.png", this, "downloadCancel");
	    btnDownloadCancel.setPosition(winSize.width * 0.5f, winSize.height * 0.2f);
	    
	    CCLabel lblCancel = CCLabel.makeLabel("No Thanks", "Helvetica", 20);
	    lblCancel.setPosition(winSize.width * 0.5f, winSize.height * 0.2f);
	    viewDownload.addChild(lblCancel, 2);
	    
	    CCMenu menu = CCMenu.menu(btnDownloadNow, btnDownloadCancel);
	    menu.setPosition(0.0f, 0.0f);
	    viewDownload.addChild(menu, 1);
	    
	    viewDownload.setPosition(winSize.width, winSize.height);
	    addChild(viewDownload, 4);
	}
	void creatSettingUI()
	{
	    // A full-screen panel with a dimmed overlay, an alert box and two switches; it is parked
	    // off screen at the end of this method and shown by showSettings.
	    viewSettings = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), CCDirector.sharedDirector().winSize().width, CCDirector.sharedDirector().winSize().height);
	    viewSettings.setPosition(0, 0);
	    
	    CCSprite spSettingsBackground = CCSprite.sprite("feature_overlay@2x.png");
	    spSettingsBackground.setPosition(winSize.width / 2, winSize.height / 2);
	    spSettingsBackground.setOpacity(200);
	    viewSettings.addChild(spSettingsBackground, 0);
	    
	    CCSprite spAlertImage = CCSprite.sprite("alertview@2x.png");
	    spAlertImage.setPosition(winSize.width * 0.5f, winSize.height * 0.5f);
	    viewSettings.addChild(spAlertImage, 1);
	    
	    // The close button is put at about the alert box's top-right corner by adding 49% and 48%
	    // of the box's size to its centre.
	    CGRect rect = spAlertImage.getBoundingBox();
	    CCMenuItem btnClose = CCMenuItemImage.item("buttonClose@2x.png", "buttonClose@2x.png", this, "hideSettings");
	    btnClose.setPosition((winSize.width * 0.5f) + CGRect.width(rect) * 0.49f, (winSize.height * 0.5f) + CGRect.height(rect) * 0.48f);
	    
	    CCLabel lblSound = CCLabel.makeLabel("Sound", "Helvetica", 20);
	    CCLabel lblNotif = CCLabel.makeLabel("Notifications", "Helvetica", 20);
	    CCLabel lblProf = CCLabel.makeLabel("Public profile", "Helvetica", 20);
	    
	    CCMenuItem btnSwitchSoundOn = CCMenuItemImage.item("switch_on.png", "switch_on.png");
	    CCMenuItem btnSwitchSoundOff = CCMenuItemImage.item("switch_off.png", "switch_off.png");
	    
	    CCMenuItem btnSwitchNotifOn = CCMenuItemImage.item("switch_on.png", "switch_on.png");
	    CCMenuItem btnSwitchNotifOff = CCMenuItemImage.item("switch_off.png", "switch_off.png");
	    
	    // Both switches use index 0 for on and 1 for off; the sound switch calls the same sound
	    // handler as the top-bar button.
	    switchSound = CCMenuItemToggle.item(this, "sound", btnSwitchSoundOn, btnSwitchSoundOff);
	    switchNotif = CCMenuItemToggle.item(this, "notification", btnSwitchNotifOn, btnSwitchNotifOff);
	    
	    CCMenu menu = CCMenu.menu(btnClose, switchSound, switchNotif);
	    menu.setPosition(0.0f, 0.0f);
	    viewSettings.addChild(menu, 2);
	    
	    lblSound.setAnchorPoint(0.0f, 0.5f);
	    lblNotif.setAnchorPoint(0.0f, 0.5f);
	    lblProf.setAnchorPoint(0.0f, 0.5f);
	    
	    // The switches live in a menu at the panel origin, so their positions are screen
	    // coordinates scaled from the box size; for a 400x300 box the sound switch sits at (360,
	    // 405) and notifications at (360, 315).
	    switchSound.setPosition(CGRect.width(rect) * 0.9f, CGRect.height(rect) * 1.35f);
	    switchNotif.setPosition(CGRect.width(rect) * 0.9f, CGRect.height(rect) * 1.05f);
	    
	    // The labels are children of the alert box, so these positions are in the box's own
	    // coordinates, with left anchors lining them up at 20% of its width.
	    lblSound.setPosition(CGRect.width(rect) * 0.2f, CGRect.height(rect) * 0.77f);
	    lblNotif.setPosition(CGRect.width(rect) * 0.2f, CGRect.height(rect) * 0.5f);
	    lblProf.setPosition(CGRect.width(rect) * 0.2f, CGRect.height(rect) * 0.23f);
	    
	    spAlertImage.addChild(lblSound, 2);
	    spAlertImage.addChild(lblNotif, 2);
	    
	    addChild(viewSettings, 4);
	    viewSettings.setPosition(winSize.width * 2, winSize.height);
	}
	void creatScrollUI()
	{

        // A sample sprite gives the button size used to lay out the grid; all game images are
        // taken to share it.
        CCSprite spButton = CCSprite.sprite("game1@2x.png");
        float fYPos = CGRect.height(spButton.getBoundingBox()) * 1.05f;
        float fXWidth = CGRect.width(spButton.getBoundingBox());
	    
	    // Centres four buttons on the screen: with an 800-wide screen and 150-wide buttons this
	    // gives 400 - 225 = 175.
	    scrollFirstPosX = winSize.width / 2 - fXWidth * 1.5f;
	    
	    // A wide transparent layer holding all six pages of buttons; paging moves this one layer
	    // by a screen width at a time.
	    viewScroll = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 0), winSize.width * 3, winSize.height);
	    
	    // Each button names its handler; some start with a locked image, and viewWillAppear resets
	    // every button's image and enabled state by level anyway.
	    game1 = CCMenuItemImage.item("game1@2x.png", "game1@2x.png", this, "GameClassic20");
	    game2 = CCMenuItemImage.item("game2@2x.png", "game2@2x.png", this, "GameHorse20");
	    game3 = CCMenuItemImage.item("game3_locked@2x.png", "game3_locked@2x.png", this, "GameMega20");
	    game4 = CCMenuItemImage.item("game4_locked@2x.png", "game4_locked@2x.png", this, "GameClassic30");
	    game5 = CCMenuItemImage.item("game5@2x.png", "game5@2x.png", this, "");
	    game6 = CCMenuItemImage.item("game6@2x.png", "game6@2x.png", this, "GameRate");
	    game7 = CCMenuItemImage.item("game7_locked@2x.png", "game7_locked@2x.png", this, "GameRate");
	    game8 = CCMenuItemImage.item("game8_locked@2x.png", "game8_locked@2x.png", this, "");
	    game9 = CCMenuItemImage.item("game9_locked@2x.png", "game9_locked@2x.png", this, "GameHorse30");
	    game10 = CCMenuItemImage.item("game10_locked@2x.png", "game10_locked@2x.png", this, "GameGem30");
	    game11 = CCMenuItemImage.item("game11_locked@2x.png", "game11_locked@2x.png", this, "GameMega30");
	    game12 = CCMenuItemImage.item("game12_locked@2x.png", "game12_locked@2x.png", this, "GameBingo30");
	    game13 = CCMenuItemImage.item("game13_locked@2x.png", "game13_locked@2x.png", this, "");
	    game14 = CCMenuItemImage.item("game14_locked@2x.png", "game14_locked@2x.png", this, "GameFacebook");
	    game15 = CCMenuItemImage.item("game15_locked@2x.png", "game15_locked@2x.png", this, "GameFacebook");
	    game16 = CCMenuItemImage.item("game16_locked@2x.png", "game16_locked@2x.png", this, "");
	    game17 = CCMenuItemImage.item("game17_locked@2x.png", "game9_locked@2x.png", this, "GameZoo30");
	    game18 = CCMenuItemImage.item("game18_locked@2x.png", "game10_locked@2x.png", this, "GameKings30");
	    game19 = CCMenuItemImage.item("game19_locked@2x.png", "game11_locked@2x.png", this, "GameSports30");
	    game20 = CCMenuItemImage.item("game20_locked@2x.png", "game12_locked@2x.png", this, "GameSnacks30");
	    game21 = CCMenuItemImage.item("game21_locked@2x.png", "game9_locked@2x.png", this, "Game21");
	    game22 = CCMenuItemImage.item("game22_locked@2x.png", "game10_locked@2x.png", this, "Game22");
	    game23 = CCMenuItemImage.item("game23_locked@2x.png", "game11_locked@2x.png", this, "Game23");
	    game24 = CCMenuItemImage.item("game24_locked@2x.png", "game12_locked@2x.png", this, "Game24");
	    
	    m_arrGameButton = new ArrayList<CCMenuItem>();
	    m_arrGameButton.add(game1);
	    m_arrGameButton.add(game2);
	    m_arrGameButton.add(game3);
	    m_arrGameButton.add(game4);
	    m_arrGameButton.add(game5);
	    m_arrGameButton.add(game6);
	    m_arrGameButton.add(game7);
	    m_arrGameButton.add(game8);
	    
	    m_arrGameButton.add(game9);
	    m_arrGameButton.add(game10);
	    m_arrGameButton.add(game11);
	    m_arrGameButton.add(game12);
	    m_arrGameButton.add(game13);
	    m_arrGameButton.add(game14);
	    m_arrGameButton.add(game15);
	    m_arrGameButton.add(game16);
	    m_arrGameButton.add(game17);
	    m_arrGameButton.add(game18);
	    m_arrGameButton.add(game19);
	    m_arrGameButton.add(game20);
	    m_arrGameButton.add(game21);
	    m_arrGameButton.add(game22);
	    m_arrGameButton.add(game23);
	    m_arrGameButton.add(game24);
	    
	    // Four buttons per page: i / 4 picks the page and i % 4 the column. With an 800-wide
	    // screen and 150-wide buttons, game6 (i = 5) lands at 800 + 150 + 175 = 1125, the second
	    // column of page two.
	    for (int i = 0; i < 24; i++) {
	    	CCMenuItem button = m_arrGameButton.get(i);
			button.setPosition(winSize.width * (i / 4) + (i % 4) * fXWidth + scrollFirstPosX, winSize.height * 0.5f);
		}	    

	    CCMenu menu = CCMenu.menu(game1, game2, game3, game4, game5, game6,  game7,
	    								game8, game9, game10, game11, game12, game13, game14, game15, game16,
	    								game17, game18, game19, game20, game21, game22, game23, game24);
	    menu.setPosition(0.0f, 0.0f);
	    viewScroll.addChild(menu);
	    viewScroll.setPosition(0.0f, 0.0f);
	    
	    addChild(viewScroll, 3);
	}
	/**
	 * Resets the prize counter and pushes the bonus chest scene over the menu; the notification
	 * argument is not read.
	 */
	public void DailyBonus(Notification notif)
	{
        prizeShuffleCounter = 0;
        pushLoadPrize();
	}
	/**
	 * Reads the stored coin total and shows it, with 0 when "coins" was never written.
	 */
	public void updateCoins()
	{
		displayCoins.setString(String.format("%d", SharedPref.getIntValue("coins",0)));
	}
	/**
	 * Full refresh from stored values and the activity's user names, then viewWillAppear reapplies
	 * the level locks; the notification argument is not read, so onEnter passes null.
	 */
	public void updateCoins(Notification notif)
	{
		updateCoins();
		int nExp = SharedPref.getIntValue("exp",0);
	    optionXP.setString(String.format("%d", nExp));
	    optionLvl.setString(returnLevel(nExp));
	    
	    lblDisplayName.setString(VegasSlotsActivity.UserFirstName);
	    lblDisplayLastName.setString(VegasSlotsActivity.UserLastName);
	    lblDisplayLastNameNOT.setString(VegasSlotsActivity.UserLastName);
	    lblDisplayNameNOT.setString(VegasSlotsActivity.UserFirstName);
		viewWillAppear();
	}
	/**
	 * Runs each time this layer enters the running scene, including when a pushed CoinsView or
	 * bonus chest scene is popped, so coins, XP and locks catch up with changes made there.
	 */
	@Override
	public void onEnter()
	{
		super.onEnter();
		updateCoins(null);
	}
	/**
	 * Adds 50 to the stored coins and updates the label through the static field, so a
	 * MainMenuLayer must already have been built or the label is null.
	 */
	public static void addFiftyCoin()
	{
		int n = SharedPref.getIntValue("coins",0) + 50;
	    SharedPref.putValue("coins", n);
	    displayCoins.setString(String.format("%d", n));
	}
	/**
	 * Copies the activity's current first and last names into both panels and replaces the profile
	 * picture texture with the activity's icon; it needs an already built layer for the static
	 * fields.
	 */
	public static void updateUserName()
	{

		lblDisplayName.setString(VegasSlotsActivity.UserFirstName);
		lblDisplayNameNOT.setString(VegasSlotsActivity.UserFirstName);
	    lblDisplayLastName.setString(VegasSlotsActivity.UserLastName);
	    lblDisplayLastNameNOT.setString(VegasSlotsActivity.UserLastName);

	    ccProfile.setTexture(CCSprite.sprite(VegasSlotsActivity.icon).getTexture());
	}
	/**
	 * Refreshes labels, handles the Facebook prompt counter, and re-locks or unlocks all 24 game
	 * buttons by level; it runs from the constructor and from every updateCoins(Notification)
	 * call.
	 */
	void viewWillAppear()
	{
		prizeShuffleCounter = 0;
		int n = SharedPref.getIntValue("coins",0);
	    
	    // When the stored coin total is 0, or missing, the coin, XP, level and last-name labels
	    // are left as they were.
	    if (n != 0)
	    {
	    	displayCoins.setString(String.format("%d", n));
	    	
		    int nExp = SharedPref.getIntValue("exp",0);
		    optionXP.setString(String.format("%d", nExp));
		    optionLvl.setString(returnLevel(nExp));
		    lblDisplayLastName.setString(VegasSlotsActivity.UserLastName);
		    lblDisplayLastNameNOT.setString(VegasSlotsActivity.UserLastName);
	    }
	    
	    String newfb = SharedPref.getStringValue("FBid", null);
	    // When "a" equals "called", the Facebook panel is hidden and the stored Facebook id, email
	    // and name are copied into the "efb" keys.
	    if (SharedPref.getStringValue("a", "").contentEquals("called"))
	    {
	    	viewFacebook.setPosition(winSize.width * 2, winSize.height);
	    	
	    	// The id is copied as text, so a long numeric id keeps every digit.
	    	SharedPref.putValue("efbid", newfb);
	    	SharedPref.putValue("efbemail", SharedPref.getStringValue("FBemail", ""));
	    	SharedPref.putValue("efbname", SharedPref.getStringValue("FBname", ""));
	    	
	    }else
	    {
	    	// Counter of menu appearances between Facebook prompts: 0 becomes 1 leaving the panel
	    	// where it is, 1 to 7 step up by one, and 8 wraps to 0, each of these hiding the
	    	// panel, so the cycle repeats every nine appearances.
	    	int fbCal = SharedPref.getIntValue("fbcalling", 0);
	    	if (fbCal == 0)
	    	{
	    		fbCal++;
	    	}else
	    	{
	    		viewFacebook.setPosition(winSize.width * 2, winSize.height);
	    		if (fbCal == 8)
	    		{
	    			fbCal = 0;
	    			
	    		}else
	    		{
	    			fbCal++;
	    		}
	    	}
	    	
	    	SharedPref.putValue("fbcalling", fbCal);
	    }
	    // A stored Facebook name takes priority over the first name set earlier from the activity.
	    String fbName = SharedPref.getStringValue("FBname", null);
	    if (fbName != null)
	    {
	    	lblDisplayName.setString(fbName);
	    	lblDisplayNameNOT.setString(fbName);
	    	
	    }
	    int nEx = SharedPref.getIntValue("exp",0);
	    // Parses the level text back to a number, e.g. 500 XP gives "5" and so 5.
	    int nLv = Integer.valueOf(returnLevel(nEx));
	    
	    // In debug builds the level is forced to 40, above every threshold below, so all buttons
	    // unlock.
	    if (VegasSlotsActivity.isDebug)
	    {
	    	nLv = 40;
	    }
	    for (int i = 0; i < 24; i++) {
	    	CCMenuItemSprite button = (CCMenuItemSprite)m_arrGameButton.get(i);
	    	boolean bLevelFlag = false;
	    	// Every button starts disabled and is re-enabled only when its case below sets the
	    	// flag.
	    	button.setIsEnabled(false);
	    	switch (i) {
			case 0:
			case 1:
				bLevelFlag = true;
				break;
			case 2:
				// The "nLv > n" tests match isLevelUnlocked: index 2 opens at level 3, index 3 at
				// 5, 8 at 7, 9 at 9, 10 at 11, 11 at 15, 16 at 20, 17 at 24, 18 at 28 and 19 at
				// 30; other indexes are always open.
				if (nLv > 2) bLevelFlag = true;
				break;
			case 3:
				if (nLv > 4) bLevelFlag = true;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				bLevelFlag = true;
				break;
			case 8:
				if (nLv > 6) bLevelFlag = true;
				break;
			case 9:
				if (nLv > 8) bLevelFlag = true;
				break;
			case 10:
				if (nLv > 10) bLevelFlag = true;
				break;
			case 11:
				if (nLv > 14) bLevelFlag = true;
				break;
			case 12:
			case 13:
			case 14:
			case 15:
				bLevelFlag = true;
				break;
			case 16:
				if (nLv > 19) bLevelFlag = true;
				break;
			case 17:
				if (nLv > 23) bLevelFlag = true;
				break;
			case 18:
				if (nLv > 27) bLevelFlag = true;
				break;
			case 19:
				if (nLv > 29) bLevelFlag = true;
				break;
			case 20:
			case 21:
			case 22:
			case 23:
				bLevelFlag = true;
				break;	
			default:
				bLevelFlag = false;
				break;
			}
	    	
	    	// The image name comes from the index, so the asset list must hold game1 to game24 in
	    	// both plain and _locked forms.
	    	String strButton;
	    	if (bLevelFlag)
	    	{
	    		strButton = String.format("game%d@2x.png", i + 1);
	    		button.setIsEnabled(true);
	    	}
	    	else
	    		strButton = String.format("game%d_locked@2x.png", i + 1);
	    	
	    	// One sprite serves as both normal and selected image, so a pressed button looks the
	    	// same as an idle one.
	    	CCSprite spButton = CCSprite.sprite(strButton);
	    	button.setNormalImage(spButton);
	    	button.setSelectedImage(spButton);
	    	
		    // Marks the two base promo keys as done, then shows the download panel only if the key
		    // built from "adrelease" is not yet done, marking it at once so each release value
		    // shows the panel at most once; this runs inside the loop, so the check repeats for
		    // each button.
		    SharedPref.putValue("alertpromo", "DONE");
		    SharedPref.putValue("alertpromo0", "DONE");
		    
		    String str = SharedPref.getStringValue("adrelease", "");
		    
		    if (!SharedPref.getStringValue(String.format("alertpromo%s", str),"").contentEquals("DONE"))
		    {
		        viewDownload.setPosition(0, 0);
		        SharedPref.putValue(String.format("alertpromo%s", str), "DONE");
		    }
		}
	}
	void pushLoadPrize()
	{
		// Pushed over the menu so that BonusChestView.closeBonus pops back to it.
		CCScene scene = CCScene.node();
		scene.addChild(new BonusChestView());
		CCDirector.sharedDirector().pushScene(scene);
	}
	
	/**
	 * Maps a newly reached level to its unlock message, using the same levels that viewWillAppear
	 * checks; any other level gives "NO".
	 */
	public String isLevelUnlocked(int levelUnlocked)
	{
		if (levelUnlocked == 3)
			return "Unlocked Mega Bullions (20 Lines)";
		else if (levelUnlocked == 5)
			return "Unlocked Classic Slots (30 Lines)";
		else if (levelUnlocked == 7)
			return "Unlocked Horse Time! (30 Lines)";
		else if (levelUnlocked == 9)
			return "Unlocked Gem Slots (30 Lines)";
		else if (levelUnlocked == 11)
			return "Unlocked Mega Bullions (30 Lines)";
		else if (levelUnlocked == 15)
			return "Unlocked Bingo Slots (30 Lines)";
		else if (levelUnlocked == 20)
			return "Unlocked Crazy Zoo! (30 Lines)";
		else if (levelUnlocked == 24)
			return "Unlocked Kings & Pirates (30 Lines)";
		else if (levelUnlocked == 28)
			return "Unlocked Cool Sports (30 Lines)";
		else if (levelUnlocked == 30)
			return "Unlocked Snacks (30 Lines)";
		else
			return "NO";
	}
	/**
	 * Whole level from XP; reaching level L takes 25 * L * (L - 1) XP. For 150 XP, sqrt(15000 +
	 * 625) = 125 and (25 + 125) / 50 = 3, so level 3; 0 XP gives (25 + 25) / 50 = 1.
	 */
	public String returnLevel(int xp)
	{
		float divider = 50;
		float fractionalLevel = (25 + (float) Math.sqrt(xp * 100 + 625)) / divider;
	    int level = (int)Math.floor(fractionalLevel);
	    
		return String.format("%d", level);
	}
	
	/**
	 * Shows only the arrows that lead to an existing page: no left arrow on page 0, no right arrow
	 * on page 5, both in between.
	 */
	public void manageSlide()
	{
		if(moveSlides == 0)
        {
            btnMoveLeft.setIsEnabled(false);
            btnMoveLeft.setVisible(false);
            btnMoveRight.setIsEnabled(true);
            btnMoveRight.setVisible(true);
        }
        else if(moveSlides==5)
        {
            btnMoveLeft.setIsEnabled(true);
            btnMoveLeft.setVisible(true);
            btnMoveRight.setIsEnabled(false);
            btnMoveRight.setVisible(false);
        }
        else
        {
            btnMoveLeft.setIsEnabled(true);
            btnMoveLeft.setVisible(true);
            btnMoveRight.setIsEnabled(true);
            btnMoveRight.setVisible(true);
        }
	}
	/**
	 * Scheduled every 2 seconds; each call shows exactly one of the three labels and moves
	 * lblCounter to the next state, so one full cycle of welcome, tip and XP message takes 6
	 * seconds.
	 */
	public void changeLbl(float dt)
	{
        if(lblCounter == 0)
        {
            lblCounter = 1;
            lblAlert1.setOpacity(255);
            lblAlert2.setOpacity(0);
            lblAlert3.setOpacity(0);
            
        }else if(lblCounter == 1)
        {
        	// The tip list is rebuilt on each pass through state 1.
        	ArrayList<String> defaultMsg = new ArrayList<String>(5);
            
            defaultMsg.add("Tap Spin to Play");
            defaultMsg.add("3 'Bonus' for Bonus Game");
            defaultMsg.add("Wild plays anything!");
            defaultMsg.add("Bet More, Win More!");
            defaultMsg.add("Play more Lines and win more!");
            
            // A number 0 to 99 taken modulo 5 gives an index 0 to 4, so any of the five tips can
            // appear.
            int random = (int)(Math.random() * 100) % defaultMsg.size();
            
            if(defaultMessages)
            {
                lblAlert2.setString(defaultMsg.get(random));
            }
            
            lblAlert1.setOpacity(0);
            lblAlert2.setOpacity(255);
            lblAlert3.setOpacity(0);
            lblCounter = 2;
        }
        else if(lblCounter == 2)
        {
            // lblAlert3 holds the "XP for Next Level" text written by sortLevelBar.
            lblAlert1.setOpacity(0);
            lblAlert2.setOpacity(0);
            lblAlert3.setOpacity(255);
            
            lblCounter = 0;
        }
	}
	
	/**
	 * Hides the Facebook prompt by parking it off screen; both Close and Later call this.
	 */
	public void hideFacebook(Object sender)
	{
		viewFacebook.setPosition(winSize.width *2, winSize.height);
		Log.i("closebutton", "Clicked");
	}
	/**
	 * Handler for the connect buttons on the bottom bar and in the Facebook panel; it asks the
	 * activity to start Facebook login.
	 */
	public void registerWithFacebook(Object sender)
	{
		registerFacebook();
		Log.i("facebookbutton", "Clicked");
	}

	void registerFacebook()
	{
		VegasSlotsActivity.requestFacebookLogin();
	}
	
	/**
	 * Both profile buttons, logged in or not, hand off to the activity's facebookCall.
	 */
	public void showProfile(Object sender)
	{
		VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
		activity.facebookCall();
	}
	/**
	 * The Free Coins button starts the activity's friend invite flow.
	 */
	public void friendsView(Object sender)
	{
		VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
		activity.inviteRunThread();
	}
	/**
	 * Pushes the coin store over the menu, so popping it returns here and onEnter refreshes the
	 * coin count.
	 */
	public void coinsView(Object sender)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new CoinsView());
		CCDirector.sharedDirector().pushScene(scene);
	}
	
	/**
	 * Moving the grid right by one screen width reveals the previous page; this relies on
	 * manageSlide hiding the left arrow on page 0.
	 */
	public void moveLeft(Object sender)
	{

		moveSlides-- ;
	    viewScroll.setPosition(CGPoint.ccpAdd(viewScroll.getPosition(), CGPoint.ccp(winSize.width, 0.0f)));
	    manageSlide();
	}
	/**
	 * Moving the grid left by one screen width reveals the next page; the right arrow is hidden on
	 * page 5 so the grid cannot pass its last page.
	 */
	public void moveRight(Object sender)
	{
		
		moveSlides++ ;
	    viewScroll.setPosition(CGPoint.ccpSub(viewScroll.getPosition(), CGPoint.ccp(winSize.width, 0.0f)));
	    manageSlide();
	}
	
	/**
	 * The More Games button hands off to the activity's moreGamesPH.
	 */
	public void moreGamesView(Object sender)
	{
		VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
		activity.moreGamesPH();
	}
	
	/**
	 * Uses the same level formula as returnLevel but returns only the digits after the decimal
	 * point.
	 */
	public String returnExp(int xp)
	{
		float divider = 50;
		float fractionalLevel = (25 + (float) Math.sqrt(xp * 100 + 625)) / divider;
		
	    // Returns the two decimal digits of the fractional level as text, e.g. level 2.37 gives
	    // "37". Locale.ENGLISH keeps the '.' that the split needs on any device locale.
	    String [] parts = String.format(Locale.ENGLISH, "%.2f", fractionalLevel).split("\\.");
	    return parts[1];
	}
	/**
	 * Sets the progress-bar image and the "XP for Next Level" text from stored XP, using the level
	 * formula of returnLevel.
	 */
	void sortLevelBar()
	{
		String barFill;
	    String imageName;
	    int nExp = SharedPref.getIntValue("exp", 0);
	    
		float divider = 50;
		float fractionalLevel = (25 + (float) Math.sqrt(nExp * 100 + 625)) / divider;
		
	    // The two decimals of the fractional level pick one of ten progress-bar images.
	    // Locale.ENGLISH keeps the '.' that the loop looks for on any device locale.
	    String levelText = String.format(Locale.ENGLISH, "%.2f", fractionalLevel);
	    int progress = 0;
	    for (int i= 0; i < levelText.length(); i++) {
			if (levelText.charAt(i) == '.')
			{
				// Takes the two digits after the point, e.g. "2.56" gives 56.
				progress = Integer.valueOf(levelText.substring(i + 1));
				break;
			}
		}
	    // Each band of ten hundredths picks one image: 56 gives "6", 0 to 9 give "1", 90 and above
	    // give "full".
	    if (progress < 10)
	    	barFill = "1";
	    else if (progress < 20)
	    	barFill = "2";
	    else if (progress < 30)
	    	barFill = "3";
	    else if (progress < 40)
	    	barFill = "4";
	    else if (progress < 50)
	    	barFill = "5";
	    else if (progress < 60)
	    	barFill = "6";
	    else if (progress < 70)
	    	barFill = "7";
	    else if (progress < 80)
	    	barFill = "8";
	    else if (progress < 90)
	    	barFill = "9";
	    else 
	    	barFill = "full";
	    
	    imageName = String.format("level_%s@2x.png", barFill);
	    image = CCSprite.sprite(imageName);
	    showLevel.setTexture(image.getTexture());
	    
	    // Locale.ENGLISH keeps Float.valueOf able to parse the text on any device locale.
	    int level = (int) Math.floor(Float.valueOf(levelText));
	    int nextLevel = level + 1;
	    
	    // XP needed to reach nextLevel, 25 * n * (n - 1): for 100 XP the level text is "2.56", so
	    // level 2, nextLevel 3, 150 XP needed and 50 still to go.
	    int nextLevelExp = nextLevel * 25 * nextLevel - (nextLevel * 25);
	   
	    int expToNextLevel = nextLevelExp - nExp;
	    lblAlert3.setString(String.format("%d XP for Next Level", expToNextLevel));
	}
	
	/**
	 * Returns a number from 1 to by: a value 0 to 9999 taken modulo by, plus one; giveRandom(4)
	 * gives 1 to 4, and by must not be 0.
	 */
	int giveRandom(int by)
	{
		return ((int)((Math.random() * 10000)) % by) + 1;
	}
	/**
	 * Picks one of three coin images, plain, left or right, with the draw giveRandom(3) choosing
	 * 1, 2 or 3.
	 */
	String randomCoinImg()
	{
		String spritename;
		int randomNo = giveRandom(3);
	    if(randomNo == 1)
	    {
	        spritename = "move_coin_left@2x.png";
	    }
	    else if(randomNo==2)
	    {
	        spritename = "move_coin_right@2x.png";
	    
	    }
	    else
	    {
	        spritename = "move_coin@2x.png";
	    }
	    
	    return spritename;
	}
	/**
	 * Scheduled every 0.1 s; moves each coin down by its own speed and wraps any coin that has
	 * fallen below the bottom back above the top with a fresh speed, opacity and image.
	 */
	public void handleDropCoins(float dt)
	{
		// The wrap line is 1% of the screen height below zero, truncated to an int: for a 480-high
		// screen 4.8 becomes -4, so a coin at y = -5 wraps.
		float maxPosY = 0.01f * winSize.height;
		int minY = (int)(-maxPosY);
		
		for (int i = 0; i < 9; i++) {
			CCSprite moveCoin = m_arrMoveCoin.get(i);
			if (moveCoin.getPosition().y < minY)
			{
				moveCoinBy[i] = this.giveRandom(4) * 10 + 1;
				moveCoin.setOpacity(this.giveRandom(255));
				// A wrapped coin restarts 5 to 75 pixels above the top edge, since giveRandom(15)
				// gives 1 to 15, and keeps its x position.
				moveCoin.setPosition(moveCoin.getPosition().x, winSize.height + (this.giveRandom(15) * 5));
                
                CCSprite spCoin = CCSprite.sprite(randomCoinImg());
                moveCoin.setTexture(spCoin.getTexture());
			}
			// The fall step runs for every coin, wrapped or not, so a coin wrapped this tick
			// already moves down by its new speed.
			moveCoin.setPosition(moveCoin.getPosition().x, moveCoin.getPosition().y - moveCoinBy[i]);
		}
	}
	
	/**
	 * Close button of the settings panel; hides it by parking it off screen.
	 */
	public void hideSettings(Object sender)
	{
		Log.i("closebutton", "clicked");
		viewSettings.setPosition(winSize.width *2, winSize.height);
	}
	/**
	 * Shows the settings panel and re-syncs both switches from the stored preferences, since the
	 * top-bar sound button changes "sound" without touching switchSound.
	 */
	public void showSettings(Object sender)
	{
	 	viewSettings.setPosition(0.0f, 0.0f);
	    if (SharedPref.getBooleanValue("notif", false))
	    	switchNotif.setSelectedIndex(0);
	    else
	    	switchNotif.setSelectedIndex(1);
	    
	    SharedPref.getBooleanValue("public", false);
	    
	    if (SharedPref.getBooleanValue("sound", false))
	    	switchSound.setSelectedIndex(0);
	    else
	    	switchSound.setSelectedIndex(1);
	}
	/**
	 * Flips the public, notification and sound preferences together and updates each toggle to
	 * match its new value.
	 */
	public void changePublic(Object sender)
	{
		if (SharedPref.getBooleanValue("public", false))
		{
	        SharedPref.putValue("public", false);
	        switchPublic.setSelectedIndex(1);
	    }
	    else
	    {
	        SharedPref.putValue("public", true);
	        switchPublic.setSelectedIndex(0);
	    }
	    
	    if (SharedPref.getBooleanValue("notif", false))
	    {
	        SharedPref.putValue("notif", false);
	        switchNotif.setSelectedIndex(1);
	    }
	    else
	    {
	        SharedPref.putValue("notif", true);
	        switchNotif.setSelectedIndex(0);
	    }
	    
	    if (SharedPref.getBooleanValue("sound", false))
	    {
	        SharedPref.putValue("sound", false);
	        switchSound.setSelectedIndex(1);
	        m_btnSound.setSelectedIndex(1);
	    }else	
	    {	
	    	SharedPref.putValue("sound", true);
	    	switchSound.setSelectedIndex(0);
	    	m_btnSound.setSelectedIndex(0);
	    }
	}
	/**
	 * Flips the "notif" preference, defaulting to false when absent, and sets the switch to 0 for
	 * on or 1 for off.
	 */
	public void notification(Object sender)
	{
		if (SharedPref.getBooleanValue("notif", false))
	    {
	        SharedPref.putValue("notif", false);
	        switchNotif.setSelectedIndex(1);
	    }else
	    {
	        SharedPref.putValue("notif", true);
	        switchNotif.setSelectedIndex(0);
	    }
	}
	/**
	 * Called by both the top-bar button and the settings switch; it flips "sound" and sets the
	 * top-bar button so it follows the new value even when the switch was the one tapped.
	 */
	public void sound(Object sender)
	{
		if (SharedPref.getBooleanValue("sound", false))
        {
            SharedPref.putValue("sound", false);
            m_btnSound.setSelectedIndex(1);
        }
        else
        {
            SharedPref.putValue("sound", true);
            m_btnSound.setSelectedIndex(0);
        }
	}
	/**
	 * Opens the rating flow on the activity, then closes the download panel through
	 * downloadCancel.
	 */
	public void downloadNow(Object sender)
	{
		VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
		activity.rateApplication();
		downloadCancel(sender);
	}
	/**
	 * Hides the download panel by parking it off screen.
	 */
	public void downloadCancel(Object sender)
	{
		viewDownload.setPosition(winSize.width *2, winSize.height);
	}
	
	/**
	 * Each game handler passes an asset name and line count to gameengine; the line count must be
	 * a number string, since gameengine parses it with Integer.valueOf.
	 */
	public void GameClassic20(Object sender)
	{
		gameengine("cupcake", "20");
	}
  public void GameHorse20(Object sender)
  {
	  gameengine("donut", "20");
  }
  public void GameMega20(Object sender)
  {
	  gameengine("gold", "20");
  }
  public void GameClassic30(Object sender)
  {
	  gameengine("zoo", "30");
  }
  public void GameHorse30(Object sender)
  {
	  gameengine("gems", "30");
  }
  public void GameGem30(Object sender)
  {
	  gameengine("mega", "30");
  }
  public void GameMega30(Object sender)
  {
	  gameengine("horse", "30");
  }
  public void GameBingo30(Object sender)
  {
	  gameengine("cupcake", "30");
  }
  public void GameZoo30(Object sender)
  {
	  gameengine("kings", "30");
  }
  public void GameKings30(Object sender)
  {
	  gameengine("ice", "30");
  }
  public void GameSports30(Object sender)
  {
	  gameengine("gems", "30");
  }
  public void GameSnacks30(Object sender)
  {
	  gameengine("donut", "30");
  }
  /**
   * Tiles 14 and 15 start the activity's friend invite flow instead of a game.
   */
  public void GameFacebook(Object sender)
  {
	  Log.i("Game", "Facebook");
	  VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
	  activity.inviteRunThread();
  } 
  public void GameRate(Object sender)
  {
	  Log.i("Game", "Rate");
	  Log.i("Game", "Facebook");
	  VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
	  activity.rateApplication();
  }
  
  /**
   * Tiles 21 to 24 each call their own SlotApplication method on the activity rather than opening
   * a GameLayer.
   */
  public void Game21(Object sender)
  {
	  VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
	  activity.SlotApplication1();
  }
  public void Game22(Object sender)
  {
	  VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
	  activity.SlotApplication2();
  }
  public void Game23(Object sender)
  {
	  VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
	  activity.SlotApplication3();
  }
  public void Game24(Object sender)
  {
	  VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
	  activity.SlotApplication4();
  }
  
  /**
   * Stores the chosen game and switches scenes: "cupcake" and "20" store "cupcake (20)" as the
   * name, 20 as the line count and "cupcake" as the id, then replace this layer with a new
   * GameLayer.
   */
  public void gameengine(String name, String lines)
  {
	  SharedPref.putValue("game_name", String.format("%s (%s)", name, lines));
	  SharedPref.putValue("game_lines", Integer.valueOf(lines));
	  SharedPref.putValue("game_id", name);

	  // The preferences are written first, so they are in place by the time the new GameLayer is
	  // constructed.
	  Macros.REPLACE_LAYER(this, new GameLayer());
	  displayReEnganementad();
  }
  /**
   * Asks the activity to show its re-engagement ad; gameengine calls it right after switching to
   * the game layer.
   */
  private static void displayReEnganementad() {
	  Log.e("mirko", "Bubblead");	
	  VegasSlotsActivity activity =  (VegasSlotsActivity)CCDirector.sharedDirector().getActivity();
	  activity.showReEnganementad();
	}

}
