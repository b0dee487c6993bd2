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
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

import java.util.Locale;

/**
 * Slot game opened from the main menu: five reels of three symbols for the stored game_id, lines
 * and bet chosen by the player, paid line by line from the leftmost reel.
 */
public class GameLayer extends CCLayer {

	/**
	 * Symbols are numbered 1..8 and faces[s - 1] shows symbol s; the wild pays from PAYS row 6 and
	 * the bonus never pays on a line.
	 */
	static final int WILD = 7, BONUS = 8;
	static final int MAX_BET = 10;
	/** Ticks of 0.05s before reel i stops: 10 + 2*i, so the last reel stops after 18. */
	static final int ROLL_TICKS = 10;
	/**
	 * Rows (0 top, 1 middle, 2 bottom) of each line on reels 1..5; a game with n lines plays the
	 * first n of them.
	 */
	static final int [][]LINES = {
		{1,1,1,1,1}, {0,0,0,0,0}, {2,2,2,2,2}, {0,1,2,1,0}, {2,1,0,1,2},
		{0,0,1,2,2}, {2,2,1,0,0}, {1,0,0,0,1}, {1,2,2,2,1}, {1,0,1,2,1},
		{1,2,1,0,1}, {0,1,0,1,0}, {2,1,2,1,2}, {1,1,0,1,1}, {1,1,2,1,1},
		{0,1,1,1,0}, {2,1,1,1,2}, {0,2,0,2,0}, {2,0,2,0,2}, {1,0,2,0,1},
		{1,2,0,2,1}, {0,0,2,0,0}, {2,2,0,2,2}, {0,2,2,2,0}, {2,0,0,0,2},
		{0,0,1,0,0}, {2,2,1,2,2}, {1,0,1,0,1}, {1,2,1,2,1}, {0,2,1,2,0}
	};
	/** Pay per coin bet for 3, 4 and 5 of symbols 1..7 (7 is the wild). */
	static final int [][]PAYS = {
		{5,10,25}, {5,15,30}, {10,20,50}, {10,25,75}, {15,40,100}, {20,50,150}, {50,100,500}
	};

	private CCSprite showLevel;
	private CCLabel optionXP;
	private CCLabel optionLvl;
	private CCLabel displayCoins;
	private CCMenuItemToggle m_btnSound;
	CCLabel lblAlert1;
	private CCLabel lblLines;
	private CCLabel lblBet;
	CCMenuItem btnSpin;

	/** Symbol numbers 1..8 of each reel's rows 0..2, as last stopped. */
	int [][]reels = new int[5][3];
	private CCSprite [][]symbols = new CCSprite[5][3];
	/** One sprite per symbol, kept only to hand its texture to the reel sprites. */
	private CCSprite []faces = new CCSprite[8];
	private String gameId;
	private int gameLines;
	/**
	 * lines stays within 1..gameLines and bet within 1..MAX_BET; every change goes through
	 * changeChoice or the clamps in init.
	 */
	int lines, bet;
	boolean spinning;
	private int rollCounter;

	private CGSize winSize;
	public GameLayer(){
		this.setIsTouchEnabled(true);
		creatUI();
		init();
	}

	private void init(){
		sortLevelBar();

		displayCoins.setString(String.format("%d", SharedPref.getIntValue("coins", 0)));
		if(SharedPref.getBooleanValue("sound", false))
			m_btnSound.setSelectedIndex(0);
		else m_btnSound.setSelectedIndex(1);
		int xp = SharedPref.getIntValue("exp", 0);
		optionXP.setString(String.format("%d", xp));
		optionLvl.setString(returnLevel(xp));
		lblAlert1.setString(SharedPref.getStringValue("game_name", ""));

		// The stored choices are kept within this game: 1..game_lines lines, 1..MAX_BET per line.
		lines = Math.max(1, Math.min(SharedPref.getIntValue("optionLines", gameLines), gameLines));
		bet = Math.max(1, Math.min(SharedPref.getIntValue("optionBet", 1), MAX_BET));
		showChoices();

		// The first grid is random and is never paid; endSpin runs only after a spin.
		for(int i = 0; i < 5; i++)
			for(int j = 0; j < 3; j++) showSymbol(i, j, randomSymbol());
	}

	void creatUI(){
		winSize = CCDirector.sharedDirector().winSize();
		gameId = SharedPref.getStringValue("game_id", "cupcake");
		gameLines = SharedPref.getIntValue("game_lines", 20);

		CCColorLayer background = CCColorLayer.node(ccColor4B.ccc4(0xa6, 0xae, 0xb1, 0x64), winSize.width, winSize.height );
		background.setPosition( 0, 0 );
		this.addChild(background, 0);

		creatTopBar();
		creatReels();
		creatControls();
	}

	void creatTopBar(){
		CCSprite m_sprMenuTop = CCSprite.sprite("menu_top@2x.png");
		m_sprMenuTop.setAnchorPoint(0, 0.5f);
		m_sprMenuTop.setPosition(0, winSize.height * 0.97f);

		float fTopBarHeight = CGRect.height( m_sprMenuTop.getBoundingBox() ) / 2;

		CCSprite m_sprLogo = CCSprite.sprite("logo@2x.png");
		m_sprLogo.setPosition(winSize.width * 0.5f, fTopBarHeight);
		m_sprMenuTop.addChild(m_sprLogo, 0);

		lblAlert1 = CCLabel.makeLabel("Game", "Helvetica", 15);
		lblAlert1.setPosition(winSize.width*0.5f, fTopBarHeight);
		m_sprMenuTop.addChild( lblAlert1, 1);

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
		CCMenuItemImage btnBuyCoins = CCMenuItemImage.item("coin_behind@2x.png", "coin_behind@2x.png", this, "coinsView");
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
		CCMenuItemImage btnHome = CCMenuItemImage.item( "home@2x.png", "home@2x.png", this, "home" );
		btnHome.setPosition(winSize.width*0.05f, fTopBarHeight);
		CCMenu menu = CCMenu.menu(  btnBuyCoins, m_btnSound, btnHome  );
		menu.setPosition( 0, 0 );
		m_sprMenuTop.addChild( menu, 1 );

		addChild(m_sprMenuTop, 3);
	}

	void creatReels(){
		// faces[n] holds symbol n + 1. These sprites are never added to the layer; only their
		// textures are used.
		for(int n = 0; n < 8; n++)
			faces[n] = CCSprite.sprite(String.format("%s_%d@2x.png", gameId, n + 1));
		// Reels at 22%..78% of the width, rows 0..2 at 70%, 50% and 30% of the height.
		for(int i = 0; i < 5; i++){
			for(int j = 0; j < 3; j++){
				symbols[i][j] = CCSprite.sprite(String.format("%s_1@2x.png", gameId));
				symbols[i][j].setPosition(winSize.width * (0.22f + 0.14f * i), winSize.height * (0.7f - 0.2f * j));
				addChild(symbols[i][j], 1);
			}
		}
	}

	void creatControls(){
		float y = winSize.height * 0.1f;
		CCMenuItem linesMinus = CCMenuItemImage.item("minus@2x.png", "minus@2x.png", this, "linesMinus");
		linesMinus.setPosition(winSize.width * 0.08f, y);
		CCMenuItem linesPlus = CCMenuItemImage.item("plus@2x.png", "plus@2x.png", this, "linesPlus");
		linesPlus.setPosition(winSize.width * 0.3f, y);
		CCMenuItem betMinus = CCMenuItemImage.item("minus@2x.png", "minus@2x.png", this, "betMinus");
		betMinus.setPosition(winSize.width * 0.42f, y);
		CCMenuItem betPlus = CCMenuItemImage.item("plus@2x.png", "plus@2x.png", this, "betPlus");
		betPlus.setPosition(winSize.width * 0.64f, y);
		btnSpin = CCMenuItemImage.item("spinButton@2x.png", "spinButton@2x.png", this, "spin");
		btnSpin.setPosition(winSize.width * 0.84f, y);

		lblLines = CCLabel.makeLabel("Lines", "Helvetica", 18);
		lblLines.setPosition(winSize.width * 0.19f, y);
		addChild(lblLines, 3);
		lblBet = CCLabel.makeLabel("Bet", "Helvetica", 18);
		lblBet.setPosition(winSize.width * 0.53f, y);
		addChild(lblBet, 3);
		CCLabel lblSpin = CCLabel.makeLabel("Spin", "Helvetica", 20);
		lblSpin.setPosition(winSize.width * 0.84f, y);
		addChild(lblSpin, 3);

		CCMenu menu = CCMenu.menu(linesMinus, linesPlus, betMinus, betPlus, btnSpin);
		menu.setPosition(0, 0);
		addChild(menu, 2);
	}

	private void showChoices(){
		lblLines.setString(String.format("Lines %d", lines));
		lblBet.setString(String.format("Bet %d", bet));
		// The choices are stored on each change, so init restores them the next time a game opens.
		SharedPref.putValue("optionLines", lines);
		SharedPref.putValue("optionBet", bet);
	}

	private void showSymbol(int reel, int row, int symbol){
		reels[reel][row] = symbol;
		symbols[reel][row].setTexture(faces[symbol - 1].getTexture());
	}

	private int randomSymbol(){
		// Math.random() is in [0, 1), so this gives 1..8, each with the same chance.
		return (int)(Math.random() * 8) + 1;
	}

	public void linesMinus(Object sender){ changeChoice(-1, 0); }
	public void linesPlus(Object sender){ changeChoice(1, 0); }
	public void betMinus(Object sender){ changeChoice(0, -1); }
	public void betPlus(Object sender){ changeChoice(0, 1); }

	private void changeChoice(int dLines, int dBet){
		// Lines and bet stay as they are while the reels roll, so the spin is paid as it was bought.
		if( spinning ) return;
		lines = Math.max(1, Math.min(lines + dLines, gameLines));
		bet = Math.max(1, Math.min(bet + dBet, MAX_BET));
		showChoices();
	}

	public void spin(Object sender){
		if( spinning ) return;
		int totalBet = lines * bet;
		int coins = SharedPref.getIntValue("coins", 0);
		// The whole stake must be covered before anything changes, so a spin never takes the
		// balance below zero.
		if( coins < totalBet ){
			lblAlert1.setString(String.format("Not enough coins: %d needed", totalBet));
			return;
		}
		// The stake is taken and the XP added before the reels roll. Example: 20 lines at bet 2
		// take 40 coins and add 40 XP.
		coins -= totalBet;
		SharedPref.putValue("coins", coins);
		displayCoins.setString(String.format("%d", coins));

		int xp = SharedPref.getIntValue("exp", 0) + totalBet;
		SharedPref.putValue("exp", xp);
		optionXP.setString(String.format("%d", xp));
		optionLvl.setString(returnLevel(xp));
		sortLevelBar();

		lblAlert1.setString(SharedPref.getStringValue("game_name", ""));
		// From here until the last tick, spin and the line and bet buttons do nothing.
		spinning = true;
		rollCounter = 0;
		// 18 ticks of 0.05 s, so the reels stop after about 0.9 s.
		this.schedule("rollReels", 0.05f);
	}

	public void rollReels(float dt){
		rollCounter++;
		// Reel i keeps changing until tick ROLL_TICKS + 2*i; the symbols of its last tick stay.
		for(int i = 0; i < 5; i++){
			if( rollCounter > ROLL_TICKS + 2 * i ) continue;
			for(int j = 0; j < 3; j++) showSymbol(i, j, randomSymbol());
		}
		// ROLL_TICKS + 8 is the stop tick of reel 4 (10 + 2*4), so every reel has stopped when the
		// spin is paid.
		if( rollCounter >= ROLL_TICKS + 8 ){
			this.unschedule("rollReels");
			// spinning is cleared before endSpin, so the game is playable again when a bonus scene
			// pushed there is popped.
			spinning = false;
			endSpin();
		}
	}

	/**
	 * Pays the played lines for the grid in reels, then opens the bonus game for 3 or more bonus
	 * symbols.
	 */
	void endSpin(){
		int win = 0;
		// Only the first lines rows of LINES are paid, at the bet the spin was bought with.
		for(int l = 0; l < lines; l++) win += lineWin(l);
		if( win > 0 ){
			// "won" adds up every payout over time; "coins" is the spendable balance.
			int won = SharedPref.getIntValue("won", 0) + win;
			SharedPref.putValue("won", won);
			int coins = SharedPref.getIntValue("coins", 0) + win;
			SharedPref.putValue("coins", coins);
			displayCoins.setString(String.format("%d", coins));
			lblAlert1.setString(String.format("You won %d coins!", win));
			if( SharedPref.getBooleanValue("sound", false) )
				SoundManager.sharedSoundManager().playEffect(R.raw.coindrop);
		}
		// Bonus symbols count anywhere on the 15 cells, not only on played lines. pushScene keeps
		// this scene, so onEnter refreshes the coins when the bonus game returns.
		if( countBonus() >= 3 ){
			CCScene scene = CCScene.node();
			scene.addChild(new BonusChestView());
			CCDirector.sharedDirector().pushScene(scene);
		}
	}

	/**
	 * Pay of one line: bet times the paytable value for the run of 3 to 5 equal symbols from the
	 * leftmost reel. The wild stands for any symbol but the bonus; wilds leading the line may also
	 * pay as the wild itself, and the better of the two is paid. Example: 4 7 4 4 5 is four 4s;
	 * 7 7 7 2 3 pays three wilds (50) rather than four 2s (15).
	 */
	int lineWin(int line){
		int symbol = 0, count = 0, wilds = 0;
		for(int i = 0; i < 5; i++){
			int s = reels[i][LINES[line][i]];
			// A bonus symbol ends the run, even after leading wilds.
			if( s == BONUS ) break;
			if( s != WILD ){
				// The first symbol that is not a wild fixes the line's symbol. Wilds after it add
				// to count but not to wilds.
				if( symbol == 0 ) symbol = s;
				else if( s != symbol ) break;
			}
			else if( symbol == 0 ) wilds++;
			count++;
		}
		// Example: 7 7 7 7 7 leaves symbol at 0 and wilds at 5, so it pays PAYS[6][2] = 500 per
		// coin.
		int pay = wilds < 3 ? 0 : PAYS[WILD - 1][wilds - 3];
		if( count >= 3 && symbol != 0 ) pay = Math.max(pay, PAYS[symbol - 1][count - 3]);
		return bet * pay;
	}

	int countBonus(){
		int n = 0;
		for(int i = 0; i < 5; i++)
			for(int j = 0; j < 3; j++)
				if( reels[i][j] == BONUS ) n++;
		return n;
	}

	private void sortLevelBar(){
		// Same bar as BonusChestView: the two decimals of the fractional level pick the image.
		float fValue = ( 25 + (float)Math.sqrt( SharedPref.getIntValue("exp", 0) * 100 + 625 )) / 50;
		// Locale.ENGLISH makes the separator '.'. With a decimal comma no '.' is found, p stays 0
		// and the bar would always show level_1.
		String str = String.format(Locale.ENGLISH, "%.2f", fValue);
		int p = 0;
		for( int i = 0; i< str.length(); i++){
			if( str.charAt(i) == '.'){
				p = Integer.valueOf(str.substring(i+1));
				break;
			}
		}
		// Example: exp 1000 gives about 6.84, so p = 84 and the image is level_9. p of 90 to 99
		// shows level_full.
		String item = p < 90 ? String.format("%d", p / 10 + 1) : "full";

		CCSprite image = CCSprite.sprite(String.format("level_%s@2x.png", item));
		showLevel.setTexture(image.getTexture());
	}

	private String returnLevel(int exp){
		float e = ( 25 + (float)Math.sqrt( exp * 100 + 625 )) / 50;
		// Example: exp 0 gives exactly 1.00 (level 1). Level 2 needs sqrt(100*exp + 625) >= 75,
		// which is exp >= 50.
		int lvl = (int) Math.floor(e);
		return String.format("%d", lvl);
	}

	/** Back from the bonus game or the store: shows the stored coins again. */
	@Override
	public void onEnter(){
		super.onEnter();
		displayCoins.setString(String.format("%d", SharedPref.getIntValue("coins", 0)));
	}

	public void home(Object sender){
		// The game scene is replaced, not popped, so nothing is left to return to.
		Macros.REPLACE_LAYER(GameLayer.this, new MainMenuLayer());
	}

	public void coinsView(Object sender){
		CCScene scene = CCScene.node();
		scene.addChild(new CoinsView());
		CCDirector.sharedDirector().pushScene(scene);
	}

	public void sound(Object sender){
		// Toggle index 0 is the sound-on image and 1 the sound-off image, matching init.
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
