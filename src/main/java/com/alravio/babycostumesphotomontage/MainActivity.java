package com.alravio.babycostumesphotomontage;

/**
 * Holds the counter that the frame editor shares across screens; the menu resets it.
 */
public class MainActivity {
    /**
     * Static, so every screen shares one value for the process's life; it is never saved.
     */
    public static int counter = 0;
}
