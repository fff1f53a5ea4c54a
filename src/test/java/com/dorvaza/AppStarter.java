package com.dorvaza;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command: starts the stand-in server (port from -Dstub.port, else a free one),
 * launches the app as Android would and prints the screen it lands on with its visible texts.
 */
public class AppStarter extends AppTestBase {

    @Test
    public void start() {
        Activity main = startApp();
        settle();
        System.out.println("Stand-in server: " + server.url());
        System.out.println("Showing: " + main.getClass().getName());
        System.out.print(texts(main.getWindow().getDecorView()));
    }
}
