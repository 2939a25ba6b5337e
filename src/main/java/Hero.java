import javax.microedition.lcdui.Canvas;

/**
 * The hero. tileX and tileY are pixels: the middle and the top of his 16 px box; items[17] holds
 * his hit points. 4/6 or left/right walk, 2 or up jumps, 5 or OK attacks. When the hit points run out he
 * falls, a life goes, and after a short delay the game asks for a respawn (modeChange 2) or, with no
 * life left, for the title (32).
 */
class Hero {

	static final int HIT_POINTS = 5, DEATH_DELAY = 40, ATTACK_FRAMES = 8;

	static Hero player = new Hero();

	int tileX, tileY, targetX, vy, facing = 1, cameraOffsetX, cameraOffsetY;

	int anim, animTick, frameIndex, bodyFrame, bodyImage = 0xe0e0e0;

	int spriteX = 12, spriteY = 12, spriteOffset = -7;

	/** Frames left in which touching an enemy does no harm. */
	int hurt;

	int actionState;

	/** -1 while he lives, else the frames since he fell. */
	int deathCode = -1;

	/** The lives left when he fell. */
	int status;

	int[] items = new int[18], frames;

	boolean moving, jumping, inTransit, visible;

	StateTable sprite;

	void reset() {
		items[17] = HIT_POINTS;
		deathCode = -1;
		status = GameContext.lives;
		hurt = bodyFrame = 0;
		stop();
		frames = new int[] { 0, 1, 0, 2 };
		sprite = new StateTable();
		sprite.height = 16;
		visible = true;
	}

	void start() {
		tileX = (WorldMap.map.startX << 4) + 8;
		tileY = WorldMap.map.startY << 4;
	}

	void stop() {
		moving = false;
		jumping = false;
		vy = 0;
		setAnim(0, true);
	}

	void release() {
		sprite = null;
		frames = null;
	}

	/** Animation 0 stands still, 1 walks. */
	void setAnim(int anim, boolean restart) {
		this.anim = anim;
		if (restart) {
			frameIndex = 0;
		}
	}

	void handleKey(int key) {
		if (key == -3 || key == Canvas.KEY_NUM4 || key == -4 || key == Canvas.KEY_NUM6) {
			facing = key == -3 || key == Canvas.KEY_NUM4 ? -1 : 1;
			moving = true;
			setAnim(1, false);
		} else if ((key == -1 || key == Canvas.KEY_NUM2) && !inTransit) {
			vy = -9;
			jumping = true;
		} else if ((key == -5 || key == Canvas.KEY_NUM5) && bodyFrame == 0) {
			bodyFrame = ATTACK_FRAMES;
		}
	}

	/** A released walk key stops him. */
	void handleKeyHold(int key) {
		if (key == -3 || key == Canvas.KEY_NUM4 || key == -4 || key == Canvas.KEY_NUM6) {
			moving = false;
			setAnim(0, true);
		}
	}

	boolean blocked(int x, int y) {
		WorldMap map = WorldMap.map;
		return map.solid(x - 8, y) || map.solid(x + 7, y) || map.solid(x - 8, y + 15) || map.solid(x + 7, y + 15);
	}

	void updateInput() {
		if (moving && deathCode == -1 && !blocked(tileX + facing * 2, tileY)) {
			tileX += facing * 2;
		}
	}

	void updatePhysics() {
		if (deathCode != -1) {
			if (++deathCode == DEATH_DELAY) {
				GamePlayState.modeChange = GameContext.lives > 0 ? 2 : 32;
			}
			return;
		}
		if (items[17] < 1) {
			status = --GameContext.lives;
			deathCode = 0;
			stop();
			return;
		}
		vy = Math.min(vy + 1, 8);
		if (blocked(tileX, tileY + vy)) {
			// Lands on the tile below, or bumps into the one above.
			tileY = vy > 0 ? (tileY + vy + 15 >> 4 << 4) - 16 : (tileY + vy >> 4) + 1 << 4;
			jumping = jumping && vy < 0;
			vy = 0;
		} else {
			tileY += vy;
		}
		inTransit = !blocked(tileX, tileY + 1);
	}

	/** The blade, while he attacks. */
	void draw(int frame, int color, int height, int x, int y) {
		if (frame > 0) {
			GameScreen.screen.setColor(color >> 16, color >> 8 & 255, color & 255);
			GameScreen.screen.fillRect(0, facing > 0 ? x + 6 : x - 20, y + height, 14, 2);
		}
	}

	/** The legs, or the fallen body. */
	void drawBody() {
		int x = tileX - 8 + cameraOffsetX, y = tileY + cameraOffsetY;
		GameScreen.screen.setColor(50, 40, 30);
		if (deathCode != -1) {
			GameScreen.screen.fillRect(0, x, y + 10, 16, 6);
		} else {
			int stride = frames[frameIndex] * 2;
			GameScreen.screen.fillRect(0, x + 4 - stride, y + 12, 3, 4);
			GameScreen.screen.fillRect(0, x + 9 + stride, y + 12, 3, 4);
		}
	}

	void drawShadow() {
		if (!inTransit) {
			GameScreen.screen.setColor(20, 20, 20);
			GameScreen.screen.fillRect(0, tileX + cameraOffsetX - 6, tileY + cameraOffsetY + 16, 12, 2);
		}
	}

	void updateAnimation() {
		if (anim != 0 && ++animTick % 4 == 0) {
			frameIndex = (frameIndex + 1) % frames.length;
		}
	}

	/** Counts down the attack and the harmless frames; he blinks while harmless. */
	void updateFrame() {
		if (bodyFrame > 0) {
			bodyFrame--;
		}
		if (hurt > 0) {
			hurt--;
		}
		visible = deathCode == -1 && (hurt & 2) == 0;
	}

	void drawHud() {
		if (deathCode != -1) {
			String text = status > 0 ? "Lives left: " + status : "Game over";
			Gfx.setStyle(GameScreen.screen.hudFont, 1, Gfx.rgb(255, 255, 255));
			Gfx.drawText(GameScreen.screen.hudX, ScreenConfig.halfWidth - 40, ScreenConfig.halfHeight, text, text.length(), GameScreen.screen.hudFont);
		}
	}
}
