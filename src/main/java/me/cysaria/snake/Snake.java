package me.cysaria.snake;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import me.cysaria.snake.engine.SnakeEngine;
import me.cysaria.snake.engine.SnakeEngineImpl;

/**
 * Entry point for swipe-to-close on an activity.
 */
public final class Snake {

    private Snake() {
    }

    /**
     * Returns a fresh engine bound to the activity, which must be an AppCompatActivity. Nothing happens
     * until {@link SnakeEngine#start()} is called on it.
     */
    public static SnakeEngine init(Activity activity) {
        return SnakeEngine.get().activity((AppCompatActivity) activity);
    }

    /**
     * Releases what the engine holds for the activity. Call from the activity's onDestroy.
     */
    public static void onDestroy(Activity activity) {
        SnakeEngineImpl.release(activity);
    }
}
