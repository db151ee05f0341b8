/*
 * Line with a z index, a free-form data string and a one-second fade-out.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Line;

public class StageLine extends Line{

    private String data;

	/**
	 * Takes coordinates as given and sets data to an empty string. The other constructor maps
	 * coordinates through StagePosition and leaves data null.
	 */
	public StageLine(float pX1, float pY1, float pX2, float pY2, float pLineWidth, int depth) {
        super(pX1, pY1, pX2, pY2, pLineWidth);
        this.setZIndex(depth);

        data = "";
    }

    public StageLine(float pX1, float pY1, float pX2, float pY2, int depth) {
        super(StagePosition.applyH(pX1), StagePosition.applyV(pY1), StagePosition.applyH(pX2), StagePosition.applyV(pY2));
        this.setZIndex(depth);
    }

	 public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void hide() {
        // Enables alpha blending so the fade below shows. The modifier removes itself when done,
        // and the line stays attached.
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        IEntityModifier fadeOut = new AlphaModifier(1.0f, 1.0f,  0.0f);
        fadeOut.setRemoveWhenFinished(true);

        this.registerEntityModifier(fadeOut);
    }

}
