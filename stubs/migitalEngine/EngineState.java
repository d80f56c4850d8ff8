/*
 * Stand-in for the maker's engine library (migitalEngine): how the game was launched.
 */
package migitalEngine;

public final class EngineState
{
    /** 1: started on its own, so "App Power !" opens the engine screen. */
    public static int launchMode = 1;
}
