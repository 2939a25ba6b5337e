/*
 * Runs the gameplay scene on top of the shared Hero, WorldMap, UnitManager and StageHud
 * singletons. The hook methods near the top each forward to one worker. Key presses and releases
 * are only recorded into StateData; processFrame consumes them on the next tick through
 * handleAction and forwardKey, which may set the static modeChange. A non-zero modeChange makes
 * that tick switch scene and skip the world update; otherwise the world advances in a fixed order.
 * enterGame builds the world and takes a snapshot that leaveGame later restores.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Game scene. It buffers keys, turns some of them into a mode change request, and each tick either
 * switches scene or advances the world.
 */
public class GamePlayState extends GameContext {
    /**
     * Holds one pending scene switch per tick: 1, 2, 4, 8, 16, 32 or 64, each handled in
     * processFrame, which then resets it to 0.
     */
    static int modeChange = 0;
    /**
     * Static, so it is shared by every instance; taken after enterGame builds the world and
     * restored by leaveGame.
     */
    static MapData snapshot = null;
    /**
     * Counters for paintHud's once-per-second frame rate sample.
     */
    String fpsText;
    int fps;
    int fpscount;
    long fpsTime;
    long fpstima;
    public GamePlayState(Object data) {
        super(data);
    }

    /**
     * Always reports success, since enterGame always returns true.
     */
    boolean enter() {
        return enterGame();
    }

    void exit() {
        leaveGame();
    }

    void dispatchEvent(int x, int y, int type) {
        processEvent(x, y, type);
    }

    void queuePress(int key) {
        markPress(key);
    }

    void queueRelease(int key) {
        markRelease(key);
    }

    void pressKey(int key) {
        handleAction(key);
    }

    void holdKey(int key) {
        forwardKey(key);
    }

    void tick() {
        processFrame();
    }

    void render() {
        drawFrame();
    }

    void pauseGame() {
        onPause();
    }

    void resumeGame() {
        onResume();
    }

    boolean enterGame() {
    	StateData data = (StateData)this.data;
        // Both pending flags are cleared, so the -2 stored here is never acted on; the next press
        // or release overwrites it.
        data.pressed = false;
        data.released = false;
        data.key = -2;

        GameContext.counter = 0;
        modeChange = 0;

        // The view starts 20 pixels up, and the centre point is half of GameScreen's size.
        GameScreen.screen.offsetX = 0;
        GameScreen.screen.offsetY = -20;
        GameContext.centerX = GameScreen.screen.width / 2;
        GameContext.centerY = GameScreen.screen.height / 2;
        // maxLives copies the starting count of 3.
        GameContext.lives = 3;
        GameContext.maxLives = GameContext.lives;
        UnitManager.units.speed = 0;
        WorldMap.map.prepare();
        Hero.player.reset();
        StageHud.hud.reset();
        WorldMap.map.build();
        Hero.player.start();
        // Taken only after the map is built and the player started, so leaveGame returns to this
        // state.
        snapshot = SnapshotStore.instance.save();
        GameScreen.screen.cameraMode = 0;
        // The scene current at this moment is kept as previousScene, and control passes to a
        // MapState set to mode 0 and entered at 0, 0, 0.
        GameContext.previousScene = GameContext.currentScene;
        GameContext.currentScene = Factory.instance.createMapState();
        GameContext.currentScene.enter();
        ((MapState)GameContext.currentScene).setMode(0);
        ((MapState)GameContext.currentScene).enterAt(0, 0, 0);
        return true;
    }

    /**
     * Tears down the map, player, units and HUD in this order, then restores the snapshot; if
     * enterGame never ran, the static snapshot is still null when passed on.
     */
    void leaveGame() {
        WorldMap.map.release();
        Hero.player.stop();
        WorldMap.map.unload();
        WorldMap.map.clearCache();
        WorldMap.map.clearTiles();
        UnitManager.units.clear();
        WorldMap.map.clearObjects();
        Hero.player.release();
        StageHud.hud.clearHud();
        SnapshotStore.instance.restore(snapshot);
    }

    void processEvent(int x, int y, int type) {
    }

    /**
     * Only the first press since the last tick is kept. markRelease writes the same key field, so
     * a press of 5 followed by a release of -2 before the tick makes both handleAction and
     * forwardKey receive -2.
     */
    void markPress(int key) {
    	StateData data = (StateData)this.data;
        if(!data.pressed) {
        	data.pressed = true;
        	data.key = key;
        }
    }

    void markRelease(int key) {
    	StateData data = (StateData)this.data;
        if(!data.released) {
        	data.released = true;
        	data.key = key;
        }
    }

    /**
     * Ignored while a switch is pending or while Hero item 17 is below 1. Key -6 requests switch 1
     * and returns without reaching Hero.handleKey. Keys -5 and 5 request switch 64 only when a
     * door is selected and still reach handleKey. Keys -2 and 8 scan the map objects for one on
     * the player's tile.
     */
    void handleAction(int key) {
        if(modeChange >0 || Hero.player.items[17] < 1) {
            return;
        }
        switch(key) {
        case -6:
        	modeChange = 1;
            return;

        case -5:
        case Canvas.KEY_NUM5:
        	if( WorldMap.map.selectedIndex > -1){
        		Hero.player.targetX = 0;
        		modeChange = 64;
        	}
        	break;

        case -2:
        case Canvas.KEY_NUM8:
        	if(Hero.player.inTransit) {
        		return;
        	}
        	for(int index = 0; index < WorldMap.map.objectCount; index++) {

                Actor actor = WorldMap.map.objects[index];
                // Shift binds after the addition, so the row is (tileY + 2) >> 4; tileX 37 and
                // tileY 46 give tile 2, 3.
                if(actor.tileX != Hero.player.tileX >> 4 || actor.tileY != Hero.player.tileY + 2 >> 4) {
                   continue;
                }
                // Any object on that tile stops the player and sets action state 4, even when its
                // kind is neither 0 nor 2 and the scan then carries on.
                Hero.player.moving = false;
                Hero.player.jumping = false;
                Hero.player.inTransit = false;
                Hero.player.actionState = 4;
                Hero.player.setAnim(0, true);
                // Kind 0 requests switch 4 and takes its lives from the object's value; kind 2
                // requests a door switch using the object's target and mapped door index.
                if(actor.kind == 0) {
                    modeChange = 4;
                    GameContext.lives = actor.value;
                    return;
                }
                if(actor.kind == 2) {
                    modeChange = 64;
                    Hero.player.targetX = actor.targetX;
                    WorldMap.map.selectedIndex = WorldMap.map.objectIndexes[actor.index];
                    return;
                }
            }
        	break;

        default:
            break;
        }
        Hero.player.handleKey(key);
    }

    /**
     * Uses the same guard as handleAction before passing the key on as a hold.
     */
    void forwardKey(int key) {
        if(modeChange >0 || Hero.player.items[17] < 1) {
            return;
        } else {
            Hero.player.handleKeyHold(key);
            return;
        }
    }

    /**
     * Each tick runs a pending load step, then the recorded press, then the release, so a switch
     * requested by either input is handled in the same tick.
     */
    void processFrame() {
    	StateData data = (StateData)this.data;
    	System.out.println("Game_onProcess()");
        if(LoadState.stepPending) {
            LoadState.step();
        }
        if(data.pressed) {
        	data.pressed = false;
            handleAction(data.key);
        }
        if(data.released) {
        	data.released = false;
            forwardKey(data.key);
        }
        if(modeChange > 0) {
        	System.out.println("StateGame.Game_onProcess() _1 modeChange : " + modeChange);
            switch(modeChange) {
            // Switches to the runner's active screen without calling enter on it.
            case 1:
                GameContext.previousScene = GameContext.currentScene;
                GameContext.currentScene = AppRunner.activeScreen;
                break;
            case 2:
            	// Mode 4 entry with pendingStep set to -1, unlike case 4 which enters mode 0.
            	ScreenConfig.canvas.resetPending();
                GameContext.previousScene = GameContext.currentScene;
                GameContext.currentScene = Factory.instance.createMapState();
                GameContext.currentScene.enter();
                ((MapState)GameContext.currentScene).setMode(4);
                ((MapState)GameContext.currentScene).enterAt(0, 0, 0);
                ((MapState) GameContext.currentScene).pendingStep = -1;
                break;
            case 4:
            	ScreenConfig.canvas.resetPending();
                GameContext.previousScene = GameContext.currentScene;
                GameContext.currentScene = Factory.instance.createMapState();
                GameContext.currentScene.enter();
                ((MapState)GameContext.currentScene).setMode(0);
                ((MapState)GameContext.currentScene).enterAt(0, 0, 0);
                break;
            case 8:
                GameContext.previousScene = GameContext.currentScene;
                GameContext.currentScene = Factory.instance.createOptions();
                GameContext.currentScene.enter();
                break;
            case 16:
                GameContext.previousScene = GameContext.currentScene;
                GameContext.currentScene = Factory.instance.createSave();
                GameContext.currentScene.enter();
                break;
            case 32:
                // The game is torn down before the current scene is disposed and the exit scene
                // takes over.
                leaveGame();
                disposeScene(GameContext.currentScene);
                GameContext.currentScene = Factory.instance.createExit();
                GameContext.currentScene.enter();
                ((SceneCommand)GameContext.currentScene).request(5);
                EventBus.instance.post(31001, 2);
                break;
            case 64:
                // Checks the door index again, since it may have changed since the request; with
                // no door selected nothing switches but the request is still cleared.
                if( WorldMap.map.selectedIndex > -1) {
                    Hero.player.moving = false;
                    Hero.player.jumping = false;
                    Hero.player.inTransit = false;
                    Hero.player.actionState = 4;
                    Hero.player.setAnim(0, true);
                    GameContext.previousScene = GameContext.currentScene;
                    GameContext.currentScene = Factory.instance.createMapState();
                    GameContext.currentScene.enter();
                    ((MapState)GameContext.currentScene).setMode(2);
                    ((MapState)GameContext.currentScene).enterAt(WorldMap.map.doors[ WorldMap.map.selectedIndex].targetMap, Hero.player.targetX, 3);
                }
                break;
            }
            // Cleared for any value, including ones with no case, and the return skips the world
            // update for this tick.
            modeChange = 0;
            return;
        }
        // The world advances in this order, and the camera offsets are taken last from the map
        // offsets it just updated.
        UnitManager.units.update();
        StageHud.hud.updateHud();
        StageHud.hud.updateTimers();
        Hero.player.updateInput();
        Hero.player.updatePhysics();
        WorldMap.map.update();
        WorldMap.map.updateCamera();
        WorldMap.map.updateView(Hero.player.tileX, Hero.player.tileY);
        WorldMap.map.updateObjects();
        WorldMap.map.updateEffects();
        Hero.player.cameraOffsetX = GameScreen.screen.width -  WorldMap.map.offsetX;
        Hero.player.cameraOffsetY = GameScreen.screen.height -  WorldMap.map.offsetY;
    }

    void drawFrame() {
        // Picks the soft-key labels: string 502 when deathCode is -1, else 503 when status is 0;
        // in any other state the labels are left as they are.
        if(Hero.player.deathCode == -1) {
            Config.setTexts(StringTable.instance.get(0), StringTable.instance.get(502));
        } else if(Hero.player.status == 0) {
            Config.setTexts(StringTable.instance.get(0),  StringTable.instance.get(503) );
        }
        // Layers are drawn back to front: background, tiles, units, HUD base, player, objects,
        // optional overlay and top layers, then HUD bars and icons.
        GameScreen.screen.setFrame(Hero.player.frames[Hero.player.frameIndex]);
        WorldMap.map.drawBackground();
        WorldMap.map.drawTiles();
        UnitManager.units.drawUnits();
        StageHud.hud.drawHudBase();
        GameScreen.screen.facingDir = Hero.player.facing;
        if(Hero.player.visible) {
            SpriteRenderer.instance.draw(Hero.player.spriteX, Hero.player.spriteY, 5, Hero.player.tileX+ Hero.player.cameraOffsetX, Hero.player.tileY+ Hero.player.cameraOffsetY+ GameScreen.screen.spriteBaseY, 4);
        }
        Hero.player.draw(Hero.player.bodyFrame, Hero.player.bodyImage, Hero.player.sprite.height +Hero.player.spriteOffset, Hero.player.tileX+ Hero.player.cameraOffsetX, Hero.player.tileY+ Hero.player.cameraOffsetY);
        Hero.player.drawBody();
        Hero.player.drawShadow();
        StageHud.hud.drawHudText();
        // The player animation and frame advance here, once per render call rather than once per
        // tick.
        Hero.player.updateAnimation();
        Hero.player.updateFrame();
        WorldMap.map.drawObjects();
        // The overlay and top layers are drawn only when they have entries.
        if(WorldMap.map.overlayCount > 0) {
            WorldMap.map.drawOverlay();
        }
        if(WorldMap.map.topCount > 0) {
            WorldMap.map.drawTop();
        }
        ScreenConfig.screenGraphics.setColor(255, 255, 255);
        StageHud.hud.drawHudBars();
        StageHud.hud.drawHudIcons();
        Hero.player.drawHud();
    }


    void onPause() {
    }

    void onResume() {
    }

    /**
     * Counts calls and, once 1000 ms have passed, takes the count as the shown rate. The outline
     * and the filled box use the same five arguments, so the red fill covers the black outline.
     */
    void paintHud(int i, int j) {
        fpscount++;
        if(Gfx.currentTime() - fpsTime >= 1000L) {
            fps = fpscount;
            fpscount = 0;
            fpsTime = Gfx.currentTime();
        }
        fpsText = Gfx.format("Fps : %d", new Integer(fps), null, null, null, null);
        GameScreen.screen.setColor(0, 0, 0);
        GameScreen.screen.drawRect(GameScreen.screen.hudX,  GameScreen.screen.width - 70, 14, 70, 18);
        GameScreen.screen.setColor(255, 0, 0);
        GameScreen.screen.fillRect(GameScreen.screen.hudX, GameScreen.screen.width - 70, 14, 70, 18);
        Gfx.setStyle(GameScreen.screen.hudFont, 1, Gfx.rgb(255, 255, 255));
        Gfx.drawText(GameScreen.screen.hudX, GameScreen.screen.width - 68, 28, fpsText, fpsText.length(),  GameScreen.screen.hudFont);
    }
}
