// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the root entity; runs update handlers and dispatches touches to areas.
package org.anddev.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<ITouchArea> touchAreas = new CopyOnWriteArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();
    private IOnAreaTouchListener areaListener;
    private IOnSceneTouchListener sceneListener;
    private IBackground background;

    /**
     * Only stores the background here, and nothing in this stub reads it again; AndEngine's Scene
     * draws its background on every frame.
     */
    public void setBackground(IBackground bg) { background = bg; }
    public void registerTouchArea(ITouchArea a) { touchAreas.add(a); }
    public boolean unregisterTouchArea(ITouchArea a) { return touchAreas.remove(a); }
    public void clearTouchAreas() { touchAreas.clear(); }
    public void setOnAreaTouchListener(IOnAreaTouchListener l) { areaListener = l; }
    public void setOnSceneTouchListener(IOnSceneTouchListener l) { sceneListener = l; }
    public void registerUpdateHandler(IUpdateHandler h) { updateHandlers.add(h); }
    public void clearUpdateHandlers() { updateHandlers.clear(); }

    @Override
    public void onManagedUpdate(float dt) {
        for (IUpdateHandler h : updateHandlers) h.onUpdate(dt);
        super.onManagedUpdate(dt);
    }

    public boolean onSceneTouchEvent(TouchEvent e) {
        float x = e.getX(), y = e.getY();
        for (ITouchArea a : touchAreas) {
            if (!a.contains(x, y)) continue;
            // A touch area that is not an Entity gets the scene coordinates unchanged here; in
            // AndEngine each touch area converts the scene point to its own local coordinates.
            float[] l = a instanceof Entity ? ((Entity) a).convertSceneToLocalCoordinates(x, y) : new float[]{x, y};
            if (a.onAreaTouched(e, l[0], l[1])) return true;
            if (areaListener != null && areaListener.onAreaTouched(e, a, l[0], l[1])) return true;
        }
        return sceneListener != null && sceneListener.onSceneTouchEvent(this, e);
    }

    public interface ITouchArea {
        boolean contains(float x, float y);
        boolean onAreaTouched(TouchEvent e, float localX, float localY);
    }

    public interface IOnAreaTouchListener {
        boolean onAreaTouched(TouchEvent e, ITouchArea area, float localX, float localY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene scene, TouchEvent e);
    }
}
