package me.cysaria.snake.engine;

import android.support.v7.app.AppCompatActivity;

/**
 * Builder-style engine configured per activity.
 */
public abstract class SnakeEngine {

    /**
     * Each call returns a fresh instance, so settings chained on one never carry over to another.
     */
    public static SnakeEngine get() {
        return new SnakeEngineImpl();
    }

    /**
     * Enable or disable the engine.
     *
     * @param enable whether enable
     * @return SnakeEngine
     */
    public abstract SnakeEngine enable(boolean enable);

    /**
     * Set the activity this engine is attached to.
     *
     * @param activity attached activity
     * @return SnakeEngine
     */
    public abstract SnakeEngine activity(AppCompatActivity activity);

    public abstract SnakeEngine shadowStartColor(int startColor);

    public abstract SnakeEngine shadowEndColor(int endColor);

    /**
     * Set the minimum velocity.
     *
     * @param velocity scroll velocity
     * @return SnakeEngine
     */
    public abstract SnakeEngine minVelocity(int velocity);

    /**
     * Start the engine.
     */
    public abstract void start();
}
