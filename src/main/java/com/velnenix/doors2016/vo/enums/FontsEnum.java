/*
 * Creates the four shared fonts in a single init call and registers them with the engine. Each
 * font gets its own 512x512 bitmap atlas, drawn from "ac.ttf" or "IIkD792s.ttf". All atlases are
 * handed to the texture manager in one batch, and then each font goes to the font manager. init
 * reads Constants.defaultContext and Constants.defaultEngine, so both must be set before it runs.
 * It also sets FontFactory's static asset base path to "fonts/", which stays in effect for later
 * FontFactory calls.
 */
package com.velnenix.doors2016.vo.enums;

import android.graphics.Color;

import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontsEnum {
    public static Font AC = null;
    public static Font AC_WHITE = null;
    public static Font AC_YELLOW = null;
    public static Font AC_STEPS_STAGE34 = null;

    public static void init() {
        FontFactory.setAssetBasePath("fonts/");

        ITexture amatycTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        // Point sizes of 28, 28, 24 and 40 are passed through StagePosition.applyH like other
        // stage values, and the true argument turns on antialiasing.
        AC = FontFactory.createFromAsset(amatycTexture, Constants.defaultContext, "ac.ttf", StagePosition.applyH(28), true, Color.BLACK);

        ITexture amatycWhiteTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        AC_WHITE = FontFactory.createFromAsset(amatycWhiteTexture, Constants.defaultContext, "ac.ttf", StagePosition.applyH(28), true, Color.WHITE);

        ITexture amatycYellowTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        AC_YELLOW = FontFactory.createFromAsset(amatycYellowTexture, Constants.defaultContext, "ac.ttf", StagePosition.applyH(24), true, Color.YELLOW);

        ITexture stage34StepsLeftTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        AC_STEPS_STAGE34 = FontFactory.createFromAsset(stage34StepsLeftTexture, Constants.defaultContext, "IIkD792s.ttf", StagePosition.applyH(40), true, Color.YELLOW);

        // The atlases are loaded alongside the fonts so that each font's glyph texture is
        // registered with the engine's texture manager.
        Constants.defaultEngine.getTextureManager().loadTextures(amatycTexture, amatycWhiteTexture, amatycYellowTexture, stage34StepsLeftTexture);
        Constants.defaultEngine.getFontManager().loadFont(AC);
        Constants.defaultEngine.getFontManager().loadFont(AC_WHITE);
        Constants.defaultEngine.getFontManager().loadFont(AC_YELLOW);
        Constants.defaultEngine.getFontManager().loadFont(AC_STEPS_STAGE34);
    }
}
