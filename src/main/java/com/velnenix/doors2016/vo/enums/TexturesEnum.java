/*
 * An enum-like holder for shared texture regions, where each static field is an instance wrapping
 * either a plain or a tiled region plus an integer id. init builds every region through
 * TextureFactory and records eleven of their textures in clearList. clearLastTextures unloads
 * those eleven and empties the list. Because init skips all work while clearList is non-empty, the
 * expected cycle is init, use, clearLastTextures, then init again to rebuild. A second init
 * without a clear keeps the existing instances.
 */
package com.velnenix.doors2016.vo.enums;

import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.factories.TextureFactory;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class TexturesEnum {
    /**
     * Doubles as the loaded flag: empty means init will build everything, and non-empty means it
     * returns without changes.
     */
    private static ITexture[] clearList = new ITexture[]{};

    public static TexturesEnum MENU_BACK = null;
    public static TexturesEnum LEFT_DOOR = null;
    public static TexturesEnum RIGHT_DOOR = null;
    public static TexturesEnum MENU_FRONT = null;
    public static TexturesEnum LEVELS_BUTTON = null;
    public static TexturesEnum GUIDE_BUTTON = null;
    public static TexturesEnum EXIT_BUTTON = null;
    public static TexturesEnum INVENTORY = null;
    public static TexturesEnum SELECT_RECT1 = null;
    public static TexturesEnum SELECT_RECT2 = null;
    public static TexturesEnum SELECT_RECT3 = null;
    public static TexturesEnum LEVELS_BACK = null;
    public static TexturesEnum LEVELS_FRONT = null;
    public static TexturesEnum LEVEL_BACK = null;
    public static TexturesEnum LEVEL_NUMBERS = null;
    public static TexturesEnum STAGE_NUMBERS = null;
    public static TexturesEnum PREVIEW_VELNENIX_GAMES = null;
    public static TexturesEnum GUIDE_RUS = null;
    public static TexturesEnum GUIDE_ENG = null;

    public static void init() {
        // Guard that makes repeated init calls harmless until clearLastTextures has reset the
        // list.
        if (clearList.length <= 0) {
            MENU_BACK = new TexturesEnum(0, TextureFactory.getTexture("background.jpg", 512, 1024));
            LEFT_DOOR = new TexturesEnum(0, TextureFactory.getTexture("door-1.jpg", 512, 1024));
            RIGHT_DOOR = new TexturesEnum(0, TextureFactory.getTexture("door-2.jpg", 512, 1024));
            MENU_FRONT = new TexturesEnum(0, TextureFactory.getTexture("front.png", 512, 1024));
            LEVELS_BUTTON = new TexturesEnum(0, TextureFactory.getTexture("Levels.png", 256, 128));
            GUIDE_BUTTON = new TexturesEnum(0, TextureFactory.getTexture("Guide.png", 256, 128));
            EXIT_BUTTON = new TexturesEnum(0, TextureFactory.getTexture("Exit.png", 256, 128));

            LEVELS_BACK = new TexturesEnum(0, TextureFactory.getTexture("levels_back.jpg", 512, 1024));
            LEVELS_FRONT = new TexturesEnum(0, TextureFactory.getTexture("levels_front.png", 512, 1024));
            LEVEL_BACK = new TexturesEnum(0, TextureFactory.getTiledTexture("level_back.png", 256, 256, 2, 1));
            LEVEL_NUMBERS = new TexturesEnum(0, TextureFactory.getTiledTexture("level_numbers.png", 128, 64, 5, 2));

            PREVIEW_VELNENIX_GAMES = new TexturesEnum(0, TextureFactory.getTexture("game_gg_preview.png", 512, 1024));

            // The inventory and the three glow textures get id 1; every other instance gets 0,
            // readable through getId.
            INVENTORY = new TexturesEnum(1, TextureFactory.getTexture("inventory.png", 512, 256));
            SELECT_RECT1 = new TexturesEnum(1, TextureFactory.getTexture("glow_1.png", 128, 128));
            SELECT_RECT2 = new TexturesEnum(1, TextureFactory.getTexture("glow_2.png", 128, 128));
            SELECT_RECT3 = new TexturesEnum(1, TextureFactory.getTexture("glow_3.png", 128, 128));

            STAGE_NUMBERS = new TexturesEnum(0, TextureFactory.getTiledTexture("stage_numbers.png", 128, 128, 5, 2));

            GUIDE_ENG = new TexturesEnum(0, TextureFactory.getTexture("guide_eng.jpg", 512, 1024));
            GUIDE_RUS = new TexturesEnum(0, TextureFactory.getTexture("guide_rus.jpg", 512, 1024));

            // Only these eleven textures are unloaded later. The door, menu front, button and
            // levels back/front textures are created above but are not in this list, so
            // clearLastTextures does not unload them.
            clearList = new ITexture[]{
                    MENU_BACK.getTextureRegion().getTexture(),
                    PREVIEW_VELNENIX_GAMES.getTextureRegion().getTexture(),
                    INVENTORY.getTextureRegion().getTexture(),
                    SELECT_RECT1.getTextureRegion().getTexture(),
                    SELECT_RECT2.getTextureRegion().getTexture(),
                    SELECT_RECT3.getTextureRegion().getTexture(),
                    LEVEL_BACK.getTiledTextureRegion().getTexture(),
                    LEVEL_NUMBERS.getTiledTextureRegion().getTexture(),
                    STAGE_NUMBERS.getTiledTextureRegion().getTexture(),
                    GUIDE_ENG.getTextureRegion().getTexture(),
                    GUIDE_RUS.getTextureRegion().getTexture(),
            };
        }
    }

    /**
     * Unloads each recorded texture through the engine's texture manager. If any unload throws,
     * the remaining ones in the list are skipped.
     */
    public static void clearLastTextures() {
        try {
            for (ITexture t : clearList) {
                Constants.defaultEngine.getTextureManager().unloadTexture(t);
            }
        } catch (Exception e) {
        }
        // The reset sits outside the try, so the list empties even after a failed unload, and the
        // next init rebuilds every region.
        clearList = new ITexture[]{};
    }

    /**
     * Exactly one of the two region fields is non-null, depending on which constructor built the
     * instance.
     */
    private int id;
    private TextureRegion textureRegion;
    private TiledTextureRegion tiledTextureRegion;

    /**
     * The constructors are private, so init is the only place that creates instances.
     */
    private TexturesEnum(int id, TextureRegion textureRegion) {
        this.id = id;
        this.textureRegion = textureRegion;
    }

    private TexturesEnum(int id, TiledTextureRegion tiledTextureRegion) {
        this.id = id;
        this.tiledTextureRegion = tiledTextureRegion;
    }

    public int getId() {
        return id;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    /**
     * Returns null for instances built with a plain region, just as getTextureRegion returns null
     * for tiled ones.
     */
    public TiledTextureRegion getTiledTextureRegion() {
        return tiledTextureRegion;
    }

    /**
     * For tiled instances this is one tile's height, not the full image height.
     */
    public int getTextureHeight() {
        return textureRegion != null ? textureRegion.getHeight() : tiledTextureRegion.getTileHeight();
    }

    /**
     * Width follows the same rule as height: the plain region's width, or one tile's width when
     * the instance is tiled.
     */
    public int getTextureWidth() {
        return textureRegion != null ? textureRegion.getWidth() : tiledTextureRegion.getTileWidth();
    }
}
